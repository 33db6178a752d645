// Stand-in for the device around the app (Android's part under Robolectric): the backend, the media
// store, a Google account, the media player's knowledge of each song, and MyService for bindService.
// Test-side only; call install(app) in each test, since Robolectric resets its shadows between tests.
package com.norleria.beatbox.host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norleria.beatbox.MyService;
import com.norleria.beatbox.VolleySingleton;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public final class Host {

    public static final String ACCOUNT = "tester@example.com";

    private static MyService service;

    private Host() {
    }

    public static void install(Application app) {
        // Each test is a new process: no image loader from an earlier one, whose requests in flight
        // were stranded when Robolectric reset the loopers.
        ReflectionHelpers.setStaticField(VolleySingleton.class, "instance", null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        BackendStub.start();
        Robolectric.buildContentProvider(MediaStoreStub.class).create("media");
        shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        Uri songs = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = app.getContentResolver().query(songs, new String[] {"_id", "duration"}, null, null, null)) {
            while (c.moveToNext()) {
                ShadowMediaPlayer.addMediaInfo(
                        DataSource.toDataSource(app, ContentUris.withAppendedId(songs, c.getLong(0))),
                        new ShadowMediaPlayer.MediaInfo(c.getInt(1), 0));
            }
        }
        service = Robolectric.buildService(MyService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MyService.class), service.onBind(null));
    }

    public static BackendStub backend() {
        return BackendStub.start();
    }

    /** The MyService that bindService hands to the app (set by install). */
    public static MyService service() {
        return service;
    }
}
