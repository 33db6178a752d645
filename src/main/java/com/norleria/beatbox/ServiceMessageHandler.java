/*
 * Runs in the service and handles client messages, chosen by msg.what. Code 1 registers a reply
 * messenger and code 2 removes one. Code 14 reports play state, 13 reloads the playlist, 10 seeks,
 * and 11 plays. Codes 3 and 5 both store arg1 in lastCommand, but only code 3 acts on it. Code 5
 * also treats arg2 as the track index to select. The paused flag is static on MyService.
 */
package com.norleria.beatbox;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class ServiceMessageHandler extends Handler {

	final MyService service;
	
	ServiceMessageHandler(MyService service)
	{
		this.service = service;
	}
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // register a client messenger, once even if it binds twice
                if (!this.service.clients.contains(msg.replyTo)) this.service.clients.add(msg.replyTo);
                // A new client gets track info right away if something is playing; any exception
                // there is dropped, so the client still stays registered.
                try{
                	if(this.service.mediaPlayer.isPlaying())
                	{
                	   this.service.broadcastTrackInfo();
                	}
                }
                catch(Exception e){}
                break;   
            case 2:
            	// Removing a messenger that was never added leaves the list unchanged.
            	this.service.clients.remove(msg.replyTo);
                break;
            case 14:
            	// Play state is sent as 1 when the player is playing, otherwise 0.
            	if(this.service.mediaPlayer.isPlaying())
            	{
            		this.service.broadcastPlayState(1);
            	}
            	else
            	{
            		this.service.broadcastPlayState(0);
            	}
                break;
                
            case 13:
            	
            	// clear empties the old list object for anything else still holding it; a new
            	// empty list then takes its place before loadTracks runs.
            	this.service.playlist.clear();
         	   this.service.playlist=new ArrayList();
         	   this.service.loadTracks();
         	  
                break;
            case 10:
            	// The value is stored on the service before seekPlayback is called.
            	this.service. seekSeconds=(msg.arg1);
            	this.service.seekPlayback();
            	break;
                
            case 11:
            	// Clearing paused before playTrack here, whereas command 1 below clears it after
            	// playTrack.
            	MyService.paused =false;
            	this.service.playTrack();
            	break;
            	   
            case 3:
            	// player command carried in arg1
            	this.service.lastCommand =msg.arg1;
           
            	 // arg1 codes: 1 plays, 2 stops, 3 cancels the notification, 20 pauses and
            	 // broadcasts it, 10 resends track info while playing; others only set lastCommand.
            	 if(this.service.lastCommand==1)
				   {
				     this.service.playTrack();
				     MyService.paused =false;
				   }
				 else if(this.service.lastCommand==2)
				   {
				      this.service.stopPlayback();
				      MyService.paused =false;
				   }
				  else if(this.service.lastCommand==3)
			       {
				      this.service.cancelNotification();
			       }
			      else if(this.service.lastCommand==20)
			       { 
			    	  this.service.pausePlayback();
			    	  MyService.paused =true;
			    	  this.service.broadcastPaused();
			       }
			     else if(this.service.lastCommand==10)
			       {
			    	  if(this.service.mediaPlayer.isPlaying())
		              {
			    		this.service.broadcastTrackInfo();
		              }
			       }
            	break;
           
            case 5:
         	   this.service.lastCommand =msg.arg1;
         	   this.service.lastPosition =msg.arg2;
         	   // Only command 3 selects a track. With currentIndex 4, arg1=3 and arg2=7 clear
         	   // paused and set currentIndex to 7, while arg2=4 keeps paused as it was.
         	   if(this.service.lastCommand == 3)
         	   {
         		   // Another track ends a pause, so the next play starts it instead of resuming.
         		   if (this.service.currentIndex != this.service.lastPosition) MyService.paused = false;
         		   this.service.currentIndex = this.service.lastPosition;
         	   }
         	   break;
           
           case 6:
    			// arg1 is handed on unchecked.
    			this.service.setRepeatMode(msg.arg1);
    		break;
    		case 7:
    			// arg1 of 1 turns shuffle on; any other value turns it off.
    			if (msg.arg1==1)  this.service.setShuffle(true);
    			else  this.service.setShuffle(false);
    		break;
            default:
                super.handleMessage(msg);
        }
    }
}
