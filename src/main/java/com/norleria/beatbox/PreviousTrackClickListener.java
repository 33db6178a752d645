/*
 * Steps back one track on tap and tells the service the position. It then starts playback and
 * restarts the progress timer, the same as NextTrackClickListener.
 */
package com.norleria.beatbox;

import android.view.View;

class PreviousTrackClickListener implements View.OnClickListener {

	final TabletCollectionFragment owner;
	
	PreviousTrackClickListener(TabletCollectionFragment owner)
	{
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) {

		    owner.position--;
			 // At position 0 the decrement gives -1 and is undone, so the first track plays again.
			 if(owner.position<0) owner.position++;
	    owner.sendCommand(3, owner.position);
	     owner.sendPlayTrack();
	     owner.updateSongInfo();
		    owner.playButton.setImageResource(R.drawable.stop40);
		    owner.isPlaying=true;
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
