/*
 * Parses the homepage reply for a GridTrendListFragment and sets its view state from the result.
 * The raw text is stored in the fragment's trendListJson and then read as a JSON object. A trimmed
 * "status" of "success" puts the "trending" array into the fragment and shows the grid. Any other
 * status shows a toast with the raw reply, and a parse failure shows the offline text. On all
 * three paths the progress bar is hidden, the swipe refresh is ended and the soft keyboard is
 * closed.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class GridHomepageResponseListener implements Response.Listener<String> {

    final GridTrendListFragment fragment;
    final ProgressBar progressBar;

    GridHomepageResponseListener(GridTrendListFragment caller, ProgressBar pb) {
        fragment = caller;
        progressBar = pb;
    }

    @Override
    public void onResponse(String response) {

        //Handle JSON response.
        handleHomepageResponse(response);

    }

    public void handleHomepageResponse(String responseString) {
        JSONObject trendJson;
        String resultStatus, resultMessage;

        // The reply is stored before parsing, so trendListJson holds the raw text even when the
        // reply is malformed or reports a failure.
        fragment.trendListJson = responseString.toString();

        Log.i("WEBSTRING", fragment.trendListJson);

        try {
            trendJson = new JSONObject(fragment.trendListJson);
            resultStatus = trendJson.getString("status");
            // Both "status" and "message" must be present; a missing key throws JSONException and
            // ends up in the catch below.
            resultMessage = trendJson.getString("message");

            // compareTo gives 0 only for an exact match, so " success " passes after trim but
            // "Success" does not.
            if (resultStatus.trim().compareTo("success") == 0) {
                // trendArray must be set before showTrendList runs, because buildTrendList reads
                // its items from it.
                fragment.trendArray = trendJson.getJSONArray("trending");
                fragment.offlineTextView.setVisibility(View.GONE);
                fragment.showTrendList();
                progressBar.setVisibility(View.GONE);
            } else {
                Toast.makeText(fragment.context, "Error retrieving trending list: " + fragment.trendListJson, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                fragment.offlineTextView.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {

            // A malformed reply hides the progress bar and shows the offline text.
            e.printStackTrace();

            progressBar.setVisibility(View.GONE);
            fragment.offlineTextView.setVisibility(View.VISIBLE);

        }

        fragment.swipeRefresh.setRefreshing(false); // we are done: stop the throbber

        InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the fragment's window on every outcome, including a parse
        // failure.
        imm.hideSoftInputFromWindow(fragment.rootView.getWindowToken(), 0);

    }
}
