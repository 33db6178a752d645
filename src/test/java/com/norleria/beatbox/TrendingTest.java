/*
 * Tests the TRENDING page on a phone list and a tablet grid through shared private helpers. open
 * builds MainActivity, moves the pager with Launch.fling, checks the page class and waits for an
 * adapter; openKept first stores a one-track feed in AppState0. trending covers listing, long
 * press to play, tap to open details, an offline refresh and recovery. rules passes fixed reply
 * bodies straight to a listener, then checks the error path for details. Offline steps stop
 * BackendStub and restart it in finally.
 */
package com.norleria.beatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.norleria.beatbox.host.BackendStub;
import com.norleria.beatbox.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TrendingTest {

    static final String TABLET = "sw600dp-w960dp-h600dp";
    /**
     * One track as JSON, used both in the kept feed and in the replies that rules passes to the
     * listener.
     */
    static final String TRACK = "{\"id\":9,\"title\":\"T\",\"artistname\":\"A\",\"category\":2,\"duration\":\"1:00\","
            + "\"media_url\":\"m\",\"image_url\":\"i\"}";

    MainActivity main;
    Fragment page;

    @Before
    public void setUp() {
        Host.install(RuntimeEnvironment.getApplication());
    }

    /** The phone's TRENDING page lists, refreshes, opens details and plays. */
    @Test
    public void trendingListShowsOpensPlaysAndRefreshes() throws Exception {
        trending(TrendListFragment.class);
    }

    /** The same on a tablet, in a grid. */
    @Test
    @Config(qualifiers = TABLET)
    public void trendingGridShowsOpensPlaysAndRefreshes() throws Exception {
        trending(GridTrendListFragment.class);
        // On the tablet the trending grid has four columns.
        assertEquals(4, ((android.widget.GridView) list()).getNumColumns());
    }

    /** A kept feed shown as the page opens; homepage reply rules (status trimmed, case-sensitive; "message" required; malformed) and the details error toast. */
    @Test
    public void listRepliesAndDetailsErrors() throws Exception {
        openKept(TrendListFragment.class);
        TrendListFragment f = (TrendListFragment) page;
        rules(new HomepageResponseListener(f, f.rootView.findViewById(R.id.trends_progressBar)));
    }

    /** The same rules for the grid's own listeners. */
    @Test
    @Config(qualifiers = TABLET)
    public void gridRepliesAndDetailsErrors() throws Exception {
        openKept(GridTrendListFragment.class);
        GridTrendListFragment f = (GridTrendListFragment) page;
        rules(new GridHomepageResponseListener(f, f.rootView.findViewById(R.id.trends_progressBar)));
    }

    private void open(Class<?> type) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.fling(main.pager, true);
        assertEquals("TRENDING", ((TextView) main.pager.getChildAt(0)).getText().toString());
        // The page fragment is found by the id of pager child 1, the container of the current
        // page.
        page = main.getFragmentManager().findFragmentById(main.pager.getChildAt(1).getId());
        assertSame(type, page.getClass());
        Launch.await(() -> list().getAdapter() != null);
    }

    /** Opens the page on a feed kept in AppState0 (TrendLocal set): it shows without a load. */
    private void openKept(Class<?> type) throws Exception {
        // With TrendLocal set and a one-track TrendList stored, the count after open is 1 instead
        // of 20, so the page uses the stored feed without fetching.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppState0", 0).edit().putInt("TrendLocal", 1)
                .putString("TrendList", "{\"status\":\"success\",\"message\":\"x\",\"trending\":[" + TRACK + "]}").commit();
        open(type);
        assertEquals(1, list().getCount());
    }

    private void trending(Class<?> type) throws Exception {
        open(type);
        // Most played first, as the backend sends them.
        assertEquals(20, list().getCount());
        assertEquals("Pulse Garden", text(0, R.id.title));
        assertEquals("Kilowatt Kid", text(0, R.id.artist));

        // Holding for twice the long-press timeout makes a long press, which starts an ACTION_VIEW
        // intent on the track's media URL; the null check that follows shows no tap action fired
        // as well.
        press(0, 2 * ViewConfiguration.getLongPressTimeout());
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(main.getString(R.string.urlPrefixStr) + "media/pulse_garden.mp3", play.getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A plain tap on row 1 opens the details; the wait is needed because WebActivity starts
        // only after an asynchronous step.
        press(1, 0);
        Launch.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("myID"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, details).setup().get();
        WebView view = web.findViewById(R.id.web_webView);
        // The details page is loaded through loadDataWithBaseURL, and it contains the track title
        // as a heading.
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("<h1>Summer Static</h1>"));

        // Backend unreachable: offline text, cached feed flag cleared.
        SharedPreferences state = main.getSharedPreferences("AppState0", 0);
        // The flag is set first, so clearing it to 0 shows that the failed refresh reset it.
        state.edit().putInt("TrendLocal", 1).commit();
        View offline = page.getView().findViewById(R.id.internet_textView);
        BackendStub.stop();
        try {
            pull(() -> offline.getVisibility() == View.VISIBLE);
        } finally {
            BackendStub.start();
        }
        assertEquals(0, state.getInt("TrendLocal", -1));

        Object before = list().getAdapter();
        // With the backend back, another pull gives a new adapter with all 20 tracks, hides the
        // offline text and ends the refresh.
        pull(() -> list().getAdapter() != before);
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(20, list().getCount());
        assertFalse(((SwipeRefreshLayout) page.getView().findViewById(R.id.swipe_container)).isRefreshing());
    }

    /**
     * The replies in order: a status " success " with spaces is accepted; "Success" is rejected
     * because the check is case-sensitive; a reply without "message" is rejected; text that is not
     * JSON is rejected. Each rejection shows the offline text and keeps the one track. The final
     * toast names the "Success" reply, so the last two replies raise no toast.
     */
    private void rules(Response.Listener<String> listener) throws Exception {
        View root = page.getView();
        View offline = root.findViewById(R.id.internet_textView);
        View bar = root.findViewById(R.id.trends_progressBar);
        String[] replies = {
            "{\"status\":\" success \",\"message\":\"x\",\"trending\":[" + TRACK + "]}",
            "{\"status\":\"Success\",\"message\":\"x\",\"trending\":[]}",
            "{\"status\":\"success\",\"trending\":[" + TRACK + "," + TRACK + "]}",
            "not json"};
        for (int i = 0; i < replies.length; i++) {
            bar.setVisibility(View.VISIBLE);
            listener.onResponse(replies[i]);
            // Each reply is passed as the assertion message, so a failure names the case it came
            // from.
            assertEquals(replies[i], View.GONE, bar.getVisibility());
            assertEquals(replies[i], i == 0 ? View.GONE : View.VISIBLE, offline.getVisibility());
            assertEquals(replies[i], 1, list().getCount());
        }
        assertEquals("Error retrieving trending list: " + replies[1], ShadowToast.getTextOfLatestToast());

        // Track details cannot be fetched: a toast, the spinner hidden, nothing opened.
        Launch.await(() -> list().getChildAt(0) != null);
        BackendStub.stop();
        try {
            press(0, 0);
            Launch.await(() -> "Could Not Retrieve Trends...Oops!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendStub.start();
        }
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Typed as AdapterView, so the same lookup serves the ListView on phones and the GridView on
     * tablets.
     */
    private AdapterView<?> list() {
        return page.getView().findViewById(R.id.trends_listView);
    }

    private String text(int row, int id) {
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A finger on a row for holdMs: a tap, or a long press. */
    private void press(int row, long holdMs) {
        View v = list().getChildAt(row);
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        // UP reuses the down time t, so both events belong to one gesture.
        list().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Pull to refresh, then the reply, until {@code replied} holds. */
    private void pull(BooleanSupplier replied) throws Exception {
        // The swipe container is looked up on each call so that it comes from the page's current
        // view.
        Launch.pull(page.getView().findViewById(R.id.swipe_container));
        Launch.await(replied);
    }
}
