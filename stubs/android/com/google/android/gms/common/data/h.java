// Stand-in for Play Services' safe-parcelable data buffer (com.google.android.gms.common.data.h):
// row i holds a marshalled Parcel under "data", which b(i) unparcels with the given creator.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class h {
    private final DataHolder dataHolder;
    private final Parcelable.Creator creator;

    public h(DataHolder dataHolder, Parcelable.Creator creator) {
        this.dataHolder = dataHolder;
        this.creator = creator;
    }

    public Object b(int position) {
        byte[] data = dataHolder.getRow(position).getByteArray("data");
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
