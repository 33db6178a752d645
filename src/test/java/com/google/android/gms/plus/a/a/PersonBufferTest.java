/*
 * Robolectric test of both ways d reads rows from a DataHolder. In the first, a marshalled
 * PersonEntity parcel is read back through b. In the second, a plain field bundle is read through
 * a, and the row must come back as a k.
 */
package com.google.android.gms.plus.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.plus.internal.model.people.PersonEntity;
import com.google.android.gms.plus.internal.model.people.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonBufferTest {

    /** Rows are unparcelled when the metadata flags them safe-parcelable, else (flag off or no metadata) wrapped by position. */
    @Test
    public void rowsUnparcelledOnlyWhenFlagged() {
        Parcel parcel = Parcel.obtain();
        new PersonEntity("p1", "Ann", 1, "http://a/img", "http://a", "Ann A").writeToParcel(parcel, 0);
        Bundle parcelled = new Bundle();
        // The test stores the raw parcel bytes under "data". marshall returns its own byte array,
        // so the parcel can be recycled on the next line.
        parcelled.putByteArray("data", parcel.marshall());
        parcel.recycle();
        Bundle metadata = new Bundle();
        metadata.putBoolean("com.google.android.gms.plus.IsSafeParcelable", true);
        // With the flag true, b(0) must hand back the PersonEntity itself, and f() and l() must
        // return the fields it was built with.
        a_2 person = new d(new DataHolder(metadata, parcelled)).b(0);
        assertTrue(person instanceof PersonEntity);
        assertEquals("Ann", person.f());
        assertEquals("Ann A", person.l());

        Bundle fields = new Bundle();
        fields.putString("f", "Bob");
        // The same metadata bundle is reused with the flag set to false. The loop then covers a
        // false flag first and null metadata second.
        metadata.putBoolean("com.google.android.gms.plus.IsSafeParcelable", false);
        for (Bundle m : new Bundle[] {metadata, null}) {
            // Position 1 is read here. The "f" string in the fields bundle is the value f() must
            // return.
            Object row = new d(new DataHolder(m, new Bundle(), fields)).a(1);
            assertTrue(row instanceof k);
            assertEquals("Bob", ((a_2) row).f());
        }
    }
}
