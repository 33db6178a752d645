/*
 * Click handler that shows or hides the fragment's category panel. It reads categoryLayout
 * directly, so setupCategories must have looked the panel up before any click arrives.
 */
package com.norleria.beatbox;

import android.view.View;

class GridCategoryToggleListener implements android.view.View.OnClickListener {
		final GridStoreFragment fragment;

		GridCategoryToggleListener(GridStoreFragment gridStoreFragment) {
			fragment = gridStoreFragment;
		}

		@Override
		public void onClick(View v) {
			
			// Any visibility other than GONE, including INVISIBLE, is switched to GONE.
			if (fragment.categoryLayout.getVisibility() ==  View.GONE) {
				fragment.categoryLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.categoryLayout.setVisibility(View.GONE);
			}
			
		}
	}
