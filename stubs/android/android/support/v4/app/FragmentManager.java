// Stand-in for the support library's fragment manager (android.support.v4.app.FragmentManager):
// holds the activity's framework android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager frameworkManager;

    public FragmentManager(android.app.FragmentManager frameworkManager) {
        this.frameworkManager = frameworkManager;
    }
}
