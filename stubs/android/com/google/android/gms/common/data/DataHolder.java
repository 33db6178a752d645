// Stand-in for Play Services' DataHolder (com.google.android.gms.common.data.DataHolder): a
// metadata Bundle and rows, each row a Bundle of named fields.
package com.google.android.gms.common.data;

import android.os.Bundle;

public final class DataHolder {
    private final Bundle metadata;
    private final Bundle[] rows;

    public DataHolder(Bundle metadata, Bundle... rows) {
        this.metadata = metadata;
        this.rows = rows;
    }

    /** The metadata Bundle (may be null). */
    public Bundle f() {
        return metadata;
    }

    /** The fields of row {@code row}. */
    public Bundle getRow(int row) {
        return rows[row];
    }
}
