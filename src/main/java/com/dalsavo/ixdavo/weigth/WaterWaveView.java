/*
 * Draws a circular gauge: a ring with tinted water filled to a level from 0 to 1, a wavy surface,
 * and two text labels. init sets the ring stroke and text style; before it is called, the paints
 * keep their defaults. startWave posts a runnable that shifts the wave phase and redraws every 50
 * ms until stopWave or detachment.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波球：圆环颜色 mRingColor，水位 mWaterLevel（0..1），中间写 flowNum，左上写 flowLeft。
 * startWave 后波纹流动，stopWave 停止。
 */
public class WaterWaveView extends View {
	public String flowNum = "";
	public String flowLeft = "";
	private int mRingColor = Color.parseColor("#4EC964");
	private float mWaterLevel = 0.5f;
	private float mWaveOffset = 0;
	private boolean mWaving = false;
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	private final Runnable mWaveRunnable = new Runnable() {
		@Override
		public void run() {
			// The wave phase advances 0.1 radians per tick.
			mWaveOffset += 0.1f;
			invalidate();
			// It reposts only while mWaving is true; stopWave also removes any pending post.
			if (mWaving) {
				postDelayed(this, 50);
			}
		}
	};

	public WaterWaveView(Context context) {
		super(context);
	}

	public WaterWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Context context) {
		float d = context.getResources().getDisplayMetrics().density;
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(4 * d);
		mTextPaint.setColor(Color.parseColor("#333333"));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(22 * d);
	}

	public void setmRingColor(int color) {
		mRingColor = color;
		invalidate();
	}

	public void setFlowNum(String num) {
		flowNum = num;
		invalidate();
	}

	public void setmWaterLevel(float level) {
		mWaterLevel = level;
		invalidate();
	}

	public void startWave() {
		if (!mWaving) {
			mWaving = true;
			post(mWaveRunnable);
		}
	}

	public void stopWave() {
		mWaving = false;
		removeCallbacks(mWaveRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping on detach keeps the runnable from posting to a view that has left the window.
		stopWave();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius is inset by the stroke width so the ring stays inside the view.
		float r = Math.min(cx, cy) - mRingPaint.getStrokeWidth();
		if (r <= 0) {
			return;
		}
		mRingPaint.setColor(mRingColor);
		mWavePaint.setColor(mRingColor);
		mWavePaint.setAlpha(160);
		canvas.save();
		Path clip = new Path();
		clip.addCircle(cx, cy, r, Path.Direction.CW);
		// Clipping to the circle trims the water shape, which is drawn as a rectangle-like region,
		// to the ball.
		canvas.clipPath(clip);
		// Level 0 puts the surface at the bottom and 1 at the top: with cy 100, r 80 and level
		// 0.25, waterTop is 140.
		float waterTop = cy + r - 2 * r * mWaterLevel;
		mPath.reset();
		mPath.moveTo(cx - r, cy + r);
		// The surface is sampled every 4 px, with a 6 px amplitude and one full sine period across
		// the diameter.
		for (float x = cx - r; x <= cx + r; x += 4) {
			float y = (float) (waterTop + 6 * Math.sin((x - cx) / r * Math.PI * 2 + mWaveOffset));
			mPath.lineTo(x, y);
		}
		// Going down to the bottom edge and closing the path fills everything under the wave.
		mPath.lineTo(cx + r, cy + r);
		mPath.close();
		canvas.drawPath(mPath, mWavePaint);
		canvas.restore();
		canvas.drawCircle(cx, cy, r, mRingPaint);
		canvas.drawText(flowNum, cx, cy, mTextPaint);
		// flowLeft is drawn at half size, and the size is then restored for the next draw.
		mTextPaint.setTextSize(mTextPaint.getTextSize() / 2);
		canvas.drawText(flowLeft, cx, cy - r / 2, mTextPaint);
		mTextPaint.setTextSize(mTextPaint.getTextSize() * 2);
	}
}
