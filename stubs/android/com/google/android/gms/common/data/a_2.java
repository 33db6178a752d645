// Stand-in for Play Services' abstract data buffer (com.google.android.gms.common.data.a_2):
// keeps the DataHolder in field a; subclasses give row i through a(int).
package com.google.android.gms.common.data;

public abstract class a_2 {
    protected final DataHolder a;

    protected a_2(DataHolder dataHolder) {
        this.a = dataHolder;
    }

    public abstract Object a(int position);
}
