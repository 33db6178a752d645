// Stand-in for the support library's action bar (android.support.v7.app.ActionBar):
// hands each call on to the framework android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {
    public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;

    private final android.app.ActionBar actionBar;

    /**
     * Wraps even a null bar, so calls throw where support getSupportActionBar would give null.
     */
    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setNavigationMode(int mode) {
        actionBar.setNavigationMode(mode);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
