/*
 * Shows at most one toast at a time from a static field: each new toast cancels the one before,
 * and cancelToast clears it.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.widget.Toast;

import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.MainActivity;

/**
 * 只保留一个提示：新的提示替换正在显示的那个。
 */
public class MyToast {
	private static Toast mToast;

	public static void showToast(Context context, String text, int duration) {
		if (context == null) {
			return;
		}
		if (mToast != null) {
			mToast.cancel();
		}
		// The application context is used where available, so the static field does not hold an
		// Activity.
		mToast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text, duration);
		mToast.show();
	}

	public static void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}

	/**
	 * HOME_ACTION：账号被冻结时提示
	 */
	public static void disable(Context context) {
		// The frozen-account message shows only while MainActivity.disable is set.
		if (MainActivity.disable) {
			showToast(context, context.getResources().getString(R.string.the_account_is_frozen), Toast.LENGTH_SHORT);
		}
	}
}
