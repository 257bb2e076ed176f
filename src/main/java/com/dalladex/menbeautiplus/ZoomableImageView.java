package com.dalladex.menbeautiplus;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pinch-zoom and pan image view of TouchImageView under the name AfterEffect and
 * TemplateActivity use.
 */
public class ZoomableImageView extends TouchImageView {

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
