/*
 * On a long press, hands the view, row and id to the owner's onSongLongClick; its return value,
 * true meaning consumed, goes back to the list.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class RefreshItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final HomeFragment owner;

    RefreshItemLongClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        owner.songList.getItemAtPosition(i);

        return owner.onSongLongClick(view, i, l);
    }
}
