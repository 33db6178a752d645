/*
 * Handles a failed homepage request for a TrendListFragment. It ends the swipe refresh, hides the
 * given progress bar and shows the offline text. It then clears the saved trend state, so the next
 * view creation loads from the network, and sets loadFailed.
 */
package com.norleria.beatbox;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomepageErrorListener implements Response.ErrorListener {

    final TrendListFragment fragment;
    final ProgressBar progressBar;

    HomepageErrorListener(TrendListFragment caller, ProgressBar pb) {
        fragment = caller;
        progressBar = pb;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        fragment.swipeRefresh.setRefreshing(false); // we are done: stop the throbber
        progressBar.setVisibility(View.GONE);
        fragment.offlineTextView.setVisibility(View.VISIBLE);
        fragment.clearTrendState();
        fragment.loadFailed = true;
        Log.i("ERRORSTRING", error.toString());
    }
}
