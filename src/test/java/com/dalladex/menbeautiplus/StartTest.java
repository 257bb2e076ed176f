/*
 * Follows the app from the launcher activity named in the manifest to the home screen. It asks the
 * package manager for the launch intent, builds that activity, runs the main looper's pending
 * tasks, and checks that the next started activity is MainActivity. It then builds MainActivity
 * with that intent, prints every visible text with clickable ones marked, and draws the decor view
 * into a PNG. collectLabels walks the view tree depth first and skips whole subtrees that are not
 * VISIBLE.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher activity that the manifest names, its hand-over, and the screen it
 * reaches, printed with its buttons' labels and written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherEndsOnHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher activity this returns null, and the test fails with
        // a NullPointerException on the next statement.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by the name in the resolved intent, so the test follows whatever
        // activity the manifest declares rather than a fixed class.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // idle runs the main-thread tasks that are due now, so a hand-over posted without a delay
        // has taken place before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = home.getWindow().getDecorView();
        StringBuilder labels = new StringBuilder();
        collectLabels(root, labels);
        System.out.println("Screen reached: " + home.getClass().getSimpleName() + "\n" + labels);
        // The bitmap takes the laid-out size of the decor view; createBitmap throws
        // IllegalArgumentException if either size is 0.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectLabels(View view, StringBuilder labels) {
        // A view that is INVISIBLE or GONE ends the walk for its whole subtree, so hidden children
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Button extends TextView, so buttons are caught here and told apart from plain text
            // by isClickable.
            labels.append(view.isClickable() ? "  [button] " : "  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLabels(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }
}
