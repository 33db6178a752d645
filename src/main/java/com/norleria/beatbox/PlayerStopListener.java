package com.norleria.beatbox;

import android.view.View;

class PlayerStopListener implements View.OnClickListener {

    final FullPlayer context;
    PlayerStopListener(FullPlayer caller) {
        context = caller;
    }

    /**
     * Only unbinds. A service that was started keeps running.
     */
    public void onClick(View v) {
        context.unbindFromService();
    }
}
