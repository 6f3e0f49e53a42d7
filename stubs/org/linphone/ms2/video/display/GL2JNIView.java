// Stand-in for linphone mediastreamer2's (org.linphone.ms2.video.display) GL2JNIView, the surface
// the native video engine draws the remote picture on. Here it is a plain SurfaceView: there is no
// video engine to draw.
package org.linphone.ms2.video.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GL2JNIView extends SurfaceView {

    public GL2JNIView(Context context) {
        super(context);
    }

    public GL2JNIView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
