/*
 * Volley error callback for a sign-in request: shows a long toast saying the server could not be
 * reached and hides the progress bar, without looking at the error.
 */
package com.norleria.beatbox;

import android.widget.ProgressBar;
import android.widget.Toast;

class SignInProgressErrorListener   implements com.android.volley.Response.ErrorListener{
	final SignIn activity;
	final ProgressBar progressBar;
	SignInProgressErrorListener(SignIn activity, ProgressBar progressBar)
	{
		this.activity = activity;
		this.progressBar = progressBar;
	}
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Toast.makeText(activity, "Sorry : Could not access server", Toast.LENGTH_LONG).show();
		   progressBar.setVisibility(ProgressBar.GONE);
			
	}
}
