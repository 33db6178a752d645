package com.norleria.beatbox;

import android.view.View;

class ControlOneClickListener implements View.OnClickListener {

	  final TabletCollectionFragment owner;
		ControlOneClickListener(TabletCollectionFragment owner) {
			this.owner=owner;
		}
	
	@Override
	public void onClick(View v) {
		// Sends command 1 through the fragment; no UI state changes here.
		owner.sendCommand(1);
	}
}
