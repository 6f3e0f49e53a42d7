/*
 * Wraps any ListAdapter so that each data row becomes a horizontal container holding the original
 * row and a hidden strip of buttons built by a SwipeMenuCreator. It also adds a text header and
 * footer that act as the refresh and load-more indicators. onTouchEvent sorts each finished
 * gesture: a mostly horizontal swipe shows or hides the strip on the touched row, and a long
 * downward drag at the top starts a refresh. Stopping a scroll at the last list index starts a
 * load. The refreshing and loading flags block repeat callbacks until complete() clears both.
 */
package com.ixdavo.yunduijiang.view.refreshswipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavo.yunduijiang.view.swipemenulistview.SwipeMenu;
import com.ixdavo.yunduijiang.view.swipemenulistview.SwipeMenuCreator;

/**
 * 带下拉刷新、上拉加载和左滑菜单的 ListView。
 * 顶部是刷新头(在列表顶端下拉松手后 onRefresh)，底部是“加载更多”(滚到底时 onLoadMore)，
 * 每行左滑露出 SwipeMenuCreator 建的菜单，点菜单项回调 onMenuItemClick(行, 菜单, 项)。
 * setListViewMode：0 只能刷新，1 只能加载，2 两者都可以；complete 结束刷新/加载状态。
 */
public class RefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Mode values for setListViewMode; any other int passes both mode checks and behaves like
     * BOTH.
     */
    public static final int HEADER = 0;
    public static final int FOOTER = 1;
    public static final int BOTH = 2;

    private OnRefreshListener onRefreshListener;
    private OnMenuItemClickListener onMenuItemClickListener;
    private SwipeMenuCreator menuCreator;
    private int mode = HEADER;
    private boolean refreshing = false;
    private boolean loading = false;
    private final TextView headerView;
    private final TextView footerView;
    /**
     * The touch-down coordinates and the list position under them are kept until ACTION_UP;
     * touchPosition is -1 when the finger landed on no row.
     */
    private float downX, downY;
    private int touchPosition = -1;

    public RefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, pad, 0, pad);
        headerView.setText("下拉刷新");
        headerView.setVisibility(View.GONE);
        // Added in the constructor, so the header exists before any setAdapter call. The false
        // argument makes it unselectable, and it stays GONE until startRefresh shows it.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, pad, 0, pad);
        footerView.setText("加载更多");
        footerView.setVisibility(View.GONE);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setListViewMode(int mode) {
        this.mode = mode;
        // Only the footer is toggled here; the header is shown by startRefresh whatever the mode.
        footerView.setVisibility(mode == HEADER ? View.GONE : View.VISIBLE);
    }

    /**
     * Must follow each onRefresh or onLoadMore, because until then both triggers ignore new
     * requests. Footer visibility is left as setListViewMode set it.
     */
    public void complete() {
        refreshing = false;
        loading = false;
        headerView.setVisibility(View.GONE);
        footerView.setText("加载更多");
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null is passed through unwrapped. Otherwise rows come from MenuAdapter, so the positions
        // seen by listeners still match the caller's adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The swipe counts only when the horizontal distance beats the vertical one and
                // exceeds 30 raw pixels. For example, dx -50 with dy 10 opens the touched row's
                // strip, and dx 50 closes it. The thresholds are not scaled by density.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 30) {
                    showMenu(touchPosition - getHeaderViewsCount(), dx < 0);
                } else if (dy > 100 && getFirstVisiblePosition() == 0 && mode != FOOTER) {
                    startRefresh();
                }
                break;
        }
        // The base handler still gets every event, so scrolling and item clicks keep working
        // alongside the gesture checks.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        // With no listener nothing changes, so the header never appears for a refresh that no one
        // will complete.
        if (!refreshing && onRefreshListener != null) {
            refreshing = true;
            headerView.setText("正在刷新...");
            headerView.setVisibility(View.VISIBLE);
            onRefreshListener.onRefresh();
        }
    }

    private void showMenu(int dataPosition, boolean open) {
        // Turns a data position back into a visible child index. With one header, touched list
        // position 5 gives data position 4, and with position 3 first visible the child is 4 + 1 -
        // 3 = 2. A miss such as touchPosition -1 makes getChildAt return null, and header or
        // footer children are not MenuRow, so both fall through.
        int child = dataPosition + getHeaderViewsCount() - getFirstVisiblePosition();
        View row = getChildAt(child);
        if (row instanceof MenuRow) {
            ((MenuRow) row).menuView.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this fires once the footer's slot is the
        // last visible one, even while the footer is GONE.
        if (scrollState == SCROLL_STATE_IDLE && mode != HEADER && !loading
                && getLastVisiblePosition() == getCount() - 1 && onRefreshListener != null) {
            loading = true;
            footerView.setText("正在加载...");
            onRefreshListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 一行：左边是原来的行视图，右边是侧滑菜单(平时隐藏)。
     */
    private class MenuRow extends LinearLayout {
        /**
         * The view from the wrapped adapter that was last added to this row; it is handed back to
         * that adapter as its convertView.
         */
        View contentView;
        final LinearLayout menuView;
        /**
         * The data position of the latest bind, read at click time so a recycled row reports its
         * current item.
         */
        int position;

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(context);
            menuView.setVisibility(View.GONE);
        }

        void bind(View content, final int position) {
            this.position = position;
            // Children are rebuilt only when the wrapped adapter returned a different view. Weight
            // 1 lets the content fill whatever width the strip leaves.
            if (contentView != content) {
                removeAllViews();
                contentView = content;
                addView(content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The strip is hidden and emptied on every bind, so a recycled row never shows another
            // item's open menu.
            menuView.setVisibility(View.GONE);
            menuView.removeAllViews();
            if (menuCreator == null) {
                return;
            }
            // A new SwipeMenu is built and the creator runs on every bind; the click listener
            // receives this same menu object.
            final SwipeMenu menu = new SwipeMenu(getContext());
            menuCreator.create(menu);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setText(item.getTitle());
                // A title size of zero or less keeps the TextView default; a positive one is
                // applied as sp.
                if (item.getTitleSize() > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                tv.setTextColor(item.getTitleColor());
                if (item.getBackground() != null) {
                    tv.setBackground(item.getBackground());
                }
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuView.setVisibility(View.GONE);
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(MenuRow.this.position, menu, index);
                        }
                    }
                });
                // A positive item width is used in pixels; zero or less makes the button wrap its
                // text.
                menuView.addView(tv, new LayoutParams(item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * 把原适配器的每一行包进 MenuRow。
     */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards change and invalidation events from the wrapped adapter, so the list
            // redraws when the caller notifies its own adapter.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled MenuRow and offers its old content view to the wrapped adapter for
            // reuse; a new row offers null.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(parent.getContext());
            View content = adapter.getView(position, row.contentView, row);
            row.bind(content, position);
            return row;
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the data position in the wrapped adapter, header excluded, and index is the
         * button's order within menu.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
