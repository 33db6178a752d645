/*
 * Handles a tap on a grid item: copies the tapped StoreItem's fields into the fragment's selected*
 * fields, then opens the download dialog, which reads them.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class  GridMediaItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		final GridStoreFragment fragment;

		GridMediaItemClickListener(GridStoreFragment gridStoreFragment) {
			fragment = gridStoreFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// The grid position indexes the adapter's StoreItem list.
			StoreItem selecteditem = (StoreItem) fragment.mediaGridView.getItemAtPosition(position);
			// The album field holds the entry's media_url, so both the download path and the
			// dialog label take it.
			fragment.selectedMediaUrl = selecteditem.getAlbum();
			fragment.selectedMediaLabel = selecteditem.getAlbum();
			String selectedmediatextLable = "<br><br><b>Title:</b> " + selecteditem.getTitle()
					+ "<br><br><b>Artist:</b> " + selecteditem.getArtist()
					+ "<br><br><b>Genre:</b> " + selecteditem.getGenre()
					+ "<br><br><b>Duration:</b> " + selecteditem.getDuration()
					+ " Mins<br><br>";

			fragment.selectedTitle = selecteditem.getTitle();
			// The title also serves as the media name, from which showDownloadDialog builds the
			// artwork URL and the dialog title.
			fragment.selectedMediaName = selecteditem.getTitle();
			fragment.selectedArtist = selecteditem.getArtist();
			fragment.selectedGenre = selecteditem.getGenre();
			fragment.selectedDuration = selecteditem.getDuration();

			fragment.showDownloadDialog(fragment.context
					.getString(R.string.download_message), 1);

		}
	}
