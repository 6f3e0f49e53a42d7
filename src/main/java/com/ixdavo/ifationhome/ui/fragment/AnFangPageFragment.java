/*
 * Shows the security devices of the current floor and lets the user arm or disarm one device or
 * all of them through the gateway. It also deletes a device once it has checked that no scene uses
 * it. Floors and devices come from the local SQLite database through SqliteDatabaseMethod, and
 * each query is wrapped in an open/close pair. Device states come from a readDef TCP request, and
 * each reply is matched to list rows by device number and channel. The TCP listeners report mostly
 * through senMessage or sendEmptyMessage to one Handler, which shows toasts, dismisses the loading
 * dialog, stops the counter and updates deviceList and its adapter. The fragment also registers as
 * an observer, so floor and device changes made elsewhere reload its data.
 */
package com.ixdavo.ifationhome.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AnFangListAdpter;
import com.ixdavo.ifationhome.adapter.HouseCheckAdpter;
import com.ixdavo.ifationhome.base.BaseFragment;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.observer.Observer;
import com.ixdavo.ifationhome.service.observer.SubjectImp;
import com.ixdavo.ifationhome.service.protocol.constants.Action;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.PermitJoinTimeOutUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.ui.activity.AirBoxDetailActivity;
import com.ixdavo.ifationhome.ui.activity.DeviceEditActivity;
import com.ixdavo.ifationhome.ui.activity.MainActivity;
import com.ixdavo.ifationhome.ui.activity.NoiseAlarmDetailActivity;
import com.ixdavo.ifationhome.ui.activity.TempWetDetailActivity;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 安防
 */

public class AnFangPageFragment extends BaseFragment implements
        AnFangListAdpter.OnDeviceSwitchListener, Observer, SubjectImp.subSubjectImp, DialogGotoPair.OnLearnClickListener {

    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right_img)
    private ImageView mRightImg;
    @ViewInject(com.gardarel.community.R.id.fragment_anfang_lv)
    private ZQListView mAnFanglv;
    /**
     * Built in initFloorData with the empty mDeviceList; later refreshes give it deviceList, so
     * deviceList is the list the rows and the click positions refer to.
     */
    private AnFangListAdpter mAnFangAdapter;
    private List<AddDeviceBean> mDeviceList = new ArrayList<>();
    @ViewInject(com.gardarel.community.R.id.floor_lv_lin)
    private LinearLayout mFloorLin;
    @ViewInject(com.gardarel.community.R.id.floor_horizontal_lv)
    private HorizontalListView mFloorLv;
    @ViewInject(com.gardarel.community.R.id.divider)
    private View mDividerOne;
    @ViewInject(com.gardarel.community.R.id.divider2)
    private View mDividerTwo;
    /**
     * Confirmation dialog for deleting a device, created in initView.
     */
    private DialogGotoPair mUploadDialog;
    private UserInfoBean mUserInfoBean = null;//用户登录信息
    private List<FloorItemBean> mFloorBeans = new ArrayList<>();//楼层信息
    /**
     * The floor whose devices are shown. It is set to the first floor on each load and to the
     * tapped floor in onItemClick, and onHiddenChanged and updateDevices read it.
     */
    private FloorItemBean mCurrentFloorBean;
    private HouseCheckAdpter houseCheckAdpter;//楼层Adapter
    /**
     * Each load replaces this list rather than changing it, and positions passed back by the
     * adapter callbacks index into it.
     */
    private List<AddDeviceBean> deviceList = new ArrayList<>();//本地数据库对应的本楼层的设备
    /**
     * Footer holding the start-all and stop-all buttons. It is created once in addFootView, and
     * its visibility follows whether the floor has devices.
     */
    private View footView;
    /**
     * Index of this fragment in subjectImp's observer list, taken as the list size before
     * registering; onDestroy removes the observer with the same index and tag.
     */
    private int mCurrentImpIndex = 0;

    /**
     * Row chosen in deviceDelete. onSureClick, startDelDevice and Handler case 5 all read it, so
     * it must still point at the same row until the delete finishes.
     */
    private int currentDelPosition = 0;
    private PermitJoinTimeOutUtils mCtrlCounterDown;
    /**
     * Set before each control request so Handler cases 1 and 4 can pick the toast: 1 gives
     * bufang_success and 0 gives chefang_success.
     */
    private int ctrolDefFlag = 0;//控制安防标识


    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.fragment_scene;
    }

    @Override
    protected void initParams() {
        // addFootView must run before initData, because loading the floor's devices sets
        // footView's visibility.
        addFootView();
        initData();
        mCurrentImpIndex = subjectImp.getList().size();//添加了几个观察者
        //注册tab监听
        subjectImp.addObserver(mCurrentImpIndex, "AnFangPageFragment", this);
        subjectImp.setmSubImp(this);
    }

    @Override
    protected void initView() {
        mTitle.setText(R.string.fragment_anfang);
        // The dialog gets this fragment as its listener, so its buttons land in onSureClick and
        // onCancleClick.
        mUploadDialog = new DialogGotoPair(mContext, this);
    }

    private void addFootView() {
        footView = mActivity.getLayoutInflater().inflate(com.gardarel.community.R.layout.item_anfang_footview, null);
        Button fanghu_start_btn = (Button) footView.findViewById(com.gardarel.community.R.id.fanghu_start_btn);
        Button fanghu_stop_btn = (Button) footView.findViewById(com.gardarel.community.R.id.fanghu_stop_btn);

        fanghu_start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allFangHuStart();
            }
        });
        fanghu_stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allFangHuStop();
            }
        });
        // The footer sits after the device rows at position deviceList.size(), which onItemClick
        // excludes before opening details.
        mAnFanglv.addFooterView(footView);


    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the current floor is re-read from the database.
        // mCurrentFloorBean is only set when floors exist, hence the size check.
        if (!hidden) {
            if (mFloorBeans.size() > 0)
                getRefreshDeviceState(mCurrentFloorBean.getFloorId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // States are only requested from the gateway when the floor already has devices loaded.
        if(deviceList.size() > 0){
            Log.e("onResume----","3333333333333");
            readAllDef();
        }
    }

    /**
     * 判断是否是主用户
     * 初始化用户信息
     * 初始化楼层信息
     */
    private void initData() {
        //登录基本信息
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        // Only a master account, where getIsMasterAccount() is 1, gets a scrollable device list.
        mAnFanglv.setCanScroll(mUserInfoBean.getIsMasterAccount() == 1 ? true : false);
        // The adapter is rebuilt around the empty mDeviceList first and filled once the floor's
        // devices are loaded below.
        initFloorData();
        //楼层信息
        getDataFromDataBase();
    }

    /**
     * 获取楼层信息，本地数据库
     */
    private void getDataFromDataBase() {
        //本地数据库中读取楼层每层对应的设备
        openDatabase();
        // Floors are read by the gateway's house id, and the returned list replaces mFloorBeans;
        // the floor adapter below is bound to this new list.
        mFloorBeans = SqliteDatabaseMethod.getAllFloorDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        houseCheckAdpter = new HouseCheckAdpter(mContext, mFloorBeans);
        mFloorLv.setAdapter(houseCheckAdpter);
        if (mFloorBeans.size() > 0) {
            // The first floor becomes current on every reload, so a floor update resets the
            // selection to it.
            mCurrentFloorBean = mFloorBeans.get(0);
            getAddDeviceList(mCurrentFloorBean.getFloorId());
        } else {
            //如果没有楼层，则清空设备列表
            if (mAnFangAdapter != null) {
                // With no floors, mCurrentFloorBean keeps its previous value, and only the device
                // list and the divider are cleared.
                deviceList.clear();
                mAnFangAdapter.refreshDate(deviceList);
                mDividerTwo.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 获取楼层对应的设备
     *
     * @param floorId
     */
    private void getAddDeviceList(String floorId) {
        openDeviceDatabase();
        // Fetches this house and floor's devices, passing 1 as the last argument of
        // getDeviceWithIsSecurity.
        List<DeviceItemBean> mLocalDeviceBeans = SqliteDatabaseMethod.
                getDeviceWithIsSecurity(db, mUserInfoBean.getGatewayInfo().getHouseId(), floorId, 1);

        closeDeviceDatabase();
        // deviceList is replaced by a new list built from the database rows, so earlier positions
        // and switch states are dropped until the gateway reports them again.
        deviceList = CommonToolUtils.initAddDeviceBean(mUserInfoBean, mLocalDeviceBeans);
        // With devices present, the status read is sent and the footer is shown here.
        if(CommonToolUtils.isEmpty(deviceList)){
            readAllDef();
            footView.setVisibility(View.VISIBLE);
        }else{
            footView.setVisibility(View.GONE);
        }
        // initBottomViewShow runs last and sets the footer and divider by deviceList.size(), so it
        // has the final say over the footer visibility set in the branch above.
        updateDeviceAdapter();
        initBottomViewShow();
    }

    /**
     * 获取楼层对应的设备状态
     *
     * @param floorId
     */
    private void getRefreshDeviceState(String floorId) {
        openDeviceDatabase();
        List<DeviceItemBean> mLocalDeviceBeans = SqliteDatabaseMethod.
                getDeviceWithIsSecurity(db, mUserInfoBean.getGatewayInfo().getHouseId(), floorId, 1);

        closeDeviceDatabase();
        // Like getAddDeviceList, this refreshes the adapter with the new list.
        deviceList = CommonToolUtils.initAddDeviceBean(mUserInfoBean, mLocalDeviceBeans);
        // Differs from getAddDeviceList only in refreshing the adapter before the branch;
        // initBottomViewShow still decides the footer visibility last.
        updateDeviceAdapter();
        if(CommonToolUtils.isEmpty(deviceList)){
            readAllDef();
            footView.setVisibility(View.VISIBLE);
        }else{
            footView.setVisibility(View.GONE);
        }
        initBottomViewShow();
    }

    private void readAllDef() {
        // Each call builds a new DeviceManagerTcp from the user's and the gateway's IoT device
        // names. The reply reaches getDefStatusListener, which posts Handler message 2 or 3.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDefStatusListener)
                .readDef();
    }

    private void initFloorData() {
        // A new adapter is created on every initData call, with the device icon map and this
        // fragment as its switch listener.
        mAnFangAdapter = new AnFangListAdpter(mContext,
                mDeviceList, mUserInfoBean.getDeviceIconMap(), this);
        mAnFanglv.setAdapter(mAnFangAdapter);
    }


    /**
     * 全部开始
     */
    private void allFangHuStart() {
        //发送tcp
        ShowLoaingViewDialog();
        // Flag 1 makes the success toast read bufang_success. The Handler stops the counter
        // started next on success or on error.
        ctrolDefFlag = 1;
        startCounterDown();
        // Sends ctrAllDef with CMD_ON, and the reply goes to allControlDefListener.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(), allControlDefListener)
                .ctrAllDef(Cmd.CMD_ON);
    }


    //控制反馈监听
    private OnTcpResultListener allControlDefListener = new OnTcpResultListener() {
        // Success posts message 4, which shows a toast, re-reads all states and stops the counter;
        // failure posts message 3 with the error code and action.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            mHandler.sendEmptyMessage(4);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 3,
                    errorCode, action);
        }
    };

    /**
     * 全部停止
     */
    private void allFangHuStop() {
        //发送tcp
        ShowLoaingViewDialog();
        // Flag 0 selects chefang_success for the success toast.
        ctrolDefFlag = 0;
        startCounterDown();
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(), allControlDefListener)
                .ctrAllDef(Cmd.CMD_OFF);
    }


    /** The title icon shown on this tab is handled by MainActivity (tab 2: DataSettingActivity). */
    @OnClick(com.gardarel.community.R.id.action_right_img)
    public void onClick(View v) {
        ((MainActivity) mActivity).onClick(v);
    }

    /**
     * One method serves both lists, telling them apart by the AdapterView id.
     */
    @OnItemClick({com.gardarel.community.R.id.floor_horizontal_lv, com.gardarel.community.R.id.fragment_anfang_lv})
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
        switch (adapterView.getId()) {
            case com.gardarel.community.R.id.floor_horizontal_lv://楼层
                // Highlights the tapped floor, makes it current and reloads its devices from the
                // database.
                houseCheckAdpter.setIndex(postion);
                houseCheckAdpter.notifyDataSetChanged();
                mCurrentFloorBean = mFloorBeans.get(postion);
                String floorId = mCurrentFloorBean.getFloorId();
                getAddDeviceList(floorId);
                break;
            case com.gardarel.community.R.id.fragment_anfang_lv:
                // Positions at or past deviceList.size() belong to the footer and are ignored.
                if (postion < deviceList.size())
                    clickDetails(postion);
                break;
        }
    }


    /**
     * 有专属详情页的设备详情
     *
     * @param cls
     */
    private void gotoDeviceDetail(Class cls, int position) {
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent();
        // The whole AddDeviceBean at that position travels as a Serializable extra under
        // KeyConfig.DEVICE_BEAN.
        mBundle.putSerializable(KeyConfig.DEVICE_BEAN, deviceList.get(position));
        mIntent.putExtras(mBundle);
        startActivityWithIntent(cls, mIntent);
    }

    /**
     * 其他的设备详情
     *
     * @param position
     */
    private void gotoDeviceEdit(int position) {
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent();
        mBundle.putSerializable(KeyConfig.DEVICE_BEAN, deviceList.get(position));
        mIntent.putExtras(mBundle);
        startActivityWithIntent(DeviceEditActivity.class, mIntent);
    }

    /**
     * 初始化底部视图是否显示
     */
    private void initBottomViewShow() {
        // The divider and the footer show only when the floor has at least one device.
        if (deviceList.size() > 0) {
            mDividerTwo.setVisibility(View.VISIBLE);
            if (footView != null)
                footView.setVisibility(View.VISIBLE);
        } else {
            if (footView != null)
                footView.setVisibility(View.GONE);
            mDividerTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public void deviceDelete(int position) {
        // Only remembers the row here; the delete starts from onSureClick once the user confirms.
        mUploadDialog.show();
        mUploadDialog.setTitle(getString(R.string.notice), "确定是否删除此设备？");
        currentDelPosition = position;
    }

    @Override
    public void deviceSwitch(final int position) {
        // The requested state is the inverse of the stored one. For example, a device shown as off
        // asks for on, which sends CMD_ON with flag 1.
        AddDeviceBean mDeviceBean = deviceList.get(position);
        boolean isStatus = mDeviceBean.isDeviceStatus();
        startControl(!isStatus, position);
    }

    @Override
    public void clickDetails(int postion) {
        // Device types 1000, 0C00 and 0B00 open their own detail screens, and any other type opens
        // DeviceEditActivity.
        switch (deviceList.get(postion).getDeviceType()) {
            case "1000":
                gotoDeviceDetail(NoiseAlarmDetailActivity.class, postion);
                break;
            case "0C00":
                gotoDeviceDetail(TempWetDetailActivity.class, postion);
                break;
            case "0B00":
                gotoDeviceDetail(AirBoxDetailActivity.class, postion);
                break;
            default:
                gotoDeviceEdit(postion);
                break;
        }
    }

    @Override
    public void deviceEdit(int position) {
        gotoDeviceEdit(position);
    }

    private void startControl(final boolean status, final int position) {
        AddDeviceBean mDevicebean = deviceList.get(position);
        // Set before sending so that the success toast matches the requested state.
        ctrolDefFlag = (status ? 1 : 0);
        ShowLoaingViewDialog();
        startCounterDown();
        // The device type is parsed as hex, while the number and channel are parsed as decimal.
        // For example, type 0C00, number 3 and channel 1 become 3072, 3 and 1.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener)
                .ctrDef(Integer.parseInt(mDevicebean.getDeviceType(), 16),
                        Integer.parseInt(mDevicebean.getDeviceNum()),
                        Integer.parseInt(mDevicebean.getDeviceChannel()), status ? Cmd.CMD_ON : Cmd.CMD_OFF);
        // The local state and list change at once, before any reply arrives; onError in
        // controlListener and a timeout re-read the states from the gateway.
        deviceList.get(position).setDeviceStatus(status);
        mAnFangAdapter.refreshDate(deviceList);
        updateDeviceAdapter();
    }

    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        // A reply posts message 1, which shows a toast chosen by ctrolDefFlag and stops the
        // counter.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            senMessage(new ArrayList<CmtDevInfoBean>(), 3,
                    errorCode, action);
            // After the failure is reported through message 3, states are read again so the row
            // switched ahead of the reply returns to the gateway's value.
            readAllDef();
        }

    };

    private OnTcpResultListener getDefStatusListener = new OnTcpResultListener() {

        @Override
        public void onObjectData(String action, JSONObject object) {
            super.onObjectData(action, object);
            String devList = object.getString("devList");
            ArrayList<CmtDevInfoBean> mBean = (ArrayList<CmtDevInfoBean>) JSON.parseArray(devList, CmtDevInfoBean.class);
            senMessage(mBean, 2, -1, action);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 3,
                    errorCode, action);
        }

    };

    /**
     * Both calls take deviceList; mAnFangAdapter is null only before initFloorData has run.
     */
    private void updateDeviceAdapter() {
        if (mAnFangAdapter != null) {
            mAnFangAdapter.setStatus(deviceList);
            mAnFangAdapter.refreshDate(deviceList);
        }
    }


    @Override
    public void update(boolean isUpdateFloor) {

    }

    @Override
    public void updateFloor() {//楼层更新
        // A floor change reruns initData, which rebuilds the device adapter, reloads the floors
        // and selects the first one.
        initData();
    }

    @Override
    public void updateDevices() {//设备更新
        // Reloads the current floor. mCurrentFloorBean must already be set, which happens only
        // once a floor has existed.
        getAddDeviceList(mCurrentFloorBean.getFloorId());
    }

    @Override
    public void updateDevCount() {
    }

    @Override
    public void delPushDev() {

    }

    @Override
    public void subFloorUpdate() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same index and tag as the registration in initParams.
        subjectImp.removeObserver(mCurrentImpIndex, "AnFangPageFragment");
    }

    //统一信息发送
    private void senMessage(ArrayList<CmtDevInfoBean> mDevStatusList, int msgWhat,
                            int errorCode, String action) {
        // Packs the state list under "bean", along with the error code and action, into one
        // message for mHandler.
        Message msg = Message.obtain();
        Bundle b = new Bundle();// 存放数据
        b.putParcelableArrayList("bean", mDevStatusList);
        b.putInt(KeyConfig.ERROR_CODE, errorCode);
        b.putString(KeyConfig.ACTION, action);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * Created with only a callback, so it runs on the Looper of the thread that constructs the
     * fragment. The codes are 1 for a single control done, 2 for a state list, 3 for a failure, 4
     * for all-control done and 5 for a deleted device. Returning false lets Handler.handleMessage
     * run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    showToast(ctrolDefFlag == 0 ? getString(R.string.chefang_success) : getString(R.string.bufang_success));
                    stopCounter();
                    break;
                case 2:
                    disLoadingViewDialog();
                    ArrayList<CmtDevInfoBean> mDevStatusList = bundle.getParcelableArrayList("bean");
                    updateAllDevStatus(mDevStatusList);
                    break;
                case 3:
                    disLoadingViewDialog();
                    int errorCode = bundle.getInt(KeyConfig.ERROR_CODE);
                    String action = bundle.getString(KeyConfig.ACTION);
                    Log.i("设备控制结果", errorCode + " " + action);
                    // An error code of 104 on the DEL_DEV action still goes on to delete the
                    // device locally; any other failure only shows a toast and stops the counter.
                    if (errorCode == 104 && Action.DEL_DEV.equals(action)) {
                        startDelDevice();
                    } else {
                        showToast(getString(R.string.device_control_fail));
                        stopCounter();
                    }
                    break;
                case 4:
                    showToast(ctrolDefFlag == 0 ? getString(R.string.chefang_success) : getString(R.string.bufang_success));
                    // After a successful all-control, states are read back so that the matching
                    // rows show the gateway's values.
                    new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                            mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDefStatusListener)
                            .readDef();
                    stopCounter();
                    break;
                case 5:
                    disLoadingViewDialog();
                    showToast(getString(R.string.del_success));
                    // Removes the row at currentDelPosition, so deviceList must not have been
                    // reloaded between the confirmation and this message.
                    deviceList.remove(currentDelPosition);
                    updateDeviceAdapter();
                    initBottomViewShow();
                    stopCounter();
                    break;
            }
            return false;
        }
    });


    private OnTcpResultListener gatewayDelDevListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            startDelDevice();
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(new ArrayList<CmtDevInfoBean>(), 3,
                    errorCode, action);
        }
    };

    private void startDelDevice() {
        // The gateway device version is updated before the local row is removed.
        updateGatewayDeviceVersion(mUserInfoBean);
        openDeviceDatabase();
        // Message 5 is sent only when the database delete reports at least one row removed.
        if (SqliteDatabaseMethod.
                deleteDeviceLocal(db, deviceList.get(currentDelPosition).getDeviceId()) > 0) {
            mHandler.sendEmptyMessage(5);
        }
        closeDeviceDatabase();
    }

    private void updateAllDevStatus(ArrayList<CmtDevInfoBean> mBean) {
        // Each row is compared with each reported entry, and a match needs devNo and devCh to
        // equal the row's number and channel parsed as decimal. For example, a row with number "3"
        // and channel "1" matches an entry of 3/1, and state 1 switches it on.
        for (int i = 0; i < deviceList.size(); i++) {
            AddDeviceBean mDeviceBean = deviceList.get(i);
            for (int j = 0; j < mBean.size(); j++) {
                if (mBean.get(j).getDevNo() == Integer.parseInt(mDeviceBean.getDeviceNum())
                        && mBean.get(j).getDevCh() == Integer.parseInt(mDeviceBean.getDeviceChannel())) {
                    switch (mBean.get(j).getState()) {
                        case 0://关
                        case 1://开
                            // States 0 and 1 set the switch, and the adapter is refreshed once for
                            // each match.
                            deviceList.get(i).setDeviceStatus(mBean.get(j).getState() == 1 ? true : false);
                            updateDeviceAdapter();
                            break;
                        case 2://离线
                            // State 2 only shows a toast and leaves the stored status unchanged;
                            // any other state is ignored.
                            showToast(getString(R.string.device_offline));
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void devControlTimeOut() {
        showToast(getString(R.string.ctrl_timeout));
        disLoadingViewDialog();
        // This stops the counter and the loading state, and re-reads the states so a device
        // switched by startControl shows what the gateway reports.
        cancelCounterDown();
        readAllDef();
    }


    @Override
    public void onSureClick() {
        mUploadDialog.dismiss();
        // The device name is the key for the scene check, and deletion goes ahead only if no scene
        // in this house uses it.
        String deviceName = deviceList.get(currentDelPosition).getDeviceName();
        openSceneDeviceDatabase();
        boolean usedInScene = SqliteDatabaseMethod.
                isAllSceneDeviceDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId(), deviceName);
        closeSceneDeviceDatabase();
        if (!usedInScene) {
            ShowLoaingViewDialog();
            startCounterDown();
            // The gateway delete goes by the device number parsed as decimal, and the reply goes
            // to gatewayDelDevListener.
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                    mUserInfoBean.getGatewayInfo().getIotDeviceName(), gatewayDelDevListener)
                    .delDev(Integer.parseInt(deviceList.get(currentDelPosition).getDeviceNum()));
        } else {
            showToast("设备在场景中被试用，请先到场景中删除设备");
        }
    }

    @Override
    public void onCancleClick() {
        mUploadDialog.dismiss();
    }
}
