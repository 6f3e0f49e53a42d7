/*
 * Shows the detail screen for one smart lock. It reads the logged-in user and the device bean,
 * then lets the user slide to unlock, rename the lock, open the record, reminder and user screens,
 * and request a temporary six-digit door code. Lock commands go out through DeviceManagerTcp with
 * one of three listeners. Each listener turns its result into a Message whose what code (1 to 5)
 * tells mHandler which view change, toast or dialog to apply. mUserInfoBean and mDeviceBean are
 * filled in initParams and read by the later actions; initParams also reads mRes, so it depends on
 * initView having set it first.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.ifationhome.tool.MyLogger;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogInputMessage;
import com.ixdavo.ifationhome.view.DialogLockPassWord;
import com.ixdavo.ifationhome.view.DialogSmallNotice;
import com.ixdavo.ifationhome.view.LockSelTimerDialog;
import com.ixdavo.ifationhome.view.SlideLockView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class LockDetailActivity extends BaseActivity implements DialogSmallNotice.OnOkCliclListener
        , DialogSmallNotice.OnCancleCliclListener, View.OnClickListener
        , LockSelTimerDialog.LockTimerSelectInterface
        , DialogInputMessage.MessageInputListener {

    private static final MyLogger log = new MyLogger("AdminLockDetailActivity");
    /**
     * Lock passed in through the intent extras under KeyConfig.DEVICE_BEAN. Its type, number and
     * channel strings are parsed into integers for every TCP command.
     */
    private AddDeviceBean mDeviceBean;
    private boolean mLockState; // true 开  false 锁

    private Resources mRes;
    @ViewInject(R.id.iv_logo)
    private ImageView mIvLogo;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.iv_power)
    private ImageView mIvPower;
    @ViewInject(R.id.tv_power)
    private TextView mTvPower;
    @ViewInject(R.id.tv_time)
    private TextView mTvTime;
    @ViewInject(R.id.iv_lock)
    private ImageView mIvLock;
    @ViewInject(R.id.tv_name)
    private TextView mTvName;

    /**
     * Parsed from the stored KeyConfig.USER_INFO JSON. It supplies both IoT device names for
     * DeviceManagerTcp and the master-account flag.
     */
    private UserInfoBean mUserInfoBean;
    private DialogLockPassWord mLockPassWordDialog;
    private DialogInputMessage mNameDialog;
    /**
     * Six-digit code made in timeSelect and shown by the password dialog when message 4 arrives.
     */
    private int mRandomCode;
    @ViewInject(R.id.btn_generate_password)
    private Button mBtnGeneratePassword;

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_right)
    private TextView mTvRight;
    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_lock_detail;
    }

    @ViewInject(R.id.remind_setting_layout)
    private RelativeLayout mLayoutRemindSetting;

    @ViewInject(R.id.user_manage_layout)
    private RelativeLayout mLayoutUserManage;

    @ViewInject(R.id.open_lock_record_layout)
    private RelativeLayout mLayoutOpenLockRecord;

    @ViewInject(R.id.electric_quantity_layout)
    private RelativeLayout mLayoutElectricQuantity;


    /**
     * Loads user and device data and places the slider to match the stored status. It then builds
     * the dialogs and shows the edit icon and user-management row only for a main account.
     */
    @Override
    protected void initParams() {
        // 用户信息
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
                // The label falls back to a fixed text when the device has no name.
                if (!TextUtils.isEmpty(mDeviceBean.getDeviceName())) {
                    mTvName.setText(mDeviceBean.getDeviceName());
                } else {
                    mTvName.setText("锁");
                }
            }
        }

        // An open lock puts the slider thumb 30 pixels short of the view width and lets it scroll.
        // A closed lock pins it at 0 and blocks scrolling, the same two states the handler applies
        // after a command.
        if (mDeviceBean.isDeviceStatus()) { // 开
            mLockState = true;
            mSlideLockView.setLocationX(mSlideLockView.getWidth() - 30);
            mSlideLockView.setIsScrollAble(true);
        } else { // 关
            mLockState = false;
            mSlideLockView.setLocationX(0);
            mSlideLockView.setIsScrollAble(false);
        }
        mLockPassWordDialog = new DialogLockPassWord(this);
        mNoticeDialog = new DialogSmallNotice(this, this, this);
        mNoticeDialog.setTitle(mRes.getString(R.string.is_ok_unlock));
        mNoticeDialog.setYesText(mRes.getString(R.string.open_lock));
        mNoticeDialog.setNoText(mRes.getString(com.ixdavo.lib_sdk.R.string.dialog_cancle_text));
        // A completed slide resets the countdown to CLOSE_TIME and sends the unlock command.
        mSlideLockView.setmLockListener(new SlideLockView.OnLockListener() {
            @Override
            public void onOpenLockSuccess() {
                dialogCloseTime = CLOSE_TIME;
                openLock(mLockState);
            }
        });
        Dialog dialog = mNoticeDialog.returnDialog();
        // However the notice dialog closes, the countdown label returns to the full time and the
        // slider returns to the locked position, so a later slide starts fresh.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogCloseTime = CLOSE_TIME;
                mTvTime.setText(dialogCloseTime + "s");
                resetLockView();

            }
        });

        if (isMainAccout()) {
            mTvRight.setVisibility(View.VISIBLE);//显示修改图标
            mLayoutUserManage.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.GONE);
            mLayoutUserManage.setVisibility(View.GONE);
        }

        mNameDialog = new DialogInputMessage(this, this);
    }

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Countdown length in seconds, since the timer ticks once every 1000 ms.
     */
    private int CLOSE_TIME = 30;
    private int dialogCloseTime = 30;

    /**
     * Ticks once a second with no initial delay. Each tick decrements dialogCloseTime and posts
     * the new value to mTvTime on the UI thread. Starting from 30, the first tick shows 29s at
     * once and the thirtieth tick, about 29 s later, reaches 0, dismisses the notice dialog and
     * stops the timer.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    dialogCloseTime--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvTime.setText(dialogCloseTime + "s");
                        }
                    });
                    if (dialogCloseTime == 0) {
                        mNoticeDialog.dismiss();
                        stopTimer();
                    }
                }
            };
        }

        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Cancels and nulls both the Timer and the task, so the next startTimer builds new ones,
     * because a cancelled Timer cannot be scheduled again. It also zeroes the countdown.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        dialogCloseTime = 0;
    }

    @Override
    protected void initView() {
        // mRes is assigned here, and initParams reads it to label the notice dialog.
        mRes = getResources();
        mBack.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.VISIBLE);
        mTitle.setText(mRes.getString(R.string.door_lock));
        mTvRight.setText(mRes.getString(com.ixdavo.lib_sdk.R.string.edit));
    }

    @ViewInject(R.id.slideLockView)
    private SlideLockView mSlideLockView;
    private DialogSmallNotice mNoticeDialog; // 解锁提示dialog

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {
    }


    /**
     * Called when a device command gets no answer in time. It clears the loading dialog, shows the
     * failure toast and puts the slider back to locked.
     */
    @Override
    public void devControlTimeOut() {
        disLoadingViewDialog();
        showToast(getString(com.ixdavo.lib_sdk.R.string.device_control_fail));
        resetLockView();
    }


    @Override
    @OnClick({R.id.action_back, R.id.action_right, R.id.btn_generate_password, R.id.open_lock_record_layout
            , R.id.remind_setting_layout, R.id.user_manage_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            // Each action below runs only when BtnClickUtils.isFastDoubleClick returns true.
            case R.id.action_right:
                if (BtnClickUtils.isFastDoubleClick()) {
                    mNameDialog.show();
                    mNameDialog.setTitle(getString(R.string.please_edit_name));
                    mNameDialog.setHint(getString(R.string.please_edit_name));
                }

                break;
            // A temporary code needs both checks: the user must be the main account and must also
            // appear among the lock's first three linked users in isMaster.
            case R.id.btn_generate_password:
                if (!isMainAccout()) {
                    showToast(mRes.getString(com.ixdavo.lib_sdk.R.string.permission_error));
                    return;
                }
                if (!isMaster()) {
                    showToast(mRes.getString(com.ixdavo.lib_sdk.R.string.permission_error));
                    return;
                }
                if (BtnClickUtils.isFastDoubleClick()) {
                    openTimeDialog();
                }
                break;
            case R.id.open_lock_record_layout:
                if (BtnClickUtils.isFastDoubleClick()) {
                    // The record screen only receives the device type string.
                    Intent intent = new Intent(this, OpenLockRecordActivity.class);
                    intent.putExtra("deviceType", mDeviceBean.getDeviceType());
                    startActivity(intent);
                }

                break;
            case R.id.remind_setting_layout:
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(RemindSettingActivity.class);
                }
                break;
            case R.id.user_manage_layout:
                if (BtnClickUtils.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(KeyConfig.DEVICE_BEAN, mDeviceBean);
                    startActivity(LockUserListActivity.class, bundle);
                }

                break;
            default:
                break;
        }
    }


    private LockSelTimerDialog mTimeDialog;

    /**
     * Creates a new time dialog on each call, passing timeData as its choices and 5 to setValue.
     * The chosen row comes back through timeSelect.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void openTimeDialog() {
        mTimeDialog = new LockSelTimerDialog(mContext, timeData, this);
        mTimeDialog.show();
        mTimeDialog.setValue(5);
    }

    /**
     * Locked position: thumb at 0, scrolling disabled, then a redraw.
     */
    private void resetLockView() {
        mSlideLockView.setLocationX(0);
        mSlideLockView.setIsScrollAble(false);
        mSlideLockView.invalidate();
    }

    @Override
    public void onSureClick() {
        mNoticeDialog.dismiss();
    }

    @Override
    public void onCancleClick() {
        resetLockView();
    }


    /**
     * Shows the loading dialog and sends CMD_ON to the lock. The device type is parsed as
     * hexadecimal, so "1A" becomes 26, while the number and channel are parsed as decimal. The
     * answer arrives in controlListener.
     */
    private void openLock(boolean status) {
        ShowLoaingViewDialog();
        startCounterDown();
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener)
                .controlLock(Integer.parseInt(mDeviceBean.getDeviceType(), 16), Integer.parseInt(mDeviceBean.getDeviceNum()), Integer.parseInt(mDeviceBean.getDeviceChannel()), Cmd.CMD_ON);
    }

    /**
     * Runs every view change for command results; the TCP listeners reach it only through
     * senMessage. Codes 1 and 2 move the slider to open or locked. Code 3 locks the view and shows
     * a failure toast. Code 4 shows the new door code, and code 5 shows the code-request error
     * with its number.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1://控制成功
                    // Only a confirmed unlock flips mLockState; the locked and failed cases leave
                    // it as it was.
                    mLockState = !mLockState;
                    mIvLock.setImageResource(R.drawable.round_lock_open);
                    mSlideLockView.setLocationX(mSlideLockView.getWidth() - 30);
                    mSlideLockView.setIsScrollAble(true);
                    mSlideLockView.invalidate();
                    stopCounter();
                    break;

                case 2://控制成功
                    mIvLock.setImageResource(R.drawable.round_lock_close);
                    mSlideLockView.setLocationX(0);
                    mSlideLockView.setIsScrollAble(false);
                    mSlideLockView.invalidate();
                    stopCounter();
                    break;

                case 3://控制失败
                    mIvLock.setImageResource(R.drawable.round_lock_close);
                    mSlideLockView.setLocationX(0);
                    mSlideLockView.setIsScrollAble(false);
                    // The error code comes from the Bundle that senMessage filled.
                    int errorCode = bundle.getInt(KeyConfig.ERROR_CODE);
                    Log.i("设备控制结果", errorCode + "");
                    showToast(getString(com.ixdavo.lib_sdk.R.string.device_control_fail));
                    stopCounter();
                    break;

                case 4://开门密码
                    mLockPassWordDialog.setPass(mRandomCode);
                    mLockPassWordDialog.show();
                    break;
                case 5://开门密码失败
                    int errorCodes = bundle.getInt(KeyConfig.ERROR_CODE);
                    showToast(getString(R.string.get_password_fail) + errorCodes);

                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage also run after this callback.
            return false;
        }
    });

    /**
     * Packs the status list under "bean" and the error code under KeyConfig.ERROR_CODE, then posts
     * them to mHandler with the given what code. Callers that have no error pass -1.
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
     * 是否是主账号
     *
     * @return
     */
    private boolean isMainAccout() {
        boolean isMain = false;
        // Only a flag value of 1 counts as the main account.
        if (mUserInfoBean.getIsMasterAccount() == 1) {
            isMain = true;
        } else {
            isMain = false;
        }
        return isMain;
    }

    /**
     * 是否是管理员
     *
     * @return
     */
    private boolean isMaster() {
        // Compares the stored account phone with getLinkSubAct of the stored lock user data. Only
        // the first three entries are checked: with five entries, a match at index 3 or 4 still
        // returns false. No stored data, an unparsable object or a null user list also gives
        // false.
        boolean isMasters = false;

        String extraAttributes = getStringShareValue("lock_attr_user_data");
        String phone = getStringShareValue(KeyConfig.USER_ACCOUNT);

        if (!TextUtils.isEmpty(extraAttributes)) {
            if (!TextUtils.isEmpty(extraAttributes)) {
            } else {
                extraAttributes = "{}";
            }
            AddDeviceBean.ExtraAttribute mDetailBean = JSON.parseObject(extraAttributes, AddDeviceBean.ExtraAttribute.class);
            if (mDetailBean != null) {
                List<AddDeviceBean.ExtraAttribute.UserDataBean> userData = mDetailBean.getUserData();
                if (userData != null) {
                    for (int i = 0; i < 3 && i < userData.size(); i++) {
                        // 取手机号比较 一样的话为管理员
                        if (phone.equals(userData.get(i).getLinkSubAct())) {
                            isMasters = true;
                        }
                    }
                }
            }
        }
        return isMasters;
    }


    /********** 获取开门密码 ***********/

    private String[] timeData = {"5分钟", "10分钟", "15分钟", "20分钟", "25分钟", "30分钟"};

    @Override
    public void timeSelect(int position) {
        // The label's first run of digits gives the minutes. For position 2, "15分钟" yields 15, so
        // the expiry is the current Unix time in seconds plus 900.
        String timeDatum = timeData[position];
        if (position == 5) {
            timeDatum = "30分钟";
        } else if (position == 1) {
            timeDatum = "10分钟";
        }


        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(timeDatum);
        m.find();
        long time = System.currentTimeMillis() / 1000 + Integer.valueOf(m.group()) * 60;


        // 六位随机开门密码 100000 ~ 999999
        mRandomCode = 100000 + new SecureRandom().nextInt(900000);
        ShowLoaingViewDialog();
        // Two separate requests go out: one sets the lock user's code and one sets its validity
        // time. Only the validity request's success shows the code, and an error from either posts
        // code 5.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(),
                getLockUserListener)
                .setLockUser(Integer.parseInt(mDeviceBean.getDeviceNum()),
                        Integer.parseInt(mDeviceBean.getDeviceChannel()),
                        mRandomCode);
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(),
                getYearDayListener)
                .setYearDay(Integer.parseInt(mDeviceBean.getDeviceNum()),
                        Integer.parseInt(mDeviceBean.getDeviceChannel()),
                        time);
    }

    /**
     * Success hides the loading dialog and posts code 4, which shows mRandomCode. Failure posts
     * code 5 with the device's error code.
     */
    private OnTcpResultListener getYearDayListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String data) {
            log.info("getYearDayListener");
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 4, -1);

        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 5, errorCode);
        }
    };

    /**
     * Success here only logs; the loading dialog stays up until the validity-time listener
     * answers. Failure hides it and posts code 5.
     */
    private OnTcpResultListener getLockUserListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String data) {
            log.info("getLockUserListener");

        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 5, errorCode);
        }
    };

    /**
     * The plain success callback only stops the counter. The lock's reported event decides the
     * view: evtCode "2" posts code 1 (unlocked) and "1" posts code 2 (locked). Any other code
     * hides the loading dialog without changing the slider.
     */
    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            stopCounter();
        }

        @Override
        public void onLockStateData(String action, JSONObject json) {
            disLoadingViewDialog();
            String evtCode = json.getString("evtCode");
            if (evtCode.equals("2")) { //解锁
                senMessage(new ArrayList<CmtDevInfoBean>(), 1, -1);
            } else if (evtCode.equals("1")) { // 闭锁
                senMessage(new ArrayList<CmtDevInfoBean>(), 2, -1);

            }
        }

        @Override
        public void onError(String action, int errorCode) {
            // Any command error posts code 3, which puts the slider back to locked and shows the
            // failure toast.
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 3, errorCode);
        }
    };

    //修改门锁名称
    @Override
    public void ensureInput(String name, int orderType) {

        // A non-empty name is written to the local device table by device id and then shown. An
        // empty one only raises a toast. The dialog closes in both cases.
        if (!TextUtils.isEmpty(name)) {
            openDeviceDatabase();
            SqliteDatabaseMethod.editDeviceName(db, mDeviceBean.getDeviceId(), name);
            closeDeviceDatabase();
            mTvName.setText(name);
        } else {
            showToast(getString(R.string.device_name_no_null));
        }
        mNameDialog.dismiss();
    }

    @Override
    public void cancleInput() {
        mNameDialog.dismiss();
    }
}
