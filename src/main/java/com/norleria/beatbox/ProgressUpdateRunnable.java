package com.norleria.beatbox;

import android.widget.TextView;

/**
 * Copies tickCount and duration into the time label and seek bar.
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
	      
		this.owner.elapsedText =(TextView)owner.rootView.findViewById(R.id.up_count);
			
		this.owner.elapsedText.setText(owner.formatTime(this.owner.tickCount));
		// Max goes first so setProgress is not clamped to an older, smaller max.
		this.owner.seekBar.setMax(this.owner.duration);
		   this.owner.seekBar.setProgress(this.owner.tickCount);
		   if(owner.titleText.getText().toString().trim().toLowerCase().compareTo("mediatitle")==0)
		   {
			 
			   // no track info shown yet: ask the service for it
			   this.owner.sendCommand(10);
		   }
		}
		catch(Exception e) {
			
		}
	}
	};
