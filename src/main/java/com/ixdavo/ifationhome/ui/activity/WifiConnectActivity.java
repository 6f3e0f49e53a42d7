/*
 * Guides the user to connect the phone to a device's own Wi-Fi hotspot and then moves on to
 * sending data to it. initParams builds the hotspot name from the wifiUdid extra and shows it as
 * both name and password. The pair button turns orange when the current SSID already matches,
 * checked at start and again on return from the system Wi-Fi settings. Tapping it either opens
 * WifiSendDevActivity with the saved IoT device name or sends the user to the settings screen.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.view.DialogWifiConnectPair;
import com.hikvision.wifi.configuration.BaseUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class WifiConnectActivity extends BaseActivity implements DialogWifiConnectPair.OnWifiConnectPairListener {

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.wifi_pair_btn)
    private Button wifi_pair_btn;
    @ViewInject(R.id.wifi_name_tv)
    private TextView wifi_name_tv;
    @ViewInject(R.id.wifi_psw_tv)
    private TextView wifi_psw_tv;
    /**
     * Created in initParams with this activity as listener; onSureClick dismisses it.
     */
    private DialogWifiConnectPair mPairDialog;//wifi连接匹配对话框
    private String wifiNames;//wifi名字

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_connect;
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_wifi_net);
    }

    @Override
    protected void initParams() {
        mPairDialog = new DialogWifiConnectPair(mContext, this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String wifiUdid = bundle.getString("wifiUdid");
        // The udid must be longer than 8 characters: "ABCDEFGH12" gives "DNK-ABCDEFGH", while an
        // 8-character udid leaves wifiNames null and the labels unchanged.
        if (!TextUtils.isEmpty(wifiUdid) && wifiUdid.length() > 8) {
            wifiNames = "DNK-" + wifiUdid.substring(0, 8);
            wifi_name_tv.setText("wifi名称：" + wifiNames);
            wifi_psw_tv.setText("wifi密码：" + wifiNames);
        }

        //如果当前已经匹配了
        if (wifiNames != null && wifiNames.equals(BaseUtil.getWifiSSID(mContext))) {
            wifi_pair_btn.setBackgroundResource(R.color.a1_orange_color);
        }

    }
    /**
     * The same code is used to launch the settings screen and to recognise its return in
     * onActivityResult.
     */
    private int REQUESTCODE = 1;
    @OnClick({R.id.action_back,R.id.wifi_pair_btn,R.id.im_xiayibu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back://返回键
                finish();
                break;
            case R.id.wifi_pair_btn://点击连接wifi热点
                ConnectWifi();
                break;
        }
    }
    private void ConnectWifi(){
        String connectSSID = BaseUtil.getWifiSSID(mContext);
        // With Wi-Fi off only a toast is shown; with Wi-Fi on, the SSID decides between moving on
        // and opening settings.
        if (CommonToolUtils.isOpenWifi(mContext)) {
            if (wifiNames != null && wifiNames.equals(connectSSID)) {
                // 当前已经是该wifi热点了
                Bundle bundle = new Bundle();
                // The IoT device name is parsed from the saved USER_INFO at click time and passed
                // on under "wifi_send_iot_data".
                bundle.putString("wifi_send_iot_data", JSON.parseObject(getStringShareValue(KeyConfig.USER_INFO), UserInfoBean.class).getIotDeviceName());
                startActivityAndFinish(WifiSendDevActivity.class, bundle);
            } else {
                showToast("请连接<" + wifiNames + ">wifi热点");
                Intent i = new Intent();
                // Targets the system Wi-Fi settings screen by explicit package and class name.
                i.setClassName("com.android.settings","com.android.settings.Settings$WifiSettingsActivity");

                startActivityForResult(i,REQUESTCODE);
                return;
            }
        } else {
            showToast("请打开wifi");
        }
    }
    @Override
    public void onSureClick() {
        mPairDialog.dismiss();
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * activity 回调
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only the request code and the SSID on return decide whether
        // the button is marked.
        if (REQUESTCODE==requestCode&&wifiNames != null&&wifiNames.equals(BaseUtil.getWifiSSID(mContext))) {
            wifi_pair_btn.setBackgroundResource(R.color.a1_orange_color);
        }
    }
}
