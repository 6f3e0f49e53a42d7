/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code, types
 * the code and submits it, and a successful check opens InputPassWordActivity carrying the number.
 * Two text watchers keep the flags isPhoenOk and isPwdOk in step with the fields, and the next
 * button is enabled only when both are true. getPhoneCode and nextCheckCode call the presenter
 * built by onCreateLoader, and its answers come back through showResult for the code request and
 * showCheckSuccessResult for the check. A countdown on the "get code" label starts as soon as a
 * request is sent and is stopped by showResult or mHandler when the request fails.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.RegisterSmsCodeBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.RegisterPresenter;
import com.ixdavo.yunduijiang.utils.CommonTextWatcher;
import com.ixdavo.yunduijiang.utils.CountDownTimerUtils;
import com.ixdavo.yunduijiang.utils.NetWorkUtils;
import com.ixdavo.yunduijiang.views.GetRegisterView;
import com.gardarel.community.R;

import java.util.Map;

/**
 * 注册界面
 */
public class RegistActivty extends BaseActivity<RegisterPresenter, GetRegisterView> implements GetRegisterView {

    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.regist_phone_edt)
    EditText regist_phone_edt;
    @BindView(R.id.regist_next_btn)
    Button regist_next_btn;
    @BindView(R.id.regist_get_code_edt)
    EditText regist_get_code_edt;
    @BindView(R.id.regist_get_code_click)
    TextView regist_get_code_click;
    @BindView(R.id.regist_delete_phone_ibtn)
    ImageButton regist_delete_phone_ibtn;
    /**
     * Set only by the two text watchers; the next button is enabled only while both flags are
     * true.
     */
    private boolean isPhoenOk = false;
    private boolean isPwdOk = false;
    /**
     * Read once in initParams and passed with every presenter call.
     */
    private String authorization = "";
    /**
     * Captured from the field when a code is requested and when the code is submitted, so the
     * bundle in showCheckSuccessResult carries the number as it was at submit time.
     */
    private String phone;

    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Written by showResult just before it posts to mHandler, which reads it for the toast.
     */
    private String ERR_MSG;
    /**
     * Set true when the server answers with error code 13; any phone edit the watcher reports as
     * true clears it, and while it is true a tap on the "get code" label is refused.
     */
    private boolean isAlreadyRegist;

    /**
     * Failure path for a non-success result tag: it shows the stored message, stops the running
     * countdown and puts the label back to its idle text.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showToast(ERR_MSG);
            if (mCountDownTimerUtils != null) {
                mCountDownTimerUtils.stopTime();
            }
            regist_get_code_click.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initParams() {
        authorization = getStringShareValue("ixdavo_app_authorization");
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("注册");
        // Starts disabled, because neither watcher has set its flag yet.
        regist_next_btn.setEnabled(false);
        addListener();
    }

    private void addListener() {
        regist_phone_edt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onMyTextChanged(boolean isChange) {
                if (isChange) {
                    // Clears the registered flag so that a number changed after a code-13 answer
                    // can request a code again.
                    isAlreadyRegist = false;
                    isPhoenOk = true;
                    regist_delete_phone_ibtn.setVisibility(View.VISIBLE);
                    regist_get_code_click.setTextColor(getResources().getColor(R.color.button_click));
                    // The next button is enabled only if the code field's watcher has also
                    // reported true.
                    if (isPhoenOk && isPwdOk) {
                        regist_next_btn.setEnabled(true);
                        regist_next_btn.setBackgroundResource(R.drawable.button_blue_select);
                    } else {
                        regist_next_btn.setEnabled(false);
                        regist_next_btn.setBackgroundResource(R.drawable.regist_range_not_click_shape);
                    }
                } else {
                    // When the phone watcher reports false, the button is disabled whatever the
                    // code field holds, and the "get code" label is greyed.
                    isPhoenOk = false;
                    regist_delete_phone_ibtn.setVisibility(View.INVISIBLE);
                    regist_next_btn.setEnabled(false);
                    regist_get_code_click.setTextColor(getResources().getColor(R.color.button_unclick));
                    regist_next_btn.setBackgroundResource(R.drawable.regist_range_not_click_shape);
                }
            }
        });

        regist_get_code_edt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onMyTextChanged(boolean isChange) {
                if (isChange) {
                    // Mirrors the phone watcher: this flag joins isPhoenOk to decide the button
                    // state.
                    isPwdOk = true;
                    if (isPhoenOk && isPwdOk) {
                        regist_next_btn.setEnabled(true);
                        regist_next_btn.setBackgroundResource(R.drawable.button_blue_select);
                    } else {
                        regist_next_btn.setEnabled(false);
                        regist_next_btn.setBackgroundResource(R.drawable.regist_range_not_click_shape);
                    }
                } else {
                    isPwdOk = false;
                    regist_next_btn.setEnabled(false);
                    regist_next_btn.setBackgroundResource(R.drawable.regist_range_not_click_shape);
                }
            }
        });
    }

    @OnClick({R.id.action_back, R.id.regist_next_btn, R.id.regist_get_code_click, R.id.regist_delete_phone_ibtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back://返回
                // Leaves to SplashActivity instead of returning to the previous screen, the same
                // as the hardware back key in onKeyDown.
                startActivity(SplashActivity.class);
                defaultFinish();
                break;
            case R.id.regist_next_btn://下一步
                nextCheckCode();
                break;
            case R.id.regist_get_code_click://获取验证码
                // Blocks a new request after the server has reported this number as registered,
                // until the number is edited.
                if (isAlreadyRegist) {
                    showToast("该账号已注册!");
                    return;
                }
                getPhoneCode();
                break;
            case R.id.regist_delete_phone_ibtn://删除手机号！
                regist_phone_edt.setText("");
                break;
        }
    }

    private void nextCheckCode() {
        // Only the code is checked for emptiness here; the phone is sent as typed, and the next
        // button is enabled only while both watchers have reported true.
        phone = regist_phone_edt.getText().toString().trim();
        String code = regist_get_code_edt.getText().toString().trim();

        if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else {
            presenter.checkSmsCode(mContext,phone,code,authorization);
        }
    }

    @Override
    public Loader<RegisterPresenter> onCreateLoader(int id, Bundle args) {
        // The factory builds a new RegisterPresenter with a new IUserAllMode each time the loader
        // asks it for one.
        return new PresenterLoder<>(this, new PresenterFactory<RegisterPresenter>() {
            @Override
            public RegisterPresenter crate() {
                return new RegisterPresenter(new IUserAllMode());
            }
        });
    }

    //获取验证码
    private void getPhoneCode() {
        phone = regist_phone_edt.getText().toString().trim();
        // Without a network only a toast is shown. With a network but an empty number, nothing
        // happens and no countdown starts.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (!TextUtils.isEmpty(phone)) {
                presenter.getRegisterSmsCodeInfo(mContext,phone,authorization);

                // The countdown starts right after the request is sent, before any answer arrives,
                // and replaces any earlier timer reference.
                mCountDownTimerUtils = new CountDownTimerUtils(regist_get_code_click);
                mCountDownTimerUtils.starTime();
            }
        } else {
            showToast("网络异常，请检查网络");
        }
    }

    @Override
    public void showResult(Map<String, Object> result) {
        // Results are read from two map keys, a tag and a data bean. A null map or an empty tag is
        // ignored.
        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    RegisterSmsCodeBean registerSmsbean = (RegisterSmsCodeBean) result.get("ixdavo_result_data");
                    if (registerSmsbean.getIsSuccess()) {
                        showToast("发送成功");
                    } else {
                        // Any answer whose bean is not successful stops the countdown first,
                        // whatever the error code.
                        if (mCountDownTimerUtils != null) {
                            mCountDownTimerUtils.stopTime();
                        }
                        //13	该手机号已注册
                        if (13 == registerSmsbean.getErrorCode()) {
                            // For example, error code 13 sets the registered flag, so the next tap
                            // on the label shows "already registered" instead of sending a
                            // request.
                            isAlreadyRegist = true;
                            regist_get_code_click.setText("获取验证码");
                            showToast("该手机号已注册！");
                        } else {
                            String msg = registerSmsbean.getMsg();
                            // The label is reset and made clickable again only when the server
                            // gave a non-empty message.
                            if (!TextUtils.isEmpty(msg)) {
                                regist_get_code_click.setText("获取验证码");
                                regist_get_code_click.setClickable(true);
                                showToast(msg);
                            }
                        }
                    }
                } else {
                    // A non-success tag is used as the error text itself and handed to mHandler,
                    // which shows it and resets the countdown.
                    ERR_MSG = tag;
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    @Override
    public void showCheckSuccessResult(Map<String, Object> result) {
        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                // Unlike showResult, a non-success tag is dropped here without any message.
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    RegisterSmsCodeBean registerSmsbean = (RegisterSmsCodeBean) result.get("ixdavo_result_data");
                    boolean isSuccess = registerSmsbean.getIsSuccess();
                    if (isSuccess) {
                        Bundle bundle = new Bundle();
                        // Passes the number captured in nextCheckCode under "phone_key" to the
                        // password screen.
                        bundle.putString("phone_key", phone);
                        startActivity(InputPassWordActivity.class, bundle);
                    } else {
                        showToast(registerSmsbean.getMsg());
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to SplashActivity and finishes. It returns false without calling
        // super, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击回退按键
            startActivity(SplashActivity.class);
            defaultFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
