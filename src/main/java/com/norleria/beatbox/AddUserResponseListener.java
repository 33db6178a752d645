/*
 * Handles the server's reply to an add-user request. The reply text is stored on the SignIn
 * activity, trimmed, and compared with two known replies. A toast reports the outcome, and the
 * progress bar is hidden on every branch.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

class AddUserResponseListener 
	implements Response.Listener
{
	// Instance variables
	final SignIn signIn;

	// Constructor
	AddUserResponseListener(SignIn signIn)
	{
		this.signIn = signIn;
	}
	
	@Override
	public void onResponse(final Object response) 
	{
		// The cast assumes the request delivers a String body; any other type throws
		// ClassCastException here.
		this.handleAddUserResponse((String)response);
	}
	
	public void handleAddUserResponse(final String result) 
	{
        // Store the server response
        this.signIn.serverReply = result.toString();
        // compareTo is case-sensitive, so "success" falls to the error branch; both the Success
        // and userexists replies open the welcome dialog.
        if(this.signIn.serverReply.trim().compareTo("Success") == 0)
        {
        	Toast.makeText(this.signIn, "User Added Successfully",
					Toast.LENGTH_LONG).show();
			// Show the welcome dialog
        	this.signIn.showWelcomeDialog();   	
        }
        else if(this.signIn.serverReply.trim().compareTo("userexists") == 0)
        {
        	Toast.makeText(this.signIn, "User Already Exists",
					Toast.LENGTH_LONG).show();
        	// Show the welcome dialog
        	this.signIn.showWelcomeDialog();     	
        }
        else 
        {
        	Toast.makeText(this.signIn, "Error Adding User",
					Toast.LENGTH_LONG).show();
        }
		// Hide the progress bar
		this.signIn.progressBar.setVisibility(View.GONE);
	}
}
