/*
 * Toggles on the FullPlayer's playing flag. When playing, it sends code 20, shows the play icon,
 * stops the timer and hides the web view. Otherwise it sends code 1, sets playing, refreshes the
 * song info, shows the pause icon and shows the web view.
 */
package com.norleria.beatbox;

import android.view.View;

class PlayerPlayPauseListener implements View.OnClickListener {

    final FullPlayer context;
    PlayerPlayPauseListener(FullPlayer caller) {
        context = caller;
    }

    public void onClick(View v) {
        if (context.playing) {

            context.sendAction(20);
            context.playButton.setImageResource(R.drawable.play80);
            context.playing = false;
            context.stopTimer();
            context.webView.setVisibility(View.GONE);
        } else {
            context.sendAction(1);
            context.playing = true;
            context.updateSongInfo();
            context.playButton.setImageResource(R.drawable.pause80);
            context.webView.setVisibility(View.VISIBLE);
        }
    }
}
