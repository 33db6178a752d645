// Stand-in for the ad service's request builder (com.google.android.gms.ads.f_2): a() builds a
// request, which carries nothing since the stand-in banner fetches nothing.
package com.google.android.gms.ads;

public class f_2 {

    /** A built ad request. */
    public static final class Request {
        Request() {
        }
    }

    public Request a() {
        return new Request();
    }
}
