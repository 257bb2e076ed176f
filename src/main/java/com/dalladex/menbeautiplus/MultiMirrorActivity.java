/*
 * Shows one picture in a square frame as one, two or four panes, each holding the source image as
 * it is or flipped, and lets the user pick among 22 such layouts, run a filter screen on the
 * image, and save the composed frame to the gallery. The picture is read in onCreate from
 * temp_100.png inside the directory passed in the image_Uri extra and kept in sourceBitmap. Each
 * rebuild in layoutChanger inflates a fresh layout into frameContainer and points the zoomImage
 * fields at its panes. For modes 2 to 22 a link method then attaches touch listeners, so zooming
 * or panning one pane copies the zoom and a plain or mirrored scroll position to the others. The
 * bottom bar handler posts the slow work to a Handler behind a progress dialog: saving captures
 * frameContainer, writes it through FinalsaveBitmap and then either opens the share screen or
 * deletes the file again, while a filtered image comes back through onActivityResult as
 * temp_101.png and replaces sourceBitmap without changing mirrorMode.
 */
package com.dalladex.menbeautiplus;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * Holds the whole editing session in instance fields. sourceBitmap is the only image source,
 * mirrorMode picks the layout, and the zoomImage fields point into whatever layout was inflated
 * last, so they are only valid until the next layoutChanger call.
 */
public class MultiMirrorActivity extends AppCompatActivity {
    /**
     * These are the type codes flipImage accepts.
     */
    public static final int FLIP_HORIZONTAL = 2;
    /**
     * Any other type value makes flipImage return null instead of a bitmap.
     */
    public static final int FLIP_VERTICAL = 1;
    public static int IMAGE_REQUEST_CODE = 129;
    /**
     * Strip button whose background currently shows item_selected. mirrorClick moves the highlight
     * from it to the tapped button, and onCreate starts it at mirror1 to match the initial
     * mirrorMode of 1.
     */
    ImageButton selectedMirrorButton;
    /**
     * Confirmation panel that the back key reveals and that either of its two buttons hides again;
     * it starts invisible.
     */
    RelativeLayout exitLayout;
    Button noButton;
    Button yesButton;
    private FrameLayout adContainerView;
    private AdView adView;
    private LinearLayout adView2;
    HorizontalScrollView mirrorScroll;
    RelativeLayout frameContainer;
    /**
     * Full display size in pixels, read once in onCreate. The width sets both sides of the square
     * frame, and both values bound the resize of an image coming back from the filter screen.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Panes of the current layout, looked up again after every inflate. zoomImage3 and zoomImage4
     * are assigned only by modes 19 to 22 and otherwise keep whatever they last held.
     */
    Multimirror_Zoom zoomImage1;
    Multimirror_Zoom zoomImage2;
    Multimirror_Zoom zoomImage3;
    Multimirror_Zoom zoomImage4;
    /**
     * Unflipped picture from which every layout derives its panes. Flipped panes get new bitmaps
     * from flipImage, so a change to this field only shows after a layoutChanger call.
     */
    Bitmap sourceBitmap;
    /**
     * Directory path from the image_Uri extra; temp_100.png is read from inside it, and the same
     * string is passed on unchanged to the filter screen.
     */
    String imageUriString;
    ProgressDialog progressDialog;
    /**
     * Set by both save methods and read by the save runnable to share or delete the image saved
     * last.
     */
    Uri savedImageUri;
    ImageButton mirrorMainButton;
    ImageButton effectsMainButton;
    ImageButton saveMainButton;
    TextView mirrorText;
    TextView effectsText;
    TextView saveText;
    /**
     * Request code for the filter screen; onActivityResult only reacts when this code comes back
     * together with result code 46.
     */
    public int Request_Code = 200;
    /**
     * Layout number from 1 to 22 set by mirrorClick; layoutChanger switches on it, and the default
     * of 1 gives the single-pane layout.
     */
    int mirrorMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.multimirror_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The ad object comes from a static field on FullScreenAds; while it is still null nothing
        // is shown and setup simply continues.
        InterstitialAd mInterstitialAd_admob = FullScreenAds.mInterstitialAd_admob;
        if (mInterstitialAd_admob != null) {
            mInterstitialAd_admob.show(this);
        }
        // The bottom bar views are bound here, before anything that recolours them through
        // ResetButtonColor can run.
        this.mirrorMainButton = (ImageButton) findViewById(R.id.mirror_main);
        this.effectsMainButton = (ImageButton) findViewById(R.id.effects_main);
        this.saveMainButton = (ImageButton) findViewById(R.id.save_main);
        this.mirrorText = (TextView) findViewById(R.id.icon_mirror_text);
        this.effectsText = (TextView) findViewById(R.id.effects_text);
        this.saveText = (TextView) findViewById(R.id.save_text);
        this.mirrorMainButton.setColorFilter(getResources().getColor(R.color.colourBackground));
        this.mirrorText.setTextColor(getResources().getColor(R.color.colourBackground));
        this.mirrorScroll = (HorizontalScrollView) findViewById(R.id.mirror_scroll);
        this.frameContainer = (RelativeLayout) findViewById(R.id.frame_container);
        // The display size is read before layoutChanger runs at the end, because the frame's width
        // and height are both taken from screenWidth.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        // The extra holds a directory path rather than a URI; the picture file is looked up by a
        // fixed name inside it.
        this.imageUriString = getIntent().getStringExtra("image_Uri");
        try {
            // If the file is missing the exception is only logged and sourceBitmap stays null, and
            // layoutChanger below hands that value to the pane. Unlike the path in
            // onActivityResult, this picture is not scaled to the screen.
            this.sourceBitmap = BitmapFactory.decodeStream(new FileInputStream(new File(imageUriString, "temp_100.png")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        this.noButton = (Button) findViewById(R.id.no);
        this.yesButton = (Button) findViewById(R.id.yes);
        this.exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        // Hidden at start; the overridden onBackPressed is the only shown code that makes it
        // visible.
        this.exitLayout.setVisibility(RelativeLayout.INVISIBLE);
        this.noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MultiMirrorActivity.this.exitLayout.setVisibility(RelativeLayout.INVISIBLE);
            }
        });
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MultiMirrorActivity.this.exitLayout.setVisibility(RelativeLayout.INVISIBLE);
                MultiMirrorActivity.this.finish();
                // This calls the AppCompatActivity version of onBackPressed, which skips this
                // class's override that would only show the panel again.
                MultiMirrorActivity.super.onBackPressed();
            }
        });
        this.adView = (AdView) findViewById(R.id.bannerAd);

        // A default request with no extra options is loaded into the banner ad view.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Builds the frame for the default mode 1 with the picture just loaded.
        layoutChanger();
        // mirrorClick calls setBackgroundResource on this field before anything else, so it has to
        // be set here before the first strip tap.
        selectedMirrorButton = (ImageButton) findViewById(R.id.mirror1);
        selectedMirrorButton.setBackgroundResource(R.drawable.item_selected);
    }

    /**
     * Only result code 46 for Request_Code is handled. The returned extra is a directory that holds
     * temp_101.png. The new image is scaled to fit the screen before the frame is rebuilt, and
     * mirrorMode is not changed, so the chosen layout stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.Request_Code && resultCode == 46) {
            // The filter screen returns its output folder under the Bitmap11 extra; data is read
            // directly, so a result 46 has to come with an intent.
            String directory = data.getStringExtra("Bitmap11");
            if (directory != null) {
                try {
                    // If temp_101.png cannot be opened, the exception is logged and the previous
                    // sourceBitmap stays; it is then resized and shown again.
                    this.sourceBitmap = BitmapFactory.decodeStream(new FileInputStream(new File(directory, "temp_101.png")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The resize keeps the aspect ratio: a 1000×2000 result on a 1080×1920 screen
                // becomes 960×1920.
                this.sourceBitmap = resizeImageToNewSize(this.sourceBitmap, this.screenWidth, this.screenHeight);
                layoutChanger();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the pixel memory of the source picture; copies made by flipImage are
        // separate bitmaps and are not recycled here.
        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        // Empties the app's cache directory recursively, and any failure is swallowed inside
        // deleteCache.
        deleteCache(this);
        // Finalization and a GC request follow the recycle so freed memory can be reclaimed; the
        // runtime may treat the request only as a hint.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Click handler for the strip buttons mirror1 to mirror22. It clears the highlight from the
     * previous button, records the tapped one, maps its id to the mode of the same number,
     * rebuilds the frame and highlights the new button. An id outside the strip is only
     * highlighted, and the mode and frame stay as they were.
     */
    public void mirrorClick(View view) {
        this.selectedMirrorButton.setBackgroundResource(R.drawable.item_selected);
        if (this.selectedMirrorButton != null) {
            // Background resource 0 removes the highlight from the button chosen before.
            this.selectedMirrorButton.setBackgroundResource(0);
        }
        // The tapped view becomes the tracked button before the switch, so the default branch can
        // still highlight it before returning.
        this.selectedMirrorButton = (ImageButton) view;
        switch (view.getId()) {
            case R.id.mirror1:
                this.mirrorMode = 1;
                break;
            case R.id.mirror10:
                this.mirrorMode = 10;
                break;
            case R.id.mirror11:
                this.mirrorMode = 11;
                break;
            case R.id.mirror12:
                this.mirrorMode = 12;
                break;
            case R.id.mirror13:
                this.mirrorMode = 13;
                break;
            case R.id.mirror14:
                this.mirrorMode = 14;
                break;
            case R.id.mirror15:
                this.mirrorMode = 15;
                break;
            case R.id.mirror16:
                this.mirrorMode = 16;
                break;
            case R.id.mirror17:
                this.mirrorMode = 17;
                break;
            case R.id.mirror18:
                this.mirrorMode = 18;
                break;
            case R.id.mirror19:
                this.mirrorMode = 19;
                break;
            case R.id.mirror2:
                this.mirrorMode = 2;
                break;
            case R.id.mirror20:
                this.mirrorMode = 20;
                break;
            case R.id.mirror21:
                this.mirrorMode = 21;
                break;
            case R.id.mirror22:
                this.mirrorMode = 22;
                break;
            case R.id.mirror3:
                this.mirrorMode = 3;
                break;
            case R.id.mirror4:
                this.mirrorMode = 4;
                break;
            case R.id.mirror5:
                this.mirrorMode = 5;
                break;
            case R.id.mirror6:
                this.mirrorMode = 6;
                break;
            case R.id.mirror7:
                this.mirrorMode = 7;
                break;
            case R.id.mirror8:
                this.mirrorMode = 8;
                break;
            case R.id.mirror9:
                this.mirrorMode = 9;
                break;
            default:
                this.selectedMirrorButton.setBackgroundResource(R.drawable.item_selected);
                return;
        }
        // Runs only for a known strip id, after mirrorMode holds the new value.
        layoutChanger();
        this.selectedMirrorButton.setBackgroundResource(R.drawable.item_selected);
    }

    /**
     * Renders frameContainer, with all panes at their current zoom and scroll, into a new
     * ARGB_8888 bitmap. The drawing cache copy only supplies the width and height; the pixels come
     * from drawing the view again into a fresh canvas.
     */
    public Bitmap getScreenShot1() {
        View rootView = findViewById(R.id.frame_container);
        // The drawing cache is on only long enough to copy it, then turned off again.
        rootView.setDrawingCacheEnabled(true);
        Bitmap cacheCopy = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        Bitmap bitmap = Bitmap.createBitmap(cacheCopy.getWidth(), cacheCopy.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);

        return bitmap;
    }

    public void deleteCache(Context context) {
        try {
            // Any exception from the recursive delete is swallowed, so a cache that cannot be
            // cleared never stops onDestroy.
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a file, or a directory after all of its contents, depth first. It stops and returns
     * false at the first entry that cannot be deleted and leaves the rest in place; null, or a
     * path that is neither a directory nor a file, also gives false. For example, a/b/c.png is
     * removed as c.png, then b, then a.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // Children go before the directory itself, because File.delete removes a directory
            // only when it is empty.
            for (String child : dir.list()) {
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir == null || !dir.isFile()) {
            return false;
        } else {
            return dir.delete();
        }
    }

    /**
     * Mirrors a bitmap into a new one of the same size through a scale matrix. A scale of -1 on
     * one axis mirrors across that axis, and createBitmap shifts the mapped bounds back to the
     * origin, so a 400×300 source gives a 400×300 result. Applying both flips, as several modes
     * do, equals a 180 degree turn.
     */
    public Bitmap flipImage(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        if (type == FLIP_VERTICAL) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type != FLIP_HORIZONTAL) {
            return null;
        } else {
            matrix.preScale(-1.0f, 1.0f);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    @Override
    public void onBackPressed() {
        this.exitLayout.setVisibility(RelativeLayout.VISIBLE);
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false if the service or the list
     * is missing.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            int i = 0;
            while (i < allNetworkInfo.length) {
                // The index advances only past networks that are not connected, so the loop stops
                // at the first connected one.
                if (allNetworkInfo[i].getState() != NetworkInfo.State.CONNECTED) {
                    i++;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports whether the top activity of the front task belongs to a different package. An empty
     * task list or any exception counts as not in the background. Below API 29 topActivity is
     * never read and stays null, so the call on it throws into the catch and the answer there is
     * false, and the save path then always opens the share screen.
     */
    public boolean isApplicationSentToBackground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the one in front.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks.isEmpty()) {
                return false;
            }
            ComponentName topActivity = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                topActivity = tasks.get(0).topActivity;
            }
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds the mirror frame for the current mirrorMode. The container becomes a screenWidth by
     * screenWidth square with 5 px side margins, placed above the mirror strip. Mode 1 uses
     * shape_design6 with one view and no sync. Modes 2 to 10 use shape_design7 and modes 11 to 18
     * use shape_design8, each with two views. Modes 19 to 22 use shape_design9 with four views. Any
     * other value resizes the container and leaves its content as it was.
     */
    public void layoutChanger() {
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered " + this.mirrorMode);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenWidth);
        params.setMargins(5, 0, 5, 0);
        // ABOVE keeps the frame's bottom edge at the top of the mirror strip.
        params.addRule(RelativeLayout.ABOVE, R.id.mirror_scroll);
        this.frameContainer.setLayoutParams(params);
        switch (this.mirrorMode) {
            case 1:
                View v = getLayoutInflater().inflate(R.layout.shape_design6, null);
                // Old panes are removed before the lookups, so findViewById below can only find
                // img1 and img2 inside the layout just added.
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                // Mode 1 attaches no link listener, since it has no second pane.
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                return;
            case 2:
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered  2 ");
                View v2 = getLayoutInflater().inflate(R.layout.shape_design7, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v2);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered  2 " + this.sourceBitmap);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                // zoomImage2 gets a mirrored copy, and the link mirrors the horizontal scroll so
                // both panes move as reflections of each other.
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                linkPanesFlippedHorizontally();
                return;
            case 3:
                View v3 = getLayoutInflater().inflate(R.layout.shape_design7, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v3);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                // Each flipImage call makes its own bitmap, so the two panes hold equal but
                // separate copies; with both mirrored the same way, positions are copied
                // unchanged.
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                linkPanes();
                return;
            case 4:
                View v4 = getLayoutInflater().inflate(R.layout.shape_design7, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v4);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                // Both panes hold the very same Bitmap object and are linked with plain copied
                // positions.
                this.zoomImage2.setImageBitmap(this.sourceBitmap);
                linkPanes();
                return;
            case 5:
                View v5 = getLayoutInflater().inflate(R.layout.shape_design7, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v5);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                this.zoomImage2.setImageBitmap(this.sourceBitmap);
                linkPanesFlippedHorizontally();
                return;
            case 6:
                View v6 = getLayoutInflater().inflate(R.layout.shape_design7, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v6);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                // zoomImage2 is mirrored vertically here, yet positions are copied unchanged, so a
                // pan moves both panes in the same direction.
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_VERTICAL));
                linkPanes();
                return;
            case 7:
                View v7 = getLayoutInflater().inflate(R.layout.shape_design7, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v7);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                // Flipping horizontally and then vertically turns the image by 180 degrees; the
                // inner call makes an intermediate bitmap that is used only as input to the outer
                // one.
                this.zoomImage1.setImageBitmap(flipImage(flipImage(this.sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                this.zoomImage2.setImageBitmap(this.sourceBitmap);
                linkPanesFlippedHorizontally();
                return;
            case 8:
                View v8 = getLayoutInflater().inflate(R.layout.shape_design7, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v8);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                this.zoomImage2.setImageBitmap(flipImage(flipImage(this.sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                linkPanesFlippedHorizontally();
                return;
            case 9:
                View v9 = getLayoutInflater().inflate(R.layout.shape_design7, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v9);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(flipImage(flipImage(this.sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_VERTICAL));
                linkPanesFlippedHorizontally();
                return;
            case 10:
                View v10 = getLayoutInflater().inflate(R.layout.shape_design7, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v10);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(flipImage(flipImage(this.sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                this.zoomImage2.setImageBitmap(flipImage(flipImage(this.sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                linkPanes();
                return;
            case 11:
                // From here on shape_design8 is inflated; it holds the same img1 and img2 ids, so
                // the lookups are unchanged.
                View v11 = getLayoutInflater().inflate(R.layout.shape_design8, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v11);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_VERTICAL));
                // With zoomImage2 mirrored vertically, the link mirrors the y scroll between the
                // two panes.
                linkPanesFlippedVertically();
                return;
            case 12:
                View v12 = getLayoutInflater().inflate(R.layout.shape_design8, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v12);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                this.zoomImage2.setImageBitmap(this.sourceBitmap);
                linkPanes();
                return;
            case 13:
                View v13 = getLayoutInflater().inflate(R.layout.shape_design8, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v13);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(flipImage(this.sourceBitmap, FLIP_VERTICAL));
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_VERTICAL));
                linkPanes();
                return;
            case 14:
                View v14 = getLayoutInflater().inflate(R.layout.shape_design8, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v14);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                // The turned copy goes against the original here, and only y is mirrored between
                // them.
                this.zoomImage2.setImageBitmap(flipImage(flipImage(this.sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                linkPanesFlippedVertically();
                return;
            case 15:
                View v15 = getLayoutInflater().inflate(R.layout.shape_design8, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v15);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_VERTICAL));
                linkPanesFlippedVertically();
                return;
            case 16:
                View v16 = getLayoutInflater().inflate(R.layout.shape_design8, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v16);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                linkPanes();
                return;
            case 17:
                View v17 = getLayoutInflater().inflate(R.layout.shape_design8, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v17);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(flipImage(flipImage(this.sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                this.zoomImage2.setImageBitmap(flipImage(flipImage(this.sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                linkPanes();
                return;
            case 18:
                View v18 = getLayoutInflater().inflate(R.layout.shape_design8, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v18);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage1.setImageBitmap(flipImage(this.sourceBitmap, FLIP_VERTICAL));
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_VERTICAL));
                linkPanes();
                return;
            case 19:
                View v19 = getLayoutInflater().inflate(R.layout.shape_design9, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v19);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                // The third and fourth panes use the ids imge3 and imge4 from shape_design9.
                this.zoomImage3 = (Multimirror_Zoom) findViewById(R.id.imge3);
                this.zoomImage4 = (Multimirror_Zoom) findViewById(R.id.imge4);
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                this.zoomImage2.setImageBitmap(this.sourceBitmap);
                this.zoomImage3.setImageBitmap(this.sourceBitmap);
                this.zoomImage4.setImageBitmap(this.sourceBitmap);
                // All four panes show the same bitmap, yet linkFourPanes still mirrors the scroll
                // positions between them.
                linkFourPanes();
                return;
            case 20:
                View v20 = getLayoutInflater().inflate(R.layout.shape_design9, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v20);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage3 = (Multimirror_Zoom) findViewById(R.id.imge3);
                this.zoomImage4 = (Multimirror_Zoom) findViewById(R.id.imge4);
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                // Panes 2 and 4 each get a separate mirrored copy from their own flipImage call.
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                this.zoomImage3.setImageBitmap(this.sourceBitmap);
                this.zoomImage4.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                linkFourPanes();
                return;
            case 21:
                View v21 = getLayoutInflater().inflate(R.layout.shape_design9, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v21);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage3 = (Multimirror_Zoom) findViewById(R.id.imge3);
                this.zoomImage4 = (Multimirror_Zoom) findViewById(R.id.imge4);
                this.zoomImage1.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                this.zoomImage2.setImageBitmap(this.sourceBitmap);
                this.zoomImage3.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                this.zoomImage4.setImageBitmap(this.sourceBitmap);
                linkFourPanes();
                return;
            case 22:
                View v22 = getLayoutInflater().inflate(R.layout.shape_design9, null);
                this.frameContainer.removeAllViewsInLayout();
                this.frameContainer.addView(v22);
                this.zoomImage1 = (Multimirror_Zoom) findViewById(R.id.img1);
                this.zoomImage2 = (Multimirror_Zoom) findViewById(R.id.img2);
                this.zoomImage3 = (Multimirror_Zoom) findViewById(R.id.imge3);
                this.zoomImage4 = (Multimirror_Zoom) findViewById(R.id.imge4);
                this.zoomImage1.setImageBitmap(this.sourceBitmap);
                this.zoomImage2.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                this.zoomImage3.setImageBitmap(flipImage(this.sourceBitmap, FLIP_HORIZONTAL));
                this.zoomImage4.setImageBitmap(this.sourceBitmap);
                linkFourPanes();
                return;
            default:
                return;
        }
    }

    // Keeps two side-by-side views in sync, mirroring the horizontal scroll
    public void linkPanesFlippedHorizontally() {
        // The zoom is copied as it is and only the x scroll is mirrored, so (0.3, 0.2) on one pane
        // sets (0.7, 0.2) on the other; the y value passes through.
        this.zoomImage1.setOnTouchImageViewListener(new Multimirror_Zoom.OnTouchImageViewListener() {
            public void onMove() {
                // The drawable check skips syncing while the partner shows nothing, as when
                // sourceBitmap was null at rebuild time.
                if (MultiMirrorActivity.this.zoomImage2.getDrawable() != null) {
                    MultiMirrorActivity.this.zoomImage2.setZoom(MultiMirrorActivity.this.zoomImage1.getCurrentZoom());
                    PointF center = MultiMirrorActivity.this.zoomImage1.getScrollPosition();
                    MultiMirrorActivity.this.zoomImage2.setScrollPosition(1.0f - center.x, center.y);
                }
            }
        });
        // zoomImage2 gets its listener only if it had an image when the link was set up; without
        // one, moving it drives nothing.
        if (this.zoomImage2.getDrawable() != null) {
            this.zoomImage2.setOnTouchImageViewListener(new Multimirror_Zoom.OnTouchImageViewListener() {
                public void onMove() {
                    if (MultiMirrorActivity.this.zoomImage1.getDrawable() != null) {
                        MultiMirrorActivity.this.zoomImage1.setZoom(MultiMirrorActivity.this.zoomImage2.getCurrentZoom());
                        PointF center = MultiMirrorActivity.this.zoomImage2.getScrollPosition();
                        MultiMirrorActivity.this.zoomImage1.setScrollPosition(1.0f - center.x, center.y);
                    }
                }
            });
        }
    }

    // Keeps the four views of the 2x2 layout in sync, each mirrored relative to the others
    public void linkFourPanes() {
        // The listener of zoomImage1 writes to the other three panes without checking them for
        // drawables.
        this.zoomImage1.setOnTouchImageViewListener(new Multimirror_Zoom.OnTouchImageViewListener() {
            public void onMove() {
                MultiMirrorActivity.this.zoomImage2.setZoom(MultiMirrorActivity.this.zoomImage1.getCurrentZoom());
                MultiMirrorActivity.this.zoomImage3.setZoom(MultiMirrorActivity.this.zoomImage1.getCurrentZoom());
                MultiMirrorActivity.this.zoomImage4.setZoom(MultiMirrorActivity.this.zoomImage1.getCurrentZoom());
                // Relative to pane 1, pane 2 is mirrored in x, pane 3 in y and pane 4 in both; so
                // (0.3, 0.2) on pane 1 sets (0.7, 0.2), (0.3, 0.8) and (0.7, 0.8).
                PointF center = MultiMirrorActivity.this.zoomImage1.getScrollPosition();
                MultiMirrorActivity.this.zoomImage2.setScrollPosition(1.0f - center.x, center.y);
                MultiMirrorActivity.this.zoomImage3.setScrollPosition(center.x, 1.0f - center.y);
                MultiMirrorActivity.this.zoomImage4.setScrollPosition(1.0f - center.x, 1.0f - center.y);
            }
        });
        // The listeners on panes 2, 3 and 4 are attached only if each pane had a drawable at setup
        // time.
        if (this.zoomImage2.getDrawable() != null) {
            this.zoomImage2.setOnTouchImageViewListener(new Multimirror_Zoom.OnTouchImageViewListener() {
                public void onMove() {
                    MultiMirrorActivity.this.zoomImage1.setZoom(MultiMirrorActivity.this.zoomImage2.getCurrentZoom());
                    MultiMirrorActivity.this.zoomImage3.setZoom(MultiMirrorActivity.this.zoomImage2.getCurrentZoom());
                    MultiMirrorActivity.this.zoomImage4.setZoom(MultiMirrorActivity.this.zoomImage2.getCurrentZoom());
                    // Between any two panes an axis is mirrored when exactly one of them is
                    // mirrored on it: pane 2 (x) to pane 3 (y) differs on both axes, while pane 2
                    // to pane 4 (x and y) differs only on y.
                    PointF center = MultiMirrorActivity.this.zoomImage2.getScrollPosition();
                    MultiMirrorActivity.this.zoomImage1.setScrollPosition(1.0f - center.x, center.y);
                    MultiMirrorActivity.this.zoomImage3.setScrollPosition(1.0f - center.x, 1.0f - center.y);
                    MultiMirrorActivity.this.zoomImage4.setScrollPosition(center.x, 1.0f - center.y);
                }
            });
        }
        if (this.zoomImage3.getDrawable() != null) {
            this.zoomImage3.setOnTouchImageViewListener(new Multimirror_Zoom.OnTouchImageViewListener() {
                public void onMove() {
                    MultiMirrorActivity.this.zoomImage1.setZoom(MultiMirrorActivity.this.zoomImage3.getCurrentZoom());
                    MultiMirrorActivity.this.zoomImage2.setZoom(MultiMirrorActivity.this.zoomImage3.getCurrentZoom());
                    MultiMirrorActivity.this.zoomImage4.setZoom(MultiMirrorActivity.this.zoomImage3.getCurrentZoom());
                    PointF center = MultiMirrorActivity.this.zoomImage3.getScrollPosition();
                    MultiMirrorActivity.this.zoomImage1.setScrollPosition(center.x, 1.0f - center.y);
                    MultiMirrorActivity.this.zoomImage2.setScrollPosition(1.0f - center.x, 1.0f - center.y);
                    MultiMirrorActivity.this.zoomImage4.setScrollPosition(1.0f - center.x, center.y);
                }
            });
        }
        if (this.zoomImage4.getDrawable() != null) {
            this.zoomImage4.setOnTouchImageViewListener(new Multimirror_Zoom.OnTouchImageViewListener() {
                public void onMove() {
                    MultiMirrorActivity.this.zoomImage1.setZoom(MultiMirrorActivity.this.zoomImage4.getCurrentZoom());
                    MultiMirrorActivity.this.zoomImage2.setZoom(MultiMirrorActivity.this.zoomImage4.getCurrentZoom());
                    MultiMirrorActivity.this.zoomImage3.setZoom(MultiMirrorActivity.this.zoomImage4.getCurrentZoom());
                    PointF center = MultiMirrorActivity.this.zoomImage4.getScrollPosition();
                    MultiMirrorActivity.this.zoomImage1.setScrollPosition(1.0f - center.x, 1.0f - center.y);
                    MultiMirrorActivity.this.zoomImage2.setScrollPosition(center.x, 1.0f - center.y);
                    MultiMirrorActivity.this.zoomImage3.setScrollPosition(1.0f - center.x, center.y);
                }
            });
        }
    }

    /**
     * This is the vertical counterpart of linkPanesFlippedHorizontally: x is copied and y becomes
     * 1 - y. For example, (0.3, 0.2) on one view sets (0.3, 0.8) on the other. It is used by modes 11, 14 and 15 on
     * shape_design8. The listener on zoomImage2 is attached only if it has a drawable at setup
     * time.
     */
    public void linkPanesFlippedVertically() {
        this.zoomImage1.setOnTouchImageViewListener(new Multimirror_Zoom.OnTouchImageViewListener() {
            public void onMove() {
                if (MultiMirrorActivity.this.zoomImage2.getDrawable() != null) {
                    MultiMirrorActivity.this.zoomImage2.setZoom(MultiMirrorActivity.this.zoomImage1.getCurrentZoom());
                    PointF center = MultiMirrorActivity.this.zoomImage1.getScrollPosition();
                    MultiMirrorActivity.this.zoomImage2.setScrollPosition(center.x, 1.0f - center.y);
                }
            }
        });
        if (this.zoomImage2.getDrawable() != null) {
            this.zoomImage2.setOnTouchImageViewListener(new Multimirror_Zoom.OnTouchImageViewListener() {
                public void onMove() {
                    if (MultiMirrorActivity.this.zoomImage1.getDrawable() != null) {
                        MultiMirrorActivity.this.zoomImage1.setZoom(MultiMirrorActivity.this.zoomImage2.getCurrentZoom());
                        PointF center = MultiMirrorActivity.this.zoomImage2.getScrollPosition();
                        MultiMirrorActivity.this.zoomImage1.setScrollPosition(center.x, 1.0f - center.y);
                    }
                }
            });
        }
    }

    /**
     * Links zoomImage1 and zoomImage2 with the same zoom and the same scroll position, with no
     * mirroring, so (0.3, 0.2) on one pane sets (0.3, 0.2) on the other. As in the mirrored
     * variants, each side only writes when the other has a drawable, and zoomImage2's listener is
     * attached only if it had one at setup.
     */
    public void linkPanes() {
        this.zoomImage1.setOnTouchImageViewListener(new Multimirror_Zoom.OnTouchImageViewListener() {
            public void onMove() {
                if (MultiMirrorActivity.this.zoomImage2.getDrawable() != null) {
                    MultiMirrorActivity.this.zoomImage2.setZoom(MultiMirrorActivity.this.zoomImage1.getCurrentZoom());
                    PointF center = MultiMirrorActivity.this.zoomImage1.getScrollPosition();
                    MultiMirrorActivity.this.zoomImage2.setScrollPosition(center.x, center.y);
                }
            }
        });
        if (this.zoomImage2.getDrawable() != null) {
            this.zoomImage2.setOnTouchImageViewListener(new Multimirror_Zoom.OnTouchImageViewListener() {
                public void onMove() {
                    if (MultiMirrorActivity.this.zoomImage1.getDrawable() != null) {
                        MultiMirrorActivity.this.zoomImage1.setZoom(MultiMirrorActivity.this.zoomImage2.getCurrentZoom());
                        PointF center = MultiMirrorActivity.this.zoomImage2.getScrollPosition();
                        MultiMirrorActivity.this.zoomImage1.setScrollPosition(center.x, center.y);
                    }
                }
            });
        }
    }

    /**
     * Click handler for the three bottom bar items. Effects and save colour their item, show a
     * progress dialog and post their work to a Handler on the main thread, 500 ms and 1000 ms
     * later; mirror toggles the strip at once, and other ids do nothing. Because the posted
     * runnable runs on the main thread after this method returns, the dialog can be drawn before
     * the work starts.
     */
    public void onbottomlayot(View v) {
        // handler, r and delayMillis are assigned only in the two posting branches; every other
        // branch returns first, which lets the shared postDelayed call at the end compile.
        Handler handler;
        Runnable r;
        long delayMillis;
        switch (v.getId()) {
            case R.id.effectbtn_layout:
                ResetButtonColor();
                this.effectsMainButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                this.effectsText.setTextColor(getResources().getColor(R.color.colourBackground));
                this.mirrorScroll.setVisibility(View.INVISIBLE);
                this.progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
                handler = new Handler();
                r = new Runnable() {
                    public void run() {
                        // A static flag on MirrorActivity is set to true just before the filter
                        // screen is started.
                        MirrorActivity.filterOpened = true;
                        Intent intent = new Intent(MultiMirrorActivity.this, FilterActivity.class);
                        intent.putExtra("image_Uri", MultiMirrorActivity.this.imageUriString);
                        // Request_Code is what onActivityResult checks when the filter screen
                        // returns.
                        MultiMirrorActivity.this.startActivityForResult(intent, MultiMirrorActivity.this.Request_Code);
                        MultiMirrorActivity.this.progressDialog.dismiss();
                        // The effects item goes back to new_color once the filter screen is
                        // launched.
                        MultiMirrorActivity.this.effectsMainButton.setColorFilter(MultiMirrorActivity.this.getResources().getColor(R.color.new_color));
                        MultiMirrorActivity.this.effectsText.setTextColor(MultiMirrorActivity.this.getResources().getColor(R.color.new_color));
                    }
                };
                delayMillis = 500;
                break;
            case R.id.mirrorbtn_layout:
                ResetButtonColor();
                // The mirror item toggles the strip: showing it colours the item as active, and
                // hiding it leaves all items at new_color.
                if (this.mirrorScroll.getVisibility() != View.VISIBLE) {
                    this.mirrorScroll.setVisibility(View.VISIBLE);
                    this.mirrorMainButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                    this.mirrorText.setTextColor(getResources().getColor(R.color.colourBackground));
                    return;
                }
                this.mirrorScroll.setVisibility(View.INVISIBLE);
                ResetButtonColor();
                return;
            case R.id.savebtn_layout:
                this.mirrorScroll.setVisibility(View.INVISIBLE);
                ResetButtonColor();
                this.saveMainButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                this.saveText.setTextColor(getResources().getColor(R.color.colourBackground));
                this.progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
                handler = new Handler();
                r = new Runnable() {
                    public void run() {
                        // Capture and save both run here on the main thread, after the dialog has
                        // been shown.
                        Bitmap b = MultiMirrorActivity.this.getScreenShot1();
                        MultiMirrorActivity.this.savedImageUri = MultiMirrorActivity.this.FinalsaveBitmap(b);
                        // A failed save is neither shared nor deleted.
                        if (MultiMirrorActivity.this.savedImageUri == null) {
                            MultiMirrorActivity.this.progressDialog.dismiss();
                            MultiMirrorActivity.this.ResetButtonColor();
                            return;
                        }
                        // The share screen opens only while this app's activity is in front;
                        // otherwise the newly saved image is removed again.
                        if (!MultiMirrorActivity.this.isApplicationSentToBackground(MultiMirrorActivity.this.getApplicationContext())) {
                            Intent intent = new Intent(MultiMirrorActivity.this, ShareActivity22.class);
                            // The URI travels as a string under the imageToShare-uri extra.
                            intent.putExtra("imageToShare-uri", MultiMirrorActivity.this.savedImageUri.toString());
                            MultiMirrorActivity.this.startActivity(intent);
                            MultiMirrorActivity.this.progressDialog.dismiss();
                            MultiMirrorActivity.this.ResetButtonColor();
                            return;
                        }
                        // App went to the background: drop the saved image again
                        final File imageFile = new File(MultiMirrorActivity.this.savedImageUri.getPath());
                        // Deletion runs on a background thread, and the dialog is dismissed right
                        // away without waiting for it.
                        new AsyncTask<Void, Void, Void>() {
                            protected Void doInBackground(Void... voids) {
                                String filen = MultiMirrorActivity.this.savedImageUri.getPath();
                                // Delete results are ignored; the second delete only runs if the
                                // file is still there.
                                imageFile.delete();
                                // A MediaStore entry (API 29 and up) has no file path to delete.
                                if ("content".equals(MultiMirrorActivity.this.savedImageUri.getScheme())) {
                                    MultiMirrorActivity.this.getContentResolver().delete(MultiMirrorActivity.this.savedImageUri, null, null);
                                }
                                if (imageFile.exists()) {
                                    imageFile.delete();
                                }
                                // Scanning the path lets the media store drop its record for a
                                // file that no longer exists.
                                MediaScannerConnection.scanFile(MultiMirrorActivity.this.getApplicationContext(), new String[]{filen}, null, null);
                                return null;
                            }
                        }.execute();
                        MultiMirrorActivity.this.ResetButtonColor();
                        MultiMirrorActivity.this.progressDialog.dismiss();
                    }
                };
                delayMillis = 1000;
                break;
            default:
                return;
        }
        // Both posting branches reach here with handler, r and delayMillis set.
        handler.postDelayed(r, delayMillis);
    }

    /**
     * Saves the bitmap as PNG, where the quality value 100 has no effect. From API 29 it inserts a
     * MediaStore entry under Pictures/MrMakeup, then writes through the resolver. Below API 29 it
     * writes into a MrMakeup folder at the external storage root and registers the path in _data.
     * The URI is both stored in savedImageUri and returned. It is a content URI on API 29 and up,
     * and a file URI below. A failed write returns null.
     */
    public Uri FinalsaveBitmap(Bitmap bitmapToSave) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // RELATIVE_PATH exists only from API 29, which is why this branch is version-gated.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "MrMakeup" + new Random().nextInt(10000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "MrMakeup");
            Uri saveUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // The field is set as soon as the entry exists, before any bytes are written.
            this.savedImageUri = saveUri;
            try {
                FileOutputStream out = (FileOutputStream) resolver.openOutputStream(saveUri);
                bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
                // Closing the stream finishes the write into the media store entry.
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + "MrMakeup");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random number that was already used names an existing file, which FileOutputStream
            // then overwrites.
            File file = new File(dir, String.format("%s_%d.png", "MrMakeup", new Random().nextInt(10000)));
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e2) {
                // Any write failure returns null before a media store row is added.
                return null;
            }
            ContentValues values = new ContentValues(3);
            // DATA carries the absolute file path used on these older versions.
            values.put(MediaStore.Images.Media.TITLE, "MrMakeup");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            // The returned value is a file URI built from the absolute path, not the URI that
            // insert returns.
            this.savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + this.savedImageUri);
        }
        return this.savedImageUri;
    }

    /**
     * Uses the same two storage paths as FinalsaveBitmap, but with its own folder and name prefix
     * and a suffix of 0 to 999. Write failures are only logged or ignored, so the URI is returned
     * even when no image was written.
     */
    public Uri saveBitmap(Bitmap bitmapToSave) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "AIO" + new Random().nextInt(1000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "AIO");
            Uri saveUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            this.savedImageUri = saveUri;
            try {
                FileOutputStream out = (FileOutputStream) resolver.openOutputStream(saveUri);
                bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            System.out.println("#### savedImageUri >Q " + this.savedImageUri);
        } else {
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + "AIO");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, String.format("%s_%d.png", "AIO", new Random().nextInt(1000)));
            try {
                bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
            } catch (Exception e2) {
            }
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "AIO");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            this.savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + this.savedImageUri);
        }
        return this.savedImageUri;
    }

    /**
     * Sets all three bottom bar icons and labels to new_color; callers then colour one item with
     * colourBackground to mark it as active.
     */
    public void ResetButtonColor() {
        this.mirrorMainButton.setColorFilter(getResources().getColor(R.color.new_color));
        this.effectsMainButton.setColorFilter(getResources().getColor(R.color.new_color));
        this.saveMainButton.setColorFilter(getResources().getColor(R.color.new_color));
        this.mirrorText.setTextColor(getResources().getColor(R.color.new_color));
        this.effectsText.setTextColor(getResources().getColor(R.color.new_color));
        this.saveText.setTextColor(getResources().getColor(R.color.new_color));
    }

    // Scales the image to fit within the given bounds, keeping its aspect ratio
    public Bitmap resizeImageToNewSize(Bitmap realImage, int maxWidth, int maxHeight) {
        int width = realImage.getWidth();
        int height = realImage.getHeight();
        float finalWidth = maxWidth;
        float finalHeight = maxHeight;

        // An image already exactly maxWidth by maxHeight is passed through at the same size.
        if (height != maxHeight || width != maxWidth) {
            float ratio = finalWidth / width;
            float ratioHeight = finalHeight / height;
            // The smaller ratio wins, so the image fits both bounds and may be scaled up as well
            // as down: 540×960 into 1080×1920 gives ratios 2.0 and 2.0 and so 1080×1920, while
            // 1000×2000 gives 1.08 and 0.96, so 0.96 and 960×1920.
            if (!(ratio < ratioHeight)) {
                ratio = ratioHeight;
            }
            finalHeight = height * ratio;
            finalWidth = width * ratio;
        }
        // The casts truncate, so a computed width of 333.7 becomes 333 pixels.
        return Bitmap.createScaledBitmap(realImage, (int) finalWidth, (int) finalHeight, true);
    }
}
