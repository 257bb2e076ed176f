/*
 * Runs the mirror checks on MultiMirrorActivity, reusing MirrorTest's photo, save and gesture
 * helpers. One test saves in mode 22 and samples the four quarters of the top and bottom halves.
 * The other drags the fourth pane after a pinch and checks that the other three panes' scroll
 * positions mirror it.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiMirrorTest {

    @Test
    public void fourPaneModeSavesThePhotoFourTimesFlippedAsTheModeSays() throws Exception {
        MultiMirrorActivity multi = HomeFlow.start(MultiMirrorActivity.class,
                HomeFlow.pick(R.id.home_multimirror, MirrorTest.redBluePhoto()));

        // Mode 22: the photo and its horizontal flip above, the flip and the photo below.
        multi.findViewById(R.id.mirror22).performClick();
        Bitmap saved = MirrorTest.saveAndShare(multi);

        // The sample rows sit in the middle of the top and bottom halves.
        int w = saved.getWidth(), top = saved.getHeight() / 4, bottom = 3 * saved.getHeight() / 4;
        int[] topRow = {Color.RED, Color.BLUE, Color.BLUE, Color.RED};
        int[] bottomRow = {Color.BLUE, Color.RED, Color.RED, Color.BLUE};
        for (int quarter = 0; quarter < 4; quarter++) {
            // The centre of each quarter column: w/8, 3w/8, 5w/8, 7w/8.
            int x = (2 * quarter + 1) * w / 8;
            assertEquals("top " + quarter, topRow[quarter], saved.getPixel(x, top));
            assertEquals("bottom " + quarter, bottomRow[quarter], saved.getPixel(x, bottom));
        }
    }

    @Test
    public void draggingTheFourthViewMirrorsTheOtherThreeOnBothAxes() throws Exception {
        MultiMirrorActivity multi = HomeFlow.start(MultiMirrorActivity.class,
                HomeFlow.pick(R.id.home_multimirror, MirrorTest.redBluePhoto()));
        multi.findViewById(R.id.mirror22).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Zooms zoomImage4 in, then drags it 30 px right and down.
        MirrorTest.pinchThenDrag(multi.zoomImage4, 30, 30);

        PointF at = multi.zoomImage4.getScrollPosition();
        assertTrue(at.x < 0.45f && at.y < 0.45f);
        // zoomImage1 mirrors both axes, zoomImage2 only y, zoomImage3 only x, each compared as an
        // exact PointF.
        assertEquals(new PointF(1 - at.x, 1 - at.y), multi.zoomImage1.getScrollPosition());
        assertEquals(new PointF(at.x, 1 - at.y), multi.zoomImage2.getScrollPosition());
        assertEquals(new PointF(1 - at.x, at.y), multi.zoomImage3.getScrollPosition());
    }
}
