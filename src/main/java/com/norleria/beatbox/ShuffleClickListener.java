/*
 * Flips shuffle on each tap and swaps the button icon. It saves the new state as boolean "shuffle"
 * in the private BeatBoxState preferences, the same file RepeatModeClickListener writes its
 * "repeat" value to.
 */
package com.norleria.beatbox;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

class ShuffleClickListener implements View.OnClickListener {

	final TabletCollectionFragment owner;
	
	ShuffleClickListener(TabletCollectionFragment owner)
	{
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {

		if(!(owner.shuffleEnabled))
		{
			 owner.shuffleEnabled=true;
	         owner.shuffleButton.setImageResource(R.drawable.shuffleon);
	         SharedPreferences prefs= owner .context.getSharedPreferences("BeatBoxState", Activity.MODE_PRIVATE);
				 SharedPreferences.Editor prefEditor=prefs.edit();
			    prefEditor.putBoolean("shuffle", true);
			    // commit blocks until written; its success flag is not checked.
			    prefEditor.commit();
		}
		else
		{   
			owner.shuffleEnabled=false;
			owner.shuffleButton.setImageResource(R.drawable.shuffleoff);
			 SharedPreferences prefs= owner.context.getSharedPreferences("BeatBoxState", Activity.MODE_PRIVATE);
			 SharedPreferences.Editor prefEditor=prefs.edit();
			 prefEditor.putBoolean("shuffle", false);
			 prefEditor.commit();
		}
	}
}
