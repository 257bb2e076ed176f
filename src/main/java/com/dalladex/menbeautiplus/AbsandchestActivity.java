/*
 * Lets a user lay full-canvas sticker images over a photo chosen earlier, change the opacity and
 * tint of the sticker being edited, and save the composed picture as a PNG. onCreate scales the
 * shared photo to fit the display and sizes the canvas layout to match it. It also wires the tab
 * icons, the two seek bars and the save button. Selection handlers call addStickerView1, which
 * stacks a new StickerView1 on the canvas, records it in stickerViews and makes it currentSticker.
 * The sliders and colour buttons all act on that one shared field. Saving draws the canvas into a
 * bitmap after a short delay, writes it through FinalsaveBitmap and, when a Uri comes back, opens
 * ShareActivity22 with it.
 */
package com.dalladex.menbeautiplus;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import at.markushi.ui.CircleButton;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Works as a single screen whose click handlers (absmainlayout, chestSelect, frameSelect,
 * applytransparency) take a View and switch on its id. Each handler acts only on the ids it lists
 * and ignores any other view.
 */
public class AbsandchestActivity extends AppCompatActivity {
    /**
     * baseAlpha and alphaStep map the colour opacity slider's progress p to a view alpha of
     * (baseAlpha + p * alphaStep) / 255. For example, p = 0 gives 125/255 ≈ 0.49 and p = 130 gives
     * 255/255 = 1.0.
     */
    int baseAlpha = 125;
    int alphaStep = 1;
    RelativeLayout absScrollLayout, chestScrollLayout, opacitySeekLayout;
    /**
     * Holds every sticker still on the canvas, in the order added. onTop moves an entry to the end
     * and onDeleteClick removes it.
     */
    ArrayList<View> stickerViews = new ArrayList<>();
    SeekBar opacitySeekBar, colorOpacitySeekBar;
   /**
    * The sticker that the seek bars and colour buttons change. It is null until the first sticker
    * is added, which is why those handlers check for null first.
    */
   StickerView1 currentSticker;
    ImageView absIcon, chestIcon, opacityIcon, colorIcon, userImageView;
    LinearLayout seekLayout, skinToneLayout;
    ProgressDialog progressDialog;
    ImageButton saveButton;


    /**
     * Each new sticker fills the whole canvas, being MATCH_PARENT for both width and height. It
     * is added on top of earlier stickers and becomes the one in edit.
     */
    private void addStickerView1(int drawableId) {
        if (this.currentSticker != null) {
            this.currentSticker.setInEdit(false);
        }
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.mainview);
        StickerView1 stickerView = new StickerView1(getApplicationContext());
        stickerView.setImageDrawable2(drawableId);
        // currentSticker is assigned before the seek bar is reset on the next line. If that reset
        // changes the progress, the listener then applies its alpha to the new sticker rather than
        // the previous one.
        this.currentSticker = stickerView;
        this.colorOpacitySeekBar.setProgress(255);
        stickerView.setOperationListener(new StickerView1.OperationListener() {
            // Removes the sticker from both the list and the layout. currentSticker is left as it
            // was.
            public void onDeleteClick() {
                AbsandchestActivity.this.stickerViews.remove(stickerView);
                relativeLayout.removeView(stickerView);
            }

            // Tapping a sticker hands edit mode to it. The outgoing currentSticker is switched off
            // first, so at most one sticker shows as in edit at a time.
            public void onEdit(StickerView1 stickerView) {
                AbsandchestActivity.this.currentSticker.setInEdit(false);
                AbsandchestActivity.this.currentSticker = stickerView;
                stickerView.setInEdit(true);
            }

            public void onTop(StickerView1 stickerView) {
                // Moves the sticker to the end of stickerViews unless it is already last. Only the
                // list is reordered here; relativeLayout's child order is not touched by this
                // callback.
                int indexOf = AbsandchestActivity.this.stickerViews.indexOf(stickerView);
                if (indexOf != AbsandchestActivity.this.stickerViews.size() - 1) {
                    StickerView1 topSticker = (StickerView1) AbsandchestActivity.this.stickerViews.remove(indexOf);
                    ArrayList<View> views = AbsandchestActivity.this.stickerViews;
                    views.add(views.size(), topSticker);
                }
            }
        });
        // Adding the view last puts it above all earlier children of the canvas layout, so later
        // stickers draw on top.
        relativeLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(stickerView);
        // By now currentSticker already equals stickerView, so setCurrentEdit switches that same
        // sticker off and then back on.
        setCurrentEdit(stickerView);
    }

    /**
     * Only the text after the last "/" in path is used to build the scan path.
     */
    private void deletImages(Context context, String path, File file) {
        // The name part of the path is kept. For example, "/a/b/x.png" gives "x.png".
        final String substring = path.substring(path.lastIndexOf("/") + 1);
        Log.i("fpath", substring);
        try {
            // Concatenates the storage root, "/MrMakeup" and the name with no separator between
            // the last two. For the example above the scan path therefore ends in "MrMakeupx.png".
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().toString() + "/MrMakeup" + substring}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String str, Uri uri) {
                    // The content row is deleted only when the scan produced a Uri. The file
                    // itself is deleted in either case.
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
     * Any exception thrown while clearing the cache directory is swallowed, so callers get no
     * result or error.
     */
    public static void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a directory tree depth first. It returns false at the first child that cannot be
     * deleted, leaving the rest in place. A null or missing path also returns false, and a plain
     * file is deleted directly.
     */
    public static boolean deleteDir(File file) {
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            // File.list() returns null on an I/O error. The loop would then throw, which
            // deleteCache catches.
            for (int i = 0; i < list.length; i++) {
                if (!deleteDir(new File(file, list[i]))) {
                    return false;
                }
            }
            // The directory itself is deleted once it is empty. Called on getCacheDir(), this
            // removes the cache folder as well as its contents.
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    /**
     * Makes the given sticker the only one in edit mode, clearing the flag on whichever sticker
     * held it before. The argument must be non-null.
     */
    private void setCurrentEdit(StickerView1 stickerView1) {
        StickerView1 previousSticker = this.currentSticker;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        this.currentSticker = stickerView1;
        stickerView1.setInEdit(true);
    }

    /**
     * The Uri of the last picture written by FinalsaveBitmap. On API 29 and above it comes from
     * MediaStore; below that it is a file Uri.
     */
    Uri savedImageUri;
    Bitmap baseBitmap;

    /**
     * The canvas layout (R.id.mainview). onCreate resizes it to the scaled photo, and stickers
     * fill it.
     */
    RelativeLayout canvasLayout;

    Uri shareUri;
    /**
     * Display size in pixels, used as the bounding box when the photo is scaled in onCreate.
     */
    int screenWidth,screenHeight;

   /**
    * On API 29 (Q) and above, the PNG goes through MediaStore under Pictures/MrMakeup. Below Q, it
    * is written directly to a folder on external storage and then registered through the _data
    * column. Either way savedImageUri is overwritten and returned; a failed write returns null.
    */
   public Uri FinalsaveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileOutputStream fos = null;
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // Random.nextInt(10000) yields 0 to 9999, so names run from "MrMakeup0.png" to
            // "MrMakeup9999.png".
            contentValues.put("_display_name", "MrMakeup" + new Random().nextInt(10000) + ".png");
            contentValues.put("mime_type", "image/png");
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + "MrMakeup");
            // If insert returns null, requireNonNull throws NullPointerException, and only
            // IOException is caught below.
            savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(savedImageUri));
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos).close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
             }
        } else {
            // The folder is created when missing; the mkdirs result is not checked, so a failure
            // only shows up when the stream opens.
            File file = new File(Environment.getExternalStorageDirectory() + "/MrMakeup");
            if (!file.exists()) {
                file.mkdirs();
            }

            int nextInt = new Random().nextInt(10000);
            // The format produces names such as "MrMakeup_42.png". If the random number repeats,
            // the FileOutputStream overwrites the earlier file of that name.
            File imageFile = new File(file, String.format("%s_%d.png", new Object[]{"MrMakeup", nextInt}));
            // A failed write returns null, so nothing is registered or shared.
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (Exception e) {
                return null;

            }
            ContentValues contentValues2 = new ContentValues(3);
            contentValues2.put("title", "MrMakeup");
            contentValues2.put("mime_type", "image/*");
            contentValues2.put("_data", imageFile.getAbsolutePath());

            // The returned Uri is built from the file path. The content Uri that insert returns on
            // the next line is not kept.
            savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues2);
            System.out.println("#### savedImageUri <Q " + savedImageUri);
        }
         return savedImageUri;
    }

    /**
     * Switches the bottom tool panel. Every branch first greys all icons and labels, then
     * highlights the chosen one with #03c0fe and shows only the panels that tab needs.
     */
    public void absmainlayout(View view) {
        switch (view.getId()) {

            case R.id.abs_icon:
                coloriconchange();
                textcolor1();
                absIcon.setColorFilter(Color.parseColor("#03c0fe"));
                absText.setTextColor(Color.parseColor("#03c0fe"));
                absScrollLayout.setVisibility (View.VISIBLE);
                chestScrollLayout.setVisibility (View.INVISIBLE);
                opacitySeekLayout.setVisibility (View.INVISIBLE);
                skinToneLayout.setVisibility( View.INVISIBLE);
                seekLayout.setVisibility( View.INVISIBLE);
                break;
            case R.id.chest_icon:
                coloriconchange();
                textcolor1();
                chestIcon.setColorFilter(Color.parseColor("#03c0fe"));
                chestText.setTextColor(Color.parseColor("#03c0fe"));
                absScrollLayout.setVisibility (View.INVISIBLE);
                chestScrollLayout.setVisibility (View.VISIBLE);
                opacitySeekLayout.setVisibility (View.INVISIBLE);
                skinToneLayout.setVisibility( View.INVISIBLE);
                seekLayout.setVisibility( View.INVISIBLE);
                break;
            case R.id.opasity_icon:
                coloriconchange();
                textcolor1();
                // Resetting the slider to 150 fires its listener when the progress actually
                // changes. That sets the current sticker's image alpha to 150, or shows the toast
                // when no sticker exists.
                opacitySeekBar.setMax(150);
                opacitySeekBar.setProgress(150);
                opacityIcon.setColorFilter(Color.parseColor("#03c0fe"));
                opacityText.setTextColor(Color.parseColor("#03c0fe"));
                absScrollLayout.setVisibility (View.INVISIBLE);
                chestScrollLayout.setVisibility (View.INVISIBLE);
                opacitySeekLayout.setVisibility (View.VISIBLE);
                skinToneLayout.setVisibility( View.INVISIBLE);
                seekLayout.setVisibility( View.INVISIBLE);
                break;
            // The colour tab is the only one that shows two panels: the colour buttons and the
            // colour opacity slider.
            case R.id.color_icon:
                coloriconchange();
                textcolor1();
                colorIcon.setColorFilter(Color.parseColor("#03c0fe"));
                colorText.setTextColor(Color.parseColor("#03c0fe"));
                absScrollLayout.setVisibility (View.INVISIBLE);
                chestScrollLayout.setVisibility (View.INVISIBLE);
                opacitySeekLayout.setVisibility (View.INVISIBLE);
                skinToneLayout.setVisibility( View.VISIBLE);
                seekLayout.setVisibility( View.VISIBLE);
                break;

        }
    }

    /**
     * Tints the current sticker with a fixed RGB triple per button, always using colorAlpha.
     * Nothing in this class assigns colorAlpha after its initialiser, so it stays 100. The
     * previously selected button loses its background before the reference moves to the clicked
     * one.
     */
    public void applytransparency(View view) {

        if (currentSticker != null) {
            switch (view.getId()) {
                case R.id.col1:
                    currentSticker.changeColorBitmap( colorAlpha,255, 223, 196);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col1);
                    break;
                case R.id.col2:
                    currentSticker.changeColorBitmap( colorAlpha,240, 213, 190);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col2);

                    break;

                case R.id.col3:
                    currentSticker.changeColorBitmap(  colorAlpha,238, 206, 179);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col3);
                    break;

                case R.id.col4:
                    currentSticker.changeColorBitmap( colorAlpha,225, 184, 153);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col4);
                    break;
                case R.id.col5:
                    currentSticker.changeColorBitmap( colorAlpha, 229, 194, 152);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col5);

                    break;
                case R.id.col6:
                    currentSticker.changeColorBitmap(colorAlpha, 255, 220, 178);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col6);
                    break;
                case R.id.col7:
                    currentSticker.changeColorBitmap(  colorAlpha,229, 184, 143);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col7);
                    break;
                case R.id.col8:
                    currentSticker.changeColorBitmap(  colorAlpha,229, 160, 115);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col8);
                    break;
                case R.id.col9:
                    currentSticker.changeColorBitmap(  colorAlpha, 231, 158, 109);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col9);
                    break;
                case R.id.col10:
                    currentSticker.changeColorBitmap( colorAlpha, 219, 144, 101);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col10);
                    break;
                case R.id.col11:
                    currentSticker.changeColorBitmap( colorAlpha, 206, 150, 124);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col11);
                    break;
                case R.id.col12:
                    currentSticker.changeColorBitmap( colorAlpha, 198, 120, 86);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col12);
                    break;
                case R.id.col13:
                    currentSticker.changeColorBitmap(  colorAlpha,186, 108, 73);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col13);
                    break;
                case R.id.col14:
                    currentSticker.changeColorBitmap(  colorAlpha,165, 114, 87);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col14);
                    break;
                case R.id.col15:
                    currentSticker.changeColorBitmap(  colorAlpha,240, 200, 201);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col15);
                    break;
                case R.id.col16:
                    currentSticker.changeColorBitmap( colorAlpha,221, 168, 160);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col16);
                    break;
                case R.id.col17:
                    currentSticker.changeColorBitmap( colorAlpha,185, 124, 109);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col17);
                    break;
                case R.id.col18:
                    currentSticker.changeColorBitmap( colorAlpha,168, 117, 108);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col18);
                    break;
                case R.id.col19:
                    currentSticker.changeColorBitmap( colorAlpha, 173, 100, 82);
                    selectedColorButton.setBackgroundResource(0);
                    selectedColorButton = (CircleButton) findViewById(R.id.col19);
                    break;

            }
            // The highlight is applied after the switch. If the id matched no case, the button
            // that was already selected simply gets the background again. selectedColorButton
            // starts as col1 in onCreate, so it is set before any click arrives.
            selectedColorButton.setBackgroundResource(R.drawable.circlebg);
        } else {
            Toast.makeText(AbsandchestActivity.this, "Select an Sticker to applay color", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each chest button adds one sticker over the photo through addStickerView1.
     */
    public void chestSelect(View view) {
        switch (view.getId()) {
            case R.id.chest1btn:
                addStickerView1(R.drawable.chest_img_1);
                break;
            case R.id.chest2btn:
                addStickerView1(R.drawable.chest_img_2);
                break;
            case R.id.chest3btn:
                addStickerView1(R.drawable.chest_img_3);
                break;
            case R.id.chest4btn:
                addStickerView1(R.drawable.chest_img_4);
                break;
            case R.id.chest5btn:
                addStickerView1(R.drawable.chest_img_5);
                break;
            case R.id.chest6btn:
                addStickerView1(R.drawable.chest_img_6);
                break;
            case R.id.chest7btn:
                addStickerView1(R.drawable.chest_img_7);
                break;
            case R.id.chest8btn:
                addStickerView1(R.drawable.chest_img_8);
                break;
            case R.id.chest9btn:
                addStickerView1(R.drawable.chest_img_9);
                break;
            case R.id.chest10btn:
                addStickerView1(R.drawable.chest_img_10);
                break;
            case R.id.chest11btn:
                addStickerView1(R.drawable.chest_img_11);
                break;
            case R.id.chest12btn:
                addStickerView1(R.drawable.chest_img_12);
                break;
            case R.id.chest13btn:
                addStickerView1(R.drawable.chest_img_13);
                break;
            case R.id.chest14btn:
                addStickerView1(R.drawable.chest_img_14);
                break;
            case R.id.chest15btn:
                addStickerView1(R.drawable.chest_img_15);
                break;
            case R.id.chest16btn:
                addStickerView1(R.drawable.chest_img_16);
                break;
            case R.id.chest17btn:
                addStickerView1(R.drawable.chest_img_17);
                break;
            case R.id.chest18btn:
                addStickerView1(R.drawable.chest_img_18);
                break;
            case R.id.chest19btn:
                addStickerView1(R.drawable.chest_img_19);
                break;
            case R.id.chest20btn:
                addStickerView1(R.drawable.chest_img_20);
                break;
            case R.id.chest21btn:
                addStickerView1(R.drawable.chest_img_21);
                break;
            case R.id.chest22btn:
                addStickerView1(R.drawable.chest_img_22);
                break;
            case R.id.chest23btn:
                addStickerView1(R.drawable.chest_img_23);
                break;
            case R.id.chest24btn:
                addStickerView1(R.drawable.chest_img_24);
                break;
            // chest25btn adds chest_img_24, the same drawable as chest24btn.
            case R.id.chest25btn:
                addStickerView1(R.drawable.chest_img_24);
                break;


        }
    }

    /**
     * Returns all four tab icons to their unselected look before absmainlayout highlights one. The
     * colour icon gets filter colour 0 instead of #303030.
     */
    public void coloriconchange() {
        absIcon.setColorFilter(Color.parseColor("#303030"));
        chestIcon.setColorFilter(Color.parseColor("#303030"));
        opacityIcon.setColorFilter(Color.parseColor("#303030"));
        colorIcon.setColorFilter(0);
    }

    /**
     * Each body button adds one sticker. From frame16btn on, the drawable number runs two ahead of
     * the button number; for example, frame16btn adds body_img_18. Both frame23btn and frame24btn
     * add body_img_25.
     */
    public void frameSelect(View view) {
        switch (view.getId()) {
            case R.id.frame1btn:
                addStickerView1(R.drawable.body_img_1);
                break;
            case R.id.frame2btn:
                addStickerView1(R.drawable.body_img_2);
                break;
            case R.id.frame3btn:
                addStickerView1(R.drawable.body_img_3);
                break;
            case R.id.frame4btn:
                addStickerView1(R.drawable.body_img_4);
                break;
            case R.id.frame5btn:
                addStickerView1(R.drawable.body_img_5);
                break;
            case R.id.frame6btn:
                addStickerView1(R.drawable.body_img_6);
                break;
            case R.id.frame7btn:
                addStickerView1(R.drawable.body_img_7);
                break;
            case R.id.frame8btn:
                addStickerView1(R.drawable.body_img_8);
                break;
            case R.id.frame9btn:
                addStickerView1(R.drawable.body_img_9);
                break;
            case R.id.frame10btn:
                addStickerView1(R.drawable.body_img_10);
                break;
            case R.id.frame11btn:
                addStickerView1(R.drawable.body_img_11);
                break;
            case R.id.frame12btn:
                addStickerView1(R.drawable.body_img_12);
                break;
            case R.id.frame13btn:
                addStickerView1(R.drawable.body_img_13);
                break;
            case R.id.frame14btn:
                addStickerView1(R.drawable.body_img_14);
                break;
            case R.id.frame15btn:
                addStickerView1(R.drawable.body_img_15);
                break;
            case R.id.frame16btn:
                addStickerView1(R.drawable.body_img_18);
                break;
            case R.id.frame17btn:
                addStickerView1(R.drawable.body_img_19);
                break;
            case R.id.frame18btn:
                addStickerView1(R.drawable.body_img_20);
                break;
            case R.id.frame19btn:
                addStickerView1(R.drawable.body_img_21);
                break;
            case R.id.frame20btn:
                addStickerView1(R.drawable.body_img_22);
                break;
            case R.id.frame21btn:
                addStickerView1(R.drawable.body_img_23);
                break;
            case R.id.frame22btn:
                addStickerView1(R.drawable.body_img_24);
                break;
            case R.id.frame23btn:
                addStickerView1(R.drawable.body_img_25);
                break;
            case R.id.frame24btn:
                addStickerView1(R.drawable.body_img_25);
                break;

        }
    }

    public Bitmap getScreenShot1() {
        View mainView = findViewById(R.id.mainview);
        mainView.setDrawingCacheEnabled(true);
        // The drawing cache is copied only to learn the view's size. The cache is switched off
        // straight after.
        Bitmap cacheBitmap = Bitmap.createBitmap(mainView.getDrawingCache());
        mainView.setDrawingCacheEnabled(false);
        Bitmap screenBitmap = Bitmap.createBitmap(cacheBitmap.getWidth(), cacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the canvas and all sticker children into a fresh ARGB_8888 bitmap. Its size
        // matches mainview, which onCreate set to the scaled photo's size.
        mainView.draw(new Canvas(screenBitmap));
        return screenBitmap;

    }

    /**
     * Reports whether another package's activity sits on top of the running task list. An empty
     * list, a null entry or any exception gives false.
     */
    public boolean isApplicationSentToBackground(Context context) {
        try {
            // getRunningTasks has been limited since API 21 to the caller's own tasks, so on such
            // devices this check normally finds this package on top.
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
            if (!runningTasks.isEmpty() && !runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // super.onBackPressed is never called, so the screen closes only through "Yes".
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog.
        builder.setMessage("Do you want to leave this screen without saving changes?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                AbsandchestActivity.this.finish();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Buttons only exist after show(), so this must follow it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);

    }

    TextView saveText;
    CircleButton selectedColorButton;

    int colorAlpha = 100;
    TextView absText,chestText,colorText,opacityText;

    /**
     * All findViewById lookups come after setContentView, because before it they would return
     * null.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The full-screen flag is added again on every version just below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_absandchest);


        // An interstitial ad is shown on entry only when the shared static field already holds a
        // loaded ad.
        InterstitialAd interstitialAd = FullScreenAds.mInterstitialAd_admob;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }

        userImageView = (ImageView) findViewById(R.id.userimageview);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        canvasLayout = (RelativeLayout) findViewById(R.id.mainview);

        // The photo is scaled to fit inside the display while keeping its aspect ratio. The canvas
        // layout then takes the exact size of the result, so stickers filling the canvas line up
        // with the photo.
        baseBitmap=   resizeImageToNewSize2(MyBitmapClass.userselectedbit,  screenWidth,  screenHeight);
        canvasLayout.getLayoutParams ().width = baseBitmap.getWidth();
        canvasLayout.getLayoutParams ().height = baseBitmap.getHeight();
        userImageView.setImageBitmap(baseBitmap);

         absIcon = (ImageView) findViewById(R.id.abs_icon);
         chestIcon = (ImageView) findViewById(R.id.chest_icon);
        opacityIcon = (ImageView) findViewById(R.id.opasity_icon);
         colorIcon = (ImageView) findViewById(R.id.color_icon);

         absText = (TextView) findViewById(R.id.abs_text);
         chestText = (TextView) findViewById(R.id.chest_text);
        opacityText = (TextView) findViewById(R.id.opasity_text);
         colorText = (TextView) findViewById(R.id.color_text);
        saveButton = (ImageButton) findViewById(R.id.abs_save);
        saveText = (TextView) findViewById(R.id.save_text);
        // col1 starts as the highlighted colour button, so applytransparency always has a button
        // to clear.
        selectedColorButton = (CircleButton)  findViewById(R.id.col1);


         absScrollLayout = (RelativeLayout) findViewById(R.id.absscroollayout);
         chestScrollLayout = (RelativeLayout) findViewById(R.id.chestscroollayout);
          opacitySeekLayout = (RelativeLayout) findViewById(R.id.opasityseekbarlayout);

         skinToneLayout = (LinearLayout) findViewById(R.id.Skintone);
         seekLayout = (LinearLayout) findViewById(R.id.seeklyt);

        // The abs tab starts selected, matching the highlight applied to its icon and label below.
        absScrollLayout.setVisibility(View.VISIBLE);
        chestScrollLayout.setVisibility(View.INVISIBLE);
        opacitySeekLayout.setVisibility(View.INVISIBLE);
        skinToneLayout.setVisibility(View.INVISIBLE);
        seekLayout.setVisibility(View.INVISIBLE);

        opacitySeekBar = (SeekBar) findViewById(R.id.opasityseekbar);
        colorOpacitySeekBar = (SeekBar) findViewById(R.id.color_opacity);
        // The opacity slider ranges from 0 to 150, and its value goes straight to setimagealpha.
        opacitySeekBar.setMax(150);
        opacitySeekBar.setProgress(150);

        absIcon.setColorFilter(Color.parseColor("#03c0fe"));
        absText.setTextColor(Color.parseColor("#03c0fe"));
        userImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentSticker != null)
                    currentSticker.setInEdit(false);
                // Returning true consumes the touch, so touching the bare photo just takes the
                // current sticker out of edit mode.
                return true;
            }
        });
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (AbsandchestActivity.this.currentSticker != null) {
                    // Applies the slider value as the sticker's image alpha. The toast shows only
                    // when no sticker exists at all.
                    AbsandchestActivity.this.currentSticker.setimagealpha(progress);

                } else {
                    Toast.makeText(AbsandchestActivity.this, "Select an Sticker to applay color", Toast.LENGTH_SHORT).show();
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });



        this.colorOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                System.out.println("PPPPPPPPPProgress" + progress);
                // For example, the progress of 255 set in addStickerView1 gives d = 380, and
                // progress 130 gives d = 255.
                double d = AbsandchestActivity.this.baseAlpha + (progress * AbsandchestActivity.this.alphaStep);
                if (AbsandchestActivity.this.currentSticker != null) {
                    // This is View.setAlpha on the whole sticker view, separate from the image
                    // alpha set by the other slider.
                    AbsandchestActivity.this.currentSticker.setAlpha((float) d / 255.0f);
                }
                System.out.println("!!!!!!!!!!!!value" + d / 255.0d);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Leaving edit mode before the capture keeps the edit-only drawing out of the
                // saved picture.
                if (AbsandchestActivity.this.currentSticker != null)
                    AbsandchestActivity.this.currentSticker.setInEdit(false);

                saveButton.setColorFilter(Color.parseColor("#03c0fe"));
                saveText.setTextColor(Color.parseColor("#03c0fe"));

                skinToneLayout.setVisibility(View.INVISIBLE);
                seekLayout.setVisibility(View.INVISIBLE);
                // saveImage restores the save button's grey tint after it runs.
                saveImage();

            }
        });


    }

    protected void onDestroy() {
        Runtime.getRuntime().gc();
        // Clears the whole app cache directory each time this screen is destroyed, between
        // explicit garbage collection requests.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }



    /**
     * Scales the bitmap to fit inside newWidth × newHeight while keeping its aspect ratio. A null
     * input is caught and returned unchanged as null.
     */
    public Bitmap resizeImageToNewSize2(Bitmap originalBitmap, int newWidth, int newHeight) {
        try {
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();


            if (height != newHeight || width != newWidth) {
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                // The smaller ratio wins so both sides fit. For a 1000×2000 photo on a 1080×1920
                // screen, the ratios are 1.08 and 0.96, so the result is 960×1920.
                float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
                newHeight = (int) (height * scale);
                newWidth = (int) (width * scale);
            }
            // When the size already matches, this still runs with the unchanged target size.
            originalBitmap  =  Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
        } catch (NullPointerException nullPointerException) {

        }
        return originalBitmap;
    }

    /**
     * Shows a blocking progress dialog, then does the capture, save and share hand-off one second
     * later on the main thread.
     */
    public void saveImage() {
        progressDialog = ProgressDialog.show(AbsandchestActivity.this, "Please Wait", "Image is Saving");

        // Posting the work returns control to the looper first. This lets the dialog appear and
        // the sticker leaving edit mode redraw before getScreenShot1 reads the canvas.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Bitmap shotBitmap = AbsandchestActivity.this.getScreenShot1();


                // A null result means the write failed, and the share screen is then skipped.
                shareUri = FinalsaveBitmap(shotBitmap);
                // Any exception in the check below counts as foreground, so the share screen opens
                // in that case, once the picture is saved.
                if (shareUri != null && !AbsandchestActivity.this.isApplicationSentToBackground(AbsandchestActivity.this)) {
                    Intent intent = new Intent(AbsandchestActivity.this, ShareActivity22.class);
                    intent.putExtra("imageToShare-uri", shareUri.toString());
                    AbsandchestActivity.this.startActivity(intent);
                }

                // Runs whether or not the save worked, so the save button always returns to grey
                // and the dialog always closes.
                saveButton.setColorFilter(Color.parseColor("#303030"));
                saveText.setTextColor(Color.parseColor("#303030"));
                progressDialog.dismiss();


            }
        }, 1000);
    }

    /**
     * Greys the four tab labels; the save label is left as it is.
     */
    public void textcolor1() {
       absText.setTextColor(Color.parseColor("#303030"));
       chestText.setTextColor(Color.parseColor("#303030"));
        opacityText.setTextColor(Color.parseColor("#303030"));
        colorText.setTextColor(Color.parseColor("#303030"));
    }
}
