/*
 * Shows one air-quality device's detail screen: its card, an on/off switch, the current PM2.5,
 * temperature and humidity readings, and three history line charts. initData loads the logged-in
 * user and the device bean, then asks the TCP device manager for live readings and the HTTP
 * manager for history. The listener callbacks don't touch views directly; they store results in
 * fields and post message codes to mHandler, which updates the screen. Showing the readings (code
 * 2) or failing to get them (17) triggers readDevStatus, whose answer (5) syncs the switch. A
 * switch tap sends an on/off command and starts a countdown that ends in success (4), failure (3)
 * or devControlTimeOut.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.AnFangTemperatureBean;
import com.ixdavo.ifationhome.bean.http.TempWetDetailBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.service.protocol.constants.Action;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.view.DynamicLineChartManager;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.ixdavo.lib_sdk.R;
import com.github.mikephil.charting.charts.LineChart;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class AirBoxDetailActivity extends BaseActivity {
    /**
     * Parsed from the USER_INFO shared value; its device name and its gateway's device name
     * address every TCP request, so it must be set before readDevData, readDevStatus or a switch
     * tap.
     */
    private UserInfoBean mUserInfoBean = null;
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mRightTv;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.item_right_go)
    private ImageView mIvSelTime;
    @ViewInject(com.gardarel.community.R.id.tv_temp)
    private TextView mTempTv;
    @ViewInject(com.gardarel.community.R.id.tv_humi)
    private TextView mHumiTv;
    @ViewInject(com.gardarel.community.R.id.tv_time)
    private TextView mTvSelTime;
    @ViewInject(com.gardarel.community.R.id.tv_air_quality)
    private TextView mTvAirQuality;
    @ViewInject(com.gardarel.community.R.id.tv_pm)
    private TextView mTvPm;
    @ViewInject(com.gardarel.community.R.id.airbox_pm_value_chart)
    LineChart mPmLine;//pm2.5线图
    @ViewInject(com.gardarel.community.R.id.airbox_temp_value_chart)
    LineChart mTempLine;//温度线图
    @ViewInject(com.gardarel.community.R.id.airbox_humi_value_chart)
    LineChart mHumiLine;//湿度线图
    @ViewInject(com.gardarel.community.R.id.item_device_iv2)
    private ImageView mDeviceIcon;
    @ViewInject(com.gardarel.community.R.id.item_device_name)
    private TextView mDeviceName;
    @ViewInject(com.gardarel.community.R.id.item_device_room)
    private TextView mZoneName;
    @ViewInject(com.gardarel.community.R.id.item_switch)
    private SwitchButton mSw;//空气盒子开关
    /**
     * Comes from the intent extras; supplies the number, type and channel for every request and
     * holds the on/off status that the switch mirrors.
     */
    private AddDeviceBean mDeviceBean;//设备信息
    /**
     * Handed to each DynamicLineChartManager; setLineChart resets names to a single empty entry
     * before building each chart.
     */
    private List<String> names = new ArrayList<>();  //折线名字集合
    private List<Integer> colour = new ArrayList<>();  //折线颜色集合
    private List<String> mTimes = new ArrayList<>(); //时间集合
    private DynamicLineChartManager dynamicLineChartManagerPm;
    private DynamicLineChartManager dynamicLineChartManagerTemp;
    private DynamicLineChartManager dynamicLineChartManagerHumi;
    /**
     * Written by the HTTP history callback and read by handler case 1.
     */
    private TempWetDetailBean tempWetDetailBean;
    /**
     * Answers getLineDatas; every path closes the loading dialog.
     */
    private CommonResultListener airBoxAlarmsListener = new CommonResultListener() {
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

        @Override
        public void onObjectData(JSONObject data, JSONObject rootObj) {
            disLoadingViewDialog();
            // Chart drawing is deferred to handler case 1 rather than done inside the callback.
            tempWetDetailBean = JSON.parseObject(data.toJSONString(), TempWetDetailBean.class);
            Log.e("pm值11111", tempWetDetailBean.getAirDeteHumidityHistoryList().toString());
            mHandler.sendEmptyMessage(1);
        }
    };
    /**
     * Latest live readings, written by getDefStatuListener and shown by handler case 2, where a
     * value of 0 is shown as "--".
     */
    private float pmValue;//pm2.5值
    private float humiValue = 0;//湿度值
    private float tempValue;//温度值
    /**
     * Answers readDevData; only the first entry of devList is read, since a single device was
     * requested.
     */
    private OnTcpResultListener getDefStatuListener = new OnTcpResultListener() {
        @Override
        public void onObjectData(String action, JSONObject data) {
            super.onObjectData(action, data);
            try {
                String devList = data.getString("devList");
                JSONArray array = JSON.parseArray(devList);
                if (array != null && array.size() > 0) {
                    JSONObject object = (JSONObject) array.get(0);
                    pmValue = object.getFloat("pm2.5");//pm2.5的值
                    // Temperature and humidity arrive scaled by 100, for example a temp of 2350
                    // becomes 23.5.
                    tempValue = object.getFloat("temp") / 100;//温度值,需要除以100
                    humiValue = object.getFloat("humi") / 100;//湿度值,需要除以100
                    Log.e("空气盒子pm值222", pmValue + "");
                }
            } catch (Exception e) {
                Log.e("空气盒子pm值111", pmValue + "");
                e.printStackTrace();
            }
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onError(String action, int Errcode) {
            super.onError(action, Errcode);
            disLoadingViewDialog();
            // Code 17 closes the dialog and still queries the on/off status, so the switch is
            // synced even when readings fail.
            senMessage(new ArrayList<>(), 17, Errcode);
        }
    };

    /**
     * Answers the switch command: success posts 4 and failure posts 3 with the error code.
     */
    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            mHandler.sendEmptyMessage(4);
        }

        @Override
        public void onError(String action, int Errcode) {
            super.onError(action, Errcode);
            disLoadingViewDialog();
            senMessage(new ArrayList<>(), 3, Errcode);
        }
    };

    /**
     * Packs a device list under "bean" and the error code under KeyConfig.ERROR_CODE; every call
     * here passes an empty list, and only case 3 reads the error code back.
     */
    private void senMessage(ArrayList<CmtDevInfoBean> mDevStatusList, int msgWhat, int Errcode) {
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putSerializable("bean", mDevStatusList);
        b.putInt(KeyConfig.ERROR_CODE, Errcode);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * Answers readDevStatus: a state of 1 means on and any other value off; if "state" is absent
     * the stored status stays as it was, and code 5 is posted either way.
     */
    private OnTcpResultListener getDefStatusListener = new OnTcpResultListener() {

        @Override
        public void onSuccess(String result) {
            JSONObject jsonBean = JSON.parseObject(result);
            if (jsonBean.containsKey("state")) {
                int curStatu = jsonBean.getInteger("state");
                mDeviceBean.setDeviceStatus(curStatu == 1);
            }
            mHandler.sendEmptyMessage(5);
        }

        @Override
        public void onError(String action, int Errcode) {
            super.onError(action, Errcode);
            disLoadingViewDialog();
            senMessage(new ArrayList<>(), 6, Errcode);
        }
    };
    /**
     * Message codes: 1 draws the history charts, 2 shows the readings then queries status, 3
     * reports a failed command, 4 applies a successful one, 5 refreshes the switch, 17 follows
     * failed readings.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (tempWetDetailBean != null) {
                        List<AnFangTemperatureBean> histoyBeanList = tempWetDetailBean.getAirDeteHumidityHistoryList();//湿度历史集合
                        List<AnFangTemperatureBean> pmbeanList = tempWetDetailBean.getPm25HistoryList();//pm25历史集合
                        List<AnFangTemperatureBean> tmpTemperatureBeanList = tempWetDetailBean.getAirDeteTemperatureHistoryList();//温度历史集合
                        // Each history list is turned three ways: its rounded-up maximum for the Y
                        // axis, its values, and its time labels.
                        setLineChart(getCurrentMaxLineValue(pmbeanList), getCurrentMaxLineValue(tmpTemperatureBeanList), getCurrentMaxLineValue(histoyBeanList), getCurrentLineValues(pmbeanList), getCurrentLineValues(tmpTemperatureBeanList), getCurrentLineValues(histoyBeanList), getCurrentTimeValues(pmbeanList), getCurrentTimeValues(tmpTemperatureBeanList), getCurrentTimeValues(histoyBeanList));//设置线图数据
                    } else {
                        Log.e("tempWetDetailBean", "数据空");
                    }
                    break;
                case 2:
                    // A reading of exactly 0 is treated as no data.
                    if (pmValue == 0) {
                        mTvPm.setText("--");
                        mTvAirQuality.setText("--");
                    } else {
                        mTvPm.setText(pmValue + "");
                        // The quality text is filled by passing the TextView and value to
                        // CommonToolUtils.getAirPmValue.
                        CommonToolUtils.getAirPmValue(mTvAirQuality, pmValue, mContext);
                    }
                    if (tempValue == 0) {
                        mTempTv.setText("--");
                    } else {
                        mTempTv.setText(tempValue + "");
                    }
                    if (humiValue == 0) {
                        mHumiTv.setText("--");
                    } else {
                        mHumiTv.setText(humiValue + "");
                    }
                    // The status query goes out only after the readings arrive, so the two TCP
                    // requests run one after the other.
                    readDevStatus();//读取设备状态
                    break;

                case 3:
                    disLoadingViewDialog();
                    Bundle bundle = msg.getData();
                    int errCode = bundle.getInt(KeyConfig.ERROR_CODE);
                    Log.i("设备控制结果", errCode + "");
                    showToast(getString(R.string.device_control_fail));
                    // The stored status was not changed, so re-applying it puts the switch back to
                    // the device's last known state.
                    updateView();
                    stopCounter();
                    break;
                case 5:
                    updateDeviceStatus();
                    break;
                case 17:
                    disLoadingViewDialog();
                    readDevStatus();
                    break;
                case 4:
                    disLoadingViewDialog();
                    stopCounter();
                    // Status is flipped only after the device confirms, matching the isOn target
                    // computed in onClick.
                    boolean mCurrentStatu = mDeviceBean.isDeviceStatus();
                    mDeviceBean.setDeviceStatus(!mCurrentStatu);
                    updateView();
                    break;
            }
        }
    };

    /**
     * 获取当前设备状态
     */
    private void readDevStatus() {
        // The device number is parsed as decimal; a non-numeric number throws
        // NumberFormatException.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDefStatusListener).readCurrentDef(2816, Integer.parseInt(mDeviceBean.getDeviceNum()), 0);
    }

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_air_box_detail;
    }

    @Override
    protected void initParams() {
        initData();
    }

    /**
     * User info is loaded first because both requests use it; live readings are requested only
     * when the intent carries extras, while history is always requested.
     */
    private void initData() {
        String userInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(userInfo)) {
            mUserInfoBean = JSON.parseObject(userInfo, UserInfoBean.class);
        }
        Log.e("用户信息", mUserInfoBean.toString());
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
                updateView();
                readDevData();//查询单个设备状态
            }
        }
        getLineDatas();
    }

    @Override
    protected void isWifiConnect(boolean isWifi, String ssid) {

    }

    /**
     * 查询设备当前的PM2.5、温度、湿度数据
     */
    private void readDevData() {
        ShowLoaingViewDialog();
        List<AddDeviceBean> deviceList = new ArrayList<>();
        deviceList.add(mDeviceBean);
        // The single device is wrapped in a list for getReadDefBean; the answer goes to
        // getDefStatuListener.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDefStatuListener).readDev(CommonToolUtils.getReadDefBean(deviceList), Action.READ_DEV);
        Log.e("设备详情", mDeviceBean.toString());

    }

    /**
     * 获取历史数据
     */
    private void getLineDatas() {
        ShowLoaingViewDialog();
        // Sends the channel, type and number; the result arrives in airBoxAlarmsListener.
        new DeviceManagerHttp(mContext, airBoxAlarmsListener, "").getHumitureHistoryList(mUserInfoBean, mDeviceBean.getDeviceChannel(), mDeviceBean.getDeviceType(), mDeviceBean.getDeviceNum());
    }

    /**
     * Does nothing without a device bean; the icon is found by looking up imgType in the icon map
     * and loading that asset.
     */
    private void updateView() {
        if (mDeviceBean != null) {
            mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, CommonToolUtils.setImageIconMap().get(mDeviceBean.getImgType())));
            mDeviceName.setText(mDeviceBean.getDeviceName());
            mZoneName.setText(mDeviceBean.getZoneName());
            updateDeviceStatus();
        }
    }

    /**
     * Expects mDeviceBean to be set.
     */
    private void updateDeviceStatus() {
        if (mDeviceBean.isDeviceStatus()) {
            mSw.open();
        } else {
            mSw.close();
        }
    }


    @Override
    protected void initView() {
        mTitle.setText("空气盒子");
        mBack.setVisibility(View.VISIBLE);
        mPmLine.setNoDataText("暂无PM2.5数据");
        mTempLine.setNoDataText("暂无温度数据");
        mHumiLine.setNoDataText("暂无湿度数据");
    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right, com.gardarel.community.R.id.item_switch})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.action_right://编辑
                gotoDeviceEdit();
                break;
            case com.gardarel.community.R.id.item_switch://空气盒子控制,开关
                ShowLoaingViewDialog();
                startCounterDown();
                // isOn is the target state, the opposite of the stored one. Type is parsed as hex
                // (for example "0B" gives 11) while number and channel are parsed as decimal.
                boolean isOn = !mDeviceBean.isDeviceStatus();
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener).ctrDef(Integer.parseInt(mDeviceBean.getDeviceType(), 16), Integer.parseInt(mDeviceBean.getDeviceNum()), Integer.parseInt(mDeviceBean.getDeviceChannel()), isOn ? Cmd.CMD_ON : Cmd.CMD_OFF);
                break;
        }
    }

    /**
     * Runs when the countdown started by a switch tap expires before an answer arrives.
     */
    @Override
    public void devControlTimeOut() {
        showToast(getString(R.string.ctrl_timeout));
        disLoadingViewDialog();
        cancelCounterDown();
    }

    //跳转到设备编辑界面
    private void gotoDeviceEdit() {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KeyConfig.DEVICE_BEAN, mDeviceBean);
        startActivityWithCode(DeviceEditActivity.class, mBundle, KeyConfig.RESULT_CODE_2012);
    }

    /**
     * Only the result code is checked, not the request code; the returned name, room and floor
     * overwrite the bean and the card is redrawn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (KeyConfig.RESULT_CODE_2012 == resultCode) {
            mDeviceBean.setDeviceName(data.getStringExtra(KeyConfig.DEVICE_NAME));
            mDeviceBean.setZoneName(data.getStringExtra(KeyConfig.ROOM_NAME));
            mDeviceBean.setFloorName(data.getStringExtra(KeyConfig.FLOOR_NAME));
            updateView();
        }
    }

    /**
     * A chart is built only if its list is non-empty. The PM axis tops out at pmMaxValue plus 10,
     * while temperature and humidity use a fixed 0 to 100 range. For example, a PM maximum of 57.3
     * gives 58 from getCurrentMaxLineValue and an axis top of 68.
     */
    private void setLineChart(int pmMaxValue, int tempMaxValue, int humiMaxValue, List<Float> pmValues, List<Float> tempValues, List<Float> humiValues, List<String> pmTimes, List<String> tempTimes, List<String> humiTimes) {
        colour.add(Color.WHITE);
        if (pmValues.size() > 0) {
            names.clear();
            names.add("");
            dynamicLineChartManagerPm = new DynamicLineChartManager(mPmLine, names, colour, mContext);//设置pm线图表数据
            dynamicLineChartManagerPm.setYAxis(pmMaxValue + 10, 0, 15);                 //PM2.5的Y轴坐标系
            dynamicLineChartManagerPm.setDescription("");
            List<Float> pmValue = new ArrayList<>();
            // Points are added one at a time as a one-element list with the full time list;
            // clearing after each call leaves only the next value for the next call.
            for (int i = 0; i < pmValues.size(); i++) {
                pmValue.add(pmValues.get(i));
                dynamicLineChartManagerPm.addEntry(pmValue, pmTimes);
                pmValue.clear();
            }
        }
        if (tempValues.size() > 0) {
            names.clear();
            names.add("");
            dynamicLineChartManagerTemp = new DynamicLineChartManager(mTempLine, names, colour, mContext);//设置温度线图表数据
            dynamicLineChartManagerTemp.setDescription("");
            dynamicLineChartManagerTemp.setYAxis(100, 0, 15);                 //温度的Y轴坐标系
            List<Float> tempValue = new ArrayList<>();
            for (int i = 0; i < tempValues.size(); i++) {
                tempValue.add(tempValues.get(i));
                dynamicLineChartManagerTemp.addEntry(tempValue, tempTimes);
                tempValue.clear();
            }
        }
        if (humiValues.size() > 0) {
            names.clear();
            names.add("");
            dynamicLineChartManagerHumi = new DynamicLineChartManager(mHumiLine, names, colour, mContext);//设置湿度线图表数据
            dynamicLineChartManagerHumi.setDescription("");
            dynamicLineChartManagerHumi.setYAxis(100, 0, 15);                 //湿度的Y轴坐标系
            List<Float> humiValue = new ArrayList<>();
            for (int i = 0; i < humiValues.size(); i++) {
                humiValue.add(humiValues.get(i));
                dynamicLineChartManagerHumi.addEntry(humiValue, humiTimes);
                humiValue.clear();
            }
        }

        // Each chart shows at most 10 X units and scrolls to its start, including charts that were
        // left without data.
        mPmLine.setVisibleXRangeMaximum(10);
        mPmLine.moveViewToX(0);//把线图移动0
        mTempLine.setVisibleXRangeMaximum(10);
        mTempLine.moveViewToX(0);//把线图移动0
        mHumiLine.setVisibleXRangeMaximum(10);
        mHumiLine.moveViewToX(0);//把线图移动0
    }

    /**
     * Returns the largest value truncated to int plus 1, so 23.9 gives 24 and 24.0 gives 25. An
     * empty or all-negative list gives 1, since the scan starts at 0, and an unparseable value
     * throws NumberFormatException.
     */
    private int getCurrentMaxLineValue(List<AnFangTemperatureBean> historyList) {
        float mCurrentMaxValue = 0;
        for (int i = 0; i < historyList.size(); i++) {
            if (Float.parseFloat(historyList.get(i).getStatisticalValue()) >= mCurrentMaxValue) {
                mCurrentMaxValue = Float.parseFloat(historyList.get(i).getStatisticalValue());
            }
        }
        return ((int) mCurrentMaxValue + 1);
    }

    //获取时间集合
    private List<String> getCurrentTimeValues(List<AnFangTemperatureBean> histoyBeanList) {
        // Keeps the order of the history list so time i pairs with value i from
        // getCurrentLineValues.
        List<String> mTimeList = new ArrayList<>();
        for (AnFangTemperatureBean mBean : histoyBeanList) {
            mTimeList.add(mBean.getStatisticalTime());
        }
        return mTimeList;
    }

    //获取数值集合
    private List<Float> getCurrentLineValues(List<AnFangTemperatureBean> histoyBeanList) {
        // Parses each value in list order; an unparseable string throws NumberFormatException.
        List<Float> mValueList = new ArrayList<>();
        for (AnFangTemperatureBean mBean : histoyBeanList) {
            mValueList.add(Float.parseFloat(mBean.getStatisticalValue()));
        }
        return mValueList;
    }

    /**
     * 将字符转化为Float
     *
     * @param number       字符
     * @param defaultValue 默认值
     * @return 返回转化为数值的字符，失败为默认值
     */
    public float convertToFloat(String number, float defaultValue) {
        // Empty or unparseable input returns defaultValue unchanged, so "12.5" gives 12.5 and
        // "abc" gives the default.
        if (!TextUtils.isEmpty(number)) {
            try {
                defaultValue = Float.parseFloat(number);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }
}
