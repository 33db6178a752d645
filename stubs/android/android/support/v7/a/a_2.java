// Stand-in for the support library's action bar (android.support.v7.a.a_2):
// hands each call on to the framework android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(int mode) {
        actionBar.setNavigationMode(mode);
    }

    public void b(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void c(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
