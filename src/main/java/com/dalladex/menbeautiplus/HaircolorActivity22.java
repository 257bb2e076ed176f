/*
 * Hosts a hair or skin recolouring screen: it loads "temp_100.png" from the directory passed in
 * the "image_Uri" extra, shrinks it to fit the screen and places it in a PaintView22 together with
 * an overlay bitmap. Toolbar buttons switch between draw and zoom and open the colour palette, the
 * brush and alpha sliders, and a clear dialog; each handler tints its own button and label and
 * hides the other panels. Tool state lives in fields shared by these handlers and in two public
 * static flags, so it carries over between instances of this screen. On save, a delayed task takes
 * a bitmap from the PaintView22, writes it as PNG to a private directory and returns that
 * directory's path with result code 15.
 */
package com.dalladex.menbeautiplus;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import at.markushi.ui.CircleButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The activity itself listens only to the draw and zoom buttons; the other buttons get anonymous
 * listeners in onCreate. saveImage and SkinColorOnClick take a View and are never registered as
 * listeners in this class, which matches the signature of handlers named in a layout.
 */
public class HaircolorActivity22 extends AppCompatActivity implements
        OnClickListener {

    /**
     * Labels under the toolbar buttons; textcolor1 sets all five back to the neutral colour before
     * one of them is highlighted.
     */
    TextView brushLabel, drawLabel, zoomLabel, colorLabel, resetLabel;
    private ImageButton btndraw, btnzoom, brush, color, reset, back;
    private PaintView22 imageview;
    private int mImageHeight;
    private int mImageWidth;
    Bitmap originalBitmap;
    /**
     * Set true by the zoom button and false by the colour button and at startup; being static, the
     * value also outlives this activity instance.
     */
    public static boolean EraseORColor_ValuePass;
    /**
     * False after the draw button; true after zoom, after the colour button and in onCreate.
     */
    public static boolean flag;
    SeekBar seek, seek_Alpha;
    RelativeLayout erasesize, coloralphasize;
    /**
     * alphaValue is passed as the first argument of setcolorofskin; it starts at 80, becomes 100
     * when the colour button is tapped in skin mode, and takes the alpha slider's 0 to 255
     * progress once that slider is moved.
     */
    int brushSize, alphaValue = 80;
    RelativeLayout paintLayout;
    TextView titleText;
    ImageButton scrollCloseButton;

    HorizontalScrollView Transparentcolors, Skincolors;

    LinearLayout TransparentSubColors;
    ProgressDialog progressDialog;

    ImageButton done, helpButton;
    TextView doneText;

    /**
     * The skin swatch whose background is currently set; SkinColorOnClick removes that background
     * before it records a newly tapped swatch, so at most one swatch is marked.
     */
    CircleButton selectedSkincolor;

    /**
     * Empties the app cache directory and removes the directory itself through deleteDir; any
     * exception is swallowed so that cleanup can't abort onDestroy.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty. The first
     * child that fails to delete stops the walk and returns false, leaving later entries in place;
     * a null path or a path that is neither a file nor a directory also returns false. Example:
     * for dir/a/b.txt it deletes b.txt, then a, then dir.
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
     * Returns true when any reported network whose type name is WIFI or MOBILE, compared ignoring
     * case, is connected; other network types are ignored.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        System.out.print(" haveConnectedWifi :- " + haveConnectedWifi);
        System.out.print(" haveConnectedMobile :- " + haveConnectedMobile);
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Keeps the aspect ratio: taller-than-wide images are fitted to height and the rest to
     * desiredWidth. Example: a 1000x2000 bitmap with height 1800 gets factor 0.9 and becomes
     * 900x1800; a 2000x1000 bitmap with desiredWidth 1080 gets factor 0.54 and becomes 1080x540.
     * The scaled side is cut down to an integer.
     */
    public static Bitmap scaleToFitWidth(Bitmap bitmap, int desiredWidth,
                                         int height) {
        int finalWidth = bitmap.getWidth();
        int finalHeight = bitmap.getHeight();
        if (bitmap.getHeight() > bitmap.getWidth()) {
            // portrait, so fit to the given height and scale width accordingly
            float factor = ((float) height / (float) bitmap.getHeight());
            finalWidth = (int) ((bitmap.getWidth() * factor));
            finalHeight = height;
        } else {
            // landscape or square, so fit to the given width and scale height accordingly
            float factor = ((float) desiredWidth / (float) bitmap.getWidth());
            finalWidth = desiredWidth;
            finalHeight = (int) ((bitmap.getHeight() * factor));
        }
        return Bitmap.createScaledBitmap(bitmap, finalWidth,
                finalHeight, true);
    }

    /**
     * The activity itself, used as the Context for the dialogs it builds.
     */
    final Context context = this;

    /**
     * Custom-layout back dialog: Yes closes it and finishes the activity, No only closes it.
     * onBackPressed shows its own AlertDialog instead of this one.
     */
    public void DialogBoxClass_Back() {

        final Dialog dialog = new Dialog(context, R.style.Theme_IAPTheme);
        dialog.setContentView(R.layout.dialogbox_back);

        Button dialogYesButton = (Button) dialog
                .findViewById(R.id.dialogButtonyes);
        Button dialogNoButton = (Button) dialog.findViewById(R.id.dialogButton_no);

        // if button is clicked, close the custom dialog
        dialogYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

            }
        });

        dialogNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();

    }

    /**
     * The value written under "firstcheck" in the "Myhair" preferences; onCreate compares against
     * it to tell a first visit from a later one.
     */
    String firstTimeMarker = "FirsttimeEnteredhair";

    // getting data from share preference

    public String GetSharedPreference() {
        String value_name = null;
        SharedPreferences myPrefs = getSharedPreferences("Myhair",
                MODE_PRIVATE);

        value_name = myPrefs.getString("firstcheck", null);
        System.out.println("+++++++++++++++++++  value name 2" + value_name);
        return value_name;
    }

    /**
     * The available height is the screen height minus 100dp; with density 3 that is 300 px, so a
     * 2400 px screen leaves 2100. The layout params, however, take the original bitmap's own width
     * and height, and the layout is centred in its parent.
     */
    public void ResetCanvasBitmap() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int dp = (int) (100 * getResources().getDisplayMetrics().density);
        height = height - dp;

        int i_width = originalBitmap.getWidth();
        int i_height = originalBitmap.getHeight();
        System.out.print("I_width" + i_width + "I_height" + i_height);

        Bitmap scaledImage = scaleToFitWidth(originalBitmap, width, height);
        System.out.println("^^^^^^^^^^^^^^^^^"  +scaledImage);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(originalBitmap.getWidth(), originalBitmap.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        paintLayout.setLayoutParams(params);

    }

    /**
     * Tints the nineteen palette buttons color1 to color19, each with its own fixed colour;
     * MULTIPLY multiplies the button's pixels by the tint.
     */
    public void SetTintforButton() {

        ImageButton imgB_tool = (ImageButton) findViewById(R.id.color1);
        imgB_tool.setColorFilter(Color.parseColor("#f44336"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool2 = (ImageButton) findViewById(R.id.color2);
        imgB_tool2.setColorFilter(Color.parseColor("#E91E63"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool3 = (ImageButton) findViewById(R.id.color3);
        imgB_tool3.setColorFilter(Color.parseColor("#9C27B0"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool5 = (ImageButton) findViewById(R.id.color4);
        imgB_tool5.setColorFilter(Color.parseColor("#673AB7"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool6 = (ImageButton) findViewById(R.id.color5);
        imgB_tool6.setColorFilter(Color.parseColor("#3F51B5"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool7 = (ImageButton) findViewById(R.id.color6);
        imgB_tool7.setColorFilter(Color.parseColor("#2196F3"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool8 = (ImageButton) findViewById(R.id.color7);
        imgB_tool8.setColorFilter(Color.parseColor("#03A9F4"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool9 = (ImageButton) findViewById(R.id.color8);
        imgB_tool9.setColorFilter(Color.parseColor("#00BCD4"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool10 = (ImageButton) findViewById(R.id.color9);
        imgB_tool10.setColorFilter(Color.parseColor("#009688"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool11 = (ImageButton) findViewById(R.id.color10);
        imgB_tool11.setColorFilter(Color.parseColor("#4CAF50"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool12 = (ImageButton) findViewById(R.id.color11);
        imgB_tool12.setColorFilter(Color.parseColor("#8BC34A"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool13 = (ImageButton) findViewById(R.id.color12);
        imgB_tool13.setColorFilter(Color.parseColor("#CDDC39"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool14 = (ImageButton) findViewById(R.id.color13);
        imgB_tool14.setColorFilter(Color.parseColor("#FFEB3B"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool15 = (ImageButton) findViewById(R.id.color14);
        imgB_tool15.setColorFilter(Color.parseColor("#FFC107"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool16 = (ImageButton) findViewById(R.id.color15);
        imgB_tool16.setColorFilter(Color.parseColor("#FF9800"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool17 = (ImageButton) findViewById(R.id.color16);
        imgB_tool17.setColorFilter(Color.parseColor("#FF5722"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool18 = (ImageButton) findViewById(R.id.color17);
        imgB_tool18.setColorFilter(Color.parseColor("#795548"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_tool19 = (ImageButton) findViewById(R.id.color18);
        imgB_tool19.setColorFilter(Color.parseColor("#9E9E9E"),
                PorterDuff.Mode.MULTIPLY);
        ImageButton imgB_too20 = (ImageButton) findViewById(R.id.color19);
        imgB_too20.setColorFilter(Color.parseColor("#607D8B"),
                PorterDuff.Mode.MULTIPLY);

    }

    /**
     * Asks the runtime to run pending finalizers and to collect garbage; both calls are only
     * requests to the VM.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Reads the single topmost running task and reports true when its top activity belongs to
     * another package; an empty list or any exception gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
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
     * Clears the cache directory and asks for garbage collection before the framework's own
     * teardown runs in super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();

    }

    // StoreSharedPreference
    public void StoreSharedPreference() {
        SharedPreferences myPrefs = this.getSharedPreferences("Myhair",
                MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();

        prefsEditor.putString("firstcheck", firstTimeMarker);

        System.out.println("+++++++++++++++++++  value name 1"
                + firstTimeMarker);

        prefsEditor.commit();
    }

    /**
     * Replaces the default back action with a confirmation; setCancelable(false) keeps the dialog
     * up on outside taps or back, so only Yes (finish) or Cancel close it.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                HaircolorActivity22.this);
        // set dialog message
        alertDialogBuilder
                .setMessage(
                        "Do you want to leave this screen without saving changes ?")

                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                                finish();

                            }
                        })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        // getButton is called only after show(), because the dialog's buttons exist only once it
        // has been shown.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                Color.BLUE);

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                Color.BLUE);
    }

    /**
     * Handles only the draw and zoom buttons; any other view returns before the shared tail that
     * clears the brush, colour and reset tints.
     */
    @Override
    public void onClick(View view) {

        if (btndraw.equals(view)) {

            // Draw mode widens paintLayout to the full screen width and the screen height minus
            // 100dp, centred; unlike zoom, it leaves the skin palette visible.
            flag = false;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int dp = (int) (100 * getResources().getDisplayMetrics().density);
            height = height - dp;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            paintLayout.setLayoutParams(params);

            coloralphasize.setVisibility(View.INVISIBLE);
            erasesize.setVisibility(View.INVISIBLE);

            Transparentcolors.setVisibility(View.INVISIBLE);
            TransparentSubColors.setVisibility(View.INVISIBLE);
            btnzoom.setColorFilter(Color.TRANSPARENT);
            btndraw.setColorFilter(Color.parseColor("#03c0fe"));
            textcolor1();
            drawLabel.setTextColor(Color.parseColor("#03c0fe"));

        } else if (btnzoom.equals(view)) {
            // Zoom mode sets both static flags true and hides every palette and slider panel.
            flag = true;
            EraseORColor_ValuePass = true;

            Skincolors.setVisibility(View.INVISIBLE);

            coloralphasize.setVisibility(View.INVISIBLE);
            erasesize.setVisibility(View.INVISIBLE);

            Transparentcolors.setVisibility(View.INVISIBLE);
            TransparentSubColors.setVisibility(View.INVISIBLE);
            btndraw.setColorFilter(Color.TRANSPARENT);
            btnzoom.setColorFilter(Color.parseColor("#03c0fe"));
            textcolor1();
            zoomLabel.setTextColor(Color.parseColor("#03c0fe"));

        } else {
            return;
        }
        brush.setColorFilter(Color.TRANSPARENT);
        color.setColorFilter(Color.TRANSPARENT);
        reset.setColorFilter(Color.TRANSPARENT);

    }

    /**
     * Order matters here: the layout is inflated before any findViewById, paintLayout and
     * originalBitmap must exist before ResetCanvasBitmap, and the PaintView22 is built only after
     * the photo and overlay have been sized.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_haircolor);

        // When the interstitial held in FullScreenAds' static field is non-null, it is shown over
        // this activity as it opens.
        if (FullScreenAds.mInterstitialAd_admob != null) {
            FullScreenAds.mInterstitialAd_admob.show(HaircolorActivity22.this);
        }

        helpButton = (ImageButton) findViewById(R.id.helpscrn3);

        erasesize = (RelativeLayout) findViewById(R.id.erasesize);
        coloralphasize = (RelativeLayout) findViewById(R.id.coloralphasize);
        erasesize.setVisibility(View.INVISIBLE);
        coloralphasize.setVisibility(View.INVISIBLE);

        brushLabel = (TextView) findViewById(R.id.txth1);
        drawLabel = (TextView) findViewById(R.id.txth2);
        zoomLabel = (TextView) findViewById(R.id.txth3);
        colorLabel = (TextView) findViewById(R.id.txth4);
        resetLabel = (TextView) findViewById(R.id.txth5);

        done = (ImageButton) findViewById(R.id.done);
        doneText = (TextView) findViewById(R.id.done_text_tv);

        // The first skin swatch starts as the selected one, so SkinColorOnClick always has a
        // swatch to clear.
        selectedSkincolor = ((CircleButton) findViewById(R.id.col1));

        flag = true;

        seek = (SeekBar) findViewById(R.id.seek);
        seek_Alpha = (SeekBar) findViewById(R.id.seek_Alpha);

        // Both sliders stay hidden until the brush button toggles their panels.
        seek.setVisibility(View.INVISIBLE);
        seek_Alpha.setVisibility(View.INVISIBLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        btndraw = (ImageButton) findViewById(R.id.draw);
        btnzoom = (ImageButton) findViewById(R.id.zoom);
        color = (ImageButton) findViewById(R.id.color);
        titleText = (TextView) findViewById(R.id.hairtext);

        reset = (ImageButton) findViewById(R.id.reset);
        brush = (ImageButton) findViewById(R.id.brush);

        scrollCloseButton = (ImageButton) findViewById(R.id.ScrollClose);

        Transparentcolors = (HorizontalScrollView) findViewById(R.id.TransparentColors);
        Skincolors = (HorizontalScrollView) findViewById(R.id.Skincolors);

        TransparentSubColors = (LinearLayout) findViewById(R.id.TransparentSubColors);

        Transparentcolors.setVisibility(View.INVISIBLE);

        TransparentSubColors.setVisibility(View.INVISIBLE);

        Toast.makeText(getApplicationContext(), "Cameee", Toast.LENGTH_SHORT)
                .show();

        // In hair mode the help button is shown only on the first visit, and the marker is stored
        // at once so that later visits hide it; skin mode leaves the help button in its layout
        // state.
        if (ImageEdit.isSkinColorMode) {
            titleText.setText("Skin Color22");
        } else {
            titleText.setText("Hair Color");
            if (firstTimeMarker.equals(GetSharedPreference())) {
                helpButton.setVisibility(ImageButton.GONE);

            } else {
                helpButton.setVisibility(ImageButton.VISIBLE);
                StoreSharedPreference();

            }
        }

        // Toggles the palette for the current mode: skin mode flips Skincolors and forces
        // alphaValue to 100, while hair mode hides Skincolors and flips Transparentcolors. Either
        // way it then untints the other tools and hides the slider panels and the sub-colour
        // strip.
        color.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = true;
                EraseORColor_ValuePass = false;

                if (ImageEdit.isSkinColorMode) {

                    titleText.setText("Skin Color22");
                    helpButton.setVisibility(ImageButton.INVISIBLE);
                    alphaValue = 100;
                    // The skin branch tests for INVISIBLE while the hair branch tests for VISIBLE;
                    // both amount to a show/hide toggle as long as the views only switch between
                    // those two states.
                    if (Skincolors.getVisibility() == View.INVISIBLE) {
                        Skincolors.setVisibility(View.VISIBLE);

                        color.setColorFilter(Color.parseColor("#03c0fe"));
                        textcolor1();
                        colorLabel.setTextColor(Color.parseColor("#03c0fe"));

                    } else {
                        Skincolors.setVisibility(View.INVISIBLE);

                        color.setColorFilter(Color.TRANSPARENT);
                        colorLabel.setTextColor(getResources().getColor(
                                R.color.unSecection));

                    }

                } else if (!ImageEdit.isSkinColorMode) {

                    titleText.setText("Hair Color");
                    Skincolors.setVisibility(View.INVISIBLE);
                    if (Transparentcolors.getVisibility() == View.VISIBLE) {
                        Transparentcolors.setVisibility(View.INVISIBLE);

                        color.setColorFilter(Color.TRANSPARENT);
                        colorLabel.setTextColor(getResources().getColor(
                                R.color.unSecection));
                    }


                    else {
                        Transparentcolors.setVisibility(View.VISIBLE);

                        color.setColorFilter(Color.parseColor("#03c0fe"));
                        textcolor1();
                        colorLabel.setTextColor(Color.parseColor("#03c0fe"));

                    }
                }
                btnzoom.setColorFilter(Color.TRANSPARENT);
                btndraw.setColorFilter(Color.TRANSPARENT);
                brush.setColorFilter(Color.TRANSPARENT);
                reset.setColorFilter(Color.TRANSPARENT);

                erasesize.setVisibility(View.INVISIBLE);
                coloralphasize.setVisibility(View.INVISIBLE);

                TransparentSubColors.setVisibility(View.INVISIBLE);

            }
        });

        // Closes the sub-colour strip and returns to the main transparent palette.
        scrollCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TransparentSubColors.setVisibility(View.INVISIBLE);
                Transparentcolors.setVisibility(View.VISIBLE);

            }
        });

        // Toggles both slider panels and hides every palette; each tap registers the seek bar
        // listeners again, replacing the earlier ones.
        brush.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                textcolor1();
                showSlider();
                showSliderAlpha();
                color.setColorFilter(Color.TRANSPARENT);
                btndraw.setColorFilter(Color.TRANSPARENT);
                btnzoom.setColorFilter(Color.TRANSPARENT);
                reset.setColorFilter(Color.TRANSPARENT);
                Skincolors.setVisibility(View.INVISIBLE);

                Transparentcolors.setVisibility(View.INVISIBLE);

                TransparentSubColors.setVisibility(View.INVISIBLE);

            }
        });


        // Tapping reset only asks for confirmation and highlights the button; the canvas is
        // cleared only in the dialog's Clear handler.
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialogbox();

                reset.setColorFilter(Color.parseColor("#03c0fe"));
                textcolor1();
                resetLabel.setTextColor(Color.parseColor("#03c0fe"));
                color.setColorFilter(Color.TRANSPARENT);
                btndraw.setColorFilter(Color.TRANSPARENT);
                btnzoom.setColorFilter(Color.TRANSPARENT);
                brush.setColorFilter(Color.TRANSPARENT);

                Skincolors.setVisibility(View.INVISIBLE);

                Transparentcolors.setVisibility(View.INVISIBLE);

                TransparentSubColors.setVisibility(View.INVISIBLE);

            }
        });

        // Help is dismissed by tapping it; it stays invisible until the activity is created again.
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                helpButton.setVisibility(ImageButton.INVISIBLE);

            }
        });

        btndraw.setOnClickListener(this);
        btnzoom.setOnClickListener(this);

        // image_Uri holds a directory path, not a file, and is used as the parent of temp_100.png;
        // the file is read only when the "value" extra is 0, which is also its default.
        String ImageUri = getIntent().getStringExtra("image_Uri");
        int value = getIntent().getIntExtra("value", 0);

        if (value == 0) {
            try {

                // temp_100.png is the same name saveBitmap writes, so the directory path this
                // screen returns can be fed back in to reopen its output.
                File f = new File(ImageUri, "temp_100.png");

                FileInputStream in = new FileInputStream(f);
                originalBitmap = BitmapFactory.decodeStream(in);
                in.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        System.out.println("OriginalImages" + originalBitmap);

        mImageWidth = originalBitmap.getWidth();
        mImageHeight = originalBitmap.getHeight();

        // paintLayout must be found before ResetCanvasBitmap, which sets its layout params.
        paintLayout = (RelativeLayout) findViewById(R.id.paintlayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics metrics_width = getResources().getDisplayMetrics();
        int WIDTH = metrics_width.widthPixels;

        System.out.println("WIDTH -------" + WIDTH);

        ResetCanvasBitmap();

        // Resets the static erase flag, which may still hold true from an earlier instance's zoom
        // mode.
        EraseORColor_ValuePass = false;

        // Overlay bitmap from a drawable resource, passed to PaintView22 as its second bitmap.
        Bitmap scaledImage = BitmapFactory.decodeResource(getResources(),
                R.drawable.transparent2);


        Bitmap resizedBitmap = originalBitmap;
        int i_width = scaledImage.getWidth();
        int i_height = scaledImage.getHeight();

        int w = resizedBitmap.getWidth();
        int h = resizedBitmap.getHeight();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // An image strictly smaller than the screen in both sides is used as is; otherwise both
        // sides shrink by 10% per pass, each cut to an integer, until both fit. Example: 3000x4000
        // on a 1080x2400 screen takes ten passes and ends at 1044x1392. An image exactly
        // screen-sized skips the loop but still passes through createScaledBitmap at its unchanged
        // size.
        if (w < width && h < height) {
            // image is smaller than the device screen

        } else {

            while (w > width || h > height) {
                // reducing the image
                w = (int) (w * 0.9);
                h = (int) (h * 0.9);
                System.out.println("mImageWidth" + w + "mImageHeight" + h);
            }
            // Filtering off means the shrink picks nearest pixels instead of smoothing between
            // them.
            resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, w, h,
                    false);
        }

        int b2_width = scaledImage.getWidth();
        int b2_height = scaledImage.getHeight();

        // b2_width and i_width are read from the same bitmap, so the quotient is 1 and the target
        // size equals the overlay's current size; the same holds for the height.
        int b2width = (((b2_width / i_width) * i_width));
        int beheight = (((b2_height / i_height) * i_height));

        System.out.println("b2width" + b2width + "beheight" + beheight);

        scaledImage = Bitmap.createScaledBitmap(scaledImage, b2width,
                beheight, false);
        System.out.println("bitmap2_w" + scaledImage.getWidth()
                + "Bitmap2_h" + scaledImage.getHeight());

        // The view gets the fitted photo and the overlay and is added to paintLayout, whose size
        // was set by ResetCanvasBitmap.
        imageview = new PaintView22(HaircolorActivity22.this, resizedBitmap, scaledImage);
        paintLayout.addView(imageview);
        // The brush range is 0 to 25 starting at 15, and alpha is 0 to 255 starting at 100. No
        // seek listeners are registered yet, so these starting values are not sent to the
        // PaintView22.
        seek.setMax(25);
        seek.setProgress(15);

        seek_Alpha.setMax(255);
        seek_Alpha.setProgress(100);
        // The draw button starts highlighted in MULTIPLY mode, while the later one-argument
        // setColorFilter calls use the default SRC_ATOP mode.
        btndraw.setColorFilter(Color.parseColor("#03A9F4"),
                PorterDuff.Mode.MULTIPLY);

    }

    /**
     * Writes the bitmap as PNG into the app-private "MrMakeup" directory, replacing any earlier
     * temp_100.png there, and returns the directory path rather than the file path. PNG is
     * lossless, so the quality value 100 has no effect. A failed write is only printed, and the
     * path is still returned.
     */
    public String saveBitmap(Bitmap bitmap) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // app-private "MrMakeup" directory
        File directory = cw.getDir("MrMakeup", Context.MODE_PRIVATE);
        // target file inside it
        File mypath = new File(directory, "temp_100.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the
            // OutputStream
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
        return directory.getAbsolutePath();
    }

    /**
     * The done button and its label are highlighted and a progress dialog is shown; the save then
     * runs on the main thread 1000 ms later, after the dialog has had the chance to appear.
     */
    public void saveImage(View view) {

        done.setColorFilter(Color.parseColor("#03c0fe"));
        doneText.setTextColor(Color.parseColor("#03c0fe"));

        progressDialog = ProgressDialog.show(HaircolorActivity22.this, "Please Wait",
                "Image is processing");

        final android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // changeScalefactorTranslate supplies the bitmap that is saved; this screen does
                // no further processing on it.
                Bitmap mBitmap = imageview.changeScalefactorTranslate();

                String filepath = saveBitmap(mBitmap);
                Intent returnIntent = new Intent(HaircolorActivity22.this, ImageEdit.class);
                returnIntent.putExtra("imageToEdit-uri", filepath);
                // The caller receives result code 15 and reads the directory path under
                // "imageToEdit-uri".
                setResult(15, returnIntent);

                // finish() only schedules the activity's end, so the lines after it still run, and
                // the progress dialog is dismissed before the window goes away.
                finish();
                freeMemory();

                done.setColorFilter(Color.TRANSPARENT);
                doneText.setTextColor(getResources().getColor(
                        R.color.unSecection));
                progressDialog.dismiss();

            }
        }, 1000);

    }

    /**
     * Toggles the brush-size panel and slider together and tints the brush button and label to
     * match, always hiding the hair palette. Each call installs a new listener that passes the raw
     * progress, 0 to 25, to setBrushSize, so a size of 0 can be sent.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showSlider() {

        Transparentcolors.setVisibility(View.INVISIBLE);
        if (erasesize.getVisibility() == View.VISIBLE) {
            seek.setVisibility(View.INVISIBLE);
            erasesize.setVisibility(View.INVISIBLE);

            brush.setColorFilter(Color.TRANSPARENT);
            brushLabel.setTextColor(getResources().getColor(
                    R.color.unSecection));

        } else {
            seek.setVisibility(View.VISIBLE);
            erasesize.setVisibility(View.VISIBLE);
            brush.setColorFilter(Color.parseColor("#03A9F4"));
            brushLabel.setTextColor(Color.parseColor("#03A9F4"));

        }

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                brushSize = progress;
                imageview.setBrushSize(brushSize);
                System.out.println(".....333......." + progress);
            }
        });

    }

    /**
     * Toggles the alpha panel but always sets the slider itself VISIBLE, so the slider is seen
     * only while its parent panel is visible. Progress 0 to 255 becomes alphaValue and is sent to
     * the view at once; later skin swatch taps reuse the same value.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showSliderAlpha() {

        if (coloralphasize.getVisibility() == View.VISIBLE) {
            coloralphasize.setVisibility(View.INVISIBLE);
        } else {
            coloralphasize.setVisibility(View.VISIBLE);
        }
        seek_Alpha.setVisibility(View.VISIBLE);
        seek_Alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                alphaValue = progress;
                imageview.setAlphaValue(alphaValue);
                System.out.println(".....333......." + progress);
            }
        });

    }

    /**
     * Clear wipes the canvas through imageview.Clear, resets the labels and sets the reset button
     * to the neutral colour; Cancel does nothing, so the highlight set when the reset button was
     * tapped remains.
     */
    public void showdialogbox() {
        // create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Clear Color");
        builder.setMessage("Do you really want to clear all colors ? ");

        // add a button
        builder.setPositiveButton("Clear",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        imageview.Clear();
                        textcolor1();

                        reset.setColorFilter(Color.parseColor("#303030"));

                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sets all five toolbar labels to one neutral colour; callers use it to clear the previous
     * highlight before they colour their own label.
     */
    public void textcolor1() {

        brushLabel.setTextColor(Color.parseColor("#303030"));
        drawLabel.setTextColor(Color.parseColor("#303030"));
        zoomLabel.setTextColor(Color.parseColor("#303030"));
        colorLabel.setTextColor(Color.parseColor("#303030"));
        resetLabel.setTextColor(Color.parseColor("#303030"));
    }

    /**
     * Each swatch passes the current alphaValue and its own fixed RGB triple to setcolorofskin,
     * then moves the selection mark. Example: tapping col3 with alphaValue 100 calls
     * setcolorofskin(100, 238, 206, 179). An unknown id only reapplies the mark to the current
     * swatch and returns without changing any colour.
     */
    public void SkinColorOnClick(View view) {

        switch (view.getId()) {
            case R.id.col1:
                imageview.setcolorofskin(alphaValue, 255, 223, 196);
                // Resource 0 removes the previous swatch's background before the reference is
                // moved.
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col1);
                break;


            case R.id.col2:
                imageview.setcolorofskin(alphaValue, 240, 213, 190);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col2);
                break;

            case R.id.col3:
                imageview.setcolorofskin(alphaValue, 238, 206, 179);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col3);
                break;

            case R.id.col4:
                imageview.setcolorofskin(alphaValue, 225, 184, 153);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col4);
                break;

            case R.id.col5:
                imageview.setcolorofskin(alphaValue, 229, 194, 152);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col5);
                break;


            case R.id.col6:
                imageview.setcolorofskin(alphaValue, 255, 220, 178);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col6);
                break;


            case R.id.col7:
                imageview.setcolorofskin(alphaValue, 229, 184, 143);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col7);
                break;

            case R.id.col8:
                imageview.setcolorofskin(alphaValue, 229, 160, 115);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col8);
                break;

            case R.id.col9:
                imageview.setcolorofskin(alphaValue, 231, 158, 109);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col9);
                break;

            case R.id.col10:
                imageview.setcolorofskin(alphaValue, 219, 144, 101);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col10);
                break;

            case R.id.col11:
                imageview.setcolorofskin(alphaValue, 206, 150, 124);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col11);
                break;


            case R.id.col12:
                imageview.setcolorofskin(alphaValue, 198, 120, 86);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col12);
                break;


            case R.id.col13:
                imageview.setcolorofskin(alphaValue, 186, 108, 73);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col13);
                break;

            case R.id.col14:
                imageview.setcolorofskin(alphaValue, 165, 114, 87);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col14);
                break;

            case R.id.col15:
                imageview.setcolorofskin(alphaValue, 240, 200, 201);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col15);
                break;


            case R.id.col16:
                imageview.setcolorofskin(alphaValue, 221, 168, 160);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col16);
                break;


            case R.id.col17:
                imageview.setcolorofskin(alphaValue, 185, 124, 109);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col17);
                break;

            case R.id.col18:
                imageview.setcolorofskin(alphaValue, 168, 117, 108);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col18);
                break;

            case R.id.col19:
                imageview.setcolorofskin(alphaValue, 173, 100, 82);
                selectedSkincolor.setBackgroundResource(0);
                selectedSkincolor = (CircleButton) findViewById(R.id.col19);
                break;

            default:
                selectedSkincolor.setBackgroundResource(R.drawable.circlebg);
                return;

        }

        // Marks the newly selected swatch with the circle background once its colour has been
        // applied.
        selectedSkincolor.setBackgroundResource(R.drawable.circlebg);


    }


}
