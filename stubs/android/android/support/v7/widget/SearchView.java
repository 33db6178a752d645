// Stand-in for the support library's search box (android.support.v7.widget.SearchView):
// the framework android.widget.SearchView, with the support listener's short names bridged from
// the framework listener and a(CharSequence, boolean) for setQuery.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    public interface OnQueryTextListener {
        /** The query was submitted. */
        boolean a(String query);

        /** The query text changed. */
        boolean b(String newText);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener == null ? null : new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.a(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.b(newText);
            }
        });
    }

    public void a(CharSequence query, boolean submit) {
        setQuery(query, submit);
    }
}
