/*
 * Runs a photo effect editor screen. It loads a picture from temp_100.png in the directory passed
 * as "image_Uri", scales it to the screen, and lets the user lay a Light, Bokeh or Frames overlay
 * on it or pass it to a template screen. At start, chained background tasks fetch a category list
 * and an effect list and fill the per-category URL lists. A category tap shows images already
 * stored in DBHelper1 or opens a panel that downloads them into it. The fields categoryName,
 * categoryIndex, currentUrls, fileName and templatesDir carry the current choice between handlers
 * and tasks, so they must be set before any task that reads them starts.
 */
package com.dalladex.menbeautiplus;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterEffect extends AppCompatActivity {

    RelativeLayout imageLayout;
    RelativeLayout onlineLayout;
    LinearLayout featureButtons;
    ImageView previewImage;
    ImageView userImage;
    ImageView userImage2;
    ZoomableImageView textureImage;
    Button framesButton;
    /**
     * Overlay opacity is alphaBase + progress * alphaStep. With both seek bars at max 29 and start
     * 25, the opacity runs from 100 (progress 0) through 225 (start) to 245 (max), on the 0–255
     * scale used by setImageAlpha.
     */
    int alphaBase = 100, alphaStep = 5;
    TextView downloadStatus;
    /**
     * The working picture, already scaled to the screen. Every bake from the done buttons and
     * every template result replaces it, and overlays are scaled to its width and height.
     */
    Bitmap currentBitmap;
    GridView imageGrid, downloadGrid;
    Button lightButton, bokehButton, templatesButton;
    RelativeLayout progressLayout;
    /**
     * The effect list is downloaded from here by WTDownloadurlTask and stored as Stickers.json in
     * the private app directory, where GetContacts reads it.
     */
    String effectUrl = HttpHandler.SERVER + "/manlyeditor/Effect_Manly.json";
    /**
     * The unscaled picture as decoded from the incoming directory; it is only used for the first
     * sizing in onCreate.
     */
    Bitmap originalBitmap;
    int imageHeight, imageWidth;
    // Progress Dialog
    ProgressDialog progressDialog, loadingDialog;
    private String TAG = AfterEffect.class.getSimpleName();
    /**
     * Filled on each Bokeh tap from a drawable and scaled to currentBitmap's size.
     */
    Bitmap backBitmap;
    Bitmap scaledBackBitmap;
    DBHelper1 dbHelper;
    Imageshower imageShower;
    /**
     * Decoded images of the current category, rebuilt by ImagesConvertArrayToBitmap and read by
     * the Imageshower adapter and the grid click handler by position.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    StickerView1 currentSticker;
    String imageUri, stickerJson = null;
    ImageView stickerIcon;
    ArrayList<String> lightUrls = new ArrayList<>();
    ArrayList<String> bokehUrls = new ArrayList<>();
    ArrayList<String> frameUrls = new ArrayList<>();
    ArrayList<String> templateUrls = new ArrayList<>();
    /**
     * Holds a reference to one of the four category lists, not a copy. The finish handler relies
     * on this when it compares it with templateUrls by identity.
     */
    ArrayList<String> currentUrls = new ArrayList<>();
    ProgressBar downloadProgress;
    RelativeLayout downloadLayout;
    String categoryName = null, filePrefix = null;
    /**
     * Written under "isFirstTime" in a category's preferences once all of its images are
     * downloaded. Reading it back from GetShareFreFerence is how each category handler tells a
     * downloaded category from a new one.
     */
    String prefMarker = "catnamestaticvalue";
    Boolean isFrameMode = false;
    CapitalizedTextView categoryNameView;
    /**
     * Source of the category list parsed by GetContacts1 into the parallel lists imageUrls,
     * categoryNames and bannerUrls.
     */
    String categoryJsonUrl = HttpHandler.SERVER + "/manlyeditor/sticker_category_Manly.json";
    /**
     * imageUrls, categoryNames and bannerUrls are filled side by side, so index i refers to the
     * same category in all three. categoryIndex is used as that index for the icon and banner.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<String> categoryNames = new ArrayList<>();
    ArrayList<String> unusedNames = new ArrayList<>();
    ArrayList<String> bannerUrls = new ArrayList<>();
    String savedPath = null;
    /**
     * Names the helper reports as stored for the category being downloaded, refreshed after each
     * saved image. DownloadImage compares its size with the URL count to decide success.
     */
    ArrayList<String> downloadedNames = new ArrayList<>();
    ImageButton finishButton;
    /**
     * categoryIndex is 0 for Bokeh, 1 for Light, 2 for Frames and 3 for Templates, as set by the
     * four category handlers.
     */
    int versionNo, categoryIndex;
    Button downloadButton;
    /**
     * Set by bannerImage to the banner folder for the running Android version, then read by
     * GetImageFromServer and DeleteFile. bannerImage must run before either of them.
     */
    File templatesDir;
    SeekBar textureSeekBar;
    SeekBar frameSeekBar;
    RelativeLayout cancelLayout, doneLayout;
    ImageButton cancelButton, doneButton;
    int screenWidth;// Width of screen you are working on
    int screenHeight; // Height of screen you are working on
    float screenDensity;
    /**
     * Set by savefinalBitmap and read right after it by the save handlers to build the share
     * intent.
     */
    Uri savedImageUri;
    /**
     * Banner file name of the form Category_<index>.webp. It is shared with GetImageFromServer and
     * DeleteFile, so a later bannerImage call changes which file they touch.
     */
    String fileName;
    RelativeLayout exitLayout;
    Button yesButton, noButton;
    final Context activityContext = this;
    String imageUrl;
    GetImageFromServer imageFetcher;
    /**
     * Created once in onCreate from the list currentUrls held at that moment. The offline branch
     * of DownloadImage cancels this instance.
     */
    DownloadImage downloadTask;
    private ConnectionDetector detector;
    /**
     * Receives connectivity broadcasts. When the reported network is connected, it restarts the
     * activity with its own intent so that onCreate's online-only loading runs again.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_IS_FAILOVER, false);

            NetworkInfo currentNetworkInfo =
                    intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo =
                    intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

            // Restarting through finish and startActivity(getIntent()) keeps the same "image_Uri"
            // extra, so the picture is reloaded from the same directory.
            if (currentNetworkInfo.isConnected())
            {
                Log.d("1111111111111", "Connected");
                finish();
                startActivity(getIntent());
                Toast.makeText(getApplicationContext(), "Connected", Toast.LENGTH_LONG).show();

            }
            else
                Log.d("1111111111111", "Not Connected");
        }
    };

    /**
     * Empties the app cache directory with deleteDir. Any exception is swallowed, so a partial
     * delete is silent.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a file, or a directory tree children first, because a directory can only be removed
     * once it is empty. It stops at the first failure and returns false. A null or nonexistent
     * path also returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return dir != null && dir.isFile() && dir.delete();
        } else {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        }
    }

    /**
     * Returns null when the bytes cannot be decoded. A null array also ends here, as a caught
     * exception. ImagesConvertArrayToBitmap adds that null to the list anyway.
     */
    private Bitmap convertToBitmap(byte[] b) {
        try {
            return BitmapFactory.decodeByteArray(
                    b, 0, b.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans a path in the app's external folder built from the last segment of path. When the scan
     * finishes, it removes the media store row if the scan produced a URI, and then deletes the
     * given file either way.
     */
    private void deletImages(final Context context, String path, final File file) {
        String fpath = path.substring(path.lastIndexOf("/") + 1);
        Log.i("fpath", fpath);
        try {
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().toString() + "/MrMakeup" +
                            fpath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri != null) {
                                context.getContentResolver().delete(uri, null, null);
                            }
                            file.delete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole resource into memory in 4096-byte chunks and returns the bytes. It returns
     * null on any IOException, and saveImageToDb receives that null as it is.
     */
    private byte[] downloadUrl(URL toDownload) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {

            byte[] chunk = new byte[4096];
            int bytesRead;
            InputStream stream = toDownload.openStream();

            while ((bytesRead = stream.read(chunk)) > 0) {
                outputStream.write(chunk, 0, bytesRead);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return outputStream.toByteArray();
    }

    /**
     * Keeps at most one sticker in edit mode: the previous one is switched off before the new one
     * is marked. The sticker argument must not be null.
     */
    private void setCurrentEdit(StickerView1 sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }

    AdLoader adLoader;
    NativeAd nativeAd;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_AD_UNIT_ID2 = "ca-app-pub-0000000000000000/1111111111";
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";

    @SuppressLint("MissingPermission")
    public void AdmobNativeAddLoad2() {//Native Small
        // Builds a native ad loader. The loaded ad is put into the fl_adplaceholder2 frame. A
        // failed load is ignored, so the placeholder simply stays as it was.
        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd loadedAd) {
                        // Acts only when the loader has finished its request. The previous ad is
                        // destroyed before the reference is replaced, so only one native ad is
                        // held at a time.
                        if (!adLoader.isLoading()) {

                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = loadedAd;
                            FrameLayout frameLayout =
                                    findViewById(R.id.fl_adplaceholder2);
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_app_install, null);
                            if (nativeAd != null) {
                                // The helper receives the ad and the inflated view before the view
                                // replaces whatever the placeholder held.
                                PopulateUnifiedNativeAdView populateNativeAdView = new PopulateUnifiedNativeAdView(loadedAd, adView);

                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                            }

                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    //onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_after_effect);

        //Full Screen Ad
        InterstitialAd mInterstitialAd_admob = FullScreenAds.mInterstitialAd_admob;
        // Shows an interstitial only if one was already loaded into the shared FullScreenAds
        // field. Otherwise nothing is shown.
        if (mInterstitialAd_admob != null) {
            mInterstitialAd_admob.show(this);
        }
        //Admob Native Small Ad
        AdmobNativeAddLoad2();

        //Checking internet
        detector = new ConnectionDetector(this);

        // check if the Internet connection is available or not
        if (detector.isInternetAvailable())
            Log.d("1111111111111111111", "Internet Present");
        else
        {
            Log.d("111111111111111111", "No Internet");
            // This receiver is only registered here when the device starts offline. It is
            // registered again in onResume with a different filter, and onPause unregisters it.
            registerReceiver(mConnReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
        imageLayout = (RelativeLayout) findViewById(R.id.parentimagelayout);
        onlineLayout = (RelativeLayout) findViewById(R.id.online_relativelayout);
        featureButtons = (LinearLayout) findViewById(R.id.featurebuttons);
        userImage = (ImageView) findViewById(R.id.userimage);
        userImage2 = (ImageView) findViewById(R.id.userimage2);
        textureImage = (ZoomableImageView) findViewById(R.id.textureimage);
        previewImage = (ImageView) findViewById(R.id.img1);
        categoryNameView = (CapitalizedTextView) findViewById(R.id.displaycatname);
        downloadButton = (Button) findViewById(R.id.download_btn1);
        progressLayout = (RelativeLayout) findViewById(R.id.textprogress);
        // This second lookup replaces the first, so progressLayout is the TestD_layout view that
        // GetContacts1 shows and hides.
        progressLayout = (RelativeLayout) findViewById(R.id.TestD_layout);

        // The two tasks are started with execute, so AsyncTask runs them one after the other in
        // this order. Stickers.json is therefore written before GetContacts1 finishes and chains
        // GetContacts to read it.
        if (isConnectingToInternet()) {
            new WTDownloadurlTask().execute();
            new GetContacts1().execute();
        } else {
            Toast.makeText(AfterEffect.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
        framesButton = (Button) findViewById(R.id.frames);
        lightButton = (Button) findViewById(R.id.light);
        bokehButton = (Button) findViewById(R.id.bookey);
        templatesButton = (Button) findViewById(R.id.Templates);
        imageGrid = (GridView) findViewById(R.id.image_grid);
        downloadGrid = (GridView) findViewById(R.id.downlaod_gridView);
        dbHelper = new DBHelper1(this);
        imageShower = new Imageshower(this);
        stickerIcon = (ImageView) findViewById(R.id.stickerimage_icon);
        downloadProgress = (ProgressBar) findViewById(R.id.progress1);
        downloadLayout = (RelativeLayout) findViewById(R.id.D_layout1);
        downloadStatus = (TextView) findViewById(R.id.Dtext1);
        finishButton = (ImageButton) findViewById(R.id.button1);
        textureSeekBar = (SeekBar) findViewById(R.id.textureseekbar);
        frameSeekBar = (SeekBar) findViewById(R.id.frameseekbar);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancellayout);
        doneLayout = (RelativeLayout) findViewById(R.id.donelayout);
        cancelButton = (ImageButton) findViewById(R.id.cancelbutton);
        doneButton = (ImageButton) findViewById(R.id.donebutton);
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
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
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                finish();

            }
        });

        // The extra is a directory path, not a file. The picture is always read from temp_100.png
        // inside it, the same layout that saveBitmap writes.
        imageUri = getIntent().getStringExtra("image_Uri");

        try {
            File f = new File(imageUri, "temp_100.png");
            originalBitmap = BitmapFactory.decodeStream(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        imageHeight = originalBitmap.getHeight();
        imageWidth = originalBitmap.getWidth();
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@  " + imageHeight + "@@@@@@@@@@@@@@@  " + imageWidth);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@  " + imageLayout.getHeight() + "@@@@@@@@@@@@@@@  " + imageLayout.getWidth());

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = getResources().getDisplayMetrics().density;
        // Fits the picture inside the screen width and a height of (screenHeight - 110) * density,
        // keeping its aspect ratio. Example: a 1000x2000 picture on a 1080-wide, 2000-high screen
        // at density 3 gets a bound of 1890 * 3 = 5670. The width scale 1.08 is smaller, so the
        // result is 1080x2160.
        currentBitmap = resizeImageToNewSize(originalBitmap, screenWidth, (int) ((screenHeight - 110) * screenDensity));
        // A portrait result is resized again from the original with its height bound to two
        // thirds. Continuing the example: the bound is 2160 / 1.5 = 1440, the scale is 0.72, and
        // the result is 720x1440.
        if (currentBitmap.getHeight() > currentBitmap.getWidth()) {
            currentBitmap = resizeImageToNewSize(originalBitmap, screenWidth, (int) (currentBitmap.getHeight() / 1.5f));
        }
        // The layered image container is sized exactly to the scaled picture and centred, so the
        // view captures and overlays all line up with currentBitmap.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.setLayoutParams(layoutParams);
        userImage.setImageBitmap(currentBitmap);

        framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four category buttons are locked for 1500 ms behind a progress dialog. This
                // keeps a second tap from starting another load while the shared category fields
                // are changing.
                framesButton.setClickable(false);
                templatesButton.setClickable(false);
                bokehButton.setClickable(false);
                lightButton.setClickable(false);
                progressDialog = ProgressDialog.show(AfterEffect.this, "Please Wait", "Loading");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        framesButton.setClickable(true);
                        templatesButton.setClickable(true);
                        bokehButton.setClickable(true);
                        lightButton.setClickable(true);
                        progressDialog.dismiss();

                    }
                }, 1500);

                framesButton.setTextColor(Color.parseColor("#03c0fe"));
                templatesButton.setTextColor(Color.BLACK);
                bokehButton.setTextColor(Color.BLACK);
                lightButton.setTextColor(Color.BLACK);
                isFrameMode = true;
                currentUrls = frameUrls;
                categoryName = "Frames";
                filePrefix = "frame_";
                categoryIndex = 2;
                // The marker is present only after a full download of this category. Then the
                // images are decoded from the database when isExist returns the category name.
                // Otherwise the online panel with banner and download button is shown.
                if (prefMarker.equals(GetShareFreFerence())) {
                    System.out.println("@@@@@@@@@@@@@@ name" + prefMarker);
                    System.out.println("@@@@@@@@@@@@@@ name" + GetShareFreFerence());
                    dbHelper.open();
                    String dbDataResult = dbHelper.isExist(categoryName);
                    dbHelper.close();
                    if (dbDataResult.equals(categoryName)) {
                        if (imageGrid != null) {
                            imageGrid.setAdapter(null);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // ImagesConvertArrayToBitmap replaces this list with the names
                                // stored for categoryName before it runs. The grid therefore shows
                                // what is in the database, not what currentUrls lists.
                                new AfterEffect.ImagesConvertArrayToBitmap(currentUrls).execute();
                            }
                        });
                    }
                } else {
                    System.out.println("@@@@@@@@@@@@@@ name1" + prefMarker);
                    System.out.println("@@@@@@@@@@@@@@ name1" + GetShareFreFerence());
                    if (downloadGrid != null || imageGrid != null) {
                        downloadGrid.setAdapter(null);
                        imageGrid.setAdapter(null);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerImage(categoryIndex);
                        }
                    });
                    // Passes the list that will be downloaded; if it is still empty,
                    // downloading_task refetches the lists instead.
                    downloading_task(currentUrls, categoryName, filePrefix);

                }
                freeMemory();
                if (isConnectingToInternet()) {
                    try {
                        // Loads the category icon from imageUrls at categoryIndex. Any failure,
                        // such as the list not being loaded yet, is swallowed and the placeholder
                        // stays.
                        Glide.with(getApplicationContext()).load(imageUrls.get(categoryIndex)).asBitmap().placeholder(R.drawable.load).into(stickerIcon);
                    }
                    catch (Exception e){}

                }
            }
        });
        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                framesButton.setClickable(false);
                templatesButton.setClickable(false);
                bokehButton.setClickable(false);
                lightButton.setClickable(false);
                progressDialog = ProgressDialog.show(AfterEffect.this, "Please Wait", "Loading");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        framesButton.setClickable(true);
                        templatesButton.setClickable(true);
                        bokehButton.setClickable(true);
                        lightButton.setClickable(true);
                        progressDialog.dismiss();

                    }
                }, 1500);

                lightButton.setTextColor(Color.parseColor("#03c0fe"));
                framesButton.setTextColor(Color.BLACK);
                bokehButton.setTextColor(Color.BLACK);
                templatesButton.setTextColor(Color.BLACK);
                isFrameMode = false;

                // Leaving Frames mode makes both image layers visible again and puts the working
                // picture back in the bottom layer, which Frames mode may have cleared.
                if ((userImage.getVisibility() == View.INVISIBLE) || (textureImage.getVisibility() == View.INVISIBLE)) {
                    userImage.setVisibility(View.VISIBLE);
                    textureImage.setVisibility(View.VISIBLE);
                }
                userImage.setImageBitmap(currentBitmap);

                currentUrls = lightUrls;
                System.out.println("URl  " + currentUrls);
                categoryName = "Light";
                filePrefix = "texture_";
                categoryIndex = 1;
                if (prefMarker.equals(GetShareFreFerence())) {
                    dbHelper.open();
                    String dbDataResult = dbHelper.isExist(categoryName);
                    dbHelper.close();
                    if (dbDataResult.equals(categoryName)) {
                        if (imageGrid != null) {
                            imageGrid.setAdapter(null);
                        }
                        System.out.println("convert into Bitmap");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AfterEffect.ImagesConvertArrayToBitmap(currentUrls).execute();

                            }
                        });
                    }

                } else {
                    if (downloadGrid != null || imageGrid != null) {
                        downloadGrid.setAdapter(null);
                        imageGrid.setAdapter(null);
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerImage(categoryIndex);
                        }
                    });
                    downloading_task(currentUrls, categoryName, filePrefix);

                }
                freeMemory();
                if (isConnectingToInternet()) {
                    try {
                        Glide.with(getApplicationContext()).load(imageUrls.get(categoryIndex)).asBitmap().placeholder(R.drawable.load).into(stickerIcon);
                    }
                    catch (Exception e){}

                }
            }
        });

        bokehButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framesButton.setClickable(false);
                templatesButton.setClickable(false);
                bokehButton.setClickable(false);
                lightButton.setClickable(false);
                progressDialog = ProgressDialog.show(AfterEffect.this, "Please Wait", "Loading");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        framesButton.setClickable(true);
                        templatesButton.setClickable(true);
                        bokehButton.setClickable(true);
                        lightButton.setClickable(true);
                        progressDialog.dismiss();

                    }
                }, 1500);
                bokehButton.setTextColor(Color.parseColor("#03c0fe"));
                framesButton.setTextColor(Color.BLACK);
                templatesButton.setTextColor(Color.BLACK);
                lightButton.setTextColor(Color.BLACK);

                isFrameMode = false;

                if ((userImage.getVisibility() == View.INVISIBLE) || (textureImage.getVisibility() == View.INVISIBLE)) {

                    userImage.setVisibility(View.VISIBLE);
                    textureImage.setVisibility(View.VISIBLE);
                }

                userImage.setImageBitmap(currentBitmap);
                currentUrls = bokehUrls;
                categoryName = "Bokeh";
                filePrefix = "Bokeh_";
                categoryIndex = 0;
                if (prefMarker.equals(GetShareFreFerence())) {
                    dbHelper.open();
                    String dbDataResult = dbHelper.isExist(categoryName);
                    dbHelper.close();
                    if (dbDataResult.equals(categoryName)) {
                        // Unlike Light and Frames, Bokeh also clears the download grid before
                        // decoding stored images, and makes imageGrid visible at once.
                        if (downloadGrid != null || imageGrid != null) {
                            downloadGrid.setAdapter(null);
                            imageGrid.setAdapter(null);
                        }
                        System.out.println("convert into Bitmap");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AfterEffect.ImagesConvertArrayToBitmap(currentUrls).execute();
                            }
                        });
                        imageGrid.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (downloadGrid != null)
                        downloadGrid.setAdapter(null);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerImage(categoryIndex);
                        }
                    });
                    downloading_task(currentUrls, categoryName, filePrefix);
                }
                // Decodes a background drawable and scales it to currentBitmap's exact size
                // without filtering on every Bokeh tap.
                backBitmap = BitmapFactory.decodeResource(activityContext.getResources(),
                        R.drawable.back_1);
                scaledBackBitmap = Bitmap.createScaledBitmap(
                        backBitmap, currentBitmap.getWidth(),
                        currentBitmap.getHeight(), false);

                freeMemory();
                if (isConnectingToInternet()) {
                    try {
                        Glide.with(getApplicationContext()).load(imageUrls.get(categoryIndex)).asBitmap().placeholder(R.drawable.load).into(stickerIcon);
                    }
                    catch (Exception e){}

                }
            }
        });
        templatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                templatesButton.setTextColor(Color.parseColor("#03c0fe"));
                framesButton.setTextColor(Color.BLACK);
                bokehButton.setTextColor(Color.BLACK);
                lightButton.setTextColor(Color.BLACK);

                System.out.println("@@@@@@@@@@@@@@@@@@@@ tempary size is : " + templateUrls.size());

                // Templates never show the effect grid. After the delay, a downloaded category
                // goes straight to TemplateGridActivity, and a new one gets the download panel.
                imageGrid.setVisibility(View.INVISIBLE);
                currentUrls = templateUrls;
                categoryName = "Templates";
                filePrefix = "template_";
                categoryIndex = 3;


                framesButton.setClickable(false);
                templatesButton.setClickable(false);
                bokehButton.setClickable(false);
                lightButton.setClickable(false);
                progressDialog = ProgressDialog.show(AfterEffect.this, "Please Wait", "Loading");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This check runs inside the delayed runnable, after categoryName has been
                        // set to "Templates", so the preferences read are those of the templates
                        // category.
                        if (prefMarker.equals(GetShareFreFerence())) {

                            dbHelper.open();
                            String dbDataResult = dbHelper.isExist(categoryName);
                            dbHelper.close();
                            if (dbDataResult.equals(categoryName)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The template screen gets a snapshot of userImage saved
                                        // as temp_100.png in the private directory. It gets the
                                        // directory path, the template URLs and the category name,
                                        // under request code 6, which onActivityResult expects.
                                        Bitmap screenShot = getScreenShot();
                                        String imagePath = saveBitmap(screenShot);
                                        templatesButton.setTextColor(Color.BLACK);
                                        framesButton.setTextColor(Color.BLACK);
                                        bokehButton.setTextColor(Color.BLACK);
                                        lightButton.setTextColor(Color.BLACK);
                                        onlineLayout.setVisibility(View.INVISIBLE);
                                        // Launching is skipped when another app's activity is on
                                        // top, so the template screen does not open while the user
                                        // is elsewhere.
                                        if (!isApplicationSentToBackground(getApplicationContext())) {
                                            Intent intent = new Intent(AfterEffect.this, TemplateGridActivity.class);
                                            intent.putExtra("image_Uri", imagePath);
                                            intent.putExtra("string_urls", templateUrls);
                                            intent.putExtra("catname", categoryName);
                                            startActivityForResult(intent, 6);
                                        }
                                    }
                                });
                            }

                        } else {
                            if (downloadGrid != null || imageGrid != null) {
                                downloadGrid.setAdapter(null);
                                imageGrid.setAdapter(null);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bannerImage(categoryIndex);
                                }
                            });
                            downloading_task(currentUrls, categoryName, filePrefix);
                        }
                        framesButton.setClickable(true);
                        templatesButton.setClickable(true);
                        bokehButton.setClickable(true);
                        lightButton.setClickable(true);
                        progressDialog.dismiss();
                    }
                }, 1500);
                freeMemory();
                if (isConnectingToInternet()) {
                    try {
                        Glide.with(getApplicationContext()).load(imageUrls.get(categoryIndex)).asBitmap().placeholder(R.drawable.load).into(stickerIcon);
                    }
                    catch (Exception e){}

                }
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadLayout.setVisibility(View.INVISIBLE);
                // An identity check: true only while Templates is the current category, because
                // currentUrls then holds the templateUrls object itself.
                if (currentUrls == templateUrls) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap screenShot = getScreenShot();
                            String imagePath = saveBitmap(screenShot);
                            templatesButton.setTextColor(Color.BLACK);
                            if (!isApplicationSentToBackground(AfterEffect.this)) {
                                Intent intent = new Intent(AfterEffect.this, TemplateGridActivity.class);
                                intent.putExtra("image_Uri", imagePath);
                                intent.putExtra("string_urls", templateUrls);
                                intent.putExtra("catname", categoryName);
                                startActivityForResult(intent, 6);
                            }
                        }
                    });
                } else {
                    // For the other categories, the finish button decodes the just-stored images
                    // from the database into the effect grid.
                    new AfterEffect.ImagesConvertArrayToBitmap(currentUrls).execute();
                }
            }
        });
        // Built from currentUrls as it is before any category is chosen. Downloads started by the
        // download button use their own new DownloadImage instances.
        downloadTask = new DownloadImage(currentUrls);

        textureSeekBar.setMax(29);
        // The progress is set before the listener is attached, so this first value changes no
        // alpha.
        textureSeekBar.setProgress(25);
        textureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int opacity = alphaBase + progress * alphaStep;
                // In Frames the texture bar fades the frame layer userImage2; in other categories
                // it fades the effect layer textureImage.
                if (categoryName.equals("Frames"))
                    userImage2.setImageAlpha(opacity);
                else
                    textureImage.setImageAlpha(opacity);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        frameSeekBar.setMax(29);
        frameSeekBar.setProgress(25);
        frameSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int opacity = alphaBase + progress * alphaStep;
                System.out.println("&&%$#$$opacity" + progress);
                userImage2.setImageAlpha(opacity);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes into bitmaps, which matches the grid because Imageshower builds
                // one cell per element of that list.
                Bitmap effectBitmap = bitmaps.get(position);

                // Frame mode puts the picture in textureImage at full alpha and the frame,
                // stretched to the picture size, in userImage2 above it. Other modes hide
                // userImage2 and show the stretched effect in textureImage.
                if (isFrameMode) {
                    System.out.println("height @@@@@ width" + effectBitmap.getHeight() + " " + effectBitmap.getWidth());
                    effectBitmap = Bitmap.createScaledBitmap(effectBitmap, currentBitmap.getWidth(), currentBitmap.getHeight(), false);
                    textureImage.setImageBitmap(currentBitmap);
                    textureImage.setImageAlpha(255);
                    textureImage.setVisibility(View.VISIBLE);
                    userImage2.setVisibility(View.VISIBLE);
                    userImage2.setImageBitmap(effectBitmap);
                    colorUnselect();

                    textureSeekBar.setMax(29);
                    // Resetting to 25 gives opacity 225 for the new overlay. The change callback
                    // only fires when the bar held a different value.
                    textureSeekBar.setProgress(25);

                } else {
                    effectBitmap = Bitmap.createScaledBitmap(effectBitmap, currentBitmap.getWidth(), currentBitmap.getHeight(), false);
                    userImage2.setVisibility(View.INVISIBLE);
                    textureImage.setImageBitmap(effectBitmap);
                    textureSeekBar.setMax(29);
                    textureSeekBar.setProgress(25);
                    colorUnselect();
                }
                // A visible texture bar is the state that the cancel and done handlers test to
                // know an overlay is being adjusted.
                textureSeekBar.setVisibility(View.VISIBLE);
                doneButton.setImageResource(R.drawable.done11);
                if (imageGrid.getVisibility() == View.VISIBLE)
                    imageGrid.setVisibility(View.INVISIBLE);
            }
        });
        downloadGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getApplicationContext(), "Please Download and Apply", Toast.LENGTH_SHORT).show();
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back-out order: close the download panel, else close the effect grid, else drop
                // the overlay under adjustment, else hide the texture layer and ask to exit.
                if (onlineLayout.getVisibility() == View.VISIBLE)
                    onlineLayout.setVisibility(View.INVISIBLE);

                else if (imageGrid.getVisibility() == View.VISIBLE)
                    imageGrid.setVisibility(View.INVISIBLE);

                else {
                    if (textureSeekBar.getVisibility() == View.VISIBLE) {
                        textureSeekBar.setVisibility(View.INVISIBLE);
                        doneButton.setImageResource(R.drawable.save_preview);
                        // Frame mode clears the picture from userImage and leaves the picture copy
                        // in textureImage visible; other modes clear the effect from textureImage.
                        // Both paths then clear the frame layer.
                        if (isFrameMode) {
                            System.out.println("true !!!!!!!!!!!!! ");

                            textureImage.setVisibility(View.VISIBLE);

                            userImage.setImageBitmap(null);
                        } else {
                            if (!isFrameMode)
                                textureImage.setImageBitmap(null);


                        }
                        userImage2.setImageBitmap(null);

                    } else if (textureSeekBar.getVisibility() == View.INVISIBLE) {
                        textureImage.setVisibility(View.INVISIBLE);
                        exitLayout.setVisibility(View.VISIBLE);
                    }
                    // button colors are reset only when a panel was closed
                    return;
                }
                colorUnselect();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same back-out order as cancelLayout's handler, but without the Frames branch and
                // without resetting the done icon.
                if (onlineLayout.getVisibility() == View.VISIBLE)
                    onlineLayout.setVisibility(View.INVISIBLE);
                else if (imageGrid.getVisibility() == View.VISIBLE)
                    imageGrid.setVisibility(View.INVISIBLE);
                else {
                    if (textureSeekBar.getVisibility() == View.VISIBLE) {
                        textureSeekBar.setVisibility(View.INVISIBLE);
                        if (textureImage.equals(currentBitmap))
                            textureImage.setVisibility(View.VISIBLE);
                        else if (!isFrameMode)
                            textureImage.setImageBitmap(null);
                        userImage2.setImageBitmap(null);
                    } else if (textureSeekBar.getVisibility() == View.INVISIBLE) {
                        textureImage.setVisibility(View.INVISIBLE);
                        exitLayout.setVisibility(View.VISIBLE);
                    }
                    // button colors are reset only when a panel was closed
                    return;
                }
                colorUnselect();
            }
        });
        doneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // While an overlay is shown, done bakes it in: the whole parent layout with all
                // layers is drawn into a new currentBitmap, which replaces the picture, and the
                // overlay views are hidden.
                if (textureSeekBar.getVisibility() == View.VISIBLE) {
                    currentBitmap = getScreenShotofTexture();
                    userImage.setImageBitmap(currentBitmap);
                    userImage.setVisibility(View.VISIBLE);
                    textureImage.setVisibility(View.INVISIBLE);
                    userImage2.setVisibility(View.INVISIBLE);
                    textureSeekBar.setVisibility(View.INVISIBLE);
                } else if (textureSeekBar.getVisibility() == View.INVISIBLE) {
                    // With no overlay active, done saves: it empties the Temp folder under the
                    // app's external directory and, after 1000 ms, saves a snapshot of userImage
                    // to the gallery and opens the share screen with its URI.
                    progressDialog = ProgressDialog.show(AfterEffect.this, "Please Wait", "Image is saving");

                    File dir = new File(Environment.getExternalStorageDirectory() + "/MrMakeup/Temp");
                    if (dir.isDirectory()) {
                        String[] children = dir.list();
                        for (int i = 0; i < children.length; i++) {
                            new File(dir, children[i]).delete();
                        }
                        dir.delete();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            savingImage = true;
                            // Only userImage is captured here, so any overlay that was not baked
                            // in with the first done press is left out of the saved image.
                            Bitmap screenShot = getScreenShot();
                            savefinalBitmap(screenShot);
                            if (!isApplicationSentToBackground(AfterEffect.this)) {

                                Intent intent = new Intent(AfterEffect.this, ShareActivity22.class);
                                intent.putExtra("imageToShare-uri", savedImageUri.toString());

                                startActivity(intent);

                                // The progress dialog is dismissed even when the share screen is
                                // not started because the app is in the background.
                                freeMemory();
                            }
                            progressDialog.dismiss();

                        }
                    }, 1000);
                } else if (featureButtons.getVisibility() == View.VISIBLE) {

                }

            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (textureSeekBar.getVisibility() == View.VISIBLE) {
                    // Same bake as the doneLayout handler, and it also switches the button icon
                    // back to the save image.
                    currentBitmap = getScreenShotofTexture();
                    userImage.setImageBitmap(currentBitmap);
                    userImage.setVisibility(View.VISIBLE);
                    textureImage.setVisibility(View.INVISIBLE);
                    userImage2.setVisibility(View.INVISIBLE);
                    textureSeekBar.setVisibility(View.INVISIBLE);
                    doneButton.setImageResource(R.drawable.save_preview);
                } else if (textureSeekBar.getVisibility() == View.INVISIBLE) {
                    progressDialog = ProgressDialog.show(AfterEffect.this, "Please Wait", "Image is saving");

                    File dir = new File(Environment.getExternalStorageDirectory() + "/MrMakeup/Temp");
                    if (dir.isDirectory()) {
                        String[] children = dir.list();
                        for (int i = 0; i < children.length; i++) {
                            new File(dir, children[i]).delete();
                        }
                        dir.delete();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            savingImage = true;
                            Bitmap screenShot = getScreenShot();
                            savefinalBitmap(screenShot);
                            if (!isApplicationSentToBackground(AfterEffect.this)) {

                                Intent intent = new Intent(AfterEffect.this, ShareActivity22.class);
                                intent.putExtra("imageToShare-uri", savedImageUri.toString());

                                startActivity(intent);

                                freeMemory();
                            }
                            progressDialog.dismiss();
                        }
                    }, 1000);
                } else if (featureButtons.getVisibility() == View.VISIBLE) {
                }
            }
        });


    }

    /**
     * Fetches the category JSON on a background thread and rebuilds the three parallel category
     * lists. On completion it always starts GetContacts, which fills the per-category URL lists
     * from Stickers.json.
     */
    private class GetContacts1 extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The lists are cleared on the UI thread before the fetch. They stay empty if the
            // server returns nothing or the JSON does not parse.
            imageUrls.clear();
            categoryNames.clear();
            unusedNames.clear();
            bannerUrls.clear();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(categoryJsonUrl);
            System.out.println("$$$$$$$$$$$$$$ " + "  jsonStr Not Exists " + jsonStr);
            Log.e(TAG, "Response from url: Not Exits " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    //First JSON Array
                    JSONArray version_array = jsonObj.getJSONArray("Version_no");
                    // Only the last element's "version" survives the loop, so versionNo ends as
                    // the last entry's value.
                    for (int i = 0; i < version_array.length(); i++) {
                        JSONObject c2 = version_array.getJSONObject(i);
                        versionNo = c2.getInt("version");
                        System.out.println("$$$$$$$$$$$$$$$$$$$ " + "version_po " + versionNo);
                    }
                    //Second JSON Array
                    JSONArray arr[] = new JSONArray[1];
                    arr[0] = jsonObj.getJSONArray("Category_Effect");

                    int j = 0;
                    imageUrls.clear();
                    categoryNames.clear();
                    while (j < arr[0].length()) {
                        JSONObject c1 = arr[0].getJSONObject(j);
                        String catName = c1.getString("catname");
                        String imgUrl = c1.getString("image_url");
                        String bannerImgUrl = c1.getString("banner_image_url");
                        categoryNames.add(catName);
                        imageUrls.add(imgUrl);
                        bannerUrls.add(bannerImgUrl);
                        System.out.println("$$$$$$$$$$$$$$ " + " url " + imageUrls.get(j) + " name " + categoryNames.get(j) + " size " + categoryNames.size() + " Urls.size  " + imageUrls.size());
                        j++;
                    }
                } catch (final JSONException e) {
                    // A parse error leaves the lists as filled up to the failing element. Entries
                    // before it stay aligned across all three lists.
                    Log.e(TAG, "Json parsing error: " + e.getMessage());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }

            } else {
                System.out.println("$$$$$$$$$$$$$$ " + " Not jsonStr  " + jsonStr);
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressLayout.setVisibility(View.INVISIBLE);
            // Chained here rather than started from onCreate, so the effect lists are parsed only
            // after the category fetch ends, whether it succeeded or not.
            new GetContacts().execute();
        }

    }

    private class GetContacts extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Reads Stickers.json from the private app directory by mapping the file and decoding
            // it with the platform default charset. If the file cannot be read, the task ends and
            // every URL list keeps its current contents.
            try {
                File dir = new ContextWrapper(getApplicationContext()).getDir("MrMakeup", Context.MODE_PRIVATE);
                File myPath = new File(dir, "Stickers.json");
                FileInputStream fnew = new FileInputStream(myPath);

                FileChannel inChannel = fnew.getChannel();
                MappedByteBuffer buffer = null;
                buffer = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, inChannel.size());

                Charset charset = Charset.defaultCharset();

                stickerJson = charset.decode(buffer).toString();

                System.out.println("############ jsonStringggg "+ stickerJson);

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IOEXCEPTION");
                return null;
            }

            String strLight = "Light";
            String strBokeh = "Bokeh";
            String strFrames = "Frames";
            String strTemplates = "Templates";

            try {
                // Reads the "Light", "Bokeh", "Frames" and "Templates" arrays in that order, each
                // element's "image_url" appended to its list. The lists are not cleared here, so
                // every run appends, and a missing key stops the remaining arrays from loading.
                JSONObject jsonObject = new JSONObject(stickerJson);
                JSONArray lightArray = jsonObject.getJSONArray(strLight);
                for (int j = 0; j < lightArray.length(); j++) {
                    JSONObject jsonObject1 = lightArray.getJSONObject(j);
                    String fullImagesUrl = jsonObject1.getString("image_url");
                    lightUrls.add(fullImagesUrl);
                    try {

                        System.out.println("**********  urls  " + lightUrls.get(j) + "  " + lightUrls.size());
                    } catch (Exception e) {

                    }
                }

                JSONArray bokehArray = jsonObject.getJSONArray(strBokeh);
                for (int j = 0; j < bokehArray.length(); j++) {
                    JSONObject jsonObject1 = bokehArray.getJSONObject(j);
                    String fullImagesUrl = jsonObject1.getString("image_url");
                    bokehUrls.add(fullImagesUrl);
                    try {

                        System.out.println("############## urls  " + bokehUrls.get(j) + "  " + bokehUrls.size());
                    } catch (Exception e) {

                    }
                }

                JSONArray frameArray = jsonObject.getJSONArray(strFrames);
                System.out.println("-------------------------------------- " + frameArray);
                for (int j = 0; j < frameArray.length(); j++) {
                    JSONObject jsonObject1 = frameArray.getJSONObject(j);
                    String fullImagesUrl = jsonObject1.getString("image_url");
                    System.out.println(" urls  " + fullImagesUrl);
                    frameUrls.add(fullImagesUrl);
                    try {
                        System.out.println("@@@@@@@@@@@@@@@ urls  " + frameUrls.get(j) + "  " + frameUrls.size());
                    } catch (Exception e) {

                    }
                }
                JSONArray templatesArray = jsonObject.getJSONArray(strTemplates);
                System.out.println("-------------------------------------- " + frameArray);
                for (int j = 0; j < templatesArray.length(); j++) {
                    JSONObject jsonObject1 = templatesArray.getJSONObject(j);
                    String fullImagesUrl = jsonObject1.getString("image_url");
                    System.out.println(" urls  " + fullImagesUrl);
                    templateUrls.add(fullImagesUrl);
                    try {
                        System.out.println("@@@@@@@@@@@@@@@ urls  " + templateUrls.get(j) + "  " + templateUrls.size());
                    } catch (Exception e) {

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("JSONEXCEPTION" + e.getCause());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Downloads the effect JSON from effectUrl and writes it to Stickers.json in the private app
     * directory. Any earlier file is deleted first, so a failed download can leave the file partly
     * written or absent.
     */
    public class WTDownloadurlTask extends AsyncTask<String, Void, URLConnection> {
        @Override
        protected URLConnection doInBackground(String... arg0) {
            try {
                URL url1 = new URL(effectUrl);
                System.out.println("@@@@@@@@@@@@@@@@@ URL  " + url1);
                HttpURLConnection c = (HttpURLConnection) url1.openConnection();
                c.connect();
                File dir = new ContextWrapper(getApplicationContext()).getDir("MrMakeup", Context.MODE_PRIVATE);
                File myPath = new File(dir, "Stickers.json");
                if (myPath.exists()) {
                    boolean delete = myPath.delete();
                    if (delete) {
                        System.out.println("file Deleted :");
                    } else {
                        System.out.println("file not Deleted :");
                    }
                }
                myPath.createNewFile();
                FileOutputStream fos = new FileOutputStream(myPath);


                InputStream is = c.getInputStream();
                System.out.print("file---------------------" + fos);
                int filesize = c.getContentLength();
                byte[] buffer = new byte[1024];
                int len1 = 0;
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((len1 = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(URLConnection unused) {

        }

    }

    /**
     * Resets all four category buttons to black, the unselected colour, after the selected one was
     * drawn in the highlight colour.
     */
    public void colorUnselect() {
        templatesButton.setTextColor(Color.BLACK);
        framesButton.setTextColor(Color.BLACK);
        bokehButton.setTextColor(Color.BLACK);
        lightButton.setTextColor(Color.BLACK);
    }

    @Override
    public void onBackPressed() {
        // Back closes the effect grid and the download panel together when either is open.
        // Otherwise it shows the exit confirmation instead of leaving at once.
        if (imageGrid.getVisibility() == View.VISIBLE || onlineLayout.getVisibility() == View.VISIBLE) {
            imageGrid.setVisibility(View.INVISIBLE);
            onlineLayout.setVisibility(View.INVISIBLE);
        } else
            exitLayout.setVisibility(View.VISIBLE);
    }

    static boolean savingImage;

    /**
     * Returns true if application is sent to background.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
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
     * Captures the whole layered container, the picture plus overlays. The drawing cache copy is
     * used only for its size, and the view is drawn again into a fresh ARGB_8888 bitmap of that
     * size.
     */
    public Bitmap getScreenShotofTexture() {
        View v1 = findViewById(R.id.parentimagelayout);
        v1.setDrawingCacheEnabled(true);
        Bitmap bmpTemp = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);
        Bitmap bmp = Bitmap.createBitmap(bmpTemp.getWidth(), bmpTemp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v1.draw(c);
        return bmp;
    }

    /**
     * Same capture as getScreenShotofTexture, but of the bottom userImage view alone, so overlays
     * are not included.
     */
    public Bitmap getScreenShot() {
        View v1 = findViewById(R.id.userimage);
        v1.setDrawingCacheEnabled(true);
        Bitmap bmpTemp = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);
        Bitmap bmp = Bitmap.createBitmap(bmpTemp.getWidth(), bmpTemp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v1.draw(c);
        return bmp;
    }

    /**
     * Saves a PNG to the gallery and stores its URI in savedImageUri. On Android Q and later, it
     * inserts a MediaStore row under Pictures with a random name, 0–9999, and writes to the
     * returned URI. Earlier versions write a file into the app's external folder, register its
     * path, and use a file URI. The same random number can come up again, which on the older path
     * reuses the same file name.
     */
    public Uri savefinalBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            String fileName = "MrMakeup" + new Random().nextInt(10000) + ".png";
            String imagesDir = Environment.DIRECTORY_PICTURES;

            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, imagesDir + File.separator + "MrMakeup");

            savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try {
                FileOutputStream out = (FileOutputStream) resolver.openOutputStream(savedImageUri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }


        } else {

            File myDir = new File(Environment.getExternalStorageDirectory() + "/MrMakeup");

            if (!myDir.exists()) {
                myDir.mkdirs();
            }

            Random random = new Random();

            File myfile = new File(myDir, String.format("%s_%d.png", "MrMakeup", random.nextInt(10000)));
            FileOutputStream out = null;

            try {
                out = new FileOutputStream(myfile);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
            }


            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "MrMakeup");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.Media.DATA, myfile.getAbsolutePath());
            savedImageUri = Uri.fromFile(myfile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + savedImageUri);

        }
        return savedImageUri;
    }

    /**
     * Writes the bitmap as temp_100.png in the private app directory, replacing any earlier copy.
     * It returns the directory path, not the file path, because readers append "temp_100.png"
     * themselves.
     */
    public String saveBitmap(Bitmap bitmap) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("MrMakeup", Context.MODE_PRIVATE);
        File pictureFile = new File(directory, "temp_100.png");

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {

        // Accepts only the template screen's result, with request 6 and result code 21, carrying
        // "returnimage". That extra names a directory whose temp_100.png becomes the new working
        // picture.
        if (requestCode == 6 && resultCode == 21 && dataIntent != null) {
            String url = dataIntent.getStringExtra("returnimage");
            if (url != null) {
                try {
                    File f = new File(url, "temp_100.png");
                    currentBitmap = BitmapFactory.decodeStream(new FileInputStream(f));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Returns to the plain view state, with the picture shown and every overlay layer and
            // the texture bar hidden, before the new picture is sized the same way as in onCreate.
            userImage.setVisibility(View.VISIBLE);
            userImage2.setVisibility(View.INVISIBLE);
            textureImage.setVisibility(View.INVISIBLE);
            textureSeekBar.setVisibility(View.INVISIBLE);


            currentBitmap = resizeImageToNewSize(currentBitmap, screenWidth, (int) ((screenHeight - 110) * screenDensity));
            if (currentBitmap.getHeight() > currentBitmap.getWidth()) {
                currentBitmap = resizeImageToNewSize(currentBitmap, screenWidth, (int) (currentBitmap.getHeight() / 1.5f));
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight());
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageLayout.setLayoutParams(layoutParams);
            userImage.setImageBitmap(currentBitmap);
        }
        super.onActivityResult(requestCode, resultCode, dataIntent);
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state. Otherwise, or when
     * the service or list is missing, it returns false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Opens the download panel for a category when online. An empty URL list means the lists have
     * not been loaded yet, so it restarts the fetch chain instead of showing the grid. Offline, it
     * hides the effect grid and shows an alert whose OK resets the button colours.
     */
    public void downloading_task(ArrayList<String> url, String catName, String shortName) {

        if (isConnectingToInternet()) {
            categoryNameView.setText(catName);
            onlineLayout.setVisibility(View.VISIBLE
            );
            if (url.size() == 0) {
                new GetContacts1().execute();
            } else {
                // The grid shows server thumbnails through Glide so the user can see what the
                // download contains. Tapping a cell only shows a hint.
                downloadGrid.setAdapter(new ImageAdapter(this));

                // Each call replaces the button's listener. The latest category's list is
                // therefore the one downloaded, and the panel closes as soon as the task starts.
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DownloadImage(url).execute();
                        onlineLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }

        } else {
            if (imageGrid != null)
                imageGrid.setVisibility(View.INVISIBLE);

            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AfterEffect.this);
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Internet Not Available");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        framesButton.setTextColor(Color.BLACK);
                        templatesButton.setTextColor(Color.BLACK);
                        bokehButton.setTextColor(Color.BLACK);
                        lightButton.setTextColor(Color.BLACK);
                    }
                });
                alertDialog.show();

            }
        }
    }

    /**
     * Shows the banner for a category index from Category_<index>.webp in the banner folder. If
     * the file is missing and the device is online, it refetches the lists when bannerUrls is
     * empty, or downloads the banner. Offline with no file, nothing changes.
     */
    public void bannerImage(int position) {
        File filename;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            templatesDir = new File("/storage/emulated/0/Pictures/MrMakeup/Templates");
            if (!templatesDir.exists()) {
                templatesDir.mkdirs();
            }
            fileName = "Category_" + position + ".webp";
            String imagesDir1 = "/storage/emulated/0/Pictures/MrMakeup/Templates";

            filename = new File(imagesDir1 + "/" + fileName);
            if (!filename.exists()) {
                if (!isConnectingToInternet()) {

                } else {
                    if (bannerUrls.size() == 0) {
                        new GetContacts1().execute();
                    } else {
                        ImagesDownload();
                    }

                }
            } else {
                Bitmap bmp = BitmapFactory.decodeFile(filename.getAbsolutePath());
                // The height bound is twice the banner height, so the scale is the smaller of
                // imageWidth / width and 2. A 500x200 banner with imageWidth 1000 becomes
                // 1000x400; with imageWidth 1500 it is capped at 1000x400.
                Bitmap banner = resizeImageToNewSize(bmp, imageWidth, bmp.getHeight() * 2);
                previewImage.setImageBitmap(banner);
            }
        } else {
            // Before Android Q, the folder sits at the external storage root instead of under
            // Pictures.
            templatesDir = new File(Environment.getExternalStorageDirectory() + "/MrMakeup/Templates");
            if (!templatesDir.exists()) {
                templatesDir.mkdirs();
            }
            fileName = "Category_" + position + ".webp";
            String imagesDir1 = "/storage/emulated/0/MrMakeup/Templates";
            filename = new File(imagesDir1 + "/" + fileName);
            if (!filename.exists()) {
                if (!isConnectingToInternet()) {

                } else {
                    if (bannerUrls.size() == 0) {
                        new GetContacts1().execute();
                    } else {
                        ImagesDownload();
                    }

                }
            } else {
                Bitmap bmp = BitmapFactory.decodeFile(filename.getAbsolutePath());
                Bitmap banner = resizeImageToNewSize(bmp, imageWidth, bmp.getHeight() * 2);
                previewImage.setImageBitmap(banner);
            }
        }

    }

    /**
     * Starts a banner download for categoryIndex when the file is missing from the folder path
     * used before Android Q. The task writes to templatesDir and fileName, both set by
     * bannerImage.
     */
    public void ImagesDownload() {
        System.out.println("$$$$$$$$$$$ position " + categoryIndex + "  Category_Urls.size() " + bannerUrls.size());
        fileName = "Category_" + categoryIndex + ".webp";
        String imagesDir1 = "/storage/emulated/0/MrMakeup/Templates/";
        File filename = new File(imagesDir1 + fileName);
        if (!filename.exists()) {
            // bannerUrls must hold at least categoryIndex + 1 entries here; bannerImage only calls
            // this when the list is not empty.
            System.out.println("^^^^^^^^^^^^^^^^ Category_Urls.get(position) m " + bannerUrls.get(categoryIndex) + " po " + categoryIndex);
            imageUrl = bannerUrls.get(categoryIndex);
            imageFetcher = new GetImageFromServer(imageUrl);
            imageFetcher.execute();
        }
    }

    /**
     * Downloads one banner image on a background thread and writes it into templatesDir under
     * fileName. On any failure it deletes the partial file and shows a toast. When the task ends,
     * the saved file is shown in the preview.
     */
    public class GetImageFromServer extends AsyncTask<String, Void, String> {

        private String image_url;
        File file = null;

        private GetImageFromServer(String image_url) {
            this.image_url = image_url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                System.out.println("###### filepath Asy  " + imageUrl);
                URL url = new URL(imageUrl);
                URLConnection connection = url.openConnection();
                // The stream is decoded to a bitmap first and then re-encoded, with PNG
                // compression, into the target file.
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                file = new File(templatesDir, fileName);
                if (!templatesDir.exists()) {
                    templatesDir.mkdirs();
                }
                if (file.exists()) {
                    boolean delete = file.delete();
                    if (delete) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception e) {
                }
                // savedPath is set only when the whole block completes. After a failure it keeps
                // its previous value.
                savedPath = file.getPath();


            } catch (Exception e) {
                DeleteFile();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Download failed Please try again", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
                Log.e("Error: ", e.getMessage());
                System.out.println("######## failed  " + savedPath);
            }
            Log.i("filepath:", " " + savedPath);
            return null;
        }

        @Override
        protected void onCancelled(String s) {
            DeleteFile();
            super.onCancelled(s);
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            System.out.println("$$$$$$$$$$$$$ position " + categoryIndex);
            // the file is not set when the download failed early
            if (file != null) {
                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                previewImage.setImageBitmap(bmp);
            }

        }

    }

    /**
     * Deletes the current banner file named by the shared templatesDir and fileName fields, so it
     * targets whichever banner bannerImage named last.
     */
    public void DeleteFile() {
        String fpath = templatesDir + "/" + fileName;
        File file = new File(fpath);
        if (file.exists()) {
            file.delete();
            System.out.println("######## " + "deleted ");
        }
    }

    /**
     * Requests finalization and garbage collection. The runtime treats these as hints, so memory
     * is not guaranteed to be freed.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Preferences are kept per category, in a file named after categoryName. The returned
     * "isFirstTime" string is null until ShredPreferenceFirstTime has run for that category.
     */
    public String GetShareFreFerence() {

        SharedPreferences pref = getSharedPreferences(categoryName, Context.MODE_PRIVATE);
        int idName = pref.getInt("idName", 0);
        String isFirstTime = pref.getString("isFirstTime", null);
        System.out.println("%%%%%%%%%%%%%%% " + "fistcheck " + idName);
        return isFirstTime;
    }

    /**
     * Records a finished download for the category currently in categoryName: it stores the image
     * count and the marker that the category handlers test.
     */
    public void ShredPreferenceFirstTime(int idName) {
        SharedPreferences pref = getSharedPreferences(categoryName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("idName", idName);
        editor.putString("isFirstTime", prefMarker);
        editor.apply();
        editor.commit();
    }

    /**
     * Decodes the stored images of the current category from the database into bitmaps and shows
     * them in the effect grid. A non-cancelable loading dialog covers the work.
     */
    public class ImagesConvertArrayToBitmap extends AsyncTask<String, Void, String> {
        ArrayList<String> urls = new ArrayList<>();

        ImagesConvertArrayToBitmap(ArrayList<String> urlList) {
            urls = urlList;
        }

        @Override
        protected String doInBackground(String... strings) {
            bitmaps.clear();
            for (int i = 0; i < urls.size(); i++) {
                // Images are keyed by category name plus position, such as "Light0" and "Light1",
                // the same keys DownloadImage uses when saving them.
                byte[] image = dbHelper.retreiveImageFromDB1(categoryName + i);
                System.out.println("Image coverted befor display : " + image);
                try {
                    bitmaps.add(convertToBitmap(image));
                } catch (Exception e) {
                    System.out.println("exception e:" + e);
                }
                System.out.println("Image coverted befor display : " + categoryName + "" + i);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            onlineLayout.setVisibility(View.INVISIBLE);
            try {
                imageGrid.setAdapter(imageShower);
                imageGrid.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                imageGrid.setVisibility(View.INVISIBLE);
            }
            // loadingDialog is created in onPreExecute of the same task, so it exists here.
            loadingDialog.dismiss();
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            loadingDialog = new ProgressDialog(AfterEffect.this);
            loadingDialog.setTitle("Loading");
            loadingDialog.setMessage("Please Wait!");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // The constructor's list is replaced by the names the database reports for this
            // category, so the loop count is what is stored, not how many URLs were listed.
            urls = dbHelper.getcatnames(categoryName);
            System.out.println("@@@@@@@@@@@@@@ " + "Asyn " + urls.size());
            System.out.println("@@@@@@@@@@@@@@ " + "Asyn catname " + categoryName);
            super.onPreExecute();
        }
    }

    /**
     * Grid adapter for the download panel. It has one cell per URL in currentUrls, each loaded
     * from the network by Glide.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        LayoutInflater inflater = null;

        public ImageAdapter(Context c) {
            context = c;
        }

        /**
         * Reads currentUrls on every call, so it follows whichever category list the field points
         * to.
         */
        public int getCount() {
            return currentUrls.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (convertView == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.gridimagelist2, null);
            }
            Holder holder = new Holder();

            holder.imageView = (ImageView) rowView.findViewById(R.id.imageView1);


            // Inflated rows are reused through convertView, and each call loads the image for the
            // given position into the row.
            Glide.with(context).load(currentUrls.get(position)).into(holder.imageView);
            return rowView;
        }

        public class Holder {
            ImageView imageView;
        }
    }


    /**
     * Grid adapter for stored effects. It has one cell per decoded bitmap in bitmaps, in the same
     * order that the click handler indexes.
     */
    public class Imageshower extends BaseAdapter {
        private Context context;
        LayoutInflater inflater = null;

        public Imageshower(Context c) {
            context = c;
        }

        public int getCount() {
            return bitmaps.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (convertView == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.gridimagelist, null);
            }
            Holder holder = new Holder();
            holder.imageView = (ImageView) rowView.findViewById(R.id.imageView1);
            // A null entry, from bytes that could not be decoded, leaves the cell with no image.
            holder.imageView.setImageBitmap(bitmaps.get(position));
            System.out.println("Image set to pos : " + position);
            return rowView;
        }

        public class Holder {
            ImageView imageView;
        }
    }

    /**
     * Downloads every URL of a category in order and stores each image in the database under the
     * category name plus its index. After each image it refreshes downloadedNames so onPostExecute
     * can tell whether all of them were stored.
     */
    public class DownloadImage extends AsyncTask<String, Integer, String> {


        ArrayList<String> urls = new ArrayList<>();
        // The category is taken when the task is made, so a tap on another category during the
        // download does not change where the images are stored.
        String category = categoryName;

        private DownloadImage(ArrayList<String> urlList) {
            urls = urlList;
        }

        @Override
        protected String doInBackground(String... strings) {
            for (int i = 0; i < urls.size(); i++) {
                // Connectivity is checked before each image, so a drop mid-download skips the
                // remaining images instead of stopping the loop.
                if (isConnectingToInternet()) {
                    URL url = null;
                    try {
                        System.out.println("Images " + " " + urls);
                        url = new URL(urls.get(i));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // A malformed URL leaves url null and a failed read returns null bytes. Both
                    // are passed on, and saveImageToDb records or logs what happens.
                    byte[] bytes = downloadUrl(url);
                    System.out.println("############## db saving image of " + urls.get(i));
                    System.out.println("############## db catname i " + category + "" + i);
                    // An existing key is not stored again, so running a download a second time
                    // adds only the images that were missing.
                    saveImageToDb(bytes, category + "" + i, category);
                    downloadedNames = dbHelper.getcatnames(category);
                    publishProgress(i + 1);
                } else {
                    downloadTask.cancel(true);
                }
            }
            return null;
        }

        @Override
        protected void onCancelled(String s) {
            System.out.println("########################## Async Task Canceled");
            super.onCancelled(s);
        }

        @Override
        protected void onPostExecute(String unused) {


            super.onPostExecute(unused);
            if (!isConnectingToInternet()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AfterEffect.this, "Internet disconnected", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Success means the database holds as many names for the category as there were URLs.
            // Then the category is marked as downloaded and the finish button appears. Any
            // shortfall hides the download layout, so the next tap offers the download again.
            if (urls.size() == downloadedNames.size()) {
                onlineLayout.setVisibility(View.INVISIBLE);
                ShredPreferenceFirstTime(urls.size());
                downloadProgress.setVisibility(View.INVISIBLE);
                downloadStatus.setText("Downloaded Successfully");
                finishButton.setVisibility(View.VISIBLE);
            } else {
                downloadLayout.setVisibility(View.INVISIBLE);

            }
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPreExecute() {
            downloadStatus.setText("Downloading");
            downloadLayout.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.INVISIBLE);
            // Cleared before the loop, so a run that stores nothing ends with size 0 and fails the
            // count check unless the list was empty.
            downloadedNames.clear();
            super.onPreExecute();
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the cache directory and requests garbage collection before the activity is torn
        // down.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    //Internet Connection Settings
    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d("1111111111111", "onResume");
        // Registers the restart receiver on every resume with this custom action filter; onPause
        // unregisters it each time.
        IntentFilter filter = new IntentFilter("com.agile.internetdemo.MainActivity");
        registerReceiver(mConnReceiver, filter);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.d("1111111111111", "onPause");
        unregisterReceiver(mConnReceiver);
    }

    /**
     * Scales src to fit inside newWidth x newHeight, keeping its aspect ratio by using the smaller
     * of the two scale factors. It can enlarge as well as shrink. Example: 400x300 into 1000x1000
     * gives scales 2.5 and 3.33, so 2.5 is used and the result is 1000x750. A null src is returned
     * as null through the caught exception.
     */
    public Bitmap resizeImageToNewSize(Bitmap src, int newWidth, int newHeight) {
        Bitmap resizedBitmap = null;
        try {


            int width = src.getWidth();
            int height = src.getHeight();
            float scaleWidth = (float) newWidth / width;


            float scaleHeight = (float) newHeight / height;
            // When src already has the exact target size, the scale step is skipped and the bitmap
            // is copied at that size.
            if (height != newHeight || width != newWidth) {
                if (scaleWidth < scaleHeight)
                    scaleHeight = scaleWidth;
                else
                    scaleWidth = scaleHeight;
                newHeight = (int) (height * scaleHeight);
                newWidth = (int) (width * scaleWidth);
            }
            resizedBitmap = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
        } catch (NullPointerException npe) {
            resizedBitmap = src;
        }

        return resizedBitmap;
    }

    /**
     * Inserts image bytes under catPos only when the helper's Exist lookup does not return that
     * same key, so duplicates are skipped. It returns true only for a new insert; a duplicate or
     * an insert error returns false, and the database is closed either way.
     */
    Boolean saveImageToDb(byte[] imagefile, String catPos, String catname) {
        Boolean DB_Saved = false;
        dbHelper.open();
        String dbDataResult = dbHelper.Exist(catPos);
        dbHelper.close();
        System.out.println("############## db data exists" + " " + "catname" + " " + catname);

        if (!dbDataResult.equals(catPos)) {
            try {
                dbHelper.open();
                dbHelper.insertImage(imagefile, catPos, catname);
                dbHelper.close();
                DB_Saved = true;
                System.out.println("############## db saved image" + imagefile);
                System.out.println("############## db saved image" + catPos);
                System.out.println("############## db saved image" + catname);
            } catch (Exception e) {
                Log.e(TAG, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
                dbHelper.close();
            }
        } else {
            System.out.println("############## db data exists" + catPos);
        }
        return DB_Saved;
    }
}
