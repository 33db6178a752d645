/*
 * Toggles playback from the owner's isPlaying flag. When playing, it sends command 2, shows the
 * play icon and stops the timer. Otherwise it sends the selection, refreshes the song info, shows
 * the stop icon, restarts timing and sets the seek bar maximum.
 */
package com.norleria.beatbox;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
    final HomeFragment owner;

    PlayButtonClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        if (owner.isPlaying) {
            owner.sendCommand(2);
            owner.playButton.setImageResource(R.drawable.play40);
            owner.isPlaying = false;
            owner.stopTimer();
        } else {
            owner.sendSongSelected();
            owner.isPlaying = true;
            owner.updateSongInfo();
            owner.playButton.setImageResource(R.drawable.stop40);
            owner.startTimer();
            owner.seekBar.setMax(owner.duration);
        }
    }
}
