/*
 * Handles a tap on a song row by storing the song's index, calling songPicked, opening FullPlayer,
 * and hiding and clearing the search bar.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Same flow as SongListItemClickListener, but an exception inside the try reloads the songs and
 * shows a toast instead of propagating.
 */
class SongListItemSafeClickListener implements android.widget.AdapterView.OnItemClickListener {

	  final TabletCollectionFragment owner;
	  SongListItemSafeClickListener(TabletCollectionFragment owner){
		  this.owner =owner;
	  }
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		// The lookup and cast sit outside the try, so a non-LibrarySong item still throws to the
		// caller; a null item throws inside and is handled below.
		LibrarySong currSong=(LibrarySong) owner.songList.getItemAtPosition(position);
        
	     try{
	     owner.position=currSong.getIndex();
	     
			   owner.songPicked(view);
			   
			   owner.startActivity(new Intent(owner.context, FullPlayer.class));
			   owner.searchLayout.setVisibility(View.GONE);
			   owner.searchView.setQuery("", false);
			   owner.searchView.setIconified(false);
	     }
	     catch(Exception e){
	    	 // Steps before the failing one have already run, so position may already be updated
	    	 // when the songs are reloaded.
	    	 owner.refreshSongs();
	    	 Toast.makeText(owner.context, "Problem Playing Track! Please try again", Toast.LENGTH_LONG).show();
	     }
	}
}
