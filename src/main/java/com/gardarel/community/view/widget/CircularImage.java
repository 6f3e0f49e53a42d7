/*
 * Displays its image clipped to the largest circle centred in the view, by clipping the canvas
 * before the ImageView draws and restoring it afterwards.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按控件内切圆裁剪后显示
 */
public class CircularImage extends ImageView {
    private final Path mClipPath = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With no size yet, nothing is drawn at all, not even unclipped.
        if (w == 0 || h == 0) {
            return;
        }
        mClipPath.reset();
        // The radius is half the shorter side: a 200×100 view gets radius 50, centred at (100,
        // 50).
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
