/*
 * Filters the song list as the search text changes.
 */
package com.norleria.beatbox;

import android.text.TextUtils;

class SearchQueryListener implements android.support.v7.widget.SearchView.OnQueryTextListener 
 {

	final TabletCollectionFragment owner;
	
	SearchQueryListener(TabletCollectionFragment owner)
	{
		this.owner = owner;
	}
@Override
public boolean onQueryTextSubmit(String query) {
// Returning false leaves submit to the SearchView's default handling.
return false;
}

@Override
public boolean onQueryTextChange(String newText) {
	 // Empty or null text clears the filter rather than filtering on an empty string.
	 if (TextUtils.isEmpty(newText)) {
			this.owner.songList.clearTextFilter();
          } else {
        	  this.owner.songList.setFilterText(newText);
                }
              return true;
}
 }
