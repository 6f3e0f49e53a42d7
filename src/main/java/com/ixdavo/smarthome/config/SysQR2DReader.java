/*
 * Scans a QR code from the camera preview and writes its contents into the default shared
 * preferences. surfaceCreated opens the camera and binds it to the surface. surfaceChanged
 * restarts the preview with this activity as frame callback and, when auto focus is supported,
 * starts a self-repeating autofocus every 3 s through TimerRunable. onPreviewFrame decodes each
 * frame with ZXing, splits the text on '|' and ',', commits the fields, calls talk.setConfig and
 * finishes. surfaceDestroyed or onStop releases the camera, whichever runs first, and each sets
 * mCamera to null so the other and the timer skip it.
 */
package com.ixdavo.smarthome.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.ixdavo.v700.talk;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.gardarel.community.R;
import com.gardarel.community.zxing.camera.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.StringTokenizer;

@SuppressLint("DefaultLocale")
public class SysQR2DReader extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mPreview = null;
    private Handler mTimer;
    private TimerRunable mTimerRun;
    private SharedPreferences.Editor sys_edit = null;
    /**
     * This is set once a usable code is decoded, so frames that arrive before finish takes effect
     * are ignored.
     */
    private Boolean resultFound = false;
    /**
     * One reader is reused for every frame and is reset in the finally block after each attempt.
     */
    private MultiFormatReader qrReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_config_qrcode);

        // Nothing is persisted until commit in onPreviewFrame, so a scan that never succeeds
        // leaves the preferences unchanged.
        sys_edit = PreferenceManager.getDefaultSharedPreferences(this).edit();

        mPreview = (SurfaceView) this.findViewById(R.id.system_config_qrcode_preview);
        mSurfaceHolder = mPreview.getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        mSurfaceHolder.addCallback(this);
        // Push buffers are what camera preview needs on older platforms. Newer platforms ignore
        // this setting.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mTimer = new Handler();
        mTimerRun = new TimerRunable();
    }

    /**
     * The runnable reschedules itself every 3000 ms only while a camera is held. After release,
     * the next run finds null and the chain ends.
     */
    public class TimerRunable implements Runnable {
        @Override
        public void run() {
            if (mCamera != null) {
                mTimer.postDelayed(this, 3000);
                mCamera.autoFocus(null);
            }
        }
    }

    /********************************************************************************
     ******************************** Activity life circle **************************
     ********************************************************************************/
    @Override
    public void onStop() {
        super.onStop();
        // The null check stops a second release when surfaceDestroyed has already freed the
        // camera.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /********************************************************************************
     ******************************** SurfaceView overrided methods *****************
     ********************************************************************************/
    @Override
    public void onPreviewFrame(byte[] frameData, Camera camera) {
        if (resultFound) {
            return;
        } else {
            // The crop rectangle 0,0,w,h covers the whole preview frame, and only its leading
            // luminance plane is read.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            // This rotates only the on-screen preview. The frame bytes passed to the decoder keep
            // the camera's native orientation.
            mCamera.setDisplayOrientation(90);
            int w = size.width;
            int h = size.height;
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frameData, w, h, 0, 0, w, h);
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    Result rawResult = qrReader.decodeWithState(bitmap);
                    if (rawResult != null) {
                        String str = rawResult.getText();
                        Log.e("QR2D Text: ", str);

                        // StringTokenizer skips empty tokens, so "A||B" yields two fields, not
                        // three. At most 64 fields are kept.
                        StringTokenizer outerhead = new StringTokenizer(str, "|");
                        String[] outer = new String[64];
                        int count = 0;
                        while (outerhead.hasMoreTokens() && count < outer.length) {
                            outer[count] = outerhead.nextToken();
                            count++;
                        }

                        // Decoded text with fewer than two fields is ignored and scanning
                        // continues on later frames.
                        if (count >= 2) {
                            resultFound = true;

                            StringTokenizer innerhead = new StringTokenizer(outer[0], ",");
                            String[] inner = new String[128];
                            count = 0;
                            while (innerhead.hasMoreTokens() && count < inner.length) {
                                inner[count] = innerhead.nextToken();
                                count++;
                            }
                            // Only the first comma token of the first field is used. For
                            // "A,x|1,2,3,4,5,6", sip.proxy.ip becomes "A".
                            sys_edit.putString("sip.proxy.ip", inner[0]);

                            innerhead = new StringTokenizer(outer[1], ",");
                            inner = new String[128];
                            count = 0;
                            while (innerhead.hasMoreTokens() && count < inner.length) {
                                inner[count] = innerhead.nextToken();
                                count++;
                            }

                            // With the same example, building is "1", unit "2", floor "3", family
                            // "4", sync "5" and manage.server.ip "6". With fewer than six tokens,
                            // only the proxy address is saved.
                            if (count >= 6) {
                                sys_edit.putString("talk.building", inner[0]);
                                sys_edit.putString("talk.unit", inner[1]);
                                sys_edit.putString("talk.floor", inner[2]);
                                sys_edit.putString("talk.family", inner[3]);
                                sys_edit.putString("talk.sync", inner[4]);
                                sys_edit.putString("manage.server.ip", inner[5]);
                            }

                            // The commit is synchronous, so the new values are stored before
                            // talk.setConfig runs.
                            sys_edit.commit();
                            talk.setConfig(this);

                            Toast toast = Toast.makeText(this, "配置信息已成功更新", Toast.LENGTH_LONG);
                            toast.show();
                            // finish does not stop frames already queued, which is why resultFound
                            // is set first.
                            finish();
                        }
                    }
                } catch (ReaderException re) {
                } finally {
                    // Resetting after every attempt, successful or not, keeps decoder state from
                    // one frame out of the next.
                    qrReader.reset();
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            // The preview is stopped before the callback and parameters change, then restarted.
            mCamera.stopPreview();

            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            mCamera.autoFocus(null);

            Camera.Parameters params = mCamera.getParameters();
            // The periodic refocus is scheduled only when auto focus mode is supported. Otherwise
            // only the single autoFocus call above is made.
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

                mCamera.setParameters(params);

                mTimer.postDelayed(mTimerRun, 3000);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open opens the first back-facing camera and returns null when the device has
            // none. In that case the activity closes.
            if (mCamera == null) {
                mCamera = Camera.open();
                if (mCamera == null) {
                    // If mCamera is still null, open fail.
                    finish();
                    return;
                }

                try {
                    mCamera.setPreviewDisplay(mSurfaceHolder);
                } catch (IOException e) {
                    // When the surface cannot be attached, the camera is released and nulled, so
                    // surfaceChanged does nothing.
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Other failures, such as a RuntimeException from open when the camera is busy, are
            // only logged, and the activity stays open with no preview.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera must be released here because its preview surface is gone. The null check
        // prevents a double release when onStop runs later.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
