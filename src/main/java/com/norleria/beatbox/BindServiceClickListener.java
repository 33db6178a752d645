package com.norleria.beatbox;

import android.view.View;

class BindServiceClickListener implements View.OnClickListener {
	
	final TabletCollectionFragment owner;
	BindServiceClickListener(TabletCollectionFragment owner) 
	{
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {

			// Button handler that only delegates to bindToService on the fragment.
			owner.bindToService();
	}
}
