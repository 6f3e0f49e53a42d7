/*
 * A list row that slides left to reveal a red delete button placed just past its right edge. The
 * row scrolls itself horizontally, keeping scrollX between 0 (closed) and the button width (open).
 * The owning list forwards drags to onRequireTouchEvent, which follows the finger and, on release,
 * starts a Scroller animation to fully open or closed. computeScroll then steps that animation
 * frame by frame, and shrink() and isExpanded() work on the same offset.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.gardarel.community.R;

/**
 * 可左滑出“删除”按钮的列表行容器。setContentView 放入条目布局，
 * 右侧的删除区域 id 为 R.id.holder；shrink() 收回删除按钮。
 */
public class ExpandLayoutView extends ViewGroup {
    /** 删除按钮宽度(dp) */
    private static final int HOLDER_WIDTH_DP = 80;

    private final FrameLayout mContentView;
    private final FrameLayout mHolder;
    private final int mHolderWidth;
    private final Scroller mScroller;
    private float mLastX;

    public ExpandLayoutView(Context context) {
        this(context, null);
    }

    public ExpandLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        // Converted to pixels with rounding: at density 2.0, 80 dp gives 160 px; at 1.5 it gives
        // 120 px.
        mHolderWidth = (int) (HOLDER_WIDTH_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        mContentView = new FrameLayout(context);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHolder = new FrameLayout(context);
        mHolder.setId(R.id.holder);
        mHolder.setBackgroundColor(Color.parseColor("#E53935"));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        mHolder.addView(delete, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The holder is added second and laid out to the right of the content, so it stays
        // off-screen until the row scrolls.
        addView(mHolder, new LayoutParams(mHolderWidth, LayoutParams.MATCH_PARENT));
    }

    /** 放入条目布局 */
    public void setContentView(View view) {
        mContentView.removeAllViews();
        mContentView.addView(view);
    }

    /** 收回删除按钮 */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /** 删除按钮是否已滑出 */
    public boolean isExpanded() {
        return getScrollX() != 0;
    }

    private void smoothScrollTo(int destX) {
        int dx = destX - getScrollX();
        // The duration is 3 ms per pixel, so closing from 160 px takes 480 ms.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 3);
        invalidate();
    }

    /**
     * 由所在的列表转交的横向滑动事件
     */
    public void onRequireTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any settle animation so a new drag starts from the current offset.
                mScroller.abortAnimation();
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX: from 0, a move from x=300 to x=260 gives
                // 40, which is then clamped to 0..mHolderWidth.
                int x = (int) (getScrollX() - (ev.getX() - mLastX));
                scrollTo(Math.max(0, Math.min(mHolderWidth, x)), 0);
                mLastX = ev.getX();
                break;
            // A release or cancel settles to one end: with a 160 px button, scrollX 90 opens fully
            // and 80 closes.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 滑过一半就展开，否则收回
                smoothScrollTo(getScrollX() > mHolderWidth / 2 ? mHolderWidth : 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current position and requests another redraw until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width falls back to the screen width, so the row still gets a definite
        // width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        // The holder takes the content's measured height, so the button is exactly as tall as the
        // row.
        mHolder.measure(MeasureSpec.makeMeasureSpec(mHolderWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = mContentView.getMeasuredWidth();
        int h = mContentView.getMeasuredHeight();
        mContentView.layout(0, 0, w, h);
        mHolder.layout(w, 0, w + mHolderWidth, h);
    }
}
