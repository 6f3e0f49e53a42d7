/*
 * A GridView that, under any height constraint, measures tall enough to show every row instead of
 * scrolling.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动容器里时展开全部行的 GridView
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its top two bits for the mode, so MAX_VALUE >> 2 is the largest size
		// it can hold; AT_MOST with that size lets the grid grow to its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
