/*
 * Builds a QR code from the Wi-Fi name and password the user enters together with a login name and
 * password fetched from the server. A button click checks both inputs and stores them in wifiName
 * and wifiPsw. It then loads the saved user and starts querySmallWhiteInfo. When the response
 * arrives, mGetDetailListener combines those stored inputs with the returned credentials into one
 * JSON string. getDeviceCode encodes that string into a bitmap, shows it, and keeps it so
 * onDestroy can recycle it.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.SmartWirteCodeBean;
import com.ixdavo.ifationhome.bean.http.SmartWirteCodeChildBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.view.zxing.encoding.EncodingHandler;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.google.zxing.WriterException;
import com.hikvision.wifi.configuration.BaseUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.videogo.util.ConnectionDetector;

public class SmartWirteCodeActivity extends BaseActivity {
    @ViewInject(R.id.action_back)
    private ImageView mBackIv;
    @ViewInject(R.id.code_iv)
    private ImageView mCodeIv;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.smart_white_wifi_name_edt)
    private EditText smart_white_wifi_name_edt;
    @ViewInject(R.id.smart_white_wifi_psw_edt)
    private EditText smart_white_wifi_psw_edt;
    @ViewInject(R.id.smart_white_wifi_llay)
    private LinearLayout smart_white_wifi_llay;

    /**
     * These are set from the two inputs on each button click and read later by the response
     * listener, so the QR payload carries the values typed at the last click.
     */
    private String wifiName, wifiPsw;

    private UserInfoBean mUserInfoBean = null;
    /**
     * Holds the most recently generated QR bitmap so onDestroy can release it.
     */
    private Bitmap mCodeBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_white;
    }

    @Override
    protected void initParams() {
        initAndroidSdkPermissions();

        // The name field is prefilled with the current SSID only when the reported connection type
        // is 3; otherwise the user types it.
        if (ConnectionDetector.getConnectionType(mContext) == 3) {
            smart_white_wifi_name_edt.setText(BaseUtil.getWifiSSID(mContext));
        }
    }


    @Override
    protected void isWifiConnect(boolean isWifiConnect, String type) {

    }

    private void initData() {
        // The logged-in user is rebuilt from JSON stored under USER_INFO, and the query below
        // takes both the user and its gateway's house id.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        // The loading dialog opens before the request and is closed in both the success and error
        // callbacks.
        ShowLoaingViewDialog();
        new UserManagerHttp(mContext, mGetDetailListener).querySmallWhiteInfo(mUserInfoBean, mUserInfoBean.getGatewayInfo().getHouseId());
    }


    /**
     * 获取小白账号密码
     */
    private CommonResultListener mGetDetailListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject response, JSONObject resp) {
            super.onObjectData(response, resp);
            disLoadingViewDialog();
            // The inner data object holds the login name and password from the response, while the
            // SSID and password come from the inputs, so one JSON payload carries both sets of
            // credentials.
            SmartWirteCodeBean smartWirteCodeBean = JSON.parseObject(response.toJSONString(), SmartWirteCodeBean.class);

            SmartWirteCodeChildBean smartWirteCodeChildBean = new SmartWirteCodeChildBean();
            smartWirteCodeChildBean.setCompany("ixdavo");
            smartWirteCodeChildBean.setSsid(wifiName);
            smartWirteCodeChildBean.setPsw(wifiPsw);
            SmartWirteCodeChildBean.DataBean dataBean = new SmartWirteCodeChildBean.DataBean();
            dataBean.setUsername(smartWirteCodeBean.getLoginName());
            dataBean.setPwd(smartWirteCodeBean.getPassword());
            smartWirteCodeChildBean.setData(dataBean);

            // The whole bean is serialized with fastjson, and that string is exactly what the QR
            // code encodes.
            String code = JSON.toJSONString(smartWirteCodeChildBean);
            getDeviceCode(code);

        }

        @Override
        public void onError(String message, String code) {
            super.onError(message, code);
            // On error only the dialog closes: no code is generated and the input layout stays
            // visible.
            disLoadingViewDialog();
        }
    };

    @Override
    protected void initView() {
        mBackIv.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.setting_smart_wirte);
    }

    /**
     * 动态申请SDK所需权限
     */
    private void initAndroidSdkPermissions() {
        // Write and read storage permissions are checked and requested separately, both with
        // request code 10, and no permission result is handled in this class.
        if (!CommonToolUtils.selfPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(SmartWirteCodeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        }
        if (!CommonToolUtils.selfPermissionGranted(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(SmartWirteCodeActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
        }


    }


    private void getDeviceCode(String code) {
        //生成二维码
        Bitmap bitmap = null;
        try {

            // Hiding the input layout leaves the QR image as the visible content once a code is
            // produced.
            smart_white_wifi_llay.setVisibility(View.GONE);

            // 600 is passed as the size argument to the encoder.
            bitmap = EncodingHandler.createQRCode(code, 600);
            mCodeBitmap = bitmap;
            mCodeIv.setImageBitmap(bitmap);


        } catch (WriterException e) {
            // On WriterException the trace is printed and mCodeBitmap keeps its previous value.
            e.printStackTrace();
        }
    }

    //销毁二维码bitmap
    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // The isRecycled check stops an already released bitmap from being recycled a second time.
        if (mCodeBitmap != null && !mCodeBitmap.isRecycled()) {
            mCodeBitmap.recycle();
        }
    }

    @OnClick({R.id.action_back, R.id.smart_white_code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.smart_white_code_btn:
                // Both values are checked trimmed, so input made only of spaces counts as empty.
                wifiName = smart_white_wifi_name_edt.getText().toString();
                wifiPsw = smart_white_wifi_psw_edt.getText().toString();
                if (TextUtils.isEmpty(wifiName.trim())) {
                    showToast("请输入wifi账号");
                    return;
                }
                if (TextUtils.isEmpty(wifiPsw.trim())) {
                    showToast("请输入wifi密码");
                    return;
                }
                // The request starts only after both fields pass, so wifiName and wifiPsw are set
                // before any response reaches the listener.
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void devControlTimeOut() {

    }
}
