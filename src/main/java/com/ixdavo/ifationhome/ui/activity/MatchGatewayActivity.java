/*
 * Shows the gateway's udid and lets the user send the account's and the gateway's IoT credentials
 * to the gateway over TCP. The credentials go either by broadcast on the phone's current Wi-Fi or
 * through the gateway's own DNK- hotspot, and the user can also leave after confirming and
 * unbinding. The udid, house record and login/welcome flags come from the launch extras, while the
 * stored user info supplies the credentials. On a page opened from gateway login, the first
 * pairing attempt starts the smart-home service instead, and the real send happens when a
 * jni_action broadcast reaches IotReceiver. A 30-second timer runs during each send, and LAN
 * success asks the native layer to leave IoT mode before returning to the main screen.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.HouseAddBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.receiver.SmarthomeService;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.PermitJoinTimeOutUtils;
import com.ixdavo.ifationhome.tool.ToolNetwork;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.smart.jni.jni;
import com.hikvision.wifi.configuration.BaseUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.NeighborMainActivity;

/*
 * 网关对码页面：显示udid，通过局域网或网关热点下发IOT信息，并可解绑网关
 * */
public class MatchGatewayActivity extends BaseActivity implements DialogGotoPair.OnLearnClickListener {
    /**
     * Cleared by the first pairing attempt once it starts the service, so later attempts,
     * including the one IotReceiver triggers, go straight to startMatch.
     */
    private boolean isLoginGateway = false;
    private boolean isWelcomeGateway = false;
    /**
     * Keeps the original login flag after isLoginGateway is cleared; stopServiceAndFinish uses it
     * to decide whether to stop the service.
     */
    private boolean mLoginGatewayTemp = false;
    /**
     * Hotspot name built from the udid; it stays null when the udid is missing or has 8 characters
     * or fewer, and then ConnectWifi never treats the connected SSID as a match.
     */
    private String wifiNames;
    private String udid;
    private PermitJoinTimeOutUtils mAddCounterDown;

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.gateway_udid)
    private TextView mGatewayUdid;
    @ViewInject(R.id.mach_wifi_info_tv)
    TextView mach_wifi_info_tv;
    private UserInfoBean mUserInfoBean = null;
    private DialogGotoPair mUploadDialog;
    private HouseAddBean mHouseAddBean;
    private int REQUESTCODE = 1;
    /**
     * Remembers which path was chosen, so the match that IotReceiver starts later uses the same
     * one.
     */
    private boolean isWifi = false;
    private IotReceiver mIotReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_gateway;
    }

    @Override
    protected void initParams() {
        initData();
        initReceiver();
        mUploadDialog = new DialogGotoPair(mContext, this);
    }

    private void initReceiver() {
        //广播接收
        mIotReceiver = new IotReceiver();
        // The filter and onReceive check the same jni_action string; this registration pairs with
        // the unregister in onDestroy.
        IntentFilter filter = new IntentFilter("jni_action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a runtime receiver must declare its export state; not exporting it
            // keeps other apps from delivering jni_action to it.
            registerReceiver(mIotReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mIotReceiver, filter);
        }
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_scan_add_gateway_title);
    }

    private void getWifiInfo() {
        // wifiNames 已带 "DNK-" 前缀
        String mWifiName = wifiNames;
        // The text is HTML, so the <br> tags become the line breaks shown by Html.fromHtml in the
        // instructions.
        String mWiFiPwd = "密码:" + wifiNames + "的热点<br><br>";
        mach_wifi_info_tv.setText(Html.fromHtml("若当前网关为WIFI版:<br>" +
                "1.进入手机系统设置—无线局域网—连接名称:" + mWifiName +
                mWiFiPwd +
                "2.热点连接成功后,重新进入此页面,选择“WiFi对码”"));
    }

    private void initData() {
        // User info is stored as JSON under USER_INFO; when nothing is stored, mUserInfoBean stays
        // null.
        String strUserObj = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(strUserObj))
            mUserInfoBean = JSON.parseObject(strUserObj, UserInfoBean.class);
        initIntentDetail();
    }

    private void initIntentDetail() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mHouseAddBean = mBundle.getParcelable(KeyConfig.DEVICE_BEAN);
                isLoginGateway = mBundle.getBoolean(KeyConfig.IS_LOGIN_GATEWAY);
                mLoginGatewayTemp = mBundle.getBoolean(KeyConfig.IS_LOGIN_GATEWAY);
                isWelcomeGateway = mBundle.getBoolean(KeyConfig.IS_WELCOME_GATEWAY);
                udid = mBundle.getString(KeyConfig.UDID);
                // Example: udid ABCDEFGH1234 gives hotspot DNK-ABCDEFGH, since the first 8
                // characters form the suffix.
                if (!TextUtils.isEmpty(udid) && udid.length() > 8) {
                    wifiNames = "DNK-" + udid.substring(0, 8);
                }
                getWifiInfo();
            }
        }
        // Any stored match row for this udid and account is deleted each time the page opens, so
        // an earlier match does not carry over.
        openGatewayDatabase();
        SqliteDatabaseMethod.deleteGatewayMatch(db, udid, mUserInfoBean.getAccountId() + "");
        closeGatewayDatabase();
        mGatewayUdid.setText("当前网关udid:" + udid);
    }

    /**
     * Connectivity changes are ignored; the network is checked when a button is pressed instead.
     */
    @Override
    protected void isWifiConnect(boolean status, String ssidStr) {
    }

    @OnClick({R.id.action_back, R.id.bind_next_btn, R.id.wifi_bind_next_btn, R.id.wifi_bind_uidi_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                // The back arrow, like the system back key, only asks for confirmation; leaving
                // happens in onSureClick.
                if (mUploadDialog != null) {
                    mUploadDialog.show();
                    mUploadDialog.setTitle(getString(com.ixdavo.lib_sdk.R.string.notice), "你还未完成入网确定退出吗？");
                }
                break;
            case R.id.bind_next_btn:
                String network = ToolNetwork.getInstance().init(mContext).getNetworkType();
                // The LAN path needs Wi-Fi because the credentials are broadcast on the local
                // network.
                if ("WIFI".equals(network)) {
                    isWifi = true;
                    bingGateway(true);
                } else {
                    showToast("请连接WIFI!");
                }
                break;
            case R.id.wifi_bind_next_btn:
                // Hotspot path: the phone must be joined to the gateway's own DNK- hotspot.
                isWifi = false;
                ConnectWifi();
                break;
            case R.id.wifi_bind_uidi_btn:
                ShowLoaingViewDialog();
                // Writes the udid to the gateway over TCP; on success, handler message 2 tells the
                // user pairing can now be done.
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), "", getUdidListener)
                        .wirteUidi(udid);
                break;
        }
    }

    private void ConnectWifi() {
        String connectWifiName = BaseUtil.getWifiSSID(mContext);
        if (CommonToolUtils.isOpenWifi(mContext)) {
            // A null wifiNames or a different SSID sends the user to the system Wi-Fi settings
            // instead of pairing.
            if (wifiNames == null || !wifiNames.equals(connectWifiName)) {
                showToast("请连接<" + wifiNames + ">wifi热点");
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                startActivityForResult(intent, REQUESTCODE);
            } else {
                bingGateway(false);
            }
        } else {
            showToast("请打开wifi");
        }
    }

    @Override
    public void onBackPressed() {
        if (mUploadDialog != null) {
            mUploadDialog.show();
            mUploadDialog.setTitle(getString(com.ixdavo.lib_sdk.R.string.notice), "你还未完成入网确定退出吗？");
        }
    }

    private void bingGateway(boolean isWifi) {
        if (isLoginGateway) {//重启服务之后调用，防止出现服务停止的情况
            Log.e("重启服务", "1111111111111");
            isLoginGateway = false;
            // Only the first attempt on a login page starts the service and returns without
            // matching; the match starts when IotReceiver gets jni_action and calls startMatch
            // with the saved isWifi.
            openService();
        } else {
            startMatch(isWifi);
        }
    }

    private void startMatch(boolean isWifi) {
        String ip = CommonToolUtils.getIPAddress(mContext);
        Log.e("手机ip地址", ip + " " + 0);
        // With no IP address there is no usable network, so the loading dialog is dismissed and
        // nothing is sent.
        if (TextUtils.isEmpty(ip)) {
            disLoadingViewDialog();
            showToast(getString(com.ixdavo.lib_sdk.R.string.device_add_net_error));
        } else {
            if (mAddCounterDown != null) {
                cancelCounterDown();
            }
            // Any running timer is cancelled first, so each attempt has one 30000 ms timer with
            // 1000 ms ticks.
            mAddCounterDown = new PermitJoinTimeOutUtils(this, 30000,
                    1000);
            mAddCounterDown.start();
            String gwIotName;
            // The credentials of the gateway being added come from the house record when it is
            // present, otherwise from the gateway already in the user info.
            if (mHouseAddBean != null) {
                gwIotName = mHouseAddBean.getIotDeviceName();
            } else {
                gwIotName = mUserInfoBean.getGatewayInfo().getIotDeviceName();
            }

            String gwIotSecret;
            if (mHouseAddBean != null) {
                gwIotSecret = mHouseAddBean.getIotDeviceSecret();
            } else {
                gwIotSecret = mUserInfoBean.getGatewayInfo().getIotDeviceSecret();
            }

            // The account's own IoT identity, domain and port are sent together with the gateway
            // credentials, and the udid fills two parameters of the call.
            int port = mUserInfoBean.getIotPort();// 端口号
            String domain = mUserInfoBean.getIotDeviceDomain();//服务器ip
            ShowLoaingViewDialog();
            // The LAN path addresses the whole local subnet through the broadcast address.
            if (isWifi) {
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), "", getIotInfoListener)
                        .getIotAccount(mUserInfoBean.getIotProductKey(), mUserInfoBean.getIotDeviceName(),
                                udid, udid, gwIotName, gwIotSecret, domain, port, "255.255.255.255");
            } else {
                if (!TextUtils.isEmpty(ip)) {
                    //192.168.1.1
                    String ipGd = ip.substring(0, ip.lastIndexOf(".") + 1) + "1";
                    new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), "", getWifiIotInfoListener)
                            .getIotAccount(mUserInfoBean.getIotProductKey(),
                                    mUserInfoBean.getIotDeviceName(),
                                    udid, udid, gwIotName, gwIotSecret, domain, port, ipGd);
                }
            }
        }
    }

    private void openService() {
        // The intent is built once and kept, so stopServiceAndFinish can later stop the same
        // service.
        if (serviceIntent == null) {
            serviceIntent = new Intent(MatchGatewayActivity.this,
                    SmarthomeService.class);// 启动自启动服务
            serviceIntent.putExtra(KeyConfig.DEVICE_NAME,
                    mUserInfoBean.getIotDeviceName());
            serviceIntent.putExtra(KeyConfig.PRODUCT_KEY,
                    mUserInfoBean.getIotProductKey());
            serviceIntent.putExtra(KeyConfig.DEVICE_SECRET,
                    mUserInfoBean.getIotDeviceSecret());
            // 网关的iot三元素
            serviceIntent.putExtra(KeyConfig.IOT_DEVICE_NAME,
                    mUserInfoBean.getGatewayInfo().getIotDeviceName());
            serviceIntent.putExtra(KeyConfig.IOT_DEVICE_SECRET,
                    mUserInfoBean.getGatewayInfo().getIotDeviceSecret());
            serviceIntent.putExtra(KeyConfig.IOT_PRODUCT_KEY,
                    mUserInfoBean.getIotProductKey());
            serviceIntent.putExtra(KeyConfig.IS_HAS_GATEWAY, false);//判断网关地址是否为空
            // The service gets a fixed MQTT endpoint on the standard MQTT port 1883, not the
            // domain and port from the user info that startMatch sends.
            serviceIntent.putExtra(KeyConfig.IOT_URL,
                    "iot-as-mqtt.cn-shanghai.aliyuncs.com");
            serviceIntent.putExtra(KeyConfig.IOT_PORT, 1883);
        }
        // The service is started only when it is not already running.
        if (serviceIntent != null && !CommonToolUtils.isServiceRunning(mContext,
                "com.ixdavo.ifationhome.receiver.SmarthomeService"))
            startService(serviceIntent);//开启服务
    }

    /**
     * 写入UDID
     */
    private OnTcpResultListener getUdidListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int error_code) {
            super.onError(action, error_code);
            disLoadingViewDialog();
            showToast(getString(R.string.match_fail));
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            // Passes the success to mHandler, which shows that the udid was written.
            mHandler.sendEmptyMessage(2);
        }

    };

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initParams through initReceiver.
        unregisterReceiver(mIotReceiver);
    }

    @Override
    public void onSureClick() {
        if (mUploadDialog != null)
            mUploadDialog.dismiss();
        // Without a house record from the extras no house was added on the way here, so there is
        // nothing to unbind and the page just closes.
        if (mHouseAddBean == null) {
            stopServiceAndFinish();
            return;
        }
        // The house and gateway ids go to the server as strings; only the success callback closes
        // the page, while errors just dismiss the loading dialog.
        ShowLoaingViewDialog();
        new UserManagerHttp(this, unBindListener).unBindGateway(mUserInfoBean,
                mHouseAddBean.getHouseId() + "", mHouseAddBean.getGatewayId() + "");
    }

    @Override
    public void onCancleClick() {
        if (mUploadDialog != null)
            mUploadDialog.dismiss();
    }

    /**
     * 解绑网关
     */
    private CommonResultListener unBindListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            stopServiceAndFinish();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    private void saveMatchToLocal() {
        long resultGateway;
        openGatewayDatabase();
        if (SqliteDatabaseMethod.getAllGatewayDataLocalById(db, mUserInfoBean.getAccountId() + "", udid).size() > 0) {
            resultGateway = SqliteDatabaseMethod.editGatewayLocal(db, udid, 1,
                    mUserInfoBean.getAccountId() + "");
        } else {
            resultGateway = SqliteDatabaseMethod.inertGatewayLocal(db, udid, 1,
                    mUserInfoBean.getAccountId() + "");
        }
        closeGatewayDatabase();
        if (resultGateway > 0) {
            if (mLoginGatewayTemp) {
                startActivityAndFinish(MainActivity.class);
            } else {
                sendHomeSettingBroadcast();
            }
        } else {
            showToast(getString(com.ixdavo.lib_sdk.R.string.add_gateway_error));
        }
    }

    private void sendHomeSettingBroadcast() {
        Intent mIntent = new Intent();
        mIntent.setAction("updateHome");
        sendBroadcast(mIntent);
        finish();
    }

    private void stopServiceAndFinish() {
        // The service is stopped only when serviceIntent is set, the service is running and the
        // page came from the welcome or login flow.
        if (serviceIntent != null && CommonToolUtils.isServiceRunning(mContext,
                "com.ixdavo.ifationhome.receiver.SmarthomeService"))
            if (isWelcomeGateway || mLoginGatewayTemp) {
                stopService(serviceIntent);
            }
        // The welcome flow goes on to the main neighbourhood screen; otherwise the page just
        // closes.
        if (isWelcomeGateway) {
            startActivityAndFinish(NeighborMainActivity.class);
        } else {
            finish();
        }
    }

    @Override
    public void devControlTimeOut() {
        showToast(getString(com.ixdavo.lib_sdk.R.string.add_timeout_and_lan));
        cancelBindCounterDown();
    }

    private void cancelBindCounterDown() {
        disLoadingViewDialog();
        if (mAddCounterDown != null)
            mAddCounterDown.cancel();
    }

    private void stopMatchCounter() {
        if (mAddCounterDown != null) {
            // Sets the timer's result to true before cancelling it, unlike cancelBindCounterDown,
            // which only cancels.
            mAddCounterDown.setResult(true);
            mAddCounterDown.cancel();
        }
    }

    class IotReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("jni_action".equals(action)) {
                // Each jni_action broadcast starts a match on the path last chosen, which
                // completes the attempt that bingGateway deferred.
                startMatch(isWifi);
            }
        }
    }

    /**
     * 进入添加设备页面
     */
    private void gotoMatchActivity() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The native call runs on its own thread, off the UI thread; only a result of 0 is
                // passed to mHandler as message 1, and other results post nothing.
                int gotoResult = jni.request(KeyConfig.JNI_EVENT_IOT_EXIT, null);
                if (gotoResult == 0) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        }.start();
    }


    /**
     * 局域网绑定网关结果
     */
    private OnTcpResultListener getIotInfoListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int error_code) {
            super.onError(action, error_code);
            disLoadingViewDialog();
            showToast(getString(R.string.match_fail));
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Cancels the 30-second timer as soon as the gateway answers.
            stopMatchCounter();
            Log.i("绑定网关结果", result + " " + udid);
            gotoMatchActivity();
        }

    };

    /**
     * 获取IOT信息
     */
    private OnTcpResultListener getWifiIotInfoListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int error_code) {
            super.onError(action, error_code);
            disLoadingViewDialog();
            showToast(getString(R.string.match_fail));
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            stopMatchCounter();
            // Hotspot success hands the account's IoT device name to WifiSendDevActivity under the
            // key wifi_send_iot_data.
            String wifiMatch = mUserInfoBean.getIotDeviceName();
            Bundle bundle = new Bundle();
            bundle.putString("wifi_send_iot_data", wifiMatch);
            startActivity(WifiSendDevActivity.class, bundle);
        }

    };

    /**
     * Created on the UI thread with its default looper, so messages posted from the native-call
     * thread and the TCP callbacks run their UI work here. Message 1 ends LAN pairing and message
     * 2 confirms the udid write.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Stops the service by class rather than through serviceIntent, so it is
                    // stopped even when this page never built that intent.
                    if (CommonToolUtils.isServiceRunning(mContext,
                            "com.ixdavo.ifationhome.receiver.SmarthomeService")) {
                        stopService(new Intent(mContext, SmarthomeService.class));//关闭服务
                    }
                    showToast("添加成功");
                    disLoadingViewDialog();
                    startActivityAndFinish(NeighborMainActivity.class);
                    break;
                case 2:
                    showToast("写入成功,可以对码了！！");
                    break;
            }
        }
    };

}
