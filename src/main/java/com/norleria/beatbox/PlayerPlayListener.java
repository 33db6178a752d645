/*
 * Click handler that calls FullPlayer.sendAction(1), the same code the play/pause button sends
 * when starting.
 */
package com.norleria.beatbox;

import android.view.View;

class PlayerPlayListener implements View.OnClickListener {

    final FullPlayer context;
    PlayerPlayListener(FullPlayer caller) {
        context = caller;
    }

    public void onClick(View v) {
        context.sendAction(1);
    }
}
