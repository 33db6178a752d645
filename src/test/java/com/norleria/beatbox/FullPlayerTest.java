/*
 * Robolectric tests of FullPlayer. The player is opened either from a tapped My Collection row or
 * on its own. The tests check that its views follow MyService's current track, and that its
 * buttons drive that track, the repeat and shuffle modes, and the playback position. The
 * formatting helpers, the title ordering and the teardown on destroy are checked against worked
 * values.
 */
package com.norleria.beatbox;

import static com.norleria.beatbox.CollectionTest.clickAndIdle;
import static com.norleria.beatbox.CollectionTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.norleria.beatbox.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The full player opened by tapping a song in My Collection, and its time formats. */
@RunWith(RobolectricTestRunner.class)
public class FullPlayerTest {

    @Before
    public void setUp() {
        Host.install(RuntimeEnvironment.getApplication());
        // paused is static on MyService, so it is reset here to keep a paused state from an
        // earlier test out of this one.
        MyService.paused = false;
    }

    @Test
    public void showsTheServicesTrackAndDrivesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeFragment home = (HomeFragment) main.getFragmentManager().findFragmentById(main.pager.getChildAt(1).getId());
        home.songList.performItemClick(home.songList.getChildAt(1), 1, 1);
        idle();
        // The player is built from the intent that the row tap started, so it opens on that song.
        FullPlayer player = Robolectric.buildActivity(FullPlayer.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        MyService service = Host.service();
        assertEquals("Clara Voss", player.artistView.getText().toString());
        // Morning Light lasts 187000 ms, which shows as 03:07.
        assertEquals("03:07", player.durationView.getText().toString());
        assertEquals(R.drawable.beatbox, shadowOf(((ImageView) player.findViewById(R.id.media_art)).getDrawable()).getCreatedFromResId());
        assertTrue(player.playing);

        clickAndIdle(player.playButton, 1);
        assertFalse(service.mediaPlayer.isPlaying());
        clickAndIdle(player.playButton, 1);
        assertTrue(service.mediaPlayer.isPlaying());
        // Two Previous clicks from index 1 stop at 0, and six Next clicks then stop at 4.
        clickAndIdle(player.rewindButton, 2);
        assertEquals(0, service.currentIndex);
        clickAndIdle(player.forwardButton, 6);
        assertEquals(4, service.currentIndex);
        // The full player shows the raw media-store title, unlike HomeFragment's "Paper Boats".
        assertEquals("paper_boats", player.titleView.getText().toString());
        assertEquals("02:56", player.durationView.getText().toString());
        // With a device's player state rules, Previous while paused plays slow_river (198000 ms), not paper_boats.
        shadowOf(service.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        clickAndIdle(player.playButton, 1);
        clickAndIdle(player.rewindButton, 1);
        assertEquals(198000, service.mediaPlayer.getDuration());

        SharedPreferences state = player.getSharedPreferences("BeatBoxState", 0);
        int[] cycle = {1, 2, 0};
        for (int mode : cycle) {
            clickAndIdle(player.repeatButton, 1);
            assertEquals(mode, state.getInt("repeat", -1));
            // Each repeat step is both stored in BeatBoxState and sent to the service.
            assertEquals(mode, service.repeatMode);
        }
        clickAndIdle(player.shuffleButton, 1);
        assertTrue(state.getBoolean("shuffle", false));
        assertTrue(service.shuffle);

        // Progress is in seconds, and the ACTION_UP touch makes the player seek. A progress of 60
        // must therefore put the service at 60000 ms or later.
        player.seekBar.setProgress(60);
        long t = SystemClock.uptimeMillis();
        player.seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertTrue(service.mediaPlayer.getCurrentPosition() >= 60000);
        player.playerLayout.performClick();
        assertEquals(300, player.playerLayout.getLayoutParams().height);
        shadowOf(player).clickMenuItem(R.id.action_list);
        assertTrue(player.isFinishing());
        // Both timers are stopped so that neither keeps running after the test.
        player.stopTimer();
        home.stopTimer();
    }

    /** formatDuration: media-store milliseconds (÷1000) as mm:ss, anything unparsable as 00:00; formatTime: seconds, stopping past the song; songs in title order; songPicked shows the song's artist and duration. */
    @Test
    public void formatsDurationsAndElapsedTime() {
        FullPlayer player = Robolectric.buildActivity(FullPlayer.class).setup().get();
        // The timer is stopped at once so that ticks cannot change position while the format
        // checks run.
        player.stopTimer();
        // Durations are divided by 1000: 180000 gives 180 s, shown as 03:00, and 6100000 gives
        // 6100 s, shown as 101:40.
        String[][] durations = {{"180000", "03:00"}, {"6100000", "101:40"}, {"abc", "00:00"}};
        for (String[] d : durations) {
            assertEquals(d[0], d[1], player.formatDuration(d[0]));
        }
        player.songDuration = 10000;
        assertEquals("02:05", player.formatTime(125));
        assertEquals("100:00", player.formatTime(6000));
        player.songDuration = 60;
        player.position = 61;
        // 61 s is past a 60 s song, so formatTime still returns 01:01 but sets position back to 0.
        assertEquals("01:01", player.formatTime(61));
        assertEquals(0, player.position);

        // TitleComparator: the player's songs in title order, case-sensitive.
        StringBuilder titles = new StringBuilder();
        for (LibrarySong song : player.songs) {
            titles.append(song.getTitle()).append('|');
        }
        assertEquals("city_rain|morning_light|night_drive|paper_boats|slow_river|", titles.toString());
        // In case-sensitive order "Zoo" sorts before "apple", because 'Z' (90) is less than 'a'
        // (97).
        assertTrue(new TitleComparator(player).compare(new LibrarySong(1, "Zoo", "", "", "0", 0), new LibrarySong(2, "apple", "", "", "0", 1)) < 0);
        player.currentIndex = 0;
        // Index 0 of the sorted list is city_rain, so songPicked shows its artist and 242000 ms as
        // 04:02.
        player.songPicked(null);
        assertEquals("The Low Tides", player.artistView.getText().toString());
        assertEquals("04:02", player.durationView.getText().toString());
    }

    /** A destroyed player stops its timer and leaves the service's clients. */
    @Test
    public void destroyStopsTheTimerAndUnregisters() throws InterruptedException {
        // The service starts playing before the activity exists, so the player has a live track
        // when it binds.
        Host.service().playTrack();
        ActivityController<FullPlayer> controller = Robolectric.buildActivity(FullPlayer.class).setup();
        idle();
        FullPlayer player = controller.get();
        controller.pause().stop().destroy();
        idle();
        assertTrue(Host.service().clients.isEmpty());
        // The position is recorded after destroy. If the timer were still ticking, it would change
        // during the 1.5 s sleep.
        int position = player.position;
        Thread.sleep(1500);
        assertEquals(position, player.position);
    }
}
