/*
 * Handles a failed Volley sign-in call by showing a long "could not access the server" toast and
 * hiding the progress bar; the error object is ignored.
 */
package com.norleria.beatbox;

import android.widget.ProgressBar;
import android.widget.Toast;

class SignInServerErrorListener implements com.android.volley.Response.ErrorListener {
	final SignIn activity;
	final ProgressBar progressBar;
	SignInServerErrorListener(SignIn activity, ProgressBar progressBar)
	{
		this.activity = activity;
		this.progressBar = progressBar;
	}
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
       Toast.makeText(activity, "Sorry : Could not access the server", Toast.LENGTH_LONG).show();
       progressBar.setVisibility(ProgressBar.GONE);
    }
}
