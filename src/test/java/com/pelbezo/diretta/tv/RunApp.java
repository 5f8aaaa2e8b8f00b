/*
 * Plays the app end to end under Robolectric with native graphics. Each activity the app starts is
 * built in turn from its own intent, so the last one built is the screen the app settles on. The
 * end of the chain is detected by ten seconds passing with no new start, so a run always lasts at
 * least that long after the last screen opens.
 */
package com.pelbezo.diretta.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app as its host would: serves stubs/config.html at server_url, launches SplashActivity,
 * follows the activities it starts until the app settles, prints the screen and saves
 * target/screenshot.png. Run it with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page path is relative to the working directory, so the run must start from the
        // project root.
        HttpServer server = TestHost.serve(app, new String(Files.readAllBytes(Paths.get("stubs/config.html")), "UTF-8"));
        try {
            // Each activity is set up with the intent that started it, so its extras, such as a
            // url, reach it.
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next;
            while ((next = awaitNextActivity(app)) != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        } finally {
            // Stopping with no delay frees the port from server_url for the next run.
            server.stop(0);
        }
    }

    /** The next activity the app starts within ten seconds, or null once it has settled. */
    private static Intent awaitNextActivity(Application app) throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        try {
            TestHost.runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        } catch (AssertionError settled) {
            return null;
        }
        return next[0];
    }

    private static void printTexts(View view) {
        // A view that is not visible hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass, such as a Button or an EditText, is printed when it holds text;
        // empty ones are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // Children are walked in order, depth first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
