/*
 * Toggles shuffle from the full player. It reads and writes FullPlayer's shuffle flag and
 * shuffleButton directly, so the flag and the icon stay in step only as long as this listener is
 * the only code that changes either one.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class PlayerShuffleListener implements View.OnClickListener {
    final FullPlayer player;

    PlayerShuffleListener(FullPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Each click flips shuffle, sends shuffle mode 1 or
        // 0, and stores it as "shuffle" in BeatBoxState, which HomeFragment reads to pick the
        // icon.
        if (!this.player.shuffle) {
            this.player.shuffle = true;
            this.player.shuffleButton.setImageResource(R.drawable.shuffleon);
            this.player.sendShuffleMode(1);
            SharedPreferences.Editor editor2 = this.player.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE).edit();
            editor2.putBoolean("shuffle", true);
            // commit writes synchronously, so the new value is on disk before the click returns
            // and before HomeFragment can next read it.
            editor2.commit();
            // The return keeps the off branch below from running right after the on branch.
            return;
        }
        this.player.shuffle = false;
        this.player.shuffleButton.setImageResource(R.drawable.shuffleoff);
        this.player.sendShuffleMode(0);
        SharedPreferences.Editor editor2 = this.player.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE).edit();
        editor2.putBoolean("shuffle", false);
        editor2.commit();
    }
}
