/*
 * At each tick, on the Timer's own thread, calls the home fragment's postTick.
 */
package com.norleria.beatbox;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final HomeFragment owner;

    RefreshTask(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.postTick();
    }
}
