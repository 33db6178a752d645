/*
 * Handles a failed track-details request for a GridTrendListFragment by showing a long toast and
 * hiding the progress bar that loadTrackDetails made visible. The swipe refresh and the offline
 * text are left unchanged.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GridTrackDetailsErrorListener implements Response.ErrorListener {

    final GridTrendListFragment fragment;
    final ProgressBar progressBar;

    GridTrackDetailsErrorListener(GridTrendListFragment caller, ProgressBar pb) {
        fragment = caller;
        progressBar = pb;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.context, "Could Not Retrieve Trends...Oops!", Toast.LENGTH_LONG).show();
        progressBar.setVisibility(View.GONE);
    }
}
