// Stand-in for the support library's action-bar activity (android.support.v7.app.ActionBarActivity):
// a plain android.app.Activity whose action bar and fragment manager are the framework's.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class ActionBarActivity extends Activity {

    /** The framework action bar (getActionBar), wrapped. */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    /** The framework fragment manager (getFragmentManager), wrapped. */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
