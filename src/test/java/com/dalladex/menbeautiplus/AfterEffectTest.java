/*
 * Tests the effects screen against the local content server. A category panel opens after a delay,
 * its images are downloaded, and applying one changes the photo, which is checked by pixel colour.
 * The setup starts the server before the activity and waits until both URL lists hold three
 * entries, so each test begins with the catalogue loaded. Results between the template screens are
 * handed back by hand with receiveResult.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The effects screen (AfterEffect): online Light and Templates panels from the content server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterEffectTest {

    /**
     * The photo is pure blue, so any red or green in its pixels comes from an applied light or
     * template.
     */
    private static final int PHOTO = Color.BLUE;

    private AfterEffect effects;

    @Before
    public void openEffectsWithCatalogue() throws Exception {
        ContentServerFixture.start();
        Intent toEffects = HomeFlow.pick(R.id.home_effects, HomeFlow.photo(200, 100, PHOTO));
        effects = HomeFlow.start(AfterEffect.class, toEffects);
        // Waits for the catalogue fetch, which finishes asynchronously; three light and three
        // template URLs are expected.
        HomeFlow.waitFor(() -> effects.lightUrls.size() == 3 && effects.templateUrls.size() == 3);
    }

    @Test
    public void lightIsFlattenedThenAZoomedFrameIsSavedOpaqueThenShared() throws Exception {
        openPanelAndDownload(R.id.light, "Light");
        click(R.id.button1);
        GridView grid = effects.findViewById(R.id.image_grid);
        HomeFlow.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ((SeekBar) effects.findViewById(R.id.textureseekbar)).setProgress(0);
        click(R.id.donebutton);
        Bitmap lit = ((BitmapDrawable) ((ImageView) effects.findViewById(R.id.userimage)).getDrawable()).getBitmap();
        // One pixel in from the left edge is still pure blue, so the light covers only the middle.
        assertEquals(PHOTO, lit.getPixel(1, lit.getHeight() / 2));
        // light_0 is a green disc (137, 229, 45) at the least opacity (100 of 255) over the blue photo
        int light = lit.getPixel(lit.getWidth() / 2, lit.getHeight() / 2);
        // A plain alpha blend of the green disc at 100 of 255 over blue gives about green 90 and
        // blue 173, inside these bounds.
        assertTrue("blend expected, was " + Integer.toHexString(light), Color.green(light) > 60 && Color.blue(light) > 120);

        openPanelAndDownload(R.id.frames, "Frames");
        click(R.id.button1);
        HomeFlow.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The zoom is set on the texture view before the frame is applied.
        effects.textureImage.setZoom(2f);
        click(R.id.donebutton);
        click(R.id.donebutton);
        // The second Done's save runs after a delay; 1.1 s of idling lets it start the share.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        Bitmap saved = HomeFlow.sharedPicture(shadowOf(effects).getNextStartedActivity());
        // frames_0 leaves the side edges clear: there the zoomed photo shows the lit middle, with no unzoomed blue under it
        assertEquals(Integer.toHexString(light), Integer.toHexString(saved.getPixel(1, saved.getHeight() / 2)));
    }

    @Test
    public void templateChosenInGridComesBackAsThePhoto() throws Exception {
        openPanelAndDownload(R.id.Templates, "Templates");
        click(R.id.button1);
        // Robolectric starts no activity by itself, so the intent is taken from the shadow and the
        // screen is started by hand.
        ShadowActivity.IntentForResult toGrid = shadowOf(effects).getNextStartedActivityForResult();
        assertEquals(TemplateGridActivity.class.getName(), toGrid.intent.getComponent().getClassName());
        assertEquals(6, toGrid.requestCode);

        TemplateGridActivity templates = HomeFlow.start(TemplateGridActivity.class, toGrid.intent);
        GridView grid = templates.findViewById(R.id.gridView);
        HomeFlow.waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult toTemplate = shadowOf(templates).getNextStartedActivityForResult();

        TemplateActivity template = HomeFlow.start(TemplateActivity.class, toTemplate.intent);
        template.findViewById(R.id.savebtn_layout1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Saving the template finishes with result 20. The grid, given that result, finishes with
        // 21, and the effects screen then receives 21 with the grid's intent.
        assertEquals(20, shadowOf(template).getResultCode());
        shadowOf(templates).receiveResult(toTemplate.intent, 20, shadowOf(template).getResultIntent());
        assertEquals(21, shadowOf(templates).getResultCode());
        shadowOf(effects).receiveResult(toGrid.intent, 21, shadowOf(templates).getResultIntent());

        Bitmap shown = ((BitmapDrawable) ((ImageView) effects.findViewById(R.id.userimage)).getDrawable()).getBitmap();
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // templates_0 is a purple oval (138, 43, 226); the photo is pure blue
        assertTrue("template's purple expected, was " + Integer.toHexString(centre), Color.red(centre) > 100);
    }

    @Test
    public void previewNeedsDownloadAndCancelClosesPanelThenBackAsksToExit() {
        click(R.id.bookey);
        // The panel shows only after a delay; 1.6 s of idling covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        View panel = effects.findViewById(R.id.online_relativelayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView previews = effects.findViewById(R.id.downlaod_gridView);
        // Tapping a preview before downloading only shows a toast asking to download first.
        previews.performItemClick(null, 0, 0);
        assertEquals("Please Download and Apply", ShadowToast.getTextOfLatestToast());

        click(R.id.cancelbutton);
        // Cancel hides the panel without showing the exit prompt; a later back press shows it.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, effects.findViewById(R.id.exit_layout).getVisibility());
        effects.onBackPressed();
        assertEquals(View.VISIBLE, effects.findViewById(R.id.exit_layout).getVisibility());
    }

    /** Opens a category's online panel and downloads its images into the app's database. */
    private void openPanelAndDownload(int categoryButton, String name) throws InterruptedException {
        click(categoryButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.VISIBLE, effects.findViewById(R.id.online_relativelayout).getVisibility());
        assertEquals(name, ((TextView) effects.findViewById(R.id.displaycatname)).getText().toString());
        GridView previews = effects.findViewById(R.id.downlaod_gridView);
        assertEquals(3, previews.getAdapter().getCount());
        // The download finishes later, so the test polls the status text until it reports success.
        click(R.id.download_btn1);
        TextView status = effects.findViewById(R.id.Dtext1);
        HomeFlow.waitFor(() -> "Downloaded Successfully".contentEquals(status.getText()));
    }

    private void click(int id) {
        // Drains the main looper after the click, so any work the click posts has run before the
        // next check.
        effects.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
