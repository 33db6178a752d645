/*
 * Exposes each row of a DataHolder as an a_2 by position. The constructor decides once which way
 * rows are built. If the holder's f() bundle has the IsSafeParcelable flag set, rows come from h
 * as PersonEntity objects. Otherwise each row is wrapped in a new k.
 */
package com.google.android.gms.plus.a.a;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.h;
import com.google.android.gms.plus.internal.model.people.PersonEntity;
import com.google.android.gms.plus.internal.model.people.k;

public final class d extends com.google.android.gms.common.data.a_2 {
    /**
     * Null when the flag is missing or false, or when f() returns null; b then builds a k for each
     * call.
     */
    private final h b;

    public d(DataHolder dataHolder) {
        super(dataHolder);
        if (dataHolder.f() != null && dataHolder.f().getBoolean("com.google.android.gms.plus.IsSafeParcelable", false)) {
            this.b = new h(dataHolder, PersonEntity.CREATOR);
        } else {
            this.b = null;
        }
    }

    @Override
    public Object a(int position) {
        return b(position);
    }

    public a_2 b(int position) {
        // Without h, every call builds a new k, so asking twice for the same position gives two
        // distinct objects.
        return this.b != null ? (a_2) this.b.b(position) : new k(this.a, position);
    }
}
