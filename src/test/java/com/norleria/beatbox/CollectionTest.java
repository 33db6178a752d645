/*
 * Robolectric tests of My Collection. A phone run shows HomeFragment on pager page 1, and a
 * tablet-sized configuration shows TabletCollectionFragment there. Each test taps rows and
 * buttons, drains the main looper, and then checks the fragment's views, the bound MyService and
 * the BeatBoxState preferences. clickAndIdle and idle are shared with FullPlayerTest.
 */
package com.norleria.beatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norleria.beatbox.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** My Collection on a phone and on a tablet, with SongFilter and the fragments' time format. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        // Host.install runs before MainActivity is built, because MainActivity's setup already
        // binds to the service that Host.service() later returns.
        Host.install(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void phoneListsSongsPlaysThemAndExits() throws Exception {
        HomeFragment home = (HomeFragment) page();
        GridView list = home.songList;
        // The library holds five songs. Row 0 shows the display title "Night Drive", and the genre
        // shows "Unknown" because LibrarySong.getGenre returns null.
        assertEquals(5, list.getCount());
        assertRow(list.getChildAt(0), "Night Drive", "Neon Avenue", "Unknown", "03:35");

        // Before any song has been picked, the full player menu item must start nothing.
        shadowOf(main).clickMenuItem(R.id.action_full);
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, home.searchLayout.getVisibility());
        home.searchView.setQuery("River", false);
        idle();
        // Typing "River" leaves one visible row, so row 0 of the filtered grid is that song.
        assertEquals(1, list.getChildCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Amber Fields", home.artistText.getText().toString());
        idle();
        MyService service = Host.service();
        // Filtered row 0 maps back to index 3 of the full list. The service plays by that
        // full-list index, not by the row's position.
        assertEquals(3, service.currentIndex);
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(FullPlayer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Slow River", home.titleText.getText().toString());
        assertEquals(View.GONE, home.searchLayout.getVisibility());
        // Launch.await polls until the timer has moved both the elapsed label and the seek bar off
        // zero.
        Launch.await(() -> !"00:00".equals(home.elapsedText.getText().toString()) && home.seekBar.getProgress() > 0);
        shadowOf(main).clickMenuItem(R.id.action_full);
        assertEquals(FullPlayer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A duration that is not a whole number of milliseconds takes updateSongInfo's fallback.
        home.songs.set(4, new LibrarySong(105, "paper_boats", "Juniper Lane", "2014", "176000.5", 4));
        // Three Next clicks from index 3 end at 4, not at 1, so Next stops at the last song
        // instead of wrapping.
        clickAndIdle(home.forwardButton, 3);
        assertEquals(4, service.currentIndex);
        assertEquals("Paper Boats", home.titleText.getText().toString());
        // Six Previous clicks from index 4 end at 0, so Previous stops at the first song.
        clickAndIdle(home.rewindButton, 6);
        assertEquals(0, service.currentIndex);
        clickAndIdle(home.playButton, 1);
        assertFalse(service.mediaPlayer.isPlaying());
        // The play button toggles: the first click pauses and the second resumes.
        clickAndIdle(home.playButton, 1);
        assertTrue(service.mediaPlayer.isPlaying());

        SharedPreferences state = app.getSharedPreferences("BeatBoxState", 0);
        // Each repeat click moves through 1, 2 and then back to 0, and every step is stored as
        // "repeat".
        int[] cycle = {1, 2, 0};
        for (int mode : cycle) {
            clickAndIdle(home.repeatButton, 1);
            assertEquals(mode, state.getInt("repeat", -1));
        }
        clickAndIdle(home.shuffleButton, 1);
        assertTrue(state.getBoolean("shuffle", false));

        // Exit stops MyService and posts the process's end with a delay. stopTimer then halts the
        // fragment's timer so it does not keep running past the test.
        shadowOf(main).clickMenuItem(R.id.action_exit);
        assertExited(ExitRunnable.class);
        home.stopTimer();
    }

    /** Repeat off, the last song ends: the page shows play, its full player menu opens nothing, and one tap plays again. */
    @Test
    public void lastSongEndingStopsThePage() {
        HomeFragment home = (HomeFragment) page();
        // Tapping row 4 picks the last song, so its completion has no next song while repeat is
        // off.
        home.songList.performItemClick(home.songList.getChildAt(4), 4, 4);
        idle();
        // This drains the FullPlayer start from the tap, so the null check below sees only a start
        // from the menu.
        shadowOf(main).getNextStartedActivity();
        MyService service = Host.service();
        // This fires the completion callback as if the track had played to its end.
        shadowOf(service.mediaPlayer).invokeCompletionListener();
        idle();
        assertEquals(R.drawable.play40, shadowOf(home.playButton.getDrawable()).getCreatedFromResId());
        shadowOf(main).clickMenuItem(R.id.action_full);
        assertNull(shadowOf(main).getNextStartedActivity());
        clickAndIdle(home.playButton, 1);
        assertTrue(service.mediaPlayer.isPlaying());
        home.stopTimer();
    }

    /**
     * These qualifiers select the tablet layout, so pager page 1 holds TabletCollectionFragment.
     */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void tabletGridPlaysTheTappedSongAndExits() {
        TabletCollectionFragment tablet = (TabletCollectionFragment) page();
        GridView grid = tablet.songList;
        assertEquals(4, grid.getNumColumns());
        // Row 4 shows 176000 ms as 176 s, which reads 02:56.
        assertRow(grid.getChildAt(4), "Paper Boats", "Juniper Lane", "Unknown", "02:56");

        shadowOf(main).clickMenuItem(R.id.action_search);
        tablet.searchView.setQuery("light", false);
        idle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("Clara Voss", tablet.artistText.getText().toString());
        idle();
        MyService service = Host.service();
        assertEquals(1, service.currentIndex);
        assertEquals("Morning Light", tablet.titleText.getText().toString());
        // The seek bar max is in seconds: Morning Light's 187000 ms becomes 187, shown as 03:07 in
        // FullPlayerTest.
        assertEquals(187, tablet.seekBar.getMax());
        tablet.songs.set(4, new LibrarySong(105, "paper_boats", "Juniper Lane", "2014", "176000.5", 4));
        assertEquals(FullPlayer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Four Next clicks from index 1 stop at 4, and six Previous clicks then stop at 0.
        clickAndIdle(tablet.forwardButton, 4);
        assertEquals(4, service.currentIndex);
        clickAndIdle(tablet.rewindButton, 6);
        assertEquals(0, service.currentIndex);
        clickAndIdle(tablet.playButton, 1);
        assertFalse(service.mediaPlayer.isPlaying());
        // Two repeat clicks from 0 leave mode 2.
        clickAndIdle(tablet.repeatButton, 2);
        clickAndIdle(tablet.shuffleButton, 1);
        SharedPreferences state = app.getSharedPreferences("BeatBoxState", 0);
        assertEquals(2, state.getInt("repeat", -1));
        assertTrue(state.getBoolean("shuffle", false));

        shadowOf(main).clickMenuItem(R.id.action_exit);
        assertExited(TabletExitRunnable.class);
        tablet.stopTimer();
    }

    /** SongFilter: title and artist, any case, always searching the full list; empty text keeps all. */
    @Test
    public void songFilterMatchesTitleOrArtistFromTheFullList() {
        SongAdapter adapter = ((HomeFragment) page()).songAdapter;
        SongFilter filter = new SongFilter(adapter);
        // The expected column holds the lone title when exactly one song remains, and the count
        // otherwise. The empty query keeps all 5 songs and "jazz" keeps 0.
        String[][] cases = {{"light", "morning_light"}, {"NEON", "night_drive"}, {"rain the low", "city_rain"}, {"", "5"}, {"jazz", "0"}};
        for (String[] c : cases) {
            // performFiltering and publishResults are called directly, so the filter's result
            // reaches adapter.items without waiting on the looper.
            filter.publishResults(c[0], filter.performFiltering(c[0]));
            List<String> titles = new ArrayList<>();
            for (Object song : adapter.items) titles.add(((LibrarySong) song).getTitle());
            assertEquals(c[0], c[1], titles.size() == 1 ? titles.get(0) : Integer.toString(titles.size()));
        }
    }

    /** HomeFragment and TabletCollectionFragment: seconds as mm:ss, minutes uncapped; the ticks stop past the song's end. */
    @Test
    public void fragmentsFormatSecondsAsMinutesAndSeconds() throws Exception {
        HomeFragment home = (HomeFragment) page();
        TabletCollectionFragment tablet = new TabletCollectionFragment();
        // A duration of 10000 s keeps every sample below the song's end, so formatTime only
        // formats. For example, 6000 s gives 100:00, because minutes are not capped at 99.
        home.duration = tablet.duration = 10000;
        int[] secs = {5, 125, 6000};
        String[] shown = {"00:05", "02:05", "100:00"};
        for (int i = 0; i < secs.length; i++) {
            assertEquals(shown[i], home.formatTime(secs[i]));
            assertEquals(shown[i], tablet.formatTime(secs[i]));
        }
        // With a 1 s duration the timer runs past the end, stops itself, and resets tickCount to
        // 0.
        home.duration = 1;
        home.startTimer();
        Launch.await(() -> !home.timerRunning);
        assertEquals(0, home.tickCount);
    }

    private Object page() {
        // The fragment is looked up by the id of pager child 1, the My Collection page.
        return main.getFragmentManager().findFragmentById(main.pager.getChildAt(1).getId());
    }

    private void assertRow(View row, String title, String artist, String genre, String duration) {
        int[] ids = {R.id.title, R.id.artist, R.id.genre, R.id.duration};
        String[] texts = {title, artist, genre, duration};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
    }

    /** Exit stops MyService and leaves the process's end to the runnable posted a second later. */
    private void assertExited(Class<?> exitRunnable) {
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        boolean posted = false;
        // This walks the main looper's pending messages through their mMessages and next fields.
        // idle runs only messages that are already due, so the delayed exit runnable, which calls
        // System.exit, is found here but never run.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            posted |= exitRunnable.isInstance(m.getCallback());
        }
        assertTrue(posted);
    }

    static void clickAndIdle(View button, int times) {
        for (int i = 0; i < times; i++) {
            button.performClick();
            // Idling after every click lets the service handle each message before the next click
            // arrives.
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
