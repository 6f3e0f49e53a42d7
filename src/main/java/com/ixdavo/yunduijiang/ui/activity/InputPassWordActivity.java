/*
 * Lets the user set a password for a phone number handed over by the previous screen. Watchers on
 * two fields keep the confirm button enabled only while both report a change. Tapping the button
 * validates the input and asks RegisterSuccessPresenter to submit it with the stored
 * authorization. The presenter comes from a Loader, and its answer arrives in showResult. On
 * success, showResult saves the phone as the login name, finishes the tracked activities and opens
 * LoginActivity.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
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
import com.ixdavo.yunduijiang.presenter.RegisterSuccessPresenter;
import com.ixdavo.yunduijiang.utils.AppManagerUtil;
import com.ixdavo.yunduijiang.utils.CommonTextWatcher;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.views.RegisterSuccessView;
import com.gardarel.community.R;

import java.util.Map;

public class InputPassWordActivity extends BaseActivity<RegisterSuccessPresenter, RegisterSuccessView> implements RegisterSuccessView {

    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.input_password_sure_btn)
    Button input_password_sure_btn;
    @BindView(R.id.input_new_password_edt)
    EditText input_new_password_edt;
    @BindView(R.id.input_old_password_edt)
    EditText input_old_password_edt;
    /**
     * Read from the extras under "phone_key". It stays null when there are no extras, and onClick
     * then shows a toast instead of submitting.
     */
    private String phone;
    /**
     * Set by the first field's watcher and read when deciding whether the button is enabled.
     */
    private boolean isFirstPassword;
    /**
     * Counterpart of isFirstPassword, set by the watcher on input_old_password_edt.
     */
    private boolean isSecondPassword;
    /**
     * Starts empty and is replaced in initParams by the value stored under
     * "ixdavo_app_authorization".
     */
    private String authorization = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_password;
    }

    @Override
    protected void initParams() {
        // getExtras returns null when the activity was started without extras, hence the check.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            phone = bundle.getString("phone_key");
        }
        authorization = getStringShareValue("ixdavo_app_authorization");
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("设置密码");

        addListent();
    }

    private void addListent() {
        // isChange is whatever boolean CommonTextWatcher delivers for this field; it is stored in
        // its flag, and then the button is recomputed.
        input_new_password_edt.addTextChangedListener(new CommonTextWatcher() {

            @Override
            public void onMyTextChanged(boolean isChange) {
                isFirstPassword = isChange;
                refreshSureButton();
            }
        });

        // The button state is recomputed whenever either field changes.
        input_old_password_edt.addTextChangedListener(new CommonTextWatcher() {

            @Override
            public void onMyTextChanged(boolean isChange) {
                isSecondPassword = isChange;
                refreshSureButton();
            }
        });
    }

    /**
     * Both flags start false, so the button's state is only set once a field first changes.
     * Enabled and disabled each use their own background drawable.
     */
    private void refreshSureButton() {
        if (isFirstPassword && isSecondPassword) {
            input_password_sure_btn.setEnabled(true);
            input_password_sure_btn.setBackgroundResource(R.drawable.splash_range_login_shape);

        } else {
            input_password_sure_btn.setEnabled(false);
            input_password_sure_btn.setBackgroundResource(R.drawable.regist_range_not_click_shape);
        }
    }

    @OnClick({R.id.action_back, R.id.input_password_sure_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
            case R.id.input_password_sure_btn:
                String new_password = input_new_password_edt.getText().toString().trim();
                String old_password = input_old_password_edt.getText().toString().trim();
                // Checks run in this order, and the first one that fails shows its toast and
                // stops: non-empty, length, format, match with the second field, phone present.
                if (!TextUtils.isEmpty(new_password)) {
                    // Accepts lengths from 6 to 20 inclusive after trimming. For example, "abc12"
                    // (5) fails, and a 21-character input fails too.
                    if (new_password.length() > 5 && new_password.length() < 21) {
                        if (CommonUtils.whatIsPasswordInput(new_password)) {
                            // Both strings are trimmed, so text that differs only in leading or
                            // trailing spaces still matches.
                            if (new_password.equals(old_password)) {
                                if (!TextUtils.isEmpty(phone)) {
                                    // old_password is sent, which at this point equals
                                    // new_password.
                                    presenter.registerSuccessInfo(mContext, phone, old_password, authorization);
                                } else {
                                    showToast("手机号码为空");
                                }
                            } else {
                                showToast("密码不一致");
                            }
                        } else {
                            showToast("密码格式错误");
                        }
                    } else {
                        showToast("密码长度不正确");
                    }
                } else {
                    showToast("密码不能为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Loader<RegisterSuccessPresenter> onCreateLoader(int id, Bundle args) {
        // The Loader keeps one presenter built by the factory, wrapping a new IUserAllMode.
        return new PresenterLoder<RegisterSuccessPresenter>(InputPassWordActivity.this,
                new PresenterFactory<RegisterSuccessPresenter>() {
                    @Override
                    public RegisterSuccessPresenter crate() {
                        return new RegisterSuccessPresenter(new IUserAllMode());
                    }
                });
    }

    @Override
    public void showResult(Map<String, Object> result) {
        // A null map, an empty tag or any tag other than SUCCESS is ignored without feedback.
        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    // On success the data under "ixdavo_result_data" is cast to
                    // RegisterSmsCodeBean, whose flag decides between continuing and showing its
                    // message.
                    RegisterSmsCodeBean registerSmsbean = (RegisterSmsCodeBean) result.get("ixdavo_result_data");
                    boolean isSuccess = registerSmsbean.getIsSuccess();
                    if (isSuccess) {
                        setStringShareValue("login_name", phone);
                        // Finishes the activities tracked by AppManagerUtil before opening
                        // LoginActivity.
                        AppManagerUtil.getAppManager().finishAllActivity();
                        startActivityAndFinish(LoginActivity.class);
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
}
