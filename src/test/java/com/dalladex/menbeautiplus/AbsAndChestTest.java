/*
 * Places body stickers on a picked grey photo with synthetic touches, saves, and checks the shared
 * picture pixel by pixel. Each sticker drawable has one opaque colour, so scanning the saved
 * picture for that colour gives the sticker's bounds. Those bounds are then compared with
 * positions traced from the touches.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The abs and chest screens: body stickers put on the picked photo by touch, saved and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AbsAndChestTest {

    @Test
    public void stickerAddedDraggedAndSaved() throws Exception {
        Intent toAbs = HomeFlow.pick(R.id.home_abs, HomeFlow.photo(200, 300, Color.GRAY));
        AbsandchestActivity abs = HomeFlow.start(AbsandchestActivity.class, toAbs);

        abs.findViewById(R.id.frame1btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mainview = abs.findViewById(R.id.mainview);
        // The added sticker is taken as mainview's second child; the drag starts at the view's
        // centre, where the sticker is expected to appear.
        StickerView1 sticker = (StickerView1) ((ViewGroup) mainview).getChildAt(1);
        int cx = mainview.getWidth() / 2, cy = mainview.getHeight() / 2;
        HomeFlow.touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        HomeFlow.touch(sticker, MotionEvent.ACTION_MOVE, cx + 30, cy - 40);
        HomeFlow.touch(sticker, MotionEvent.ACTION_MOVE, cx + 60, cy - 80);
        HomeFlow.touch(sticker, MotionEvent.ACTION_UP, cx + 60, cy - 80);

        abs.findViewById(R.id.abs_save).performClick();
        // The save finishes after a delay; a second of idling lets it complete and start the share
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bitmap saved = HomeFlow.sharedPicture(shadowOf(abs).getNextStartedActivity());
        // The saved picture has mainview's width, so view coordinates serve directly as pixel
        // coordinates below.
        assertEquals(mainview.getWidth(), saved.getWidth());
        Rect found = find(saved, stickerColor(R.drawable.body_img_1));
        // The drag moved by (+60, -80), so the sticker's pixels must centre within 2 px of where
        // the finger lifted.
        assertEquals(cx + 60, found.centerX(), 2);
        assertEquals(cy - 80, found.centerY(), 2);
        assertEquals(Color.GRAY, saved.getPixel(cx, cy));
    }

    @Test
    public void opacityAndSkinToneAskForASticker() throws Exception {
        AbsandchestActivity abs = HomeFlow.start(AbsandchestActivity.class,
                HomeFlow.pick(R.id.home_abs, HomeFlow.photo(200, 300, Color.GRAY)));
        SeekBar opacity = abs.findViewById(R.id.opasityseekbar);

        // With no sticker yet, moving the bar and picking a swatch each show a toast, two in all.
        abs.findViewById(R.id.opasity_icon).performClick();
        opacity.setProgress(80);
        assertEquals("Select an Sticker to applay color", ShadowToast.getTextOfLatestToast());
        abs.findViewById(R.id.col5).performClick();
        assertEquals(2, ShadowToast.shownToastCount());

        abs.findViewById(R.id.frame1btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        opacity.setProgress(60);
        // Once a sticker exists, the bar raises no further toast.
        assertEquals(2, ShadowToast.shownToastCount());
        View mainview = abs.findViewById(R.id.mainview);
        Bitmap shown = Bitmap.createBitmap(mainview.getWidth(), mainview.getHeight(), Bitmap.Config.ARGB_8888);
        mainview.draw(new Canvas(shown));
        int centre = shown.getPixel(mainview.getWidth() / 2, mainview.getHeight() / 2);
        int sticker = stickerColor(R.drawable.body_img_1);
        // Progress 60 acts as alpha 60 of 255 over grey (red 136). A sticker red of 255, for
        // example, would give (255 × 60 + 136 × 195) / 255 = 164.
        assertEquals((Color.red(sticker) * 60 + Color.red(Color.GRAY) * 195) / 255f, Color.red(centre), 2);
    }

    @Test
    public void overlayMovedRotatedMergedAndSaved() throws Exception {
        Intent toBody = HomeFlow.pick(R.id.home_bodybuilder, HomeFlow.photo(300, 300, Color.GRAY));
        AbsAndChestActivity2 body = HomeFlow.start(AbsAndChestActivity2.class, toBody);

        body.findViewById(R.id.body_builder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        body.findViewById(R.id.scrollView_cat).findViewWithTag(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View top = body.findViewById(R.id.top);
        // The overlay starts in the middle of the photo (320x320); one finger moves it by (20, 25).
        int fx = top.getWidth() / 2 + 20, fy = top.getHeight() / 2 + 25;
        // The drag from (100, 100) to (120, 125) moves the overlay by (20, 25), which are the
        // offsets in fx and fy.
        HomeFlow.touch(top, MotionEvent.ACTION_DOWN, 100, 100);
        HomeFlow.touch(top, MotionEvent.ACTION_MOVE, 110, 110);
        HomeFlow.touch(top, MotionEvent.ACTION_MOVE, 120, 125);
        HomeFlow.touch(top, MotionEvent.ACTION_UP, 120, 125);
        // Two fingers 80 px apart, about the overlay's centre, turn 45 degrees clockwise.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // (fx - 40, fy) is where twoFingers puts pointer 0 at 0 degrees, so adding the second
        // finger causes no jump.
        HomeFlow.touch(top, MotionEvent.ACTION_DOWN, fx - 40, fy);
        twoFingers(top, MotionEvent.ACTION_POINTER_DOWN | second, fx, fy, 0);
        for (int degrees = 15; degrees <= 45; degrees += 15) {
            twoFingers(top, MotionEvent.ACTION_MOVE, fx, fy, degrees);
        }
        twoFingers(top, MotionEvent.ACTION_POINTER_UP | second, fx, fy, 45);
        // The first finger lifts where twoFingers left it at 45 degrees: 40 × cos 45 ≈ 28.28 on
        // each axis.
        HomeFlow.touch(top, MotionEvent.ACTION_UP, fx - 28.28f, fy - 28.28f);

        body.findViewById(R.id.done).performClick();
        body.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bitmap saved = HomeFlow.sharedPicture(shadowOf(body).getNextStartedActivity());
        Rect found = find(saved, stickerColor(R.drawable.body_img_1));
        // The drawable's square sits half a pixel off its centre, 2.5 px once scaled by 3.5 and turned.
        assertEquals(fx, found.centerX(), 4);
        assertEquals(fy, found.centerY(), 4);
        // A square turned 45 degrees: its corners touch the middle of its bounds' sides, and the
        // corners of its bounds are photo.
        int inset = found.width() / 10;
        assertEquals(Color.GRAY, saved.getPixel(found.left + inset, found.top + inset));
        // Eight pixels in from the left on the middle row lies inside the square's left corner.
        assertEquals(stickerColor(R.drawable.body_img_1), saved.getPixel(found.left + 8, found.centerY()));
    }

    /** Two fingers 80 px apart, their midpoint at (x, y), their line turned by degrees clockwise. */
    private static void twoFingers(View view, int action, float x, float y, double degrees) {
        // At 0 degrees the fingers sit at (x ± 40, y); at 45 degrees dx and dy are each about
        // 28.28.
        float dx = (float) (40 * Math.cos(Math.toRadians(degrees)));
        float dy = (float) (40 * Math.sin(Math.toRadians(degrees)));
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x - dx;
        coords[0].y = y - dy;
        coords[1].x = x + dx;
        coords[1].y = y + dy;
        long now = SystemClock.uptimeMillis();
        // Two pointers, with precision 1 and every other field zero.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The one colour of a placeholder sticker drawable. */
    private static int stickerColor(int drawable) {
        Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Only fully opaque pixels count, so transparent or soft edges are skipped; the
                // first one in row order is returned.
                if (Color.alpha(b.getPixel(x, y)) == 255) {
                    return b.getPixel(x, y);
                }
            }
        }
        throw new AssertionError("no opaque pixel");
    }

    /** The bounds of the pixels of the given colour. */
    private static Rect find(Bitmap picture, int color) {
        Rect found = null;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                // Only exact matches count: pixels blended with the photo are left out, so the
                // bounds cover the sticker's solid part.
                if (picture.getPixel(x, y) == color) {
                    if (found == null) {
                        // The first match starts a one-pixel rect, and later matches widen it with
                        // union.
                        found = new Rect(x, y, x + 1, y + 1);
                    } else {
                        found.union(x, y);
                    }
                }
            }
        }
        // No match means the sticker never reached the saved picture.
        assertTrue("colour not in the saved picture", found != null);
        return found;
    }
}
