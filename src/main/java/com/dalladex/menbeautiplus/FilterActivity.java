/*
 * Shows one picture in a GLSurfaceView, lets the user tap one of 22 filters, and hands the
 * filtered picture back to the activity that started this one. onCreate loads temp_100.png from
 * the directory named by the image_Uri extra, scales it to fit the screen and sizes the GL
 * container to match; the GL thread uploads it as a texture on its first onDrawFrame. A tap runs
 * effectPlace, which queues the new effect id onto the GL thread, requests one redraw and restyles
 * the labels. Each redraw rebuilds the android.media.effect Effect for that id, runs it from
 * mTextures[0] into mTextures[1], draws the result and, once saveFrame is set, reads the drawn
 * pixels back into screenshotBitmap. Done waits one second on the UI thread, writes that capture
 * as a PNG in a private directory and finishes with a result aimed at MirrorActivity or ImageEdit,
 * chosen by MirrorActivity.filterOpened.
 */
package com.dalladex.menbeautiplus;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity is its own GLSurfaceView.Renderer, so onSurfaceCreated, onSurfaceChanged and
 * onDrawFrame run on the GL thread while the click handlers and the delayed save runnables run on
 * the UI thread. currentEffectId crosses from the UI thread to the GL thread through queueEvent,
 * and screenshotBitmap crosses back from the GL thread to the save runnables.
 */
public class FilterActivity extends AppCompatActivity implements GLSurfaceView.Renderer {
    /**
     * Configured in onCreate for OpenGL ES 2 and RENDERMODE_WHEN_DIRTY, so it draws only on
     * requestRender or surface events. It also supplies queueEvent for setCurrentEffect and the
     * width and height that takeScreenshot reads back.
     */
    private GLSurfaceView mEffectView;
    /**
     * Holds the R.id of a filter view, with R.id.none meaning the unfiltered picture. onCreate
     * assigns none directly; every later change goes through setCurrentEffect so it is written on
     * the GL thread, where onDrawFrame and renderResult read it.
     */
    int currentEffectId;
    /**
     * Two GL texture names made in loadTextures. Index 0 holds the uploaded source bitmap and is
     * never written again; index 1 receives the output of applyEffect. Keeping the source apart
     * means each newly chosen filter starts from the unfiltered picture instead of stacking on the
     * previous result.
     */
    private int[] mTextures = new int[2];
    /**
     * Created lazily on the first onDrawFrame, because createWithCurrentGlContext needs the GL
     * context current on the calling thread; initEffect takes its EffectFactory from it.
     */
    private EffectContext mEffectContext;
    /**
     * Draws a texture onto the surface. It is constructed with the activity but given its GL state
     * only in onDrawFrame, the view size in onSurfaceChanged and the image size in loadTextures.
     */
    private TextureRenderer mTexRenderer = new TextureRenderer();


    /**
     * Both start as the screen size in onCreate, where they are the box the bitmap is fitted into.
     * loadTextures then overwrites them with the scaled bitmap's own size, which is what
     * applyEffect passes to the effect.
     */
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Read and written only on the GL thread; false until onDrawFrame has created the effect
     * context, the renderer's GL state and the textures, so that setup runs exactly once.
     */
    private boolean mInitialized = false;

    /**
     * Set only by renderResult when the unfiltered picture is drawn, and this class never resets
     * it, so after the first such frame every later frame, filtered or not, is read back by
     * takeScreenshot. volatile makes the write visible to any thread that reads the field.
     */
    private volatile boolean saveFrame;
    /**
     * Container around the GL view; onCreate centres it and gives it the scaled bitmap's exact
     * pixel size.
     */
    RelativeLayout glSurfaceLayout;

    /**
     * sourceBitmap is the decoded and scaled input, uploaded once as mTextures[0].
     * screenshotBitmap is replaced by a fresh capture on every frame drawn after saveFrame is set,
     * is what both done paths write to disk, and stays null until the first capture.
     */
    Bitmap screenshotBitmap, sourceBitmap;

    /**
     * doneButton and doneText are tinted with the highlight colour when done is tapped; saveImage
     * restores their plain look before finishing, sendimg finishes without doing so.
     */
    ImageButton doneButton;

    RelativeLayout doneLayout;

    TextView doneText;

    /**
     * The current filter. It is created on the GL thread in initEffect and released there before
     * each replacement, and it is rebuilt on every frame drawn with a filter selected.
     */
    private Effect mEffect;
    /**
     * Confirmation panel for leaving: hidden in onCreate, shown by onBackPressed, and hidden again
     * by either of its two buttons.
     */
    RelativeLayout exitLayout;
    Button noButton, yesButton;
    /**
     * Shown by saveImage or sendimg and dismissed by the runnable each of them posts one second
     * later.
     */
    ProgressDialog progressDialog;
    /**
     * One caption per filter, filled in by init. effectPlace highlights exactly one of them per
     * tap, and each label number is paired with the filter_back view of the same number.
     */
    TextView effectLabel1, effectLabel2, effectLabel3,
            effectLabel4, effectLabel5, effectLabel6, effectLabel7, effectLabel8,
            effectLabel9, effectLabel10, effectLabel11, effectLabel12, effectLabel13,
            effectLabel14, effectLabel15, effectLabel16, effectLabel17, effectLabel18,
            effectLabel19, effectLabel20, effectLabel21, effectLabel22;

    /**
     * Runs the current filter on the GL thread, reading mTextures[0] at the bitmap's size and
     * writing mTextures[1]. It relies on initEffect having just built mEffect, which onDrawFrame
     * ensures by calling the two back to back; for none it is not called at all.
     */
    private void applyEffect() {
        mEffect.apply(mTextures[0], mImageWidth, mImageHeight, mTextures[1]);
    }

    /**
     * Removes the app's cache directory tree by handing it to deleteDir. Any exception is caught
     * and dropped so that onDestroy carries on, and deleteDir's boolean result is ignored, so a
     * partial delete goes unreported.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            // The cache directory itself is the root passed in, so it is deleted too once
            // everything inside it has gone.
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete: a directory's children are removed before the directory, because
     * File.delete only removes an empty directory. For cache/a/b.txt the calls run
     * deleteDir(cache), deleteDir(a), deleteDir(b.txt), then a is deleted, then cache. The first
     * child that fails makes it return false at once, leaving later siblings and every ancestor in
     * place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list() gives bare names, so each one is joined back onto dir before recursing.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // Returning here stops the loop, so the remaining children are not attempted and
                // the parent is not deleted.
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            // A plain file ends the recursion; its delete result is passed straight back up.
            return dir.delete();
        } else {
            // Null, or a path that is neither a file nor a directory, for example one that no
            // longer exists, counts as failure.
            return false;
        }
    }

    /**
     * Builds mEffect for currentEffectId from the context's factory and sets any parameters it
     * needs. It must run on the GL thread after onDrawFrame has created mEffectContext, and
     * onDrawFrame calls it once per filtered frame, right before applyEffect.
     */
    private void initEffect() {
        // The factory belongs to the effect context, so every effect it creates is tied to the GL
        // context that was current when that context was made.
        EffectFactory effectFactory = mEffectContext.getFactory();
        if (mEffect != null) {
            // Releasing first frees the previous filter's GL resources; because this runs on every
            // filtered frame, skipping it would leave one unreleased effect behind per redraw.
            mEffect.release();
        }
        // Initialize the correct effect based on the selected effect item
        switch (currentEffectId) {

            // None creates no effect; onDrawFrame does not call this method while none is
            // selected.
            case R.id.none:

                break;
            // bw builds plain grayscale, the same effect as the grayscale case below; the two ids
            // differ only in which label effectPlace highlights.
            case R.id.bw:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_GRAYSCALE);
                break;

            // The brightness id builds EFFECT_TINT with red, not a brightness change; the tint
            // parameter takes a packed ARGB colour int.
            case R.id.brightness:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_TINT);
                mEffect.setParameter("tint", Color.RED);


                break;

            // The contrast id is another EFFECT_TINT, this time green; parseColor turns the hex
            // string into the same kind of packed int as the Color constants.
            case R.id.contrast:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_TINT);
                mEffect.setParameter("tint", Color.parseColor("#00FF00"));


                break;
            // Sharpen's optional scale parameter is left at the library default.
            case R.id.sharpen:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_SHARPEN);
                break;

            // Identical to the bw case.
            case R.id.grayscale:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_GRAYSCALE);
                break;
            // Posterize, sharpen, sepia, cross-process, negative, documentary and lomo-ish all run
            // with no setParameter call, so they use the library's default settings.
            case R.id.posterize:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_POSTERIZE);
                break;

            case R.id.grain:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_GRAIN);
                // strength 1.0 is the top of the effect's 0-to-1 range, the heaviest grain it
                // offers.
                mEffect.setParameter("strength", 1.0f);
                break;

            case R.id.saturate:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_SATURATE);
                // scale runs from -1 to 1 with 0 leaving colours as they are, so 0.5 raises
                // saturation halfway toward the maximum.
                mEffect.setParameter("scale", .5f);
                break;
            // myeffect is a blue EFFECT_TINT; together with brightness, contrast and tint this
            // gives four tint cases that differ only in colour.
            case R.id.myeffect:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_TINT);
                mEffect.setParameter("tint", Color.BLUE);
                break;
            case R.id.temperature:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_TEMPERATURE);
                // scale 0.9 sits near the warm end of the 0-to-1 range, where 0.5 leaves the
                // colour balance unchanged.
                mEffect.setParameter("scale", .9f);


                break;
            // The tint id uses magenta.
            case R.id.tint:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_TINT);
                mEffect.setParameter("tint", Color.MAGENTA);
                break;
            case R.id.fisheye:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_FISHEYE);
                // scale 0.5 is a mid-strength distortion on the 0-to-1 range; 0 would leave the
                // picture undistorted.
                mEffect.setParameter("scale", .5f);
                break;
            case R.id.vignette:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_VIGNETTE);
                // scale 0.5 darkens the edges at mid strength on the 0-to-1 range.
                mEffect.setParameter("scale", .5f);
                break;
            case R.id.sepia:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_SEPIA);
                break;

            case R.id.crossprocess:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_CROSSPROCESS);
                break;

            case R.id.autofix:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_AUTOFIX);
                // scale 0.5 applies half of the automatic adjustment; 0 would apply none of it.
                mEffect.setParameter("scale", 0.5f);
                break;

            case R.id.negative:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_NEGATIVE);
                break;

            case R.id.documentary:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_DOCUMENTARY);
                break;

            case R.id.lomoish:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_LOMOISH);
                break;

            // Duotone maps the picture's tones onto two colours, so both must be given: yellow as
            // first_color and dark grey as second_color.
            case R.id.duotone:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_DUOTONE);
                mEffect.setParameter("first_color", Color.YELLOW);
                mEffect.setParameter("second_color", Color.DKGRAY);
                break;

            case R.id.filllight:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_FILLLIGHT);
                // strength 0.8 on the 0-to-1 range lifts the shadows strongly without going to the
                // maximum.
                mEffect.setParameter("strength", .8f);
                break;
        }
    }

    /**
     * GL-thread setup, called once from onDrawFrame. It names both textures, copies sourceBitmap
     * into mTextures[0] and records the bitmap's size. sourceBitmap must already be decoded and
     * scaled by onCreate; after the upload the filters work only from the GPU copy and never read
     * the Java bitmap again.
     */
    private void loadTextures() {
// Generate textures
        GLES20.glGenTextures(2, mTextures, 0);
// Load input bitmap
        mImageWidth = sourceBitmap.getWidth();
        // The scaled bitmap's size replaces the screen size that onCreate stored here; for a
        // 2000×1500 photo on a 1080×1920 screen it becomes 1080×810.
        mImageHeight = sourceBitmap.getHeight();
        // Gives the renderer the picture size before the first draw, the counterpart of the view
        // size it gets in onSurfaceChanged.
        mTexRenderer.updateTextureSize(mImageWidth, mImageHeight);
// Upload to texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        // texImage2D uploads into whichever texture is bound, so the bind just before decides the
        // target; level 0 is the base image and the final 0 is the border.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, sourceBitmap, 0);
// Set texture parameters
        GLToolbox.initTexParams();
    }

    /**
     * Chooses which texture reaches the screen: the filtered output when a filter is active, the
     * untouched source for none. Only the none branch arms saveFrame, so capturing begins the
     * first time the unfiltered picture is drawn, which with none as the starting id is normally
     * the very first frame.
     */
    private void renderResult() {
        if (currentEffectId != R.id.none) {
// render the result of applyEffect()
            mTexRenderer.renderTexture(mTextures[1]);
        } else {
// if no effect is chosen, just render the original bitmap
            saveFrame = true;
            mTexRenderer.renderTexture(mTextures[0]);
        }
    }

    public void effectPlace(View v) {
        // The id is queued before requestRender so the next onDrawFrame sees the new choice. With
        // RENDERMODE_WHEN_DIRTY, the preview would not change without requestRender.
        setCurrentEffect(v.getId());
        mEffectView.requestRender();

        // The clicked view's id also picks the styling. Each case paints one label in the
        // highlight colour and the other 21 in the plain colour, and shows one filter_back view
        // while hiding the other 21; an id with no case changes neither. Pairings: none 1, autofix
        // 2, bw 3, brightness 4, contrast 5, crossprocess 6, documentary 7, duotone 8, filllight
        // 9, fisheye 10, grain 11, grayscale 12, lomoish 13, negative 14, posterize 15, saturate
        // 16, sepia 17, sharpen 18, temperature 19, tint 20, vignette 21, myeffect 22.
        switch (v.getId()) {
            // None takes label 1 and background 1; on the GL side it draws the source texture
            // unchanged and arms saveFrame.
            case R.id.none:
                effectLabel1.setTextColor(Color.parseColor("#03c0fe"));

                // The plain colour #303030 goes on every label but the selected one, which gets
                // #03c0fe, the same highlight the done button uses when tapped.
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));


                // Every case sets all 22 backgrounds, not just the old and the new one, so the
                // result never depends on which filter was selected before.
                findViewById(R.id.filter_back_1).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;

            // bw takes slot 3; its effect is the same grayscale as slot 12.
            case R.id.bw:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // grayscale takes slot 12.
            case R.id.grayscale:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // contrast takes slot 5 and shows the green tint.
            case R.id.contrast:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // brightness takes slot 4 and shows the red tint.
            case R.id.brightness:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // autofix takes slot 2.
            case R.id.autofix:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // posterize takes slot 15 and runs with default settings.
            case R.id.posterize:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // grain takes slot 11.
            case R.id.grain:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // saturate takes slot 16.
            case R.id.saturate:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // myeffect takes the last slot, 22, and shows the blue tint.
            case R.id.myeffect:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#03c0fe"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.VISIBLE);
                break;
            // temperature takes slot 19.
            case R.id.temperature:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // tint takes slot 20 and shows magenta.
            case R.id.tint:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // fisheye takes slot 10.
            case R.id.fisheye:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // negative takes slot 14 and needs no parameters.
            case R.id.negative:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // documentary takes slot 7.
            case R.id.documentary:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // sepia takes slot 17.
            case R.id.sepia:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // sharpen takes slot 18.
            case R.id.sharpen:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // crossprocess takes slot 6.
            case R.id.crossprocess:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // lomoish takes slot 13.
            case R.id.lomoish:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // duotone takes slot 8 and shows the yellow and dark grey pair.
            case R.id.duotone:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // vignette takes slot 21.
            case R.id.vignette:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#303030"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.GONE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;
            // filllight takes slot 9.
            case R.id.filllight:
                effectLabel1.setTextColor(Color.parseColor("#303030"));
                effectLabel2.setTextColor(Color.parseColor("#303030"));
                effectLabel3.setTextColor(Color.parseColor("#303030"));
                effectLabel4.setTextColor(Color.parseColor("#303030"));
                effectLabel5.setTextColor(Color.parseColor("#303030"));
                effectLabel6.setTextColor(Color.parseColor("#303030"));
                effectLabel7.setTextColor(Color.parseColor("#303030"));
                effectLabel8.setTextColor(Color.parseColor("#303030"));
                effectLabel9.setTextColor(Color.parseColor("#03c0fe"));
                effectLabel10.setTextColor(Color.parseColor("#303030"));
                effectLabel11.setTextColor(Color.parseColor("#303030"));
                effectLabel12.setTextColor(Color.parseColor("#303030"));
                effectLabel13.setTextColor(Color.parseColor("#303030"));
                effectLabel14.setTextColor(Color.parseColor("#303030"));
                effectLabel15.setTextColor(Color.parseColor("#303030"));
                effectLabel16.setTextColor(Color.parseColor("#303030"));
                effectLabel17.setTextColor(Color.parseColor("#303030"));
                effectLabel18.setTextColor(Color.parseColor("#303030"));
                effectLabel19.setTextColor(Color.parseColor("#303030"));
                effectLabel20.setTextColor(Color.parseColor("#303030"));
                effectLabel21.setTextColor(Color.parseColor("#303030"));
                effectLabel22.setTextColor(Color.parseColor("#303030"));

                findViewById(R.id.filter_back_1).setVisibility(View.GONE);
                findViewById(R.id.filter_back_2).setVisibility(View.GONE);
                findViewById(R.id.filter_back_3).setVisibility(View.GONE);
                findViewById(R.id.filter_back_4).setVisibility(View.GONE);
                findViewById(R.id.filter_back_5).setVisibility(View.GONE);
                findViewById(R.id.filter_back_6).setVisibility(View.GONE);
                findViewById(R.id.filter_back_7).setVisibility(View.GONE);
                findViewById(R.id.filter_back_8).setVisibility(View.GONE);
                findViewById(R.id.filter_back_9).setVisibility(View.VISIBLE);
                findViewById(R.id.filter_back_10).setVisibility(View.GONE);
                findViewById(R.id.filter_back_11).setVisibility(View.GONE);
                findViewById(R.id.filter_back_12).setVisibility(View.GONE);
                findViewById(R.id.filter_back_13).setVisibility(View.GONE);
                findViewById(R.id.filter_back_14).setVisibility(View.GONE);
                findViewById(R.id.filter_back_15).setVisibility(View.GONE);
                findViewById(R.id.filter_back_16).setVisibility(View.GONE);
                findViewById(R.id.filter_back_17).setVisibility(View.GONE);
                findViewById(R.id.filter_back_18).setVisibility(View.GONE);
                findViewById(R.id.filter_back_19).setVisibility(View.GONE);
                findViewById(R.id.filter_back_20).setVisibility(View.GONE);
                findViewById(R.id.filter_back_21).setVisibility(View.GONE);
                findViewById(R.id.filter_back_22).setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Caches the 22 caption views so effectPlace can recolour them directly; the filter_back
     * views, by contrast, are looked up again on every tap. onCreate calls this right after
     * setContentView, because until then these fields are null and any tap reaching effectPlace
     * would fail.
     */
    public void init() {
        effectLabel1 = (TextView) findViewById(R.id.effect_text_1);
        effectLabel2 = (TextView) findViewById(R.id.effect_text_2);
        effectLabel3 = (TextView) findViewById(R.id.effect_text_3);
        effectLabel4 = (TextView) findViewById(R.id.effect_text_4);
        effectLabel5 = (TextView) findViewById(R.id.effect_text_5);
        effectLabel6 = (TextView) findViewById(R.id.effect_text_6);
        effectLabel7 = (TextView) findViewById(R.id.effect_text_7);
        effectLabel8 = (TextView) findViewById(R.id.effect_text_8);
        effectLabel9 = (TextView) findViewById(R.id.effect_text_9);
        effectLabel10 = (TextView) findViewById(R.id.effect_text_10);
        effectLabel11 = (TextView) findViewById(R.id.effect_text_11);
        effectLabel12 = (TextView) findViewById(R.id.effect_text_12);
        effectLabel13 = (TextView) findViewById(R.id.effect_text_13);
        effectLabel14 = (TextView) findViewById(R.id.effect_text_14);
        effectLabel15 = (TextView) findViewById(R.id.effect_text_15);
        effectLabel16 = (TextView) findViewById(R.id.effect_text_16);
        effectLabel17 = (TextView) findViewById(R.id.effect_text_17);
        effectLabel18 = (TextView) findViewById(R.id.effect_text_18);
        effectLabel19 = (TextView) findViewById(R.id.effect_text_19);
        effectLabel20 = (TextView) findViewById(R.id.effect_text_20);
        effectLabel21 = (TextView) findViewById(R.id.effect_text_21);
        effectLabel22 = (TextView) findViewById(R.id.effect_text_22);
    }

    /**
     * Reports whether the front task belongs to another package, by asking ActivityManager for the
     * single most recent running task and comparing its top activity's package with this app's. An
     * empty list or any exception yields false. On newer platform versions getRunningTasks lists
     * only the caller's own tasks, so there the packages usually match and the answer is false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;

                // A different package at the front means another app's activity is covering this
                // one.
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // The exception is only logged, and the method falls through to false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Back does not call super, so the activity stays open; it only reveals the confirmation
     * panel, whose yes button finishes the activity and whose no button hides the panel again.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters here: the layout is inflated before init and every findViewById, the bitmap is
     * decoded and scaled before the GL container is sized from it, and the renderer is attached
     * before any tap can reach effectPlace, which needs the GL thread for queueEvent and
     * requestRender.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // This line makes the window fullscreen on every API level. The branch above repeats the
        // same flag for older versions.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_filter);
        init();


        // Shows the interstitial ad held in FullScreenAds' static field when one is present; a
        // null field skips the ad and the screen opens as usual.
        InterstitialAd interstitialAd = FullScreenAds.mInterstitialAd_admob;

        if (interstitialAd != null) {
            interstitialAd.show(this);
        }

        glSurfaceLayout = (RelativeLayout) findViewById(R.id.glsurfacelayout);
        RelativeLayout cancelLayout = (RelativeLayout) findViewById(R.id.cancellayout);
        doneLayout = (RelativeLayout) findViewById(R.id.donelayout);


        ImageButton cancelButton = (ImageButton) findViewById(R.id.cancelbutton);
        doneButton = (ImageButton) findViewById(R.id.donebutton);
        doneText = (TextView) findViewById(R.id.done_text_tv);
        noButton = (Button) findViewById(R.id.no);
        yesButton = (Button) findViewById(R.id.yes);

        exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        // INVISIBLE keeps the panel's space in the layout but hides it until Back is pressed.
        exitLayout.setVisibility(View.INVISIBLE);


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only hides the panel; the picture and the selected filter stay as they were.
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                // Finishing without setResult leaves the caller with the default cancelled result
                // and no image path.
                finish();
            }
        });


        // The screen size in pixels becomes the box the input is fitted into; the same two fields
        // are later reused for the bitmap's own size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mImageHeight = displayMetrics.heightPixels;
        mImageWidth = displayMetrics.widthPixels;


        // The extra is used as a directory path: the file opened is temp_100.png inside it, the
        // same file name that saveBitmap2 writes.
        String image_Uri = getIntent().getStringExtra("image_Uri");

        File f = null;
        try {
            // new File(parent, child) joins the extra and the name; if the extra is null the path
            // is just temp_100.png on its own.
            f = new File(image_Uri, "temp_100.png");
            FileInputStream in = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            // The full-size decode is replaced by the scaled copy right below, so only the scaled
            // bitmap stays referenced.
            sourceBitmap = b;

            // Fits the picture inside the screen with its aspect ratio kept; resizeImageToNewSize
            // holds the arithmetic and a worked example.
            sourceBitmap = resizeImageToNewSize(sourceBitmap, mImageWidth, mImageHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }


        mEffectView = (GLSurfaceView) findViewById(R.id.effectsview);
/**
 * Set the OpenGL ES version to use. In this case, we want 2.0, which
 * is the most widely available version.
 */
        mEffectView.setEGLContextClientVersion(2);
/**
 * Set the renderer we will use to render our Bitmap; this activity
 * implements it.
 */
        mEffectView.setRenderer(this);
/**
 * Redraw only when requestRender() is called instead of continuously.
 */
        mEffectView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);


        // The starting filter is none, so the first frame shows the unfiltered picture and arms
        // saveFrame. This write happens on the UI thread, unlike later changes that go through
        // setCurrentEffect.
        currentEffectId = R.id.none;


        // The container gets the scaled bitmap's exact pixel size and is centred in its parent;
        // for a 1080×810 bitmap in a 1080×1920 parent, 555 pixels remain above and below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        glSurfaceLayout.setLayoutParams(layoutParams);

        // These write into the params object just installed, so they repeat the size already given
        // to its constructor.
        glSurfaceLayout.getLayoutParams().width = sourceBitmap.getWidth();
        glSurfaceLayout.getLayoutParams().height = sourceBitmap.getHeight();


        // Registered now, the listener fires after the first layout pass, once the views have been
        // measured.
        ViewTreeObserver observer = glSurfaceLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from Jelly Bean on, and earlier versions
                // only have the older removeGlobalOnLayoutListener name. Removing the listener
                // first makes it run only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    glSurfaceLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    glSurfaceLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }


                // Writes the scaled bitmap's size into the params again after that first pass; the
                // fields alone do not call requestLayout, so they apply on the next layout.
                glSurfaceLayout.getLayoutParams().width = sourceBitmap.getWidth();
                glSurfaceLayout.getLayoutParams().height = sourceBitmap.getHeight();

            }
        });


        // The done layout and its button carry identical handlers, so a tap on the button or on
        // the area around it saves. MirrorActivity.filterOpened picks the route: true sends the
        // capture back to MirrorActivity through sendimg, false to ImageEdit through saveImage.
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight marks done as pressed while the one-second save runs.
                doneButton.setColorFilter(Color.parseColor("#03c0fe"));
                doneText.setTextColor(Color.parseColor("#03c0fe"));
                if (MirrorActivity.filterOpened) {
                    sendimg();
                } else {
                    saveImage();
                }
            }
        });

        // Same steps as the layout's handler above; the two have to be changed together to keep
        // both tap targets behaving alike.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doneButton.setColorFilter(Color.parseColor("#03c0fe"));
                doneText.setTextColor(Color.parseColor("#03c0fe"));
                if (MirrorActivity.filterOpened) {
                    sendimg();
                } else {
                    saveImage();
                }
            }
        });

        // The back arrow and the layout around it ask before leaving, as Back does.
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared by cancelLayout and cancelButton so both reach the same confirmation
                // panel as the Back key.
                onBackPressed();
            }
        };
        cancelLayout.setOnClickListener(backListener);
        cancelButton.setOnClickListener(backListener);

    }


    /**
     * Clears the app's whole cache directory when this activity is destroyed, including files that
     * other screens wrote there, not only this screen's. The deletion runs synchronously on the UI
     * thread before super.onDestroy; the Runtime calls around it only ask the VM to collect
     * garbage and to run pending finalizers.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        deleteCache(FilterActivity.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Runs on the GL thread for each requested redraw. The first call creates the effect context,
     * the renderer's GL state and both textures, which all need the GL context that is current
     * only here; the empty onSurfaceCreated leaves that work to this method. Each later frame with
     * a filter rebuilds and runs the effect, then draws, then captures once saveFrame is set.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (!mInitialized) {

            // createWithCurrentGlContext binds the effect context to the GL context current on
            // this thread; every effect made from it belongs to that context.
            mEffectContext = EffectContext.createWithCurrentGlContext();

            // The renderer's GL objects are set up before loadTextures hands it the image size.
            mTexRenderer.init();
            loadTextures();
            mInitialized = true;
        }
        // With none there is no effect object to run, so the frame goes straight to drawing the
        // source texture.
        if (currentEffectId != R.id.none) {


            // The effect is recreated on every filtered frame rather than only when the id
            // changes; with RENDERMODE_WHEN_DIRTY, frames come only from requestRender and surface
            // events, so that is one rebuild per redraw.
            initEffect();
            applyEffect();
        }
        // Drawing happens on every frame, whether or not a filter ran.
        renderResult();
        // saveFrame is checked after renderResult, which may have just set it, so the frame that
        // arms capturing is itself captured.
        if (saveFrame) {
            // Each capture allocates a new bitmap and replaces the reference that the delayed save
            // runnables read.
            screenshotBitmap = takeScreenshot(gl);
        }
    }


    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {

        /**
         * When the surface changes, we want to let our Renderer know of this.
         * This is where things like screen orientation and other window resizes
         * would be delivered
         */
        if (mTexRenderer != null) {
            // onSurfaceChanged comes before the first onDrawFrame, so the renderer already knows
            // the view size when loadTextures gives it the image size.
            mTexRenderer.updateViewSize(width, height);
        }
    }


    /**
     * Left empty: the GL resources are created lazily in onDrawFrame behind mInitialized instead.
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
    }

    /**
     * Fits the bitmap inside newWidth×newHeight with its aspect ratio kept, by applying the
     * smaller of the two axis ratios to both sides; it enlarges as well as shrinks. Example:
     * 2000×1500 into 1080×1920 gives ratios 0.54 and 1.28, scale 0.54, result 1080×810; 500×400
     * into the same box gives 2.16 and 4.8, result 1080×864. The int casts truncate, so a side can
     * come out one pixel short.
     */
    public Bitmap resizeImageToNewSize(Bitmap mBitmap, int newWidth, int newHeight) {

        try {
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            // Casting to float first keeps the fraction; integer division would turn 1080/2000
            // into 0.
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            // The smaller ratio keeps both sides inside the box, while the larger one would push
            // one side past it.
            float scale = scaleWidth < scaleHeight ? scaleWidth
                    : scaleHeight;

            scaleHeight = scale * height;
            scaleWidth = scale * width;

            // The final true enables bilinear filtering for a smoother scaled result.
            return Bitmap.createScaledBitmap(mBitmap,
                    (int) scaleWidth, (int) scaleHeight, true);
        } catch (Exception e) {
        }

        // Reached only when the try block threw; the caller then gets the input bitmap unscaled.
        return mBitmap;

    }

    /**
     * Writes image as a PNG named temp_101.png in a private app directory and returns that
     * directory's path rather than the file's, the same directory-plus-name pairing that onCreate
     * uses to read its input. sendimg uses it for the MirrorActivity result. An existing file of
     * that name is overwritten.
     */
    public String saveBitmap(Bitmap image) {
        ContextWrapper w = new ContextWrapper(getApplicationContext());
        // getDir creates the named directory on first use, and MODE_PRIVATE limits it to this app.
        File pics = w.getDir("MrMakeup", Context.MODE_PRIVATE);
        File filepathPic = new File(pics, "temp_101.png");

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(filepathPic);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The directory path is returned whether or not the write succeeded, so the return value
        // alone does not show a failed save.
        return pics.getAbsolutePath();

    }

    /**
     * Same as saveBitmap except for the name temp_100.png, which is the name onCreate reads from
     * the image_Uri directory; if the caller passed this same directory, the filtered result
     * replaces the picture this screen loaded. saveImage uses it for the ImageEdit result.
     */
    public String saveBitmap2(Bitmap image) {
        ContextWrapper w = new ContextWrapper(getApplicationContext());
        File pics = w.getDir("MrMakeup", Context.MODE_PRIVATE);
        File filepathPic = new File(pics, "temp_100.png");

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(filepathPic);
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return pics.getAbsolutePath();

    }

    /**
     * Shows a progress dialog, then one second later on the UI thread writes the latest capture
     * through saveBitmap2, returns result code 3 with the directory under the extra Bitmap,
     * restores the done styling and finishes. Nothing synchronises with the GL thread; the
     * runnable simply uses whichever capture exists when it runs.
     */
    public void saveImage() {
        progressDialog = ProgressDialog.show(FilterActivity.this, "Please wait", "Image is  processing");

        // new Handler() binds to the calling thread's looper, here the UI thread, so the
        // runnable's dialog and view calls happen on that thread. It reads whatever bitmap the GL
        // thread last captured at that moment.
// Save the image after 1000 ms
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // If no frame has been captured by this time, screenshotBitmap is still null when
                // it is handed to saveBitmap2.
                String imagePath = saveBitmap2(screenshotBitmap);
                // The intent's target class starts nothing here; setResult only hands the extras
                // back to the activity that started this one.
                Intent intent = new Intent(FilterActivity.this, ImageEdit.class);
                intent.putExtra("Bitmap", imagePath);
                // Code 3 with the key Bitmap marks the ImageEdit route; sendimg uses 46 and
                // Bitmap11 for the MirrorActivity route.
                setResult(3, intent);
                // The dialog is dismissed before finish so it does not outlive the activity's
                // window.
                progressDialog.dismiss();
                doneButton.setColorFilter(Color.TRANSPARENT);
                doneText.setTextColor(getResources().getColor(R.color.unSecection));
                finish();
            }
        }, 1000);


    }

    /**
     * The MirrorActivity route: the same dialog and one-second delay as saveImage, but the capture
     * goes to temp_101.png through saveBitmap and the result is code 46 with the extra Bitmap11.
     * The done button keeps its highlight, since the activity finishes right after.
     */
    public void sendimg() {
        progressDialog = ProgressDialog.show(FilterActivity.this, "Please wait", "Image is processing");

// Save the image after 1000 ms
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // temp_101.png, unlike saveImage's temp_100.png, so this route leaves the file
                // name that onCreate reads untouched.
                String imagePath = saveBitmap(screenshotBitmap);
                Intent intent = new Intent(FilterActivity.this, MirrorActivity.class);
                intent.putExtra("Bitmap11", imagePath);
                // Code 46 together with the key Bitmap11 tells the caller which route produced the
                // result.
                setResult(46, intent);
                progressDialog.dismiss();
                finish();
            }
        }, 1000);


    }

    /**
     * Called on the UI thread. The id is stored on the GL thread between frames, so a frame never
     * sees it change between its check and the effect rebuild.
     */
    public void setCurrentEffect(final int effect) {
        // queueEvent hands the runnable to the GL thread, where it runs before the next frame;
        // effect is declared final so the anonymous class can capture it.
        mEffectView.queueEvent(new Runnable() {
            @Override
            public void run() {
                currentEffectId = effect;
            }
        });
    }

    /**
     * Builds a standard alert that asks before leaving: YES finishes the activity and NO only
     * closes the dialog, since its listener does nothing. It offers the same choice as the
     * exitLayout panel that onBackPressed shows, as a dialog instead of an in-layout panel.
     */
    public void showdialogbox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FilterActivity.this);
        builder.setTitle("Alert");
        builder.setMessage("You will loose the current progress.\nClick Yes to go back else click No");
        // Add the buttons
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
// User cancelled the dialog
            }
        });
// Show the AlertDialog
        builder.show();
    }


    /**
     * Reads back the frame just drawn and returns it as an upright ARGB_8888 bitmap the size of
     * the GL view. It must run on the GL thread with the context current, which onDrawFrame
     * ensures. The loop writes source row i into row height−1−i: for a height of 4, row 0 becomes
     * row 3 and row 3 becomes row 0. Each int carries one pixel's RGBA bytes, which
     * copyPixelsFromBuffer copies into the bitmap unconverted.
     */
    public Bitmap takeScreenshot(GL10 mGL) {

        // The size comes from the view, so the capture covers the whole surface, not just the
        // picture, wherever the two differ.
        final int mWidth = mEffectView.getWidth();
        final int mHeight = mEffectView.getHeight();
        // Two buffers of width×height ints each, one for the raw read and one for the flipped
        // copy; at 1080×810 that is 874,800 ints, about 3.5 MB per buffer, allocated again on
        // every capture.
        IntBuffer ib = IntBuffer.allocate(mWidth * mHeight);
        IntBuffer ibt = IntBuffer.allocate(mWidth * mHeight);
        // glReadPixels puts the bottom-left pixel first, so the rows arrive in reverse screen
        // order and the loop below restores them.
        mGL.glReadPixels(0, 0, mWidth, mHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

// Flip the upside-down GL image vertically.
        for (int i = 0; i < mHeight; i++) {
            for (int j = 0; j < mWidth; j++) {
                // Absolute put and get leave both buffer positions at 0, so copyPixelsFromBuffer
                // afterwards reads ibt from its start.
                ibt.put((mHeight - i - 1) * mWidth + j, ib.get(i * mWidth + j));
            }
        }
        // A new bitmap is made on each capture, and onDrawFrame simply replaces the previous
        // capture held in screenshotBitmap with it.
        Bitmap mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mBitmap.copyPixelsFromBuffer(ibt);

        return mBitmap;
    }


}
