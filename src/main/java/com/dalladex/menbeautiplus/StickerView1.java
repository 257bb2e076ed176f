package com.dalladex.menbeautiplus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo: draws its bitmap with its matrix and, in edit mode, a frame with a
 * delete icon at the top right corner. A finger on the bitmap drags it; a touch outside the bitmap
 * is not consumed, so the stickers beneath and the photo get it. Zoom and rotation are only stored
 * here: the caller renders them into the bitmap and hands it over with changeBitmap.
 */
public class StickerView1 extends View {

    // Distance in pixels that one moveLeft/Right/Top/Bottom call moves the sticker.
    static final float MOVE_STEP = 5;

    Bitmap bitmap, tempBitmap;
    Matrix matrix = new Matrix();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean inEdit, placed, dragging;
    float zoom, rotation, lastX, lastY, iconRadius;
    OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView1 stickerView);

        void onTop(StickerView1 stickerView);
    }

    public StickerView1(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        iconPaint.setStrokeWidth(2 * density);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // Places the bitmap in the middle of a width x height area, scaled down if it is larger.
    public void setBitmap(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        place(width, height);
        invalidate();
    }

    // The drawable is placed in the middle of the view once the view has its size.
    public void setImageDrawable2(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        placed = false;
        if (getWidth() > 0 && getHeight() > 0) {
            place(getWidth(), getHeight());
        }
        invalidate();
    }

    private void place(int width, int height) {
        matrix.reset();
        float scale = 1;
        if (width > 0 && height > 0) {
            scale = Math.min(1, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && bitmap != null) {
            place(w, h);
        }
    }

    // The new bitmap is drawn with the same scale and keeps the sticker's centre.
    public void changeBitmap(Bitmap newBitmap) {
        float[] oldCentre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        float[] newCentre = {newBitmap.getWidth() / 2f, newBitmap.getHeight() / 2f};
        matrix.mapPoints(oldCentre);
        matrix.mapPoints(newCentre);
        matrix.postTranslate(oldCentre[0] - newCentre[0], oldCentre[1] - newCentre[1]);
        bitmap = newBitmap;
        invalidate();
    }

    public void setTempBitmap(Bitmap tempBitmap) {
        this.tempBitmap = tempBitmap;
    }

    public Bitmap getTempBitmap() {
        return tempBitmap;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    // Stores the angle only; the view itself is not rotated.
    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void moveLeft() {
        move(-MOVE_STEP, 0);
    }

    public void moveRight() {
        move(MOVE_STEP, 0);
    }

    public void moveTop() {
        move(0, -MOVE_STEP);
    }

    public void moveBottom() {
        move(0, MOVE_STEP);
    }

    private void move(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    // Tints the sticker's opaque pixels with the colour at alpha a.
    public void changeColorBitmap(int a, int r, int g, int b) {
        paint.setColorFilter(new PorterDuffColorFilter(Color.argb(a, r, g, b), PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    public void setimagealpha(int alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    private RectF bitmapRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            RectF rect = bitmapRect();
            canvas.drawRect(rect, framePaint);
            iconPaint.setStyle(Paint.Style.FILL);
            iconPaint.setColor(Color.RED);
            canvas.drawCircle(rect.right, rect.top, iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            float arm = iconRadius / 2;
            canvas.drawLine(rect.right - arm, rect.top - arm, rect.right + arm, rect.top + arm, iconPaint);
            canvas.drawLine(rect.right - arm, rect.top + arm, rect.right + arm, rect.top - arm, iconPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF rect = bitmapRect();
                if (inEdit && Math.hypot(x - rect.right, y - rect.top) <= iconRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (!rect.contains(x, y)) {
                    return false;
                }
                dragging = true;
                lastX = x;
                lastY = y;
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                move(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                return wasDragging;
        }
        return dragging;
    }
}
