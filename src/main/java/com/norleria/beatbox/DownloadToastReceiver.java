package com.norleria.beatbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class DownloadToastReceiver extends BroadcastReceiver {
		final GridStoreFragment fragment;

		DownloadToastReceiver(GridStoreFragment gridStoreFragment) {
			super();
			fragment = gridStoreFragment;
		}

		@Override
		public void onReceive(Context ctxt, Intent intent) {
	    	// Toasts only when the broadcast's download is this app's and succeeded. Any exception
	    	// from the query or the toast is swallowed.
	    	try {
	    		if (DownloadCompleteReceiver.succeeded(ctxt, intent)) Toast.makeText(fragment.context, "Media Download Completed Successfully", Toast.LENGTH_LONG).show();
	    	} catch (Exception e) {
				
			}
		}
	}
