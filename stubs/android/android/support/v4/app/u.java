// Stand-in for the support library's fragment manager (android.support.v4.app.u):
// holds the activity's framework android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class u {
    final FragmentManager a;

    public u(FragmentManager fragmentManager) {
        this.a = fragmentManager;
    }
}
