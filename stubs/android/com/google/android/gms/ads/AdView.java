// Stand-in for the ad service's banner (com.google.android.gms.ads.AdView): a TextView from XML
// that, given a request, keeps it and shows a plain "Ad" placeholder; it fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private f_2.Request request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void a(f_2.Request request) {
        this.request = request;
        setText("Ad");
    }

    /** The last request given to a(), or null. */
    public f_2.Request getRequest() {
        return request;
    }
}
