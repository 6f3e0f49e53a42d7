/*
 * Connects the app to the native "talk" library, which the static initializer loads, and draws
 * video frames into a SurfaceView. request turns a path and a message into bytes and passes them
 * to the native to() call; stop and setConfig are built on request. For video, setSurfaceView and
 * setRect must be called first. A caller then takes the shared bitmap from getBitmap, fills it,
 * and calls updateBitmap, which posts to a Handler that draws the bitmap scaled into the rectangle
 * and clears the in-draw flag. stopSurfaceView resets all of this drawing state.
 */
package com.ixdavo.v700;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixdavo.smarthome.util.AppContextHelper;
import com.gardarel.community.R;

public
class talk {
	/**
	 * Holds two nested records, one with a name and an ip and one with a mode and a url. The
	 * constructor creates both inner objects, so d600 and sip are non-null right after
	 * construction.
	 */
	public static class QueryResult {
		public class __d600 {
			public String name, ip;
		};
		
		public class __sip {
			public int mode;
			public String url;
		};
		
		public __d600 d600;
		public __sip sip;
		
		public QueryResult() {
			d600 = new __d600();
			sip = new __sip();
		}
	};
	
	
	static	{ System.loadLibrary("talk"); }
	
	public static int talk_mode = 0;
	/**
	 * stop sets this back to 0; sRinging, sRingback and sTalking hold the values 1, 2 and 3.
	 */
	public static int mStatus = 0;
	public static int sRinging = 1;
	public static int sRingback = 2;
	public static int sTalking = 3;
	
	/**
	 * x, y, w and h form the target rectangle set by setRect. width and height are the size of the
	 * current bitmap, and 0 means no bitmap has been sized yet.
	 */
	private static int x, y, w, h, width = 0, height = 0;
	private static Bitmap bitmap = null;
	private static float w_scale = 0, h_scale = 0;
	/**
	 * This is true from updateBitmap until the handler has drawn. While it is set, getBitmap
	 * returns null, so nobody writes into the bitmap while it is being drawn.
	 */
	private static boolean sys_indraw = false;
	private static SurfaceView sf_view = null;
	private static SurfaceHolder holder = null;
	private static Handler event = null;
	
	public static int sipResult = 0;
	public static QueryResult queryResult;
	
	/**
	 * Sends the stop request with the default message, stops audio, and waits 200 ms. Only then
	 * does it clear the calling flag and the mode and status. If the sleep is interrupted, the
	 * stack trace is printed and the reset still runs.
	 */
	public static void stop() {
		request("/talk/stop", null);
		audio.stop();
		try {
		    Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		AppContextHelper.isVideoCalling = false;
		talk_mode = 0; mStatus = 0;
	}
	
	/**
	 * A null path becomes the stop path and a null message becomes the fixed default. Both are
	 * encoded with the platform default charset, and the native reply string is returned as is.
	 */
	public static String request(String dir, String msg) {
		if (dir == null) dir = "/talk/stop";
		if (msg == null) msg = "2020210";
		return to(dir.getBytes(), msg.getBytes());
	}
	
	public static String event(String dir, String msg) {
		return dmsg_event.event(dir, msg);
	}

	
	/**
	 * Reads each setting from default SharedPreferences, falling back to a string resource. The
	 * values are written into a dxml document at /sys/talk and /sys/sip paths. With a null
	 * context, the document is sent with no settings. If a stored value is not an integer,
	 * Integer.parseInt throws and nothing is sent.
	 */
	public static void setConfig(Context c) {
		dxml x = new dxml();

		if (c != null) {
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(c);
			
			x.setInt("/sys/talk/building",
					Integer.parseInt(spf.getString("talk.building", c.getString(R.string.default_loudonghao))));
			x.setInt("/sys/talk/unit",
					Integer.parseInt(spf.getString("talk.unit", c.getString(R.string.default_danyuanhao))));
			x.setInt("/sys/talk/floor",
					Integer.parseInt(spf.getString("talk.floor", c.getString(R.string.default_louchenghao))));
			x.setInt("/sys/talk/family",
					Integer.parseInt(spf.getString("talk.family", c.getString(R.string.default_fangjianhao))));
			x.setInt("/sys/talk/dcode",
					Integer.parseInt(spf.getString("talk.dcode", c.getString(R.string.default_deviceno))));
			x.setText("/sys/talk/sync", spf.getString("talk.sync", c.getString(R.string.default_synchronizeno)));
			x.setText("/sys/talk/server", spf.getString("manage.server.ip", c.getString(R.string.default_manage_server_ip)));
			x.setText("/sys/talk/user", spf.getString("talk.user", c.getString(R.string.default_talk_user)));
			x.setText("/sys/talk/passwd", spf.getString("talk.password", c.getString(R.string.default_talk_password)));
			
			x.setInt("/sys/sip/enable",
					Integer.parseInt(spf.getString("sip.switch", c.getString(R.string.default_sip_switch))));
			x.setText("/sys/sip/proxy", spf.getString("sip.proxy.ip", c.getString(R.string.default_sip_proxy)));
			x.setText("/sys/sip/user", spf.getString("sip.user", c.getString(R.string.default_sip_user)));
			x.setText("/sys/sip/passwd", spf.getString("sip.password", c.getString(R.string.default_sip_password)));
			x.setInt("/sys/sip/bitrate",
					Integer.parseInt(spf.getString("video_bitrate", c.getString(R.string.default_video_bitrate))));
		}

		request("/talk/setcfg", x.toString());
	}
	
    /**
     * Returns null when there is no surface view or a draw is pending. If the size changes, the
     * old bitmap is recycled and a new black one is created. Example: asking for 320x240 with a
     * 640x480 rectangle gives scale factors of 2.0 and 2.0.
     */
    public static Bitmap getBitmap(int w, int h) {
    	Bitmap b = null;
    	
    	if (sf_view != null && !sys_indraw) {
			if (w != width || h != height) {
				width = w; height = h;
				if (bitmap != null) { bitmap.recycle(); bitmap = null; }
			}
			
			w_scale = (float)talk.w / (float)width;
			h_scale = (float)talk.h / (float)height;
			
			if (bitmap == null) {
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				
				bitmap.eraseColor(Color.BLACK);
			}
			
			b = bitmap;
		}
    	
    	return b;
    }
    
	/**
	 * Synchronized on the class. It does nothing while no handler exists. The flag is set before
	 * the message is posted, so getBitmap stops handing out the bitmap until the draw finishes.
	 */
	public synchronized static void updateBitmap() {
		Handler h = event;
		if (h != null) {
			sys_indraw = true;
			h.sendMessage(h.obtainMessage());
		}
	}
	
	public static void setRect(int x, int y, int w, int h) {
		talk.x = x;
		talk.y = y;
		talk.w = w;
		talk.h = h;
	}
	
	/**
	 * The Handler is created only once, while event is null, and it runs on the calling thread's
	 * Looper. Passing null clears the holder but keeps the handler.
	 */
	public static void setSurfaceView(SurfaceView v) {
		sf_view = v;
		if (sf_view != null) {
			holder = sf_view.getHolder();
			holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		} else
			holder = null;
		
		if (event == null) {
			event = new Handler() {
				@Override
				public synchronized void handleMessage(Message msg) {
					drawBitmap(bitmap);
					sys_indraw = false;
				}
			};
		}
	}
	
	/**
	 * Clears the handler, so later updateBitmap calls do nothing. The next setSurfaceView creates
	 * a new handler.
	 */
	public static void stopSurfaceView() {
		x = 0; y = 0; w = 0; h = 0;
		
		event = null;
		holder = null;
		sf_view = null;
    	sys_indraw = false;
		bitmap = null;
    	width = 0; height = 0; w_scale = 0; h_scale = 0;
	}
	
	/**
	 * lockCanvas can return null while the surface isn't ready, and the frame is then skipped.
	 * Each successful lock is paired with unlockCanvasAndPost.
	 */
	public static void drawBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			if (sf_view != null) {
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					Matrix matrix = new Matrix();
					
					// The offset is applied after the scale: x=10 with w_scale 2 lands at 10.
					matrix.postScale(w_scale, h_scale);
					matrix.postTranslate(x, y);
					canvas.setMatrix(matrix);
					canvas.drawBitmap(bitmap, 0, 0, null);
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
	
	/**
	 * Native entry points in the loaded library. atx and arx take a sample buffer and a sample
	 * count.
	 */
	public  static native int init();
	public  static native void exit();
	public  static native String to(byte[] dir, byte[] param);
	
	public  static native int atx(short[] voice, int samples);
	public  static native int arx(short[] voice, int samples);
}
