/*
 * Shows the nickname and mobile number of one sub-account. SubAccountListActivity passes that
 * sub-account in as a JSON string under the SUB_ACCOUNT_ITEM extra, and this screen parses it back
 * into a UserInfoBean.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * 子账户详情activity
 */
public class SubAccountDetailActivity extends BaseActivity{

	private UserInfoBean mUserInfoBean = null;
	@ViewInject(R.id.action_title)
	private TextView mTitle;
	@ViewInject(R.id.action_back)
	private ImageView mBackImg;
	@ViewInject(R.id.sub_account_detail_name)
	private TextView mAccountName;
	@ViewInject(R.id.sub_account_detail_email)
	private TextView mAccountEmail;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_sub_account_detail;
	}

	@Override
	protected void initParams() {

	}

	private void initData() {
		// Starting from an empty string covers the case with no intent. getStringExtra can still
		// return null when the extra is absent, and TextUtils.isEmpty treats that as empty too.
		String currentSubAccount = "";
		Intent mIntent = getIntent();
		if(mIntent != null){
			currentSubAccount = mIntent.getStringExtra(KeyConfig.SUB_ACCOUNT_ITEM);
		}
		Log.e("子账户信息",currentSubAccount+"");
		if(!TextUtils.isEmpty(currentSubAccount)){
			mUserInfoBean = JSON.parseObject(currentSubAccount,UserInfoBean.class);
		}
	}

	@Override
	protected void initView() {
		// initData runs first so the bean is parsed before the labels are filled; if parsing was
		// skipped, both labels keep their layout text.
		initData();
		mBackImg.setVisibility(View.VISIBLE);
		mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_account_subAccount);
		if(mUserInfoBean != null){
			mAccountName.setText(mUserInfoBean.getNickname());
			// The view bound as the email field is given the mobile number.
			mAccountEmail.setText(mUserInfoBean.getMobile());
		}
	}



	@OnClick({R.id.action_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.action_back:
				finish();
				break;
			default:
				break;
		}
	}
	@Override
	public void devControlTimeOut() {

	}

	@Override
	protected void isWifiConnect(boolean isWifiConnect, String type) {

	}

}
