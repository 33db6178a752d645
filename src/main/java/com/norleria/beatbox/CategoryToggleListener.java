/*
 * Shows or hides the category panel when the category image is tapped; setupCategories attaches
 * it. A panel that is INVISIBLE rather than GONE counts as shown.
 */
package com.norleria.beatbox;

import android.view.View;

class CategoryToggleListener
        implements android.view.View.OnClickListener
{

    final StoreFragment fragment;

    CategoryToggleListener(StoreFragment storefragment)
    {
        fragment = storefragment;
    }

    @Override
    public void onClick(View v)
    {
        // Each click flips the panel.
        if(fragment.categoryLayout.getVisibility() == View.GONE) fragment.categoryLayout.setVisibility(View.VISIBLE);
        else fragment.categoryLayout.setVisibility(View.GONE);
    }
}
