/*
 * Loads two AdMob interstitial ads and keeps each in a public static field so other code can show
 * it once it is ready. Creating an instance starts both loads; they finish asynchronously, so each
 * field stays null until its onAdLoaded callback runs. When a loaded ad is dismissed or fails to
 * show, its field is cleared and the same loader runs again, keeping one ad per slot. A failed
 * load clears the field and does not retry. The stored context is reused by these reloads.
 */
package com.dalladex.menbeautiplus;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FullScreenAds {

    /**
     * Shared by every instance; a second FullScreenAds overwrites these fields when its own loads
     * finish.
     */
    public static InterstitialAd mInterstitialAd_admob;
    public static InterstitialAd mInterstialSplash;
    public static InterstitialAd mInterstitialAd_admob_share;
    /**
     * Held so that reloads started from the ad callbacks can pass it to InterstitialAd.load.
     */
    Context context;



    /**
     * Starts both loads at once; neither ad is ready when the constructor returns.
     */
    FullScreenAds(Context context){

        this.context = context;
        loadAdmobFullScreenAd();
        loadAdmobFullScreenAd2();
    }


    /**
     * Requests the first interstitial; the result arrives later in the callback below, not as a
     * return value.
     */
    public void loadAdmobFullScreenAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context,"ca-app-pub-XXXXXXXXXXXXXXXX/AAAAAAAAAA", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        System.out.println("@@@@@@@@@@@@@ adLoaded ");

                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd_admob = interstitialAd;

                        // An interstitial can be shown only once, so dismissal clears the field
                        // and requests a new one.
                        mInterstitialAd_admob.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd_admob = null;
                                // Loading again right away keeps a fresh ad ready for the next
                                // show.
                                loadAdmobFullScreenAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                System.out.println("@@@@@@@@@@@@@ adFailed ");
                                // Called when fullscreen content failed to show.
                                mInterstitialAd_admob = null;
                                // Reloading here as well means a failed show does not leave the
                                // slot empty for good.
                                loadAdmobFullScreenAd();

                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                                System.out.println("@@@@@@@@@@@@@ adShowneddd ");
                            }
                        });



                    }

                    // No retry is scheduled, so after a failed load this slot stays null until
                    // loadAdmobFullScreenAd is called again.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                          mInterstitialAd_admob = null;

                    }
                });
    }


    /**
     * Mirrors loadAdmobFullScreenAd with a second ad unit id and fills mInterstitialAd_admob_share
     * instead.
     */
    public void loadAdmobFullScreenAd2(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context,"ca-app-pub-XXXXXXXXXXXXXXXX/BBBBBBBBBB", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        System.out.println("@@@@@@@@@@@@@ adLoaded ");

                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd_admob_share = interstitialAd;

                        // Dismissal or a failed show clears this slot and reloads it, as with the
                        // first ad.
                        mInterstitialAd_admob_share.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd_admob_share = null;
                                loadAdmobFullScreenAd2();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                System.out.println("@@@@@@@@@@@@@ adFailed ");
                                // Called when fullscreen content failed to show.
                                mInterstitialAd_admob_share = null;
                                loadAdmobFullScreenAd2();

                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                                System.out.println("@@@@@@@@@@@@@ adShowneddd ");
                            }
                        });



                    }

                    // As with the first ad, a failed load leaves the slot null with no retry.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd_admob_share = null;

                    }
                });
    }
}
