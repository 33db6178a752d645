package com.norleria.beatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.norleria.beatbox.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Job 1: the launcher hands over to MainActivity, which opens on MY COLLECTION under BeatBox. */
    @Test
    public void splashHandsOverToMainActivityOnMyCollection() {
        Host.install(RuntimeEnvironment.getApplication());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_DELAY));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Menu menu = new RoboMenu(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_signin));
        assertEquals("BeatBox", main.getActionBar().getTitle().toString());
        assertEquals(1, main.pager.getCurrentItem());
        assertEquals("MY COLLECTION", ((TextView) main.pager.getChildAt(0)).getText().toString());
        assertTrue(main.getFragmentManager().findFragmentById(main.pager.getChildAt(1).getId()) instanceof HomeFragment);
    }
}
