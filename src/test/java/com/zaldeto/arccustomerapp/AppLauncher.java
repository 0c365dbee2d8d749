/*
 * Drives the app from its launcher activity through up to six screens it starts in turn, then
 * prints the visible view tree of the last screen reached and saves a PNG of it. start first
 * resets shared state through TestApp.fresh, and after each new screen calls settle, which
 * advances the main looper in 200 ms steps for about three seconds of wall time so timers and
 * network callbacks can fire before the next started intent is read. print walks the view
 * hierarchy depth first, adding two spaces of indent per level.
 */
package com.zaldeto.arccustomerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server replacement and the app from its launcher, follows
 * the screens it opens, prints the screen it reaches and what it shows, and saves a PNG of it to
 * target/screenshots/launch.png. Run alone: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws IOException {
        TestApp.fresh();
        Activity screen = TestApp.launch();
        settle();
        // At most six hops, so a screen that keeps starting others cannot loop forever; the loop
        // ends early once a screen starts nothing.
        for (int hop = 0; hop < 6; hop++) {
            // getNextStartedActivity consumes the intent it returns, so each started screen is
            // followed once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The started intent is replayed as a real activity of the class it names, taken
            // through setup to the resumed state.
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            settle();
        }
        System.out.println("Reached " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        print(root, "  ");
        // The bitmap takes the decor view's laid-out size; native graphics mode lets draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/launch.png");
        // Creates target/screenshots when absent; mkdirs returning false on an existing folder
        // does not stop the write.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded is rethrown unchecked so the test fails.
            throw new IllegalStateException(e);
        }
    }

    /** Lets timers run and network replies arrive for a few seconds. */
    private static void settle() {
        // Wall-clock deadline; since each pass advances looper time by 200 ms, looper time runs
        // well ahead of real time.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                // The short real sleep gives background threads time to post replies to the main
                // looper between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id prints with an empty name, as NO_ID has no resource entry.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + id + ": " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A list prints its adapter's item count; its laid-out children are still walked
            // below, as it is a ViewGroup.
            System.out.println(indent + id + " (list of " + list.getAdapter().getItemCount() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
