/*
 * Lets a user paint colour onto an image, or erase parts of it, with a finger, while pan and pinch
 * gestures move and zoom the view. The destination bitmap is drawn underneath, and strokeBitmap,
 * the same size and seeded with a copy of the source image, is drawn over it. Touches are mapped
 * into bitmap coordinates through the clip bounds saved by the previous onDraw, so a frame must be
 * drawn before the first touch is handled. Each touch grows a Path that is drawn straight into
 * strokeBitmap, and finished Paths are recorded with a copy of their brush so undo and reset can
 * rebuild strokeBitmap in a later onDraw. Static flags on HaircolorActivity, read on every touch
 * event, choose between painting and panning and between erasing and colouring.
 */
package com.dalladex.menbeautiplus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class PaintView extends View implements View.OnTouchListener {
    private static float MAX_ZOOM = 8.0f;
    private static float MIN_ZOOM = 0.1f;
    private static final float TOUCH_TOLERANCE = 4.0f;
    private static final String TAG = "PaintView";
    /**
     * Brush used for every stroke drawn into strokeBitmap. Its transfer mode switches between SRC,
     * which colours pixels, and CLEAR, which erases them, and its width and colour are reset from
     * other fields on each touch event.
     */
    Paint brushPaint;
    /**
     * Drawn first in each frame, under strokeBitmap, so anything erased or drawn translucent in
     * strokeBitmap lets this image show through.
     */
    Bitmap backgroundBitmap;
    /**
     * Same width and height as backgroundBitmap; holds the copied source image plus all strokes,
     * and is the only bitmap the brush ever writes to.
     */
    Bitmap strokeBitmap;
    /**
     * Copied into strokeBitmap at construction and again on every rebuild, so it is the base that
     * undo and reset return to.
     */
    Bitmap sourceBitmap;
    Canvas strokeCanvas;
    Canvas circleCanvas;
    private Paint circlePaint;
    /**
     * Static, so it is shared by every PaintView, and each constructor replaces it with a new
     * list. It starts with one empty Path; each finished stroke appends one more.
     */
    public static ArrayList<Path> drawPathList;
    /** The brush each finished stroke was drawn with, so a replay draws it the same way. */
    HashMap<Path, Paint> strokePaints = new HashMap<>();
    /**
     * Target of an export; created by changeScalefactorTranslate at the size of the last drawn
     * frame and filled by EraseImage.
     */
    Bitmap signBitmap;
    private Bitmap bitmap;
    private float scalePointX;
    private float scalePointY;
    private ScaleGestureDetector detector;
    private float cX;
    private float cY;
    private Rect rect;
    int imageWidth;
    int imageHeight;
    int scaledWidth;
    int scaledHeight;
    /**
     * Set to 1 only for the length of an export, which makes onDraw place the bitmaps at the saved
     * clip origin instead of at offsetX/offsetY.
     */
    int exporting = 0;
    private float scaleFactor = 1.0f;
    private float startX = 0f;
    private float startY = 0f;
    private float translateX = 0f;
    private float translateY = 0f;
    private float previousTranslateX = 0f;
    private float previousTranslateY = 0f;
    private boolean dragged = false;
    /**
     * Current brush colour channels, each 0 to 255; every colour change rebuilds the brush colour
     * from these three plus alpha.
     */
    int colorRed ;
    int colorGreen;
    int colorBlue;
    /**
     * Visible region of the last frame in bitmap coordinates, recorded by onDraw and read by
     * onTouch and by export; it stays null until the first onDraw.
     */
    Rect clipBounds;


    /**
     * Paint for the live overlay of currentPath in onDraw; the erase and colour paths both set its
     * alpha to 0, so that overlay does not show.
     */
    Paint pathPaint;
    public boolean changed = false;


    Path currentPath;

    /**
     * Start at -100 so the cursor circle is drawn outside the image's top-left corner until the
     * first touch, assuming no pan or zoom.
     */
    int touchX = -100;
    int touchY = -100;
    private boolean isTouched = false;
    /**
     * Last point where touch_move added a smoothing curve; touch_move measures the tolerance
     * against it and touch_up ends the stroke there.
     */
    private int mX, mY;

    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Pan offset applied after the zoom in onDraw, in zoomed units; a pan drag adds its movement
     * divided by mScaleFactor.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Zoom applied in onDraw around the centre of the bitmap; ScaleListener keeps it between 0.1
     * and 5.0.
     */
    private float mScaleFactor = 1.f;
    /**
     * Where both bitmaps are placed in normal drawing; they stay 0 here, so bitmap pixels and
     * local canvas coordinates coincide.
     */
    int offsetX = 0;
    int offsetY = 0;
    /**
     * Width actually given to the brush; recomputed from baseBrushSize and the zoom on every touch
     * event.
     */
    int brushSize = 2;
    /**
     * Width requested through setBrushSize before any zoom adjustment. It starts at 0, so until
     * setBrushSize is called the stroke width becomes 0, which Android draws as a one-pixel
     * hairline.
     */
    int baseBrushSize = 0;
    /**
     * Brush opacity, 0 to 255, reapplied to the brush colour on every colouring touch.
     */
    int alpha = 40;
    float scaledBrushSize = 20;
    /**
     * Radius of the cursor circle in bitmap units; resizePontCircle_OffsetCircle sets it to 10
     * divided by the zoom so it stays 10 screen pixels wide.
     */
    float circleRadius = 10;
    private ScaleGestureDetector mScaleDetector;

    /**
     * Builds the view from a destination image, shown underneath, and a source image, copied into
     * a new transparent strokeBitmap of the destination's size. The brush starts as a round,
     * anti-aliased stroke in the colour built from the fields below at alpha 40.
     */
    public PaintView(Context context, Bitmap destinationImage, Bitmap sourceImage) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);

        setOnTouchListener(this);
        brushPaint = new Paint();
        pathPaint = new Paint();
        currentPath = new Path();
        sourceBitmap = sourceImage;

        backgroundBitmap = destinationImage;
        imageWidth = backgroundBitmap.getWidth();
        imageHeight = backgroundBitmap.getHeight();
        System.out.println("imagewidth" + imageWidth + "imageheight" + imageHeight);
        // ARGB_8888 keeps an alpha channel, which erasing and translucent strokes both depend on.
        strokeBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

        strokeCanvas = new Canvas();
        strokeCanvas.setBitmap(strokeBitmap);
        // brushPaint still has default settings here, so the source image is copied without the
        // brush colour or mode applied.
        strokeCanvas.drawBitmap(sourceBitmap, 0, 0, brushPaint);
        brushPaint.setColor(Color.parseColor("#f44336"));

        // These three channels replace the parsed colour on the next statement, and they are what
        // later alpha changes are combined with.
        colorRed = 244;
        colorGreen = 67;
        colorBlue = 54;
        brushPaint.setColor(Color.argb(alpha, colorRed,
                colorGreen, colorBlue));


        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setAntiAlias(true);
        currentPath = new Path();


        strokeCanvas.drawBitmap(strokeBitmap, 0, 0, null);
        drawPathList = new ArrayList<>();
        // The initial empty Path occupies the first slot, which is why resetCanvas treats a list
        // of one as having no strokes.
        drawPathList.add(currentPath);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setXfermode(null);
        pathPaint.setAntiAlias(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        circleCanvas = new Canvas();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);


    }

    /**
     * Constructor used when the view is inflated from a layout. It works on 1x1 images and starts
     * the brush in erase mode through eraseAttributBitmap, so strokes clear pixels until a colour
     * method or a touch event switches the mode.
     */
    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        brushPaint = new Paint();

        pathPaint = new Paint();
        // A layout hands over no photo, so the view starts on an empty one until it is drawn on.
        sourceBitmap = backgroundBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        circlePaint = new Paint();

        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        System.out.println("imagewidth" + imageWidth + "imageheight" + imageHeight);
        strokeBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        currentPath = new Path();

        strokeCanvas = new Canvas();
        strokeCanvas.setBitmap(strokeBitmap);
        strokeCanvas.drawBitmap(strokeBitmap, 0, 0, null);
        strokeCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        strokeCanvas.drawBitmap(sourceBitmap, 0, 0, brushPaint);
        drawPathList = new ArrayList<>();
        // Must come after brushPaint and pathPaint exist, since it reconfigures both; the stroke
        // settings that follow do not change its CLEAR mode or blur.
        eraseAttributBitmap();
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPathList.add(currentPath);
        brushPaint.setAntiAlias(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setXfermode(null);
        pathPaint.setAntiAlias(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

    }

    /**
     * Erases strokeBitmap to fully transparent, including its copy of the source image, so only
     * backgroundBitmap shows. It also empties drawPathList, so a later undo has nothing to remove
     * and resetCanvas takes its rebuild branch.
     */
    public void Clear() {
        strokeBitmap.eraseColor(Color.TRANSPARENT);
        currentPath.reset();
        drawPathList.clear();
        invalidate();
    }

    /**
     * Picks a preset colour by group ButtonNo (1 to 19) and shade SubButtonNo (1 to 5 in group 1,
     * 1 to 7 in the others) and combines it with the given alpha. An unknown pair leaves the
     * channels unchanged and only updates alpha. For example, ColorsValue(6, 80, 4) gives channels
     * 33, 150, 243 and a brush colour of argb(80, 33, 150, 243).
     */
    public void ColorsValue(int ButtonNo, int alpha, int SubButtonNo) {
        // SRC makes each painted pixel take the brush colour and alpha outright, discarding the
        // copied source pixel, so at alpha 80 the background beneath shows through in proportion.
        // The next touch event reapplies SRC and adds a blur.
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        brushPaint.setMaskFilter(null);

        this.alpha = alpha;
        System.out.println("buttonNo " + ButtonNo+"alpha "+alpha+"SubButtonNo "+SubButtonNo);

        switch (ButtonNo) {
            case 1:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 255;
                        colorGreen = 224;
                        colorBlue = 189;
                        break;
                    case 2:
                        colorRed = 255;
                        colorGreen = 205;
                        colorBlue = 148;
                        break;
                    case 3:
                        colorRed = 234;
                        colorGreen = 192;
                        colorBlue = 134;
                        break;
                    case 4:
                        colorRed = 255;
                        colorGreen = 173;
                        colorBlue = 96;
                        break;
                    case 5:
                        colorRed = 255;
                        colorGreen = 227;
                        colorBlue = 159;
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 244;
                        colorGreen = 143;
                        colorBlue = 177;
                        break;
                    case 2:
                        colorRed = 244;
                        colorGreen = 98;
                        colorBlue = 146;
                        break;
                    case 3:
                        colorRed = 236;
                        colorGreen = 64;
                        colorBlue = 122;
                        break;
                    case 4:
                        colorRed = 233;
                        colorGreen = 30;
                        colorBlue = 99;
                        break;
                    case 5:
                        colorRed = 216;
                        colorGreen = 27;
                        colorBlue = 96;
                        break;
                    case 6:
                        colorRed = 194;
                        colorGreen = 24;
                        colorBlue = 91;
                        break;
                    case 7:
                        colorRed =173;
                        colorGreen = 20;
                        colorBlue = 87;
                        break;
                    default:
                        break;
                }
                break;
            //b==================purple

            case 3:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 206;
                        colorGreen = 147;
                        colorBlue = 216;
                        break;
                    case 2:
                        colorRed = 186;
                        colorGreen = 104;
                        colorBlue = 200;
                        break;
                    case 3:
                        colorRed = 171;
                        colorGreen = 71;
                        colorBlue = 188;
                        break;
                    case 4:
                        colorRed = 156;
                        colorGreen = 39;
                        colorBlue = 176;
                        break;
                    case 5:
                        colorRed = 142;
                        colorGreen = 36;
                        colorBlue = 170;
                        break;
                    case 6:
                        colorRed = 123;
                        colorGreen = 31;
                        colorBlue = 162;
                        break;
                    case 7:
                        colorRed = 106;
                        colorGreen = 27;
                        colorBlue = 154;
                        break;
                    default:
                        break;
                }
                break;
            //====================deep purpole===============
            case 4:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 179;
                        colorGreen = 157;
                        colorBlue = 219;
                        break;
                    case 2:
                        colorRed = 149;
                        colorGreen = 117;
                        colorBlue = 205;
                        break;
                    case 3:
                        colorRed = 216;
                        colorGreen = 87;
                        colorBlue = 194;
                        break;
                    case 4:
                        colorRed = 103;
                        colorGreen = 58;
                        colorBlue = 183;
                        break;
                    case 5:
                        colorRed = 94;
                        colorGreen = 53;
                        colorBlue = 177;
                        break;
                    case 6:
                        colorRed = 81;
                        colorGreen = 45;
                        colorBlue = 168;
                        break;
                    case 7:
                        colorRed = 69;
                        colorGreen = 39;
                        colorBlue = 160;
                        break;
                    default:
                        break;
                }
                break;
            //====================indigo===============
            case 5:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 159;
                        colorGreen = 168;
                        colorBlue = 218;
                        break;
                    case 2:
                        colorRed = 121;
                        colorGreen = 134;
                        colorBlue = 203;
                        break;
                    case 3:
                        colorRed = 92;
                        colorGreen = 107;
                        colorBlue = 192;
                        break;
                    case 4:
                        colorRed = 63;
                        colorGreen = 81;
                        colorBlue = 181;
                        break;
                    case 5:
                        colorRed = 57;
                        colorGreen = 73;
                        colorBlue = 171;
                        break;
                    case 6:
                        colorRed = 48;
                        colorGreen = 63;
                        colorBlue = 159;
                        break;
                    case 7:
                        colorRed =40;
                        colorGreen = 53;
                        colorBlue = 147;
                        break;
                    default:
                        break;
                }
                break;
            //====================blue===============
            case 6:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 144;
                        colorGreen = 202;
                        colorBlue = 249;
                        break;
                    case 2:
                        colorRed = 100;
                        colorGreen = 181;
                        colorBlue = 246;
                        break;
                    case 3:
                        colorRed = 66;
                        colorGreen = 165;
                        colorBlue = 245;
                        break;
                    case 4:
                        colorRed = 33;
                        colorGreen = 150;
                        colorBlue = 243;
                        break;
                    case 5:
                        colorRed = 30;
                        colorGreen = 136;
                        colorBlue = 229;
                        break;
                    case 6:
                        colorRed = 25;
                        colorGreen = 118;
                        colorBlue = 210;
                        break;
                    case 7:
                        colorRed = 21;
                        colorGreen = 101;
                        colorBlue = 192;
                        break;
                    default:
                        break;
                }
                break;
            //====================light blue===============
            case 7:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 129;
                        colorGreen = 212;
                        colorBlue = 250;
                        break;
                    case 2:
                        colorRed = 79;
                        colorGreen = 195;
                        colorBlue = 247;
                        break;
                    case 3:
                        colorRed = 41;
                        colorGreen = 182;
                        colorBlue = 246;
                        break;
                    case 4:
                        colorRed = 3;
                        colorGreen = 169;
                        colorBlue = 244;
                        break;
                    case 5:
                        colorRed = 3;
                        colorGreen = 155;
                        colorBlue = 229;
                        break;
                    case 6:
                        colorRed = 2;
                        colorGreen = 136;
                        colorBlue = 209;
                        break;
                    case 7:
                        colorRed = 2;
                        colorGreen = 119;
                        colorBlue = 189;
                        break;
                    default:
                        break;
                }
                break;
            //====================cyan===============
            case 8:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 128;
                        colorGreen = 222;
                        colorBlue = 234;
                        break;
                    case 2:
                        colorRed = 77;
                        colorGreen = 208;
                        colorBlue = 225;
                        break;
                    case 3:
                        colorRed =38;
                        colorGreen = 198;
                        colorBlue = 218;
                        break;
                    case 4:
                        colorRed = 0;
                        colorGreen = 188;
                        colorBlue = 212;
                        break;
                    case 5:
                        colorRed = 0;
                        colorGreen = 172;
                        colorBlue = 193;
                        break;
                    case 6:
                        colorRed = 0;
                        colorGreen = 151;
                        colorBlue = 167;
                        break;
                    case 7:
                        colorRed = 0;
                        colorGreen = 131;
                        colorBlue = 143;
                        break;
                    default:
                        break;
                }
                break;
            //====================teal===============
            case 9:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 128;
                        colorGreen = 203;
                        colorBlue = 196;
                        break;
                    case 2:
                        colorRed = 77;
                        colorGreen = 182;
                        colorBlue = 172;
                        break;
                    case 3:
                        colorRed = 38;
                        colorGreen = 166;
                        colorBlue = 154;
                        break;
                    case 4:
                        colorRed = 0;
                        colorGreen = 150;
                        colorBlue = 136;
                        break;
                    case 5:
                        colorRed = 0;
                        colorGreen = 137;
                        colorBlue = 123;
                        break;
                    case 6:
                        colorRed = 0;
                        colorGreen = 121;
                        colorBlue = 107;
                        break;
                    case 7:
                        colorRed = 0;
                        colorGreen = 105;
                        colorBlue = 92;
                        break;
                    default:
                        break;
                }
                break;
            //=====================green
            case 10:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 156;
                        colorGreen = 214;
                        colorBlue = 167;
                        break;
                    case 2:
                        colorRed = 129;
                        colorGreen = 199;
                        colorBlue = 132;
                        break;
                    case 3:
                        colorRed = 102;
                        colorGreen = 187;
                        colorBlue = 106;
                        break;
                    case 4:
                        colorRed = 76;
                        colorGreen = 175;
                        colorBlue = 80;
                        break;
                    case 5:
                        colorRed =67;
                        colorGreen = 160;
                        colorBlue = 71;
                        break;
                    case 6:
                        colorRed = 56;
                        colorGreen = 142;
                        colorBlue = 60;
                        break;
                    case 7:
                        colorRed = 46;
                        colorGreen = 125;
                        colorBlue = 50;
                        break;
                    default:
                        break;
                }
                break;
            //=====================light green
            case 11:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 197;
                        colorGreen = 255;
                        colorBlue = 165;
                        break;
                    case 2:
                        colorRed = 174;
                        colorGreen = 213;
                        colorBlue = 129;
                        break;
                    case 3:
                        colorRed = 156;
                        colorGreen = 204;
                        colorBlue = 101;
                        break;
                    case 4:
                        colorRed = 139;
                        colorGreen = 195;
                        colorBlue = 74;
                        break;
                    case 5:
                        colorRed = 124;
                        colorGreen = 179;
                        colorBlue = 66;
                        break;
                    case 6:
                        colorRed = 104;
                        colorGreen =159;
                        colorBlue = 56;
                        break;
                    case 7:
                        colorRed =85;
                        colorGreen =139;
                        colorBlue = 47;
                        break;
                    default:
                        break;
                }
                break;

//===================lime=====================================
            case 12:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 230;
                        colorGreen = 238;
                        colorBlue = 156;
                        break;
                    case 2:
                        colorRed = 220;
                        colorGreen = 231;
                        colorBlue = 117;
                        break;
                    case 3:
                        colorRed = 212;
                        colorGreen = 255;
                        colorBlue = 87;
                        break;
                    case 4:
                        colorRed =205;
                        colorGreen = 202;
                        colorBlue = 57;
                        break;
                    case 5:
                        colorRed = 192;
                        colorGreen = 202;
                        colorBlue = 51;
                        break;
                    case 6:
                        colorRed = 175;
                        colorGreen = 180;
                        colorBlue = 43;
                        break;
                    case 7:
                        colorRed = 158;
                        colorGreen = 157;
                        colorBlue = 36;
                        break;
                    default:
                        break;
                }
                break;
            //===========================yellow
            case 13:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 255;
                        colorGreen =245;
                        colorBlue = 157;
                        break;
                    case 2:
                        colorRed = 255;
                        colorGreen = 241;
                        colorBlue = 118;
                        break;
                    case 3:
                        colorRed = 255;
                        colorGreen = 238;
                        colorBlue = 88;
                        break;
                    case 4:
                        colorRed = 255;
                        colorGreen =235;
                        colorBlue = 59;
                        break;
                    case 5:
                        colorRed = 253;
                        colorGreen = 216;
                        colorBlue = 53;
                        break;
                    case 6:
                        colorRed = 251;
                        colorGreen = 192;
                        colorBlue = 45;
                        break;
                    case 7:
                        colorRed =249;
                        colorGreen = 168;
                        colorBlue = 37;
                        break;
                    default:
                        break;
                }
                break;
//================================amber
            case 14:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 255;
                        colorGreen = 224;
                        colorBlue = 130;
                        break;
                    case 2:
                        colorRed = 255;
                        colorGreen = 213;
                        colorBlue = 79;
                        break;
                    case 3:
                        colorRed = 255;
                        colorGreen = 202;
                        colorBlue = 40;
                        break;
                    case 4:
                        colorRed = 255;
                        colorGreen = 193;
                        colorBlue = 7;
                        break;
                    case 5:
                        colorRed = 255;
                        colorGreen = 179;
                        colorBlue = 0;
                        break;
                    case 6:
                        colorRed = 255;
                        colorGreen = 160;
                        colorBlue = 0;
                        break;
                    case 7:
                        colorRed =255;
                        colorGreen = 143;
                        colorBlue = 0;
                        break;
                    default:
                        break;
                }
                break;
//===================orange=====================================
            case 15:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 255;
                        colorGreen =204;
                        colorBlue = 128;
                        break;
                    case 2:
                        colorRed = 255;
                        colorGreen = 183;
                        colorBlue = 77;
                        break;
                    case 3:
                        colorRed = 255;
                        colorGreen = 167;
                        colorBlue = 38;
                        break;
                    case 4:
                        colorRed = 255;
                        colorGreen =152;
                        colorBlue = 0;
                        break;
                    case 5:
                        colorRed = 251;
                        colorGreen = 140;
                        colorBlue = 0;
                        break;
                    case 6:
                        colorRed = 245;
                        colorGreen = 124;
                        colorBlue = 0;
                        break;
                    case 7:
                        colorRed =239;
                        colorGreen = 108;
                        colorBlue = 0;
                        break;
                    default:
                        break;
                }
                break;
//=========deeporange
            case 16:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 255;
                        colorGreen = 171;
                        colorBlue = 145;
                        break;
                    case 2:
                        colorRed = 255;
                        colorGreen = 138;
                        colorBlue = 101;
                        break;
                    case 3:
                        colorRed = 255;
                        colorGreen = 112;
                        colorBlue = 67;
                        break;
                    case 4:
                        colorRed = 255;
                        colorGreen = 87;
                        colorBlue = 34;
                        break;
                    case 5:
                        colorRed = 244;
                        colorGreen = 81;
                        colorBlue = 30;
                        break;
                    case 6:
                        colorRed = 230;
                        colorGreen = 74;
                        colorBlue = 25;
                        break;
                    case 7:
                        colorRed = 216;
                        colorGreen = 67;
                        colorBlue = 21;
                        break;
                    default:
                        break;
                }
                break;
//======================brown
            case 17:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 188;
                        colorGreen = 170;
                        colorBlue = 164;
                        break;
                    case 2:
                        colorRed = 161;
                        colorGreen = 136;
                        colorBlue = 127;
                        break;
                    case 3:
                        colorRed = 141;
                        colorGreen = 110;
                        colorBlue = 99;
                        break;
                    case 4:
                        colorRed = 121;
                        colorGreen = 85;
                        colorBlue = 72;
                        break;
                    case 5:
                        colorRed = 109;
                        colorGreen = 76;
                        colorBlue = 65;
                        break;
                    case 6:
                        colorRed =93;
                        colorGreen = 64;
                        colorBlue = 55;
                        break;
                    case 7:
                        colorRed = 78;
                        colorGreen = 42;
                        colorBlue = 56;
                        break;
                    default:
                        break;
                }
                break;
//==========grey=
            case 18:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 238;
                        colorGreen = 238;
                        colorBlue = 238;
                        break;
                    case 2:
                        colorRed = 244;
                        colorGreen = 244;
                        colorBlue = 244;
                        break;
                    case 3:
                        colorRed = 189;
                        colorGreen = 189;
                        colorBlue = 189;
                        break;
                    case 4:
                        colorRed = 158;
                        colorGreen = 158;
                        colorBlue = 158;
                        break;
                    case 5:
                        colorRed = 117;
                        colorGreen =117;
                        colorBlue = 117;
                        break;
                    case 6:
                        colorRed = 97;
                        colorGreen = 97;
                        colorBlue = 97;
                        break;
                    case 7:
                        colorRed = 66;
                        colorGreen = 66;
                        colorBlue = 66;
                        break;
                    default:
                        break;
                }
                break;
//==========blue grey=
            case 19:
                switch (SubButtonNo) {
                    case 1:
                        colorRed = 176;
                        colorGreen =190;
                        colorBlue = 197;
                        break;
                    case 2:
                        colorRed = 144;
                        colorGreen = 164;
                        colorBlue = 174;
                        break;
                    case 3:
                        colorRed = 120;
                        colorGreen =144;
                        colorBlue = 156;
                        break;
                    case 4:
                        colorRed = 96;
                        colorGreen = 125;
                        colorBlue = 139;
                        break;
                    case 5:
                        colorRed = 84;
                        colorGreen = 110;
                        colorBlue = 122;
                        break;
                    case 6:
                        colorRed = 69;
                        colorGreen = 90;
                        colorBlue = 100;
                        break;
                    case 7:
                        colorRed =55;
                        colorGreen =71;
                        colorBlue = 79;
                        break;
                    default:
                        break;
                }
                break;
        }
        // The colour is rebuilt from this.alpha, because the parameter has just been stored there.
        brushPaint.setColor(Color.argb(this.alpha, colorRed,colorGreen, colorBlue));


        invalidate();
    }

    /**
     * Renders the whole view into signBitmap by calling draw, writes it as a PNG at quality 100 to
     * sign.png in the external storage root, overwriting any earlier file, and returns it.
     * signBitmap must already exist, so changeScalefactorTranslate has to run first. A failed
     * write is only printed, and the bitmap is still returned.
     */
    public Bitmap EraseImage() {
        SystemClock.sleep(1000);
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        setDrawingCacheEnabled(false);
        Canvas mCanvas = new Canvas(signBitmap);
        // Runs onDraw against signBitmap while exporting is still 1, so the export branch places
        // the image.
        draw(mCanvas);
        File mCamFile = new File(Environment.getExternalStorageDirectory() + "/" + "sign.png");
        try {
            FileOutputStream mFileOutStream = new FileOutputStream(mCamFile);
            signBitmap.compress(Bitmap.CompressFormat.PNG, 100, mFileOutStream);
            mFileOutStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Turns export placement off so the next frame on screen draws at offsetX/offsetY again.
        exporting = 0;
        return signBitmap;
    }

    /**
     * Starts an export: sets the export flag, resets the zoom through rescalecanvas, and sizes
     * signBitmap from scaledWidth and scaledHeight, which hold the values the last onDraw
     * computed.
     */
    public Bitmap changeScalefactorTranslate(){

        exporting = 1;
        rescalecanvas();
        signBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        System.out.println("canvasWidth"+scaledWidth+"canvasHeight"+scaledHeight);
        return EraseImage();

    }

    /**
     * Turns the brush into a soft eraser: CLEAR makes painted pixels of strokeBitmap transparent,
     * exposing backgroundBitmap, and the final mask filter blurs the edge with radius 10. The grey
     * colour is set after setAlpha(0) and so replaces that alpha, but CLEAR ignores colour anyway.
     */
    public void eraseAttributBitmap() {


        brushPaint.setAlpha(0);
        brushPaint.setColor(Color.parseColor("#b3b3b3"));
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        brushPaint.setMaskFilter(null);

        pathPaint.setAlpha(0);
        pathPaint.setColor(0x00000000);
        // Replaces the null mask filter set a few lines above, so the blur is what remains in
        // effect.
        brushPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));


    }

    /**
     * Leaves the brush in the same final state as eraseAttributBitmap: CLEAR mode, radius-10
     * normal blur and a transparent overlay paint. onTouch calls it on every event while erasing
     * is selected.
     */
    public void erasebitmap() {

        brushPaint.setAlpha(0);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        brushPaint.setColor(Color.parseColor("#b3b3b3"));
        brushPaint.setMaskFilter(null);


        pathPaint.setAlpha(0);
        pathPaint.setColor(0x00000000);
        brushPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));


    }

    /**
     * Draws one frame. It first rebuilds strokeBitmap if a rebuild was requested, then applies
     * zoom and pan, draws the background and the stroke layer, and draws the cursor circle. It
     * records the visible region for touch mapping, then overlays the live path. save and restore
     * keep the zoom and pan from carrying over to anything drawn on this canvas later.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        // Sizes of strokeBitmap scaled to the canvas density; they serve as the zoom pivot and as
        // the export bitmap size.
        scaledWidth = strokeBitmap.getScaledWidth(canvas);
        scaledHeight = strokeBitmap.getScaledHeight(canvas);


        // Set by resetCanvas and reDrawUndo. strokeBitmap is rebuilt from the source image and
        // the recorded strokes, each with its own brush, and the flag is cleared so later frames
        // skip this.
        if (changed) {
            Log.i("jorvanek", "reset here");
            changed = false;
            {
                strokeBitmap.eraseColor(Color.TRANSPARENT);
                strokeCanvas.drawBitmap(sourceBitmap, 0, 0, null);
                for (Path p : drawPathList) {

              // Paths without a stored brush, such as the initial empty Path, fall back to the
              // current brushPaint.
              strokeCanvas.drawPath(p, strokePaints.containsKey(p) ? strokePaints.get(p) : brushPaint);
                }

            }

        }

        // The zoom pivots on the centre of the bitmap. For example, a 400x300 image zooms about
        // (200, 150).
        canvas.scale(mScaleFactor, mScaleFactor,scaledWidth/2,scaledHeight/2);

        // Translation is applied after the scale, so a pan of mPosX moves the picture by mPosX
        // times the zoom on screen.
        canvas.translate(mPosX,
                mPosY);
        // During export the bitmaps go to the top-left of the region that was visible in the
        // previous frame instead of to offsetX/offsetY.
        if(exporting == 1) {

            // this code is running to save canvas bitmap
            canvas.drawBitmap(backgroundBitmap, clipBounds.left, clipBounds.top, null);
            canvas.drawBitmap(strokeBitmap, clipBounds.left, clipBounds.top, null);

        }
        else {
            //this code runs to show canvas in view
            canvas.drawBitmap(backgroundBitmap, offsetX, offsetY, null);
            canvas.drawBitmap(strokeBitmap, offsetX, offsetY, null);
        }
        // circlePaint is white while a finger is down and transparent after it lifts, so the
        // cursor shows only during a stroke.
        canvas.drawCircle(touchX,touchY, circleRadius, circlePaint);
        // Read after the transforms, so the rectangle is in bitmap coordinates; onTouch adds its
        // left and top to the scaled touch position.
        clipBounds = canvas.getClipBounds();



        // Drawn after the clip is recorded and with pathPaint, whose alpha the erase and colour
        // settings keep at 0.
        canvas.drawPath(currentPath, pathPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }


    /**
     * Handles every touch on the view. It maps the touch into bitmap coordinates, refreshes the
     * brush width and mode, then either paints, when HaircolorActivity.flag is set, or pans and
     * feeds pinch zoom. It returns true and requests a redraw, except for paint-mode actions other
     * than down, move and up, which return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("TouchTest", "rrrrr calltouched event:" + (event.getAction() & event.getActionMasked()));
        isTouched = false;
        if (mScaleFactor == 1.0f) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        } else {
            touchX = (int) (event.getX() / mScaleFactor);
            touchY = (int) (event.getY() / mScaleFactor);
        }
        // These assignments replace the ones above. The position is screen distance divided by
        // zoom plus the visible origin; at zoom 2 with clipBounds.left 100, a touch at x 60 maps
        // to bitmap x 130.
        touchX = (int)(event.getX() / mScaleFactor + clipBounds.left);
        touchY = (int)(event.getY() / mScaleFactor + clipBounds.top);

        System.out.println("Xleft:=" + clipBounds.left + "top:=" + clipBounds.top);
        System.out.println("eventX" + touchX + "Y" + touchY);
        System.out.println("eventx" + event.getX() + "eventy" + event.getY());

        System.out.println("@@@@@@@@@@@@ mScaleFactor "+mScaleFactor);

        // Zooming either way narrows the brush. With baseBrushSize 30, zoom 0.5 gives 30 * 0.5 =
        // 15 and zoom 2 gives 30 / 2 = 15, and the int cast truncates.
        if(mScaleFactor < 1.0f)
        {
            brushSize = (int)(baseBrushSize * mScaleFactor);
           System.out.println("@@@@@@@@@@@@ brushsize "+ brushSize);

        }else {
            brushSize = (int)(baseBrushSize / mScaleFactor);
            System.out.println("@@@@@@@@@@@@ brushsize "+brushSize);

        }


        brushPaint.setStrokeWidth(brushSize);


        System.out.println("boolean "+ HaircolorActivity.EraseORColor_ValuePass);
        // The erase or colour mode is chosen again on every event from the static flag, so a mode
        // set by another method holds only until the next touch disagrees with this flag.
        if (HaircolorActivity.EraseORColor_ValuePass) {
            erasebitmap();
        } else {
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            brushPaint.setMaskFilter(null);
            pathPaint.setAlpha(0);
            brushPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
            setAlphaValue(alpha);
        }
        // Paint mode sends events to the stroke methods only; mScaleDetector is fed only in the
        // pan branch below.
        if (HaircolorActivity.flag) {

            // ANDing the raw action with the masked action leaves just the masked action, so
            // pointer down, pointer up and cancel all reach default.
            switch (event.getAction() & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (!mScaleDetector.isInProgress()) {
                        touch_start(touchX, touchY);
                    }
                    circlePaint.setColor(Color.WHITE);
                    break;


                case MotionEvent.ACTION_MOVE:
                    if (!mScaleDetector.isInProgress()) {
                        touch_move(touchX, touchY);

                    }

                    break;


                case MotionEvent.ACTION_UP:
                    if (!mScaleDetector.isInProgress()) {
                        touch_up(touchX, touchY);

                    }

                    circlePaint.setColor(Color.TRANSPARENT);
                    break;

                // A cancel ends here, so the stroke in progress is never appended to drawPathList;
                // its pixels stay in strokeBitmap until a rebuild drops them.
                default:
                    return false;
            }

        } else {
            // Feeding the detector first lets it update mScaleFactor through ScaleListener before
            // the pan logic checks isInProgress.
            mScaleDetector.onTouchEvent(event);

            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // Positions are divided by the zoom so pan deltas are in the same units as
                    // mPosX, which the canvas multiplies by the zoom again.
                    final float x = (event.getX() - scalePointX) / mScaleFactor;
                    final float y = (event.getY() - scalePointY) / mScaleFactor;
                    cX = x - mPosX + scalePointX;
                    cY = y - mPosY + scalePointY;
                    mLastTouchX = x;
                    mLastTouchY = y;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    final float x = (event.getX() - scalePointX) / mScaleFactor;
                    final float y = (event.getY() - scalePointY) / mScaleFactor;

                    cX = x - mPosX + scalePointX;
                    cY = y - mPosY + scalePointY;

                    mLastTouchX = 0;
                    mLastTouchY = 0;
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final float x = (event.getX() - scalePointX) / mScaleFactor;
                    final float y = (event.getY() - scalePointY) / mScaleFactor;
                    cX = x - mPosX + scalePointX;
                    cY = y - mPosY + scalePointY;

                    // Panning is frozen while a pinch is in progress so the two gestures don't
                    // both move the picture. For example, at zoom 2 a 40-pixel finger move adds 20
                    // to mPosX, which shows as 40 pixels on screen.
                    if (!mScaleDetector.isInProgress()) {
                        final float dx = x - mLastTouchX; // change in X
                        final float dy = y - mLastTouchY; // change in Y
                        mPosX += dx;
                        mPosY += dy;
                        invalidate();
                    }

                    // The last position is updated even during a pinch, so the first pan step
                    // after the pinch starts from the current finger and does not jump.
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
            }

        }
        System.out.println("");
        invalidate();
        return true;

    }

    /**
     * Turns pinch gestures into zoom by multiplying in each incremental factor from the detector.
     */
    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            // Clamps the accumulated zoom to 0.1 to 5.0; for example 4.5 times 1.2 is 5.4, which
            // is stored as 5.0.
            mScaleFactor = Math.max(0.1f,Math.min(mScaleFactor, 5.0f));
            resizePontCircle_OffsetCircle();
            invalidate();
            return true;
        }
    }
    /**
     * Drops the last recorded stroke, flags onDraw to rebuild strokeBitmap without it and shows
     * the remaining count. The toast says nothing was undone when the list is empty.
     */
    public void reDrawUndo() {
        System.out.println("paths.size"+drawPathList.size());

        if (drawPathList.size() > 0) {

            // The first, empty entry can be removed too, and a later undo on the emptied list only
            // shows the toast.
            drawPathList.remove(drawPathList.size() -1);

            Toast.makeText(getContext(), "undo " +drawPathList.size() , Toast.LENGTH_SHORT).show();
            changed = true;
            invalidate();
        } else
        {
            Toast.makeText(getContext(), "Not undo" , Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sets the zoom to the reciprocal of the detector's last reported factor, for example 1.25
     * becomes 0.8, and redraws.
     */
    public void rescalecanvas()
    {
        mScaleFactor = mScaleDetector.getScaleFactor();
        mScaleFactor = 1/mScaleFactor;
        invalidate();
    }

    /**
     * Steps back one stroke, or rebuilds from scratch when only the initial entry or nothing is
     * left. In both cases the zoom is reset through rescalecanvas.
     */
    public void resetCanvas() {

        Log.i("jorvanek", "reset canvas size: " + drawPathList.size());


        // With [empty, A, B] the list becomes [empty, A], and the next onDraw redraws the source,
        // the empty Path and A.
        if (drawPathList.size() > 1) {


            drawPathList.remove(drawPathList.size() - 1);
            rescalecanvas();
            changed = true;

        } else
        {
            // Here strokeBitmap is replaced with a blank bitmap of the same size, the source is
            // copied back and the list is emptied. changed is not set, since the bitmap is already
            // rebuilt, and a later call keeps taking this branch.
            rescalecanvas();
            strokeBitmap = Bitmap.createBitmap(strokeBitmap.getWidth(),strokeBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            strokeCanvas.setBitmap(strokeBitmap);
            strokeCanvas.drawBitmap(sourceBitmap,0, 0, null);

            drawPathList.clear();

        }

        invalidate();
    }

    /**
     * Returns source scaled, with filtering, to target's width and height. For example, a 100x50
     * source and a 400x300 target give 400x300.
     */
    public Bitmap resize(Bitmap target, Bitmap source) {

        int height = target.getHeight();

        int width = target.getWidth();

        return Bitmap.createScaledBitmap(source, width, height, true);

    }

    /**
     * Keeps the cursor circle at 10 screen pixels whatever the zoom and reapplies the current
     * brushSize to the brush. It is called from onScale and setBrushSize.
     */
    public void resizePontCircle_OffsetCircle()
    {

        // The canvas multiplies this radius by mScaleFactor again: at zoom 2 it is 5, which draws
        // as 10 pixels.
        circleRadius = 10/mScaleFactor;
        scaledBrushSize = brushSize;
        scaledBrushSize =  scaledBrushSize/mScaleFactor;
        brushPaint.setStrokeWidth(brushSize);
        System.out.println("########## x"+touchX +"  Y  " +touchY+"  brushsize  " +brushSize);

        circleCanvas.drawCircle(touchX,touchY,circleRadius,circlePaint);
        invalidate();

    }

    /**
     * Stores the opacity, expected to be 0 to 255, and rebuilds the brush colour from the three
     * stored channels.
     */
    public void setAlphaValue(int alphaChange) {
        alpha = alphaChange;
        brushPaint.setColor(Color.argb(alpha, colorRed,
                colorGreen, colorBlue));
        invalidate();
    }
    /**
     * Records the requested width and applies it divided by the current zoom straight away, for
     * example 30 at zoom 2 gives 15. The next touch recomputes it from baseBrushSize.
     */
    public void setBrushSize(int sizeOffset)
    {

        brushSize = (int)(sizeOffset / mScaleFactor);
        baseBrushSize = sizeOffset;
        System.out.println("@@@@@@@@@@@@ brushsize "+brushSize);

        resizePontCircle_OffsetCircle();

    }

    /**
     * Starts a stroke at the mapped touch point in a new Path, so the previously recorded Path is
     * not extended, and draws it into strokeBitmap.
     */
    public void touch_start(int x, int y) {

        currentPath = new Path();
        currentPath.reset();
        currentPath.moveTo(x, y);
        mX = x;
        mY = y;

        strokeCanvas.drawPath(currentPath, brushPaint);

    }

    /**
     * Extends the stroke toward the mapped touch point and redraws the whole path into
     * strokeBitmap. Under SRC, overlapping redraws replace pixels rather than blending, so they do
     * not stack the alpha.
     */
    public void touch_move(int x, int y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Smoothing curves are added only after a move of at least TOUCH_TOLERANCE (4) pixels on
        // either axis, which limits how many segments a slow drag creates.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The curve uses the previous point as control and ends at the integer midpoint; from
            // mX 10 to x 25 it ends at 35 / 2 = 17.
            currentPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;


        }
        // touchX and touchY hold the same point as x and y, since onTouch passes these fields in,
        // so the path always reaches the finger.
        currentPath.lineTo(touchX, touchY);
        // The entire path so far is drawn into strokeBitmap on every move, so the pixels land in
        // the bitmap right away. Removing a Path from drawPathList shows only once onDraw
        // rebuilds strokeBitmap.
        strokeCanvas.drawPath(currentPath, brushPaint);


    }

    /**
     * Finishes the stroke into strokeBitmap, appends it with a copy of its brush, then starts a
     * new empty Path. drawPathList grows by one entry per completed stroke.
     */
    public void touch_up(int x, int y) {
        currentPath.lineTo(mX, mY);
        strokeCanvas.drawPath(currentPath, brushPaint);
        drawPathList.add(currentPath);
        strokePaints.put(currentPath, new Paint(brushPaint));
        // A fresh Path keeps the next stroke from being appended to the one just recorded, and it
        // leaves onDraw's overlay empty.
        currentPath = new Path();
        currentPath.reset();

    }

    /**
     * Sets the brush colour straight from the given channels and transparency, each 0 to 255, in
     * SRC mode with no mask filter. This skips the preset table in ColorsValue.
     */
    public void setcolorofskin(int transparency, int r, int g, int b) {
        colorRed = r;
        colorGreen = g;
        colorBlue = b;
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        brushPaint.setMaskFilter(null);
        alpha = transparency;
        brushPaint.setColor(Color.argb(transparency, colorRed,
                colorGreen, colorBlue));
        invalidate();
    }
}
