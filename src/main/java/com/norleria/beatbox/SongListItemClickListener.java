/*
 * Opens the full player for a tapped song. It stores the song's index on the fragment, calls
 * songPicked, starts FullPlayer, then hides the search bar and clears its query.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SongListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	  final TabletCollectionFragment owner;
	  SongListItemClickListener(TabletCollectionFragment owner){
		  this.owner =owner;
	  }
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		// getItemAtPosition reads the list as currently filtered; a non-LibrarySong item throws
		// ClassCastException.
		LibrarySong currSong=(LibrarySong) owner.songList.getItemAtPosition(position);
        
	     // owner.position takes the song's own index, not the clicked list position.
	     owner.position=currSong.getIndex();
	     
			   // The index is set before songPicked is called.
			   owner.songPicked(view);
			   
			   owner.startActivity(new Intent(owner.context, FullPlayer.class));
			   owner.searchLayout.setVisibility(View.GONE);
			   owner.searchView.setQuery("", false);
			   // Leaves the search view expanded with an empty query, no filter applied.
			   owner.searchView.setIconified(false);
	}
}
