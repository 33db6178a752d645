package com.norleria.beatbox;

import android.content.Intent;
import android.view.View;

/**
 * Starts MyService without binding. A started service keeps running until stopService is called.
 */
class ServiceStarter implements View.OnClickListener {
    final HomeFragment owner;

    ServiceStarter(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.context.startService(new Intent(owner.context, MyService.class));
    }
}
