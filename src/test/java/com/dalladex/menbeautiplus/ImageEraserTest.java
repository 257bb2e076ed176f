/*
 * Tests the blemish eraser reached from the home's eraser button: the editor starts ImageEraser
 * with request code 30, and the tests act on the ImageDemo view inside its paintlayout. One test
 * sets the threshold bar, taps near a dark dot, saves with auto_erase and follows the result (code
 * 18, a temp_100.png in the "image_Buri" directory) back into the editor. The other taps a
 * transparent area and expects a toast and no paint.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEraserTest {
    /**
     * The red channels of both colours set the pass mark in the first test: halfway is (230 + 40)
     * / 2 = 135.
     */
    static final int LIGHT = Color.rgb(230, 220, 210), DARK = Color.rgb(40, 30, 20);

    @Test
    public void blemishTapPaintsTheLightColourOverTheDotAndTheEditorShowsIt() throws Exception {
        // 640x480 photo: a dark dot at (200,200) and another at (400,200). The 320-px-wide test
        // screen shows it at half size, so the dots appear at (100,100) and (200,100).
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(LIGHT);
        Paint dark = new Paint();
        dark.setColor(DARK);
        new Canvas(photo).drawCircle(200, 200, 8, dark);
        new Canvas(photo).drawCircle(400, 200, 8, dark);
        ImageEdit editor = HomeFlow.start(ImageEdit.class, HomeFlow.pick(R.id.home_eraser, HomeFlow.save(photo)));
        ShadowActivity.IntentForResult toEraser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(30, toEraser.requestCode);
        ImageEraser eraser = HomeFlow.start(ImageEraser.class, toEraser.intent);
        ImageDemo paintView = paintView(eraser);
        // Before any edit the dot drawn at (200, 200) shows dark at (100, 100), confirming the
        // half-size mapping the taps rely on.
        assertEquals(DARK, screen(paintView).getPixel(100, 100));

        ((SeekBar) eraser.findViewById(R.id.seek_thresold)).setProgress(25);
        // Runs anything the progress change posted before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // 5 px right of and above the shown dot's centre, about 7 px from it.
        tap(paintView, 105, 95);
        eraser.findViewById(R.id.auto_erase).performClick();
        // One second of looper time lets the save's posted work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(18, shadowOf(eraser).getResultCode());
        Intent result = shadowOf(eraser).getResultIntent();
        assertTrue(new File(result.getStringExtra("image_Buri"), "temp_100.png").isFile());
        shadowOf(editor).receiveResult(toEraser.intent, 18, result);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bottom_image)).getDrawable()).getBitmap();
        // A soft dot: the dot within radius 25 of the tap turns nearer the light colour than the
        // dark one (the starting radius 10 would leave it darker); the dot 90 px away stays.
        assertTrue(Color.red(shown.getPixel(100, 100)) > (Color.red(LIGHT) + Color.red(DARK)) / 2);
        assertEquals(DARK, shown.getPixel(200, 100));
    }

    @Test
    public void tapOnATransparentPixelIsRefused() throws Exception {
        // A new ARGB_8888 bitmap starts fully transparent; the default Paint fills the right half,
        // x 320 to 640, with opaque black.
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawRect(320, 0, 640, 480, new Paint());
        ImageEdit editor = HomeFlow.start(ImageEdit.class, HomeFlow.pick(R.id.home_eraser, HomeFlow.save(photo)));
        ImageEraser eraser = HomeFlow.start(ImageEraser.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        ImageDemo paintView = paintView(eraser);
        // Drawn once and discarded so the view has been through a draw before the tap.
        screen(paintView);

        // (50, 50) on screen is (100, 100) in the photo, inside the transparent left half.
        tap(paintView, 50, 50);

        assertEquals("TRANSPARENT area touched", ShadowToast.getTextOfLatestToast());
        // Nothing was painted near the tap.
        assertEquals(Color.TRANSPARENT, screen(paintView).getPixel(55, 55));
    }

    static ImageDemo paintView(ImageEraser eraser) {
        // The paint view is taken as the layout's first child.
        return (ImageDemo) ((RelativeLayout) eraser.findViewById(R.id.paintlayout)).getChildAt(0);
    }

    /** Draws the view as a frame on screen would (Robolectric draws no frames); a tap maps through that draw. */
    static Bitmap screen(ImageDemo view) {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    static void tap(ImageDemo view, float x, float y) {
        // Press and release at one point, 50 ms apart by event time.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
