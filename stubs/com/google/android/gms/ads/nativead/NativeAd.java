// Stand-in for Google Mobile Ads (not served by the registry): a native ad. None is ever loaded
// here (no ad server); it holds the text and icon that PopulateUnifiedNativeAdView shows.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public String getHeadline() {
        return null;
    }

    public void destroy() {
    }
}
