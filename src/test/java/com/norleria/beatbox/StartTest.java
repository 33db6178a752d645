/*
 * Drives start-up under Robolectric in one pass. The Splash activity is built and the main looper
 * is advanced by Splash.SPLASH_DELAY, and the intent Splash starts is then used to build
 * MainActivity. The test checks the first pager page, the options menu, the external bbox folder
 * and the ad view. It then sends a Back press and checks that the home screen is started while the
 * activity stays alive.
 */
package com.norleria.beatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.norleria.beatbox.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void host() {
        // Runs before the test body, so the application has gone through Host.install before any
        // activity is built.
        Host.install(RuntimeEnvironment.getApplication());
    }

    /**
     * The launcher hands over to MainActivity, which makes the bbox folder, opens on MY COLLECTION
     * under BeatBox, requests its ad (release_mode Live), and on Back brings the home screen up, staying alive.
     */
    @Test
    public void splashHandsOverToMainActivityOnMyCollection() {
        // The folder must be absent at first, so its presence later shows that start-up created it
        // rather than an earlier run.
        File bbox = new File(Environment.getExternalStorageDirectory(), "bbox");
        assertFalse(bbox.exists());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash hands over after a delay, so the looper clock is moved forward by exactly
        // SPLASH_DELAY; without this, no activity would have been started yet and next would be
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_DELAY));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the captured intent, so it receives whatever Splash put in
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A RoboMenu is filled by calling onCreateOptionsMenu directly, so the sign-in item can be
        // looked up without a real action bar menu.
        Menu menu = new RoboMenu(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_signin));
        assertEquals("BeatBox", main.getActionBar().getTitle().toString());
        // Pager child 0 carries the page title text, and the id of child 1 is the container the
        // page fragment is found by.
        assertEquals("MY COLLECTION", ((TextView) main.pager.getChildAt(0)).getText().toString());
        assertTrue(main.getFragmentManager().findFragmentById(main.pager.getChildAt(1).getId()) instanceof HomeFragment);
        assertTrue(bbox.isDirectory());
        assertEquals("Ad", ((AdView) main.findViewById(R.id.adView)).getText().toString());

        // A whole press, down then up, is dispatched, because Activity acts on Back when the up
        // event follows a tracked down.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Because the activity is not finishing, Back sent the user home instead of closing the
        // activity.
        assertFalse(main.isFinishing());
    }
}
