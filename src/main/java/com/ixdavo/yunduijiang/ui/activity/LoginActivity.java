/*
 * Runs the login screen: it fills in the saved phone number and tracks whether both input fields
 * hold text, which sets the login button's colour. On a tap it checks connectivity and input, then
 * asks the LoginPresenter to log in. The presenter answers through showResult. On success,
 * loginSuc writes the account, SIP credentials, switches and authorization token to shared
 * preferences, starts SmarthomeService and opens MainActivity after clearing the activity stack. A
 * server-error tag goes through mHandler to a toast, and both back paths return to SplashActivity.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.LoginPresenter;
import com.ixdavo.yunduijiang.service.SmarthomeService;
import com.ixdavo.yunduijiang.utils.AppManagerUtil;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.yunduijiang.utils.CommonTextWatcher;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.utils.NetWorkUtils;
import com.ixdavo.yunduijiang.utils.push.PhoneBrandUtil;
import com.ixdavo.yunduijiang.view.DeviceNotifyDialog;
import com.ixdavo.yunduijiang.views.LoginView;
import com.gardarel.community.R;

import java.util.Map;

/**
 * @des 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginView> implements LoginView, DeviceNotifyDialog.OnNotifyOkListener {

    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;

    @BindView(R.id.login_user_phone_edt)
    EditText login_user_phone_edt;

    @BindView(R.id.login_user_password_edt)
    EditText login_user_password_edt;

    @BindView(R.id.login_delete_phone_ibtn)
    ImageButton login_delete_phone_ibtn;

    @BindView(R.id.login_sure_btn)
    Button login_sure_btn;

    /**
     * Holds the tag of the last server-error response; it is written just before mHandler is
     * signalled so the handler's toast can show it.
     */
    private String ERR_MSG;

    /**
     * Created only when the activity is opened with the "isauthorization" extra; otherwise it
     * stays null.
     */
    private DeviceNotifyDialog deviceNotifyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initParams() {
        RecvMsg4Jni.isRuning = true;
        String isauthorization = getIntent().getStringExtra("isauthorization");
        // Any non-null value of the extra counts, even an empty string: the saved password is
        // cleared and the expired-authorization dialog is shown, and closing it goes through
        // onNotifyOkClick.
        if (isauthorization != null) {
            setStringShareValue("login_password", "");

            deviceNotifyDialog = new DeviceNotifyDialog(mContext, this);
            deviceNotifyDialog.setDate("当前授权码过期，请重新登录");
            deviceNotifyDialog.show();
        }
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("登录");

        // loginSuc writes the login name after a successful login; showing it here marks the phone
        // field as valid, so typing only a password turns the button blue.
        String acount = getStringShareValue("login_name");
        if (!TextUtils.isEmpty(acount)) {
            login_user_phone_edt.setText(acount);
            login_delete_phone_ibtn.setVisibility(View.VISIBLE);
            // Set by hand because the text watchers are attached only afterwards in listentEdt, so
            // this setText never reaches them.
            isPhoenOk = true;
        }

        listentEdt();
        setBooleanShareValue("check", false);
        setBooleanShareValue("first", false);
    }

    /**
     * isPhoenOk and isPwdOk hold the last state each watcher reported, and the button is drawn
     * blue only when both are true. The colour only shows state: onClick never reads these flags,
     * and loginUser checks for empty input itself.
     */
    private boolean isPhoenOk = false;

    private boolean isPwdOk = false;

    /**
     * Both watchers share the two flags, so each one sets the button background from both flags,
     * not just its own field. Example: typing the password first leaves isPhoenOk false and the
     * button grey; entering the phone then makes both true and the button blue.
     */
    private void listentEdt() {
        login_user_phone_edt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onMyTextChanged(boolean isChange) {
                if (isChange) {
                    isPhoenOk = true;
                    login_delete_phone_ibtn.setVisibility(View.VISIBLE);
                    //按钮变色
                    if (isPhoenOk && isPwdOk) {
                        login_sure_btn.setBackgroundResource(R.drawable.button_blue_select);
                    } else {
                        login_sure_btn.setBackgroundResource(R.drawable.regist_range_not_click_shape);
                    }

                } else {
                    isPhoenOk = false;
                    login_delete_phone_ibtn.setVisibility(View.GONE);
                    login_sure_btn.setBackgroundResource(R.drawable.regist_range_not_click_shape);
                }
            }
        });


        login_user_password_edt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onMyTextChanged(boolean isChange) {
                if (isChange) {
                    isPwdOk = true;
                    // The delete-phone button follows only the phone flag, whatever happens to the
                    // password.
                    login_delete_phone_ibtn.setVisibility(isPhoenOk ? View.VISIBLE : View.GONE);
                    // The background set here is replaced by the check just below, which decides
                    // the final colour.
                    login_sure_btn.setBackgroundResource(R.drawable.button_blue_select);

                    if (isPhoenOk && isPwdOk) {
                        login_sure_btn.setBackgroundResource(R.drawable.button_blue_select);
                    } else {
                        login_sure_btn.setBackgroundResource(R.drawable.regist_range_not_click_shape);
                    }

                } else {
                    isPwdOk = false;
                    login_delete_phone_ibtn.setVisibility(isPhoenOk ? View.VISIBLE : View.GONE);
                    login_sure_btn.setBackgroundResource(R.drawable.regist_range_not_click_shape);
                }
            }
        });
    }

    @OnClick({R.id.action_back, R.id.login_sure_btn, R.id.login_forget_password_click, R.id.login_delete_phone_ibtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back://返回
                startActivity(SplashActivity.class);
                defaultFinish();
                break;
            case R.id.login_delete_phone_ibtn://删除电话
                // Clearing the text passes through the phone watcher, which updates the phone flag
                // and the button states.
                login_user_phone_edt.setText("");
                break;
            case R.id.login_forget_password_click://忘记密码
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.login_sure_btn://登录

                // Connectivity is checked here with CommonUtils and again inside loginUser with
                // NetWorkUtils, and each failure shows its own toast. The request goes out only
                // when BtnClickUtils.isFastDoubleClick returns true.
                if (CommonUtils.isConnected(mContext)) {
                    if (BtnClickUtils.isFastDoubleClick()) {
                        loginUser();
                    }
                } else {
                    showToast("当前无网络");
                }

                break;
            default:
                break;
        }
    }

    /**
     * phone keeps the cleaned number after the request is sent, because loginSuc later stores this
     * field, not the edit text, as the user's tel and login name; psw is saved the same way.
     */
    private String phone;
    private String psw;

    private void loginUser() {
        phone = login_user_phone_edt.getText().toString().trim();
        psw = login_user_password_edt.getText().toString().trim();

        // The push token is not checked and goes to the presenter as read.
        String rid = getStringShareValue("ixdavo_app_push_toke");

        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(psw)) {

                    // Only one letter case is removed: every lowercase "p" is stripped, and
                    // uppercase "P" is stripped only when there is no lowercase one. Example:
                    // "p138P0" becomes "138P0", while "138P0" becomes "1380".
                    if (phone.contains("p")) {
                        phone = phone.replace("p", "");
                    } else if (phone.contains("P")) {
                        phone = phone.replace("P", "");
                    }

                    // mType is only written to the log together with the push token and never
                    // reaches the request, whose last argument is always an empty string.
                    int mType = PhoneBrandUtil.getInstance().getBrandType();
                    Log.e("登入", mType + ":---->" + rid);
                    presenter.gerLogin(mContext, phone, psw, rid, "");

                } else {
                    showToast("请输入密码");
                }
            } else {
                showToast("请输入手机号");
            }
        } else {
            showToast("网络有问题，请检查网络");
        }
    }

    /**
     * Presenter callback for the login request; all handling is in loginSuc.
     */
    @Override
    public void showResult(Map<String, Object> bean) {
        loginSuc(bean);
    }


    /**
     * Reads the result map by fixed keys: "ixdavo_resultTag" picks the branch,
     * "ixdavo_result_data" holds the LoginInfoBean and "ixdavo_result_data_str" holds its raw
     * JSON. A null map, an empty tag, or a tag other than SUCCESS or SERVER_ERR is ignored without
     * any feedback.
     */
    private void loginSuc(Map<String, Object> result) {
        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    LoginInfoBean loginBean = (LoginInfoBean) result.get("ixdavo_result_data");

                    if (loginBean.getIsSuccess()) {
                        // The raw JSON is kept so that MainActivity.initParams can parse the role
                        // id from it.
                        String str = (String) result.get("ixdavo_result_data_str");
                        setStringShareValue("ixdavo_share_app_user_tel", phone);
                        setStringShareValue("ixdavo_share_result_data_str", str);
                        setStringShareValue("ixdavo_share_app_user_id", loginBean.getAppUserId() + "");
                        setBooleanShareValue("call_app_state", loginBean.getSipSwitch());
                        setBooleanShareValue("call_phone_state", loginBean.getCallSwitch());
                        String sipAccount = loginBean.getSipAccount();
                        if (!TextUtils.isEmpty(sipAccount)) {
                            setStringShareValue("ixdavo_share_app_sip_account", sipAccount);
                        }
                        String sipPassword = loginBean.getSipPassword();
                        if (!TextUtils.isEmpty(sipPassword)) {
                            setStringShareValue("ixdavo_share_app_sip_password", sipPassword);
                        }

                        // The service is started before the login name and password are saved, and
                        // it is skipped if it is already running.
                        startService();

                        setStringShareValue("login_name", phone);
                        setStringShareValue("login_password", psw);

                        String authorization = loginBean.getAuthorization();
                        setStringShareValue("ixdavo_app_authorization", authorization);

                        // The activity stack is cleared before MainActivity opens;
                        // MainActivity.initParams reads user_first_login into its isCofigSip flag.
                        AppManagerUtil.getAppManager().finishAllActivity();

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("user_first_login", true);
                        startActivity(MainActivity.class, bundle);

                    } else {
                        // The server refused the login; a message is shown only if the server sent
                        // one.
                        String msg = loginBean.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }

                } else if (HttpResultCodeConstants.SERVER_ERR.equals(tag)) {
                    // The tag itself, not a message text, becomes the toast content.
                    ERR_MSG = tag;
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * This screen leaves these four LoginView callbacks empty and acts only on showResult.
     */
    @Override
    public void showRegisterSuccessResult(Map<String, Object> bean) {

    }

    @Override
    public void showListResult(Map<String, Object> sipListBeen) {

    }

    @Override
    public void showCallOpen(Map<String, Object> sipCallOpenbean) {

    }

    @Override
    public void showUserHousehold(Map<String, Object> sipCallOpenbean) {

    }

    /**
     * Created during field initialisation, so it runs on the looper of the thread that builds the
     * activity. It ignores msg.what and always shows ERR_MSG as a toast.
     */
    android.os.Handler mHandler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showToast(ERR_MSG);
        }
    };

    private void startService() {

        // The service is found by this class-name string, so renaming or moving SmarthomeService
        // means changing this string too; the toast appears only when a new start is made.
        if (!CommonUtils.isServiceRunning(mContext, "com.ixdavo.yunduijiang.service.SmarthomeService")) {
            Intent service = new Intent(this, SmarthomeService.class);
            startService(service);
            showToast("开启服务");

        }

    }

    /**
     * Supplies the presenter through a PresenterLoder; the factory builds a LoginPresenter backed
     * by an IUserAllMode model.
     */
    @Override
    public Loader<LoginPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<LoginPresenter>(this, new PresenterFactory<LoginPresenter>() {
            @Override
            public LoginPresenter crate() {
                return new LoginPresenter(new IUserAllMode());
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key acts like the title-bar back button; super is not called for it, so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(SplashActivity.class);
            defaultFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onNotifyOkClick() {
        // Reached only from the dialog built in initParams, the one place this activity registers
        // itself as the listener.
        deviceNotifyDialog.dismiss();
    }
}
