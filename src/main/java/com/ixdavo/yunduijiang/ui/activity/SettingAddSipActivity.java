/*
 * Takes a text entry on this screen and stores it as a test SIP id. Tapping save trims the text.
 * Empty input only shows a toast; otherwise the value is stored, a toast confirms it and the
 * screen closes. A query path also exists: sndMsgQueryUserInfo fills the shared userInfo request
 * with the entered id and the app id, and runs SendMsg2Jni for the user-get path. queryCallback
 * then looks for the app's own entry in the returned Db list and checks its user type.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.evertalk.communication.SendMsg2Jni;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.bean.UserInfoList;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.gardarel.community.R;

public class SettingAddSipActivity extends BaseActivity {
    @BindView(R.id.sip_add_edts)
    EditText sip_add_edts;

    /**
     * Set only by the save click, and the query reads it as the device id, so the click must come
     * first.
     */
    private String sipID;
    /**
     * Assigned only in sndMsgQueryUserInfo. queryCallback compares each returned user id with it.
     */
    private String appId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_add_sip;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
    }

    /**
     * 监听点击
     * @param view
     */
    @OnClick({R.id.sip_add_save_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.sip_add_save_btn:
                sipID = sip_add_edts.getText().toString().trim();
                if (TextUtils.isEmpty(sipID)){
                    showToast("空");
                    return;
                }
                // Stored under its own preference key, so a later call to this screen overwrites
                // the previous id.
                setStringShareValue("ixdavo_share_app_sip_id_test",sipID);
                showToast("添加成功");
                defaultFinish();
                break;
        }
    }

    private void sndMsgQueryUserInfo() {
        appId = SystemCurrConfig.getAppId();
        RecvMsg4Jni.userInfo.reset();
        RecvMsg4Jni.userInfo.setDevId(sipID);
        RecvMsg4Jni.userInfo.setAppId(appId);
        cancelAsyncTask();
        mQueryAsyncTask = new SendMsg2Jni(this, queryCallback, "/wifi/user/get").execute();
    }

    /**
     * Holds the running query task so that a new query or the callback can cancel it.
     */
    private AsyncTask<String, String, String> mQueryAsyncTask = null;

    private void cancelAsyncTask() {
        if (mQueryAsyncTask != null) {
            mQueryAsyncTask.cancel(true);
            mQueryAsyncTask = null;
        }
    }

    private final SendMsg2Jni.IfQueryCallback queryCallback = new SendMsg2Jni.IfQueryCallback() {
        @Override
        public void callback(String strResult) {
            // The task reference is dropped first, and only replies tagged with the user-get path
            // are examined.
            cancelAsyncTask();
            if (strResult != null && strResult.equals("/wifi/user/get")) {
                // Walks the shared result list and picks entries whose user id equals the app id,
                // then checks their type code.
                for (UserInfoList info : RecvMsg4Jni.userInfo.Db) {
                    if (info.getUserId().equals(appId)) {
                        if (!"0".equals(info.getUserType())) {
                            if ("1".equals(info.getUserType())) {

                            }
                        }
                    }
                }
            }
        }
    };
}
