/*
 * Lets a logged-in user change their password by typing the old and new password and sending both
 * to the server. initParams first loads the stored user info, then attaches text watchers to both
 * fields. The watchers show each field's clear icon while it has text. They also switch the finish
 * button between clickable and unclickable, with a matching background, so it is active only while
 * both fields hold text. Pressing it runs doneUpdata, which checks the inputs and sends the
 * account id, token and both passwords through UserManagerHttp. The result comes back to
 * getLoginListener, which closes the loading dialog and, on success, closes the screen.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class ModifyPasswordActivity extends BaseActivity {
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    /**
     * Clickability and background are driven only by the two afterTextChanged callbacks below, so
     * any new way of changing the field text should go through the EditTexts to keep the button
     * state in step.
     */
    @ViewInject(R.id.modeify_pwd_next_btn)
    private Button mFinishBtn;
    //输入旧密码
    @ViewInject(R.id.modeify_pwd_old_edt)
    private EditText modeify_pwd_old_edt;
    /**
     * Shown only while the old-password field is non-empty; the new-password icon below follows
     * the same rule for its own field.
     */
    @ViewInject(R.id.old_pwd_delete_iv)
    private ImageView mOldDel;
    //输入新密码
    @ViewInject(R.id.modeify_pwd_new_edt)
    private EditText modeify_pwd_new_edt;
    @ViewInject(R.id.new_pwd_delete_iv)
    private ImageView mNewDel;

    /**
     * Filled from the stored user info in initData. It stays null when nothing is stored, and
     * doneUpdata does not send a request in that case.
     */
    private UserInfoBean mUserInfoBean = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initParams() {
        // initData must run first so the user info is in place before any input can trigger
        // doneUpdata.
        initData ();
        initEtListener();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // A missing or empty stored value leaves mUserInfoBean null.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("修改密码");
        // The button starts unclickable and becomes clickable only once both watchers see text in
        // both fields.
        mFinishBtn.setClickable(false);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick({R.id.action_back, R.id.modeify_pwd_next_btn,R.id.new_pwd_delete_iv,R.id.old_pwd_delete_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.modeify_pwd_next_btn:
                doneUpdata ();
                break;
            case R.id.new_pwd_delete_iv:
                // setText("") fires the field's TextWatcher, which hides this icon and makes the
                // finish button unclickable again, so no extra state update is needed here.
                modeify_pwd_new_edt.setText("");
                break;
            case R.id.old_pwd_delete_iv:
                modeify_pwd_old_edt.setText("");
                break;
        }
    }

    /**
     * EditText监听器
     */
    private void initEtListener() {
        modeify_pwd_old_edt.addTextChangedListener(new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            //addTextChangedListener（）刚开始输入时执行
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The raw length is used here, so a field holding only spaces still shows its
                // clear icon.
                if (charSequence.length() > 0) {
                    mOldDel.setVisibility(View.VISIBLE);

                } else {
                    mOldDel.setVisibility(View.GONE);
                }
            }

            //输入完成后执行
            @Override
            public void afterTextChanged(Editable editable) {
                // The edited field is checked untrimmed but the other field is trimmed; e.g. old "
                // " with new "abc" enables the button, and doneUpdata then trims the old value to
                // empty and asks for the old password.
                if (editable.length() > 0 && modeify_pwd_new_edt.getText().toString().trim().length() > 0) {
                    mFinishBtn.setClickable(true);
                    mFinishBtn.setBackgroundResource(R.drawable.forget_btn_bg);
                } else {
                    mFinishBtn.setClickable(false);
                    mFinishBtn.setBackgroundResource(R.drawable.new_login_btn_unselect_bg);
                }

            }
        });
        modeify_pwd_new_edt.addTextChangedListener(new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            //addTextChangedListener（）刚开始输入时执行
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    mNewDel.setVisibility(View.VISIBLE);

                } else {
                    mNewDel.setVisibility(View.GONE);
                }
            }

            //输入完成后执行
            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the old-password watcher with the roles swapped, so either field's
                // change re-evaluates the button.
                if (editable.length() > 0 && modeify_pwd_old_edt.getText().toString().trim().length() > 0) {
                    mFinishBtn.setClickable(true);
                    mFinishBtn.setBackgroundResource(R.drawable.forget_btn_bg);
                } else {
                    mFinishBtn.setClickable(false);
                    mFinishBtn.setBackgroundResource(R.drawable.new_login_btn_unselect_bg);
                }

            }
        });
    }

    private void doneUpdata () {
        String old_psw = modeify_pwd_old_edt.getText().toString().trim();
        String new_psw = modeify_pwd_new_edt.getText().toString().trim();

        // The old password is checked before the new one, so when both are empty only the
        // old-password prompt is shown.
        if (!TextUtils.isEmpty(old_psw)) {
            if (!TextUtils.isEmpty(new_psw)) {
                // Without stored user info there is no account id or token, so the method returns
                // without a dialog, toast or request.
                if (mUserInfoBean == null) {
                    return;
                }
                ShowLoaingViewDialog();
                // The empty-string concatenation turns the account id into a String; the outcome
                // arrives asynchronously in getLoginListener, which dismisses the dialog opened
                // just above.
                new UserManagerHttp (this, getLoginListener).modifyPasswordInfo("" + mUserInfoBean.getAccountId(),mUserInfoBean.getToken(),old_psw,new_psw);
            } else {
                showToast ("请输入新密码");
            }
        } else {
            showToast ("请输入旧密码");
        }
    }

    /**
     * Every callback dismisses the loading dialog opened in doneUpdata, so the screen never stays
     * blocked after a reply.
     */
    private CommonResultListener getLoginListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            showToast("修改成功");
            // Only a successful change closes the screen; errors leave the typed passwords in
            // place for another try.
            defaultFinish();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            // Shows the server's error text with a duration argument of 1000 through ToolToast
            // rather than the base showToast.
            ToolToast.showToast(ModifyPasswordActivity.this, errorMessage, 1000);

        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            // Beyond the base handling, a network error only clears the loading dialog and shows
            // no message from this screen.
            disLoadingViewDialog();
        }
    };
}
