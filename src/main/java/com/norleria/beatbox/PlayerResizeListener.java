/*
 * Toggles FullPlayer's playerLayout height. If the current measured height is under 300 pixels it
 * is set to 300; otherwise it goes back to the saved layoutHeight. Passing the changed
 * LayoutParams to setLayoutParams requests a new layout.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.RelativeLayout;

class PlayerResizeListener implements View.OnClickListener {
    final FullPlayer player;

    PlayerResizeListener(FullPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.player.playerLayout.getLayoutParams();
        if (this.player.playerLayout.getHeight() < 300) {
            layoutParams.height = 300;
            this.player.playerLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = this.player.layoutHeight;
            this.player.playerLayout.setLayoutParams(layoutParams);
        }
    }
}
