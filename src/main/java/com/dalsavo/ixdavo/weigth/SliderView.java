/*
 * A list row holding a content frame plus a red delete area placed off its right edge. Touches
 * forwarded from SilderListView scroll the row left to reveal the delete area, clamped between 0
 * and the area's width. On release the row animates fully open or shut through a Scroller, with
 * computeScroll stepping the animation.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.gardarel.community.R;

/**
 * 可左滑的列表行：内容在左，右侧藏着“删除”区（R.id.holder），左滑露出，右滑收回
 */
public class SliderView extends LinearLayout {
	private FrameLayout mViewContent;
	private LinearLayout mHolder;
	private Scroller mScroller;
	/**
	 * Width of the delete area, 80dp in pixels.
	 */
	private int mHolderWidth;
	private int mLastX = 0;
	private int mLastY = 0;
	/**
	 * Moves count only when horizontal travel is at least this many times the vertical.
	 */
	private static final int TAN = 2;

	public SliderView(Context context) {
		this(context, null);
	}

	public SliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		float d = context.getResources().getDisplayMetrics().density;
		mHolderWidth = (int) (80 * d);
		mViewContent = new FrameLayout(context);
		addView(mViewContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mHolder = new LinearLayout(context);
		mHolder.setId(R.id.holder);
		mHolder.setGravity(Gravity.CENTER);
		mHolder.setBackgroundColor(Color.parseColor("#E53935"));
		TextView delete = new TextView(context);
		delete.setText("删除");
		delete.setTextColor(Color.WHITE);
		delete.setTextSize(16);
		mHolder.addView(delete);
		addView(mHolder, new LayoutParams(mHolderWidth, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContentView(View view) {
		mViewContent.addView(view);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 内容占满整行，删除区在屏幕外
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The children are measured across the row width plus the delete area, but the row reports
		// only its own width, which leaves the delete area off screen. At width 1080 and density 3
		// the children span 1320.
		mViewContent.getLayoutParams().width = width;
		super.onMeasure(MeasureSpec.makeMeasureSpec(width + mHolderWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		setMeasuredDimension(width, getMeasuredHeight());
	}

	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	/**
	 * 由 SilderListView 转来的触摸
	 */
	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaX = x - mLastX;
				int deltaY = y - mLastY;
				// For example, dx 10 against dy 6 is ignored, because 10 < 12.
				if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
					break;
				}
				// Moving the finger left (negative deltaX) raises the scroll and reveals the
				// delete area.
				int newScrollX = scrollX - deltaX;
				if (newScrollX < 0) {
					newScrollX = 0;
				} else if (newScrollX > mHolderWidth) {
					newScrollX = mHolderWidth;
				}
				scrollTo(newScrollX, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// scrollX here is the value before this event. The row opens only past three
				// quarters of the area: with width 240 the cutoff is 180, so 200 opens and 150
				// closes.
				smoothScrollTo(scrollX - mHolderWidth * 0.75 > 0 ? mHolderWidth : 0);
				break;
			default:
				break;
		}
		// Updated on every event, including the press, so the first move's delta is measured from
		// the press point.
		mLastX = x;
		mLastY = y;
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		// The animation runs 3 ms per pixel, so 240 px takes 720 ms.
		mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Each frame applies the Scroller's position and requests another until the animation
			// finishes.
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
