/*
 * Shows the current house's floors in a horizontal list and the rooms (zones) of the selected
 * floor in a vertical list, both read from the local SQLite database. Each onResume reloads the
 * stored user info and the floors, then selects the first floor; tapping a floor reloads its
 * zones. Deleting a room first asks the server, and only its success callback removes the zone
 * from the database and the adapter, using delIndex shared between roomDelete and the listener.
 * The fragment registers as an observer in initParams and unregisters in onDestroy under the same
 * index, and floor-update notifications rerun the same load.
 */
package com.ixdavo.ifationhome.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.adapter.HouseCheckAdpter;
import com.ixdavo.ifationhome.adapter.RoomAdapter;
import com.ixdavo.ifationhome.base.BaseFragment;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.service.observer.Observer;
import com.ixdavo.ifationhome.service.observer.SubjectImp;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.ui.activity.AddRoomActivity;
import com.ixdavo.ifationhome.ui.activity.RoomDeviceListActivity;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.ixdavo.ifationhome.view.ZQListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

public class RoomPageFragment extends BaseFragment implements RoomAdapter.OnRoomItemDelListener,Observer,SubjectImp.subSubjectImp {
    private UserInfoBean mUserInfoBean = null;
    private RoomAdapter roomAdapter;
    private HouseCheckAdpter houseCheckAdpter;
    private FloorItemBean mCurrentFloorBean;
    @ViewInject(R.id.action_right_img)
    private ImageView mRightImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.fragment_room_horizontal_lv)
    private HorizontalListView mFloorLv;
    @ViewInject(R.id.floor_lv_lin)
    private LinearLayout mFloorLin;
    private List<FloorItemBean> mBeans = new ArrayList<FloorItemBean>();
    @ViewInject(R.id.fragment_room_lv)
    private ZQListView mRoomLv;
    private List<ZoneItemBean> zoneListBeen = new ArrayList<ZoneItemBean>();
    /**
     * Position of the room whose deletion was last requested; -1 means no request yet, so the
     * success callback then does nothing.
     */
    private int delIndex=-1;
    /**
     * Slot under which this fragment is registered with subjectImp, kept so onDestroy removes the
     * same entry.
     */
    private int mCurrentImpIndex=0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house;
    }

    @Override
    protected  void initParams() {
        initAdapter();
        // The slot is the list size before adding, so with two observers already registered this
        // fragment takes index 2.
        mCurrentImpIndex=subjectImp.getList().size();
        subjectImp.addObserver(mCurrentImpIndex,"RoomPageFragment",this);
        subjectImp.setmSubImp(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        // mUserInfoBean is only replaced when stored info is non-empty, otherwise the earlier
        // value is kept. Only a master account (flag 1) sees the add button and can scroll the
        // room list.
        mRightImg.setVisibility(mUserInfoBean.getIsMasterAccount() == 1 ? View.VISIBLE : View.GONE);
        mRoomLv.setCanScroll(mUserInfoBean.getIsMasterAccount() == 1);
        getDataFromDataBase();
    }
    private void getDataFromDataBase() {
        openDatabase();
        // Floors are filtered by the house id of the user's gateway.
        mBeans =  SqliteDatabaseMethod.getAllFloorDataLocal(db,mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        // A new adapter is needed because mBeans now points at a new list, while the old adapter
        // still holds the list it was built with.
        houseCheckAdpter = new HouseCheckAdpter(mContext, mBeans);
        mFloorLv.setAdapter(houseCheckAdpter);
        // With floors present the first becomes current and its rooms load; with none, the room
        // list is emptied so rooms of a vanished floor are not left showing.
        if(mBeans.size()>0){
            mCurrentFloorBean = mBeans.get(0);
            getCurrentLocalZones(mCurrentFloorBean.getFloorId());
        }else{
            zoneListBeen.clear();
            roomAdapter.refreshDate(zoneListBeen);
        }
    }

    private void initAdapter() {
        roomAdapter = new RoomAdapter(mContext,zoneListBeen,this);
        houseCheckAdpter = new HouseCheckAdpter(mContext, mBeans);
        mRoomLv.setAdapter(roomAdapter);
        mFloorLv.setAdapter(houseCheckAdpter);
    }

    @OnItemClick(R.id.fragment_room_horizontal_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        houseCheckAdpter.setIndex(postion);
        houseCheckAdpter.notifyDataSetChanged();
        // The tapped position indexes mBeans because houseCheckAdpter was built on the same list.
        mCurrentFloorBean = mBeans.get(postion);
        String floorId = mCurrentFloorBean.getFloorId();
        getCurrentLocalZones(floorId);
    }

    private void getCurrentLocalZones(String floorId){
        openZoneDatabase();
        // zoneListBeen is replaced and handed to the adapter, so positions used by the click and
        // delete handlers index the list being shown.
        zoneListBeen =  SqliteDatabaseMethod.getAllZoneDataLocalByFloor(db,floorId);
        roomAdapter.refreshDate(zoneListBeen);
        closeZoneDatabase();
    }
    private void delCurrentLocalZone(String zoneId){
        openZoneDatabase();
        SqliteDatabaseMethod.deleteZoneLocal(db,zoneId);
        closeZoneDatabase();
    }
    @OnItemClick(R.id.fragment_room_lv)
    public void onRoomItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        // The room page opens only when BtnClickUtils.isFastDoubleClick() returns true.
        if(BtnClickUtils.isFastDoubleClick()) {
            ZoneItemBean zoneListBean = zoneListBeen.get(postion);
            Bundle bundle = new Bundle();
            // The room page gets the zone plus the current floor's id and name.
            bundle.putParcelable(KeyConfig.ZONE_LIST, zoneListBean);
            bundle.putString(KeyConfig.FLOOR_ID, mCurrentFloorBean.getFloorId());
            bundle.putString(KeyConfig.FLOOR_NAME, mCurrentFloorBean.getFloorName());
            startActivity(RoomDeviceListActivity.class, bundle);
        }
    }

    @Override
    protected void initView() {
        mTitle.setText(com.ixdavo.lib_sdk.R.string.fragment_house);
        mRightImg.setImageResource(R.mipmap.add_icon);
    }

    @Override
    public void roomDelete(int position) {
        //请求删除房间
        delIndex=position;
        ZoneItemBean zoneListBean = zoneListBeen.get(position);
        String floorId = mCurrentFloorBean.getFloorId();
        String houseId = mUserInfoBean.getGatewayInfo().getHouseId();
        String zoneId = zoneListBean.getZoneId();
        ShowLoaingViewDialog();
        // Local data stays untouched here; the delete happens in delgetListener once the server
        // confirms.
        new UserManagerHttp(mContext,delgetListener).delZoneList(mUserInfoBean,houseId,floorId,zoneId);
    }

    private CommonResultListener delgetListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            if(roomAdapter!=null&&delIndex>-1) {
                // The zone id is read before removeListItem runs, while delIndex still points at
                // the deleted room.
                delCurrentLocalZone(zoneListBeen.get(delIndex).getZoneId());
                roomAdapter.removeListItem(delIndex);
            }
        }
        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            ToolToast.showToast(mContext,errorMessage,1000);
        }
        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    @OnClick({ R.id.action_right_img })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_right_img:
                if(BtnClickUtils.isFastDoubleClick()) {
                    startActivityWithCode(AddRoomActivity.class, KeyConfig.REQUEST_CODE_209);
                }
                break;
        }
    }

    @Override
    public void update(boolean isUpdateFloor) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same index and tag as the registration in initParams.
        subjectImp.removeObserver(mCurrentImpIndex,"RoomPageFragment");
    }

    @Override
    public void updateFloor() {
        initData();
        // After reloading, the first floor is current again, so the floor list is scrolled back to
        // its start.
        mFloorLv.scrollTo(0,0);
        mFloorLv.scrollBy(0,0);
    }

    @Override
    public void updateDevices() {

    }

    @Override
    public void updateDevCount() {

    }

    @Override
    public void delPushDev() {

    }

    @Override
    public void subFloorUpdate() {
        // Reruns the same user, floor and room load as onResume.
        initData();
    }

    @Override
    public void devControlTimeOut() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current floor's rooms only when AddRoomActivity, started with
        // REQUEST_CODE_209, returns RESULT_CODE_2009.
        if (resultCode == KeyConfig.RESULT_CODE_2009 && requestCode == KeyConfig.REQUEST_CODE_209) {
          getCurrentLocalZones(mCurrentFloorBean.getFloorId());
        }
    }
}
