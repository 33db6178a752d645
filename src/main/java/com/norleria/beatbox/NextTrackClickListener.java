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
			 // Clamps at the last index. With 5 tracks, position 4 becomes 5, then back to 4.
			 if (owner.position==owner.playlist.size()) owner.position--;
		     owner.sendCommand(3, owner.position);
		     owner.prepareTrack();
		     owner.showPlayingState();
			    owner.playButton.setImageResource(R.drawable.stop40);
			    owner.playing=true;
			    try
				  {
					owner.pausePlayback();
				  }
				 catch(Exception e)
				 {}
			    owner.startProgressTimer();
			     owner.seekBar.setMax(owner.duration);
		}
}
