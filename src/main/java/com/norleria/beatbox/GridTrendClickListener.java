package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class GridTrendClickListener implements AdapterView.OnItemClickListener {

    final GridTrendListFragment context;

    GridTrendClickListener(GridTrendListFragment caller) {
        context = caller;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // As set by buildTrendList, the album field holds the entry "id" and the image path holds
        // "media_url". selectedId must be set before loadTrackDetails.
        SongModel video = (SongModel) context.gridView.getItemAtPosition(position);
        context.selectedUrl = video.getImagePath();
        context.selectedId = video.getAlbum();
        context.loadTrackDetails();
    }
}
