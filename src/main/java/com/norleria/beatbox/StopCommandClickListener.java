/*
 * Forwards a tap to the fragment's sendCommand with code 2; isPlaying and the icons are untouched.
 */
package com.norleria.beatbox;

import android.view.View;

class StopCommandClickListener implements View.OnClickListener {

	  final TabletCollectionFragment owner;
		StopCommandClickListener(TabletCollectionFragment owner)
		{
			this.owner=owner;
		}
	
	@Override
	public void onClick(View v) {
	
		owner.sendCommand(2);
	}
}
