/*
 * Starts MyService with an explicit intent on tap; a started service keeps running until
 * stopService or its own stop, whether or not anything is bound.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.view.View;

class StartServiceClickListener implements android.view.View.OnClickListener
 {
	final TabletCollectionFragment owner;
	
	StartServiceClickListener(TabletCollectionFragment owner)
	{
		this.owner = owner;
	}
    @Override
    public void onClick(View v)
     {
         owner.context.startService(new Intent(owner.context, MyService.class));
     }
}
