package com.norleria.beatbox;

import android.view.View;

class GridStoreSearchQueryListener implements android.support.v7.widget.SearchView.OnQueryTextListener {
		final StoreFragment2 fragment;

		GridStoreSearchQueryListener(StoreFragment2 storeFragment2) {
			fragment = storeFragment2;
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

			fragment.searchLayout.setVisibility(View.GONE);
			fragment.searchView.setQuery("", false);
	        fragment.searchView.setIconified(false);
			
			return true;
		}
	}
