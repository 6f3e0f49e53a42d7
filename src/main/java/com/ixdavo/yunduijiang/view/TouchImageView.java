/*
 * Keeps its own Matrix, which pinch and drag gestures edit and then apply with setImageMatrix.
 * Each touch goes to the ScaleGestureDetector first. On a down event the view copies the current
 * image matrix and switches to the MATRIX scale type, so the edits become visible. scale tracks
 * the total zoom and keeps it between 1x and 4x.
 */
package com.ixdavo.yunduijiang.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 看大图用的 ImageView：双指缩放(1 到 4 倍)，单指拖动。
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The requested total zoom is clamped, and the applied factor is recomputed from
                // it: e.g. at scale 3, a factor of 2 would give 6, which clamps to 4, so the
                // matrix is scaled by 4/3.
                float newScale = Math.max(1f, Math.min(4f, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (getScaleType() != ScaleType.MATRIX) {
                    // Copying the current matrix first keeps the image where the previous scale
                    // type placed it, instead of jumping.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with a single finger and no pinch in progress, so a two-finger gesture
                // only zooms.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // The last position is updated on every move, even while zooming, so the next pan
                // step starts from the current finger point and does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Consumes every touch, so the whole gesture keeps coming to this view.
        return true;
    }
}
