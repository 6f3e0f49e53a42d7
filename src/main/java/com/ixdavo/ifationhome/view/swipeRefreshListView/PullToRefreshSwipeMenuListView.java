/*
 * List with pull-to-refresh, a tap-to-load footer and per-row swipe menus, built on ZQListView.
 * onTouchEvent records the raw Y of each press; if the list is at the top and the finger has moved
 * down more than 60 dp when it lifts, it marks a refresh as running and calls onRefresh, and
 * stopRefresh clears that state. setAdapter wraps the caller's adapter in MenuAdapter. When a
 * SwipeMenuCreator is set, MenuAdapter puts each row into an ExpandLayoutView and uses the first
 * menu item to style the menu holder. Because of the header, ListView positions are one higher
 * than adapter positions.
 */
package com.ixdavo.ifationhome.view.swipeRefreshListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gardarel.community.view.widget.ExpandLayoutView;
import com.ixdavo.ifationhome.view.ZQListView;

/**
 * 下拉刷新、上拉加载、条目左滑出菜单的列表。
 * 列表顶部有一个刷新头（所以条目位置从 1 开始），在顶部向下拉过一段距离松手回调 onRefresh，
 * stopRefresh() 结束刷新；setPullLoadEnable(true) 时底部显示“加载更多”，点击回调 onLoadMore。
 * 每行包在 ExpandLayoutView 里，左滑露出 SwipeMenuCreator 建的菜单，点击回调 OnMenuItemClickListener。
 */
public class PullToRefreshSwipeMenuListView extends ZQListView {

    /**
     * Minimum downward drag before a release triggers a refresh; pullDistance converts it to
     * pixels, 120 px at density 2.0.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = false;
    /**
     * True from the release that calls onRefresh until stopRefresh. While it is true, moves leave
     * the header text alone and releases cannot start another refresh.
     */
    private boolean mRefreshing = false;
    /**
     * Raw screen Y of the current press, or -1 when none is tracked; set on ACTION_DOWN and reset
     * on ACTION_UP.
     */
    private float mDownY = -1;
    private IXListViewListener mListViewListener;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private SwipeMenuCreator mMenuCreator;
    /**
     * Wrapper currently handed to the ListView, kept so its observer can be removed from the old
     * inner adapter when a new adapter is set.
     */
    private MenuAdapter mMenuAdapter;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = makeText(context, "下拉刷新");
        // Added without data and as non-selectable; it takes list position 0.
        addHeaderView(mHeaderView, null, false);
        mFooterView = makeText(context, "加载更多");
        // The listener is set once here, but the footer is attached only by
        // setPullLoadEnable(true), and the click rechecks the flag as well.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPullLoadEnable && mListViewListener != null) {
                    mListViewListener.onLoadMore();
                }
            }
        });
    }

    private TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        // Disabling hides the header but leaves it in the list, so positions stay shifted by one.
        mHeaderView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        // The early return stops the footer from being added twice or removed when it is absent.
        if (enable == mPullLoadEnable) {
            return;
        }
        mPullLoadEnable = enable;
        if (enable) {
            addFooterView(mFooterView);
        } else {
            removeFooterView(mFooterView);
        }
    }

    /** 结束刷新 */
    public void stopRefresh() {
        // Resets only the flag and the text; no listener is called and the list does not move.
        mRefreshing = false;
        mHeaderView.setText("下拉刷新");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example at density 2.0, where the threshold is 120 px: a press at raw Y 300 that
                // moves to 421 with the header fully visible shows the release hint, while a move
                // to 420 does not.
                if (mPullRefreshEnable && !mRefreshing && isAtTop() && mDownY >= 0 && ev.getRawY() - mDownY > pullDistance()) {
                    mHeaderView.setText("松开刷新");
                } else if (!mRefreshing) {
                    mHeaderView.setText("下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
                // Uses the same test as MOVE, so the hint and the trigger agree; the refresh
                // starts on release, not during the drag.
                if (mPullRefreshEnable && !mRefreshing && isAtTop() && mDownY >= 0 && ev.getRawY() - mDownY > pullDistance()) {
                    mRefreshing = true;
                    mHeaderView.setText("正在刷新...");
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                }
                // Cleared on every release, whether or not a refresh started.
                mDownY = -1;
                break;
            default:
                break;
        }
        // The parent still receives every event, so scrolling and row swiping keep working during
        // a pull.
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // True when position 0 (the header) is the first visible row and its top is not above the
        // list's top; a list with no children also counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    private float pullDistance() {
        return PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches the old wrapper from its inner adapter so the old data's changes no longer
        // reach this list.
        if (mMenuAdapter != null) {
            mMenuAdapter.release();
        }
        // A null adapter clears the list without creating a wrapper.
        mMenuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(mMenuAdapter);
    }

    /** 把每一行包进 ExpandLayoutView，右侧是菜单 */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mInner;
        private final android.database.DataSetObserver mObserver;

        /**
         * The ListView observes only the wrapper, so the inner adapter's change and invalidation
         * notices are forwarded to keep the list in step with the caller's data.
         */
        MenuAdapter(ListAdapter inner) {
            mInner = inner;
            mObserver = new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            mInner.registerDataSetObserver(mObserver);
        }

        private void release() {
            mInner.unregisterDataSetObserver(mObserver);
        }

        @Override
        public int getCount() {
            return mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mInner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View content = mInner.getView(position, null, parent);
            if (mMenuCreator == null) {
                // With no creator, rows are returned unwrapped and have no swipe menu.
                return content;
            }
            ExpandLayoutView row = new ExpandLayoutView(getContext());
            row.setContentView(content);
            final SwipeMenu menu = new SwipeMenu(getContext());
            // A fresh SwipeMenu is built for every getView call, so the creator runs once per row
            // view.
            mMenuCreator.create(menu);
            ViewGroup holder = (ViewGroup) row.findViewById(com.gardarel.community.R.id.holder);
            // Only the first menu item is used here; its background and icon go onto the library's
            // holder view.
            if (!menu.getMenuItems().isEmpty()) {
                SwipeMenuItem item = menu.getMenuItems().get(0);
                if (item.getBackground() != null) {
                    holder.setBackground(item.getBackground());
                }
                if (item.getIcon() != null) {
                    // The holder's existing children are removed only when an icon is given;
                    // otherwise they stay.
                    holder.removeAllViews();
                    ImageView icon = new ImageView(getContext());
                    icon.setImageDrawable(item.getIcon());
                    icon.setScaleType(ImageView.ScaleType.CENTER);
                    holder.addView(icon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            final ExpandLayoutView finalRow = row;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Folds the row back, then reports index 0 and the wrapped adapter's position,
                    // which does not include the header offset.
                    finalRow.shrink();
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(position, menu, 0);
                    }
                }
            });
            return row;
        }
    }
}
