/*
 * Checks the editor's sticker flow end to end. A category is written straight into DBHelper, the
 * editor opens on a blue photo, and stickers are added from the category grid; one is rotated and
 * moved, another is deleted by its corner icon, and the saved composite is read back from
 * MediaStore pixel by pixel. A second test fills the editor to its limit and checks that one more
 * sticker is refused. storeCategory, openEditor and addSticker are the shared steps; openEditor
 * also clears the static Stickerdownload2.imageProcessing flag.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;

/**
 * Native graphics mode lets the test draw, save and decode real pixels, which the colour checks at
 * the end depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerSaveTest {

    @Test
    public void stickersOnThePhotoAreSavedToTheGalleryAndShared() throws Exception {
        // a stored category as StickerdownloadActivity leaves it: "Hats0", "Hats1" and the name
        Bitmap topHalfRed = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Rows 0 to 19 turn red and the lower half stays transparent, since a new ARGB_8888 bitmap
        // starts fully transparent; the place the red lands shows the rotation.
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 40; x++) {
                topHalfRed.setPixel(x, y, Color.RED);
            }
        }
        // The 20x20 green sticker is the one later deleted, so no green may appear in the saved
        // image.
        Bitmap green = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        storeCategory("Hats", topHalfRed, green);

        ImageEdit editor = openEditor();
        RelativeLayout root = editor.findViewById(R.id.root);

        addSticker(editor, 0);
        // The last child of root is the sticker just added; the reference is kept so its inEdit
        // flag can be read later.
        StickerView1 rotated = (StickerView1) root.getChildAt(root.getChildCount() - 1);
        ((SeekBar) editor.findViewById(R.id.rotate_seekbar)).setProgress(90);
        // a tap on the left arrow moves it one step
        View left = editor.findViewById(R.id.left);
        HomeFlow.touch(left, MotionEvent.ACTION_DOWN, 5, 5);
        HomeFlow.touch(left, MotionEvent.ACTION_UP, 5, 5);
        // idleFor advances the clock 500 ms, so tasks the arrow posts with a delay have run before
        // the next sticker is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        addSticker(editor, 1);
        // Three children: the one child root already had, plus the two stickers.
        assertEquals(3, root.getChildCount());

        // the new sticker is in edit: its delete icon sits at its top right corner
        int cx = root.getWidth() / 2, cy = root.getHeight() / 2;
        HomeFlow.touch(root, MotionEvent.ACTION_DOWN, cx + 10, cy - 10);
        // The delete tap removed the green sticker, leaving the first child and the rotated
        // sticker.
        assertEquals(2, root.getChildCount());
        // a tap on the photo takes the sticker out of edit
        HomeFlow.touch(root, MotionEvent.ACTION_DOWN, 2, 2);
        HomeFlow.touch(root, MotionEvent.ACTION_UP, 2, 2);
        // The tap at (2, 2) hit no sticker, so the rotated one left edit mode.
        assertFalse(rotated.inEdit);

        editor.findViewById(R.id.savefinal).performClick();
        // One simulated second lets the save finish and the share screen be started before the
        // queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent toShare = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity22.class.getName(), toShare.getComponent().getClassName());
        Uri saved = Uri.parse(toShare.getStringExtra("imageToShare-uri"));
        assertTrue(saved.toString().startsWith("content://media/external/images/media/"));
        Bitmap image;
        try (InputStream in = editor.getContentResolver().openInputStream(saved)) {
            image = BitmapFactory.decodeStream(in);
        }
        // The saved width equals root's width, not the photo's 200 px, so the saved image is
        // root's contents.
        assertEquals(root.getWidth(), image.getWidth());
        // Point (2, 2) is outside every sticker, so the blue photo shows there.
        assertEquals(Color.BLUE, image.getPixel(2, 2));
        // the red half turned from the top to the right, one step (5 px) left of the centre's
        // right half; the deleted green one is gone
        assertEquals(Color.RED, image.getPixel(cx + 5, cy + 10));
        // If the 40 px sticker first spans cx - 20 to cx + 19, the turned red half covers cx to cx
        // + 19, and the 5 px step moves it to cx - 5 to cx + 14: cx - 3 and cx + 12 are then red,
        // while cx - 8 and cx - 15 show the blue photo through the transparent half.
        assertEquals(Color.BLUE, image.getPixel(cx - 15, cy - 10));
        assertEquals(Color.RED, image.getPixel(cx - 3, cy + 10));
        assertEquals(Color.RED, image.getPixel(cx + 12, cy + 10));
        assertEquals(Color.BLUE, image.getPixel(cx - 8, cy + 5));
    }

    @Test
    public void anEighthStickerIsRefused() throws Exception {
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        storeCategory("Hats", red);
        ImageEdit editor = openEditor();
        RelativeLayout root = editor.findViewById(R.id.root);

        // Seven adds bring root from one child to eight, the most the editor accepts.
        for (int i = 0; i < 7; i++) {
            addSticker(editor, 0);
        }
        assertEquals(8, root.getChildCount());
        // The eighth add is refused: the count stays at eight and the toast asks for stickers to
        // be removed.
        addSticker(editor, 0);
        assertEquals(8, root.getChildCount());
        assertEquals("Please remove some stickers to add more stickers", ShadowToast.getTextOfLatestToast());
    }

    private static void storeCategory(String name, Bitmap... stickers) {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.open();
        // Each bitmap is stored as PNG bytes under the category name plus its index, and the
        // category name is added once after all its images.
        for (int i = 0; i < stickers.length; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            stickers[i].compress(Bitmap.CompressFormat.PNG, 100, png);
            db.insertImage(png.toByteArray(), name + i, name);
        }
        db.insertString(name);
        db.close();
    }

    /** Home → editor with a blue photo, then the add-sticker button and the stored category's button. */
    private static ImageEdit openEditor() throws Exception {
        // The flag is static, so a value left by another test is cleared before the editor is
        // built.
        Stickerdownload2.imageProcessing = false;
        ImageEdit editor = HomeFlow.start(ImageEdit.class, HomeFlow.pick(R.id.home_editor, HomeFlow.photo(200, 100, Color.BLUE)));
        editor.findViewById(R.id.addsticker).performClick();
        HorizontalScrollView categories = editor.findViewById(R.id.sticker_scroll);
        ((ViewGroup) categories.getChildAt(0)).getChildAt(0).performClick();
        // Three simulated seconds run the delayed tasks that the category button posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GridView grid = editor.findViewById(R.id.offlineGrid);
        // The adapter is set after work that is not done on the main looper, so this polls up to
        // 400 times at 50 ms, about 20 s, running posted tasks each time; if it is still null, the
        // later grid clicks fail.
        for (int i = 0; i < 400 && grid.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return editor;
    }

    private static void addSticker(ImageEdit editor, int position) {
        GridView grid = editor.findViewById(R.id.offlineGrid);
        // performItemClick passes no view and uses the position as the id; the editor is expected
        // to act on the position alone.
        grid.performItemClick(null, position, position);
        // Runs the tasks posted by the click so the new sticker is in root before the caller
        // counts children.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
