package com.norleria.beatbox;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Dialog button handler for a Play services error that could not be resolved. It logs errorCode,
 * then returns the screen to the signed-out state.
 */
class PlayServicesErrorListener 
	implements DialogInterface.OnClickListener
{
	// instance variables
	final SignIn signIn;
	
	// Constructor
	PlayServicesErrorListener(final SignIn signIn)
	{
		// Store reference to the outer class
		this.signIn = signIn;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) 
	{
        Log.e("example-app", "Google Play services error could not be resolved: "+ this.signIn.errorCode);
        // Reset the sign-in progress state
        this.signIn.signInProgress = 0;
        // Update the status text
        this.signIn.statusText.setText(R.string.status_signed_out);
    }
}
