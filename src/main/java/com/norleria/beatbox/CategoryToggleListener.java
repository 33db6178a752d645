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
        // 8 is View.GONE and 0 is View.VISIBLE, so each click flips the panel.
        if(fragment.categoryLayout.getVisibility() == 8) fragment.categoryLayout.setVisibility(0);
        else fragment.categoryLayout.setVisibility(8);
    }
}
