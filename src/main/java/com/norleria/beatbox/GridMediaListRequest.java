/*
 * POST request for the media list. Volley asks for the form body when it sends the request, and
 * the body is built then from the fragment's categoryMode, categoryId and searchKey. So the values
 * those fields hold at send time, not when the request was made, are what the server receives.
 */
package com.norleria.beatbox;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class GridMediaListRequest extends com.android.volley.toolbox.StringRequest {
		final GridStoreFragment fragment;

		GridMediaListRequest(GridStoreFragment gridStoreFragment, int method, String url,
				com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
			super(method, url, listener, errorListener);
			fragment = gridStoreFragment;
		}

		@Override
		protected Map getParams() { 
			Map params = new HashMap();
			Random random = new Random();
			// randm is a value from 0 to 4999 that makes the body differ between otherwise
			// identical requests.
			int randomNumber = random.nextInt(5000);
			String randm = Integer.toString(randomNumber);

            String pcatmode = fragment.categoryMode;
            // categoryId is sent as decimal text, so 12 becomes "12".
            String pcategoryid = Integer.toString(fragment.categoryId);
            String psearchkey = fragment.searchKey;

        	params.put("catmode", pcatmode);
        	params.put("categoryid", pcategoryid);
        	params.put("searchkey", psearchkey);
        	params.put("randm", randm);
        	
            return params;         
        }		
	}
