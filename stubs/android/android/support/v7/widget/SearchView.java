// Stand-in for the support library's search box (android.support.v7.widget.SearchView):
// the framework android.widget.SearchView, whose listener the support listener extends.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
