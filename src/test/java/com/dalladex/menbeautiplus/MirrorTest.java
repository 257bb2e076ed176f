/*
 * Tests MirrorActivity's save output and how a gesture in one pane is copied to its mirrored
 * partners. redBluePhoto builds the input and saveAndShare reads back the saved picture through
 * HomeFlow.sharedPicture; MultiMirrorTest reuses both along with pinchThenDrag. The private touch
 * helper builds a MotionEvent with one pointer per (x, y) pair, so pinches are sent as
 * POINTER_DOWN, MOVE and POINTER_UP events carrying both fingers.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorTest {

    /** A 40x30 photo, left half red and right half blue, so that any flip shows. */
    static Uri redBluePhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Covers x 20 to 40 of the 40 px width, the right half.
        new Canvas(photo).drawRect(20, 0, 40, 30, blue);
        return HomeFlow.save(photo);
    }

    /** Taps save, waits out its delay and reads back the picture the share screen is given. */
    static Bitmap saveAndShare(android.app.Activity screen) throws Exception {
        screen.findViewById(R.id.savebtn_layout).performClick();
        // Idling one second runs the save's delayed work so the share screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return HomeFlow.sharedPicture(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void modeTwoSavesThePhotoBesideItsFlip() throws Exception {
        MirrorActivity mirror = HomeFlow.start(MirrorActivity.class, HomeFlow.pick(R.id.home_mirror, redBluePhoto()));

        Bitmap saved = saveAndShare(mirror);

        // Samples the middle of each quarter, e.g. x = 10, 30, 50, 70 for an 80 px width: red,
        // blue, blue, red is the photo with its horizontal flip to its right.
        int w = saved.getWidth(), y = saved.getHeight() / 2;
        assertEquals(Color.RED, saved.getPixel(w / 8, y));
        assertEquals(Color.BLUE, saved.getPixel(3 * w / 8, y));
        assertEquals(Color.BLUE, saved.getPixel(5 * w / 8, y));
        assertEquals(Color.RED, saved.getPixel(7 * w / 8, y));
    }

    @Test
    public void pinchAndDragInOnePaneMoveItsMirroredPartner() throws Exception {
        MirrorActivity mirror = HomeFlow.start(MirrorActivity.class, HomeFlow.pick(R.id.home_mirror, redBluePhoto()));
        TouchImageView left = mirror.image1, right = mirror.image2;

        // Two fingers spread apart on the left pane, then one finger drags it.
        touch(left, MotionEvent.ACTION_DOWN, 0, 160);
        // Pointer index 1 goes into the action's index bits; the event still carries finger 0 at
        // (0, 160).
        touch(left, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 160, 160, 160);
        // The fingers move from 160 px apart to 360 px apart (finger 0 to x = -100, finger 1 to
        // 260), which zooms the left pane in.
        for (int spread = 20; spread <= 100; spread += 20) {
            touch(left, MotionEvent.ACTION_MOVE, -spread, 160, 160 + spread, 160);
        }
        touch(left, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -100, 160, 260, 160);
        touch(left, MotionEvent.ACTION_UP, -100, 160);
        // A fresh one-finger drag 30 px to the right, which the asserts below expect to leave the
        // scroll x under 0.45.
        touch(left, MotionEvent.ACTION_DOWN, 80, 160);
        touch(left, MotionEvent.ACTION_MOVE, 110, 160);
        touch(left, MotionEvent.ACTION_UP, 110, 160);

        assertTrue(left.getCurrentZoom() > 1.2f);
        // Exact equality: the right pane carries the left pane's zoom.
        assertEquals(left.getCurrentZoom(), right.getCurrentZoom(), 0f);
        assertTrue(left.getScrollPosition().x < 0.45f);
        // The partner's horizontal scroll position is the mirror, 1 - x.
        assertEquals(1 - left.getScrollPosition().x, right.getScrollPosition().x, 1e-6f);
    }

    @Test
    public void draggingTheFourthPaneMirrorsTheOtherThreeOnBothAxes() throws Exception {
        MirrorActivity mirror = HomeFlow.start(MirrorActivity.class, HomeFlow.pick(R.id.home_mirror, redBluePhoto()));
        // Switches to the four-pane layout; the idle runs what the switch posted before the
        // gesture.
        mirror.findViewById(R.id.mirror22).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        pinchThenDrag(mirror.image4, 30, 30);

        PointF at = mirror.image4.getScrollPosition();
        assertTrue(at.x < 0.45f && at.y < 0.45f);
        // Exact PointF equality: image1 mirrors both axes, image2 only y, image3 only x.
        assertEquals(new PointF(1 - at.x, 1 - at.y), mirror.image1.getScrollPosition());
        assertEquals(new PointF(at.x, 1 - at.y), mirror.image2.getScrollPosition());
        assertEquals(new PointF(1 - at.x, at.y), mirror.image3.getScrollPosition());
    }

    /** Two fingers spread apart from the pane's centre, then one finger drags the pane by (dx, dy). */
    static void pinchThenDrag(View pane, float dx, float dy) {
        // Centre of the pane; the fingers start 40 px apart on each axis and end 400 px apart
        // after nine spread steps (40 to 200 by 20).
        float x = pane.getWidth() / 2f, y = pane.getHeight() / 2f;
        touch(pane, MotionEvent.ACTION_DOWN, x - 20, y - 20);
        touch(pane, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y - 20, x + 20, y + 20);
        for (int spread = 40; spread <= 200; spread += 20) {
            touch(pane, MotionEvent.ACTION_MOVE, x - spread, y - spread, x + spread, y + spread);
        }
        touch(pane, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 200, y - 200, x + 200, y + 200);
        touch(pane, MotionEvent.ACTION_UP, x - 200, y - 200);
        touch(pane, MotionEvent.ACTION_DOWN, x, y);
        touch(pane, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(pane, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** One touch event with a finger at each given (x, y). */
    private static void touch(View view, int action, float... xy) {
        // An odd trailing value is dropped by the integer halving.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Ids match the pointer index, 0 for the first finger and 1 for the second, which the
            // index bits of the POINTER_DOWN and POINTER_UP actions refer to.
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Down time and event time are both now; meta and button states, device id, edge flags,
        // source and flags are 0, and both precisions are 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
