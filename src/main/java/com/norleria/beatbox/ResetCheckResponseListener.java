package com.norleria.beatbox;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Response;

class ResetCheckResponseListener implements
		Response.Listener{
	
	// Instance variables
	final SignIn signIn;
	final ProgressBar progressBar;
	
	// Constructor
	ResetCheckResponseListener(
			final SignIn signIn,
			final ProgressBar progressBar)
	{
		// Store reference to the outer class
		this.signIn = signIn;
		this.progressBar = progressBar;
	}
	
	@Override
	public void onResponse(final Object response) 
	{
		// Assumes a String response; any other type throws ClassCastException here.
		this.handleResetCheckResponse((String)response);
	}
	
	public void handleResetCheckResponse(
			final String result) 
	{
        // Store the server response
        this.signIn.serverReply = result.toString();
        
        // Only a trimmed reply of exactly "1" shows the reset layout. Anything else, empty text
        // included, shows username entry. Both branches hide the spinner.
        if (this.signIn.serverReply.trim().compareTo("1") != 0) 
        {
			// Use the layout that allows entry of the username
			final LinearLayout enterSignInLayout = (LinearLayout) this.signIn
					.findViewById(R.id.username_layout);
			// Show the relevant layout
			enterSignInLayout.setVisibility(View.VISIBLE);
			// Hide the progress bar
			this.progressBar.setVisibility(View.GONE);
		} 
        else 
		{
			// Use the reset layout
			final LinearLayout resetLayout = (LinearLayout) this.signIn
					.findViewById(R.id.reset_layout);
			// Show the relevant layout
			resetLayout.setVisibility(View.VISIBLE);
			// Hide the progress bar
			this.progressBar.setVisibility(View.GONE);
		}
	}
	
}
