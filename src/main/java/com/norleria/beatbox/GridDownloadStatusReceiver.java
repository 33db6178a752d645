/*
 * On each download-complete broadcast, queries the download manager for the download whose id the
 * fragment holds and reads the status column of the first matching row; any exception is
 * swallowed.
 */
package com.norleria.beatbox;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

  class GridDownloadStatusReceiver extends BroadcastReceiver {
	  final GridStoreFragment fragment;

	  GridDownloadStatusReceiver(GridStoreFragment gridStoreFragment) {
		  super();
		  fragment = gridStoreFragment;
	  	}
	  
	  @Override
	  public void onReceive(Context ctxt, Intent intent) {
		  try {
	    String action = intent.getAction();
	    // Broadcasts with other actions are ignored.
	    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
	        long downloadId = intent.getLongExtra(
	                DownloadManager.EXTRA_DOWNLOAD_ID, 0);
	        
	        DownloadManager.Query query = new DownloadManager.Query();
	        query.setFilterById(fragment.downloadId);
	        Cursor c = fragment.downloadManager.query(query);
	        if (c.moveToFirst()) {
	            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
	            c.getInt(columnIndex);
	        }           
	        // Closed whether or not a row matched, so no cursor is left open.
	        c.close();
	    }
		  } catch (Exception e) {
			
		}
	  	}
	  }
