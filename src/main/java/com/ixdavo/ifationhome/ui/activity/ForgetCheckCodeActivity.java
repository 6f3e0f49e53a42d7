/*
 * Password-reset step in which the user types the SMS code sent to their phone. The expected code
 * arrives in the Intent under PHONE_CODE and is compared locally with the typed value. On a match,
 * the phone number, code and switch_mode are forwarded to ForgetNewPwdActivity. Tapping the resend
 * text asks UserManagerHttp for a new code; its reply replaces the expected code, and the
 * countdown on that text restarts. The timer is cancelled in onDestroy.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.RegisterVerifyCodeBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.yunduijiang.utils.CountDownTimerUtils;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * @Class: ForgetCheckCodeActivity
 * @Description: (忘记密码输入验证码Activity)
 */
public class ForgetCheckCodeActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.phone_desc)
    private TextView mPhoneDesc;
    @ViewInject(R.id.send_code_tv)
    private TextView mSendCodeTV;
    @ViewInject(R.id.send_code_next_btn)
    private Button mNextBtn;
    @ViewInject(R.id.user_phone_et)
    private EditText mPhoneEt;
    @ViewInject(R.id.code_delete_iv)
    private ImageView mDelIv;
    /**
     * Phone number from the previous screen, used in the prompt and for resend requests.
     */
    private String userPhone = "";//用户账号
    /**
     * The code the input must equal; a successful resend replaces it, so after that only the
     * latest code matches.
     */
    private String code;
    /**
     * Not used on this screen, only passed on to ForgetNewPwdActivity; defaults to 0 when the
     * extra is absent.
     */
    private int switch_mode;
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpwd_input_code;
    }

    @Override
    protected void initParams() {
        // Starts a countdown on the resend text right away: 60000 ms total in 1000 ms ticks, which
        // is 60 ticks.
        mCountDownTimerUtils = new CountDownTimerUtils(mSendCodeTV, 60000, 1000);
        mCountDownTimerUtils.start();
        initData();
    }

    private void initData() {
        Intent mIntent = getIntent();
        userPhone = mIntent.getStringExtra(KeyConfig.USER_ACCOUNT);
        code = mIntent.getStringExtra(KeyConfig.PHONE_CODE);
        switch_mode = mIntent.getIntExtra(KeyConfig.SWITCH_MODE, 0);
        // The "-" in the prompt string is replaced by the phone number.
        mPhoneDesc.setText(getString(com.ixdavo.lib_sdk.R.string.register_code_input).replace("-", userPhone));
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.register_code_title);
        mPhoneEt.addTextChangedListener(this);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {


    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick({R.id.action_back, R.id.send_code_next_btn, R.id.send_code_tv, R.id.code_delete_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.send_code_next_btn:
                registCode();
                break;
            case R.id.send_code_tv:

                ShowLoaingViewDialog();
                // Requests a fresh code for the same phone; the reply arrives in
                // getRegistCodeListener.
                new UserManagerHttp(ForgetCheckCodeActivity.this, getRegistCodeListener).getRegisterVerifyCode(new UserInfoBean(userPhone, ""));
                // The old timer is cancelled before a new one starts, so two timers never drive
                // the same text view.
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancel();
                }
                mCountDownTimerUtils = new CountDownTimerUtils(mSendCodeTV, 60000, 1000);
                mCountDownTimerUtils.start();
                break;
            case R.id.code_delete_iv:
                mPhoneEt.setText("");
                break;
        }
    }


    private void registCode() {
        // Trimmed before comparing, so surrounding spaces do not cause a mismatch.
        String edt_code = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(edt_code)) {
            showToast("验证码为空");
        } else if (edt_code.equals(code)) {
            Intent mIntent = new Intent();
            mIntent.putExtra(KeyConfig.USER_ACCOUNT, userPhone);
            mIntent.putExtra(KeyConfig.PHONE_CODE, edt_code);
            mIntent.putExtra(KeyConfig.SWITCH_MODE, switch_mode);
            mIntent.setClass(mContext, ForgetNewPwdActivity.class);
            startActivityWithIntentAndFinish(mIntent);
        } else {
            showToast("请输入正确验证码");
        }
    }

    private CommonResultListener getRegistCodeListener = new CommonResultListener() {

        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            // The dialog is dismissed before parsing. A parse failure is caught and printed, and
            // the previous expected code stays in place.
            disLoadingViewDialog();

            try {
                String json = object.toString();
                if (!TextUtils.isEmpty(json)) {
                    RegisterVerifyCodeBean baseCommonBean = JSON.parseObject(json, RegisterVerifyCodeBean.class);
                    // From now on this code is the one registCode compares against.
                    code = baseCommonBean.getVerifyCode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            // Shows the server's error message for 1000 ms through ToolToast.
            ToolToast.showToast(mContext, errorMessage, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // Example: one typed character makes Next clickable and gives it the active
            // background; clearing the field makes it unclickable and grey again.
            mNextBtn.setClickable(true);
            mDelIv.setVisibility(View.VISIBLE);
            mNextBtn.setBackgroundResource(R.drawable.forget_btn_bg);
        } else {
            mNextBtn.setClickable(false);
            mDelIv.setVisibility(View.GONE);
            mNextBtn.setBackgroundResource(R.drawable.new_login_btn_unselect_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the text view after the activity is
        // destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

}
