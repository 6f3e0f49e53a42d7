/*
 * Draws num evenly spaced grey dots plus one white dot. The white dot sits between dots according
 * to the position and offset given to move, so it glides as pages are dragged.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码圆点：num 个灰点，当前页的白点随滑动移动
 */
public class ViewPagerIndicator extends View {
	private int num = 1;
	private int position = 0;
	private float offset = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewPagerIndicator(Context context) {
		super(context);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNum(int num) {
		this.num = num;
		invalidate();
	}

	public void move(int position, float offset) {
		this.position = position;
		// The offset is a fraction of the way toward position + 1.
		this.offset = offset;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// Default size is 160×12dp, and resolveSize respects the parent's limits.
		setMeasuredDimension(resolveSize((int) (160 * d), widthMeasureSpec), resolveSize((int) (12 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (num <= 0) {
			return;
		}
		float d = getResources().getDisplayMetrics().density;
		float r = 3 * d;
		float gap = 14 * d;
		// The dot row is centred: width 480, gap 42 and 3 dots give start 198, with dots at 198,
		// 240 and 282.
		float start = (getWidth() - gap * (num - 1)) / 2f;
		float cy = getHeight() / 2f;
		paint.setColor(Color.parseColor("#88AAAAAA"));
		for (int i = 0; i < num; i++) {
			canvas.drawCircle(start + gap * i, cy, r, paint);
		}
		paint.setColor(Color.WHITE);
		// At position 0 and offset 0.5, the white dot sits at 219, halfway between the first two.
		canvas.drawCircle(start + gap * (position + offset), cy, r, paint);
	}
}
