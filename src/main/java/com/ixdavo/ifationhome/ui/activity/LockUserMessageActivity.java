/*
 * Shows one door-lock user's unlock methods and their time-schedule list, and keeps that list in
 * step with the device record. Adding or editing a schedule starts
 * LockPasswordPrescriptionActivity for a result. Removing one sends a clearWeek command over TCP,
 * and the reply is passed back through mHandler. mUserLimit holds the schedules and mSelSchdID
 * tracks which of the four schedule IDs are taken. mIsState, mEditPosition and mRemovePos remember
 * which entry a pending result or reply applies to. After each change the user entry at mIntentPos
 * in mDeviceBean's userData is rebuilt and the extras are written as JSON to the local SQLite
 * device table.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.adapter.LockSetTimeListAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Action;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.ZQListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:锁用户信息及时间策略
 */
public class LockUserMessageActivity extends BaseActivity implements View.OnClickListener, LockSetTimeListAdapter.OnTimeItemClickListener {

    private Resources mRes;
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.door_card_layout)
    private LinearLayout mLayoutDoorCard;
    @ViewInject(R.id.fingerprint_layout)
    private LinearLayout mLayoutFingerprint;
    @ViewInject(R.id.password_layout)
    private LinearLayout mLayoutPassWord;

    @ViewInject(R.id.tv_user_name)
    private TextView mTvUserName;
    @ViewInject(R.id.lampt_light_lv)
    private ZQListView lampt_light_lv;
    @ViewInject(R.id.agnin_back_right_icon)
    private ImageView mAddTimeIcon;

    @ViewInject(R.id.time_agnin_layout)
    private RelativeLayout mTimeAgninLayout;

    private List<AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean> mUserLimit;
    private AddDeviceBean.ExtraAttribute.UserDataBean mLockUserBean;
    private AddDeviceBean.ExtraAttribute mLockExtraBean;
    private LockSetTimeListAdapter mLockSetTimeAdpter;

    /**
     * Set to IS_ADD or IS_EDIT before the child activity starts, so onActivityResult knows whether
     * to append the returned schedule or replace the one at mEditPosition.
     */
    private int mIsState;
    private int IS_ADD = 1;
    private int IS_EDIT = 2;
    private int mEditPosition;
    private int mIsAdmin;
    /**
     * Index of this user inside the device's userData list; both save paths overwrite the entry at
     * this index.
     */
    private int mIntentPos;
    private AddDeviceBean mDeviceBean;
    private UserInfoBean mUserInfoBean;
    /**
     * Position captured in itemRemove so the handler removes the same entry once the clear command
     * succeeds.
     */
    private int mRemovePos;
    /**
     * Occupancy of schedule IDs 0 to 3: index i is true while some entry in mUserLimit has schdID
     * i.
     */
    private List<Boolean> mSelSchdID = new ArrayList<>();
    /**
     * Compared against the user's status to decide whether a non-admin user may add schedules.
     */
    private int mIsOpenState = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_user_message;
    }

    @Override
    protected void initParams() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo))
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        // Order matters: the occupancy list must already hold four slots before initGetIntent
        // marks them with set(), and mUserLimit must be loaded before initListData hands it to the
        // adapter.
        initDefSchdID();
        initGetIntent();
        initListData();
    }

    /**
     * 功能描述: 初始化时间策略ID占用状态
     */
    private void initDefSchdID() {
        for (int i = 0; i < 4; i++) {
            mSelSchdID.add(false);
        }
    }

    @Override
    protected void initView() {
        mRes = getResources();
        mTitle.setText(mRes.getString(R.string.user_message));
        mBack.setVisibility(View.VISIBLE);
    }

    /**
     * 功能描述: 初始化锁的时间列表
     */
    private void initListData() {
        lampt_light_lv.setCanScroll(true);
        mLockSetTimeAdpter = new LockSetTimeListAdapter(mContext, mUserLimit, this);
        lampt_light_lv.setAdapter(mLockSetTimeAdpter);
        lampt_light_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // The edit screen opens only when isFastDoubleClick returns true. The tapped
                // position and the entry's own schdID go with the intent.
                if (BtnClickUtils.isFastDoubleClick()) {
                    mIsState = IS_EDIT;
                    mEditPosition = pos;
                    Intent it = new Intent(LockUserMessageActivity.this, LockPasswordPrescriptionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(KeyConfig.DEVICE_BEAN, mUserLimit.get(pos));
                    bundle.putSerializable(KeyConfig.LOCK_USER_BEAN, mDeviceBean);
                    bundle.putInt(KeyConfig.LOCK_USER_SEL_POS, mIntentPos);
                    bundle.putInt(KeyConfig.LOCK_TIME_SCHD_ID, mUserLimit.get(pos).getSchdID());
                    it.putExtras(bundle);
                    startActivityForResult(it, 1);
                }
            }
        });
    }

    /**
     * 功能描述:获取上个界面传过来的对象
     */
    private void initGetIntent() {
        Intent mIntent = this.getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mLockUserBean = (AddDeviceBean.ExtraAttribute.UserDataBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
                mLockExtraBean = (AddDeviceBean.ExtraAttribute) mBundle.getSerializable(KeyConfig.LOCK_EXTRA);
                mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.LOCK_USER_BEAN);
                mIntentPos = mBundle.getInt(KeyConfig.LOCK_USER_SEL_POS);
                mIsAdmin = mBundle.getInt(KeyConfig.IS_ADMIN);
                // The user's operation bit mask picks which unlock-method rows are shown.
                int state = mLockUserBean.getUserOp();
                judgeStates(state);
                mUserLimit = mLockUserBean.getUserLimit();

                mTvUserName.setText(mLockUserBean.getUserName());
                if (mUserLimit == null) {
                    mUserLimit = new ArrayList<>();
                    // With no schedules the list starts empty and the shared schedule-ID value is
                    // reset to 0.
                    setIntShareValue(KeyConfig.LOCK_USER_SCHDID_KEY, 0);
                } else {
                    for (int i = 0; i < mUserLimit.size(); i++) {
                        // Each schdID is used as an index into the four-slot list, so the values
                        // must lie in 0 to 3.
                        mSelSchdID.set(mUserLimit.get(i).getSchdID(), true);
                    }
                }
                // The add-schedule row is shown only for a non-admin user whose status equals
                // mIsOpenState (1). Admins and users with any other status do not get it.
                if (mIsAdmin == LockUserListActivity.IS_NOADMIN) {
                    if (mLockUserBean.getUserStatus() == mIsOpenState) {
                        mTimeAgninLayout.setVisibility(View.VISIBLE);
                    } else {
                        mTimeAgninLayout.setVisibility(View.GONE);
                    }
                } else {
                    mTimeAgninLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.action_back, R.id.agnin_back_right_icon})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.agnin_back_right_icon://添加密码
                // Four schedules is the cap, matching the four IDs. Below the cap a free ID exists
                // as long as the slots match the list.
                if (mUserLimit.size() >= 4) {
                    showToast(getString(R.string.time_more_five));
                } else {
                    if (BtnClickUtils.isFastDoubleClick()) {
                        mIsState = IS_ADD;
                        // Picks the lowest free ID so a new schedule fills gaps left by removals.
                        int schdID = returnUseSchdID();
                        Intent it = new Intent(this, LockPasswordPrescriptionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KeyConfig.LOCK_USER_BEAN, mDeviceBean);
                        bundle.putInt(KeyConfig.LOCK_USER_SEL_POS, mIntentPos);
                        bundle.putInt(KeyConfig.LOCK_TIME_SCHD_ID, schdID);
                        it.putExtras(bundle);
                        startActivityForResult(it, 1);
                    }
                }
                break;
        }
    }

    /**
     * 功能描述:返回可用SchdID
     */
    private int returnUseSchdID() {
        // Returns the first false slot. For slots [true, false, true, false] it returns 1; if
        // every slot is true the default 0 comes back.
        int useId = 0;
        for (int i = 0; i < mSelSchdID.size(); i++) {
            if (!mSelSchdID.get(i)) {
                useId = i;
                break;
            }
        }
        return useId;
    }

    /**
     * 功能描述:清除时间策略
     */
    @Override
    public void itemRemove(int position) {
        // A loading dialog stays up until the listener reports back. Device type is parsed as
        // hexadecimal and number and channel as decimal, so a type of "1A" is sent as 26.
        // Non-numeric text throws NumberFormatException.
        ShowLoaingViewDialog();
        mRemovePos = position;
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(), removeWeekListener)
                .clearWeek(Integer.parseInt(mDeviceBean.getDeviceType(), 16), Integer.parseInt(mDeviceBean.getDeviceNum()),
                        Integer.parseInt(mDeviceBean.getDeviceChannel()), mUserLimit.get(mRemovePos).getSchdID(), mLockUserBean.getUserID());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 means the child returned a schedule. Any other code, such as a back
        // press, leaves the list untouched.
        if (resultCode == 1) {
            AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean mTaskbean = (AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean) data.getExtras().getSerializable(KeyConfig.LOCK_USER_BEAN);
            if (mIsState == IS_ADD) {
                // Only additions claim a new slot, because an edit keeps the ID the entry already
                // had.
                mSelSchdID.set(mTaskbean.getSchdID(), true);
                mUserLimit.add(mTaskbean);
            } else if (mIsState == IS_EDIT) {
                mUserLimit.set(mEditPosition, mTaskbean);
            }
            List<AddDeviceBean.ExtraAttribute.UserDataBean> userData = mDeviceBean.getExtraAttributes().getUserData();
            // A fresh user bean copies every user field from mLockUserBean and attaches the
            // updated schedule list, replacing the entry at mIntentPos before the adapter
            // refreshes and the data is saved.
            AddDeviceBean.ExtraAttribute.UserDataBean bean = new AddDeviceBean.ExtraAttribute.UserDataBean();
            bean.setUserName(mLockUserBean.getUserName());
            bean.setUserID(mLockUserBean.getUserID());
            bean.setUserOp(mLockUserBean.getUserOp());
            bean.setUserStatus(mLockUserBean.getUserStatus());
            bean.setLinkSubAct(mLockUserBean.getLinkSubAct());
            bean.setUserLimit(mUserLimit);
            userData.set(mIntentPos, bean);
            mLockSetTimeAdpter.refreshDate(mUserLimit);
            saveLockUserDataForLocal(userData);
        }
    }

    /**
     * Only a CLRLK_WEEK success or an error is relayed to the handler, as message 1 or 2. A plain
     * onSuccess just closes the dialog and stops the counter.
     */
    private OnTcpResultListener removeWeekListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            stopCounter();
        }

        @Override
        public void onSuccessWithAction(String action, String result) {
            if (Action.CLRLK_WEEK.equals(action)) {
                disLoadingViewDialog();
                senMessage(1);
            }
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(2);

        }
    };

    /**
     * 功能描述: 设备控制超时
     */
    @Override
    public void devControlTimeOut() {

    }

    /**
     * 功能描述: 网络连接状态回调
     */
    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    /**
     * 功能描述:发送message
     *
     * @param msgWhat 消息
     */
    private void senMessage(int msgWhat) {
        // Message.obtain takes a message from the platform pool. The handler was built on the
        // thread that created the activity, so its callback runs on that thread's looper.
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        msg.setData(bundle);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * 功能描述:接收删除事件结果消息通知
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The slot is freed before the entry is removed, because its schdID is read
                    // from the entry still at mRemovePos. Reversing the two steps would free the
                    // wrong ID.
                    mSelSchdID.set(mUserLimit.get(mRemovePos).getSchdID(), false);
                    mUserLimit.remove(mRemovePos);
                    mLockSetTimeAdpter.refreshDate(mUserLimit);
                    // Rebuilds and saves the user entry the same way as onActivityResult, now with
                    // the shortened list.
                    List<AddDeviceBean.ExtraAttribute.UserDataBean> userData = mDeviceBean.getExtraAttributes().getUserData();
                    AddDeviceBean.ExtraAttribute.UserDataBean bean = new AddDeviceBean.ExtraAttribute.UserDataBean();
                    bean.setUserName(mLockUserBean.getUserName());
                    bean.setUserID(mLockUserBean.getUserID());
                    bean.setUserOp(mLockUserBean.getUserOp());
                    bean.setLinkSubAct(mLockUserBean.getLinkSubAct());
                    bean.setUserStatus(mLockUserBean.getUserStatus());
                    bean.setUserLimit(mUserLimit);
                    userData.set(mIntentPos, bean);
                    saveLockUserDataForLocal(userData);
                    Log.e("abc", "删除成功");
                    break;
                case 2:
                    // A failed clear only logs, so the list and the stored record keep the
                    // schedule.
                    Log.e("abc", "删除失败");
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Builds a new ExtraAttribute that copies the lock's other settings from mLockExtraBean when
     * present. Otherwise it carries only userData. The serialized JSON replaces the device's
     * stored extras, keyed by device id, name and the gateway's house id.
     */
    private void saveLockUserDataForLocal(List<AddDeviceBean.ExtraAttribute.UserDataBean> userData) {
        updateGatewayDeviceVersion(mUserInfoBean);
        AddDeviceBean.ExtraAttribute itemBean = new AddDeviceBean.ExtraAttribute();
        if (null != mLockExtraBean) {
            itemBean.setVoiceFlag(mLockExtraBean.getVoiceFlag());
            itemBean.setTempValue(mLockExtraBean.getTempValue());
            itemBean.setAlarmLampFlag(mLockExtraBean.getAlarmLampFlag());
            itemBean.setAlarmTime(mLockExtraBean.getAlarmTime());
            itemBean.setDirectionFlag(mLockExtraBean.getDirectionFlag());
            itemBean.setIsStudy(mLockExtraBean.getIsStudy());
            itemBean.setModeFlag(mLockExtraBean.getModeFlag());
            itemBean.setSoundVolume(mLockExtraBean.getSoundVolume());
            itemBean.setSpeedFlag(mLockExtraBean.getSpeedFlag());
            itemBean.setSwFlag(mLockExtraBean.getSwFlag());
            itemBean.setTemporaryPassword(mLockExtraBean.getTemporaryPassword());
        }
        itemBean.setUserData(userData);

        // The database is opened for this single write and closed right after it.
        openDeviceDatabase();
        SqliteDatabaseMethod.editDeviceLocalByExtras(db, mDeviceBean.getDeviceId(), mDeviceBean.getDeviceName(),
                CommonToolUtils.objectConvertToJsonStr(itemBean), mUserInfoBean.getGatewayInfo().getHouseId() + "");
        closeDeviceDatabase();
    }

    /**
     * 功能描述: 判断用户开锁方式
     *
     * @param state 当前锁返回的值
     */
    private void judgeStates(int state) {
        // Each bit is taken by shifting and taking the remainder of 2. For state 25 (binary
        // 11001), bits 0, 3 and 4 are 1, so the fingerprint, password and door-card rows are all
        // shown. Bits 0, 1 and 2 all map to the fingerprint row.
        int bit4 = (state >> 4) % 2;
        int bit1 = (state >> 1) % 2;
        int bit0 = (state >> 0) % 2;
        int bit2 = (state >> 2) % 2;
        int bit3 = (state >> 3) % 2;
        if (bit0 == 1 || bit1 == 1 || bit2 == 1) {
            mLayoutFingerprint.setVisibility(View.VISIBLE);
        } else {
            mLayoutFingerprint.setVisibility(View.GONE);
        }
        if (bit3 == 1) {
            mLayoutPassWord.setVisibility(View.VISIBLE);
        } else {
            mLayoutPassWord.setVisibility(View.GONE);
        }
        if (bit4 == 1) {
            mLayoutDoorCard.setVisibility(View.VISIBLE);
        } else {
            mLayoutDoorCard.setVisibility(View.GONE);
        }
    }
}
