/*
 * Shows sticker categories as a grid of two cells per row, each with an icon, a label and an Apply
 * or Free button. Tapping a cell opens Stickerdownload2 with the sticker-pack URL, the category
 * name and its index. GetContacts fetches the category JSON from the server and fills
 * categoryUrls, categoryNames, bannerUrls and stickerUrl. ImagesDownload and a chain of
 * GetImageFromServer tasks then save category images one at a time into the Makeup folder on
 * external storage, and ShowImages rebuilds the grid once the stored image count matches the
 * category count. The download chain passes its progress through the shared fields position,
 * currentUrl and imageFileName, not through task parameters. A result returned from
 * Stickerdownload2 under request code 2 is handed back to this activity's caller.
 */
package com.dalladex.menbeautiplus;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are written both on the UI thread and in AsyncTask background methods, so their
 * values at a given moment depend on which task last ran.
 */
public class TestActivity2 extends AppCompatActivity {
    public static String Christmas_json = "http://www.sticker-files.example/ftp/manphotoeditor/stickerpack.json";
    /**
     * Request code for the read-storage permission request made from onCreate.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    private static final String ADMOB_AD_UNIT_ID2 = "ca-app-pub-0000000000000000/0000000002";
    /**
     * Request code for the write-storage permission request; onRequestPermissionsResult reacts to
     * this code and no other.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    private static String Json_Server_Url_path1 = "http://www.sticker-files.example/ftp/manphotoeditor/sticker_category.json";
    /**
     * Category JSON location read by both GetContacts and AsyncTaskRunnerCategory, built from
     * HttpHandler.SERVER.
     */
    private static String Json_Server_Url_path = HttpHandler.SERVER + "/manlyeditor/sticker_category_Manly.json";
    /**
     * Banner image URLs in the same order as categoryUrls; static, so the list is shared by every
     * instance of this activity and cleared by each GetContacts run.
     */
    static ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Cell icon size in pixels, half the screen width, set in onCreate before the first
     * ArrayButtons call.
     */
    int imageSize;
    LinearLayout stickerLayout;
    String stickerUrl;
    /**
     * Display density used to turn the 30 and 35 dp heights of labels and buttons into pixels.
     */
    float density;
    DBHelper dbHelper;
    int selectedButtonId;
    Button selectedButton;
    int versionNo;
    String jsonUrl;
    String selectedCategory;
    AdLoader adLoader;
    NativeAd nativeAd;
    Context context;
    RelativeLayout detailLayout;
    ImageButton closeButton;
    ImageButton backButton;
    RelativeLayout progressLayout;
    TextView noInternetText;
    File jsonFile;
    AsyncTaskRunnerCategory categoryTask;
    String currentUrl;
    String clickedCategory;
    GetImageFromServer imageTask;
    File makeupFolder;
    /**
     * Compared against 100 after a download to decide whether DeleteFile runs.
     */
    int downloadStatus;
    int screenWidth;
    /**
     * Indexed by cell number 1..12; slot 0 is left null by ArrayButtons.
     */
    ImageButton[] imageButtons;
    TextView[] labelViews;
    Button[] applyButtons;
    String imageFileName = null;
    String imagePath = null;
    /**
     * Index into categoryUrls of the image being downloaded; GetImageFromServer.onPostExecute
     * advances it to start the next download.
     */
    int position = 0;
    /**
     * Image count returned by the last FetchImages call; CheckImages goes to the network only
     * while this is 0.
     */
    int folderImageCount = 0;
    /**
     * Image URLs from the "Category" array of the server JSON, in the same order as categoryNames
     * and bannerUrls.
     */
    ArrayList<String> categoryUrls = new ArrayList<String>();
    ArrayList<String> categoryNames = new ArrayList<String>();
    /**
     * Fixed display names set in onCreate; a view's id is an index into this list, and the click
     * listeners use it to find the category.
     */
    ArrayList<String> buttonCategories = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    ArrayList<Integer> imageIndexes = new ArrayList<>();
    /**
     * Category names read from DBHelper; a name found here shows its cell as Apply, and such
     * categories can still be opened while offline.
     */
    ArrayList<String> purchasedCategories = new ArrayList<>();
    private ConnectionDetector detector;
    /**
     * Log tag taken from TestActivity's class name.
     */
    private String TAG = TestActivity.class.getSimpleName();
    boolean permissionGranted = false;
    int imageUrlCount = 0;
    /**
     * Drawable resource ids for sticker_category_0 to sticker_category_11, looked up by name in
     * onCreate and shown as the cell icons.
     */
    ArrayList<Integer> categoryIcons = new ArrayList<>();

    /**
     * Opens the sticker screen for the tapped icon and expects a result back under request code 2.
     * Offline, it opens the screen only when the category is among the stored names.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            ImageButton imageButton = (ImageButton) v;
            LinearLayout linearLayout = (LinearLayout) imageButton.getParent();
            // Child 2 of the cell layout is its button, because ArrayButtons adds the icon, the
            // label and the button in that order.
            selectedButton = (Button) linearLayout.getChildAt(2);
            System.out.println("^^^^^^^^^^^ cuRBut.getId() " + selectedButton.getId());
            System.out.println("&&&&&&&&&&& mCurrentSelectedButton " + selectedButtonId);
            // The icon's id is the category index ArrayButtons gave it, for example 5 for "Hair".
            clickedCategory = buttonCategories.get(imageButton.getId());
            System.out.println("^^^^^^^^^^^ " + clickedCategory);
            if (isConnectingToInternet()) {
                // Skips launching while another app's task is on top, so the screen is not started
                // behind it.
                if (!isApplicationSentToBackground(TestActivity2.this)) {
                    Intent intent1 = new Intent(getApplicationContext(), Stickerdownload2.class);
                    intent1.putExtra("urlstring", stickerUrl);
                    intent1.putExtra("cat_name", clickedCategory);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent1.putExtra("imagenumber", imageButton.getId());
                    // Request code 2 is the code onActivityResult forwards to this activity's
                    // caller.
                    startActivityForResult(intent1, 2);
                }
            } else if (purchasedCategories.size() == 0) {
                Toast.makeText(getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < purchasedCategories.size(); i++) {
                    System.out.println("%%%%%%%%%%%%%%%%%%%%%% Db_catName.get(i) " + purchasedCategories.get(i));
                    // Match on the exact category name; for a match the sticker screen opens as in
                    // the online branch.
                    if (clickedCategory.equals(purchasedCategories.get(i))) {
                        if (!isApplicationSentToBackground(TestActivity2.this)) {
                            System.out.println("%%%%%%%%%%%%%%%%%%%%%% Db_catName.get(i)23 " + purchasedCategories.get(i));
                            Intent intent2 = new Intent(getApplicationContext(), Stickerdownload2.class);
                            intent2.putExtra("urlstring", stickerUrl);
                            intent2.putExtra("cat_name", clickedCategory);
                            intent2.putExtra("imagenumber", imageButton.getId());
                            intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivityForResult(intent2, 2);
                        }
                    } else {
                        System.out.println("%%%%%%%%%%%%%%%%%%%%%% Db_catName.get(i)45 " + purchasedCategories.get(i));
                        Toast.makeText(getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
    /**
     * Same launch as the icon tap, but started without a result. It also records selectedCategory
     * and jsonUrl, which GetImgaes reads.
     */
    View.OnClickListener applyClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Button click = (Button) v;
            selectedButton = click;
            // The button's id is the category index set in ArrayButtons, the same value its icon
            // and label carry.
            selectedButtonId = click.getId();
            System.out.println("^^^^^^^^^^^ click.getId() " + click.getId());
            clickedCategory = buttonCategories.get(selectedButton.getId());
            System.out.println("^^^^^^^^^^^ " + clickedCategory);
            System.out.println("+++++++++++ " + stickerUrl);
            selectedCategory = clickedCategory;
            jsonUrl = stickerUrl;
            if (isConnectingToInternet()) {
                if (!isApplicationSentToBackground(TestActivity2.this)) {
                    Intent intent1 = new Intent(getApplicationContext(), Stickerdownload2.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent1.putExtra("urlstring", stickerUrl);
                    intent1.putExtra("cat_name", clickedCategory);
                    intent1.putExtra("imagenumber", click.getId());
                    // startActivity, not startActivityForResult, so nothing comes back through
                    // onActivityResult from this path.
                    startActivity(intent1);
                }
            } else {
                // Offline the toast is shown first, and a stored category still opens just after
                // it.
                Toast.makeText(TestActivity2.this, "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                System.out.println("^^^^^^^^^^^ click.getId() " + click.getId());
                for (int i = 0; i < purchasedCategories.size(); i++) {
                    System.out.println("^^^^^^^^^^^ Db_catName.get(i) " + purchasedCategories.get(i));
                    if (clickedCategory.equals(purchasedCategories.get(i))) {
                        if (!isApplicationSentToBackground(TestActivity2.this)) {
                            Intent intent1 = new Intent(getApplicationContext(), Stickerdownload2.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent1.putExtra("urlstring", stickerUrl);
                            intent1.putExtra("cat_name", clickedCategory);
                            intent1.putExtra("imagenumber", click.getId());
                            startActivity(intent1);
                        }
                    }
                }
            }
        }
    };

    /**
     * Decodes Makeup/Category_i.webp for each i below the number of entries in the folder, scales
     * each to fit imageSize and refills bitmaps and imageIndexes. The count returned is the last
     * index reached plus one. Files are named by index, not taken from listOfFiles, so a missing
     * index gives a null bitmap that resizeImageToNewSize returns unchanged. If the folder does
     * not exist, listFiles gives null, the exception is swallowed and 0 is returned.
     */
    private int FetchImages() {
        int i = 0;
        // number of images read
        int count = 0;
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/Makeup");
            File[] listOfFiles = folder.listFiles();
            // Both caches are cleared before the loop so a smaller folder leaves no stale entries.
            bitmaps.clear();
            imageIndexes.clear();
            for (i = 0; i < listOfFiles.length; i++) {
                Bitmap bitmap = BitmapFactory.decodeFile("/storage/emulated/0/Makeup/" + "Category_" + i + ".webp");
                Bitmap sizebitmap = resizeImageToNewSize(bitmap, imageSize, imageSize);
                bitmaps.add(sizebitmap);
                imageIndexes.add(i);
                System.out.println("########## i " + i);
                System.out.println("########## Count " + i);
                System.out.println("############################ file path : " + listOfFiles[i]);
                // For a folder with 12 entries this ends at 12, the value ShowImages compares with
                // the category count.
                count = i + 1;
            }
        } catch (Exception e) {
        }
        System.out.println("########## Count " + count);
        return count;
    }

    /**
     * On API 23 and above, asks for read access when it is missing and returns false; the user's
     * answer arrives later in onRequestPermissionsResult with the given code. Below API 23 it
     * returns true without touching permissionGranted.
     */
    private boolean checkPermissionReadExtStorage(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, code);
                return false;
            } else {
                permissionGranted = true;
                System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%% Permission_Granted " + permissionGranted);
            }
        }
        return true;
    }

    /**
     * Same flow as the read check but for write access; a grant for request code 51 continues in
     * onRequestPermissionsResult through PermisssionGrantedTrue.
     */
    private boolean checkPermissionWriteExtStorage(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);

                return false;
            } else {
                permissionGranted = true;
                System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%% Permission_Granted " + permissionGranted);
            }
        }
        return true;
    }

    /**
     * Requests one native ad and shows it in fl_adplaceholder2 once loaded; a failed load leaves
     * the placeholder as it was.
     */
    public void AdmobNativeAddLoad2() {
        AdLoader.Builder adbuilder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID2);
        adbuilder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                        // An ad that arrives while the loader still reports loading is dropped and
                        // not shown.
                        if (adLoader.isLoading()) {
                        } else {
                            if (nativeAd != null) {
                                // The earlier ad is destroyed before its reference is replaced so
                                // its resources are released.
                                nativeAd.destroy();
                            }
                            nativeAd = unifiedNativeAd;
                            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_app_install, null);
                            if (nativeAd != null) {
                                // The populating object is not kept; it is created only to fill
                                // adView with the ad's assets.
                                new PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                                // Clearing the placeholder first keeps exactly one ad view in it.
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                            }
                        }
                    }
                });

        // adLoader is assigned before loadAd is called, so the loaded callback can call
        // adLoader.isLoading without a null reference.
        adLoader = adbuilder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Rebuilds the grid from buttonCategories, categoryIcons and purchasedCategories. Each pass of
     * the loop builds two cells, i and i+1, into one row, and cell i shows category i-1. With 12
     * categories, i takes the values 1, 3, 5, 7, 9 and 11, so the cell pairs are 1–2 through
     * 11–12, giving six rows and all categories 0 to 11.
     */
    public void ArrayButtons() {
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ DATA 0 Category_Name_get : " + buttonCategories);
        imageIndexes.clear();
        // Indexes 0..11 become the ids of the views, matching the 12 names and 12 icons set in
        // onCreate.
        for (int k = 0; k < 12; k++) {
            imageIndexes.add(k);
        }
        LinearLayout downloadLayout = new LinearLayout(this);
        downloadLayout.setOrientation(LinearLayout.VERTICAL);

        // Size 13 because cell numbers run from 1 to 12 and slot 0 is never filled.
        imageButtons = new ImageButton[imageIndexes.size() + 1];
        labelViews = new TextView[imageIndexes.size() + 1];
        applyButtons = new Button[imageIndexes.size() + 1];
        for (int i = 1; i < imageIndexes.size(); i++) {
            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            // Tags carry the cell number, while ids carry the category index, which is one less.
            linearLayout.setTag(i);

            final LinearLayout subLayout1 = new LinearLayout(this);
            subLayout1.setOrientation(LinearLayout.VERTICAL);
            subLayout1.setBackgroundColor(Color.parseColor("#ffffff"));
            subLayout1.setTag(i);

            imageButtons[i] = new ImageButton(getApplicationContext());
            imageButtons[i].setLayoutParams(
                    new LinearLayout.LayoutParams(imageSize, imageSize));
            imageButtons[i].setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
            imageButtons[i].setBackgroundColor(0x00000000);
            imageButtons[i].setTag(i);
            // Icon, label and button in a cell all share this id, so either listener can map a
            // view back to its category.
            imageButtons[i].setId(imageIndexes.get(i - 1));

            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ DATA 1 sticker_category_" + String.valueOf(imageIndexes.get(i - 1)));
            imageButtons[i].setImageResource(categoryIcons.get(i - 1));

            imageButtons[i].setOnClickListener(imageClickListener);

            subLayout1.addView(imageButtons[i]);

            labelViews[i] = new TextView(getApplicationContext());
            labelViews[i].setLayoutParams(
                    new LinearLayout.LayoutParams(imageSize, (int) (30 * density)));
            labelViews[i].setGravity(Gravity.CENTER);
            labelViews[i].setText(buttonCategories.get(i - 1));
            labelViews[i].setBackgroundColor(0x00000000);
            labelViews[i].setTag(i);
            labelViews[i].setId(imageIndexes.get(i - 1));
            labelViews[i].setTextColor(Color.GRAY);
            subLayout1.addView(labelViews[i]);

            applyButtons[i] = new Button(getApplicationContext());
            applyButtons[i].setLayoutParams(
                    new LinearLayout.LayoutParams(imageSize / 2, (int) (35 * density)));
            applyButtons[i].setGravity(Gravity.CENTER);
            applyButtons[i].setBackgroundColor(Color.GREEN);
            applyButtons[i].setTag(i);

            // The first matching stored name sets Apply and stops the loop; each non-match sets
            // Free, so a cell ends as Free unless its name is among the stored ones. For example,
            // with stored ["Hair"] only the Hair cell shows Apply.
            if (purchasedCategories.size() != 0) {
                for (int j = 0; j < purchasedCategories.size(); j++) {
                    if (buttonCategories.get(i - 1).equals(purchasedCategories.get(j))) {
                        applyButtons[i].setText("Apply");
                        applyButtons[i].setTextColor(Color.WHITE);
                        applyButtons[i].setBackgroundResource(R.drawable.shape_newyear);
                        break;
                    } else {
                        applyButtons[i].setText("Free");
                        applyButtons[i].setTextColor(Color.GRAY);
                        applyButtons[i].setBackgroundResource(R.drawable.shape_santa);
                    }
                }
            } else {
                applyButtons[i].setText("Free");
                applyButtons[i].setTextColor(Color.GRAY);
                applyButtons[i].setBackgroundResource(R.drawable.shape_santa);

            }

            applyButtons[i].setAllCaps(false);
            applyButtons[i].setTextSize(10);
            applyButtons[i].setOnClickListener(applyClickListener);
            applyButtons[i].setGravity(Gravity.CENTER);
            applyButtons[i].setId(imageIndexes.get(i - 1));

            subLayout1.setGravity(Gravity.CENTER);
            subLayout1.addView(applyButtons[i]);

            linearLayout.addView(subLayout1);
            if (i > imageIndexes.size()) {
                return;
            }
            // Moves to the second cell of the row; together with the loop's own increment, i
            // advances by two for each row.
            i++;

            final LinearLayout subLayout2 = new LinearLayout(this);
            subLayout2.setOrientation(LinearLayout.VERTICAL);
            subLayout2.setBackgroundColor(Color.parseColor("#ffffff"));
            subLayout2.setTag(i);

            imageButtons[i] = new ImageButton(getApplicationContext());
            imageButtons[i].setLayoutParams(
                    new LinearLayout.LayoutParams(imageSize, imageSize));
            imageButtons[i].setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
            // Fully transparent background, since the alpha byte is 00.
            imageButtons[i].setBackgroundColor(0x00FFFFFF);
            imageButtons[i].setTag(i);
            imageButtons[i].setId(imageIndexes.get(i - 1));

            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ DATA 2 sticker_category_" + String.valueOf(imageIndexes.get(i - 1)));

            imageButtons[i].setImageResource(categoryIcons.get(i - 1));

            imageButtons[i].setOnClickListener(imageClickListener);

            subLayout2.addView(imageButtons[i]);

            labelViews[i] = new TextView(getApplicationContext());
            labelViews[i].setLayoutParams(
                    new LinearLayout.LayoutParams(imageSize, (int) (30 * density)));
            labelViews[i].setGravity(Gravity.CENTER);
            labelViews[i].setText(buttonCategories.get(i - 1));
            labelViews[i].setBackgroundColor(0x00FFFFFF);
            labelViews[i].setTag(i);
            labelViews[i].setId(imageIndexes.get(i - 1));
            labelViews[i].setTextColor(Color.GRAY);
            subLayout2.addView(labelViews[i]);

            applyButtons[i] = new Button(getApplicationContext());
            applyButtons[i].setLayoutParams(
                    new LinearLayout.LayoutParams(imageSize / 2, (int) (35 * density)));
            applyButtons[i].setGravity(Gravity.CENTER);
            // This color is replaced by the drawable set in the purchase check below.
            applyButtons[i].setBackgroundColor(0x00FFFFFF);
            applyButtons[i].setTag(i);

            if (purchasedCategories.size() != 0) {
                for (int j = 0; j < purchasedCategories.size(); j++) {
                    System.out.println("@@@@@@@@@@@@@@@ Category_Name_get " + buttonCategories.get(i - 1));
                    System.out.println("@@@@@@@@@@@@@@@ Db_catName " + purchasedCategories.get(j));
                    if (buttonCategories.get(i - 1).equals(purchasedCategories.get(j))) {
                        applyButtons[i].setText("Apply");
                        applyButtons[i].setTextColor(Color.WHITE);
                        applyButtons[i].setBackgroundResource(R.drawable.shape_newyear);
                        break;
                    } else {
                        applyButtons[i].setText("Free");
                        applyButtons[i].setTextColor(Color.GRAY);
                        applyButtons[i].setBackgroundResource(R.drawable.shape_santa);
                    }
                }
            } else {
                applyButtons[i].setText("Free");
                applyButtons[i].setTextColor(Color.GRAY);
                applyButtons[i].setBackgroundResource(R.drawable.shape_santa);

            }
            applyButtons[i].setAllCaps(false);
            applyButtons[i].setTextSize(10);

            applyButtons[i].setOnClickListener(applyClickListener);

            System.out.println("&&&&&&&&&&& mCurrentSelectedButton number.get(i-1) " + String.valueOf(imageIndexes.get(i - 1)));

            applyButtons[i].setGravity(Gravity.CENTER);
            applyButtons[i].setId(imageIndexes.get(i - 1));

            subLayout2.setGravity(Gravity.CENTER);
            subLayout2.addView(applyButtons[i]);

            linearLayout.addView(subLayout2);

            // A row joins the list only after both of its cells are built.
            downloadLayout.addView(linearLayout);

            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ DATA 3 mainLayout size : " + downloadLayout.getChildCount());

            System.out.println("view ***************  " + i);
        }
        // Old views are removed first so a rebuild from ShowImages does not stack a second grid
        // under the first.
        stickerLayout.removeAllViews();
        stickerLayout.addView(downloadLayout);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ DATA 3 download_stickers size : " + stickerLayout.getChildCount());
    }

    /**
     * Online with no local images: if the category JSON file is not yet saved, it is downloaded
     * first and GetContacts runs afterwards; otherwise GetContacts runs directly. Either way,
     * GetContacts fetches the JSON from the server URL, not from the saved file. In all other
     * cases the existing images are shown.
     */
    public void CheckImages() {
        if (isConnectingToInternet() && folderImageCount == 0) {
            if (!jsonFile.exists()) {
                categoryTask = new AsyncTaskRunnerCategory();
                categoryTask.execute();
            } else {
                new GetContacts().execute();
                System.out.println("$$$$$$$$$$$$$$   Json file Exits");
            }
        } else {
            ShowImages();
        }
    }

    /**
     * Removes the file in Makeup named by imageFileName plus a .webp suffix; nothing happens when
     * that file is absent.
     */
    public void DeleteFile() {

        String filePath = "/storage/emulated/0/Makeup/" + imageFileName + ".webp";
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            System.out.println("######## deleted ");
        }
    }

    /**
     * Finds the first index from 0 to size-2 whose Category_i.webp is missing, starts one download
     * for it and stops. The chain in onPostExecute then fetches every later index. For example,
     * with 12 URLs and files 0–4 present, downloading starts at 5. An empty list, or one with all
     * those files present, starts nothing.
     */
    public void ImagesDownload() {
        for (int loadImg = 0; loadImg < categoryUrls.size() - 1; loadImg++) {
            // position and imageFileName are fields because GetImageFromServer reads them rather
            // than its own parameters.
            position = loadImg;
            System.out.println("$$$$$$$$$$$ position " + position + "  Category_Urls.size() " + categoryUrls.size());
            imageFileName = "Category_" + position + ".webp";
            String filePath = makeupFolder + "/" + imageFileName;
            System.out.println("############# imagePath " + filePath);
            File imgfile = new File(filePath);

            if (!imgfile.exists()) {
                System.out.println("^^^^^^^^^^^^^^^^ Category_Urls.get(position) m " + categoryUrls.get(position) + " po " + position);
                currentUrl = categoryUrls.get(position);
                imageTask = new GetImageFromServer(currentUrl);
                imageTask.execute();
                // Only one task is started here; the rest are started one after another from
                // onPostExecute.
                break;
            }
        }
    }

    /**
     * Runs after write permission is granted and goes to the network only while a connection is
     * up.
     */
    public void PermisssionGrantedTrue() {
        if (isConnectingToInternet()) {
            CheckImages();
        }

    }

    /**
     * When the Makeup directory exists, reloads its images. If their count equals the 12 category
     * names, the grid is rebuilt 200 ms later on the current thread's Handler. Otherwise
     * GetContacts runs again, which leads back to ImagesDownload. For example, 12 images rebuild
     * the grid, while 7 images trigger another fetch. Offline with no directory, only a toast is
     * shown.
     */
    public void ShowImages() {
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/Makeup");
            if (folder.isDirectory()) {
                folderImageCount = FetchImages();
                System.out.println("****************** FolderImagesCount " + folderImageCount);
                int categoriesCount = buttonCategories.size();
                System.out.println("****************** Category_Name_get size " + categoriesCount);
                if (categoriesCount == folderImageCount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ArrayButtons();
                        }
                    }, 200);
                } else {
                    new GetContacts().execute();
                    System.out.println("$$$$$$$$$$$$$$   Json file Exits");
                }
            } else if (!isConnectingToInternet()) {
                Toast.makeText(this, "Please Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the app's cache directory; errors are swallowed, so a partial delete goes unreported.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children go before their directory, and the first failure returns false
     * and leaves the rest in place. A plain file is deleted directly, and a null or missing path
     * returns false.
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
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Asks for pending finalizers and a garbage collection; these are only requests that the
     * runtime may ignore.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Looks at the top task only and returns true when its top activity belongs to another
     * package. Any failure, including a denied or unavailable task list, yields false.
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

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true as soon as any network reports the CONNECTED state; no network, or a missing
     * ConnectivityManager, gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    /**
     * A successful result under code 2, from the icon tap, is passed to this activity's caller as
     * a categoryData extra, and this screen closes. The ImageEdit component on resultIntent starts
     * nothing; setResult only hands the intent back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String categoryData = data.getStringExtra("categoryData");
            Intent resultIntent = new Intent(getApplicationContext(),
                    ImageEdit.class);
            System.out.println("Selected Quotation_______" + categoryData);
            resultIntent.putExtra("categoryData", categoryData);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The order of steps matters. categoryIcons, imageSize, density, stickerLayout and
     * buttonCategories must all be set before ArrayButtons builds the first grid. The network
     * fetch starts only after that, so the bundled icons are on screen while data loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;

        if (FullScreenAds.mInterstitialAd_admob != null) {
            // Shows a full-screen ad that was loaded earlier elsewhere, when one is ready.
            FullScreenAds.mInterstitialAd_admob.show(this);
        }

        ProgressBar progresBar = (ProgressBar) findViewById(R.id.progress);
        detailLayout = (RelativeLayout) findViewById(R.id.D_layout);
        TextView D_text = (TextView) findViewById(R.id.Dtext);
        closeButton = (ImageButton) findViewById(R.id.button);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        progressLayout = (RelativeLayout) findViewById(R.id.progressbarlayout);
        noInternetText = (TextView) findViewById(R.id.internettext);

        categoryIcons.clear();

        for (int k = 0; k < 12; k++) {
            // getIdentifier returns 0 when no drawable has that name, and that 0 is stored as is.
            categoryIcons.add(context.getResources().getIdentifier("sticker_category_" + k, "drawable", context.getPackageName()));
        }
        System.out.println("########################################### stickerCategoryImageList : " + categoryIcons);

        AdmobNativeAddLoad2();

        makeupFolder = new File(Environment.getExternalStorageDirectory() + "/Makeup");

        if (!makeupFolder.exists()) {
            // The download chain writes into this folder, so it is created up front if it is
            // missing.
            makeupFolder.mkdirs();
        }
        File path = Environment.getExternalStorageDirectory();
        // AsyncTaskRunnerCategory rebuilds the same file name, so the two must stay in step;
        // CheckImages tests whether this file exists.
        jsonFile = new File(path, "2131820572" +
                "Category_Json_Images" + ".json");
        dbHelper = new DBHelper(this);
        stickerLayout = (LinearLayout) findViewById(R.id.download_stickers);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        density = getResources().getDisplayMetrics().density;
        screenWidth = displayMetrics.widthPixels;

        checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
        // Both requests are made without waiting; their results arrive later through
        // onRequestPermissionsResult.
        checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

        // Two cells fit across the screen; a 1080 px wide screen gives 540 px icons.
        imageSize = screenWidth / 2;

        try {
            // A failed database read leaves the list empty, so every cell shows Free.
            purchasedCategories = dbHelper.retriveCategoryNmae();
        } catch (Exception e) {
        }

        buttonCategories.clear();
        buttonCategories.add("Beard");
        buttonCategories.add("Caps");
        buttonCategories.add("Ear Rings");
        buttonCategories.add("Emoji");
        buttonCategories.add("Funny");
        buttonCategories.add("Hair");
        buttonCategories.add("Eye Lenses");
        buttonCategories.add("Handbands");
        buttonCategories.add("Moustaches");
        buttonCategories.add("Sunglasses");
        buttonCategories.add("Tattoo");
        buttonCategories.add("Tie");
        // The first grid uses the bundled icons; later rebuilds come through ShowImages.
        ArrayButtons();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                detailLayout.setVisibility(View.INVISIBLE);

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestActivity2.this.finish();
                freeMemory();
            }
        });

        // Fetches the category JSON on every start; its onPostExecute starts the image download
        // chain.
        new GetContacts().execute();

        if (isConnectingToInternet()) {
            noInternetText.setVisibility(View.INVISIBLE);
        } else {
            noInternetText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cache directory is emptied each time this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("1111111111111", "onPause");
    }

    /**
     * Only the write-storage code is handled. A grant starts the network and image flow through
     * PermisssionGrantedTrue. A denial shows a snackbar with no timeout whose ENABLE action opens
     * this app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {


        switch (requestCode) {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                // Only the first result is checked, because each request asks for a single
                // permission.
                if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    File file = Environment.getExternalStorageDirectory();
                    if (file.canWrite()) {
                    }
                    permissionGranted = true;
                    System.out.println("%%%%%%%%%%%%%% OnActivity  Permission_Granted " + permissionGranted);
                    if (permissionGranted) {
                        System.out.println("%%%%%%%%%%%%%% OnActivity true ----");
                        PermisssionGrantedTrue();
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(
                            this.findViewById(android.R.id.content),
                            "App Requires Storage Permissions Please Enable it",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!isApplicationSentToBackground(TestActivity2.this)) {
                                        Intent i1 = new Intent();
                                        i1.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        i1.addCategory(Intent.CATEGORY_DEFAULT);
                                        i1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        // A package: URI tells the settings screen which app's
                                        // details to open.
                                        i1.setData(Uri.parse("package:" + getPackageName()));
                                        // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open
                                        // settings in its own task and keep it out of the back
                                        // stack and the recents list.
                                        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        i1.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(i1);
                                    }
                                }
                            });
                    // Changing action button text color
                    snackbar.setActionTextColor(Color.RED);

                    // Changing message text color
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView
                            .findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();

                    break;
                }

                break;
            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("1111111111111", "onResume");
    }

    /**
     * Scales the image to fit inside the target box while keeping its aspect ratio, scaling down
     * or up. For example, 800x400 into 540x540 gives ratios 1.48 wide and 0.74 high; width is the
     * larger, so the scale is 540/800 = 0.675 and the result is 540x270. When both ratios are
     * exactly 1, the size stays the same.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int targetSizeWidth,
                                       int targetSizeHeight) {
        try {
            int intWidth = bitmap.getWidth();
            int intHeight = bitmap.getHeight();

            float targetWidth = targetSizeWidth;
            float targetHeight = targetSizeHeight;

            float heightRatio = intHeight / targetHeight;
            float widthRatio = intWidth / targetWidth;
            if (heightRatio != 1.0f || widthRatio != 1.0f) {
                // The side that overflows more sets the scale factor, so neither side ends up
                // larger than its target.
                if (heightRatio < widthRatio) {
                    widthRatio = targetWidth / intWidth;
                    heightRatio = widthRatio;
                } else {
                    heightRatio = targetHeight / intHeight;
                    widthRatio = heightRatio;
                }
                targetHeight = intHeight * heightRatio;
                targetWidth = intWidth * widthRatio;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) targetWidth,
                    (int) targetHeight, true);
        } catch (NullPointerException e) {
        } // a null bitmap is returned as it is
        return bitmap;
    }

    /**
     * Downloads one category image and saves it into the Makeup folder as the file named by
     * imageFileName. When it finishes, it starts the task for the next index, so the downloads run
     * one after another.
     */
    public class GetImageFromServer extends AsyncTask<String, Void, String> {
        private String image_url;

        private GetImageFromServer(String image_url) {
            this.image_url = image_url;
        }

        protected String doInBackground(String... params) {
            try {
                System.out.println("###### filepath Asy  " + currentUrl);
                // Reads the shared currentUrl field, which holds the same URL passed to the
                // constructor when the task is started from ImagesDownload or onPostExecute.
                Bitmap myBitmap = BitmapFactory.decodeStream(new URL(currentUrl).openConnection()
                        .getInputStream());
                File file = new File(makeupFolder, imageFileName);
                if (!makeupFolder.exists()) {
                    makeupFolder.mkdirs();
                }

                // An existing file is deleted and recreated so the new data does not land on old
                // contents.
                if (file.exists()) {
                    if (file.delete()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Re-encodes the decoded bitmap as PNG; PNG is lossless, so the quality value
                    // of 100 has no effect.
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                    fileOutputStream.close();
                } catch (Exception e) {
                } finally {

                }
                imagePath = file.getPath();

            } catch (Exception e) {
                if (downloadStatus != 100) {
                    System.out.println("######## !=100 " + imagePath);
                    DeleteFile();
                }
                DeleteFile();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Download failed Please try again", Toast.LENGTH_SHORT).show();
                    }
                });

                e.printStackTrace();
                Log.e("Error: ", e.getMessage());
                System.out.println("######## failed  " + imagePath);

            }
            Log.i("filepath:", " " + imagePath);

            return null;
        }

        /**
         * A cancelled download removes the file in the same way as a failed one.
         */
        @Override
        protected void onCancelled(String result) {
            DeleteFile();
            super.onCancelled(result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread. While position is below size-1, it advances position and starts
         * the next download without checking whether that file already exists. For example, with
         * 12 URLs starting at 5, it fetches 5 to 11 and then calls ShowImages.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (position < (categoryUrls.size() - 1)) {
                System.out.println("############# position<(Category_Urls.size()-1)   position " + position);
                position = position + 1;
                System.out.println("$$$$$$$$$$$$$ position " + position);
                currentUrl = categoryUrls.get(position);
                System.out.println("^^^^^^^^^^^^^^^^ Category_Urls.get(position) a " + categoryUrls.get(position) + " po " + position);
                imageFileName = "Category_" + position + ".webp";
                imageTask = new GetImageFromServer(currentUrl);
                imageTask.execute();
            } else {
                System.out.println("############# !!!!!!position<(Category_Urls.size()-1)   Show " + position);
                ShowImages();
            }

            // The DeleteFile check runs after the next task is started or ShowImages is called.
            if (downloadStatus != 100) {
                System.out.println("######## !=100 post Execute" + imagePath);
                DeleteFile();
            }

        }
    }

    /**
     * Fetches the category JSON and fills the shared lists. onPreExecute clears them on the UI
     * thread, doInBackground fills them on a worker thread, and onPostExecute hands over to
     * ImagesDownload.
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            categoryUrls.clear();
            categoryNames.clear();
            bannerUrls.clear();
            progressLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // A null response leaves the lists empty, so ImagesDownload then starts nothing.
            String jsonStr = sh.makeServiceCall(Json_Server_Url_path);
            System.out.println("$$$$$$$$$$$$$$   jsonStr Not Exists " + jsonStr);

            Log.e(TAG, "Response from url: " + "Not Exits " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                    // versionNo and stickerUrl below keep the value from the last element of their
                    // arrays.
                    JSONArray version_js_array = jsonObj.getJSONArray("Version_no");
                    for (int j = 0; j < version_js_array.length(); j++) {
                        JSONObject version = version_js_array.getJSONObject(j);
                        versionNo = version.getInt("version");
                        System.out.println("$$$$$$$$$$$$$$$$$$$ version_po " + versionNo);
                    }

                    // Each "Category" element needs catname, image_url and banner_image_url. A
                    // missing key throws, which stops parsing and leaves the lists partly filled.
                    JSONArray category_js_array = jsonObj.getJSONArray("Category");
                    categoryUrls.clear();
                    categoryNames.clear();
                    for (int i = 0; i < category_js_array.length(); i++) {

                        JSONObject c = category_js_array.getJSONObject(i);
                        String catName = c.getString("catname");
                        String imageUrl = c.getString("image_url");
                        String banner_Image_Url = c.getString("banner_image_url");
                        categoryNames.add(catName);
                        categoryUrls.add(imageUrl);
                        bannerUrls.add(banner_Image_Url);
                        System.out.println("$$$$$$$$$$$$$$  url " + categoryUrls.get(i) + " name " + categoryNames.get(i) + "" + " size " + categoryNames.size() + " Urls.size  " + categoryUrls.size());


                    }

                    JSONArray stickerpack_js_array = jsonObj.getJSONArray("StickerPack_url");
                    for (int k = 0; k < stickerpack_js_array.length(); k++) {
                        JSONObject stickerPack = stickerpack_js_array.getJSONObject(k);

                        stickerUrl = stickerPack.getString("sticker_url");
                        System.out.println("##### Hair Url" + stickerUrl);
                    }

                } catch (final JSONException e) {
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
            // Starts the download chain from whatever the lists hold at this point.
            ImagesDownload();
            progressLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Saves the category JSON into the external file whose existence CheckImages checks, copying
     * it in 1 KB chunks, then runs GetContacts.
     */
    public class AsyncTaskRunnerCategory extends AsyncTask<String, Void, URLConnection> {

        @Override
        protected URLConnection doInBackground(final String... params) {
            File file = null;
            try {
                URL url = new URL(Json_Server_Url_path);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.connect();
                File path = Environment.getExternalStorageDirectory();
                // The name must match jsonFile in onCreate, or CheckImages would keep downloading
                // it.
                file = new File(path, "2131820572" + "Category_Json_Images" + ".json");
                System.out.println("%%%%%%%%% " + file);

                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (deleted) {
                        System.out.println("file Deleted :");
                    } else {
                        System.out.println("file not Deleted :");
                    }
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                InputStream is = c.getInputStream();
                c.getContentLength();
                byte[] buffer = new byte[1024];
                int len1;
                // read returns -1 at end of stream, which ends the copy.
                while ((len1 = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                System.out.println("%%%%%%%%% MalformedURLException  " + file);
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("%%%%%%%%% IOException " + file);
            }
            return null;
        }

        protected void onPreExecute() {

        }

        /**
         * doInBackground returns null in every case, so GetContacts runs whether or not the file
         * was saved.
         */
        protected void onPostExecute(final URLConnection result) {
            new GetContacts().execute();
            System.out.println("$$$$$$$$$$$$$$   Json file Exits");
        }
    }

    /**
     * Reads the array named by selectedCategory from the JSON at jsonUrl; both fields are set by
     * the Apply button's listener.
     */
    private class GetImgaes extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(jsonUrl);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                    // Getting JSON Array node
                    JSONArray category_js_array = jsonObj.getJSONArray(selectedCategory);
                    // looping through all image entries
                    for (int i = 0; i < category_js_array.length(); i++) {
                        JSONObject c = category_js_array.getJSONObject(i);
                        String imageUrl = c.getString("image_url");
                        // URLs are appended without clearing the list, so imageUrlCount counts
                        // every URL added so far.
                        imageUrls.add(imageUrl);
                        System.out.println("##### Xmas Url" + imageUrls.get(i));
                        System.out.println("##### Xmas Url" + imageUrls.size());

                    }

                    imageUrlCount = imageUrls.size();
                    System.out.println("##### Xmas  out of bound Url" + imageUrlCount);

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
