/*
 * First step of a password reset: the user enters a phone number, requests an SMS code, and the
 * phone and code are checked through ForgetPasswordPresenter. The phone field's watcher toggles
 * the clear icon, the get-code text colour and the next button. Results arrive on two callbacks:
 * showResult for the code request and showCheckResule for the check. A passed check opens
 * ForgetInputPswActivity with the phone number read at the time of the check.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.RegisterSmsCodeBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.ForgetPasswordPresenter;
import com.ixdavo.yunduijiang.utils.CommonTextWatcher;
import com.ixdavo.yunduijiang.utils.CountDownTimerUtils;
import com.ixdavo.yunduijiang.utils.NetWorkUtils;
import com.ixdavo.yunduijiang.views.ForgetPasswordView;
import com.gardarel.community.R;

import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter, ForgetPasswordView> implements ForgetPasswordView {
    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.forget_password_del_img)
    ImageView forget_password_del_img;
    @BindView(R.id.forget_password_get_code_click)
    TextView forget_password_get_code_click;
    @BindView(R.id.forget_password_phone_edt)
    EditText forget_password_phone_edt;
    @BindView(R.id.forget_password_code_edt)
    EditText forget_password_code_edt;
    @BindView(R.id.forget_next_btn)
    Button forget_next_btn;

    /**
     * Phone number read from the input on each get-code or next click. showCheckResule passes this
     * stored value, not the field's current text, to the next screen.
     */
    private String phone;
    private String authorization = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initParams() {
        authorization = getStringShareValue("ixdavo_app_authorization");
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("忘记密码");
        // Only the phone field has a watcher, so the next button can be enabled while the code is
        // still empty; nextCheckCode catches that case.
        forget_password_phone_edt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onMyTextChanged(boolean isChange) {
                if (isChange) {
                    forget_password_del_img.setVisibility(View.VISIBLE);
                    forget_password_get_code_click.setTextColor(Color.parseColor("#0092cd"));
                    forget_next_btn.setBackgroundResource(R.drawable.button_blue_select);
                    forget_next_btn.setEnabled(true);
                } else {
                    forget_password_del_img.setVisibility(View.INVISIBLE);
                    forget_password_get_code_click.setTextColor(Color.parseColor("#4b4b4b"));
                    forget_next_btn.setEnabled(false);
                    forget_next_btn.setBackgroundResource(R.drawable.regist_range_not_click_shape);
                }
            }
        });
    }

    @OnClick({R.id.action_back, R.id.forget_password_get_code_click, R.id.forget_next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;

            case R.id.forget_password_get_code_click:
                getForgetPhoneCode();
                break;

            case R.id.forget_next_btn:
                nextCheckCode();
                break;
        }
    }

    private void nextCheckCode() {
        phone = forget_password_phone_edt.getText().toString().trim();
        String code = forget_password_code_edt.getText().toString().trim();

        // Only emptiness is tested here, phone first and then the code.
        if (!TextUtils.isEmpty(phone)) {
            if (TextUtils.isEmpty(code)) {
                showToast("验证码不能为空");
            } else {
                presenter.setCheckPwdByFgSmsCode(mContext, phone, code,authorization);
            }
        } else {
            showToast("手机号码为空或格式不正确!");
        }
    }

    private void getForgetPhoneCode() {

        phone = forget_password_phone_edt.getText().toString().trim();

        // Network state is checked first. The countdown starts right after the request is sent,
        // without waiting for the reply.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (!TextUtils.isEmpty(phone)) {
                presenter.setForgetPwdSmsCode(mContext, phone, authorization);
                // A new timer is created on every accepted tap and drives the get-code text view.
                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(forget_password_get_code_click);
                mCountDownTimerUtils.starTime();
            } else {
                showToast("手机号码为空或格式不正确!");
            }
        } else {
            showToast("当前无网络");
        }
    }

    @Override
    public Loader<ForgetPasswordPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<ForgetPasswordPresenter>() {
            @Override
            public ForgetPasswordPresenter crate() {
                return new ForgetPasswordPresenter(new IUserAllMode());
            }
        });
    }

    @Override
    public void showResult(Map<String, Object> result) {
        if (result != null) {
            String resultTag = (String) result.get("ixdavo_resultTag");
            // Unlike showCheckResule, a false isSuccess is not reported here; only a successful
            // send shows a toast.
            if (!TextUtils.isEmpty(resultTag) && resultTag.equals(HttpResultCodeConstants.SUCCESS)) {
                RegisterSmsCodeBean registerSmsbean = (RegisterSmsCodeBean) result.get("ixdavo_result_data");
                boolean isSuccess = registerSmsbean.getIsSuccess();
                if (isSuccess) {
                    showToast("发送成功");
                }
            }

        }
    }

    @Override
    public void showCheckResule(Map<String, Object> result) {
        if (result != null) {
            String resultTag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(resultTag) && resultTag.equals(HttpResultCodeConstants.SUCCESS)) {
                RegisterSmsCodeBean registerSmsbean = (RegisterSmsCodeBean) result.get("ixdavo_result_data");
                boolean isSuccess = registerSmsbean.getIsSuccess();
                if (isSuccess) {
                    Bundle bundle = new Bundle();
                    // This key must match the one ForgetInputPswActivity reads in initParams.
                    bundle.putString("forget_phone_key", phone);
                    startActivity(ForgetInputPswActivity.class, bundle);
                } else {
                    String msg = registerSmsbean.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                }
            }

        }
    }

}
