/*
 * Turns a tap on a category row into the list request's mode and category id, reloads the media
 * list with them, then hides the category panel.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{

    final StoreFragment fragment;

    CategoryItemClickListener(StoreFragment storefragment)
    {
        fragment = storefragment;
    }

    @Override
    public void onItemClick(AdapterView prnt, View v, int position, long id)
    {

        fragment.categoryMode = "Yes";
        fragment.categoryId = position;

        // Rows 0 and 1 have their own modes; any other row, say row 3, sends catmode "Yes" with
        // categoryid "3".
        if(fragment.categoryId == 0) fragment.categoryMode = "Top25";
        else if(fragment.categoryId == 1) fragment.categoryMode = "Fresh";
        else fragment.categoryMode = "Yes";

        fragment.fetchMediaList();

        // The panel closes once a category is chosen.
        fragment.categoryLayout.setVisibility(View.GONE);
    }
}
