/*
 * Refreshes the FullPlayer's progress display by writing the formatted position into the up_count
 * view and moving the seek bar. While the title still reads "mediatitle" in any letter case, it
 * also sends code 10.
 */
package com.norleria.beatbox;

import android.widget.TextView;

class PlayerProgressRunnable implements Runnable {

    final FullPlayer context;
    PlayerProgressRunnable(FullPlayer caller) {
        context = caller;
    }

    public void run() {

        try {
            context.upCountView=(TextView) context.findViewById(R.id.up_count);
            context.upCountView.setText(context.formatTime(context.position));
            // The maximum is set before the progress so that the new position is not clamped to
            // the old maximum.
            context.seekBar.setMax(context.songDuration);
            context.seekBar.setProgress(context.position);
            if(( context.titleView.getText().toString().trim().toLowerCase()).compareTo("mediatitle")==0) {
                context.sendAction(10);
            }
        } catch (Exception e) {

        }

    }
}
