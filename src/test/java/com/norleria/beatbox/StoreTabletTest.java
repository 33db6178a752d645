package com.norleria.beatbox;

import android.widget.ProgressBar;

import org.robolectric.annotation.Config;

/** Available downloads, tablet (StoreFragment2): StoreTest's tests on the tablet layout. */
@Config(qualifiers = "sw600dp-w960dp-h600dp")
public class StoreTabletTest extends StoreTest {

    @Override
    Class<?> fragmentClass() { return StoreFragment2.class; }

    @Override
    int columns() { return 4; }

    @Override
    void download(String mediaUrl) {
        StoreFragment2 f = (StoreFragment2) fragment();
        f.selectedMediaUrl = mediaUrl;
        f.startDownload(f.baseUrl + mediaUrl);
    }

    @Override
    void reply(String body, ProgressBar bar) {
        new GridMediaListResponseListener((StoreFragment2) fragment(), bar).onResponse(body);
    }
}
