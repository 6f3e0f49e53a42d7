/*
 * Final step of a password reset: the new password is entered twice, checked locally, then sent
 * through ForgetInputPresenter for the phone number passed by the previous screen. Two text
 * watchers each set one flag, and the confirm button is enabled only while both flags are true. On
 * a successful reply every activity is finished and the login screen is started. A failed reply
 * shows the server's message, if there is one.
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
import com.ixdavo.yunduijiang.bean.CommonBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.ForgetInputPresenter;
import com.ixdavo.yunduijiang.utils.AppManagerUtil;
import com.ixdavo.yunduijiang.utils.CommonTextWatcher;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.views.ForgetInputView;
import com.gardarel.community.R;

import java.util.Map;

public class ForgetInputPswActivity extends BaseActivity<ForgetInputPresenter, ForgetInputView> implements ForgetInputView {
    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.input_old_password_edt)
    EditText input_old_password_edt;
    @BindView(R.id.input_new_password_edt)
    EditText input_new_password_edt;
    @BindView(R.id.input_password_sure_btn)
    Button input_password_sure_btn;

    /**
     * isFirstPassword follows input_new_password_edt and isSecondPassword follows
     * input_old_password_edt, which serves as the repeated entry that must equal the new password.
     */
    private boolean isFirstPassword;
    private boolean isSecondPassword;
    private String phone;
    /**
     * Empty until initParams reads the stored authorization value.
     */
    private String authorization = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_password;
    }

    @Override
    protected void initParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // phone stays null when the intent has no extras; this is caught at submit time by the
            // empty-phone toast.
            phone = bundle.getString("forget_phone_key");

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
        // The flag takes whatever CommonTextWatcher reports through onMyTextChanged, and
        // updateSureBtn reads both flags right after.
        input_new_password_edt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onMyTextChanged(boolean isChange) {
                isFirstPassword = isChange;
                updateSureBtn();
            }
        });
        input_old_password_edt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onMyTextChanged(boolean isChange) {
                // The button is re-evaluated whenever either field changes.
                isSecondPassword = isChange;
                updateSureBtn();
            }
        });
    }

    /**
     * Keeps the button's enabled state and background in step, so a disabled button always shows
     * the not-clickable shape.
     */
    private void updateSureBtn() {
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
                String newPsw = input_new_password_edt.getText().toString().trim();
                String oldPsw = input_old_password_edt.getText().toString().trim();

                // Checks run in a fixed order: empty, length, format, match, then phone. The
                // length must be 6 to 20 characters, so "abc12" with 5 characters gets the length
                // toast before its format is ever tested.
                if (TextUtils.isEmpty(newPsw)) {
                    showToast("密码不能为空");
                } else if (newPsw.length() > 5 && newPsw.length() < 21) {
                    // The allowed character rules live in CommonUtils.whatIsPasswordInput.
                    if (CommonUtils.whatIsPasswordInput(newPsw)) {
                        if (!newPsw.equals(oldPsw)) {
                            showToast("密码不一致");
                        } else if (TextUtils.isEmpty(phone)) {
                            showToast("手机号码为空");

                        } else {
                            // At this point oldPsw equals newPsw, so the value sent is the new
                            // password.
                            presenter.registerSuccessInfo(mContext, phone, oldPsw, authorization);
                        }
                    } else {
                        showToast("密码格式错误");
                    }
                } else {
                    showToast("密码长度不正确");
                }
                break;
        }
    }

    @Override
    public Loader<ForgetInputPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<ForgetInputPresenter>() {
            @Override
            public ForgetInputPresenter crate() {
                return new ForgetInputPresenter(new IUserAllMode());
            }
        });
    }

    @Override
    public void showResult(Map<String, Object> result) {
        if (result != null) {
            // Only a SUCCESS tag is handled; any other tag, or a missing one, shows nothing.
            String resultTag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(resultTag) && resultTag.equals(HttpResultCodeConstants.SUCCESS)) {
                CommonBean registerSmsbean = (CommonBean) result.get("ixdavo_result_data");
                boolean isSuccess = registerSmsbean.getIsSuccess();
                if (isSuccess) {
                    // Finishing every activity before starting login clears the back stack, so
                    // Back cannot return to the reset screens.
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
