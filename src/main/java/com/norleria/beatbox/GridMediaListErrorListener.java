/*
 * Handles a failed media-list request by resetting the saved list state, showing the no-internet
 * notice, stopping the refresh spinner, hiding the progress bar and closing the soft keyboard.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

class GridMediaListErrorListener implements com.android.volley.Response.ErrorListener {
		final GridStoreFragment fragment;
		final ProgressBar progressBar;

		GridMediaListErrorListener(GridStoreFragment gridStoreFragment, ProgressBar progBar) {
			fragment = gridStoreFragment;
			progressBar = progBar;
		}

		@Override
		public void onErrorResponse(com.android.volley.VolleyError e) {

	        // DataLocal becomes 0, so the next onCreateView requests the list again instead of
	        // reusing a saved one.
	        fragment.clearSavedState();
	        
			fragment.noInternetView.setVisibility(View.VISIBLE);
			
			fragment.swipeRefreshLayout.setRefreshing(false);
			
	        progressBar.setVisibility(View.GONE);
	        
	        InputMethodManager imm = (InputMethodManager)fragment.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(fragment.rootView.getWindowToken(), 0);
			
		}
	}
