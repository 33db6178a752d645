/*
 * Both branches open the same private preferences and write with commit, so the stored flag is on
 * disk before the click handler returns. Every click reverses the field, the icon and the saved
 * value together, which keeps all three matching.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Toggles shuffleOn. The matching icon is shown and the value is persisted as "shuffle" in
 * "BeatBoxState".
 */
class ShuffleButtonClickListener implements View.OnClickListener {
    final HomeFragment owner;

    ShuffleButtonClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The flag is tested before it changes, so each branch stores the opposite of the old
        // value.
        if (!owner.shuffleOn) {
            owner.shuffleOn = true;
            owner.shuffleButton.setImageResource(R.drawable.shuffleon);
            SharedPreferences prefs = owner.context.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("shuffle", true);
            // commit blocks until written and returns whether it succeeded; apply would write
            // asynchronously.
            prefsEditor.commit();
        } else {
            owner.shuffleOn = false;
            // Turning off mirrors the branch above, with shuffleoff as the icon and false as the
            // stored value.
            owner.shuffleButton.setImageResource(R.drawable.shuffleoff);
            SharedPreferences prefs = owner.context.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("shuffle", false);
            prefsEditor.commit();
        }
    }
}
