/*
 * Dialog click listener whose onClick is empty, so the button it is attached to runs no code of
 * its own.
 */
package com.norleria.beatbox;

import android.content.DialogInterface;

class NoOpClickListener 
	implements DialogInterface.OnClickListener
{
	// Instance variable
	final SignIn signIn;
	
	// Constructor
	NoOpClickListener(
			final SignIn signIn)
	{
		// Store the outer class
		this.signIn = signIn;
	}
    	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{

	}
}
