package com.norleria.beatbox;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

class HomeSearchQueryListener implements SearchView.OnQueryTextListener {
    final HomeFragment fragment;

    HomeSearchQueryListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the song grid on every text change. Empty text removes the filter.
        // onQueryTextSubmit returns false for every query.
        if (TextUtils.isEmpty(newText)) {
            this.fragment.songList.clearTextFilter();
        } else {
            this.fragment.songList.setFilterText(newText);
        }
        return true;
    }
}
