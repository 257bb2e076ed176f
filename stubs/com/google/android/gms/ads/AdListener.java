// Stand-in for Google Mobile Ads (not served by the registry): events of a native or banner load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
