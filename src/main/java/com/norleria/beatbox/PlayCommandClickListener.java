/*
 * Forwards a tap to the fragment's sendCommand with code 1, changing no fragment state or icons.
 */
package com.norleria.beatbox;

import android.view.View;

class PlayCommandClickListener implements View.OnClickListener {

	  final TabletCollectionFragment owner;
		PlayCommandClickListener(TabletCollectionFragment owner) {
			this.owner=owner;
		}
	
	@Override
	public void onClick(View v) {
		owner.sendCommand(1);
	}
}
