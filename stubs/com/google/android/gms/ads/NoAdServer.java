// Stand-in for Google Mobile Ads (not served by the registry). There is no ad server here, so
// every load fails, reported on the main thread after the loading call returns, as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoAdServer {
    private NoAdServer() {
    }

    public static void fail(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError("No ad server: no fill"));
            }
        });
    }
}
