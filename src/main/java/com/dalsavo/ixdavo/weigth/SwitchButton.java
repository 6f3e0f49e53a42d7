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
 * 开关按钮：点一下在开（右）与关（左）之间切换，并通知监听者
 */
public class SwitchButton extends View {
	private boolean isRight = false;
	private OnSwitchListener onSwitchListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public interface OnSwitchListener {
		boolean onSwitch(SwitchButton v, boolean isRight);
	}

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setSwitch(boolean isRight) {
		this.isRight = isRight;
		invalidate();
	}

	public boolean isSwitch() {
		return isRight;
	}

	public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
		this.onSwitchListener = onSwitchListener;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		isRight = !isRight;
		invalidate();
		if (onSwitchListener != null) {
			onSwitchListener.onSwitch(this, isRight);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		rect.set(0, 0, w, h);
		paint.setColor(isRight ? Color.parseColor("#4EC964") : Color.parseColor("#BBBBBB"));
		canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
		paint.setColor(Color.WHITE);
		float r = h / 2f - 3;
		canvas.drawCircle(isRight ? w - h / 2f : h / 2f, h / 2f, r, paint);
	}
}
