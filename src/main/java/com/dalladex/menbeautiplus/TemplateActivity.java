/*
 * Shows one template bitmap over the user's image and saves the composed view as a PNG for the
 * caller. TemplateGridActivity passes the image directory under "image_Uri", the template index
 * under "template_npos", and the list of template bitmaps through the static
 * MyApplicationClass.commonbitmaparray. onCreate decodes temp_100.png from that directory and
 * sizes the container to the screen, then layoutChanger inflates the design and templateselctor
 * sets the template bitmap. Saving draws the container into a bitmap, writes it to temp_100.png in
 * a private directory and returns that directory with result code 20.
 */
package com.dalladex.menbeautiplus;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TemplateActivity extends AppCompatActivity {


    /**
     * Replaced in onCreate by the list shared from the grid screen.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    RelativeLayout container;
    ZoomableImageView zoomableImage;
    /**
     * Hold the screen width and the height minus 50 dp for the button bar; templateselctor
     * overwrites both with the template's size after layoutChanger has already used the screen
     * values.
     */
    int canvasWidth;
    int canvasHeight;
    Bitmap image;
    /**
     * Truncated to an int, so a density of 2.75 becomes 2 and the 50 dp bar is taken as 100 px.
     */
    int density;
    ProgressDialog progressDialog;

    //-----------------------for temp file ---------------------------------------
    String imageUri;

    /**
     * Deletes the app cache directory recursively; any exception is swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
            return;
        } catch (Exception e) {
        }
    }

    /**
     * Returns false for null, for a path that is neither file nor directory, or as soon as one
     * child cannot be removed, leaving the remaining entries in place.
     */
    public static boolean deleteDir(File file) {
        if ((file != null) && (file.isDirectory())) {
            String[] children = file.list();
            // Children go first, depth-first, because a directory can be deleted only once it is
            // empty.
            for (int i = 0; i < children.length; i++) {
                if (!deleteDir(new File(file, children[i]))) {
                    return false;
                }
            }
            return file.delete();
        }
        if ((file != null) && (file.isFile())) {
            return file.delete();
        }

        return false;
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_template);

        DBHelper1 db = new DBHelper1(this);
        // Shows the interstitial held statically by FullScreenAds, if one is loaded, each time
        // this screen opens.
        if (FullScreenAds.mInterstitialAd_admob!= null) {
            FullScreenAds.mInterstitialAd_admob.show(this);
        }


        //========= Getting Uri from Intent======================

        imageUri = getIntent().getStringExtra("image_Uri");
        // Defaults to 0 when the extra is missing, overwriting the field initializer of 1.
        templatePosition = getIntent().
                getIntExtra("template_npos", 0);
        // The same list object as in TemplateGridActivity, shared by reference.
        bitmaps = MyApplicationClass.commonbitmaparray;
        try {
            // imageUri names a directory, and temp_100.png is the same file name saveBitmap
            // writes. A failed read is only logged and leaves image null.
            File f = new File(imageUri, "temp_100.png");
            FileInputStream in = new FileInputStream(f);
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = (int) getResources().getDisplayMetrics().density;

        canvasWidth = metrics.widthPixels;
        // For a 1080 x 2340 screen at density 3 this gives a canvas of 1080 x 2190.
        canvasHeight = metrics.heightPixels - (density * 50);


        System.out.print("Width : " + canvasWidth + " Height : " + canvasHeight);
        container = (RelativeLayout) findViewById(R.id.template_container);

        //----------------------for template --------------
        HorizontalScrollView scrol = (HorizontalScrollView) findViewById(R.id.template_scroll);
        LinearLayout template_layout = (LinearLayout) findViewById(R.id.scrollHoldertemplate);
        zoomableImage = (ZoomableImageView) findViewById(R.id.img1);
        final ImageView tempalte_image = (ImageView) findViewById(R.id.templete_image);
        // Must follow the image decode and the canvas sizing above, since layoutChanger uses both.
        layoutChanger();


    }

    //----------------for template ---------
    int templatePosition = 1;


    //=====================writing file in folder===========================
    public String saveBitmap(Bitmap bitmap) {
        File myDir = null;

        File mypath;

        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        // getDir opens or creates the app-private "MrMakeup" directory. Each save overwrites
        // temp_100.png there, and the method returns the directory path, not the file path, or
        // null when the write fails.
        myDir = contextWrapper.getDir("MrMakeup", Context.MODE_PRIVATE);

        FileOutputStream fos = null;

        mypath = new File(myDir, "temp_100.png");

        try {
            fos = new FileOutputStream(mypath);

            // The quality value 100 has no effect for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return myDir.getAbsolutePath();
    }

    /**
     * Requests finalization and garbage collection; both are hints the runtime may ignore.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    /**
     * Same check as in SplashActivity2, except any exception is caught and reported as foreground.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        boolean isInBackground = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName()
                    .equals(context.getPackageName())) {
                isInBackground = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInBackground;
    }

    //----------------------------------------capture screen--------------------------------
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;

        try {
            RelativeLayout container = (RelativeLayout) findViewById(R.id.template_container);
            // Uses the measured size, so the container must already be laid out; a zero width or
            // height makes createBitmap throw, which is logged, and null is returned.
            bitmap = Bitmap.createBitmap(container.getMeasuredWidth(), container.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            container.draw(canvas);
        } catch (Exception e) {

            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }

        return bitmap;
    }


    public void takescreenshot() {
        // A null screenshot makes compress throw inside saveBitmap's try, so filepath comes back
        // null and the result becomes RESULT_CANCELED.
        String filepath=saveBitmap(getScreenShot());



        Intent intent = new Intent(TemplateActivity.this, TemplateGridActivity.class);
        intent.putExtra("sendingimage",filepath);
        // Result code 20 with the directory path under "sendingimage" is the pair
        // TemplateGridActivity.onActivityResult checks for; a failed save cancels instead.
        setResult(filepath != null ? 20 : RESULT_CANCELED, intent);
        freeMemory();
        finish();

    }






    //-------------------------selecting button for template----------------------

    public void templatebottom(View v) {
        switch (v.getId()) {
            case R.id.savebtn_layout1:

                // The 1000 ms delay lets the dialog appear before the screenshot work blocks the
                // main thread; the dialog is dismissed after takescreenshot has already called
                // finish.
                progressDialog = ProgressDialog.show(TemplateActivity.this, "Please Wait", "Image is processing");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        takescreenshot();
                        progressDialog.dismiss();
                    }
                }, 1000);

                break;

            case R.id.template_mainlayout:
                finish();
                break;
        }
    }

    //--------------------layout changer---------------------
    public void layoutChanger() {
        System.out.println("\n@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered ");


        // Sized from the screen values computed in onCreate, with 5 px side margins, and placed
        // above the button bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (canvasWidth, canvasHeight);

        params.setMargins(5, 0, 5, 0);
        params.addRule(RelativeLayout.ABOVE, R.id.button_layout1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(params);
        View promptView = getLayoutInflater().inflate(R.layout.templatedesign, null);
        // Old children are dropped without a layout pass before the design is inflated, and img1
        // is then looked up inside the new content.
        container.removeAllViewsInLayout();
        container.addView(promptView);

        zoomableImage = (ZoomableImageView) findViewById(R.id.img1);
        zoomableImage.setImageBitmap(image);

        templateselctor(templatePosition);


    }




    //**************************memory manage**************************************
    @Override
    protected void onDestroy() {
        // Clears the app cache directory on exit; the collection and finalization calls around it
        // are only requests.
        Runtime.getRuntime().gc();
        TemplateActivity.deleteCache(TemplateActivity.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }
    //===========================template select========================================

    public void templateselctor(int position) {

        // The index must lie within the shared list or get throws; a null entry, left by a failed
        // decode in the grid, keeps the template view empty.
        Bitmap bm = bitmaps.get(templatePosition);
        if (bm != null) {
            canvasWidth = bm.getWidth();
            canvasHeight = bm.getHeight();
            ImageView templete_image = (ImageView) findViewById(R.id.templete_image);
            templete_image.setImageBitmap(bm);


        }

    }

}
