package com.norleria.beatbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class DownloadToastReceiver extends BroadcastReceiver {
		final StoreFragment2 fragment;

		DownloadToastReceiver(StoreFragment2 storeFragment2) {
			super();
			fragment = storeFragment2;
		}

		@Override
		public void onReceive(Context ctxt, Intent intent) {
	    	// Fires on any completion broadcast, whatever the download id. Any exception from the
	    	// toast is swallowed.
	    	try {
	    		Toast.makeText(fragment.context, "Media Download Completed Successfully", Toast.LENGTH_LONG).show();
	    	} catch (Exception e) {
				
			}
		}
	}
