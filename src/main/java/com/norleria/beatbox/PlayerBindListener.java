/*
 * Click handler that asks the FullPlayer it was built with to bind to its service.
 */
package com.norleria.beatbox;

import android.view.View;

class PlayerBindListener implements View.OnClickListener {

    final FullPlayer context;
    PlayerBindListener(FullPlayer caller) {
        context = caller;
    }

    public void onClick(View v) {
        context.bindToService();
    }
}
