/*
 * Loads a PNG from the directory in the "image_Uri" extra, scales it to fit the screen width and
 * half its height, and lets the user stretch a horizontal band of it. Dragging either thumb sets
 * the static cut rows TTT and TBT and calls tallerfuction, which splits currentBitmap into top,
 * center and bottom strips in three image views. The seek bar works only once a thumb has moved,
 * and it redraws the center strip taller. Releasing it captures the editor layout as the new
 * currentBitmap, so later cuts work on the stretched image. Save captures the cropper layout,
 * writes it as temp_100.png in a private directory and returns that directory's path as the
 * result.
 */
package com.dalladex.menbeautiplus;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MotionEventCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageEditActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    ImageButton saveButton;
    TextView doneText;
    ImageView userImage;
    ProgressDialog progressDialog;
    /**
     * currentBitmap is what tallerfuction cuts; it starts as the scaled original and is replaced
     * by the editor capture after each seek bar release. centerBitmap and centerRect hold the last
     * center strip and its full bounds, which onProgressChanged stretches.
     */
    Bitmap currentBitmap, centerBitmap, originalBitmap;
    Rect centerRect;

    View.OnTouchListener bottomTouchListener = new BottomThumbTouchListener();
    View.OnTouchListener topTouchListener = new TopThumbTouchListener();
    /**
     * Lowest row the bottom cut may approach: the scaled image height minus half a thumb, set in
     * onCreate.
     */
    private int bmpH;
    /**
     * Thumb height in pixels, read from the top thumb's layout params; both drag bounds use it as
     * the minimum gap between a thumb and the other cut.
     */
    private int thumbH;
    SeekBar seekBar;
    LinearLayout editorLayout;
    FrameLayout sliderLayout;
    /**
     * Offset between the raw touch Y and the thumb's top margin, taken on ACTION_DOWN; both thumb
     * listeners share it, so each drag relies on its own down event having set it.
     */
    private int _yDelta;
    ImageView topThumb, bottomThumb, centerImage;
    RelativeLayout cropperLayout;

    /**
     * These cut positions are static, so they are shared by all instances; onCreate sets them from
     * the thumbs' starting places on each launch.
     */
    public static int TBT = 180;
    /**
     * TTB trails the top cut by 20 and is the value the bottom thumb's drag bound is measured
     * from.
     */
    public static int TTB = 150;
    /**
     * Row where the top strip ends and the center strip begins; it stays 0 until onCreate sets it.
     */
    public static int TTT;

    Button noButton,yesButton;
    RelativeLayout exitLayout;
    ImageButton helpButton;

    /**
     * Recursively deletes the app's cache directory; any exception is swallowed, so a failed
     * cleanup never reaches the caller.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete: children go first because a directory can only be removed once empty,
     * and the first child that fails stops the walk with false. A null path, or one that is
     * neither file nor directory, also gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Builds a themed yes/no dialog; yes finishes the activity, no only closes the dialog.
     */
    public void DialogBoxClass_Back() {

        final Dialog dialog = new Dialog(ImageEditActivity.this, R.style.Theme_IAPTheme);
        dialog.setContentView(R.layout.dialogbox_back);

        final Button dialogButtonyes = (Button) dialog.findViewById(R.id.dialogButtonyes);
        final Button dialogButton_no = (Button) dialog.findViewById(R.id.dialogButton_no);

        dialogButtonyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageEditActivity.this.finish();
                dialog.cancel();
            }
        });

        dialogButton_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Value written under "firstcheck" after the first launch; finding it later hides the help
     * button.
     */
    String firstTimeMarker = "FirsttimeEntered";

    /**
     * Returns the stored "firstcheck" string from the private "MyPrefs" file, or null if nothing
     * was stored yet.
     */
    public String GetSharedPreference() {

        SharedPreferences sp = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String messagetobeshown = sp.getString("firstcheck", null);
        System.out.println("+++++++++++++++++++  value name 2" + messagetobeshown);
        return messagetobeshown;
    }

    /**
     * commit saves synchronously before returning, so the help check on the next launch sees the
     * marker.
     */
    public void StoreSharedPreference() {
        SharedPreferences sp = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("firstcheck", firstTimeMarker);
        System.out.println("+++++++++++++++++++  value name 1" + firstTimeMarker);
        e.commit();
    }

    /**
     * Renders the cropper layout into a new ARGB bitmap. The drawing-cache copy only supplies the
     * width and height; the returned image comes from drawing the view onto a fresh canvas.
     */
    public Bitmap getScreenShot() {

        View cropperll = findViewById(R.id.rl_cropper);
        cropperll.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(cropperll.getDrawingCache());
        cropperll.setDrawingCacheEnabled(false);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(resultBitmap);
        cropperll.draw(c);
        return resultBitmap;
    }

    /**
     * Draws the editor layout at its measured size into a new bitmap. On an exception it logs and
     * returns the bitmap created so far, or null if creation itself failed.
     */
    public Bitmap getnewbitmap() {
        Bitmap bitmap = null;
        try {
            LinearLayout editor = (LinearLayout) findViewById(R.id.llEditor);
            // Clearing the background first leaves areas not covered by child views transparent in
            // the capture.
            editor.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(editor.getMeasuredWidth(), editor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            editor.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            return bitmap;
        }
    }

    /**
     * Gives true when the first task from getRunningTasks(1) has a top activity from another
     * package; an empty list or any exception gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows the in-layout exit overlay instead of finishing; the yes and no buttons wired
        // in onCreate then finish or hide it.
        exitLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the title bar is removed before
        // the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_edit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.userImage = (ImageView) findViewById(R.id.userimage);
        this.seekBar = (SeekBar) findViewById(R.id.slimbar);
        this.saveButton = (ImageButton) findViewById(R.id.savetall);
        this.doneText = (TextView) findViewById(R.id.done5_text);

        // Shows the interstitial stored in FullScreenAds whenever that static field is non-null.
        if (FullScreenAds.mInterstitialAd_admob != null) {
            FullScreenAds.mInterstitialAd_admob.show(this);
        }

        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                finish();
            }
        });

        helpButton = (ImageButton) findViewById(R.id.helpscrn2);

        // On the first launch the preference is still null, so the help button shows and the
        // marker is stored at once; every later launch finds the marker and hides the button.
        if (firstTimeMarker.equals(GetSharedPreference())) {
            helpButton.setVisibility(View.GONE);
        } else {
            helpButton.setVisibility(View.VISIBLE);
            StoreSharedPreference();
        }
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpButton.setVisibility(View.GONE);
            }
        });

        // The extra is used as a directory path holding the fixed file name temp_100.png, the same
        // naming saveBitmap writes and returns.
        String previousActivityStringExtra = getIntent().getStringExtra("image_Uri");

        try {
            File f = new File(previousActivityStringExtra, "temp_100.png");
            FileInputStream in = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            originalBitmap = b;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Everything below runs in one try: an exception at any step, such as a null
        // originalBitmap after a failed decode, silently skips all remaining setup, including the
        // listeners.
        try {
            int imgePreviewWidth = originalBitmap.getWidth();
            int imgePreviewHeight = originalBitmap.getHeight();

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // Fits the image inside full screen width by half screen height, keeping its aspect
            // ratio.
            currentBitmap = resizeImageToNewSize(originalBitmap, width, height / 2);

            cropperLayout = (RelativeLayout) findViewById(R.id.rl_cropper);
            RelativeLayout.LayoutParams cropperParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cropperParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cropperLayout.setLayoutParams(cropperParams);

            // Thumb Adjustment
            thumbH = findViewById(R.id.thumbTop).getLayoutParams().height;
            // Example: an 800-pixel-tall scaled image with a 60-pixel thumb gives bmpH = 800 - 30
            // = 770.
            bmpH = currentBitmap.getHeight() - thumbH / 2;

            topThumb = (ImageView) findViewById(R.id.thumbTop);
            bottomThumb = (ImageView) findViewById(R.id.thumbBottom);
            topThumb.setOnTouchListener(topTouchListener);
            bottomThumb.setOnTouchListener(bottomTouchListener);
            sliderLayout = (FrameLayout) findViewById(R.id.flSlider);
            editorLayout = (LinearLayout) findViewById(R.id.llEditor);

            // Thumb Adjustment

            int firstThumbHeight = currentBitmap.getHeight() / 2 - currentBitmap.getHeight() / 4;
            // The thumbs start a quarter of the height above and below the middle: for height 800
            // the top is 400 - 200 = 200 and the bottom 400 + 200 = 600, with integer division
            // rounding each term down.
            int downThumbHeight = currentBitmap.getHeight() / 2 + currentBitmap.getHeight() / 4;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topThumb
                    .getLayoutParams();
            layoutParams.topMargin = firstThumbHeight;
            topThumb.setLayoutParams(layoutParams);
            // The top cut starts at the top thumb, as its drag sets it.
            TTT = firstThumbHeight;
            // With the top at 200, TTB becomes 180.
            TTB = firstThumbHeight - 20;

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) bottomThumb
                    .getLayoutParams();
            // The bottom cut starts at 600 while the thumb itself sits 10 lower, at margin 610.
            TBT = downThumbHeight;
            layoutParams1.topMargin = downThumbHeight + 10;
            bottomThumb.setLayoutParams(layoutParams1);

            System.out.println("up arrow imageview " + firstThumbHeight);
            System.out.println("dowm arrow imageview " + firstThumbHeight);

            this.userImage.setImageBitmap(currentBitmap);
            this.seekBar.setOnSeekBarChangeListener(this);
            this.seekBar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Toast.makeText(ImageEditActivity.this, "Drag seek bar", Toast.LENGTH_SHORT).show();
                    return;
                }
            });
            // Tints the save button and label, shows a progress dialog, then does the capture and
            // save 600 ms later on the main thread through the Handler.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveButton.setColorFilter(Color.parseColor("#03c0fe"));
                    doneText.setTextColor(Color.parseColor("#03c0fe"));
                    progressDialog = ProgressDialog.show(ImageEditActivity.this, "Please Wait", "Image is processing");
                    new Handler().postDelayed(new Runnable() {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void run() {
                            saveButton.setColorFilter(Color.TRANSPARENT);
                            doneText.setTextColor(getResources().getColor(R.color.unSecection));

                            sliderLayout.setVisibility(View.GONE);
                            Bitmap resultBitmap = getScreenShot();
                            // Only the directory path goes back, under "Imageoftaller" with result
                            // code 51; saveBitmap always names the file inside temp_100.png.
                            String path = saveBitmap(resultBitmap);
                            Intent returnIntent = new Intent(ImageEditActivity.this, ImageEdit.class);
                            returnIntent.putExtra("Imageoftaller", path);
                            setResult(51, returnIntent);
                            ImageEditActivity.this.finish();
                            progressDialog.dismiss();
                        }
                    }, 600);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Runs the garbage collector around a cache wipe, so the contents of getCacheDir are removed
     * each time this activity is destroyed.
     */
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @SuppressLint({"WrongConstant"})
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Does nothing until a thumb drag has set arrowMoved, since centerBitmap and centerImage
        // are set only by tallerfuction. centerBitmap itself is not changed here, so each call
        // scales from the same source and stretches never compound.
        if (arrowMoved != 0) {
            try {
                // Example: progress 60 gives d = 10, so a 400-pixel center strip is drawn 410
                // pixels tall at the same width; progress 0 gives back the unstretched height.
                int d = progress / 6;
                RectF destRect = new RectF(0.0f, 0.0f, centerBitmap.getWidth(), centerBitmap.getHeight() + d);
                Bitmap newBlock = Bitmap.createBitmap((int) destRect.right, (int) destRect.bottom, Bitmap.Config.ARGB_8888);
                // Drawing the whole centerRect into the taller destRect scales only vertically,
                // since both share the width.
                new Canvas(newBlock).drawBitmap(centerBitmap, centerRect, destRect, null);
                this.centerImage.setImageBitmap(newBlock);
                this.editorLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Reminds the user to move a thumb first if none has been dragged yet.
        if (arrowMoved == 0) {
            Toast.makeText(this, "Please move the up or down arrow button", Toast.LENGTH_SHORT).show();
        }
        trackCount++;
    }

    int trackCount = 0, arrowMoved = 0;

    @SuppressLint({"WrongConstant"})
    public void onStopTrackingTouch(SeekBar seekBar) {
        // After a stretch, bakes it in: the editor layout is hidden and captured, and that capture
        // becomes currentBitmap and the displayed image, so the next thumb drag cuts the stretched
        // picture. The image-view sizes below are only printed.
        if (arrowMoved != 0) {
            this.editorLayout.setVisibility(View.GONE);
            currentBitmap = getnewbitmap();
            this.userImage.setImageBitmap(currentBitmap);
            System.out.println("New Bitmap Generated " + currentBitmap);
            this.cropperLayout.setVisibility(View.VISIBLE);
        }
        ImageView imgViewtop = (ImageView) findViewById(R.id.ivTop);
        ImageView imgViewCenter = (ImageView) findViewById(R.id.ivCenter);
        ImageView imgViewbottom = (ImageView) findViewById(R.id.ivBottom);
        System.out.println("imageview width ivtop ))))))))))))))))))))" + imgViewtop.getWidth());
        System.out.println("imageview height ivtop ))))))))))))))))))))" + imgViewtop.getHeight());
        System.out.println("imageview width ivcenter ))))))))))))))))))))" + imgViewCenter.getWidth());
        System.out.println("imageview height ivcenter ))))))))))))))))))))" + imgViewCenter.getHeight());
        System.out.println("imageview width ivbottom ))))))))))))))))))))" + imgViewbottom.getWidth());
        System.out.println("imageview height ivbottom ))))))))))))))))))))" + imgViewbottom.getHeight());
        this.stopTrackCount++;
    }

    int stopTrackCount = 0;

    /**
     * The activity's own touch callback consumes nothing; the thumbs use the two inner listeners
     * instead.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Scales the bitmap to fit inside the given box while keeping its aspect ratio. A null bitmap
     * raises NullPointerException, which is caught, returning null.
     */
    public Bitmap resizeImageToNewSize(Bitmap orignalBitmap, int screenWidth, int screenHeight) {
        try {
            int resizeWidth = screenWidth;
            int resizeHeight = screenHeight;
            int bitmapWidth = orignalBitmap.getWidth();
            int bitmapHeight = orignalBitmap.getHeight();

            if (bitmapHeight != resizeHeight || bitmapWidth != resizeWidth) {
                float bitmapScale;
                float bitmapHeightScale = ((float) resizeHeight) / ((float) bitmapHeight);
                float bitmapWidthScale = ((float) resizeWidth) / ((float) bitmapWidth);
                // Takes the smaller scale. Example: a 1000x2000 bitmap into 1080x960 gives height
                // scale 0.48 and width scale 1.08, so 0.48 wins and the result is 480x960.
                if (bitmapHeightScale > bitmapWidthScale) {
                    bitmapScale = bitmapWidthScale;
                } else {
                    bitmapScale = bitmapHeightScale;
                }
                resizeWidth = (int) (bitmapWidth * bitmapScale);
                resizeHeight = (int) (bitmapHeight * bitmapScale);
            }
            orignalBitmap = Bitmap.createScaledBitmap(orignalBitmap, resizeWidth, resizeHeight, true);

            return orignalBitmap;
        } catch (NullPointerException e) {
            return orignalBitmap;
        }
    }

    /**
     * Writes the bitmap as PNG to temp_100.png in the app-private "MrMakeup" directory,
     * overwriting any earlier file, and returns the directory path, not the file path. A failed
     * write is only logged and the path is returned either way. PNG is lossless, so the quality
     * value 100 has no effect.
     */
    public String saveBitmap(Bitmap bmp) {
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        File folder = contextWrapper.getDir("MrMakeup", Context.MODE_PRIVATE);
        File imageFile = new File(folder, "temp_100.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return folder.getAbsolutePath();
    }

    /**
     * Drags the top thumb vertically. A move sets TTT to the new margin and TTB 20 above it, then
     * re-splits the image and sets arrowMoved; release re-splits once more and resets the seek
     * bar.
     */
    class TopThumbTouchListener implements View.OnTouchListener {
        TopThumbTouchListener() {
        }

        public boolean onTouch(View view, MotionEvent event) {
            int Y = (int) event.getRawY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // Keeping this offset stops the thumb from jumping so that its top edge meets
                    // the finger; later moves subtract it from the raw Y.
                    _yDelta = Y - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_UP:
                    System.out.println("release Action done1");

                    try {
                        tallerfuction();
                    } catch (IllegalArgumentException e2) {
                    }

                    // Setting 0 fires onProgressChanged with progress 0, which redraws the freshly
                    // cut center strip at its unstretched height.
                    if (seekBar.getProgress() != 0) {
                        seekBar.setProgress(0);
                    }
                    break;
                default:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int firstThumbHeight = Y - _yDelta;
                    // The top thumb must stay below row 0 and more than a thumb height above the
                    // bottom cut; with TBT 600 and thumbH 60, margins 1 through 539 are accepted
                    // and other moves are ignored.
                    if (firstThumbHeight < TBT - thumbH
                            && firstThumbHeight > 0) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
                                .getLayoutParams();
                        ImageEditActivity.TTT = firstThumbHeight;
                        layoutParams.topMargin = firstThumbHeight;
                        ImageEditActivity.TTB = firstThumbHeight - 20;
                        view.setLayoutParams(layoutParams);

                        System.out.println("UP arrow points" + ImageEditActivity.TTT);
                        System.out.println("DOWm arrow points" + ImageEditActivity.TBT);

                        try {
                            tallerfuction();
                        } catch (IllegalArgumentException e3) {
                        }

                        // Enables the seek bar callbacks; nothing in this activity sets it back to
                        // 0.
                        arrowMoved = 1;
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Does for the bottom thumb what the top listener does for the top one; its bound uses TTB and
     * bmpH, and its cut row TBT sits 30 below the thumb's margin.
     */
    class BottomThumbTouchListener implements View.OnTouchListener {
        BottomThumbTouchListener() {
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
            int Y = (int) motionEvent.getRawY();

            // ANDing getActionMasked with getAction still yields the masked action, the same value
            // the top listener switches on.
            switch (MotionEventCompat.getActionMasked(motionEvent) & motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    _yDelta = Y - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_UP:
                    System.out.println("release Action done");

                    try {
                        tallerfuction();
                    } catch (IllegalArgumentException e2) {
                    }

                    if (seekBar.getProgress() != 0) {
                        seekBar.setProgress(0);
                    }
                    break;
                default:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int downThumbHeight = Y - _yDelta;
                    // The bottom thumb stays at least thumbH below TTB, and its cut (30 below it)
                    // above bmpH, so the split keeps a bottom strip.
                    if (downThumbHeight > TTB + thumbH
                            && downThumbHeight + 30 < bmpH) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
                                .getLayoutParams();
                        TBT = downThumbHeight;
                        layoutParams.topMargin = downThumbHeight;
                        // This overwrites the assignment above, so the cut ends up 30 pixels below
                        // the thumb's top margin; with margin 600 the cut is row 630.
                        TBT = downThumbHeight + 30;
                        view.setLayoutParams(layoutParams);

                        System.out.println("Down arrow points" + ImageEditActivity.TBT);
                        System.out.println("Down arrow points margin valur" + downThumbHeight);

                        try {
                            tallerfuction();
                        } catch (IllegalArgumentException e3) {
                        }

                        arrowMoved = 1;
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Cuts currentBitmap at rows TTT and TBT into three full-width strips for ivTop, ivCenter and
     * ivBottom, and keeps the center strip and its bounds for the seek bar. A null currentBitmap
     * is caught here, while an IllegalArgumentException from an empty or negative strip goes to
     * the callers, which catch it.
     */
    public void tallerfuction() {
        try {
            int topPoint = TTT;
            int bottomPoint = TBT;
            System.out.println("Values of 2 Variables " + TTB + " Variables " + bottomPoint);

            Bitmap topBitmap;

            // Bitmap.createBitmap rejects a zero height, so both cuts are raised to at least row
            // 1.
            if (topPoint < 1) {
                topPoint = 1;
            }

            if (bottomPoint < 1) {
                bottomPoint = 1;
            }
            topBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), topPoint);
            // Example: height 800 with cuts 200 and 630 gives a top strip of 200 rows, a center of
            // 430 and a bottom of 170.
            centerBitmap = Bitmap.createBitmap(currentBitmap, 0, topPoint, currentBitmap.getWidth(), bottomPoint - topPoint);
            centerRect = new Rect(0, 0, centerBitmap.getWidth(), centerBitmap.getHeight());

            Bitmap bottomBitmap;

            // The bottom strip runs from the lower cut to the image's last row, so TBT must stay
            // below the image height.
            bottomBitmap = Bitmap.createBitmap(currentBitmap, 0, bottomPoint, currentBitmap.getWidth(), currentBitmap.getHeight() - bottomPoint);
            ImageView imgViewtop = (ImageView) findViewById(R.id.ivTop);
            centerImage = (ImageView) findViewById(R.id.ivCenter);
            ImageView imgViewbottom = (ImageView) findViewById(R.id.ivBottom);
            imgViewtop.setImageBitmap(topBitmap);
            centerImage.setImageBitmap(centerBitmap);
            imgViewbottom.setImageBitmap(bottomBitmap);
            System.out.println("imageview width Bitmaptop ))))))))))))))))))))" + topBitmap.getWidth());
            System.out.println("imageview width BitmapCenter ))))))))))))))))))))" + centerBitmap.getWidth());
            System.out.println("imageview width BitmapBottom ))))))))))))))))))))" + bottomBitmap.getWidth());
        } catch (NullPointerException e) {
        }
    }

}
