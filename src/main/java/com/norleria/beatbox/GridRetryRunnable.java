package com.norleria.beatbox;

/**
 * Re-runs the grid fragment's loadHomepage. onRefresh posts it.
 */
class GridRetryRunnable implements Runnable {

    final GridTrendListFragment context;

    GridRetryRunnable(GridTrendListFragment caller) {
        context = caller;
    }

    public void run() {
        context.loadHomepage();
    }
}
