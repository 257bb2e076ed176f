/*
 * Shows a bitmap that the user can either retouch or zoom and pan, depending on
 * ImageEraser.isZoomMode. The constructor copies the source into a mutable bitmap. In retouch mode
 * a quick tap samples the pixel under the finger and paints a soft circle of that colour back onto
 * the copy, sized by a value received by broadcast. In zoom mode pinch gestures set mScaleFactor
 * and drags move mPosX/mPosY, and onDraw applies both. onDraw also records the clip bounds and
 * view size that onTouchEvent uses to map touches into bitmap coordinates, so touch handling
 * relies on a prior draw.
 */
package com.dalladex.menbeautiplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class ImageDemo extends View {

    /**
     * Visible area of the bitmap in its own coordinates, captured in onDraw after the scale and
     * translate; touch mapping adds its left/top offset.
     */
    Rect clipBounds;

    /**
     * Milliseconds; in retouch mode a down-up pair shorter than this counts as a tap.
     */
    private static final int MAX_CLICK_DURATION = 200;
    private long startClickTime;

    int touchX = 0, touchY = 0;


    /**
     * blurRadius is both the circle radius and the blur radius, in bitmap pixels; the broadcast
     * receiver overwrites it.
     */
    int scaledHeight, scaledWidth,viewWidth,viewHeight,blurRadius = 10;


    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    Bitmap sourceBitmap;

    Bitmap imageBitmap, exportBitmap;
    Canvas imageCanvas;
    private Paint mPaint;

    Matrix imageMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    /**
     * Zoom factor, kept within 0.1 to 5 by ScaleListener.
     */
    private float mScaleFactor = 1.f;
    private float mLastTouchX;
    private float mLastTouchY;
    private float mPosX;
    private float mPosY;

    private float scalePointY,scalePointX,cX,cY;

    boolean scaling = false;

    /**
     * Reports whether a zoom-mode touch has arrived; this class sets scaling to true and never
     * clears it.
     */
    public boolean sendvalue() {
        return scaling;
    }

    public ImageDemo(Context context, Bitmap sourceBitmap) {
        super(context);

        Log.v("Panel", ">>>>>>");

        setFocusable(true);
        mPaint = new Paint();
        mPaint.setAlpha(0);
        mPaint.setAntiAlias(true);
        Resources res = getContext().getResources();
        this.sourceBitmap = sourceBitmap;
        // Mutable ARGB_8888 copy; retouching draws onto it, so sourceBitmap itself is not drawn on
        // and getBitmap2 can size the export from it.
        this.imageBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.imageCanvas = new Canvas();
        this.imageCanvas.setBitmap(imageBitmap);
        this.imageCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        // Create our ScaleGestureDetector
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

    }

    /**
     * Resets zoom and pan to identity and redraws; the bitmap itself is not resized.
     */
    public void ResizeBitmap() {

        mScaleFactor = 1.f;
        mPosX = 0;
        mPosY = 0;
        invalidate();

    }

    public Bitmap getBitmap2() {


        float[] mValues = new float[9];
        imageMatrix.getValues(mValues);

        float transX = mValues[Matrix.MTRANS_X];
        float transY = mValues[Matrix.MTRANS_Y];

        // Export size is the matrix scale times the source size, truncated to int below; e.g.
        // scale 1.5 on a 400 px wide source gives 600. With the matrix still identity as
        // constructed, the export matches the source size.
        float exportWidth = mValues[Matrix.MSCALE_X] * sourceBitmap.getWidth();
        float exportHeight = mValues[Matrix.MSCALE_Y] * sourceBitmap.getHeight();

        // The translation is removed only while drawing the export and is added back right after
        // drawing.
        imageMatrix.postTranslate(-transX, -transY);


        System.out.println("Global x :" + transX + "Global y :" + transY + "@@@@@@Width:" + exportWidth + "@@@@@@Height:" + exportHeight + "x---" + touchX + "y--" + touchY);

        invalidate();

        exportBitmap = Bitmap.createBitmap((int) exportWidth, (int) exportHeight, Bitmap.Config.ARGB_8888);
        Canvas canvasExport = new Canvas(exportBitmap);

        // draw runs onDraw, so the export shows the current zoom and pan offsets rather than
        // imageMatrix.
        draw(canvasExport);

        imageMatrix.postTranslate(transX, transY);
        File BitMapFile = new File(Environment
                .getExternalStorageDirectory() + "/sign.png");
        try {
            FileOutputStream out = new FileOutputStream(BitMapFile);
            // PNG is lossless, so quality 100 has no effect; write failures are only printed and
            // the bitmap is still returned.
            exportBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return exportBitmap;


    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0.
            blurRadius = intent.getIntExtra("pos", 0);
        }
    };

    // Listens for ImageEraser's threshold bar while this view is on screen.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow so the receiver is registered only
        // while the view is attached.
        getContext().registerReceiver(mMessageReceiver, new IntentFilter("custom-message"));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(mMessageReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {


        scaledWidth = imageBitmap.getScaledWidth(canvas);
        scaledHeight = imageBitmap.getScaledHeight(canvas);

        // Scales about the centre of the bitmap's density-scaled size, then translates in scaled
        // units, so a pan offset moves mScaleFactor times as far on screen.
        canvas.scale(mScaleFactor, mScaleFactor,
                scaledWidth / 2,
                scaledHeight / 2);


        canvas.translate(mPosX, mPosY);


        int centreX = (canvas.getWidth() - imageBitmap.getWidth()) / 2;
        int centreY = (canvas.getHeight() - imageBitmap.getHeight()) / 2;

        canvas.drawBitmap(imageBitmap, 0, 0, null);

        viewWidth = getWidth();
        viewHeight = getHeight();
        // Saved for onTouchEvent, which needs the bitmap-space origin of the visible area.
        clipBounds = canvas.getClipBounds();


        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        try {

            // Maps screen to bitmap coordinates: e.g. ev.getX 195, scale 2, clip left 100 gives
            // (195 + 5) / 2 + 100 = 200. The 5 px offset is added before dividing by the scale.
            touchX = (int) ((ev.getX() + 5) / mScaleFactor + clipBounds.left);
            touchY = (int) ((ev.getY() + 5) / mScaleFactor + clipBounds.top);

            if (!ImageEraser.isZoomMode) {

                switch (ev.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        startClickTime = Calendar.getInstance().getTimeInMillis();

                        break;
                    case MotionEvent.ACTION_UP:

                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if (clickDuration < MAX_CLICK_DURATION) {

                            // Only one coordinate must be positive; out-of-range coordinates make
                            // getPixel throw IllegalArgumentException, which the catch below
                            // swallows.
                            if (touchY > 0 || touchX > 0) {
                                int pixel = imageBitmap.getPixel(touchX, touchY);

                                // Only a pixel equal to 0 (fully transparent) is rejected; break
                                // leaves the switch without drawing.
                                if (pixel == Color.TRANSPARENT) {
                                    Toast.makeText(getContext(), "TRANSPARENT area touched", Toast.LENGTH_SHORT).show();
                                    break;
                                }

                                int r = Color.red(pixel);
                                int g = Color.green(pixel);
                                int b = Color.blue(pixel);
                                // Color.rgb drops the sampled alpha, so the circle is painted
                                // opaque, replacing the zero alpha set in the constructor.
                                mPaint.setColor(Color.rgb(r, g, b));
                                mPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));


                                // Draws into imageBitmap, so the change persists and the
                                // invalidate at the end shows it.
                                imageCanvas.drawCircle(touchX, touchY, blurRadius, mPaint);
                            }
                        }
                        break;
                }
            } else {
                // Let the ScaleGestureDetector inspect all events.

                scaling = true;
                // The detector sees each event first, so onScale can update mScaleFactor before
                // the pan logic checks isInProgress.
                mScaleDetector.onTouchEvent(ev);


                switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        // Dividing by mScaleFactor turns finger movement into unscaled units,
                        // matching onDraw's translate, which is multiplied back by the scale.
                        final float x1 = (ev.getX() - scalePointX) / mScaleFactor;
                        final float y1 = (ev.getY() - scalePointY) / mScaleFactor;

                        cX = x1 - mPosX + scalePointX;
                        cY = y1 - mPosY + scalePointY;

                        mLastTouchX = x1;
                        mLastTouchY = y1;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {

                        final float x1 = (ev.getX() - scalePointX) / mScaleFactor;
                        final float y1 = (ev.getY() - scalePointY) / mScaleFactor;

                        cX = x1 - mPosX + scalePointX;
                        cY = y1 - mPosY + scalePointY;

                        // Only move if the ScaleGestureDetector isn't processing a gesture.
                        if (!mScaleDetector.isInProgress()) {
                            final float distanceX = x1 - mLastTouchX;
                            final float distanceY = y1 - mLastTouchY;
                            mPosX += distanceX;
                            mPosY += distanceY;

                            // Clamps the pan: x stays between -scaledWidth/2 and viewWidth/2, y no
                            // lower than -scaledHeight/2.
                            if (mPosX <= -scaledWidth * .5)
                                mPosX = (float) -(scaledWidth * .5);

                            if (mPosY <= -scaledHeight * .5)
                                mPosY = (float) -(scaledHeight * .5);

                            if (mPosX >= viewWidth * .5)
                                mPosX = (float) (viewWidth * .5);

                            // Upper limit for y depends on zoom: with viewHeight 1000 at scale 3,
                            // mPosY 500 clamps to 350; at scale 2 the limit is 550.
                            if (mScaleFactor > 2.2) {
                                if (mPosY >= viewHeight * .35) {
                                    mPosY = (float) (viewHeight * .35);
                                }
                            } else {
                                if (mPosY >= viewHeight * .55) {
                                    mPosY = (float) (viewHeight * .55);
                                }
                            }

                            invalidate();

                        }

                        mLastTouchX = x1;
                        mLastTouchY = y1;
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        final float x1 = (ev.getX() - scalePointX) / mScaleFactor;
                        final float y1 = (ev.getY() - scalePointY) / mScaleFactor;

                        cX = x1 - mPosX + scalePointX;
                        cY = y1 - mPosY + scalePointY;


                        // The next ACTION_DOWN sets these again before any move reads them.
                        mLastTouchX = 0;
                        mLastTouchY = 0;
                        invalidate();
                        break;
                    }


                    case MotionEvent.ACTION_POINTER_UP: {
                        break;
                    }
                }

            }
        } catch (IllegalArgumentException e) {
            // Touches outside the bitmap are ignored.
        }

        // Redraws after every event in either mode, including ignored out-of-bounds taps.
        invalidate();
        return true;
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {


        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies by the per-event ratio, so zoom compounds; e.g. 4.0 × 1.5 = 6.0, which
            // the next line clamps to 5.0.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));
            invalidate();
            return true;
        }


    }


}
