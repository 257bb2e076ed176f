/*
 * Shows one sticker category and prepares a chosen photo for editing. On start it either decodes
 * the category's images already stored in the local database, or, when online, fetches a JSON list
 * of image URLs and previews them with Glide. The download button saves each URL's bytes into the
 * database under the names categoryName+0, categoryName+1 and so on. Only when the saved count
 * matches the URL count does it record the category and relabel the button "Apply". That label is
 * the state every click handler checks: in "Apply" mode the button opens the gallery, and the
 * picked photo is fitted to the screen, cropped, saved as a PNG and handed to ImageEdit.
 */
package com.dalladex.menbeautiplus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stickerdownload2 extends AppCompatActivity
{

    private String TAG = StickerdownloadActivity.class.getSimpleName();
    ProgressDialog progressDialog;
    /**
     * Endpoint of the JSON sticker list, read from the "urlstring" extra and fetched by GetImgaes.
     */
    String jsonUrl;
    GridView gridView;
    /**
     * Sticker URLs in JSON order. Index i of an entry becomes the database name categoryName+i, so
     * this order links the download loop in DownloadImage to the decode loop in
     * ImagesConvertArrayToBitmap.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Thumbnails decoded from the database, each scaled to fit a square a quarter of the screen
     * width wide; this list backs Imageshower.
     */
    ArrayList<Bitmap> imageBitmaps = new ArrayList<>();
    /**
     * Names the database returns for this category; its size sets how many categoryName+i records
     * ImagesConvertArrayToBitmap reads.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    int imageCount = 0;
    private ImageAdapter imageAdapter;
    public Imageshower imageShower;
    DBHelper dbHelper;
    Button downloadButton;
    File categoryDir;
    /**
     * Category key used for the JSON array, the SharedPreferences file name, the database records
     * and the heading text.
     */
    String categoryName;
    ImageButton dismissButton;
    TextView displayText, progressText;
    ImageView bannerImage;
    Bitmap selectedBitmap;
    CropImageView cropImageView;
    RelativeLayout cropLayout;
    Button freeSizeButton, squareButton, rotateButton, doneButton;
    int screenWidth;
    RelativeLayout progressLayout;
    /**
     * Marker written under "isFirstTime" once a category is fully downloaded; finding it again at
     * start switches the button to "Apply".
     */
    String firstTimeFlag = "catstaticvalue";
    /**
     * Created in onCreate; the offline branch of the download loop calls cancel on this instance,
     * while the download button starts a new one.
     */
    DownloadImage downloadTask;
    /**
     * Category number from the "imagenumber" extra; selects the drawables sticker_category_N and
     * sticker_banner_N.
     */
    int imageNumber;
    ImageView iconImage;
    private ConnectionDetector detector;
    RelativeLayout exitLayout;
    Button noButton, yesButton;
    /**
     * Set to true when a crop is confirmed; being static, it outlives this activity instance.
     */
    static boolean imageProcessing;
    private Uri selectedImageUri = null;
    /**
     * Request code passed to startActivityForResult in openGallery and matched in
     * onActivityResult.
     */
    private static final int  IMAGE_GALLERY_REQUEST = 20;
    int rotationAngle = 0;
    /**
     * Refreshed from the database after each saved image; DownloadImage compares its size with
     * imageUrls to decide success.
     */
    ArrayList<String> savedImageNames = new ArrayList<>();
    /**
     * Progress runs from 0 to imageUrls.size(); onBackPressed reads it to tell whether a download
     * is under way.
     */
    NumberProgressBar numberProgressBar;
    /**
     * Written by getNetworkStatus with either a Wi-Fi signal level or a mobile upstream bandwidth,
     * depending on which connected network it meets last.
     */
    int networkSpeed;
    private LinearLayout adView,adView2;
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String ADMOB_AD_UNIT_ID2 = "ca-app-pub-0000000000000000/0000000000";
    private LinearLayout nativeAdContainer2;
    AdLoader adLoader;
    NativeAd nativeAd;

    /**
     * Requests one native ad for the placeholder frame. A failed load leaves the frame as it was,
     * since the failure callback is empty.
     */
    public void AdmobNativeAddLoad2() {
        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID2);
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // The ad is displayed only once the loader reports it is no longer
                        // loading; a callback that arrives while loading is still true shows
                        // nothing.
                        if (adLoader.isLoading()) {
                            // The AdLoader is still loading ads.
                            // Expect more adLoaded or onAdFailedToLoad callbacks.
                        } else {

                            // You must call destroy on old ads when you are done with them,
                            // otherwise you will have a memory leak.
                            if (nativeAd != null) {
                                // The previous ad is destroyed before its reference is replaced,
                                // which releases its resources as the SDK requires of ads no
                                // longer shown.
                                nativeAd.destroy();
                            }
                            nativeAd = unifiedNativeAd;
                            FrameLayout frameLayout =
                                    findViewById(R.id.fl_adplaceholder234);
                            // A fresh ad view is inflated for each ad, filled by
                            // PopulateUnifiedNativeAdView, and swapped in after removeAllViews, so
                            // the frame holds only the latest ad.
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_app_install, null);


                            if (nativeAd != null) {
                                new PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                            }

                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);



        // get the file url
        selectedImageUri= savedInstanceState.getParcelable("picUri");
    }

    /**
     * Reads the stored image count of the current category, or 0 if none was saved. The preference
     * file is named by categoryName, so that field must be set first.
     */
    public int GetPointsFromSharedPreference() {
        SharedPreferences prefs = getSharedPreferences(categoryName, Context.MODE_PRIVATE);
        int idName = prefs.getInt("idName", 0);
        System.out.println("%%%%%%%%%%%%%%% check "+idName);
        return idName;
    }

    /**
     * Returns the "isFirstTime" marker from this category's preference file, or null before its
     * first full download; onCreate compares it with firstTimeFlag.
     */
    public String GetShareFreFerence() {
        SharedPreferences prefs = getSharedPreferences(categoryName, Context.MODE_PRIVATE);
        int idName = prefs.getInt("idName", 0);
        String  restore = prefs.getString("isFirstTime", null);
        System.out.println("%%%%%%%%%%%%%%% fistcheck "+idName);
        return restore;
    }

    /**
     * Records a completed download by storing the image count and the marker, both in the file
     * named after the category.
     */
    public void ShredPreferenceFirstTime(int count){
        SharedPreferences pref = getSharedPreferences(categoryName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("idName", count);
        editor.putString("isFirstTime",firstTimeFlag);
        // apply queues the write, and the commit that follows writes it synchronously, so the
        // values are on disk when this method returns.
        editor.apply();
        editor.commit();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickerdownload);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bannerImage = (ImageView) findViewById(R.id.img);
        downloadTask = new DownloadImage();
        Intent intent = getIntent();
        // Three extras drive the screen: the JSON URL, the category key, and the number used for
        // drawable names.
        jsonUrl = intent.getStringExtra("urlstring");
        categoryName = intent.getStringExtra("cat_name");
        imageNumber = intent.getIntExtra("imagenumber", 0);
        System.out.println("buttonvalue @@@@@@@@@@@@@@@@@ "+imageNumber);
         // The ad request starts before any content is loaded and runs independently of the paths
         // below.
         AdmobNativeAddLoad2();
      noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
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
        freeSizeButton = (Button) findViewById(R.id.free_size);
        squareButton = (Button) findViewById(R.id.square);
        rotateButton = (Button) findViewById(R.id.rotate);
        doneButton = (Button) findViewById(R.id.done);
        numberProgressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        detector = new ConnectionDetector(this);
        // When the device is offline at start, the connectivity receiver is registered, so that
        // regaining a network restarts this activity (see mConnReceiver).
        if (detector.isInternetAvailable()) {
            Log.d("1111111111111111111", "Internet Present");

        } else {
            Log.d("111111111111111111", "No Internet");
            registerReceiver(mConnReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
        iconImage = (ImageView) findViewById(R.id.stickerimage_icon);
        String img = "sticker_category_"+imageNumber;
        // getIdentifier returns 0 when no drawable of that name exists.
        int iconId = getResources().getIdentifier(img, "drawable",
                getPackageName());
        iconImage.setImageResource(iconId);
        displayText = (TextView) findViewById(R.id.stickerdisplay_text);
        displayText.setText(categoryName);
        // mkdirs creates any missing parent folders along with this one.
        categoryDir = new File(Environment.getExternalStorageDirectory() + "/Makeup/Category");
        if (!categoryDir.exists()) {
            categoryDir.mkdirs();
        }


        img = "sticker_banner_"+imageNumber;
        int bannerId = getResources().getIdentifier(img, "drawable",
                getPackageName());
        bannerImage.setImageResource(bannerId); //here set background for particular category
        gridView = (GridView) findViewById(R.id.gridView);
        downloadButton = (Button) findViewById(R.id.download_btn);
        dbHelper = new DBHelper(this);
        imageAdapter = new ImageAdapter(this);
        progressLayout = (RelativeLayout) findViewById(R.id.D_layout2);
        progressText = (TextView) findViewById(R.id.Dtext2);
        dismissButton = (ImageButton) findViewById(R.id.button2);
        progressLayout.setVisibility(View.INVISIBLE);
        // A category whose marker is already in preferences starts in "Apply" mode.
        if (firstTimeFlag.equals(GetShareFreFerence())) {
            downloadButton.setText("Apply");
        }
        imageShower = new Imageshower(Stickerdownload2.this);
        // Any exception in this block is caught and ignored, so the listeners wired after it are
        // still set even when the database check or the fetch setup fails.
        try {
            dbHelper.open();
            // The returned string is compared with categoryName. Equal means the category is
            // recorded and its images are decoded from the database; anything else leads to the
            // network path.
            String dbcat = dbHelper.isExist(categoryName);

            dbHelper.close();
            System.out.println("############## db data exists do img "+dbcat);

            if (dbcat.equals(categoryName)) {
                System.out.println("############## if"+dbcat);
                downloadButton.setText("Apply");
                new ImagesConvertArrayToBitmap().execute(categoryName);
            } else {
                System.out.println("############## else "+dbcat);
                if (isConnectingToInternet()) {
                    progressDialog = ProgressDialog.show(Stickerdownload2.this, "Please Wait", "Fetching stickers for you....");
                    new GetImgaes().execute();
                    // GetImgaes sets the adapter when it finishes. If the grid still has no child
                    // views after 4000 ms, the fetch is treated as too slow: the dialog is closed
                    // and the activity finishes.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (gridView.getChildCount() == 0) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Seems Internet is slow please try later", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    }, 4000);
                } else {
                    System.out.println("############## Notconnected "+dbcat);
                    Toast.makeText(Stickerdownload2.this, "Please connect to Internet", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } catch (Exception e) {
        }
        dismissButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                progressLayout.setVisibility(View.INVISIBLE);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button label is the mode flag. Exactly "Apply" means the stickers are stored
                // and a tap picks a photo; any other label means a download is still needed.
                if (downloadButton.getText().equals("Apply")) {
                    openGallery();



                } else {
                    if (isConnectingToInternet()) {
                        // An empty URL list means the JSON fetch produced nothing, and this is
                        // reported to the user as a connection problem.
                        if (imageUrls.size() != 0) {
                            new DownloadImage().execute();

                        } else {
                            Toast.makeText(Stickerdownload2.this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When offline, a non-cancelable dialog is shown, closed only by its Ok
                        // button.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Stickerdownload2.this);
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
        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        cropLayout.setVisibility(View.INVISIBLE); //cropping layout which included cropImageView and crop house keeping buttons
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // Free size starts highlighted, matching setFixedAspectRatio(false), which is applied
        // whenever an image is loaded.
        freeSizeButton.setTextColor(Color.parseColor("#03c0fe"));
        freeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(false);
                squareButton.setTextColor(Color.parseColor("#000000"));
                freeSizeButton.setTextColor(Color.parseColor("#03c0fe"));

            }
        });
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                freeSizeButton.setTextColor(Color.parseColor("#000000"));
                squareButton.setTextColor(Color.parseColor("#03c0fe"));
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateButton.setTextColor(Color.parseColor("#03c0fe"));
                // The highlighted label stays visible for 300 ms; then the rotation runs and the
                // label color is reset.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        int degree = rotationAngle + 90;
                        if (rotationAngle == 360){

                            rotationAngle = 0;}
                        cropImageView.rotateImage(degree);
                        rotateButton.setTextColor(getResources().getColor(R.color.black));
                    }
                }, 300);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeSizeButton.setTextColor(Color.parseColor("#000000"));
                squareButton.setTextColor(Color.parseColor("#000000"));
                doneButton.setTextColor(Color.parseColor("#03c0fe"));
                progressDialog = ProgressDialog.show(Stickerdownload2.this, "Please Wait", "Image is Processing");
                // The cropped bitmap is captured now. Saving it and starting ImageEdit are posted
                // 500 ms later on the main thread, after the progress dialog has been shown.
                final Bitmap croppedBitmap = cropImageView.getCroppedImage();
                imageProcessing = true;
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        // saveBitmap writes temp_100.png and returns the absolute path of its
                        // folder; that path is what ImageEdit receives under "image_Uri".
                        String path = saveBitmap(croppedBitmap);
                        Intent intent=new Intent(Stickerdownload2.this,ImageEdit.class);
                        intent.putExtra("image_Uri", path.toString());
                        startActivity(intent);
                        finish();
                        // These view resets run after finish() has been called, so they affect
                        // only this closing instance.
                        cropLayout.setVisibility(View.INVISIBLE);
                        freeSizeButton.setTextColor(Color.parseColor("#03c0fe"));
                        squareButton.setTextColor(Color.parseColor("#000000"));
                        doneButton.setTextColor(Color.parseColor("#000000"));
                    }
                }, 500);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id)
            {
                // Grid taps only show a hint, and the message depends on the same label-based
                // mode.
                if (downloadButton.getText().equals("Apply"))
                {
                    Toast.makeText(getApplicationContext(), "Please click on apply to add stickers", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Please download and Apply", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        System.out.println("########## numberProgressBar.getProgress() "+numberProgressBar.getProgress());
        // An open crop panel is closed first, so a second back press is needed to reach the exit
        // check.
        if (cropLayout.getVisibility() == View.VISIBLE) {
            cropLayout.setVisibility(View.INVISIBLE);
        } else {
            // The exit panel is offered when no download is in progress: either all images are
            // counted (progress equals URL count), none has started (progress 0), or there is no
            // network. For example, with 12 URLs, progress 5 and a live connection, only the wait
            // toast appears.
            if(imageUrls.size()==numberProgressBar.getProgress()||numberProgressBar.getProgress()==0||!(isConnectingToInternet())) {
                exitLayout.setVisibility(View.VISIBLE);
            }
            else{
                Toast.makeText(this, "Please wait images are downloading", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) //calling of gallery
    {
        // Only a successful pick with request code IMAGE_GALLERY_REQUEST is handled; a cancelled
        // pick does nothing.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == IMAGE_GALLERY_REQUEST)
            {
                Uri imageUri = data.getData();
                InputStream imageStream = null;
                try {
                    // If the stream cannot be opened it stays null, decodeStream then returns
                    // null, and the empty-image toast is shown.
                    imageStream = getContentResolver().openInputStream(imageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                selectedBitmap = BitmapFactory.decodeStream(imageStream); //converting selected image to bitmap
                // Images smaller than 10 px on either side are rejected as empty.
                if(selectedBitmap!=null && selectedBitmap.getWidth()>=10 && selectedBitmap.getHeight()>=10){
                    cropLayout.setVisibility(View.VISIBLE);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

                    float imageWidth = displayMetrics.widthPixels; //screen width
                    float imageHeight = displayMetrics.heightPixels; //screen height
                    System.out.println("The Original Image width " + imageWidth + " Height " + imageHeight);
                    // 200 dp, converted to pixels by the screen density, is taken off the screen
                    // height. With density 3 and a 1920 px tall screen, 600 px is removed, leaving
                    // 1320 px.
                    int heightDiff = (int) ((getResources().getDisplayMetrics().density) * 200);
                    int alteredHeight = (int) (imageHeight - heightDiff); //height reduced
                    // The photo is fitted inside the screen width and the reduced height, keeping
                    // its aspect ratio.
                    selectedBitmap = resizeImageToNewSize(selectedBitmap, (int) imageWidth, alteredHeight); //image resizing of selected image bitmap
                    System.out.println("Altered Width and Height " + selectedBitmap.getWidth() + " Height " + selectedBitmap.getHeight());
                    System.out.println("The Original Image width " + selectedBitmap.getWidth() + " Height " + selectedBitmap.getHeight());
                    if (selectedBitmap != null)
                    {
                        // The crop view is sized to the scaled bitmap's exact width and height.
                        cropImageView.getLayoutParams().width = selectedBitmap.getWidth();
                        cropImageView.getLayoutParams().height = selectedBitmap.getHeight();
                        System.out.println("###################" + selectedBitmap.getWidth() + " ### " + selectedBitmap.getHeight());
                        cropImageView.setImageBitmap(selectedBitmap);
                        // A 5:5 ratio is stored for the Square button but is not enforced until
                        // that button turns the fixed ratio on.
                        cropImageView.setAspectRatio(5, 5);
                        cropImageView.setFixedAspectRatio(false);

                    }
                }
                else
                {
                    Toast.makeText(this, "Image is empty select another one", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
    public void openGallery() //gallery called
    {
        // Starts a pick of any image type; the result arrives in onActivityResult with
        // IMAGE_GALLERY_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
        startActivityForResult(intent, IMAGE_GALLERY_REQUEST);
    }
    /**
     * Inserts one downloaded image unless a record with this name already exists; a lookup result
     * equal to imageName counts as a duplicate, and nothing is written. Returns true only after an
     * insert that threw nothing; duplicates and failed inserts return false. The connection is
     * opened and closed around each step.
     */
    Boolean saveImageToDb(byte[] image, String imageName, String category)
    {
        dbHelper.open();
        String dbImage = dbHelper.Exist(imageName);
        dbHelper.close();
        if (!dbImage.equals(imageName))
        {
            try {
                dbHelper.open();
                dbHelper.insertImage(image, imageName, category);
                dbHelper.close();
                System.out.println("############## db saved image"+image);
                System.out.println("############## db saved image"+imageName);
                System.out.println("############## db saved image"+category);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
                dbHelper.close();
            }
        }
        else
        {
            System.out.println("############## db data exists"+imageName);
        }
        return false;
    }

    /**
     * Rebuilds the thumbnails of a category already stored in the database, then shows them
     * through Imageshower.
     */
    public class ImagesConvertArrayToBitmap extends AsyncTask<String, Void, String>
    {

        @Override
        protected void onPreExecute()
        {
            // This runs on the main thread before the background work, so categoryNames is set
            // before the loop reads its size.
            categoryNames = dbHelper.getcatnames(categoryName);
            System.out.println("$$$$$$$$$$$$$$ Asyn "+categoryNames.size());
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... categoryName)
        {
            // The list is cleared first so that a repeated run does not append a second set.
            imageBitmaps.clear();
            for (int i = 0; i < categoryNames.size(); i++)
            {
                // Records are read by the name categoryName+i, the same scheme DownloadImage uses
                // when saving. For a category "Hats" with 3 names, that is Hats0, Hats1 and Hats2.
                byte[] imageObj = dbHelper.retreiveImageFromDB1(Stickerdownload2.this.categoryName+i);
                Bitmap b=convertToBitmap(imageObj);
                // Each thumbnail fits inside a square a quarter of the screen width wide, for
                // example 270 by 270 px on a 1080 px wide screen.
                imageBitmaps.add(resizeImageToNewSize(b,screenWidth/4,screenWidth/4)); //image resizing of selected image bitmap
                System.out.println("Image coverted befor display : " + Stickerdownload2.this.categoryName+i);
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result)
        {

            // The adapter is set on the main thread after all decoding, so the grid fills in one
            // step.
            gridView.setAdapter(imageShower);
            super.onPostExecute(result);
        }
    }
    private Bitmap convertToBitmap(byte[] bitmapdata)
    {
        // BitmapFactory returns null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
    }
    /**
     * Reads the URL's stream fully into memory in 4 KB chunks, stopping when read returns -1 at
     * end of stream. Any IOException, including a failed open, returns null instead of partial
     * data.
     */
    private byte[] downloadUrl(URL url)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            InputStream inputStream = url.openStream();
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return outputStream.toByteArray();
    }
    @TargetApi(Build.VERSION_CODES.M) @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int checkSpeedMobileNetWork() //network speed checking function
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // The active network's estimated upstream bandwidth, in kbps, as reported by
        // NetworkCapabilities.
        return nc.getLinkUpstreamBandwidthKbps();
    }
    /**
     * Walks every network the manager lists and stores a reading in networkSpeed for each
     * connected Wi-Fi or mobile entry. If both are connected, the one listed later overwrites the
     * other, and the two readings are in different units.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getNetworkStatus() //network speed checking function
    {
        System.out.println("#$#$#$ Calling getNetworkStatus ");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        for(NetworkInfo inf:info)
        {
            if(inf.getTypeName().equalsIgnoreCase("WIFI"))
            {
                System.out.println("#$#$#$ Wifi ");
                if(inf.isConnected())
                {
                    System.out.println("#$#$#$ checkspeedwifinetwork ");
                    networkSpeed=checkSpeedWifiNetWork();
                    System.out.println("Speed is "+networkSpeed);
                }
            }
            else if(inf.getTypeName().equalsIgnoreCase("MOBILE"))
            {
                System.out.println("#$#$#$ Mobile ");
                if(inf.isConnected())
                {
                    networkSpeed=checkSpeedMobileNetWork();
                    System.out.println("Speed is "+networkSpeed);
                }
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.M) @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int checkSpeedWifiNetWork() //wifi speed checking function
    {
        System.out.println("Link speed is entered ");
        WifiManager wifiManager =(WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The value read is the RSSI in dBm; calculateSignalLevel with 5 levels maps it to 0
        // through 4, so the result is a signal level rather than a speed.
        int linkSpeed = wifiManager.getConnectionInfo().getRssi();
        Integer result = WifiManager.calculateSignalLevel(linkSpeed, 5);
        System.out.println("Link speed is "+result);
        return result;
    }
    /**
     * Deletes a file, or a directory tree depth first, because a directory can only be removed
     * once it is empty. The first child that fails to delete stops the walk and returns false,
     * leaving the rest in place. Null, or a path that is neither a file nor a directory, returns
     * false.
     */
    public boolean deleteDir(File dir) //deleting directory
    {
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
     * Removes the app's cache directory along with its contents; any exception is ignored.
     */
    public void deleteCache(Context context) //caching deletion
    {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);

        } catch (Exception e) {
        }
    }
    /**
     * Grid adapter for the preview before download: one cell per URL, loaded by Glide.
     */
    public class ImageAdapter extends BaseAdapter
    {
        private Context con;
        LayoutInflater inflater = null;
        public ImageAdapter(Context c)
        {
            con = c;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A cell view is inflated only when no recycled view is passed in.
            if (convertView == null) {
                inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridimagelist2, null);
            }
            holder = new Holder();
            @SuppressLint("ResourceType") RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.layout_shape);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            // Glide fetches each URL and scales it to a quarter-width square, so the preview needs
            // no local copies before download.
            Glide.with(con).load(imageUrls.get(position)).override(screenWidth/4,screenWidth/4).into(holder.imageView);
            return convertView;
        }

        public class Holder {
            ImageView imageView;
        }
    }
    /**
     * Grid adapter for stored stickers, reading the bitmaps ImagesConvertArrayToBitmap decoded.
     * Its count follows imageBitmaps, so it is attached only after that list is filled.
     */
    public class Imageshower extends BaseAdapter
    {
        private Context con;
        LayoutInflater inflater = null;
        public Imageshower(Context c)
        {
            con = c;
        }

        @Override
        public int getCount() {
            return imageBitmaps.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;
            if (convertView == null) {
                inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridimagelist, null);
            }
            holder = new Holder();
            @SuppressLint("ResourceType") RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.layout_shape);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.imageView.setImageBitmap(imageBitmaps.get(position));
            System.out.println("Image set to pos : " + position);
            return convertView;
        }
        public class Holder {
            ImageView imageView;
        }

    }

    /**
     * Fetches the sticker list. The response must be a JSON object holding an array under the
     * category name, and each element must carry an "image_url" string.
     */
    private class GetImgaes extends AsyncTask<Void, Void, Void> //getting stickers
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... arg0)
        {
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(jsonUrl);
            Log.e(TAG, "Response from url: " + jsonStr);
            // A null response or unparseable JSON leaves imageUrls unchanged; onPostExecute still
            // sets the adapter and closes the dialog.
            if (jsonStr != null) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    JSONArray stickers = jsonObj.getJSONArray(categoryName);
                    // A JSON error partway through the array keeps the URLs added before it.
                    for (int i = 0; i < stickers.length(); i++) {
                        JSONObject content = stickers.getJSONObject(i);
                        String image_url = content.getString("image_url");
                        imageUrls.add(image_url);
                        System.out.println("##### Xmas Url" + imageUrls.get(i));
                        System.out.println("##### Xmas Url" + imageUrls.size());
                    }
                    imageCount = imageUrls.size();
                    System.out.println("##### Xmas  out of bound Url" + imageCount);
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Setting the adapter here is what gives the grid child views, which the 4-second
            // check in onCreate looks for.
            gridView.setAdapter(imageAdapter);
            progressDialog.dismiss();
        }
    }


    /**
     * Downloads every listed sticker into the database while updating a progress bar, then decides
     * whether the category counts as stored.
     */
    public class DownloadImage extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            progressText.setText("Downloading");
            progressLayout.setVisibility(View.VISIBLE);
            // The dismiss button is hidden while downloading and shown again only on full success.
            dismissButton.setVisibility(View.INVISIBLE);
            savedImageNames.clear();
            // The bar's maximum equals the URL count, so the progress of i+1 published after image
            // i reaches the maximum after the last image.
            numberProgressBar.setMax(imageUrls.size());
            numberProgressBar.setProgress(0);
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... arg0)
        {
            for (int i = 0; i < imageUrls.size(); i++)
            {
                URL finalUrl = null;
                // Connectivity is checked before every image. While offline, an iteration saves
                // nothing and publishes no progress.
                if (isConnectingToInternet())
                {
                    try
                    {
                        finalUrl = new URL(imageUrls.get(i));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    byte[] imageData = downloadUrl(finalUrl);
                    System.out.println("############## db saving image of "+imageUrls.get(i));
                    System.out.println("############## db catname i "+categoryName+i);
                    // The name categoryName+i ties each record to its URL index;
                    // ImagesConvertArrayToBitmap reads records back the same way.
                    saveImageToDb(imageData, categoryName + i, categoryName);
                    // Re-read after each save, so the final size reflects what the database lists
                    // for the category, including records that already existed.
                    savedImageNames = dbHelper.getcatnames(categoryName);
                    publishProgress(i+1); //calling prgressbar
                }
                else
                {
                    downloadTask.cancel(true); //cancel if there is no Internet connection
                }
            }
            return null;
        }
        @Override
        protected void onCancelled(Void aVoid) //asyn task cancelled if there is no Internet
        {
            System.out.println("########################## Async Task Canceled");
            progressLayout.setVisibility(View.INVISIBLE);
            super.onCancelled(aVoid);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            numberProgressBar.setProgress(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // If the connection is gone when the loop ends, the category's records are removed via
            // deleteCourse.
            if (!(isConnectingToInternet()))
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        Toast.makeText(Stickerdownload2.this, "Internet disconnected", Toast.LENGTH_SHORT).show();
                        progressLayout.setVisibility(View.INVISIBLE);
                        dbHelper.open();
                        dbHelper.deleteCourse(categoryName);
                        dbHelper.close();
                    }
                });
            }
            // Success means the database lists as many names as there were URLs. For example, 12
            // URLs with one failed download give 11 names, so the records are deleted and the
            // button keeps its label.
            if (imageUrls.size() == savedImageNames.size())
            {
                ShredPreferenceFirstTime(imageUrls.size()); //calling of preference values saving
                progressText.setText("Downloaded Successfully");
                downloadButton.setText("Apply");
                dismissButton.setVisibility(View.VISIBLE);
                dbHelper.open();
                // The stored category string is what onCreate's isExist check finds on the next
                // visit, leading straight to the stored images.
                dbHelper.insertString(categoryName); // inserting string into data base
                dbHelper.close();
            }
            else
            {
                progressLayout.setVisibility(View.INVISIBLE);
                dbHelper.deleteRecordData(categoryName); // a set with gaps is not kept
            }
        }
    }

    /**
     * Writes the bitmap as lossless PNG to temp_100.png in the app-private folder MrMakeup,
     * overwriting any earlier file, and returns the folder's absolute path. The quality value 100
     * has no effect for PNG.
     */
    public String saveBitmap(Bitmap bmp) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("MrMakeup", Context.MODE_PRIVATE);
        File mypath=new File(directory,"temp_100.png");

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(mypath);
// Use the compress method on the BitMap object to write image to the OutputStream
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
        return directory.getAbsolutePath();
    }

    /**
     * Asks the runtime to run finalizers and collect garbage; the VM treats these as requests it
     * may defer.
     */
    public void freeMemory()
    {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        // The cache folder is cleared each time this screen is destroyed.
        deleteCache(this);
        freeMemory();
    }

    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {

        /*
         * CONNECTIVITY_ACTION is a string equivalent to
         * "android.net.conn.CONNECTIVITY_CHANGE". If an action request comes
         * then the onReceive() method will be called by the system.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailOver = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_IS_FAILOVER, false);
            NetworkInfo currentNetworkInfo = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            // When the broadcast's network info reports connected, the activity finishes and
            // relaunches itself with its original intent, so onCreate retries the fetch.
            if (currentNetworkInfo.isConnected()) {
                Log.d("1111111111111", "Connected");
                finish();
                startActivity(getIntent());
                Toast.makeText(getApplicationContext(),"Connected",Toast.LENGTH_LONG).show();
            } else {
                Log.d("1111111111111", "Not Connected");
            }
        }
    };
    @Override
    public void onPause()
    {
        super.onPause();

        Log.d("1111111111111", "onPause");
        // Paired with the registration made in onResume.
        unregisterReceiver(mConnReceiver);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("1111111111111", "onResume");
        // Registered here for this custom action string; the connectivity action itself is
        // registered only in onCreate, when the activity starts offline.
        IntentFilter intentFilter = new IntentFilter(
                "com.agile.internetdemo.MainActivity");
        registerReceiver(mConnReceiver, intentFilter);
    }
    /**
     * Returns true as soon as any listed network is in the CONNECTED state; a missing manager or
     * list gives false. It is checked before fetching, before each image download and on back
     * press.
     */
    public boolean isConnectingToInternet()
    {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
            }
        }
        return false;
    }
    /**
     * Scales the bitmap to fit within the target box while keeping its aspect ratio, applying the
     * smaller of the two scale factors to both sides. For a 1000 by 2000 photo and a 1080 by 1720
     * box, the factors are 1.08 and 0.86, so 0.86 gives 860 by 1720.
     */
    public Bitmap resizeImageToNewSize(Bitmap selectedBitmap, int newimageWidth, int newimageHeight)
    {
        int origWidth = selectedBitmap.getWidth();
        int origHeight = selectedBitmap.getHeight();
        final int newWidth = newimageWidth;
        final int newHeight = newimageHeight;
        if (origHeight != newHeight || origWidth != newWidth)
        {
            float scaleWidth = ((float) newWidth) / origWidth;
            float scaleHeight = ((float) newHeight) / origHeight;
            if (scaleWidth < scaleHeight) {
                scaleHeight = scaleWidth;
            } else {
                scaleWidth = scaleHeight;
            }
            // The int casts round down, so a side can come out a pixel short of the box.
            int height = (int) (origHeight * scaleHeight);
            int width = (int) (origWidth * scaleWidth);
            return Bitmap.createScaledBitmap(selectedBitmap, width, height, true);
        }

        // Reached only when the size already equals the target, and returns a scaled copy of the
        // same size.
        return Bitmap.createScaledBitmap(selectedBitmap, newWidth, newHeight, true);
    }
}
