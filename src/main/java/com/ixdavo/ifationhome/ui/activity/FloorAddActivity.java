/*
 * Screen for creating a new floor or renaming an existing one. The FloorItemBean passed under
 * ADD_FLOOR picks the mode: a bean with a name means edit, an empty name means add. Save sends
 * addFloor or editFloor through DeviceManagerHttp with the logged-in user info read from shared
 * preferences. On success the listeners write the change into the local floor table for the user's
 * house, then finish with RESULT_CODE_2000. In edit mode the new name is returned in the result
 * Intent.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.FloorAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * @Class: FloorAddActivity
 * @Description: (添加楼层Activity)
 */
public class FloorAddActivity extends BaseActivity implements FloorAdapter.OnFloorItemDelListener, TextWatcher {

    @ViewInject(R.id.floor_name_et)
    private EditText mFloorNameEt;
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRightTv;
    @ViewInject(R.id.floor_delete_iv)
    private ImageView mDeleIv;
    /**
     * Starts true, so missing extras leave the screen in add mode; it becomes false only when the
     * passed floor has a name.
     */
    private boolean misAddFloor = true;//是否添加楼层
    private UserInfoBean mUserInfoBean = null;
    /**
     * Default empty bean, replaced by the parcelable from the launching Intent. When editing, its
     * floorId and floorIcon are reused unchanged.
     */
    private FloorItemBean mBean = new FloorItemBean();//传递过来修改参数楼层对象

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_floor;
    }

    @Override
    protected void initParams() {
        // User info is loaded here because addToServer and both database writes need it later.
        initData();
        initFloorDetail();
    }

    /**
     * @method: initData
     * @description: (初始化数据)
     * @return: void
     */
    private void initData() {
        // User info is kept as a JSON string under USER_INFO; if it is empty or absent,
        // mUserInfoBean stays null.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
    }

    /**
     * @method: initFloorDetail
     * @description: (初始化楼层数据，根据楼层名称判断是否添加还是修改楼层)
     * @return: void
     */
    private void initFloorDetail() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mBean = (FloorItemBean) mBundle.getParcelable(KeyConfig.ADD_FLOOR);
                // Mode decision: a list row's bean carries a name and opens edit mode, while the
                // fresh bean from the manager's add button has an empty name and opens add mode.
                if (!TextUtils.isEmpty(mBean.getFloorName())) {
                    mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_floor_edit);
                    mFloorNameEt.setText(mBean.getFloorName());
                    misAddFloor = false;//修改楼层
                } else {
                    misAddFloor = true;
                }
            }
        }
        // At start the clear icon shows only in edit mode, because only then is the field
        // prefilled; after that onTextChanged controls it.
        mDeleIv.setVisibility(misAddFloor ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_floor_add);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(com.ixdavo.lib_sdk.R.string.edit_save);
        // This activity is its own TextWatcher, so the clear icon follows whether the field holds
        // any text.
        mFloorNameEt.addTextChangedListener(this);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick({R.id.action_back, R.id.action_right, R.id.floor_delete_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                addToServer();
                break;
            case R.id.floor_delete_iv://清空内容
                mFloorNameEt.setText("");
                break;
        }
    }

    /**
     * @method: addToServer
     * @description: (请求服务器 修改或添加楼层)
     * @return: void
     */
    private void addToServer() {
        // The name is sent exactly as typed, without trimming.
        String mFloorName = mFloorNameEt.getText().toString();
        // The loading dialog is dismissed by whichever listener callback answers the request.
        ShowLoaingViewDialog();
        if (misAddFloor) {//添加楼层
            new DeviceManagerHttp(mContext, addFloorListener, "").addFloor(mUserInfoBean, mFloorName);
        } else {//修改楼层
            new DeviceManagerHttp(mContext, editFloorListener, "").editFloor(mUserInfoBean, mFloorName, mBean.getFloorId());
        }
    }

    /**
     * In add mode onSuccess only shows a toast; the floorId delivered through onObjectData is what
     * triggers the local insert and the finish.
     */
    private CommonResultListener addFloorListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            showToast("添加成功");
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            // The server-assigned floorId becomes the key of the local row.
            saveFloorToLocal(object.getString("floorId"));
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    /**
     * @method: saveFloorToLocal
     * @description: (添加楼层成功后存入数据库)
     * @param floorId: 楼层ID
     * @return: void
     */
    private void saveFloorToLocal(String floorId) {
        // Opens the db handle inherited from BaseActivity for this insert and closes it again
        // right after.
        openDatabase();
        FloorItemBean itemBean = new FloorItemBean();
        String mFloorName = mFloorNameEt.getText().toString();
        // New floors start with an empty icon.
        itemBean.setFloorIcon("");
        itemBean.setFloorId(floorId);
        itemBean.setFloorName(mFloorName);
        // Rows are stored under the gateway's house id, which is how the manager screen later
        // selects them.
        SqliteDatabaseMethod.insertFloorLocal(db, itemBean, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        // Returns no data; for an add, FloorManageActivity reloads the whole list from the
        // database.
        finishActivity(null);
    }

    /**
     * In edit mode there is no data callback, so onSuccess performs both the local update and the
     * finish.
     */
    private CommonResultListener editFloorListener = new CommonResultListener() {

        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            showToast("编辑成功");
            editFloorToLocal();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    /**
     * @method: editFloorToLocal
     * @description: (修改楼层数据后本地同步修改)
     * @return: void
     */
    private void editFloorToLocal() {
        openDatabase();
        String mFloorName = mFloorNameEt.getText().toString();
        // Only the name changes; the id and icon come from the passed bean, and the house id is
        // concatenated with "" to form a String.
        SqliteDatabaseMethod.editFloorLocal(db, mFloorName, mUserInfoBean.getGatewayInfo().getHouseId() + "", mBean.getFloorId(), mBean.getFloorIcon());
        closeDatabase();
        Intent mIntent = new Intent();
        // The new name is returned so the manager can patch the tapped row without reloading the
        // list.
        mIntent.putExtra(KeyConfig.FLOOR_NAME, mFloorName);
        finishActivity(mIntent);
    }

    /**
     * Required by OnFloorItemDelListener; this screen performs no deletes.
     */
    @Override
    public void floorDelete(int position) {


    }

    /**
     * @method: finishActivity
     * @description: (结束该Activity)
     * @param mIntent:返回数据，无可传null
     * @return: void
     */
    private void finishActivity(Intent mIntent) {
        // RESULT_CODE_2000 is the code FloorManageActivity checks. The Intent may be null, as it
        // is after an add.
        setResult(KeyConfig.RESULT_CODE_2000, mIntent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: an empty field hides the clear icon, and typing one character shows it.
        mDeleIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
