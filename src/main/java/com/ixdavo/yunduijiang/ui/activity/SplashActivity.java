/*
 * Runs the launch screen. initParams queues a service start, shows the splash bitmap and reads the
 * stored login name, password and push token. When name and password are both present, it
 * schedules an auto-login 1500 ms later and hides the login/register buttons; otherwise it shows
 * them. mHandler carries out these steps by message code. The presenter's reply reaches
 * showResult, which either stores the session and opens MainActivity or brings the buttons back.
 * onDestroy recycles the bitmap.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.LoginPresenter;
import com.ixdavo.yunduijiang.service.SmarthomeService;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.utils.push.PhoneBrandUtil;
import com.ixdavo.yunduijiang.views.LoginView;
import com.gardarel.community.R;

import java.util.Map;

public class SplashActivity extends BaseActivity<LoginPresenter, LoginView> implements LoginView {
    /**
     * Message codes: 1 starts the service, 2 reveals the buttons after a server or network error,
     * and 3 runs the auto-login. Other codes do nothing.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    openService();
                    break;
                case 2:
                    splash_click_btn_llay.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Called before the login request; its return value is not kept here.
                    PhoneBrandUtil.getInstance().getBrandType();
                    // The null check skips the login if the loader has not yet supplied a
                    // presenter.
                    if (presenter != null) {
                        presenter.gerLogin(mContext, userAccount, userPassword, rid, "");
                    }
                    break;
            }
        }
    };
    @BindView(R.id.splash_click_btn_llay)
    LinearLayout splash_click_btn_llay;
    @BindView(R.id.splash_bg_img)
    ImageView splash_bg_img;
    /**
     * Created on first need and reused on later service starts.
     */
    private Intent serviceIntent = null;
    /**
     * Kept so onDestroy can recycle the bitmap.
     */
    private Bitmap bmp;
    private String userAccount;
    private String userPassword;
    private String rid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initParams() {
        // Posting the start to the handler delays it until initParams has returned, still on the
        // main thread.
        mHandler.sendEmptyMessage(1);
        bmp = CommonUtils.readBitmap(mContext, R.mipmap.splash);
        splash_bg_img.setImageBitmap(bmp);

        userAccount = getStringShareValue("login_name");
        userPassword = getStringShareValue("login_password");
        rid = getStringShareValue("ixdavo_app_push_toke");
        // Both values must be non-empty. Logout in SettingActivity clears the stored password, so
        // after a logout this branch shows the buttons instead of logging in.
        if (!TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(userPassword)){
            // Waits 1500 ms so the splash image stays visible before the login request goes out.
            mHandler.sendEmptyMessageDelayed(3, 1500);
            splash_click_btn_llay.setVisibility(View.GONE);
        }else {
            splash_click_btn_llay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.splash_login_btn, R.id.splash_regist_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_login_btn:
                // Both buttons first clear the stored SIP password. Login keeps this screen in the
                // back stack, while register finishes it.
                setStringShareValue("ixdavo_share_app_sip_password", "");
                startActivity(LoginActivity.class);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.splash_regist_btn:
                setStringShareValue("ixdavo_share_app_sip_password", "");
                startActivityAndFinish(RegistActivty.class);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }


    private void openService() {
        // The service is found by its class name as a string, so this text must match
        // SmarthomeService's full name.
        boolean serviceRunning = CommonUtils.isServiceRunning(mContext, "com.ixdavo.yunduijiang.service.SmarthomeService");
        if (!serviceRunning) {
            if (serviceIntent == null){
                serviceIntent = new Intent(this, SmarthomeService.class);
            }
            startService(serviceIntent);
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Recycles after super.onDestroy, and the isRecycled check prevents a second recycle.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
            bmp = null;
        }
    }

    @Override
    public Loader<LoginPresenter> onCreateLoader(int i, Bundle bundle) {
        return new PresenterLoder<>(this, new PresenterFactory<LoginPresenter>() {
            @Override
            public LoginPresenter crate() {
                return new LoginPresenter(new IUserAllMode());
            }
        });
    }


    /**
     * On a SUCCESS tag with isSuccess true, the account, result text, user id, SIP credentials and
     * authorization are saved before MainActivity opens. On isSuccess false, the server message,
     * if any, is shown with the buttons. SERVER_ERR and NET_ERR show the buttons, and other tags do nothing.
     */
    @Override
    public void showResult(Map<String, Object> map) {
        if (map != null) {
            String ixdavo_resultTag = (String) map.get("ixdavo_resultTag");

            if (!TextUtils.isEmpty(ixdavo_resultTag)) {
                if (ixdavo_resultTag.equals(HttpResultCodeConstants.SUCCESS)) {
                    LoginInfoBean bean = (LoginInfoBean) map.get("ixdavo_result_data");
                    if (bean.getIsSuccess()) {
                        String str = (String) map.get("ixdavo_result_data_str");
                        // The login name is saved as the phone number that SettingActivity later
                        // reads as telNum.
                        setStringShareValue("ixdavo_share_app_user_tel", userAccount);
                        setStringShareValue("ixdavo_share_result_data_str", str);
                        // The numeric user id is turned into text by concatenation before it is
                        // stored.
                        setStringShareValue("ixdavo_share_app_user_id", bean.getAppUserId()+"");
                        String sipAccount = bean.getSipAccount();
                        // The SIP account and password are written only when non-empty, so earlier
                        // stored values survive an empty reply.
                        if (!TextUtils.isEmpty(sipAccount)){
                            setStringShareValue("ixdavo_share_app_sip_account",sipAccount);
                        }
                        String sipPassword = bean.getSipPassword();
                        if (!TextUtils.isEmpty(sipPassword)){
                            setStringShareValue("ixdavo_share_app_sip_password",sipPassword);
                        }
                        String authorization = bean.getAuthorization();
                        // The token is written unconditionally and replaces any earlier one, and
                        // SettingActivity sends it with its requests.
                        setStringShareValue("ixdavo_app_authorization",authorization);
                        startActivityAndFinish(MainActivity.class);
                    } else {
                        String msg = bean.getMsg();
                        if (!TextUtils.isEmpty(msg)){
                            showToast(msg);
                        }
                        splash_click_btn_llay.setVisibility(View.VISIBLE);
                    }
                } else if (HttpResultCodeConstants.SERVER_ERR.equals(ixdavo_resultTag) || HttpResultCodeConstants.NET_ERR.equals(ixdavo_resultTag)) {
                    // Reveals the buttons through the handler's code 2, just as the failed-bean
                    // branch above does directly.
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * The remaining LoginView callbacks have empty bodies on this screen.
     */
    @Override
    public void showRegisterSuccessResult(Map<String, Object> map) {
    }

    @Override
    public void showCallOpen(Map<String, Object> map) {

    }

    @Override
    public void showListResult(Map<String, Object> map) {
    }

    @Override
    public void showUserHousehold(Map<String, Object> map) {
    }
}
