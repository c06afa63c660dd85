/*
 * Launches each launcher activity of the app's package under Robolectric with native graphics and
 * lets background decodes post their results. It then prints the visible view tree and saves a PNG
 * of the screen. main runs this single test through JUnitCore so that it can be started as a
 * program, and its exit status reports the outcome.
 */
package com.mivorio.dev518376.app526564;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: starts each launcher activity of the manifest under Robolectric, prints
 * its visible views and writes a PNG of it to target/. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The status is 0 only when the run had no failures; each failure's trace has already gone
        // to standard error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Limiting the query to this package keeps launcher activities of other installed packages
        // out of the loop.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(packageName, info.activityInfo.name);
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and becoming visible, so the
            // decor view is laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            View decor = activity.getWindow().getDecorView();
            // 40 rounds of 25 ms give the background threads about one second, and each idle runs
            // what they have posted to the main looper.
            for (int i = 0; i < 40; i++) {
                // Thumbnails decode on background threads and show through the main looper.
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + type.getSimpleName() + ": " + activity.getTitle());
            print(decor, "");
            // createBitmap throws on a zero width or height, so the decor view must have been laid
            // out by this point.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws when the
            // target folder does not exist.
            String file = "target/" + type.getSimpleName() + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screen written to " + file);
        }
    }

    private static void print(View view, String indent) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        // Only non-empty text is quoted; a WebView shows its current URL instead.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof WebView) {
            line.append(' ').append(((WebView) view).getUrl());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
