/*
 * Handles the media-list reply: parses it as a JSON object, and on status "success" stores its
 * medialist array and builds the grid; any other status shows the raw reply in a toast and the
 * no-internet notice. Either way the refresh spinner stops and the keyboard is hidden.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class GridMediaListResponseListener implements com.android.volley.Response.Listener {
		final GridStoreFragment fragment;
		final ProgressBar progressBar;

		GridMediaListResponseListener(GridStoreFragment gridStoreFragment, ProgressBar progBar) {
			fragment = gridStoreFragment;
			progressBar = progBar;
		}

		@Override
		public void onResponse(Object response) {
			// The request is expected to deliver a String; any other type makes this cast throw.
			handleResponse((String) response);
		}
		
		public void handleResponse(String response) {
			try {        
    			fragment.mediaListJson = response.toString();
    			JSONObject jObj = new JSONObject(fragment.mediaListJson);
    			
    			String status = jObj.getString("status");
    			// getString throws JSONException when a key is absent, so a reply without status
    			// or message lands in the catch, which only hides the progress bar.
    			String message = jObj.getString("message");
 
    			// Surrounding whitespace is ignored but the match is case-sensitive, so "Success"
    			// counts as an error.
    			if(status.trim().compareTo("success") == 0) {
    				fragment.mediaJsonArray = jObj.getJSONArray("medialist");

    		        fragment.noInternetView.setVisibility(View.GONE);
    		        
    				fragment.setupMainViews();

    				progressBar.setVisibility(View.GONE);
    				
    			} else { /* error */
   			
    				Toast.makeText(fragment.context, "Error retrieving media list: " + fragment.mediaListJson, Toast.LENGTH_LONG).show();  
    				
    				progressBar.setVisibility(View.GONE);
    				
    				fragment.noInternetView.setVisibility(View.VISIBLE);
    				
    			} /* endif */
    			
			} catch (JSONException e) {
			 e.printStackTrace();
			 progressBar.setVisibility(View.GONE);
			} 
			
			fragment.swipeRefreshLayout.setRefreshing(false);
			InputMethodManager imm = (InputMethodManager)fragment.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(fragment.rootView.getWindowToken(), 0);
			
		}
	}
