/*
 * On click, unbinds the owner from the service first, then calls stopService for MyService with
 * the owner's context.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.view.View;

class HomeStopServiceListener implements View.OnClickListener {
    final HomeFragment owner;

    HomeStopServiceListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.unbindFromService();
        owner.context.stopService(new Intent(owner.context, MyService.class));
    }
}
