/*
 * Shows one sticker category and lets the user save its images locally and then return the
 * category to the caller. On start it asks the database whether the category is already stored. If
 * it is, the stored image bytes are decoded into bitmaps and shown through Imageshower. If it is
 * not, GetImgaes fetches a JSON list of image URLs into imageUrls, and ImageAdapter draws them
 * with Glide. The download button then runs DownloadImage, which saves each URL's bytes under the
 * key catName plus its index and switches the button to "Apply" once all are stored. The button
 * label, imageUrls, bitmaps and catNames are shared state between the click handlers, the
 * background tasks and the two adapters, so GetImgaes must fill imageUrls before any download can
 * start.
 */
package com.dalladex.menbeautiplus;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerdownloadActivity extends AppCompatActivity
{
    GridView gridView;
    private ImageAdapter imageAdapter;
    /**
     * The text of downloadButton works as a state flag: the click handlers treat "Apply" as
     * meaning the category's images are in the database, and any other label as meaning they still
     * need to be downloaded.
     */
    Button downloadButton,yesButton, noButton;
    private ConnectionDetector detector;
    private String TAG = "StickerdownloadActivit";
    /**
     * Request code sent with the gallery pick intent in openGallery.
     */
    private static final int IMAGE_GALLERY_REQUEST = 20;
    ProgressDialog loadingDialog;
    DBHelper dbHelper;
    RelativeLayout downloadLayout, exitLayout, cropLayout;
    TextView downloadStatusText,titleView;
    ImageButton downloadCloseButton;
    String serverUrl;
    ImageView bannerImage, categoryIcon;
    String catName;

    /**
     * Filled by GetImgaes from the JSON response. Its size sets the grid count in ImageAdapter,
     * the progress maximum and the success check in DownloadImage, and the in-progress test in
     * onBackPressed. The index of each URL becomes the suffix of its database key.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Created in onCreate. DownloadImage.doInBackground calls cancel on this field when a
     * connectivity check fails.
     */
    DownloadImage downloadTask;
    public Imageshower imageShower;
    /**
     * Set by getNetworkStatus. On Wi-Fi it holds a signal level from 0 to 4; on mobile it holds an
     * upstream bandwidth in Kbps, so the two cases use different scales.
     */
    int networkSpeed;
    /**
     * Decoded images filled by ImagesConvertArrayToBitmap; Imageshower draws its rows from this
     * list and takes its count from it.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Set from dbHelper.getcatnames in ImagesConvertArrayToBitmap. Only its size is used, as the
     * number of keys catName+0 through catName+(size-1) to read back.
     */
    ArrayList<String> savedCatNames = new ArrayList<>();
    /**
     * Re-read from the database after each saved image in DownloadImage. Its final size is
     * compared with imageUrls.size() to decide whether the download succeeded.
     */
    ArrayList<String> catNames = new ArrayList<>();
    /**
     * Copy of imageUrls.size() taken after the JSON is parsed; it is printed to the log.
     */
    int urlCount = 0;
    /**
     * Folder on external storage where the category banner file is cached.
     */
    File categoryDir;
    /**
     * Marker string that ShredPreferenceFirstTime stores under "isFirstTime". When onCreate finds
     * it stored, it sets the label to "Apply" before the database check runs.
     */
    String firstTimeValue = "catstaticvalue";
    NumberProgressBar progressBar;
    /**
     * Category_<imageNumber>.webp. ImagesDownload, GetImageFromServer and DeleteFile all build the
     * same File from this name, so they check, write and delete one file.
     */
    String imageFileName = null;
    /**
     * Comes from the "imagenumber" extra, with 0 as the default. It picks the banner and icon
     * drawables, the banner file name and the index into TestActivity.bannerUrls.
     */
    int imageNumber;
    GetImageFromServer imageFetchTask;
    /**
     * Set in ImagesDownload and read inside GetImageFromServer.doInBackground for the actual
     * download.
     */
    String serverImageUrl;
    /**
     * Holds the banner file path after GetImageFromServer writes it; otherwise it stays null. It
     * is only logged.
     */
    String savedFilePath = null;

    /**
     * The native ad currently on screen. It is destroyed when a newer ad replaces it.
     */
    NativeAd nativeAd;
    AdLoader adLoader;
    private static final String ADMOB_AD_UNIT_ID2 = "ca-app-pub-0000000000000000/0000000000"; /*Replace this with your Admob ad unit ID*/
    private static final String ADMOB_APP_ID  = "ca-app-pub-0000000000000000~0000000000"; /*Replace this with your Admob app ID*/


    /**
     * Wires up the views and then takes one of three paths. If the category is stored in the
     * database, it decodes it from there. If it is not stored and the device is online, it fetches
     * the URL list under a loading dialog that has a 4-second timeout. If it is offline, it shows
     * a toast.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickerdownload);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bannerImage = (ImageView) findViewById(R.id.img);
        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        downloadTask = new DownloadImage();
        //===================receiving the url and category from the calling activity===================//
        serverUrl = getIntent().getStringExtra("urlstring");
        catName = getIntent().getStringExtra("cat_name");
        // When the extra is missing, imageNumber is 0 and the drawables sticker_banner_0 and
        // sticker_category_0 are requested.
        imageNumber = getIntent().getIntExtra("imagenumber", 0);
        int width = this.getResources().getDisplayMetrics().widthPixels;
        System.out.println("buttonvalue @@@@@@@@@@@@@@@@@ " + imageNumber);
        titleView = (TextView) findViewById(R.id.stickerdisplay_text);
        titleView.setText(catName);
        // Starts the ad load without waiting; the ad is placed into its placeholder whenever it
        // arrives.
        AdmobNativeAddLoad2();
        noButton = (Button)findViewById(R.id.no);
        yesButton = (Button)findViewById(R.id.yes);
        exitLayout = (RelativeLayout)findViewById(R.id.exit_layout);
        // The exit confirmation panel stays hidden until onBackPressed shows it.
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
                // No setResult call happens on this path, so the calling activity receives
                // RESULT_CANCELED.
                finish();
            }
        });
        progressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);

        detector = new ConnectionDetector(this);
        // When offline, mConnReceiver is registered for connectivity changes; its onReceive
        // restarts this activity once a connected network is reported.
        if (detector.isInternetAvailable()) {
            Log.d("1111111111111111111", "Internet Present");
        } else {
            Log.d("111111111111111111", "No Internet");
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mConnReceiver, filter);

        }
        // mkdirs also creates the missing parent folders; its boolean result is not checked.
        categoryDir = new File(Environment.getExternalStorageDirectory() + "/Makeup/Category");
        if (!categoryDir.exists()) {
            categoryDir.mkdirs();
        }
        // For example, imageNumber 3 gives "Category_3.webp".
        imageFileName = "Category_" + imageNumber + ".webp";
        //getting the image banner on top of the activity
        Resources res = getResources();
        String mDrawableName = "sticker_banner_" + imageNumber;
        // getIdentifier returns 0 when no drawable has this name.
        int resID = res.getIdentifier(mDrawableName, "drawable", getPackageName());
        bannerImage.setImageResource(resID);
        categoryIcon = (ImageView) findViewById(R.id.stickerimage_icon);
        categoryIcon.setImageResource(res.getIdentifier("sticker_category_" + imageNumber, "drawable", getPackageName()));
        //================design=========//
        gridView = (GridView) findViewById(R.id.gridView);
        downloadButton = (Button) findViewById(R.id.download_btn);
        dbHelper = new DBHelper(this);
        // The adapter reads imageUrls each time the grid lays out, so once set it shows whatever
        // GetImgaes has added.
        imageAdapter = new ImageAdapter(this);
        downloadLayout = (RelativeLayout) findViewById(R.id.D_layout2);
        downloadStatusText = (TextView) findViewById(R.id.Dtext2);
        downloadCloseButton = (ImageButton) findViewById(R.id.button2);
        // This panel appears only while DownloadImage is running and after it finishes
        // successfully.
        downloadLayout.setVisibility(View.INVISIBLE);

        downloadCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadLayout.setVisibility(View.INVISIBLE);
            }
        });
        // GetShareFreFerence returns null when nothing has been stored. Calling equals on the
        // constant with null as the argument gives false instead of throwing, which keeps the
        // label unchanged on a first visit.
        if (firstTimeValue.equals(GetShareFreFerence())) {
            downloadButton.setText("Apply");
        }

        imageShower = new Imageshower(this);
        /*===================DB================= */
        try {

            // isExist is compared with catName. A match means a complete download was earlier
            // recorded by insertString in DownloadImage.onPostExecute.
            dbHelper.open();
            String data = dbHelper.isExist(catName);
            dbHelper.close();
            System.out.println("############## db data exists do img " + data);
            if (data.equals(catName)) {
                downloadButton.setText("Apply");
                // Decodes the stored images off the UI thread, then attaches Imageshower to the
                // grid.
                new ImagesConvertArrayToBitmap().execute(catName);
            } else {
                // Any exception thrown inside this try block ends it without a message, which
                // leaves the grid without an adapter.
                if (isConnectingToInternet()) {
                    //=======progress bar======//
                    loadingDialog = ProgressDialog.show(StickerdownloadActivity.this, "Please Wait",
                            "Fetching stickers for you....");
                    // Fills imageUrls in the background; its onPostExecute attaches ImageAdapter
                    // and dismisses loadingDialog.
                    new GetImgaes().execute();
                    // Run the below code, when the timer has ended
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            // No drawn rows after 4000 ms means the list has not arrived or is
                            // empty. For example, if the JSON arrives after 3 s and rows are
                            // drawn, the activity stays open; if it takes 5 s, the activity has
                            // already finished by then.
                            if (gridView.getChildCount() == 0) {
                                loadingDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Seems Internet is slow please try later", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    }, 4000);
                } else {
                    // Nothing is fetched on this path; the receiver registered above handles
                    // recovery once a connection appears.
                    Toast.makeText(this, "Please connect to Internet", Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception e) {
        }

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "Apply" label means the images are saved, so the tap returns the category.
                // Any other label starts a download instead.
                if (downloadButton.getText().equals("Apply")) {
                    String returnSelectedCategoryName = catName;
                    // The Intent only carries the result data. finish() delivers it to the
                    // activity that started this one for a result.
                    Intent returnIntent = new Intent(getApplicationContext(), TestActivity.class);
                    System.out.println("Selected Quotation_______" + returnSelectedCategoryName);
                    returnIntent.putExtra("categoryData", returnSelectedCategoryName);
                    // The caller receives the category name under "categoryData" as a successful
                    // result.
                    setResult(RESULT_OK, returnIntent);
                    finish();

                }else {

                    if (isConnectingToInternet()) {
                        // A download starts only after imageUrls holds URLs. When the list is
                        // empty because parsing has not finished or has failed, the connection
                        // toast is shown even though a network is up.
                        if (imageUrls.size() != 0) {
                            // A new DownloadImage is created for each tap, because an AsyncTask
                            // instance can run only once.
                            new DownloadImage().execute();
                    }else {
                        Toast.makeText(StickerdownloadActivity.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                    }

            }else {
            // setCancelable(false) means the back key cannot close this dialog; only "Ok" closes
            // it.
            AlertDialog.Builder builder = new AlertDialog.Builder(StickerdownloadActivity.this);
            builder.setMessage("Please connect to Internet")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }
}

        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a grid item never opens the image; it only shows a hint that depends on
                // the button label.
                if (downloadButton.getText().equals("Apply")) {

                    Toast.makeText(getApplicationContext(), "Please click on apply to add stickers", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(getApplicationContext(), "Please download and Apply", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    // downloads the banner image of this category unless it is already saved
    public void ImagesDownload() {
        // The name is rebuilt from imageNumber so the existence check and GetImageFromServer use
        // the current file.
        imageFileName = "Category_" + imageNumber + ".webp";
        // For imageNumber 3 this checks Category_3.webp in categoryDir, where GetImageFromServer
        // writes it.
        if (!new File(categoryDir, imageFileName).exists()) {
            // TestActivity.bannerUrls is indexed by imageNumber; a list with no entry at that
            // index throws IndexOutOfBoundsException.
            serverImageUrl = TestActivity.bannerUrls.get(imageNumber);
            imageFetchTask = new GetImageFromServer(serverImageUrl);
            imageFetchTask.execute();
        }
    }

    //function gets called when data record is to be stored

    Boolean saveImageToDb(byte[] imageBytes, String imageCatName, String catName) {
        // Returns true only when a new row is inserted. It returns false when Exist gives back the
        // key itself, which marks it as already stored, and also when the insert throws. For
        // example, catName "Party" with index 2 gives the key "Party2".
        String data;
        dbHelper.open();
        data = dbHelper.Exist(imageCatName);
        dbHelper.close();
        if (!data.equals(imageCatName)) {
            try {

                dbHelper.open();
                dbHelper.insertImage(imageBytes, imageCatName, catName);
                dbHelper.close();
                System.out.println("############## db saved image" + imageBytes);
                System.out.println("############## db saved image" + imageCatName);
                System.out.println("############## db saved image" + catName);
                return true;
            } catch (Exception e) {
                // The database is closed in the catch as well, so a failed insert does not leave
                // it open.
                Log.e(TAG, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
                dbHelper.close();
            }
        } else {
            System.out.println("############## db data exists" + imageCatName);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The back key handles three cases in order. A visible crop panel is hidden. A download in
        // progress while online only shows a toast. Anything else shows the exit confirmation.
        if (cropLayout.getVisibility() == View.VISIBLE) {
            cropLayout.setVisibility(View.INVISIBLE);
        } else {
            System.out.println("########## numberProgressBar.getProgress() " + progressBar.getProgress());
            // With 10 URLs, a progress of 4 counts as downloading. A progress of 0 (not started)
            // or 10 (finished) falls through to the exit panel.
            if (imageUrls.size() != progressBar.getProgress() && progressBar.getProgress() != 0 && isConnectingToInternet()) {
                Toast.makeText(this, "Please wait images are downloading", Toast.LENGTH_SHORT).show();
            } else {
                exitLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Goes through every network the system reports. When Wi-Fi and mobile are both connected,
     * whichever comes later in the array sets networkSpeed last.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getNetworkStatus() {
        System.out.println("#$#$#$ Calling getNetworkStatus ");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo networkInfo : networkInfos) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                System.out.println("#$#$#$ Wifi ");
                if (networkInfo.isConnected()) {
                    System.out.println("#$#$#$ checkspeedwifinetwork ");
                    networkSpeed = checkSpeedWifiNetWork();
                    System.out.println("Speed is " + networkSpeed);
                }
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                System.out.println("#$#$#$ Mobile ");
                if (networkInfo.isConnected()) {
                    networkSpeed = checkSpeedMobileNetWork();

                    System.out.println("Speed is " + networkSpeed);
                }
            }
        }
    }

    public int checkSpeedWifiNetWork() {
        // The starting value of 1 is always overwritten by the RSSI reading below.
        int linkSpeed = 1;
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        linkSpeed = wifiInfo.getRssi();
        // calculateSignalLevel maps the RSSI in dBm to the range 0 to 4 here. For example, -50 dBm
        // is at or above the top threshold and gives 4.
        linkSpeed = WifiManager.calculateSignalLevel(linkSpeed, 5);
        return linkSpeed;
    }

    @TargetApi(23)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int checkSpeedMobileNetWork() {
        ConnectivityManager cM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23, hence the TargetApi annotation. downSpeed holds the
        // downstream estimate, while the method returns the upstream estimate in Kbps.
        NetworkCapabilities nc = cM.getNetworkCapabilities(cM.getActiveNetwork());
        String downSpeed = String.valueOf(nc.getLinkDownstreamBandwidthKbps());
        return nc.getLinkUpstreamBandwidthKbps();
    }

    /**
     * Reports true as soon as any network is in the CONNECTED state. It checks only the state the
     * system reports, not whether a server can be reached.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) for (int i = 0; i < info.length; i++)
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
        }

        return false;
    }


    /**
     * Reads the whole response into memory in 4096-byte chunks and returns the collected bytes, or
     * null on an IOException. For example, a 10,000-byte image arrives in reads of 4096, 4096 and
     * 1808 bytes. The loop ends when read returns -1 at the end of the stream.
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

    //===============ADMOB NATIVE================//
    public void AdmobNativeAddLoad2() {
        // Failures go to onAdFailedToLoad, which is empty, so the placeholder keeps its previous
        // content.
        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID2);
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd loadedAd) {
                        // only show the ad once the loader has finished loading
                        if (!adLoader.isLoading()) {
                            if (nativeAd != null) {
                                // Releasing the old ad before replacing it lets the Mobile Ads SDK
                                // free that ad's resources.
                                nativeAd.destroy();
                            }
                            nativeAd = loadedAd;


                            FrameLayout frameLayout =
                                    findViewById(R.id.fl_adplaceholder234);
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_app_install, null);
                            if (nativeAd != null) {
                                // The created object is not kept. adView then becomes the only
                                // child of the placeholder, because removeAllViews runs first.
                                new PopulateUnifiedNativeAdView(loadedAd, adView);

                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);

                            }
                        }
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    //---------------Adapters -----------------//
    public class ImageAdapter extends BaseAdapter {

        /**
         * Obtained lazily on the first row that needs inflating.
         */
        LayoutInflater inflater = null;
        private Context con;

        public ImageAdapter(Context context) {
            this.con = context;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the URL; the item id is also the position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // The count follows imageUrls at layout time, so the grid grows only after the adapter
            // is set or the grid redraws.
            return imageUrls.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;

            // A recycled row is reused as is; a new row is inflated only when none is passed in.
            if (convertView == null) {

                inflater = (LayoutInflater) con
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridimagelist2, null);
            }

            // A new Holder is made on each call and is not stored on the view, so findViewById
            // runs for every row bound.
            holder = new Holder();

            RelativeLayout gridRow = (RelativeLayout) convertView.findViewById(R.id.layout_shape);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            // Glide loads the image from its url
            Glide.with(con)
                    .load(imageUrls.get(position))
                    .into(holder.imageView);

            return convertView;
        }

        public class Holder {
            ImageView imageView;
        }
    }

    public class Imageshower extends BaseAdapter {

        LayoutInflater inflater = null;
        private Context con;

        public Imageshower(Context context) {
            this.con = context;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {

            // The count follows bitmaps, which ImagesConvertArrayToBitmap fills before attaching
            // this adapter.
            return bitmaps.size();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;

            if (convertView == null) {
                inflater = (LayoutInflater) con
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridimagelist, null);
            }

            holder = new Holder();

            RelativeLayout gridRow = (RelativeLayout) convertView.findViewById(R.id.layout_shape);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            // An entry is null when decodeByteArray could not decode the stored bytes;
            // setImageBitmap(null) then leaves the row without an image.
            holder.imageView.setImageBitmap(bitmaps.get(position));
            System.out.println("Image set to pos : " + position);



            return convertView;
        }

        public class Holder {
            ImageView imageView;
        }
    }

    public int GetPointsFromSharedPreference() {
        // Each category keeps its own preference file.
        SharedPreferences settings = getSharedPreferences(catName, Context.MODE_PRIVATE);
        // "idName" holds the number of images saved by the last complete download, or 0 when none
        // has finished.
        int idName = settings.getInt("idName", 0);
        System.out.println("%%%%%%%%%%%%%%% check " + idName);
        return idName;
    }

    public String GetShareFreFerence() {
        SharedPreferences settings = getSharedPreferences(catName, Context.MODE_PRIVATE);
        // idName is read here only for the log line; the method returns the "isFirstTime" marker,
        // or null when it was never written.
        int idName = settings.getInt("idName", 0);
        String value = settings.getString("isFirstTime", null);
        System.out.println("%%%%%%%%%%%%%%% fistcheck " + idName);
        return value;
    }

    public void ShredPreferenceFirstTime(int value) {
        SharedPreferences settings = getSharedPreferences(catName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("idName", value);
        editor.putString("isFirstTime", firstTimeValue);
        // apply queues an asynchronous write; commit then writes synchronously, and its boolean
        // result is ignored.
        editor.apply();
        editor.commit();
    }

    //////////////////   loads the saved stickers of the category from the database //////////////////////////
    public class ImagesConvertArrayToBitmap extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the list is in place before the loop
            // reads its size.
            savedCatNames = dbHelper.getcatnames(catName);
            System.out.println("$$$$$$$$$$$$$$ Asyn " + savedCatNames.size());
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            byte[] imgById;
            // Clearing first keeps a second run from adding duplicate bitmaps.
            bitmaps.clear();
            for (int i = 0; i < savedCatNames.size(); i++) {
                // Reads the keys catName+0 through catName+(n-1). For example, n = 3 for "Party"
                // reads "Party0", "Party1" and "Party2", the same keys DownloadImage saved.
                imgById = dbHelper.retreiveImageFromDB1(catName + i);
                Bitmap bitmap = convertToBitmap(imgById);
                bitmaps.add(bitmap);
                System.out.println("Image coverted befor display : " + catName + i);
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // The adapter is attached only after every bitmap is decoded, so the grid draws the
            // full set at once.
            gridView.setAdapter(imageShower);
            super.onPostExecute(result);

        }
    }

    private Bitmap convertToBitmap(byte[] b) {
        // Decodes the whole array; BitmapFactory returns null when the bytes are not a supported
        // image.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    public class DownloadImage extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            downloadStatusText.setText("Downloading");
            downloadLayout.setVisibility(View.VISIBLE);
            // The close button is hidden so the panel cannot be dismissed until the download ends.
            downloadCloseButton.setVisibility(View.INVISIBLE);
            catNames.clear();
            // The maximum equals the URL count, so with 12 URLs the bar runs from 0 to 12.
            progressBar.setMax(imageUrls.size());
            progressBar.setProgress(0);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            URL url;
            byte[] imageBytes;
            for (int i = 0; i < imageUrls.size(); i++) {
                // Connectivity is checked before each image. When the check fails, cancel is
                // requested and the loop moves on, checking again for the next index.
                if (isConnectingToInternet()) {
                    url = null;
                    try {
                        url = new URL(imageUrls.get(i));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }


                    // downloadUrl returns null on a read failure, and that null is passed on to
                    // saveImageToDb.
                    imageBytes = downloadUrl(url);
                    System.out.println("############## db saving image of " + imageUrls.get(i));
                    System.out.println("############## db catname i " + catName + i);
                    // Saves under catName followed by the loop index, for example "Party4", which
                    // is the key scheme ImagesConvertArrayToBitmap reads back.
                    saveImageToDb(imageBytes, catName + i, catName);
                    // Re-reading after each save means the final list reflects the rows actually
                    // stored, not the number of attempts.
                    catNames = dbHelper.getcatnames(catName);
                    System.out.println("############## db catname i " + catNames);
                    // Publishing i + 1 makes the bar reach its maximum after the last image, for
                    // example 12 of 12.
                    publishProgress(i + 1);
                } else {
                    downloadTask.cancel(true);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressBar.setProgress(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the device is offline at the end, the category's rows are deleted and a toast is
            // shown. The count check below still runs afterwards.
            if (!isConnectingToInternet()) {
                dbHelper.deleteRecordData(catName);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(StickerdownloadActivity.this, "Internet disconnected", Toast.LENGTH_SHORT).show();
                    }
                }); }
            // Success is judged by count alone: the category counts as fully saved only when the
            // names read back from the database equal the number of URLs. Then the label turns to
            // "Apply", the count and marker go to preferences, and the category name is recorded
            // in the database. Any shortfall hides the panel and removes the rows saved, so the
            // category is not later loaded from the database as a set with gaps.
            if (imageUrls.size() == catNames.size()) {

                downloadButton.setText("Apply");
                // Stores the count, for example 12, together with the marker, so the next visit
                // starts with the "Apply" label.
                ShredPreferenceFirstTime(imageUrls.size());
                downloadStatusText.setText("Downloaded Successfully");
                downloadCloseButton.setVisibility(View.VISIBLE);
                dbHelper.open();
                dbHelper.insertString(catName);
                dbHelper.close();
            } else {
                // not every image was saved
                downloadLayout.setVisibility(View.INVISIBLE);
                dbHelper.deleteRecordData(catName);
            }
        }

        @Override
        protected void onCancelled(Void aVoid) {
            System.out.println("########################## Async Task Canceled");
            // Cancelling hides the panel; it does not remove rows that were already saved.
            downloadLayout.setVisibility(View.INVISIBLE);
            super.onCancelled(aVoid);
        }

    }

    //==================Internet Connections=================//
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Several extras are read here, but only the current network info decides what
            // happens.
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            if (currentNetworkInfo.isConnected()) {
                Log.d("1111111111111", "Connected");
                // Finishing and then starting getIntent() relaunches the activity with the same
                // extras, which reruns the database-or-network choice in onCreate.
                finish();
                startActivity(getIntent());
                Toast.makeText(getApplicationContext(), "Connected", Toast.LENGTH_LONG).show();

            } else {
                Log.d("1111111111111", "Not Connected");
            }

        }
    };


    private class GetImgaes extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // A null response is treated as a failure below, and the grid then stays empty.
            String jsonStr = sh.makeServiceCall(serverUrl);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = null;
                    try {
                        // A parse failure returns at once; onPostExecute still runs and dismisses
                        // the dialog.
                        jsonObj = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                    // Getting JSON Array node
                    JSONArray stickers = jsonObj.getJSONArray(catName);

                    for (int i = 0; i < stickers.length(); i++) {
                        JSONObject c = stickers.getJSONObject(i);
                        String url_Image = c.getString("image_url");
                        // adding the image url to the list
                        imageUrls.add(url_Image);
                        System.out.println("##### Xmas Url" + imageUrls.get(i));
                        System.out.println("##### Xmas Url" + imageUrls.size());

                    }
                    urlCount = imageUrls.size();
                    System.out.println("##### Xmas  out of bound Url" + urlCount);
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Attached after parsing. With an empty list the grid draws no rows, and the 4-second
            // timer in onCreate finishes the activity.
            gridView.setAdapter(imageAdapter);
            loadingDialog.dismiss();

        }
    }

// Downloads a single image and saves it to the category folder

    public class GetImageFromServer extends AsyncTask<String, Void, String> {
        File imageFile = null;
        private String image_url;
        /**
         * The URL is stored in image_url, while doInBackground downloads from the outer
         * serverImageUrl field, which ImagesDownload sets to the same value just before.
         */
        private GetImageFromServer(String url)
        {
            this.image_url = url;
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Download Image from URL
                System.out.println("###### filepath Asy  " + serverImageUrl);
                // Opens the connection and decodes the stream straight into a bitmap, so nothing
                // is written to disk until decoding completes.
                InputStream input = new URL(serverImageUrl).openConnection().getInputStream();
                // Decode Bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();

                imageFile = new File(categoryDir, imageFileName);
                if (!categoryDir.exists()) {
                    categoryDir.mkdirs();
                }
                // An existing file is deleted and recreated empty, so the stream below writes a
                // fresh file.
                if (imageFile.exists()) {
                    if (imageFile.delete()) {
                        try {
                            imageFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(imageFile);
                    // PNG is lossless, so the quality value 100 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.close();
                } catch (Exception e) {
                }
                // The path is recorded even when the write above threw inside its own catch.
                savedFilePath = imageFile.getPath();
            } catch (Exception e) {
                // An outer failure removes any partial file. The toast is posted to the UI thread
                // because doInBackground runs off it.
                DeleteFile();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Download failed Please try again", Toast.LENGTH_SHORT).show();
                    }
                });

                e.printStackTrace();
                Log.e("Error: ", e.getMessage());
                System.out.println("######## failed  " + savedFilePath);
            }
            Log.i("filepath:", " " + savedFilePath);
            return null;
        }

        @Override
        protected void onCancelled(String result) {
            // A cancelled download also removes the file, so ImagesDownload will fetch it again
            // next time.
            DeleteFile();
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            System.out.println("$$$$$$$$$$$$$ position " + imageNumber);
            // Shows the saved file as the banner by decoding it again from disk.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            bannerImage.setImageBitmap(bitmap);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }
    public void DeleteFile() {
        // The same file as ImagesDownload checks, for example Category_3.webp in categoryDir for
        // imageNumber 3.
        File newFile = new File(categoryDir, imageFileName);
        if (newFile.exists()) {
            newFile.delete();
            System.out.println("######## deleted ");
        }
    }
    public void openGallery(View view) {
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
        startActivityForResult(gallery, IMAGE_GALLERY_REQUEST);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Uri picUri = savedInstanceState.getParcelable("picUri");
    }

    public Uri saveBitmap(Bitmap bitmap) {
        // Deletes every entry listed in the Temp folder and then the folder itself before writing
        // a new file.
        File FolderPath = new File(Environment.getExternalStorageDirectory() + "/MrMakeup/Temp");
        if (FolderPath.isDirectory()) {
            String[] children = FolderPath.list();
            for (int i = 0; i < children.length; i++) {
                new File(FolderPath, children[i]).delete();
            }
            FolderPath.delete();
        }
        Uri uri = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/MrMakeup/Temp");

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The name gets a random number from 0 to 999, for example Temp_417.png. An existing
            // file with that name is replaced.
            Random generator = new Random();
            int n = 1000;
            n = generator.nextInt(n);
            String imgName = "Temp";
            File file = new File(dir, String.format("%s_%d.png", imgName, n));
            if (file.exists()) {
                if (file.delete()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } catch (Exception e) {
            }

            // Registers the file with MediaStore through its absolute path; the method returns a
            // file Uri for it, or null when the bitmap is null or recycled.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "Temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            uri = Uri.fromFile(file.getAbsoluteFile());

            StickerdownloadActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }
    /**
     * Scales by the smaller of the two ratios so the result fits inside the target box and keeps
     * its aspect ratio. For example, 800x600 into 400x400 gives ratios 0.5 and 0.667; 0.5 is used,
     * giving 400x300. A null original throws a NullPointerException, which is caught, and null is
     * returned.
     */
    public Bitmap resizeImageToNewSize(Bitmap original, int newWidth, int newHeight) {
        try {
            int width = original.getWidth();
            int height = original.getHeight();
            float targetWidth = newWidth;
            float targetHeight = newHeight;

            if (height != newHeight || width != newWidth) {
                float scaleWidth = targetWidth / (float) width;
                float scaleHeight = targetHeight / (float) height;
                if (scaleWidth < scaleHeight)
                    scaleHeight = scaleWidth;
                else
                    scaleWidth = scaleHeight;

                targetHeight = (float) height * scaleHeight;
                targetWidth = (float) width * scaleWidth;
            }
            // Runs even when the size already matches; the dimensions are then unchanged.
            original = Bitmap.createScaledBitmap(original, (int) targetWidth, (int) targetHeight, true);
        } catch (NullPointerException e) {

        }
        return original;
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();

        // Requests finalization and garbage collection, which the runtime treats only as hints,
        // then clears the cache directory. freeMemory issues the same requests again.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(this);
        freeMemory();


    }


    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth-first and stops with false at the first failure. The directory passed in is
     * removed too. For example, cache/a/b.txt is deleted as b.txt, then a, then cache.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause(); // Always call the superclass method first
        // unregister the broadcast receiver
        Log.d("1111111111111", "onPause");
        // This call pairs with the registration in onResume.
        unregisterReceiver(mConnReceiver);


    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("1111111111111", "onResume");
        // While the activity is resumed, the receiver listens for this custom action string.
        IntentFilter filter = new IntentFilter("com.agile.internetdemo.MainActivity");
        registerReceiver(mConnReceiver, filter);

    }

}
