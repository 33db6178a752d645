/*
 * Seeks FullPlayer only when the finger lifts: ACTION_UP sends the bar's current progress through
 * sendSeekPosition. ACTION_MOVE re-sets the progress and returns false so the view's own touch
 * handling runs. Other actions are consumed.
 */
package com.norleria.beatbox;

import android.view.MotionEvent;
import android.view.View;

class SeekBarTouchListener implements View.OnTouchListener {
    final FullPlayer player;

    SeekBarTouchListener(FullPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            this.player.seekBar.setProgress(this.player.seekBar.getProgress());
            return false;
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        } else {
            this.player.sendSeekPosition(this.player.seekBar.getProgress());
            return true;
        }
    }
}
