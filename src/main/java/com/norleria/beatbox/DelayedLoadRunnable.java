/*
 * Re-requests the media list when run; onRefresh posts it on a Handler.
 */
package com.norleria.beatbox;

class DelayedLoadRunnable implements Runnable {
	final GridStoreFragment fragment;

	DelayedLoadRunnable(GridStoreFragment gridStoreFragment) {
		fragment = gridStoreFragment;
	}

	@Override
	public void run() {
		fragment.fetchMediaList();
	}
}
