/*
 * Works as a horizontal scroll view where scroll 0 shows the menu and scroll mMenuWidth shows only
 * the content. On the first measure that has both panes, the menu and content widths are fixed.
 * Layout changes jump straight to the current open state, while releases and the open/close/toggle
 * methods animate there.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 侧滑菜单：唯一子布局是横向 LinearLayout（菜单 + 内容）。菜单宽度为屏宽减去右边留出的 80dp，
 * 开始时关闭，toggle() 打开或关闭。
 */
public class SlidingMenu extends HorizontalScrollView {
	private int mMenuWidth;
	private int mMenuRightPadding;
	private boolean once = false;
	private boolean isOpen = false;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMenuRightPadding = (int) (80 * context.getResources().getDisplayMetrics().density);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The widths are set only once; later measures skip this block.
		if (!once && getChildCount() > 0) {
			int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
			LinearLayout wrapper = (LinearLayout) getChildAt(0);
			if (wrapper.getChildCount() >= 2 && screenWidth > 0) {
				ViewGroup menu = (ViewGroup) wrapper.getChildAt(0);
				ViewGroup content = (ViewGroup) wrapper.getChildAt(1);
				// At 1080 px and density 3 the padding is 240, so the menu is 840 wide.
				mMenuWidth = screenWidth - mMenuRightPadding;
				menu.getLayoutParams().width = mMenuWidth;
				content.getLayoutParams().width = screenWidth;
				once = true;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// On a layout change the view jumps to the saved state without animating.
			scrollTo(isOpen ? 0 : mMenuWidth, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// A release snaps to whichever state is nearer. With a menu of 840, scrollX 500 is at
			// least 420, so the menu closes. Returning true keeps the superclass from running its
			// own fling on release.
			if (getScrollX() >= mMenuWidth / 2) {
				closeMenu();
			} else {
				openMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void openMenu() {
		smoothScrollTo(0, 0);
		// isOpen changes at once, before the scroll animation ends.
		isOpen = true;
	}

	public void closeMenu() {
		smoothScrollTo(mMenuWidth, 0);
		isOpen = false;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void toggle() {
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}
}
