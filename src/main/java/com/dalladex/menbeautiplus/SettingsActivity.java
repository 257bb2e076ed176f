/*
 * Runs a photo-adjustment screen. It loads a PNG from a directory passed in the launching intent,
 * scales it to fit the display, and offers eight adjustments through seek bars; each release of a
 * bar re-filters the image and shows the result in previewImage. Tool buttons switch which bar is
 * visible and clear backupTaken, so the next release first copies the previous tool's output into
 * savedBitmap, and the GPUImage tools filter that copy. Repeated drags of one tool therefore
 * replace its effect rather than stacking it, while saturation filters baseBitmap directly. The
 * done button captures the preview view, writes it to an app-private PNG and returns that
 * directory to the caller, and Back asks for confirmation before leaving.
 */
package com.dalladex.menbeautiplus;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Whether savedBitmap has already been refreshed for the tool now selected. Every tool button
     * sets it back to false, and loadvalseek sets it to true on the first seek-bar release after
     * that.
     */
    Boolean backupTaken = false;
    /**
     * Only read in this class. While it keeps its default of false, the brightness and contrast
     * tools filter savedBitmap and saturation filters baseBitmap; when true, all three filter
     * originalBitmap.
     */
    boolean useOriginalBitmap;
    TextView titleText;
    /**
     * Set in onCreate to the same scaled bitmap as baseBitmap and savedBitmap. It is the fallback
     * source when savedBitmap is null.
     */
    Bitmap originalBitmap;
    TextView doneText, labelHue, labelWhiteBalance;
    ImageButton okButton;
    Button yesButton, noButton;
    SeekBar exposureSeekBar;
    ImageButton toonBtn, exposureBtn, whiteBalanceBtn;
    RelativeLayout settingsLayout;
    Context activityContext;
    RelativeLayout exitLayout;
    TextView labelBrightness, labelContrast, labelSaturation, labelSharpness, labelToon, labelExposure;
    /**
     * filteredBitmap holds the latest tool's output. savedBitmap is the input the GPUImage tools
     * filter, and it takes filteredBitmap's value once per tool selection.
     */
    Bitmap filteredBitmap, savedBitmap;
    int screenWidth, screenHeight;
    SeekBar brightnessSeekBar, contrastSeekBar, saturationSeekBar, sharpnessSeekBar, toonSeekBar, hueSeekBar, whiteBalanceSeekBar;
    ImageButton brightnessBtn, contrastBtn, saturationBtn, sharpnessBtn, hueBtn;
    ImageView previewImage;
    /**
     * The scaled photo loaded in onCreate. A null value, from a failed load, makes every load
     * method do nothing.
     */
    Bitmap baseBitmap;
    String filterMode;

    /**
     * Applies exposure for exposureSeekBar through loadBitmapExposure.
     */
    private class AsyncExpo extends AsyncTask<Void, Void, Void> {
        private String resp;

        @Override
        protected Void doInBackground(Void... paramVarArgs) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadBitmapExposure();
                }
            });


            return null;
        }

    }

    /**
     * Applies white balance for whiteBalanceSeekBar through loadBitmapWhiteBalance. As in the
     * other tasks here, doInBackground only posts the work, so the filtering runs on the UI
     * thread, where previewImage may be touched.
     */
    private class AsyncWhite extends AsyncTask<Void, Void, Void> {
        private String resp;

        @Override
        protected Void doInBackground(Void... paramVarArgs) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadBitmapWhiteBalance();
                }
            });


            return null;
        }

    }

    /**
     * Applies hue for hueSeekBar through loadBitmapHue.
     */
    private class AsyncHue extends AsyncTask<Void, Void, Void> {
        private String resp;

        @Override
        protected Void doInBackground(Void... paramVarArgs) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadBitmapHue();
                }
            });


            return null;
        }

    }

    /**
     * Despite its name, it runs loadBitmapSmooth, which drives the toon filter from toonSeekBar.
     */
    private class AsyncSharp extends AsyncTask<Void, Void, Void> {
        private String resp;

        @Override
        protected Void doInBackground(Void... paramVarArgs) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadBitmapSmooth();
                }
            });

            return null;
        }

    }

    /**
     * Applies brightness through loadBitmapBrightness on the UI thread, posted from the task's
     * background thread.
     */
    private class AsyncBright extends AsyncTask<Void, Void, Void> {
        private String resp;

        @Override
        protected Void doInBackground(Void... paramVarArgs) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadBitmapBrightness();
                }
            });


            return null;
        }

    }

    /**
     * Saves the edited preview and closes the screen. The steps run on the UI thread because they
     * draw a view and call finish.
     */
    private class AsyncSave extends AsyncTask<Void, Void, Void> {

        private String resp;

        @Override
        protected Void doInBackground(Void... paramVarArgs) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The capture comes from the view's drawing, so it carries the view's size,
                    // not the bitmap's.
                    Bitmap bm = getScreenShotMethod();
                    // saveBitmap returns the directory, not the file. The receiver has to append
                    // the fixed file name, in the same way that onCreate reads temp_100.png from
                    // the directory it is given.
                    String path = saveBitmap(bm);
                    System.out.println("Width:" + bm.getWidth() + "Height" + bm.getHeight());
                    Intent i = new Intent();
                    i.putExtra("Image", path);
                    setResult(RESULT_OK, i);
                    // The result must be set before finish so the caller receives RESULT_OK with
                    // the "Image" extra.
                    finish();

                }
            });

            return null;
        }
    }


    /**
     * Applies saturation through loadBitmapSat, which, unlike the other tools, uses a color matrix
     * instead of a GPUImage filter.
     */
    private class AsyncTaskSmooth extends AsyncTask<Void, Void, Void> {

        private String resp;


        @Override
        protected Void doInBackground(Void... paramVarArgs) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadBitmapSat();
                }
            });


            return null;
        }
    }

    /**
     * Empties the app's cache directory recursively. Any exception is swallowed, so a failed
     * delete leaves files behind silently.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {

        }

    }

    /**
     * Deletes a file, or a directory and its whole tree, depth first. It returns false for null or
     * a path that is neither a file nor a directory, and it stops at the first child that cannot
     * be deleted, leaving that directory and the rest of its children in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {

            String[] children = dir.list();

            // Children have to go first because File.delete only removes empty directories.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }


            // The directory is now empty so delete it

            return dir.delete();

        } else if (dir != null && dir.isFile()) {

            return dir.delete();

        } else {

            return false;

        }

    }


    /**
     * Sets filteredBitmap to the source with its saturation scaled by the seek bar and shows it.
     * The source is baseBitmap, or originalBitmap when useOriginalBitmap is true, never
     * savedBitmap, so this tool ignores edits from other tools.
     */
    private void loadBitmapSat() {
        if (baseBitmap != null) {
            float filterPropertyVal;

            // 50 maps to 1.0, which leaves colors unchanged. 0 maps to 0, which gives grayscale in
            // ColorMatrix.setSaturation, and a progress of 100 gives 2.0, doubling saturation.
            filterPropertyVal = saturationSeekBar.getProgress() / 50f;

            Bitmap bitmapToFilterClone;

            if (!useOriginalBitmap)
                bitmapToFilterClone = baseBitmap;
            else
                bitmapToFilterClone = originalBitmap;


            filteredBitmap = updateSat(bitmapToFilterClone, filterPropertyVal);


            previewImage.setImageBitmap(filteredBitmap);

        }


    }


    /**
     * Called before each filter run. On the first release after a tool button is pressed, it
     * promotes the previous tool's output to savedBitmap, so the new tool builds on it; later
     * releases of the same tool leave savedBitmap alone, and each run restarts from the same
     * input.
     */
    private void loadvalseek() {

        if (!backupTaken) {

            // When no tool has produced output yet, savedBitmap keeps its current value, which
            // starts as the loaded photo.
            if (filteredBitmap != null) {
                savedBitmap = filteredBitmap;
                // It is cleared so that a later selection cannot promote this same output again
                // unless a new filter has run.
                filteredBitmap = null;
            }

            backupTaken = true;

        }


    }


    /**
     * Returns a new bitmap of b's size, drawn through a saturation color matrix. b itself is not
     * modified.
     */
    private Bitmap updateSat(Bitmap b, float valueof) {


        // ARGB_8888 keeps the alpha channel, whatever config b has.
        Bitmap bitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);

        Paint p = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // set saturation
        cm.setSaturation(valueof);
        p.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(b, 0, 0, p);
        return bitmap;
    }

    /**
     * Renders the preview ImageView, including any letterbox space around the image, into a new
     * ARGB_8888 bitmap of the view's size.
     */
    public Bitmap getScreenShotMethod() {

        View preview = findViewById(R.id.setting_image);
        // Removing the background first means the empty areas around the photo come out
        // transparent rather than filled.
        preview.setBackground(null);

        preview.setDrawingCacheEnabled(true);
        // The drawing-cache copy is used only for its width and height; the pixels come from
        // drawing the view afresh below.
        Bitmap cacheCopy = Bitmap.createBitmap(preview.getDrawingCache());
        preview.setDrawingCacheEnabled(false);
        previewImage.setBackgroundColor(Color.TRANSPARENT);

        Bitmap bitmap = Bitmap.createBitmap(cacheCopy.getWidth(), cacheCopy.getHeight(),
                Bitmap.Config.ARGB_8888);
        System.out.println("width-------"+bitmap.getWidth()+"height"+bitmap.getHeight());
        Canvas canvas = new Canvas(bitmap);
        // View.draw paints the current image with its scaling into the canvas, so the output
        // matches what is on screen.
        preview.draw(canvas);
        return bitmap;

    }

    /**
     * Wires each seek bar so that work happens only when the finger is lifted, not during
     * dragging. Every handler calls loadvalseek first, so savedBitmap is settled before the filter
     * reads it; must be called after the seek bars are bound in onCreate.
     */
    public void init() {

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                loadvalseek();
                new AsyncBright().execute();

            }
        });
        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                loadvalseek();
                // Contrast runs synchronously in the listener, with no task.
                loadBitmapContrast();

            }
        });
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                loadvalseek();
                new AsyncTaskSmooth().execute();

            }
        });

        sharpnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The listener already runs on the UI thread, where runOnUiThread executes the
                // runnable at once, so sharpness is applied synchronously.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadvalseek();
                        loadBitmapSharpness();
                    }
                });

            }
        });

        toonSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                loadvalseek();
                // The toon bar goes through AsyncSharp, which calls loadBitmapSmooth.
                new AsyncSharp().execute();

            }
        });
        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                loadvalseek();
                new AsyncHue().execute();

            }
        });

        whiteBalanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                loadvalseek();
                new AsyncWhite().execute();

            }
        });

        exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                loadvalseek();

                new AsyncExpo().execute();

            }
        });

    }

    /**
     * Returns true only when the top task's top activity belongs to another package. An empty task
     * list or any exception, which is logged, gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            // Only the single most recent task is requested, since only its top activity is
            // compared.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Brightens savedBitmap (or originalBitmap when useOriginalBitmap is true) with a GPUImage
     * filter, stores the result in filteredBitmap and shows it.
     */
    public void loadBitmapBrightness() {
        if (baseBitmap != null) {
            float filterPropertyVal;

            // Progress is divided by 156, so 0 leaves brightness unchanged and 78 gives 0.5.
            filterPropertyVal = (float) (brightnessSeekBar.getProgress()) / 156;

            Bitmap bitmapToFilterClone;

            if (!useOriginalBitmap)
                bitmapToFilterClone = savedBitmap;
            else
                bitmapToFilterClone = originalBitmap;


            // A fresh GPUImage is built per call, so no filter state carries over between
            // releases.
            GPUImage image = new GPUImage(activityContext);
            image.setImage(bitmapToFilterClone);

            GPUImageBrightnessFilter TypeFilter = new GPUImageBrightnessFilter();

            TypeFilter.setBrightness(filterPropertyVal);
            image.setFilter(TypeFilter);
            // This renders the filter into a new bitmap, leaving the source bitmap as it was.
            filteredBitmap = image.getBitmapWithFilterApplied();


            previewImage.setImageBitmap(filteredBitmap);

        }


    }

    /**
     * Applies contrast to savedBitmap (or originalBitmap when useOriginalBitmap is true), stores
     * the result in filteredBitmap and shows it.
     */
    public void loadBitmapContrast() {


        if (baseBitmap != null) {
            float filterPropertyVal;
            filterPropertyVal = contrastSeekBar.getProgress();


            // Progress 0 is raised to 10, so the contrast never reaches 0.
            if (filterPropertyVal <= 0) {
                filterPropertyVal = 10;
            }


            // Dividing by 60 makes 60 the neutral value of 1.0, while the floor above gives 10 /
            // 60 ≈ 0.167.
            filterPropertyVal = filterPropertyVal / 60f;

            Bitmap bitmapToFilterClone;

            if (!useOriginalBitmap)
                bitmapToFilterClone = savedBitmap;
            else
                bitmapToFilterClone = originalBitmap;

            GPUImage image = new GPUImage(activityContext);
            image.setImage(bitmapToFilterClone);

            GPUImageContrastFilter TypeFilter = new GPUImageContrastFilter();

            TypeFilter.setContrast(filterPropertyVal);


            image.setFilter(TypeFilter);
            filteredBitmap = image.getBitmapWithFilterApplied();


            previewImage.setImageBitmap(filteredBitmap);

        }


    }


    /**
     * Applies the hue filter from hueSeekBar. It reads from savedBitmap and falls back to
     * originalBitmap when no snapshot exists.
     */
    public void loadBitmapHue() {

        if (baseBitmap != null) {
            float filterPropertyVal = 0;

            // The offset keeps the hue above zero: progress 0 gives 2 and 100 gives 102.
            filterPropertyVal = hueSeekBar.getProgress() + 2;

            Bitmap bitmapToFilterClone = savedBitmap;

            if (bitmapToFilterClone == null) {
                bitmapToFilterClone = originalBitmap;

            }


            GPUImage image = new GPUImage(activityContext);
            image.setImage(bitmapToFilterClone);


            GPUImageHueFilter TypeFilter = new GPUImageHueFilter();

            TypeFilter.setHue(filterPropertyVal);


            image.setFilter(TypeFilter);
            filteredBitmap = image.getBitmapWithFilterApplied();


            previewImage.setImageBitmap(filteredBitmap);

        }


    }


    /**
     * Sharpens savedBitmap, or originalBitmap when none is set, and shows the result.
     */
    public void loadBitmapSharpness() {


        if (baseBitmap != null) {
            float filterPropertyVal = 0;

            filterPropertyVal = sharpnessSeekBar.getProgress();

            // Dividing by 50 maps progress 25 to 0.5 and 50 to 1.0; 0 gives a sharpness of 0.
            filterPropertyVal = filterPropertyVal / 50f;

            Bitmap bitmapToFilterClone = savedBitmap;

            if (bitmapToFilterClone == null) {
                bitmapToFilterClone = originalBitmap;

            }


            GPUImage image = new GPUImage(activityContext);
            image.setImage(bitmapToFilterClone);


            GPUImageSharpenFilter TypeFilter = new GPUImageSharpenFilter();

            TypeFilter.setSharpness(filterPropertyVal);


            image.setFilter(TypeFilter);
            filteredBitmap = image.getBitmapWithFilterApplied();


            previewImage.setImageBitmap(filteredBitmap);
        }

    }

    /**
     * Applies the smooth toon filter from toonSeekBar to savedBitmap, or originalBitmap when none
     * is set. The blur size is progress / 100, so 50 gives 0.5.
     */
    public void loadBitmapSmooth() {


        if (baseBitmap != null) {
            float filterPropertyVal = 0;

            int progress = toonSeekBar.getProgress();
            filterPropertyVal = progress / 100f;

            Bitmap bitmapToFilterClone = savedBitmap;

            if (bitmapToFilterClone == null) {
                bitmapToFilterClone = originalBitmap;

            }

            GPUImage image = new GPUImage(activityContext);
            image.setImage(bitmapToFilterClone);


            GPUImageSmoothToonFilter TypeFilter = new GPUImageSmoothToonFilter();

            TypeFilter.setBlurSize(filterPropertyVal);


            image.setFilter(TypeFilter);
            filteredBitmap = image.getBitmapWithFilterApplied();
            // At progress 0 the preview goes back to the unedited photo, though filteredBitmap
            // still holds the filtered output and is what loadvalseek will promote.
            if (progress == 0)
                previewImage.setImageBitmap(baseBitmap);
            else
                previewImage.setImageBitmap(filteredBitmap);

        }

    }

    /**
     * Sets the white-balance tint from whiteBalanceSeekBar on savedBitmap, or originalBitmap when
     * none is set, and shows the result.
     */
    public void loadBitmapWhiteBalance() {

        if (baseBitmap != null) {
            float filterPropertyVal = 0;


            // As with hue, the offset means progress 0 gives a tint of 2 and 50 gives 52.
            filterPropertyVal = whiteBalanceSeekBar.getProgress() + 2;


            Bitmap bitmapToFilterClone = savedBitmap;

            if (bitmapToFilterClone == null) {
                bitmapToFilterClone = originalBitmap;

            }


            GPUImage image = new GPUImage(activityContext);
            image.setImage(bitmapToFilterClone);


            GPUImageWhiteBalanceFilter TypeFilter = new GPUImageWhiteBalanceFilter();

            TypeFilter.setTint(filterPropertyVal);

            image.setFilter(TypeFilter);
            filteredBitmap = image.getBitmapWithFilterApplied();


            previewImage.setImageBitmap(filteredBitmap);

        }


    }


    /**
     * Applies the exposure filter from exposureSeekBar. Progress 50 gives exposure 1.0 and 0
     * gives 0.
     */
    public void loadBitmapExposure() {

        if (baseBitmap != null) {
            float filterPropertyVal = 0;


            filterPropertyVal = exposureSeekBar.getProgress() / 50f;

            // A null savedBitmap falls back to the loaded photo, as in the other GPUImage tools.
            Bitmap bitmapToFilterClone = savedBitmap;


            if (bitmapToFilterClone == null) {
                bitmapToFilterClone = originalBitmap;

            }

            GPUImage image = new GPUImage(activityContext);
            image.setImage(bitmapToFilterClone);


            GPUImageExposureFilter TypeFilter = new GPUImageExposureFilter();

            TypeFilter.setExposure(filterPropertyVal);

            image.setFilter(TypeFilter);
            filteredBitmap = image.getBitmapWithFilterApplied();


            previewImage.setImageBitmap(filteredBitmap);
        }

    }


    /**
     * Back does not leave the screen directly; it shows the yes/no panel, and only the yes button
     * finishes.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the views, loads and scales the photo passed in by directory, sets all three bitmap
     * fields to it, wires the tool and done buttons, and finally calls init, which needs the seek
     * bars bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Both branches end up fullscreen because addFlags below applies the flag on every
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Shows the interstitial held in FullScreenAds' static field when one is present;
        // otherwise the screen opens without an ad.
        InterstitialAd interstitialAd_admob = FullScreenAds.mInterstitialAd_admob;
        if (interstitialAd_admob != null)
            interstitialAd_admob.show(SettingsActivity.this);


        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);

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
                // finish is called without setResult, so the caller gets RESULT_CANCELED and no
                // image.
                finish();
            }
        });



        activityContext = this;

        GPUImage image = new GPUImage(this);

        previewImage = findViewById(R.id.setting_image);

        settingsLayout = findViewById(R.id.set_layout);


        brightnessSeekBar = findViewById(R.id.seek1);
        contrastSeekBar = findViewById(R.id.brightness_seekbar);
        saturationSeekBar = findViewById(R.id.all_seekbar);
        sharpnessSeekBar = findViewById(R.id.Vig_seekbar);
        toonSeekBar = findViewById(R.id.sharp_seekbar);
        hueSeekBar = findViewById(R.id.Hue_seekbar);
        whiteBalanceSeekBar = findViewById(R.id.White_seekbar);
        exposureSeekBar = findViewById(R.id.Expo_seekbar);


        brightnessBtn = findViewById(R.id.brightness_btn);
        contrastBtn = findViewById(R.id.contrast_btn);
        saturationBtn = findViewById(R.id.smoothness_btn);
        sharpnessBtn = findViewById(R.id.Vig_btn);
        toonBtn = findViewById(R.id.shp_btn);
        hueBtn = findViewById(R.id.hue_btn);
        whiteBalanceBtn = findViewById(R.id.white_btn);
        exposureBtn = findViewById(R.id.Expo_btn);
        okButton = findViewById(R.id.ok);
        ImageButton cancelBtn = findViewById(R.id.cancel1);


        titleText = findViewById(R.id.Title);
        doneText = findViewById(R.id.done_text);


        labelBrightness = findViewById(R.id.t1);
        labelContrast = findViewById(R.id.t2);
        labelSaturation = findViewById(R.id.t3);
        labelSharpness = findViewById(R.id.t4);
        labelToon = findViewById(R.id.t5);
        labelHue = findViewById(R.id.t6);
        labelWhiteBalance = findViewById(R.id.t7);
        labelExposure = findViewById(R.id.t8);


        System.gc();


        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        // The extra carries a directory path, and the file name is fixed as temp_100.png, matching
        // what saveBitmap writes.
        String stringExtra = getIntent().getStringExtra("image_Uri");


        // On an IOException, baseBitmap stays null, and the resize below and every filter method
        // then do nothing.
        try {
            File f = new File(stringExtra, "temp_100.png");

            FileInputStream in = new FileInputStream(f);
            baseBitmap = BitmapFactory.decodeStream(in);
            in.close();


        } catch (IOException e) {
            e.printStackTrace();
        }


        // Scales the photo to fit inside the screen while keeping its aspect ratio, before any
        // filter sees it.
        baseBitmap = resizeImageToNewSize(baseBitmap, screenWidth, screenHeight);
        // The tools other than saturation start from the loaded photo.
        savedBitmap = originalBitmap = baseBitmap;


        previewImage.setImageBitmap(baseBitmap);

        // These two bars start hidden from code; the other bars' starting visibility comes from
        // the layout.
        whiteBalanceSeekBar.setVisibility(View.INVISIBLE);
        exposureSeekBar.setVisibility(View.INVISIBLE);
        // The back arrow asks before leaving, as Back does.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Each tool button follows the same pattern: it resets the labels, highlights its own
        // label and icon, clears the other icons, and clears backupTaken. It then toggles its seek
        // bar and the settings panel, hiding every other bar.
        brightnessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterMode = "bright";
                textcolor1();

                labelBrightness.setTextColor(Color.parseColor("#03c0fe"));

                titleText.setText("Brightness");
                brightnessBtn.setColorFilter(Color.parseColor("#03c0fe"));
                contrastBtn.setColorFilter(Color.TRANSPARENT);
                hueBtn.setColorFilter(Color.TRANSPARENT);
                saturationBtn.setColorFilter(Color.TRANSPARENT);
                sharpnessBtn.setColorFilter(Color.TRANSPARENT);
                toonBtn.setColorFilter(Color.TRANSPARENT);
                whiteBalanceBtn.setColorFilter(Color.TRANSPARENT);
                exposureBtn.setColorFilter(Color.TRANSPARENT);

                // Clearing this makes the next release of any bar copy the last output into
                // savedBitmap, so the new tool builds on earlier edits.
                backupTaken = false;
                // A second press on the active tool hides its bar and the panel and removes its
                // highlight.
                if (brightnessSeekBar.getVisibility() == View.INVISIBLE) {

                    brightnessSeekBar.setVisibility(View.VISIBLE);
                    settingsLayout.setVisibility(View.VISIBLE);
                } else {

                    brightnessSeekBar.setVisibility(View.INVISIBLE);
                    settingsLayout.setVisibility(View.INVISIBLE);
                    brightnessBtn.setColorFilter(Color.TRANSPARENT);
                    labelBrightness.setTextColor(getResources().getColor(R.color.unSecection));

                }
                contrastSeekBar.setVisibility(View.INVISIBLE);
                saturationSeekBar.setVisibility(View.INVISIBLE);
                toonSeekBar.setVisibility(View.INVISIBLE);
                sharpnessSeekBar.setVisibility(View.INVISIBLE);
                hueSeekBar.setVisibility(View.INVISIBLE);
                whiteBalanceSeekBar.setVisibility(View.INVISIBLE);
                exposureSeekBar.setVisibility(View.INVISIBLE);
            }
        });
        contrastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textcolor1();
                labelContrast.setTextColor(Color.parseColor("#03c0fe"));
                titleText.setText("Contrast");
                backupTaken = false;

                contrastBtn.setColorFilter(Color.parseColor("#03c0fe"));
                brightnessBtn.setColorFilter(Color.TRANSPARENT);
                saturationBtn.setColorFilter(Color.TRANSPARENT);
                sharpnessBtn.setColorFilter(Color.TRANSPARENT);
                hueBtn.setColorFilter(Color.TRANSPARENT);
                toonBtn.setColorFilter(Color.TRANSPARENT);
                whiteBalanceBtn.setColorFilter(Color.TRANSPARENT);
                exposureBtn.setColorFilter(Color.TRANSPARENT);
                if (contrastSeekBar.getVisibility() == View.INVISIBLE) {

                    contrastSeekBar.setVisibility(View.VISIBLE);
                    settingsLayout.setVisibility(View.VISIBLE);
                } else {

                    contrastSeekBar.setVisibility(View.INVISIBLE);
                    settingsLayout.setVisibility(View.INVISIBLE);
                    labelContrast.setTextColor(getResources().getColor(R.color.unSecection));

                    contrastBtn.setColorFilter(Color.TRANSPARENT);

                }
                brightnessSeekBar.setVisibility(View.INVISIBLE);
                saturationSeekBar.setVisibility(View.INVISIBLE);
                toonSeekBar.setVisibility(View.INVISIBLE);
                sharpnessSeekBar.setVisibility(View.INVISIBLE);
                hueSeekBar.setVisibility(View.INVISIBLE);
                whiteBalanceSeekBar.setVisibility(View.INVISIBLE);
                exposureSeekBar.setVisibility(View.INVISIBLE);
            }
        });
        saturationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textcolor1();
                backupTaken = false;
                labelSaturation.setTextColor(Color.parseColor("#03c0fe"));
                titleText.setText("Saturation");
                saturationBtn.setColorFilter(Color.parseColor("#03c0fe"));
                contrastBtn.setColorFilter(Color.TRANSPARENT);
                brightnessBtn.setColorFilter(Color.TRANSPARENT);
                sharpnessBtn.setColorFilter(Color.TRANSPARENT);
                hueBtn.setColorFilter(Color.TRANSPARENT);
                toonBtn.setColorFilter(Color.TRANSPARENT);
                whiteBalanceBtn.setColorFilter(Color.TRANSPARENT);
                exposureBtn.setColorFilter(Color.TRANSPARENT);
                if (saturationSeekBar.getVisibility() == View.INVISIBLE) {

                    saturationSeekBar.setVisibility(View.VISIBLE);
                    settingsLayout.setVisibility(View.VISIBLE);
                } else {

                    saturationSeekBar.setVisibility(View.INVISIBLE);
                    settingsLayout.setVisibility(View.INVISIBLE);
                    labelSaturation.setTextColor(getResources().getColor(R.color.unSecection));

                    saturationBtn.setColorFilter(Color.TRANSPARENT);

                }
                brightnessSeekBar.setVisibility(View.INVISIBLE);
                contrastSeekBar.setVisibility(View.INVISIBLE);
                toonSeekBar.setVisibility(View.INVISIBLE);
                sharpnessSeekBar.setVisibility(View.INVISIBLE);
                hueSeekBar.setVisibility(View.INVISIBLE);
                whiteBalanceSeekBar.setVisibility(View.INVISIBLE);
                exposureSeekBar.setVisibility(View.INVISIBLE);
            }
        });

        sharpnessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textcolor1();
                backupTaken = false;
                labelSharpness.setTextColor(Color.parseColor("#03c0fe"));
                titleText.setText("Sharpness");
                sharpnessBtn.setColorFilter(Color.parseColor("#03c0fe"));
                contrastBtn.setColorFilter(Color.TRANSPARENT);
                saturationBtn.setColorFilter(Color.TRANSPARENT);
                brightnessBtn.setColorFilter(Color.TRANSPARENT);
                hueBtn.setColorFilter(Color.TRANSPARENT);
                toonBtn.setColorFilter(Color.TRANSPARENT);
                whiteBalanceBtn.setColorFilter(Color.TRANSPARENT);
                exposureBtn.setColorFilter(Color.TRANSPARENT);
                if (sharpnessSeekBar.getVisibility() == View.INVISIBLE) {

                    sharpnessSeekBar.setVisibility(View.VISIBLE);
                    settingsLayout.setVisibility(View.VISIBLE);
                } else {

                    sharpnessSeekBar.setVisibility(View.INVISIBLE);
                    settingsLayout.setVisibility(View.INVISIBLE);
                    labelSharpness.setTextColor(getResources().getColor(R.color.unSecection));

                    sharpnessBtn.setColorFilter(Color.TRANSPARENT);

                }
                brightnessSeekBar.setVisibility(View.INVISIBLE);
                contrastSeekBar.setVisibility(View.INVISIBLE);
                saturationSeekBar.setVisibility(View.INVISIBLE);
                toonSeekBar.setVisibility(View.INVISIBLE);
                hueSeekBar.setVisibility(View.INVISIBLE);
                whiteBalanceSeekBar.setVisibility(View.INVISIBLE);
                exposureSeekBar.setVisibility(View.INVISIBLE);
            }
        });

        toonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textcolor1();
                backupTaken = false;
                labelToon.setTextColor(Color.parseColor("#03c0fe"));
                titleText.setText("Toon");
                toonBtn.setColorFilter(Color.parseColor("#03c0fe"));
                contrastBtn.setColorFilter(Color.TRANSPARENT);
                saturationBtn.setColorFilter(Color.TRANSPARENT);
                hueBtn.setColorFilter(Color.TRANSPARENT);
                brightnessBtn.setColorFilter(Color.TRANSPARENT);
                sharpnessBtn.setColorFilter(Color.TRANSPARENT);
                whiteBalanceBtn.setColorFilter(Color.TRANSPARENT);
                exposureBtn.setColorFilter(Color.TRANSPARENT);
                if (toonSeekBar.getVisibility() == View.INVISIBLE) {

                    toonSeekBar.setVisibility(View.VISIBLE);
                    settingsLayout.setVisibility(View.VISIBLE);
                } else {

                    toonSeekBar.setVisibility(View.INVISIBLE);
                    settingsLayout.setVisibility(View.INVISIBLE);
                    labelToon.setTextColor(getResources().getColor(R.color.unSecection));

                    toonBtn.setColorFilter(Color.TRANSPARENT);

                }
                brightnessSeekBar.setVisibility(View.INVISIBLE);
                contrastSeekBar.setVisibility(View.INVISIBLE);
                saturationSeekBar.setVisibility(View.INVISIBLE);
                sharpnessSeekBar.setVisibility(View.INVISIBLE);
                hueSeekBar.setVisibility(View.INVISIBLE);
                whiteBalanceSeekBar.setVisibility(View.INVISIBLE);
                exposureSeekBar.setVisibility(View.INVISIBLE);
            }
        });
        hueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textcolor1();
                backupTaken = false;
                labelHue.setTextColor(Color.parseColor("#03c0fe"));
                titleText.setText("Hue");
                hueBtn.setColorFilter(Color.parseColor("#03c0fe"));
                contrastBtn.setColorFilter(Color.TRANSPARENT);
                brightnessBtn.setColorFilter(Color.TRANSPARENT);
                saturationBtn.setColorFilter(Color.TRANSPARENT);
                sharpnessBtn.setColorFilter(Color.TRANSPARENT);
                toonBtn.setColorFilter(Color.TRANSPARENT);
                whiteBalanceBtn.setColorFilter(Color.TRANSPARENT);
                exposureBtn.setColorFilter(Color.TRANSPARENT);
                if (hueSeekBar.getVisibility() == View.INVISIBLE) {

                    hueSeekBar.setVisibility(View.VISIBLE);
                    settingsLayout.setVisibility(View.VISIBLE);
                } else {

                    hueSeekBar.setVisibility(View.INVISIBLE);
                    settingsLayout.setVisibility(View.INVISIBLE);
                    labelHue.setTextColor(getResources().getColor(R.color.unSecection));

                    hueBtn.setColorFilter(Color.TRANSPARENT);

                }
                contrastSeekBar.setVisibility(View.INVISIBLE);
                saturationSeekBar.setVisibility(View.INVISIBLE);
                toonSeekBar.setVisibility(View.INVISIBLE);
                sharpnessSeekBar.setVisibility(View.INVISIBLE);
                whiteBalanceSeekBar.setVisibility(View.INVISIBLE);
                exposureSeekBar.setVisibility(View.INVISIBLE);
                brightnessSeekBar.setVisibility(View.INVISIBLE);
            }
        });

        whiteBalanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textcolor1();
                backupTaken = false;
                labelWhiteBalance.setTextColor(Color.parseColor("#03c0fe"));
                titleText.setText("White Balance");
                whiteBalanceBtn.setColorFilter(Color.parseColor("#03c0fe"));
                contrastBtn.setColorFilter(Color.TRANSPARENT);
                brightnessBtn.setColorFilter(Color.TRANSPARENT);
                saturationBtn.setColorFilter(Color.TRANSPARENT);
                sharpnessBtn.setColorFilter(Color.TRANSPARENT);
                toonBtn.setColorFilter(Color.TRANSPARENT);
                hueBtn.setColorFilter(Color.TRANSPARENT);
                exposureBtn.setColorFilter(Color.TRANSPARENT);
                if (whiteBalanceSeekBar.getVisibility() == View.INVISIBLE) {

                    whiteBalanceSeekBar.setVisibility(View.VISIBLE);
                    settingsLayout.setVisibility(View.VISIBLE);
                } else {

                    whiteBalanceSeekBar.setVisibility(View.INVISIBLE);
                    settingsLayout.setVisibility(View.INVISIBLE);
                    labelWhiteBalance.setTextColor(getResources().getColor(R.color.unSecection));

                    whiteBalanceBtn.setColorFilter(Color.TRANSPARENT);

                }
                contrastSeekBar.setVisibility(View.INVISIBLE);
                saturationSeekBar.setVisibility(View.INVISIBLE);
                toonSeekBar.setVisibility(View.INVISIBLE);
                sharpnessSeekBar.setVisibility(View.INVISIBLE);
                hueSeekBar.setVisibility(View.INVISIBLE);
                exposureSeekBar.setVisibility(View.INVISIBLE);
                brightnessSeekBar.setVisibility(View.INVISIBLE);
            }
        });

        exposureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textcolor1();
                backupTaken = false;
                labelExposure.setTextColor(Color.parseColor("#03c0fe"));
                titleText.setText("Exposure");
                exposureBtn.setColorFilter(Color.parseColor("#03c0fe"));
                contrastBtn.setColorFilter(Color.TRANSPARENT);
                brightnessBtn.setColorFilter(Color.TRANSPARENT);
                saturationBtn.setColorFilter(Color.TRANSPARENT);
                sharpnessBtn.setColorFilter(Color.TRANSPARENT);
                toonBtn.setColorFilter(Color.TRANSPARENT);
                hueBtn.setColorFilter(Color.TRANSPARENT);
                whiteBalanceBtn.setColorFilter(Color.TRANSPARENT);
                if (exposureSeekBar.getVisibility() == View.INVISIBLE) {

                    exposureSeekBar.setVisibility(View.VISIBLE);
                    settingsLayout.setVisibility(View.VISIBLE);
                } else {

                    exposureSeekBar.setVisibility(View.INVISIBLE);
                    settingsLayout.setVisibility(View.INVISIBLE);
                    labelExposure.setTextColor(getResources().getColor(R.color.unSecection));

                    exposureBtn.setColorFilter(Color.TRANSPARENT);

                }
                contrastSeekBar.setVisibility(View.INVISIBLE);
                saturationSeekBar.setVisibility(View.INVISIBLE);
                toonSeekBar.setVisibility(View.INVISIBLE);
                sharpnessSeekBar.setVisibility(View.INVISIBLE);
                hueSeekBar.setVisibility(View.INVISIBLE);
                whiteBalanceSeekBar.setVisibility(View.INVISIBLE);
                brightnessSeekBar.setVisibility(View.INVISIBLE);
            }
        });
        // Highlights the done button for 600 ms as feedback, then starts the save, which finishes
        // the activity.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                okButton.setColorFilter(Color.parseColor("#03c0fe"));
                doneText.setTextColor(Color.parseColor("#03c0fe"));
                // The Handler binds to the UI thread's looper, so the reset runs there after the
                // delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        okButton.setColorFilter(Color.TRANSPARENT);
                        doneText.setTextColor(getResources().getColor(R.color.unSecection));

                    }
                }, 600);

                new AsyncSave().execute();
            }
        });
        init();
    }


    /**
     * Frees the three bitmaps and clears the cache directory before the activity goes away.
     * originalBitmap is not recycled by name, but it refers to the same bitmap that baseBitmap and
     * savedBitmap start with.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (filteredBitmap != null) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }
        if (savedBitmap != null) {
            savedBitmap.recycle();
            savedBitmap = null;
        }
        // Removes everything under the app's cache directory, not only files written by this
        // screen.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }


    /**
     * Scales the bitmap by one factor so it fits within newWidth × newHeight, enlarging or
     * shrinking as needed. A null bitmap triggers a NullPointerException that is caught, and null
     * is returned.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight) {
        try {

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            float scaledWidth = 0;
            float scaledHeight = 0;

            // Matching sizes keep the original dimensions, though createScaledBitmap below still
            // runs.
            if (bitmapHeight == newHeight && bitmapWidth == newWidth) {
                scaledWidth = newWidth;
                scaledHeight = newHeight;
            } else {
                float widthScaled = (float) newWidth / (float) bitmapWidth;
                float heightScaled = (float) newHeight / (float) bitmapHeight;
                // The smaller factor makes the image fit both ways. A 1000 × 2000 photo in a 1080
                // × 1920 screen gets factors 1.08 and 0.96; 0.96 wins, giving 960 × 1920.
                float scale = (widthScaled < heightScaled) ? widthScaled : heightScaled;
                scaledHeight = bitmapHeight * scale;
                scaledWidth = bitmapWidth * scale;
            }
            // Casting to int truncates, so a size such as 959.6 becomes 959.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);

        } catch (NullPointerException ignored) {


        }


        return bitmap;
    }


    /**
     * Writes the bitmap as a PNG named temp_100.png in an app-private directory, replacing any
     * earlier file, and returns the directory's absolute path rather than the file's.
     */
    public String saveBitmap(Bitmap bitmap) {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // getDir creates the directory if it does not exist. MODE_PRIVATE keeps it readable only
        // by this app.
        File directory = cw.getDir("MrMakeup", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_100" + ".png");

        FileOutputStream fos = null;
        try {
            // Opening the stream truncates any earlier file, so the file always holds only the
            // latest save.
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned even if writing failed; the caller has no signal of failure.
        return directory.getAbsolutePath();
    }


    /**
     * Resets all eight tool labels to the default color, so that the clicked tool's label can then
     * be highlighted alone.
     */
    public void textcolor1() {

        labelBrightness.setTextColor(Color.parseColor("#303030"));
        labelContrast.setTextColor(Color.parseColor("#303030"));
        labelSaturation.setTextColor(Color.parseColor("#303030"));
        labelSharpness.setTextColor(Color.parseColor("#303030"));
        labelToon.setTextColor(Color.parseColor("#303030"));
        labelHue.setTextColor(Color.parseColor("#303030"));
        labelWhiteBalance.setTextColor(Color.parseColor("#303030"));
        labelExposure.setTextColor(Color.parseColor("#303030"));
    }
}
