/*
 * Opens a pairing window on the user's gateway for the device type picked on the previous screen,
 * then hands the device the gateway reports to the matching detail screen. The saved user JSON and
 * the DeviceTypeSubBean extra are read at start, and the search button picks a device number from
 * two local database queries. setGatewayBind sends permitJoin for deviceNo + 1 and starts a 60
 * second countdown. gatewayBindListener receives every reply: a success goes to initSearchResult
 * for routing, and error codes become messages on mHandler. deviceNo is shared by all of these
 * steps, and the back button, the timeout callback and onDestroy each send a close command for the
 * same number.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.DeviceTypeSubBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.tcp.PermitJoinResultBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.PermitJoinTimeOutUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.JustifyTextView;
import com.ixdavo.ifationhome.view.PercentRelativeLayout;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备搜索页
 */
public class AddDeviceSearchActivity extends BaseActivity implements PermitJoinTimeOutUtils.OnCounterListener {

    /**
     * Injected by the xUtils view annotation; initDeviceData sets its text, and goto485Detail
     * forwards that text as the device title.
     */
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.search_device_desc)
    private JustifyTextView mSearchResultDesc;
    @ViewInject(com.gardarel.community.R.id.search_device_iv)
    private ImageView mSearchIv;
    /**
     * The device type chosen on the previous screen, read from the DEVICE_TYPE_ITEM extra. Its sub
     * type string decides both the permitJoin variant and where initSearchResult routes. Most
     * methods dereference it without a null check, so the activity depends on that extra being
     * present.
     */
    private DeviceTypeSubBean mTypeSubBean;
    /**
     * Parsed from the saved login JSON. It supplies the house id for the number queries and both
     * IoT device names for every DeviceManagerTcp.
     */
    private UserInfoBean mUserInfoBean;
    //设备编号
    private int deviceNo = -1;
    /**
     * Sent as the PANEL_TYPE extra. Only some branches of initSearchResult assign it, and the
     * others send whatever it already holds, which starts as an empty string.
     */
    private String currentPanelType = "";
    /**
     * Set once the search button has sent the open command; onBackPressed sends a close only when
     * this is true.
     */
    private boolean isSearch;
    private int tempDeviceNo = 0;
    /**
     * A new instance is created on every setGatewayBind call, with this activity as its listener;
     * devControlTimeOut is that listener callback.
     */
    private PermitJoinTimeOutUtils mJoinCounterDown;

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_add_device_search;
    }

    @Override
    protected void initParams() {

        initData();
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        // The cast needs the icon's parent to be a PercentRelativeLayout. The icon becomes a
        // square 60% of getWidth(), so a width of 1080 gives 648 by 648.
        PercentRelativeLayout.LayoutParams relParams = (PercentRelativeLayout.LayoutParams) mSearchIv.getLayoutParams();
        relParams.height = (int) (getWidth() * 0.6);
        relParams.width = (int) (getWidth() * 0.6);
        mSearchIv.setLayoutParams(relParams);
    }

    private void initData() {
        //获取用户登录后保存的shareF
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        // A missing or empty saved value leaves mUserInfoBean null.
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }

        initDeviceData();
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @OnClick({com.gardarel.community.R.id.search_btn, com.gardarel.community.R.id.action_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends a close for the current number before finishing. If no number was chosen yet
            // (deviceNo is -1), setGatewayBind only dismisses the dialog.
            case com.gardarel.community.R.id.action_back:
                setGatewayBind(Cmd.CMD_OFF);
                finish();
                break;
            case com.gardarel.community.R.id.search_btn:
                // The number database and the device database are opened and closed one after the
                // other, because both queries go through the single shared db field.
                openDeviceNoDatabase();
                List<Integer> devNumListFirst = SqliteDatabaseMethod.getMaxDevNum(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());//返回设备编辑最后一个
                closeDevNoDatabase();
                openDeviceDatabase();
                List<Integer> devNumListSecond = SqliteDatabaseMethod.getMaxDevNumByDevice(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());//返回设备编辑最后一个
                closeDeviceDatabase();
                // The first list's first element is taken as the highest stored number, and an
                // empty list counts as 0.
                if (devNumListFirst.size() > 0)
                    deviceNo = devNumListFirst.get(0);
                else
                    deviceNo = 0;

                int tempDeviceNo = 0;
                // The second result is null-checked, and a null or empty list counts as 0.
                if (devNumListSecond != null && devNumListSecond.size() > 0)
                    tempDeviceNo = devNumListSecond.get(0);

                // The larger of the two wins. For example, lists [7] and [9] give deviceNo 9, so
                // pairing asks for number 10.
                deviceNo = deviceNo >= tempDeviceNo ? deviceNo : tempDeviceNo;

                //开启本地网关触发配置
                setGatewayBind(Cmd.CMD_ON);
                // Set after the command is sent; setGatewayBind may have done nothing if deviceNo
                // were -1, though this branch always assigns a value of 0 or more.
                isSearch = true;
                break;
        }
    }

    /**
     * Passes deviceNo + 1 as an int extra, while initTempDevices passes it as a String; the
     * receiving pages read them with different getters. This uses startActivity alone, so this
     * page stays on the back stack.
     */
    private void goto485Detail() {
        Intent mIntent = new Intent();
        mIntent.putExtra(KeyConfig.DEVICE_NO, deviceNo + 1);
        mIntent.putExtra(KeyConfig.DEVICE_TITLE, mTitle.getText().toString());
        mIntent.putExtra(KeyConfig.DEVICE_TYPE, mTypeSubBean.getDeviceType());
        mIntent.setClass(mContext, AddDevice485DetailActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onBackPressed() {
        // super finishes the page first. onDestroy also sends a close when deviceNo is set, so a
        // back press after searching can send the close command twice.
        super.onBackPressed();
        if (isSearch) {    //已经开始搜索
            setGatewayBind(Cmd.CMD_OFF);
        }
    }

    //初始化用户选择设备类型并显示选择文件卡
    private void initDeviceData() {
        //读取用户选择的设备类型并显示对应的选择文件卡
        Intent mIntent = getIntent();
        // Both the intent and its extras are null-checked, but nothing checks whether the
        // DEVICE_TYPE_ITEM value itself is present.
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mTypeSubBean = (DeviceTypeSubBean) mBundle.getSerializable(KeyConfig.DEVICE_TYPE_ITEM);
                //设备添加描述
                mSearchResultDesc.setText(CommonToolUtils.ToDBC(mTypeSubBean.getDeviceAddDesc()));
                mSearchIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, mTypeSubBean.getDeviceIcon()));
                mTitle.setText("添加" + mTypeSubBean.getDeviceName());
            }
        }
    }

    /**
     * One listener serves every permitJoin call in this page, both open and close, so close
     * replies arrive here too.
     */
    private OnTcpResultListener gatewayBindListener = new OnTcpResultListener() {

        @Override
        public void onObjectData(String action, JSONObject object) {
            super.onObjectData(action, object);
            // Marking the countdown result and cancelling it keeps devControlTimeOut from firing
            // after a reply has arrived.
            disLoadingViewDialog();

            if (mJoinCounterDown != null) {
                mJoinCounterDown.setResult(true);
                mJoinCounterDown.cancel();
            }
            Log.e("dev--->permitJoin", action);
            // The result is parsed from the action string, not from the object parameter.
            PermitJoinResultBean mResultBean = JSON.parseObject(action, PermitJoinResultBean.class);
            initSearchResult(mResultBean);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            // Codes map to handler messages: 105 to 3 (close the channel), 109 to 2 (timeout
            // toast), 111 to 1 (retry with a higher number), and 112 to 4 (zigbee offline toast).
            // Only 111 keeps the loading dialog up, because the retry shows it again. Any other
            // code just dismisses the dialog.
            switch (errorCode) {
                case 105:
                    disLoadingViewDialog();
                    mHandler.sendEmptyMessage(3);
                    break;
                case 109:
                    disLoadingViewDialog();
                    mHandler.sendEmptyMessage(2);
                    break;
                case 111:
                    mHandler.sendEmptyMessage(1);
                    break;
                case 112:
                    //zigbee不在线
                    disLoadingViewDialog();
                    mHandler.sendEmptyMessage(4);
                    break;
                default:
                    disLoadingViewDialog();
                    break;
            }

        }
    };

    /**
     * Created with the looper of the thread that builds the activity, so the error handling runs
     * there. Every message first cancels the running countdown.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //重复添加，则增加deviceNo

            cancelAddCounterDown();

            switch (msg.what) {
                case 1:
                    // Message 1 saves deviceNo + 2 for the house and then adopts it. For example,
                    // if number 10 (deviceNo 9) was refused, 11 is stored, deviceNo becomes 11,
                    // and the new open command asks for 12.
                    openDeviceNoDatabase();
                    SqliteDatabaseMethod.editDeviceNoLocalByHouseId(db,
                            mUserInfoBean.getGatewayInfo().getHouseId(), deviceNo + 2);
                    closeDeviceNoDatabase();
                    deviceNo = deviceNo + 2;
                    setGatewayBind(Cmd.CMD_ON);
                    break;
                case 2:
                    disLoadingViewDialog();
                    showToast(getString(R.string.add_timeout));
                    break;
                case 3:
                    // Message 3 sends a close. Electric sub types also send their hex device type,
                    // and the others send -1.
                    if (!mTypeSubBean.getDeviceSubType().contains("electric")) {
                        //关闭添加通道
                        DeviceManagerTcp mDeviceManagerTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), gatewayBindListener);
                        mDeviceManagerTcp.permitJoin((deviceNo + 1), Cmd.CMD_OFF, -1);
                    } else {
                        // The device type string is read as hexadecimal, so a value such as "0F00"
                        // becomes 3840.
                        int devType = Integer.parseInt(mTypeSubBean.getDeviceType(), 16);
                        //关闭添加通道,带设备类型
                        DeviceManagerTcp mManagerTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), gatewayBindListener);
                        mManagerTcp.permitJoin((deviceNo + 1), Cmd.CMD_OFF, devType);
                    }
                    break;
                case 4:
                    disLoadingViewDialog();
                    showToast("zigbee不在线!");
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too; the plain Handler
            // built here does nothing in it.
            return false;
        }
    });

    private void initSearchResult(PermitJoinResultBean mResultBean) {

        // Before any routing, the gateway's stored number is updated to the number just paired
        // (deviceNo + 1). A null type bean skips all of this.
        if (mTypeSubBean != null) {
            //更新设备编号,+1
            updateGatewayDeviceNo(mUserInfoBean, deviceNo + 1);

            // Each case passes a title, an icon path, a device type code and a panelFlag that
            // selects the detail page. A sub type not listed here does nothing, and the page stays
            // open.
            switch (mTypeSubBean.getDeviceSubType()) {
                //灯面板
                case "lightPanel":
                    currentPanelType = "7102";
                    initTempDevices(false, false, -1, mResultBean, "灯", "image/device/device_light_panel.png", "0100");
                    break;
                //灯联动面板
                case "lightLinkagePanel":
                    currentPanelType = "7104";
                    initTempDevices(false, false, 0, mResultBean, "", "image/device/device_light_panel.png", "0100");
                    break;
                //组合面板
                case "groupPanel":
                    currentPanelType = "7104";
                    initTempDevices(false, false, 4, mResultBean, "组合面板", "image/device/device_light_panel.png", "0100");
                    break;
                //变量情景面板
                case "variableScenePanel":
                    // This case leaves currentPanelType unchanged, so it sends the value already
                    // held, initially an empty string.
                    initTempDevices(false, false, 2, mResultBean, "", "image/device/device_change_scene.png", "0100");
                    break;
                //硬件固定情景面板
                case "fixScenePanel":
                    currentPanelType = "1100";
                    initTempDevices(false, false, 1, mResultBean, "", "image/device/device_fix_scene.png", "0100");
                    break;
                //软件固定情景面板
                case "tempScenePanel":
                    currentPanelType = "0108";
                    initTempDevices(false, false, 0, mResultBean, "", "image/device/device_fix_scene.png", "0108");
                    break;
                //窗帘
                case "curtain":
                    currentPanelType = "7103";
                    initTempDevices(true, false, -1, mResultBean, "窗帘", "image/device/device_curtain.png", "0202");
                    break;
                //插座
                case "plug":
                    initTempDevices(false, false, -1, mResultBean, "智能插座", "image/device/device_plug.png", "0F00");
                    break;
                //门锁
                case "lock":
                    initTempDevices(false, false, -1, mResultBean, "智能门锁", "image/device/device_lock.png", "0E02");
                    break;
                //红外探测
                case "redCodeSensor":
                    initTempDevices(false, true, -1, mResultBean, "红外探测", "image/device/device_redcode_sensor.png", "0D02");
                    break;
                //门磁探测
                case "doorSensor":
                    initTempDevices(false, true, -1, mResultBean, "门磁探测", "image/device/device_door_sensor.png", "0D03");
                    break;
                //水浸探测
                case "waterSensor":
                    initTempDevices(false, true, -1, mResultBean, "水浸探测", "image/device/device_water_sensor.png", "0D05");
                    break;
                //烟感探测
                case "smokeSensor":
                    initTempDevices(false, true, -1, mResultBean, "烟感探测", "image/device/device_smoke_sensor.png", "0D06");
                    break;
                //燃气探测
                case "gasSensor":
                    initTempDevices(false, true, -1, mResultBean, "燃气探测", "image/device/device_smoke_sensor.png", "0D01");
                    break;
                //温湿度探测
                case "tempDeleSensor":
                    initTempDevices(false, true, -1, mResultBean, "温湿度探测", "image/device/device_tempdele_sensor.png", "0C00");
                    break;
                //声光报警
                case "noiseSensor":
                    initTempDevices(false, true, -1, mResultBean, "声光报警", "image/device/device_noise_sensor.png", "1000");
                    break;
                //紧急按钮
                case "emergencySensor":
                    initTempDevices(false, true, -1, mResultBean, "紧急按钮", "image/device/device_emercy_sensor.png", "0D07");
                    break;
                //红外幕帘
                case "irSen":
                    initTempDevices(false, true, -1, mResultBean, "红外幕帘", "image/device/device_irsen_sensor.png", "0D04");
                    break;
                //红外宝
                case "red":
                    initTempDevices(false, true, 3, mResultBean, "红外宝", "image/device/device_ir.png", "0500");
                    break;
                //485设备
                case "electricRilAir":
                case "electricYiLinHeat":
                case "electricXinFeng":
                case "electricMusic":
                    goto485Detail();
                    break;
                case "airBox":
                    initTempDevices(false, true, -1, mResultBean, "空气盒子", "image/device/device_air_box.png", "0B00");
                    break;
                case "monitorStarScenePanel":
                    currentPanelType = "4400";
                    initTempDevices(false, false, 1, mResultBean, "", "image/device/device_fix_scene.png", "4400");
                    break;
            }
        }
    }

    /**
     * 初始化待添加设备并跳转到详情页
     *
     * @param isShowCurtain 是否显示窗帘
     */
    private void initTempDevices(boolean isShowCurtain, boolean isSensor, int panelFlag, PermitJoinResultBean mResultBean, String title, String deviceIcon, String deviceType) {
        //设备回路数量
        List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();
        for (int i = 0; i < mResultBean.getDevChNum(); i++) {
            AddDeviceBean bean = new AddDeviceBean();
            bean.setShowCurtain(isShowCurtain);
            bean.setDevChNum(mResultBean.getChList().get(i).getDevCh());
            bean.setDevType(mResultBean.getChList().get(i).getDevType());
            mDeviceAddBeanList.add(bean);
        }

        Bundle bundle = new Bundle();
        // The cast holds because the list was built as an ArrayList, which Bundle can store as
        // Serializable.
        bundle.putSerializable(KeyConfig.DEVICE_TYPES, ((ArrayList<AddDeviceBean>) mDeviceAddBeanList));

        Intent mIntent = new Intent();
        mIntent.putExtra(KeyConfig.DEVICE_TITLE, title);
        mIntent.putExtra(KeyConfig.DEVICE_ICON, deviceIcon);
        mIntent.putExtra(KeyConfig.DEVICE_TYPE, deviceType);
        mIntent.putExtra(KeyConfig.PANEL_TYPE, currentPanelType);
        // The number goes as a String here.
        mIntent.putExtra(KeyConfig.DEVICE_NO, "" + (deviceNo + 1));
        mIntent.putExtra(KeyConfig.DEVICE_IS_SENSOR, isSensor);
        mIntent.putExtra(KeyConfig.DEVICE_NAME, mTypeSubBean.getDeviceName());
        mIntent.putExtras(bundle);
        // panelFlag values: 0 gives the linkage page, 1 the fixed scene page, 2 the defined scene
        // page, 3 the infrared page, and 4 the group panel page. Anything else, such as -1 for
        // curtains and sensors, opens the common page.
        switch (panelFlag) {
            //灯联动面板,0
            case 0:
                mIntent.setClass(mContext, AddDeviceLinkageDetailActivity.class);
                break;
            //情景面板,1,显示固定情景
            case 1:
                mIntent.setClass(mContext, AddDeviceFixSceneDetailActivity.class);
                break;
            //返回2表示变量情景面板
            case 2:
                mIntent.setClass(mContext, AddDeviceDefineSceneActivity.class);
                break;
            case 3:
                mIntent.setClass(mContext, AddDeviceRedCodeDetailActivity.class);
                break;
            //组合面板
            case 4:
                mIntent.setClass(mContext, AddDeviceGroupPanelDetailActivity.class);
                break;
            //常规页面
            default:
                mIntent.setClass(mContext, AddDeviceCommonDetailActivity.class);
                break;
        }
        // REORDER_TO_FRONT brings an existing instance of the target page forward instead of
        // stacking a new one. The base helper then starts it and finishes this page.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityWithIntentAndFinish(mIntent);
    }

    private CommonResultListener deviceNoListener = new CommonResultListener() {

        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            super.onObjectData(object, root);
            deviceNo = Integer.parseInt(object.getString("deviceNum"));
            //开启本地网关触发配置
            setGatewayBind(Cmd.CMD_ON);
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();

            ToolToast.showToast(AddDeviceSearchActivity.this, errorMessage, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    private void setGatewayBind(String cmd) {
        Log.e("设备编号", deviceNo + "");
        // -1 means no number has been chosen yet, so no command is sent and only the dialog is
        // dismissed.
        if (deviceNo == -1) {
            disLoadingViewDialog();
        } else {
            //开启或关闭配对
            if (mJoinCounterDown != null)
                cancelAddCounterDown();
            // 60,000 ms in total with a 1,000 ms tick. The same countdown and loading dialog start
            // for close commands as well as open ones.
            mJoinCounterDown = new PermitJoinTimeOutUtils(this, 60 * 1000, 1 * 1000);
            mJoinCounterDown.start();
            ShowLoaingViewDialog();
            // This is a substring test, so any sub type containing "electric", and also
            // monitorStarScenePanel, sends its hex device type; all others send -1.
            if (!mTypeSubBean.getDeviceSubType().contains("electric") && !mTypeSubBean.getDeviceSubType().contains("monitorStarScenePanel")) {
                DeviceManagerTcp mDeviceManagerTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), gatewayBindListener);
                mDeviceManagerTcp.permitJoin((deviceNo + 1), cmd, -1);
            } else {
                //485设备及监控情景面板需带上设备类型
                int devType = Integer.parseInt(mTypeSubBean.getDeviceType(), 16);
                DeviceManagerTcp mManagerTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), gatewayBindListener);
                mManagerTcp.permitJoin((deviceNo + 1), cmd, devType);
            }
        }
    }


    @Override
    public void devControlTimeOut() {
        showToast(getString(R.string.add_timeout));
        disLoadingViewDialog();
        //关闭配对
        cancelAddCounterDown();
        // Only electric sub types add the device type on this close path.
        if (!mTypeSubBean.getDeviceSubType().contains("electric")) {
            DeviceManagerTcp mManagerTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), gatewayBindListener);
            mManagerTcp.permitJoin((deviceNo + 1), Cmd.CMD_OFF, -1);
        } else {
            int devType = Integer.parseInt(mTypeSubBean.getDeviceType(), 16);
            DeviceManagerTcp mManagerTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), gatewayBindListener);
            mManagerTcp.permitJoin((deviceNo + 1), Cmd.CMD_OFF, devType);
        }
    }

    @Override
    synchronized protected void onDestroy() {
        // Cancelling first stops a running countdown from reaching devControlTimeOut after the
        // page is gone.
        super.onDestroy();
        //关闭配对
        cancelAddCounterDown();
        // With no number chosen, there is no pairing window to close.
        if (deviceNo == -1)
            return;
        if (!mTypeSubBean.getDeviceSubType().contains("electric")) {
            DeviceManagerTcp mManagerTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), gatewayBindListener);
            mManagerTcp.permitJoin((deviceNo + 1), Cmd.CMD_OFF, -1);
        } else {
            int devType = Integer.parseInt(mTypeSubBean.getDeviceType(), 16);
            DeviceManagerTcp mManagerTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), gatewayBindListener);
            mManagerTcp.permitJoin((deviceNo + 1), Cmd.CMD_OFF, devType);
        }
    }

    /**
     * 关闭配对
     */
    private void cancelAddCounterDown() {
        if (mJoinCounterDown != null)
            mJoinCounterDown.cancel();
    }
}
