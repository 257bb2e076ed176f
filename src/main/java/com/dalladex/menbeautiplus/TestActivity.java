/*
 * Shows a two-column grid of twelve sticker categories and syncs category artwork and sticker
 * images from a server. onCreate builds the grid from bundled drawables, then starts GetContacts,
 * which fetches the category json; its onPostExecute calls ImagesDownload. ImagesDownload chains
 * GetImageFromServer tasks through the shared fields currentPosition, currentFileName and
 * currentImageUrl to fill the Makeup folder on external storage, and the chain ends in ShowImages,
 * which counts the files and rebuilds the grid. Tapping a cell opens StickerdownloadActivity with
 * request code 2, and a RESULT_OK answer is passed back to this activity's caller before it
 * finishes. DownloadImage and GetImgaes read lastCategoryName and lastStickerUrl to fetch a
 * category's sticker urls and store the images through DBHelper, while SharedPreferences keep
 * versions, names and per-category counts.
 */
package com.dalladex.menbeautiplus;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.ImageView;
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

import java.io.ByteArrayOutputStream;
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

public class TestActivity extends AppCompatActivity  {
    /**
     * Request code that onRequestPermissionsResult matches to handle the storage permission
     * answer; results with any other code fall through the switch unhandled.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE =1 ;

    /**
     * File name and saved path of the category image in progress; ImagesDownload and
     * GetImageFromServer set currentFileName before each download, and DeleteFile builds its path
     * from it, so it must name the current download whenever those run.
     */
    String currentFileName=null,currentFilePath=null;
/**
 * currentPosition is the index into categoryUrls of the image being fetched, advanced one step per
 * finished GetImageFromServer; folderImageCount holds the file count from the last FetchImages
 * call, and CheckImages reads it to decide whether anything is stored yet.
 */
int currentPosition=0,folderImageCount=0;
    /**
     * Last sticker_url entry of the StickerPack_url array from the category json, passed to
     * StickerdownloadActivity as "urlstring"; it stays null until GetContacts has parsed a
     * response.
     */
    String stickerUrl;
    /**
     * Category json location that GetContacts and AsyncTaskRunnerCategory fetch, built on the
     * server base held by HttpHandler.
     */
    private static String Json_Server_Url_path = HttpHandler.SERVER + "/manlyeditor/sticker_category_Manly.json";
    private static String Json_Server_Url_path1 = "http://files.example/ftp/manphotoeditor/sticker_category.json";

    public static String Christmas_json = "http://files.example/ftp/manphotoeditor/stickerpack.json";
    /**
     * categoryUrls, categoryNames and bannerUrls are filled together in GetContacts, so one index
     * refers to the same json category in all three.
     */
    ArrayList<String> categoryUrls=new ArrayList<>();
    ArrayList<String> categoryNames=new ArrayList<>();
    /**
     * Twelve fixed display titles set in onCreate; a grid cell's view id is its index here, and
     * category names stored in the database are compared with these strings.
     */
    ArrayList<String> categoryTitles=new ArrayList<>();
    /**
     * Sticker image urls of lastCategoryName, filled by GetImgaes and walked by DownloadImage,
     * which judges success by comparing this list's size with the stored names.
     */
    ArrayList<String> stickerImageUrls=new ArrayList<>();
    /**
     * Names returned by dbHelper.getcatnames for the category being downloaded, refreshed after
     * every saved image and compared in DownloadImage.onPostExecute with the url count.
     */
    ArrayList<String> savedCategoryNames=new ArrayList<>();
    /**
     * bitmaps holds the resized category images from FetchImages; buttonIds holds the view ids 0
     * to 11 that ArrayButtons gives the cells.
     */
    ArrayList<Bitmap> bitmaps=new ArrayList<>();
    ArrayList<Integer> buttonIds=new ArrayList<>();
    /**
     * Category names read from the database in onCreate; a title found here gets an "Apply" button
     * and can still be opened while offline.
     */
    ArrayList<String> dbCategoryNames=new ArrayList<>();
    /**
     * Static, so banner urls outlive any single instance of this activity until the next
     * GetContacts run clears them.
     */
    static ArrayList<String> bannerUrls=new ArrayList<>();
    /**
     * Same external storage file name that AsyncTaskRunnerCategory writes, so CheckImages can test
     * whether the category json has been saved before.
     */
    File categoryJsonFile;
private String TAG = TestActivity.class.getSimpleName();
    // Stores version_no read from the server json
    int versionNumber;
    // Stores sharedPreferenced version
    int storedVersion;
    // downloads category Images
    DownloadImage downloadImageTask;
    // downloads the category json file
    AsyncTaskRunnerCategory categoryJsonTask;
    // number of sticker image urls of the selected category
    int stickerImageCount = 0;
    /**
     * downloadLayout is the download overlay that DownloadImage shows and the done button hides;
     * progressBarLayout is hidden by GetContacts both before and after its fetch.
     */
    RelativeLayout downloadLayout,progressBarLayout;
    ProgressBar progressBar;
    TextView statusText;
    ImageButton doneButton,backButton;
    Context context;

    /**
     * Called when the activity is first created.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen in a fixed order: views and drawable ids first, then sizes, stored
        // names and titles, because ArrayButtons reads drawableIds, imageSize, density,
        // dbCategoryNames and categoryTitles and would index into empty lists without them.
        // GetContacts starts last, once the grid is already on screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context=this;
        // Starts the native ad request early; the ad fills its placeholder frame whenever it
        // arrives, independent of the category loading.
        AdmobNativeAddLoad2() ;


        ImageView imageView=findViewById(R.id.stickerimage_icon);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        downloadLayout=(RelativeLayout)findViewById(R.id.D_layout);
        statusText=(TextView)findViewById(R.id.Dtext);
        doneButton=(ImageButton)findViewById(R.id.button);
        backButton=(ImageButton)findViewById(R.id.back_btn);
        progressBarLayout=(RelativeLayout)findViewById(R.id.progressbarlayout);

        TextView noInternetTextView=(TextView)findViewById(R.id.internettext);
        // Collects the resource ids of drawables sticker_category_0 to sticker_category_11 in
        // order, so drawableIds.get(k) is the bundled artwork for categoryTitles.get(k);
        // getIdentifier gives 0 for a name it cannot find. Clearing first keeps the list at
        // exactly twelve entries.
        drawableIds.clear();
        for(int k=0;k<12;k++){
            int stickerId = context.getResources().getIdentifier("sticker_category_"+k, "drawable", context.getPackageName());
            drawableIds.add(stickerId);
        }

        // The Makeup folder holds downloaded category images named Category_<index>.webp; it is
        // created here so later writes have a parent folder.
        makeupDir = new File(Environment.getExternalStorageDirectory() + "/Makeup");
        if (!makeupDir.exists()) {
            makeupDir.mkdirs();
        }

        File path = Environment.getExternalStorageDirectory();
        // Only a reference to the saved category json in the external storage root; nothing is
        // read or written here.
        categoryJsonFile = new File(path, "2131820572Category_Json_Images.json");



        dbHelper = new DBHelper(this);

        stickerContainer=(LinearLayout)findViewById(R.id.download_stickers);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // density converts dp to pixels for the title and button heights in ArrayButtons; with a
        // density of 3 the 30 dp title row is 90 px tall.
        density=getResources().getDisplayMetrics().density;

        screenWidth = displayMetrics.widthPixels;
         // Each cell is half the screen wide, so two cells fill a row; on a 1080 px wide screen
         // imageSize is 540 and each image button is 540 by 540 px.
         imageSize = screenWidth/2;
        try
        {
            // Any failure while reading the database is swallowed, leaving dbCategoryNames empty,
            // so every button then starts as "Free".
            dbCategoryNames = dbHelper.retriveCategoryNmae();
            System.out.println("print category Images " +dbCategoryNames);
        }catch (Exception e){}
        // The order of these titles must match sticker_category_0 to 11, because a cell reads both
        // lists with the same index.
        categoryTitles.clear();
        categoryTitles.add("Beard");
        categoryTitles.add("Caps");
        categoryTitles.add("Ear Rings");
        categoryTitles.add("Emoji");
        categoryTitles.add("Funny");
        categoryTitles.add("Hair");
        categoryTitles.add("Eye Lenses");
        categoryTitles.add("Handbands");
        categoryTitles.add("Moustaches");
        categoryTitles.add("Sunglasses");
        categoryTitles.add("Tattoo");
        categoryTitles.add("Tie");

        // Draws the grid from the bundled drawables at once, before any network data has arrived.
        ArrayButtons();

        // Hides the download overlay that DownloadImage leaves showing after a finished download.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadLayout.setVisibility(View.INVISIBLE);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the close, so freeMemory still runs right after it while
                // the activity is alive.
                finish();
                freeMemory();
            }
        });



        // Starts the first fetch of the category json; its onPostExecute hands on to
        // ImagesDownload.
        new GetContacts().execute();
    }

    /**
     * Downloads every url in stickerImageUrls for lastCategoryName into the database on a worker
     * thread, one at a time. lastCategoryName and stickerImageUrls must be set before execute, and
     * downloadImageTask must hold this task, because doInBackground cancels through that field
     * when the network drops.
     */
    public class DownloadImage extends AsyncTask<Void,Integer,Void>{



        @Override
        protected Void doInBackground(Void... voids) {
            // Each pass handles one url; a connected pass saves under lastCategoryName plus the
            // index, so with category Hair and three urls the names are Hair0, Hair1 and Hair2.
            int i=0;
            while (i<stickerImageUrls.size()){
                URL url=null;
                byte[] aByteArray = null;
                // The connection is checked before each image; when offline, the task cancels
                // itself through downloadImageTask, so onCancelled runs instead of onPostExecute.
                if(isConnectingToInternet()){
                    try {
                        url=new URL(stickerImageUrls.get(i));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    // downloadUrl returns null on a read error, and that null is passed on to
                    // saveImageToDb as the image bytes.
                    aByteArray = downloadUrl(url);
                    System.out.println("############## db saving image of "+stickerImageUrls.get(i));
                    System.out.println("############## db catname i "+lastCategoryName+i);
                    saveImageToDb(aByteArray,lastCategoryName+i,lastCategoryName);
                    // Re-reading the saved names after each insert keeps savedCategoryNames in
                    // step with the database, so its size counts the stored images of this
                    // category.
                    savedCategoryNames=dbHelper.getcatnames(lastCategoryName);
                    // Reports how many images have been handled, counting from 1; onProgressUpdate
                    // does no more than call super, so the count is not shown anywhere.
                    publishProgress(i+1);

                }else {
                    downloadImageTask.cancel(true);

                }
                i++;
            }

            return null;
        }

        @Override
        protected void onCancelled(Void aVoid) {
            System.out.println("########################## Async Task Canceled");
            super.onCancelled(aVoid);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the downloads: shows the overlay with "Downloading",
            // hides the done button until success, and empties savedCategoryNames so the count
            // starts at zero.
            statusText.setText("Downloading");
            downloadLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            doneButton.setVisibility(View.INVISIBLE);
            savedCategoryNames.clear();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The connection is checked again after the loop, so a drop during the last image
            // still produces a message.
            if(!isConnectingToInternet()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TestActivity.this, "Internet disconnected 11", Toast.LENGTH_SHORT).show();
                    }});
            }
            // Success means one stored name per url, for example 15 urls and 15 names; then the
            // count goes into the category's preferences, the overlay reads "Downloaded
            // Successfully" with its done button, and the category name is written to the
            // database. Any other count just hides the overlay.
            if(stickerImageUrls.size()==savedCategoryNames.size()){
                ShredPreferenceFirstTime(stickerImageUrls.size());
                progressBar.setVisibility(View.INVISIBLE);
                statusText.setText("Downloaded Successfully");
                doneButton.setVisibility(View.VISIBLE);

                dbHelper.open();
                dbHelper.insertString(lastCategoryName);
                dbHelper.close();

            }else {
                downloadLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reads the whole response into memory in 4 KB chunks and returns the bytes, or null after an
     * IOException; a 10,000 byte image takes reads of 4096, 4096 and 1808 bytes.
     */
    private byte[] downloadUrl(URL toDownload) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            byte[] chunk = new byte[4096];
            int bytesRead;
            InputStream stream = toDownload.openStream();

            // read returns -1 at end of stream, which ends the loop.
            while ((bytesRead = stream.read(chunk)) > 0) {
                outputStream.write(chunk, 0, bytesRead);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return outputStream.toByteArray();
    }


    // An Asynctask to perform background tasks
    public class AsyncTaskRunnerCategory extends AsyncTask<String, Void, URLConnection> {

        @Override
        protected void onPreExecute() {
        }

        /**
         * Downloads the category json into the external storage file, replacing any earlier copy:
         * the old file is deleted, an empty one created, and the response copied in 1 KB chunks.
         * Failures are printed and leave whatever was written so far; the result is always null.
         */
        @Override
        protected URLConnection doInBackground(String... params) {

            File file=null;
            try {
                URL url = new URL(Json_Server_Url_path);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.connect();

                File path = Environment.getExternalStorageDirectory();
                file = new File(path, "2131820572Category_Json_Images.json");
                System.out.println("%%%%%%%%% "+file);

                if(file.exists()){

                    if (file.delete()){
                        System.out.println("file Deleted :");
                    } else {
                        System.out.println("file not Deleted :");
                    }
                }
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);

                InputStream inputStream = c.getInputStream();
                c.getContentLength();
                byte[] buffer = new byte[1024];
                int len1=0;
                while ((len1 = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len1);
                }
                outputStream.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                System.out.println("%%%%%%%%% MalformedURLException  "+file);
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("%%%%%%%%% IOException "+file);
            }

            return null;
        }

        @Override
        protected void onPostExecute(URLConnection result) {

            // After the download, GetContacts fetches and parses the json from the server again;
            // it does not read the saved file.
            new GetContacts().execute();
            System.out.println("$$$$$$$$$$$$$$   Json file Exits");

        }
    }

    float density;
    /**
     * Async task class to get json by making HTTP call
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {

        /**
         * Clears the three parallel lists on the UI thread before the background parse, so entries
         * from an earlier response cannot mix with new ones.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBarLayout.setVisibility(View.INVISIBLE);
            categoryUrls.clear();
            categoryNames.clear();
            bannerUrls.clear();
        }

        /**
         * Fetches the category json from Json_Server_Url_path through HttpHandler and parses it
         * into the activity's fields. A null response or unparseable json leaves the lists empty,
         * a later parse error keeps the entries added so far, and in every case onPostExecute
         * still calls ImagesDownload.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(Json_Server_Url_path);
            System.out.println("$$$$$$$$$$$$$$   jsonStr Not Exists "+jsonStr);

            Log.e(TAG, "Response from url: Not Exits " + jsonStr);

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
                    JSONArray version_array = jsonObj.getJSONArray("Version_no");

                    // With several entries in Version_no, versionNumber ends up as the last
                    // entry's version.
                    for (int j = 0; j < version_array.length(); j++) {
                        JSONObject c = version_array.getJSONObject(j);

                        versionNumber= c.getInt("version");
                        System.out.println("$$$$$$$$$$$$$$$$$$$ version_po "+versionNumber);
                    }
                    // Getting JSON Array node
                    JSONArray category_array = jsonObj.getJSONArray("Category");
                    // Cleared again so the lists hold only this response, keeping indexes aligned
                    // with categoryNames and bannerUrls.
                    categoryUrls.clear();
                    categoryNames.clear();
                    // All three keys are read before anything is added, so a category missing one
                    // key throws before any list grows and the three lists stay the same length.
                    for (int i = 0; i < category_array.length(); i++) {
                        JSONObject c = category_array.getJSONObject(i);
                        String catName = c.getString("catname");
                        String image_url= c.getString("image_url");
                        String banner_image_url= c.getString("banner_image_url");

                        categoryNames.add(catName);
                        categoryUrls.add(image_url);
                        bannerUrls.add(banner_image_url);
                        System.out.println("$$$$$$$$$$$$$$  url "+categoryUrls.get(i)+" name "+categoryNames.get(i)+" size "+categoryNames.size()+" Urls.size  "+categoryUrls.size());
                    }

                    // As with Version_no, only the last sticker_url survives in stickerUrl.
                    JSONArray StickerPack_url_array = jsonObj.getJSONArray("StickerPack_url");
                    for (int i = 0; i < StickerPack_url_array.length(); i++) {

                        JSONObject category = StickerPack_url_array.getJSONObject(i);

                        stickerUrl = category.getString("sticker_url");

                        System.out.println("##### Hair Url" + stickerUrl);

                    }

                } catch (final JSONException e) {
                    // A JSONException from a missing array or key ends parsing, keeping whatever
                    // was added before it.
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            } else {
                System.out.println("$$$$$$$$$$$$$$  Not jsonStr  "+jsonStr);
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
            // Starts the category image downloads on the UI thread once parsing is done.
            ImagesDownload();

            progressBarLayout.setVisibility(View.INVISIBLE);

        }
    }
    File makeupDir;

    int imageDownloadState;
    GetImageFromServer imageTask;
    String currentImageUrl;
    // Downloads a category image into the Makeup folder
    public class GetImageFromServer extends AsyncTask<String, Void, String> {
        /**
         * Holds the url passed to the constructor; doInBackground reads the currentImageUrl field
         * instead, so callers set both to the same url.
         */
        private String imageUrl;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloads currentImageUrl, decodes it to a bitmap and writes it as PNG into
         * currentFileName in the Makeup folder, then records the path in currentFilePath; the PNG
         * writer ignores the quality value 100. Any exception, such as a network failure, runs
         * DeleteFile and shows a toast on the UI thread.
         */
        @Override
        protected String doInBackground(String... params) {

            try {
                System.out.println("###### filepath Asy  " + currentImageUrl);
                InputStream in = new URL(currentImageUrl).openConnection().getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                File file = new File(makeupDir, currentFileName);
                // The folder is recreated if it was removed since onCreate, before the file is
                // opened.
                if (!makeupDir.exists()) {
                    makeupDir.mkdirs();
                }
                // An existing image is deleted and an empty file created in its place before the
                // new bitmap is written.
                if (file.exists()) {
                    if (file.delete()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A bitmap that failed to decode is null, and the failure while writing it is
                // swallowed here, so currentFilePath is still set.
                try {
                    FileOutputStream fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();
                } catch (Exception e) {
                }
                currentFilePath = file.getPath();

            } catch (Exception e) {
                // imageDownloadState is compared with 100; when it differs DeleteFile runs here,
                // and it runs once more on the next line in every case.
                if (imageDownloadState != 100) {
                    System.out.println("######## !=100 " + currentFilePath);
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

                System.out.println("######## failed  " + currentFilePath);

            }
            Log.i("filepath:", " " + currentFilePath);
            return null;
        }

        @Override
        protected void onCancelled(String s) {
            // A cancelled download removes its file through DeleteFile.
            DeleteFile();
            super.onCancelled(s);
        }

        /**
         * Steps through categoryUrls one at a time: from the start position it downloads each
         * later url in turn without checking whether its file exists, and after the last index it
         * calls ShowImages. With 12 urls and a start at 2, images 2 to 11 are fetched and
         * ShowImages runs after index 11.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.out.println("$$$$$$$$$$$$$ position " + currentPosition);
            // Stop,when reached to last image. Check whether last image has downloaded or not.
            if (currentPosition < categoryUrls.size() - 1) {
                currentPosition++;
                System.out.println("$$$$$$$$$$$$$ position " + currentPosition);
                currentImageUrl = categoryUrls.get(currentPosition);
                System.out.println("^^^^^^^^^^^^^^^^ Category_Urls.get(position) a " + categoryUrls.get(currentPosition) + " po " + currentPosition);
                currentFileName = "Category_"+currentPosition + ".webp";
                // currentFileName and currentImageUrl are set before execute because the new task
                // reads those fields, not its constructor argument.
                imageTask = new GetImageFromServer(currentImageUrl);
                imageTask.execute();

            } else {
                ShowImages();
            }
            // Runs after the next task has been started, so DeleteFile uses the currentFileName
            // just set for that next image.
            if (imageDownloadState != 100) {
                System.out.println("######## !=100 post Execute" + currentFilePath);
                DeleteFile();

            }
        }

        private GetImageFromServer(String s) {
            imageUrl = s;
        }
    }

    public void DeleteFile() {
        // Deletes, if present, the file named currentFileName followed by ".webp" under the fixed
        // Makeup path on external storage.
        File fdelete = new File("/storage/emulated/0/Makeup/" + currentFileName + ".webp");
        if (fdelete.exists()) {
            fdelete.delete();
            System.out.println("######## deleted ");
        }
    }

    // Starts downloading from the first category image that is not stored yet
    public void ImagesDownload() {
        // Finds the lowest index whose Category_<index>.webp is missing from the Makeup folder and
        // starts one GetImageFromServer there; the break leaves the rest to that task's chain.
        // With files 0 and 1 present, downloads start at index 2. If every file exists nothing
        // starts, ShowImages is not reached from here, and currentPosition ends at the last index.
        for (int i = 0; i < categoryUrls.size(); i++) {
            currentPosition = i;
            System.out.println("$$$$$$$$$$$ position " + currentPosition + "  Category_Urls.size() " + categoryUrls.size());
            currentFileName = "Category_"+currentPosition + ".webp";
            String path = makeupDir + "/" + currentFileName;
            File imgFile = new File(path);
            if (!imgFile.exists()) {
                System.out.println("^^^^^^^^^^^^^^^^ Category_Urls.get(position) m " + categoryUrls.get(currentPosition) + " po " + currentPosition);
                currentImageUrl = categoryUrls.get(currentPosition);
                imageTask = new GetImageFromServer(currentImageUrl);
                imageTask.execute();
                break;

            }
        }


    }

    public void ShowImages() {
        // Counts the stored images and, when the count equals the twelve titles, rebuilds the grid
        // after a 200 ms delay on the main thread; otherwise it restarts GetContacts, which leads
        // back to ImagesDownload for the missing files. Without the folder it only warns when
        // offline, and any exception is swallowed.
        try {
            String path = Environment.getExternalStorageDirectory() + "/Makeup";
            File directory = new File(path);
            if (directory.isDirectory()) {

                folderImageCount=FetchImages();
                System.out.println("****************** FolderImagesCount "+folderImageCount);
                // Compared with categoryTitles, fixed at 12 entries, not with the number of urls
                // from the server.
                int  countcategoryimage=categoryTitles.size();
                System.out.println("****************** Category_Name_get size "+countcategoryimage);

                if(countcategoryimage==folderImageCount) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ArrayButtons();
                        }
                    }, 200);
                }else {
                    new GetContacts().execute();
                    System.out.println("$$$$$$$$$$$$$$   Json file Exits");
                }
            } else {
                if(!isConnectingToInternet())
                    Toast.makeText(this,"Please Connect to Internet",Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    // Loads the stored category images and returns how many were read
    private int FetchImages() {
        // Counts the entries in the Makeup folder and, for i from 0 up to that count minus 1,
        // decodes Category_i.webp from the fixed storage path, resizes it to fit imageSize and
        // stores it in bitmaps with i in buttonIds. Every folder entry adds one whatever its name,
        // so 12 files give 12, and a file that fails to decode adds null but still counts. A
        // missing folder makes listFiles null; the exception is swallowed and 0 returned.
        int count = 0;
        try {
            File[] files = new File(Environment.getExternalStorageDirectory() + "/Makeup").listFiles();
            bitmaps.clear();
            buttonIds.clear();
            for (int i = 0; i < files.length; i++) {
                Bitmap bitmap = BitmapFactory.decodeFile("/storage/emulated/0/Makeup/Category_" + i + ".webp");
                Bitmap resized = resizeImageToNewSize(bitmap, imageSize, imageSize);
                bitmaps.add(resized);
                buttonIds.add(i);
                count++;
            }
        } catch (Exception e) {
        }
        System.out.println("########## Count " + count);
        return count;
    }

    // Downloads the category json when it is missing, otherwise shows the stored images
    public void CheckImages() {
        // Online with no images counted yet, it fetches the json: through AsyncTaskRunnerCategory
        // when the saved file is missing, which then starts GetContacts, or with GetContacts
        // directly. In every other case it goes to ShowImages.
        if (isConnectingToInternet() && folderImageCount == 0) {
            if (!categoryJsonFile.exists()) {
                categoryJsonTask = new AsyncTaskRunnerCategory();
                categoryJsonTask.execute();
            } else {
                new GetContacts().execute();
                System.out.println("$$$$$$$$$$$$$$   Json file Exits");
            }
        } else {
            ShowImages();
        }
    }

    public void PermisssionGrantedTrue() {
        // Starts CheckImages only while a connection is up; offline, nothing happens.
        if (isConnectingToInternet()) {
            CheckImages();
        }
    }


    public boolean isApplicationSentToBackground(final Context context) {
        // Returns true when the top task's top activity belongs to another package; a failure or
        // an empty task list gives false. The click handlers start StickerdownloadActivity only
        // when this is false.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        catch (Exception e){e.printStackTrace();}
        return false;
    }
    public void ArrayButtons() {
        // Rebuilds the grid into stickerContainer: six rows of two cells, each cell a vertical
        // layout of image button, title and status button in that order, which imageClickListener
        // relies on when it takes child 2. Ids 0 to 11 come from buttonIds and index
        // categoryTitles.
        buttonIds.clear();
        for(int i=0;i<12;i++)
            buttonIds.add(i);

        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        // Arrays are one longer than buttonIds because cells are numbered from 1; cell i reads
        // drawableIds, categoryTitles and buttonIds at i - 1.
        imageButtons = new ImageButton[buttonIds.size() + 1];
        textViews = new TextView[buttonIds.size()+1];
        buttons = new Button[buttonIds.size()+1];
        //index 0 is not used, so looping starts with 1 and 2
        for (int i = 1; i < buttonIds.size(); i++) {

            // Each pass builds one row of two cells, increasing i once inside the body and once in
            // the loop header: passes start at i = 1, 3, 5, 7, 9 and 11, and the last pass builds
            // cells 11 and 12 from indexes 10 and 11.
            LinearLayout line = new LinearLayout(this);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setBackgroundColor(Color.parseColor("#ffffff"));
            line.setTag(i);

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            linearLayout.setTag(i);
            imageButtons[i] = new ImageButton(getApplicationContext());
            imageButtons[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
            imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageButtons[i].setBackgroundColor(Color.TRANSPARENT);
            imageButtons[i].setTag(i);
            // The view id is the zero-based category index, which the click listeners use to look
            // up categoryTitles.
            imageButtons[i].setId(buttonIds.get(i-1));
            int arr=i-1;
            imageButtons[i].setImageResource(drawableIds.get(arr));

            imageButtons[i].setOnClickListener(imageClickListener);
            linearLayout.addView(imageButtons[i]);

            textViews[i] = new TextView(getApplicationContext());
            textViews[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize,(int)(30*density)));
            textViews[i].setGravity(Gravity.CENTER);
            textViews[i].setText(categoryTitles.get(arr));
            textViews[i].setBackgroundColor(Color.TRANSPARENT);
            textViews[i].setTag(i);
            textViews[i].setId(buttonIds.get(i - 1));
            textViews[i].setTextColor(Color.GRAY);

            linearLayout.addView(textViews[i]);

            buttons[i] = new Button(getApplicationContext());
            buttons[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize / 2,(int)(35*density)));
            buttons[i].setGravity(Gravity.CENTER);
            buttons[i].setBackgroundColor(Color.GREEN);
            buttons[i].setTag(i);


            // Marks the cell "Apply" when its title is among the stored names, else "Free"; the
            // loop stops at the first match, so a match anywhere in the list is enough.
            if(dbCategoryNames.size()!= 0){
                for(int j=0;j<dbCategoryNames.size();j++)
                {
                    if(categoryTitles.get(arr).equals(dbCategoryNames.get(j))){
                        buttons[i].setText("Apply");
                        buttons[i].setTextColor(Color.WHITE);
                        buttons[i].setBackgroundResource(R.drawable.shape_newyear);
                        break;
                    }else {
                        buttons[i].setText("Free");
                        buttons[i].setTextColor(Color.GRAY);
                        buttons[i].setBackgroundResource(R.drawable.shape_santa);
                    }
                }
            }else {
                buttons[i].setText("Free");
                buttons[i].setTextColor(Color.GRAY);
                buttons[i].setBackgroundResource(R.drawable.shape_santa);
            }
            buttons[i].setAllCaps(false);
            buttons[i].setTextSize(10);

            buttons[i].setOnClickListener(buttonClickListener);
            buttons[i].setGravity(Gravity.CENTER);
            buttons[i].setId(buttonIds.get(i - 1));
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(buttons[i]);
            line.addView(linearLayout);

            if (i > buttonIds.size()) {
                return;
            }
            // Second cell of the row, built the same way as the first with index i - 1.
            i++;

            linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            linearLayout.setTag(i);

            imageButtons[i] = new ImageButton(getApplicationContext());
            imageButtons[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
            imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageButtons[i].setBackgroundColor(Color.parseColor("#00ffffff"));
            imageButtons[i].setTag(i);
            imageButtons[i].setId(buttonIds.get(i - 1));
            int arr2=i-1;
            imageButtons[i].setImageResource(drawableIds.get(arr2));

            imageButtons[i].setOnClickListener(imageClickListener);
            linearLayout.addView(imageButtons[i]);

            textViews[i] = new TextView(getApplicationContext());
            textViews[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize,(int)(30*density)));
            textViews[i].setGravity(Gravity.CENTER);
            textViews[i].setText(categoryTitles.get(arr2));
            textViews[i].setBackgroundColor(Color.parseColor("#00ffffff"));
            textViews[i].setTag(i);
            textViews[i].setId(buttonIds.get(i - 1));
            textViews[i].setTextColor(Color.GRAY);

            linearLayout.addView(textViews[i]);

            buttons[i] = new Button(getApplicationContext());
            buttons[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize / 2,(int)(35*density)));
            buttons[i].setGravity(Gravity.CENTER);
            buttons[i].setBackgroundColor(Color.parseColor("#00ffffff"));
            buttons[i].setTag(i);
            // Same "Apply" or "Free" rule as the first cell.
            if(dbCategoryNames.size()!= 0){
                for(int a=0;a<dbCategoryNames.size();a++)
                {
                    System.out.println("@@@@@@@@@@@@@@@ Category_Name_get "+categoryTitles.get(arr2));
                    System.out.println("@@@@@@@@@@@@@@@ Db_catName "+dbCategoryNames.get(a));

                    if(categoryTitles.get(arr2).equals(dbCategoryNames.get(a))){
                        buttons[i].setText("Apply");
                        buttons[i].setTextColor(Color.WHITE);
                        buttons[i].setBackgroundResource(R.drawable.shape_newyear);
                        break;
                    }else {
                        buttons[i].setText("Free");
                        buttons[i].setTextColor(Color.GRAY);
                        buttons[i].setBackgroundResource(R.drawable.shape_santa);
                    }
                }
            }else {
                buttons[i].setText("Free");
                buttons[i].setTextColor(Color.GRAY);
                buttons[i].setBackgroundResource(R.drawable.shape_santa);
            }
            buttons[i].setAllCaps(false);
            buttons[i].setTextSize(10);
            buttons[i].setOnClickListener(buttonClickListener);
            System.out.println("&&&&&&&&&&& mCurrentSelectedButton number.get(i-1) "+String.valueOf( buttonIds.get(arr2)));
            buttons[i].setGravity(Gravity.CENTER);
            buttons[i].setId(buttonIds.get(arr2));
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(buttons[i]);

            line.addView(linearLayout);
            // The row joins the grid only after both cells are in it.
            linear.addView(line);

            System.out.println("view ***************  " + i);
        }
        // Clearing first lets ShowImages call this again without stacking a second grid.
        stickerContainer.removeAllViews();
        stickerContainer.addView(linear);

    }

    /**
     * Grid views by cell number 1 to 12; index 0 stays null.
     */
    ImageButton[] imageButtons;
    TextView[] textViews;
    Button[] buttons;
    LinearLayout stickerContainer;
    int screenWidth,imageSize;
    /**
     * Status button of the last tapped cell, set by either click listener and restyled by
     * mMessageReceiver_share2 once an ad has loaded.
     */
    Button selectedButton;
    int selectedButtonId;
    String selectedCategory;

    // Category Images ids
    ArrayList<Integer> drawableIds=new ArrayList<>();
    /**
     * Opens StickerdownloadActivity for the tapped image's category with the sticker url, the
     * title and the index as extras, waiting on request code 2. Offline it opens only a category
     * whose title is in dbCategoryNames, and with none stored it shows a connection toast.
     */
    View.OnClickListener imageClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ImageButton imageButton=(ImageButton)view;
            LinearLayout parent = (LinearLayout) imageButton.getParent();
            // Child 2 of the cell layout is its status button, since ArrayButtons adds image,
            // title and button in that order.
            selectedButton = (Button) parent.getChildAt(2);
            System.out.println("%%%%%%%%%%%%%%%%%%%%%% cuRBut.getId() "+selectedButton.getId());
            System.out.println("&&&&&&&&&&& mCurrentSelectedButton "+selectedButtonId);
            selectedCategory=categoryTitles.get(imageButton.getId());
            System.out.println("^^^^^^^^^^^ "+selectedCategory);

            if(isConnectingToInternet()) {
                if (!isApplicationSentToBackground(TestActivity.this)) {
                    Intent intent = new Intent(getApplicationContext(), StickerdownloadActivity.class);
                    intent.putExtra("urlstring", stickerUrl);
                    intent.putExtra("cat_name", selectedCategory);
                    intent.putExtra("imagenumber", imageButton.getId());
                    // REORDER_TO_FRONT brings an existing StickerdownloadActivity forward instead
                    // of stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 2);
                }
            }else {
                System.out.println("%%%%%%%%%%%%%%%%%%%%%% db size is 123 "+dbCategoryNames.size());
                if(dbCategoryNames.size()==0){
                    Toast.makeText(getApplicationContext(),"Please Connect to Internet", Toast.LENGTH_SHORT).show();
                }else {
                    for (int i=0;i<dbCategoryNames.size();i++){
                        System.out.println("%%%%%%%%%%%%%%%%%%%%%% Db_catName.get(i) "+dbCategoryNames.get(i));
                        if(selectedCategory.equals(dbCategoryNames.get(i))){
                            System.out.println("%%%%%%%%%%%%%%%%%%%%%% Db_catName.get(i)23 "+dbCategoryNames.get(i));
                            if (!isApplicationSentToBackground(TestActivity.this)) {
                                Intent intent = new Intent(getApplicationContext(), StickerdownloadActivity.class);
                                intent.putExtra("urlstring", stickerUrl);
                                intent.putExtra("cat_name", selectedCategory);
                                intent.putExtra("imagenumber", imageButton.getId());
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivityForResult(intent, 2);
                            }
                        }else {
                            System.out.println("%%%%%%%%%%%%%%%%%%%%%% Db_catName.get(i)45 "+dbCategoryNames.get(i));
                            Toast.makeText(getApplicationContext(),"Please Connect to Internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    };

    /**
     * Category and sticker url of the last status button tap; DownloadImage, GetImgaes and
     * ShredPreferenceFirstTime read them, so a tap must come before those run.
     */
    String lastCategoryName,lastStickerUrl;
    View.OnClickListener buttonClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Records the tapped button and its category, then opens the sticker screen the same
            // way as a tap on the image. Offline it shows a toast first and opens the screen only
            // when the title is one of the stored names.
            Button click = (Button) view;

            selectedButton = click;
            selectedButtonId = click.getId();
            System.out.println("^^^^^^^^^^^ click.getId() "+click.getId());
            selectedCategory=categoryTitles.get(selectedButton.getId());
            System.out.println("^^^^^^^^^^^ "+selectedCategory);
            System.out.println("+++++++++++ "+stickerUrl);
            lastCategoryName=selectedCategory;
            lastStickerUrl=stickerUrl;

            if(isConnectingToInternet()) {
                if (!isApplicationSentToBackground(TestActivity.this)) {
                    Intent intent = new Intent(getApplicationContext(), StickerdownloadActivity.class);
                    intent.putExtra("urlstring", stickerUrl);
                    intent.putExtra("cat_name", selectedCategory);
                    intent.putExtra("imagenumber", click.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 2);
                }
            }else {
                Toast.makeText(TestActivity.this,"Please Connect to Internet",Toast.LENGTH_SHORT).show();

                System.out.println("^^^^^^^^^^^ click.getId() "+click.getId());
                for (int i=0;i<dbCategoryNames.size();i++){
                    System.out.println("^^^^^^^^^^^ Db_catName.get(i) "+dbCategoryNames.get(i));

                    if(selectedCategory.equals(dbCategoryNames.get(i))){
                        if (!isApplicationSentToBackground(TestActivity.this)) {
                            Intent intent = new Intent(getApplicationContext(), StickerdownloadActivity.class);
                            intent.putExtra("urlstring", stickerUrl);
                            intent.putExtra("cat_name", selectedCategory);
                            intent.putExtra("imagenumber", click.getId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivityForResult(intent, 2);
                        }
                    }
                }

            }
        }
    };

    private ConnectionDetector detector;
    DBHelper dbHelper;

    // Stores a downloaded sticker image in the database unless it is already there
    Boolean saveImageToDb(byte[] imageBytes, String imageName, String categoryName) {
        // Inserts the bytes under imageName only when dbHelper.Exist returns a different name,
        // opening and closing the helper around each call. Returns TRUE after an insert and FALSE
        // when the name already exists or the insert throws, in which case the helper is closed
        // again.
        dbHelper.open();
        String existingName = dbHelper.Exist(imageName);
        dbHelper.close();
        if (!existingName.equals(imageName)) {
            try {
                dbHelper.open();
                dbHelper.insertImage(imageBytes, imageName, categoryName);
                dbHelper.close();
                System.out.println("############## db saved image" + imageBytes);
                System.out.println("############## db saved image" + imageName);
                System.out.println("############## db saved image" + categoryName);
                return Boolean.TRUE;
            } catch (Exception e) {
                Log.e(TAG, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
                dbHelper.close();
            }
        } else {
            System.out.println("############## db data exists" + imageName);
        }
        return Boolean.FALSE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from StickerdownloadActivity hands its categoryData string to this
        // activity's caller and finishes; setResult only carries the intent back, so ImageEdit is
        // not started here.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String categoryData = data.getStringExtra("categoryData");
            Intent intent = new Intent(getApplicationContext(), ImageEdit.class);
            System.out.println("Selected Quotation_______" + categoryData);
            intent.putExtra("categoryData", categoryData);
            setResult(RESULT_OK, intent);
            finish();
        }
        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }




    @Override
    public void onPause() {
        super.onPause();
        Log.d("1111111111111", "onPause");

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy, finalization and garbage collection are requested, then the app cache folder
        // is emptied.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(this);


    }

    @Override
    protected void onResume() {

        super.onResume();
        Log.d("1111111111111", "onResume");

        IntentFilter intentFilter = new IntentFilter("com.agile.internetdemo.MainActivity");



    }

    public void freeMemory(){
        // Only requests finalization and collection; the runtime is free to ignore both.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    public void deleteCache(Context contextx) {
        // Deletes the app cache directory with all its contents; exceptions from deleteDir, such
        // as a null child list, are swallowed.
        try {
            File dir = contextx.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    public boolean deleteDir(File dir) {
        // Deletes depth first, children before their folder, since only an empty folder can be
        // deleted: cache/a/b.txt deletes b.txt, then a, then cache. The first failure stops the
        // walk and returns false, leaving the rest; a null or missing path gives false.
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

    // check conection

    public boolean isConnectingToInternet() {
        // True as soon as any network reports CONNECTED, whether or not it can reach the server; a
        // missing service or no networks gives false.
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


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A grant sets storagePermissionGranted; a denial shows an indefinite Snackbar whose
            // ENABLE action opens this app's system settings page.
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Environment.getExternalStorageDirectory().canWrite();
                    storagePermissionGranted=true;
                    System.out.println("%%%%%%%%%%%%%% OnActivity  Permission_Granted "+storagePermissionGranted);
                    if (storagePermissionGranted) {
                        System.out.println("%%%%%%%%%%%%%% OnActivity true ----");
                    }

                } else {
                    // permission denied.
                    Snackbar snackbar=Snackbar
                            .make(findViewById(android.R.id.content),
                                    "App Requires Storage Permissions Please Enable it",
                                    Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!isApplicationSentToBackground(TestActivity.this)) {
                                        // The package: uri selects this app's details page;
                                        // NEW_TASK starts it in its own task, NO_HISTORY drops it
                                        // once the user leaves it, and EXCLUDE_FROM_RECENTS keeps
                                        // it out of the recents list.
                                        Intent intent = new Intent();
                                        intent.setAction(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent);
                                    }
                                }
                            });
                    snackbar.setActionTextColor(Color.RED);

                    View sbView = snackbar.getView();
                    // Reaches the Snackbar's own text view through the Material library id to make
                    // its text white.
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
                break;
        }
    }
    /**
     * Set only by onRequestPermissionsResult when the storage permission is granted.
     */
    boolean storagePermissionGranted=false;



    // google admob native ids
    private static final String ADMOB_APP_ID="ca-app-pub-0000000000000000~0000000000";
    /**
     * Native ad unit requested by AdmobNativeAddLoad2.
     */
    private static final String ADMOB_AD_UNIT_ID2="ca-app-pub-0000000000000000/0000000000";

    /**
     * Kept as a field so the load callback can ask whether loading is still in progress.
     */
    AdLoader adLoader;

    // Google admob native ad object
    NativeAd nativeAd;

    // Load Google admob native addview
    public void AdmobNativeAddLoad2() {

        // Requests one native ad; when it arrives and the loader is idle, the previous ad is
        // destroyed, the new one kept in nativeAd, and a NativeAdView inflated from ad_app_install
        // is filled by PopulateUnifiedNativeAdView. Load failures are ignored.
        AdLoader.Builder builder;
        builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID2);

        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnNativeAdLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (!adLoader.isLoading()) {

                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = unifiedNativeAd;
                            FrameLayout frameLayout =
                                    findViewById(R.id.fl_adplaceholder2);
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_app_install, null);
                            if (nativeAd != null) {
                                new PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                                // Removing the old views first keeps a single ad view in
                                // fl_adplaceholder2.
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                            }
                        }
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // For listening broadcast from background
    private BroadcastReceiver mMessageReceiver_share2 = new BroadcastReceiver() {

        // Handles a broadcast with a boolean "adLoaded" extra: when true, the last tapped status
        // button becomes a white-text "Apply" button. A missing extra reads as false, and with no
        // tapped button it only logs.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent

            Bundle bundle = intent.getExtras();

            boolean adLoaded = bundle.getBoolean("adLoaded");

            System.out.println("&&&&&&&&&&&&&&&&&&& isAdLoaded " + adLoaded);
            if (adLoaded) {
                if (selectedButton != null) {
                    selectedButton.setBackgroundResource(R.drawable.shape_newyear);
                    selectedButton.setTextColor(Color.WHITE);
                    selectedButton.setText("Apply");

                } else System.out.println("&&&&&&&&&&&&&&&&&&& Null Button ");
            }

        }
    };

    public int GetSharedPreference() {
        // Reads "version_no" from MyPrefs into storedVersion and returns it; 0 when nothing has
        // been stored yet.
        SharedPreferences prefs = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);


        storedVersion = prefs.getInt("version_no", 0);

        System.out.println("+++++++++++++++++++  value" + storedVersion);

        return storedVersion;
    }
    public void StoreSharedPreference(int versionNumber) {
        // Writes the version with commit, which blocks until it is stored, so a later
        // GetSharedPreference reads the new value.
        SharedPreferences appSharedPrefs = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        System.out.println("+++++++++++++++++++  value" + versionNumber);
        prefsEditor.putInt("version_no", versionNumber);
        prefsEditor.commit();

    }
    public void StoreTextAtSharedPreference() {
        // Stores categoryNames in MyText under val0, val1 and so on plus a "size" key; names
        // Beard, Caps and Hair give val0 to val2 and size 3.
        SharedPreferences appSharedPrefs = getSharedPreferences("MyText",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        for (int i = 0; i < categoryNames.size(); i++) {
            prefsEditor.putString("val" + i, categoryNames.get(i));
            System.out.println("$$$$$$$$$$$$ path Cat name " + categoryNames.get(i));

        }
        prefsEditor.putInt("size", categoryNames.size());
        prefsEditor.commit();

    }



    public void ShredPreferenceFirstTime(int imageCount) {
        // Uses a preferences file named after lastCategoryName, so each category keeps its own
        // image count under "idName" and the firstTimeValue marker; apply queues a background
        // write and commit then writes synchronously.
        SharedPreferences appSharedPrefs = getSharedPreferences(lastCategoryName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.putInt("idName", imageCount);
        prefsEditor.putString("isFirstTime", firstTimeValue);
        prefsEditor.apply();
        prefsEditor.commit();

    }


    /**
     * Marker stored under "isFirstTime" by ShredPreferenceFirstTime.
     */
    String firstTimeValue="catstaticvalue";


    // to resize bitmap
    public  Bitmap resizeImageToNewSize(Bitmap bitmap, int newwidth, int newheight) {
        // Scales to fit inside the target box keeping the aspect ratio, taking the smaller of the
        // two factors: 400 by 200 into 540 by 540 gives 1.35 and 2.7, so 540 by 270. A bitmap
        // already at the target size is still copied through createScaledBitmap, and a null bitmap
        // is caught and returned as null.
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float newWidth = newwidth;
            float newHeight = newheight;
            if (height != newheight || width != newwidth) {

                float horizontal = newWidth / (float) width;
                float vertical = newHeight / (float) height;
                float fullscale = (horizontal < vertical) ? horizontal : vertical;
                newWidth = fullscale * (float) width;
                newHeight = fullscale * (float) height;

            }
            // Float sizes are cut down to ints, so 269.9 becomes 269.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
            return bitmap;
        } catch (NullPointerException n) {
        }
        return bitmap;
    }

    // Reads the sticker image urls of the selected category from the sticker json
    private class GetImgaes extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Fetches the json at lastStickerUrl, reads the array keyed by lastCategoryName, appends
         * each entry's image_url to stickerImageUrls and sets stickerImageCount to the list size.
         * A null response, bad json or a missing array leaves the list as it was, apart from urls
         * added before an error.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(lastStickerUrl);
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

                    JSONArray image_array = jsonObj.getJSONArray(lastCategoryName);
                    for (int i = 0; i < image_array.length(); i++) {
                        String image_url = image_array.getJSONObject(i).getString("image_url");
                        stickerImageUrls.add(image_url);
                        System.out.println("##### Xmas Url" + stickerImageUrls.get(i));
                        System.out.println("##### Xmas Url" + stickerImageUrls.size());
                    }
                    stickerImageCount = stickerImageUrls.size();
                    System.out.println("##### Xmas  out of bound Url" + stickerImageCount);

                } catch (JSONException e) {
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
