/*
 * Drives the share screen, ShareActivity22, under Robolectric with a picture saved into
 * MediaStore, and checks that it shows the picture, hands it to the wallpaper service, offers it
 * through a send chooser, sends it to two named apps only once their packages are installed, and
 * shows a rating dialog on the first three openings only. savedPicture writes a solid-colour PNG
 * through the content resolver and returns its content Uri, which each test passes as the
 * "imageToShare-uri" extra. The nested WallpaperService shadow records the system wallpaper in a
 * static field. install registers a package, an activity and an intent filter with the shadow
 * package manager so the screen's lookups can find them.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

/**
 * Native graphics mode backs bitmaps with real pixel buffers, so getPixel returns the colours that
 * were written; the Config swaps the nested shadow in for WallpaperManager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShareScreenTest.WallpaperService.class)
public class ShareScreenTest {

    /**
     * The wallpaper service as Robolectric's own ShadowWallpaperManager keeps it, for the one call
     * that WallpaperManager.setBitmap(Bitmap) ends in. Robolectric 4.18.1's shadow can't be loaded
     * at sdk 35: its methods name android.app.wallpaper.WallpaperDescription (API 36), so
     * WallpaperManager's class initialisation throws NoClassDefFoundError.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * Static so the test can read it without reaching the shadow instance; it outlives a
         * single test, so the test that reads it sets it to null first.
         */
        static Bitmap system;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            // Only a call whose flags include FLAG_SYSTEM is recorded: FLAG_SYSTEM | FLAG_LOCK is
            // kept, while FLAG_LOCK alone leaves the field as it was.
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                system = bitmap;
            }
            // WallpaperManager.setBitmap returns this as the id of the updated wallpaper, and 0
            // would mean the wallpaper was not set, so a non-zero value reports success.
            return 1;
        }
    }

    @Test
    public void theSavedPictureIsShownSetAsWallpaperAndShared() throws Exception {
        // Clears a bitmap that an earlier test in this class may have left, so the check after the
        // click can only pass on this test's own call.
        WallpaperService.system = null;
        Uri saved = savedPicture(Color.MAGENTA);
        ShareActivity22 share = HomeFlow.start(ShareActivity22.class, new Intent().putExtra("imageToShare-uri", saved.toString()));

        // no ad came, so the front screen shows the picture
        ImageView front = share.findViewById(R.id.front_screen);
        // Point (10, 10) lies inside the 40x30 saved picture, so magenta there shows that the
        // drawable comes from the saved image and not from a placeholder.
        assertEquals(Color.MAGENTA, ((BitmapDrawable) front.getDrawable()).getBitmap().getPixel(10, 10));

        share.findViewById(R.id.setWallper).performClick();
        // The shadow stored the bitmap that the button handed to setBitmap with the system flag;
        // its colour shows the saved picture was used.
        assertEquals(Color.MAGENTA, WallpaperService.system.getPixel(10, 10));
        assertEquals("Image set into WallPaper", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.share).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is read once, in the order it was started.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT; its type and stream are
        // checked on that inner intent, not on the chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream is the same content Uri that was passed in, so the app shares the stored
        // picture rather than a new copy.
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void facebookAndInstagramGetThePictureOrAreSaidMissing() throws Exception {
        Uri saved = savedPicture(Color.MAGENTA);
        ShareActivity22 share = HomeFlow.start(ShareActivity22.class, new Intent().putExtra("imageToShare-uri", saved.toString()));
        share.findViewById(R.id.facebook).performClick();
        assertEquals("Facebook not installed, Please try later", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.instagram).performClick();
        assertEquals("Instagram not installed,Please try later  ", ShadowToast.getTextOfLatestToast());
        // Null means neither click started anything while the two packages were missing; only the
        // toasts appeared.
        assertNull(shadowOf(share).getNextStartedActivity());

        // The first app is registered with an activity that accepts SEND of any image type, and
        // the screen is expected to address that exact component.
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler");
        IntentFilter sendImage = new IntentFilter(Intent.ACTION_SEND);
        sendImage.addDataType("image/*");
        install(facebook, sendImage);
        // The second app gets only a launcher filter, and the check that follows expects an intent
        // limited to its package rather than a component.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install(new ComponentName("com.instagram.android", "com.instagram.mainactivity.MainActivity"), launcher);

        share.findViewById(R.id.facebook).performClick();
        Intent toFacebook = shadowOf(share).getNextStartedActivity();
        assertEquals(facebook, toFacebook.getComponent());
        assertEquals(saved, toFacebook.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.instagram).performClick();
        Intent toInstagram = shadowOf(share).getNextStartedActivity();
        assertEquals("com.instagram.android", toInstagram.getPackage());
        assertEquals(saved, toInstagram.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theRatingDialogComesBackUntilRateNow() throws Exception {
        Intent toShare = new Intent().putExtra("imageToShare-uri", savedPicture(Color.MAGENTA).toString());
        HomeFlow.start(ShareActivity22.class, toShare);
        // getLatestDialog returns the most recently shown dialog, here the rating dialog shown
        // when the screen opened.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // Closing only dismisses the dialog; the later openings show that it comes back.
        rating.findViewById(R.id.close_view).performClick();
        assertFalse(rating.isShowing());

        ShareActivity22 second = HomeFlow.start(ShareActivity22.class, toShare);
        ShadowDialog.getLatestDialog().findViewById(R.id.suggestions).performClick();
        // The suggestions button starts a chooser, so the mail intent is read from its
        // EXTRA_INTENT.
        Intent mail = shadowOf(second).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        ShareActivity22 third = HomeFlow.start(ShareActivity22.class, toShare);
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_now).performClick();
        assertEquals(Uri.parse("market://details?id=com.dalladex.menbeautiplus"), shadowOf(third).getNextStartedActivity().getData());
        // Three dialogs were shown, one for each of the three openings, and the one answered with
        // rate now was the last.
        assertEquals(3, ShadowDialog.getShownDialogs().size());

        HomeFlow.start(ShareActivity22.class, toShare);
        // The count stays at three: after rate now, a fourth opening shows no dialog. This depends
        // on state the app keeps beyond a single activity instance.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    /** A picture in the gallery, stored as the editor's save stores it. */
    private static Uri savedPicture(int color) throws Exception {
        // A 40x30 bitmap filled with one colour, so any pixel inside it can be checked against
        // that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "MrMakeup1.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // RELATIVE_PATH places the entry in a MrMakeup folder under Pictures; the column exists
        // from API 29.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MrMakeup");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // try-with-resources closes the stream, which finishes the written PNG before the Uri is
        // returned and read by the screen.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // PNG is lossless, so the quality argument has no effect and every pixel decodes to
            // the exact colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    private static void install(ComponentName activity, IntentFilter filter) throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Double-brace initialisation sets the fields of an anonymous PackageInfo subclass;
        // applicationInfo carries the same package name as the PackageInfo.
        packages.installPackage(new android.content.pm.PackageInfo() {{
            packageName = activity.getPackageName();
            applicationInfo = new android.content.pm.ApplicationInfo();
            applicationInfo.packageName = packageName;
        }});
        // The activity is added before its filter so the filter has a registered activity to
        // attach to; after both calls, intent queries can resolve to this component.
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }
}
