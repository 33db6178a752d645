/*
 * Hands the bound service's binder to HomeFragment. On connect it wraps the binder in a Messenger,
 * stores it in serviceMessenger and sends message code 1 carrying replyMessenger so the service
 * can answer. On disconnect it clears serviceMessenger, which makes the send helpers return early.
 */
package com.norleria.beatbox;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class HomeServiceConnection implements ServiceConnection {
    final HomeFragment fragment;

    HomeServiceConnection(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.fragment.serviceMessenger = new Messenger(service);
        try {
            Message msg = Message.obtain(null, 1);
            msg.replyTo = this.fragment.replyMessenger;
            this.fragment.serviceMessenger.send(msg);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.fragment.serviceMessenger = null;
    }
}
