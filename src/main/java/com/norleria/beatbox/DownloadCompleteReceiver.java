package com.norleria.beatbox;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

/**
 * Shows a toast when one of this app's downloads completes successfully.
 */
class DownloadCompleteReceiver extends BroadcastReceiver
{

    final StoreFragment fragment;

    DownloadCompleteReceiver(StoreFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context ctxt, Intent intent)
    {
        // Any exception is ignored.
        try
        {
            if (succeeded(ctxt, intent)) Toast.makeText(fragment.context, "Media Download Completed Successfully",
                    Toast.LENGTH_LONG).show();
        }
        catch(Exception ex) { }
    }

    /**
     * Whether the broadcast's download is one of this app's and succeeded; the download manager
     * lists only the app's own downloads.
     */
    static boolean succeeded(Context ctxt, Intent intent)
    {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
        Cursor c = ((DownloadManager) ctxt.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
        boolean done = c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        c.close();
        return done;
    }
}
