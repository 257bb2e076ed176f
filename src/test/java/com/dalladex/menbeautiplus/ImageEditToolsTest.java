/*
 * Tests the editor's tool screens end to end on a photo picked from the home screen. Each test
 * clicks a tool button in ImageEdit, checks the request code of the captured start and builds the
 * tool activity from that intent. It then drives the tool with clicks and synthetic touches, and
 * either reads the tool's saved file or passes its result code and intent back to the editor with
 * receiveResult and inspects the editor's bottom_image bitmap. Native graphics mode gives the
 * bitmaps real pixels, so colours and sizes can be asserted.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The editor's taller, adjust and crop tools: each opens on the editor's photo and hands it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditToolsTest {

    @Test
    public void tallerStretchesTheBandBetweenTheThumbs() throws Exception {
        ImageEdit editor = editorWith(40, 30, Color.RED);
        // Taken before the tool runs so the taller result can be compared with it.
        int originalHeight = shown(editor).getHeight();

        editor.findViewById(R.id.taller_effect).performClick();
        ShadowActivity.IntentForResult toTaller = shadowOf(editor).getNextStartedActivityForResult();
        // The taller tool is started with request code 50, and its result comes back with code 51.
        assertEquals(50, toTaller.requestCode);
        ImageEditActivity taller = HomeFlow.start(ImageEditActivity.class, toTaller.intent);

        View topThumb = taller.findViewById(R.id.thumbTop);
        int top = ((FrameLayout.LayoutParams) topThumb.getLayoutParams()).topMargin;
        // The touch y values are built from the thumb's topMargin: pressed 5 px below it and moved
        // to 15 px above it, a 20 px drag upward.
        HomeFlow.touch(topThumb, MotionEvent.ACTION_DOWN, 0, top + 5);
        HomeFlow.touch(topThumb, MotionEvent.ACTION_MOVE, 0, top - 15);
        HomeFlow.touch(topThumb, MotionEvent.ACTION_UP, 0, top - 15);
        // A bar drag with no thumb moved only shows a toast, as a later test checks, so the thumb
        // drag has to come first.
        dragBar(taller.findViewById(R.id.slimbar));
        taller.findViewById(R.id.savetall).performClick();
        // 700 ms of main-looper time lets the work posted by the save click run before the result
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        assertEquals(51, shadowOf(taller).getResultCode());
        // Feeds the tool's result into the editor as if the tool had finished, so the editor's
        // result handling runs.
        shadowOf(editor).receiveResult(toTaller.intent, 51, shadowOf(taller).getResultIntent());
        Bitmap result = shown(editor);
        assertTrue(result.getHeight() > originalHeight);
    }

    @Test
    public void tallerWithOnlyTheBottomThumbMovedKeepsTheBandAboveTheTopThumb() throws Exception {
        // A red photo whose top quarter, the band above the top thumb, is blue.
        int[] pixels = new int[40 * 40];
        Arrays.fill(pixels, Color.RED);
        // Indices 0 to 399 are the first 10 rows of the 40-wide picture, a quarter of its 40 rows.
        Arrays.fill(pixels, 0, 40 * 10, Color.BLUE);
        Uri photo = HomeFlow.save(Bitmap.createBitmap(pixels, 40, 40, Bitmap.Config.ARGB_8888));
        ImageEdit editor = HomeFlow.start(ImageEdit.class, HomeFlow.pick(R.id.home_editor, photo));
        editor.findViewById(R.id.taller_effect).performClick();
        ImageEditActivity taller = HomeFlow.start(ImageEditActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent);
        // The picture as the taller screen shows it, kept to compare its blue band and height with
        // the saved one.
        Bitmap shown = ((BitmapDrawable) ((ImageView) taller.findViewById(R.id.userimage)).getDrawable()).getBitmap();

        View bottomThumb = taller.findViewById(R.id.thumbBottom);
        int bottom = ((FrameLayout.LayoutParams) bottomThumb.getLayoutParams()).topMargin;
        // Only the bottom thumb is dragged, 5 px up from its topMargin; the top thumb stays where
        // the screen placed it.
        HomeFlow.touch(bottomThumb, MotionEvent.ACTION_DOWN, 0, bottom);
        HomeFlow.touch(bottomThumb, MotionEvent.ACTION_MOVE, 0, bottom - 5);
        HomeFlow.touch(bottomThumb, MotionEvent.ACTION_UP, 0, bottom - 5);
        dragBar(taller.findViewById(R.id.slimbar));
        taller.findViewById(R.id.savetall).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        // The "Imageoftaller" extra names a directory; the saved picture is temp_100.png inside
        // it.
        Bitmap saved = BitmapFactory.decodeFile(new File(
                shadowOf(taller).getResultIntent().getStringExtra("Imageoftaller"), "temp_100.png").getPath());
        assertTrue(saved.getHeight() > shown.getHeight());
        // Equal blue-row counts show that the height grew while the rows above the top thumb
        // stayed as they were.
        assertEquals(blueRows(shown), blueRows(saved));
    }

    @Test
    public void tallerBarWaitsForAThumbInsideThePhoto() throws Exception {
        ImageEdit editor = editorWith(40, 30, Color.RED);
        editor.findViewById(R.id.taller_effect).performClick();
        ImageEditActivity taller = HomeFlow.start(ImageEditActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent);
        View slimbar = taller.findViewById(R.id.slimbar);
        // With neither thumb moved, dragging the bar only shows this toast.
        dragBar(slimbar);
        assertEquals("Please move the up or down arrow button", ShadowToast.getTextOfLatestToast());

        // A bottom thumb dropped on the photo's bottom edge would put its cut below the photo.
        View bottomThumb = taller.findViewById(R.id.thumbBottom);
        int bottom = ((FrameLayout.LayoutParams) bottomThumb.getLayoutParams()).topMargin;
        int photoHeight = taller.findViewById(R.id.userimage).getHeight();
        HomeFlow.touch(bottomThumb, MotionEvent.ACTION_DOWN, 0, bottom);
        HomeFlow.touch(bottomThumb, MotionEvent.ACTION_MOVE, 0, photoHeight - 10);
        HomeFlow.touch(bottomThumb, MotionEvent.ACTION_UP, 0, photoHeight - 10);
        dragBar(slimbar);
        taller.findViewById(R.id.savetall).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        Bitmap saved = BitmapFactory.decodeFile(new File(
                shadowOf(taller).getResultIntent().getStringExtra("Imageoftaller"), "temp_100.png").getPath());
        // The saved height equals the image view's height rather than the 30 px photo's, so the
        // bar drag after the thumb was dropped on the edge stretched nothing.
        assertEquals(photoHeight, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void adjustSaturationToZeroReturnsAGreyPhoto() throws Exception {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // OpenGL ES 2.0 in reqGlEsVersion form, major version in the upper 16 bits, set on the
        // activity manager before the adjust screen starts.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        ImageEdit editor = editorWith(40, 30, Color.rgb(200, 40, 40));

        editor.findViewById(R.id.button3).performClick();
        ShadowActivity.IntentForResult toAdjust = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, toAdjust.requestCode);
        SettingsActivity adjust = HomeFlow.start(SettingsActivity.class, toAdjust.intent);
        adjust.findViewById(R.id.cancel1).performClick();
        // Cancel shows the exit prompt instead of leaving; the test answers no and goes on editing
        // on the same screen.
        assertEquals(View.VISIBLE, adjust.findViewById(R.id.exit_layout).getVisibility());
        adjust.findViewById(R.id.no).performClick();
        adjust.findViewById(R.id.smoothness_btn).performClick();
        View saturation = adjust.findViewById(R.id.all_seekbar);
        // Pressing and releasing at x = 0 puts the bar at its left end, the zero the test's name
        // refers to.
        HomeFlow.touch(saturation, MotionEvent.ACTION_DOWN, 0, saturation.getHeight() / 2);
        HomeFlow.touch(saturation, MotionEvent.ACTION_UP, 0, saturation.getHeight() / 2);
        // waitFor idles the looper between polls until filteredBitmap is set.
        HomeFlow.waitFor(() -> adjust.filteredBitmap != null);
        adjust.findViewById(R.id.ok).performClick();
        HomeFlow.waitFor(adjust::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        shadowOf(editor).receiveResult(toAdjust.intent, Activity.RESULT_OK, shadowOf(adjust).getResultIntent());
        Bitmap result = shown(editor);
        // The corner and the centre pixel must both be opaque grey: red, green and blue may differ
        // by at most 1, so the (200, 40, 40) red has lost its colour.
        for (int pixel : new int[] {result.getPixel(0, 0), result.getPixel(result.getWidth() / 2, result.getHeight() / 2)}) {
            assertEquals(255, Color.alpha(pixel));
            assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) <= 1);
            assertTrue(Math.abs(Color.green(pixel) - Color.blue(pixel)) <= 1);
        }
    }

    @Test
    public void cropToASquareReturnsASquarePhoto() throws Exception {
        ImageEdit editor = editorWith(40, 30, Color.BLUE);

        editor.findViewById(R.id.button4).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(editor).getNextStartedActivityForResult();
        // Crop is request code 4, and its result code is also 4.
        assertEquals(4, toCrop.requestCode);
        CropActivity crop = HomeFlow.start(CropActivity.class, toCrop.intent);
        crop.findViewById(R.id.crop_square).performClick();
        crop.findViewById(R.id.crop_done).performClick();

        assertEquals(4, shadowOf(crop).getResultCode());
        shadowOf(editor).receiveResult(toCrop.intent, 4, shadowOf(crop).getResultIntent());
        Bitmap result = shown(editor);
        // A square result from a 40x30 photo shows that crop_square cut it.
        assertEquals(result.getWidth(), result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    /**
     * Picks a one-colour photo through the home's editor button and starts the editor on the
     * resulting intent.
     */
    private static ImageEdit editorWith(int width, int height, int color) throws Exception {
        return HomeFlow.start(ImageEdit.class, HomeFlow.pick(R.id.home_editor, HomeFlow.photo(width, height, color)));
    }

    /**
     * The casts throw ClassCastException if the view is not an ImageView or its drawable not a
     * BitmapDrawable.
     */
    private static Bitmap shown(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bottom_image)).getDrawable()).getBitmap();
    }

    /** The blue rows at the top of the picture's middle column. */
    private static int blueRows(Bitmap bitmap) {
        int rows = 0;
        // Counts down from row 0 and stops at the first non-blue pixel, so a picture whose top
        // middle pixel isn't blue gives 0.
        while (bitmap.getPixel(bitmap.getWidth() / 2, rows) == Color.BLUE) {
            rows++;
        }
        return rows;
    }

    /** Drags a bar from near its start to its end, letting the screen lay out before the release. */
    private static void dragBar(View bar) {
        // Starts a tenth of the way in at mid-height and moves to the last pixel column.
        HomeFlow.touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 10, bar.getHeight() / 2);
        HomeFlow.touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() - 1, bar.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idle();
        HomeFlow.touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
