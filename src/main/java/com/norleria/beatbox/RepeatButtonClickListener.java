/*
 * Both branches that change the mode open the same private "BeatBoxState" preferences and write
 * the new number under "repeat". They use commit, so the value is stored before the click handler
 * returns, and a later read of "repeat" gets the mode the icon shows.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Cycles repeatMode 0 → 1 → 2 → 0. Each state has its own icon, and the value is persisted.
 */
class RepeatButtonClickListener implements View.OnClickListener {
    final HomeFragment owner;

    RepeatButtonClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // A mode outside 0 to 2 matches no branch, so the click changes neither the icon nor the
        // stored value.
        if (owner.repeatMode == 0) {
            owner.repeatMode = 1;
            owner.repeatButton.setImageResource(R.drawable.repeatone);
            SharedPreferences prefs = owner.context.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt("repeat", 1);
            // commit writes synchronously on this thread and returns a success flag; apply would
            // write in the background instead.
            prefsEditor.commit();
        } else if (owner.repeatMode == 1) {
            owner.repeatMode = 2;
            owner.repeatButton.setImageResource(R.drawable.repeatall);
            SharedPreferences prefs = owner.context.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt("repeat", 2);
            prefsEditor.commit();
        } else if (owner.repeatMode == 2) {
            // Example: three clicks starting from 0 give 1, then 2, then this branch brings it
            // back to 0.
            owner.repeatMode = 0;
            owner.repeatButton.setImageResource(R.drawable.repeatoff);
            SharedPreferences prefs = owner.context.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt("repeat", 0);
            prefsEditor.commit();
        }
    }
}
