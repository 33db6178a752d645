/*
 * Posts the media list query as form parameters built from the fragment's category mode, category
 * id and search key. Volley calls getParams when it builds the request body, so the values are
 * read at send time, not when the request object is made.
 */
package com.norleria.beatbox;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class MediaListRequest extends StringRequest {
    final StoreFragment fragment;

    MediaListRequest(StoreFragment storefragment, int method, String url, Response.Listener listener,
                     Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        fragment = storefragment;
    }

    // Request parameters sent with the POST
    @Override
    protected Map getParams()
    {
        Map params = new HashMap();
        // Each request gets a fresh number from 0 to 4999.
        String rndmNum = Integer.toString((new Random()).nextInt(5000));
        params.put("catmode", fragment.categoryMode);
        params.put("categoryid", Integer.toString(fragment.categoryId));
        // Only StoreSearchQueryListener sets this, and the value is kept across later category picks.
        params.put("searchkey", fragment.searchKey);
        params.put("randm", rndmNum);
        return params;
    }
}
