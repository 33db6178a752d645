/*
 * Click handler that starts MyService as a started service, so it keeps running until stopService
 * is called rather than only while bound.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.view.View;

class PlayerStartServiceListener implements View.OnClickListener {

    final FullPlayer context;
    PlayerStartServiceListener(FullPlayer caller) {
        context = caller;
    }

    /**
     * Starts MyService without binding. Binding happens in PlayerBindListener.
     */
    public void onClick(View v) {
        context.startService(new Intent(context, MyService.class));
    }
}
