package com.norleria.beatbox;

/**
 * Re-runs the fragment's loadHomepage. onRefresh posts it for swipe-to-refresh.
 */
class HomepageRetryRunnable implements Runnable {

    final TrendListFragment context;

    HomepageRetryRunnable(TrendListFragment caller) {
        context = caller;
    }

    public void run() {
        context.loadHomepage();
    }
}
