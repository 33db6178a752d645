package com.norleria.beatbox;

import android.content.DialogInterface;
import android.util.Log;

class SignInCancelListener implements DialogInterface.OnCancelListener {
	final SignIn signIn;
	SignInCancelListener(SignIn signIn)
	{
		this.signIn = signIn;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
		 // The user clicked the cancel button, so we give up on the sign-in attempt
	    	   Log.e("sign-in-log", "Google Play services resolution cancelled"); 
	    	
	    	// Resetting signInProgress to 0 and showing the signed-out status marks the attempt as
	    	// abandoned.
	    	signIn.signInProgress = 0;
	    	signIn.statusText.setText(R.string.status_signed_out); 
		
	}

}
