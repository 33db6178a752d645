// Stand-in for the support library's fragment pager adapter (android.support.v4.app.FragmentPagerAdapter):
// pages are fragments added to the pager's container through the framework FragmentManager the
// first time, then re-attached by tag; the page that is left is detached, so only the current
// page's fragment is attached.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of page {@code position}. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** The title of page {@code position}. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Shows page {@code position} in {@code container}, a child of the pager {@code pagerId}, and
     * returns its fragment.
     */
    public android.app.Fragment showPage(int pagerId, ViewGroup container, int position) {
        android.app.FragmentManager fm = fragmentManager.frameworkManager;
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            android.app.Fragment other = fm.findFragmentByTag(tag(pagerId, i));
            if (i != position && other != null && !other.isDetached()) {
                transaction.detach(other);
            }
        }
        android.app.Fragment fragment = fm.findFragmentByTag(tag(pagerId, position));
        if (fragment != null && fragment.getId() != container.getId()) {
            // Restored into a container that no longer exists: add it again below.
            transaction.remove(fragment);
            fragment = null;
        }
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag(pagerId, position));
        }
        transaction.commit();
        fm.executePendingTransactions();
        return fragment;
    }

    private static String tag(int pagerId, int position) {
        return "android:switcher:" + pagerId + ":" + position;
    }
}
