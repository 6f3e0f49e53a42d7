/*
 * Shows one heating device and lets the user switch it on or off and raise or lower its set
 * temperature. Startup reads the user from shared preferences and the device from the intent
 * extras, then sends a status read through DeviceManagerTcp. Each control sends ctr485Device.
 * Every result, from either listener, goes through senMessage to mHandler: code 1 means a control
 * succeeded, 2 means status arrived, and 3 means a failure. The fields oper, temperature,
 * mCurrentCtrFlag, isSwitchCtrl and isReadDevStatus record which request is in flight, so the
 * handler knows what to refresh or roll back. Each request opens the loading dialog and starts the
 * countdown before it is sent.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 暖气
 */

public class ThermostatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by xUtils view injection from the ids in activity_thermostat. Every view field below
     * depends on that injection having run before initData or initUi touch it.
     */
    @ViewInject(com.gardarel.community.R.id.item_device_iv2)
    private ImageView mDeviceIcon;//ico
    @ViewInject(com.gardarel.community.R.id.item_device_name)
    private TextView mDeviceName;//设备名称
    @ViewInject(com.gardarel.community.R.id.item_device_room)
    private TextView mZoneName;//区域名称

    @ViewInject(com.gardarel.community.R.id.model_layout)
    private TextView mLayoutModel;//模式
    @ViewInject(com.gardarel.community.R.id.wind_speed_layout)
    private RelativeLayout mLayoutWindSpeed;//风速

    @ViewInject(com.gardarel.community.R.id.tv_current_temperature)
    private TextView mTvCurrentTemperature;//当前温度
    @ViewInject(com.gardarel.community.R.id.tv_sel_timing)
    private TextView mTvSelTiming;//选择定时
    @ViewInject(com.gardarel.community.R.id.timing_switch)
    private SwitchButton mTvTimingSwitch;//定时开关
    @ViewInject(com.gardarel.community.R.id.tv_sel_model)
    private TextView mTvSelModel;//选择模式
    @ViewInject(com.gardarel.community.R.id.tv_sel_wind_speed)
    private TextView mTvSelWindSpeed;//选择风速
    @ViewInject(com.gardarel.community.R.id.tv_set_temperature)
    private TextView mTvTemperature;//设置温度

    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;//返回
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;//标题
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mTvRight;//右侧功能项

    @ViewInject(com.gardarel.community.R.id.iv_minus)
    private ImageView mIvMinus;//减少温度
    @ViewInject(com.gardarel.community.R.id.iv_add)
    private ImageView mIvAdd;//增加温度


    @ViewInject(com.gardarel.community.R.id.item_switch)
    private SwitchButton mSw;//开关
    @ViewInject(com.gardarel.community.R.id.tv_staus)
    private TextView mTvStaus;//状态


    private Resources mRes;
    private AddDeviceBean mDeviceBean;
    /**
     * Set point shown and sent, 21 until a status read replaces it. The plus and minus buttons
     * change it before the device confirms, and message code 3 undoes that change.
     */
    private int temperature = 21;
    private int tempIndoor = 18;
    private UserInfoBean mUserInfoBean = null;
    private boolean isSwitchCtrl = false;
    /**
     * Operation name sent with ctr485Device: "powerOn", "powerOff" or "setTemp". The last click or
     * status update decides its value.
     */
    private String oper = "";
    /**
     * Payload for power commands only. startControl sends the temperature through its own
     * parameter of the same name.
     */
    private String param = "0";
    /**
     * Last control kind: 0 is power, 1 is raise, 2 is lower. refreshView and message code 3 branch
     * on it.
     */
    private int mCurrentCtrFlag = 0;
    /**
     * True only while the startup status read is pending. devControlTimeOut checks it so that a
     * timed-out read does not post a control failure.
     */
    private boolean isReadDevStatus = false;

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_thermostat;
    }

    @Override
    protected void initParams() {
        initData();
    }

    @Override
    protected void initView() {
        initUi();
    }

    private void initUi() {
        mRes = getResources();
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(mRes.getString(com.gardarel.community.R.string.thermostat));
    }

    private void initData() {
        //获取用户信息
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        // mUserInfoBean is parsed only when the stored string is non-empty. Otherwise it keeps its
        // null initial value.
        if (!TextUtils.isEmpty(loginUserInfo)){
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Log.e("用户信息",mUserInfoBean.toString());

        //获取设备信息
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
                // Fills the header and the power and temperature controls from the intent bean at
                // once, before any status reply arrives.
                updateView(mDeviceBean);

                ShowLoaingViewDialog();
                startCounterDown();
                //刷新设备当前数据
                isReadDevStatus = true;
                // The device number is parsed as decimal and the type as hexadecimal, so a type of
                // "1A" is sent as 26. A non-numeric value throws NumberFormatException.
                int devNo = Integer.parseInt(mDeviceBean.getDeviceNum());
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),mUserInfoBean.getGatewayInfo().getIotDeviceName(), read485DeviceStatusListener)
                        .read485DeviceStatus(Integer.parseInt(mDeviceBean.getDeviceType(),16),devNo,0,mDeviceBean.getCode());
                Log.e("设备详情",mDeviceBean.toString());
            }
        }

    }

    /**
     * 初始化设备信息
     *
     * @param mDetail485Bean
     */
    private void updateView(AddDeviceBean mDetail485Bean) {

        // The header is read from the field, not the parameter. When message code 2 passes in a
        // status bean, the name, room and icon still come from the intent bean.
        if (mDeviceBean != null) {

            mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, CommonToolUtils.setImageIconMap().get(mDeviceBean.getImgType())));
            mDeviceName.setText(mDeviceBean.getDeviceName());
            mZoneName.setText(mDeviceBean.getZoneName());
        }
        if (mDetail485Bean != null) {
            // Syncs both the switch and oper with the device. A power value other than 1 counts as
            // off.
            if (mDetail485Bean.getPowerOn() == 1) {
                mSw.open();
                oper = "powerOn";
            } else {
                mSw.close();
                oper = "powerOff";
            }
            // If the getter returns a floating value, the cast drops the fraction, so 21.7 shows
            // as 21.
            temperature = (int) mDetail485Bean.getTempDesire();
            tempIndoor = (int) mDetail485Bean.getTempIndoor();

        }
        mTvTemperature.setText("" + temperature);
        mTvCurrentTemperature.setText("当前温度:" + tempIndoor + "℃");
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    /**
     * Hides the dialog and stops the countdown. Message code 3 is posted only for control
     * requests, so a timed-out status read neither shows a failure toast nor shifts temperature.
     */
    @Override
    public void devControlTimeOut() {
        disLoadingViewDialog();
        cancelCounterDown();
        if (!isReadDevStatus) {
            mHandler.sendEmptyMessage(3);
        }

    }

    /**
     * Ids listed here that have no case below, such as action_right, model_layout and
     * wind_speed_layout, reach the switch and do nothing.
     */
    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right, com.gardarel.community.R.id.model_layout, com.gardarel.community.R.id.wind_speed_layout, com.gardarel.community.R.id.iv_add, com.gardarel.community.R.id.iv_minus, com.gardarel.community.R.id.item_switch})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.item_switch:
                isSwitchCtrl = true;
                isReadDevStatus = false;
                mCurrentCtrFlag = 0;
                ShowLoaingViewDialog();
                startCounterDown();
                // The command is the opposite of the switch's current state. The switch itself is
                // flipped only after success, by refreshView.
                oper = mSw.isOpen() ? "powerOff" : "powerOn";
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener)
                        .ctr485Device(17153, Integer.parseInt(mDeviceBean.getDeviceNum()), 0, mDeviceBean.getCode(), Cmd.CMD_HEATER, oper, param);

                break;
            case com.gardarel.community.R.id.iv_add:
                mCurrentCtrFlag = 1;
                //增加设置温度
                temperature = temperature + 1;
                oper = "setTemp";
                mTvTemperature.setText("" + temperature);
                startControl("" + temperature);
                break;
            case com.gardarel.community.R.id.iv_minus:
                mCurrentCtrFlag = 2;
                //降低设置温度
                temperature = temperature - 1;
                oper = "setTemp";
                mTvTemperature.setText("" + temperature);
                startControl("" + temperature);
                break;

        }
    }

    /**
     * Clears isSwitchCtrl so that success does not flip the power switch, and clears
     * isReadDevStatus so that a timeout reports failure. oper must already be "setTemp".
     */
    private void startControl(String param) {
        isSwitchCtrl = false;
        isReadDevStatus = false;
        ShowLoaingViewDialog();
        startCounterDown();

        int devNo = Integer.parseInt(mDeviceBean.getDeviceNum());
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener)
                .ctr485Device(17153, devNo, 0, mDeviceBean.getCode(), Cmd.CMD_HEATER, oper, param);
    }

    /**
     * 刷新数据
     */
    private void refreshView() {

        // Runs after a confirmed control or a rollback. It toggles the switch only for a power
        // command and redraws the set temperature only for flags 1 and 2.
        if (isSwitchCtrl) {
            if (mSw.isOpen()) {
                mSw.close();
            } else {
                mSw.open();
            }
        }

        if (mCurrentCtrFlag == 2 || mCurrentCtrFlag == 1) {
            mTvTemperature.setText("" + temperature);

        }

    }

    /**
     * Shared by power and temperature controls. Success posts code 1 with error code -1; an error
     * posts code 3 with the device's error code.
     */
    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String mStr) {
            super.onSuccess(mStr);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 1, -1);

        }

        @Override
        public void onError(String action, int msg) {
            super.onError(action, msg);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 3, msg);

        }
    };


    /**
     * Replaced by the parsed devList of each status reply. Message code 2 reads only element 0.
     */
    private List<AddDeviceBean> mStatuBeans = new ArrayList<>();

    private OnTcpResultListener read485DeviceStatusListener = new OnTcpResultListener() {
        @Override
        public void onObjectData(String actionTag, JSONObject obj) {
            Log.e("read485DeviceStatus",obj.toJSONString());

            disLoadingViewDialog();
            isReadDevStatus = false;
            stopCounter();
            String devListStr = obj.getString("devList");
            // A missing or empty devList posts nothing. The dialog is already closed, so the view
            // keeps the intent values.
            mStatuBeans = JSON.parseArray(devListStr, AddDeviceBean.class);

            if (mStatuBeans != null && mStatuBeans.size() > 0) {
                mHandler.sendEmptyMessage(2);
            }

        }

        @Override
        public void onError(String action, int msg) {
            super.onError(action, msg);
            disLoadingViewDialog();
            isReadDevStatus = false;
            senMessage(new ArrayList<CmtDevInfoBean>(), 3, msg);

        }
    };

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity. Listener results are applied to views there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message mMessage) {
            Bundle mBundle = mMessage.getData();
            ArrayList<CmtDevInfoBean> mDevStatusList = mBundle.getParcelableArrayList("bean");
            switch (mMessage.what) {
                case 1:
                    stopCounter();
                    refreshView();
                    break;
                case 2:
                    stopCounter();
                    updateView(mStatuBeans.get(0));
                    break;
                case 3:
                    //控制失败，恢复设置温度
                    if (mCurrentCtrFlag == 2) {
                        temperature = temperature + 1;
                    }
                    if (mCurrentCtrFlag == 1) {
                        temperature = temperature - 1;
                    }
                    // Cleared before refreshView so that a failed power command leaves the switch
                    // where it was.
                    isSwitchCtrl = false;
                    refreshView();
                    stopCounter();
                    showToast(getString(R.string.device_control_fail));
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });


    /**
     * Bundles the device list under "bean" and the error code under ERROR_CODE. Only the code 3
     * path carries a real error code; success passes -1.
     */
    private void senMessage(ArrayList<CmtDevInfoBean> mDevStatusList, int msgWhat, int errorCode) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bean", mDevStatusList);
        bundle.putInt(KeyConfig.ERROR_CODE, errorCode);
        msg.setData(bundle);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

}
