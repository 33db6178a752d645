package com.norleria.beatbox;

import android.view.View;

/**
 * Forwards to sendCommand with 2, which goes out as message code 3 with arg1 = 2 (stop).
 */
class HomeStopCommandListener implements View.OnClickListener {
    final HomeFragment owner;

    HomeStopCommandListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.sendCommand(2);
    }
}
