/*
 * Records the tapped grid item as the current selection and opens the details dialog for it.
 * showDownloadDialog reads the selected* fields for display, and downloadFile reads them for the
 * address and the file name.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class MediaItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{

    final StoreFragment fragment;

    MediaItemClickListener(StoreFragment storefragment)
    {
        fragment = storefragment;
    }

    @Override
    public void onItemClick(AdapterView prnt, View v, int position, long id)
    {

        // The cast relies on the grid holding StoreItem objects, because bindMediaGrid builds its
        // adapter from parseMediaList's list.
        StoreItem item = (StoreItem)fragment.mediaGrid.getItemAtPosition(position);

        // parseMediaList passes each record's media_url to setAlbum, so this is the item's path
        // under baseUrl.
        fragment.selectedMediaUrl = item.getAlbum();

        fragment.selectedDownloadName = item.getAlbum();

        String details = "<br><br><b>Title:</b> "+ item.getTitle()
                +"<br><br><b>Artist:</b> "+item.getArtist()
                +"<br><br><b>Genre:</b> "+item.getGenre()
                +"<br><br><b>Duration:</b> "+item.getDuration()+" Mins<br><br>";

        fragment.selectedTitle = item.getTitle();
        fragment.selectedName = item.getTitle();
        fragment.selectedArtist = item.getArtist();
        fragment.selectedGenre = item.getGenre();
        fragment.selectedDuration = item.getDuration();

        fragment.showDownloadDialog(fragment.context.getString(R.string.download_message), 1);

        return;

    }
}
