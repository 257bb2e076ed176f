/*
 * Runs a full-screen editor that paints a hair or skin tint over a photo, with the static
 * ImageEdit.isSkinColorMode flag choosing which. onCreate reads temp_100.png from the directory
 * named in the intent, shrinks it to fit the screen, and adds a PaintView built from that photo
 * and the transparent2 drawable to paintLayout. Bottom tabs (brush, draw, zoom, color, reset)
 * toggle overlay panels and highlight themselves, while the palette handlers pass the chosen
 * colour indices or skin values and the shared alphaValue to the paint view. saveImage renders the
 * paint view, writes it back to temp_100.png, returns the folder with result code 15 and finishes.
 */
package com.dalladex.menbeautiplus;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import at.markushi.ui.CircleButton;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Implements View.OnClickListener so btndraw and btnzoom share the onClick(View) dispatcher below.
 * ColorOnClick, SubColorOnClick, SkinColorOnClick and saveImage are public void methods taking a
 * single View, the shape Android needs for handlers named in a layout's onClick attribute; the
 * other buttons get anonymous listeners in onCreate.
 */
public class HaircolorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Help overlay shown only on the first hair-colour session, decided by the preference check in
     * onCreate; tapping it hides it again.
     */
    ImageButton helpButton;

    /**
     * Confirmation overlays: exitLayout is shown by onBackPressed before leaving, and resetLayout
     * is shown by the reset tab before the painting is cleared.
     */
    RelativeLayout exitLayout,resetLayout;
    Button yesButton,noButton,resetYesButton,resetNoButton;

    /**
     * Static, so its value survives from one instance of this activity to the next and can be read
     * from other classes. Set true at creation and by the color and zoom tabs, false by the draw
     * tab.
     */
    public static boolean flag =true;
    /**
     * Static mode switch: true after the zoom tab, false after the color tab, and set false once
     * more in onCreate after the canvas layout has been sized.
     */
    public static boolean EraseORColor_ValuePass = true;

    /**
     * Tab labels in order: tabText1 brush, tabText2 draw, tabText3 zoom, tabText4 color, tabText5
     * reset. textcolor1 returns all five to #303030 before one of them is highlighted.
     */
    TextView tabText1,tabText2,tabText3,tabText4,tabText5,doneTextView,titleText;
    ImageButton doneButton;

    /**
     * Tab icons. Each tab handler clears the colour filter on the other icons so that only the
     * active one keeps its highlight tint.
     */
    private ImageButton btndraw,btnzoom,back,reset,color,brush;
    /**
     * Built near the end of onCreate once both bitmaps are sized; every brush, colour, alpha and
     * reset action is routed to it, and saveImage reads the finished image from it.
     */
    private PaintView imageview;
    /**
     * Decoded from temp_100.png only when the intent's value extra is 0; onCreate and
     * ResetCanvasBitmap both read its size.
     */
    Bitmap originalBitmap;

    /**
     * sizeSeekBar runs 0–25 and alphaSeekBar 0–255, as set at the end of onCreate; neither has a
     * listener until the brush tab is first tapped.
     */
    SeekBar sizeSeekBar,alphaSeekBar;
    /**
     * Holds the last sizeSeekBar progress that was forwarded to the paint view.
     */
    int brushSize;

    /**
     * paintLayout hosts the paint view. Its size first comes from ResetCanvasBitmap and is
     * replaced by a screen-sized box when the draw tab is tapped.
     */
    RelativeLayout paintLayout,sizeLayout,alphaLayout;

    /**
     * Opacity passed with every colour call to the paint view. It starts at 80 and follows
     * alphaSeekBar once that bar's listener is attached, so a new value also applies to every
     * later swatch or shade pick.
     */
    int alphaValue = 80;
    /**
     * Written under "firstcheck" in the "Myhair" preferences after the help overlay is first
     * shown; a later launch that reads the same string back keeps the overlay hidden.
     */
    String firstTimeKey="FirsttimeEnteredhair";

    /**
     * Leaves the shade row and reopens the main hair palette, keeping hairColorIndex as it was.
     */
    ImageButton scrollCloseButton;

    /**
     * The swatches currently marked as selected, starting at color1 and col1. The handlers clear
     * the old button's background before reassigning these fields.
     */
    CircleButton selectedHairColorButton,selectedSkinColorButton;

    /**
     * hairColorScroll holds the main hair colours, subColorLayout the seven shades of the chosen
     * colour, and skinColorScroll the skin tones. Handlers that show one of them hide the others.
     */
    HorizontalScrollView hairColorScroll,skinColorScroll;
    LinearLayout subColorLayout;

    /**
     * hairColorIndex is 1–19 once ColorOnClick has run and 0 before that; subColorIndex is 1–7
     * from SubColorOnClick, or forced to 1 by a confirmed reset. Both are sent to ColorsValue.
     */
    int hairColorIndex,subColorIndex;

    /**
     * Shown by saveImage while the delayed save runs and dismissed at the end of that run.
     */
    ProgressDialog progressDialog;

    /**
     * Copied from originalBitmap in onCreate.
     */
    private int mImageHeight;
    private int mImageWidth;

    /**
     * Builds the whole screen in one pass: shows a preloaded interstitial if there is one, wires
     * the dialogs and tabs, loads the photo, sizes the canvas, creates the paint view and applies
     * the mode's starting colour, brush size and alpha. The order matters: ResetCanvasBitmap and
     * the scaling need originalBitmap, and the calls that use imageview come only after it is
     * created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Jelly Bean the fullscreen flag is set through setFlags. The addFlags call that
        // follows sets the same flag on every API level, so both paths end up fullscreen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_haircolor);

        // The interstitial comes from a static field on FullScreenAds; when that field is null, no
        // ad is shown and setup goes on as usual.
        InterstitialAd mInterstitialAd = FullScreenAds.mInterstitialAd_admob;

        if (mInterstitialAd != null) {
            // The ad is shown with this activity as its host, so it appears over this screen while
            // it opens.
            mInterstitialAd.show(this);
        }

        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);
        resetNoButton = (Button) findViewById(R.id.reset_no);
        resetYesButton = (Button) findViewById(R.id.reset_yes);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        resetLayout = (RelativeLayout)findViewById(R.id.reset_layout);

        // The exit dialog starts hidden; onBackPressed shows it instead of closing the activity.
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Declining only hides the dialog, and the edit continues unchanged.
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming finishes without calling setResult, so the caller gets
                // RESULT_CANCELED and no image path; only saveImage returns a result.
                exitLayout.setVisibility(View.INVISIBLE);
                finish();
            }
        });

        helpButton = (ImageButton)findViewById(R.id.helpscrn3);
        sizeLayout = (RelativeLayout) findViewById(R.id.erasesize);
        alphaLayout = (RelativeLayout) findViewById(R.id.coloralphasize);
        // The size and alpha panels start hidden; the brush tab toggles them together.
        sizeLayout.setVisibility(View.INVISIBLE);
        alphaLayout.setVisibility(View.INVISIBLE);

        tabText1=(TextView)findViewById(R.id.txth1);
        tabText2=(TextView)findViewById(R.id.txth2);
        tabText3=(TextView)findViewById(R.id.txth3);
        tabText4=(TextView)findViewById(R.id.txth4);
        tabText5=(TextView)findViewById(R.id.txth5);
        doneButton = (ImageButton)findViewById(R.id.done);
        doneTextView = (TextView)findViewById(R.id.done_text_tv);

        // The starting selections. ColorOnClick and SkinColorOnClick clear the background of
        // whatever these fields point to before moving them.
        selectedHairColorButton = (CircleButton)findViewById(R.id.color1);
        selectedSkinColorButton = (CircleButton)findViewById(R.id.col1);

        // Reset on each creation because the static field may still hold false from the draw tab
        // of an earlier instance.
        flag =true;
        sizeSeekBar = (SeekBar)findViewById(R.id.seek);
        alphaSeekBar = (SeekBar)findViewById(R.id.seek_Alpha);
        // The bars are hidden along with their panels; showSlider and showSliderAlpha make them
        // visible again.
        sizeSeekBar.setVisibility(View.INVISIBLE);
        alphaSeekBar.setVisibility(View.INVISIBLE);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        btndraw = (ImageButton)findViewById(R.id.draw);
        btnzoom = (ImageButton)findViewById(R.id.zoom);
        color = (ImageButton)findViewById(R.id.color);
        titleText = (TextView)findViewById(R.id.hairtext);
        reset = (ImageButton)findViewById(R.id.reset);
        brush = (ImageButton)findViewById(R.id.brush);
        scrollCloseButton = (ImageButton)findViewById(R.id.ScrollClose);
        hairColorScroll = (HorizontalScrollView)findViewById(R.id.TransparentColors);
        skinColorScroll = (HorizontalScrollView)findViewById(R.id.Skincolors);
        subColorLayout = (LinearLayout)findViewById(R.id.TransparentSubColors);
        // Both hair palettes start hidden. skinColorScroll keeps the visibility it was inflated
        // with, which the skin branch of the color tab tests.
        hairColorScroll.setVisibility(View.INVISIBLE);
        subColorLayout.setVisibility(View.INVISIBLE);

        // Color tab: switches to colour mode and toggles the palette for the current mode,
        // highlighting the tab when the palette opens and clearing it when it closes. Whichever
        // way it toggles, the other tabs and panels are reset at the end.
        color.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flag =true;
                EraseORColor_ValuePass = false;
                // ImageEdit.isSkinColorMode chooses between the skin and hair palettes; the help
                // overlay is hidden here only in skin mode.
                if (ImageEdit.isSkinColorMode) {
                    titleText.setText("Skin Color");
                    helpButton.setVisibility(View.INVISIBLE);
                    // This branch opens the palette only when it reads exactly INVISIBLE, whereas
                    // the hair branch opens it from any state other than VISIBLE.
                    if(skinColorScroll.getVisibility()==View.INVISIBLE) {
                        skinColorScroll.setVisibility(View.VISIBLE);
                        color.setColorFilter(Color.parseColor("#03c0fe"));
                        textcolor1();
                        tabText4.setTextColor(Color.parseColor("#03c0fe"));
                    }
                    else
                    {
                        skinColorScroll.setVisibility(View.INVISIBLE);
                        // Colour 0 is fully transparent, so the SRC_ATOP filter that
                        // setColorFilter(int) installs leaves the icon looking untinted.
                        color.setColorFilter(0);
                        tabText4.setTextColor(getResources().getColor(R.color.unSecection));
                    }
                } else {
                    titleText.setText("Hair Color");
                    // The skin palette is hidden first so that switching from skin to hair mode
                    // does not leave it on screen under the hair palette.
                    skinColorScroll.setVisibility(View.INVISIBLE);
                    if(hairColorScroll.getVisibility()!=View.VISIBLE) {
                        hairColorScroll.setVisibility(View.VISIBLE);
                        color.setColorFilter(Color.parseColor("#03c0fe"));
                        textcolor1();
                        tabText4.setTextColor(Color.parseColor("#03c0fe"));
                    }
                    else {
                        hairColorScroll.setVisibility(View.INVISIBLE);
                        color.setColorFilter(0);
                        tabText4.setTextColor(getResources().getColor(R.color.unSecection));
                    }
                }

                // The other icons lose their tint, and the size, alpha and shade panels close, so
                // an open shade row also closes whichever way the palette toggled.
                btnzoom.setColorFilter(0);
                btndraw.setColorFilter(0);
                brush.setColorFilter(0);
                reset.setColorFilter(0);
                sizeLayout.setVisibility(View.INVISIBLE);
                alphaLayout.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Returns from the shade row to the main palette. hairColorIndex is kept, so a shade
        // picked later still belongs to the last main colour chosen.
        scrollCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                subColorLayout.setVisibility(View.INVISIBLE);
                hairColorScroll.setVisibility(View.VISIBLE);
            }
        });

        // Brush tab: toggles the size and alpha panels and hides every palette. Every other
        // handler hides both panels together, so the two toggles stay in step: both open or both
        // closed.
        brush.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Must run before showSlider, which sets tabText1 to the highlight or the
                // unselected colour; reversing the order would wipe that highlight straight away.
                textcolor1();
                showSlider();
                showSliderAlpha();
                color.setColorFilter(0);
                btndraw.setColorFilter(0);
                btnzoom.setColorFilter(0);
                reset.setColorFilter(0);
                skinColorScroll.setVisibility(View.INVISIBLE);
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.INVISIBLE);
            }
        });
        // Reset tab: only opens the confirmation overlay and closes all panels; the painting stays
        // untouched until the user confirms.
        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                resetLayout.setVisibility(View.VISIBLE);
                reset.setColorFilter(Color.parseColor("#03c0fe"));
                textcolor1();
                tabText5.setTextColor(Color.parseColor("#03c0fe"));
                color.setColorFilter(0);
                btndraw.setColorFilter(0);
                btnzoom.setColorFilter(0);
                brush.setColorFilter(0);
                skinColorScroll.setVisibility(View.INVISIBLE);
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.INVISIBLE);
                sizeLayout.setVisibility(View.INVISIBLE);
                alphaLayout.setVisibility(View.INVISIBLE);

            }
        });
        // Declining hides the overlay. The icon gets a solid #303030 SRC_ATOP tint here, matching
        // its label, rather than the filter being cleared with 0 as the other tabs do.
        resetNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLayout.setVisibility(View.INVISIBLE);
                reset.setColorFilter(Color.parseColor("#303030"));
                tabText5.setTextColor(Color.parseColor("#303030"));
            }
        });

        // Confirming clears the painting and then reapplies the mode's starting colour, so the
        // canvas is coloured again straight after the clear.
        resetYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reset.setColorFilter(Color.parseColor("#303030"));
                resetLayout.setVisibility(View.INVISIBLE);
                // Clear comes first so the colour call that follows is made after the canvas has
                // been cleared.
                imageview.Clear();
                                if(ImageEdit.isSkinColorMode)
                                {
                                    // These are the same values the col1 swatch sends, so reset
                                    // returns the skin tone to the first swatch.
                                    // selectedSkinColorButton keeps its highlight wherever it was.
                                    imageview.setcolorofskin(alphaValue, 255, 223, 196);
                                }
                                else
                                {
                                    // The first shade of the current main colour is used. If no
                                    // main colour has been picked yet, hairColorIndex is still 0.
                                    subColorIndex=1;
                                    imageview.ColorsValue(hairColorIndex,alphaValue, subColorIndex);
                                }
                textcolor1();
                sizeLayout.setVisibility(View.INVISIBLE);
                alphaLayout.setVisibility(View.INVISIBLE);

            }
        });
        // The help overlay is dismissed simply by tapping it.
        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                helpButton.setVisibility(View.INVISIBLE);

            }
        });

        // Both go through this activity's onClick(View), which tells them apart by identity.
        btndraw.setOnClickListener(this);
        btnzoom.setOnClickListener(this);
        // The extra holds a folder path, not a file: temp_100.png is joined to it, the same name
        // saveBitmap writes. When the extra is missing, the path is null and File resolves the
        // name against the working directory.
        String imageUri = getIntent().getStringExtra("image_Uri");
        // Defaults to 0 when the extra is absent, so the photo is loaded unless the caller passes
        // a non-zero value.
        int value=getIntent().getIntExtra("value",0);
        if(value==0)
        {
            // A missing or unreadable file is only printed; originalBitmap then stays null.
            // decodeStream also returns null for data it cannot decode.
            try {
                File file=new File(imageUri, "temp_100.png");
                FileInputStream in = new FileInputStream(file);
                originalBitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        System.out.println("OriginalImages" + originalBitmap);

        // These copies are taken before any scaling, so they hold the photo's full size.
        mImageWidth=originalBitmap.getWidth();
        mImageHeight=originalBitmap.getHeight();

        paintLayout = (RelativeLayout)findViewById(R.id.paintlayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int width = getResources().getDisplayMetrics().widthPixels;
        System.out.println("WIDTH -------" + width);

        // Sizes paintLayout from the full-size photo before the paint view is added to it.
        ResetCanvasBitmap();

        // Starts in colour mode; only the zoom tab sets this back to true.
        EraseORColor_ValuePass = false;

        Bitmap transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent2);
        // photoBitmap starts as the same object as originalBitmap. The createScaledBitmap result
        // below replaces only this local variable, so originalBitmap keeps its full size.
        Bitmap photoBitmap = originalBitmap;

        int transparentWidth = transparentBitmap.getWidth();
        int transparentHeight = transparentBitmap.getHeight();


        // Working copies shrunk by the loop below; they are then reused for the transparent
        // bitmap's size.
        int photoWidth = photoBitmap.getWidth();
        int photoHeight = photoBitmap.getHeight();





        // The full display size is used here, not the smaller box (screen minus 100 dp) that the
        // draw tab and ResetCanvasBitmap use.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenwidth = metrics.widthPixels;
        int screenheight = metrics.heightPixels;


        // shrink the photo by 10% steps until it fits on the screen
        if (photoWidth >= screenwidth || photoHeight >= screenheight)
        {

            // Example: a 1500x2000 photo on a 1080x1920 screen goes 1350x1800, 1215x1620,
            // 1093x1458, then 983x1312 and stops. The int cast truncates each step. The if above
            // tests >=, but the loop tests >, so a photo exactly as wide as the screen enters the
            // if, skips the loop and is rescaled to its own size.
            while(photoWidth>screenwidth || photoHeight>screenheight)
            {
                photoWidth= (int)(photoWidth*0.9);
                photoHeight= (int)(photoHeight*0.9);
                System.out.println("mImageWidth" + photoWidth + "mImageHeight" + photoHeight);
            }

            // filter false picks the nearest source pixel instead of blending neighbours.
            photoBitmap = Bitmap.createScaledBitmap(photoBitmap, photoWidth, photoHeight, false);
        }



        photoWidth =transparentBitmap.getWidth();
        photoHeight = transparentBitmap.getHeight();

        // (a/b)*b rounds a down to a whole multiple of b, e.g. (1080/256)*256 = 1024. Here both
        // values come from transparentBitmap, so the result equals its own width and height. The
        // scaled photo's sizes in photoWidth and photoHeight are overwritten above, but
        // photoBitmap keeps its scaled size.
        int finalTransparentWidth=(photoWidth/transparentWidth)*transparentWidth;
        int finalTransparentHeight=(photoHeight/transparentHeight)*transparentHeight;

        System.out.println("b2width"+finalTransparentWidth+"beheight"+finalTransparentHeight);

        // Scaled to the size worked out above, which equals its own size.
        transparentBitmap = Bitmap.createScaledBitmap(transparentBitmap,finalTransparentWidth,finalTransparentHeight,false);

        System.out.println("bitmap2_w"+transparentBitmap.getWidth()+"Bitmap2_h"+transparentBitmap.getHeight());

        // The paint view gets the screen-fitted photo and the transparent bitmap; the activity is
        // passed as its context.
        imageview = new PaintView(HaircolorActivity.this, photoBitmap, transparentBitmap);

        // Added to paintLayout, whose size ResetCanvasBitmap has already set.
        paintLayout.addView(imageview);

        // Skin mode paints the first swatch's values at once. Hair mode applies no colour until a
        // shade is picked, and instead decides whether to show the help overlay.
        if(ImageEdit.isSkinColorMode)
        {
            titleText.setText("Skin Color");
            imageview.setcolorofskin(alphaValue,255,223,196);
        }
        else
        {
            titleText.setText("Hair Color");
            // On the first run GetSharedPreference returns null and equals(null) is false, so the
            // overlay is shown and the key is stored. On later runs the strings match and the
            // overlay is set GONE, so it takes no layout space.
            if(firstTimeKey.equals(GetSharedPreference()))
            {
                helpButton.setVisibility(View.GONE);
            }
            else
            {
                helpButton.setVisibility(View.VISIBLE);
                StoreSharedPreference();
            }
        }

        // The brush size starts at 15 on a 0–25 bar. It is pushed to the view directly because the
        // bar has no listener yet.
        sizeSeekBar.setMax(25);
        sizeSeekBar.setProgress(15);
        imageview.setBrushSize(15);

        // 255 is the top of an 8-bit alpha channel.
        alphaSeekBar.setMax(255);
        // Setting the progress here fires no listener yet, because listeners are attached only in
        // showSlider and showSliderAlpha. So alphaValue stays at 80 until the user moves a bar,
        // even though the bar reads 100; the size is handed to the paint view above.
        alphaSeekBar.setProgress(100);

        // The first highlight of the draw icon uses #03A9F4 with MULTIPLY. Later tab highlights
        // use #03c0fe with the default mode, and the first tab tap clears or replaces this one.
        // tabText2 is not highlighted here.
        btndraw.setColorFilter(Color.parseColor("#03A9F4"), PorterDuff.Mode.MULTIPLY);

    }

    /**
     * On destroy, the app's whole cache directory is deleted. The MrMakeup folder comes from
     * getDir, which lies outside getCacheDir, so the saved temp_100.png is kept for the caller.
     */
    @Override
    protected void onDestroy() {
        // gc and runFinalization only ask the runtime to collect; they do not guarantee that
        // memory is freed.
        Runtime.getRuntime().gc();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Every exception is swallowed so a failed delete cannot interrupt onDestroy.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries: for
     * cache/a/b.txt it removes b.txt, then a, then cache. The first failure returns false at once
     * and leaves the remaining siblings in place. Null or a path that does not exist returns
     * false.
     */
    public static boolean deleteDir(File dir) {

        if (dir != null && dir.isDirectory()) {
            // list() returns null on an I/O error; the loop then throws, and deleteCache's catch
            // absorbs it.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns true when any network reported by the connectivity service is of type WIFI or MOBILE
     * and connected; all other types are ignored.
     */
    private boolean haveNetworkConnection()
    {
        boolean have_WIFI=false;
        boolean have_MobileData=false;

        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos=cm.getAllNetworkInfo();
        for(NetworkInfo info: networkInfos)
        {
            // The type names are compared ignoring case.
            if(info.getTypeName().equalsIgnoreCase("WIFI"))
                if(info.isConnected()) have_WIFI=true;
            if(info.getTypeName().equalsIgnoreCase("MOBILE"))
                if(info.isConnected()) have_MobileData=true;
        }

        System.out.print(" haveConnectedWifi :- "+have_WIFI);
        System.out.print(" haveConnectedMobile :- "+have_MobileData);
        return have_WIFI || have_MobileData;
    }

    /**
     * Scales by the longer side and keeps the aspect ratio. A 1000x2000 bitmap with bounds
     * 1080x1600 uses factor 0.8 and gives 800x1600; a 2000x1000 bitmap with width 1080 uses 0.54
     * and gives 1080x540. A square bitmap takes the width branch. Only one bound is applied: a
     * 2000x1900 bitmap with bounds 1080x600 comes out 1080x1026. filter true blends neighbouring
     * pixels.
     */
    public static Bitmap scaleToFitWidth(Bitmap b, int width, int height) {
        float factor;
        if(b.getHeight() > b.getWidth())
        {
            factor = height / (float) b.getHeight();
            width=(int)(b.getWidth() * factor);
        }
        else
        {
            factor = width / (float) b.getWidth();
            height=(int)(b.getHeight() * factor);
        }

        return Bitmap.createScaledBitmap(b,width, height, true);
    }


    /**
     * Returns true only when the top activity of the first running task belongs to another
     * package. It returns false when the list is empty or when any exception is thrown, since the
     * exception is only printed.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * super is not called, so the back key never closes the screen directly; only yes in
     * exitLayout does.
     */
    @Override
    public void onBackPressed()
    {
        exitLayout.setVisibility(View.VISIBLE);
    }


    /**
     * commit writes synchronously and returns a success flag, which is ignored here.
     */
    public void StoreSharedPreference()
    {
        SharedPreferences sharedPreference = getSharedPreferences("Myhair",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("firstcheck", firstTimeKey);
        System.out.println("+++++++++++++++++++  value name 1" + firstTimeKey);
        editor.commit();
    }
    /**
     * Returns null until StoreSharedPreference has run once, which the first-run check in onCreate
     * depends on.
     */
    public String GetSharedPreference()
    {
        SharedPreferences sharedPreference = getSharedPreferences("Myhair",MODE_PRIVATE);
        String name = sharedPreference.getString("firstcheck", null);
        System.out.println("+++++++++++++++++++  value name 2" + name);
        return name;
    }

    /**
     * Dispatcher for the draw and zoom tabs. View inherits equals from Object, so each test is an
     * identity check against the field; any other view falls through and nothing happens.
     */
    @Override
    public void onClick(View view) {

        if (btndraw.equals(view)) {
            // Unlike zoom, draw leaves EraseORColor_ValuePass as it was.
            flag=false;


            int width = getResources().getDisplayMetrics().widthPixels;
            // A box of screen width by screen height minus 100 dp: at density 3 on a
            // 1920-pixel-tall screen, the height is 1920 - 300 = 1620. It replaces the photo-sized
            // params that ResetCanvasBitmap set.
            int height = getResources().getDisplayMetrics().heightPixels-(int)(100*(getResources().getDisplayMetrics().density));

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);

            paintLayout.setLayoutParams(param);

            alphaLayout.setVisibility(View.INVISIBLE);
            sizeLayout.setVisibility(View.INVISIBLE);
            hairColorScroll.setVisibility(View.INVISIBLE);
            subColorLayout.setVisibility(View.INVISIBLE);

            btnzoom.setColorFilter(0);
            btndraw.setColorFilter(Color.parseColor("#03c0fe"));
            textcolor1();
            tabText2.setTextColor(Color.parseColor("#03c0fe"));

            brush.setColorFilter(0);
            color.setColorFilter(0);
            reset.setColorFilter(0);


        } else if (btnzoom.equals(view)) {

            // Zoom sets both static switches true.
            flag = true;
            EraseORColor_ValuePass = true;

            // Zoom hides the skin palette; the draw branch above leaves it as it was.
            skinColorScroll.setVisibility(View.INVISIBLE);

            alphaLayout.setVisibility(View.INVISIBLE);
            sizeLayout.setVisibility(View.INVISIBLE);
            hairColorScroll.setVisibility(View.INVISIBLE);
            subColorLayout.setVisibility(View.INVISIBLE);

            btndraw.setColorFilter(0);
            btnzoom.setColorFilter(Color.parseColor("#03c0fe"));
            textcolor1();
            tabText3.setTextColor(Color.parseColor("#03c0fe"));

            brush.setColorFilter(0);
            color.setColorFilter(0);
            reset.setColorFilter(0);

        }
    }


    /**
     * Only hints to the runtime; saveImage calls it right after finish.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Done button: highlights itself, shows a progress dialog, then does the save in a delayed
     * task. The delay returns control to the looper first, so the dialog is drawn before the
     * rendering blocks the main thread.
     */
    public void saveImage(View v) {

        doneButton.setColorFilter(Color.parseColor("#03c0fe"));
        doneTextView.setTextColor(Color.parseColor("#03c0fe"));

        progressDialog = ProgressDialog.show(HaircolorActivity.this,"Please Wait","Image is processing");

        // new Handler() binds to the looper of the current thread, which here is the main thread
        // because this runs from a click.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Whatever bitmap this call returns is what gets written to disk.
                Bitmap bmp=imageview.changeScalefactorTranslate();
                String path=saveBitmap(bmp);
                Intent i = new Intent(HaircolorActivity.this, ImageEdit.class);
                // The extra carries the folder path, in the same form as the image_Uri extra that
                // came in; the reader adds temp_100.png.
                i.putExtra("imageToEdit-uri", path);
                // The caller has to check for result code 15 to pick up this extra.
                setResult(15, i);
                // finish only schedules destruction, so the lines after it still run in this pass,
                // including dismissing the dialog before the window goes away.
                finish();
                freeMemory();
                doneButton.setColorFilter(0);
                doneTextView.setTextColor(getResources().getColor(R.color.unSecection));
                progressDialog.dismiss();
            }
        },1000);
    }

    /**
     * Writes the bitmap as temp_100.png in the private MrMakeup folder, which getDir creates if
     * needed, replacing the previous save each time. PNG is lossless, so the quality argument of
     * 100 has no effect. The folder path is returned even if the write failed, since errors are
     * only printed.
     */
    public String saveBitmap(Bitmap bitmap) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File mydir = cw.getDir("MrMakeup", Context.MODE_PRIVATE);
        File mypath = new File(mydir, "temp_100.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the file whether or not compress succeeded.
                fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return mydir.getAbsolutePath();
    }

    /**
     * Sizes paintLayout to the full-resolution photo and centres it in its parent. Called once
     * from onCreate, before the paint view is added; the draw tab later replaces these params with
     * a screen-sized box.
     */
    public void ResetCanvasBitmap()
    {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels-(int)(100*(getResources().getDisplayMetrics().density));

        int w = originalBitmap.getWidth();
        int h = originalBitmap.getHeight();
        System.out.print("I_width"+w+"I_height"+h);

        Bitmap resizedBitmap = scaleToFitWidth(originalBitmap,width,height);
        System.out.println("^^^^^^^^^^^^^^^^^"+resizedBitmap);

        // The layout size comes from originalBitmap itself, not from resizedBitmap.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(originalBitmap.getWidth(), originalBitmap.getHeight());
        param.addRule(RelativeLayout.CENTER_IN_PARENT);

        paintLayout.setLayoutParams(param);

    }

    /**
     * The annotation only informs lint; it does not block the call at run time. Toggles the size
     * panel and its bar, then registers a new listener, which replaces the previous one because a
     * SeekBar holds only one.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showSlider() {

        // The hair palette is hidden whichever way the panel toggles.
        hairColorScroll.setVisibility(View.INVISIBLE);


        if (sizeLayout.getVisibility() == View.VISIBLE) {
            sizeSeekBar.setVisibility(View.INVISIBLE);
            sizeLayout.setVisibility(View.INVISIBLE);
            brush.setColorFilter(0);
            tabText1.setTextColor(getResources().getColor(R.color.unSecection));
        } else {
            sizeSeekBar.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.VISIBLE);
            brush.setColorFilter(Color.parseColor("#03A9F4"));
            tabText1.setTextColor(Color.parseColor("#03A9F4"));
        }

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Every progress change is forwarded, whether it comes from the user or from code.
                // The range is 0–25, and 0 is allowed because no minimum is set.
                brushSize = progress;
                imageview.setBrushSize(brushSize);


            }
        });
    }

    /**
     * Toggles only the alpha panel; the bar itself is set visible on every call. Registering the
     * listener again replaces the one from any earlier call.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showSliderAlpha() {
        if (alphaLayout.getVisibility() == View.VISIBLE) {
            alphaLayout.setVisibility(View.INVISIBLE);
        } else {
            alphaLayout.setVisibility(View.VISIBLE);
        }
        alphaSeekBar.setVisibility(View.VISIBLE);

        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Stored as well as forwarded, so later ColorsValue and setcolorofskin calls also
                // use the new opacity.
                alphaValue = progress;
                imageview.setAlphaValue(alphaValue);

                System.out.println(".....333......." + progress);
            }
        });
    }

    /**
     * Each case records the main colour index, tints the seven shade buttons to that family, swaps
     * the main palette for the shade row and moves the selection. Picking a main colour does not
     * call the paint view; the colour is applied only when a shade is picked. The old swatch's
     * background is cleared, but no background is set on the new one. Ids not listed do nothing.
     */
    public void ColorOnClick(View view)
    {
        int viewID=view.getId();

        switch(viewID)
        {
            // Example: tapping color1 sets hairColorIndex to 1 and calls SetTintforButtonRed;
            // tapping Subcolor3 afterwards calls ColorsValue(1, alphaValue, 3).
            case R.id.color1:
                hairColorIndex=1;
                SetTintforButtonRed();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color1);
                break;

            case R.id.color2:
                hairColorIndex=2;
                SetTintforButtonPink();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color2);
                break;

            case R.id.color3:
                hairColorIndex=3;
                SetTintforButtonPurple();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color3);
                break;

            case R.id.color4:
                hairColorIndex=4;
                SetTintforButtonDeepPurple();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color4);
                break;

            case R.id.color5:
                hairColorIndex=5;
                SetTintforButtonIndigo();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color5);
                break;

            case R.id.color6:
                hairColorIndex=6;
                SetTintforButtonBlue();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color6);
                break;

            case R.id.color7:
                hairColorIndex=7;
                SetTintforButtonLightBlue();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color7);
                break;

            case R.id.color8:
                hairColorIndex=8;
                SetTintforButtonCyan();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color8);
                break;

            case R.id.color9:
                hairColorIndex=9;
                SetTintforButtonTeal();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color9);
                break;

            case R.id.color10:
                hairColorIndex=10;
                SetTintforButtonGreen();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color10);
                break;

            case R.id.color11:
                hairColorIndex=11;
                SetTintforButtonLightGreen();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color11);
                break;

            case R.id.color12:
                hairColorIndex=12;
                SetTintforButtonLime();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color12);
                break;

            case R.id.color13:
                hairColorIndex=13;
                SetTintforButtonYellow();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color13);
                break;

            case R.id.color14:
                hairColorIndex=14;
                SetTintforButtonAmber();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color14);
                break;

            case R.id.color15:
                hairColorIndex=15;
                SetTintforButtonOrange();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color15);
                break;

            case R.id.color16:
                hairColorIndex=16;
                SetTintforButtonDeepOrange();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color16);
                break;

            case R.id.color17:
                hairColorIndex=17;
                SetTintforButtonBrown();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color17);
                break;

            case R.id.color18:
                hairColorIndex=18;
                SetTintforButtonGray();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color18);
                break;

            case R.id.color19:
                hairColorIndex=19;
                SetTintforButtonBlueGray();
                hairColorScroll.setVisibility(View.INVISIBLE);
                subColorLayout.setVisibility(View.VISIBLE);
                selectedHairColorButton.setBackgroundResource(0);
                selectedHairColorButton = (CircleButton)findViewById(R.id.color19);
                break;

        }
    }

    /**
     * Applies a shade straight away, using the current main colour index and alphaValue. The shade
     * row stays open, so several shades can be tried in a row. Ids not listed do nothing.
     */
    public void SubColorOnClick(View view)
    {
        int viewID=view.getId();

        switch(viewID)
        {
            // Subcolor1 to Subcolor7 map to subColorIndex 1 to 7.
            case R.id.Subcolor1:
                subColorIndex=1;
                imageview.ColorsValue(hairColorIndex,alphaValue,subColorIndex);
                break;

            case R.id.Subcolor2:
                subColorIndex=2;
                imageview.ColorsValue(hairColorIndex,alphaValue,subColorIndex);
                break;

            case R.id.Subcolor3:
                subColorIndex=3;
                imageview.ColorsValue(hairColorIndex,alphaValue,subColorIndex);
                break;

            case R.id.Subcolor4:
                subColorIndex=4;
                imageview.ColorsValue(hairColorIndex,alphaValue,subColorIndex);
                break;

            case R.id.Subcolor5:
                subColorIndex=5;
                imageview.ColorsValue(hairColorIndex,alphaValue,subColorIndex);
                break;

            case R.id.Subcolor6:
                subColorIndex=6;
                imageview.ColorsValue(hairColorIndex,alphaValue,subColorIndex);
                break;

            case R.id.Subcolor7:
                subColorIndex=7;
                imageview.ColorsValue(hairColorIndex,alphaValue,subColorIndex);
                break;
        }
    }

    /**
     * Each swatch sends fixed values together with the current alphaValue and moves the circlebg
     * highlight to itself. Any other id only puts the highlight back on the current selection,
     * with no colour change.
     */
    public void SkinColorOnClick(View view)
    {
        int viewID=view.getId();

        switch(viewID)
        {
            case R.id.col1:
                imageview.setcolorofskin(alphaValue, 255, 223, 196);
                // Order matters: the old button is cleared before the field is reassigned and the
                // new one is highlighted; clearing after the reassignment would strip the
                // highlight from the new swatch.
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col1);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col2:
                imageview.setcolorofskin(alphaValue, 240, 213, 190);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col2);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col3:
                imageview.setcolorofskin(alphaValue, 238, 206, 179);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col3);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col4:
                imageview.setcolorofskin(alphaValue, 225, 184, 153);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col4);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col5:
                imageview.setcolorofskin(alphaValue, 229, 194, 152);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col5);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col6:
                imageview.setcolorofskin(alphaValue, 255, 220, 178);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col6);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col7:
                imageview.setcolorofskin(alphaValue, 229, 184, 143);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col7);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col8:
                imageview.setcolorofskin(alphaValue, 229, 160, 115);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col8);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col9:
                imageview.setcolorofskin(alphaValue, 231, 158, 109);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col9);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col10:
                imageview.setcolorofskin(alphaValue, 219, 144, 101);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col10);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col11:
                imageview.setcolorofskin(alphaValue, 206, 150, 124);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col11);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col12:
                imageview.setcolorofskin(alphaValue, 198, 120, 86);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col12);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col13:
                imageview.setcolorofskin(alphaValue, 186, 108, 73);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col13);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col14:
                imageview.setcolorofskin(alphaValue, 165, 114, 87);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col14);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col15:
                imageview.setcolorofskin(alphaValue, 240, 200, 201);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col15);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col16:
                imageview.setcolorofskin(alphaValue, 221, 168, 160);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col16);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col17:
                imageview.setcolorofskin(alphaValue, 185, 124, 109);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col17);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col18:
                imageview.setcolorofskin(alphaValue, 168, 117, 108);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col18);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            case R.id.col19:
                imageview.setcolorofskin(alphaValue, 173, 100, 82);
                selectedSkinColorButton.setBackgroundResource(0);
                selectedSkinColorButton = (CircleButton)findViewById(R.id.col19);
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

            // Reached for ids outside col1–col19.
            default:
                selectedSkinColorButton.setBackgroundResource(R.drawable.circlebg);
                break;

        }
    }

    /**
     * Callers run this first and then highlight one label, so only one tab label is coloured at a
     * time.
     */
    public void textcolor1()
    {
        tabText1.setTextColor(Color.parseColor("#303030"));
        tabText2.setTextColor(Color.parseColor("#303030"));
        tabText3.setTextColor(Color.parseColor("#303030"));
        tabText4.setTextColor(Color.parseColor("#303030"));
        tabText5.setTextColor(Color.parseColor("#303030"));
    }

    /**
     * Tints the 19 main hair swatches with MULTIPLY, which multiplies each channel of the icon by
     * the tint, so white pixels take the tint exactly and dark ones stay dark. Each
     * SetTintforButton method for a family puts this same value on that family's Subcolor4.
     */
    public void SetTintforButton()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.color1);
        ll.setColorFilter(Color.parseColor("#f44336"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.color2);
        ll2.setColorFilter(Color.parseColor("#E91E63"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.color3);
        ll3.setColorFilter(Color.parseColor("#9C27B0"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.color4);
        ll4.setColorFilter(Color.parseColor("#673AB7"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.color5);
        ll5.setColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.color6);
        ll6.setColorFilter(Color.parseColor("#2196F3"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.color7);
        ll7.setColorFilter(Color.parseColor("#03A9F4"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll8 = (ImageButton) findViewById(R.id.color8);
        ll8.setColorFilter(Color.parseColor("#00BCD4"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll9 = (ImageButton) findViewById(R.id.color9);
        ll9.setColorFilter(Color.parseColor("#009688"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll10 = (ImageButton) findViewById(R.id.color10);
        ll10.setColorFilter(Color.parseColor("#4CAF50"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll11 = (ImageButton) findViewById(R.id.color11);
        ll11.setColorFilter(Color.parseColor("#8BC34A"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll12 = (ImageButton) findViewById(R.id.color12);
        ll12.setColorFilter(Color.parseColor("#CDDC39"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll13 = (ImageButton) findViewById(R.id.color13);
        ll13.setColorFilter(Color.parseColor("#FFEB3B"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll14 = (ImageButton) findViewById(R.id.color14);
        ll14.setColorFilter(Color.parseColor("#FFC107"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll15 = (ImageButton) findViewById(R.id.color15);
        ll15.setColorFilter(Color.parseColor("#FF9800"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll16 = (ImageButton) findViewById(R.id.color16);
        ll16.setColorFilter(Color.parseColor("#FF5722"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll17 = (ImageButton) findViewById(R.id.color17);
        ll17.setColorFilter(Color.parseColor("#795548"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll18 = (ImageButton) findViewById(R.id.color18);
        ll18.setColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll19 = (ImageButton) findViewById(R.id.color19);
        ll19.setColorFilter(Color.parseColor("#607D8B"), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Shade row for color1, tinted when ColorOnClick handles that id. ColorsValue receives only
     * the indices and alphaValue, none of these tint values.
     */
    public void SetTintforButtonRed()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#ef9a9a"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#e57373"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#ef5350"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#f44336"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#e53935"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#d32f2f"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#c62828"), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Shade row for color2; Subcolor4 repeats the color2 tint.
     */
    public void SetTintforButtonPink()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#F48FB1"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#F06292"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#EC407A"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#E91E63"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#D81B60"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#C2185B"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#AD1457"), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Shade row for color3; Subcolor4 repeats the color3 tint.
     */
    public void SetTintforButtonPurple()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#CE93D8"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#BA68C8"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#AB47BC"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#9C27B0"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#8E24AA"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#7B1FA2"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#6A1B9A"), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Shade row for color4; Subcolor4 repeats the color4 tint.
     */
    public void SetTintforButtonDeepPurple()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#B39DDB"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#9575CD"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#7E57C2"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#673AB7"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#5E35B1"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#512DA8"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#4527A0"), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Shade row for color5; Subcolor4 repeats the color5 tint.
     */
    public void SetTintforButtonIndigo()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#9FA8DA"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#7986CB"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#5C6BC0"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#3949AB"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#303F9F"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#283593"), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Shade row for color6; Subcolor4 repeats the color6 tint.
     */
    public void SetTintforButtonBlue()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#90CAF9"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#64B5F6"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#42A5F5"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#2196F3"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#1E88E5"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#1976D2"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#1565C0"), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Shade row for color7; Subcolor4 repeats the color7 tint.
     */
    public void SetTintforButtonLightBlue()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#81D4FA"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#4FC3F7"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#29B6F6"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#03A9F4"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#039BE5"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#0288D1"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#0277BD"), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Shade row for color8; Subcolor4 repeats the color8 tint.
     */
    public void SetTintforButtonCyan()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#80DEEA"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#4DD0E1"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#26C6DA"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#00BCD4"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#00ACC1"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#0097A7"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#00838F"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color9; Subcolor4 repeats the color9 tint.
     */
    public void SetTintforButtonTeal()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#80CBC4"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#4DB6AC"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#26A69A"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#009688"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#00897B"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#00796B"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#00695C"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color10; Subcolor4 repeats the color10 tint.
     */
    public void SetTintforButtonGreen()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#A5D6A7"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#81C784"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#66BB6A"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#4CAF50"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#43A047"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#388E3C"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#2E7D32"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color11; Subcolor4 repeats the color11 tint.
     */
    public void SetTintforButtonLightGreen()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#C5E1A5"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#AED581"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#9CCC65"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#8BC34A"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#7CB342"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#689F38"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#558B2F"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color12; Subcolor4 repeats the color12 tint.
     */
    public void SetTintforButtonLime()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#E6EE9C"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#DCE775"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#D4E157"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#CDDC39"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#C0CA33"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#AFB42B"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#9E9D24"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color13; Subcolor4 repeats the color13 tint.
     */
    public void SetTintforButtonYellow()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#FFF59D"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#FFF176"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#FFEE58"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#FFEB3B"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#FDD835"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#FBC02D"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#F9A825"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color14; Subcolor4 repeats the color14 tint.
     */
    public void SetTintforButtonAmber()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#FFE082"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#FFD54F"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#FFCA28"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#FFC107"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#FFB300"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#FFA000"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#FF8F00"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color15; Subcolor4 repeats the color15 tint.
     */
    public void SetTintforButtonOrange()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#FFCC80"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#FFB74D"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#FFA726"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#FF9800"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#FB8C00"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#F57C00"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#EF6C00"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color16; Subcolor4 repeats the color16 tint.
     */
    public void SetTintforButtonDeepOrange()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#FFAB91"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#FF8A65"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#FF7043"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#FF5722"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#F4511E"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#E64A19"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#D84315"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color17; Subcolor4 repeats the color17 tint.
     */
    public void SetTintforButtonBrown()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#BCAAA4"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#A1887F"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#8D6E63"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#795548"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#6D4C41"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#5D4037"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#4E342E"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color18; Subcolor4 repeats the color18 tint.
     */
    public void SetTintforButtonGray()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#EEEEEE"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#E0E0E0"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#BDBDBD"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#616161"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#424242"), PorterDuff.Mode.MULTIPLY);
    }
    /**
     * Shade row for color19; Subcolor4 repeats the color19 tint. Like the other families, each
     * button is looked up again by id on every call.
     */
    public void SetTintforButtonBlueGray()
    {
        ImageButton ll = (ImageButton) findViewById(R.id.Subcolor1);
        ll.setColorFilter(Color.parseColor("#B0BEC5"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll2 = (ImageButton) findViewById(R.id.Subcolor2);
        ll2.setColorFilter(Color.parseColor("#B0BEC5"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll3 = (ImageButton) findViewById(R.id.Subcolor3);
        ll3.setColorFilter(Color.parseColor("#90A4AE"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll4 = (ImageButton) findViewById(R.id.Subcolor4);
        ll4.setColorFilter(Color.parseColor("#607D8B"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll5 = (ImageButton) findViewById(R.id.Subcolor5);
        ll5.setColorFilter(Color.parseColor("#546E7A"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll6 = (ImageButton) findViewById(R.id.Subcolor6);
        ll6.setColorFilter(Color.parseColor("#455A64"), PorterDuff.Mode.MULTIPLY);
        ImageButton ll7 = (ImageButton) findViewById(R.id.Subcolor7);
        ll7.setColorFilter(Color.parseColor("#37474F"), PorterDuff.Mode.MULTIPLY);
    }

}
