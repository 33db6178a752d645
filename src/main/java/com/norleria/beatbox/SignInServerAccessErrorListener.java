/*
 * On any Volley error for this sign-in call, tells the user in a long toast that the server was
 * unreachable and hides the given progress bar; the error details are not read.
 */
package com.norleria.beatbox;

import android.widget.ProgressBar;
import android.widget.Toast;

  class SignInServerAccessErrorListener implements  com.android.volley.Response.ErrorListener{
	final SignIn activity;
	final ProgressBar progressBar;
	
	SignInServerAccessErrorListener(SignIn activity, ProgressBar progressBar)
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
