/*
 * Loads a picture from a temporary PNG, shows it in a square frame as one of 22 mirror
 * arrangements, and saves a capture of that frame to the device's shared pictures. onCreate reads
 * the bitmap and the display size and calls layoutChanger. mirrorClick stores a new mirrorMode and
 * calls layoutChanger again, which inflates one of four layouts, fills its TouchImageView panes
 * with flipped copies of sourceBitmap and, for modes 2 to 22, calls one of the four link methods
 * so that panning or zooming one pane moves the others. The effects tab starts FilterActivity, and
 * a result with request 45 and result 46 replaces sourceBitmap with a resized filtered image and
 * rebuilds the frame in the same mode. The save tab captures the frame with getScreenShot1, writes
 * it through FinalsaveBitmap and opens the share screen. screenWidth, frameContainer and
 * sourceBitmap must be set before any layoutChanger call, and the touch listeners read the image1
 * to image4 fields at the moment a pane moves.
 */
package com.dalladex.menbeautiplus;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class MirrorActivity extends AppCompatActivity {
    /**
     * Holds the directory path read from the intent extra image_Uri; onCreate opens temp_100.png
     * inside it, and the same string is passed on unchanged to FilterActivity.
     */
    String imageUri;
    /**
     * Mode values accepted by flipImage, which returns null for any other value.
     */
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_HORIZONTAL = 2;
    /**
     * The image every pane shows. onCreate decodes it once, onActivityResult replaces it with the
     * filtered and resized image, and each layoutChanger call derives fresh flipped copies from
     * it, so flipImage needs it to be non-null.
     */
    Bitmap sourceBitmap;
    /**
     * The scrolling strip of mirror choices; layoutChanger places the frame above it, and the
     * bottom tabs toggle or hide it.
     */
    HorizontalScrollView mirrorScroll;
    /**
     * The square holder whose children layoutChanger swaps; getScreenShot1 looks it up again by
     * the same id and captures it as the saved image.
     */
    RelativeLayout frameContainer;
    /**
     * Display height in pixels from onCreate; used only as the height bound when a filtered image
     * is resized.
     */
    int screenHeight;
    /**
     * Display width in pixels; layoutChanger uses it for both sides of the frame, and it is the
     * width bound when a filtered image is resized.
     */
    int screenWidth;
    /**
     * Panes found in the layout inflated by the latest layoutChanger call. image3 and image4 are
     * assigned only in modes 19 to 22, and image2 is not assigned in mode 1, so in the other modes
     * they keep whatever an earlier call gave them.
     */
    TouchImageView image1, image2, image3, image4;
    /**
     * Created in saveImage and dismissed by its delayed save task.
     */
    ProgressDialog progressDialog;
    /**
     * Result of the latest FinalsaveBitmap call: a content Uri from Android 10 on, a file Uri
     * before that, or null after a failed write.
     */
    Uri savedImageUri;
    /**
     * Bottom tab icons; their tint marks which tab is active.
     */
    ImageButton mirrorButton, effectsButton, saveButton;
    /**
     * Labels under the three tabs; textcolor1 resets all of them before one is highlighted.
     */
    TextView label1, label2, label3;
    /**
     * Static, so it outlives this instance; it is set to true when the effects tab is used and
     * nothing in this class sets it back.
     */
    static boolean filterOpened = false;
    Button noButton, yesButton;
    /**
     * Exit confirmation panel; onBackPressed shows it and its two buttons hide it.
     */
    RelativeLayout exitLayout;
    /**
     * Number from 1 to 22 that picks the arrangement in layoutChanger. It starts equal to
     * FLIP_HORIZONTAL, which is 2, so the first frame onCreate builds is mode 2.
     */
    int mirrorMode = FLIP_HORIZONTAL;

    /**
     * Asks the media scanner about a file named after the last segment of fpath and, once the scan
     * completes, removes the returned media store row and deletes the given File. The scanned path
     * is the external storage root plus /Face Projector with the name appended straight after it,
     * so only fpath's last segment is used, while the File deleted is the one passed in.
     * Exceptions raised while starting the scan are printed and dropped; the callback runs later,
     * after this method has returned.
     */
    private void deletImages(final Context context, String fpath, final File file) {
        // lastIndexOf gives -1 when fpath has no slash, so i + 1 is 0 and the whole string is
        // kept; for a/b/c.png, i is 3 and the name is c.png.
        int i = fpath.lastIndexOf("/");
        String substring = fpath.substring(i + 1, fpath.length());
        Log.i("fpath", substring);
        try {
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().toString() + "/Face Projector" + substring}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // With no Uri from the scanner there is no media store row to remove, and only
                    // the file is deleted.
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
     * Deletes the app's cache directory along with everything in it. Any exception from the walk
     * is caught and dropped, and the boolean from deleteDir is ignored, so a partial delete gives
     * no sign.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a file, or a directory depth-first, and returns whether it succeeded. It stops at
     * the first child that cannot be removed and returns false, leaving that child, its later
     * siblings and the directory itself in place. A null argument, or a path that is neither a
     * file nor a directory such as one that does not exist, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // File.list returns null when the directory cannot be read; the loop then throws a
            // NullPointerException, which deleteCache catches.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory is removed only after its children, because File.delete fails on a
            // directory that still has entries.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Writes the bitmap as a PNG into shared Pictures storage, stores the Uri in savedImageUri and
     * returns it. From Android 10 (API 29) the write goes through MediaStore; older versions write
     * a file directly and then register it. A failed write returns null.
     */
    public Uri FinalsaveBitmap(Bitmap bitmap) {
        // From API 29 on, the image goes through MediaStore with a relative path, and no direct
        // file path is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The name is MrMakeup, a random number from 0 to 9999 and .png; a draw of 427 gives
            // MrMakeup427.png. Two saves can draw the same number.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "MrMakeup"
                    + new Random().nextInt(10000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // Yields Pictures/MrMakeup; MediaStore places the new image in that folder of shared
            // storage.
            String relativeLocation = Environment.DIRECTORY_PICTURES
                    + File.separator + "MrMakeup";

            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
            // insert creates the media store row and returns its Uri, which is stored before any
            // bytes are written and is what the method returns on success.
            savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            FileOutputStream fos;
            try {
                // The stream from openOutputStream is cast to FileOutputStream; the compress call
                // below writes the whole PNG into it.
                fos = (FileOutputStream) resolver.openOutputStream(savedImageUri);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // An IOException from opening, writing or closing the stream is printed and makes
                // the method return null.
                Objects.requireNonNull(fos).close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // Before API 29 the file goes in a MrMakeup folder at the root of external storage,
            // made with any missing parents the first time.
            File folder = new File(Environment.getExternalStorageDirectory() + "/MrMakeup");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            int n = new Random().nextInt(10000);
            // The %d is filled below; a draw of 58 gives MrMakeup_58.png. FileOutputStream
            // overwrites any existing file of that name.
            String fileName =
                    "MrMakeup" + "_%d.png";
            File imgFile = new File(folder, String.format(fileName, n));
            try {
                OutputStream fos = new FileOutputStream(imgFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                // Any failure while writing returns null before the media store is told about the
                // file, and savedImageUri keeps its previous value.
                return null;
            }
            // Registers the written file with the media store by its absolute path in the DATA
            // column so galleries can list it; the capacity of 3 matches the three values put.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "MrMakeup");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.ImageColumns.DATA, imgFile.getAbsolutePath());
            // The returned Uri is a file Uri built from the path, not the content Uri that insert
            // returns on the next line, which is discarded.
            savedImageUri = Uri.fromFile(imgFile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + savedImageUri);
        }
        return savedImageUri;
    }

    /**
     * Returns a new bitmap mirrored left to right or top to bottom, leaving src unchanged; any
     * mode other than the two constants returns null. A scale of -1 on one axis maps, for a
     * 100-pixel-wide image, column 0 to column 99, and createBitmap shifts the transformed result
     * back to start at the origin. Two calls, horizontal then vertical, turn the image by 180
     * degrees, which layoutChanger uses for several modes.
     */
    public Bitmap flipImage(Bitmap src, int mode) {
        Matrix matrix = new Matrix();
        if (mode == FLIP_VERTICAL) {
            matrix.preScale(1.0f, -1.0f);
        } else if (mode == FLIP_HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }
        // The full width and height of src are used, so the result has the same size as the
        // source.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Captures the frame as a bitmap. The drawing-cache copy only supplies the size; the returned
     * bitmap is a fresh ARGB_8888 one that the view draws itself into, so it is rendered by
     * view.draw rather than taken from the cache.
     */
    public Bitmap getScreenShot1() {
        View view = findViewById(R.id.frame_container);
        view.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
        // The cache is switched off again right after the copy.
        view.setDrawingCacheEnabled(false);
        Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns true when the top task's top activity belongs to another package, and false when it
     * is this app's, when the list is empty, or when any exception occurs. Since Android 5.0,
     * getRunningTasks returns only the caller's own tasks and possibly a few others such as home,
     * so the result rests on that limited list.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            // Asks for at most one task, the one at the top.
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
     * Rebuilds the frame for the current mirrorMode. In every numbered case it inflates a layout,
     * replaces the frame's children with it, looks up the panes, sets their bitmaps and, in modes
     * 2 to 22, links their touch movement. Mode 1 uses shape_design1 with one pane; modes 2 to 10
     * use shape_design2 and 11 to 18 use shape_design3, both with two panes; 19 to 22 use
     * shape_design4 with four. Each call makes new flipped bitmaps from sourceBitmap.
     */
    public void layoutChanger() {
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered ");
        // Width and height are both screenWidth, so the frame is square; on a display 1080 pixels
        // wide the params are 1080 by 1080, with 5 pixels of margin left and right.
        RelativeLayout.LayoutParams relativeParamsframeContainer = new RelativeLayout.LayoutParams(
                screenWidth, screenWidth);

        relativeParamsframeContainer.setMargins(5, 0, 5, 0);
        // The ABOVE rule takes effect only when mirror_scroll is a sibling in the same
        // RelativeLayout as the frame.
        relativeParamsframeContainer.addRule(RelativeLayout.ABOVE, R.id.mirror_scroll);
        frameContainer.setLayoutParams(relativeParamsframeContainer);
        // Values outside 1 to 22 fall to default, which leaves the resized frame with its old
        // content.
        switch (mirrorMode) {
            case 1:
                LayoutInflater inflater1 = getLayoutInflater();

                // Inflated with a null parent, so the root's layout attributes from the XML are
                // not applied when it is added to the frame.
                View layout = inflater1.inflate(R.layout.shape_design1, null);
                // Old content must go before findViewById runs, because the old and new layouts
                // share the ids img1 and img2 and the lookup would otherwise find a pane that is
                // about to be dropped.
                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout);
                image1 = findViewById(R.id.img1);

                // Mode 1 shows the image once and links nothing.
                image1.setImageBitmap(sourceBitmap);
                break;
            case 2:
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered  2 ");
                LayoutInflater inflater2 = getLayoutInflater();
                View layout2 = inflater2.inflate(R.layout.shape_design2, null);
                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout2);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered  2 " + sourceBitmap);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                image1.setImageBitmap(sourceBitmap);
                // Mode 2: the second pane is the left-right mirror, and the horizontal link
                // mirrors the x of the centre so both panes move as reflections.
                image2.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                linkPanesFlippedHorizontally();

                break;
            case 3:
                LayoutInflater inflater3 = getLayoutInflater();

                View layout3 = inflater3.inflate(R.layout.shape_design2, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout3);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Mode 3: both panes show the same horizontally flipped image, so linkPanes copies
                // positions unchanged.
                image1.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                image2.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                linkPanes();
                break;

            case 4:
                LayoutInflater inflater4 = getLayoutInflater();

                View layout4 = inflater4.inflate(R.layout.shape_design2, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout4);

                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Mode 4: both panes show the untouched image.
                image1.setImageBitmap(sourceBitmap);
                image2.setImageBitmap(sourceBitmap);
                linkPanes();
                break;
            case 5:
                LayoutInflater inflater5 = getLayoutInflater();

                View layout5 = inflater5.inflate(R.layout.shape_design2, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout5);

                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Mode 5: the pane order of mode 2 swapped, the flipped copy coming first.
                image1.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                image2.setImageBitmap(sourceBitmap);
                linkPanesFlippedHorizontally();
                break;
            case 6:
                LayoutInflater inflater6 = getLayoutInflater();

                View layout6 = inflater6.inflate(R.layout.shape_design2, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout6);

                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                image1.setImageBitmap(sourceBitmap);
                // Mode 6: the second pane is flipped top to bottom, and it is linked with
                // linkPanes, which copies the centre without reflecting either axis.
                image2.setImageBitmap(flipImage(sourceBitmap, FLIP_VERTICAL));
                linkPanes();
                break;
            case 7:
                LayoutInflater inflater7 = getLayoutInflater();

                View layout7 = inflater7.inflate(R.layout.shape_design2, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout7);

                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Flipping horizontally and then vertically turns the image 180 degrees. Mode 7
                // pairs that with the original, and modes 8 and 9 below use the same double flip
                // with the horizontal link.
                image1.setImageBitmap(flipImage(flipImage(sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                image2.setImageBitmap(sourceBitmap);

                linkPanesFlippedHorizontally();
                break;
            case 8:
                LayoutInflater inflater8 = getLayoutInflater();

                View layout8 = inflater8.inflate(R.layout.shape_design2, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout8);

                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                image1.setImageBitmap(sourceBitmap);
                // Mode 8: the order of mode 7 reversed.
                image2.setImageBitmap(flipImage(flipImage(sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                linkPanesFlippedHorizontally();
                break;
            case 9:
                LayoutInflater inflater9 = getLayoutInflater();

                View layout9 = inflater9.inflate(R.layout.shape_design2, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout9);

                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Mode 9: the 180-degree copy beside a vertical flip.
                image1.setImageBitmap(flipImage(flipImage(sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                image2.setImageBitmap(flipImage(sourceBitmap, FLIP_VERTICAL));

                linkPanesFlippedHorizontally();
                break;
            case 10:
                LayoutInflater inflater10 = getLayoutInflater();

                View layout10 = inflater10.inflate(R.layout.shape_design2, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout10);

                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Mode 10: both panes show the 180-degree copy, so plain copying keeps them in
                // step.
                image1.setImageBitmap(flipImage(flipImage(sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                image2.setImageBitmap(flipImage(flipImage(sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                linkPanes();
                break;
            case 11:
                LayoutInflater inflater11 = getLayoutInflater();

                // Modes 11 to 18 use shape_design3, which is looked up with the same img1 and img2
                // ids.
                View layout11 = inflater11.inflate(R.layout.shape_design3, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout11);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                image1.setImageBitmap(sourceBitmap);
                // Mode 11: the second pane is flipped top to bottom, with y mirrored between the
                // panes.
                image2.setImageBitmap(flipImage(sourceBitmap, FLIP_VERTICAL));
                linkPanesFlippedVertically();
                break;


            case 12:
                LayoutInflater inflater12 = getLayoutInflater();

                View layout12 = inflater12.inflate(R.layout.shape_design3, null);
                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout12);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Mode 12: the untouched image twice in shape_design3.
                image1.setImageBitmap(sourceBitmap);
                image2.setImageBitmap(sourceBitmap);
                linkPanes();
                break;
            case 13:
            // Modes 13 and 18 share this branch and give the same frame; mirrorClick still shows a
            // different selection marker for each.
            case 18:
                LayoutInflater inflater13 = getLayoutInflater();

                View layout13 = inflater13.inflate(R.layout.shape_design3, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout13);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                image1.setImageBitmap(flipImage(sourceBitmap, FLIP_VERTICAL));
                image2.setImageBitmap(flipImage(sourceBitmap, FLIP_VERTICAL));
                linkPanes();
                break;
            case 14:
                LayoutInflater inflater14 = getLayoutInflater();

                View layout14 = inflater14.inflate(R.layout.shape_design3, null);
                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout14);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Mode 14: a horizontal flip beside a vertical flip, linked by mirroring y.
                image1.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                image2.setImageBitmap(flipImage(sourceBitmap, FLIP_VERTICAL));
                linkPanesFlippedVertically();
                break;
            case 15:
                LayoutInflater inflater15 = getLayoutInflater();

                View layout15 = inflater15.inflate(R.layout.shape_design3, null);
                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout15);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Mode 15: the original with its 180-degree copy, linked by mirroring y.
                image1.setImageBitmap(sourceBitmap);
                image2.setImageBitmap(flipImage(flipImage(sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                linkPanesFlippedVertically();
                break;
            case 16:
                LayoutInflater inflater16 = getLayoutInflater();

                View layout16 = inflater16.inflate(R.layout.shape_design3, null);

                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout16);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Mode 16: like mode 3 but in shape_design3.
                image1.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                image2.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                linkPanes();
                break;
            case 17:
                LayoutInflater inflater17 = getLayoutInflater();

                View layout17 = inflater17.inflate(R.layout.shape_design3, null);
                frameContainer.removeAllViewsInLayout();
                frameContainer.addView(layout17);

                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // Mode 17: like mode 10 but in shape_design3.
                image1.setImageBitmap(flipImage(flipImage(sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                image2.setImageBitmap(flipImage(flipImage(sourceBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
                linkPanes();
                break;
            case 19:
                LayoutInflater inflater19 = getLayoutInflater();

                View layout19 = inflater19.inflate(R.layout.shape_design4, null);

                frameContainer.removeAllViewsInLayout();

                frameContainer.addView(layout19);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                // The third and fourth pane ids are imge3 and imge4, spelled as they stand in the
                // layout.
                image3 = findViewById(R.id.imge3);
                image4 = findViewById(R.id.imge4);

                // Mode 19: all four panes show the untouched image, yet linkFourPanes still
                // mirrors the centre between them.
                image1.setImageBitmap(sourceBitmap);
                image2.setImageBitmap(sourceBitmap);
                image3.setImageBitmap(sourceBitmap);
                image4.setImageBitmap(sourceBitmap);
                linkFourPanes();
                break;
            case 20:
                LayoutInflater inflater20 = getLayoutInflater();

                View layout20 = inflater20.inflate(R.layout.shape_design4, null);

                frameContainer.removeAllViewsInLayout();

                frameContainer.addView(layout20);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                image3 = findViewById(R.id.imge3);
                image4 = findViewById(R.id.imge4);

                image1.setImageBitmap(sourceBitmap);
                // Mode 20: original, flipped, original, flipped, in the order img1, img2, imge3,
                // imge4.
                image2.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                image3.setImageBitmap(sourceBitmap);
                image4.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));

                linkFourPanes();
                break;
            case 21:
                LayoutInflater inflater21 = getLayoutInflater();

                View layout21 = inflater21.inflate(R.layout.shape_design4, null);

                frameContainer.removeAllViewsInLayout();

                frameContainer.addView(layout21);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                image3 = findViewById(R.id.imge3);
                image4 = findViewById(R.id.imge4);

                // Mode 21: the flips of mode 20 swapped, starting with the flipped copy.
                image1.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                image2.setImageBitmap(sourceBitmap);
                image3.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                image4.setImageBitmap(sourceBitmap);
                linkFourPanes();
                break;
            case 22:
                LayoutInflater inflater22 = getLayoutInflater();

                View layout22 = inflater22.inflate(R.layout.shape_design4, null);

                frameContainer.removeAllViewsInLayout();

                frameContainer.addView(layout22);
                image1 = findViewById(R.id.img1);
                image2 = findViewById(R.id.img2);
                image3 = findViewById(R.id.imge3);
                image4 = findViewById(R.id.imge4);

                // Mode 22: original and flipped on the first pair, flipped and original on the
                // second.
                image1.setImageBitmap(sourceBitmap);
                image2.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                image3.setImageBitmap(flipImage(sourceBitmap, FLIP_HORIZONTAL));
                image4.setImageBitmap(sourceBitmap);

                linkFourPanes();
                break;

            default:
                break;
        }
    }

    /**
     * Accepts only request 45, the code used when FilterActivity is started, together with result
     * code 46. The result carries a directory under Bitmap11, and the filtered image is read from
     * temp_101.png inside it, fitted to the display and shown in the current mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 45 && resultCode == 46) {
            if (data != null) {
                String directory = data.getStringExtra("Bitmap11");
                if (directory != null) {
                    try {
                        File f = new File(directory, "temp_101.png");
                        // If the file is missing the exception is printed and sourceBitmap keeps
                        // its previous image, which is then resized and shown again.
                        sourceBitmap = BitmapFactory.decodeStream(new FileInputStream(f));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Fits the image inside screenWidth by screenHeight with its aspect ratio
                    // kept; see resizeImageToNewSize for the arithmetic.
                    sourceBitmap = resizeImageToNewSize(sourceBitmap, screenWidth, screenHeight);
                    // mirrorMode is unchanged, so the filtered image reappears in the arrangement
                    // already chosen.
                    layoutChanger();
                }
            }
        }
        // The base method is called for all results, including the ones this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles taps on the 22 mirror choices. Each branch stores its number in mirrorMode, rebuilds
     * the frame, then shows its own selection marker and hides the other 21. A view id not listed
     * here does nothing. Switching on R.id values compiles only where those ids are constants, as
     * they are in an application module.
     */
    public void mirrorClick(View view) {

        switch (view.getId()) {
            case R.id.mirror1:
                mirrorMode = 1;
                layoutChanger();
                // Every branch sets all 22 markers, so no earlier selection stays visible after a
                // new one.
                findViewById(R.id.mirror_selection_1).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            // Mode 2 is also the start mode, but onCreate sets no marker, so the first marker
            // state comes from the layout file.
            case R.id.mirror2:
                mirrorMode = 2;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror3:
                mirrorMode = 3;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror4:
                mirrorMode = 4;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror5:
                mirrorMode = 5;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror6:
                mirrorMode = 6;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror7:
                mirrorMode = 7;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror8:
                mirrorMode = 8;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror9:
                mirrorMode = 9;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror10:
                mirrorMode = 10;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror11:
                mirrorMode = 11;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror12:
                mirrorMode = 12;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror13:
                mirrorMode = 13;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror14:
                mirrorMode = 14;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror15:
                mirrorMode = 15;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror16:
                mirrorMode = 16;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror17:
                mirrorMode = 17;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror18:
                mirrorMode = 18;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            // Modes 19 to 22 are the four-pane ones; choosing one rebinds image3 and image4 to the
            // new panes before they are linked.
            case R.id.mirror19:
                mirrorMode = 19;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror20:
                mirrorMode = 20;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror21:
                mirrorMode = 21;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.VISIBLE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.GONE);
                break;
            case R.id.mirror22:
                mirrorMode = 22;
                layoutChanger();
                findViewById(R.id.mirror_selection_1).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_2).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_3).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_4).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_5).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_6).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_7).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_8).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_9).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_10).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_11).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_12).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_13).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_14).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_15).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_16).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_17).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_18).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_19).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_20).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_21).setVisibility(View.GONE);
                findViewById(R.id.mirror_selection_22).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Does not call the base method, so Back never closes the screen directly; it shows the exit
     * panel, whose yes button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 16, fullscreen is set before the content view is attached.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_mirror);
        // The flag is added again on every version once the view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Shows the interstitial held in a static field of FullScreenAds when one is present; with
        // none, the screen opens without an ad.
        InterstitialAd interstitialAd = FullScreenAds.mInterstitialAd_admob;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        // If the extra is absent, imageUri is null and new File(null, child) falls back to the
        // bare name temp_100.png, relative to the process's working directory.
        imageUri = getIntent().getStringExtra("image_Uri");
        try {
            File f = new File(imageUri, "temp_100.png");
            // A missing file is printed and leaves sourceBitmap null.
            sourceBitmap = BitmapFactory.decodeStream(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        // The exit panel starts hidden; only onBackPressed makes it visible.
        exitLayout.setVisibility(View.INVISIBLE);

        // Cancelling only hides the panel; the screen and its frame stay as they were.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Confirming closes the activity; onDestroy then empties the cache directory.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                finish();
            }
        });

        label1=findViewById(R.id.mtxt1);
        label2=findViewById(R.id.mtxt2);
        label3=findViewById(R.id.mtxt3);

        mirrorButton = findViewById(R.id.mirror_main);
        effectsButton = findViewById(R.id.effects_main);
        saveButton = findViewById(R.id.save_main);

        // The mirror tab starts highlighted, and its label gets the same colour.
        mirrorButton.setColorFilter(Color.parseColor("#03c0fe"));
        label1.setTextColor(Color.parseColor("#03c0fe"));

        // MULTIPLY tints the save icon by multiplying its pixels with the colour rather than
        // replacing them.
        saveButton.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.MULTIPLY);
        mirrorScroll = findViewById(R.id.mirror_scroll);
        frameContainer = findViewById(R.id.frame_container);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills in the display size in pixels; only width and height are kept.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Must run after screenWidth and frameContainer are set, because it sizes and fills that
        // frame.
        layoutChanger();

    }

    /**
     * Requests garbage collection, empties the cache directory, runs pending finalizers and
     * requests collection again before the base teardown. The gc and runFinalization calls are
     * hints the runtime may ignore; the cache delete is the step with a lasting effect.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        MirrorActivity.deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Handles the three bottom tabs: mirror toggles the choice strip, effects opens FilterActivity
     * after a short delay, and save captures and stores the frame.
     */
    public void onbottomlayot(View view) {
        switch (view.getId()) {
            case R.id.mirrorbtn_layout:
                mirrorButton.setColorFilter(Color.parseColor("#03c0fe"));
                // The other two icons get the idle colour string so only the chosen tab looks
                // active.
                effectsButton.setColorFilter(Color.parseColor("#00ffffff"));
                saveButton.setColorFilter(Color.parseColor("#00ffffff"));
                // textcolor1 resets all labels first; calling it after setting label1 would wipe
                // the highlight.
                textcolor1();
                label1.setTextColor(Color.parseColor("#03c0fe"));
                // Tapping mirror again hides the strip, so the tab works as a toggle.
                if (mirrorScroll.getVisibility() == View.VISIBLE) {
                    mirrorScroll.setVisibility(View.INVISIBLE);
                } else {
                    mirrorScroll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.effectbtn_layout:
                effectsButton.setColorFilter(Color.parseColor("#03c0fe"));
                mirrorButton.setColorFilter(Color.parseColor("#00ffffff"));
                saveButton.setColorFilter(Color.parseColor("#00ffffff"));
                textcolor1();
                label2.setTextColor(Color.parseColor("#03c0fe"));
                // The strip is hidden before the filter screen opens.
                mirrorScroll.setVisibility(View.INVISIBLE);
                filterOpened = true;
                // A Handler made on the main thread runs the task there after 500 milliseconds,
                // where starting an activity and changing views is allowed.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(MirrorActivity.this, FilterActivity.class);
                        // Passes the same directory path this screen was opened with; the current
                        // mirror arrangement is not sent.
                        intent.putExtra("image_Uri", imageUri);
                        // Request code 45 is the one onActivityResult checks for.
                        startActivityForResult(intent, 45);
                        // The effects tab is reset as soon as the filter screen is launched, so it
                        // looks idle on return.
                        effectsButton.setColorFilter(Color.parseColor("#00ffffff"));
                        label2.setTextColor(Color.parseColor("#303030"));
                    }
                }, 500);
                break;
            case R.id.savebtn_layout:
                // Save hides the strip and clears the other tabs; saveImage sets the save tab's
                // own colours.
                mirrorScroll.setVisibility(View.INVISIBLE);
                mirrorButton.setColorFilter(Color.parseColor("#00ffffff"));
                effectsButton.setColorFilter(Color.parseColor("#00ffffff"));
                textcolor1();
                // saveImage posts its work and returns at once, so this handler finishes before
                // the capture happens.
                saveImage();

                break;


        }

    }

    /**
     * Scales the bitmap so it fits inside width by height with its aspect ratio kept, using the
     * smaller of the two axis ratios. For a 2000 by 1500 image and a 1080 by 2220 box, the ratios
     * are 0.54 and 1.48, so 0.54 wins and the result is 1080 by 810. It can enlarge as well as
     * shrink, the int casts round down, and an image already exactly width by height keeps its
     * size.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int width, int height) {
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        // 宽高不一致时按比例缩放
        if (imgHeight != height || imgWidth != width) {
            float scaleWidth = ((float) width) / ((float) imgWidth);
            float scaleHeight = ((float) height) / ((float) imgHeight);
            // Taking the smaller ratio keeps both sides within bounds; the larger one would push
            // one side past its limit.
            float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
            imgHeight = (int) (imgHeight * scale);
            imgWidth = (int) (imgWidth * scale);
        }
        // 缩放
        bitmap = Bitmap.createScaledBitmap(bitmap, imgWidth, imgHeight,
                true);
        return bitmap;
    }

    /**
     * Highlights the save tab, shows a progress dialog and, a second later, captures the frame,
     * writes it, opens the share screen and restores the tab. The work runs on the main thread
     * through the Handler, so posting it lets the dialog appear before the capture starts.
     */
    public void saveImage() {

            label3.setTextColor(Color.parseColor("#03A9F4"));
            saveButton.setColorFilter(Color.parseColor("#03A9F4"));
            // The three-argument show makes a dialog that cannot be cancelled, so it stays until
            // the task dismisses it.
            progressDialog = ProgressDialog.show(MirrorActivity.this, "Please Wait",
                    "Image is Saving");
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Captures the frame as it looks at that moment, including each pane's zoom
                    // and pan.
                    Bitmap finalBitmap = getScreenShot1();
                    // FinalsaveBitmap also sets this field; null here means the write failed.
                    savedImageUri= FinalsaveBitmap(finalBitmap);

                    // The share screen is opened only while the app is in front, for a saved image.
                    // The image has already been saved either way.
                    if (savedImageUri != null && !isApplicationSentToBackground(MirrorActivity.this)) {
                        // The share screen receives the Uri as a string under imageToShare-uri.
                        Intent intent = new Intent(MirrorActivity.this, ShareActivity22.class);
                        intent.putExtra("imageToShare-uri", savedImageUri.toString());
                        startActivity(intent);
                    }
                    // The tab is restored and the dialog dismissed whether or not the save
                    // succeeded.
                    saveButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
                    label3.setTextColor(Color.parseColor("#303030"));
                    progressDialog.dismiss();

                }
            }, 1000);

    }

    /**
     * Resets all three tab labels to the idle colour; callers then highlight one.
     */
    public void textcolor1() {
        label1.setTextColor(Color.parseColor("#303030"));
        label2.setTextColor(Color.parseColor("#303030"));
        label3.setTextColor(Color.parseColor("#303030"));
    }

    /**
     * Couples two panes that show left-right mirror images: moving either one copies its zoom to
     * the other and mirrors its centre on x while keeping y. The code treats the centre as a
     * fraction from 0 to 1, so a centre at x 0.3 on one pane puts the other at 0.7. The listeners
     * read image1 and image2 when a move happens, so they act on whichever panes those fields hold
     * at that time.
     */
    public void linkPanesFlippedHorizontally() {
        image1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // A pane without a drawable is left alone.
                if (image2.getDrawable() != null) {
                    image2.setZoom(image1.getCurrentZoom());
                    PointF center = image1.getScrollPosition();
                    image2.setScrollPosition(1 - center.x, center.y);
                }
            }
        });
        // image2 gets its listener only if it already has an image; layoutChanger sets the bitmaps
        // before it links the panes.
        if (image2.getDrawable() != null) {
            image2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    if (image1.getDrawable() != null) {
                        image1.setZoom(image2.getCurrentZoom());
                        PointF center = image2.getScrollPosition();
                        // The reflection is its own inverse, 1 - (1 - x) = x, so the two listeners
                        // agree on where each pane should be.
                        image1.setScrollPosition(1 - center.x, center.y);
                    }
                }
            });
        }

    }

    /**
     * Couples four panes with image1 as the reference: image2 mirrors x, image3 mirrors y and
     * image4 mirrors both. Whichever pane moves sets its zoom on the other three and places each
     * by that relation, so a centre of (0.3, 0.4) on image1 gives (0.7, 0.4), (0.3, 0.6) and (0.7,
     * 0.6). Unlike the other three, image1's listener is set with no drawable check.
     */
    public void linkFourPanes() {
        image1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                image2.setZoom(image1.getCurrentZoom());
                image3.setZoom(image1.getCurrentZoom());
                image4.setZoom(image1.getCurrentZoom());
                PointF center = image1.getScrollPosition();
                image2.setScrollPosition(1 - center.x, center.y);
                image3.setScrollPosition(center.x, 1 - center.y);
                image4.setScrollPosition(1 - center.x, 1 - center.y);

            }
        });
        // Listeners for the other three panes are installed only when that pane has an image at
        // link time.
        if (image2.getDrawable() != null) {
            image2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {


                    image1.setZoom(image2.getCurrentZoom());
                    image3.setZoom(image2.getCurrentZoom());
                    image4.setZoom(image2.getCurrentZoom());
                    PointF center = image2.getScrollPosition();
                    // Seen from image2, image1 is its x mirror, image4 its y mirror, and image3
                    // mirrors both.
                    image1.setScrollPosition(1 - center.x, center.y);
                    image3.setScrollPosition(1 - center.x, 1 - center.y);
                    image4.setScrollPosition(center.x, 1 - center.y);

                }
            });
        }
        if (image3.getDrawable() != null) {
            image3.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {


                    image1.setZoom(image3.getCurrentZoom());

                    image2.setZoom(image3.getCurrentZoom());
                    image4.setZoom(image3.getCurrentZoom());
                    PointF center = image3.getScrollPosition();
                    // Seen from image3, image1 is its y mirror, image4 its x mirror, and image2
                    // mirrors both.
                    image1.setScrollPosition(center.x, 1 - center.y);
                    image2.setScrollPosition(1 - center.x, 1 - center.y);
                    image4.setScrollPosition(1 - center.x, center.y);

                }
            });
        }
        if (image4.getDrawable() != null) {
            image4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {


                    image1.setZoom(image4.getCurrentZoom());
                    image2.setZoom(image4.getCurrentZoom());
                    image3.setZoom(image4.getCurrentZoom());
                    PointF center = image4.getScrollPosition();
                    // Seen from image4, image3 is its x mirror, image2 its y mirror, and image1
                    // mirrors both.
                    image1.setScrollPosition(1 - center.x, 1 - center.y);
                    image2.setScrollPosition(center.x, 1 - center.y);
                    image3.setScrollPosition(1 - center.x, center.y);

                }
            });
        }
    }

    /**
     * Same coupling as linkPanesFlippedHorizontally, but for panes that are top-bottom mirrors, so
     * zoom is shared and only y is reflected.
     */
    public void linkPanesFlippedVertically() {

        image1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (image2.getDrawable() != null) {
                    image2.setZoom(image1.getCurrentZoom());
                    PointF center = image1.getScrollPosition();
                    // This mirrors y instead of x, for modes 11, 14 and 15. A centre at y 0.2 on
                    // one pane maps to 0.8 on the other, and x is copied unchanged.
                    image2.setScrollPosition(center.x, 1 - center.y);
                }
            }
        });
        if (image2.getDrawable() != null) {
            image2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    if (image1.getDrawable() != null) {
                        image1.setZoom(image2.getCurrentZoom());
                        PointF center = image2.getScrollPosition();
                        // The reverse mapping from image2 back to image1 uses the same reflection,
                        // so either pane can lead.
                        image1.setScrollPosition(center.x, 1 - center.y);
                    }
                }
            });
        }

    }


    /**
     * Keeps two panes in step by copying zoom and centre in both directions without reflecting
     * either axis.
     */
    public void linkPanes() {

        image1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (image2.getDrawable() != null) {
                    image2.setZoom(image1.getCurrentZoom());
                    PointF center = image1.getScrollPosition();
                    // This copies the centre unchanged, for modes 3, 4, 6, 10, 12, 13, 16, 17 and
                    // 18.
                    image2.setScrollPosition(center.x, center.y);
                }
            }
        });
        // As in the other two-pane links, image2 listens only if it has an image when linking
        // happens.
        if (image2.getDrawable() != null) {
            image2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    if (image1.getDrawable() != null) {
                        image1.setZoom(image2.getCurrentZoom());
                        PointF center = image2.getScrollPosition();
                        image1.setScrollPosition(center.x, center.y);
                    }
                }
            });
        }


    }
}
