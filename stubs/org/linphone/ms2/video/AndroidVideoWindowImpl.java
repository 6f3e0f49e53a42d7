// Stand-in for linphone mediastreamer2's (org.linphone.ms2.video) AndroidVideoWindowImpl: pairs the
// rendering surface (and an optional preview surface) that is handed to the native video engine
// through talk.setVideoWindow, and follows whether the rendering surface exists.
package org.linphone.ms2.video;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AndroidVideoWindowImpl {

    private final SurfaceView mVideoRenderingView;
    private final SurfaceView mVideoPreviewView;
    private Surface mSurface;

    public AndroidVideoWindowImpl(SurfaceView renderingSurface, SurfaceView previewSurface) {
        mVideoRenderingView = renderingSurface;
        mVideoPreviewView = previewSurface;
    }

    /** Starts following the rendering surface's creation and destruction. */
    public void init() {
        mVideoRenderingView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurface = holder.getSurface();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mSurface = holder.getSurface();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurface = null;
            }
        });
    }

    /** The surface the remote video is drawn on, or null while it does not exist. */
    public Surface getSurface() {
        return mSurface;
    }

    public SurfaceView getPreviewSurfaceView() {
        return mVideoPreviewView;
    }
}
