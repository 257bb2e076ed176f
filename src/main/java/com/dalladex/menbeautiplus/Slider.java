/*
 * A SeekBar that ignores a press landing away from the current thumb, so tapping elsewhere on the
 * track cannot jump the value. Only the down event is filtered, and every other event goes to the
 * normal SeekBar handling.
 */
package com.dalladex.menbeautiplus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint("AppCompatCustomView")
public class Slider extends SeekBar {
    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Slider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Example: width 200 with 10 padding on each side gives a track of 180; a press at x=100 gives
     * scale (100-10)/180 = 0.5, and with max 100 that is progress 50. Current progress 45 gives a
     * gap of 5, so the press proceeds; current progress 70 gives a gap of 20, so it is refused.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            float width = this.getWidth()
                    - this.getPaddingLeft() - this.getPaddingRight();
            int xPosition = (int) event.getX();
            float scale;
            // Presses in the padding clamp to the track ends, which keeps scale within 0 to 1.
            if(xPosition < getPaddingLeft()){
                scale = 0.0f;
            }
            else if(xPosition > this.getWidth() - getPaddingRight()){
                scale = 1.0f;
            }
            else{
                scale = (xPosition - this.getPaddingLeft()) / width;
            }
            float progress = scale * this.getMax();

            float absoluteProgress;
            if(progress < 0.0f){
                absoluteProgress = 0.0f;
            }
            else if(progress > this.getMax()){
                absoluteProgress = this.getMax();
            }
            else {
                absoluteProgress = progress;
            }
            // The gap is measured in progress units, not pixels, so a tolerance of 10 covers a
            // larger share of the track when getMax() is small.
            float difference = Math.abs(absoluteProgress - this.getProgress());

            // Only let a press start a drag when it lands near the current thumb position
            if (difference < 10) {
                return super.onTouchEvent(event);
            } else {
                // Returning false for the down event declines the gesture, so the view receives
                // none of that gesture's later events and never starts tracking.
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only delegates to SeekBar.
     */
    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
    }
}
