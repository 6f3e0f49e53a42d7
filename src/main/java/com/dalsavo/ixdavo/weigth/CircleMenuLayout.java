/*
 * Lays out menu items, each an icon and/or caption, evenly on a circle. Item 0 sits at the top and
 * the rest follow clockwise. setMenuItemIconsAndTexts rebuilds the child views and wires each
 * click to the listener with that item's index. onMeasure sizes every child as a square a quarter
 * of the layout's short side. onLayout then places those squares so their outer edges touch the
 * bounds.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 圆形菜单：菜单项（图标 + 文字）均匀排在一个圆上，第一项在正上方，顺时针排列
 */
public class CircleMenuLayout extends ViewGroup {
	private int mMenuItemCount;
	private int[] mItemImgs;
	private String[] mItemTexts;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	public interface OnMenuItemClickListener {
		void itemClick(View view, int pos);

		void itemCenterClick(View view);
	}

	public CircleMenuLayout(Context context) {
		this(context, null);
	}

	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.mOnMenuItemClickListener = listener;
	}

	public void setMenuItemIconsAndTexts(int[] resIds, String[] texts) {
		mItemImgs = resIds;
		mItemTexts = texts;
		if (resIds == null && texts == null) {
			throw new IllegalArgumentException("菜单项文本和图片至少设置其一");
		}
		// With both arrays given, the shorter one sets the count: 6 icons and 5 texts give 5
		// items.
		mMenuItemCount = resIds == null ? texts.length : resIds.length;
		if (resIds != null && texts != null) {
			mMenuItemCount = Math.min(resIds.length, texts.length);
		}
		addMenuItems();
	}

	private void addMenuItems() {
		removeAllViews();
		for (int i = 0; i < mMenuItemCount; i++) {
			// A final copy of i is needed so the click listener captures this item's index.
			final int j = i;
			LinearLayout item = new LinearLayout(getContext());
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER);
			if (mItemImgs != null) {
				ImageView iv = new ImageView(getContext());
				iv.setImageResource(mItemImgs[i]);
				item.addView(iv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1)); // the caption keeps its room below
			}
			if (mItemTexts != null) {
				TextView tv = new TextView(getContext());
				tv.setText(mItemTexts[i]);
				tv.setTextColor(Color.parseColor("#333333"));
				tv.setGravity(Gravity.CENTER);
				item.addView(tv);
			}
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnMenuItemClickListener != null) {
						mOnMenuItemClickListener.itemClick(v, j);
					}
				}
			});
			addView(item);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// A height that is unspecified or zero falls back to the width, making the menu square.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
			height = width;
		}
		// For a 800×1000 space, size is 800 and each child is 200×200.
		int size = Math.min(width, height);
		int childSize = size / 4;
		int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
		// The layout keeps its full width, but its height is cut to the short side.
		setMeasuredDimension(width, size);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		int cx = width / 2;
		int cy = height / 2;
		int childSize = Math.min(width, height) / 4;
		// The circle's radius is set so items touch the edge: for size 800, radius = 400 − 100 =
		// 300.
		float radius = Math.min(width, height) / 2f - childSize / 2f;
		for (int i = 0; i < count; i++) {
			// Starting at −90° puts item 0 at the top. Screen y grows downward, so rising angles
			// run clockwise: with 4 items they land at −90, 0, 90 and 180°, meaning top, right,
			// bottom, left.
			double angle = Math.toRadians(-90 + 360.0 * i / count);
			// Subtracting half the child size centres each square on its circle point.
			int x = (int) (cx + radius * Math.cos(angle)) - childSize / 2;
			int y = (int) (cy + radius * Math.sin(angle)) - childSize / 2;
			getChildAt(i).layout(x, y, x + childSize, y + childSize);
		}
	}
}
