/*
 * Shows and edits a noise alarm device's local settings: name, sound switch, light switch, alarm
 * time and volume. initData reads the device bean from the intent and looks up its saved extra
 * attributes in the local database to fill the views. Save first sends the settings to the gateway
 * over TCP. Only when the gateway reports success does mHandler's message 4 write them to the
 * local database, and message 1 then closes the screen. The close-alarm button sends an off
 * command the same way. Each TCP action starts a countdown, and devControlTimeOut ends it with a
 * timeout toast.
 */
package com.ixdavo.ifationhome.ui.activity;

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
import com.ixdavo.ifationhome.bean.tcp.SirenSetBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogAlarmTime;
import com.ixdavo.ifationhome.view.DialogInputMessage;
import com.ixdavo.ifationhome.view.SwitchView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 噪音报警
 */

public class NoiseAlarmDetailActivity extends BaseActivity implements DialogInputMessage.MessageInputListener, DialogAlarmTime.AlarmTimeInterface {

    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mRight;
    @ViewInject(com.gardarel.community.R.id.noise_switch)
    private SwitchView mNoiseSw;
    @ViewInject(com.gardarel.community.R.id.light_switch)
    private SwitchView mLightSw;
    @ViewInject(com.gardarel.community.R.id.anfang_noise_name_tv)
    private TextView mName;
    @ViewInject(com.gardarel.community.R.id.anfang_time_tv)
    private TextView mTimeTv;
    @ViewInject(com.gardarel.community.R.id.volume_number_tv)
    private TextView mVolumeNumber;

    /**
     * Both dialogs are built in initParams with this activity as their callback, reporting back
     * through ensureInput/cancleInput and timeSelect.
     */
    private DialogInputMessage mNameDialog;
    private DialogAlarmTime mTimeDialog;

    private UserInfoBean mUserInfoBean = null;
    /**
     * Comes from the launching intent's extras under KeyConfig.DEVICE_BEAN and supplies the id,
     * type, number, channel, floor and zone used in every request.
     */
    private AddDeviceBean mDeviceBean;

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_noise_alarm_detail;
    }

    @Override
    protected void initParams() {
        mNameDialog = new DialogInputMessage(mContext, this);
        mTimeDialog = new DialogAlarmTime(mContext, this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }

        // Requires the intent to carry extras with this key.
        mDeviceBean = (AddDeviceBean) getIntent().getExtras().get(KeyConfig.DEVICE_BEAN);

        openDeviceDatabase();
        // The db field is only valid between openDeviceDatabase and closeDeviceDatabase, so the
        // query runs strictly inside that pair; lookup is by house id and device id.
        List<DeviceItemBean> mBeans = SqliteDatabaseMethod.getDeviceWithDeviceId(db, mUserInfoBean.getGatewayInfo().getHouseId(), mDeviceBean.getDeviceId());
        closeDeviceDatabase();

        if (mBeans.size() > 0) {
            String extraAttributes = mBeans.get(0).getExtraAttributesJson();
            // An empty attribute string becomes "{}" so parsing yields an empty bean rather than
            // null, and updateView then falls back to its per-field defaults.
            if (TextUtils.isEmpty(extraAttributes)) {
                extraAttributes = "{}";
            }
            AddDeviceBean.ExtraAttribute mDetailBean = JSON.parseObject(extraAttributes, AddDeviceBean.ExtraAttribute.class);
            updateView(mDetailBean);
        }
        // The name comes from the intent bean, not the database row, and is set even when no row
        // was found.
        mName.setText(mDeviceBean.getDeviceName());
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.activity_anfang_noise_title);
        mRight.setText(R.string.save);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {
        // Runs when the countdown started for a TCP action expires: it clears the loading dialog
        // and the countdown so the user can retry.
        showToast(getString(R.string.ctrl_timeout));
        disLoadingViewDialog();
        cancelCounterDown();
    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right, com.gardarel.community.R.id.anfang_noise_name_rel, com.gardarel.community.R.id.anfang_time_rel, com.gardarel.community.R.id.close_alarm_btn, com.gardarel.community.R.id.volume_add_iv, com.gardarel.community.R.id.volume_minute_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.action_right:
                saveSirenSetToGateway();
                break;
            case com.gardarel.community.R.id.anfang_noise_name_rel:
                String alarmName = mName.getText().toString().trim();
                mNameDialog.show();
                // The dialog is pre-filled with the name currently displayed.
                mNameDialog.setTitle(alarmName, getString(R.string.activity_anfang_noise_title));
                break;
            case com.gardarel.community.R.id.anfang_time_rel:
                mTimeDialog.show();
                // The time dialog is reset to value 0 on each opening rather than to the shown
                // alarm time.
                mTimeDialog.setValue(0);
                break;
            case com.gardarel.community.R.id.close_alarm_btn:
                // The device type is parsed as hexadecimal, e.g. "1A" becomes 26, while the number
                // and channel are parsed as decimal.
                int devType = Integer.parseInt(mDeviceBean.getDeviceType(), 16);
                int devNo = Integer.parseInt(mDeviceBean.getDeviceNum());
                ShowLoaingViewDialog();
                // The countdown guards the off command; either mCloseSirenListener or
                // devControlTimeOut ends the wait.
                startCounterDown();
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), mCloseSirenListener).ctrDev(devType, devNo, Integer.parseInt(mDeviceBean.getDeviceChannel()), Cmd.CMD_OFF);
                break;
            case com.gardarel.community.R.id.volume_add_iv:
                int volumeAdd = Integer.parseInt(mVolumeNumber.getText().toString());
                // Increase stops at 3 and the decrease below stops at 0, so the buttons keep the
                // volume within 0 to 3.
                if (volumeAdd < 3) {
                    mVolumeNumber.setText("" + (volumeAdd + 1));
                }
                break;
            case com.gardarel.community.R.id.volume_minute_iv:
                int volumeMin = Integer.parseInt(mVolumeNumber.getText().toString());
                if (volumeMin >= 1)
                    mVolumeNumber.setText("" + (volumeMin - 1));
                break;
        }
    }

    /**
     * 保存设置的网关传感器本地数据库值
     */
    private void saveSirenSetData() {
        String alarmTime = mTimeTv.getText().toString();
        String alarmVolumn = mVolumeNumber.getText().toString();
        // Builds the device bean with its extras in place; the extra attribute values written to
        // the database come from itemBean below.
        AddDeviceBean mWithExtrasBean = CommonToolUtils.getExtrasBean(mUserInfoBean, mDeviceBean.getDeviceId(), mName.getText().toString(), mDeviceBean.getFloorId(), mDeviceBean.getZoneId(), "", "", "", "", "", false);
        // Switch states are stored as their string form, and the alarm time drops its last
        // character, e.g. "30s" becomes "30".
        AddDeviceBean.ExtraAttribute itemBean = new AddDeviceBean.ExtraAttribute(mNoiseSw.getState() + "", mLightSw.getState() + "", alarmTime.substring(0, alarmTime.length() - 1), alarmVolumn, "");
        mWithExtrasBean.setExtraAttributes(itemBean);

        updateGatewayDeviceVersion(mUserInfoBean);

        openDeviceDatabase();
        // The edit returns a JSON object whose "result" integer is positive when a row was
        // updated.
        int result = SqliteDatabaseMethod.editDeviceLocalByExtras(db, mDeviceBean.getDeviceId(), mName.getText().toString(), CommonToolUtils.objectConvertToJsonStr(itemBean), mUserInfoBean.getGatewayInfo().getHouseId().toString()).getInteger("result");

        if (result > 0) {
            // Message 1 shows the success toast and finishes the activity.
            mHandler.sendEmptyMessage(1);
        } else {
            showToast("设置失败");
        }
        // The database is closed whatever the result, then the loading dialog left open since the
        // TCP send is cleared.
        closeDeviceDatabase();
        disLoadingViewDialog();
    }

    /**
     * 下发设置网关传感器
     */
    private void saveSirenSetToGateway() {
        try {
            // For the shown text "30s", removing "秒" leaves "30s", and the substring below drops
            // the last character, giving 30.
            String alarmTime = mTimeTv.getText().toString().replace("秒", "");
            String alarmVolumn = mVolumeNumber.getText().toString();
            SirenSetBean mSirenBean = CommonToolUtils.getSirenSetBean(mDeviceBean, mNoiseSw.getState(), mLightSw.getState(),
                    Integer.parseInt(alarmTime.substring(0, alarmTime.length() - 1)), Integer.parseInt(alarmVolumn));

            ShowLoaingViewDialog();
            startCounterDown();
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), mSetSirenListener).setSirenSensor(mSirenBean);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("传递参数错误");
        }
    }

    @Override
    public void ensureInput(String name, int orderType) {
        mName.setText(name);
        mNameDialog.cancel();
    }

    @Override
    public void cancleInput() {
        mNameDialog.cancel();
    }

    @Override
    public void timeSelect(String time) {
        // Drops the last character of the selected value, parses the rest as an integer and
        // appends "s"; a non-numeric remainder throws NumberFormatException.
        mTimeTv.setText(Integer.parseInt(time.substring(0, time.length() - 1)) + "s");
    }

    /**
     * 根据附加属性更新界面
     */
    private void updateView(AddDeviceBean.ExtraAttribute data) {
        if (data != null) {
            // A flag of "1" turns the switch on, any other number turns it off, and an empty flag
            // counts as "0"; e.g. voice flag "1" with lamp flag "" gives sound on and light off.
            mNoiseSw.setState(Integer.parseInt(TextUtils.isEmpty(data.getVoiceFlag()) ? "0" : data.getVoiceFlag()) == 1 ? true : false);
            mLightSw.setState(Integer.parseInt(TextUtils.isEmpty(data.getAlarmLampFlag()) ? "0" : data.getAlarmLampFlag()) == 1 ? true : false);
            // The stored time is a bare number, so "30" is shown as "30s", which the save methods
            // later strip back to 30.
            mTimeTv.setText(TextUtils.isEmpty(data.getAlarmTime()) ? "0s" : data.getAlarmTime() + "s");
            mVolumeNumber.setText(TextUtils.isEmpty(data.getSoundVolume()) ? "0" : data.getSoundVolume());
        } else {
            mNoiseSw.setState(false);
            mLightSw.setState(false);
            mTimeTv.setText("0s");
            mVolumeNumber.setText("0");
        }
    }

    /**
     * Reads "extraAttributes" from a response object and refreshes the views through updateView;
     * the object is ignored when the key is absent.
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

    /**
     * On success it reuses handler message 1 (success toast and close); on failure it shows the
     * server's error text.
     */
    private CommonResultListener mEditDetailListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            disLoadingViewDialog();
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }
    };

    /**
     * 设置网关传感器
     */
    private OnTcpResultListener mSetSirenListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Success does not clear the loading dialog here: message 4 stops the countdown and
            // saveSirenSetData dismisses the dialog after the local write.
            mHandler.sendEmptyMessage(4);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            // Message 3 carries the error code in its bundle for logging and shows a generic
            // control-failure toast.
            senMessage(3, errorCode);
        }
    };

    /**
     * 关闭报警器
     */
    private OnTcpResultListener mCloseSirenListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            // Message 2 only stops the countdown and shows a success toast, so the screen stays
            // open after turning the alarm off.
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(3, errorCode);
        }
    };

    /**
     * 发送信息
     */
    private void senMessage(int msgWhat, int errorCode) {
        // Message.obtain reuses a pooled message; the error code goes into the data bundle under
        // KeyConfig.ERROR_CODE for case 3 to read.
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putInt(KeyConfig.ERROR_CODE, errorCode);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * All listener outcomes are sent through this handler, so toasts, finishing and the database
     * write run from the handler's looper in the order the messages arrive.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            bundle.getParcelableArrayList("bean");
            switch (msg.what) {
                // Case 1 shows success and closes; case 2 ends the off command; case 3 ends a
                // failed TCP action; case 4 ends the gateway save and starts the local write.
                case 1:
                    showToast(getString(R.string.modify_success));
                    finish();
                    break;
                case 2:
                    showToast(getString(R.string.operation_success));
                    stopCounter();
                    break;
                case 3:
                    int errorCode = bundle.getInt(KeyConfig.ERROR_CODE);
                    Log.i("设备控制结果", "" + errorCode);
                    showToast(getString(R.string.device_control_fail));
                    stopCounter();
                    break;
                case 4:
                    stopCounter();
                    // The local database is written only after the gateway accepted the settings,
                    // so a failed send leaves the stored values unchanged.
                    saveSirenSetData();
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
