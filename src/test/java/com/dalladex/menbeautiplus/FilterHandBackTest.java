package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * FilterActivity draws its effects with OpenGL ES, which does not run under Robolectric: the GL
 * thread never captures a frame into screenshotBitmap. Each test puts a green picture there, as
 * that capture would, and runs everything after it for real: Done, the file, the result and the
 * caller taking it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterHandBackTest {

    /** Opens the filter screen the caller started, lets it "capture" green and taps Done. */
    private static void filterGreenAndDone(Activity caller, int requestCode, int resultCode) {
        ShadowActivity.IntentForResult toFilter = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), toFilter.intent.getComponent().getClassName());
        assertEquals(requestCode, toFilter.requestCode);
        FilterActivity filter = HomeFlow.start(FilterActivity.class, toFilter.intent);
        Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        filter.screenshotBitmap = frame;
        filter.findViewById(R.id.cancelbutton).performClick();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.exit_layout).getVisibility());
        filter.findViewById(R.id.no).performClick();

        filter.findViewById(R.id.donelayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(resultCode, shadowOf(filter).getResultCode());
        shadowOf(caller).receiveResult(toFilter.intent, resultCode, shadowOf(filter).getResultIntent());
    }

    private static int centre(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void eachCallerTakesTheFilteredPictureBackItsOwnWay() throws Exception {
        // The mirror's effects button: 46 / "Bitmap11" (temp_101.png) replaces its photo.
        MirrorActivity mirror = HomeFlow.start(MirrorActivity.class, HomeFlow.pick(R.id.home_mirror, HomeFlow.photo(40, 30, Color.RED)));
        mirror.findViewById(R.id.effectbtn_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        filterGreenAndDone(mirror, 45, 46);
        assertEquals(Color.GREEN, centre(mirror.image1));

        // The multi-mirror's effects button goes the same way, with its own request code.
        MultiMirrorActivity multi = HomeFlow.start(MultiMirrorActivity.class, HomeFlow.pick(R.id.home_multimirror, HomeFlow.photo(40, 30, Color.RED)));
        multi.findViewById(R.id.effectbtn_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        filterGreenAndDone(multi, 200, 46);
        assertEquals(Color.GREEN, centre(multi.zoomImage1));

        // After those visits, the editor in filter mode opens the filter itself and takes 3 / "Bitmap"
        // (temp_100.png).
        ImageEdit editor = HomeFlow.start(ImageEdit.class, HomeFlow.pick(R.id.home_filter, HomeFlow.photo(40, 30, Color.RED)));
        filterGreenAndDone(editor, 8, 3);
        assertEquals(Color.GREEN, centre(editor.findViewById(R.id.bottom_image)));
    }
}
