/*
 * First step of password recovery. The user enters a phone number and asks for an SMS code, then
 * enters the code to go on to RegisterSetPasswordActivity with the phone, the code and an
 * is_forget_pwd flag. The answer to the code request carries the expected code, which is kept in
 * smsVerifyCode and compared locally in nextStep. Two text watchers, the activity itself on the
 * phone field and an anonymous one on the code field, each check the other field, so the next
 * button is clickable only while both fields hold text. Every presenter answer goes through
 * parseResult, which is keyed on "isSuccess".
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.module.account.ICheckPhoneView;
import com.gardarel.community.module.account.IUserSendCodeView;
import com.gardarel.community.module.account.UserInfoPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.yunduijiang.utils.CountDownTimerUtils;

import java.util.Map;

/**
 * 忘记密码页面
 * 
 */
public class ForgetPassWordActivity extends BaseActivity implements TextWatcher,IUserSendCodeView,ICheckPhoneView {

	@ViewInject(R.id.forget_input_phone_et)
	private EditText mForgetPhoneEt;
	@ViewInject(R.id.forget_input_code_et)
	private EditText mForgetCodeEt;
	@ViewInject(R.id.forget_lin)
	private LinearLayout mForgetLin;
	@ViewInject(R.id.forget_check_code_tv)
	private TextView mCodeTimeTv;

	private UserInfoPresenter mPresenter;
	/**
	 * Expected code returned by the last successful send.
	 */
	private String smsVerifyCode = "";
	private String phone;
	private String code;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_forget_password_first;
	}

	@Override
	protected void initParams() {
		mForgetPhoneEt.addTextChangedListener(this);
		mPresenter = new UserInfoPresenter(this, this);
	}

	@Override
	protected void initView() {
		// Starts disabled; the watchers enable it once both fields hold text.
		mForgetLin.setClickable(false);
		setListener();
	}
	
	@OnClick({ R.id.back, R.id.forget_lin, R.id.forget_check_code_tv })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.forget_lin:
			nextStep();
			break;
		case R.id.forget_check_code_tv:
			sendVerifyCode();
			break;
		default:
			break;
		}
	}

	private void setListener() {
		mForgetCodeEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rule as onTextChanged below with the roles swapped: this fires on the code
				// field and checks the phone field.
				if (s.length() != 0
						&& !TextUtils.isEmpty(mForgetPhoneEt.getText().toString().trim())) {
					mForgetLin.setBackground(mContext.getResources().getDrawable(
							R.drawable.bg_btn_orange));
					mForgetLin.setClickable(true);
				} else {
					mForgetLin.setBackground(mContext.getResources().getDrawable(
							R.drawable.next_step_btn_dark));
					mForgetLin.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	// 下一步
		private void nextStep(){
			// Phone and code are stored in fields because case 11 of parseResult reads them as
			// well.
			phone = mForgetPhoneEt.getText().toString().trim();
			code = mForgetCodeEt.getText().toString().trim();
			CommonToolUtils.getCurrentFormatTime();
			if (!TextUtils.isEmpty(phone)) {
				// A mismatch, including a code typed before any code was sent, shows the
				// enter-code toast and stays on this page.
				if(!TextUtils.isEmpty(code)&&code.equals(smsVerifyCode)){
					Intent mIntent = new Intent();
					mIntent.putExtra("login_account", phone);
					mIntent.putExtra("verify_code", code);
					mIntent.putExtra("is_forget_pwd", true);
					mIntent.setClass(mContext, RegisterSetPasswordActivity.class);
					startActivityWithIntent(mIntent);
				}else{
					showToast(getString(R.string.register_input_checkcode_text));
				}
			}else{
				showToast(getString(R.string.register_phone_error_msg));
			}
		}
	
	// 发送验证码
		private void sendVerifyCode() {
			// Only checks that the phone is non-empty; the loading dialog closes in
			// getUserSendVerifyCodeResult.
			String phone = mForgetPhoneEt.getText().toString().trim();
			if (!TextUtils.isEmpty(phone)) {
				String time = CommonToolUtils.getCurrentFormatTime();
				ShowLoaingViewDialog();
				mPresenter.requestVerifyCode(mContext, phone, time, true, "4");
			} else {
				showToast("手机号格式有误，请重新输入若正确则发送");
			}
		}

	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() != 0
				&& !TextUtils.isEmpty(mForgetCodeEt.getText().toString().trim())) {
			mForgetLin.setBackground(mContext.getResources().getDrawable(
					R.drawable.bg_btn_orange));
			mForgetLin.setClickable(true);
		} else {
			mForgetLin.setBackground(mContext.getResources().getDrawable(
					R.drawable.next_step_btn_dark));
			mForgetLin.setClickable(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void getUserSendVerifyCodeResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}
	
	private void parseResult(Map<String, Object> datas) {
		String errorMsg = (String) datas.get("result_msg");
		int status = Integer.parseInt((String) datas.get("isSuccess"));
		switch (status) {
		case 1:// 请求获取验证码
			showToast(getString(R.string.verifycode_send_success_text));
			// Saves the returned code, then starts a 60-second countdown on the send-code label
			// that ticks every 1000 ms.
			smsVerifyCode = (String) datas.get("result_data");
			CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(
					mCodeTimeTv, 60000L, 1000L);
			mCountDownTimerUtils.start();
			break;
		case 0:// 显示后台逻辑错误
			showToast(errorMsg);
			break;
		case 2:// 显示接口获取错误信息
			showToast(errorMsg);
			break;
		case 3:// 显示服务端返回信息
			showToast(getResources().getString(R.string.error_server_msg));
			break;
		case 4:// 显示网络访问错误信息
			showToast(getResources().getString(R.string.error_net_msg));
			break;
		case 11:// 请求用户是否存在成功
			// Uses the phone and code fields set by nextStep; both are still null if nextStep has
			// not run.
			Intent mIntent = new Intent();
			mIntent.putExtra("login_account", phone);
			mIntent.putExtra("verify_code", code);
			mIntent.putExtra("is_forget_pwd", true);
			mIntent.setClass(mContext, RegisterSetPasswordActivity.class);
			startActivityWithIntent(mIntent);
			break;
		default:
			showToast(getResources().getString(R.string.error_unknow_msg));
			break;
		}
	}

	/**
	 * Goes through the same parseResult switch as the send-code answer.
	 */
	@Override
	public void getCheckPhoneResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}

}
