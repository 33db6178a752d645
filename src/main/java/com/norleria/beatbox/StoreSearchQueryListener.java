/*
 * Runs a store search on submit: it sets the mode to "Search", categoryId to 0 and searchKey to
 * the query, then fetches the list and hides and empties the search bar. Both callbacks return
 * true, marking the events as handled.
 */
package com.norleria.beatbox;

import android.support.v7.widget.SearchView;
import android.view.View;

class StoreSearchQueryListener
        implements SearchView.OnQueryTextListener
{

    final StoreFragment fragment;

    StoreSearchQueryListener(StoreFragment storefragment)
    {
        fragment = storefragment;
    }

    // Text changed: nothing to do
    @Override
    public boolean onQueryTextChange(String newText)
    {
        return true;
    }

    // Query submitted: search the store
    @Override
    public boolean onQueryTextSubmit(String query)
    {
        fragment.categoryMode = "Search";
        fragment.categoryId = 0;
        fragment.searchKey = query;
        fragment.fetchMediaList();
        fragment.searchLayout.setVisibility(View.GONE);
        // Passing false clears the text without submitting it again; setIconified(false) keeps the
        // field expanded.
        fragment.searchView.setQuery("", false);
        fragment.searchView.setIconified(false);
        return true;
    }
}
