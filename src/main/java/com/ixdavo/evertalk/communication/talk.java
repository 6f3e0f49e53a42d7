/*
 * Static bridge to two native libraries that are loaded when the class initializes. request()
 * converts an action path and an XML string to byte arrays for the native to(), and setConfig
 * builds SIP settings that it sends as /talk/setcfg. The class also holds the state for showing
 * video frames. setSurfaceView stores the surface and creates a Handler, and setRect sets the
 * target rectangle. getBitmap hands out one reusable RGB_565 bitmap, and updateBitmap posts a
 * message so the Handler draws that bitmap scaled into the rectangle. sys_indraw makes getBitmap
 * return null while a draw is pending, and releaseResources resets all of this state.
 */
package com.ixdavo.evertalk.communication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixdavo.yunduijiang.utils.MyLogger;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.ixdavo.yunduijiang.utils.dxml;

import org.linphone.ms2.video.AndroidVideoWindowImpl;

public class talk {
	static {
		System.loadLibrary("mediastreamer2-armeabi-v7a");
		System.loadLibrary("talk");
	}
	private static MyLogger log = new MyLogger("gui-nat");
	public static native int init();

	public static native int to(byte[] action, byte[] xml);

	public static native void exit();

	public static native int setVideoWindow(AndroidVideoWindowImpl window);

	public static native int atx(short[] a, int len);

	public static native int arx(short[] a, int len);
	
	public static native int sendImsg(String number, String msg);
	
	public static native void setAppMic(float mic);

	/**
	 * A null cmd or xml is replaced by the bytes of "null", so native never gets a null array.
	 * Strings are encoded with the platform default charset, and the native return code is passed
	 * back unchanged.
	 */
	public static int request(String cmd, String xml) {
		log.info("msg_s: " + cmd);
		int res = to(cmd == null ? "null".getBytes() : cmd.getBytes(),
				xml == null ? "null".getBytes() : xml.getBytes());
		return res;
	}

	/**
	 * Takes the proxy, user and password from the current SystemCurrConfig values.
	 */
	public static void setConfig() {
		dxml xml = new dxml();
		xml.setText("/sys/sip/proxy", SystemCurrConfig.getSipServer());
		xml.setText("/sys/sip/ex_user", SystemCurrConfig.getAppId());
		xml.setText("/sys/sip/passwd",
				SystemCurrConfig.getAppPwd());
		request("/talk/setcfg", xml.toString());
	}
	
	/**
	 * Uses a fixed proxy instead of the configured one, with the account and password passed in.
	 */
	public static void setConfig(String sipAccount, String sipPsw) {
		dxml xml = new dxml();
		xml.setText("/sys/sip/proxy", "sipproxy.ucpaas.com:25060");
		Log.e("点击配置", "sipproxy.ucpaas.com:25060");
		xml.setText("/sys/sip/ex_user", sipAccount);
		xml.setText("/sys/sip/passwd",
				sipPsw);
		request("/talk/setcfg", xml.toString());
	}

	/**
	 * Passes a null xml, so native receives the bytes of "null" as the payload.
	 */
	public static void setUnRegister() {
		request("/talk/unregister_user", null);
	}
	
	public static void setUnRegister(Context appContext) {
		request("/talk/unregister_user", null);
	}


	/**
	 * Clearing isReadyForVideo first makes getBitmap return null. Because event is dropped, the
	 * next setSurfaceView creates a new Handler.
	 */
	public static void releaseResources() {
		
		isReadyForVideo = false; // 刷取图片关闭
		x = 0;
		y = 0;
		w = 0;
		h = 0;
		event = null;
		holder = null;
		sf_view = null;
		sys_indraw = false;
		bitmap = null;
		width = 0;
		height = 0;
		w_scale = 0;
		h_scale = 0;

		log.info("talk.releaseResources()");
		
	}

	private static Bitmap bitmap = null;
	/**
	 * The size of the current bitmap; 0 means none has been allocated since the last reset.
	 */
	static int width = 0, height = 0;
	private static int x, y, w, h;
	/**
	 * Rectangle size divided by bitmap size, applied as the canvas scale when drawing.
	 */
	private static float w_scale = 0, h_scale = 0;

	private static boolean sys_indraw = false; // 系统画图状态

	/**
	 * Returns null when video is not ready or the previous frame has not been drawn. A change in
	 * size recycles the old bitmap and creates a new black one.
	 */
	public static Bitmap getBitmap(int b_width, int b_height) {
		if (isReadyForVideo == false || sys_indraw == true)
			return null;
		if (b_width != width || b_height != height) {
			width = b_width;
			height = b_height;
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		}
		// Recomputed on every call, so a setRect made after allocation takes effect from the next
		// frame; for example, a 320x240 frame in a 640x480 rectangle scales by 2.0 on each axis.
		w_scale = (float) w / width;
		h_scale = (float) h / height;

		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			bitmap.eraseColor(Color.BLACK);
		}
		return bitmap;
	};

	private static Handler event = null;  

	// 刷新图片
	public synchronized static  void updateBitmap() {
		log.info("talk.updateBitmap()");
		Handler h = event;
		if (h != null) {
			sys_indraw = true;
			h.sendMessage(h.obtainMessage());
		}
	}

	public static void setRect(int rect_x, int rect_y, int rect_w, int rect_h) {
		log.info("setRect:x=" + rect_x + " y=" + rect_y + " w=" + rect_w
				+ " h=" + rect_h);
		x = rect_x;
		y = rect_y;
		w = rect_w;
		h = rect_h;
	}

	private static SurfaceView sf_view = null;  
	private static SurfaceHolder holder = null; 

	public static void setSurfaceView(SurfaceView view) {
		log.info("surfaceview==null: " + (view == null));
		sf_view = view;
		if (sf_view != null) {
			holder = sf_view.getHolder();
			holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		} else {
			holder = null;
		}
		if (event == null) {
			// The no-argument Handler is bound to the looper of the thread that first calls
			// setSurfaceView. It is created only once and kept across later surface changes.
			event = new Handler() {
				@Override
				public synchronized void handleMessage(Message msg) {
					drawBitmap(bitmap);
					// Cleared only after drawing, which lets getBitmap hand out the bitmap for the
					// next frame.
					sys_indraw = false;
				}
			};
		}
		isReadyForVideo = true;  

	}

	/**
	 * holder is set together with sf_view, so it is non-null here. lockCanvas returns null when
	 * the surface is not ready, and that frame is skipped.
	 */
	public static void drawBitmap(Bitmap bitmap) {
		log.info("bitmap==null: " + (bitmap == null));
		if (bitmap != null&&sf_view != null) {
			 Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				Matrix matrix = new Matrix();
				matrix.postScale(w_scale, h_scale);
				matrix.postTranslate(x, y);
				// The offset is applied after the scale: with x=10 and w_scale 2.0 the frame lands at 10.
				canvas.setMatrix(matrix);
				canvas.drawBitmap(bitmap, 0, 0, null);
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * setSurfaceView sets this even for a null view; frames are then handed out, but drawBitmap
	 * skips them.
	 */
	public static boolean isReadyForVideo = false;

};
