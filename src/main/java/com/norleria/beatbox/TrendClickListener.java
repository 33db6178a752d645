/*
 * On a list tap, stores the tapped SongModel's image path and album in the fragment's selectedUrl
 * and selectedId, then loads its details. loadTrackDetails builds its URL from selectedId, so the
 * field is set first.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class TrendClickListener implements AdapterView.OnItemClickListener {

    final TrendListFragment fragment;

    TrendClickListener(TrendListFragment caller) {
        fragment = caller;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        SongModel video = (SongModel) fragment.listView.getItemAtPosition(position);
        fragment.selectedUrl = video.getImagePath();
        fragment.selectedId = video.getAlbum();
        fragment.loadTrackDetails();
    }
}
