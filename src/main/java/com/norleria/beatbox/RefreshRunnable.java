/*
 * Runs fetchMediaList when posted; onRefresh posts it for swipe-to-refresh.
 */
package com.norleria.beatbox;

class RefreshRunnable implements Runnable {
    final StoreFragment fragment;

    RefreshRunnable(StoreFragment storefragment)
    {
        fragment = storefragment;
    }

    @Override
    public void run()
    {
        fragment.fetchMediaList();
    }
}
