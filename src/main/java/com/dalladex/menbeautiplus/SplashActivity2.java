/*
 * Shows a splash screen that races a fixed 4.5-second timer against loading an AdMob interstitial,
 * then opens MainActivity and finishes. The flag shouldProceed gates the timer and every ad
 * callback: onPause clears it, onResume sets it again, showing the ad clears it, and
 * startNextIntent clears it after launching. The static isAdOpened_Admob_splash records that an ad
 * went full screen, so that when this activity resumes after the ad it redirects at once. onCreate
 * also seeds six integer preferences on first launch, using the "check" key as the marker.
 */
package com.dalladex.menbeautiplus;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

public class SplashActivity2 extends AppCompatActivity {

    /**
     * Created in onCreate before callIntent posts to it; onPause null-checks it because onCreate
     * can finish and return before assigning it.
     */
    Handler handler;
    SharedPreferences preferences;
    String checkValue;
    /**
     * Static, so it outlives this instance; set when the ad is shown and consumed by onResume,
     * which resets it and redirects.
     */
    public static boolean isAdOpened_Admob_splash = false;
    /**
     * True while the activity is in front and has neither redirected nor shown the ad; the delayed
     * timer and the ad callbacks test it before redirecting.
     */
    boolean shouldProceed = true;
    InterstitialAd interstitialAd;
    /**
     * Together with adShown, lets onRestart choose between showing the cached ad, starting a new
     * load, or neither.
     */
    boolean adLoaded = false;
    boolean adShown = false;

    //*************** redirect to intent****************
    public void callIntent() {

        // Posts one redirect 4500 ms out; onCreate and every onRestart each add their own pending
        // runnable. It redirects only if shouldProceed is still true when it fires, so it does
        // nothing while the ad is on screen, because showing the ad sets the flag to false.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (shouldProceed) {
                    startNextIntent();
                    System.out.println("^^^^^^@@@@@   onCreate after " +
                            "calling handler " + shouldProceed);
                }

            }
        }, 4500);

    }


    //****************** background checker**************
    public boolean isApplicationSentToBackground(final Context context) {
        // Looks at the single most recent task and reports background only when that task's top
        // activity belongs to another package; an empty list counts as foreground.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return !tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName()
                .equals(context.getPackageName());
    }


    //===================== Checks network connections==========
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Returns true as soon as any network reported by the manager is CONNECTED; a null
            // manager or a null array yields false.
            @SuppressLint("MissingPermission") NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                     }

        }
        return false;
    }


    //--------------loading InterstitialAd from admob ---------
    public void loadAdmobFullScreenAd() {


        // The load is asynchronous; one of the two callbacks below runs later and decides whether
        // the ad is shown or the redirect happens.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd loadAd) {

                // Cached and marked loaded before the visibility checks, so onRestart can still
                // show it if the app is in the background right now.
                interstitialAd = loadAd;
                adLoaded = true;

                if (!isApplicationSentToBackground(SplashActivity2.this)) {

                    // shouldProceed is false after a pause or a redirect; the ad is then only kept
                    // for onRestart.
                    if (!shouldProceed) {
                        System.out.println("^^^^^^@@@@@   onAdLoaded is adopened "
                                + "true " + shouldProceed);
                    } else {

                        if (interstitialAd != null) {


                            System.out.println("^^^^^^@@@@@   onAdLoaded add is showing "
                                    + "" + shouldProceed);

                            // The show is deferred 100 ms and the foreground checked again inside,
                            // since the user may leave in that gap. The content callback below is
                            // attached in this same pass, so it is in place before the delayed
                            // show runs.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isApplicationSentToBackground(SplashActivity2.this)) {
                                        interstitialAd.show(SplashActivity2.this);
                                        isAdOpened_Admob_splash = true;
                                        adShown = true;
                                        // Clearing the flag stops the pending 4500 ms timer from
                                        // redirecting underneath the ad.
                                        shouldProceed = false;
                                        System.out.println("^^^^^^@@@@@   onAdLoaded add is showen "
                                                + "" + isAdOpened_Admob_splash);
                                    }


                                }
                            }, 100);

                            // Whether the ad is dismissed or fails to show, the redirect happens
                            // here provided shouldProceed allows it.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    System.out.println("^^^^^^@@@@@   onAdClosed is adopened " +
                                            "false " + shouldProceed);

                                    // The flag is true here only if onResume ran after the show
                                    // had cleared it.
                                    if (shouldProceed) {
                                        startNextIntent();
                                    }


                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                    Log.d("TAG", "The ad failed to show.");
                                    System.out.println("^^^^^^@@@@@   errorCode " +
                                            "onAdFailedToShowFullScreenContent  "
                                            + adError);


                                    if (shouldProceed) {
                                        startNextIntent();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Set here as well as after show(), so onResume redirects once
                                    // the ad closes.
                                    isAdOpened_Admob_splash = true;
                                    Log.d("TAG", "The ad was shown.");

                                }
                            });

                        }
                    }
                }


            }


            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {


                System.out.println("^^^^^^@@@@@   errorCode loadAdError  "
                        + loadAdError);

                // A failed load redirects at once instead of waiting out the timer, unless the
                // activity is paused or has already redirected.
                if (shouldProceed) {
                    startNextIntent();
                }

            }


        });


    }


    //****************onCreate method**************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);




        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // When the launcher starts the app while its task already runs, this extra splash copy
        // finishes, so the existing task comes forward instead of a restart.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }


        setContentView(R.layout.activity_splash);

        MyApplicationClass.enabled = true;

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The instance is not stored; TemplateActivity later reads the static
        // FullScreenAds.mInterstitialAd_admob.
        new FullScreenAds(this);
        checkValue = preferences.getString("check", "test");


        // The default "test" means the key was never written; the block stores pos1..pos6 as
        // 24..29 and changes "check" to "test2", so it runs on the first launch only. commit()
        // writes synchronously before the log reads the values back.
        if (checkValue.equals("test")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("pos1", 24);
            editor.putInt("pos2", 25);
            editor.putInt("pos3", 26);
            editor.putInt("pos4", 27);
            editor.putInt("pos5", 28);
            editor.putInt("pos6", 29);
            editor.putString("check", "test2");
            editor.commit();
            System.out.println("ccccccccejjjjjjjk  " + preferences.getAll());

        }


        handler = new Handler();
        // The ad load and the timer start together; whichever finishes first while shouldProceed
        // is true decides the path.
        loadAdmobFullScreenAd();
        callIntent();


        System.out.println("^^^^^^@@@@@   onCreate before intent" + shouldProceed);


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the flag keeps the timer runnable and the ad callbacks from redirecting while
        // the activity is hidden.
        shouldProceed = false;
        if (handler != null) {
            handler.removeMessages(0);
        }
        System.out.println("^^^^^^@@@@@   onPause " + shouldProceed);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("^^^^^^@@@@@   onRestart is handler " + shouldProceed);


        // On return, an already loaded ad that was not shown yet is shown if the app is in front;
        // otherwise a new load starts unless an ad was already shown. In both cases the timed
        // redirect is scheduled again.
        if (adLoaded && !adShown && interstitialAd != null) {

            if (!isApplicationSentToBackground(SplashActivity2.this)) {

                interstitialAd.show(SplashActivity2.this);
            }

        } else if (!adShown) {
            loadAdmobFullScreenAd();
        }


        callIntent();


    }


    @Override
    protected void onResume() {
        // Set before the check below, so returning to the front re-enables any pending timer
        // runnable and ad callback.
        shouldProceed = true;
        System.out.println("^^^^^^@@@@@   onResume  " + shouldProceed);

        // A set flag means this resume follows the ad; it is reset first, so a later resume does
        // not redirect again.
        if (isAdOpened_Admob_splash) {
            isAdOpened_Admob_splash = false;
            startNextIntent();
        }


        super.onResume();

    }


    //************************* starts mainactivity****************
    public void startNextIntent() {

        // When another app is on top this does nothing; a later onRestart schedules callIntent
        // again to retry.
        if (!isApplicationSentToBackground(SplashActivity2.this)) {

            Intent toIntent = new Intent(SplashActivity2.this, MainActivity.class);
            startActivity(toIntent);
            // Cleared before finish so any still-pending runnable or callback cannot launch
            // MainActivity a second time.
            shouldProceed = false;
            finish();

        }


    }


}
