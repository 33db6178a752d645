/*
 * Moves the owner back one song, staying on the first one, then sends the new position and
 * selection, refreshes the song info, shows the stop icon, marks it playing and restarts the timer
 * with the seek bar sized to duration.
 */
package com.norleria.beatbox;

import android.view.View;

class RewindButtonClickListener implements View.OnClickListener {
    final HomeFragment owner;

    RewindButtonClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.currentIndex = owner.currentIndex - 1;

        // Example: at index 0 the decrement gives -1, which is put back to 0.
        if (owner.currentIndex < 0)
            owner.currentIndex = owner.currentIndex + 1;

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
