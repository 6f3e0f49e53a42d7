/*
 * Runs the settings screen, with a microphone-volume slider, a password change and a logout.
 * initParams and initView read stored values: the phone number, app and device ids, and the
 * authorization token. They also size the slider from the saved volume. onClick sends each tapped
 * view to its action. The password and logout actions call the presenter, which answers through
 * showResult and showLogoutResult. Failed answers post to mHandler, which shows an error toast. A
 * separate device-delete path fills the shared RecvMsg4Jni.devDelUser request, runs a SendMsg2Jni
 * task and reads the reply in queryCallback.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.evertalk.communication.SendMsg2Jni;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.CommonBean;
import com.ixdavo.yunduijiang.config.Constant;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.UserSettingPresenter;
import com.ixdavo.yunduijiang.utils.AppManagerUtil;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.ixdavo.yunduijiang.view.CustomDialog;
import com.ixdavo.yunduijiang.views.UserSettingView;
import com.gardarel.community.R;

import java.util.Map;

/**
 * The presenter is not built here; the loader from onCreateLoader supplies it, and the view
 * callbacks below receive its answers.
 */
public class SettingActivity extends BaseActivity<UserSettingPresenter, UserSettingView> implements UserSettingView {

    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;

    @BindView(R.id.rl_mic_volume)
    LinearLayout rl_mic_volume;
    @BindView(R.id.sbar_volume)
    SeekBar sbar_volume;
    @BindView(R.id.tv_mic_volume)
    TextView tv_mic_volume;
    @BindView(R.id.setting_back_btn)
    Button setting_back_btn;
    /**
     * Starts false, so the first tap on the mic row opens the panel and the next tap hides it.
     */
    private boolean isVisbleMic;

    private CustomDialog customDialog;

    private String appId = null;
    private String devId = null;
    /**
     * Holds the running SendMsg2Jni task so that a new request, or the callback, can cancel and
     * drop it.
     */
    private AsyncTask<String, String, String> mQueryAsyncTask = null;
    private String telNum;
    private String oldPsw;
    /**
     * Starts empty and is replaced in initView by the stored token, which is passed to both
     * presenter calls.
     */
    private String authorization = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_yun;
    }

    @Override
    protected void initParams() {
        // Serves as the account for the old-password check and is later handed to
        // ForgetInputPswActivity.
        telNum = getStringShareValue("ixdavo_share_app_user_tel");
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("设置");

        // The slider range is 0 to the constant maximum, and the label repeats the saved volume as
        // text.
        sbar_volume.setMax(Constant.MIC_VOLUME_LEVEL_MAX);
        sbar_volume.setProgress(SystemCurrConfig.getMicVolume());
        tv_mic_volume.setText(SystemCurrConfig.getMicVolume() + "");

        appId = SystemCurrConfig.getAppId();
        devId = SystemCurrConfig.getDevId();
        authorization = getStringShareValue("ixdavo_app_authorization");
        // The logout button is made visible only when this stored flag is true; otherwise the
        // layout's own visibility stays.
        boolean isTipLogin = getBooleanShareValue("device_cofig_code");
        if (isTipLogin) {
            setting_back_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-reads the saved volume each time the panel opens, so a value saved by an earlier drag
     * shows up. Each call installs a new listener, replacing the one set before.
     */
    private void initMicUI() {
        rl_mic_volume.setVisibility(View.VISIBLE);
        sbar_volume.setProgress(SystemCurrConfig.getMicVolume());
        tv_mic_volume.setText(SystemCurrConfig.getMicVolume() + "");

        sbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at the slider's current position and always holds the last value shown, which
            // is the one saved on release.
            int num = sbar_volume.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Zero is pushed up to 1, so the saved volume is never 0. For example, dragging to
                // 0 shows 1 and releasing saves 1.
                if (progress == 0) {
                    sbar_volume.setProgress(1);
                    progress = 1;
                }
                num = progress;
                tv_mic_volume.setText(num + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves only when the finger lifts, so values passed during a drag are shown but
                // not stored.
                SystemCurrConfig.setMicVolume(num);
            }
        });
    }

    /**
     * 监听点击
     *
     * @param view
     */
    @OnClick({R.id.action_back, R.id.setting_password_click, R.id.setting_mic_click, R.id.setting_back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
            case R.id.setting_back_btn:
                String userID = getStringShareValue("ixdavo_share_app_user_id");
                // Sends logout with the stored user id and token. The stored login password is
                // cleared at once, whatever the result, so SplashActivity no longer auto-logs in
                // on the next launch.
                presenter.loginOut(mContext, userID, authorization);
                setStringShareValue("login_password", "");
                break;
            case R.id.setting_mic_click:
                isVisbleMic = !isVisbleMic;
                if (isVisbleMic) {
                    initMicUI();
                } else {
                    rl_mic_volume.setVisibility(View.GONE);
                }
                break;
            case R.id.setting_password_click:
                changeUserPassword();
                break;
        }
    }

    /**
     * Fills the shared static devDelUser request with the device id, admin id, user id and
     * password, cancels any running task, then starts a task for the delete path. The reply
     * arrives in queryCallback.
     */
    private void sndMsgDelUser(String userId, String passwd) {
        RecvMsg4Jni.devDelUser.reset();
        RecvMsg4Jni.devDelUser.setDevId(devId);
        RecvMsg4Jni.devDelUser.setPasswd(passwd);
        RecvMsg4Jni.devDelUser.setAdminId(appId);
        RecvMsg4Jni.devDelUser.setUserId(userId);
        cancelAsyncTask();
        mQueryAsyncTask = new SendMsg2Jni(SettingActivity.this, queryCallback, "/wifi/user/del").execute();
    }

    /**
     * cancel(true) may interrupt the running task, and clearing the reference makes a second call
     * do nothing.
     */
    private void cancelAsyncTask() {
        if (mQueryAsyncTask != null) {
            mQueryAsyncTask.cancel(true);
            mQueryAsyncTask = null;
        }
    }

    private final SendMsg2Jni.IfQueryCallback queryCallback = new SendMsg2Jni.IfQueryCallback() {
        @Override
        public void callback(String strResult) {
            // The task reference is dropped first. Only replies tagged with the delete path are
            // inspected, by comparing the shared object's result with "0".
            cancelAsyncTask();
            if (strResult != null && strResult.equals("/wifi/user/del")) {
                if (RecvMsg4Jni.devDelUser.getRes().equals("0")) {

                }
            }
        }
    };

    /**
     * Builds a new dialog on every tap. Cancel only dismisses it. Confirm treats the trimmed text
     * as the old password: empty text keeps the dialog open with a toast, and otherwise the
     * presenter checks the password against the phone number and token, answering in showResult.
     */
    private void changeUserPassword() {
        customDialog = new CustomDialog(mContext, "取消", "确定");
        customDialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oldPsw = customDialog.dialog_message.getText().toString().trim();
                if (!TextUtils.isEmpty(oldPsw)) {
                    customDialog.dismiss();
                    presenter.checkUserPassword(mContext, telNum, oldPsw, authorization);
                } else {
                    showToast("密码输入有误！");
                }

            }
        });
        customDialog.show();
    }

    /**
     * Shows the same fixed error toast for any message. Both result handlers post what = 1 to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showToast("服务器异常");
        }
    };

    /**
     * Only a SUCCESS tag whose bean reports success opens ForgetInputPswActivity, carrying the
     * phone number under "forget_phone_key". SUCCESS with a failed bean posts the error message,
     * and a null map or any other tag is ignored.
     */
    @Override
    public void showResult(Map<String, Object> map) {
        if (map != null) {
            String ixdavo_resultTag = (String) map.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(ixdavo_resultTag)) {
                if (ixdavo_resultTag.equals(HttpResultCodeConstants.SUCCESS)) {
                    CommonBean bean = (CommonBean) map.get("ixdavo_result_data");
                    if (bean.getIsSuccess()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("forget_phone_key", telNum);
                        startActivity(ForgetInputPswActivity.class, bundle);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    @Override
    public Loader<UserSettingPresenter> onCreateLoader(int i, Bundle bundle) {
        // PresenterLoder builds the presenter through the factory, each time as a
        // UserSettingPresenter over a new IUserAllMode.
        return new PresenterLoder<>(this, new PresenterFactory<UserSettingPresenter>() {
            @Override
            public UserSettingPresenter crate() {
                return new UserSettingPresenter(new IUserAllMode());
            }
        });
    }

    /**
     * Follows the same tag checks as showResult. On success it closes the app and returns to
     * login, and on a failed bean it posts the error message.
     */
    @Override
    public void showLogoutResult(Map<String, Object> map) {
        if (map != null) {
            String ixdavo_resultTag = (String) map.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(ixdavo_resultTag)) {
                if (ixdavo_resultTag.equals(HttpResultCodeConstants.SUCCESS)) {
                    CommonBean bean = (CommonBean) map.get("ixdavo_result_data");
                    if (bean.getIsSuccess()) {
                        // Every activity tracked by AppManagerUtil is finished before the fully
                        // qualified LoginActivity starts, so Back cannot return into the logged-in
                        // screens.
                        AppManagerUtil.getAppManager().finishAllActivity();
                        startActivityAndFinish(com.gardarel.community.app.LoginActivity.class);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }

                }
            }
        }
    }
}
