/*
 * Draws a dial ring with a dot pointer and lets the user drag the pointer along the ring. Size
 * changes recompute the centre and radii. Touches convert positions to angles measured clockwise
 * from the top, and getNewLocation turns newAngle into the dot position used by onDraw.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 温度表盘：一圈刻度环，指针角度 newAngle（0 度在正上方，顺时针；可用的环从 220 度经 0 度到 146 度）。
 * width/height 是圆心，RR 是内圈半径，bitmapWidth*bitmapHeight 是外圈半径的平方。
 * 按下时算出点中的角度 newAngle_wd；在环上拖动时 flag 为真，指针跟着走。
 */
public class CustView extends View {
	public int newAngle = 0;
	public int newAngle_wd = 0;
	public float width;
	public float height;
	public float bitmapWidth;
	public float bitmapHeight;
	public float RR;
	public boolean flag = false;
	/** 指针端点 */
	public float pointX;
	public float pointY;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CustView(Context context) {
		this(context, null);
	}

	public CustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(Color.parseColor("#4FC3F7"));
		pointPaint.setColor(Color.parseColor("#FF7043"));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// width and height hold the centre coordinates, not the view size.
		width = w / 2f;
		height = h / 2f;
		float outer = Math.min(w, h) / 2f;
		bitmapWidth = outer;
		bitmapHeight = outer;
		// For 400×300 the outer radius is 150, RR is 90, and the ring stroke is 60 thick.
		RR = outer * 0.6f;
		ringPaint.setStrokeWidth(outer - RR);
		getNewLocation();
	}

	/**
	 * 由 newAngle 算出指针端点
	 */
	public void getNewLocation() {
		double rad = Math.toRadians(newAngle);
		// The dot rides the middle of the ring: (90 + 150) / 2 = 120.
		float r = (RR + bitmapWidth) / 2f;
		pointX = (float) (width + r * Math.sin(rad));
		// Since 0° is at the top and screen y grows downward, x uses sin and y subtracts cos.
		pointY = (float) (height - r * Math.cos(rad));
	}

	private int angleOf(float x, float y) {
		// atan2(dx, −dy) gives degrees clockwise from up; a touch directly right of the centre
		// yields 90.
		double deg = Math.toDegrees(Math.atan2(x - width, height - y));
		int angle = (int) Math.round(deg);
		if (angle < 0) {
			angle += 360;
		}
		// Rounding can produce 360, for example 359.6, and the modulo folds it back to 0.
		return angle % 360;
	}

	private boolean onRing(int angle) {
		// Angles from 146 to 219 fall in the gap, and moves there leave the pointer in place.
		return angle >= 220 || angle < 146;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int angle = angleOf(event.getX(), event.getY());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press only records the angle; the pointer moves only while dragging.
				flag = false;
				newAngle_wd = angle;
				break;
			case MotionEvent.ACTION_MOVE:
				if (onRing(angle)) {
					flag = true;
					newAngle = angle;
					newAngle_wd = angle;
					getNewLocation();
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				flag = false;
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = (RR + bitmapWidth) / 2f;
		oval.set(width - r, height - r, width + r, height + r);
		// 环从 220 度到 146 度（顺时针 286 度）；Canvas 的 0 度在右侧，所以减 90
		canvas.drawArc(oval, 220 - 90, 286, false, ringPaint);
		getNewLocation();
		// The dot's diameter equals the ring thickness.
		canvas.drawCircle(pointX, pointY, (bitmapWidth - RR) / 2f, pointPaint);
	}
}
