// Stand-in for Google Mobile Ads (not served by the registry): a banner view that stays empty,
// since its loads always fail (no ad server).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        NoAdServer.fail(new AdListener() {
        });
    }
}
