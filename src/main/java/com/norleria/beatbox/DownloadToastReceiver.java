package com.norleria.beatbox;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

class DownloadToastReceiver extends BroadcastReceiver {
		final StoreFragment2 fragment;

		DownloadToastReceiver(StoreFragment2 storeFragment2) {
			super();
			fragment = storeFragment2;
		}

		@Override
		public void onReceive(Context ctxt, Intent intent) {
	    	// Toasts only when the broadcast's download is this app's and succeeded. Any exception
	    	// from the query or the toast is swallowed.
	    	try {
	    		DownloadManager.Query query = new DownloadManager.Query();
	    		query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
	    		Cursor c = ((DownloadManager) ctxt.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
	    		boolean done = c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
	    		c.close();
	    		if (done) Toast.makeText(fragment.context, "Media Download Completed Successfully", Toast.LENGTH_LONG).show();
	    	} catch (Exception e) {
				
			}
		}
	}
