/*
 * First step of registration: the user types a phone number, and the next button is enabled only
 * when the field holds exactly 11 characters. Tapping it sends the number to the server to request
 * a verification code. On a reply, the phone and the returned code are passed in an intent to
 * ForgetCheckCodeActivity along with a mode value of 1. Server errors show a toast and network
 * errors only close the loading dialog.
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
import com.ixdavo.ifationhome.tool.ToolToast;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class RegisterActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.register_user_phone_et)
    private EditText mPhoneEt;
    @ViewInject(R.id.register_next_btn)
    private Button mNextBtn;
    @ViewInject(R.id.phone_delete_iv)
    private ImageView mDelIv;

    /**
     * phone is captured when the button is tapped, so the reply forwards the number that was
     * actually submitted even if the field changes later.
     */
    private String phone, verifyCode;

    /**
     * The result arrives through onObjectData, so onSuccess is left empty.
     */
    private CommonResultListener getRegistCodeListener = new CommonResultListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onObjectData(JSONObject comDatajson, JSONObject data) {
            disLoadingViewDialog();
            try {
                String registData = comDatajson.toString();
                if (!TextUtils.isEmpty(registData)) {
                    // Any parse or navigation exception is printed and the user stays on this
                    // screen with the loading dialog already closed.
                    RegisterVerifyCodeBean baseCommonBean = JSON.parseObject(registData, RegisterVerifyCodeBean.class);
                    verifyCode = baseCommonBean.getVerifyCode();
                    Intent mIntent = new Intent();
                    mIntent.putExtra(KeyConfig.USER_ACCOUNT, phone);
                    mIntent.putExtra(KeyConfig.PHONE_CODE, verifyCode);
                    mIntent.putExtra(KeyConfig.SWITCH_MODE, 1);
                    mIntent.setClass(mContext, ForgetCheckCodeActivity.class);
                    startActivityWithIntentAndFinish(mIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg, String err) {
            super.onError(msg, err);
            disLoadingViewDialog();
            ToolToast.showToast(mContext, msg, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    @Override
    public void devControlTimeOut() {

    }

    @Override
    protected void isWifiConnect(boolean havenet, String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_isj;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("注册");
        mPhoneEt.addTextChangedListener(this);
    }

    @OnClick({R.id.action_back, R.id.register_next_btn, R.id.phone_delete_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.register_next_btn:
                // onTextChanged only switches clickability and colour; requsetCode itself rejects
                // empty input alone.
                requsetCode();
                break;
            case R.id.phone_delete_iv:
                // Clearing the field fires onTextChanged with length 0, which disables the button
                // and hides this delete icon again.
                mPhoneEt.setText("");
                break;
            default:
                break;
        }
    }

    private void requsetCode() {
        phone = mPhoneEt.getText().toString();
        // Only an empty field is refused here; the 11-character rule lives in onTextChanged.
        if (!TextUtils.isEmpty(phone)) {
            ShowLoaingViewDialog();
            new UserManagerHttp(this, getRegistCodeListener).getRegisterVerifyCode(new UserInfoBean(phone, ""));

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts characters, not digits: 10 or 12 characters both disable the button and hide the
        // delete icon, and only exactly 11 enable it.
        if (s.length() == 11) {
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
}
