package com.norleria.beatbox;

class DelayedLoadRunnable implements Runnable {
	final StoreFragment2 fragment;

	DelayedLoadRunnable(StoreFragment2 storeFragment2) {
		fragment = storeFragment2;
	}

	@Override
	public void run() {
		// Reloads the media list from the network.
		fragment.fetchMediaList();
	}
}
