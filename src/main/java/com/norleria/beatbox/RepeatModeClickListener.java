/*
 * Cycles repeat mode 0, 1, 2, then back to 0 on each tap. It sets the matching icon (off, repeat
 * one, repeat all) and saves the new value under "repeat" in the private BeatBoxState preferences,
 * so the choice is kept for later reads.
 */
package com.norleria.beatbox;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

class RepeatModeClickListener implements View.OnClickListener {

	final TabletCollectionFragment owner;
	
	RepeatModeClickListener(TabletCollectionFragment owner)
	{
		this.owner=owner;
	}
	@Override
	public void onClick(View v)
	 {
		  // A repeatMode outside 0 to 2 matches no branch, so the tap changes nothing and saves
		  // nothing.
		  if(owner.repeatMode==0)
		    {
			   owner.repeatMode=1;
			   owner.repeatButton.setImageResource(R.drawable.repeatone);
			   SharedPreferences prefs=owner.context.getSharedPreferences("BeatBoxState", Activity.MODE_PRIVATE);
			    SharedPreferences.Editor prefEditor=prefs.edit();
			    prefEditor.putInt("repeat", 1);
			    // commit writes synchronously on the calling thread and returns whether it
			    // succeeded; the result is not checked.
			    prefEditor.commit();
		    }
		    else if(owner.repeatMode==1)
			{
				owner.repeatMode=2;
				owner.repeatButton.setImageResource(R.drawable.repeatall);
				SharedPreferences prefs=owner.context.getSharedPreferences("BeatBoxState", Activity.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor=prefs.edit();
			    prefEditor.putInt("repeat", 2);
			    prefEditor.commit();
			}
		    else if(owner.repeatMode==2)
			{
				owner.repeatMode=0;
				owner.repeatButton.setImageResource(R.drawable.repeatoff);
				SharedPreferences prefs=owner.context.getSharedPreferences("BeatBoxState", Activity.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor=prefs.edit();
			    prefEditor.putInt("repeat", 0);
			    prefEditor.commit();
			}
	}
}
