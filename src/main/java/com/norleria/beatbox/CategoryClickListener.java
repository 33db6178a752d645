/*
 * Handles taps in the category list: stores the tapped position, maps it to a category mode,
 * requests the media list again and hides the category panel.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class CategoryClickListener implements android.widget.AdapterView.OnItemClickListener {
		final GridStoreFragment fragment;

		CategoryClickListener(GridStoreFragment gridStoreFragment) {
			fragment = gridStoreFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			fragment.categoryMode = "Yes";
			fragment.categoryId = position;
			// Position 0 gives "Top25", 1 gives "Fresh", and any other position "Yes".
			if(fragment.categoryId == 0) {
				fragment.categoryMode = "Top25";
			} else if(fragment.categoryId == 1) {
				fragment.categoryMode = "Fresh";
			} else {
				fragment.categoryMode = "Yes";
			}
			fragment.fetchMediaList();

			fragment.categoryLayout.setVisibility(View.GONE);
			
		}
	}
