/*
 * Tests the AVAILABLE DOWNLOADS page on the phone layout. Each test starts from openPageZero,
 * which builds MainActivity, moves the pager with Launch.fling and waits until the page's grid has
 * an adapter. Tests then act through the page's views and compare the grid with titles(). Only
 * four hooks make layout-specific calls: fragmentClass, columns, download and reply.
 * StoreTabletTest reuses every test by overriding them. Downloads are checked through
 * Robolectric's DownloadManager shadow, and the offline cases stop BackendStub and restart it in a
 * finally block.
 */
package com.norleria.beatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.norleria.beatbox.host.BackendStub;
import com.norleria.beatbox.host.Host;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;


/** Available downloads, phone (StoreFragment); StoreTabletTest runs the same on the tablet. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * These fields are set by openPageZero and reassigned whenever a test calls it again, so each
     * one always refers to the newest activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    View page;
    GridView grid;
    SwipeRefreshLayout swipe;

    /**
     * A hook that gives the fragment class the page must hold, which the first test checks.
     */
    Class<?> fragmentClass() { return StoreFragment.class; }
    int columns() { return 1; }
    /**
     * Looks the fragment up on each call by the id of pager child 1, the container of the current
     * page.
     */
    Fragment fragment() { return main.getFragmentManager().findFragmentById(page.getId()); }

    /**
     * Mirrors a user's pick: the media path is stored as selectedMediaUrl, then the URL made from
     * baseUrl plus that same path is downloaded.
     */
    void download(String mediaUrl) {
        StoreFragment f = (StoreFragment) fragment();
        f.selectedMediaUrl = mediaUrl;
        f.downloadFile(f.baseUrl + mediaUrl);
    }

    /**
     * Passes a raw body straight to a fresh listener, skipping the network, and names bar as the
     * progress bar the listener should hide.
     */
    void reply(String body, ProgressBar bar) {
        new MediaListResponseListener((StoreFragment) fragment(), bar).onResponse(body);
    }

    /**
     * Public so that savedLocalFlagStillFetchesList can call it again after writing preferences; a
     * second call builds a new activity and replaces every field.
     */
    @Before
    public void openPageZero() throws Exception {
        Host.install(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Launch.fling(main.pager, false);
        page = main.pager.getChildAt(1);
        grid = page.findViewById(R.id.home_media_listView);
        swipe = page.findViewById(R.id.swipe_container);
        // The list arrives asynchronously, so without this wait the first assertions would find no
        // adapter.
        Launch.await(() -> grid.getAdapter() != null);
    }

    /**
     * Returns 0 when the view has no drawable, otherwise the resource id the shadow recorded. The
     * tests read -1 as a drawable that was not created from a resource.
     */
    static int resId(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Worked: items titled A and B give "A|B|", and the trailing '|' is why every expected string
     * ends with one.
     */
    String titles() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            s.append(((StoreItem) grid.getAdapter().getItem(i)).getTitle()).append('|');
        }
        return s.toString();
    }

    /**
     * Keeps the old adapter so the wait can notice the new one set once the category reply
     * arrives. The category panel must show after the icon click and hide after the pick.
     */
    void pickCategory(int position) throws Exception {
        Object before = grid.getAdapter();
        page.findViewById(R.id.category_imageView).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.category_layout).getVisibility());
        ((ListView) page.findViewById(R.id.cat_listView)).performItemClick(null, position, position);
        assertEquals(View.GONE, page.findViewById(R.id.category_layout).getVisibility());
        Launch.await(() -> grid.getAdapter() != before);
    }

    /**
     * Walks one user path in order: list, category, search, refresh, item dialog, download and
     * completion broadcast.
     */
    @Test
    public void listPickSearchRefreshAndDownload() throws Exception {
        assertEquals("AVAILABLE DOWNLOADS", ((TextView) main.pager.getChildAt(0)).getText().toString());
        assertTrue(fragmentClass().isInstance(fragment()));
        assertEquals(columns(), grid.getNumColumns());
        assertEquals(20, grid.getAdapter().getCount());
        assertTrue(titles().startsWith("Pulse Garden|Summer Static|"));
        ImageView art = grid.getChildAt(0).findViewById(R.id.songart);
        // The first row's art must end up showing the icon200 resource.
        Launch.await(() -> resId(art) == R.drawable.icon200);

        // Position 3 selects category number 3, as categoryPositionPicksMode lays out, and that
        // category has three tracks.
        pickCategory(3);
        assertEquals("Iron Orchard|Broken Compass|Northbound Noise|", titles());

        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_layout).getVisibility());
        Object before = grid.getAdapter();
        ((SearchView) page.findViewById(R.id.searchView1)).setQuery("VELVET", true);
        Launch.await(() -> grid.getAdapter() != before);
        assertEquals("Paper Hearts|", titles());
        assertEquals(View.GONE, page.findViewById(R.id.search_layout).getVisibility());

        Object searched = grid.getAdapter();
        // The refresh yields a new adapter with the same single title, so a refresh repeats the
        // last search instead of reloading the full list.
        Launch.pull(swipe);
        assertTrue(swipe.isRefreshing());
        Launch.await(() -> !swipe.isRefreshing() && grid.getAdapter() != searched);
        assertEquals("Paper Hearts|", titles());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Paper Hearts", shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.download_message), ((TextView) dialog.findViewById(R.id.dldText)).getText().toString());
        assertEquals("Paper Hearts", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("The Velvet Kites", ((TextView) dialog.findViewById(R.id.artist)).getText().toString());
        assertEquals("Pop", ((TextView) dialog.findViewById(R.id.genre)).getText().toString());
        assertEquals("3:05 Mins", ((TextView) dialog.findViewById(R.id.duration)).getText().toString());
        ImageView picture = dialog.findViewById(R.id.imageView8);
        // Waits until the dialog picture is a BitmapDrawable not created from a resource, meaning
        // the track image has loaded.
        Launch.await(() -> picture.getDrawable() instanceof BitmapDrawable && resId(picture) == -1);

        Button now = dialog.findViewById(R.id.button10);
        assertEquals("Download Now!", now.getText().toString());
        now.performClick();
        assertFalse(dialog.isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is queued. Its URI is urlPrefixStr plus the media path, and its
        // destination is the bbox folder in external storage, named by the file.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(main.getString(R.string.urlPrefixStr) + "media/paper_hearts.mp3", shadowOf(request).getUri().toString());
        assertEquals(Environment.getExternalStorageDirectory() + "/bbox/paper_hearts.mp3", shadowOf(request).getDestination().getPath());
        assertEquals("BeatBox Media", shadowOf(request).getTitle().toString());

        // The request is marked successful and the completion broadcast carries this request's id;
        // idling the looper delivers the broadcast before the toast is read.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Media Download Completed Successfully", ShadowToast.getTextOfLatestToast());
    }

    /** A list saved with the local flag, on a new start: the list is fetched and shown. */
    @Test
    public void savedLocalFlagStillFetchesList() throws Exception {
        // These values are written before the rebuild so that the new activity starts with a saved
        // list and the local flag set.
        main.getSharedPreferences("AppState0", 0).edit().putInt("DataLocal", 1).putString("MediaList", "cached").commit();
        openPageZero();
        // Twenty items instead of the saved "cached" text show that the list was fetched anyway.
        assertEquals(20, grid.getAdapter().getCount());
    }

    int completionReceivers() {
        // Counts the receivers registered on the application for ACTION_DOWNLOAD_COMPLETE.
        return shadowOf(main.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size();
    }

    int listDispatchers() {
        // Counts live Volley NetworkDispatcher threads in the JVM; every new request queue starts
        // its own, so an extra queue would raise the count.
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /** Refreshes and downloads reuse one receiver each and one request queue; closing the screen releases them. */
    @Test
    public void refreshesAndDownloadsHoldNoMore() throws Exception {
        // The baselines are taken after the page has opened, so only later refreshes and downloads
        // are measured.
        int receivers = completionReceivers(), dispatchers = listDispatchers();
        for (int i = 0; i < 2; i++) {
            Object before = grid.getAdapter();
            Launch.pull(swipe);
            Launch.await(() -> grid.getAdapter() != before);
        }
        download("media/one.mp3");
        download("media/two.mp3");
        // Two downloads add a single receiver, so the receiver is reused across downloads.
        assertEquals(receivers + 1, completionReceivers());
        // The unchanged thread count after two refreshes and two downloads shows that no new
        // request queue was made.
        assertEquals(dispatchers, listDispatchers());
        // After a full teardown no completion receiver may remain.
        controller.pause().stop().destroy();
        assertEquals(0, completionReceivers());
        // Dispatcher threads stop asynchronously, so the test waits until fewer of them are alive.
        Launch.await(() -> listDispatchers() < dispatchers);
    }

    /** The backend can't be reached: the offline text shows and the cached flag is cleared. */
    @Test
    public void unreachableBackendShowsOfflineText() throws Exception {
        SharedPreferences state = main.getSharedPreferences("AppState0", 0);
        state.edit().putInt("DataLocal", 1).putString("MediaList", "cached").commit();
        // The backend is restarted in finally, so later tests have it even if the wait fails.
        BackendStub.stop();
        try {
            Launch.pull(swipe);
            Launch.await(() -> !swipe.isRefreshing());
        } finally {
            BackendStub.start();
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.internet_store_textView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.media_progressBar).getVisibility());
        // A failed load resets DataLocal to 0 and MediaList to an empty string.
        assertEquals(0, state.getInt("DataLocal", -1));
        assertEquals("", state.getString("MediaList", null));
    }

    /** Category position 0 is Top25, 1 is Fresh, any other is category number n. */
    @Test
    public void categoryPositionPicksMode() throws Exception {
        // Position 1 starts with Midnight Signal, position 0 brings back the opening order, and
        // position 7 lists category 7.
        pickCategory(1);
        assertTrue(titles().startsWith("Midnight Signal|"));
        pickCategory(0);
        assertTrue(titles().startsWith("Pulse Garden|Summer Static|"));
        pickCategory(7);
        assertEquals("Sonata for Rain|Nocturne in Grey|Spring Variations|Harbor Overture|", titles());
    }

    /** The file name is the media URL's last part, trimmed, spaces as '_', en dashes dropped. */
    @Test
    public void fileNameComesFromMediaUrl() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // Worked: "media/My Song – Live.mp3" keeps its last part "My Song – Live.mp3"; dropping
        // the en dash leaves two spaces, which become "My_Song__Live.mp3". " solo.mp3 " is trimmed
        // to "solo.mp3".
        download("media/My Song \u2013 Live.mp3");
        download(" solo.mp3 ");
        String folder = Environment.getExternalStorageDirectory() + "/bbox/";
        assertEquals(folder + "My_Song__Live.mp3", shadowOf(downloads.getRequest(0)).getDestination().getPath());
        assertEquals(folder + "solo.mp3", shadowOf(downloads.getRequest(1)).getDestination().getPath());
    }

    /** Reply branches: an entry lacking a key is skipped; malformed JSON; a status other than success. */
    @Test
    public void replyStatusAndMalformedReply() {
        ProgressBar bar = page.findViewById(R.id.media_progressBar);
        View offline = page.findViewById(R.id.internet_store_textView);
        // The entry is left unclosed so it can be finished with or without image_url. In the first
        // reply the status " success " has spaces and the first entry carries image_url, but the
        // second does not and is skipped, which leaves only "T|".
        String item = "{'title':'T','artistname':'A','category':'2','duration':'1:00','media_url':'m/t.mp3'";
        bar.setVisibility(View.VISIBLE);
        reply("{'status':' success ','message':'','medialist':[" + item + ",'image_url':'i.png'}," + item + "}]}", bar);
        assertEquals("T|", titles());
        assertEquals(View.GONE, bar.getVisibility());

        // A reply that is not JSON hides the bar and stops the refresh, but the offline text stays
        // hidden and the adapter is unchanged.
        Object kept = grid.getAdapter();
        bar.setVisibility(View.VISIBLE);
        swipe.setRefreshing(true);
        reply("<html>busy</html>", bar);
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, offline.getVisibility());
        assertSame(kept, grid.getAdapter());

        // An error status shows a toast with the whole body after the prefix and shows the offline
        // text, while the old adapter stays.
        String error = "{\"status\":\"error\",\"message\":\"Unknown catmode\"}";
        reply(error, bar);
        assertEquals("Error retrieving media list: " + error, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertSame(kept, grid.getAdapter());
    }
}
