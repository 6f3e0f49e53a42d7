/*
 * Screen that lists the 485 devices of one type and bus number, lets the user name each one and
 * place it on a floor and room, and then stores them in the local device database. The type and
 * number arrive as Intent extras. For type "4001" one row is built locally. For any other type a
 * list request goes out through DeviceManagerTcp while a countdown runs, and the reply is cut to
 * four rows and handed to the adapter through mHandler. Switching a row's power sends a control
 * command and flips its status at once, and mHandler message 3 restores the earlier status if the
 * command fails. Saving checks every row for a name and a position, updates the gateway version,
 * writes all rows as one batch and closes the screen on success.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddDevice485Adapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.DensityUtils;
import com.ixdavo.ifationhome.tool.PermitJoinTimeOutUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogAddDevicePosition;
import com.ixdavo.ifationhome.view.DialogInputMessage;
import com.ixdavo.ifationhome.view.swipeRefreshListView.PullToRefreshSwipeMenuListView;
import com.ixdavo.ifationhome.view.swipeRefreshListView.SwipeMenu;
import com.ixdavo.ifationhome.view.swipeRefreshListView.SwipeMenuCreator;
import com.ixdavo.ifationhome.view.swipeRefreshListView.SwipeMenuItem;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

public class AddDevice485DetailActivity extends BaseActivity implements PullToRefreshSwipeMenuListView.OnMenuItemClickListener, PullToRefreshSwipeMenuListView.IXListViewListener, AddDevice485Adapter.OnDevice485Listener, DialogAddDevicePosition.DevicePositionInterface, DialogInputMessage.MessageInputListener {
    @ViewInject(R.id.device_list_lv)
    private PullToRefreshSwipeMenuListView mRefreshLv;
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_right)
    private TextView mRightTv;
    @ViewInject(R.id.action_title)
    private TextView mTitle;

    private AddDevice485Adapter mAdapter;
    /**
     * Rows shown by the adapter. A list reply replaces this reference rather than refilling it, so
     * each update must pass the new list to the adapter.
     */
    private List<AddDeviceBean> mDatas = new ArrayList<AddDeviceBean>();

    private boolean isBottom = false;

    private UserInfoBean mUserInfoBean = null;

    private SwipeMenuCreator creator;
    private int pageNum = 1;

    private PermitJoinTimeOutUtils mJoinCounterDown;

    private int currentFirstVisibleItem = 0;

    /**
     * Hex device-type text such as "4100". It selects the control command and, for any type other
     * than "4001", is parsed base 16 for the list request, so it must then be non-null hex.
     */
    private String deviceType = "";
    /**
     * Bus device number from the Intent, or -1 when the extra is absent. It is sent with every
     * list and control request and saved as the devices' parent number.
     */
    private int deviceNo;
    private List<FloorBean> mFloorBeans = new ArrayList<>();
    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();
    private DialogAddDevicePosition mPosDialog;//楼层选择窗口
    /**
     * Code prompt opened from the title; its result comes back through ensureInput and
     * cancleInput.
     */
    private DialogInputMessage mMessageDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_485_detail;
    }

    @Override
    protected void initParams() {
        //禁止推送消息在系统栏提醒
        setBooleanShareValue("push_mesage_list", false);
        mMessageDialog = new DialogInputMessage(mContext, this);
        initData();
        mAdapter = new AddDevice485Adapter(mContext, mDatas,this);
        mRefreshLv.setAdapter(mAdapter);
        initPullToRefreshSwipeMenuListView();
        mRefreshLv.setPullLoadEnable(false);
    }

    /**
     * The saved user info is read first because the floor and room load and every TCP request
     * dereference mUserInfoBean. Stored user info is therefore a precondition of this screen.
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        getFloorDataFromDataBase();
        Intent mIntent = getIntent();
        if (mIntent != null) {
            deviceNo = mIntent.getIntExtra(KeyConfig.DEVICE_NO, -1);
            deviceType = mIntent.getStringExtra(KeyConfig.DEVICE_TYPE);
            String title = mIntent.getStringExtra(KeyConfig.DEVICE_TITLE);
            mTitle.setText(title);


        }
        initDeviceDatas();
    }

    /**
     * Loads the floors and rooms of the gateway's house, each inside its own open and close pair.
     * It then builds the position dialog from the floors, and ties rooms to the first floor's id
     * only when at least one floor exists.
     */
    private void getFloorDataFromDataBase() {
        openDatabase();
        mFloorBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();
        mPosDialog = new DialogAddDevicePosition(mContext, mFloorBeans, this);
        // 没有楼层时不初始化房间，选择位置时会提示楼层为空
        if (mFloorBeans != null && mFloorBeans.size() > 0) {
            mPosDialog.initRoomBeans(mRoomBeans,mFloorBeans.get(0).getFloorId());
        }

    }

    /**
     * 加载设备数据
     */
    private void initDeviceDatas() {
        // Type "4001" needs no bus query: one row is made locally and pull-to-refresh is turned
        // off. Any other type restarts the countdown, shows the loading dialog and asks the
        // gateway for the device list, whose reply lands in get485ListListener.
        if ("4001".equals(deviceType)) {
            mRefreshLv.setPullRefreshEnable(false);
            initMusicDevice();
        } else {
            if (mJoinCounterDown != null) {
                cancelAddCounterDown();
            }
            // Any earlier countdown was cancelled just above, so only this one, built with 10000
            // and 1000 ms values, is live. Each handler message cancels it again.
            mJoinCounterDown = new PermitJoinTimeOutUtils(this, 10000L, 1000L);
            mJoinCounterDown.start();
            ShowLoaingViewDialog();
            // The type text is read as hex, e.g. "4100" gives 0x4100 = 16640. The final argument
            // is 0.
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), get485ListListener).get485List(Integer.parseInt(deviceType,16), deviceNo, 0);

        }
    }

    /**
     * Builds the single "4001" row, with the bus number as both device and dev number and channel
     * 0. The row is appended, so mDatas must be empty first, which onRefresh ensures by clearing
     * it.
     */
    private void initMusicDevice() {
        AddDeviceBean mBean = new AddDeviceBean();
        mBean.setDeviceType(deviceType);
        mBean.setDeviceNum(deviceNo + "");
        mBean.setDeviceCode(0);
        mBean.setDevNo(deviceNo + "");
        mBean.setDevChNum(0);
        mBean.setDeviceChannel("0");
        mDatas.add(mBean);
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(com.ixdavo.lib_sdk.R.string.save);
    }

    /**
     * The ids action_right_add and action_left_tv are bound here but fall to default and do
     * nothing.
     */
    @OnClick({R.id.action_back, R.id.action_right, R.id.action_title, R.id.action_right_add, R.id.action_left_tv})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.action_right:
              addNewDevice();
                break;
            case R.id.action_back:
                finish();
                break;
            // The title is the entry to the 485 settings page, guarded by the code check in
            // ensureInput.
            case R.id.action_title:
                mMessageDialog.show();
                mMessageDialog.setTitle(getString(R.string.activity_485_set_title),1);
                mMessageDialog.setHint(getString(R.string.activity_485_set_hint));
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到485设置页面
     */
    private void gotoSet485Device() {
        // The settings page receives the same type and number this screen was opened with.
        Intent mIntent=new Intent();
        mIntent.putExtra(KeyConfig.DEVICE_TYPE,deviceType);
        mIntent.putExtra(KeyConfig.DEVICE_NO,deviceNo);
        mIntent.setClass(mContext,Set485Activity.class);
        startActivity(mIntent);
    }

    private void initPullToRefreshSwipeMenuListView() {
        initRefreshListView();
        initSwipeMenuListView();
    }

    private void initSwipeMenuListView() {
        // Every row gets the same single delete item, built by createMenuItem.
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenuItem(menu);
            }
        };
        // set creator
        mRefreshLv.setMenuCreator(creator);
        // listener item click event
        mRefreshLv.setOnMenuItemClickListener(this);

    }

    /**
     * 创建Item滑动弹窗，挂在删除
     * 可以自定义图标和大小比重
     *
     * @param menu
     */
    private void createMenuItem(SwipeMenu menu) {

        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // set item width
        deleteItem.setWidth(DensityUtils.dpToPx(this, 90.0F));
        // set a icon
        deleteItem.setIcon(R.drawable.trash);

        // add to menu
        menu.addMenuItem(deleteItem);
    }

    private void initRefreshListView() {
        // 设置下拉刷新是否可见
        mRefreshLv.setPullRefreshEnable(true);
        // 设置上拉加载是否可见
        mRefreshLv.setPullLoadEnable(false);
        // 设置监听器回调
        mRefreshLv.setXListViewListener(this);
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        showToast(position + "");
    }

    /**
     * Resets paging and clears the rows before reloading. For "4001" this lets initMusicDevice add
     * its single row again without a duplicate.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        mDatas.clear();
        initDeviceDatas();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Timeout path: closes the loading dialog, stops the countdown and ends the pull-refresh
     * animation, leaving the current rows as they are.
     */
    @Override
    public void devControlTimeOut() {
        disLoadingViewDialog();
        cancelAddCounterDown();
        mRefreshLv.stopRefresh();
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    private OnTcpResultListener get485ListListener = new OnTcpResultListener() {

        // Reply to the list request: devList is parsed into AddDeviceBean items and capped at
        // four. Each row's type is then overwritten with this screen's deviceType, and the views
        // are updated through message 1.
        public void onObjectData(String action, JSONObject object) {
            super.onObjectData(action, object);
            disLoadingViewDialog();
            String subType = object.getString("devList");
            mTempDatas = JSON.parseArray(subType, AddDeviceBean.class);
            // Example: a reply with six devices keeps only the first four. subList returns a view
            // backed by mTempDatas, not a copy.
            if (mTempDatas.size() > 4) {
                mDatas = mTempDatas.subList(0, 4);
            } else {
                mDatas = mTempDatas;
            }
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setDeviceType(deviceType);
            }

            mHandler.sendEmptyMessage(1);
            Log.e("dev--->get485Lst", mDatas.toString());
        }

        ;

        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
        }
    };

    List<AddDeviceBean> mTempDatas = new ArrayList<>();
    /**
     * Handler bound to the thread that creates the activity. The listeners post here instead of
     * touching views themselves: 1 shows the list, 2 and 3 report a control result, and 4 ends a
     * successful save. Every message first cancels the countdown.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            cancelAddCounterDown();
            switch (msg.what) {
                case 1:

                    mRefreshLv.stopRefresh();
                    if (mJoinCounterDown != null) {
                        // Marks the countdown as answered before cancelling it.
                        mJoinCounterDown.setResult(true);
                        mJoinCounterDown.cancel();
                    }
                    // Passes the new mDatas reference, because onObjectData replaced the list.
                    mAdapter.updateAdapter(mDatas);
                    break;
                case 2:
                    disLoadingViewDialog();
                    showToast(getString(R.string.ctr_success));
                    break;
                case 3:
                    disLoadingViewDialog();
                    showToast(getString(R.string.ctr_fail));
                    // Failure undoes the immediate toggle from itemSwitch: the remembered row gets
                    // back its earlier status, and the adapter's status and rows are refreshed.
                    if (mCtrBean != null) {
                        mCtrBean.setDeviceStatus(mCtrPrevStatus);
                        mAdapter.setStatus(mDatas);
                        mAdapter.refreshDate(mDatas);
                    }
                    break;
                case 4:
                    showToast(getString(com.ixdavo.lib_sdk.R.string.add_success));
                    finish();
                    break;
            }
            return false;
        }
    });

    /**
     * Turns system-bar push alerts back on, reversing the flag set in initParams.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //开启推送消息在系统栏提醒
        setBooleanShareValue("push_mesage_list", true);
    }

    /**
     * The picker opens on the first floor and first room and carries the row index, so
     * positionSelect knows which row to fill. With no floors, only a toast appears.
     */
    @Override
    public void itemPositionClick(int position) {
        if(mFloorBeans.size()>0) {
            mPosDialog.show();
            //默认选择一楼位置
            mPosDialog.setValue(0, 0, position);
        }else{
            showToast(getString(com.ixdavo.lib_sdk.R.string.floor_is_null_error));
        }
    }

    /**
     * Maps the screen type to its numeric type and command. An unknown type leaves cmd empty, and
     * then nothing is sent or toggled.
     */
    @Override
    public void itemSwitch(int position) {
        AddDeviceBean mAddbean = mDatas.get(position);
        final boolean isStatus = mDatas.get(position).isDeviceStatus();
        int devType = -1;
        String cmd="";
        switch (deviceType) {
            case "4100":
                devType = 0x4100;
                cmd = Cmd.CMD_AIR_CONDITION;
                break;
            case "4301":
                devType = 0x4301;
                cmd = Cmd.CMD_HEATER;
                break;
            case "4200":
                devType = 0x4200;
                cmd = Cmd.CMD_XIN_FENG;
                break;
            case "4201":
                devType = 0x4201;
                cmd = Cmd.CMD_XIN_FENG;
                break;
            case "4001":
                devType = 0x4001;
                cmd = Cmd.CMD_MUSIC;
                break;
            default:
                break;
        }
        // mCtrBean and mCtrPrevStatus remember the switched row and its old status for the
        // rollback in message 3.
        if(!TextUtils.isEmpty(cmd)) {
            mCtrBean = mAddbean;
            mCtrPrevStatus = isStatus;
            // The action is the opposite of the current status: a row that is on sends powerOff.
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), ctr485DeviceListener).ctr485Device(devType, deviceNo, 0, mAddbean.getCode(), cmd, isStatus ? "powerOff" : "powerOn", "0");

            // The row is flipped before any reply arrives. Message 2 only shows a toast, while
            // message 3 reverts the flip.
            mDatas.get(position).setDeviceStatus(isStatus ? false : true);
            mAdapter.setStatus(mDatas);
            mAdapter.refreshDate(mDatas);
        }
    }
    /**
     * Last switched row and its status before the switch; these are read only when a control
     * request fails.
     */
    private AddDeviceBean mCtrBean;
    private boolean mCtrPrevStatus;
    /**
     * Control result listener: success and error each post a handler message, so the toast and
     * rollback run in mHandler.
     */
    private OnTcpResultListener ctr485DeviceListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String result) {
            mHandler.sendEmptyMessage(2);
        }

        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            mHandler.sendEmptyMessage(3);
        }
    };

    /**
     * Writes the chosen floor and room ids, names and position text into row clickPos, the index
     * passed on by itemPositionClick, and stamps the type again.
     */
    @Override
    public void positionSelect(String floorPosStr, int clickPos, String floorId, String zoneId,String floorName,String zoneName) {
        mDatas.get(clickPos).setDevicePosition(floorPosStr);
        mDatas.get(clickPos).setFloorId(floorId);
        mDatas.get(clickPos).setZoneId(zoneId);
        mDatas.get(clickPos).setDeviceType(deviceType);
        mDatas.get(clickPos).setFloorName(floorName);
        mDatas.get(clickPos).setZoneName(zoneName);
        mAdapter.refreshDate(mDatas);
    }

    /**
     * 添加485设备数据到本地
     */
    private void addNewDevice() {
        // Validation stops at the first row that lacks a name or a position, and nothing is saved.
        // Names are read from the adapter's name list at the same index. An empty mDatas goes
        // straight to saving.
        for (int i = 0; i < mDatas.size(); i++) {
            AddDeviceBean mBean = mDatas.get(i);
            String currentDeviceName = mAdapter.getDeviceNames().get(i).get(KeyConfig.DEVICE_NAME).toString();
            if (TextUtils.isEmpty(currentDeviceName)) {
                showToast(getString(com.ixdavo.lib_sdk.R.string.device_name_error));
                return;
            } else if (TextUtils.isEmpty(mBean.getDevicePosition())) {
                showToast(getString(com.ixdavo.lib_sdk.R.string.device_position_error));
                return;
            }
        }
        //修改网关设备版本号
        updateGatewayDeviceVersion(mUserInfoBean);
            //保存设备到本地数据库
        saveDeviceToLocal();
    }

    /**
     * The device database stays open for the whole method and is closed at the end on both
     * outcomes.
     */
    private void saveDeviceToLocal() {
        openDeviceDatabase();
        //查询设备序列号最大值
        List<Integer> deviceList = SqliteDatabaseMethod.getMaxDeviceId(db, mUserInfoBean.getGatewayInfo().getHouseId() + "");
        // New ids start one past the largest stored id for this house, e.g. a largest id of 7
        // gives 8, or 1 when none is found.
        int maxDeviceId = 0;
        if (deviceList != null && deviceList.size() > 0) {
            maxDeviceId = deviceList.get(0);
        }
        // Combines rows and adapter names into DeviceItemBean records with the bus number as
        // parent. The loop then copies each record's code into its device code.
        List<DeviceItemBean> mLocalBeans = CommonToolUtils.init485DeviceItemBean(mDatas, mAdapter.getDeviceNames(), deviceNo + "", false, 1, maxDeviceId + 1, false, "", "");
        for (int i = 0; i < mLocalBeans.size(); i++) {
            DeviceItemBean mBean = mLocalBeans.get(i);
            mLocalBeans.get(i).setDeviceCode(mBean.getCode());
        }
        // On false the name-exists toast shows and the screen stays open. On true, message 4 shows
        // a toast and finishes the activity.
        boolean result = SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mLocalBeans, mUserInfoBean.getGatewayInfo().getHouseId());
        if (result) {
            mHandler.sendEmptyMessage(4);
        } else {
            showToast(getString(R.string.device_name_exist_error));
        }
        closeDeviceDatabase();
    }

    private void cancelAddCounterDown() {
        if (mJoinCounterDown != null) {
            mJoinCounterDown.cancel();
        }
    }

    /**
     * Empty input keeps the dialog open and shows a toast. Otherwise the dialog closes, and only
     * an exact match with the fixed code opens Set485Activity.
     */
    @Override
    public void ensureInput(String name, int orderType) {
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.factory_pwd_is_null));
        } else {
            mMessageDialog.cancel();
            if ("123456".equals(name)) {
                gotoSet485Device();
            } else {
                showToast(getString(R.string.factory_pwd_is_error));
            }
        }
    }

    @Override
    public void cancleInput() {
        mMessageDialog.cancel();
    }
}
