// Stand-in for Play Services' parcelable person (com.google.android.gms.plus.internal.model.people.PersonEntity):
// the fields of plus.a.a.a_2, written to and read from a Parcel in order; b and c parts are none.
package com.google.android.gms.plus.internal.model.people;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.plus.a.a.a_2;
import com.google.android.gms.plus.a.a.b;
import com.google.android.gms.plus.a.a.c;

public class PersonEntity implements a_2, Parcelable {

    public static final Parcelable.Creator<PersonEntity> CREATOR = new Parcelable.Creator<PersonEntity>() {
        @Override
        public PersonEntity createFromParcel(Parcel in) {
            return new PersonEntity(in.readString(), in.readString(), in.readInt(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public PersonEntity[] newArray(int size) {
            return new PersonEntity[size];
        }
    };

    private final String e;
    private final String f;
    private final int g;
    private final String h;
    private final String k;
    private final String l;

    public PersonEntity(String e, String f, int g, String h, String k, String l) {
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.k = k;
        this.l = l;
    }

    @Override
    public String e() {
        return e;
    }

    @Override
    public String f() {
        return f;
    }

    @Override
    public int g() {
        return g;
    }

    @Override
    public String h() {
        return h;
    }

    @Override
    public b i() {
        return null;
    }

    @Override
    public c j() {
        return null;
    }

    @Override
    public String k() {
        return k;
    }

    @Override
    public String l() {
        return l;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Plain sequential writes, read back in the same order by CREATOR; the real entity writes a
     * safe-parcelable layout with field ids, so the two formats differ.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(e);
        out.writeString(f);
        out.writeInt(g);
        out.writeString(h);
        out.writeString(k);
        out.writeString(l);
    }
}
