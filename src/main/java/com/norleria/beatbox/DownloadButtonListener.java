/*
 * Handles the button in the details dialog: if loadLoginState returns false it opens the SignIn
 * screen, otherwise it downloads the selected media. The dialog closes in both cases.
 */
package com.norleria.beatbox;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class DownloadButtonListener
        implements android.view.View.OnClickListener
{

    final StoreFragment fragment;
    final AlertDialog dialog;

    DownloadButtonListener(StoreFragment storefragment, AlertDialog alertdialog)
    {
        fragment = storefragment;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view)
    {
        if(!fragment.loadLoginState())
        {
            Intent signInMessage = new Intent(fragment.context, SignIn.class);
            fragment.startActivity(signInMessage);
        }
        else
        {
            // selectedMediaUrl is appended to baseUrl to form the address the download manager
            // fetches.
            fragment.downloadFile(fragment.baseUrl + fragment.selectedMediaUrl);
        }
        dialog.dismiss();
    }
}
