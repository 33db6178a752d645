/*
 * On a grid tap, stores the tapped SongModel's image path and album in the fragment's selectedUrl
 * and selectedId, then loads its details. loadTrackDetails builds its URL from selectedId, so that
 * field must be set first.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class GridTrendClickListener implements AdapterView.OnItemClickListener {

    final GridTrendListFragment fragment;

    GridTrendClickListener(GridTrendListFragment caller) {
        fragment = caller;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        SongModel video = (SongModel) fragment.gridView.getItemAtPosition(position);
        fragment.selectedUrl = video.getImagePath();
        fragment.selectedId = video.getAlbum();
        fragment.loadTrackDetails();
    }
}
