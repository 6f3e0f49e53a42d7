/*
 * Lays out every adapter view side by side in one row and scrolls them horizontally with a
 * GestureDetector. setAdapter and data-set changes rebuild all children through resetViews.
 * onMeasure and onLayout place the children left to right and record the total width, which
 * scrollTo uses to clamp the offset. Touches go to the detector: its drag callback scrolls, and
 * its tap callback maps the tap back to a child and reports it through performItemClick.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的全部条目从左到右排开，手指左右拖动滚动，点击条目回调 OnItemClickListener。
 * setCanScroll(false) 时不能拖动。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Current horizontal scroll in pixels, kept between 0 and mContentWidth minus the view width.
     */
    private int mOffsetX = 0;
    /**
     * Sum of the children's measured widths, set in onLayout; it stays zero until the first layout
     * pass.
     */
    private int mContentWidth = 0;
    private boolean canScroll = true;
    private final GestureDetector mGesture;

    /**
     * Any change or invalidation of the adapter's data rebuilds the whole row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x. Dragging the finger left gives
                // a positive value and moves the offset toward later items.
                if (canScroll) {
                    scrollBy((int) distanceX, 0);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children sit in content coordinates while the tap is in view coordinates, so
                // each child's edges are shifted by the offset. With offset 300, a child at
                // 400..600 is hit by taps at 100..300. The child index equals the adapter position
                // because resetViews adds one child per position, in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() - mOffsetX && e.getX() < child.getRight() - mOffsetX) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter first so its later changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        resetViews();
    }

    private void resetViews() {
        // Every position gets a new view with no recycled one, so the cost grows with the
        // adapter's count. Children without layout params get wrap width and full height.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // With preventRequestLayout true, adding a child does not request a layout, so the
                // requestLayout below runs a single pass.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only a positive fixed width is forced. WRAP_CONTENT and MATCH_PARENT are negative
            // constants, so those children are measured unconstrained and take their natural
            // width.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // An exact parent height wins; otherwise the row is as tall as its tallest child.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Padding and margins are ignored: children start at x 0, top 0.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: content 1000 wide in a view 400 wide gives max 600, so scrollTo(700) becomes
        // 600 and scrollTo(-50) becomes 0. y is always forced to 0.
        int max = Math.max(0, mContentWidth - getWidth());
        mOffsetX = Math.max(0, Math.min(max, x));
        super.scrollTo(mOffsetX, 0);
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(mOffsetX + x, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
