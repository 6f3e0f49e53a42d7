/*
 * Drives an air-conditioner control screen that reads a device's status over TCP and sends power,
 * temperature, mode, fan speed and swing commands to it. On setup, string arrays are copied into
 * label lists, the logged-in user and the device passed in the intent are loaded, and a status
 * read is sent; its reply is shown through updateView. Each control click records the operation
 * name in oper and the touched field in mCurrentPopFlag, then shows a loading dialog and countdown
 * and sends ctr485Device; mode, speed and swing go through a bottom popup first, whose pick
 * becomes the parameter. TCP results are posted to mHandler, which on success rewrites only the
 * changed label or flips the switch, and on failure shows a toast.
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
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.view.BottomPopupOption;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 空调控制页面
 */
public class Air485Activity extends BaseActivity implements BottomPopupOption.onPopupWindowItemClickListener {

    @ViewInject(com.gardarel.community.R.id.item_device_name)
    private TextView mDeviceName;
    @ViewInject(com.gardarel.community.R.id.item_device_iv2)
    private ImageView mDeviceIcon;
    @ViewInject(com.gardarel.community.R.id.mode_arrow)
    private ImageView mModeArrow;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mRight;
    @ViewInject(com.gardarel.community.R.id.mode_tv)
    private TextView mModeTv;
    @ViewInject(com.gardarel.community.R.id.item_device_room)
    private TextView mZoneName;
    @ViewInject(com.gardarel.community.R.id.speed_value)
    private TextView mSpeedValue;
    @ViewInject(com.gardarel.community.R.id.direction_value)
    private TextView mDirectionValue;
    @ViewInject(com.gardarel.community.R.id.temp_value)
    private TextView mTempValue;
    @ViewInject(com.gardarel.community.R.id.item_switch)
    private SwitchButton mSw;
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;


    /**
     * These three hold indexes into modeList, speedList and directionList, taken from the device
     * status in updateView or from a popup position in onItemClick, so a reported mode of 2 shows
     * the third entry of the mode array.
     */
    private int mCurrentModeFalg = 0;
    private int mCurrentSpeedFlag = 0;
    private int mCurrentDirectionFlag = 0;
    /**
     * Names the field the next command changes: -2 none (power), -1 temperature, 0 mode, 1 speed,
     * 2 direction.
     * onItemClick uses it to pick the list, and refreshView uses it to pick the label to update.
     */
    private int mCurrentPopFlag = 0;
    /**
     * Filled by initList in string-array order, so a list position is both the code the device
     * reports and the parameter sent back for that choice.
     */
    private List<String> modeList = new ArrayList<>();
    private List<String> speedList = new ArrayList<>();
    private List<String> directionList = new ArrayList<>();

    /**
     * Parsed from shared preferences in initData; the screen closes without it, and each command
     * and the status read take the user and gateway device names from it.
     */
    private UserInfoBean mUserInfoBean = null;
    /**
     * Only chooses the failure toast text in the handler.
     */
    private boolean isLearnDevice = false;
    //设备
    private AddDeviceBean mDeviceBean;
    private AddDeviceBean.ExtraAttribute mDetailBean;
    /**
     * All three popups share this activity as their item listener, so onItemClick relies on
     * mCurrentPopFlag to tell which one fired.
     */
    private BottomPopupOption bottomModePopupOption;
    private BottomPopupOption bottomSpeedPopupOption;
    private BottomPopupOption bottomDirectionPopupOption;
    /**
     * Starts at 16, the lowest value the minus button allows; refreshView copies it into the label
     * only after a setTemp command succeeds.
     */
    private int mTempCurrentValue = 16;
    //是否是switch控制，switch为同步持续控制
    private boolean isSwitchCtrl = false;
    /**
     * Operation name sent with each ctr485Device call; updateView sets it from the power state and
     * each click handler replaces it before a command goes out.
     */
    private String oper = "";
    /**
     * Holds the last popup position as text; startControl's parameter of the same name shadows it,
     * so temperature values are sent without being stored here.
     */
    private String param = "0";

    /**
     * Checked by devControlTimeOut to skip its toast while the first read is pending; cleared by
     * that read's result or error and by startControl.
     */
    private boolean isReadDevStatus = false; // 是否正在读设备状态。
    /**
     * 控制命令回调
     */
    private OnTcpResultListener controlListener = new OnTcpResultListener() {

        // Success and failure both go through mHandler as messages 1 and 3, with an empty bean
        // list and error -1 on success.
        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 1, -1);
        }

        @Override
        public void onError(String action, int error) {
            super.onError(action, error);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 3, error);
        }
    };
    /**
     * Created without an explicit Looper, so it handles messages on the thread that builds the
     * activity, the main thread; what 1 is command success, 2 a status reply, 3 command failure.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle b = msg.getData();
            ArrayList<CmtDevInfoBean> bean = b.getParcelableArrayList("bean");
            int errorCode = 0;
            switch (msg.what) {
                // Success ends the countdown, then updates the screen from the values stored when
                // the command was sent.
                case 1:
                    stopCounter();
                    refreshView();
                    break;

                case 2:
                    // The read listener posts message 2 only after checking the parsed list is
                    // non-empty, and only the first device in it is shown.
                    updateView(mStatuBeans.get(0));
                    break;
                case 3:
                    errorCode = b.getInt(KeyConfig.ERROR_CODE);
                    Log.i("设备控制结果", errorCode + "");
                    // Failure leaves labels and the switch unchanged, though mTempCurrentValue may
                    // already hold the rejected value; the next click starts from the label, not
                    // the field.
                    showToast(isLearnDevice ? getString(R.string.device_learn_fail) : getString(R.string.device_control_fail));
                    stopCounter();
                    break;
            }
            return false;
        }
    });

    private List<AddDeviceBean> mStatuBeans = new ArrayList<>();

    /**
     * Handles the reply to the initial status read: it clears the pending flag and countdown,
     * parses the devList array into device beans, and shows the first one; when that list is null
     * or empty the screen keeps the intent values.
     */
    private OnTcpResultListener read485DeviceStatusListener = new OnTcpResultListener() {
        @Override
        public void onObjectData(String action, JSONObject data) {
            Log.e("read485DeviceStatus", data.toJSONString());
            disLoadingViewDialog();
            stopCounter();
            isReadDevStatus = false;
            String devListStr = data.getString("devList");
            mStatuBeans = JSON.parseArray(devListStr, AddDeviceBean.class);
            if (mStatuBeans == null || mStatuBeans.size() <= 0) {
                return;
            }
            mHandler.sendEmptyMessage(2);
        }

        // On error the loading state is cleared and the screen keeps the values from the intent
        // bean.
        @Override
        public void onError(String action, int error) {
            super.onError(action, error);
            isReadDevStatus = false;
            stopCounter();
            disLoadingViewDialog();
        }
    };

    /**
     * Connectivity changes are ignored by this screen.
     */
    @Override
    protected void isWifiConnect(boolean connect, String type) {

    }

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_air;
    }

    /**
     * Order matters: initList must fill the label lists before initData calls updateView, which
     * indexes them.
     */
    @Override
    protected void initParams() {
        initList();
        initData();
        initPop();

    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("空调");

    }


    /**
     * 初始化数据
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        // Without a logged-in user no command can be addressed, so the screen closes and the
        // intent is never read.
        if (mUserInfoBean == null) {
            finish();
            return;
        }
        Log.e("用户信息", mUserInfoBean.toString());
        Intent mIntent = getIntent();
        // With no extras nothing is shown or read, and mDeviceBean stays null.
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
                // Shows the values carried in the intent at once; the status reply may replace
                // them.
                updateView(mDeviceBean);

                ShowLoaingViewDialog();
                startCounterDown();
                isReadDevStatus = true;
                // The device number is parsed as decimal but the type as hexadecimal, so a type of
                // "1A" becomes 26; either parse throws on non-numeric text.
                int devNo = Integer.parseInt(mDeviceBean.getDeviceNum());
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                        mUserInfoBean.getGatewayInfo().getIotDeviceName(),
                        read485DeviceStatusListener).read485DeviceStatus(Integer.parseInt(
                        mDeviceBean.getDeviceType(), 16), devNo, 0, mDeviceBean.getCode());
                Log.e("设备详情", mDeviceBean.toString());
            }
        }
    }

    /**
     * 根据设备状态刷新界面
     *
     * @param mDetail485Bean
     */
    private void updateView(AddDeviceBean mDetail485Bean) {
        // Name, zone and icon come from the intent bean whatever bean is passed in; only the
        // status fields come from the argument.
        if (mDeviceBean != null) {
            mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,
                    CommonToolUtils.setImageIconMap().get(mDeviceBean.getImgType())));
            mDeviceName.setText(mDeviceBean.getDeviceName());
            mZoneName.setText(mDeviceBean.getZoneName());
        }
        if (mDetail485Bean != null) {
            // Any power value other than 1 counts as off.
            if (mDetail485Bean.getPowerOn() == 1) {
                mSw.open();
                oper = "powerOn";
            } else {
                mSw.close();
                oper = "powerOff";
            }
            mCurrentModeFalg = mDetail485Bean.getMode();
            mCurrentSpeedFlag = mDetail485Bean.getSpeed();
            mCurrentDirectionFlag = mDetail485Bean.getSwing();
            // The desired temperature is cast to int, dropping any fractional part.
            mTempCurrentValue = (int) mDetail485Bean.getTempDesire();
            // Each label is set only when the code is below the list size, e.g. a speed of 4 with
            // four speed entries leaves the speed label unchanged.
            if (modeList.size() > mCurrentModeFalg) {
                mModeTv.setText(modeList.get(mCurrentModeFalg));
            }
            if (speedList.size() > mCurrentSpeedFlag) {
                mSpeedValue.setText(speedList.get(mCurrentSpeedFlag));
            }
            if (directionList.size() > mCurrentDirectionFlag) {
                mDirectionValue.setText(directionList.get(mCurrentDirectionFlag));
            }
            mTempValue.setText(String.valueOf(mTempCurrentValue));
        }

    }

    /**
     * The popups get their item texts only when opened in onClick.
     */
    private void initPop() {
        bottomModePopupOption = new BottomPopupOption(mContext);
        bottomModePopupOption.setItemClickListener(this);

        bottomSpeedPopupOption = new BottomPopupOption(mContext);
        bottomSpeedPopupOption.setItemClickListener(this);

        bottomDirectionPopupOption = new BottomPopupOption(mContext);
        bottomDirectionPopupOption.setItemClickListener(this);

    }

    private void initList() {
        for (int i = 0; i < mContext.getResources().getStringArray(com.gardarel.community.R.array.air_mode_array).length; i++) {
            modeList.add(mContext.getResources().getStringArray(com.gardarel.community.R.array.air_mode_array)[i]);
        }
        for (int i = 0; i < mContext.getResources().getStringArray(com.gardarel.community.R.array.air_speed_array).length; i++) {
            speedList.add(mContext.getResources().getStringArray(com.gardarel.community.R.array.air_speed_array)[i]);
        }
        for (int i = 0; i < mContext.getResources().getStringArray(com.gardarel.community.R.array.air_direction_array).length; i++) {
            directionList.add(mContext.getResources().getStringArray(com.gardarel.community.R.array.air_direction_array)[i]);
        }

    }

    /**
     * 进入编辑设备页面
     */
    private void gotoDeviceEdit() {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KeyConfig.DEVICE_BEAN, mDeviceBean);
        startActivityWithCode(DeviceEditActivity.class, mBundle, KeyConfig.RESULT_CODE_2012);
    }

    @OnClick({com.gardarel.community.R.id.mode_rel, com.gardarel.community.R.id.minute_iv,
            com.gardarel.community.R.id.add_iv, com.gardarel.community.R.id.item_switch,
            com.gardarel.community.R.id.action_right, com.gardarel.community.R.id.speed_rel,
            com.gardarel.community.R.id.direction_rel, com.gardarel.community.R.id.action_back})
    public void onClick(View v) {
        // Read from the label for every click; since the label changes only after success, steps
        // always start from the last confirmed temperature.
        int mCurrentTempValue = Integer.parseInt(mTempValue.getText().toString());
        switch (v.getId()) {

            // Power is toggled against the switch's current look: open sends powerOff, closed
            // sends powerOn, and refreshView flips the switch only after success.
            case com.gardarel.community.R.id.item_switch:
                isSwitchCtrl = true;
                mCurrentPopFlag = -2;
                ShowLoaingViewDialog();
                startCounterDown();
                oper = mSw.isOpen() ? "powerOff" : "powerOn";
                // Unlike startControl, this path leaves isReadDevStatus as it is and passes the
                // param field, which holds the last popup position.
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                        mUserInfoBean.getGatewayInfo().getIotDeviceName(),
                        controlListener).ctr485Device(16640, Integer.parseInt(mDeviceBean.getDeviceNum()), 0,
                        mDeviceBean.getCode(), Cmd.CMD_AIR_CONDITION, oper, param);

                break;
            // Temperature steps only while powered: minus stops at 16 and plus at 30 with a toast,
            // e.g. label 25 and plus sends "26".
            case com.gardarel.community.R.id.minute_iv:
                if (mSw.isOpen()) {
                    oper = "setTemp";
                    mCurrentPopFlag = -1;
                    if (mCurrentTempValue <= 16) {
                        showToast(getString(R.string.temp_down_error));
                        return;
                    }
                    mCurrentTempValue--;
                    mTempCurrentValue = mCurrentTempValue;
                    startControl(String.valueOf(mTempCurrentValue));
                    break;
                }
                showToast(getString(R.string.open_switch));
                break;
            case com.gardarel.community.R.id.add_iv:
                if (mSw.isOpen()) {
                    oper = "setTemp";
                    mCurrentPopFlag = -1;
                    if (mCurrentTempValue >= 30) {
                        showToast(getString(R.string.temp_up_error));
                        return;
                    }
                    mCurrentTempValue++;
                    mTempCurrentValue = mCurrentTempValue;
                    startControl(String.valueOf(mTempCurrentValue));
                    break;
                }
                showToast(getString(R.string.open_switch));
                break;
            case com.gardarel.community.R.id.action_right:
                gotoDeviceEdit();
                break;
            // Mode, speed and swing only open a popup here; onItemClick sends the command with the
            // picked position.
            case com.gardarel.community.R.id.mode_rel:
                if (mSw.isOpen()) {
                    oper = "setMode";
                    // Only the mode row has an arrow; it points up while its popup is open and
                    // goes down on pick or cancel.
                    setArrowUp(true);
                    mCurrentPopFlag = 0;
                    bottomModePopupOption.setItemText(mContext.getResources()
                            .getStringArray(com.gardarel.community.R.array.air_mode_array));
                    bottomModePopupOption.showPopupWindow();
                    break;
                }
                showToast(getString(R.string.open_switch));
                break;
            case com.gardarel.community.R.id.action_left_tv:
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.speed_rel:
                if (mSw.isOpen()) {
                    oper = "setFlow";
                    mCurrentPopFlag = 1;
                    bottomSpeedPopupOption.setItemText(mContext.getResources()
                            .getStringArray(com.gardarel.community.R.array.air_speed_array));
                    bottomSpeedPopupOption.showPopupWindow();
                    break;
                }
                showToast(getString(R.string.open_switch));
                break;
            case com.gardarel.community.R.id.direction_rel:
                if (mSw.isOpen()) {
                    oper = "setSwing";
                    mCurrentPopFlag = 2;
                    bottomDirectionPopupOption.setItemText(mContext.getResources()
                            .getStringArray(com.gardarel.community.R.array.air_direction_array));
                    bottomDirectionPopupOption.showPopupWindow();
                    break;
                }
                showToast(getString(R.string.open_switch));
                break;
        }
    }


    /**
     * The position is stored for the field named by mCurrentPopFlag and sent as the parameter,
     * e.g. picking the third speed entry sends "2" with setFlow; all three popups are dismissed
     * since the listener cannot tell which one is showing.
     */
    @Override
    public void onItemClick(int position) {
        switch (mCurrentPopFlag) {
            case 0:
                setArrowUp(false);
                mCurrentModeFalg = position;
                break;
            case 1:
                mCurrentSpeedFlag = position;
                break;
            case 2:
                mCurrentDirectionFlag = position;
                break;
        }
        param = String.valueOf(position);
        bottomModePopupOption.dismiss();
        bottomSpeedPopupOption.dismiss();
        bottomDirectionPopupOption.dismiss();
        startControl(param);
    }

    /**
     * 485设备控制
     *
     * @param param
     */
    private void startControl(String param) {
        // Clearing isSwitchCtrl keeps refreshView from flipping the switch; clearing
        // isReadDevStatus lets a timeout show the control toast.
        isSwitchCtrl = false;
        isReadDevStatus = false;
        ShowLoaingViewDialog();
        startCounterDown();
        // The fixed 16640 is passed for both control paths, unlike the hex-parsed device type used
        // for the status read.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(),
                controlListener).ctr485Device(16640,
                Integer.parseInt(mDeviceBean.getDeviceNum()), 0, mDeviceBean.getCode(),
                Cmd.CMD_AIR_CONDITION, oper, param);
    }

    /**
     * 发送消息
     */
    private void senMessage(ArrayList<CmtDevInfoBean> mDevStatusList, int msgWhat, int error) {
        // Each message built here carries a bundle with the bean list and error code, even when
        // the handler ignores them.
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putParcelableArrayList("bean", mDevStatusList);
        b.putInt(KeyConfig.ERROR_CODE, error);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    private void refreshView() {
        // Only the label for the last changed field is rewritten. After a power command no
        // label is rewritten.
        if (mCurrentPopFlag == -1) {
            mTempValue.setText(mTempCurrentValue + "");
        }
        if (mCurrentPopFlag == 0) {
            mModeTv.setText(modeList.get(mCurrentModeFalg));
        }
        if (mCurrentPopFlag == 1) {
            mSpeedValue.setText(speedList.get(mCurrentSpeedFlag));
        }
        if (mCurrentPopFlag == 2) {
            mDirectionValue.setText(directionList.get(mCurrentDirectionFlag));
        }
        // isSwitchCtrl is set only by a power click, so the switch moves to the state just
        // commanded, e.g. open, powerOff succeeds, it closes.
        if (isSwitchCtrl) {
            if (mSw.isOpen()) {
                mSw.close();
            } else {
                mSw.open();
            }
        }

    }

    @Override
    public void canclePop() {
        setArrowUp(false);
    }

    private void setArrowUp(boolean isUp) {
        mModeArrow.setImageResource(isUp ? com.gardarel.community.R.mipmap.mode_up
                : com.gardarel.community.R.mipmap.mode_down);
    }

    /**
     * Called when the countdown runs out: the toast is skipped while the first read is pending,
     * and the dialog and countdown are cleared either way.
     */
    @Override
    public void devControlTimeOut() {
        if (!isReadDevStatus) {
            showToast(getString(R.string.ctrl_timeout));
        }
        disLoadingViewDialog();
        cancelCounterDown();
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
    }
}
