/*
 * Handles the dialog's download button: checks the stored login state, then either opens the
 * sign-in screen or queues the selected media, and dismisses the dialog in both cases.
 */
package com.norleria.beatbox;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class DownloadClickListener implements android.view.View.OnClickListener {
		final GridStoreFragment fragment;
		final AlertDialog dialog;

		DownloadClickListener(GridStoreFragment gridStoreFragment,
				AlertDialog alertDialog) {
			fragment = gridStoreFragment;
			dialog = alertDialog;
		}

		@Override
		public void onClick(View v) {
			 
			if(!fragment.loadLoginState()) {
				Intent intent = new Intent(fragment.context, SignIn.class);
				fragment.startActivity(intent);
			} else {
				// The full URL is baseUrl followed by the selected item's media_url.
				fragment.startDownload(fragment.baseUrl + fragment.selectedMediaUrl);
			}
			
			dialog.dismiss();
		}
		
	}
