/*
 * onCreate registers the activity with AppManagerUtil, sets the layout, injects views and builds
 * the wait dialog, and the first onResume after that runs the subclass hooks. onDestroy dismisses
 * the dialog and removes the registration. The navigation helpers and finish add slide
 * transitions.
 */
package com.gardarel.community.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.gardarel.community.R;
import com.gardarel.community.utils.AppManagerUtil;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.SharedPreUtils;
import com.gardarel.community.view.widget.WaitDialog;

/**
 * 物业、邻里各界面的基类：加载布局并注入xUtils控件，首次onResume时依次调用initView、initParams（各界面在initView里取intent数据、建对话框，initParams里用）；
 * 提供加载框、提示、共享参数和界面跳转方法。共享参数与云对讲的BaseActivity同用"ixdavo_yunduijiang"文件，
 * 登录时保存的值在这里才读得到。
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Context mContext;
	protected BaseApplication mApplication;
	// 保存界面缓存数据
	protected Bundle savedInstanceState;
	private WaitDialog mLoadingViewDialog;
	private Toast mToast;
	/**
	 * True only between onCreate and the first onResume, so the init hooks run once per created
	 * instance; a recreated activity runs them again.
	 */
	private boolean isCreate = false;
	public int Width, Height;

	protected abstract int getLayoutId();

	protected abstract void initParams();

	protected abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManagerUtil.getAppManager().addActivity(this);
		this.savedInstanceState = savedInstanceState;
		mApplication = (BaseApplication) getApplication();
		mContext = this;
		// Configured before setContentView and injection, so subclass code run from these steps
		// finds SharedPreUtils ready.
		SharedPreUtils.config(getApplicationContext());
		setContentView(getLayoutId());
		// Injection must come after setContentView, since it looks the annotated views up in the
		// layout that is set.
		ViewUtils.inject(this);
		mLoadingViewDialog = new WaitDialog(mContext, R.style.DialogStyle);
		isCreate = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isCreate) {
			isCreate = false;
			initView();
			initParams();
		}
	}

	/**
	 * Reads the display width in pixels on every call and also stores it in Width.
	 */
	public int getWidth() {
		WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Width = wManager.getDefaultDisplay().getWidth();
		return Width;
	}

	public int dip2px(Context context, float dpValue) {
		return CommonToolUtils.dip2px(context, dpValue);
	}

	/**
	 * Shows the dialog only if it is not already showing; any exception from show() is swallowed,
	 * so the call then does nothing.
	 */
	public void ShowLoaingViewDialog() {
		try {
			if (mLoadingViewDialog != null && !mLoadingViewDialog.isShowing()) {
				mLoadingViewDialog.show();
			}
		} catch (Exception e) {

		}
	}

	public void disLoadingViewDialog() {
		if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()) {
			mLoadingViewDialog.dismiss();
		}
	}

	/**
	 * One Toast is reused, so a new message replaces the current text instead of queuing another
	 * toast.
	 */
	public void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	// 存储一些常用的信息的工具方法
	protected void setStringShareValue(String id, String value) {
		// SharedPreUtils takes the value first and the key last, the opposite of this method's
		// parameter order.
		SharedPreUtils.setString(value, "ixdavo_yunduijiang", id);
	}

	protected String getStringShareValue(String keyword) {
		return SharedPreUtils.getString("ixdavo_yunduijiang", keyword);
	}

	// 启动新界面的方法
	protected void startActivity(Class<?> cla) {
		Intent intent = new Intent();
		intent.setClass(this, cla);
		startActivity(intent);
	}

	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected void startActivity(Class<?> cls, String key, String value) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	protected void startActivityWithIntent(Intent intent) {
		// Only this helper and finish set transitions; the plain startActivity overloads above use
		// the default animation.
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivityAndFinish(Class<?> cla) {
		Intent intent = new Intent();
		intent.setClass(this, cla);
		// The finish below is the overridden one, so closing this screen also plays the back
		// transition.
		startActivity(intent);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog is not left showing on a destroyed
		// window.
		if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()) {
			mLoadingViewDialog.dismiss();
		}
		AppManagerUtil.getAppManager().removeActivity(this);
		super.onDestroy();
	}
}
