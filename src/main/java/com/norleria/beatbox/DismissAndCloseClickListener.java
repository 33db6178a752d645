package com.norleria.beatbox;

import android.app.AlertDialog;
import android.view.View;

class DismissAndCloseClickListener 
	implements View.OnClickListener
{
	// Instance variables
	final SignIn signIn;
	final AlertDialog dialog;
	
	// Constructor
	DismissAndCloseClickListener(
			final SignIn signIn,
			final AlertDialog dialog)
	{
		// Store a reference to the outer class
		this.signIn = signIn;
		this.dialog = dialog;
	}
		
	@Override
	public void onClick(View v) 
	{
		// Dismiss first so the dialog does not outlive the activity if going back finishes it.
		this.dialog.dismiss();
        // Navigate back
        this.signIn.onBackPressed();
        // Hide the progress bar
        this.signIn.progressBar.setVisibility(View.GONE);
	}
}
