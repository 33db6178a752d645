package com.norleria.beatbox;

import android.widget.TextView;

/**
 * Copies tickCount and duration into the time label and seek bar.
 */
class ProgressUpdater implements Runnable {
    final HomeFragment owner;

    ProgressUpdater(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        try {
            owner.elapsedText = (TextView) owner.rootView.findViewById(R.id.up_count);
            owner.elapsedText.setText(owner.formatTime(owner.tickCount));
            // Max goes first so setProgress is not clamped to an older, smaller max.
            owner.seekBar.setMax(owner.duration);
            owner.seekBar.setProgress(owner.tickCount);
            if (owner.titleText.getText().toString().trim().toLowerCase().compareTo("mediatitle") == 0) {
                // no track info shown yet: ask the service for it
                owner.sendCommand(10);
            }
        } catch (Exception e) {
        }
    }
}
