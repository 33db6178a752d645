/*
 * Runnable that starts a fresh homepage load on the list fragment it was built with.
 */
package com.norleria.beatbox;

class HomepageRetryRunnable implements Runnable {

    final TrendListFragment fragment;

    HomepageRetryRunnable(TrendListFragment caller) {
        fragment = caller;
    }

    public void run() {
        fragment.loadHomepage();
    }
}
