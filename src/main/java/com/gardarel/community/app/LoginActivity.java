/*
 * Login screen with two login paths, chosen by whether the account text starts with p or P. The
 * prefixed path strips the letter and calls the LoginPresenter's gerLogin directly. Its showResult
 * reply goes to loginSuc, which stores the account data, starts SmarthomeService and opens the
 * yunduijiang MainActivity. The other path sends an RC4-encrypted credential string through
 * UserInfoPresenter, and parseResult then stores the ticket and posts to mHandlerYun. That handler
 * runs gerLogin with a fixed password, registering the number first when the server reports an
 * unknown user, and success opens NeighborMainActivity. The steps share state through preferences
 * and the isPro, phone, psw, ticket and loginFirstFlag fields.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.bean.RegisterSmsCodeBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.LoginPresenter;
import com.ixdavo.yunduijiang.service.SmarthomeService;
import com.ixdavo.yunduijiang.utils.AppManagerUtil;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.utils.NetWorkUtils;
import com.ixdavo.yunduijiang.utils.push.PhoneBrandUtil;
import com.ixdavo.yunduijiang.view.DeviceNotifyDialog;
import com.ixdavo.yunduijiang.views.LoginView;
import com.gardarel.community.R;
import com.gardarel.community.config.AppConfig;
import com.gardarel.community.model.UserCommunityBean;
import com.gardarel.community.module.account.IUserLoginView;
import com.gardarel.community.module.account.UserInfoPresenter;
import com.gardarel.community.module.qiniu.image.IQiNiuImageView;
import com.gardarel.community.module.qiniu.image.QiNiuImagePresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.RC4Utils;
import com.gardarel.community.utils.SharedPreUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends com.ixdavo.yunduijiang.base.BaseActivity<LoginPresenter, LoginView> implements IUserLoginView, IQiNiuImageView, LoginView, DeviceNotifyDialog.OnNotifyOkListener {
    /**
     * Public static flag that is true from onResume until onDestroy, so other code can tell
     * whether this screen is alive.
     */
    public static boolean isActive = false;
    @BindView(R.id.name) EditText mName;
    @BindView(R.id.word) EditText mWord;
    @BindView(R.id.testword) EditText testword;
    private UserInfoPresenter mPresenter;
    private QiNiuImagePresenter mQiNiuPresenter;
    /**
     * Holds the server-error result tag that mHandlerYun's message 1 shows as a toast.
     */
    private String ERR_MSG;
    /**
     * The result_data returned by a successful neighbor login; it stays empty until parseResult
     * case 1 sets it, and it is passed on to NeighborMainActivity.
     */
    private String ticket = "";
    /**
     * Error code read from the launching intent; showBack picks the dialog text from it.
     */
    private int intExtra;
    private DeviceNotifyDialog deviceNotifyDialog;
    /**
     * The account and password last sent to gerLogin; showResult and loginSuc copy them into
     * preferences after a successful login.
     */
    private String phone, psw;
    /**
     * Set by gotoLogin for each attempt; when true, showResult hands the reply to loginSuc instead
     * of the neighbor handling.
     */
    private boolean isPro;
    /**
     * Becomes 1 once the registration branch starts, which suppresses the success toast for the
     * login that follows registration.
     */
    private int loginFirstFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighbor_login;
    }

    @Override
    protected void initParams() {
        // Both app managers close every other activity, so the login screen is the only one left
        // open.
        AppManagerUtil.getAppManager().finishAllActivityFiltrationActivity(LoginActivity.class);
        com.gardarel.community.utils.AppManagerUtil.getAppManager().finishAllActivityFiltrationActivity(LoginActivity.class);
        Intent intent = getIntent();
        String isauthorization = intent.getStringExtra("isauthorization");
        // The isauthorization extra means an earlier session was rejected: the saved password is
        // cleared and the notice dialog is shown one second later through mHandler.
        if (isauthorization != null) {
            intExtra = intent.getIntExtra("user_error_code_key_key", 0);
            setStringShareValue("login_password", "");
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
        mPresenter = new UserInfoPresenter(this);
        mQiNiuPresenter = new QiNiuImagePresenter(this);
        setIntShareValue("guideFlag", 100);

    }

    /**
     * Handles only message 1, the delayed expiry dialog; onDestroy clears its queue.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showBack(intExtra);
                    break;
            }
        }
    };


    /**
     * Codes 41 to 45 and 47 show the permission-expired text; any other code shows the
     * authorization-expired text that asks the user to log in again. For example, code 46 or the
     * default 0 gives the second text.
     */
    private void showBack(int intExtra) {
        deviceNotifyDialog = new DeviceNotifyDialog(mContext, this);
        switch (intExtra) {
            case 41:
                deviceNotifyDialog.setDate("该用户权限已到期！");
                break;
            case 42:
                deviceNotifyDialog.setDate("该用户权限已到期！");
                break;
            case 43:
                deviceNotifyDialog.setDate("该用户权限已到期！");
                break;
            case 44:
                deviceNotifyDialog.setDate("该用户权限已到期！");
                break;
            case 45:
                deviceNotifyDialog.setDate("该用户权限已到期！");
                break;
            case 47:
                deviceNotifyDialog.setDate("该用户权限已到期！");
                break;
            default:
                deviceNotifyDialog.setDate("当前授权码过期，请重新登录");
                break;
        }
        deviceNotifyDialog.show();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prefills the account with the last value that parseResult saved after a successful
        // neighbor login.
        mName.setText(getStringShareValue("login_account"));
        isActive = true;
        // Clears the password that parseResult stores under this key.
        setStringShareValue("login_pwd", null);
    }

    @OnClick({R.id.back, R.id.login_lin, R.id.forget_password, R.id.testlogin_lin, R.id.xiaomi_login_lin, R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login_lin:
                gotoLogin();
                break;
            case R.id.forget_password:
                startActivity(ForgetPassWordActivity.class);
                break;
            case R.id.testlogin_lin:
                // Diagnostic button that shows the JPush registration id in the test field; the
                // Xiaomi button below does the same with the MiPush id.
                String rid = cn.jpush.android.api.JPushInterface.getRegistrationID(getApplicationContext());
                testword.setText("极光：" + rid);
                break;
            case R.id.xiaomi_login_lin:
                String regId = MiPushClient.getRegId(getApplicationContext());
                testword.setText("小米：" + regId);
                break;
            case R.id.register:
                startActivity(RegisterActivity.class);
                break;
        }
    }


    /**
     * Drives the neighbor path step by step: 0 runs loginUser(), 1 toasts ERR_MSG, 3 registers the
     * typed number with the fixed password and the stored authorization, and 4 logs in again after
     * registration, using the JPush id and that authorization.
     */
    Handler mHandlerYun = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loginUser();
                    break;
                case 1:
                    showToast(ERR_MSG);
                    break;
                case 3:
                    loginFirstFlag = 1;
                    presenter.registerSuccessInfo(mContext, mName.getText().toString(), "123456", getStringShareValue("ixdavo_app_authorization"));
                    break;
                case 4:
                    String rid = cn.jpush.android.api.JPushInterface.getRegistrationID(getApplicationContext());
                    presenter.gerLogin(mContext, mName.getText().toString(), "123456", rid, getStringShareValue("ixdavo_app_authorization"));

                    break;
            }
        }
    };


    /**
     * Second step of the neighbor path. It takes the trimmed account, the fixed password and the
     * JPush id, and sends them with an empty authorization.
     */
    private void loginUser() {
        this.phone = mName.getText().toString().trim();// 获取输入框的号码
        psw = "123456";
        String rid = JPushInterface.getRegistrationID(getApplicationContext());
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (!TextUtils.isEmpty(this.phone)) {
                if (!TextUtils.isEmpty(psw)) {
                    String phone = this.phone;
                    // Lower-case p letters are removed when present, and upper-case ones are
                    // checked only when there is no lower-case p. For example, "p123" is sent as
                    // "123".
                    if (this.phone.contains("p")) {
                        this.phone = this.phone.replace("p", "");
                    } else if (this.phone.contains("P")) {
                        this.phone = this.phone.replace("P", "");
                    }
                    presenter.gerLogin(mContext, this.phone, psw, rid, "");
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

    private void gotoLogin() {
        String name = mName.getText().toString();//要验证的字符串
        String psw = mWord.getText().toString();//要验证的字符串
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(psw)) {
            // An account starting with p or P selects the prefixed path. For example, "P123" sets
            // isPro and is sent as "123", while "123" goes through the encrypted neighbor request.
            if (name.indexOf("p") == 0 || name.indexOf("P") == 0) {
                isPro = true;
                loginUser(name, psw);
            } else {
                String currentFormatTime = CommonToolUtils.getCurrentFormatTime();
                byte[] challenge = psw.getBytes();
                String digest = MD5.getMessageDigest(challenge);
                // The query string carries the name, the MD5 digest of the password and the plain
                // password. The whole string is RC4-encrypted with the constant key and sent with
                // the argument "1".
                String s = "loginName=" + name + "&password=" + digest + "&plainPassword=" + psw;
                String key = RC4Utils.encrypt(s, "<RC4_KEY>");
                isPro = false;
                // The progress dialog stays up until parseResult or showResult dismisses it on a
                // failure, or the screen moves on after a success.
                ShowDialog();
                mPresenter.requestUserLoginNeighbor(mContext, key, "1");
            }
        } else {
            // If either field is empty, only the error message is shown and no request is sent.
            showToast(getResources().getString(R.string.error_login_msg));
        }
    }


    private void loginUser(String phone, String psw) {
        // The push token is read from preferences here, unlike loginUser(), which asks JPush for
        // it.
        String rid = getStringShareValue("ixdavo_app_push_toke");
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(psw)) {
                    if (phone.contains("p")) {
                        phone = phone.replace("p", "");
                    } else if (phone.contains("P")) {
                        phone = phone.replace("P", "");
                    }
                    int brandType = PhoneBrandUtil.getInstance().getBrandType();
                    Log.e("登入", brandType + ":---->" + rid);
                    // The stripped number and the password are kept in fields so that loginSuc can
                    // save them once the reply arrives.
                    this.phone = phone;
                    this.psw = psw;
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
     * 开启服务
     */
    private void startService() {
        // Skipped when the service is already running, so the toast appears only when it is
        // started here.
        if (!CommonUtils.isServiceRunning(mContext, SmarthomeService.class.getName())) {
            Intent serviceIntent = new Intent(this, SmarthomeService.class);
            startService(serviceIntent);
            showToast("开启服务");
        }
    }

    @Override
    public void getLoginUserResult(Map<String, Object> datas) {
        // Both this reply and the QiNiu parameter reply below are routed into parseResult.
        parseResult(datas);
    }

    @Override
    public void getQiNiuParamsResult(Map<String, Object> datas) {
        parseResult(datas);
    }

    @Override
    public void getQiNiuUploadResult(Map<String, Object> datas) {

    }

    private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        // isSuccess must hold a numeric string; Integer.parseInt throws NumberFormatException when
        // it is null or any other text.
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 0: //用户名密码错误
                showToast("登录账号或密码错误!");
                disDialog();
                break;
            case 1: //成功
                // On success the typed account, password and ticket are saved, and the next step
                // runs through message 0, which calls loginUser().
                setStringShareValue("login_account", mName.getText().toString());
                setStringShareValue("login_pwd", mWord.getText().toString());
                ticket = (String) datas.get("result_data");
                setStringShareValue("login_ticket", ticket);
                mHandlerYun.sendEmptyMessage(0);
                break;
            case 2: //其他异常
                showToast(errorMsg);
                disDialog();
                break;
            case 3: //服务器异常
                disDialog();
                showToast(getResources().getString(R.string.error_server_msg));
                break;
            case 4: //网络异常
                disDialog();
                showToast(getResources().getString(R.string.error_net_msg));
                break;
            // Stores the QiNiu key and token from the reply, then calls gotoLogin again, which
            // repeats the neighbor request with the current fields.
            case 11:
                disDialog();
                setStringShareValue(AppConfig.QINIU_KEY, (String) datas.get(AppConfig.QINIU_KEY));
                setStringShareValue(AppConfig.QINIU_TOKEN, (String) datas.get(AppConfig.QINIU_TOKEN));
                gotoLogin();
                break;
            default: //未知异常
                disDialog();
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }
    }

    /**
     * Saves, under "user_data", the JSON of the whole list plus one entry per bean that maps
     * getXMBH to getKFDH. With duplicate XMBH values the last bean wins, and an XMBH equal to
     * "map_user_login_data" would replace the JSON entry.
     */
    private void saveUserData(List<UserCommunityBean> datas) {
        Map<String, String> map = new HashMap<>();
        String dataJson = JSON.toJSONString(datas);
        map.put("map_user_login_data", dataJson);
        for (int i = 0; i < datas.size(); i++) {
            UserCommunityBean bean = datas.get(i);
            map.put(bean.getXMBH(), bean.getKFDH());
        }
        SharedPreUtils.saveBySp(this, "user_data", map);
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Drops a pending dialog message so that showBack cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        isActive = false;
    }

    /**
     * Receives the gerLogin reply for both paths and records the chosen path in device_cofig_code.
     * A null map or an empty result tag does nothing.
     */
    @Override
    public void showResult(Map<String, Object> map) {
        if (map != null) {
            if (isPro) {
                setBooleanShareValue("device_cofig_code", true);
                loginSuc(map);
            } else {
                setBooleanShareValue("device_cofig_code", false);
                String result_tag = (String) map.get("ixdavo_resultTag");
                if (!TextUtils.isEmpty(result_tag)) {
                    if (result_tag.equals(HttpResultCodeConstants.SUCCESS)) {
                        LoginInfoBean result_data = (LoginInfoBean) map.get("ixdavo_result_data");
                        boolean is_success = result_data.getIsSuccess();
                        if (is_success) {
                            // After the registration branch loginFirstFlag is 1, so the toast is
                            // shown only for a direct login.
                            if (loginFirstFlag == 0) {
                                showToast("登录成功!");
                            }
                            final String result_data_str = (String) map.get("ixdavo_result_data_str");
                            // Stores the user details, the SIP credentials when non-empty, and the
                            // authorization for later screens. login_password gets the same fixed
                            // value that was sent to gerLogin.
                            setStringShareValue("ixdavo_share_app_user_tel", phone);
                            setStringShareValue("ixdavo_share_result_data_str", result_data_str);
                            setStringShareValue("ixdavo_share_app_user_id", result_data.getAppUserId() + "");
                            setBooleanShareValue("call_app_state", result_data.getSipSwitch());
                            setBooleanShareValue("call_phone_state", result_data.getCallSwitch());
                            String ixdavo_share_app_sip_account = result_data.getSipAccount(); //sip账号
                            if (!TextUtils.isEmpty(ixdavo_share_app_sip_account)) {
                                setStringShareValue("ixdavo_share_app_sip_account", ixdavo_share_app_sip_account);
                            }
                            String ixdavo_share_app_sip_password = result_data.getSipPassword(); // sip密码
                            if (!TextUtils.isEmpty(ixdavo_share_app_sip_password)) {
                                setStringShareValue("ixdavo_share_app_sip_password", ixdavo_share_app_sip_password);
                            }
                            setStringShareValue("login_name", phone);
                            String ixdavo_app_authorization = result_data.getAuthorization();// 取授权码
                            setStringShareValue("ixdavo_app_authorization", ixdavo_app_authorization);
                            setStringShareValue("login_password", "123456");

                            // Passes the typed account and password, the ticket and the SIP
                            // credentials to NeighborMainActivity, then finishes this screen.
                            Intent mIntent = new Intent();
                            mIntent.putExtra("login_account", mName.getText().toString());
                            mIntent.putExtra("login_pwd", mWord.getText().toString());
                            mIntent.putExtra("login_ticket", ticket);
                            mIntent.putExtra("user_first_login", true);
                            mIntent.putExtra("ixdavo_share_app_sip_account", ixdavo_share_app_sip_account);
                            mIntent.putExtra("ixdavo_share_app_sip_password", ixdavo_share_app_sip_password);
                            mIntent.setClass(mContext, NeighborMainActivity.class);
                            startActivityWithIntent(mIntent);
                            LoginActivity.this.finish();
                        } else {
                            String data_msg = result_data.getMsg();
                            if (!TextUtils.isEmpty(data_msg)) {
                            }
                            // Only this exact "user does not exist" message triggers registration
                            // through message 3; the reply arrives in showRegisterSuccessResult.
                            if ("用户不存在！".equals(data_msg)) {
                                mHandlerYun.sendEmptyMessage(3);
                            } else {
                                disDialog();
                                // A message containing "注销" (cancelled) is replaced by a fixed
                                // hint that the number is not an owner in this community. Any
                                // other non-empty message is shown as it is.
                                if (!TextUtils.isEmpty(data_msg) && data_msg.contains("注销")) {
                                    showToast("您好，您注册的手机号不是该小区业主，请联系您所在的小区物业解决！");
                                } else if (!TextUtils.isEmpty(data_msg)) {
                                    showToast(data_msg);
                                }
                            }
                        }
                    } else if (HttpResultCodeConstants.SERVER_ERR.equals(result_tag)) { //接口异常
                        disDialog();
                        // ERR_MSG receives the result tag itself, so the toast shows the tag
                        // value.
                        ERR_MSG = result_tag;
                        mHandlerYun.sendEmptyMessage(1);
                    }
                }
            }
        }
    }


    /**
     * Success handling for the prefixed path. It stores the same user fields as the neighbor path
     * plus psw, starts SmarthomeService, closes all activities tracked by the yunduijiang manager,
     * and opens its MainActivity with user_first_login set to true. A failure shows the server
     * message if there is one.
     */
    private void loginSuc(Map<String, Object> map) {
        if (map != null) {
            String result_tag = (String) map.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(result_tag)) {
                if (result_tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    LoginInfoBean result_data = (LoginInfoBean) map.get("ixdavo_result_data");
                    boolean is_success = result_data.getIsSuccess();
                    if (is_success) {
                        final String result_data_str = (String) map.get("ixdavo_result_data_str");
                        setStringShareValue("ixdavo_share_app_user_tel", phone);
                        setStringShareValue("ixdavo_share_result_data_str", result_data_str);
                        setStringShareValue("ixdavo_share_app_user_id", result_data.getAppUserId() + "");
                        setBooleanShareValue("call_app_state", result_data.getSipSwitch());
                        setBooleanShareValue("call_phone_state", result_data.getCallSwitch());
                        String ixdavo_share_app_sip_account = result_data.getSipAccount(); //sip账号
                        if (!TextUtils.isEmpty(ixdavo_share_app_sip_account)) {
                            setStringShareValue("ixdavo_share_app_sip_account", ixdavo_share_app_sip_account);
                        }
                        String ixdavo_share_app_sip_password = result_data.getSipPassword(); // sip密码
                        if (!TextUtils.isEmpty(ixdavo_share_app_sip_password)) {
                            setStringShareValue("ixdavo_share_app_sip_password", ixdavo_share_app_sip_password);
                        }
                        startService();
                        setStringShareValue("login_name", phone);
                        setStringShareValue("login_password", psw);
                        String ixdavo_app_authorization = result_data.getAuthorization();// 取授权码
                        setStringShareValue("ixdavo_app_authorization", ixdavo_app_authorization);
                        // Closes every activity tracked by this manager before MainActivity
                        // starts, so back navigation cannot return to the old screens.
                        AppManagerUtil.getAppManager().finishAllActivity();
                        Bundle bd = new Bundle();
                        bd.putBoolean("user_first_login", true);
                        startActivity(com.ixdavo.yunduijiang.ui.activity.MainActivity.class, bd);
                    } else {
                        String data_msg = result_data.getMsg();
                        if (!TextUtils.isEmpty(data_msg)) {
                            showToast(data_msg);
                        }
                    }
                } else if (HttpResultCodeConstants.SERVER_ERR.equals(result_tag)) {  //接口异常
                    ERR_MSG = result_tag;
                    mHandlerYun.sendEmptyMessage(1);
                }
            }
        }

    }

    /**
     * Reply to the registration started by message 3. On success it saves the typed number as
     * login_name and posts message 4 to log in. On failure it shows the server message. Any other
     * result tag is ignored.
     */
    @Override
    public void showRegisterSuccessResult(Map<String, Object> map) {
        if (map != null) {
            String result_tag = (String) map.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(result_tag)) {
                if (result_tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    RegisterSmsCodeBean result_data = (RegisterSmsCodeBean) map.get("ixdavo_result_data");
                    boolean is_success = result_data.getIsSuccess();
                    if (is_success) {
                        setStringShareValue("login_name", mName.getText().toString());
                        mHandlerYun.sendEmptyMessage(4);
                    } else {
                        String data_msg = result_data.getMsg();
                        if (!TextUtils.isEmpty(data_msg)) {
                            showToast(data_msg);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void showListResult(Map<String, Object> map) {

    }

    @Override
    public void showCallOpen(Map<String, Object> map) {

    }

    @Override
    public void showUserHousehold(Map<String, Object> map) {
    }

    /**
     * The loader keeps the LoginPresenter, which its factory builds over an IUserAllMode model.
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
    public void onNotifyOkClick() {
        deviceNotifyDialog.dismiss();
    }
}
