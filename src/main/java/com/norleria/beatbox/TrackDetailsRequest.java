/*
 * StringRequest that supplies form parameters for a track-details call. getParams returns one
 * entry, "id", read from the fragment's selectedId each time Volley calls it.
 */
package com.norleria.beatbox;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TrackDetailsRequest extends StringRequest {
    final TrendListFragment fragment;
    TrackDetailsRequest(TrendListFragment caller, int method, String url, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        fragment = caller;
    }

    protected Map getParams() {
        Map params = new HashMap();
        params.put("id", fragment.selectedId);

        return params;
    }
}
