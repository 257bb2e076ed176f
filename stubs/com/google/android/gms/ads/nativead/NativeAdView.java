// Stand-in for Google Mobile Ads (not served by the registry): the root view of a native ad
// layout, holding the ad that is registered on it and the view that shows its headline.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View headlineView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }


    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
