package com.dalladex.menbeautiplus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows its text with the first letter capitalized (AfterEffect's category name).
 */
public class CapitalizedTextView extends TextView {

    public CapitalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && text.length() > 0) {
            text = Character.toUpperCase(text.charAt(0)) + text.toString().substring(1);
        }
        super.setText(text, type);
    }
}
