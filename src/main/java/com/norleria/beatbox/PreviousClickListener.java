/*
 * Steps FullPlayer back one track, clamped at 0: from index 0 the decrement gives -1, which is
 * reset to 0, so the first track is sent again. It then sends action 1, refreshes the labels,
 * shows the pause icon and restarts the timer.
 */
package com.norleria.beatbox;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final FullPlayer player;

    PreviousClickListener(FullPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        this.player.currentIndex = this.player.currentIndex - 1;
        if (this.player.currentIndex < 0) {
            this.player.currentIndex = this.player.currentIndex + 1;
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
