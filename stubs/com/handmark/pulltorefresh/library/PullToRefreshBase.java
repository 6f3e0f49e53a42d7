// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library) PullToRefreshBase:
// a vertical layout holding a header label, the refreshable view and a footer label. Dragging
// down while the view is at its top (header) or up while it is at its end (footer) past a
// threshold, as the mode allows, shows that label and calls the OnRefreshListener;
// onRefreshComplete hides it again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * The library's Mode also has MANUAL_REFRESH_ONLY, which this stub leaves out.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;

    private final TextView mHeaderLayout;
    private final TextView mFooterLayout;
    protected final T mRefreshableView;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener mOnRefreshListener;
    protected OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mScrollingWhileRefreshingEnabled;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;
    private final int mTouchSlop;
    private final int mThreshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 48dp release distance; the library compares the pull with the size of its header
        // or footer instead.
        mThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
        mHeaderLayout = makeLabel(context, "正在刷新...");
        mFooterLayout = makeLabel(context, "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView makeLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final boolean isHeaderShown() {
        return mHeaderLayout.getVisibility() == VISIBLE;
    }

    public final boolean isFooterShown() {
        return mFooterLayout.getVisibility() == VISIBLE;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.setVisibility(GONE);
        mFooterLayout.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mRefreshing) {
            return !mScrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkForPull(event);
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    /** Starts a pull once the finger has moved past the slop toward a side the view is ready at. */
    private void checkForPull(MotionEvent event) {
        if (mBeingDragged) {
            return;
        }
        float diff = event.getY() - mInitialY;
        if (diff > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
            mBeingDragged = true;
        } else if (diff < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
            mBeingDragged = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mRefreshing) {
            return !mScrollingWhileRefreshingEnabled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Nothing moves during the drag here, while the library scrolls the header or
                // footer into view with the finger, damped by FRICTION, and switches its hint from
                // pull to release.
                checkForPull(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    float pulled = Math.abs(event.getY() - mInitialY) / FRICTION;
                    // Only a release refreshes here; the library handles a cancel like a release,
                    // and it starts refreshing only when a refresh listener is set.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mThreshold) {
                        startRefreshing();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startRefreshing() {
        mRefreshing = true;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            mFooterLayout.setVisibility(VISIBLE);
        } else {
            mHeaderLayout.setVisibility(VISIBLE);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }
}
