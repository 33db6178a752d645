// Stand-in for the support library's action-bar activity (android.support.v7.a.s):
// a plain android.app.Activity whose action bar and fragment manager are the framework's.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.u;

public class s extends Activity {

    /** The framework action bar (getActionBar), wrapped. */
    public a_2 g() {
        return new a_2(getActionBar());
    }

    /** The framework fragment manager (getFragmentManager), wrapped. */
    public u f() {
        return new u(getFragmentManager());
    }
}
