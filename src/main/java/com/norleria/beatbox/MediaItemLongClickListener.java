/*
 * Forwards long presses on a grid row to fragment.onMediaLongClick. A true result marks the press
 * as consumed, so no item click follows.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class MediaItemLongClickListener
        implements android.widget.AdapterView.OnItemLongClickListener
{

    final StoreFragment fragment;

    MediaItemLongClickListener(StoreFragment storefragment)
    {
        fragment = storefragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int pos, long id)
    {
        return fragment.onMediaLongClick(view, pos, id);
    }
}
