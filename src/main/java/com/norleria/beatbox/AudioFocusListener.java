package com.norleria.beatbox;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * Reacts to audio focus changes for the service. lastFocusLoss records the last loss kind (1 full, 2
 * transient, 3 duck) so a later gain can undo it.
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	final MyService service;

	AudioFocusListener(MyService service)
	{
		this.service = service;
	}
	@Override
	public void onAudioFocusChange(int focusChange) {
		
	       AudioManager am = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
	        switch (focusChange) {

	        case AudioManager.AUDIOFOCUS_GAIN:
	            // resume playback
	        	Log.i("MyService Audio Gain", "Focus Gain");
	            // wasPlaying holds whether the player was playing at the loss. On gain, a duck
	            // restores full volume; a transient loss restarts only if it was playing; a full
	            // loss resumes nothing.
	            switch(service.lastFocusLoss)
	            {
	            case 3:
	            	service.mediaPlayer.setVolume(1.0f, 1.0f);
	            	break;
	            case 2:
	            	if(service.wasPlaying)
	            	{
	            		service.mediaPlayer.start();
	            		service.showNotification();
	            		service.paused =false;
	            	}
	            	break;
	            }
	            
	            
	            break;

	        case AudioManager.AUDIOFOCUS_LOSS:
	        	// Lost focus for an unbounded amount of time: stop playback and cancel the notification
	        	service.wasPlaying = service.mediaPlayer.isPlaying();
	        	Log.i("Myservice Loss 03", "Full Loss");
	        	
	        	if(service.mediaPlayer.isPlaying())
	        	{
	        		
	        		service.stopPlayback();  
	        		service.cancelNotification();
	        	}
	        	else
	        	{
	        		try{
	        			service.cancelNotification();}
	        		catch(Exception e){
	        			Log.e("MyService Loss 04", e.getMessage().toString());}
	        	
	        	}
	        	service.lastFocusLoss =1;
	        	break;
	        	
	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
	             // Lost focus for a short time: pause and remember the position
	        	service.wasPlaying = service.mediaPlayer.isPlaying();
	        	service.mediaPlayer.pause();
	        	service.paused =true;
	        	service.broadcastPaused();
	        	// Read after pause, so it is the position where playback stopped.
	        	service.pausedPosition= service.mediaPlayer.getCurrentPosition();
	        	service.cancelNotification();
	        	service.lastFocusLoss =2;
	        	Log.i("MyService Loss 02", "Transient Loss");
	        	
	        	break;
	        	
	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
	        	// Lost focus for a short time, but it's ok to keep playing at a lower volume
	        	service.wasPlaying = service.mediaPlayer.isPlaying();
	        	// Ducking keeps playing at 20% volume on both channels.
	        	service.mediaPlayer.setVolume(0.2f, 0.2f);
	        	service.lastFocusLoss =3;
	        	Log.i("MyService Loss 01", "Transient Can Duck Loss");
	        	
	        	break;
	             
	    }
	      
	}

}
