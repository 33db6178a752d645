/*
 * Handles replies for FullPlayer, dispatching on message.what. Code 8 carries the playing track's
 * details in the data Bundle and updates FullPlayer's index, duration, song id, seek position,
 * album art and labels. Code 9 shows paused, and code 14 starts the timer or shows paused
 * according to PLAYSTATE. Codes 3 and 4 change nothing, and any other code goes to Handler.
 */
package com.norleria.beatbox;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PlaybackHandler extends Handler {
    final FullPlayer player;

    PlaybackHandler(FullPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                break;
            case 4:
                message.getData().getString("str1");
                break;
            case 8: {
                String title = message.getData().getString("title");
                String artist = message.getData().getString("artist");
                int position = message.getData().getInt("position");
                String duration = message.getData().getString("duration");
                this.player.currentIndex = position;
                // Double.valueOf accepts both "200500" and "200500.0". These parses sit outside
                // the try below, so a missing or malformed value throws out of handleMessage.
                Double durationMillis = Double.valueOf(duration);
                // Milliseconds to whole seconds, like seekPos below, e.g. 200500 becomes 200.
                this.player.songDuration = (int) (durationMillis.longValue() / 1000);
                this.player.currentSongId = Long.valueOf(message.getData().getString("ID"));
                // seekPos is in milliseconds; integer division truncates, e.g. 61999 becomes 61.
                this.player.position = message.getData().getInt("seekPos") / 1000;
                this.player.loadAlbumArt();
                try {
                    this.player.titleView.setText(title);
                    this.player.artistView.setText(artist);
                    this.player.showPlaying();
                    this.player.durationView.setText(this.player.formatDuration(duration));
                } catch (Exception e) {
                    Log.e("FullPlayer 02", e.getMessage().toString());
                }
                break;
            }
            case 9:
                this.player.showPaused();
                break;
            case 14: {
                int playState = message.getData().getInt("PLAYSTATE");
                // PLAYSTATE values other than 1 and 0 change nothing.
                if (playState == 1) {
                    this.player.startTimer();
                } else if (playState == 0) {
                    this.player.showPaused();
                }
                break;
            }
            default:
                super.handleMessage(message);
                break;
        }
    }
}
