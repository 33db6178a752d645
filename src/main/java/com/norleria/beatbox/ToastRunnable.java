/*
 * When run, shows a long toast with the stored message on the SignIn context, so other code can
 * post the toast as a Runnable.
 */
package com.norleria.beatbox;

import android.widget.Toast;

class ToastRunnable 
	implements Runnable 
{
	// Instance variable
	final SignIn signIn;
	final String message;
	
	// Constructor
	ToastRunnable(
			final SignIn signIn, 
			final String message)
	{
		// Update the class variables
		this.signIn = signIn;
		this.message = message;
	}
	
	@Override
	public void run() 
	{
    	Toast.makeText(signIn, 
    				   this.message, 
    				   Toast.LENGTH_LONG).show();
	}
}
