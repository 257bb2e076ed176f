/*
 * Process-wide static sizes and scroll views that any class can read or set; they start at 0 and
 * null until assigned.
 */
package com.dalladex.menbeautiplus;

import android.widget.HorizontalScrollView;

public class SlideApplication {
    public static int height = 0;
    public static int width = 0;
    public static int bit_height = 0;
    public static int bit_width = 0;
    public static HorizontalScrollView horizontalScrollView;
    public static HorizontalScrollView effectsScrollview;
}
