/*
 * Takes a successful track-details reply and opens WebActivity with it. The raw reply is stored in
 * the fragment's trendListJson and is put in the extras under "myData". The fragment's selectedId
 * is added under "myID", and the progress bar is hidden before the activity starts.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;

class TrackDetailsListener implements Response.Listener<String> {

    final TrendListFragment fragment;
    final ProgressBar progressBar;

    TrackDetailsListener(TrendListFragment caller, ProgressBar pb) {
        fragment = caller;
        progressBar = pb;
    }

    @Override
    public void onResponse(String response) {

        //Handle JSON response.
        handleTrackDetailsResponse(response);

    }

    public void handleTrackDetailsResponse(String responseString) {

        // This replaces any homepage text in trendListJson with the details reply.
        fragment.trendListJson = responseString.toString();
        progressBar.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        bundle.putString("myData", fragment.trendListJson);
        bundle.putString("myID", fragment.selectedId);
        Intent i = new Intent(fragment.getActivity(), WebActivity.class);
        i.putExtras(bundle);
        fragment.startActivity(i);

    }
}
