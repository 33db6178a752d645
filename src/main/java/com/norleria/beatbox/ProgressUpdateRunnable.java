package com.norleria.beatbox;

import android.widget.TextView;

/**
 * Copies seekPosition and duration into the time label and seek bar.
 */
class ProgressUpdateRunnable implements Runnable 
{   
	  final TabletCollectionFragment owner;

		ProgressUpdateRunnable(TabletCollectionFragment owner)
		{
			this.owner = owner;
		}

	@Override
	public void run() {
		
		try
		{	
	      
		this.owner.countView =(TextView)owner.getRootView().findViewById(R.id.up_count);
			
		this.owner.countView.setText(owner.formatTime(this.owner.seekPosition));
		// Max goes first so setProgress is not clamped to an older, smaller max.
		this.owner.seekBar.setMax(this.owner.duration);
		   this.owner.seekBar.setProgress(this.owner.seekPosition);
		   if(owner.titleView.getText().toString().trim().toLowerCase().compareTo("mediatitle")==0)
		   {
			 
			   // no track info shown yet: ask the service for it
			   this.owner.sendCommand(10);
		   }
		}
		catch(Exception e) {
			
		}
	}
	};
