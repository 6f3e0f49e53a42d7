/*
 * onAttach stores the host activity as context and configures SharedPreUtils; onCreateView
 * inflates the layout, injects views, arms isInitData and builds the wait dialog. showData runs
 * the init hooks once per created view, reached from whichever of setUserVisibleHint and
 * onActivityCreated first finds the fragment visible with a view in place. The remaining helpers
 * mirror BaseActivity but go through the host activity.
 */
package com.gardarel.community.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.gardarel.community.R;
import com.gardarel.community.utils.SharedPreUtils;
import com.gardarel.community.view.widget.WaitDialog;

/**
 * 物业、邻里各页签的基类：加载布局并注入xUtils控件，页签可见时依次调用一次initView、initParams；
 * 共享参数与BaseActivity同用"ixdavo_yunduijiang"文件。
 */
public abstract class BaseFragment extends Fragment {
	protected Activity mActivity;
	protected Context mContext;
	private Toast mToast;
	private WaitDialog mLoadingViewDialog;
	/**
	 * Set in onCreateView and cleared by showData; it is false before the first view exists, so
	 * visibility changes before that point do nothing.
	 */
	public boolean isInitData;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
		this.mActivity = activity;
		SharedPreUtils.config(activity.getApplicationContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		ViewUtils.inject(this, view);
		// Re-armed for every new view, so a fragment whose view is rebuilt runs initView and
		// initParams again.
		isInitData = true;
		this.mLoadingViewDialog = new WaitDialog(mContext, R.style.DialogStyle);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers a setUserVisibleHint(true) that came before the view existed and was therefore
		// ignored.
		if (getUserVisibleHint()) showData();
	}

	protected void showData() {
		if (isInitData) {
			isInitData = false;
			initView();
			initParams();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Called before super, so inside the init hooks getUserVisibleHint still returns the
			// previous value.
			showData();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	protected abstract int getLayoutId();

	protected abstract void initView();

	protected abstract void initParams();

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

	public void showToast(String text) {
		if (mToast == null) {
			// Depends on mActivity, so this and the other helpers work only while the fragment is
			// attached.
			mToast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	protected void setStringShareValue(String id, String value) {
		SharedPreUtils.setString(value, "ixdavo_yunduijiang", id);
	}

	protected String getStringShareValue(String keyword) {
		return SharedPreUtils.getString("ixdavo_yunduijiang", keyword);
	}

	protected void setIntShareValue(String id, int value) {
		SharedPreUtils.setInt(value, "ixdavo_yunduijiang", id);
	}

	/**
	 * These Class-based overloads add a slide-in transition; Fragment's own startActivity(Intent)
	 * does not add one.
	 */
	protected void startActivity(Class<?> cla) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cla);
		startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cls);
		if (bundle != null) intent.putExtras(bundle);
		startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivityWithIntent(Intent intent) {
		startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivityAndFinish(Class<?> cla) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cla);
		startActivity(intent);
		mActivity.finish();
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Not an override, since Fragment has no finish; it closes the host activity and then sets the
	 * back transition.
	 */
	public void finish() {
		mActivity.finish();
		mActivity.overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()) {
			mLoadingViewDialog.dismiss();
		}
	}
}
