/*
 * Screen for setting a new password for the account name passed in the login_account extra. A
 * TextWatcher on both fields enables the submit button only when both hold text. Submitting checks
 * length and equality, hashes the new password with MD5, RC4-encrypts a query string of account,
 * hash and plain password, and sends it through UserInfoPresenter. The presenter answers through
 * getUserRegisterResult, which on success blanks the saved password and opens LoginActivity.
 */
package com.gardarel.community.app.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.app.LoginActivity;
import com.gardarel.community.module.account.IUserRegisterView;
import com.gardarel.community.module.account.UserInfoPresenter;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.RC4Utils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements TextWatcher, IUserRegisterView {
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;

    @ViewInject(R.id.new_password_et)
    private EditText newPasswordEt;
    @ViewInject(R.id.next_password_et)
    private EditText nextPasswordEt;
    @ViewInject(R.id.submit_btn)
    private Button submitBtn;

    /**
     * These flags track whether each field currently holds text; both must be true for the submit
     * button to be enabled.
     */
    private boolean newPwdFlag = false;
    private boolean nextPwdFlag = false;
    /**
     * Stays empty if the activity has no intent, and becomes null if the intent lacks the
     * login_account extra.
     */
    private String userName = "";

    private UserInfoPresenter mUserInfoPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initParams() {
        mUserInfoPresenter = new UserInfoPresenter(this);
        // The activity itself is the watcher for both fields, so onTextChanged re-reads both
        // fields rather than using the CharSequence it is given.
        newPasswordEt.addTextChangedListener(this);
        nextPasswordEt.addTextChangedListener(this);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.VISIBLE);
        actionTitle.setText("忘记密码");

        if (getIntent() != null) {
            userName = getIntent().getStringExtra("login_account");
        }
    }

    @OnClick({R.id.action_back, R.id.submit_btn})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.submit_btn:
                String newPwd = newPasswordEt.getText().toString();
                String newxtPws = nextPasswordEt.getText().toString();
                // Length is checked on the raw text, so spaces count: 5 characters are rejected,
                // while 6 and 20 are accepted.
                if (newPwd.length() < 6 || newPwd.length() > 20) {
                    showToast("请输入6~20位新密码");
                } else {
                    // Only after the confirmation matches is the first value replaced by its MD5
                    // digest; the confirmation keeps the plain text that goes into plainPassword.
                    if (newxtPws.equals(newPwd)) {
                        newPwd = MD5.getMessageDigest(newPwd.getBytes());
                        String encodeStr = RC4Utils.encrypt("loginName=" + userName
                                + "&password=" + newPwd + "&plainPassword=" + newxtPws, "<RC4_KEY>");

                        ShowLoaingViewDialog();
                        // The loading dialog shown before this request is closed in
                        // getUserRegisterResult.
                        mUserInfoPresenter.requestUserRegisterNeighbor(mContext, encodeStr, true, "1");
                    } else {
                        showToast("密码不一致，请重新输入");
                    }
                }

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils.isEmpty(newPasswordEt.getText().toString())) {
            newPwdFlag = false;
        } else {
            newPwdFlag = true;
        }
        if (StringUtils.isEmpty(nextPasswordEt.getText().toString())) {
            nextPwdFlag = false;
        } else {
            nextPwdFlag = true;
        }

        // The button is restyled as well, so its look matches whether it can be clicked.
        if (newPwdFlag && nextPwdFlag) {
            submitBtn.setBackground(getResources().getDrawable(R.drawable.bg_btn_orange));
            submitBtn.setClickable(true);
        } else {
            submitBtn.setBackground(getResources().getDrawable(R.drawable.bg_btn_unclick));
            submitBtn.setClickable(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void getUserRegisterResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        // Any code outside 0 to 4 leaves no toast, although the dialog has already been dismissed.
        String code = (String) datas.get("isSuccess");
        String errorMsg = (String) datas.get("result_msg");
        switch (code) {
            case "0":
                showToast(errorMsg);
                break;
            case "1":
                showToast("修改密码成功");
                // The saved login_pwd is blanked before LoginActivity opens.
                setStringShareValue("login_pwd", "");
                startActivity(LoginActivity.class);
                break;
            case "2":
                showToast((String) datas.get("result_msg"));
                break;
            case "3":
                showToast((String) datas.get("result_msg"));
                break;
            case "4":
                showToast((String) datas.get("result_msg"));
                break;
        }
    }

    /**
     * Required by IUserRegisterView but unused by this screen.
     */
    @Override
    public void getNeighborRegisterResult(Map<String, Object> datas) {

    }
}
