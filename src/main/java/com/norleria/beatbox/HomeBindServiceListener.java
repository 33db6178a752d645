/*
 * Click handler that only passes the click on to the owning fragment's bindToService.
 */
package com.norleria.beatbox;

import android.view.View;

class HomeBindServiceListener implements View.OnClickListener {
    final HomeFragment owner;

    HomeBindServiceListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.bindToService();
    }
}
