/*
 * Drives the home screen through HomeFlow.pick and checks where each button sends the picked
 * photo. The editor button's intent names ImageEdit and carries a directory holding the photo as
 * temp_100.png, which the started editor then shows. The hair button is checked only through
 * MainActivity.V afterwards, and the mirror button's intent names MirrorActivity.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void editorButtonHandsThePickedPhotoToTheEditor() throws Exception {
        Intent toEditor = HomeFlow.pick(R.id.home_editor, HomeFlow.photo(40, 30, Color.RED));

        assertEquals(ImageEdit.class.getName(), toEditor.getComponent().getClassName());
        // The "image_Uri" extra is read as a directory path, not parsed as a URI.
        Bitmap saved = BitmapFactory.decodeFile(new File(toEditor.getStringExtra("image_Uri"), "temp_100.png").getPath());
        assertEquals(40, saved.getWidth());
        // (20, 15) is the centre of the 40x30 photo.
        assertEquals(Color.RED, saved.getPixel(20, 15));
        assertEquals(0, MainActivity.V);

        ImageEdit editor = HomeFlow.start(ImageEdit.class, toEditor);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bottom_image)).getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void modeButtonsSetTheEditorsLaunchMode() throws Exception {
        HomeFlow.pick(R.id.home_hair, HomeFlow.photo(10, 10, Color.BLUE));
        assertEquals(8, MainActivity.V);
        Intent toMirror = HomeFlow.pick(R.id.home_mirror, HomeFlow.photo(10, 10, Color.BLUE));
        assertEquals(MirrorActivity.class.getName(), toMirror.getComponent().getClassName());
    }
}
