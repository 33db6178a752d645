/*
 * Click handler that only calls the owner's unbindFromService and, unlike HomeStopServiceListener,
 * never calls stopService.
 */
package com.norleria.beatbox;

import android.view.View;

class HomeUnbindServiceListener implements View.OnClickListener {
    final HomeFragment owner;

    HomeUnbindServiceListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.unbindFromService();
    }
}
