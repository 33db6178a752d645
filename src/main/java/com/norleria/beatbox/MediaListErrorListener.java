/*
 * Handles a failed media list request. It clears the saved list state so the next view creation
 * fetches again, shows internetStoreText, and stops both the pull-to-refresh spinner and the
 * progress bar. It then hides the keyboard.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MediaListErrorListener
        implements Response.ErrorListener
{

    final StoreFragment fragment;
    final ProgressBar progressBar;

    MediaListErrorListener(StoreFragment storefragment, ProgressBar progressbar)
    {
        fragment = storefragment;
        progressBar = progressbar;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        fragment.clearSavedState ();

        fragment.internetStoreText.setVisibility(View.VISIBLE);

        fragment.swipeRefresh.setRefreshing(false);

        progressBar.setVisibility(View.GONE);

        InputMethodManager mgr = (InputMethodManager)fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        mgr.hideSoftInputFromWindow(fragment.rootView.getWindowToken(), 0);


    }
}
