/*
 * Uses the fragment's isPlaying flag to make one button toggle. When playing, it sends command 2,
 * shows the play icon and stops the timer. Otherwise it asks for the current track, refreshes song
 * info, shows the stop icon and restarts the timer.
 */
package com.norleria.beatbox;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
	
	final TabletCollectionFragment owner;
	
	PlayPauseClickListener(TabletCollectionFragment owner){
		
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) 
	{
	if(this.owner.isPlaying)
	{	
	this.owner.sendCommand(2);
	this.owner.playButton.setImageResource(R.drawable.play40);
	  this.owner.isPlaying=false;
	  this.owner.stopTimer();
	}
	else
	{   
		this.owner.sendPlayTrack();
		 this.owner.isPlaying=true;
		 this.owner.updateSongInfo();
		 this.owner.playButton.setImageResource(R.drawable.stop40);
		 this.owner.startTimer();
		  // duration holds the value PlaybackMessageHandler already divided by 1000, matching the
		  // per-tick progress units.
		  this.owner.seekBar.setMax(this.owner.duration);
		
	}
	}
}
