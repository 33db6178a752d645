package com.norleria.beatbox;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog and leaves SignIn state untouched.
 */
class DismissDialogListener 
	implements DialogInterface.OnClickListener
{
	// Instance variable
	final SignIn signIn;
	
	// Constructor
	DismissDialogListener(
			final SignIn signIn)
	{
		// Store the outer class reference
		this.signIn = signIn;
	}
    	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();	
	}
}
