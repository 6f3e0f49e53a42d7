/*
 * Edits an existing device passed in through the launching intent's extras: its name, icon and
 * floor/zone position, and for device type "0500" also a list of child devices that can be added
 * by pairing or learning and removed one at a time. Setup runs in two stages: initParams loads the
 * user info, the floor and zone lists and the icon data, then after the icon list's first layout
 * the icon adapter is built and initRoomEditView fills the form from the passed bean. Saving
 * writes to the local SQLite tables, through editDeviceToLocal for other types and
 * editIRDeviceToLocal for "0500", which also rewrites the child rows. Each add and remove of a
 * child changes mDeviceAddBeanList (what the pair list shows) and mLocalDeviceTempBeans (the rows
 * to store) together, so index i names the same child in both. Pairing results and the non-"0500"
 * save success go through mHandler and end in finishActivity.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddIconSelectAdapter;
import com.ixdavo.ifationhome.adapter.ItemRedCodePairAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.bean.http.IconBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.http.ZoneListBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogAddDevicePosition;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.ifationhome.view.DialogRedCodePair;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.gardarel.community.view.widget.PercentLinearLayout;
import com.ixdavo.lib_sdk.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the callback target for the position dialog, the pair list adapter, the pair-type dialog
 * and the learn dialog, so each of their events lands in a method of this activity.
 */
public class DeviceEditActivity extends BaseActivity implements DialogAddDevicePosition.DevicePositionInterface,
        ItemRedCodePairAdapter.OnRedCodeItemPairListener, DialogRedCodePair.RedCodePairInterface, DialogGotoPair.OnLearnClickListener {
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_left_tv)
    private TextView mBackTv;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mRightTv;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.device_name_et)
    private EditText mDeviceNameEt;
    @ViewInject(com.gardarel.community.R.id.room_icon_lv)
    private HorizontalListView mIconLv;
    @ViewInject(com.gardarel.community.R.id.device_position_tv)
    private TextView mPositionTv;
    @ViewInject(com.gardarel.community.R.id.red_code_pair_lin)
    private PercentLinearLayout mPairLin;
    @ViewInject(com.gardarel.community.R.id.red_pair_lv)
    private ListView mPairLv;
    /**
     * Created only inside the first global-layout callback, so it is null until the icon list has
     * been measured.
     */
    private AddIconSelectAdapter mIconAdapter;
    private DialogAddDevicePosition mPosDialog;
    private DialogRedCodePair mPairDialog;
    private DialogGotoPair mLearnDialog;
    private ItemRedCodePairAdapter mAdapter;
    private String floorId, zoneId;
    /**
     * Rows written back as this device's children on save, index-aligned with mDeviceAddBeanList.
     */
    private List<DeviceItemBean> mLocalDeviceTempBeans;//本地数据设备
    private ZoneListBean mZoneBean;
    private String[] pairTypeArray = null;

    /**
     * Position written by both save paths; starts from the passed bean and is replaced whenever
     * positionSelect reports a new choice.
     */
    private String panelZoneId, panelFloorId;//红外包的房间ID
    private String floorName, zoneName;


    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_edit_device;
    }

    @Override
    protected void initParams() {
        // Must run before the dialogs are used, because getDataFromDataBase creates mPosDialog
        // from the floor list it loads.
        initData();
        // Icon list comes from a bundled JSON asset; its select flags are rewritten in place by
        // initRoomIconSelect.
        String dataJson = SourceFomeAssets.getAssetJson(mContext, "json/deviceIconData.txt");
        mIconBeans = JSON.parseArray(dataJson, IconBean.class);
        // The two choices map to pair positions 0 and 1, which pairType turns into 1 and 2, the
        // keys onSureClick uses for AirActivity and TvControlActivity.
        mPairDialog = new DialogRedCodePair(mContext, this, new String[]{"空调", "电视"});
        mLearnDialog = new DialogGotoPair(mContext, this);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mBackTv.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.activity_edit_device);
        mRightTv.setText(R.string.edit_save);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icon adapter needs the list's measured height, which is only known after layout, so
        // setup waits for the first global layout.
        ViewTreeObserver vto2 = mIconLv.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes this run once; otherwise every layout pass would
                // rebuild the adapter and reload the form from the extras, discarding edits.
                mIconLv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = mIconLv.getHeight();

                mIconAdapter = new AddIconSelectAdapter(mContext, mIconBeans);
                mIconAdapter.getListViewSize(height);
                mIconLv.setAdapter(mIconAdapter);
                // Called here rather than in initView because initRoomIconSelect refreshes
                // mIconAdapter, which exists only from this point.
                initRoomEditView();

            }
        });
    }

    private void initRoomEditView() {
        Bundle extras = getIntent().getExtras();
        // With no extras the form stays empty and mDeviceBean stays null.
        if (extras != null) {
            mDeviceBean = (AddDeviceBean) extras.getSerializable(KeyConfig.DEVICE_BEAN);
            Log.e("红外编辑", mDeviceBean.toString());
            mDeviceNameEt.setText(mDeviceBean.getDeviceName());
            // Shown as "floor-zone", the same text form the position dialog reports.
            mPositionTv.setText(mDeviceBean.getFloorName() + "-" + mDeviceBean.getZoneName());
            panelFloorId = mDeviceBean.getFloorId();
            panelZoneId = mDeviceBean.getZoneId();
            floorName = mDeviceBean.getFloorName();
            zoneName = mDeviceBean.getZoneName();
            mPairLin.setVisibility("0500".equals(mDeviceBean.getDeviceType()) ? View.VISIBLE : View.GONE);
            // Templates for paired children, looked up later by mCurrentPairPos in the handler and
            // in onActivityResult.
            pairMap = CommonToolUtils.getIrPairMap(mDeviceBean.getDeviceNum(), 0);
            // Upper-casing here and in initRoomIconSelect makes the icon match case-insensitive.
            initRoomIconSelect(mDeviceBean.getImgType().toUpperCase());
            if ("0500".equals(mDeviceBean.getDeviceType())) {
                getDeviceDataFromDataBase();
            }
        }
    }

    private void getDeviceDataFromDataBase() {
        openDeviceDatabase();
        // Loads the stored child rows whose parent is this device for the gateway's house.
        mLocalDeviceTempBeans = SqliteDatabaseMethod.getDeviceWithParentId(
                db, mUserInfoBean.getGatewayInfo().getHouseId(), mDeviceBean.getDeviceId(), 1);
        closeDeviceDatabase();
        // The pair list shown on screen is derived from those rows, so both lists start the same
        // length.
        getAddDeviceList();
    }

    private void getAddDeviceList() {
        mDeviceAddBeanList = CommonToolUtils.initAddDeviceBean(mUserInfoBean, mLocalDeviceTempBeans);
        initAdapter();
    }

    private void initData() {
        // User info is cached as JSON in shared preferences; if the value is empty mUserInfoBean
        // stays null, and the house id reads below depend on it.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        getDataFromDataBase();
    }

    private void getDataFromDataBase() {
        openDatabase();
        // Floors and zones are read separately, each between its own open and close of the
        // database.
        mBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();

        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();
        mPosDialog = new DialogAddDevicePosition(mContext, mBeans, this);
        // The dialog starts on the rooms of the first floor, so at least one floor row must exist.
        mPosDialog.initRoomBeans(mRoomBeans, mBeans.get(0).getFloorId());
    }

    private UserInfoBean mUserInfoBean = null;
    private List<FloorBean> mBeans = new ArrayList<>();
    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();


    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @OnItemClick(com.gardarel.community.R.id.room_icon_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        // Tapping an icon selects it by its image type and stores that type in mDeviceBean, which
        // the save reads.
        initRoomIconSelect(mIconBeans.get(postion).getImgType().toUpperCase());
    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_left_tv,
            com.gardarel.community.R.id.action_right, com.gardarel.community.R.id.device_position_tv,
            com.gardarel.community.R.id.redCode_pair, com.gardarel.community.R.id.redCode_learn})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.action_left_tv:
                finish();
                break;
            case com.gardarel.community.R.id.action_right:
                int version = updateGatewayDeviceVersion(mUserInfoBean);
                startModifyDevice(version);
                break;
            case com.gardarel.community.R.id.device_position_tv:
                mPosDialog.show();
                // The dialog is shown first and then given its starting selection.
                mPosDialog.setValue(0, 0, -1);
                break;
            case com.gardarel.community.R.id.redCode_learn:
                mPairDialog.show();
                // Both buttons open the same pair-type dialog and differ only in the value passed
                // here.
                mPairDialog.setValue(0);
                break;
            case com.gardarel.community.R.id.redCode_pair:
                mPairDialog.show();
                mPairDialog.setValue(1);
                break;
        }
    }

    /**
     * 開始修改设备
     */
    private void startModifyDevice(int version) {
        // The name is trimmed, so a name of only spaces counts as empty and is rejected.
        String deviceName = mDeviceNameEt.getText().toString().trim();
        // Reflects the last icon tapped, since initRoomIconSelect writes the chosen type into
        // mDeviceBean.
        String imgType = mDeviceBean.getImgType();
        if (TextUtils.isEmpty(deviceName)) {
            showToast(getString(R.string.device_name_error));
        } else {
            //修改設備資訊
            if ("0500".equals(mDeviceBean.getDeviceType())) {
                editIRDeviceToLocal(deviceName);
            } else {
                editDeviceToLocal(deviceName, imgType);
            }
        }
    }

    /**
     * 本地修改非红外设备信息
     *
     * @param deviceName
     * @param imgType
     */
    private void editDeviceToLocal(String deviceName, String imgType) {
        openDeviceDatabase();
        // The returned JSON carries isNoExist, which is false when the name clashes, and result,
        // where 1 means the row was changed; both are read twice below.
        JSONObject object = SqliteDatabaseMethod.editDeviceLocal(db, mDeviceBean.getDeviceId(), deviceName,
                panelFloorId, panelZoneId,
                floorName, zoneName, imgType, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDeviceDatabase();
        // The scene device names are updated only when the device edit itself succeeded.
        if (object.getBoolean("isNoExist") && object.getInteger("result") == 1) {
            updateGatewaySceneVersion(mUserInfoBean);
            openSceneDeviceDatabase();
            SqliteDatabaseMethod.editSceneDeviceById(db, deviceName, mDeviceBean.getDeviceId());
            closeSceneDeviceDatabase();
        }
        if (object.getBoolean("isNoExist")) {
            if (object.getInteger("result") == 1) {
                // Message 1 makes the handler hide the loading view, show the success toast and
                // finish with the result intent.
                mHandler.sendEmptyMessage(1);
            } else {
                ToolToast.showToast(mContext, getString(com.gardarel.community.R.string.modify_fail), Toast.LENGTH_SHORT);
            }
        } else {
            showToast(getString(com.gardarel.community.R.string.device_name_exist_error));
        }
    }

    private void editIRDeviceToLocal(String panelName) {
        // Tracks ids given out earlier in this loop: new rows are not stored until the end, so the
        // database maximum alone would hand two new children the same id.
        int lastNewDeviceId = 0;
        if (mDeviceAddBeanList.size() > 0) {
            for (int i = 0; i <  mDeviceAddBeanList.size(); i++) {
                String currentDeviceName;
                // A name typed in the list row wins; an empty entry falls back to the child's
                // existing name. The adapter's name list is read by the same index i.
                if (mAdapter.getDeviceNames().get(i).get(KeyConfig.DEVICE_NAME).toString().length() > 0) {
                    currentDeviceName = mAdapter.getDeviceNames().get(i).get(KeyConfig.DEVICE_NAME).toString();
                } else {
                    currentDeviceName = mDeviceAddBeanList.get(i).getDeviceName();
                }
                // One empty name aborts the whole save before any database write.
                if (TextUtils.isEmpty(currentDeviceName)) {
                    showToast(getString(R.string.device_name_error));
                    return;
                } else {
                    // Every child takes the parent's current floor and zone, channel 0 and the
                    // parent's device number, so moving the parent moves its children.
                    mLocalDeviceTempBeans.get(i).setDeviceName(currentDeviceName);
                    mLocalDeviceTempBeans.get(i).setFloorId(panelFloorId);
                    mLocalDeviceTempBeans.get(i).setFloorName(floorName);
                    mLocalDeviceTempBeans.get(i).setZoneId(panelZoneId);
                    mLocalDeviceTempBeans.get(i).setZoneName(zoneName);
                    mLocalDeviceTempBeans.get(i).setDeviceChannel(0);
                    mLocalDeviceTempBeans.get(i).setDeviceNum(Integer.parseInt(mDeviceBean.getDeviceNum()));
                    // Only children without an id, added by pairing or learning in this session,
                    // get a new id and their type fields; stored children keep their own.
                    if (TextUtils.isEmpty(mDeviceAddBeanList.get(i).getDeviceId())) {
                        openDeviceDatabase();
                        // The first element of the returned list is taken as the current maximum;
                        // a null or empty list counts as 0.
                        List<Integer> deviceList = SqliteDatabaseMethod.getMaxDeviceId(db,
                                mUserInfoBean.getGatewayInfo().getHouseId() + "");
                        int maxDeviceId = 0;
                        if (deviceList != null) {
                            if (deviceList.size() > 0) {
                                maxDeviceId = deviceList.get(0);
                            }
                        }
                        closeDeviceDatabase();
                        // The stored extra attributes hold only the isStudy flag copied from the
                        // list entry.
                        AddDeviceBean.ExtraAttribute extraAttribute = new AddDeviceBean.ExtraAttribute();
                        AddDeviceBean addDeviceBean = mDeviceAddBeanList.get(i);
                        AddDeviceBean.ExtraAttribute itemBean = addDeviceBean.getExtraAttributes();
                        extraAttribute.setIsStudy(itemBean.getIsStudy());
                        addDeviceBean.setExtraAttributes(itemBean);
                        // The new id is one above the stored maximum or the last new id given in
                        // this save, e.g. a maximum of 12 gives "13". With no rows it starts at "1".
                        maxDeviceId = Math.max(maxDeviceId, lastNewDeviceId);
                        mLocalDeviceTempBeans.get(i).setDeviceId((maxDeviceId + 1) + "");
                        lastNewDeviceId = maxDeviceId + 1;
                        mLocalDeviceTempBeans.get(i).setDeviceType(mDeviceAddBeanList.get(i).getDeviceType());
                        // The image type is set from the device type, so a new child's icon
                        // follows its type.
                        mLocalDeviceTempBeans.get(i).setImgType(mDeviceAddBeanList.get(i).getDeviceType());
                        mLocalDeviceTempBeans.get(i).setParentDeviceNum(Integer.parseInt(mDeviceBean.getDeviceNum()));
                        mLocalDeviceTempBeans.get(i).setExtraAttributesJson(new Gson().toJson(extraAttribute));
                        mLocalDeviceTempBeans.get(i).setDeviceParentId(mDeviceBean.getDeviceId());
                        mLocalDeviceTempBeans.get(i).setIsShow(1);
                    }
                }
            }
        }
        Log.e("红外包编辑--", mLocalDeviceTempBeans.toString());
        openDeviceDatabase();
        // The parent row is updated first; the children are replaced only if that update succeeds.
        JSONObject object = SqliteDatabaseMethod.editDeviceLocal(db, mDeviceBean.getDeviceId(), panelName, panelFloorId, panelZoneId,
                floorName, zoneName, mDeviceBean.getImgType(), mUserInfoBean.getGatewayInfo().getHouseId().toString());
        if (object.getBoolean("isNoExist") && object.getInteger("result") > 0) {
            // All stored children of this parent are deleted and the current list reinserted,
            // which is how children removed by itemUnPair leave the database.
            int resultDelete = SqliteDatabaseMethod.deleteDeviceLocalByParentId(db, mDeviceBean.getDeviceId());
            // On a negative delete result nothing is inserted, no toast is shown and the screen
            // stays open.
            if (resultDelete >= 0) {
                SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mLocalDeviceTempBeans, mUserInfoBean.getGatewayInfo()
                        .getHouseId().toString());
                showToast(getString(R.string.modify_success));
                finishActivity();
            }
        } else if (!object.getBoolean("isNoExist")) {
            showToast(getString(com.gardarel.community.R.string.device_name_exist_error));
        } else {
            showToast(getString(com.gardarel.community.R.string.modify_fail));
        }
        // One open covers the parent update, the delete and the batch insert, and is closed here
        // on every branch.
        closeDeviceDatabase();
    }

    /**
     * 联网修改非红外设备信息
     *
     * @param deviceName
     * @param imgType
     */
    private void editDeviceToServer(String deviceName, String imgType) {
        // Builds the change request from the current name, position and icon and sends it over
        // HTTP; the outcome arrives in editDeviceListener.
        AddDeviceBean mEditBean = CommonToolUtils.getExtrasBeanByEdit(mUserInfoBean, mDeviceBean.getDeviceId(), deviceName,
                panelFloorId, panelZoneId, imgType);
        ShowLoaingViewDialog();
        new DeviceManagerHttp(mContext, editDeviceListener).modifyDevice(mEditBean);
    }


    /**
     * Success reuses handler message 1, so it ends like a local save; errors hide the loading view
     * and only server errors show their message.
     */
    private CommonResultListener editDeviceListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            ToolToast.showToast(mContext, errorMessage, Toast.LENGTH_SHORT);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };


    /**
     * finish本页面 并将信息回传上一页面
     */
    private void finishActivity() {
        // Returns the edited zone, floor, name and icon to the caller; the result code is set even
        // when no device bean was loaded.
        Intent mIntent = new Intent();
        if (mDeviceBean != null) {
            mIntent.putExtra(KeyConfig.ROOM_NAME, zoneName);
            // The name is read again from the field, untrimmed.
            mIntent.putExtra(KeyConfig.DEVICE_NAME, mDeviceNameEt.getText().toString());
            mIntent.putExtra(KeyConfig.FLOOR_NAME, floorName);
            mIntent.putExtra(KeyConfig.IMG_TYPE, mDeviceBean.getImgType());


        }

        setResult(KeyConfig.RESULT_CODE_2012, mIntent);
        finish();
    }

    /**
     * Marks each icon whose upper-cased type equals imgType and clears the rest; if none match all
     * are cleared but mDeviceBean still takes the type.
     */
    private void initRoomIconSelect(String imgType) {
        for (int i = 0; i < mIconBeans.size(); i++) {
            if (imgType.equals(mIconBeans.get(i).getImgType().toUpperCase())) {
                mIconBeans.get(i).setIsSelect(1);
            } else {
                mIconBeans.get(i).setIsSelect(0);
            }
        }
        mDeviceBean.setImgType(imgType);
        // Needs both mIconAdapter and mDeviceBean set, which is why the first call waits for
        // layout and the extras.
        mIconAdapter.refreshDate(mIconBeans);
    }

    private CommonResultListener deviceListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onObjectData(JSONObject data, JSONObject root) {
            disLoadingViewDialog();
            String sceneListStr = data.getString("deviceList");
            mDeviceAddBeanList = JSON.parseArray(sceneListStr, AddDeviceBean.class);
            Log.e("设备列表", mDeviceAddBeanList.toString());
            initAdapter();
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

    private void initAdapter() {
        // A fresh adapter over the current list, with this activity as its listener.
        mAdapter = new ItemRedCodePairAdapter(mContext, mDeviceAddBeanList, true, this);
        mPairLv.setAdapter(mAdapter);
    }

    private CommonResultListener roomsListener = new CommonResultListener() {
        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        // Replaces the room list from "zoneList" and reloads the position dialog with the first
        // floor's rooms.
        @Override
        public void onObjectData(JSONObject data, JSONObject root) {
            super.onObjectData(data, root);
            String roomListStr = data.getString("zoneList");
            mRoomBeans = JSON.parseArray(roomListStr, ZoneItemBean.class);
            Log.e("所有房间列表", mRoomBeans.toString());
            mPosDialog.initRoomBeans(mRoomBeans, mBeans.get(0).getFloorId());
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };
    /**
     * Keyed by the 1-based pair position, filled once from the parent's device number.
     */
    private Map<Integer, AddDeviceBean> pairMap;
    /**
     * Set to 1 or 2 by pairType and read when pairing or learning finishes, so it must not change
     * while either is pending.
     */
    private int mCurrentPairPos;
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();//添加设备列表
    private AddDeviceBean mDeviceBean;
    private List<IconBean> mIconBeans;

    @Override
    public void positionSelect(String floorPosStr, int deviceType, String floorId, String zoneId, String floorName, String zoneName) {
        mPositionTv.setText(floorPosStr);
        panelFloorId = floorId;
        panelZoneId = zoneId;
        this.floorName = floorName;
        this.zoneName = zoneName;
    }

    @Override
    public void devControlTimeOut() {

    }

    @Override
    public void itemUnPair(int position) {
        // Removes the same index from both lists so they stay aligned; the database changes only
        // on save.
        mDeviceAddBeanList.remove(position);
        mLocalDeviceTempBeans.remove(position);
        mAdapter.updateAdapter(mDeviceAddBeanList);

    }

    @Override
    public void pairType(String redCodeType, int position, int isLearn) {
        // The dialog position is 0-based and pairMap and onSureClick are 1-based, e.g. the second
        // choice, position 1, becomes 2 and leads to the TV screen.
        mCurrentPairPos = position + 1;
        // isLearn 1 starts pairing over TCP; any other value opens the learning screen.
        if (isLearn == 1) {
            startPair(position + 1);
        } else {
            onSureClick();
        }

    }

    /**
     * Sends a pair request for the chosen type under the parent's device number on channel 0; both
     * outcomes are passed to mHandler so the UI work runs in its callback.
     */
    private void startPair(int irDevType) {
        ShowLoaingViewDialog();
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(),
                new OnTcpResultListener() {
                    @Override
                    public void onSuccess(String action) {
                        super.onSuccess(action);
                        Log.e("配对成功", action);
                        mHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onError(String action, int errorCode) {
                        super.onError(action, errorCode);
                        senMessage(3, errorCode);
                    }
                }).pairIrDevice(irDevType, Integer.parseInt(mDeviceBean.getDeviceNum()), 0);
    }

    /**
     * Wraps the error code in the message's data bundle under ERROR_CODE, where case 3 reads it.
     */
    private void senMessage(int msgWhat, int errorCode) {
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putInt(KeyConfig.ERROR_CODE, errorCode);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    disLoadingViewDialog();
                    showToast(getString(R.string.modify_success));
                    // For types containing "0D" or "0C", or equal to "0B00", the device observers
                    // are refreshed before the screen closes.
                    if (mDeviceBean.getDeviceType().contains("0D") || mDeviceBean.getDeviceType().contains("0C") ||
                            "0B00".equals(mDeviceBean.getDeviceType())) {//安防设备变更 刷新数据

                        subjectImp.updateAnFangDevices();
                    }
                    finishActivity();
                    break;
                case 3:
                    disLoadingViewDialog();
                    int errorCode = msg.getData().getInt(KeyConfig.ERROR_CODE);
                    Log.i("设备配对结果", errorCode + "");
                    // Any running counter is stopped before the failure is reported.
                    stopCounter();
                    // 109: pairing timed out
                    if (errorCode == 109) {
                        showToast(getString(R.string.device_pair_timeout));
                    } else {
                        showToast(getString(R.string.device_pair_fail));
                        // Other pairing failures reopen the learn dialog, whose confirm button
                        // leads to onSureClick and the learning screen.
                        mLearnDialog.show();
                    }
                    break;
                case 2:
                    disLoadingViewDialog();
                    // A successful pair appends the pairMap template for the chosen type, marked
                    // isStudy "0", plus an empty local row that editIRDeviceToLocal fills and
                    // assigns a new id on save.
                    AddDeviceBean addDeviceBean = pairMap.get(mCurrentPairPos);
                    AddDeviceBean.ExtraAttribute itemBean = new AddDeviceBean.ExtraAttribute();
                    itemBean.setIsStudy("0");
                    addDeviceBean.setExtraAttributes(itemBean);
                    mDeviceAddBeanList.add(addDeviceBean);
                    mLocalDeviceTempBeans.add(new DeviceItemBean());
                    mAdapter.updateAdapter(mDeviceAddBeanList);
                    break;
            }
            return false;
        }
    });


    @Override
    public void onSureClick() {
        // Builds the bean for the learning screen from the parent's device number on channel "0";
        // a mCurrentPairPos other than 1 or 2 opens nothing.
        mLearnDialog.dismiss();
        AddDeviceBean mTempDeviceBean = new AddDeviceBean();
        Bundle mBundle = new Bundle();
        mTempDeviceBean.setZoneName("");
        mTempDeviceBean.setDeviceNum(mDeviceBean.getDeviceNum());
        mTempDeviceBean.setDeviceChannel("0");
        switch (mCurrentPairPos) {
            case 1:
                mTempDeviceBean.setImgType("0501");
                mTempDeviceBean.setDeviceName("空调");
                mBundle.putSerializable(KeyConfig.DEVICE_BEAN, mTempDeviceBean);
                jumpLearnActivity(mBundle, AirActivity.class);
                break;
            case 2:
                mTempDeviceBean.setImgType("0502");
                mTempDeviceBean.setDeviceName("电视");
                mBundle.putSerializable(KeyConfig.DEVICE_BEAN, mTempDeviceBean);
                jumpLearnActivity(mBundle, TvControlActivity.class);
                break;

        }
    }

    @Override
    public void onCancleClick() {

    }


    /**
     * Opens the learning screen with the bundle under request code REQUEST_CODE_205.
     */
    private void jumpLearnActivity(Bundle mBundle, Class activity) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, activity);
        mIntent.putExtras(mBundle);
        startActivityWithCode(activity, mBundle, KeyConfig.REQUEST_CODE_205);//跳转至学习页面
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned result code is compared with REQUEST_CODE_205, so the learning screen must
        // finish with that value for the child to be added.
        if (resultCode == KeyConfig.REQUEST_CODE_205) {
            // The learned bean keeps its own fields but takes the device type and devType of the
            // pairMap template for the chosen position.
            AddDeviceBean addDeviceBean = (AddDeviceBean) data.getSerializableExtra(KeyConfig.DEVICE_TYPE_ITEM);
            AddDeviceBean addDeviceBeanPair = pairMap.get(mCurrentPairPos);
            addDeviceBean.setDeviceType(addDeviceBeanPair.getDeviceType());
            addDeviceBean.setDevType(addDeviceBeanPair.getDevType());
            AddDeviceBean.ExtraAttribute itemBean = new AddDeviceBean.ExtraAttribute();
            // Marked isStudy "1", unlike paired children, and given an empty local row so both
            // lists stay aligned for the save.
            itemBean.setIsStudy("1");
            addDeviceBean.setExtraAttributes(itemBean);
            mDeviceAddBeanList.add(addDeviceBean);
            mAdapter.updateAdapter(mDeviceAddBeanList);
            mLocalDeviceTempBeans.add(new DeviceItemBean());
        }
    }
}
