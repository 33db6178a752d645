package com.norleria.beatbox;

import android.view.View;

/**
 * Drops the binding. A service that was started keeps running after this.
 */
class OnRepeatClickListener implements View.OnClickListener {
    final HomeFragment owner;

    OnRepeatClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.unbindFromService();
    }
}
