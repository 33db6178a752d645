/*
 * Runnable that starts a fresh homepage load on the grid fragment it was built with.
 */
package com.norleria.beatbox;

class GridRetryRunnable implements Runnable {

    final GridTrendListFragment fragment;

    GridRetryRunnable(GridTrendListFragment caller) {
        fragment = caller;
    }

    public void run() {
        fragment.loadHomepage();
    }
}
