/*
 * Contract for a barcode-scanning host. The nested callback supplies the viewfinder view, a
 * Handler and the Activity, redraws the viewfinder, and receives the decoded zxing Result with a
 * Bitmap; getListent returns that callback.
 */
package com.ixdavo.ifationhome.view.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.ixdavo.ifationhome.view.zxing.view.ViewfinderView;
import com.google.zxing.Result;

public interface CodeInterface {

	public interface CodeCallBack {
		public ViewfinderView getViewfinderView();

		public Handler getHandler();

		public void handleDecode(Result phone, Bitmap bitmap);

		public Activity getActivity();

		public void drawViewfinder();

	}

	public CodeCallBack getListent();
}
