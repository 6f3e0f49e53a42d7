/*
 * Account details screen filled from the login JSON saved in shared preferences. initData parses
 * it into a UserInfoBean and fills the nickname, email and phone views. It shows the sub-account
 * row and its divider only for a master account. Clicks go back, open password change or open the
 * sub-account list.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class AccountActivity extends BaseActivity {

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.activity_account_text)
    private TextView mAccount;
    @ViewInject(R.id.activity_phone_text)
    private TextView mPhone;
    @ViewInject(R.id.activity_email_text)
    private TextView mEmail;

    @ViewInject(R.id.activity_account_subaccount_rel)
    private RelativeLayout mSubRel;

    @ViewInject(R.id.divider)
    private View mDividerView;

    private UserInfoBean mUserInfoBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initParams() {
        // initParams runs after the views are injected, because initData writes into them
        // directly.
        initData();
    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        // If nothing is stored, mUserInfoBean stays null and the block below is skipped, leaving
        // every view with its layout default.
        if (!TextUtils.isEmpty(loginUserInfo)){
            mUserInfoBean = JSON.parseObject(loginUserInfo,UserInfoBean.class);
        }
        if (mUserInfoBean != null){
            // An empty or null nickname or phone is shown as "". The email is passed to setText as
            // returned.
            mAccount.setText(TextUtils.isEmpty(mUserInfoBean.getNickname())?"":mUserInfoBean.getNickname());
            mEmail.setText(mUserInfoBean.getEmail());
            mPhone.setText(TextUtils.isEmpty(mUserInfoBean.getMobile())?"":mUserInfoBean.getMobile());
            // Only the value 1 counts as master. With 1 both the divider and the sub-account row
            // are visible; with 0 or any other value both are GONE, so that row cannot be clicked.
            mDividerView.setVisibility(mUserInfoBean.getIsMasterAccount()==1?View.VISIBLE:View.GONE);
            mSubRel.setVisibility(mUserInfoBean.getIsMasterAccount()==1?View.VISIBLE:View.GONE);
        }
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.setting_account);
    }

    @Override
    public void devControlTimeOut() {

    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @OnClick({R.id.action_back,R.id.activity_account_pwd_rel,R.id.activity_account_subaccount_rel,R.id.activity_phone_rel,R.id.activity_email_rel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.activity_account_subaccount_rel:
                // Starts SubAccountListActivity through BaseActivity's startActivity(Class)
                // helper; this screen stays on the back stack.
                startActivity(SubAccountListActivity.class);
                break;
            case R.id.action_back:
                finish();
                break;
            case R.id.activity_account_pwd_rel:
                startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.activity_phone_rel:
                break;
            case R.id.activity_email_rel:
                break;
        }
    }
}
