/*
 * Drives the app from its launcher intent through every screen of a first start, drawing each one
 * to a PNG under target and printing its visible texts. The start method chains calls to open.
 * Each call builds the activity named by the intent that the previous screen started, then hands
 * it to save. save draws the decor view into a bitmap and walks the view tree with collect.
 */
package com.zensadex.guangjitang;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import com.zensadex.guangjitang.activity.GuideActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * The start command (see README): starts the app as a launcher does, against the backend stand-in, lets the splash
 * time pass, goes through the guide, then shows each home tab; saves a PNG of every screen it reaches into target/
 * and prints the texts shown. Run with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // The package manager resolves the launcher intent, so the first screen is whichever
        // activity the manifest declares for launching.
        Intent launch = GuangjitangApplication.app.getPackageManager()
                .getLaunchIntentForPackage(GuangjitangApplication.app.getPackageName());
        Activity screen = open(launch);
        // Moves the main looper's clock on by 1.6 s so the first screen's delayed work runs and
        // starts the next screen. If that work waits longer, getNextStartedActivity returns null
        // and open fails on getComponent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        screen = open(shadowOf(screen).getNextStartedActivity());
        // The guide appears only on some starts. Otherwise the screen after the splash is already
        // the home screen.
        if (screen instanceof GuideActivity) {
            screen.findViewById(R.id.skip).performClick();
            screen = open(shadowOf(screen).getNextStartedActivity());
        }
        int[] tabs = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};
        for (int tab : tabs) {
            ((RadioButton) screen.findViewById(tab)).setChecked(true);
            waitFor(() -> true);
            Thread.sleep(1500);
            // The file name is the id's offset from radio0, so radio2 gives tab2 only while the
            // five ids are consecutive.
            save(screen, "tab" + (tab - R.id.radio0));
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // Needs an explicit component in the intent. asSubclass throws if the named class is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> true);
        save(a, type.getSimpleName());
        return a;
    }

    private static void save(Activity a, String name) throws Exception {
        // Runs the pending main-looper tasks first, so results posted back to the screen are
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        // Uses the decor view's laid-out size. createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist there.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + file + "):" + texts);
    }

    private static void collect(View v, StringBuilder out) {
        // Skips hidden subtrees and subtrees clipped entirely off screen, so the output lists only
        // texts a user can see, for example " [A] [B]".
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
