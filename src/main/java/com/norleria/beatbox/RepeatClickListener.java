/*
 * Repeat button handler for FullPlayer. It advances the repeat mode, updates the icon and passes
 * the new value to sendRepeatMode. It also persists the mode to shared preferences, so
 * HomeFragment shows the same state the next time it restores its controls.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class RepeatClickListener implements View.OnClickListener {
    final FullPlayer player;

    RepeatClickListener(FullPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor2;
        // Cycles 0 → 1 → 2 → 0, showing repeatoff, repeatone and repeatall. Each step saves the
        // new mode under "repeat" in BeatBoxState, the key HomeFragment.restoreControlStates reads
        // back. commit writes synchronously. Any other repeat value makes a click do nothing.
        if (this.player.repeat == 0) {
            this.player.repeat = 1;
            this.player.repeatButton.setImageResource(R.drawable.repeatone);
            this.player.sendRepeatMode(this.player.repeat);
            // getSharedPreferences returns the same object for the same name within a process, so
            // all three branches write to one store.
            editor2 = this.player.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE).edit();
            editor2.putInt("repeat", 1);
            editor2.commit();
        } else if (this.player.repeat == 1) {
            this.player.repeat = 2;
            this.player.repeatButton.setImageResource(R.drawable.repeatall);
            this.player.sendRepeatMode(this.player.repeat);
            editor2 = this.player.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE).edit();
            editor2.putInt("repeat", 2);
            editor2.commit();
        } else if (this.player.repeat == 2) {
            this.player.repeat = 0;
            this.player.repeatButton.setImageResource(R.drawable.repeatoff);
            this.player.sendRepeatMode(this.player.repeat);
            editor2 = this.player.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE).edit();
            editor2.putInt("repeat", 0);
            editor2.commit();
        }
    }
}
