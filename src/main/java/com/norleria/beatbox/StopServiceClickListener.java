/*
 * Unbinds the fragment from MyService, then stops the service.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.view.View;

class StopServiceClickListener implements android.view.View.OnClickListener {

	final TabletCollectionFragment owner;
	
	StopServiceClickListener(TabletCollectionFragment owner)
	{
		this.owner = owner;
	}
   @Override
   public void onClick(View v)
     {
    // Unbinding first drops this fragment's binding, which would otherwise keep the service from
    // being destroyed.
    owner.unbindFromService();
    owner.context.stopService(new Intent(owner.context, MyService.class));
       }
}
