/*
 * On a long press, records the item's image path as selectedUrl and opens it with an ACTION_VIEW
 * intent, letting the system choose an app for that URI. The handler's return value comes from the
 * fragment's onTrendLongPress.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class TrendLongClickListener implements AdapterView.OnItemLongClickListener {

    final TrendListFragment fragment;

    TrendLongClickListener(TrendListFragment caller) {
        fragment = caller;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        SongModel video = (SongModel) fragment.listView.getItemAtPosition(position);
        fragment.selectedUrl = video.getImagePath();
        Uri videoUri = Uri.parse(fragment.selectedUrl);
        Intent videoIntent = new Intent(Intent.ACTION_VIEW, videoUri);
        fragment.startActivity(videoIntent);

        return fragment.onTrendLongPress(v, position, id);
    }
}
