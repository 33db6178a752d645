/*
 * Click handler that unbinds before stopping, because stopService does not destroy a service that
 * still has bound clients.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.view.View;

class PlayerStopServiceListener implements View.OnClickListener {

    final FullPlayer context;
    PlayerStopServiceListener(FullPlayer caller) {
        context = caller;
    }

    public void onClick(View v) {
        context.unbindFromService();
        context.stopService(new Intent(context, MyService.class));
    }
}
