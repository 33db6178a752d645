/*
 * TimerTask that calls FullPlayer.scheduleTick on the Timer's own thread each time it fires.
 */
package com.norleria.beatbox;

import java.util.TimerTask;

class PlayerTimerTask extends TimerTask {

    final FullPlayer context;
    PlayerTimerTask(FullPlayer caller) {
        context = caller;
    }

    @Override
    public void run() {
        context.scheduleTick();
    }
}
