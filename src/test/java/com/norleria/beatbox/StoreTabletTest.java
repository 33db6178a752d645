/*
 * Reruns every StoreTest test under a large-screen qualifier. Its overrides make the tests expect
 * GridStoreFragment with four columns, and they use the grid's own download call and reply
 * listener.
 */
package com.norleria.beatbox;

import android.widget.ProgressBar;

import org.robolectric.annotation.Config;

/** Available downloads, tablet (GridStoreFragment): StoreTest's tests on the tablet layout. */
@Config(qualifiers = "sw600dp-w960dp-h600dp")
public class StoreTabletTest extends StoreTest {

    @Override
    Class<?> fragmentClass() { return GridStoreFragment.class; }

    @Override
    int columns() { return 4; }

    @Override
    void download(String mediaUrl) {
        // Follows the same steps as the phone hook, but the grid fragment starts the download
        // through startDownload.
        GridStoreFragment f = (GridStoreFragment) fragment();
        f.selectedMediaUrl = mediaUrl;
        f.startDownload(f.baseUrl + mediaUrl);
    }

    @Override
    void reply(String body, ProgressBar bar) {
        new GridMediaListResponseListener((GridStoreFragment) fragment(), bar).onResponse(body);
    }
}
