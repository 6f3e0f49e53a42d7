/*
 * Shows a full-screen scanner view and runs the camera only between onResume and onPause. On the
 * first decoded code it returns the code's text under the extra "result" with RESULT_OK and
 * finishes.
 */
package com.gardarel.community.zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 扫描二维码，把扫到的文字作为 extra "result" 交回调用者（setResult(RESULT_OK)）
 */
public class CaptureActivity extends Activity implements ZXingScannerView.ResultHandler {
	private ZXingScannerView mScannerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScannerView = new ZXingScannerView(this);
		setContentView(mScannerView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is set again on each resume, before the camera starts.
		mScannerView.setResultHandler(this);
		mScannerView.startCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScannerView.stopCamera();
	}

	@Override
	public void handleResult(Result rawResult) {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", rawResult.getText());
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
