/*
 * On a tap, takes the LibrarySong at the tapped row and makes its stored index the owner's
 * currentIndex. It then starts playback with songPicked, opens FullPlayer, and hides and empties
 * the search bar.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RefreshItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    RefreshItemClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        LibrarySong librarySong1 = (LibrarySong) owner.songList.getItemAtPosition(i);

        // Set before songPicked is called, because songPicked receives only the view and not the
        // row position i.
        owner.currentIndex = librarySong1.getIndex();

        owner.songPicked(view);

        Intent actionFullIntent = new Intent(owner.context, FullPlayer.class);

        owner.startActivity(actionFullIntent);

        owner.searchLayout.setVisibility(View.GONE);
        owner.searchView.setQuery("", false);
        owner.searchView.setIconified(false);
    }
}
