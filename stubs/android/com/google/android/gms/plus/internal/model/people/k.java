// Stand-in for Play Services' person row reference (com.google.android.gms.plus.internal.model.people.k):
// reads the fields of plus.a.a.a_2 from row `position` of a DataHolder, each under its getter's
// name; b and c parts are none.
package com.google.android.gms.plus.internal.model.people;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.plus.a.a.a_2;
import com.google.android.gms.plus.a.a.b;
import com.google.android.gms.plus.a.a.c;

public class k implements a_2 {
    private final DataHolder dataHolder;
    private final int position;

    public k(DataHolder dataHolder, int position) {
        this.dataHolder = dataHolder;
        this.position = position;
    }

    @Override
    public String e() {
        return dataHolder.getRow(position).getString("e");
    }

    @Override
    public String f() {
        return dataHolder.getRow(position).getString("f");
    }

    @Override
    public int g() {
        return dataHolder.getRow(position).getInt("g");
    }

    @Override
    public String h() {
        return dataHolder.getRow(position).getString("h");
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
        return dataHolder.getRow(position).getString("k");
    }

    @Override
    public String l() {
        return dataHolder.getRow(position).getString("l");
    }
}
