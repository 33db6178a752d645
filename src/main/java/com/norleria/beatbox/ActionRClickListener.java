package com.norleria.beatbox;

import android.view.View;

class ActionRClickListener implements View.OnClickListener
 {
	
	final TabletCollectionFragment owner;
	ActionRClickListener(TabletCollectionFragment owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) 
	{
			// Button handler that only delegates to unbindFromService on the fragment.
			owner.unbindFromService();	
		
	}
}
