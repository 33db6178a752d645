package com.norleria.beatbox;

import android.view.View;

class PlayerSkipListener implements View.OnClickListener {

    final FullPlayer context;
    PlayerSkipListener(FullPlayer caller) {
        context = caller;
    }

    /**
     * Sends action 2 through sendAction. PlayerPreviousListener sends 1 instead.
     */
    public void onClick(View v) {
        context.sendAction(2);
    }
}
