/*
 * Checks the app's launch entry point. It finds the single activity that answers a MAIN/LAUNCHER
 * intent in the app's own package and confirms its name and the Application class. It then builds
 * that activity through Robolectric's lifecycle and checks that its content holds one view of the
 * same class as the welcome layout's root. Finally it prints the visible text, found by the
 * recursive collectText walk, and draws the window at 480×800 into a PNG file.
 */
package com.gardarel.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The program's start: the launcher activity the manifest declares, created the way Android
 * starts it, with the app's Application class and the stand-in server up. Prints the screen's
 * text and writes a PNG of it to target/start-screen.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void launcherShowsTheSplash() throws Exception {
        // Started before the activity is built, so whatever the splash does during setup already
        // finds the server running.
        StandInServer.start();
        // setPackage limits the query to this app, so only its own launcher entries are counted.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry is expected; with more, picking the first below would be
        // arbitrary.
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        assertEquals("com.ixdavo.ifationhome.ui.activity.WelcomeActivity", name);
        assertEquals("com.gardarel.community.app.BaseApplication", RuntimeEnvironment.getApplication().getClass().getName());

        // The manifest gives the class only as a string, so it is loaded by reflection; the cast
        // holds because queryIntentActivities returns only activities.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setClassName makes the query intent explicit, so the activity gets the same MAIN action
        // and LAUNCHER category a real launch carries; setup() takes it through create, start,
        // resume and visible.
        Activity activity = Robolectric.buildActivity(cls, main.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        View root = activity.getWindow().getDecorView();
        // the splash shows its own layout, activity_welcome
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A separate inflation gives a new object, so the test compares the root's class with the
        // child's, not the instances themselves.
        View own = android.view.LayoutInflater.from(activity).inflate(R.layout.activity_welcome, null);
        assertEquals(1, content.getChildCount());
        assertEquals(own.getClass(), content.getChildAt(0).getClass());

        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Screen: " + name);
        System.out.println(text.length() == 0 ? "(no text)" : text.toString().trim());
        // EXACTLY specs force the decor view to 480×800 pixels whatever its layout params say;
        // layout must run before draw, or the children keep zero bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the buildDir system property and falls back to "target", relative
        // to the working directory, when the property is unset.
        File png = new File(System.getProperty("buildDir", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void collectText(View v, StringBuilder into) {
        // A hidden or gone view is skipped with its whole subtree, so text inside an invisible
        // container is never printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so each of them counts; every non-empty one
        // adds its text and a newline, in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectText(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
