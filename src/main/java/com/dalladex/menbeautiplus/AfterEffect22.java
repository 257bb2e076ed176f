/*
 * Runs a photo-effect editing screen. It loads the user's photo from a temp_100.png file in the
 * directory named by the launching intent, fits it to the screen, and lets the user lay Light,
 * Bokeh or Frames images over it with an opacity bar, or hand the photo to a template picker.
 * GetContacts1 fetches the category list (names, icons, banners) and then starts GetContacts,
 * which parses the effect lists from a Stickers.json file that WTDownloadurlTask downloaded
 * earlier. On the first visit to a category, DownloadImage stores its images as bytes in the
 * DBHelper1 store and a per-category SharedPreferences flag is set. Later visits read those bytes
 * back through ImagesConvertArrayToBitmap into the shared bitmaps list shown by Imageshower. Done
 * flattens the overlay, saves the result to the media store and opens ShareActivity22.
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
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner tasks and adapters have no state of their own: the URL lists, the bitmaps list, the
 * current category and the views are all fields here. The tasks read and write these fields
 * directly instead of receiving them as parameters.
 */
public class AfterEffect22 extends AppCompatActivity {
    private static final String ADMOB_AD_UNIT_ID2 = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    /**
     * Ad unit id handed to AdLoader.Builder in AdmobNativeAddLoad2.
     */
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String ADMOB_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    /**
     * Created in onCreate. Its answer decides whether the connectivity receiver is registered
     * there.
     */
    private ConnectionDetector detector;
    /**
     * Kept as fields so the load callback can check isLoading on the same loader and destroy the
     * previously shown ad before keeping the new one.
     */
    AdLoader adLoader;
    NativeAd nativeAd;

    @SuppressLint("MissingPermission")
    public void AdmobNativeAddLoad2() {
        adLoader = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd loadedAd) {
                        // While the loader reports it is still loading, the callback does nothing,
                        // so only an ad delivered after loading has finished is shown.
                        if (adLoader.isLoading()) {

                        } else {
                            // Destroys the previous ad before the field is replaced, so the
                            // activity holds one NativeAd at a time.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = loadedAd;

                            FrameLayout frameLayout =
                                    findViewById(R.id.fl_adplaceholder2);
                            // Inflated without a parent. It gets its layout parameters when it is
                            // added to the frame below.
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_app_install, null);

                            if (nativeAd != null) {
                                // The helper receives the loaded ad and the inflated view. The
                                // reference to it is not kept after this line.
                                PopulateUnifiedNativeAdView populateUnifiedNativeAdView = new PopulateUnifiedNativeAdView(loadedAd, adView);

                                // The placeholder is emptied first so repeated loads never stack
                                // several ad views in the frame.
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                            }

                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        // Only starts the request; this call returns before any ad has arrived.
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Downloads the effect-list JSON at jsonUrl into Stickers.json inside the app-private MrMakeup
     * directory, where GetContacts later reads it. The execute arguments are not read and the
     * result is always null, so nothing is passed on through onPostExecute.
     */
    public class WTDownloadurlTask extends AsyncTask<String, Void, URLConnection> {


        @Override
        protected URLConnection doInBackground(String... urls) {

            try {

                // The address comes from the outer jsonUrl field, not from the urls varargs;
                // onCreate starts the task with no arguments.
                URL url = new URL(jsonUrl);
                System.out.println("@@@@@@@@@@@@@@@@@ URL  "+url);
                HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
                ucon.connect();

                ContextWrapper wrapper = new ContextWrapper(getApplicationContext());
                // getDir returns, creating it if needed, the same private MrMakeup directory that
                // GetContacts reads from and saveBitmap writes into.
                File dir = wrapper.getDir("MrMakeup", MODE_PRIVATE);
                File file = new File(dir, "Stickers.json");


                // An existing copy is deleted and a new empty file is created, so the download
                // below always starts from an empty Stickers.json.
                if (file.exists()) {

                    if (file.delete()) {
                        System.out.println("file Deleted :");
                    } else {
                        System.out.println("file not Deleted :");
                    }

                }

                file.createNewFile();

                FileOutputStream outStream = new FileOutputStream(file);

                InputStream is = ucon.getInputStream();
                System.out.print("file---------------------" + outStream);
                int totalSize = ucon.getContentLength();
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                // Copies the body in 1 KB chunks until read returns -1 at the end of the stream.
                while ((bufferLength = is.read(buffer)) > 0) {
                    outStream.write(buffer, 0, bufferLength);
                }

                outStream.close();

            } catch (MalformedURLException e) {
                // Failures are only printed. The task still ends normally, and GetContacts later
                // parses whatever the file holds.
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
        protected void onPostExecute(URLConnection result) {

        }
    }


    /**
     * The activity itself, kept as a Context for anonymous classes; the bokeh handler uses it to
     * decode the back_1 resource.
     */
    final Context context = this;
    /**
     * Seek-bar progress p becomes image alpha opacityBase + p * opacityStep. With a maximum of 29
     * this spans 100 to 245 out of 255, and the start value 25 gives 100 + 125 = 225.
     */
    int opacityBase = 100;
    int opacityStep = 5;
    /**
     * Source of Stickers.json, which holds the per-category Light, Bokeh, Frames and Templates
     * image URL arrays.
     */
    String jsonUrl = HttpHandler.SERVER + "/manlyeditor/Effect_Manly.json";
    /**
     * True only while the Frames tab is chosen. The grid click handler then shows the chosen image
     * in userImage2 and moves the photo to textureImage; otherwise the image goes to textureImage.
     */
    Boolean isFrameMode = false;
    /**
     * Filled by GetContacts1 with one entry per category, in server order, together with catNames
     * and bannerUrls. categoryPosition indexes imageUrls and bannerUrls.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<String> catNames = new ArrayList<>();
    ArrayList<String> extraUrls = new ArrayList<>();
    ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Decoded thumbnails of the category currently shown in imageGrid. ImagesConvertArrayToBitmap
     * rebuilds it, and both Imageshower and the grid click handler read it by position.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Filled by GetContacts from Stickers.json. A tab points currentUrls at one of these lists
     * itself, not at a copy, so both names refer to the same list.
     */
    ArrayList<String> lightUrls = new ArrayList<>();
    ArrayList<String> bokehUrls = new ArrayList<>();
    ArrayList<String> frameUrls = new ArrayList<>();
    ArrayList<String> templateUrls = new ArrayList<>();
    /**
     * Refreshed from the database after each downloaded image. DownloadImage compares its size
     * with the URL count to decide whether the whole category was stored.
     */
    ArrayList<String> savedCategoryNames = new ArrayList<>();

    /**
     * Alias of the selected category's list. openButton compares it by reference with templateUrls
     * to tell the template category from the others.
     */
    ArrayList<String> currentUrls = new ArrayList<>();
    private String TAG = AfterEffect22.class.getSimpleName();
    Imageshower imageShower;
    DBHelper1 dbHelper;
    Bitmap previewBitmap;
    Bitmap sourceBitmap;
    /**
     * Name used as the SharedPreferences file name, the database category and the key prefix of
     * stored images. It stays null until a tab is tapped, and the opacity listener calls equals on
     * it.
     */
    String currentCategory = null;
    String currentPrefix = null;
    Bitmap templateBitmap;
    Bitmap backBitmap;
    int imageWidth;
    float screenDensity;
    DownloadImage downloadImageTask;
    /**
     * Display size in pixels from DisplayMetrics. It sets the box the photo is fitted into in
     * onCreate and onActivityResult.
     */
    int screenWidth, screenHeight;
    Uri savedImageUri;
    /**
     * Marker written under isFirstTime once a category has been fully downloaded. Each tab
     * compares GetShareFreFerence against it to choose between the stored-images path and the
     * download path.
     */
    String prefValue = "catnamestaticvalue";
    /**
     * Index of the chosen tab into imageUrls and bannerUrls: Bokeh 0, Light 1, Frames 2, Templates
     * 3. It also names the banner file, for example Category_2.webp for Frames.
     */
    int categoryPosition;
    /**
     * Set by bannerImage and ImagesDownload. GetImageFromServer writes its output under this name
     * inside templatesDir, and DeleteFile removes that same path.
     */
    String categoryFileName;
    /**
     * Directory path from the launching intent's image_Uri extra. The photo is read from
     * temp_100.png inside it.
     */
    String imageUri;

    /**
     * Path of the last banner GetImageFromServer wrote. It is only logged.
     */
    String downloadedFile = null;
    File templatesDir;
    RelativeLayout parentImageLayout;
    ProgressDialog loadingDialog;
    GetImageFromServer imageTask;
    /**
     * Banner URL that GetImageFromServer.doInBackground reads. ImagesDownload sets it just before
     * starting that task.
     */
    String categoryUrl;

    RelativeLayout progressLayout;
    LinearLayout featureButtons;
    ImageView userImage;
    ImageView userImage2;
    ZoomableImageView textureImage;
    ImageView previewImage;
    Button templatesButton;
    Button framesButton;
    Button lightButton;
    Button bokehButton;
    int imageHeight;
    /*Stickers Code*/
    String stickersJson = null;
    RelativeLayout onlineLayout;
    GridView downloadGrid;
    /**
     * Set by GetContacts1 to the version of the last entry in the Version_no array.
     */
    int versionNo;
    GridView imageGrid;
    ImageButton cancelButton;
    ImageButton doneButton;
    RelativeLayout cancelLayout;
    RelativeLayout doneLayout;
    RelativeLayout exitLayout;
    Button noButton;
    Button yesButton;

    /*Online*/
    Button downloadButton;
    ProgressBar downloadProgress;
    RelativeLayout downloadLayout;
    TextView downloadText;
    ImageButton openButton;
    /*Texture*/
    SeekBar textureSeekBar;
    SeekBar frameSeekBar;
    /**
     * Category list JSON read by GetContacts1. It holds the name, icon URL and banner URL of each
     * effect category.
     */
    String categoryJsonUrl = HttpHandler.SERVER + "/manlyeditor/sticker_category_Manly.json";
    /*Catname*/
    CapitalizedTextView categoryNameText;
    StickerView1 currentSticker;
    /**
     * Blocking dialog created in ImagesConvertArrayToBitmap.onPreExecute and dismissed in its
     * onPostExecute.
     */
    ProgressDialog convertDialog;

    ImageView stickerIcon;

    /**
     * Moves edit mode to sticker. The previous sticker, if any, leaves edit mode first, so at most
     * one is in edit at a time. sticker must not be null, because setInEdit is called on it
     * directly.
     */
    private void setCurrentEdit(StickerView1 sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }


    /**
     * decodeByteArray returns null for bytes it cannot decode, and a null array throws at b.length
     * and is caught here. Callers therefore get null in both cases.
     */
    private Bitmap convertToBitmap(byte[] b) {
        try {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes the name after the last slash of fpath (for "/a/b/pic.png" that is "pic.png") and asks
     * the media scanner about the external-storage path "/MrMakeup" joined directly to that name.
     * In the scan callback it deletes the returned media entry when a Uri comes back, and it
     * deletes file in every callback.
     */
    private void deletImages(final Context context, final String fpath, final File file) {

        String mod = fpath.substring(fpath.lastIndexOf("/") + 1);
        Log.i("fpath", mod);

        try {
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().toString() + "/MrMakeup" + mod}, null, new MediaScannerConnection.OnScanCompletedListener() {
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
     * Clears the app cache directory as a best effort; any exception while deleting is swallowed.
     * onDestroy calls it.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: all children first, stopping and returning false at the first one that
     * cannot be removed, then the emptied directory itself. A plain file is deleted directly, and
     * null or a path that is neither a file nor a directory returns false.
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
     * Startup runs in this order: ads, connectivity, view lookup, the JSON download chain, loading
     * and fitting the photo, then every listener. The photo must be loaded before the tab handlers
     * run, because they scale to previewBitmap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 16 the fullscreen flag is set through setFlags. The addFlags call after it
        // applies the same flag on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_after_effect);

        // Shows an interstitial prepared elsewhere, if one is ready, as the screen opens.
        InterstitialAd mInterstitialAd = FullScreenAds.mInterstitialAd_admob;

        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }

        AdmobNativeAddLoad2();
        detector = new ConnectionDetector(this);

        // The connectivity receiver is registered here only when the device starts offline. Its
        // onReceive restarts the activity once a network connects.
        if(detector.isInternetAvailable()){
            Log.d("1111111111111111111","Internet Present");
        }else {
            Log.d("111111111111111111","No Internet");
            registerReceiver(mConnReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
        parentImageLayout = (RelativeLayout) findViewById(R.id.parentimagelayout);
        onlineLayout = (RelativeLayout) findViewById(R.id.online_relativelayout);
        featureButtons = (LinearLayout) findViewById(R.id.featurebuttons);

        userImage = (ImageView) findViewById(R.id.userimage);
        userImage2 = (ImageView) findViewById(R.id.userimage2);
        textureImage = (ZoomableImageView) findViewById(R.id.textureimage);
        previewImage = (ImageView) findViewById(R.id.img1);

        categoryNameText = (CapitalizedTextView) findViewById(R.id.displaycatname);

        downloadButton = (Button) findViewById(R.id.download_btn1);

        progressLayout = (RelativeLayout) findViewById(R.id.TestD_layout);

        /*Check connectivity*/
        if(isConnectingToInternet()) {
            // Both tasks are queued with execute, which on the platform's default serial executor
            // runs them one after another. Stickers.json is therefore written before GetContacts1,
            // and then GetContacts, run.
            new WTDownloadurlTask().execute();
            new GetContacts1().execute();
        }else{
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }

        framesButton = (Button) findViewById(R.id.frames);
        lightButton = (Button) findViewById(R.id.light);
        bokehButton = (Button) findViewById(R.id.bookey);
        templatesButton = (Button) findViewById(R.id.Templates);
        imageGrid = (GridView) findViewById(R.id.image_grid);
        downloadGrid = (GridView) findViewById(R.id.downlaod_gridView);

        // A single database helper serves the whole activity. Each use opens it and closes it
        // again around the call.
        dbHelper = new DBHelper1(AfterEffect22.this);
        imageShower = new Imageshower(AfterEffect22.this);
        stickerIcon = (ImageView) findViewById(R.id.stickerimage_icon);

        downloadProgress = (ProgressBar) findViewById(R.id.progress1);

        downloadLayout = (RelativeLayout) findViewById(R.id.D_layout1);
        downloadText = (TextView) findViewById(R.id.Dtext1);
        openButton = (ImageButton) findViewById(R.id.button1);




        textureSeekBar = (SeekBar) findViewById(R.id.textureseekbar);
        frameSeekBar = (SeekBar) findViewById(R.id.frameseekbar);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancellayout);
        doneLayout = (RelativeLayout) findViewById(R.id.donelayout);
        cancelButton = (ImageButton) findViewById(R.id.cancelbutton);
        doneButton = (ImageButton) findViewById(R.id.donebutton);
        //Exit Popup
        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        // The exit prompt starts hidden. Cancel and back show it only when there is nothing left
        // to close.
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                // Removes the highlight tint that cancel put on cancelButton when it showed the
                // prompt.
                cancelButton.setColorFilter(0x00000000);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                finish();
                cancelButton.setColorFilter(0x00000000);
            }
        });

        imageUri = getIntent().getStringExtra("image_Uri");
        InputStream in_s = null;

        // The launching screen must have written temp_100.png into the imageUri directory. If the
        // file is missing, the exception is only printed and sourceBitmap stays null for the size
        // reads below.
        try {

            File f = new File(imageUri, "temp_100.png");
            in_s = new FileInputStream(f);
            sourceBitmap = BitmapFactory.decodeStream(in_s);

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        imageHeight = sourceBitmap.getHeight();
        imageWidth = sourceBitmap.getWidth();
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@  " + imageHeight + "@@@@@@@@@@@@@@@  " + imageWidth);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@  " + parentImageLayout.getHeight() + "@@@@@@@@@@@@@@@  " + parentImageLayout.getWidth());
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        screenDensity = this.getResources().getDisplayMetrics().density;
        // Fits the photo into screenWidth by (screenHeight - 110) * density pixels, keeping its
        // aspect ratio. Example: on a 1080x1920 screen at density 3 the box is 1080 by 5430, so a
        // 2000x3000 photo is scaled by min(0.54, 1.81) = 0.54 to 1080x1620.
        previewBitmap = resizeImageToNewSize(sourceBitmap, screenWidth, (int) ((screenHeight - 110) * screenDensity));

        // A portrait result is fitted again, from the original, into a box two thirds of its own
        // height. In the example the box is 1080 by 1080, so the ratio min(0.54, 0.36) = 0.36
        // gives 720x1080.
        if (previewBitmap.getHeight() > previewBitmap.getWidth()) {

            previewBitmap = resizeImageToNewSize(sourceBitmap, screenWidth, (int) (previewBitmap.getHeight() / 1.5f));

        }
        // The container is sized exactly to the preview and centered, so getScreenShotofTexture
        // later captures a bitmap of the preview's size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewBitmap.getWidth(), previewBitmap.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentImageLayout.setLayoutParams(params);

        userImage.setImageBitmap(previewBitmap);

        // The Light and Bokeh handlers follow the same pattern as Frames. Each disables the tabs,
        // highlights its own label, sets the category state, and then either shows stored images
        // or offers the download.
        framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four tabs are disabled and a loading dialog is shown for 1.5 seconds, so
                // quick repeated taps cannot start overlapping loads.
                framesButton.setClickable(false);
                templatesButton.setClickable(false);
                bokehButton.setClickable(false);
                lightButton.setClickable(false);

                loadingDialog = ProgressDialog.show(AfterEffect22.this, "Please Wait", "Loading");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        framesButton.setClickable(true);
                        templatesButton.setClickable(true);
                        bokehButton.setClickable(true);
                        lightButton.setClickable(true);
                        loadingDialog.dismiss();
                    }
                }, 1500);

                framesButton.setTextColor(Color.parseColor("#03c0fe"));
                templatesButton.setTextColor(Color.BLACK);
                bokehButton.setTextColor(Color.BLACK);
                lightButton.setTextColor(Color.BLACK);

                // These fields must be set before the preference check, because
                // GetShareFreFerence, bannerImage and the tasks all read currentCategory and
                // categoryPosition.
                isFrameMode = true;
                currentUrls = frameUrls;
                currentCategory = "Frames";
                currentPrefix = "frame_";
                categoryPosition = 2;


                // A category counts as stored once ShredPreferenceFirstTime has written prefValue
                // into the preferences file named after it. The database is then asked too, and
                // only a result equal to the category name shows the stored images.
                if (prefValue.equals(GetShareFreFerence())) {
                    System.out.println("@@@@@@@@@@@@@@ name" + prefValue);
                    System.out.println("@@@@@@@@@@@@@@ name" + GetShareFreFerence());
                    dbHelper.open();
                    final String dbValues = dbHelper.isExist(currentCategory);
                    dbHelper.close();
                    if (dbValues.equals(currentCategory)) {

                        if (imageGrid != null) {
                            imageGrid.setAdapter(null);

                        }

                        // The click handler already runs on the UI thread, so runOnUiThread runs
                        // the action immediately rather than posting it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The list passed in is replaced in the task's onPreExecute by the
                                // names stored for currentCategory.
                                new ImagesConvertArrayToBitmap(currentUrls).execute();
                            }
                        });

                    }

                } else {
                    System.out.println("@@@@@@@@@@@@@@ name1" + prefValue);
                    System.out.println("@@@@@@@@@@@@@@ name1" + GetShareFreFerence());
                    if (downloadGrid != null || imageGrid != null) {
                        // Both adapters are emptied so the previous category's thumbnails do not
                        // remain while the online panel is shown.
                        downloadGrid.setAdapter(null);
                        imageGrid.setAdapter(null);
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the category banner from its local file, or starts fetching
                            // it.
                            bannerImage(categoryPosition);
                        }
                    });

                    // Opens the online panel so the user can preview and download this category.
                    // The prefix argument is passed along with it.
                    downloading_task(currentUrls, currentCategory, currentPrefix);
                }

                freeMemory();

                //StickerIcon
                if (isConnectingToInternet() && categoryPosition < imageUrls.size()) {

                    // The size check guards the lookup, because imageUrls stays empty until
                    // GetContacts1 has parsed the category list. The other tabs use a try block
                    // for the same case. Glide shows the load drawable until the icon arrives.
                    Glide.with(getApplicationContext()).load(imageUrls.get(categoryPosition)).
                            asBitmap().placeholder(R.drawable.load).into(stickerIcon);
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

                loadingDialog = ProgressDialog.show(AfterEffect22.this, "Please Wait", "Loading");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        framesButton.setClickable(true);
                        templatesButton.setClickable(true);
                        bokehButton.setClickable(true);
                        lightButton.setClickable(true);
                        loadingDialog.dismiss();
                    }
                }, 1500);


                lightButton.setTextColor(Color.parseColor("#03c0fe"));
                framesButton.setTextColor(Color.BLACK);
                bokehButton.setTextColor(Color.BLACK);
                templatesButton.setTextColor(Color.BLACK);

                // Light and Bokeh clear frame mode, so the chosen image goes to textureImage and
                // the opacity bar sets textureImage's alpha.
                isFrameMode = false;
                currentUrls = lightUrls;

                System.out.println("URl  " + currentUrls);
                currentCategory = "Light";
                currentPrefix = "texture_";
                categoryPosition = 1;

                if (prefValue.equals(GetShareFreFerence())) {
                    dbHelper.open();
                    final String dbValues = dbHelper.isExist(currentCategory);
                    dbHelper.close();
                    if (dbValues.equals(currentCategory)) {

                        if (imageGrid != null) {
                            imageGrid.setAdapter(null);

                        }

                        System.out.println("convert into Bitmap");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                new ImagesConvertArrayToBitmap(currentUrls).execute();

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
                            bannerImage(categoryPosition);
                        }
                    });

                    downloading_task(currentUrls, currentCategory, currentPrefix);
                }

                freeMemory();

                // imageUrls.get throws while the category list is still empty. The exception is
                // only printed, and the icon keeps its current image.
                try {
                    //StickerIcon

                    if (isConnectingToInternet()) {

                        Glide.with(getApplicationContext()).load(imageUrls.get(categoryPosition)).
                                asBitmap().placeholder(R.drawable.load).into(stickerIcon);
                    }
                }catch (Exception e){
                    System.out.println("@@@@@@@@@@@@@@ 1"+e);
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

                loadingDialog = ProgressDialog.show(AfterEffect22.this, "Please Wait", "Loading");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        framesButton.setClickable(true);
                        templatesButton.setClickable(true);
                        bokehButton.setClickable(true);
                        lightButton.setClickable(true);
                        loadingDialog.dismiss();
                    }
                }, 1500);

                bokehButton.setTextColor(Color.parseColor("#03c0fe"));
                framesButton.setTextColor(Color.BLACK);
                templatesButton.setTextColor(Color.BLACK);
                lightButton.setTextColor(Color.BLACK);
                isFrameMode = false;
                currentUrls = bokehUrls;
                currentCategory = "Bokeh";
                currentPrefix = "Bokeh_";
                categoryPosition = 0;

                if (prefValue.equals(GetShareFreFerence())) {
                    dbHelper.open();
                    final String dbValues = dbHelper.isExist(currentCategory);
                    dbHelper.close();
                    if (dbValues.equals(currentCategory)) {

                        if (downloadGrid != null || imageGrid != null) {
                            downloadGrid.setAdapter(null);
                            imageGrid.setAdapter(null);
                        }

                        System.out.println("convert into Bitmap");

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                new ImagesConvertArrayToBitmap(currentUrls).execute();

                            }
                        });

                        // The grid is made visible here at once. The task's onPostExecute sets it
                        // visible again after attaching the adapter.
                        imageGrid.setVisibility(View.VISIBLE);


                    }



                } else {

                    // Only the online grid is emptied on this path. imageGrid keeps its adapter
                    // until the next stored category is loaded.
                    if (downloadGrid != null) {
                        downloadGrid.setAdapter(null);

                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerImage(categoryPosition);
                        }
                    });

                    downloading_task(currentUrls, currentCategory, currentPrefix);
                }

                // Decodes back_1 and stretches it to the preview size into templateBitmap. This
                // runs on every Bokeh tap, whichever path was taken above.
                backBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_1);

                templateBitmap = Bitmap.createScaledBitmap(backBitmap, previewBitmap.getWidth(), previewBitmap.getHeight(), false);
                freeMemory();

                try {
                    //StickerIcon

                    if (isConnectingToInternet()) {

                        Glide.with(getApplicationContext()).load(imageUrls.get(categoryPosition)).
                                asBitmap().placeholder(R.drawable.load).into(stickerIcon);
                    }
                }catch (Exception e){
                    System.out.println("@@@@@@@@@@@@@@ 2 "+ e);
                }
            }
        });
        // Templates run the stored-or-download decision inside the delayed runnable. The picker
        // therefore opens, or the download panel appears, 1.5 seconds after the tap.
        templatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                templatesButton.setTextColor(Color.parseColor("#03c0fe"));
                framesButton.setTextColor(Color.BLACK);
                bokehButton.setTextColor(Color.BLACK);
                lightButton.setTextColor(Color.BLACK);

                System.out.println("@@@@@@@@@@@@@@@@@@@@ tempary size is : "+templateUrls.size());

                // The grid is hidden at once because templates are chosen in TemplateGridActivity,
                // not in imageGrid.
                imageGrid.setVisibility(View.INVISIBLE);

                currentUrls = templateUrls;
                currentCategory = "Templates";
                currentPrefix = "template_";
                categoryPosition = 3;

                framesButton.setClickable(false);
                templatesButton.setClickable(false);
                bokehButton.setClickable(false);
                lightButton.setClickable(false);

                loadingDialog = ProgressDialog.show(AfterEffect22.this, "Please Wait", "Loading");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        // Same check as the other tabs, but run 1.5 seconds later. The tabs are
                        // re-enabled and the dialog is dismissed at the end of this runnable, not
                        // in a separate one.
                        if (prefValue.equals(GetShareFreFerence())) {
                            dbHelper.open();
                            final String dbValues = dbHelper.isExist(currentCategory);
                            dbHelper.close();
                            if (dbValues.equals(currentCategory)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Saves the current photo as the private temp_100.png and
                                        // passes that directory on. The picker receives the same
                                        // kind of path this activity reads from image_Uri.
                                        Bitmap bmp = getScreenShot();
                                        String image_uri = saveBitmap(bmp);
                                        templatesButton.setTextColor(Color.BLACK);
                                        framesButton.setTextColor(Color.BLACK);
                                        bokehButton.setTextColor(Color.BLACK);
                                        lightButton.setTextColor(Color.BLACK);
                                        onlineLayout.setVisibility(View.INVISIBLE);

                                        // The picker is started only while this app is still in
                                        // front. Request code 6 is the one onActivityResult
                                        // checks.
                                        if (!isApplicationSentToBackground(getApplicationContext())) {

                                            Intent intent = new Intent(AfterEffect22.this, TemplateGridActivity.class);
                                            intent.putExtra("image_Uri", image_uri);
                                            intent.putExtra("string_urls", templateUrls);
                                            intent.putExtra("catname", currentCategory);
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
                                    bannerImage(categoryPosition);
                                }
                            });

                            downloading_task(currentUrls, currentCategory, currentPrefix);
                        }

                        // Re-enables the tabs after whichever branch ran, so a failed check still
                        // leaves the tabs usable.
                        framesButton.setClickable(true);
                        templatesButton.setClickable(true);
                        bokehButton.setClickable(true);
                        lightButton.setClickable(true);

                        loadingDialog.dismiss();


                    }
                }, 1500);


                freeMemory();

                //StickerIcon
                if (isConnectingToInternet()) {
                    // Same icon lookup as the other tabs. A failure here, usually an empty
                    // imageUrls, is ignored silently.
                    try {
                        Glide.with(getApplicationContext()).load(imageUrls.get(categoryPosition)).
                                asBitmap().placeholder(R.drawable.load).into(stickerIcon);
                    } catch (Exception e) {

                    }
                }
            }
        });


        /*Online task*/
        openButton.setOnClickListener(new View.OnClickListener() {

            // The open button becomes visible after a finished download. For templates it saves a
            // screenshot of the photo and opens the template picker; for any other category it
            // loads the images just stored into the grid.
            public void onClick(View v) {
                downloadLayout.setVisibility(View.INVISIBLE);
                // A reference comparison. It is true only when a tab assigned templateUrls itself
                // to currentUrls.
                if (currentUrls == templateUrls) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bmp = getScreenShot();
                            String image_uri = saveBitmap(bmp);
                            templatesButton.setTextColor(Color.BLACK);

                            if (!isApplicationSentToBackground(AfterEffect22.this)) {

                                Intent intent = new Intent(AfterEffect22.this, TemplateGridActivity.class);
                                intent.putExtra("image_Uri", image_uri);
                                intent.putExtra("string_urls", templateUrls);
                                intent.putExtra("catname", currentCategory);
                                startActivityForResult(intent, 6);
                            }
                        }
                    });


                } else {
                    new ImagesConvertArrayToBitmap(currentUrls).execute();
                }


            }
        });


        // Built with the list currentUrls refers to at this point, the initial empty one.
        // DownloadImage reads this field when it finds no connection.
        downloadImageTask = new DownloadImage(currentUrls);

        /*Texture*/
        textureSeekBar.setMax(29);
        // The range 0 to 29 with a start of 25 gives an alpha from 100 to 245, starting at 225,
        // through the formula in the listener.
        textureSeekBar.setProgress(25);

        textureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 10 gives 100 + 10 * 5 = 150 out of 255.
                int opacity = opacityBase + (progress * opacityStep);

                // Frames change the frame overlay in userImage2, and every other category changes
                // textureImage. A tab must have set currentCategory before the bar is moved.
                if (currentCategory.equals("Frames"))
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

                int opacity;

                // Same mapping as the texture bar, but it always applies to the frame overlay in
                // userImage2.
                opacity = opacityBase + (opacityStep * progress);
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

        // Applying a grid choice shows it over the photo, resets and shows the opacity bar, and
        // hides the grid. The visible bar then marks an overlay that is not yet applied, which
        // done and cancel both check.
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes the same bitmaps list Imageshower draws from. An entry can be
                // null when its stored bytes did not decode.
                Bitmap bmp = bitmaps.get(i);
                Bitmap scaledBitmap = null;

                // In frame mode the frame is stretched, ignoring its aspect ratio, to exactly the
                // preview size and shown in userImage2. The photo moves to textureImage and
                // userImage is hidden.
                if (isFrameMode) {
                    System.out.println("height @@@@@ width" + bmp.getHeight() + " " + bmp.getWidth());
                    scaledBitmap = Bitmap.createScaledBitmap(bmp, previewBitmap.getWidth(), previewBitmap.getHeight(), false);

                    userImage.setVisibility(View.INVISIBLE);
                    colorUnselect();
                    textureImage.setImageBitmap(previewBitmap);
                    textureImage.setVisibility(View.VISIBLE);
                    userImage2.setVisibility(View.VISIBLE);
                    userImage2.setImageBitmap(scaledBitmap);
                } else {
                    System.out.println("height @@@@@ width" + bmp.getHeight() + " " + bmp.getWidth());
                    // Otherwise the texture is stretched to the preview size and shown in
                    // textureImage, while userImage keeps the photo.
                    scaledBitmap = Bitmap.createScaledBitmap(bmp, previewBitmap.getWidth(), previewBitmap.getHeight(), false);
                    System.out.println("height @@@@@ width" + scaledBitmap.getHeight() + " " + scaledBitmap.getWidth());
                    userImage2.setVisibility(View.INVISIBLE);
                    textureImage.setImageBitmap(scaledBitmap);
                    colorUnselect();
                    // Restores both layers in case an earlier frame choice or a cancel hid one of
                    // them.
                    if (userImage.getVisibility() == View.INVISIBLE || textureImage.getVisibility() == View.INVISIBLE) {

                        userImage.setVisibility(View.VISIBLE);
                        textureImage.setVisibility(View.VISIBLE);
                    }

                    userImage.setImageBitmap(previewBitmap);
                }

                // Each new choice resets the opacity to 225 and shows the bar.
                textureSeekBar.setMax(29);
                textureSeekBar.setProgress(25);
                textureSeekBar.setVisibility(View.VISIBLE);

                // The done icon switches from save to apply while an overlay is pending. Cancel
                // and apply switch it back.
                doneButton.setImageResource(R.drawable.done11);

                if (imageGrid.getVisibility() == View.VISIBLE) {
                    imageGrid.setVisibility(View.INVISIBLE);
                }

            }
        });

        downloadGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Toast.makeText(getApplicationContext(), "Please Download and Apply", Toast.LENGTH_SHORT).show();
            }
        });


        // Cancel steps back one level per tap: close the online panel, else close the grid, else
        // drop the pending overlay, else show the exit prompt. The done icon returns to save in
        // every case.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onlineLayout.getVisibility() == View.VISIBLE) {
                    onlineLayout.setVisibility(View.INVISIBLE);
                    colorUnselect();
                } else {
                    if (imageGrid.getVisibility() == View.VISIBLE) {
                        imageGrid.setVisibility(View.INVISIBLE);
                        colorUnselect();
                    } else if (textureSeekBar.getVisibility() == View.VISIBLE) {
                        // Dropping a pending overlay: in frame mode the photo stays in
                        // textureImage and userImage is cleared, otherwise the texture is cleared.
                        // In both cases the frame overlay in userImage2 is cleared.
                        textureSeekBar.setVisibility(View.INVISIBLE);
                        doneButton.setImageResource(R.drawable.save_preview);
                        if (isFrameMode) {
                            System.out.println("true !!!!!!!!!!!!! ");
                            textureImage.setVisibility(View.VISIBLE);
                            userImage.setImageBitmap(null);
                        } else if (!isFrameMode) {
                            textureImage.setImageBitmap(null);
                        }
                        userImage2.setImageBitmap(null);
                    } else if(textureSeekBar.getVisibility() == View.INVISIBLE) {
                        // Nothing is left to close, so the texture layer is hidden and the exit
                        // prompt is shown with cancel tinted.
                        textureImage.setVisibility(View.INVISIBLE);
                        exitLayout.setVisibility(View.VISIBLE);
                        cancelButton.setColorFilter(Color.parseColor("#03c0fe"));
                    }
                }
                doneButton.setImageResource(R.drawable.save_preview);
            }
        });

        // Handles taps on the button itself with the same step-back order as cancelLayout.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onlineLayout.getVisibility() == View.VISIBLE) {
                    onlineLayout.setVisibility(View.INVISIBLE);
                    colorUnselect();
                } else {
                    if (imageGrid.getVisibility() == View.VISIBLE) {
                        imageGrid.setVisibility(View.INVISIBLE);
                        colorUnselect();
                    } else if (textureSeekBar.getVisibility() == View.VISIBLE) {
                        textureSeekBar.setVisibility(View.INVISIBLE);
                        if (textureImage.equals(previewBitmap)) {
                            textureImage.setVisibility(View.VISIBLE);
                        } else if (!isFrameMode) {
                            textureImage.setImageBitmap(null);
                        }
                        userImage2.setImageBitmap(null);
                    } else if(textureSeekBar.getVisibility() == View.INVISIBLE) {
                        textureImage.setVisibility(View.INVISIBLE);
                        exitLayout.setVisibility(View.VISIBLE);
                        cancelButton.setColorFilter(Color.parseColor("#03c0fe"));
                    }
                }
                doneButton.setImageResource(R.drawable.save_preview);
            }
        });

        // While an overlay is pending, done flattens it: the whole image container is captured as
        // the new previewBitmap and the overlay views are hidden. Otherwise done saves the photo
        // and opens the share screen.
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textureSeekBar.getVisibility() == View.VISIBLE) {
                    previewBitmap = getScreenShotofTexture();
                    userImage.setImageBitmap(previewBitmap);
                    userImage.setVisibility(View.VISIBLE);
                    textureImage.setVisibility(View.INVISIBLE);
                    userImage2.setVisibility(View.INVISIBLE);
                    textureSeekBar.setVisibility(View.INVISIBLE);
                    doneButton.setImageResource(R.drawable.save_preview);
                } else if (textureSeekBar.getVisibility() == View.INVISIBLE) {
                    loadingDialog = ProgressDialog.show(AfterEffect22.this, "Please Wait", "Image is saving");
                    // Before saving, empties the external MrMakeup/Temp folder and removes the
                    // folder itself.
                    File tempDir = new File(Environment.getExternalStorageDirectory() + "/MrMakeup/Temp");
                    if (tempDir.isDirectory()) {
                        String[] children = tempDir.list();
                        for (String child : children) {
                            new File(tempDir, child).delete();
                        }
                        tempDir.delete();
                    }
                    // The save runs one second later on the main thread, so the progress dialog is
                    // drawn before the capture and compression block it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Static flag that is set on every save, before the capture.
                            imageSaved = true;
                            Bitmap bmp = getScreenShot();
                            savefinalBitmap(bmp);

                            if (!isApplicationSentToBackground(AfterEffect22.this)) {
                                Intent i = new Intent(AfterEffect22.this, ShareActivity22.class);
                                // savefinalBitmap has just set savedImageUri, so this passes the
                                // new image's Uri, a content Uri from Android 10 and a file Uri
                                // below.
                                i.putExtra("imageToShare-uri", savedImageUri.toString());
                                startActivity(i);
                                freeMemory();
                            }
                            loadingDialog.dismiss();
                        }
                    }, 1000);
                } else {
                    if (featureButtons.getVisibility() == View.VISIBLE) {
                    } else {
                    }
                }
            }
        });
        // Same as doneLayout, plus a highlight tint on the button while saving, which is cleared
        // when the delayed save finishes.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textureSeekBar.getVisibility() == View.VISIBLE) {
                    previewBitmap = getScreenShotofTexture();
                    userImage.setImageBitmap(previewBitmap);
                    userImage.setVisibility(View.VISIBLE);
                    textureImage.setVisibility(View.INVISIBLE);
                    userImage2.setVisibility(View.INVISIBLE);
                    textureSeekBar.setVisibility(View.INVISIBLE);
                    doneButton.setImageResource(R.drawable.save_preview);
                } else if (textureSeekBar.getVisibility() == View.INVISIBLE) {
                    loadingDialog = ProgressDialog.show(AfterEffect22.this, "Please Wait", "Image is saving");
                    doneButton.setColorFilter(Color.parseColor("#03c0fe"));
                    File tempDir = new File(Environment.getExternalStorageDirectory() + "/MrMakeup/Temp");
                    if (tempDir.isDirectory()) {
                        String[] children = tempDir.list();
                        for (String child : children) {
                            new File(tempDir, child).delete();
                        }
                        tempDir.delete();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageSaved = true;
                            Bitmap bmp = getScreenShot();
                            savefinalBitmap(bmp);

                            if (!isApplicationSentToBackground(AfterEffect22.this)) {
                                Intent i = new Intent(AfterEffect22.this, ShareActivity22.class);
                                i.putExtra("imageToShare-uri", savedImageUri.toString());
                                startActivity(i);
                                freeMemory();
                            }
                            loadingDialog.dismiss();
                            doneButton.setColorFilter(0x00000000);
                        }
                    }, 1000);
                } else {
                    if (featureButtons.getVisibility() == View.VISIBLE) {
                    } else {
                    }
                }
            }
        });
    }




    /**
     * Rebuilds bitmaps from the images stored for currentCategory. onPreExecute shows a blocking
     * dialog and takes the category's stored names, doInBackground decodes the rows keyed category
     * plus index, and onPostExecute attaches Imageshower and shows the grid.
     */
    public class ImagesConvertArrayToBitmap extends AsyncTask<String, Void, String> {

        ArrayList<String> imagePaths = new ArrayList<String>();


        ImagesConvertArrayToBitmap(ArrayList<String> urls) {
            // Replaced in onPreExecute. Only the size of the stored-name list decides how many
            // rows are decoded.
            imagePaths = urls;
        }

        @Override
        protected String doInBackground(String... params) {

            // Cleared first so the list holds only this category. The adapter is attached again
            // only in onPostExecute.
            bitmaps.clear();

            for(int i=0; i<imagePaths.size();i++){

                // Rows are fetched by name, for example Light0 and Light1, which is the key
                // DownloadImage stored them under. Index i is used here, not the text of
                // imagePaths.
                byte[] image = dbHelper.retreiveImageFromDB1(currentCategory+i);
                System.out.println("Image coverted befor display : " + image );

                try {
                    // A failed decode adds null instead of skipping, so grid positions stay
                    // aligned with the stored indices.
                    bitmaps.add(convertToBitmap(image));
                }
                catch (Exception e){
                    System.out.println("exception e:"+e);
                }

                System.out.println("Image coverted befor display : " + currentCategory+i );
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the online panel, because the stored images now replace the download preview.
            onlineLayout.setVisibility(View.INVISIBLE);
            try {
                imageGrid.setAdapter(imageShower);
                imageGrid.setVisibility(View.VISIBLE);
            }catch (Exception e){
                imageGrid.setVisibility(View.INVISIBLE);
            }
            convertDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {

            convertDialog = new ProgressDialog(AfterEffect22.this);
            convertDialog.setTitle("Loading");
            convertDialog.setMessage("Please Wait!");
            convertDialog.setCancelable(false);
            convertDialog.show();

            // The stored names are read on the main thread before doInBackground, so the loop
            // count matches what the database holds for the category at start.
            imagePaths = dbHelper.getcatnames(currentCategory);

            System.out.println("@@@@@@@@@@@@@@ Asyn "+imagePaths.size());
            System.out.println("@@@@@@@@@@@@@@ Asyn catname "+currentCategory);

            super.onPreExecute();
        }
    }



    /**
     * Grid adapter over the shared bitmaps list. Its count and cells reflect whatever the list
     * holds when the grid asks.
     */
    public class Imageshower extends BaseAdapter {
        private Context con;
        LayoutInflater inflater = null;

        public Imageshower(Context c) {
            con = c;
        }

        @Override
        public int getCount() {
            return bitmaps.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.gridimagelist, null);
            }

            // The holder is local to this call. The image view is looked up again on every bind,
            // for new and recycled cells alike.
            holder = new Holder();
            holder.imageView = (ImageView) view.findViewById(R.id.imageView1);

            // A null entry, left by a failed decode, shows an empty cell.
            holder.imageView.setImageBitmap(bitmaps.get(i));



            System.out.println("Image set to pos : " + i );

            return view;
        }

        public class Holder {

            ImageView imageView;

        }


    }


    /**
     * Downloads every URL of one category and stores each image in the database under the captured
     * category name plus the URL's index. When the stored count matches the URL count, it marks
     * the category as downloaded.
     */
    public class DownloadImage extends AsyncTask<String, Integer, String> {
        ArrayList<String> urls = new ArrayList<String>();
        // The category is taken when the task is made, so a tap on another category during the
        // download does not change where the images are stored.
        String category = currentCategory;

        private DownloadImage(ArrayList<String> names) {
            urls = names;
        }

        @Override
        protected String doInBackground(String... params) {


            // Each index is handled on its own. When offline, nothing is stored for that index,
            // cancel is requested on the downloadImageTask field, and the loop moves on.
            for (int i = 0; i < urls.size(); i++) {

                if (isConnectingToInternet()) {
                    URL url = null;
                    try {
                        System.out.println("Images  " + urls);
                        // A malformed address is only printed and leaves url null for downloadUrl.
                        url = new URL(urls.get(i));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    byte[] image = downloadUrl(url);

                    System.out.println("############## db saving image of " + urls.get(i));
                    System.out.println("############## db catname i " + category + i);
                    // Key example: the third Bokeh image, i = 2, is stored as Bokeh2 in category
                    // Bokeh. saveImageToDb skips names that are already present.
                    saveImageToDb(image, category + i, category);

                    // Re-read after every save, so after the last image it holds the full stored
                    // list that onPostExecute compares against.
                    savedCategoryNames = dbHelper.getcatnames(category);
                    // Publishes 1 to n as images finish, but onProgressUpdate displays none of
                    // these values.
                    publishProgress(i + 1);
                } else {
                    downloadImageTask.cancel(true);

                }
            }

            return null;
        }

        @Override
        protected void onCancelled(String result) {

            System.out.println("########################## Async Task Canceled");
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // Only reports a lost connection. The stored count check below still decides success.
            if (!isConnectingToInternet()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(AfterEffect22.this, "Internet disconnected", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Success means the database holds as many names for the category as there are URLs,
            // for example 12 and 12. Only then is the category flagged and the open button shown.
            // A partial result hides the download layout, and the next tab tap offers the download
            // again.
            if (urls.size() == savedCategoryNames.size()) {
                onlineLayout.setVisibility(View.INVISIBLE);
                // The flag goes into the preferences file of currentCategory as it is now, while
                // the rows above used the category captured when the task was made.
                ShredPreferenceFirstTime(urls.size());
                downloadProgress.setVisibility(View.INVISIBLE);
                downloadText.setText("Downloaded Successfully");
                openButton.setVisibility(View.VISIBLE);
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
            downloadText.setText("Downloading");
            downloadLayout.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.VISIBLE);
            openButton.setVisibility(View.INVISIBLE);
            // Cleared before the run so an interrupted download ends with a count below the URL
            // count.
            savedCategoryNames.clear();
            super.onPreExecute();
        }
    }

    /**
     * Inserts the bytes under name unless a row with that name already exists, and returns true
     * only after a successful insert. Exist must return the name itself when the row is present,
     * since its result is compared with name.
     */
    Boolean saveImageToDb(byte[] image, String name, String categoryName) {
        dbHelper.open();
        final String dbValues = dbHelper.Exist(name);
        dbHelper.close();
        System.out.println("############## db data exists catname " + categoryName);
        if (!dbValues.equals(name)) {
            try {
                dbHelper.open();
                dbHelper.insertImage(image, name, categoryName);
                dbHelper.close();
                System.out.println("############## db saved image" + image);
                System.out.println("############## db saved image" + name);
                System.out.println("############## db saved image" + categoryName);

                return true;
            } catch (Exception e) {
                // An insert failure is logged, the helper is closed, and false is returned.
                Log.e(TAG, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
                dbHelper.close();
            }
        } else {
            System.out.println("############## db data exists" + name);
        }
        return false;
    }


    /**
     * Marks currentCategory as downloaded in a preferences file named after it. It stores the
     * image count under idName and prefValue under isFirstTime, which GetShareFreFerence reads
     * back.
     */
    public void ShredPreferenceFirstTime(int value) {
        SharedPreferences.Editor editor = getSharedPreferences(currentCategory,
                MODE_PRIVATE).edit();
        editor.putInt("idName", value);
        editor.putString("isFirstTime", prefValue);
        editor.apply();
        editor.commit();
    }


    /**
     * Shows the online panel for a category that is not stored yet. If urls is still empty because
     * GetContacts has not filled it, GetContacts1 is started again. Otherwise the remote images
     * are previewed in downloadGrid and the download button is set to fetch exactly this list.
     * When offline, it hides the grid and shows an alert.
     */
    public void downloading_task(ArrayList<String> urls, final String categoryName, final String prefix) {


        if (isConnectingToInternet()) {

            categoryNameText.setText(categoryName);
            onlineLayout.setVisibility(View.VISIBLE);

            if (urls.size() == 0) {
                new GetContacts1().execute();
            } else {

                // ImageAdapter reads currentUrls, which the calling tab set to this same list just
                // before the call.
                downloadGrid.setAdapter(new ImageAdapter(this));

                downloadButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Each tap starts a new task for this list. The panel is hidden at once,
                        // and the task's own download layout shows its state.
                        new DownloadImage(urls).execute();
                        onlineLayout.setVisibility(View.INVISIBLE);


                    }
                });
            }
        } else {
            // When offline, the alert's OK only resets the tab colors; it does not retry.
            if (imageGrid != null) {
                imageGrid.setVisibility(View.INVISIBLE);
            }
            AlertDialog.Builder alert = new AlertDialog.Builder(AfterEffect22.this);
            alert.setTitle("Alert");
            alert.setMessage("Internet Not Available");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    framesButton.setTextColor(Color.BLACK);
                    templatesButton.setTextColor(Color.BLACK);
                    bokehButton.setTextColor(Color.BLACK);
                    lightButton.setTextColor(Color.BLACK);
                }
            });

            alert.show();

        }

    }

    /**
     * Preview grid over currentUrls. Glide loads each remote image into its cell, and nothing is
     * stored until DownloadImage runs.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context con;
        LayoutInflater inflater = null;

        public ImageAdapter(Context c) {
            con = c;
        }

        @Override
        public int getCount() {
            return currentUrls.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.gridimagelist2, null);
            }
            holder = new Holder();
            holder.imageView = (ImageView) view.findViewById(R.id.imageView1);


            // Glide loads asynchronously, so a recycled cell can show its old image until the new
            // one arrives.
            Glide.with(con).load(currentUrls.get(i)).into(holder.imageView);


            return view;
        }

        public class Holder {

            ImageView imageView;

        }

    }


    /**
     * Sets all four tab labels back to black, so no tab appears selected.
     */
    public void colorUnselect() {

        templatesButton.setTextColor(Color.BLACK);
        framesButton.setTextColor(Color.BLACK);
        bokehButton.setTextColor(Color.BLACK);
        lightButton.setTextColor(Color.BLACK);
    }

    /**
     * On a broadcast whose network info reports a connection, the activity finishes and starts
     * again with the same intent. The JSON download chain in onCreate then runs with the
     * connection available.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

            // The decision rests only on EXTRA_NETWORK_INFO. The other extras read above are not
            // used.
            if(currentNetworkInfo.isConnected()){

                Log.d("1111111111111","Connected");

                finish();
                startActivity(getIntent());
                Toast.makeText(getApplicationContext(),"Connected",Toast.LENGTH_LONG).show();
            }else{

                Log.d("1111111111111","Not Connected");

            }
        }
    };
    /**
     * Registered on each resume and unregistered in onPause, so the pair stays balanced over the
     * visible lifetime. The filter uses a custom action string, not connectivity changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("1111111111111","onResume");
        IntentFilter intentFilter = new IntentFilter("com.agile.internetdemo.MainActivity");
        registerReceiver(mConnReceiver,intentFilter);

    }

    @Override
    public void onPause() {

        super.onPause();
        Log.d("1111111111111","onPause");
        // unregisterReceiver removes every registration of this receiver, including the
        // connectivity one made in onCreate. After the first pause, only the onResume action is
        // received.
        unregisterReceiver(mConnReceiver);

    }

    /**
     * Asks for finalization and garbage collection. These are hints, and the runtime decides
     * whether to act on them.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }


    /**
     * Captures only the userimage view, not the overlays in other views. The cache copy supplies
     * the size, and the returned bitmap is the view drawn again onto a fresh ARGB_8888 canvas.
     */
    public Bitmap getScreenShot() {
        View v = findViewById(R.id.userimage);
        v.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        Bitmap b1 = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b1);
        v.draw(c);
        return b1;
    }

    /**
     * Same capture applied to the whole image container, so the photo and every visible overlay
     * with its current alpha are flattened into one bitmap.
     */
    public Bitmap getScreenShotofTexture() {
        View v = findViewById(R.id.parentimagelayout);
        v.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        Bitmap b1 = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b1);
        v.draw(c);
        return b1;
    }

    /**
     * Returns the isFirstTime marker from the preferences file named after currentCategory, or
     * null when the category was never marked. A null result therefore sends the tabs down the
     * download path.
     */
    public String GetShareFreFerence() {
        SharedPreferences preferences = getSharedPreferences(currentCategory, MODE_PRIVATE);
        int id1 = preferences.getInt("idName", 0);
        String value = preferences.getString("isFirstTime", null);
        System.out.println("%%%%%%%%%%%%%%% fistcheck " + id1);
        return value;
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open grid or online panel. Only when neither is showing does it
        // show the exit prompt instead of leaving.
        if (imageGrid.getVisibility() == View.VISIBLE || onlineLayout.getVisibility() == View.VISIBLE) {
            imageGrid.setVisibility(View.INVISIBLE);
            onlineLayout.setVisibility(View.INVISIBLE);


        } else {
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An exit dialog whose Yes empties and removes MrMakeup/MrMakeup/Temp in external storage
     * before finishing. No only closes the dialog.
     */
    public void showdialogbox() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AfterEffect22.this);
        alertDialog.setTitle("Do you want to exit");
        alertDialog.setMessage("You will loose the current Process.\nClick Yes to go back else click No");
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File tempDir = new File(Environment.getExternalStorageDirectory() + "/MrMakeup/MrMakeup/Temp");
                        if (tempDir.isDirectory()) {
                            String[] children = tempDir.list();
                            for (String child : children) {
                                new File(tempDir, child).delete();
                            }
                            tempDir.delete();
                        }
                        finish();
                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        alertDialog.show();


    }

    @Override
    protected void onDestroy() {
        // Empties the app cache directory every time the screen is destroyed.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Scales image to fit inside maxWidth by maxHeight while keeping its aspect ratio. It can
     * enlarge as well as shrink.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int maxWidth, int maxHeight) {
        try {
            int width = image.getWidth();
            int height = image.getHeight();

            float finalWidth = maxWidth;
            float finalHeight = maxHeight;
            // When the size already equals the box exactly, the ratios are skipped and the bitmap
            // is scaled to its own size.
            if (height != maxHeight || width != maxWidth) {
                // scale by the smaller of the two ratios so the image fits inside the bounds
                float ratioWidth = finalWidth / width;
                float ratioHeight = finalHeight / height;
                // Example: 400x200 into a 1000x1000 box gives ratios 2.5 and 5.0. The smaller,
                // 2.5, yields 1000x500.
                float ratio = ratioWidth < ratioHeight ? ratioWidth : ratioHeight;
                finalHeight = height * ratio;
                finalWidth = width * ratio;
            }
            // The int casts drop fractions, so 333.7 becomes 333. The filter flag smooths the
            // scaled pixels.
            image = Bitmap.createScaledBitmap(image, (int) finalWidth, (int) finalHeight, true);
            return image;
        } catch (NullPointerException ex) {
            return image;
        }
    }

    /**
     * Removes the banner file at templatesDir plus categoryFileName, as last set by bannerImage or
     * ImagesDownload. GetImageFromServer calls it on failure or cancellation.
     */
    public void DeleteFile() {

        String file = templatesDir + "/" + categoryFileName;

        File fdelete = new File(file);
        if (fdelete.exists()) {
            fdelete.delete();
            System.out.println("######## deleted ");
        }
    }

    /**
     * Downloads the banner at categoryUrl, decodes it, writes it as a PNG into templatesDir under
     * categoryFileName, and shows it in previewImage. The bytes written are PNG whatever the file
     * extension, and BitmapFactory detects the format from the content when bannerImage reads the
     * file.
     */
    public class GetImageFromServer extends AsyncTask<String, Void, String> {

        File outputFile = null;
        private String image_url;

        private GetImageFromServer(String image_url) {
            this.image_url = image_url;
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                System.out.println("###### filepath Asy  " + categoryUrl);
                URL url = new URL(categoryUrl);
                URLConnection connection = url.openConnection();

                Bitmap myBitmap = BitmapFactory.decodeStream(connection.getInputStream());

                // The target is fixed by the fields at the time this runs, so a later tab tap that
                // changes categoryFileName can redirect the write.
                outputFile = new File(templatesDir, categoryFileName);
                if (!templatesDir.exists()) {
                    templatesDir.mkdirs();
                }

                // An existing file is deleted and recreated empty before the new banner is
                // written.
                if (outputFile.exists()) {
                    boolean deleted = outputFile.delete();
                    if (deleted) {
                        try {
                            outputFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }


                try {
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    // An undecodable response leaves myBitmap null. compress then throws, the
                    // exception is swallowed here, and the file is left empty.
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception e) {
                }

                downloadedFile = outputFile.getPath();



            } catch (Exception e) {
                // Any earlier failure, such as a lost connection, deletes the partial file and
                // shows a toast on the UI thread.
                DeleteFile();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getApplicationContext(),"Download failed Please try again",Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
                Log.e("Error: ", e.getMessage());
                System.out.println("######## failed  " + downloadedFile);
            }

            Log.i("filepath:", " " + downloadedFile);
            return null;
        }


        @Override
        protected void onCancelled(String s) {
            // A cancelled download also removes its partial file.
            DeleteFile();
            super.onCancelled(s);
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            System.out.println("$$$$$$$$$$$$$ position " + categoryPosition);
            // outputFile is not set when the download failed early.
            if (outputFile != null) {
                // decodeFile returns null for an empty or unreadable file, which clears the
                // preview image.
                Bitmap imageSticker = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                previewImage.setImageBitmap(imageSticker);
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Result code 21 from the template picker, request 6, carries in returnimage a directory whose
     * temp_100.png holds the templated photo. That photo becomes the new preview and the overlay
     * views are hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 6 && resultCode == 21 && data != null) {

            String returnedPath = data.getStringExtra("returnimage");

            // Without a returned path, previewBitmap keeps its old value and is simply refitted
            // below.
            if (returnedPath != null) {
                InputStream in_s = null;
                try {

                    File f = new File(returnedPath, "temp_100.png");
                    in_s = new FileInputStream(f);
                    previewBitmap = BitmapFactory.decodeStream(in_s);

                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            }

            userImage.setVisibility(View.VISIBLE);
            userImage2.setVisibility(View.INVISIBLE);

            textureImage.setVisibility(View.INVISIBLE);
            textureSeekBar.setVisibility(View.INVISIBLE);

            // Uses the same two-step fit as onCreate, but starts from the returned bitmap rather
            // than sourceBitmap.
            previewBitmap = resizeImageToNewSize(previewBitmap, screenWidth, (int) ((screenHeight - 110) * screenDensity));

            if (previewBitmap.getHeight() > previewBitmap.getWidth()) {
                previewBitmap = resizeImageToNewSize(previewBitmap, screenWidth, (int) (previewBitmap.getHeight() / 1.5f));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewBitmap.getWidth(), previewBitmap.getHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            parentImageLayout.setLayoutParams(params);

            userImage.setImageBitmap(previewBitmap);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED. A
            // missing service or a null list gives false. It checks device state only, not whether
            // the server answers.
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
     * Treats the app as backgrounded when the top activity of the most recent task belongs to
     * another package. An empty task list or any exception counts as foreground. On newer platform
     * versions getRunningTasks lists only the caller's own tasks, so this then returns false.
     */
    public boolean isApplicationSentToBackground(Context mContext) {
        try {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(mContext.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    static boolean imageSaved;
    /**
     * Saves bmp as a PNG image and stores its Uri in savedImageUri, which the done handlers pass
     * to ShareActivity22. From Android 10 it inserts a MediaStore row under Pictures/MrMakeup and
     * writes through the resolver. Below that it writes a file under external MrMakeup and
     * registers its path.
     */
    public Uri savefinalBitmap(Bitmap bmp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The display name carries a random number from 0 to 9999, for example
            // MrMakeup4821.png. Two saves can draw the same number.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "MrMakeup" + new Random().nextInt(10000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+File.separator+"MrMakeup");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            savedImageUri = imageUri;
            FileOutputStream fos;
            try {
                // requireNonNull throws if the insert returned no Uri. The returned stream is cast
                // to FileOutputStream before compressing into it.
                fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(imageUri));
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            }
            return savedImageUri;
        }
        else {
            FileOutputStream out = null;
            String filename;
            File pictureFile = null;
            File sdCard = new File(Environment.getExternalStorageDirectory()+"/"+"MrMakeup");

            File dir = new File(sdCard.getAbsolutePath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int rannum = new Random().nextInt(10000);

            // Example: rannum 42 gives MrMakeup_42.png.
            filename = String.format("%s_%d.png", "MrMakeup", rannum);

            pictureFile = new File(dir, filename);
            try{
                out = new FileOutputStream(pictureFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }catch (Exception e){

            }
            ContentValues picvalues = new ContentValues(3);
            picvalues.put(MediaStore.Images.Media.TITLE, "MrMakeup");
            picvalues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            picvalues.put(MediaStore.Images.Media.DATA, pictureFile.getAbsolutePath());

            // Here the Uri is a file Uri for the written file, unlike the content Uri of the
            // Android 10 branch.
            savedImageUri =  Uri.fromFile(pictureFile.getAbsoluteFile());
            // Insert the specified Media to provider
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picvalues);


            System.out.println("#### savedImageUri <Q "+savedImageUri);
        }

        return savedImageUri;
    }


    /**
     * Writes bitmap as temp_100.png in the app-private MrMakeup directory, replacing any earlier
     * copy, and returns that directory's path. Receivers join the path with temp_100.png, as
     * onCreate and onActivityResult do.
     */
    public String saveBitmap(Bitmap bitmap) {
        FileOutputStream fos = null;
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("MrMakeup",
                AfterEffect22.MODE_PRIVATE);

        File fileOne = new File(directory, "temp_100.png");

        try {
            fos = new FileOutputStream(fileOne);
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
     * Shows the banner for position from a local Category_<position>.webp file. If the file is
     * missing it starts a download, or reruns GetContacts1 when no banner URLs are known yet; in
     * that case the banner appears only after a later call.
     */
    public void bannerImage(int position) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the banners go in the shared Pictures/MrMakeup/Templates folder.
            // templatesDir is set here, and GetImageFromServer uses it as its output folder.
            templatesDir = new File("/storage/emulated/0/Pictures/MrMakeup/Templates");
            if (!templatesDir.exists())
                templatesDir.mkdirs();
            categoryFileName = "Category_" + position + ".webp";
            File file = new File("/storage/emulated/0/Pictures/MrMakeup/Templates/" + categoryFileName);

            if (file.exists()) {

                Bitmap mybitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // The box is imageWidth wide and twice the banner's height, so the width usually
                // decides. Example: a 1000x300 banner with imageWidth 1500 gives ratios 1.5 and
                // 2.0, so it becomes 1500x450.
                Bitmap banner = resizeImageToNewSize(mybitmap, imageWidth, mybitmap.getHeight() * 2);
                previewImage.setImageBitmap(banner);
            } else {

                if (isConnectingToInternet()) {
                    if (bannerUrls.size() == 0) {
                        new GetContacts1().execute();
                    } else {
                        ImagesDownload();
                    }
                }
            }
        } else {
            // Below Android 10 the banners go under MrMakeup/Templates at the root of external
            // storage.
            templatesDir =
                    new File(Environment.getExternalStorageDirectory() + "/MrMakeup/Templates");
            if (!templatesDir.exists())
                templatesDir.mkdirs();
            categoryFileName = "Category_" + position + ".webp";
            File file = new File("/storage/emulated/0/MrMakeup/Templates/" + categoryFileName);
            if (file.exists()) {
                Bitmap mybitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                Bitmap banner = resizeImageToNewSize(mybitmap, imageWidth, mybitmap.getHeight() * 2);
                previewImage.setImageBitmap(banner);
            } else {

                if (isConnectingToInternet()) {
                    if (bannerUrls.size() == 0) {
                        new GetContacts1().execute();
                    } else {
                        ImagesDownload();
                    }
                }
            }

        }

    }

    /**
     * Starts a banner download for categoryPosition unless Category_<position>.webp already exists
     * under /storage/emulated/0/MrMakeup/Templates. bannerUrls must hold at least categoryPosition
     * + 1 entries, because get throws otherwise.
     */
    public void ImagesDownload() {
        System.out.println("$$$$$$$$$$$ position " + categoryPosition + "  Category_Urls.size() " + bannerUrls.size());

        categoryFileName = "Category_" + categoryPosition + ".webp";
        File imgFile = new File("/storage/emulated/0/MrMakeup/Templates/" + categoryFileName);
        if (!imgFile.exists()) {

            System.out.println("^^^^^^^^^^^^^^^^ Category_Urls.get(position) m " + bannerUrls.get(categoryPosition) + " po " + categoryPosition);
            // Stored in the field because GetImageFromServer reads categoryUrl, not its
            // constructor argument.
            categoryUrl = bannerUrls.get(categoryPosition);
            imageTask = new GetImageFromServer(categoryUrl);
            imageTask.execute();

        }
    }


    /**
     * Fetches the category list JSON through HttpHandler. Version_no sets versionNo, and
     * Category_Effect supplies one catname, image_url and banner_image_url per category, appended
     * in order. When it finishes it hides the progress layout and starts GetContacts, whether or
     * not the fetch succeeded.
     */
    private class GetContacts1 extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The lists are cleared on the UI thread before the worker refills them, so a second
            // run replaces the entries instead of adding to them.
            imageUrls.clear();
            catNames.clear();
            extraUrls.clear();
            bannerUrls.clear();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(categoryJsonUrl);

            System.out.println("$$$$$$$$$$$$$$   jsonStr Not Exists " + jsonStr);
            Log.e(TAG, "Response from url: Not Exits " + jsonStr);

            // A null response leaves all three lists empty, which later makes bannerImage and
            // downloading_task start this task again.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }

                    // Getting JSON Array node
                    JSONArray Version_nos = jsonObject.getJSONArray("Version_no");
                    // Each entry overwrites versionNo, so the last one in the array wins.
                    for (int i = 0; i < Version_nos.length(); i++) {
                        JSONObject c = Version_nos.getJSONObject(i);
                        versionNo = c.getInt("version");
                        System.out.println("$$$$$$$$$$$$$$$$$$$ version_po " + versionNo);
                    }
                    JSONArray Category_details = jsonObject.getJSONArray("Category_Effect");
                    imageUrls.clear();
                    catNames.clear();

                    // The three lists grow together, so index i refers to the same category in
                    // catNames, imageUrls and bannerUrls.
                    for (int i = 0; i < Category_details.length(); i++) {
                        JSONObject c = Category_details.getJSONObject(i);
                        String name = c.getString("catname");
                        String image_url = c.getString("image_url");
                        String banner_url = c.getString("banner_image_url");
                        catNames.add(name);
                        imageUrls.add(image_url);
                        bannerUrls.add(banner_url);
                        System.out.println("$$$$$$$$$$$$$$  url " + imageUrls.get(i) + " name " + catNames.get(i) + " size " + catNames.size() + " Urls.size  " + imageUrls.size());

                    }
                } catch (final JSONException e) {
                    // A parse error partway through keeps the entries added before it.
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                        }
                    });

                }

            } else {
                System.out.println("$$$$$$$$$$$$$$  Not jsonStr  " + jsonStr);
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
            // Started from onPostExecute, so the effect lists are parsed only after the category
            // request has ended.
            new GetContacts().execute();
        }

    }


    /**
     * Maps Stickers.json from the private MrMakeup directory and decodes it with the platform
     * default charset. It then appends the image_url of each entry in the Light, Bokeh, Frames and
     * Templates arrays to the matching list. A missing file returns early with the lists
     * untouched.
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                ContextWrapper wrapper = new ContextWrapper(getApplicationContext());
                File directory = wrapper.getDir("MrMakeup", MODE_PRIVATE);

                File f = new File(directory, "Stickers.json");

                FileInputStream is = new FileInputStream(f);
                FileChannel channel = is.getChannel();
                // Maps the whole file read-only; channel.size() fixes how many bytes are decoded.
                MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                stickersJson = Charset.defaultCharset().decode(mappedByteBuffer).toString();




                System.out.println("############ jsonStringggg " + stickersJson);
            } catch (IOException e1) {
                e1.printStackTrace();
                System.out.println("IOEXCEPTION");
                return null;
            }

            try {
                // A missing array or field throws JSONException and stops parsing there. Lists
                // already filled keep their entries, and the later ones stay as they were.
                JSONObject jsonObject = new JSONObject(stickersJson);
                JSONArray light = jsonObject.getJSONArray("Light");

                for (int i = 0; i < light.length(); i++) {
                    JSONObject jsonObject1 = light.getJSONObject(i);
                    String url = jsonObject1.getString("image_url");
                    lightUrls.add(url);

                    try {
                        System.out.println("**********  urls  " + lightUrls.get(i)+"  "+lightUrls.size());
                    }catch (Exception e){

                    }
                }

                JSONArray bokeh = jsonObject.getJSONArray("Bokeh");
                for (int i = 0; i < bokeh.length(); i++) {
                    JSONObject jsonObject1 = bokeh.getJSONObject(i);
                    String url = jsonObject1.getString("image_url");
                    bokehUrls.add(url);

                    try {
                        System.out.println("############## urls  " + bokehUrls.get(i)+"  "+bokehUrls.size());
                    }catch (Exception e){

                    }
                }
                JSONArray frames = jsonObject.getJSONArray("Frames");
                System.out.println("-------------------------------------- "+ frames);
                for (int i = 0; i < frames.length(); i++) {
                    JSONObject jsonObject1 = frames.getJSONObject(i);
                    String url = jsonObject1.getString("image_url");
                    System.out.println(" urls  " + url);
                    frameUrls.add(url);


                    try {
                        System.out.println("@@@@@@@@@@@@@@@ urls  " + frameUrls.get(i)+"  "+frameUrls.size());
                    }catch (Exception e){

                    }
                }


                JSONArray templates = jsonObject.getJSONArray("Templates");
                System.out.println("-------------------------------------- "+ frames);
                for (int i = 0; i < templates.length(); i++) {
                    JSONObject jsonObject1 = templates.getJSONObject(i);
                    String url = jsonObject1.getString("image_url");
                    System.out.println(" urls  " + url);
                    // These lists are only appended to, never cleared here. Each run of
                    // GetContacts adds its entries after any that are already present.
                    templateUrls.add(url);



                    try {
                        System.out.println("@@@@@@@@@@@@@@@ urls  " + templateUrls.get(i)+"  "+templateUrls.size());
                    }catch (Exception e){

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


}
