/*
 * Advances FullPlayer to the next track, clamped at the last index: with 5 songs at index 4, the
 * increment gives 5, equal to size, so it falls back to 4 and the last track is sent again. It
 * then sends action 1, refreshes the labels, shows the pause icon and restarts the timer.
 */
package com.norleria.beatbox;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final FullPlayer player;

    NextClickListener(FullPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        this.player.currentIndex = this.player.currentIndex + 1;
        if (this.player.currentIndex == this.player.songs.size()) {
            this.player.currentIndex = this.player.currentIndex - 1;
        }
        this.player.sendTrackChoice(3, this.player.currentIndex);
        this.player.sendAction(1);
        this.player.updateSongInfo();
        this.player.playButton.setImageResource(R.drawable.pause80);
        this.player.playing = true;
        try {
            this.player.stopTimer();
        } catch (Exception e) {
        }
        this.player.startTimer();
        this.player.seekBar.setMax(this.player.songDuration);
    }
}
