/*
 * About screen showing the app version at once, then the SDK and coordinator versions after an
 * asynchronous TCP query. initParams reads the stored login info and asks DeviceManagerTcp for SDK
 * info through controlListener. The listener stores both versions in fields and signals mHandler
 * with message 1, and the handler writes them into the two text views. The check-version button
 * makes no request and only shows a fixed toast.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.tcp.SdkInfo;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class AboutActivity extends BaseActivity{
    @ViewInject(R.id.action_back)
    private ImageView mBackIv;

    @ViewInject(R.id.action_title)
    private TextView mTitle;
    //应用版本
    @ViewInject(R.id.version_tv)
    private TextView mVersionTv;

    //so版本
    @ViewInject(R.id.sdk_version_tv)
    private TextView sdk_version_tv;

    //协调器版本
    @ViewInject(R.id.zgb_version_tv)
    private TextView zgb_version_tv;
    /**
     * Written by controlListener just before it sends message 1 and read by mHandler when handling
     * that message. Until then the SDK and coordinator views keep their layout text.
     */
    private String sdkVersion;
    private String coorVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_isj;
    }

    @Override
    protected void initParams() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        // Without stored login info, no TCP query is made and the SDK and coordinator versions
        // never appear. When info is present, the bean must include gateway info, because
        // getGatewayInfo() is dereferenced directly.
        if (!TextUtils.isEmpty(loginUserInfo)){
            UserInfoBean mUserInfoBean = JSON.parseObject(loginUserInfo,UserInfoBean.class);
            DeviceManagerTcp deviceManagerTcp = new DeviceManagerTcp(mContext,mUserInfoBean.getIotDeviceName(),
                    mUserInfoBean.getGatewayInfo().getIotDeviceName(),controlListener);
            deviceManagerTcp.getSdkInfo();
        }
    }

    @Override
    protected void initView() {
        mBackIv.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_about_title);
        // The localized label is concatenated with the value from
        // CommonToolUtils.achieveVersionInfo, with no separator added here.
        mVersionTv.setText(getResources().getString(com.ixdavo.lib_sdk.R.string.app_version)+ CommonToolUtils.achieveVersionInfo(mContext));
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * Field-initialized anonymous listener. Only onSuccess adds behaviour; onError just calls the
     * base implementation, so a failed query leaves the views unchanged.
     */
    private OnTcpResultListener controlListener=new OnTcpResultListener(){
        @Override
        public void onSuccess(String msg) {
            super.onSuccess(msg);
            Log.e("vs", msg);
            // Expects msg to be JSON that maps to SdkInfo. The view update is posted through
            // mHandler rather than done here, so it runs on the handler's thread.
            SdkInfo sdkInfo = JSON.parseObject(msg, SdkInfo.class);
            sdkVersion = sdkInfo.getSdkVersion();
            coorVersion = sdkInfo.getCoorVersion();
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String actionId, int error_code) {
            super.onError(actionId, error_code);
        }
    };

    @OnClick({R.id.action_back,R.id.search_version_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.action_back:
                finish();
                break;
            case R.id.search_version_btn:
                // This button only posts a fixed no-update toast on the UI thread. No version
                // request is sent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("无需更新");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, normally
     * the main thread, so setText runs there. Messages other than what == 1 are ignored.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    sdk_version_tv.setText("so版本："+sdkVersion);
                    zgb_version_tv.setText("协调器版本："+coorVersion);
                    break;
            }
        }
    };
}
