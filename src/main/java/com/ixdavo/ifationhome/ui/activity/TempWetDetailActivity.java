/*
 * Shows one temperature and humidity sensor: initData reads the logged-in user from shared
 * preferences and the device bean from the intent extras, fills the header and then calls upData
 * to fetch history over HTTP. humitureListener parses the reply into tempWetDetailBean and posts
 * message 1, and mHandler then draws the two line charts and the current readings. A switch click
 * sends an on or off TCP command, and only on success does message 2 move the switch and the
 * bean's status. Choosing an interval in the schedule dialog updates schedule and its label and
 * fetches the history again.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.AnFangTemperatureBean;
import com.ixdavo.ifationhome.bean.http.TempWetDetailBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.view.BottomScrollView;
import com.ixdavo.ifationhome.view.DynamicLineChartManager;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.ixdavo.ifationhome.view.swipeRefreshListView.LinkageConditionAddDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the dialog callback interface, so the LinkageConditionAddDialog built in show() calls
 * conditionType or taskType on this activity.
 */
public class TempWetDetailActivity extends BaseActivity implements LinkageConditionAddDialog.ConditionTypeInterface {
    @ViewInject(R.id.action_back)
    ImageView action_back;
    @ViewInject(R.id.action_right)
    TextView action_right;
    @ViewInject(R.id.temp_detail_cofig_name_tv)
    TextView temp_detail_cofig_name_tv;
    @ViewInject(R.id.temp_detail_cofig_adress_tv)
    TextView temp_detail_cofig_adress_tv;
    @ViewInject(R.id.temp_detail_cofig_switch)
    SwitchButton temp_detail_cofig_switch;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.temp_detail_cofig_iv)
    private ImageView mDeviceIcon;
    @ViewInject(R.id.anfang_temperature_value_chart)
    LineChart mTempLine;
    @ViewInject(R.id.anfang_humidity_value_chart)
    LineChart mHumiLine;
    @ViewInject(R.id.anfang_temperature_value_tv)
    TextView anfang_temperature_value_tv;
    @ViewInject(R.id.anfang_humidity_value_tv)
    TextView anfang_humidity_value_tv;
    @ViewInject(R.id.anfang_humidity_electricity_tv)
    TextView anfang_humidity_electricity_tv;
    @ViewInject(R.id.tempwet_humidity_schedule_tv)
    private TextView tempwet_humidity_schedule_tv;
    @ViewInject(R.id.temp_detail_scview)
    private BottomScrollView temp_detail_scview;
    @ViewInject(R.id.tempwet_temperature_tv)
    TextView tempwet_temperature_tv;
    @ViewInject(R.id.tempwet_humidity_tv)
    TextView tempwet_humidity_tv;
    /**
     * Parsed from shared preferences in initData and stays null if that value is empty; the icon
     * lookup, the history request and the TCP command all read it.
     */
    private UserInfoBean mUserInfoBean = null;
    private AddDeviceBean mDeviceBean;
    /**
     * Target switch state chosen in startControl before the command is sent; handler case 2 reads
     * it after a successful reply.
     */
    private boolean isStatus;
    /**
     * X position of the last ACTION_DOWN, shared by both chart touch listeners.
     */
    private float mLastX;
    /**
     * Horizontal drag distance, in the pixel units of MotionEvent.getX, past which a chart takes
     * the gesture from the scroll view.
     */
    private static final int THRESHOLD_X_VIEW_PAGER = 60;
    private DynamicLineChartManager dynamicLineChartManagerTemp;
    private DynamicLineChartManager dynamicLineChartManagerHumi;
    /**
     * Written by humitureListener and read by handler case 1.
     */
    private TempWetDetailBean tempWetDetailBean;
    private LinkageConditionAddDialog mConditionDialog;

    /**
     * 定时条件
     */
    private String[] conditionTypeArray = {"每15分钟", "每30分钟", "每45分钟", "每60分钟"};
    /**
     * Interval in minutes, kept as a string; conditionType sets it to "15", "30", "45" or "60".
     */
    private String schedule="30";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tempwet_detail;
    }

    @Override
    protected void initParams() {
        initData();
    }
    int [] threeColor ;
    @Override
    protected void initView() {
        threeColor = new int[3];
        threeColor[0] = getResources().getColor(R.color.excellent);//优秀
        threeColor[1] = getResources().getColor(R.color.fine);//良好
        threeColor[2] = getResources().getColor(R.color.bad);//不好
        mTitle.setText("温湿度传感器");
        action_back.setVisibility(View.VISIBLE);
        // The switch and the bean's status are set from isStatus only in handler case 2, after the
        // TCP call reports success.
        temp_detail_cofig_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startControl();
            }
        });
        listent();
    }

    private void listent() {
        // On down, records x; on a move more than 60 px sideways, stops the scroll view
        // intercepting so the chart can pan; on up, lets the scroll view intercept again.
        // Returning false leaves the event to the chart's own handling.
        mTempLine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mLastX = event.getX();
                }
                if (action == MotionEvent.ACTION_MOVE) {// 移动中停止移动事件传输
                    // Example: down at x=100 and a move to 170 gives 70 > 60, so the scroll view
                    // stops intercepting; a move to 150 gives 50 and changes nothing.
                    if (Math.abs(event.getX() - mLastX) > THRESHOLD_X_VIEW_PAGER)
                        temp_detail_scview.requestDisallowInterceptTouchEvent(true);
                }
                if (action == MotionEvent.ACTION_UP) {// 松手后允许移动事件传输
                    temp_detail_scview.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }

        });
        // Same gesture handling as the temperature chart, using the same mLastX.
        mHumiLine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mLastX = event.getX();
                }
                if (action == MotionEvent.ACTION_MOVE) {// 移动中停止移动事件传输
                    if (Math.abs(event.getX() - mLastX) > THRESHOLD_X_VIEW_PAGER)
                        temp_detail_scview.requestDisallowInterceptTouchEvent(true);
                }
                if (action == MotionEvent.ACTION_UP) {// 松手后允许移动事件传输
                    temp_detail_scview.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }

        });
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String currentBssid) {

    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * 绑定View
     */
    private void initData() {

        // JSON of the logged-in user; an empty string leaves mUserInfoBean null.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            //用户登录信息
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                // Device passed in as a Serializable extra under DEVICE_BEAN.
                mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
                String deviceName = mDeviceBean.getDeviceName();
                String floorName = mDeviceBean.getFloorName();
                temp_detail_cofig_name_tv.setText(deviceName);
                temp_detail_cofig_adress_tv.setText(floorName);
                // The switch starts from the device status stored in the bean.
                if (mDeviceBean.isDeviceStatus()) {
                    temp_detail_cofig_switch.open();
                } else {
                    temp_detail_cofig_switch.close();
                }
                // The user's icon map, keyed by device type, gives the asset name that
                // SourceFomeAssets loads as a bitmap.
                mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, mUserInfoBean.getDeviceIconMap().get(mDeviceBean.getDeviceType())));
            }
        }
        //获取历史温湿度查询
        upData();
    }

    private void upData() {
        // Each of the three humitureListener callbacks dismisses this loading dialog.
        ShowLoaingViewDialog();
        // Identifies the sensor by channel, type and number; the reply goes to humitureListener.
        new DeviceManagerHttp(mContext, humitureListener, "").getHumitureHistoryList(mUserInfoBean, mDeviceBean.getDeviceChannel(), mDeviceBean.getDeviceType(), mDeviceBean.getDeviceNum());
    }

    private CommonResultListener humitureListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject object, JSONObject rootJson) {
            disLoadingViewDialog();
            // The data object is turned back into a string and parsed into the bean; message 1
            // then moves chart and text updates into handleMessage.
            tempWetDetailBean = JSON.parseObject(object.toJSONString(), TempWetDetailBean.class);
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

        @Override
        public void onError(String operation, String errorMsg) {
            super.onError(operation, errorMsg);
            disLoadingViewDialog();
        }
    };
    /**
     * The no-argument Handler uses the looper of the thread creating the activity, the main
     * thread; what 1 means history loaded, and what 2 means the on/off command succeeded.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (tempWetDetailBean != null) {
                        List<AnFangTemperatureBean> temperatureHistoryList = tempWetDetailBean.getTemperatureHistoryList();
                        List<AnFangTemperatureBean> humidityHistoryList = tempWetDetailBean.getHumidityHistoryList();
                        // Each history list supplies both values and times, so value i and time i
                        // come from the same entry; both lists are iterated directly.
                        setLineChart(getCurrentLineValues(temperatureHistoryList), getCurrentLineValues(humidityHistoryList), getCurrentTimeValues(temperatureHistoryList), getCurrentTimeValues(humidityHistoryList));
                        float temperature = tempWetDetailBean.getTemperature();
                        // A reading of 23.5 is shown as "23.5℃".
                        tempwet_temperature_tv.setText(temperature + "℃");
                        float humidity = tempWetDetailBean.getHumidity();
                        int lowBat = tempWetDetailBean.getLowBat();
                        tempwet_humidity_tv.setText(humidity + "%RH");
                        // The battery value is shown as a percentage, e.g. 80 becomes "80%".
                        anfang_humidity_electricity_tv.setText(lowBat + "%");
                    } else {
                        Log.e("tempWetDetailBean", "数据空");
                    }
                    break;
                case 2:
                    if (isStatus) {
                        //打开
                        temp_detail_cofig_switch.open();
                        mDeviceBean.setDeviceStatus(true);
                    } else {
                        //关闭
                        temp_detail_cofig_switch.close();
                        mDeviceBean.setDeviceStatus(false);
                    }
                    break;
            }
        }
    };
    /**
     * 时间
     *
     * @param historyList
     * @return
     */
    private List<String> getCurrentTimeValues(List<AnFangTemperatureBean> historyList) {
        // One time string per entry, in list order, matching getCurrentLineValues index for index.
        List<String> mTimeList = new ArrayList<>();
        for (AnFangTemperatureBean mBean : historyList) {
            mTimeList.add(mBean.getStatisticalTime());
        }
        return mTimeList;
    }

    /**
     * 数值
     *
     * @return
     */
    private List<Float> getCurrentLineValues(List<AnFangTemperatureBean> historyList) {
        List<Float> mValueList = new ArrayList<>();
        for (AnFangTemperatureBean mBean : historyList) {
            // A value that is not a number makes Float.parseFloat throw NumberFormatException out
            // of the handler.
            mValueList.add(Float.parseFloat(mBean.getStatisticalValue()));
        }
        return mValueList;
    }

    /**
     * Returns the parsed number, or defaultValue when the string is empty or fails to parse; e.g.
     * ("12.5", 0) gives 12.5 and ("abc", 0) gives 0.
     */
    public float convertToFloat(String number, float defaultValue) {
        if (!TextUtils.isEmpty(number)) {
            try {
                defaultValue = Float.parseFloat(number);
            } catch (Exception e) {
                return defaultValue;
            }

        }
        return defaultValue;
    }

    private void setLineChart(List<Float> tempValueList, List<Float> humiValueList, List<String> tempTimeList, List<String> humiTimeList) {
        // A chart gets a new manager and its points only when its list is non-empty; both charts
        // make the same setYAxis(100, -50, 15) call.
        if (tempValueList.size() > 0) {
            dynamicLineChartManagerTemp = new DynamicLineChartManager(mTempLine, "", Color.WHITE, mContext);
            dynamicLineChartManagerTemp.setDescription("");
            dynamicLineChartManagerTemp.setYAxis(100, -50, 15);
            for (int i = 0; i < tempValueList.size(); i++) {
                Float aFloat = tempValueList.get(i);
                // Time list i is read for each value i; both lists come from the same history
                // list, so their lengths match.
                String time = tempTimeList.get(i);
                dynamicLineChartManagerTemp.addEntry(aFloat, time);
            }
        }
        if (humiValueList.size() > 0) {
            dynamicLineChartManagerHumi = new DynamicLineChartManager(mHumiLine, "", Color.WHITE, mContext);
            dynamicLineChartManagerHumi.setDescription("");
            dynamicLineChartManagerHumi.setYAxis(100, -50, 15);
            for (int i = 0; i < humiValueList.size(); i++) {
                Float aFloat = humiValueList.get(i);
                String time = humiTimeList.get(i);
                dynamicLineChartManagerHumi.addEntry(aFloat, time);
            }
        }
        // Runs even when the lists are empty: each chart shows at most 10 x units and scrolls back
        // to x=0.
        mTempLine.setVisibleXRangeMaximum(10);
        mTempLine.moveViewToX(0);
        mHumiLine.setVisibleXRangeMaximum(10);
        mHumiLine.moveViewToX(0);
    }

    private void show() {
        // Built again on every tap, with the four interval labels and this activity as the
        // callback.
        mConditionDialog = new LinkageConditionAddDialog(mContext, conditionTypeArray, this);
        mConditionDialog.show();
        mConditionDialog.setValue(0, true);
    }

    @Override
    public void conditionType(int conditionType) {
        // Maps index to minutes as 0→15, 1→30, 2→45, 3→60; any other index leaves schedule and the
        // label unchanged but still refreshes.
        switch (conditionType) {
            case 0:
                schedule="15";
                tempwet_humidity_schedule_tv.setText("每15分钟");
                break;
            case 1:
                schedule="30";
                tempwet_humidity_schedule_tv.setText("每30分钟");
                break;
            case 2:
                schedule="45";
                tempwet_humidity_schedule_tv.setText("每45分钟");
                break;
            case 3:
                schedule="60";
                tempwet_humidity_schedule_tv.setText("每60分钟");
                break;
        }
        // Fetches the history again after any selection.
        upData();
    }

    @Override
    public void taskType(int taskType) {

    }

    /**
     * xUtils binds these three view ids to this method.
     */
    @OnClick({R.id.action_back, R.id.action_right,R.id.tempwet_humidity_schedule_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                gotoDeviceEdit();
                break;
            case R.id.tempwet_humidity_schedule_click:
                show();
                break;
        }
    }

    private void gotoDeviceEdit() {
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent();
        // DeviceEditActivity receives the same device bean under the DEVICE_BEAN key.
        mBundle.putSerializable(KeyConfig.DEVICE_BEAN, mDeviceBean);
        mIntent.putExtras(mBundle);
        startActivityWithIntent(DeviceEditActivity.class, mIntent);
    }

    /**
     * 控制设备开关
     */
    private void startControl() {
        // The target is the opposite of the bean's current status, not of the switch's visual
        // state.
        isStatus = !mDeviceBean.isDeviceStatus();
        ShowLoaingViewDialog();
        // The loading dialog and the countdown start before the command is sent.
        startCounterDown();
        //发送控制命令
        DeviceManagerTcp mDeviceTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener);
        // Device type is parsed as hex (e.g. "1A" gives 26); number and channel are parsed as
        // decimal; a non-numeric string throws before anything is sent.
        mDeviceTcp.ctrDef(Integer.parseInt(mDeviceBean.getDeviceType(), 16), Integer.parseInt(mDeviceBean.getDeviceNum()), Integer.parseInt(mDeviceBean.getDeviceChannel()), isStatus ? Cmd.CMD_ON : Cmd.CMD_OFF);
    }

    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String operation) {
            super.onSuccess(operation);
            disLoadingViewDialog();
            // Posting message 2 applies isStatus to the switch and the bean in handleMessage.
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onError(String operation, int errorID) {
            // Only the superclass handler runs: this method does not dismiss the loading dialog,
            // and the switch and bean keep their earlier state.
            super.onError(operation, errorID);
        }
    };
}
