/*
 * Declares eight getters: five return strings, one an int, and two return b and c.
 */
package com.google.android.gms.plus.a.a;

public interface a_2 {
    String e();

    String f();

    int g();

    String h();

    b i();

    c j();

    String k();

    String l();
}
