/*
 * A ListView whose rows can be swiped sideways. A press finds the SliderView under the finger and
 * collapses any row opened earlier. Every later event is forwarded to that row. Once a move is
 * clearly horizontal, the list stops scrolling for the rest of the gesture.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 行可左滑删除的 ListView：横向滑动交给手指下的 SliderView，竖向照常滚动
 */
public class SilderListView extends ListView {
	private SliderView mFocusedItemView;
	private float mDownX;
	private float mDownY;
	private boolean mSliding = false;
	private int mTouchSlop;

	public SilderListView(Context context) {
		this(context, null);
	}

	public SilderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				mDownY = event.getY();
				mSliding = false;
				int position = pointToPosition((int) mDownX, (int) mDownY);
				SliderView touched = null;
				if (position != INVALID_POSITION) {
					// pointToPosition gives an adapter position, so the first visible position is
					// subtracted to get the child index.
					View child = getChildAt(position - getFirstVisiblePosition());
					if (child instanceof SliderView) {
						touched = (SliderView) child;
					}
				}
				if (mFocusedItemView != null && mFocusedItemView != touched) {
					mFocusedItemView.shrink();
				}
				mFocusedItemView = touched;
				break;
			case MotionEvent.ACTION_MOVE:
				// Sliding starts once horizontal travel both exceeds the touch slop and outweighs
				// vertical travel: with slop 16, dx 20 and dy 5 count as sliding.
				if (!mSliding && Math.abs(event.getX() - mDownX) > mTouchSlop
						&& Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
					mSliding = true;
				}
				break;
			default:
				break;
		}
		if (mFocusedItemView != null) {
			// The press itself is forwarded too, so the row records its starting x before any
			// move.
			mFocusedItemView.onRequireTouchEvent(event);
		}
		if (mSliding) {
			// The flag resets on release or cancel, after the row has had that event to snap into
			// place.
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				mSliding = false;
			}
			// Consuming the event keeps the list from scrolling during a sideways swipe.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
