package com.dalladex.menbeautiplus;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pinch-zoom and pan pane of MultiMirrorActivity: TouchImageView under the name its layouts
 * and listeners use.
 */
public class Multimirror_Zoom extends TouchImageView {
    public Multimirror_Zoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
