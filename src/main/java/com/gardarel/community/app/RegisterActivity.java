/*
 * Runs the first registration screen, which collects a phone number and an SMS code and then opens
 * RegisterSetPasswordActivity. Two text watchers, the activity itself on the phone field and an
 * anonymous one on the code field, keep the next-step button disabled and dark unless both fields
 * hold text. Tapping the code button asks UserInfoPresenter for a code, and both presenter
 * callbacks feed parseResult. On success, parseResult stores the returned code and starts a
 * countdown. nextStep only moves on when the typed code equals that stored code.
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

public class RegisterActivity extends BaseActivity implements TextWatcher,IUserSendCodeView,ICheckPhoneView{
    @ViewInject(R.id.input_phone_et)
    private EditText mInputPhoneEt;
    @ViewInject(R.id.check_code_tv)
    private TextView mCodeTimeTv;
    @ViewInject(R.id.input_code_et)
    private EditText mInputCodeEt;
    @ViewInject(R.id.register_lin)
    private LinearLayout mRegisterLin;

    private String phone;
    private String code;

    private UserInfoPresenter mPresenter;
    /**
     * Starts empty, so until a send succeeds, any non-empty typed code fails the comparison in
     * nextStep.
     */
    private String smsVerifyCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighbor_register;
    }

    @Override
    protected void initParams() {
        mInputPhoneEt.addTextChangedListener(this);
        mPresenter = new UserInfoPresenter(this,this);
    }

    @Override
    protected void initView() {
        // Starts disabled; only the two onTextChanged handlers turn it back on.
        mRegisterLin.setClickable(false);
        setListener();
    }

    @OnClick({R.id.back,R.id.check_code_tv,R.id.register_lin})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.register_lin://下一步
                nextStep();
                break;
            case R.id.check_code_tv:
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    private void nextStep() {
        // Refreshes the shared phone and code fields, which parseResult also reads for status 11.
        phone = mInputPhoneEt.getText().toString().trim();
        code = mInputCodeEt.getText().toString().trim();
        CommonToolUtils.getCurrentFormatTime();
        if (!TextUtils.isEmpty(phone)){//手机号不为空
            // Rejects the code if it is empty or differs from the last successful send, for
            // example a typed "1234" against a stored "" before any send.
            if (TextUtils.isEmpty(code)||!code.equals(smsVerifyCode)){
                showToast(getString(R.string.register_input_checkcode_text));
                return;
            }
            Intent mIntent = new Intent();
            mIntent.putExtra("login_account",phone);
            mIntent.putExtra("verify_code",code);
            // The false flag marks this as a registration rather than a forgotten-password flow
            // for the next screen.
            mIntent.putExtra("is_forget_pwd",false);
            mIntent.setClass(mContext,RegisterSetPasswordActivity.class);
            startActivityWithIntent(mIntent);
        }else {
            showToast(getString(R.string.register_phone_error_msg));
        }
    }

    /**
     * 监听验证码输入，更新下一步按钮的状态
     */
    private void setListener() {
        mInputCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count){
                int num  = s.length();
                // Reads the length of the code field untrimmed, but trims the phone text, so both
                // must be filled before the button turns orange and clickable.
                if (num == 0 || TextUtils.isEmpty(mInputPhoneEt.getText().toString().trim())){
                    mRegisterLin.setBackground(mContext.getResources().getDrawable(R.drawable.next_step_btn_dark));
                    mRegisterLin.setClickable(false);
                }else {
                    mRegisterLin.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_orange));
                    mRegisterLin.setClickable(true);
                }

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 验证码接口请求 发送验证码
     */
   private void sendVerifyCode() {

       // Caches phone and code so a later status 11 result can forward the values from the time of
       // this request.
       phone = mInputPhoneEt.getText().toString().trim();
       code = mInputCodeEt.getText().toString().trim();
       if (!TextUtils.isEmpty(phone)){
           String time = CommonToolUtils.getCurrentFormatTime();
           // The matching disLoadingViewDialog call comes in the presenter callbacks.
           ShowLoaingViewDialog();
           // Sends the phone with the current formatted time from CommonToolUtils, plus the fixed
           // false and "4" arguments.
           mPresenter.requestVerifyCode(mContext,phone,time,false,"4");
       }else {
           showToast("手机号格式有误，请重新输入若正确则发送");
       }

   }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int num = s.length();
        // Mirrors the code field's watcher with the roles swapped: this checks the phone length
        // untrimmed and the code field trimmed.
        if (num == 0 || TextUtils.isEmpty(mInputCodeEt.getText().toString().trim())){
            mRegisterLin.setBackground(mContext.getResources().getDrawable(R.drawable.next_step_btn_dark));
            mRegisterLin.setClickable(false);
        }else {
            mRegisterLin.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_orange));
            mRegisterLin.setClickable(true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 验证码的结果回调
     * @param datas
     */
    @Override
    public void getUserSendVerifyCodeResult(Map<String, Object> datas) {
        // Closes the dialog opened in sendVerifyCode before the result is handled.
        disLoadingViewDialog();
        parseResult(datas);
    }

    /**
     * 验证码 回调信息 解析
     * @param datas
     */
    private void parseResult(Map<String,Object> datas){
        String errorMsg = (String) datas.get("result_msg");
        // Expects isSuccess as a numeric string. A missing or non-numeric value makes parseInt
        // throw NumberFormatException before any toast is shown.
        int status = Integer.parseInt((String)datas.get("isSuccess"));
        switch (status) {
            case 1:
                showToast(getString(R.string.verifycode_send_success_text));
                // Keeps the server-returned code so nextStep can compare the user's input locally.
                smsVerifyCode = (String) datas.get("result_data");
                // Each successful send builds a new timer bound to the code text view.
                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mCodeTimeTv, 60000, 1000);
                mCountDownTimerUtils.start();
                break;
            // Statuses 0 and 2 both show the server's own result_msg text.
            case 0:
                showToast(errorMsg);
                break;
            case 2:
                showToast(errorMsg);
                break;
            case 3:
                showToast(getResources().getString(R.string.error_server_msg));
                break;
            case 4:
                showToast(getResources().getString(R.string.error_net_msg));
                break;
            // Skips the code check and goes straight to the password screen, using the phone and
            // code cached by the last sendVerifyCode or nextStep call.
            case 11:
                Intent mIntent = new Intent();
                mIntent.putExtra("login_account",phone);
                mIntent.putExtra("verify_code",code);
                mIntent.putExtra("is_forget_pwd",false);
                mIntent.setClass(mContext,RegisterSetPasswordActivity.class);
                startActivityWithIntent(mIntent);
                break;
            // Any status not listed, such as 5, gets a generic unknown-error toast.
            default:
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }

    }


    @Override
    public void getCheckPhoneResult(Map<String, Object> datas) {
        // Shares parseResult with the code callback, so a phone-check result is interpreted with
        // the same status codes.
        disLoadingViewDialog();
        parseResult(datas);

    }
}
