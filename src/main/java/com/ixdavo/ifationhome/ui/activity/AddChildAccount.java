/*
 * Form for adding a sub-account under the logged-in user's house. initData loads the stored
 * UserInfoBean, and initListener shows each field's clear icon only while that field has text. The
 * save action runs add, which checks the trimmed nickname and phone, shows a loading dialog and
 * calls UserManagerHttp.addChildAccount. subAccountListener handles the reply: it closes the
 * dialog, shows errors, or on success reports RESULT_CODE_2008 and finishes.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class AddChildAccount extends BaseActivity {

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;

    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.action_right)
    private TextView action_right;

    @ViewInject(R.id.add_child_account_name_edt)
    private EditText add_child_account_name_edt;
    @ViewInject(R.id.add_child_account_phone_edt)
    private EditText add_child_account_phone_edt;
    @ViewInject(R.id.nick_name_delete_iv)
    private ImageView mNickNameDel;
    @ViewInject(R.id.phone_delete_iv)
    private ImageView mPhoneDel;

    private UserInfoBean mUserInfoBean = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_child_account;
    }

    @Override
    protected void initParams() {
        initData();
        initListener();
    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)){
            mUserInfoBean = JSON.parseObject(loginUserInfo,UserInfoBean.class);
        }
        // String.valueOf prints "null" when no login info was stored, rather than throwing.
        Log.e("用户信息",String.valueOf(mUserInfoBean));
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText("添加子账号");
        action_right.setVisibility(View.VISIBLE);
        action_right.setText("保存");
    }

    @Override
    public void devControlTimeOut() {

    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    /**
     * One handler for the back arrow, both clear icons and the right-hand "保存" action, which
     * triggers add.
     */
    @OnClick({R.id.action_back,R.id.nick_name_delete_iv,R.id.phone_delete_iv,R.id.action_right})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.action_back:
                finish();
                break;
            case R.id.nick_name_delete_iv:
                // Clearing sets the text to "", and the TextWatcher then sees length 0 and hides
                // the icon again.
                add_child_account_name_edt.setText("");
                break;
            case R.id.phone_delete_iv:
                add_child_account_phone_edt.setText("");
                break;
            case R.id.action_right:
                add();
                break;
        }
    }

    private void initListener() {
        add_child_account_name_edt.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // For example, typing "a" gives length 1 and makes the icon VISIBLE;
                        // deleting it gives length 0 and sets it to GONE. The icon therefore
                        // tracks every edit, including programmatic ones.
                        mNickNameDel.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
        add_child_account_phone_edt.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        mPhoneDel.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
    }

    private void add() {
        // Both values are trimmed, so input of only spaces counts as empty and fails the checks
        // below.
        String name = add_child_account_name_edt.getText().toString().trim();
        String phone = add_child_account_phone_edt.getText().toString().trim();
        // The nickname is checked first: with both fields blank, only "请填写昵称" is shown.
        if (!TextUtils.isEmpty(name)){
            if (!TextUtils.isEmpty(phone)){
                // The dialog opened here is closed by onObjectData, onError and onNetworkError.
                // onSuccess does not close it but finishes the activity.
                ShowLoaingViewDialog();
                UserManagerHttp httpRequest = new UserManagerHttp(this,subAccountListener);
                // This requires that stored login info was found, since mUserInfoBean and its
                // gateway info are dereferenced here without checks. The account id is turned into
                // a String by concatenation with "".
                httpRequest.addChildAccount(""+mUserInfoBean.getAccountId(),mUserInfoBean.getToken(),name,phone,mUserInfoBean.getGatewayInfo().getHouseId());
            }else{
                showToast("请填写手机号");
            }
        }else{
            showToast("请填写昵称");
        }
    }

    private CommonResultListener subAccountListener = new CommonResultListener(){
        @Override
        public void onSuccess() {
            showToast("添加成功");
            finishActivity();
        }

        @Override
        public void onObjectData(JSONObject objectData, JSONObject data) {
            disLoadingViewDialog();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            // errorMessage from the server is shown directly in the toast, after the loading
            // dialog is dismissed.
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            ToolToast.showToast(AddChildAccount.this,errorMessage,1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    private void finishActivity() {
        // RESULT_CODE_2008 is set before finish, so a caller that used startActivityForResult gets
        // it in onActivityResult. The back arrow calls finish without it.
        setResult(KeyConfig.RESULT_CODE_2008);
        finish();
    }
}
