package com.norleria.beatbox;

import android.content.Intent;

class StartMainRunnable 
	implements Runnable
{
	// Instance variables
	final Splash splash;
	
	// Constructor
	StartMainRunnable(
			final Splash splash)
	{
		// Store reference to the outer class
		this.splash = splash;
	}
	
	/**
	 * CLEAR_TOP drops any activities above an existing MainActivity, and finish keeps back from
	 * returning to the splash.
	 */
	@Override
	public void run() 
	{
        // Create new Intent 
        final Intent intent = new Intent(this.splash, MainActivity.class);
        // Set Intent flag
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Start the Intent
		this.splash.startActivity(intent);
		// Remove the Splash Activity from the back stack
		this.splash.finish();
	}
}
