package com.dalladex.menbeautiplus;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user zooms with two fingers and pans with a drag. At zoom 1 the image is fitted
 * into the view and centred; zooming in never goes below that fit, and panning stops at the image
 * edges. The position is kept as the point of the image at the view's centre, as a fraction 0..1
 * of the image's width and height, so linked panes can copy it (mirrored with 1 - x). The listener
 * hears only the user's gestures, never setZoom or setScrollPosition.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 5.0f;
    private Matrix matrix = new Matrix();
    private float currentZoom = 1.0f;
    private float scrollX = 0.5f;
    private float scrollY = 0.5f;
    private PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener touchImageViewListener;

    public interface OnTouchImageViewListener {
        void onMove();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!hasImage()) {
                    return false;
                }
                // The image point under the fingers stays under them while the zoom changes.
                float focusX = detector.getFocusX() - getPaddingLeft() - viewWidth() / 2f;
                float focusY = detector.getFocusY() - getPaddingTop() - viewHeight() / 2f;
                float pointX = scrollX + focusX / imageWidthOnScreen();
                float pointY = scrollY + focusY / imageHeightOnScreen();
                currentZoom = Math.max(1.0f, Math.min(MAX_ZOOM, currentZoom * detector.getScaleFactor()));
                scrollX = pointX - focusX / imageWidthOnScreen();
                scrollY = pointY - focusY / imageHeightOnScreen();
                updateMatrix();
                if (touchImageViewListener != null) {
                    touchImageViewListener.onMove();
                }
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListener = listener;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public void setZoom(float zoom) {
        currentZoom = Math.max(1.0f, Math.min(MAX_ZOOM, zoom));
        updateMatrix();
    }

    /**
     * The point of the image at the view's centre, as a fraction of the image's width and height.
     */
    public PointF getScrollPosition() {
        return new PointF(scrollX, scrollY);
    }

    /**
     * Puts the given point of the image (fractions of its width and height) at the view's centre,
     * as far as the image edges allow.
     */
    public void setScrollPosition(float x, float y) {
        scrollX = x;
        scrollY = y;
        updateMatrix();
    }

    /**
     * A new image starts fitted and centred.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets android:src before this class's fields exist.
        if (matrix != null) {
            currentZoom = 1.0f;
            scrollX = 0.5f;
            scrollY = 0.5f;
            updateMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The drag follows the middle of the fingers that stay down, so adding or lifting a
        // finger does not make the image jump.
        int action = event.getActionMasked();
        int liftedIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != liftedIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float x = sumX / count;
        float y = sumY / count;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                last.set(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (hasImage() && (x != last.x || y != last.y)) {
                    scrollX -= (x - last.x) / imageWidthOnScreen();
                    scrollY -= (y - last.y) / imageHeightOnScreen();
                    updateMatrix();
                    if (touchImageViewListener != null) {
                        touchImageViewListener.onMove();
                    }
                }
                last.set(x, y);
                break;
        }
        return true;
    }

    private boolean hasImage() {
        Drawable drawable = getDrawable();
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth() > 0 && viewHeight() > 0;
    }

    private int viewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int viewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * The scale that fits the whole image into the view, times the zoom.
     */
    private float scale() {
        Drawable drawable = getDrawable();
        float fit = Math.min((float) viewWidth() / drawable.getIntrinsicWidth(),
                (float) viewHeight() / drawable.getIntrinsicHeight());
        return fit * currentZoom;
    }

    private float imageWidthOnScreen() {
        return getDrawable().getIntrinsicWidth() * scale();
    }

    private float imageHeightOnScreen() {
        return getDrawable().getIntrinsicHeight() * scale();
    }

    /**
     * Keeps the centre point inside the part of the image that can reach the view's centre (the
     * image's middle when it is narrower than the view), then shows that state.
     */
    private void updateMatrix() {
        if (!hasImage()) {
            return;
        }
        float halfWidth = viewWidth() / 2f / imageWidthOnScreen();
        float halfHeight = viewHeight() / 2f / imageHeightOnScreen();
        scrollX = halfWidth >= 0.5f ? 0.5f : Math.max(halfWidth, Math.min(1 - halfWidth, scrollX));
        scrollY = halfHeight >= 0.5f ? 0.5f : Math.max(halfHeight, Math.min(1 - halfHeight, scrollY));
        float scale = scale();
        matrix.setScale(scale, scale);
        matrix.postTranslate(viewWidth() / 2f - scrollX * imageWidthOnScreen(),
                viewHeight() / 2f - scrollY * imageHeightOnScreen());
        setImageMatrix(matrix);
    }
}
