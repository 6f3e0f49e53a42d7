// Stand-in for the slide-to-unlock view com.lovely3x.demo.UnlockView: a track with a round
// handle. Dragging the handle to the right end unlocks (onUnlock), then a tint spreads over the
// track (onTintExpanding progress, onTintExpanded). Letting go earlier springs the handle back.
// resetState draws the tint back (onTintCollecting, onTintCollected), returns the handle and
// locks again (onLock). A disabled view takes no drags.
package com.lovely3x.demo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class UnlockView extends View {

    public interface OnUnlockListener {
        void onUnlock();

        void onTintExpanded();

        void onTintExpanding(float progress);

        void onTintCollecting(float progress);

        void onTintCollected();

        void onLock();
    }

    private static final long TINT_DURATION = 300;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private OnUnlockListener mListener;
    private boolean mUnlocked;
    private boolean mDragging;
    private float mHandleOffset;
    private float mDownX;
    private float mTintProgress;
    private ValueAnimator mAnimator;

    public UnlockView(Context context) {
        this(context, null);
    }

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.rgb(220, 220, 220));
        mTintPaint.setColor(Color.rgb(76, 175, 80));
        mHandlePaint.setColor(Color.WHITE);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        mListener = listener;
    }

    /** Back to the locked start; animate draws the tint back gradually. */
    public void resetState(boolean animate) {
        cancelAnimator();
        mDragging = false;
        mHandleOffset = 0;
        if (!mUnlocked) {
            mTintProgress = 0;
            invalidate();
            return;
        }
        if (animate && mTintProgress > 0) {
            mAnimator = ValueAnimator.ofFloat(mTintProgress, 0f);
            mAnimator.setDuration(TINT_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mTintProgress = (Float) animation.getAnimatedValue();
                    if (mListener != null) {
                        mListener.onTintCollecting(1f - mTintProgress);
                    }
                    invalidate();
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    lock();
                }
            });
            mAnimator.start();
        } else {
            mTintProgress = 0;
            lock();
        }
    }

    private void lock() {
        mTintProgress = 0;
        mUnlocked = false;
        invalidate();
        if (mListener != null) {
            mListener.onTintCollected();
            mListener.onLock();
        }
    }

    private void unlock() {
        mUnlocked = true;
        mDragging = false;
        mHandleOffset = maxOffset();
        invalidate();
        if (mListener != null) {
            mListener.onUnlock();
        }
        cancelAnimator();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(TINT_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTintProgress = (Float) animation.getAnimatedValue();
                if (mListener != null) {
                    mListener.onTintExpanding(mTintProgress);
                }
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mUnlocked && mListener != null) {
                    mListener.onTintExpanded();
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /** The track is at most 56dp high, centred vertically; the handle is as wide as it is high. */
    private float handleSize() {
        return Math.min(getHeight(), 56 * getResources().getDisplayMetrics().density);
    }

    private float maxOffset() {
        return Math.max(0, getWidth() - handleSize());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mUnlocked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() > mHandleOffset + handleSize()) {
                    return false;
                }
                mDragging = true;
                mDownX = event.getX() - mHandleOffset;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mHandleOffset = Math.max(0, Math.min(maxOffset(), event.getX() - mDownX));
                    invalidate();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
                if (mDragging && mHandleOffset >= maxOffset() * 0.9f) {
                    unlock();
                    return true;
                }
                // fall through: not far enough, spring back
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mHandleOffset = 0;
                invalidate();
                return true;
            default:
                return mDragging;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = handleSize();
        float top = (getHeight() - h) / 2;
        float radius = h / 2;
        mRect.set(0, top, getWidth(), top + h);
        mTrackPaint.setAlpha(isEnabled() ? 255 : 120);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        float tintRight = mHandleOffset + h + (getWidth() - mHandleOffset - h) * mTintProgress;
        mRect.set(0, top, tintRight, top + h);
        canvas.drawRoundRect(mRect, radius, radius, mTintPaint);
        canvas.drawCircle(mHandleOffset + radius, top + radius, radius * 0.85f, mHandlePaint);
    }
}
