package com.norleria.beatbox;

import android.view.View;

class UnbindServiceClickListener implements View.OnClickListener
 {
	
	final TabletCollectionFragment owner;
	UnbindServiceClickListener(TabletCollectionFragment owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) 
	{
			// Button handler that only delegates to unbindFromService on the fragment.
			owner.unbindFromService();	
		
	}
}
