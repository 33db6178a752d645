package com.norleria.beatbox;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * Connects FullPlayer to the service through a pair of Messengers.
 */
class PlayerServiceConnection implements ServiceConnection {

    final FullPlayer context;
    PlayerServiceConnection(FullPlayer caller) {
        context = caller;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {
        context.serviceMessenger = new Messenger(service);
        try {
            // The first message (what = 1) carries replyMessenger so the service has a channel
            // back. It is sent as soon as the binder arrives.
            Message msg = Message.obtain(null, 1);
            msg.replyTo = context.replyMessenger;
            context.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            // In this case the service has crashed before we could even do anything with it
        }
    }

    /**
     * Clearing serviceMessenger marks the service unreachable until onServiceConnected runs again.
     */
    public void onServiceDisconnected(ComponentName className) {
        // This is called when the connection with the service has been unexpectedly disconnected—process crashed.
        context.serviceMessenger = null;
        Log.i("BEATSERVICE", "Service Crashed");
    }
}
