/*
 * Lists a category's template images in a grid and forwards the chosen one to TemplateActivity.
 * The template count comes from DBHelper1.getcatnames(catName), and each image is read as bytes
 * under the key catName plus its index and decoded on a background thread into the bitmaps list
 * that the Imageshower adapter renders. A tap stores the index, publishes the list through
 * MyApplicationClass.commonbitmaparray and starts TemplateActivity with request code 4; a result
 * of 20 is passed up as result 21 with the saved path under "returnimage".
 */
package com.dalladex.menbeautiplus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class TemplateGridActivity extends AppCompatActivity {
    String imagePath = null;
    private GridView mGridView;
    DBHelper1 dbHelper;
    ProgressDialog progressDialog;
    Imageshower adapter;
    String catName;
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    ArrayList<String> urls = new ArrayList<String>();
    int position;
    private String TAG = TemplateGridActivity.class.getSimpleName();
    String imageUri = null;
    RelativeLayout loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_template_grid);

        //------------------------getting imgae path from previous activity-----------------------------------------------------------
        imageUri = getIntent().getStringExtra("image_Uri");
        urls = getIntent().getStringArrayListExtra("string_urls");
        catName = getIntent().getStringExtra("catname");
        try {
            File f = new File(imagePath, "temp_100.png");
            Bitmap cropImage = BitmapFactory.decodeStream(new FileInputStream(f));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        // The adapter reads the outer bitmaps field directly, so it shows whatever the task has
        // filled by the time it is attached.
        adapter = new Imageshower(TemplateGridActivity.this);
        dbHelper = new DBHelper1(this);


        //-------------------------------for image grid--------------------
        mGridView = (GridView) findViewById(R.id.gridView);
        loadLayout = (RelativeLayout) findViewById(R.id.load_layout);
        final TextView persentage = (TextView) findViewById(R.id.persentage);
        loadLayout.setVisibility(View.INVISIBLE);
        // Must run after dbHelper and the adapter exist: onPreExecute queries dbHelper and
        // onPostExecute attaches the adapter.
        new ImagesConvertArrayToBitmap(urls).execute();

        //============================to get position===========================================
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Stored in the field because PassStringPath reads it from there.
                position = pos;
                PassStringPath();

            }
        });


    }

    //---------------------------------PASSING STRING -------------------------------------------


    public void PassStringPath() {


        Intent intent = new Intent(TemplateGridActivity.this, TemplateActivity.class);
        intent.putExtra("image_Uri", imageUri);
        intent.putExtra("template_npos", position);
        // Bitmaps go through the static field rather than the intent; TemplateActivity reads them
        // back by this same index.
        MyApplicationClass.commonbitmaparray = bitmaps;
        startActivityForResult(intent, 4);


    }

    //==============================result from template
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 4 with result 20 and non-null data goes on; any other result, including
        // RESULT_CANCELED, leaves the grid open.
        if (requestCode == 4) {
            if (resultCode == 20) {
                if (data != null) {
                    Uri filepath = Uri.parse(data.getStringExtra("sendingimage"));
                    Intent intent = new Intent(TemplateGridActivity.this, AfterEffect22.class);
                    intent.putExtra("returnimage", filepath.toString());
                    // Passes the saved directory path up as "returnimage" with result 21 and
                    // closes the grid.
                    setResult(21, intent);
                    finish();
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Bitmap convertToBitmap(byte[] b) {
        try {
            // decodeByteArray gives null for bytes it cannot decode, and a null array throws on
            // b.length, which the catch also turns into null.
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
            return null;
        }
    }

    //================ arraylist of bitmap======================

    public class ImagesConvertArrayToBitmap extends AsyncTask<String, Void, String> {
        ArrayList<String> urls = new ArrayList<String>();

        ImagesConvertArrayToBitmap(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(TemplateGridActivity.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please Wait!");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Runs on the main thread before the background work; the database list replaces the
            // constructor argument and fixes how many images the loop reads.
            urls = dbHelper.getcatnames(catName);

            System.out.println("$$$$$$$$$$$$$$ Asyn" + " " + urls.size());

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared first so running the task again does not append to the old entries.
            bitmaps.clear();
            for (int i = 0; i < urls.size(); i++) {

                // Keys are the category name followed by the index, so category "cat" with i = 2
                // reads "cat2".
                byte[] bytes = dbHelper.retreiveImageFromDB1(catName + i);
                System.out.println("Image coverted befor display : " + "" + bytes);
                try {
                    Bitmap bmp = convertToBitmap(bytes);

                    // Null results are still added, keeping each list index equal to its key index
                    // and its grid position.
                    bitmaps.add(bmp);

                } catch (Exception e) {
                    System.out.println("exception e:" + e);
                }

                System.out.println("Image coverted befor display : " + "" + catName + i);


            }


            return null;
        }

        @Override
        protected void onPostExecute(String asyncResult) {
            try {
                // Attached only after the loop has filled the list, so getCount sees the final
                // size.
                mGridView.setAdapter(adapter);
                mGridView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                mGridView.setVisibility(View.INVISIBLE);
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPostExecute(asyncResult);
        }
    }

    //==================== adapetr=========================
    public class Imageshower extends BaseAdapter {
        private Context context;

        public Imageshower(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            // Follows the outer list, so the grid shows one cell per decoded entry, nulls
            // included.
            return bitmaps.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        LayoutInflater inflater = null;

        public class Holder {

            ImageView imageView;

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Rows are inflated once and then reused; the holder is rebuilt on every call and not
            // kept on the view.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridimagelist, null);
            }
            Holder holder = new Holder();
            RelativeLayout layout_shape = (RelativeLayout) convertView.findViewById(R.id.layout_shape);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);

            holder.imageView.setImageBitmap(bitmaps.get(position));
            System.out.println("Image set to pos : " + position);

            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
