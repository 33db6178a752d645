/*
 * Stop button handler for FullPlayer. Each click is forwarded to the activity that created the
 * listener.
 */
package com.norleria.beatbox;

import android.view.View;

class PlayerStopPlaybackListener implements View.OnClickListener {

    /**
     * This is the activity the listener was built with.
     */
    final FullPlayer context;
    PlayerStopPlaybackListener(FullPlayer caller) {
        context = caller;
    }

    /**
     * Sends action 2 through sendAction. PlayerPlayListener sends 1 instead.
     */
    public void onClick(View v) {
        context.sendAction(2);
    }
}
