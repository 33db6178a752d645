package com.norleria.beatbox;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class GridTrendLongClickListener implements AdapterView.OnItemLongClickListener {

    final GridTrendListFragment context;

    GridTrendLongClickListener(GridTrendListFragment caller) {
        context = caller;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        // A long press opens the item's "media_url" with ACTION_VIEW. If no activity can handle
        // the URI, startActivity throws ActivityNotFoundException.
        SongModel video = (SongModel) context.gridView.getItemAtPosition(position);
        context.selectedUrl = video.getImagePath();
        Uri videoUri = Uri.parse(context.selectedUrl);
        Intent videoIntent = new Intent(Intent.ACTION_VIEW, videoUri);
        context.startActivity(videoIntent);

        // onTrendLongPress returns true, which consumes the event so no item click follows.
        return context.onTrendLongPress(v, position, id);
    }
}
