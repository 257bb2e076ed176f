/*
 * Turns each home button into a target screen and an editor mode, lets the user pick a photo, and
 * opens the target with it. pickPhotoFor stores the target in nextScreen and the mode in the
 * static V, then starts the picker. onActivityResult decodes the chosen image, writes it to disk,
 * keeps it in MyBitmapClass and starts nextScreen. The sticker button is the only one that skips
 * the picker.
 */
package com.dalladex.menbeautiplus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The home screen: one button a screen. Each photo screen first has the user pick a photo, which
 * is saved as temp_100.png in the app's MrMakeup folder; the screen gets that folder's path as
 * "image_Uri".
 */
public class MainActivity extends AppCompatActivity {

    // The editor's launch mode, read by ImageEdit when it is created: 2 filter, 7 auto-fix panel,
    // 8 hair colour, 9 eraser, 10 skin colour, any other value the plain editor.
    public static int V = 0;
    /**
     * Request code that marks the picker's answer in onActivityResult.
     */
    static final int PICK_IMAGE = 1;
    /**
     * Null until the first pick. As a plain field it is not saved, so if the activity is recreated
     * while the picker is open, the result is ignored.
     */
    Class<?> nextScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    //*************** home buttons, named in activity_main's android:onClick****************
    public void homeClick(View view) {
        switch (view.getId()) {
            case R.id.home_editor:
                pickPhotoFor(ImageEdit.class, 0);
                break;
            case R.id.home_hair:
                pickPhotoFor(ImageEdit.class, 8);
                break;
            case R.id.home_skin:
                pickPhotoFor(ImageEdit.class, 10);
                break;
            case R.id.home_filter:
                pickPhotoFor(ImageEdit.class, 2);
                break;
            case R.id.home_eraser:
                pickPhotoFor(ImageEdit.class, 9);
                break;
            case R.id.home_autofix:
                pickPhotoFor(ImageEdit.class, 7);
                break;
            case R.id.home_mirror:
                pickPhotoFor(MirrorActivity.class, 0);
                break;
            case R.id.home_multimirror:
                pickPhotoFor(MultiMirrorActivity.class, 0);
                break;
            case R.id.home_effects:
                pickPhotoFor(AfterEffect.class, 0);
                break;
            case R.id.home_abs:
                pickPhotoFor(AbsandchestActivity.class, 0);
                break;
            case R.id.home_bodybuilder:
                pickPhotoFor(AbsAndChestActivity2.class, 0);
                break;
            case R.id.home_stickers:
                // No photo is picked for stickers, so V is reset to 0 rather than keeping an
                // earlier button's mode.
                V = 0;
                startActivity(new Intent(this, TestActivity2.class));
                break;
        }
    }

    //*************** picks a photo, then opens the screen with it****************
    void pickPhotoFor(Class<?> screen, int mode) {
        nextScreen = screen;
        // Set before the picker opens, so it already holds the mode when the target screen starts;
        // for example, the hair button leaves V at 8.
        V = mode;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || nextScreen == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap picked = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream gives null for data it cannot decode; then nothing is written and no
            // screen opens.
            if (picked == null) {
                Toast.makeText(this, "Image is empty select another one", Toast.LENGTH_SHORT).show();
                return;
            }
            File directory = getDir("MrMakeup", MODE_PRIVATE);
            FileOutputStream out = new FileOutputStream(new File(directory, "temp_100.png"));
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The same bitmap is also kept in memory, for screens that read it instead of the
            // file.
            MyBitmapClass.userselectedbit = picked;
            Intent intent = new Intent(this, nextScreen);
            intent.putExtra("image_Uri", directory.getAbsolutePath());
            startActivity(intent);
        } catch (IOException e) {
            // Any read or write failure stops here without a message, and the target screen is not
            // opened.
            e.printStackTrace();
        }
    }
}
