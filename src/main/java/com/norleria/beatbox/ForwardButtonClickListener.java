/*
 * Moves the owner to the next song, staying on the last one, then sends the new position and
 * selection, refreshes the song info, shows the stop icon, restarts the timer and sizes the seek
 * bar to duration.
 */
package com.norleria.beatbox;

import android.view.View;

class ForwardButtonClickListener implements View.OnClickListener {
    final HomeFragment owner;

    ForwardButtonClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.currentIndex = owner.currentIndex + 1;

        // Example: with 5 songs at index 4, the increment gives 5, which equals the size, so it is
        // put back to 4.
        if (owner.currentIndex == owner.songs.size())
            owner.currentIndex = owner.currentIndex - 1;

        owner.sendTrackPosition(3, owner.currentIndex);
        owner.sendSongSelected();
        owner.updateSongInfo();
        owner.playButton.setImageResource(R.drawable.stop40);
        owner.isPlaying = true;
        try {
            owner.stopTimer();
        } catch (Exception e) {
        }

        owner.startTimer();
        owner.seekBar.setMax(owner.duration);
    }
}
