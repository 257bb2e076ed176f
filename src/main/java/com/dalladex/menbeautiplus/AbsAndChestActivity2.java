/*
 * Overlays a chosen body-part picture on the user's photo and lets the user place, tint, fade,
 * mirror, merge and save it. onCreate fits the photo from MyBitmapClass.userselectedbit to the
 * usable screen in bottomImageView, and sizes the root layout and topImageView to match. A
 * category button fills a two-column thumbnail grid, and tapping a thumbnail loads its full
 * drawable into topImageView, placed by the shared matrix mMatrix. Gesture listeners update the
 * shared scale, rotation and focus fields, and the touch listener rebuilds mMatrix from them on
 * every event. "Done" captures the root layout into a bitmap that replaces the bottom photo, and
 * saveImage writes a capture to shared storage before opening the share screen.
 */
package com.dalladex.menbeautiplus;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class AbsAndChestActivity2 extends Activity {

    ImageView bottomImageView;
    ImageView topImageView;
    ImageButton colorsButton;
    SeekBar opacitySeekBar;
    ImageButton bicepsButton, bodyBuilderButton, bodyBuilder1Button, chestButton;

    ImageButton cancelButton;
    ImageButton doneButton;
    RelativeLayout editLayout;

    LinearLayout bottomLinear;
    LinearLayout topLinear;
    ScrollView catScroll;
    LinearLayout catLinear;
    RelativeLayout rootLayout;
    RelativeLayout gridLayout;
    TextView flipText, colorsText;
    TextView backText, saveText;
    TextView bicepsText, bodyBuilderText, bodyBuilderText1, chestText;
    /**
     * Toggle flags for the two category grids: a second tap on the same category closes its grid,
     * and opening one category clears the other's flag so its next tap opens again.
     */
    boolean chestPanelOpen = false;
    boolean absPanelOpen = false;

    ImageButton flipButton;
    ImageButton backButton, saveButton;
    HorizontalScrollView colorScroll;

    /**
     * Drawable ids for the current thumbnails; it is rebuilt on every ArrayButtonsBackgrounds
     * call, and index i holds the resource named thumbPrefix + i.
     */
    ArrayList<Integer> thumbnailIds = new ArrayList();

    /**
     * screenHeight is reduced by 145 dp in onCreate, so both values describe the area left for the
     * photo, and every resize and placement clamp uses that area.
     */
    int screenWidth, screenHeight;

    ImageButton[] colorButtons;

    int opacity = 255;

    Matrix matrix1;
    ScaleGestureDetector scaleGestureDetector;

    /**
     * True means the overlay's icon is in its plain state; each flip toggles it, and changeColor
     * and the delayed flip runnable read it to choose between the two flip icons.
     */
    Boolean flipState = true;
    Bitmap originalBitmap;
    Bitmap savedBitmap;
    Bitmap cachedBitmap;
    /**
     * The overlay bitmap, already resized to fit the screen; its size feeds imageWidth and
     * imageHeight, and flips are applied to it as well as to displayBitmap.
     */
    Bitmap baseBitmap;
    /**
     * The bitmap shown in topImageView; it starts as the same object as baseBitmap, and the flip
     * handler replaces it with a mirrored copy.
     */
    Bitmap displayBitmap;
    RelativeLayout exitLayout, resetLayout;
    Button yesButton, noButton;
    Button resetYesButton, resetNoButton;
    RelativeLayout colorsLayout;

    String category;
    int itemCount;

    String categoryThumbPrefix;
    String categoryPhotoPrefix;

    ImageButton adjustButton;
    TextView adjustText;

    Handler handler = new Handler();

    ImageButton[] thumbnailButtons;
    String thumbPrefix;
    String photoPrefix;

    /**
     * Transform state shared by the gesture listeners, the touch listener, RotatePanZoomHair and
     * onCreate; the focus point is where the centre of the scaled overlay is drawn, in
     * topImageView coordinates.
     */
    private float mScaleFactor = 0.7f;
    private float mRotationDegrees = 0.f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;


    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    private ScaleGestureDetector mScaleDetector;

    int selectedId;
    /**
     * Six-digit hex codes with no leading '#'. Color button j uses entry j - 1, and the '#' is
     * added when the code is parsed.
     */
    ArrayList<String> colorCodes = new ArrayList<String>();
    String colorCode;
    PorterDuff.Mode filterMode = PorterDuff.Mode.MULTIPLY;
    ProgressDialog progressDialog;
    Uri savedImageUri;


    /**
     * Pixel size of baseBitmap, used to find the scaled half-size around which the overlay rotates
     * and is centred.
     */
    int imageWidth, imageHeight;

    /**
     * Returns a mirrored copy of src: type 1 flips top to bottom, type 2 flips left to right, and
     * any other type gives null. For example, with type 2 on a 100-pixel-wide bitmap, the pixel at
     * x = 0 ends up at x = 99, because createBitmap shifts the negated bounds back to start at
     * zero. The handler in onCreate only passes 2.
     */
    public static Bitmap flip(Bitmap src, int type) {
        // create new matrix object

        Matrix matrix = new Matrix();
        if (type == 1) {
            // if vertical
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            // if horizonal
            matrix.preScale(-1.0f, 1.0f);

        } else {
            return null;
        }

        // return transformed image

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

    }

    /**
     * Writes the bitmap as temp_img.png into the app-private directory and returns the directory
     * path, not the file path. A reader has to append the file name, as onActivityResult does with
     * new File(path, "temp_img.png"). PNG is lossless, so the quality value of 100 has no effect.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("MenAbsPhotoEditor", MODE_PRIVATE);
        File mypath = new File(directory, "temp_img.png");

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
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
     * Same as saveToInternalStorage, but the file is temp_img1.png. The returned path is the same
     * directory, so the caller must know which file name to open.
     */
    private String saveToInternalStorage1(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("MenAbsPhotoEditor", MODE_PRIVATE);
        File mypath = new File(directory, "temp_img1.png");

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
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
     * Rebuilds the thumbnail grid. It stores the two prefixes for thumbnailClickListener, resolves
     * drawables named prefix + 0 through prefix + (buttons - 1), and adds a single vertical layout
     * to catScroll. A ScrollView accepts only one direct child, so callers must empty catScroll
     * first, as onClickCat does.
     */
    public void ArrayButtonsBackgrounds(int buttons, String thumbmail, String photo_thumb) {
        thumbPrefix = thumbmail;
        photoPrefix = photo_thumb;
        if (thumbnailIds.size() != 0) {
            thumbnailIds.clear();
        }

        for (int i = 0; i < buttons; i++) {
            // getIdentifier looks resources up by name and returns 0 when no drawable has that
            // name, so the thumbnail count passed in must match the drawables that exist.
            int imageresources = getApplicationContext().getResources().getIdentifier(thumbPrefix + i, "drawable", getApplicationContext().getPackageName());
            thumbnailIds.add(imageresources);
        }

        LinearLayout mLinearLayout = new LinearLayout(getApplicationContext());
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.setLayoutParams(params);

        thumbnailButtons = new ImageButton[buttons];

        // two buttons per row
        for (int i = 0; i < buttons; i++) {

            LinearLayout mLinear = new LinearLayout(getApplicationContext());
            mLinear.setOrientation(LinearLayout.HORIZONTAL);
            // Each cell is half the screen wide and a third of the screen width tall, so two cells
            // fill a row. For example, on a 1080-pixel screen each cell is 540 by 360.
            LinearLayout.LayoutParams mImageButtonParams = new LinearLayout.LayoutParams(screenWidth / 2, screenWidth / 3);

            if (i <= buttons) {
                thumbnailButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());

                thumbnailButtons[i].setLayoutParams(mImageButtonParams);
                thumbnailButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                thumbnailButtons[i].setBackgroundColor(Color.TRANSPARENT);

                //giving tag to show which image is selected
                thumbnailButtons[i].setTag(i);
                // The tag and id both carry the item index. thumbnailClickListener turns the tag
                // into the full-size drawable name photoPrefix + index.
                thumbnailButtons[i].setId(i);

                thumbnailButtons[i].setImageResource(thumbnailIds.get(i));
                thumbnailButtons[i].setOnClickListener(thumbnailClickListener);
                mLinear.addView(thumbnailButtons[i]);
            }

            // Advances to the second slot of the row. The i < buttons check below leaves that slot
            // empty when the count is odd.
            i += 1;

            if (i < buttons) {
                thumbnailButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());

                thumbnailButtons[i].setLayoutParams(mImageButtonParams);
                thumbnailButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                thumbnailButtons[i].setBackgroundColor(Color.TRANSPARENT);

                //giving tag to show which image is selected
                thumbnailButtons[i].setTag(i);
                thumbnailButtons[i].setId(i);

                thumbnailButtons[i].setImageResource(thumbnailIds.get(i));
                thumbnailButtons[i].setOnClickListener(thumbnailClickListener);
                mLinear.addView(thumbnailButtons[i]);
            }

            mLinearLayout.addView(mLinear);
        }

        // These scroll calls bring the new grid back to its top, so a grid opened after scrolling
        // another one starts at the first row.
        catScroll.addView(mLinearLayout);
        catScroll.fullScroll(ScrollView.FOCUS_UP);
        catScroll.smoothScrollTo(0, 0);

    }

    /**
     * Loads the full-size drawable for the tapped thumbnail and starts editing it. It resets the
     * tint, the opacity and the category highlights, and swaps the grid and category bar for the
     * edit bar and color area. RotatePanZoomHair runs last because it reads the new baseBitmap's
     * size to centre it at 0.7 scale.
     */
    View.OnClickListener thumbnailClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            ImageButton temp = (ImageButton) v;
            int res = getApplicationContext().getResources().getIdentifier(photoPrefix + temp.getTag(), "drawable",
                    getApplicationContext().getPackageName());
            baseBitmap = BitmapFactory.decodeResource(getResources(), res);
            baseBitmap = resizeImageToNewSize(baseBitmap, screenWidth, screenHeight);

            topImageView.setImageBitmap(baseBitmap);
            topImageView.setColorFilter(null);

            displayBitmap = baseBitmap;

            catScroll.removeAllViews();

            // The seek bar and the image alpha are both set to 255, so a new overlay starts fully
            // opaque whatever was chosen for the previous one.
            opacitySeekBar.setProgress(255);
            topImageView.setImageAlpha(255);

            editLayout.setVisibility(View.VISIBLE);
            gridLayout.setVisibility(View.INVISIBLE);
            topLinear.setVisibility(View.INVISIBLE);

            colorsLayout.setVisibility(View.VISIBLE);
            bottomLinear.setVisibility(View.VISIBLE);
            catLinear.setVisibility(View.INVISIBLE);

            changeCatColor();

            RotatePanZoomHair();
        }
    };

    /**
     * Tints the overlay with the tapped color button. Button 1 is the "no color" button and clears
     * the filter; button j tints with colorCodes entry j - 1. For example, id 2 uses entry 1. The
     * tint uses filterMode, which multiplies the overlay's own pixels by the color.
     */
    View.OnClickListener colorClickListener = new View.OnClickListener() {
        public void onClick(final View v) {

            ImageButton imageButton = (ImageButton) v;

            BlickAnimation(imageButton);

            int id = imageButton.getId();
            if (id == 1) {
                topImageView.setColorFilter(null);
            } else {
                topImageView.setColorFilter(Color.parseColor("#" + colorCodes.get(id - 1)), filterMode);
            }

            selectedId = id;
        }
    };

    /**
     * Flashes the view's background from white through a blue to transparent over 500 ms, ending
     * transparent. The ArgbEvaluator is needed so the packed color ints are blended per channel
     * rather than counted up as plain numbers.
     */
    @SuppressLint("WrongConstant")
    public void BlickAnimation(View v) {

        ObjectAnimator colorAnim = ObjectAnimator.ofInt(v, "backgroundColor", Color.WHITE, Color.parseColor("#03A9F4"), Color.TRANSPARENT);
        colorAnim.setDuration(500);// milliseconds
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setRepeatMode(Animation.REVERSE);
        colorAnim.start();
    }

    /**
     * Appends the 38 palette entries to colorCodes in switch order, indices 0 to 37. It appends
     * without clearing, so it relies on being called only once, from onCreate; onDestroy clears
     * the list.
     */
    public void ColorCodeStoreAtArrayList() {

        for (int i = 0; i < 38; i++) {

            switch (i) {
                case 0:
                    colorCode = "000000";
                    break;
                case 1:
                    colorCode = "FFDFC4";
                    break;
                case 2:
                    colorCode = "F0D5BE";
                    break;
                case 3:
                    colorCode = "EECEB3";
                    break;
                case 4:
                    colorCode = "E1B899";
                    break;
                case 5:
                    colorCode = "E5C298";
                    break;
                case 6:
                    colorCode = "FFDCB2";
                    break;
                case 7:
                    colorCode = "E5B887";
                    break;
                case 8:
                    colorCode = "E5A073";
                    break;
                case 9:
                    colorCode = "E79E6D";
                    break;
                case 10:
                    colorCode = "DB9065";
                    break;
                case 11:
                    colorCode = "CE967C";
                    break;
                case 12:
                    colorCode = "C67856";
                    break;
                case 13:
                    colorCode = "BA6C49";
                    break;
                case 14:
                    colorCode = "A57257";
                    break;
                case 15:
                    colorCode = "F0C8C9";
                    break;
                case 16:
                    colorCode = "DDA8A0";
                    break;
                case 17:
                    colorCode = "B97C6D";
                    break;
                case 18:
                    colorCode = "A8756C";
                    break;
                case 19:
                    colorCode = "AD6452";
                    break;
                case 20:
                    colorCode = "5C3836";
                    break;
                case 21:
                    colorCode = "CB8442";
                    break;
                case 22:
                    colorCode = "BD723C";
                    break;
                case 23:
                    colorCode = "704139";
                    break;
                case 24:
                    colorCode = "A3866A";
                    break;
                case 25:
                    colorCode = "E1BFBF";
                    break;
                case 26:
                    colorCode = "FCDDF2";
                    break;
                case 27:
                    colorCode = "FFE0BD";
                    break;
                case 28:
                    colorCode = "EAC086";
                    break;
                case 29:
                    colorCode = "E0AB8B";
                    break;
                case 30:
                    colorCode = "FFE39F";
                    break;
                case 31:
                    colorCode = "8D5524";
                    break;
                case 32:
                    colorCode = "efe0ce";
                    break;
                case 33:
                    colorCode = "FFE6DE";
                    break;
                case 34:
                    colorCode = "BDBDBD";
                    break;
                case 35:
                    colorCode = "FEB6B7";
                    break;
                case 36:
                    colorCode = "FCCABF";
                    break;
                case 37:
                    colorCode = "FAFAFA";
                    break;
            }

            colorCodes.add(colorCode);
        }
    }

    /**
     * Rebuilds the horizontal color strip with one button per palette entry, ids 1 through
     * colorCodes.size(). Button 1 shows the plain circle1 icon, and every other button shows the
     * circle tinted with its color. The strip is added as colorScroll's single child, so the
     * caller empties colorScroll first.
     */
    public void CreateSkikButtons() {
        LinearLayout mLinearLayoutLarge = new LinearLayout(AbsAndChestActivity2.this);
        mLinearLayoutLarge.setOrientation(LinearLayout.HORIZONTAL);

        int colorCount = colorCodes.size();

        // Sized count + 1 so array indices match the button ids 1 through count; index 0 stays
        // empty.
        colorButtons = new ImageButton[colorCount + 1];


        for (int j = 1; j < colorCodes.size() + 1; j++) {

            LinearLayout mLinear = new LinearLayout(AbsAndChestActivity2.this);
            mLinear.setOrientation(LinearLayout.HORIZONTAL);
            mLinear.setBackgroundColor(Color.parseColor("#90212121"));
            mLinear.setTag(j);

            colorButtons[j] = new ImageButton(getApplicationContext());

            // Wide screens fit eleven buttons across, and narrower ones fit eight. For example,
            // 1080 pixels gives 135-pixel squares, and 1440 gives 130.
            if (screenWidth >= 1100) {
                colorButtons[j].setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 11, screenWidth / 11));
            } else {
                colorButtons[j].setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 8, screenWidth / 8));
            }

            colorButtons[j].setScaleType(ImageView.ScaleType.CENTER_CROP);
            colorButtons[j].setBackgroundColor(Color.parseColor("#00ffffff"));
            colorButtons[j].setBackgroundColor(Color.TRANSPARENT);
            colorButtons[j].setTag(j);
            colorButtons[j].setId(j);

            if (j == 1) {
                colorButtons[j].setImageResource(R.drawable.circle1);
                colorButtons[j].setColorFilter(null);
            } else {
                colorButtons[j].setImageResource(R.drawable.circle);
                colorButtons[j].setColorFilter(Color.parseColor("#" + colorCodes.get(j - 1)), PorterDuff.Mode.MULTIPLY);
            }

            colorButtons[j].setOnClickListener(colorClickListener);
            mLinear.addView(colorButtons[j]);
            mLinearLayoutLarge.addView(mLinear);

        }

        colorScroll.addView(mLinearLayoutLarge);
        colorScroll.fullScroll(View.FOCUS_LEFT);
        colorScroll.smoothScrollTo(0, 0);

    }

    /**
     * On Android Q and later, the image is inserted through MediaStore into Pictures/MrMakeup and
     * the content URI is returned. Earlier versions write a file under external storage, register
     * it with MediaStore and return a file URI. A failed write returns null.
     */
    public Uri FinalsaveBitmap(Bitmap capturedBitmap) {

        String saveName = "MrMakeup";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The display name gets a random number from 0 to 9999, and the file goes under the
            // Pictures directory through RELATIVE_PATH, so no storage path is built by hand.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, saveName + new Random().nextInt(10000) + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "MrMakeup");
            savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try {

                FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(savedImageUri));
                capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos).close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        } else {

            // Before Q, the picture is written straight into a folder at the root of external
            // storage, which is created when it is missing.
            File direct = new File(Environment.getExternalStorageDirectory() + "/" + "MrMakeup");

            if (!direct.exists()) {
                direct.mkdirs();
            }

            int n = 10000;
            Random generator = new Random();
            n = generator.nextInt(n);
            // The file name is saveName, an underscore and the random number; for example, n = 42
            // gives saveName + "_42.png".
            String fileName = String.format("%s_%d.png", saveName, n);
            File file = new File(direct, fileName);

            try {
                FileOutputStream outStream = new FileOutputStream(file);
                capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.close();
            } catch (Exception e) {
                return null;
            }

            ContentValues image = new ContentValues(3);
            image.put(MediaStore.Images.Media.TITLE, saveName);
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            // The DATA column registers the already written file with the media index. The URI
            // returned to the caller is the file URI built below, not the result of this insert.
            image.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

            savedImageUri = Uri.fromFile(file.getAbsoluteFile());

            this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

            System.out.println("#### savedImageUri <Q " + savedImageUri);

        }
        return savedImageUri;
    }

    /**
     * Resets the overlay's transform to 0.7 scale with no rotation, and centres it using
     * baseBitmap's current size. Since the focus is half the image size, newX equals 0.15 times
     * imageWidth. For example, 1000 wide gives a focus of 500 minus 350, which is 150, so the
     * screen-centre fallback applies only when newX is outside 0 to screenWidth.
     */
    public void RotatePanZoomHair() {
        mMatrix = new Matrix();
        mScaleFactor = 0.70f;
        mRotationDegrees = 0.f;
        mFocusX = 0.f;
        mFocusY = 0.f;

        imageWidth = baseBitmap.getWidth();
        imageHeight = baseBitmap.getHeight();
        mFocusX = imageWidth / 2.0f;
        mFocusY = imageHeight / 2.0f;

        mMatrix.postScale(mScaleFactor, mScaleFactor);

        float newX = ((mFocusX - imageWidth * mScaleFactor / 2));
        float newY = (mFocusY - imageHeight * mScaleFactor / 2);

        System.out.println(" newX " + newX + " newY " + newY);

        if (newX < 0 || newX > screenWidth) {
            newX = screenWidth / 2.0f;
            newY = screenHeight / 2.0f;

            mFocusX = newX;
            mFocusY = newY;
        }

        // mMatrix is built the same way the touch listener builds it: translate by the focus minus
        // the scaled half-size, which is 150 in the example above. The first touch therefore
        // leaves the overlay where it is.
        mMatrix.postTranslate((newX), (newY));

        topImageView.setImageMatrix(mMatrix);

    }

    /**
     * Puts all four category buttons back to their unselected icons and black labels; the caller
     * then highlights whichever one became active.
     */
    public void changeCatColor() {
        bicepsButton.setImageResource(R.drawable.bycips);
        bicepsText.setTextColor(Color.BLACK);
        bodyBuilderButton.setImageResource(R.drawable.abs);
        bodyBuilderText.setTextColor(Color.BLACK);
        bodyBuilder1Button.setImageResource(R.drawable.eight_packs);
        bodyBuilderText1.setTextColor(Color.BLACK);
        chestButton.setImageResource(R.drawable.chest);
        chestText.setTextColor(Color.BLACK);
    }

    /**
     * Puts every edit-bar tool back to its unselected icon and black label. In each flip branch
     * the second setImageResource replaces the first, so the flip icon ends in its plain form for
     * the current flipState.
     */
    public void changeColor() {


        if (flipState) {
            flipButton.setImageResource(R.drawable.flip_color);
            flipButton.setImageResource(R.drawable.flip);
        } else {
            flipButton.setImageResource(R.drawable.flip1_color);
            flipButton.setImageResource(R.drawable.flip_1);
        }
        colorsButton.setImageResource(R.drawable.colour);

        saveButton.setImageResource(R.drawable.save_preview);

        backButton.setImageResource(R.drawable.reset11);

        adjustButton.setImageResource(R.drawable.adjust);

        adjustText.setTextColor(Color.BLACK);
        flipText.setTextColor(Color.BLACK);
        colorsText.setTextColor(Color.BLACK);
        backText.setTextColor(Color.BLACK);
        saveText.setTextColor(Color.BLACK);
    }

    /**
     * Captures the root layout, both the photo and the overlay, as a bitmap. The drawing-cache
     * copy only supplies the size, and the view is then drawn into a fresh ARGB_8888 bitmap.
     * onCreate sizes the root to the fitted photo, so the capture has the photo's size.
     */
    public Bitmap getScreenShot() {
        View mView = findViewById(R.id.rootRelative);
        mView.setDrawingCacheEnabled(true);
        Bitmap mBit = Bitmap.createBitmap(mView.getDrawingCache());
        mView.setDrawingCacheEnabled(false);

        Bitmap finalBitmap = Bitmap.createBitmap(mBit.getWidth(), mBit.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);

        mView.draw(canvas);

        return finalBitmap;

    }

    /**
     * Same capture as getScreenShot, but for the given image view alone.
     */
    public Bitmap getScreenShotofView(ImageView view) {
        View mView = view;
        mView.setDrawingCacheEnabled(true);
        Bitmap mBit = Bitmap.createBitmap(mView.getDrawingCache());
        mView.setDrawingCacheEnabled(false);

        Bitmap finalBitmap = Bitmap.createBitmap(mBit.getWidth(), mBit.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);

        mView.draw(canvas);

        return finalBitmap;

    }

    /**
     * Reports true only when the top activity of the most recent task belongs to another package.
     * Any exception, or an empty task list, gives false, which saveImage treats as "still in
     * front".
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
        }

        return false;
    }

    /**
     * Takes back an edited overlay from another screen. The "newuri" extra is a directory path, as
     * returned by saveToInternalStorage, and temp_img.png is read from it. The bitmap is refitted
     * to the screen and shown with the current mMatrix, so the overlay keeps its position.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 10 is this screen's request code.
        if (requestCode == 10 && resultCode == RESULT_OK) {

            String finaluri = data.getStringExtra("newuri");

            Uri newuri = Uri.parse(finaluri);

            File f = new File(finaluri, "temp_img.png");
            try (FileInputStream in = new FileInputStream(f)) {
                baseBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }

            baseBitmap = resizeImageToNewSize(baseBitmap, screenWidth, screenHeight);

            displayBitmap = baseBitmap;

            topImageView.setImageMatrix(mMatrix);
            topImageView.setImageBitmap(displayBitmap);
        }
    }

    /**
     * Back first closes an open thumbnail grid and resets the category highlights. Otherwise it
     * shows the exit confirmation, whose yes button finishes the activity.
     */
    @Override
    public void onBackPressed() {

        if (gridLayout.getVisibility() == View.VISIBLE) {
            gridLayout.setVisibility(View.INVISIBLE);

            changeCatColor();

        } else {
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the category buttons. catScroll is emptied first so ArrayButtonsBackgrounds can add
     * its single child. Only body_builder and chest change state; any other id just clears the
     * highlights and the grid. For example, with chest open, tapping body_builder clears
     * chestPanelOpen and opens the abs grid of 26 items, body_img_0 through body_img_25.
     */
    public void onClickCat(final View view) {
        changeCatColor();
        catScroll = findViewById(R.id.scrollView_cat);
        catScroll.removeAllViews();

        int i = view.getId();

        if (i != R.id.body_builder) {
            if (i == R.id.chest) {
                category = "chest";
                // 25 chest drawables, chest_img_0 through chest_img_24, are expected. The same
                // prefix is used for the thumbnail and the full image, so the grid shows the same
                // drawables that get placed.
                itemCount = 25;
                categoryThumbPrefix = "chest_img_";
                categoryPhotoPrefix = "chest_img_";

                absPanelOpen = false;

                if (!chestPanelOpen) {
                    gridLayout.setVisibility(View.VISIBLE);

                    chestButton.setImageResource(R.drawable.chest_color);
                    chestText.setTextColor(Color.parseColor("#03A9F4"));

                    ArrayButtonsBackgrounds(itemCount, categoryThumbPrefix, categoryPhotoPrefix);

                    chestPanelOpen = true;

                } else {
                    gridLayout.setVisibility(View.INVISIBLE);
                    chestButton.setImageResource(R.drawable.chest);
                    chestText.setTextColor(Color.parseColor("#434343"));

                    chestPanelOpen = false;
                }

            }

        } else {
            category = "abs";
            itemCount = 26;
            categoryThumbPrefix = "body_img_";
            categoryPhotoPrefix = "body_img_";

            chestPanelOpen = false;

            if (!absPanelOpen) {
                gridLayout.setVisibility(View.VISIBLE);

                bodyBuilderButton.setImageResource(R.drawable.body_img_1);
                bodyBuilderText.setTextColor(Color.parseColor("#03A9F4"));

                ArrayButtonsBackgrounds(itemCount, categoryThumbPrefix, categoryPhotoPrefix);

                absPanelOpen = true;
            } else {
                gridLayout.setVisibility(View.INVISIBLE);
                bodyBuilderButton.setImageResource(R.drawable.abs);
                bodyBuilderText.setTextColor(Color.parseColor("#434343"));

                absPanelOpen = false;
            }
        }


    }

    /**
     * Builds the screen and wires every control. The order matters: the photo is fitted and the
     * views are sized before the overlay's starting transform is computed, and the gesture
     * detectors exist before any touch can be delivered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or the platform throws; the
        // fullscreen flag is set before and after inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.absandchest_activity2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Shows a full-screen ad that was loaded elsewhere, but only if one is ready.
        if (FullScreenAds.mInterstitialAd_admob != null) {
            FullScreenAds.mInterstitialAd_admob.show(AbsAndChestActivity2.this);
        }

        //loading animation
        AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        AnimationUtils.loadAnimation(this, R.anim.bottom_down);

        //imageviews and imagebutton pointers
        bottomImageView = (ImageView) findViewById(R.id.bottom);

        topImageView = (ImageView) findViewById(R.id.top);

        colorsButton = (ImageButton) findViewById(R.id.Colors);
        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity);

        //category buttons
        bicepsButton = (ImageButton) findViewById(R.id.biceps);
        bodyBuilderButton = (ImageButton) findViewById(R.id.body_builder);
        bodyBuilder1Button = (ImageButton) findViewById(R.id.body_builder1);
        chestButton = (ImageButton) findViewById(R.id.chest);
        catLinear = (LinearLayout) findViewById(R.id.cat_linear);
        gridLayout = (RelativeLayout) findViewById(R.id.rel_grid);
        flipText = (TextView) findViewById(R.id.flip_text);
        colorsText = (TextView) findViewById(R.id.colors_text);
        backText = (TextView) findViewById(R.id.back_text);
        saveText = (TextView) findViewById(R.id.save_text);
        backButton = (ImageButton) findViewById(R.id.back);
        saveButton = (ImageButton) findViewById(R.id.save);
        bicepsText = (TextView) findViewById(R.id.biceps_text);
        bodyBuilderText = (TextView) findViewById(R.id.body_builder_text);
        bodyBuilderText1 = (TextView) findViewById(R.id.body_builder_text1);
        chestText = (TextView) findViewById(R.id.chest_text);

        //color Scroll View
        colorScroll = (HorizontalScrollView) findViewById(R.id.Color_Scroll_skin);
        topLinear = (LinearLayout) findViewById(R.id.top_linear);
        catScroll = (ScrollView) findViewById(R.id.scrollView_cat);

        flipButton = (ImageButton) findViewById(R.id.flipview);
        colorsLayout = (RelativeLayout) findViewById(R.id.rel_colors);
        bottomLinear = (LinearLayout) findViewById(R.id.bottom_linear);

        cancelButton = (ImageButton) findViewById(R.id.cancel);
        doneButton = (ImageButton) findViewById(R.id.done);
        editLayout = (RelativeLayout) findViewById(R.id.l1);
        editLayout.setVisibility(View.INVISIBLE);

        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        resetLayout = (RelativeLayout) findViewById(R.id.reset_layout);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        resetYesButton = (Button) findViewById(R.id.reset_yes);
        resetNoButton = (Button) findViewById(R.id.reset_no);

        adjustButton = (ImageButton) findViewById(R.id.adjust);
        adjustText = (TextView) findViewById(R.id.adjust_text);

        ImageButton eraseButton = (ImageButton) findViewById(R.id.erase);
        TextView eraseText = (TextView) findViewById(R.id.erase_text);

        // Calling color Method
        ColorCodeStoreAtArrayList();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // leave room for the top and bottom bars
        float density = getResources().getDisplayMetrics().density;
        // Leaves 145 dp for the toolbars. For example, at density 3.0 that is 435 pixels, so a
        // 2340-pixel-tall display leaves 1905.
        screenHeight = (int) (screenHeight - density * 145);

        originalBitmap = MyBitmapClass.userselectedbit;

        originalBitmap = resizeImageToNewSize(originalBitmap, screenWidth, screenHeight);

        bottomImageView.setImageBitmap(originalBitmap);

        // The root layout and the overlay view take the fitted photo's exact size, so overlay
        // coordinates line up with the photo and getScreenShot captures just the photo area.
        rootLayout.getLayoutParams().width = originalBitmap.getWidth();
        rootLayout.getLayoutParams().height = originalBitmap.getHeight();
        topImageView.getLayoutParams().width = originalBitmap.getWidth();
        topImageView.getLayoutParams().height = originalBitmap.getHeight();

        // A default overlay, body_img_1, is decoded only to set imageWidth, imageHeight and the
        // starting placement before any thumbnail is picked.
        baseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.body_img_1);
        baseBitmap = resizeImageToNewSize(baseBitmap, screenWidth, screenHeight);

        imageWidth = baseBitmap.getWidth();
        imageHeight = baseBitmap.getHeight();

        matrix1 = new Matrix();
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleLitener());

        mFocusX = imageWidth / 2.0f;
        mFocusY = imageHeight / 2.0f;

        // The listener is attached before the detectors it uses are created below. This works
        // because touch events are delivered only after onCreate returns.
        topImageView.setOnTouchListener(mTouchListener1);

        // The same placement as in RotatePanZoomHair, at the default 0.7 scale held in
        // mScaleFactor.
        mMatrix.postScale(mScaleFactor, mScaleFactor);

        float newX = ((mFocusX - imageWidth * mScaleFactor / 2));
        float newY = (mFocusY - imageHeight * mScaleFactor / 2);

        System.out.println(" newX " + newX + " newY " + newY);

        if (newX < 0 || newX > screenWidth) {
            newX = screenWidth / 2.0f;
            newY = screenHeight / 2.0f;

            mFocusX = newX;
            mFocusY = newY;
        }

        mMatrix.postTranslate((newX), (newY));

        topImageView.setImageMatrix(mMatrix);

        this.mScaleDetector = new ScaleGestureDetector(this.getApplicationContext(), new ScaleListener());
        this.mMoveDetector = new MoveGestureDetector(this.getApplicationContext(), new MoveListener());
        this.mRotateDetector = new RotateGestureDetector(this.getApplicationContext(), new RotateListener());

        matrix1 = new Matrix();
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleLitener());

        // Mirrors the overlay left to right. The label is highlighted at once and put back after
        // 500 ms. Both displayBitmap and baseBitmap are flipped, so the shown image and the source
        // used for later sizing stay in step; two taps restore the original orientation.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flipText.setTextColor(Color.parseColor("#03A9F4"));

                handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (flipState) {
                            flipButton.setImageResource(R.drawable.flip);
                        } else {
                            flipButton.setImageResource(R.drawable.flip_1);
                        }

                        flipText.setTextColor(Color.BLACK);
                    }
                }, 500);

                // With no drawable in the overlay view there is nothing to flip, so only the label
                // flash runs.
                if (topImageView.getDrawable() == null) {

                } else {

                    if (flipState) {
                        flipState = false;
                        flipButton.setImageResource(R.drawable.flip1_color);
                    } else {
                        flipState = true;
                        flipButton.setImageResource(R.drawable.flip_color);
                    }

                    displayBitmap = flip(displayBitmap, 2);
                    topImageView.setImageBitmap(displayBitmap);

                    baseBitmap = flip(baseBitmap, 2);
                }
            }
        });

        // Drops the current overlay without merging it. The view is given a transparent drawable,
        // and the color strip is emptied and hidden. The category bar comes back and the edit bar
        // is hidden.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                topImageView.setImageResource(R.drawable.transparent11);
                bottomLinear.setVisibility(View.INVISIBLE);
                catLinear.setVisibility(View.VISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                colorScroll.removeAllViews();
                topLinear.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.INVISIBLE);

                flipButton.setImageResource(R.drawable.flip);
            }
        });

        // Merges the overlay into the photo. The capture must be taken before the overlay is
        // cleared, or the overlay would be missing from it. Later overlays are then placed over
        // the merged result, until a reset brings back originalBitmap.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();

                //saving edited part
                savedBitmap = getScreenShot();
                bottomImageView.setImageBitmap(savedBitmap);

                topImageView.setImageResource(R.drawable.transparent11);
                bottomLinear.setVisibility(View.INVISIBLE);
                catLinear.setVisibility(View.VISIBLE);
                colorScroll.setVisibility(View.INVISIBLE);
                colorScroll.removeAllViews();
                topLinear.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.INVISIBLE);
                flipButton.setImageResource(R.drawable.flip);
            }
        });

        // Toggles the color strip for the listed categories. The strip is emptied before the
        // visibility check, so it is rebuilt each time it opens and just left empty and hidden
        // when it closes.
        colorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();

                catLinear.setVisibility(View.INVISIBLE);

                switch (category) {

                    case "biceps":
                    case "abs":
                    case "abs1":
                    case "chest":
                        colorScroll = (HorizontalScrollView) findViewById(R.id.Color_Scroll_skin);
                        colorScroll.removeAllViews();

                        if (colorScroll.getVisibility() == View.INVISIBLE) {
                            colorScroll.setVisibility(View.VISIBLE);
                            colorsButton.setImageResource(R.drawable.colour_1);
                            colorsText.setTextColor(Color.parseColor("#03A9F4"));
                            CreateSkikButtons();

                        } else {
                            colorScroll.setVisibility(View.INVISIBLE);
                            colorsButton.setImageResource(R.drawable.colour);
                            colorsText.setTextColor(Color.BLACK);
                        }
                        break;
                }

            }
        });

        // Sets the overlay's alpha from the seek bar, with a floor of 92 out of 255 so it never
        // fades away entirely. For example, progress 40 gives 92, and progress 200 gives 200.
        // setImageAlpha exists only from Jelly Bean on, hence the version check.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                opacity = seekBar.getProgress();
                System.out.println("ZZZZZZZZZZZZZZZZZZZ   ZZ " + opacity);
                if (opacity <= 92) {
                    opacity = 92;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    topImageView.setImageAlpha(opacity);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // The reset button only shows the confirmation layout and highlights itself; the yes and
        // no buttons below do the work.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLayout.setVisibility(View.VISIBLE);
                backButton.setImageResource(R.drawable.reset_1);
                backText.setTextColor(Color.parseColor("#03A9F4"));
            }
        });

        // Confirmed reset puts the original fitted photo back, which discards every overlay merged
        // with "done".
        resetYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLayout.setVisibility(View.INVISIBLE);
                bottomImageView.setImageBitmap(originalBitmap);
                backButton.setImageResource(R.drawable.reset11);
                backText.setTextColor(Color.BLACK);
            }
        });

        resetNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setImageResource(R.drawable.reset11);
                backText.setTextColor(Color.BLACK);
                resetLayout.setVisibility(View.INVISIBLE);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Frees the bitmaps this screen owns and clears the id and color lists, so onCreate's list
     * building starts empty. It then empties the views under main_rel and deletes the Temp folder
     * in external storage, file by file and then through DirectoryCleaner.
     */
    @Override
    protected void onDestroy() {

        if (cachedBitmap != null) {
            cachedBitmap.recycle();
        }

        if (originalBitmap != null) {
            originalBitmap.recycle();
        }

        if (savedBitmap != null) {
            savedBitmap.recycle();
        }

        if (thumbnailIds.size() != 0) {
            thumbnailIds.clear();
        }

        if (colorCodes.size() != 0) {
            colorCodes.clear();
        }

        RelativeLayout rl = findViewById(R.id.main_rel);
        rl.removeAllViews();

        File photoFile = new File(Environment.getExternalStorageDirectory() + "/" + "Temp");
        if (photoFile.isDirectory()) {
            String[] children = photoFile.list();
            for (int i = 0; i < children.length; i++) {
                new File(photoFile, children[i]).delete();
            }
        }
        photoFile.delete();


        File directory = new File(Environment.getExternalStorageDirectory(), "Temp");
        new DirectoryCleaner(directory).clean();
        directory.delete();


        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // saveButton is made clickable again whenever the activity returns to the front.
        saveButton.setClickable(true);
        super.onResume();
    }

    /**
     * Touches that no view consumes reach the activity-level scale detector, which drives
     * ScaleLitener; touches on the overlay itself go to mTouchListener1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Sets matrix1 to the current event's scale factor, clamped to 0.1 to 0.5, and replaces the
     * overlay's matrix with it. The value is not accumulated. For example, a factor of 1.05 gives
     * 0.5, and 0.3 stays 0.3.
     */
    public class ScaleLitener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float scale = detector.getScaleFactor();
            scale = Math.max(0.10f, Math.min(scale, 0.5f));
            matrix1.setScale(scale, scale);
            topImageView.setImageMatrix(matrix1);

            return true;
        }

    }

    /**
     * Moves the focus point by each drag delta, then checks the bounds in order: x at least -100,
     * y at least -100, x at most screenWidth + 100, and y at most screenHeight. Because of the
     * else-if chain, only the first bound that fails is clamped in a given event.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {

            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            System.out.println("################# mFocusX " + mFocusX);
            System.out.println("################# mFocusY " + mFocusY);

            if (mFocusX <= -100) {
                mFocusX = -100;
            } else if (mFocusY <= -100) {
                mFocusY = -100;
            } else if (mFocusX >= screenWidth + 100) {
                mFocusX = screenWidth + 100;
            } else if (mFocusY > screenHeight) {
                mFocusY = screenHeight;
            }

            return true;
        }
    }

    /**
     * Accumulates rotation by subtracting each reported delta; the touch listener applies the
     * total around the overlay's scaled centre.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Multiplies the running scale by each pinch step. For example, 0.7 times 1.2 gives 0.84. The
     * result is clamped to 0.1 to 10.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            return true;
        }
    }

    /**
     * The overlay's placement matrix, set by onCreate and RotatePanZoomHair, rebuilt by
     * mTouchListener1 and reapplied by onActivityResult. It is initialised at construction, so it
     * already exists when onCreate runs.
     */
    private Matrix mMatrix = new Matrix();

    /**
     * Feeds every event to all three detectors, then rebuilds mMatrix from scratch: scale, rotate
     * about the scaled centre, then translate so that centre lands on the focus. For example, a
     * 1000 by 800 image at 0.7 gives x = 350 and y = 280, so a focus of (500, 400) translates by
     * (150, 120). Returning true keeps the rest of the gesture coming to this listener.
     */
    public View.OnTouchListener mTouchListener1 = new View.OnTouchListener() {
        @SuppressLint("LongLogTag")
        public boolean onTouch(View view, MotionEvent motionEvent) {

            mScaleDetector.onTouchEvent(motionEvent);
            mMoveDetector.onTouchEvent(motionEvent);
            mRotateDetector.onTouchEvent(motionEvent);

            float x = imageWidth * mScaleFactor / 2;
            float y = imageHeight * mScaleFactor / 2;

            mMatrix.reset();
            mMatrix.postScale(mScaleFactor, mScaleFactor);
            mMatrix.postRotate(mRotationDegrees, x, y);
            mMatrix.postTranslate(mFocusX - x, mFocusY - y);

            ((ImageView) view).setImageMatrix(mMatrix);
            return true;
        }
    };

    /**
     * Saves the current composite after a one-second delay on the main thread, while a progress
     * dialog shows. The save label and icon stay highlighted during that second.
     */
    public void saveImage(View view) {
        saveText.setTextColor(Color.parseColor("#03A9F4"));
        saveButton.setColorFilter(Color.parseColor("#03A9F4"));

        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is Saving");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The capture is of the whole root layout, so an overlay not yet merged with
                // "done" is included in the saved picture.
                Bitmap capturedBitmap = getScreenShot();
                savedImageUri = FinalsaveBitmap(capturedBitmap);

                boolean appSentBackground = isApplicationSentToBackground(AbsAndChestActivity2.this);

                // The share screen is opened only for a saved picture, while this app's task is on top.
                if (savedImageUri != null && !appSentBackground) {

                    Intent intent = new Intent(AbsAndChestActivity2.this, ShareActivity22.class);
                    // The share screen receives the saved image's URI as a string under
                    // "imageToShare-uri"; it is a content URI on Q and later and a file URI
                    // before.
                    intent.putExtra("imageToShare-uri", savedImageUri.toString());
                    startActivity(intent);

                }
                saveText.setTextColor(Color.parseColor("#303030"));
                saveButton.setColorFilter(Color.parseColor("#303030"));

                progressDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Offers the same reset as the reset layout's buttons, as an AlertDialog: yes restores
     * originalBitmap, and both answers put the reset icon and label back.
     */
    public void showResetdialogbox() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Reset Image !!!");
        builder1.setMessage("Do you want to Reset image ?");
        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                bottomImageView.setImageBitmap(originalBitmap);
                backButton.setImageResource(R.drawable.reset11);
                backText.setTextColor(Color.BLACK);
            }
        });

        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                backButton.setImageResource(R.drawable.reset11);
                backText.setTextColor(Color.BLACK);
                dialog.dismiss();
            }
        });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Scales the bitmap to fit inside newWidth by newHeight while keeping its aspect ratio, using
     * the smaller of the two ratios; small images are scaled up. For example, 2000 by 1500 into
     * 1080 by 1905 gives ratios 0.54 and 1.27, so the result is 1080 by 810. The int casts drop
     * any fractional pixel.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight) {
        final int sourceWidth = bitmap.getWidth();
        final int sourceHeight = bitmap.getHeight();

        if (sourceHeight != newHeight || sourceWidth != newWidth) {
            final float xScale = (float) newWidth / sourceWidth;
            final float yScale = (float) newHeight / sourceHeight;
            final float scale = (xScale < yScale) ? xScale : yScale;

            final float scaledWidth = scale * sourceWidth;
            final float scaledHeight = scale * sourceHeight;

            newWidth = (int) (scaledWidth);
            newHeight = (int) (scaledHeight);
        }

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
