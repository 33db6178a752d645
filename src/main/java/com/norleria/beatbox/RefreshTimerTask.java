/*
 * Runs on the Timer's own thread and only hands each tick to the fragment's postTick.
 */
package com.norleria.beatbox;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

	final TabletCollectionFragment owner;	
	RefreshTimerTask(TabletCollectionFragment owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		this.owner.postTick();
	}
}
