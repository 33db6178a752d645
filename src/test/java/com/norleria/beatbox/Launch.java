/*
 * Drives a full app start under Robolectric with native graphics: it builds the splash activity,
 * advances the main looper by the splash delay, and builds whatever activity the splash started
 * from its intent, which must be the main activity. System properties optionally choose device
 * qualifiers and a number of page flings, where a negative count means flinging backward. After
 * settling, it prints the activity reached and the title of the page shown, then draws the window
 * into a PNG under target. The static fling and await helpers are also called by the other test
 * classes between their assertions.
 */
package com.norleria.beatbox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norleria.beatbox.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start: plays Android's part and launches the app as a user would. Not a test of its own:
 * run it with mvn test -Dtest=Launch [-Dqualifiers=sw600dp] [-Dflings=-1|1].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // An empty value leaves Robolectric's default qualifiers; any other value, such as
        // sw600dp, is applied before anything is built.
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Host.install(RuntimeEnvironment.getApplication());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Idles the main looper for exactly the splash delay, after which the splash is expected
        // to have queued the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_DELAY));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is read from the intent, not assumed; asSubclass throws if it names a
        // non-activity, and the cast to MainActivity below throws if it is some other activity.
        Class<? extends Activity> asked = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity main = (MainActivity) Robolectric.buildActivity(asked, next).setup().get();
        settle();
        // Parsed as an int: -2 gives two backward flings, 0 gives none, and a non-number throws
        // NumberFormatException.
        int flings = Integer.parseInt(System.getProperty("flings", "0"));
        for (int i = 0; i < Math.abs(flings); i++) {
            fling(main.pager, flings > 0);
            settle();
        }
        System.out.println("Activity reached: " + asked.getName());
        // Child 0 of the pager is read as its title text view.
        System.out.println("Page shown: " + ((TextView) main.pager.getChildAt(0)).getText());
        // The name records the run's settings: qualifiers sw600dp with flings -1 give
        // target/launch-sw600dp--1.png, while the defaults give target/launch.png.
        String file = "target/launch" + (qualifiers.isEmpty() ? "" : "-" + qualifiers) + (flings == 0 ? "" : "-" + flings) + ".png";
        screenshot(main, file);
        System.out.println("Screenshot: " + file);
    }

    /** A horizontal swipe across the view: forward goes to the next page. */
    static void fling(View view, boolean forward) {
        float y = view.getHeight() / 2f;
        // A forward swipe runs right to left at mid-height; at width 1080 it goes from 972 through
        // 540 to 108, and a backward swipe runs the other way.
        float from = view.getWidth() * (forward ? 0.9f : 0.1f);
        float to = view.getWidth() * (forward ? 0.1f : 0.9f);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** A downward drag of 64dp from near the top of the view: pull to refresh. */
    static void pull(View view) {
        // drag is 64dp in pixels; at density 2 that is 128 px, so the touch moves from y 10
        // through 74 to 138.
        float x = view.getWidth() / 2f, drag = 64 * view.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 10 + drag / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, 10 + drag, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 10 + drag, 0));
    }

    /** Lets replies (Volley, Picasso) arrive until done holds, moving the clock on for batched deliveries (bounded). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each sleeping 20 ms of real time so other threads can reply and then
        // moving the looper clock 100 ms so delayed deliveries fall due; the condition is checked
        // once more afterwards and fails the test if it still does not hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the backend's replies and the main looper's work arrive (bounded). */
    static void settle() throws InterruptedException {
        // A fixed 40 rounds, about two seconds of real sleep, with no exit condition; each round
        // runs only the main looper work already due and does not move the clock.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Draws the decor view at its laid-out size into an ARGB bitmap and writes it as PNG, where
     * the quality of 100 has no effect because PNG is lossless; a decor of zero size makes
     * createBitmap throw.
     */
    static void screenshot(Activity activity, String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
