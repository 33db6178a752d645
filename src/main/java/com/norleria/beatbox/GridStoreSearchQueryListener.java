/*
 * Handles search submissions: sets Search mode with the query as the key, starts a fetch, then
 * hides and clears the search bar.
 */
package com.norleria.beatbox;

import android.view.View;

class GridStoreSearchQueryListener implements android.support.v7.widget.SearchView.OnQueryTextListener {
		final GridStoreFragment fragment;

		GridStoreSearchQueryListener(GridStoreFragment gridStoreFragment) {
			fragment = gridStoreFragment;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			return true;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			fragment.categoryMode = "Search";
			// A search always uses categoryId 0.
			fragment.categoryId = 0;
			fragment.searchKey = query;
			fragment.fetchMediaList();

			// Clearing the view leaves searchKey as submitted, so the queued request still sends
			// the query.
			fragment.searchLayout.setVisibility(View.GONE);
			fragment.searchView.setQuery("", false);
	        fragment.searchView.setIconified(false);
			
			return true;
		}
	}
