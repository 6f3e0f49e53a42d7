/*
 * Lists the current house's floors from the local SQLite table and lets a master account add,
 * rename and delete them. Add opens FloorAddActivity with an empty bean (REQUEST_CODE_207), and
 * tapping a row opens it with that row's bean (REQUEST_CODE_206). onActivityResult then either
 * reloads from the database or patches the tapped row. A delete goes to the server first; only on
 * success is the row removed from the database, the list and the adapter. clickPos and removePos
 * remember which row an asynchronous result belongs to, and subjectImp.setFloorMsg is called after
 * each change to the floor data.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.adapter.FloorAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.ZQListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Class: FloorManageActivity
 * @Description: (楼层管理Activity)
 */
public class FloorManageActivity extends BaseActivity implements FloorAdapter.OnFloorItemDelListener {

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right_img)
    private ImageView mRightImg;
    @ViewInject(R.id.floor_manage_lv)
    private ZQListView mFloorLv;

    /**
     * getDataFromDataBase replaces this list outright, so the adapter is handed the new list
     * through refreshDate each time.
     */
    private List<FloorItemBean> mBeans = new ArrayList<FloorItemBean>();//数据源
    private FloorAdapter mAdapter;
    private UserInfoBean mUserInfoBean = null;//用户信息
    /**
     * Saved on tap because onActivityResult receives no position.
     */
    private int clickPos = 0;//点击的位置
    /**
     * Saved before the delete request because delFloorListener.onSuccess receives no position.
     */
    private int removePos = 0;//删除的位置


    @Override
    protected int getLayoutId() {
        return R.layout.activity_floor_manage;
    }

    @Override
    protected void initParams() {
        // The adapter is built with this activity as its delete listener before initData fills the
        // list.
        mAdapter = new FloorAdapter(mContext, mBeans, this);
        mFloorLv.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        // Only a master account (flag value 1) sees the add button and can tap or scroll the list;
        // other accounts can only view it.
        mRightImg.setVisibility(mUserInfoBean.getIsMasterAccount() == 1 ? View.VISIBLE : View.GONE);
        mFloorLv.setEnabled(mUserInfoBean.getIsMasterAccount() == 1 ? true : false);
        mFloorLv.setCanScroll(mUserInfoBean.getIsMasterAccount() == 1 ? true : false);
        getDataFromDataBase();
    }

    /**
     * @method: getDataFromDataBase
     * @description: (获取数据库楼层数据，刷新界面)
     * @return: void
     */
    private void getDataFromDataBase() {
        openDatabase();
        // Floors are selected by the gateway's house id, the same key FloorAddActivity uses when
        // inserting.
        mBeans = SqliteDatabaseMethod.getAllFloorDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        // mBeans now points to a new list, so the adapter must be given that list.
        mAdapter.refreshDate(mBeans);
        subjectImp.setFloorMsg();
    }

    /**
     * @method: deleteDataBaseFloor
     * @description: (服务器数据删除成功后同步删除数据库数据)
     * @param mFloorBean : 楼层数据
     * @return: void
     */
    private void deleteDataBaseFloor(FloorItemBean mFloorBean) {
        openDatabase();
        SqliteDatabaseMethod.deleteFloor(db, mFloorBean.getFloorId());
        closeDatabase();
    }

    /**
     * @method: updateDataBaseFloor
     * @description: (服务器数据修改成功后同步修改数据库数据)
     * @param mFloorBean : 楼层数据
     * @return: void
     */
    private void updateDataBaseFloor(FloorItemBean mFloorBean) {
        openDatabase();
        // Writes the row's current name back while keeping its id and icon.
        SqliteDatabaseMethod.editFloorLocal(db, mFloorBean.getFloorName(), mUserInfoBean.getGatewayInfo().getHouseId(), mFloorBean.getFloorId(), mFloorBean.getFloorIcon());
        closeDatabase();
        subjectImp.setFloorMsg();
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_floor_manage_title);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.mipmap.add_icon);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick({R.id.action_back, R.id.action_right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right_img:
                // An empty bean has no name, which makes FloorAddActivity open in add mode.
                gotoActivity(new FloorItemBean(), KeyConfig.REQUEST_CODE_207);
                break;
        }
    }

    /**
     * @method: gotoActivity
     * @description: (跳转到楼层修改或添加Activity)
     * @param mFloorItemBean：楼层数据（修改时传此参数）
     * @param type: 是添加还是编辑楼层(请参照KeyConfig参数)
     * @return: void
     */
    private void gotoActivity(FloorItemBean mFloorItemBean, int type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KeyConfig.ADD_FLOOR, mFloorItemBean);
        startActivityWithCode(FloorAddActivity.class, bundle, type);
    }

    /**
     * @method: onItemClick
     * @description: (列表点击到楼层编辑页面)
     * @return: void
     */
    @OnItemClick(R.id.floor_manage_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickPos = position;
        // The row's bean carries a name, so FloorAddActivity opens in edit mode with that name
        // prefilled.
        gotoActivity(mBeans.get(position), KeyConfig.REQUEST_CODE_206);
    }

    /**
     * @method: floorDelete
     * @description: (删除楼层)
     * @param position: 列表位置
     * @return: void
     */
    @Override
    public void floorDelete(int position) {
        removePos = position;
        ShowLoaingViewDialog();
        new DeviceManagerHttp(mContext, delFloorListener, "").delFloor(mUserInfoBean, mBeans.get(position).getFloorId());

    }

    private CommonResultListener delFloorListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            showToast("删除成功!");
            // The bean is read and deleted from the database before it is removed from the list;
            // removing it first would lose it or shift the index.
            deleteDataBaseFloor(mBeans.get(removePos));
            mBeans.remove(removePos);
            mAdapter.refreshDate(mBeans);
            subjectImp.setFloorMsg();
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
     * @method: onActivityResult
     * @description: (处理FloorAddActivity返回数据)
     * @return: void
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == KeyConfig.RESULT_CODE_2000) {
            if (requestCode == KeyConfig.REQUEST_CODE_207) {
                // Add case: FloorAddActivity has already inserted the row with its server id, so
                // the whole list is reloaded from the database.
                getDataFromDataBase();
            } else if (requestCode == KeyConfig.REQUEST_CODE_206) {
                // Edit case: the new name from the FLOOR_NAME extra is set on the tapped row, the
                // list is redrawn, and the row is then written to the database again.
                mBeans.get(clickPos).setFloorName(data.getStringExtra(KeyConfig.FLOOR_NAME));
                mAdapter.refreshDate(mBeans);
                updateDataBaseFloor(mBeans.get(clickPos));
            }
        }
    }

}
