/*
 * Long-press handler that passes the view, row and id to the owner's onSongLongClick and returns
 * its answer, where true consumes the press.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class SongItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final HomeFragment owner;

    SongItemLongClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        owner.songList.getItemAtPosition(i);

        return owner.onSongLongClick(view, i, l);
    }
}
