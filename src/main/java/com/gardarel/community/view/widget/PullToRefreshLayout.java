/*
 * Wraps a child that implements Pullable and lets the user drag it down to refresh or up to load
 * more, with a text hint above or below it. dispatchTouchEvent tracks the drag in pullDownY or
 * pullUpY and drives a small state machine, and onLayout shifts the child, head and foot by that
 * offset. A release past the threshold enters REFRESHING or LOADING and calls the listener. The
 * listener must later call refreshFinish or loadmoreFinish, which shows the result and, one second
 * later, hide() resets everything to INIT.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器。内容是布局里的子View（实现 Pullable 的列表），
 * 头部和尾部提示由本控件自己加上。
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * Result codes for refreshFinish and loadmoreFinish; any value other than SUCCEED is reported
     * as a failure.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * INIT while pulling short of the threshold, RELEASE_TO_* once past it, REFRESHING or LOADING
     * after release, and DONE while the result hint shows.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** 结果提示停留的时间 */
    private static final long RESULT_DELAY = 1000;

    private int state = INIT;
    private OnRefreshListener mListener;
    /**
     * pullDownY is never negative, pullUpY never positive, and at most one of them is non-zero at
     * a time; their sum is the content's vertical offset.
     */
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    private float refreshDist;
    private float loadmoreDist;
    private TextView mHeadView;
    private TextView mFootView;
    private View pullableView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Both thresholds are 60 dp, e.g. 120 px at density 2.0; they are also the heights of the
        // hint views.
        refreshDist = 60 * density;
        loadmoreDist = 60 * density;
        mHeadView = makeHint(context, "下拉刷新");
        mFootView = makeHint(context, "上拉加载更多");
    }

    private TextView makeHint(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setText(text);
        tv.setVisibility(View.GONE);
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the head and foot are added, so the first inflated child is the content.
        pullableView = getChildCount() > 0 ? getChildAt(0) : null;
        addView(mHeadView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDist));
        addView(mFootView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) loadmoreDist));
    }

    private View content() {
        if (pullableView == null && getChildCount() > 0) {
            pullableView = getChildAt(0);
        }
        return pullableView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View content = content();
        if (content == null) {
            return;
        }
        // With pullDownY 50 the content starts at y 50 and the head ends there, partly visible
        // above it; the foot always sits just below the content.
        int offset = (int) (pullDownY + pullUpY);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        content.layout(0, offset, w, offset + h);
        mHeadView.layout(0, offset - mHeadView.getMeasuredHeight(), w, offset);
        mFootView.layout(0, offset + h, w, offset + h + mFootView.getMeasuredHeight());
    }

    private boolean canPullDown() {
        View v = content();
        return v instanceof Pullable && ((Pullable) v).canPullDown();
    }

    private boolean canPullUp() {
        View v = content();
        return v instanceof Pullable && ((Pullable) v).canPullUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY is updated on every move, even ignored ones, so a later pull starts
                // without a jump.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // While refreshing, loading or showing a result, moves go to the child unchanged.
                if (state == REFRESHING || state == LOADING || state == DONE) {
                    break;
                }
                // A pull down starts only when the finger moves down and Pullable.canPullDown()
                // allows it, and continues while any pull remains, including when dragging back
                // up.
                if (pullUpY == 0 && (pullDownY > 0 || (dy > 0 && canPullDown()))) {
                    // 阻尼：实际移动一半
                    pullDownY = Math.max(0, pullDownY + dy / 2);
                    // At density 2.0 the finger must travel 240 px for pullDownY to reach the 120
                    // px threshold; dropping back below it returns to INIT.
                    state = pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT;
                    showHint(mHeadView, state == RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
                    requestLayout();
                    // Consumed here, so the child does not also scroll with this move.
                    return true;
                } else if (pullDownY == 0 && (pullUpY < 0 || (dy < 0 && canPullUp()))) {
                    pullUpY = Math.min(0, pullUpY + dy / 2);
                    state = -pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT;
                    showHint(mFootView, state == RELEASE_TO_LOAD ? "释放立即加载" : "上拉加载更多");
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    state = REFRESHING;
                    // Pinned at exactly the threshold so the head stays fully visible while
                    // refreshing.
                    pullDownY = refreshDist;
                    showHint(mHeadView, "正在刷新...");
                    requestLayout();
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                    return true;
                } else if (state == RELEASE_TO_LOAD) {
                    state = LOADING;
                    pullUpY = -loadmoreDist;
                    showHint(mFootView, "正在加载...");
                    requestLayout();
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                    return true;
                } else if (state == INIT && (pullDownY != 0 || pullUpY != 0)) {
                    hide();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showHint(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
    }

    private void hide() {
        pullDownY = 0;
        pullUpY = 0;
        state = INIT;
        mHeadView.setVisibility(View.GONE);
        mFootView.setVisibility(View.GONE);
        requestLayout();
    }

    /**
     * 刷新结束
     *
     * @param refreshResult SUCCEED 刷新成功，FAIL 刷新失败
     */
    public void refreshFinish(int refreshResult) {
        finish(mHeadView, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    /**
     * 加载结束
     *
     * @param refreshResult SUCCEED 加载成功，FAIL 加载失败
     */
    public void loadmoreFinish(int refreshResult) {
        finish(mFootView, refreshResult == SUCCEED ? "加载成功" : "加载失败");
    }

    private void finish(TextView hint, String text) {
        // Ignored unless a refresh or load is running, so a second call made while DONE does
        // nothing.
        if (state != REFRESHING && state != LOADING) {
            return;
        }
        state = DONE;
        showHint(hint, text);
        // hide() runs on the main thread one second later, clearing both offsets and both hints.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, RESULT_DELAY);
    }

    /**
     * 刷新、加载的回调
     */
    public interface OnRefreshListener {
        /**
         * Called once per release past the threshold; the implementer must answer with
         * refreshFinish or loadmoreFinish, or the layout stays in REFRESHING or LOADING.
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
