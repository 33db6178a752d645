/*
 * Advances to the next track on tap, tells the service the new position, asks it to play, and
 * restarts the fragment's progress timer.
 */
package com.norleria.beatbox;

import android.view.View;

class NextTrackClickListener implements View.OnClickListener {

	final TabletCollectionFragment owner;
	
	NextTrackClickListener(TabletCollectionFragment owner)
	{
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
			 owner.position++;
			 // Clamps at the last index: with 5 songs at position 4, it becomes 5 then back to 4,
			 // so the last track plays again.
			 if (owner.position==owner.songs.size()) owner.position--;
		     owner.sendCommand(3, owner.position);
		     owner.sendPlayTrack();
		     owner.updateSongInfo();
			    owner.playButton.setImageResource(R.drawable.stop40);
			    owner.isPlaying=true;
			    // Any exception from stopTimer is ignored so startTimer still runs.
			    try
				  {
					owner.stopTimer();
				  }
				 catch(Exception e)
				 {}
			    owner.startTimer();
			     owner.seekBar.setMax(owner.duration);
		}
}
