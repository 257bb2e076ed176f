package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Hair and skin colour: home → the colour button → HaircolorActivity on the picked photo → paint
 * → done → the editor shows the painted photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HairColorTest {

    private static final int PHOTO = Color.rgb(128, 128, 128);
    /** The brush alpha the screen starts with. */
    private static final int ALPHA = 80;

    @Test
    public void paintedShadeComesBackToTheEditor() throws Exception {
        ImageEdit editor = HomeFlow.start(ImageEdit.class, HomeFlow.pick(R.id.home_hair, HomeFlow.photo(200, 150, PHOTO)));
        ShadowActivity.IntentForResult toHair = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(HaircolorActivity.class.getName(), toHair.intent.getComponent().getClassName());
        assertEquals(14, toHair.requestCode);

        HaircolorActivity hair = HomeFlow.start(HaircolorActivity.class, toHair.intent);
        hair.findViewById(R.id.color).performClick();
        hair.findViewById(R.id.color6).performClick();        // blue
        hair.findViewById(R.id.Subcolor4).performClick();     // its shade 33,150,243
        stroke(hair, 40, 160, 75);
        done(hair);

        assertEquals(15, shadowOf(hair).getResultCode());
        shadowOf(editor).receiveResult(toHair.intent, 15, shadowOf(hair).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bottom_image)).getDrawable()).getBitmap();
        assertColor(blend(Color.rgb(33, 150, 243)), shown, 100, 75);
        assertColor(PHOTO, shown, 100, 20);
        assertColor(PHOTO, shown, 10, 75);
        assertColor(PHOTO, shown, 190, 140);
    }

    @Test
    public void skinModeTonesResetUndoAndExit() throws Exception {
        ImageEdit editor = HomeFlow.start(ImageEdit.class, HomeFlow.pick(R.id.home_skin, HomeFlow.photo(200, 150, PHOTO)));
        ShadowActivity.IntentForResult toSkin = shadowOf(editor).getNextStartedActivityForResult();

        // Back asks first; yes leaves without a result.
        HaircolorActivity left = HomeFlow.start(HaircolorActivity.class, toSkin.intent);
        left.onBackPressed();
        assertEquals(View.VISIBLE, left.findViewById(R.id.exit_layout).getVisibility());
        left.findViewById(R.id.yes).performClick();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        assertNull(shadowOf(left).getResultIntent());

        // The screen opens painting the first skin tone; reset clears it; a swatch sets its own.
        HaircolorActivity skin = HomeFlow.start(HaircolorActivity.class, toSkin.intent);
        View paint = stroke(skin, 40, 160, 40);
        assertColor(blend(Color.rgb(255, 223, 196)), render(paint), 100, 40);
        skin.findViewById(R.id.reset).performClick();
        skin.findViewById(R.id.reset_yes).performClick();
        assertColor(PHOTO, render(paint), 100, 40);
        // Undo takes back a stroke, and brings back none that reset cleared.
        stroke(skin, 40, 160, 75);
        ((PaintView) paint).reDrawUndo();
        assertColor(PHOTO, render(paint), 100, 75);
        assertColor(PHOTO, render(paint), 100, 40);
        skin.findViewById(R.id.color).performClick();
        skin.findViewById(R.id.col19).performClick();         // 173,100,82
        stroke(skin, 40, 160, 110);
        done(skin);

        shadowOf(editor).receiveResult(toSkin.intent, shadowOf(skin).getResultCode(), shadowOf(skin).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bottom_image)).getDrawable()).getBitmap();
        assertColor(PHOTO, shown, 100, 40);
        assertColor(blend(Color.rgb(173, 100, 82)), shown, 100, 110);
    }

    /** The colour at the brush alpha over the photo. */
    private static int blend(int color) {
        return Color.rgb(
                (Color.red(color) * ALPHA + Color.red(PHOTO) * (255 - ALPHA)) / 255,
                (Color.green(color) * ALPHA + Color.green(PHOTO) * (255 - ALPHA)) / 255,
                (Color.blue(color) * ALPHA + Color.blue(PHOTO) * (255 - ALPHA)) / 255);
    }

    /** Checks the pixel at (x, y) of the 200x150 photo, whatever size the bitmap was scaled to. */
    private static void assertColor(int expected, Bitmap bitmap, int x, int y) {
        int actual = bitmap.getPixel(x * bitmap.getWidth() / 200, y * bitmap.getHeight() / 150);
        String message = "at " + x + "," + y + " expected " + Integer.toHexString(expected) + " was " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(actual) - Color.red(expected)) <= 2
                && Math.abs(Color.green(actual) - Color.green(expected)) <= 2
                && Math.abs(Color.blue(actual) - Color.blue(expected)) <= 2);
    }

    /** The paint view as the screen draws it. */
    private static Bitmap render(View paint) {
        Bitmap frame = Bitmap.createBitmap(paint.getWidth(), paint.getHeight(), Bitmap.Config.ARGB_8888);
        paint.draw(new Canvas(frame));
        return frame;
    }

    /** A finger stroke from x0 to x1 along y on the paint view, after the screen was drawn once. */
    private static View stroke(HaircolorActivity screen, float x0, float x1, float y) {
        View paint = ((ViewGroup) screen.findViewById(R.id.paintlayout)).getChildAt(0);
        render(paint);
        long t = SystemClock.uptimeMillis();
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            paint.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y, 0));
        return paint;
    }

    /** Done, and the delayed save it posts. */
    private static void done(HaircolorActivity screen) {
        screen.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
