/*
 * Maps replies arriving on the creating thread's Looper to updates of the owner fragment. Code 8
 * carries now-playing data: it sets the current index, duration and elapsed seconds and the
 * selected id, then shows the formatted title and artist. Codes 9, 12 and 14 change the play state
 * or timer, 3 and 4 change nothing, and any other code goes to Handler's default.
 */
package com.norleria.beatbox;

import android.os.Handler;
import android.os.Message;

import org.apache.commons.lang3.text.WordUtils;

class ReplyHandler extends Handler {
    final HomeFragment owner;

    ReplyHandler(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 4:
                msg.getData().getString("str1");
                break;

            case 8:
                String title = msg.getData().getString("title");
                String artist = msg.getData().getString("artist");
                int songIndex = msg.getData().getInt("position");
                String durationText = msg.getData().getString("duration");
                owner.currentIndex = songIndex;
                // A missing or non-numeric "duration" string throws NumberFormatException or
                // NullPointerException here, before any field below is set.
                Double durationMs = Double.valueOf(durationText);

                // Milliseconds to whole seconds, like seekPos below. Example: 239660.5 gives 239.
                owner.duration = (int) (durationMs / 1000);
                // The id arrives as a string and is parsed into a Long.
                owner.selectedId = Long.valueOf(msg.getData().getString("ID"));
                // seekPos is in milliseconds, and integer division gives whole seconds, e.g. 65400
                // becomes 65.
                owner.tickCount = msg.getData().getInt("seekPos") / 1000;
                try {
                    // Example: "my_song" becomes "My Song"; a null title throws, and the catch
                    // skips the text and showPlaying.
                    title = WordUtils.capitalize(title.replace("_", " "));
                    owner.titleText.setText(title);
                    owner.artistText.setText(artist);
                    owner.showPlaying();
                } catch (Exception e) {
                }

                break;

            case 3:
                break;

            case 9:
                owner.showPaused();
                owner.isPlaying = false;
                break;

            case 12:
                owner.playButton.setImageResource(R.drawable.play40);
                owner.isPlaying = false;
                owner.stopTimer();
                break;

            case 14:
                int playState = msg.getData().getInt("PLAYSTATE");
                // PLAYSTATE 1 restarts the timer, 0 shows paused, and any other value does
                // nothing.
                if (playState == 1) {
                    owner.startTimer();
                } else if (playState == 0) {
                    owner.showPaused();
                }
                break;


            default:
                super.handleMessage(msg);
        }
    }
}
