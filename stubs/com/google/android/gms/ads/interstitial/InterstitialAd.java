// Stand-in for Google Mobile Ads (not served by the registry): an interstitial whose loads always
// fail (no ad server), so callers go on as they do when no ad is filled.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.NoAdServer;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        NoAdServer.fail(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                loadCallback.onAdFailedToLoad(adError);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError("No ad server: nothing to show"));
        }
    }
}
