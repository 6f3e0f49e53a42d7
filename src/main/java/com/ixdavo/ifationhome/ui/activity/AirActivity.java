/*
 * Shows and controls an infrared air-conditioner device. It fills the header from the device bean
 * passed in the intent, and lets the user pick mode, fan speed and swing direction from bottom
 * popups, step the temperature between 16 and 30, and toggle power. Each action encodes the
 * current state into one key value and sends it over TCP through DeviceManagerTcp. The shared
 * listener posts the outcome to mHandler, which on success refreshes the labels and writes the
 * state as JSON to the local device database, and on failure shows a toast. The four state fields
 * are shared by the click handlers, the popup callback, the key encoding and the persistence code;
 * for learned devices an exit-learning command is sent on destroy.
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
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.BottomPopupOption;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup item picks and cancels come back here through onItemClick and canclePop; which popup was
 * open is told apart only by mCurrentPopFlag.
 */
public class AirActivity extends BaseActivity implements BottomPopupOption.onPopupWindowItemClickListener {

    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mRight;

    //公用的
    @ViewInject(com.gardarel.community.R.id.item_device_iv2)
    private ImageView mDeviceIcon;
    @ViewInject(com.gardarel.community.R.id.item_device_name)
    private TextView mDeviceName;
    @ViewInject(com.gardarel.community.R.id.item_device_room)
    private TextView mZoneName;



    @ViewInject(com.gardarel.community.R.id.item_switch)
    private SwitchButton mSw;
    @ViewInject(com.gardarel.community.R.id.mode_tv)
    private TextView mModeTv;
    @ViewInject(com.gardarel.community.R.id.temp_value)
    private TextView mTempValue;
    @ViewInject(com.gardarel.community.R.id.speed_value)
    private TextView mSpeedValue;
    @ViewInject(com.gardarel.community.R.id.direction_value)
    private TextView mDirectionValue;
    @ViewInject(com.gardarel.community.R.id.mode_arrow)
    private ImageView mModeArrow;

    private BottomPopupOption bottomModePopupOption;
    private BottomPopupOption bottomSpeedPopupOption;
    private BottomPopupOption bottomDirectionPopupOption;
    /**
     * Index into modeList, used both for the mode label and as the mode term of getKeyNum; the
     * speed and direction flags below work the same way with their lists.
     */
    private int mCurrentModeFalg = 0;
    private int mCurrentSpeedFlag = 0;
    private int mCurrentDirectionFlag = 0;

    /**
     * Which popup is showing: 0 mode, 1 speed, 2 direction; set in onClick before the popup is
     * shown and read in onItemClick.
     */
    private int mCurrentPopFlag = 0;


    private List<String> modeList = new ArrayList<>();
    private List<String> speedList = new ArrayList<>();
    private List<String> directionList = new ArrayList<>();

    private AddDeviceBean mDeviceBean;
    private UserInfoBean mUserInfoBean = null;
    private AddDeviceBean.ExtraAttribute mDetailBean;
    /**
     * True when the device bean has no extra attributes or its isStudy value is not "0". It
     * decides whether command values are shifted past 600 and whether onDestroy sends the
     * exit-learning command.
     */
    private boolean isLearnDevice = false;
    /**
     * Last chosen temperature, starting at 25; overwritten from stored attributes in updateView
     * and by the plus and minus buttons, which keep it within 16..30.
     */
    private int mTempCurrentValue = 25;
    /**
     * Marks whether the pending command was the power toggle, so refreshView flips the switch only
     * after that command succeeds.
     */
    private boolean isSwitchCtrl = false;

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_air;
    }

    @Override
    protected void initParams() {
        // Fills the label lists before anything reads them by index, then loads user and device
        // data, then builds the popups.
        initList();
        initData();
        initPop();
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("空调");
        mRight.setVisibility(View.VISIBLE);
    }

    private void initData() {

        // User info is kept as a JSON string in shared preferences and parsed with fastjson. It
        // supplies the IoT names and house id used by every command and database call.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Log.e("用户信息", mUserInfoBean.toString());
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                // The device arrives as a Serializable extra. updateView(null) fills only the
                // icon, name and zone, leaving the state labels at their layout defaults.
                mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
                Log.e("设备详情", mDeviceBean.toString());
                updateView(null);
            }
        }

        if (mDeviceBean != null && mDeviceBean.getExtraAttributes()!= null){
            AddDeviceBean.ExtraAttribute extraAttribute = mDeviceBean.getExtraAttributes();
            // isStudy is compared as a string: "0" means a device that is not learned, and any
            // other non-null value turns learning mode on.
            if (extraAttribute.getIsStudy().equals("0")){
                isLearnDevice = false;
            }else {
                isLearnDevice = true;
            }
        }else {
            isLearnDevice = true;
        }

    }

    /****
     * 从本地数据库读取设备详情并刷新界面
     **/
    private void getDeviceDetailFromLocal() {
        openDeviceDatabase();
        // Looks the device up by house id and device id; only the first matching row is used.
        List<DeviceItemBean> mBeans = SqliteDatabaseMethod.getDeviceWithDeviceId(db, mUserInfoBean.getGatewayInfo().getHouseId(), mDeviceBean.getDeviceId());
        closeDeviceDatabase();
        if (mBeans.size() > 0) {
            String extraAttributes = mBeans.get(0).getExtraAttributesJson();
            Log.e("111111111111", extraAttributes);
            // An empty stored string is replaced by an empty JSON object before parsing.
            if (TextUtils.isEmpty(extraAttributes)) {
                extraAttributes = "{}";
            }
            AddDeviceBean.ExtraAttribute mDetailBean = JSON.parseObject(extraAttributes, AddDeviceBean.ExtraAttribute.class);
            updateView(mDetailBean);
        }
    }

    /**
     * Header fields come from mDeviceBean; state fields come from the given attributes, which may
     * be null to skip them. Flags are numeric strings used directly as list indices, so a
     * non-numeric one throws NumberFormatException and an out-of-range one throws
     * IndexOutOfBoundsException, e.g. mode flag "5" against five modes.
     */
    private void updateView(AddDeviceBean.ExtraAttribute mDetailBean) {
        if (mDeviceBean != null) {
            // The image type is mapped to an asset name through CommonToolUtils' icon map and
            // loaded as a bitmap.
            mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,
                    CommonToolUtils.setImageIconMap().get(mDeviceBean.getImgType())));
            mDeviceName.setText(mDeviceBean.getDeviceName());
            mZoneName.setText(mDeviceBean.getZoneName());
        }
        if (mDetailBean != null) {
            mCurrentModeFalg = Integer.parseInt(mDetailBean.getModeFlag());
            mCurrentSpeedFlag = Integer.parseInt(mDetailBean.getSpeedFlag());
            mCurrentDirectionFlag = Integer.parseInt(mDetailBean.getDirectionFlag());
            mTempCurrentValue = Integer.parseInt(mDetailBean.getTempValue());
            mModeTv.setText(modeList.get(Integer.parseInt(mDetailBean.getModeFlag())));
            mTempValue.setText(mDetailBean.getTempValue());
            mSpeedValue.setText(speedList.get(Integer.parseInt(mDetailBean.getSpeedFlag())));
            mDirectionValue.setText(directionList.get(Integer.parseInt(mDetailBean.getDirectionFlag())));
            // Only "1" opens the switch; any other value, including null, closes it.
            if ("1".equals(mDetailBean.getSwFlag())) {
                mSw.open();
            } else {
                mSw.close();
            }
        }
    }

    private void initPop() {
        // All three popups report to this activity, so onItemClick relies on mCurrentPopFlag to
        // tell them apart.
        bottomModePopupOption = new BottomPopupOption(mContext);
        bottomModePopupOption.setItemClickListener(this);
        bottomSpeedPopupOption = new BottomPopupOption(mContext);
        bottomSpeedPopupOption.setItemClickListener(this);
        bottomDirectionPopupOption = new BottomPopupOption(mContext);
        bottomDirectionPopupOption.setItemClickListener(this);
    }

    private void initList() {
        // List positions are the flag values sent through getKeyNum and stored locally. The popup
        // texts in onClick must list the items in this same order so that a picked position
        // matches its label.
        modeList.add("制冷");
        modeList.add("自动");
        modeList.add("制热");
        modeList.add("抽湿");
        modeList.add("送风");

        speedList.add("自动");
        speedList.add("高");
        speedList.add("中");
        speedList.add("低");

        directionList.add("自动");
        directionList.add("手动");

    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.mode_rel, com.gardarel.community.R.id.speed_rel, com.gardarel.community.R.id.direction_rel, com.gardarel.community.R.id.add_iv, com.gardarel.community.R.id.minute_iv, com.gardarel.community.R.id.item_switch})
    public void onClick(View v) {
        // Parsed before the switch on every click, going back included, so the temperature label
        // must always hold an integer.
        int mCurrentTempValue = Integer.parseInt(mTempValue.getText().toString());
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
            case com.gardarel.community.R.id.action_left_tv:
                // Returns the device bean to the caller with result code REQUEST_CODE_205 before
                // finishing.
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable(KeyConfig.DEVICE_TYPE_ITEM, mDeviceBean);
                mIntent.putExtras(mBundle);
                setResult(KeyConfig.REQUEST_CODE_205, mIntent);
                finish();
                break;
            case com.gardarel.community.R.id.mode_rel:
                // Mode, speed, direction and temperature changes are refused with a toast while
                // the switch shows off.
                if (mSw.isOpen()){
                    setArrowUp(true);
                    mCurrentPopFlag = 0;
                    bottomModePopupOption.setItemText("制冷", "自动", "制热", "抽湿", "送风");
                    bottomModePopupOption.showPopupWindow();
                }else {
                    showToast(getString(R.string.open_switch));
                }

                break;
            case com.gardarel.community.R.id.speed_rel:
                if (mSw.isOpen()){
                    mCurrentPopFlag = 1;
                    bottomSpeedPopupOption.setItemText("自动", "高", "中", "低");
                    bottomSpeedPopupOption.showPopupWindow();
                }else {
                    showToast(getString(R.string.open_switch));
                }
                break;
            case com.gardarel.community.R.id.direction_rel:
                if (mSw.isOpen()){
                    mCurrentPopFlag = 2;
                    bottomDirectionPopupOption.setItemText("自动", "手动");
                    bottomDirectionPopupOption.showPopupWindow();
                }else {
                    showToast(getString(R.string.open_switch));
                }
                break;
            case com.gardarel.community.R.id.item_switch://控制设备开关

                // The loading dialog and countdown started here are ended by mHandler or by
                // devControlTimeOut.
                isSwitchCtrl = true;
                ShowLoaingViewDialog();
                startCounterDown();
                DeviceManagerTcp tcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener);
                int parseInt = Integer.parseInt(mDeviceBean.getDeviceNum());
                int parseInt1 = Integer.parseInt(mDeviceBean.getDeviceChannel());
                // The value follows the switch state before the command: shown open gives 1 and
                // shown closed gives 2. Learned devices add 602, giving 603 or 604.
                int value = 0;
                if (isLearnDevice) {
                    if (mSw.isOpen()) {
                        value = 602 + 1;
                    } else {
                        value = 602 + 2;
                    }
                }else {
                    if (mSw.isOpen()) {
                        value = 1;
                    } else {
                        value = 2;
                    }
                }
                // A bean without a device id selects CMD_IR_SET, otherwise CMD_IR_CTRL. The same
                // test picks the learn or control failure text in mHandler.
                tcp.ctrlOrLearnIrDevice(1, parseInt, parseInt1, value, mDeviceBean.getDeviceId() == null ?
                        Cmd.CMD_IR_SET : Cmd.CMD_IR_CTRL);

                break;
            case com.gardarel.community.R.id.minute_iv:
                if (mSw.isOpen()){
                    // The bound is checked on the displayed value before stepping, so the
                    // temperature stays within 16..30: at 16 the minus button is refused, and at
                    // 17 it sends 16.
                    if (mCurrentTempValue <= 16){
                        showToast(getString(R.string.temp_down_error));
                        return;
                    }
                    mCurrentTempValue--;
                    // The new temperature is stored before the outcome is known; the label follows
                    // in refreshView only on success.
                    mTempCurrentValue = mCurrentTempValue;
                    startControl(mTempCurrentValue);
                }else {
                    showToast(getString(R.string.open_switch));
                }

                break;
            case com.gardarel.community.R.id.add_iv:
                if (mSw.isOpen()){
                    if (mCurrentTempValue >= 30){
                        showToast(getString(R.string.temp_up_error));
                        return;
                    }
                    mCurrentTempValue++;
                    mTempCurrentValue = mCurrentTempValue;
                    startControl(mTempCurrentValue);
                }else {
                    showToast(getString(R.string.open_switch));
                }
                break;

        }
    }

    /**
     * Shared by every control command. Both callbacks hide the dialog and hand off to mHandler,
     * with what 1 for success or 3 for failure plus the error code.
     */
    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 1, -1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 3, errorCode);
        }
    };
    /**
     * Parses the extraAttributes string of a device-detail response and shows it through
     * updateView, but only when that key is present.
     */
    private CommonResultListener mGetDetailListener = new CommonResultListener() {

        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            super.onObjectData(object, root);
            disLoadingViewDialog();
            if (object.containsKey("extraAttributes")) {
                String extraAttributes = object.getString("extraAttributes");
                AddDeviceBean.ExtraAttribute mDetailBean = JSON.parseObject(extraAttributes, AddDeviceBean.ExtraAttribute.class);
                updateView(mDetailBean);
            }
        }
    };

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void onItemClick(int position) {
        // The picked position becomes the flag of the popup recorded in mCurrentPopFlag; only the
        // mode popup turns the arrow back down here.
        switch (mCurrentPopFlag){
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

        // All three popups are dismissed because only the flag records which one was open.
        bottomModePopupOption.dismiss();
        bottomSpeedPopupOption.dismiss();
        bottomDirectionPopupOption.dismiss();
        // Sends the new combination with the temperature currently shown on screen. The flag
        // fields already hold the new pick, while the labels change only in refreshView after
        // success.
        startControl(Integer.parseInt(mTempValue.getText().toString()));
    }

    private void startControl(int mCurrentTempValue) {
        // Clears isSwitchCtrl so a success for this command leaves the switch as it is.
        isSwitchCtrl = false;
        int keyNum = getKeyNum(mCurrentModeFalg,mCurrentSpeedFlag,mCurrentDirectionFlag,mCurrentTempValue);
        Log.e("当前键值----",keyNum+"");
        ShowLoaingViewDialog();
        startCounterDown();
        DeviceManagerTcp tcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener);
        int parseInt = Integer.parseInt(mDeviceBean.getDeviceNum());
        int parseInt1 = Integer.parseInt(mDeviceBean.getDeviceChannel());
        int value = 0;
        // Learned devices get the key shifted by 602, e.g. key 267 becomes 869; other devices send
        // the key itself.
        if (isLearnDevice) {
            value = keyNum + 601 + 1;
        }else {
            value = keyNum;
        }
        tcp.ctrlOrLearnIrDevice(1, parseInt, parseInt1, value, mDeviceBean.getDeviceId() == null ?
                Cmd.CMD_IR_SET : Cmd.CMD_IR_CTRL);
    }

    /**
     * Callers in this class pass an empty list. The Bundle carries the error code, and msgWhat
     * selects the handler branch.
     */
    private void senMessage(ArrayList<CmtDevInfoBean> mDevStatusList, int msgWhat, int errorCode) {
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putParcelableArrayList("bean", mDevStatusList);
        b.putInt(KeyConfig.ERROR_CODE, errorCode);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * Built with only a Callback, so it runs on the looper of the thread that creates the
     * activity. Posting results here lets views be updated on that thread whatever thread the
     * listener runs on.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            bundle.getParcelableArrayList("bean");
            switch (msg.what) {
                // Labels are refreshed before saving, so the switch state written by
                // updateDeviceDetailToLocal is the already flipped one.
                case 1:
                    stopCounter();
                    refreshView();
                    updateDeviceDetailToLocal();
                    break;
                case 3:
                    int errorCode = bundle.getInt(KeyConfig.ERROR_CODE);
                    Log.i("设备控制结果", errorCode + "");
                    showToast(mDeviceBean.getDeviceId() == null ?
                            getString(R.string.device_learn_fail) : getString(R.string.device_control_fail));
                    stopCounter();
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; this Handler does not
            // override it.
            return false;
        }
    });

    /**
     * Copies the four state fields into the labels, so each flag must be a valid index into its
     * list.
     */
    private void refreshView() {
        mTempValue.setText(mTempCurrentValue+"");
        mModeTv.setText(modeList.get(mCurrentModeFalg));
        mSpeedValue.setText(speedList.get(mCurrentSpeedFlag));
        mDirectionValue.setText(directionList.get(mCurrentDirectionFlag));
        if (isSwitchCtrl){
            if (mSw.isOpen()){
                mSw.close();
            }else {
                mSw.open();
            }
        }

    }

    /**
     * Sends mode, temperature, speed, direction and the switch state as 1 or 0 to the server
     * through modifyDevice. It uses a default listener, so the response is not handled here.
     */
    private void updateServerData() {
        AddDeviceBean mExtraBeans = CommonToolUtils.getExtrasBeanByEditWithExtra(mUserInfoBean,
                mDeviceBean, mCurrentModeFalg, mTempCurrentValue, mCurrentSpeedFlag, mCurrentDirectionFlag
                , mSw.isOpen()?1:0);
        new DeviceManagerHttp(mContext, new CommonResultListener()).modifyDevice(mExtraBeans);
    }

    private void updateDeviceDetailToLocal() {
        // Flags and temperature are stored as strings, the form that updateView parses back with
        // Integer.parseInt.
        AddDeviceBean.ExtraAttribute itemBean = new AddDeviceBean.ExtraAttribute();
        itemBean.setModeFlag(mCurrentModeFalg+"");
        itemBean.setTempValue(mTempCurrentValue+"");
        itemBean.setSpeedFlag(mCurrentSpeedFlag+"");
        itemBean.setDirectionFlag(mCurrentDirectionFlag+"");
        itemBean.setSwFlag(mSw.isOpen()?"1":"0");
        updateGatewayDeviceVersion(mUserInfoBean);
        openDeviceDatabase();
        // Saved as a JSON string under the device id and the house id of the gateway in the user
        // info.
        SqliteDatabaseMethod.editDeviceLocalByExtras(db, mDeviceBean.getDeviceId(), mDeviceBean.getDeviceName(),
                CommonToolUtils.objectConvertToJsonStr(itemBean), mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeDeviceDatabase();
        disLoadingViewDialog();
    }

    @Override
    public void canclePop() {
        // Dismissing a popup without a pick resets the mode arrow.
        setArrowUp(false);
    }

    private void setArrowUp(boolean isUp) {
        mModeArrow.setImageResource(isUp ? com.gardarel.community.R.mipmap.mode_up : com.gardarel.community.R.mipmap.mode_down);
    }

    /**
     * Packs the state into one key: mode*120 + speed*15 + direction*60 + temperature - 13.
     * Example: mode 2, speed 1, direction 0 and 25 degrees give 240 + 15 + 0 + 25 - 13 = 267; all
     * flags 0 at 16 degrees give 3.
     */
    private int getKeyNum(int modeFlag, int windSpeedFlag, int directionFlag, int tempValue) {
        int keyNum = modeFlag * 120 + windSpeedFlag * 15+ directionFlag*60 + tempValue - 13;
        return keyNum;
    }

    /**
     * Timeout path for a control command: shows a toast, hides the dialog and cancels the
     * countdown started with the command.
     */
    @Override
    public void devControlTimeOut() {
        showToast(getString(R.string.ctrl_timeout));
        disLoadingViewDialog();
        cancelCounterDown();
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Learning devices get the exit-learning command with CMD_IR_CANCLE as the activity is
        // destroyed. The bare OnTcpResultListener means its result is not acted on.
        if (isLearnDevice){
            DeviceManagerTcp tcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener());
            tcp.exitLearnIrDevice(Integer.parseInt(mDeviceBean.getDeviceNum()), Integer.parseInt(mDeviceBean.getDeviceChannel()), Cmd.CMD_IR_CANCLE);
        }
    }
}
