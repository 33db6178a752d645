package com.norleria.beatbox;

import android.view.View;

/**
 * Forwards to sendCommand with 1, which goes out as message code 3 with arg1 = 1 (play).
 */
class HomePlayCommandListener implements View.OnClickListener {
    final HomeFragment owner;

    HomePlayCommandListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.sendCommand(1);
    }
}
