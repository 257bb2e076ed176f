// Stand-in for Google Mobile Ads (not served by the registry): a native ad loader whose loads
// always fail (no ad server), so no native ad is ever handed to the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private AdListener adListener = new AdListener() {
    };
    private boolean loading;

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        NoAdServer.fail(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                loading = false;
                adListener.onAdFailedToLoad(adError);
            }
        });
    }
}
