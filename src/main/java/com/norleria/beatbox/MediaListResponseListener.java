package com.norleria.beatbox;

import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the store list response. It is expected to be a JSON object with "status" and "message"
 * and, on success, a "medialist" array.
 */
class MediaListResponseListener
        implements Response.Listener
{

    final StoreFragment fragment;
    final ProgressBar progressBar;

    MediaListResponseListener(StoreFragment storefragment, ProgressBar progressbar)
    {
        fragment = storefragment;
        progressBar = progressbar;
    }

    @Override
    public void onResponse(Object obj)
    {
        parseResponse((String)obj);
    }

    public void parseResponse(String response)
    {
        // Stored before parsing so that the error toast can show the raw body.
        fragment.mediaListJson = response.toString();
        try
        {
            JSONObject jobject = new JSONObject(fragment.mediaListJson);
            String status = jobject.getString("status");
            String msg = jobject.getString("message");
            // Only "success", after trimming, counts. Any other status shows the raw response and
            // the offline text.
            if(status.trim().compareTo("success") == 0)
            {
                // mediaList must be set before bindViews, which parses it.
                fragment.mediaList = jobject.getJSONArray("medialist");
                fragment.internetStoreText.setVisibility(8);
                fragment.bindViews();
                progressBar.setVisibility(8);
            }
            else
            {
                Toast.makeText(fragment.context, (new StringBuilder()).append("Error retrieving media list: ").append(fragment.mediaListJson).toString(), 1).show();
                progressBar.setVisibility(8);
                fragment.internetStoreText.setVisibility(0);
            }
        }
        catch(JSONException e)
        {
            // Malformed JSON or a missing "status" or "message" only hides the progress bar. The
            // offline text is left as it was.
            e.printStackTrace();
            progressBar.setVisibility(8);
        }
        // Stopping the spinner and hiding the keyboard run on every outcome. "input_method" equals
        // Context.INPUT_METHOD_SERVICE.
        fragment.swipeRefresh.setRefreshing(false);
        InputMethodManager mgr = (InputMethodManager)fragment.context.getSystemService("input_method");
        mgr.hideSoftInputFromWindow(fragment.rootView.getWindowToken(), 0);
    }
}
