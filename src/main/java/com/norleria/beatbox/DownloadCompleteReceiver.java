package com.norleria.beatbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows a toast for every download-complete broadcast, without checking the download id.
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
        // 1 is Toast.LENGTH_LONG. Any exception is ignored.
        try
        {
            Toast.makeText(fragment.context, "Media Download Completed Successfully",
                    1).show();
        }
        catch(Exception ex) { }
    }
}
