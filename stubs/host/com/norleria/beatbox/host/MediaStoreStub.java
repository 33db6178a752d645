// Stand-in for the device's media store (authority "media"): answers queries on
// MediaStore.Audio.Media.EXTERNAL_CONTENT_URI and on one song's content://media/external/audio/media/<id>
// from the rows of media.csv. Test-side only.
package com.norleria.beatbox.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStub extends ContentProvider {

    private String[] columns;
    private final List<String[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                MediaStoreStub.class.getResourceAsStream("media.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (columns == null) columns = line.split(",");
                else rows.add(line.split(",", -1));
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("media.csv beside MediaStoreStub could not be read", e);
        }
        return true;
    }

    /** Selection and sort order are not used by the app's queries and are ignored. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String all = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.getPath();
        String path = uri.getPath();
        String id = null;
        if (path.startsWith(all + "/")) id = path.substring(all.length() + 1);
        else if (!path.equals(all)) return null;
        String[] names = projection != null ? projection : columns;
        int[] index = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            index[i] = Arrays.asList(columns).indexOf(names[i]);
            if (index[i] < 0) throw new IllegalArgumentException("Invalid column " + names[i]);
        }
        MatrixCursor cursor = new MatrixCursor(names);
        for (String[] row : rows) {
            if (id != null && !row[0].equals(id)) continue;
            Object[] values = new Object[names.length];
            // Every value stays the CSV text, so each column reads as a string, unlike the real
            // store's integer ids and durations.
            for (int i = 0; i < names.length; i++) values[i] = row[index[i]];
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null is returned, whereas the real media store adds the row and
        // returns its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No row is removed, unlike the real media store, which deletes matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
