/*
 * Receives the media list response text, keeps it in fragment.mediaListJson and parses it as a
 * JSON object with status, message and medialist keys. A "success" status stores the array and
 * rebinds the fragment's views. Any other status shows the raw text in a toast and makes
 * internetStoreText visible. Malformed JSON only hides the progress bar.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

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
        // The request is a StringRequest, so the delivered object is the response body as a
        // String.
        parseResponse((String)obj);
    }

    public void parseResponse(String response)
    {
        fragment.mediaListJson = response.toString();
        try
        {
            JSONObject jobject = new JSONObject(fragment.mediaListJson);
            String status = jobject.getString("status");
            String msg = jobject.getString("message");
            // The trimmed status must equal "success" exactly: " success " passes and "Success"
            // does not. A missing status or message key throws before this test is reached.
            if(status.trim().compareTo("success") == 0)
            {
                fragment.mediaList = jobject.getJSONArray("medialist");
                fragment.internetStoreText.setVisibility(View.GONE);
                // bindViews parses the array just stored in mediaList, so the assignment must come
                // first.
                fragment.bindViews();
                progressBar.setVisibility(View.GONE);
            }
            else
            {
                Toast.makeText(fragment.context, "Error retrieving media list: " + fragment.mediaListJson, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                fragment.internetStoreText.setVisibility(View.VISIBLE);
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
        // Stopping the spinner and hiding the keyboard run on every outcome.
        fragment.swipeRefresh.setRefreshing(false);
        InputMethodManager mgr = (InputMethodManager)fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(fragment.rootView.getWindowToken(), 0);
    }
}
