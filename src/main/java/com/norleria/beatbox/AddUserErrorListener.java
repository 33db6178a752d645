package com.norleria.beatbox;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddUserErrorListener 
	implements Response.ErrorListener
{
	// Instance variables
	final SignIn signIn;
	
	// Constructor
	AddUserErrorListener(final SignIn signIn)
	{
		// Store reference to the outer class
		this.signIn = signIn;
	}
	
	/**
	 * On a network or server error only the spinner is hidden, and the user gets no message.
	 */
	@Override
	public void onErrorResponse(final VolleyError error) 
	{
        // Hide the progress bar
		this.signIn.progressBar.setVisibility(View.GONE);
	}
}
