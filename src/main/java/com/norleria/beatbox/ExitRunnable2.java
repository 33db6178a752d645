package com.norleria.beatbox;

class ExitRunnable2 implements Runnable {
	
	final TabletCollectionFragment owner;
	ExitRunnable2(TabletCollectionFragment owner)
	{
		this.owner = owner;
	}
	
	
	@Override
	public void run() {
		
		// Ends the whole VM process, not just this fragment or activity.
		System.exit(0);
	}

}
