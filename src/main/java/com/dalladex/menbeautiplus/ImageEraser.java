/*
 * Lets the user edit a photo inside an ImageDemo view and hands the result back to the calling
 * activity. onCreate reads temp_100.png from the directory named in the launching intent, scales
 * it to the screen height minus a 120 dp band, and adds the view at index 0 of the paint layout.
 * Two buttons switch between zoom and blemish modes, and the seek bar broadcasts its progress as
 * "custom-message" intents. Done captures the edited bitmap, writes it to app-private storage and
 * returns that directory with result code 18. Reset rebuilds the view from the fitted photo, and
 * onDestroy recycles that photo and empties the cache directory.
 */
package com.dalladex.menbeautiplus;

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
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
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

public class ImageEraser extends AppCompatActivity {
    RelativeLayout buttonLayout, exitLayout,resetLayout;
    ImageDemo paintView;
    SeekBar thresholdSeekBar;
    private ImageButton done, resetimagebutton;
    ImageButton helpButton;
    TextView doneText, resetText;
    Button noButton, yesButton, zoomButton, blemishButton,resetNoButton,resetYesButton;
    /**
     * Static, so the flag is shared by every instance and can be read without a reference to the
     * activity. The zoom button sets it to true; the blemish button and each onCreate set it to
     * false.
     */
    static boolean isZoomMode;
    ProgressDialog progressDialog;
    String imageUri;
    Bitmap sourceBitmap;
    final Context context = this;
    /**
     * Marker written to preferences on the first visit. Comparing the stored value with it decides
     * whether the help overlay is shown.
     */
    String firstTimeValue = "FirsttimeEnteredblem";
    /**
     * Any exception is swallowed, so a cache that cannot be cleared fails silently.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }
    /**
     * Deletes depth-first and stops at the first child that fails, leaving the remaining entries
     * in place. A null or non-existent path returns false.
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
            // The directory is deleted only after its children, because deleting a directory that
            // is not empty fails.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * Fits the bitmap to height for portrait and to width otherwise, keeping the aspect ratio.
     * Example: 1000x2000 with height 1600 gives factor 0.8 and a 800x1600 result; 2000x1000 with
     * width 1080 gives factor 0.54 and a 1080x540 result. A square bitmap takes the width branch.
     */
    public static Bitmap scaleToFitWidth(Bitmap b, int width, int height)
    {
        float factor;
        if (b.getHeight() > b.getWidth()) {
            factor = (float) height / (float) b.getHeight();
            return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * factor), height, true);
        } else {
            factor = (float) width / (float) b.getWidth();
            return Bitmap.createScaledBitmap(b, width, (int) (b.getHeight() * factor), true);
        }
    }


    /**
     * Confirmation dialog: yes finishes the activity, and no only closes the dialog.
     */
    public  void DialogBoxClass_Back(){
        final Dialog dialog = new Dialog(context,R.style.Theme_IAPTheme);
        dialog.setContentView(R.layout.dialogbox_back);
        Button btnyes = (Button) dialog.findViewById(R.id.dialogButtonyes);
        Button btnno = (Button) dialog.findViewById(R.id.dialogButton_no);
        btnyes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
                dialog.cancel();
            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
    /**
     * Returns null until StoreSharedPreference1 has run once, so the first-visit check in onCreate
     * sees no match.
     */
    public String GetSharedPreference1(){
        SharedPreferences Pre = getSharedPreferences("Myblemish", MODE_PRIVATE);
        String check =Pre.getString("firstcheck", null);
        System.out.println("+++++++++++++++++++  value name 2"+check);
        return check;

    }
    public void StoreSharedPreference1(){
        SharedPreferences preferences = getSharedPreferences("Myblemish", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("firstcheck", firstTimeValue);
        System.out.println("+++++++++++++++++++  value name 1"+firstTimeValue);
        // commit writes synchronously, so the marker is on disk before onCreate continues.
        editor.commit();
    }
    /**
     * When the paint view reports sendvalue as true, ResizeBitmap runs before getBitmap2 is read.
     * If getBitmap2 still yields null, the drawing cache of the paint layout's first child is
     * used; that child is the ImageDemo, because it is always added at index 0.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        if(paintView.sendvalue()){
            paintView.ResizeBitmap();
        }
        bitmap = paintView.getBitmap2();
        if(bitmap==null){
            // Fall back to the drawing cache of the paint view
            RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.paintlayout);
            View rootView = imageLayout.getChildAt(0);
            rootView.setDrawingCacheEnabled(true);
            bitmap = rootView.getDrawingCache();

        }
        return(bitmap);
    }
    /**
     * Inspects only the top running task. Returns true only when that task's top activity belongs
     * to another package; an empty list or any exception gives false.
     */
    public boolean isApplicationSentToBackground(Context context) {


        try{

            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // Back does not finish the activity; it only shows the exit overlay, and that overlay's
        // yes button calls finish.
        exitLayout.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)  {

        super.onCreate(savedInstanceState);
        // Below Jelly Bean the fullscreen flag is set here. Later lines add the same flag for
        // every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_image_eraser);

        // Shows the interstitial only if FullScreenAds already holds a loaded one; otherwise the
        // editor opens without an ad.
        InterstitialAd mInterstitialAd_admob = FullScreenAds.mInterstitialAd_admob;
// Show the ad if it's ready
        if (mInterstitialAd_admob != null) {
            mInterstitialAd_admob.show(this);
        }
        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        resetNoButton = (Button) findViewById(R.id.reset_no);
        resetYesButton = (Button) findViewById(R.id.reset_yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        resetLayout = (RelativeLayout) findViewById(R.id.reset_layout);
        // The exit overlay stays hidden until back is pressed.
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);

            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                finish();
            }
        });

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;

        helpButton = (ImageButton) findViewById(R.id.helpscrn1);
        buttonLayout = (RelativeLayout) findViewById(R.id.buttonlayout1);
        buttonLayout.setVisibility(View.VISIBLE);
        thresholdSeekBar = (SeekBar) findViewById(R.id.seek_thresold);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        done = (ImageButton) findViewById(R.id.auto_erase);
        doneText = (TextView) findViewById(R.id.texttview_done);
        resetText =(TextView) findViewById(R.id.reset_text);
        resetimagebutton = (ImageButton) findViewById(R.id.resetimagebutton);
        zoomButton = (Button) findViewById(R.id.zoombutton);
        blemishButton = (Button) findViewById(R.id.blemishbutton);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent i = getIntent();
        // The extra holds a directory path, not a URI. The image is read from the file
        // temp_100.png inside it, the same name that saveBitmap writes.
        imageUri = i.getStringExtra("image_Uri");
        try {
            File f = new File(imageUri, "temp_100.png");
            FileInputStream in = new FileInputStream(f);
            sourceBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final RelativeLayout paintLayout = (RelativeLayout) findViewById(R.id.paintlayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The work is posted with a 1000 ms delay on the main thread. This lets the
                // progress dialog and the highlighted done button draw before the capture and the
                // PNG write block the thread.
                progressDialog = ProgressDialog.show(ImageEraser.this, "Please Wait", "Image is processing");
                Handler mHandler = new Handler();
                done.setColorFilter(Color.parseColor("#03c0fe"));
                doneText.setTextColor(Color.parseColor("#03c0fe"));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap= getScreenShot();
                        // The extra carries only the directory returned by saveBitmap, so the
                        // receiver must know the fixed file name temp_100.png.
                        String img = saveBitmap(bitmap);
                        Intent i = new Intent(ImageEraser.this, ImageEdit.class);
                        i.putExtra("image_Buri",img);
                        // The caller tells this result apart by the code 18.
                        setResult(18, i);
                        progressDialog.dismiss();
                        done.setColorFilter(0);
                        doneText.setTextColor(getResources().getColor(R.color.unSecection));
                        finish();
                    }
                }, 1000);
            }
        });
        blemishButton.setTextColor(Color.parseColor("#03c0fe"));
        blemishButton.setBackgroundResource(R.drawable.add_button_selected_bg);
        zoomButton.setTextColor(Color.BLACK);
        zoomButton.setBackgroundResource(R.drawable.add_button_bg);
        // The editor opens in blemish mode, with the blemish button highlighted and the button row
        // visible.
        isZoomMode = false;
        resetimagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetimagebutton.setColorFilter(Color.parseColor("#03c0fe"));
                resetText.setTextColor(Color.parseColor("#03c0fe"));
                // Reset only opens a confirmation overlay; the edits are discarded only when
                // reset_yes is pressed.
                resetLayout.setVisibility(View.VISIBLE);
            }
        });
        resetNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLayout.setVisibility(View.INVISIBLE);
                resetimagebutton.setColorFilter(0);
                resetText.setTextColor(getResources().getColor(R.color.unSecection));
            }
        });
        resetYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLayout.setVisibility(View.INVISIBLE);
                // Removing every child drops the current ImageDemo and all its edits. The new view
                // is built from the screen-fitted sourceBitmap and inserted at index 0, so
                // getScreenShot's fallback still finds it. The seek bar returns to its starting
                // value of 10.
                paintLayout.removeAllViews();
                paintView = new ImageDemo(ImageEraser.this, sourceBitmap);
                paintLayout.addView(paintView, 0);
                thresholdSeekBar.setProgress(10);

                resetimagebutton.setColorFilter(0);
                resetText.setTextColor(getResources().getColor(R.color.unSecection));
            }
        });
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomButton.setTextColor(Color.parseColor("#03c0fe"));
                zoomButton.setBackgroundResource(R.drawable.add_button_selected_bg);
                blemishButton.setTextColor(Color.BLACK);
                blemishButton.setBackgroundResource(R.drawable.add_button_bg);
                isZoomMode = true;
                // In zoom mode the blemish button row is hidden; blemish mode shows it again.
                buttonLayout.setVisibility(View.INVISIBLE);
            }
        });
        blemishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blemishButton.setTextColor(Color.parseColor("#03c0fe"));
                blemishButton.setBackgroundResource(R.drawable.add_button_selected_bg);
                zoomButton.setTextColor(Color.BLACK);
                zoomButton.setBackgroundResource(R.drawable.add_button_bg);
                isZoomMode = false;
                buttonLayout.setVisibility(View.VISIBLE);
            }
        });

        // On the first visit the stored value is null and does not match, so help is shown and the
        // marker is saved. Later visits find the marker and hide help.
        if(firstTimeValue.equals(GetSharedPreference1())){
            helpButton.setVisibility(View.GONE);

        }else{
            helpButton.setVisibility(View.VISIBLE);
            StoreSharedPreference1();
        }
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpButton.setVisibility(View.GONE);
            }
        });

        System.out.println("WIDTH -------"+screenWidth);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        // Reserves 120 dp for the surrounding controls. Example: at density 3 that is 360 px, so a
        // 2400 px tall screen leaves 2040 px for the photo.
        int height = dm.heightPixels - (int)(120*getResources().getDisplayMetrics().density);
        int i_width=sourceBitmap.getWidth();
        int i_height=sourceBitmap.getHeight();
        System.out.print("I_width"+i_width +"I_height" +i_height);

        Bitmap bmp=null;
        // scaleToFitWidth chooses the orientation itself, so both branches make the same call.
        if(i_height>i_width) {
            bmp = scaleToFitWidth(sourceBitmap, width, height);
        } else {

            bmp = scaleToFitWidth(sourceBitmap, width, height);
        }

        System.out.println("^^^^^^^^^^^^^^^^^"+bmp);
        sourceBitmap = bmp; // the paint view and a reset work on the photo fitted to the screen
        paintView = new ImageDemo(ImageEraser.this, sourceBitmap);
        paintLayout.addView(paintView, 0);
        // Range 0 to 25, starting at 10, which is the same value reset restores.
        thresholdSeekBar.setMax(25);
        thresholdSeekBar.setProgress(10);

        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values below 5 are never broadcast, so listeners only receive 5 through 25, in
                // the extra "pos" of a "custom-message" intent.
                if (progress >= 5) {
                    Intent intent = new Intent("custom-message");
                    intent.putExtra("pos",progress);
                    sendBroadcast(intent);
                }
            }
        });
        System.gc();
    }
    @Override
    protected void onDestroy() {
        // Recycles the fitted photo and clears its reference, then deletes the whole cache
        // directory before asking for finalization and garbage collection.
        Runtime.getRuntime().gc();
        if(sourceBitmap != null){
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        deleteCache(ImageEraser.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();


        super.onDestroy();
    }
    /**
     * Always writes to the same file, temp_100.png, in the private directory returned by getDir
     * for "MrMakeup", which Android names with an "app_" prefix. Each save overwrites the previous
     * one. PNG is lossless, so the quality value of 100 has no effect.
     */
    public String saveBitmap(Bitmap bmp){
        FileOutputStream fileOutputStream = null;
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("MrMakeup", Context.MODE_PRIVATE);
        File file = new File(directory, "temp_100.png");
        try {

            fileOutputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);



        } catch (Exception error) {
            // Errors are only logged, and the directory path is still returned even if the file
            // was not written.
            error.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released whether or not compress throws.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }
        return  directory.getAbsolutePath();
    }
}
