/*
 * Sends a long press on a song row to the fragment's onSongLongPress, whose boolean result tells
 * the list whether the press was consumed.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class RefreshedSongListLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

	  final TabletCollectionFragment owner;
	  RefreshedSongListLongClickListener(TabletCollectionFragment owner){
		  this.owner =owner;
	  }
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,long id) {
		owner.songList.getItemAtPosition(position);
		return owner.onSongLongPress(view,position,id);
	
	}
}
