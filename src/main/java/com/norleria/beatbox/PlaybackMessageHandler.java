/*
 * Runs on the fragment side and applies each service message to the fragment's fields and views,
 * chosen by msg.what. Code 8 carries track info. Codes 12 and 9 mark playback stopped. Code 14
 * reports play state, which starts or stops the progress timer.
 */
package com.norleria.beatbox;

import android.os.Handler;
import android.os.Message;

class PlaybackMessageHandler extends Handler {

	final TabletCollectionFragment owner;
	
	PlaybackMessageHandler(TabletCollectionFragment owner){
       this.owner = owner;
	}
	
	
	 public void handleMessage(Message msg)
	 {
		    switch (msg.what) {
		    // Codes 3 and 4 are caught here so they never reach the default handler; they change
		    // nothing.
		    case 3:
		    	break;
		    case 4:
		    	String r=msg.getData().getString("str1");
		    	break;
	        case 8:
	        	// track info sent by the service
	        	String t=msg.getData().getString("title");
    			String ar=msg.getData().getString("artist");
    			int pos=msg.getData().getInt("position");
    			String d=msg.getData().getString("duration");
    			this.owner.position=pos;
    			Double duration=Double.valueOf(d);
    			// Divided by 1000 and truncated: a duration string of "215500" gives 215.
    			this.owner.duration=(int)(duration/1000);
    			
    			// ID and duration arrive as strings; valueOf throws if either is missing or not
    			// numeric.
    			this.owner.selectedId=Long.valueOf(msg.getData().getString("ID"));
    			// Integer division by 1000 as well, so a seekPos of 61999 gives 61.
    			this.owner.tickCount=msg.getData().getInt("seekPos")/1000;
    			
				// Position, duration and id are already set above; if the title text fails, for
				// example a null title throwing in replace, the exception is dropped and the
				// labels keep their old text.
				try
				{
				  // Underscores become spaces and each word is capitalized: "my_song_name" becomes
				  // "My Song Name".
				  String trim=t.replace("_", " ");
				  String titleText = org.apache.commons.lang3.text.WordUtils.capitalize(trim);  
				 this.owner.titleText.setText(titleText);
				 this.owner.artistText.setText(ar);
				 this.owner.showPlaying();
	             }
				  catch(Exception e)
				   {}
				break;
		    case 12:
		    	this.owner.playButton.setImageResource(R.drawable.play40);
		    	this.owner.isPlaying=false;
		    	this.owner.stopTimer();
		    	break;
		    case 9:
		    	this.owner.stopProgressTimer();
		    	this.owner.isPlaying=false;
		    	break;
		    case 14:
		    	int state=msg.getData().getInt("PLAYSTATE");
	
		     // Only 1 starts and 0 stops the timer; any other state leaves it as is.
		     if (state==1)	this.owner.startTimer();
		       else if (state==0)	this.owner.stopProgressTimer();
		        break;
		    default:
		        super.handleMessage(msg);
		    }
	 }
	
	 
	}
