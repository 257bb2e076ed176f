package com.dalladex.menbeautiplus;

import android.graphics.Bitmap;

/**
 * Holds the photo the user picked on the home screen, for the abs and chest screens to read.
 */
public class MyBitmapClass {
    public static Bitmap userselectedbit;
}
