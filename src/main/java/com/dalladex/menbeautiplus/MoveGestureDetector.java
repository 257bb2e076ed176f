package com.dalladex.menbeautiplus;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Tracks the focus of a touch gesture (the mean position of the fingers on the screen) and
 * reports how far it moved since the last event. When a finger is put down or lifted the focus
 * is taken again from the new set of fingers, so it does not jump.
 */
public class MoveGestureDetector {

    /**
     * Receives the moves; onMove is called on each move event, with the delta in getFocusDelta().
     */
    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener mListener;
    private final PointF mFocusDelta = new PointF();
    private float mPrevFocusX, mPrevFocusY;
    private boolean mTracking = false;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger going up is still in the event; it is left out of the focus.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float focusX = count > 0 ? sumX / count : 0;
        float focusY = count > 0 ? sumY / count : 0;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mPrevFocusX = focusX;
                mPrevFocusY = focusY;
                mFocusDelta.set(0, 0);
                mTracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    mPrevFocusX = focusX;
                    mPrevFocusY = focusY;
                    mTracking = true;
                    break;
                }
                mFocusDelta.set(focusX - mPrevFocusX, focusY - mPrevFocusY);
                mPrevFocusX = focusX;
                mPrevFocusY = focusY;
                mListener.onMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFocusDelta.set(0, 0);
                mTracking = false;
                break;
        }
        return true;
    }

    /**
     * How far the focus moved since the last event, in pixels.
     */
    public PointF getFocusDelta() {
        return mFocusDelta;
    }
}
