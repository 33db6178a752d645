// Stand-in for a Play Services people model part (com.google.android.gms.plus.a.a.c): empty.
package com.google.android.gms.plus.a.a;

public interface c {
}
