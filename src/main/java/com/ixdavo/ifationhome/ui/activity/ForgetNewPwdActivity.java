/*
 * Collects a new password for an account whose phone and verification code arrive as intent
 * extras. It then sends either a registration or a password-reset request, depending on the mode
 * extra. initParams reads the extras once, and the text watcher enables submit and shows the clear
 * icon only while the field has text. The click handler picks the request by mode. One shared
 * result listener closes the loading dialog and reports the outcome; on success it also saves the
 * phone as the stored account and finishes.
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

import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ForgetNewPwdActivity extends BaseActivity implements TextWatcher {
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;

    @ViewInject(com.gardarel.community.R.id.forget_user_pwd_et)
    private EditText forget_user_pwd_et;
    @ViewInject(com.gardarel.community.R.id.forget_pwd_submit_btn)
    private Button mSubmitBtn;
    @ViewInject(com.gardarel.community.R.id.pwd_delete_iv)
    private ImageView mDelIv;

    /**
     * Mode from the launching intent: 1 submits a registration and 2 a password reset. Any other
     * value, including the default 0 when the extra is absent, makes the submit click do nothing.
     */
    private int switch_mode;
    private String userPhone = "";
    private String code;

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_forgetpwd_input_newpwd;
    }

    @Override
    protected void initParams() {
        Intent mIntent = getIntent();
        userPhone = mIntent.getStringExtra(KeyConfig.USER_ACCOUNT);
        code = mIntent.getStringExtra(KeyConfig.PHONE_CODE);
        switch_mode = mIntent.getIntExtra(KeyConfig.SWITCH_MODE, 0);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.forget_pwd_set_newpwd);
        // Submit starts disabled; in this class only onTextChanged changes its clickable state
        // afterwards, on the first character typed.
        mSubmitBtn.setClickable(false);
        forget_user_pwd_et.addTextChangedListener(this);

    }

    @Override
    protected void isWifiConnect(boolean NetMode, String SSID) {

    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.pwd_delete_iv, com.gardarel.community.R.id.forget_pwd_submit_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.pwd_delete_iv:
                // Setting empty text runs onTextChanged with an empty sequence, which hides this
                // icon and disables submit again.
                forget_user_pwd_et.setText("");
                break;
            case com.gardarel.community.R.id.forget_pwd_submit_btn:
                switch (switch_mode) {
                    case 1:
                        registSubmit();
                        break;
                    case 2:
                        forgetSubmit();
                        break;
                }
                break;
        }
    }

    private void forgetSubmit() {
        // Surrounding spaces are trimmed, so a password of only spaces counts as empty and gets a
        // toast instead of a request.
        String psw = forget_user_pwd_et.getText().toString().trim();
        if (!TextUtils.isEmpty(psw)) {
            ShowLoaingViewDialog();
            // The loading dialog shown just before stays up until the shared listener's onSuccess,
            // onError or onNetworkError dismisses it.
            new UserManagerHttp(this,getRegistListener).forgetPswInfo(userPhone, psw, code);
        } else {
            showToast("密码不能为空");
        }
    }

    private void registSubmit() {
        String psw = forget_user_pwd_et.getText().toString().trim();
        if (!TextUtils.isEmpty(psw)) {
            ShowLoaingViewDialog();
            // Same flow as forgetSubmit, differing only in the request method; both send the
            // phone, the trimmed password and the code taken from the intent.
            new UserManagerHttp(this,getRegistListener).getRegisterInfo(userPhone, psw, code);
        } else {
            showToast("密码不能为空");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness is checked, with no length or content rule, so a single character enables
        // submit.
        if (s.length() <= 0) {
            mSubmitBtn.setClickable(false);
            mDelIv.setVisibility(View.GONE);
            mSubmitBtn.setBackgroundResource(com.gardarel.community.R.drawable.new_login_btn_unselect_bg);
        } else {
            mSubmitBtn.setClickable(true);
            mDelIv.setVisibility(View.VISIBLE);
            mSubmitBtn.setBackgroundResource(com.gardarel.community.R.drawable.forget_btn_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shared by both request paths. switch_mode is read when the callback runs: 2 shows the modify
     * message and anything else the register message.
     */
    private CommonResultListener getRegistListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            if (switch_mode == 2) {
                showToast(getString(R.string.modify_success));
            } else {
                showToast(getString(R.string.register_success));
            }
            // Stores the phone under the account key in shared values, only on success and before
            // the activity closes.
            setStringShareValue(KeyConfig.USER_ACCOUNT, userPhone);
            finitActivity();

        }

        @Override
        public void onError(String errorMeag, String errorCode) {
            super.onError(errorMeag, errorCode);
            disLoadingViewDialog();
            // Shows the server's message for 1000 ms after the parent handling has run.
            ToolToast.showToast(mContext, errorMeag, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            // Only the dialog is closed here; any message comes from the parent onNetworkError.
            disLoadingViewDialog();
        }

    };

    private void finitActivity() {
        finish();
    }

    @Override
    public void devControlTimeOut() {

    }
}
