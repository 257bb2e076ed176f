/*
 * Loads the photo from the folder named in the intent and offers free or square cropping and
 * quarter turns. It then writes the crop back for the caller. The only state is the square flag,
 * which the square button flips and passes to the crop view. Done is the only way out with a
 * result, and if the write fails the screen stays open.
 */
package com.dalladex.menbeautiplus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop tool of ImageEdit: shows temp_100.png of the "image_Uri" directory in a CropImageView,
 * and Done saves the crop as temp_100.png in the app's MrMakeup directory and answers result
 * code 4 with that directory as "URI". Back leaves without a result.
 */
public class CropActivity extends AppCompatActivity {

    CropImageView cropImageView;
    /**
     * False at start, so the crop frame can take any shape until the square button is pressed.
     */
    boolean square;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = (CropImageView) findViewById(R.id.crop_image);
        final Button squareButton = (Button) findViewById(R.id.crop_square);
        File file = new File(getIntent().getStringExtra("image_Uri"), "temp_100.png");
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        // The 1:1 ratio is only stored here and takes effect when setFixedAspectRatio(true) is
        // called, so the square button only has to flip that flag.
        cropImageView.setAspectRatio(1, 1);
        cropImageView.setFixedAspectRatio(false);

        // Switches between the whole image and the largest square in its middle.
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                square = !square;
                cropImageView.setFixedAspectRatio(square);
                squareButton.setText(square ? "Free" : "Square");
            }
        });
        findViewById(R.id.crop_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(90);
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cropped = cropImageView.getCroppedImage();
                File directory = getDir("MrMakeup", MODE_PRIVATE);
                try {
                    // Overwrites any earlier temp_100.png in this folder.
                    FileOutputStream out = new FileOutputStream(new File(directory, "temp_100.png"));
                    cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("URI", directory.getAbsolutePath());
                // The result code is 4 rather than RESULT_OK, so the caller has to check for 4.
                setResult(4, intent);
                finish();
            }
        });
    }
}
