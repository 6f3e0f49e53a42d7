/*
 * Shares a visitor invitation code to QQ through the Tencent open SDK and reports the outcome with
 * a short toast. The constructor creates the SDK client once. shareInviCodeToQQ builds the share
 * bundle and hands it to the SDK with a listener, and each of the listener's three callbacks shows
 * its own string resource.
 */
package com.ixdavo.yunduijiang.qqapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.gardarel.community.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareTo {

	private static final String APP_ID = "YOUR_QQ_APP_ID";

	private Context mContext;
	private Tencent mTencent;
	private Activity mActivity;

	public QQShareTo(Activity activity, Context context) {

		mContext = context;
		mActivity = activity;
		// Created once per instance from the app id and context, and reused by every share call on
		// this object.
		mTencent = Tencent.createInstance(APP_ID, context);
	}

	public void shareInviCodeToQQ(String inviCode) {

		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", inviCode);
		params.putString("summary",  "访客邀请码");
		params.putString("targetUrl", "http://www.app-share.example/wap.php");
		params.putString("imageUrl", "");
		params.putString("appName", "邻居1+1");
		params.putInt("cflag", 0);

		// The outcome comes back only through the listener callbacks, not as a return value.
		mTencent.shareToQQ(mActivity, params, new BaseUiListener() );

	}

	/**
	 * Every callback builds its toast from mContext, so that context must still resolve resources
	 * when the SDK reports back.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {

			Toast.makeText(mContext, mContext.getResources().getString(R.string.errcode_success), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(UiError uiError) {

			Toast.makeText(mContext, mContext.getResources().getString(R.string.errcode_deny), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {

			Toast.makeText(mContext, mContext.getResources().getString(R.string.errcode_cancel), Toast.LENGTH_SHORT).show();
		}

	}

}
