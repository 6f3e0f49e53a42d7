/*
 * First step of password recovery: it checks a phone number as it is typed and requests a
 * verification code for it. It then passes the phone, the returned code and mode 2 to the
 * code-check screen. The text watcher enables the next button only for a number matching a phone
 * pattern. The click handler stores the trimmed phone in a field and starts the request. The
 * listener reads the code from the JSON reply and opens the next screen.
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
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class ForgetPwdActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.user_phone_et)
    private EditText mUserPhone;
    @ViewInject(R.id.forget_pwd_next_btn)
    private Button mNextBtn;
    @ViewInject(R.id.phone_delete_iv)
    private ImageView mDelIv;
    private String verifyCode;
    /**
     * Set on each next-button click and read later by the result listener, so the value passed on
     * is the one submitted, not the field's current text.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.forget_pwd_text);
        // Next stays disabled until onTextChanged sees a matching phone number.
        mNextBtn.setClickable(false);
        mUserPhone.addTextChangedListener(this);
    }

    @Override
    protected void isWifiConnect(boolean NetMode, String SSID) {

    }

    @OnClick({R.id.action_back, R.id.phone_delete_iv, R.id.forget_pwd_next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.phone_delete_iv:
                mUserPhone.setText("");
                break;
            case R.id.forget_pwd_next_btn:
                phone = mUserPhone.getText().toString().trim();
                // The text is rechecked after trimming; an empty result shows a toast instead of
                // sending a request.
                if (!TextUtils.isEmpty(phone)) {
                    ShowLoaingViewDialog();
                    new UserManagerHttp(this, getForgetPswListener).forgetPsw(phone);
                } else {
                    showToast("");
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // The pattern needs exactly 11 characters. For example, 15012345678 matches as 15,
            // then 0 for [^4], then eight digits, and 14712345678 matches through the 147 branch.
            // 15412345678 fails because 4 is excluded after 15.
            boolean isPhone = CommonToolUtils.regularExpression(s.toString(),
                    "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(19[0-9])|(147))\\d{8}$");
            if (isPhone) {
                mNextBtn.setClickable(true);
                mDelIv.setVisibility(View.VISIBLE);
                mNextBtn.setBackgroundResource(R.drawable.forget_btn_bg);
            } else {
                mNextBtn.setClickable(false);
                mDelIv.setVisibility(View.GONE);
                mNextBtn.setBackgroundResource(R.drawable.new_login_btn_unselect_bg);
            }

        } else {
            // Empty text gets the same disabled state and hidden clear icon as a non-matching
            // number.
            mNextBtn.setClickable(false);
            mDelIv.setVisibility(View.GONE);
            mNextBtn.setBackgroundResource(R.drawable.new_login_btn_unselect_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private CommonResultListener getForgetPswListener = new CommonResultListener() {

        // Does nothing; this request's reply is handled in onObjectData.
        @Override
        public void onSuccess() {

        }

        @Override
        public void onObjectData(JSONObject json, JSONObject body) {
            disLoadingViewDialog();
            try {
                String jSONObjectString = json.toString();
                // If the reply serializes to an empty string nothing else happens: the dialog is
                // already closed and the screen stays as it is.
                if (!TextUtils.isEmpty(jSONObjectString)) {
                    RegisterVerifyCodeBean baseCommonBean = JSON.parseObject(jSONObjectString, RegisterVerifyCodeBean.class);
                    verifyCode = baseCommonBean.getVerifyCode();
                    Intent mIntent = new Intent();
                    mIntent.putExtra(KeyConfig.USER_ACCOUNT, phone);
                    mIntent.putExtra(KeyConfig.PHONE_CODE,verifyCode);
                    // In ForgetNewPwdActivity, mode 2 selects the password-reset request and the
                    // modify-success message.
                    mIntent.putExtra(KeyConfig.SWITCH_MODE, 2);
                    mIntent.setClass(mContext, ForgetCheckCodeActivity.class);
                    startActivityWithIntentAndFinish(mIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onError(String errorMeag, String errorCode) {
            super.onError(errorMeag, errorCode);
            disLoadingViewDialog();
            // Shows the server message for 1000 ms after the parent handling.
            ToolToast.showToast(mContext, errorMeag, 1000);
        }

        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    @Override
    public void devControlTimeOut() {

    }
}
