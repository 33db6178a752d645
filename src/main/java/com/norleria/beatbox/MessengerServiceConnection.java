/*
 * Connects the fragment to the bound playback service over Messenger IPC. On connect it wraps the
 * binder in a messenger and sends message 1 carrying the fragment's reply messenger, which
 * ServiceMessageHandler adds to its client list. On disconnect it clears the stored messenger.
 */
package com.norleria.beatbox;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class MessengerServiceConnection implements ServiceConnection 
 {  
	final TabletCollectionFragment owner;
	
	MessengerServiceConnection(TabletCollectionFragment owner)
	{
		this.owner = owner;
	}
    public void onServiceConnected(ComponentName className, 
                                              IBinder service) {
         //Creating the messenger from the binder
         this.owner.serviceMessenger = new Messenger(service);    
         // A RemoteException is caught with no action, so the fragment stays unregistered and
         // receives no replies.
         try {
              // register this fragment as a client of the service
              Message msg = Message.obtain(null, 1);
              msg.replyTo = this.owner.replyMessenger;
              owner.serviceMessenger.send(msg);
         } catch (RemoteException e) {
       
         }
    }

	@Override
	public void onServiceDisconnected(ComponentName className) {
		// Null marks the service as unreachable; sending through serviceMessenger after this would
		// throw.
		this.owner.serviceMessenger = null;
		
	}
 };
