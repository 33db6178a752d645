package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class SongListItemLongPressListener implements android.widget.AdapterView.OnItemLongClickListener {

	  final TabletCollectionFragment owner;
	  SongListItemLongPressListener(TabletCollectionFragment owner){
		  this.owner =owner;
	  }
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,long id) {
		owner.songList.getItemAtPosition(position);
		// Same as RefreshedSongListLongClickListener: the fragment's result decides whether the long press
		// is consumed.
		return owner.onSongLongPress(view,position,id);
	
	}
}
