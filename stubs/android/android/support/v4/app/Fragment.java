// Stand-in for the support library's fragment (android.support.v4.app.Fragment):
// a framework android.app.Fragment whose callbacks are handed on to the short names the app
// overrides. The short names' defaults do what the framework's defaults do and never call back
// into the framework names, so a subclass may override either form.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    public void a(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public boolean a(MenuItem item) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    public void e(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        p();
    }

    public void p() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        r();
    }

    public void r() {
    }

    public final Activity g() {
        return getActivity();
    }

    public final Resources h() {
        return getResources();
    }

    public void d(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
