// Stand-in for the support library's pull to refresh (android.support.v4.widget.SwipeRefreshLayout):
// a FrameLayout that takes a downward drag from the top of its content (content that cannot
// scroll up) past a small threshold, calls onRefresh and draws a thin coloured bar across its
// top until setRefreshing(false).
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Paint barPaint = new Paint();
    private final float barHeight;
    private final float triggerDistance;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float startY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 4 * density;
        triggerDistance = 32 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barPaint.setColor(0xFF33B5E5);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** The bar takes the first colour of the scheme (colour resource ids). */
    public void setColorScheme(int... colorResIds) {
        if (colorResIds.length > 0) {
            barPaint.setColor(getResources().getColor(colorResIds[0]));
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && ev.getY() - startY > touchSlop && !canContentScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN && !refreshing
                && ev.getY() - startY > triggerDistance && !canContentScrollUp()) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            canvas.drawRect(0, 0, getWidth(), barHeight, barPaint);
        }
    }

    private boolean canContentScrollUp() {
        View content = getChildAt(0);
        return content != null && content.canScrollVertically(-1);
    }
}
