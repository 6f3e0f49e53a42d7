/*
 * Drives a home screen with two parts: scene shortcuts paged four to a grid in a ViewPager with
 * dot indicators, and a grid of device-category tiles showing open and total counts. The user
 * profile comes from shared preferences, scenes come from the local database in a background task,
 * and tiles come from a bundled asset JSON. Scene runs and count reads go to the gateway through
 * DeviceManagerTcp, with HTTP and database work alongside. Every TCP callback is funnelled through
 * mHandler by message code, and three boolean flags decide when counts are re-read. initParams
 * registers the fragment with EventBus and the subject, and onDestroy unregisters both.
 */
package com.ixdavo.ifationhome.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.HomePageDeviceAdapter;
import com.ixdavo.ifationhome.adapter.HomePageScenesAdapter;
import com.ixdavo.ifationhome.adapter.HomePageViewPagerAdapter;
import com.ixdavo.ifationhome.base.BaseFragment;
import com.ixdavo.ifationhome.bean.http.DeviceBeanHome;
import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.bean.http.ThirdPartyBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.bean.local.SoLoadStateBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.service.observer.Observer;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.PermitJoinTimeOutUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.ui.activity.AddDeviceActivity;
import com.ixdavo.ifationhome.ui.activity.AirActivity;
import com.ixdavo.ifationhome.ui.activity.DeviceListActivity;
import com.ixdavo.ifationhome.ui.activity.DeviceXinFengListActivity;
import com.ixdavo.ifationhome.ui.activity.ElectricDeviceSubActivity;
import com.ixdavo.ifationhome.ui.activity.LockActivity;
import com.ixdavo.ifationhome.ui.activity.TalkdActivity;
import com.ixdavo.ifationhome.ui.activity.ThermostatActivity;
import com.ixdavo.ifationhome.ui.activity.TvControlActivity;
import com.ixdavo.ifationhome.ui.video.EZCameraListActivity;
import com.ixdavo.ifationhome.view.NoScrollGridView;
import com.ixdavo.ifationhome.view.SlideBottomLayout;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as an Observer of subjectImp so that floor, device and count changes made elsewhere refresh
 * this screen.
 */
public class HomePageFragment extends BaseFragment implements Observer {

    /**
     * Visible only when the stored profile marks a master account (see initData); its click starts
     * the add-device flow.
     */
    @ViewInject(com.gardarel.community.R.id.home_add_btn)
    private ImageView mAddBtn;

    @ViewInject(com.gardarel.community.R.id.view_pager_home)
    private ViewPager mViewPager;
    @ViewInject(com.gardarel.community.R.id.ll_point_group)
    private LinearLayout ll_point_group;
    @ViewInject(com.gardarel.community.R.id.device_gv)
    private NoScrollGridView mDeviceGv;
    @ViewInject(com.gardarel.community.R.id.slideLayout)
    private SlideBottomLayout mSlideLay;

    private HomePageDeviceAdapter mDeviceAdapter;
    /**
     * Scene entries behind the pager, replaced as a whole by initData, sceneListener and
     * GetSceneListAsyncTask; click handlers index into it with page-adjusted positions.
     */
    private List<SceneBean> mDatas = new ArrayList<>();
    /**
     * Scenes per pager page. With 10 scenes, initAdapter gets pageCount = ceil(10 / 4.0) = 3.
     */
    private int pageSize = 4;
    private int pageCount;
    /**
     * Selected pager page. onPageSelected treats it as the previous page when moving the dot
     * highlight, and scene clicks use it to turn a grid position into an index in mDatas.
     */
    private int curIndex = 0;
    private LayoutInflater inflater;
    private List<View> mPagerList;
    private UserInfoBean mUserInfoBean = null;
    private PermitJoinTimeOutUtils mCtrlCounterDown;
    /**
     * Category tiles parsed from the asset file; initDevCount writes counts straight into these
     * objects before asking the adapter to redraw them.
     */
    private ArrayList<DeviceBeanHome> mDeviceList = new ArrayList<>();
    /**
     * isUpdateFloor picks the branch in update and decides whether sceneListener closes the
     * dialog. isUpdateDevCount blocks count reads while hidden or paused. isCheckScence lets the
     * 0x01 and 0x07 handler branches issue one read until it is cleared again.
     */
    private boolean isUpdateFloor = true, isUpdateDevCount = true, isCheckScence;
    /**
     * Zones of the current house; gotoAddDevice needs at least one entry before opening the
     * add-device screen.
     */
    private List<ZoneItemBean> zoneListBeen = new ArrayList<>();

    /**
     * Swaps in the sceneList array from the response and rebuilds every pager page; the loading
     * dialog is closed here only when isUpdateFloor is false.
     */
    private CommonResultListener sceneListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            /*解析场景列表信息*/
            String sceneListStr = object.getString("sceneList");
            mDatas = JSON.parseArray(sceneListStr, SceneBean.class);
            if (!isUpdateFloor) {
                disLoadingViewDialog();
            }
            initAdapter();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
        }
    };
    /**
     * Closes the dialog first, then parses floorList and passes it to insertDataBaseFloors, which
     * stores it and notifies observers. Errors toast the server message and also close the dialog.
     */
    private CommonResultListener floorListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            disLoadingViewDialog();
            /*解析楼层信息数据*/
            String roomListStr = object.getString("floorList");
            List<FloorBean> mFloorBeans = JSON.parseArray(roomListStr, FloorBean.class);
            Log.e("楼层列表", roomListStr);
            insertDataBaseFloors(mFloorBeans);
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            showToast(errorMessage);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    /**
     * Clears the zone list, replaces it with the zoneList array, then tries to open the add-device
     * screen. If parsing throws, the exception is only printed, the list stays cleared and no
     * navigation happens.
     */
    private CommonResultListener roomListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            disLoadingViewDialog();
            try {
                /*房间列表信息处理*/
                if (zoneListBeen != null) {
                    zoneListBeen.clear();
                }
                String zoneList = object.getString("zoneList");
                zoneListBeen = JSON.parseArray(zoneList, ZoneItemBean.class);
                gotoAddDevice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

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
    };
    /**
     * Used by the tile with type -1. It opens the camera list only when the sub access token is
     * non-empty, passing the whole bean as a parcelable under "thirdpartybean"; otherwise it shows
     * a no-permission toast.
     */
    private CommonResultListener mGetEZtokenlListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            super.onObjectData(object, root);
            ThirdPartyBean thirdPartyBean = JSON.parseObject(object.toJSONString(), ThirdPartyBean.class);
            String accessToken = thirdPartyBean.getSubAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("thirdpartybean", thirdPartyBean);
                startActivity(EZCameraListActivity.class, bundle);
            } else {
                showToast("暂无权限！");
            }
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
        }

    };
    /**
     * Unlike the listener above, it tests the main access token and starts the camera list with no
     * extras.
     */
    private CommonResultListener mGetEZtokenlListener1 = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            super.onObjectData(object, root);
            ThirdPartyBean thirdPartyBean = JSON.parseObject(object.toJSONString(), ThirdPartyBean.class);
            String accessToken = thirdPartyBean.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                startActivity(EZCameraListActivity.class);
            } else {
                showToast("暂无权限！");
            }
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
        }
    };
    /**
     * 场景控制
     */
    OnTcpResultListener mSceneControlListener = new OnTcpResultListener() {
        // On success the dialog closes, any countdown object is marked successful and cancelled,
        // and code 1 is posted with an empty list. On failure, code 2 is posted carrying the
        // gateway error code.
        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            disLoadingViewDialog();
            if (mCtrlCounterDown != null) {
                mCtrlCounterDown.setResult(true);
                mCtrlCounterDown.cancel();
            }
            senMessage(new ArrayList<DeviceBeanHome>(), 1, -1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(new ArrayList<DeviceBeanHome>(), 2, errorCode);
        }
    };
    /**
     * Attached through readDevCountIFace in initParams. Device-info pushes trigger a count read,
     * which getTcpDevCounts skips unless isUpdateDevCount is true. Scene-number pushes post code
     * 0x07.
     */
    private OnTcpResultListener updateStatusListener = new OnTcpResultListener() {
        @Override
        public void onCmtDevInfoData(String action, JSONObject object) {
            super.onCmtDevInfoData(action, object);
            disLoadingViewDialog();
            getTcpDevCounts();
        }

        @Override
        public void onCmtSceneNo() {
            super.onCmtSceneNo();
            Log.e("读取设备！", "详细信息");
            mHandler.sendEmptyMessage(0x07);
        }
    };
    /**
     * Parses devList and posts it as code 3. A failed read posts code 2, so it shows the same
     * control-failed toast as a failed scene run.
     */
    private OnTcpResultListener getDevCountListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            Log.e("设备数量回调", "详细信息");
            senMessage(new ArrayList<DeviceBeanHome>(), 2, errorCode);
        }

        @Override
        public void onObjectData(String action, JSONObject object) {
            super.onObjectData(action, object);
            String devList = object.getString("devList");
            ArrayList<DeviceBeanHome> deviceBeanHomes = (ArrayList<DeviceBeanHome>) JSON.parseArray(devList, DeviceBeanHome.class);
            senMessage(deviceBeanHomes, 3, -1);
        }
    };

    /**
     * Single dispatch point for listener results, so view updates run on this handler's looper. It
     * is built without an explicit Looper, so it binds to the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // After a scene succeeds, the counter stops and counts are read once, unless a
                // read has already gone out since isCheckScence was last cleared.
                case 0x01:
                    ToolToast.showToast(mContext, getString(R.string.device_control_success), 400);
                    stopCounter();
                    if (!isCheckScence) {
                        isCheckScence = true;
                        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                                mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDevCountListener).readDevCount(CommonToolUtils.getReadDevCountBean());
                    }
                    break;
                case 0x02:
                    disLoadingViewDialog();
                    // The code comes from the bundle filled by senMessage; 118 gets a
                    // repeat-operation toast and any other code gets the generic control-failed
                    // text.
                    int errorCode = (int) msg.getData().get(KeyConfig.ERROR_CODE);
                    /*118：重复操作*/
                    if (118 == errorCode) {
                        showToast("重复操作");
                    } else {
                        showToast(getString(R.string.device_control_fail));
                    }
                    stopCounter();
                    break;
                // A null list is ignored; an empty one still reaches initDevCount and zeroes every
                // tile.
                case 0x03:
                    ArrayList<DeviceBeanHome> mDevStatusList = msg.getData().getParcelableArrayList("bean");
                    if (mDevStatusList != null) {
                        initDevCount(mDevStatusList);
                    }
                    break;
                case 0x04:
                    new GetSceneListAsyncTask().execute();
                    break;
                // Re-enables count updates, then uses the same one-shot guard as 0x01 so that
                // onResume, pushes and the load event together trigger at most one read per cycle.
                case 0x07:
                    Log.e("0x07", "---------------------------------------------->" + isCheckScence);
                    disLoadingViewDialog();
                    isUpdateDevCount = true;
                    if (!isCheckScence) {
                        isCheckScence = true;
                        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                                mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDevCountListener).readDevCount(CommonToolUtils.getReadDevCountBean());
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.fragment_home_isj;
    }

    @Override
    protected void initParams() {
        // Order matters: initData loads mUserInfoBean, which every later DeviceManagerTcp call
        // here dereferences for the device and gateway names.
        EventBus.getDefault().register(this);
        initData();
        initDevices();
        subjectImp.addObserver(0, "HomePageFragment", this);
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(), updateStatusListener).readDevCountIFace();
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Counts are read right away when the fragment is shown; hiding it turns the flag off so
        // pushes stop triggering reads.
        isUpdateDevCount = !hidden;
        Log.e("isUpdateDevCount111", "" + isUpdateDevCount);
        if (isUpdateDevCount) {
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                    mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDevCountListener).readDevCount(CommonToolUtils.getReadDevCountBean());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("isUpdateDevCount2222", "" + isUpdateDevCount);
        // Clears the one-shot guard, then posts 0x07 after 1000 ms, so the first read after
        // returning waits one second.
        isCheckScence = false;
        mHandler.sendEmptyMessageDelayed(0x07, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonStickyEvent(SoLoadStateBean bean) {
        Log.e("onMoonStickyEvent", "xxxxxxx");
        if (bean != null) {
            boolean suc = bean.isSuc();
            if (suc) {
                mHandler.sendEmptyMessage(0x07);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag drops first so that later pushes or observer calls skip getTcpDevCounts reads
        // while paused; the read issued here passes no listener.
        isUpdateDevCount = false;
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(), null).readDevCount(CommonToolUtils.getReadDevCountBean());
    }

    private void initData() {
        // Must run first, because the button visibility below and later TCP calls read the
        // profile. Built-in scenes fill the pager until the background load replaces them.
        initUserInfoBean();
        inflater = LayoutInflater.from(mContext);
        mAddBtn.setVisibility(mUserInfoBean.getIsMasterAccount() == 1 ? View.VISIBLE : View.GONE);
        mDatas = CommonToolUtils.addInitSceneInfo();
        new GetSceneListAsyncTask().execute();
    }

    private void initUserInfoBean() {
        // An empty stored string leaves mUserInfoBean as it was; otherwise the stored JSON is
        // parsed into a fresh bean.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Log.e("用户信息", mUserInfoBean.toString());
    }

    /**
     * Central gate for observer and push-driven count reads: nothing is sent while the fragment is
     * hidden or paused.
     */
    private void getTcpDevCounts() {
        Log.e("vvvvvvvvvvvvvvv", "" + isUpdateDevCount);
        if (isUpdateDevCount) {
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                    mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDevCountListener).readDevCount(CommonToolUtils.getReadDevCountBean());
        }
    }

    private void initDevices() {
        // The tile set comes entirely from the asset file; counts start at whatever it holds until
        // the first count read updates them.
        String dataJson = SourceFomeAssets.getAssetJson(mContext, "json/homePageDeviceData.txt");
        mDeviceList = (ArrayList<DeviceBeanHome>) JSON.parseArray(dataJson, DeviceBeanHome.class);
        /*初始化允许上下滑动*/
        if (mSlideLay != null) {
            SlideBottomLayout.isCanScroll(true);
        }
        mDeviceAdapter = new HomePageDeviceAdapter(mContext, mDeviceList);
        mDeviceGv.setAdapter(mDeviceAdapter);
    }

    private void initAdapter() {
        // Builds one GridView page per group of pageSize scenes. Each page's adapter receives the
        // full list plus its page index, and curIndex is reset to match the first dot.
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        curIndex = 0;
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) inflater.inflate(com.gardarel.community.R.layout.fragment_home_gridview, mViewPager, false);
            gridView.setAdapter(new HomePageScenesAdapter(mContext, mDatas, i, pageSize));
            mPagerList.add(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid positions restart on each page, so the second item on the second page
                    // (curIndex 1) maps to 1 + 1 * 4 = 5.
                    final int pos = position + curIndex * pageSize;
                    long currentTime = System.currentTimeMillis();
                    // Clicks closer than waitTime (500 ms) to the last accepted one only show a
                    // speed toast; touchTime moves only when a click is accepted.
                    if (currentTime - touchTime >= waitTime) {
                        touchTime = currentTime;
                        if (mDatas.size() > pos) {
                            // Only scenes whose isConfig is "1" are sent to the gateway. The guard
                            // is cleared so the success path can trigger a fresh count read, and a
                            // 60000 ms countdown is started.
                            if ("1".equals(mDatas.get(pos).getIsConfig())) {
                                if (BtnClickUtils.isFastDoubleClick(1000)) {
                                    ShowLoaingViewDialog();
                                    startCounterDown(60000);
                                    isCheckScence = false;
                                    /*设备操作*/
                                    new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                                            mUserInfoBean.getGatewayInfo().getIotDeviceName(), mSceneControlListener).ctrScene(Integer.parseInt(mDatas.get(pos).getSceneNum()));
                                } else {
                                    showToast("控制速度过快！");
                                }
                            } else {
                                showToast(getString(R.string.device_scene_error));
                            }
                        }
                    } else {
                        showToast(getString(com.gardarel.community.R.string.operate_speed_error));
                    }
                }
            });
        }
        mViewPager.setAdapter(new HomePageViewPagerAdapter(mPagerList));
        setOvalLayout();
    }

    @OnClick({com.gardarel.community.R.id.camera_rl, com.gardarel.community.R.id.lamp_rl, com.gardarel.community.R.id.curtains_rl,
            com.gardarel.community.R.id.talk_rl, com.gardarel.community.R.id.lock_rl, com.gardarel.community.R.id.air_rl,
            com.gardarel.community.R.id.home_add_btn})
    public void onClick(View v) {
        // Each shortcut opens its screen only when BtnClickUtils.isFastDoubleClick() returns true;
        // the camera and curtain shortcuts both open DeviceListActivity without extras.
        switch (v.getId()) {
            case com.gardarel.community.R.id.camera_rl:
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(DeviceListActivity.class);
                }
                break;
            case com.gardarel.community.R.id.lamp_rl:
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(TvControlActivity.class);
                }
                break;
            case com.gardarel.community.R.id.curtains_rl:
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(DeviceListActivity.class);
                }
                break;
            case com.gardarel.community.R.id.air_rl:
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(AirActivity.class);
                }
                break;
            case com.gardarel.community.R.id.talk_rl:
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(TalkdActivity.class);
                }
                break;
            case com.gardarel.community.R.id.lock_rl:
                if (BtnClickUtils.isFastDoubleClick()) {
                    startActivity(LockActivity.class);
                }
                break;
            case com.gardarel.community.R.id.home_add_btn:
                /*去添加设备*/
                if (BtnClickUtils.isFastDoubleClick()) {
                    // Zones are read from the local database for the gateway's house id, and the
                    // database is closed before deciding whether to navigate.
                    openZoneDatabase();
                    zoneListBeen = SqliteDatabaseMethod.getAllZoneDataLocalByHouse(db, mUserInfoBean.getGatewayInfo().getHouseId());
                    closeZoneDatabase();
                    gotoAddDevice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置点的布局
     */
    public void setOvalLayout() {
        // Rebuilds one dot per page, so it must follow any change to pageCount; old dots are
        // removed so repeated calls do not stack them.
        ll_point_group.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View point = inflater.inflate(com.gardarel.community.R.layout.dot_isj, null);
            ll_point_group.addView(point);
        }

        // The page listener is attached only when there is at least one page; it moves the enabled
        // background from curIndex to the new page.
        if (ll_point_group.getChildAt(0) != null) {
            ll_point_group.getChildAt(0).findViewById(com.gardarel.community.R.id.v_dot).setBackgroundResource(com.gardarel.community.R.drawable.point_bg_enable);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    ll_point_group.getChildAt(curIndex).findViewById(com.gardarel.community.R.id.v_dot).setBackgroundResource(com.gardarel.community.R.drawable.point_bg_normal);
                    ll_point_group.getChildAt(position).findViewById(com.gardarel.community.R.id.v_dot).setBackgroundResource(com.gardarel.community.R.drawable.point_bg_enable);
                    curIndex = position;

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }

    }

    /*获取本地场景信息*/
    private List<SceneItemBean> getSceneListFromLocal() {
        // Opens the scene database, reads the rows for the gateway's house id and closes it again;
        // this is called from doInBackground, off the main thread.
        openSceneDatabase();
        List<SceneItemBean> mSceneLocalBeans = SqliteDatabaseMethod.getAllSceneDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeSceneDatabase();
        return mSceneLocalBeans;
    }

    private void gotoAddDevice() {
        // An empty zone list blocks the add-device screen and asks the user to add a room first.
        if (zoneListBeen.size() > 0) {
            startActivity(AddDeviceActivity.class);
        } else {
            showToast("请先添加房间");
        }
    }

    private void insertDataBaseFloors(List<FloorBean> mFloorBeans) {
        /*更新楼层信息*/
        openDatabase();
        SqliteDatabaseMethod.inertOrUpdateDateBatch(db, mFloorBeans, mUserInfoBean.getGatewayInfo().getHouseId() + "");
        closeDatabase();
        subjectImp.updateFloor();
    }

    @OnItemClick(com.gardarel.community.R.id.device_gv)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Picks the target screen from the tile's devType. For the positive codes, the deviceType
        // string is the code written as four hex digits, e.g. 514 = 0x0202.
        if (BtnClickUtils.isFastDoubleClick()) {
            DeviceBeanHome mDeviceBean = mDeviceList.get(position);
            Intent mIntent = new Intent();
            switch (mDeviceBean.getDevType()) {
                case 256:/*照明设备*/
                    gotoDeviceDetail(mIntent, DeviceListActivity.class, "0100", getString(com.gardarel.community.R.string.device_name_light));
                    break;
                case 514:/*窗帘*/
                    gotoDeviceDetail(mIntent, DeviceListActivity.class, "0202", getString(com.gardarel.community.R.string.device_name_curtain));
                    break;
                case 16896:
                    gotoDeviceDetail(mIntent, DeviceXinFengListActivity.class, "4200", getString(com.gardarel.community.R.string.device_name_xinfeng));
                    break;
                case -1:
                    // The camera tile makes no local navigation; it asks the HTTP layer for a
                    // token and mGetEZtokenlListener decides what opens.
                    new UserManagerHttp(mContext, mGetEZtokenlListener).queryEZtokenInfo(mUserInfoBean, mUserInfoBean.getGatewayInfo().getHouseId());
                    break;
                case -2://自定义
                    // Custom tiles open only when they carry a non-empty sub-device list, which is
                    // passed as a Serializable under DEVICE_TYPE_ADD with an empty deviceType.
                    if (mDeviceBean.getDeviceSubList() != null && mDeviceBean.getDeviceSubList().size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KeyConfig.DEVICE_TYPE_ADD, mDeviceBean.getDeviceSubList());
                        mIntent.putExtras(bundle);
                        gotoDeviceDetail(mIntent, ElectricDeviceSubActivity.class, "", getString(com.gardarel.community.R.string.device_name_electric));
                    }
                    break;
                case 1280:/*红外温湿度*/
                    gotoDeviceDetail(mIntent, DeviceListActivity.class, "0500", getString(com.gardarel.community.R.string.device_name_red));
                    break;
                case 2816:/*空气净化盒*/
                    gotoDeviceDetail(mIntent, DeviceListActivity.class, "0B00", getString(com.gardarel.community.R.string.device_name_airbox));
                    break;
                case 3840:/*插座*/
                    gotoDeviceDetail(mIntent, DeviceListActivity.class, "0F00", getString(com.gardarel.community.R.string.device_name_socket));
                    break;
                case -3:/*出入户门*/
                    gotoDeviceDetail(mIntent, DeviceListActivity.class, "0E02", getString(com.gardarel.community.R.string.device_name_lock));
                    break;
                case 16385:/*音乐*/
                    gotoDeviceDetail(mIntent, DeviceListActivity.class, "4001", getString(com.gardarel.community.R.string.device_name_music));
                    break;
                case -6:
                    // The thermostat tile opens with a bare Intent and no type or title extras.
                    startActivityWithIntent(ThermostatActivity.class, mIntent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds the "deviceType" and "deviceTitle" extras to the caller's Intent, keeping any extras
     * already set, then starts the given activity.
     */
    private void gotoDeviceDetail(Intent mIntent, Class mClas, String deviceType, String deviceTitle) {
        mIntent.putExtra("deviceType", deviceType);
        mIntent.putExtra("deviceTitle", deviceTitle);
        startActivityWithIntent(mClas, mIntent);
    }

    @Override
    public void updateFloor() {
    }

    @Override
    public void updateDevices() {
        // Only sets the flag, so the next sceneListener result closes the loading dialog and the
        // next update call follows the same branch it would with false.
        isUpdateFloor = false;
        Log.e("HomePageFrag2222222", "" + isUpdateFloor);
    }

    @Override
    public void updateDevCount() {
        // Count refresh requested by another observer; getTcpDevCounts still skips it unless
        // isUpdateDevCount is true.
        getTcpDevCounts();
    }

    @Override
    public void delPushDev() {

    }

    @Override
    public void update(boolean isUpdateFloor) {
        Log.e("HomePageFrag1111111111", "" + isUpdateFloor);
        // false reloads only the scenes from the database. true zeroes every tile count and reruns
        // initData, which reloads the profile, the button visibility and the scenes.
        this.isUpdateFloor = isUpdateFloor;
        if (!isUpdateFloor) {
            new GetSceneListAsyncTask().execute();
        } else {
            initDevCount(new ArrayList<DeviceBeanHome>());
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same id 0 and key as the addObserver call in initParams, and unregisters from
        // EventBus so no events reach a destroyed fragment.
        subjectImp.removeObserver(0, "HomePageFragment");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Minimum gap in milliseconds between accepted scene clicks; touchTime holds the time of the
     * last accepted click.
     */
    private long waitTime = 500;
    private long touchTime = 0;

    /**
     * 场景信息集合异步处理
     */
    private class GetSceneListAsyncTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... voids) {
            List<SceneItemBean> mSceneLocalBeans = getSceneListFromLocal();
            return mSceneLocalBeans;
        }

        @Override
        protected void onPostExecute(Object mSceneLocalBeans) {
            mDatas = CommonToolUtils.initSceneBeans(mUserInfoBean, (List<SceneItemBean>) mSceneLocalBeans);
            initAdapter();
        }
    }

    private void senMessage(ArrayList<DeviceBeanHome> mDevCountList, int msgWhat, int errorCode) {
        // Packs the error code and device list into one Bundle so that every handler branch can
        // read the same keys; Message.obtain reuses pooled messages.
        Message msg = Message.obtain();
        Bundle b = new Bundle();// 存放数据
        b.putInt(KeyConfig.ERROR_CODE, errorCode);
        b.putParcelableArrayList("bean", mDevCountList);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    private void initDevCount(ArrayList<DeviceBeanHome> mDevStatusList) {
        // An empty report zeroes every tile. Otherwise each reported entry overwrites the counts
        // of every tile with the same devType, so if only type 256 is reported as 2 open of 5,
        // only the light tile changes and the others keep their old numbers.
        if (mDevStatusList.size() == 0) {
            for (int j = 0; j < mDeviceList.size(); j++) {
                mDeviceList.get(j).setOpenNum(0);
                mDeviceList.get(j).setTotalNum(0);
            }
        } else {
            for (DeviceBeanHome mBean : mDevStatusList) {
                for (int j = 0; j < mDeviceList.size(); j++) {
                    if (mDeviceList.get(j).getDevType() == mBean.getDevType()) {
                        mDeviceList.get(j).setOpenNum(mBean.getOpenNum());
                        mDeviceList.get(j).setTotalNum(mBean.getTotalNum());
                    }
                }
            }
        }
        mDeviceAdapter.refreshDate(mDeviceList);
    }

    @Override
    public void devControlTimeOut() {
        // Shows the timeout toast, closes the dialog and cancels the countdown; any exception here
        // is caught and printed instead of propagated.
        try {
            showToast(getString(R.string.ctrl_timeout));
            disLoadingViewDialog();
            cancelCounterDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
