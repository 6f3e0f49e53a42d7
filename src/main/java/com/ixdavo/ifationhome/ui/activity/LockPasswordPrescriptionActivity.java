/*
 * Android screen for editing one lock user's weekly time window, made of a start time, an end time
 * and a set of weekdays, which it sends to the device over TCP. initParams loads the stored user
 * info, then reads the intent extras: the time bean, the device bean, the user's list position and
 * a schedule id. It turns the bean's cy value into the weekday flags and builds seven toggle chips
 * from them. Picks made in the time dialog come back through timerSelect and are written to both
 * the labels and the bean. Save checks the input, encodes the weekdays, and calls
 * DeviceManagerTcp.setWeekDay. The listener's callbacks post messages to mHandler, which returns
 * the bean to the caller on success and shows a toast on failure.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Action;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.view.DialogLinkageTimePicker;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LockPasswordPrescriptionActivity extends BaseActivity implements View.OnClickListener, DialogLinkageTimePicker.TimerPickerInterface {
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    private Resources mRes;
    @ViewInject(R.id.action_right)
    private TextView mRightSave;

    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.tv_sel_start_time)
    private TextView mTvOpenDate;
    @ViewInject(R.id.tv_sel_end_time)
    private TextView mTvEndDate;
    @ViewInject(R.id.add_day_layout)
    private LinearLayout mAddDayLayout;

    /**
     * Chip labels indexed like mIsCheckweek: index 0 is Monday and index 6 is Sunday.
     */
    private String[] weekText = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * One flag per chip, toggled by clicks and overwritten from the bean's cy in
     * initGetIntentData; this array is the weekday source for both save steps.
     */
    private boolean[] mIsCheckweek = new boolean[7];
    private DialogLinkageTimePicker mTimePickerDialog;
    /**
     * Bean being edited: it arrives in the extras or is created lazily by timerSelect, and is
     * handed back as the activity result after a successful save.
     */
    private AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean mTimeBean;

    private AddDeviceBean mDeviceBean;
    private int mIntentPos;
    private int mSchdId;
    private UserInfoBean mUserInfoBean;
    /**
     * Only onSuccessWithAction with SET_WEEK_DAY posts the success message; onError posts the
     * failure message; plain onSuccess just closes the loading dialog and stops the counter.
     */
    private OnTcpResultListener lockWeekListener = new OnTcpResultListener() {

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            disLoadingViewDialog();
            stopCounter();
        }

        @Override
        public void onSuccessWithAction(String action, String message) {

            if (Action.SET_WEEK_DAY.equals(action)) {
                senMessage(1);
            }
        }

        @Override
        public void onError(String action, int status) {
            super.onError(action, status);
            disLoadingViewDialog();
            senMessage(2);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_password_prescription;
    }

    @Override
    protected void isWifiConnect(boolean connected, String SSID) {

    }

    @Override
    protected void initParams() {
        String loginInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginInfo)) {
            mUserInfoBean = JSON.parseObject(loginInfo, UserInfoBean.class);
        }
        initGetIntentData();
        initWeekButton();
    }

    @Override
    protected void initView() {
        mRes = getResources();

        mTimePickerDialog = new DialogLinkageTimePicker(this, this);

        mBack.setVisibility(View.VISIBLE);
        mRightSave.setVisibility(View.VISIBLE);

        mRightSave.setText(getString(com.ixdavo.lib_sdk.R.string.ez_save));
        mTitle.setText(getString(R.string.pass_aging));
    }

    /**
     * Builds one chip per weekday; the colours come from mRes, so this needs mRes to be assigned
     * already.
     */
    private void initWeekButton() {
        mAddDayLayout.removeAllViews();

        for (int i = 0; i < 7; i++) {
            final View inflate = LayoutInflater.from(this).inflate(R.layout.week_text_item, null);
            final TextView tvWeek = (TextView) inflate.findViewById(R.id.tv_week);
            tvWeek.setText(weekText[i]);
            // The tag holds the day index so the click handler can find its flag in mIsCheckweek.
            tvWeek.setTag(i);

            if (mIsCheckweek[i]) {
                tvWeek.setTextColor(mRes.getColor(R.color.white));
                tvWeek.setBackground(mRes.getDrawable(R.drawable.blue_text_round_bg));
            } else {
                tvWeek.setTextColor(mRes.getColor(R.color.gray03));
                tvWeek.setBackground(mRes.getDrawable(R.drawable.black_line_text_round_bg));
            }

            tvWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) tvWeek.getTag();
                    // The colour is chosen from the old flag before the flag is flipped below, so
                    // a checked day turns gray and an unchecked one turns blue.
                    if (mIsCheckweek[tag]) {
                        tvWeek.setTextColor(mRes.getColor(R.color.gray03));
                        tvWeek.setBackground(mRes.getDrawable(R.drawable.black_line_text_round_bg));
                    } else {
                        tvWeek.setTextColor(mRes.getColor(R.color.white));
                        tvWeek.setBackground(mRes.getDrawable(R.drawable.blue_text_round_bg));
                    }

                    mIsCheckweek[tag] = !mIsCheckweek[tag];
                }
            });

            // Zero width with weight 1 makes the seven chips share the row width equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            lp.gravity = Gravity.CENTER;
            inflate.setLayoutParams(lp);

            mAddDayLayout.addView(inflate);
        }
    }

    @OnClick({
            R.id.action_back,
            R.id.action_right,
            R.id.tv_sel_start_time,
            R.id.tv_sel_end_time
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:      // 保存
                // A label still showing the default text means no time was picked or loaded, so
                // the save stops here.
                if (mTvOpenDate.getText().toString().equals(getString(R.string.Def_time))) {
                    showToast(getString(R.string.please_set_start_time));
                    return;
                }
                if (mTvEndDate.getText().toString().equals(getString(R.string.Def_time))) {
                    showToast(getString(R.string.please_set_end_time));
                    return;
                }
                boolean isCheckWeek = false;
                for (int i = 0; i < mIsCheckweek.length; i++) {
                    if (mIsCheckweek[i]) {
                        isCheckWeek = true;
                    }
                }

                // Both times are parsed onto the same day, so "22:00" to "06:00" is refused
                // because 22:00 is later, and equal times are refused because st >= ed. If either
                // text fails to parse, the stack trace is printed and the save goes on to the
                // weekday check.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                try {
                    long st = sdf.parse(mTvOpenDate.getText().toString()).getTime();
                    long ed = sdf.parse(mTvEndDate.getText().toString()).getTime();
                    if (st >= ed) {
                        showToast(getString(R.string.please_set_start_time_no_top_end_time));
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // isCheckWeek was worked out above, so saving with no chip selected only fails
                // after the time checks.
                if (!isCheckWeek) { showToast(getString(R.string.please_sel_day)); return; }

                // The helper returns a binary digit string, which is read in base 2; for example
                // "1010101" gives cy = 85, and that value is stored on the bean.
                String cyTowNum = CommonToolUtils.returnLockUserWeekTime(mIsCheckweek);
                String cy = Integer.valueOf(cyTowNum, 2).toString();
                Log.e("dev", "保存" + cyTowNum + ":::::::" + cy);
                mTimeBean.setCy(Integer.valueOf(cy));
                mTimeBean.setSchdID(mSchdId);
                // The loading dialog opened here is closed by the listener or by the handler once
                // the device replies.
                ShowLoaingViewDialog();
                teamLockWeekData();
                break;
            case R.id.tv_sel_start_time:         // 开始时间
                // The dialog is shown first and then preset from the bean's start time, or 00:00
                // when there is no bean; timerSelect treats the trailing 0 as start and any other
                // value as end.
                mTimePickerDialog.show();
                String sTime = "00:00";
                if (mTimeBean != null) {
                    sTime = mTimeBean.getSt();
                }
                mTimePickerDialog.setValue(CommonToolUtils.getPickerHour(sTime), CommonToolUtils.getPickerMinute(sTime), 0);
                break;
            case R.id.tv_sel_end_time:           // 结束时间
                mTimePickerDialog.show();
                String eTime = "00:00";
                if (mTimeBean != null) {
                    eTime = mTimeBean.getEt();
                }
                mTimePickerDialog.setValue(CommonToolUtils.getPickerHour(eTime), CommonToolUtils.getPickerMinute(eTime), 1);
                break;
        }
    }

    private void initGetIntentData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                // Note the keys: the time bean is read under DEVICE_BEAN and the device bean under
                // LOCK_USER_BEAN.
                mTimeBean = (AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
                mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.LOCK_USER_BEAN);
                mIntentPos = mBundle.getInt(KeyConfig.LOCK_USER_SEL_POS);
                mSchdId = mBundle.getInt(KeyConfig.LOCK_TIME_SCHD_ID);
            }
        }

        if (mTimeBean != null) {
            // toBinaryString drops leading zeros, so for example cy = 5 gives "101", only three
            // digits, before the helper turns it into flags.
            String state = Integer.toBinaryString(mTimeBean.getCy());
            mIsCheckweek = CommonToolUtils.returnLockUserWeekTime(state);
            mTvOpenDate.setText(mTimeBean.getSt());
            mTvEndDate.setText(mTimeBean.getEt());
        }
    }

    @Override
    public void timerSelect(String date, int type) {
        // Creating the bean here means a save made only with picked times still has a bean to set
        // cy and schdID on.
        if (mTimeBean == null) {
            mTimeBean = new AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean();
        }

        if (type == 0) {
            mTvOpenDate.setText(date);
            mTimeBean.setSt(date);
        } else {
            mTvEndDate.setText(date);
            mTimeBean.setEt(date);
        }
    }

    /**
     * Splits each "HH:mm" label at its colon; for example "08:30" gives hour 8 and minute 30 after
     * Integer.valueOf.
     */
    private void teamLockWeekData() {
        String startTime = mTvOpenDate.getText().toString();
        String endTime = mTvEndDate.getText().toString();
        String stHour = startTime.substring(0, startTime.indexOf(":"));
        String stMin = startTime.substring(startTime.indexOf(":") + 1);
        String edHour = endTime.substring(0, endTime.indexOf(":"));
        String edMin = endTime.substring(endTime.indexOf(":") + 1);

        // Same base-2 encoding as in onClick, so the day value sent matches the cy stored on the
        // bean, for example 85 for "1010101".
        BigInteger bi = new BigInteger(CommonToolUtils.returnLockUserWeekTime(mIsCheckweek), 2);
        int date = Integer.parseInt(bi.toString());
        // The connection is built from this phone's and the gateway's device names taken from the
        // stored user info.
        DeviceManagerTcp mDeviceManagerTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), lockWeekListener);

        // The device type is read as hex, for example "1A" gives 26, while number and channel are
        // read as decimal. The user ID comes from the entry at mIntentPos in the device's user
        // list.
        mDeviceManagerTcp.setWeekDay(Integer.parseInt(mDeviceBean.getDeviceType(), 16),
                Integer.parseInt(mDeviceBean.getDeviceNum()),
                Integer.parseInt(mDeviceBean.getDeviceChannel()),
                mSchdId,
                mDeviceBean.getExtraAttributes().getUserData().get(mIntentPos).getUserID(),
                date,
                Integer.valueOf(stHour),
                Integer.valueOf(stMin),
                Integer.valueOf(edHour),
                Integer.valueOf(edMin)
        );
    }

    /**
     * The Handler is created with the activity on its thread, so the listener's results are acted
     * on there through senMessage.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:       // 保存成功
                    disLoadingViewDialog();
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    // The edited time bean is returned under LOCK_USER_BEAN with result code 1 for
                    // the calling screen to pick up.
                    b.putSerializable(KeyConfig.LOCK_USER_BEAN, mTimeBean);
                    i.putExtras(b);
                    setResult(1, i);
                    finish();
                    break;
                case 2:
                    showToast(getString(R.string.save_fail));
                    break;
            }

            return false;
        }
    });

    /**
     * Only what is used to choose the case; the attached bundle is empty.
     */
    private void senMessage(int what) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        message.setData(bundle);
        message.what = what;
        mHandler.sendMessage(message);
    }

    @Override
    public void devControlTimeOut() {

    }
}
