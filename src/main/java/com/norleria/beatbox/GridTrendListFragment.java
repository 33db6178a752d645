/*
 * Shows the trending list as a grid with swipe-to-refresh. onCreateView inflates the layout, finds
 * the views, and then either loads the homepage over Volley or rebuilds the grid from text saved
 * in shared preferences. The Grid* listener classes receive this fragment and write its
 * package-private fields directly. The homepage listeners fill trendListJson and trendArray and
 * call showTrendList, the click listeners set selectedId and selectedUrl before a details request,
 * and the error listener clears the saved state. One RequestQueue is created on first use and
 * stopped in onDestroy.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridTrendListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

StringSplitter trendHelper;
GridView gridView;
Context context;
SwipeRefreshLayout swipeRefresh;
TextView offlineTextView;
/**
 * Set only by GridHomepageErrorListener, to true when a homepage request fails; it stays null
 * until then.
 */
Boolean loadFailed;
View rootView;
String supportEmail = "none@mail.example";
String defaultCategory = "Entertainment";
String[] trendTokens;
String contactEmail = "none@mail.example";
/**
 * Raw JSON text of the last homepage or details reply, or the text restored from preferences; it
 * is empty before either happens.
 */
String trendListJson = "";
/**
 * The "trending" array that buildTrendList turns into grid items; it is null until a reply or a
 * restore sets it.
 */
JSONArray trendArray;
/**
 * Read from the urlPrefixStr resource in onCreateView. Request paths are appended to it with no
 * separator added.
 */
String urlPrefix = "";
/**
 * Album id and image path of the last tapped item, written by the click listeners.
 */
String selectedId = "", selectedUrl = "";
/**
 * Created on the first load and shared by homepage and details requests.
 */
RequestQueue queue;

    public static GridTrendListFragment newInstance(){
        return new GridTrendListFragment();
    }

/**
 * Resets the saved cache to an empty "TrendList" and a TrendLocal of 0, which makes the next
 * onCreateView fetch from the network. commit writes synchronously on the calling thread.
 */
final void clearTrendState() {

    SharedPreferences trendState = context.getSharedPreferences("AppState0", Context.MODE_PRIVATE);
    SharedPreferences.Editor clearHomepage = trendState.edit();
    clearHomepage.putString("TrendList", "");
    clearHomepage.putInt("TrendLocal", 0);
    clearHomepage.commit();

}

/**
 * Maps each element of trendArray to a SongModel: "id" becomes the album, "media_url" the image
 * path and "image_url" the year. An element that is not an object, or lacks any of the seven keys,
 * is skipped with a stack trace, so a 5-element array with one bad entry yields 4 items. A null
 * trendArray throws here, and showTrendList catches it.
 */
private ArrayList buildTrendList () {

    ArrayList<SongModel> trendList = new ArrayList<SongModel>();
    int arrayLen = trendArray.length();

    for(int i=0; i < arrayLen; i++) {

        try {
            JSONObject trend = trendArray.getJSONObject(i);
            SongModel nextSong = new SongModel();
            nextSong.setTitle(trend.getString("title"));
            nextSong.setAlbum(trend.getString("id"));
            nextSong.setArtist(trend.getString("artistname"));
            nextSong.setGenre(trend.getString("category"));
            nextSong.setDuration(trend.getString("duration"));
            nextSong.setImagePath(trend.getString("media_url"));
            nextSong.setYear(trend.getString("image_url"));
            trendList.add(nextSong);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    return trendList;

}

/**
 * Loads the saved text into trendListJson and returns the TrendLocal flag. When nothing has been
 * saved, these default to empty and 0, and onCreateView then loads from the network.
 */
public int restoreTrendState() {

    SharedPreferences trendState = context.getSharedPreferences("AppState0", Context.MODE_PRIVATE);

    trendListJson = trendState.getString("TrendList","");
    return trendState.getInt("TrendLocal", 0);

}

/**
 * Builds the fragment's RequestQueue on the first call and reuses it until onDestroy stops it.
 * Whichever listener answers hides the progress bar again.
 */
public void loadHomepage () {

    ProgressBar progressBar;
    // The same bar is passed to both listeners, and each hides it when the request ends.
    progressBar = (ProgressBar) rootView.findViewById(R.id.trends_progressBar);
    progressBar.setVisibility(View.VISIBLE);
    if (queue == null) queue = Volley.newRequestQueue(context);

    // For example, a prefix "P/" gives "P/bbrest/get-homepage".
    String webUrl = urlPrefix + "bbrest/get-homepage";
    StringRequest stringRequest = new StringRequest(Request.Method.GET, webUrl,
        new GridHomepageResponseListener(this, progressBar),
        new GridHomepageErrorListener(this, progressBar));

    // Add the request to the RequestQueue.
    queue.add(stringRequest);

}

/**
 * The grid uses the trends_listView id from the shared layout. Any exception while binding is
 * caught and shows the offline text.
 */
public void showTrendList() {

    ArrayList trendList;
    try {

        trendList = buildTrendList();
        gridView = (GridView) rootView.findViewById(R.id.trends_listView);
        gridView.setAdapter(new FrontPageAdapter(context, trendList));
        // New listeners and a new adapter replace any set by an earlier call, so a refresh rebinds
        // the grid to the new data.
        gridView.setOnItemClickListener(new GridTrendClickListener(this));
        gridView.setOnItemLongClickListener(new GridTrendLongClickListener(this));

    } catch (Exception e) {
        offlineTextView.setVisibility(View.VISIBLE);
    }

}

/**
 * Requests details for selectedId, which a click listener must set first. selectedId is appended
 * to the path and is also returned as the "id" parameter by GridTrackDetailsRequest. On success
 * WebActivity opens; on failure a toast is shown.
 */
public void loadTrackDetails () {

    ProgressBar progressBar;
    progressBar = (ProgressBar) rootView.findViewById(R.id.trends_progressBar);
    progressBar.setVisibility(View.VISIBLE);
    if (queue == null) queue = Volley.newRequestQueue(context);

    // For example, a selectedId of "42" gives the prefix followed by "box/show-box/42".
    String webUrl = urlPrefix + "box/show-box/" + selectedId;
    GridTrackDetailsRequest stringRequest = new GridTrackDetailsRequest(this, Request.Method.GET, webUrl,
            new GridTrackDetailsListener(this, progressBar),
            new GridTrackDetailsErrorListener(this, progressBar));

    // Add the request to the RequestQueue.
    queue.add(stringRequest);

}

@Override
public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.trends_fragment, container, false);
    // context comes from the inflated view, so every later use of it (preferences, Volley, toasts)
    // depends on this method having run.
    context = rootView.getContext();
    int restoreTrendResult;

    trendHelper = new StringSplitter();

    offlineTextView = (TextView) rootView.findViewById(R.id.internet_textView);
    // This must be set before loadHomepage below builds its URL.
    urlPrefix = context.getString(R.string.urlPrefixStr);

    swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
    // A swipe on the container calls onRefresh on this fragment.
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light);

    // This call also fills trendListJson, which the branch below reads.
    restoreTrendResult = restoreTrendState();

    // A TrendLocal flag of 0 forces a network load. Otherwise the cached string is split on "~",
    // its "trending" array is read as a homepage reply's, and the grid is shown.
    if ((restoreTrendResult == 0) || (trendListJson.trim().compareTo("") == 1)) {
        loadHomepage();
    } else {
        trendTokens = trendHelper.split(trendListJson, "~");
        try {
            // A JSONException leaves trendArray as it was, which is null on a fresh fragment. In
            // that case showTrendList ends by showing the offline text.
            trendArray = new JSONObject(trendListJson).getJSONArray("trending");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showTrendList();
    }

    return rootView;
}

/**
 * Stops the page's request queue.
 */
@Override
public void onDestroy() {
    super.onDestroy();
    // queue is still null when no request was ever made.
    if (queue != null) queue.stop();
}

/**
 * Returning true makes the long-click listener report the press as consumed. Subclasses can
 * override this to change that result.
 */
protected boolean onTrendLongPress(View view, final int position, final long id) {
    return true;
}

/**
 * A zero delay still posts through the calling thread's looper, so the load runs after onRefresh
 * returns rather than inside it.
 */
@Override
public void onRefresh() {
    // refresh content right away:
    (new Handler()).postDelayed(new GridRetryRunnable(this), 0);
}

}
