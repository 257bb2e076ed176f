/*
 * Shows an image passed in by URI and lets the user share it, send it to particular apps, or set
 * it as wallpaper, while a native ad loads into a card that replaces the image once it arrives.
 * onCreate reads the URI from the intent extra and decodes it once, both for the wallpaper button
 * and as the fallback when the ad fails. It then wires the buttons, starts the ad load and may
 * show a rating dialog. Each share method re-reads the same extra rather than the imageUri field.
 * A private preference value, written only by the dialog's rate button, stops the dialog from
 * coming back.
 */
package com.dalladex.menbeautiplus;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ShareActivity22 extends AppCompatActivity {
    ImageButton facebookButton;
    ImageButton instagramButton;
    ImageButton setWallpaperButton;
    ImageButton shareButton;
    ImageView frontScreenImage;
    /**
     * Parsed in onCreate; the share methods parse the intent extra again instead of reading this
     * field.
     */
    Uri imageUri;
    CardView adCardView;
    /**
     * The Admob native ad unit id.
     */
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    /**
     * The native ad.
     */
    NativeAd nativeAd;

    /**
     * The ad loader.
     */
    AdLoader adLoader;
    /**
     * Value the rate button writes to the preference; onCreate compares the stored value with it
     * to decide whether to show the rating dialog.
     */
    String firstTimeKey ="IsFirstTime";
    /**
     * Captured at construction as this activity and used for the toast and the dialog.
     */
    Context context = this;
    /**
     * Decoded image shown in frontScreenImage when the ad fails or the loader is still loading; it
     * stays null if the URI could not be opened.
     */
    Bitmap fallbackBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window features must be requested before setContentView, because requesting a
        // feature after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_activity2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        facebookButton = (ImageButton) findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.instagram);
        setWallpaperButton = findViewById(R.id.setWallper);
        shareButton = findViewById(R.id.share);
        adCardView = (CardView) findViewById(R.id.card_view2);
        frontScreenImage = findViewById(R.id.front_screen);
        // The card stays hidden until onNativeAdLoaded shows it.
        adCardView.setVisibility(View.GONE);

        // The ad callbacks run on the main thread after onCreate returns, so fallbackBitmap is
        // already assigned by then whenever decoding succeeded.
        AdmobNativeAddLoad();
        //Loading an image into the bitmap
        imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        InputStream inputStream = null;
        try {
            // If the URI cannot be opened, the stream stays null and the wallpaper button is left
            // without a listener.
            inputStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (inputStream != null) {
            // decodeStream yields null for data it cannot decode, and that null is then kept as
            // the fallback.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fallbackBitmap = bitmap;
            // The listener captures this local bitmap, so the wallpaper is the image decoded here.
            setWallpaperButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WallpaperManager myWallpaperManager = WallpaperManager
                            .getInstance(getApplicationContext());
                    try {
                        // setBitmap replaces the system wallpaper; on IOException only a stack
                        // trace is printed and no toast appears.
                        myWallpaperManager.setBitmap(bitmap);
                        Toast.makeText(getApplicationContext(), "Image set into WallPaper", Toast.LENGTH_SHORT).show();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Facebook(view);
            }
        });
        // Replaces the listener set just above on the same button, so each tap first checks for
        // one of the known packages and shows a toast if none is found.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String facebookPackage = isFacebookAppInstalled(ShareActivity22.this);
                    if (facebookPackage.equals("")) {

                        Toast.makeText(context, "Facebook not installed, Please try later", Toast.LENGTH_SHORT).show();

                    }else {
                        Facebook(view);
                    }

            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareImage(view);
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Instagram(view);
            }
        });

        // A null preference also differs from firstTimeKey, so the dialog appears on every online
        // visit until the rate button stores the key.
        if (isConnectingToInternet()) {
            if (!firstTimeKey.equals(GetShareFreFerence())) {
                DialogBoxClass_Back_2();
            }
        }
    }


    /**
     * Builds a send intent carrying the store link and the image URI, then starts every resolved
     * activity whose class name contains the checked word, one start per match.
     */
    public void Facebook(View view) {
        // Does nothing when another package's activity is on top of the task stack.
        if (!isApplicationSentToBackground(this)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Mr Makeup");
            String site = "https://play.google.com/store/apps/details?id=com.dalladex.menbeautiplus";
            shareIntent.putExtra(Intent.EXTRA_TEXT, site);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by Mr Makeup app");

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                builder.detectFileUriExposure();
            Uri myUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
            // This second setType replaces text/plain, so activities are resolved for an image/png
            // send.
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
            PackageManager pm = getApplicationContext().getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(shareIntent, 0);
            // With no match, nothing starts and no message is shown.
            for (ResolveInfo rInfo : list) {
                if (rInfo.activityInfo.name.contains("facebook")) {
                    ActivityInfo activityInfo = rInfo.activityInfo;
                    ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    shareIntent.setComponent(componentName);
                    startActivity(shareIntent);
                }
            }

        }
    }



    /**
     * Returns the first listed package that is installed, or an empty string. The packages are
     * tried in order. One that is installed but disabled returns empty at once, without trying the
     * rest. getApplicationInfo throws for a missing package, which moves the check on to the next
     * try block.
     */
    public static String isFacebookAppInstalled(Context context) {
        if (context == null) return "";
        String examplePackage = "com.example.facebook";
        String androidPackage = "com.facebook.android";
        String litePackage = "com.facebook.lite";
        String katanaPackage = "com.facebook.katana";

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ainfo = pm.getApplicationInfo(katanaPackage, 0);
            return ainfo.enabled ? katanaPackage : "";
        } catch (Exception ignored) {}
        try {
            ApplicationInfo ainfo = pm.getApplicationInfo(litePackage, 0);
            return ainfo.enabled ? litePackage : "";
        } catch (Exception ignored) {}
        try {
            ApplicationInfo ainfo = pm.getApplicationInfo(androidPackage, 0);
            return ainfo.enabled ? androidPackage : "";
        } catch (Exception ignored) {}
        try {
            ApplicationInfo ainfo = pm.getApplicationInfo(examplePackage, 0);
            return ainfo.enabled ? examplePackage : "";
        } catch (Exception ignored) {}

        return "";
    }


    /**
     * Sends the image straight to one fixed package after confirming that it has a launch intent;
     * unlike the other share paths, there is no background check here.
     */
    public void Instagram(View view) {
        // Create the new Intent using the 'Send' action.
        PackageManager pm = getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage("com.instagram.android");
        if (launchIntent != null)
        {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            Uri myUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));

            share.setPackage("com.instagram.android");
            share.putExtra(Intent.EXTRA_STREAM,myUri);
            share.setType("image/jpeg");
            startActivity(share);
        }else
            {
                Toast.makeText(this,"Instagram not installed,Please try later  ",Toast.LENGTH_SHORT).show();

            }
        }

    /**
     * Opens the system chooser for an image send. The second EXTRA_TEXT put replaces the first, so
     * only the store link is sent. setFlags followed by addFlags grants both read and write URI
     * permission to the chosen app.
     */
    public void ShareImage(View view) {
        if (!isApplicationSentToBackground(this)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri myUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, " Mr Makeup");
            String site = "https://play.google.com/store/apps/details?id=com.dalladex.menbeautiplus";
            shareIntent.putExtra(Intent.EXTRA_TEXT, site);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by Mr Makeup App");
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Mr Makeup "));
        }
    }

    /**
     * Returns the stored value, or null before the rate button has ever saved one.
     */
    public String GetShareFreFerence(){
        SharedPreferences sharedPreferences = getSharedPreferences("FirstTime",Context.MODE_PRIVATE);
        return sharedPreferences.getString("isFirstTime",null);
    }
    /**
     * Writes to the same private file and key that GetShareFreFerence reads.
     */
    public void ShredPreferenceFirstTime(String currentFirstTime){
        SharedPreferences sharedPreferences = getSharedPreferences("FirstTime",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isFirstTime",currentFirstTime);
        editor.apply();
        editor.commit();
    }
    /**
     * Returns true as soon as any reported network is in the CONNECTED state, and false if the
     * service or the list is unavailable.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }
    /**
     * Checks only the top task and returns true only when its top activity belongs to another
     * package. An empty list or any exception gives false, so callers go ahead.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }catch (Exception e){
        }
        return false;
    }
    /**
     * Builds and shows the rating dialog. All three buttons close it, but only rate stores
     * firstTimeKey, so close and suggestions leave it to appear again next time.
     */
    public void DialogBoxClass_Back_2() {

            final Dialog suggestion = new Dialog(context,  R.style.Theme_DialogCustom);
            suggestion.setContentView(R.layout.dialogbox_rateus);
            Button rateNow, suggestions;
            ImageButton closeView;
            rateNow = (Button) suggestion.findViewById(R.id.rate_now);
            suggestions = (Button) suggestion.findViewById(R.id.suggestions);
            closeView = suggestion.findViewById(R.id.close_view);
            LottieAnimationView animationView = (LottieAnimationView) suggestion.findViewById(R.id.animation_view);
            // Drives the Lottie view's progress from 0 to 1 once over 10000 ms, that is ten
            // seconds, independent of the animation's own timing.
            ValueAnimator progressAnimator = ValueAnimator.ofFloat(0,1).setDuration(10000);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animationView
                            .setProgress((Float) animation.getAnimatedValue());
                }
            });
            progressAnimator.start();
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    suggestion.cancel();
                }
            });
            suggestions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isApplicationSentToBackground(ShareActivity22.this)) {
                        Intent Email = new Intent(Intent.ACTION_SEND);
                        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Mr Makeup app");
                        Email.putExtra(Intent.EXTRA_TEXT, " Your suggestion here....");
                        Email.setType("text/html");
                        Email.setPackage("com.google.android.gm");
                        startActivity(Intent.createChooser(Email, "Send mail"));
                    }
                    suggestion.cancel();
                }
            });
            rateNow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Saved before the background check, so the dialog stays suppressed even if
                    // the store never opens.
                    ShredPreferenceFirstTime(firstTimeKey);
                    if (!isApplicationSentToBackground(ShareActivity22.this)) {
                        final String appid = "com.dalladex.menbeautiplus";
                        try {
                            // The market scheme targets the store app; if no activity handles it,
                            // the web URL is tried instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ appid)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appid)));
                        }
                    }
                    suggestion.cancel();
                }
            });

            // Showing a dialog for a finishing activity can throw, so it is skipped then.
            if (!isFinishing()) {
                suggestion.show();
            }

    }
    /**
     * addmob Native
     */
    public void AdmobNativeAddLoad(){
        // Builds one loader. Its success callback swaps the ad into the card and clears the front
        // image; its failure callback shows the decoded image and hides the card.
        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        adLoader =
                builder
                        .forNativeAd(
                                new NativeAd.OnNativeAdLoadedListener() {
                                    // fully loaded, you can access the result object.
                                    @Override
                                    public void onNativeAdLoaded(NativeAd na) {
                                        adCardView.setVisibility(View.VISIBLE);
                                        // If the loader still reports loading, this ad is not
                                        // displayed: the fallback image is shown and the card
                                        // hidden.
                                        if (adLoader.isLoading()) {
                                            frontScreenImage.setImageBitmap(fallbackBitmap);
                                            adCardView.setVisibility(View.INVISIBLE);
                                        } else {
                                            // The earlier ad is destroyed before replacement, so
                                            // only one is held at a time.
                                            if (nativeAd != null) {
                                                nativeAd.destroy();
                                            }
                                            nativeAd = na;
                                            FrameLayout frameLayout =
                                                    findViewById(R.id.fl_adplaceholder2);
                                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                                            if (nativeAd != null) {
                                                adCardView.setVisibility(View.VISIBLE);
                                                // Passes the ad and its inflated view to
                                                // PopulateUnifiedNativeAdView; the created object is
                                                // not kept.
                                                new PopulateUnifiedNativeAdView(na, adView);
                                                frameLayout.removeAllViews();
                                                frameLayout.addView(adView);
                                                // The front image is cleared while the ad is shown.
                                                frontScreenImage.setImageBitmap(null);
                                            }
                                        }
                                    }
                                })
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // On failure the card becomes INVISIBLE, keeping its
                                        // space, rather than GONE as set in onCreate.
                                        frontScreenImage.setImageBitmap(fallbackBitmap);
                                        adCardView.setVisibility(View.INVISIBLE);
                                    }
                                })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /*
     * Object Destroy*/
    @Override
    protected void onDestroy() {
        // Releases the ad kept in nativeAd, the only ad this activity holds a reference to.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
