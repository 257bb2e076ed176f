package com.dalladex.menbeautiplus;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Process-wide values shared across screens: the splash sets enabled, and the template grid hands
 * its template bitmaps to the template screen through commonbitmaparray.
 */
public class MyApplicationClass {
    public static boolean enabled = false;
    public static ArrayList<Bitmap> commonbitmaparray;
}
