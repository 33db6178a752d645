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

/**
 * Handles the homepage reply for the grid. It expects "status" and "message", plus a "trending"
 * array on success.
 */
class GridHomepageResponseListener implements Response.Listener<String> {

    final GridTrendListFragment context;
    final ProgressBar progressBar;

    GridHomepageResponseListener(GridTrendListFragment caller, ProgressBar pb) {
        context = caller;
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

        // The raw reply replaces trendListJson in memory. It is not saved to preferences here.
        context.trendListJson = responseString.toString();

        Log.i("WEBSTRING", context.trendListJson);

        try {
            trendJson = new JSONObject(context.trendListJson);
            resultStatus = trendJson.getString("status");
            // "message" is required: if it is missing, this throws into the catch even when the
            // status is success.
            resultMessage = trendJson.getString("message");

            // The status match ignores surrounding whitespace but is case-sensitive.
            if (resultStatus.trim().compareTo("success") == 0) {
                context.trendArray = trendJson.getJSONArray("trending");
                context.offlineTextView.setVisibility(View.GONE);
                context.showTrendList();
                progressBar.setVisibility(View.GONE);
            } else {
                Toast.makeText(context.context, "Error retrieving trending list: " + context.trendListJson, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                context.offlineTextView.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {

            // A malformed reply hides the progress bar and shows the offline text.
            e.printStackTrace();

            progressBar.setVisibility(View.GONE);
            context.offlineTextView.setVisibility(View.VISIBLE);

        }

        context.swipeRefresh.setRefreshing(false); // we are done: stop the throbber

        // Runs on every outcome, including a parse failure, to close any open soft keyboard.
        InputMethodManager imm = (InputMethodManager) context.context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(context.rootView.getWindowToken(), 0);

    }
}
