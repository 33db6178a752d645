// Stand-in for the support library's pager (android.support.v4.view.ViewPager): a plain
// vertical LinearLayout showing the current page's title above a container that holds the
// current page's fragment (through the adapter, android.support.v4.app.FragmentPagerAdapter). A horizontal fling
// goes to the next or previous page; the page transformer is applied to the page shown, at
// position 0.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewPager extends LinearLayout {

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private final TextView titleView;
    private final FrameLayout container;
    private final GestureDetector gestureDetector;
    private FragmentPagerAdapter adapter;
    private PageTransformer transformer;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                setCurrentItem(velocityX < 0 ? currentItem + 1 : currentItem - 1);
                return true;
            }
        });
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        showCurrent();
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        showCurrent();
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        if (transformer != null) {
            transformer.transformPage(container, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pager watches every touch, also those its pages consume, for a horizontal fling.
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void showCurrent() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        if (count == 0) {
            return;
        }
        titleView.setText(adapter.getPageTitle(currentItem));
        adapter.showPage(getId(), container, currentItem);
        if (transformer != null) {
            transformer.transformPage(container, 0);
        }
    }
}
