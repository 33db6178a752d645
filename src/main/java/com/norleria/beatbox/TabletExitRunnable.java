/*
 * When run, ends the whole app process at once through System.exit(0).
 */
package com.norleria.beatbox;

class TabletExitRunnable implements Runnable {
	
	final TabletCollectionFragment owner;
	TabletExitRunnable(TabletCollectionFragment owner)
	{
		this.owner = owner;
	}
	
	
	@Override
	public void run() {
		
		System.exit(0);
	}

}
