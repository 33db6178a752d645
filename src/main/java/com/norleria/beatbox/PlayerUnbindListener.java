/*
 * Click handler that only unbinds the FullPlayer from its service; unlike the stop button, it does
 * not call stopService.
 */
package com.norleria.beatbox;

import android.view.View;

class PlayerUnbindListener implements View.OnClickListener {

    final FullPlayer context;
    PlayerUnbindListener(FullPlayer caller) {
        context = caller;
    }

    public void onClick(View v) {
        context.unbindFromService();
    }
}
