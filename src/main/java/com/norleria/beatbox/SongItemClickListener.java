/*
 * On a tap, resolves the tapped LibrarySong, makes its stored index current, starts playback with
 * songPicked, opens FullPlayer, and hides and empties the search bar. If any step throws, it
 * reloads the songs and shows a long error toast.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SongItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    SongItemClickListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        LibrarySong librarySong = (LibrarySong) owner.songList.getItemAtPosition(i);
        try {

            // A null item from the lookup fails here and falls into the catch below.
            owner.currentIndex = librarySong.getIndex();

            owner.songPicked(view);

            Intent actionFullIntent = new Intent(owner.context, FullPlayer.class);

            owner.startActivity(actionFullIntent);

            owner.searchLayout.setVisibility(View.GONE);
            owner.searchView.setQuery("", false);
            owner.searchView.setIconified(false);

        } catch (Exception e) {
            // Reloads the list so that the user's retry works on a freshly loaded song set.
            owner.refreshSongs();
            Toast.makeText(owner.context, "Problem Playing Track! Please try again", Toast.LENGTH_LONG).show();
        }


    }
}
