/*
 * Once bindViews registers it, this receiver handles download-complete broadcasts: for each one it
 * asks fragment.downloadManager for the row of fragment.downloadId and reads that row's status
 * column. Any exception is caught here, so none leaves onReceive.
 */
package com.norleria.beatbox;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

class DownloadStatusReceiver extends BroadcastReceiver
{

    final StoreFragment fragment;

    DownloadStatusReceiver(StoreFragment storefragment)
    {
        super();
        fragment = storefragment;
    }

    @Override
    public void onReceive(Context ctxt, Intent intent)
    {
        try
        {
            // dLId defaults to 0 when the extra is absent.
            if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()))
            {
                long dLId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
                DownloadManager.Query dmQuery = new DownloadManager.Query();
                dmQuery.setFilterById(fragment.downloadId);
                Cursor c = fragment.downloadManager.query(dmQuery);
                // moveToFirst is false when the manager has no row for that id, so the status read
                // is skipped.
                if(c.moveToFirst())
                {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                }
                // The cursor is closed whether or not a row was found.
                c.close();
            }
        }
        catch(Exception ex) { }
    }
}
