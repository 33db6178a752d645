// Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest) and its Builder:
// build() makes a request, which carries nothing since the stand-in banner fetches nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
