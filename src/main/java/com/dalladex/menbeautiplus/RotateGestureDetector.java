package com.dalladex.menbeautiplus;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Tracks the angle of the line through the first two fingers on the screen and reports how much
 * it turned since the last event. When a finger is put down or lifted the angle is taken again
 * from the fingers that remain, so it does not jump.
 */
public class RotateGestureDetector {

    /**
     * Receives the turns; onRotate is called on each two-finger move event, with the change in
     * getRotationDegreesDelta().
     */
    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener mListener;
    private float mPrevAngle;
    private float mRotationDegreesDelta;
    private boolean mTracking = false;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger going up is still in the event; it is left out.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int first = -1, second = -1;
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i != skipIndex) {
                if (first < 0) {
                    first = i;
                } else {
                    second = i;
                }
            }
        }

        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mRotationDegreesDelta = 0;
                mTracking = second >= 0;
                if (mTracking) {
                    mPrevAngle = angle(event, first, second);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (second < 0) {
                    break;
                }
                float angle = angle(event, first, second);
                if (!mTracking) {
                    mPrevAngle = angle;
                    mTracking = true;
                    break;
                }
                float delta = angle - mPrevAngle;
                // Crossing the +-180 line must not read as a full turn.
                if (delta > 180) {
                    delta -= 360;
                } else if (delta < -180) {
                    delta += 360;
                }
                mRotationDegreesDelta = delta;
                mPrevAngle = angle;
                mListener.onRotate(this);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRotationDegreesDelta = 0;
                mTracking = false;
                break;
        }
        return true;
    }

    /**
     * Angle of the line from the first finger to the second, in degrees, counter-clockwise as
     * seen on the screen (screen y grows downwards, so it is negated).
     */
    private float angle(MotionEvent event, int first, int second) {
        double dx = event.getX(second) - event.getX(first);
        double dy = event.getY(first) - event.getY(second);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * How many degrees the two-finger line turned counter-clockwise since the last event.
     */
    public float getRotationDegreesDelta() {
        return mRotationDegreesDelta;
    }
}
