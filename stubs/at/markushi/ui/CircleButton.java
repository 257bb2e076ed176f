// Stand-in for the at.markushi.ui CircleButton library (not served by the registry): a plain
// image button that the colour-swatch layouts hold. The app only casts to it and calls ImageView's
// own methods; some of its code casts the same views to ImageButton, so it extends ImageButton.
package at.markushi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CircleButton extends ImageButton {
    public CircleButton(Context context) {
        super(context);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
