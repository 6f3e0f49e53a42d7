/*
 * Lets the user create a room on a chosen floor or edit an existing one, then saves it both
 * remotely and in the local database. initParams reads the logged-in user from shared preferences,
 * loads that house's floors from SQLite with the first as the default, and parses the icon list
 * from an asset file. After the icon strip is laid out, its adapter is built and any intent extras
 * fill the form. Saving sends an add or an edit request, chosen by zoneId, and the response's
 * zoneId drives the local insert or update before the screen returns its result.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddIconSelectAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.bean.http.IconBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogRedCodePair;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the floor picker's callback target, so a choice made in DialogRedCodePair comes back
 * through pairType.
 */
public class AddRoomActivity extends BaseActivity implements DialogRedCodePair.RedCodePairInterface {

    @ViewInject(R.id.add_zone_name_edt)
    private EditText mZoneName;
    @ViewInject(R.id.room_icon_lv)
    private HorizontalListView mIconLv;
    @ViewInject(R.id.is_public_switch)
    private SwitchButton mPublicSw;
    @ViewInject(R.id.add_room_desc_et)
    private EditText mRoomDescEt;
    @ViewInject(R.id.add_room_foor_name_tv)
    private TextView mFloorName;
    @ViewInject(R.id.action_back)
    private ImageView mBack;

    @ViewInject(R.id.action_right)
    private TextView mRightTv;
    @ViewInject(R.id.action_left_tv)
    private TextView mBackTv;
    @ViewInject(R.id.action_title)
    private TextView mTitle;

    private ZoneItemBean mZoneBean;
    private AddIconSelectAdapter mIconAdapter;
    private List<IconBean> mIconBeans;
    /**
     * True only when the intent extras carry IS_EDIT; it decides whether picking an icon
     * overwrites the name and whether the local save updates or inserts.
     */
    private boolean isEdit;
    /**
     * Starts as the first floor from the database, is replaced by the intent's FLOOR_ID when
     * extras exist, and is replaced again by any pick in the floor dialog.
     */
    private String floorId;
    /**
     * Stays null for a new room; when the intent sets it, the request becomes an edit and the
     * floor refresh runs on finish.
     */
    private String zoneId;
    private UserInfoBean mUserInfoBean = null;
    private List<FloorBean> mBeans = new ArrayList<>();
    /**
     * Holds the floor names in the same order as mBeans, so a dialog position indexes straight
     * back into mBeans.
     */
    private String[] pairTypeArray = null;
    private DialogRedCodePair mPairDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_room;
    }

    @Override
    protected void initParams() {
        initData();
        String dataJson = SourceFomeAssets.getAssetJson(mContext, "json/roomIconData.txt");
        // The list order defines the icon positions; a stored imgType maps to position imgType
        // minus one.
        mIconBeans = JSON.parseArray(dataJson, IconBean.class);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mBackTv.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_add_room);
        mRightTv.setText(com.ixdavo.lib_sdk.R.string.edit_save);
        mPublicSw.open();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icon strip's height is only known after layout, so the adapter is created here. The
        // listener removes itself so it runs once, and initRoomEditView must come after it because
        // initRoomIconSelect refreshes that adapter.
        ViewTreeObserver vto = mIconLv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                mIconLv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int h = mIconLv.getHeight();
                mIconAdapter = new AddIconSelectAdapter(mContext, mIconBeans);
                mIconAdapter.getListViewSize(h);
                mIconLv.setAdapter(mIconAdapter);
                initRoomEditView();
            }
        });
    }

    private void initRoomEditView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the form is a new room, with the first icon selected and that icon's
        // default name.
        if (bundle != null) {
            mZoneBean = bundle.getParcelable(KeyConfig.ZONE_LIST);
            isEdit = bundle.getBoolean(KeyConfig.IS_EDIT);
            // The saved name is set before the icon is selected; when IS_EDIT is false, the icon
            // selection below overwrites it with the icon's room name.
            mZoneName.setText(mZoneBean.getZoneName());
            if (mZoneBean.getIsPublic() == 1) {
                mPublicSw.open();
            } else {
                mPublicSw.close();
            }
            mRoomDescEt.setText(mZoneBean.getDescription());
            mFloorName.setText(bundle.getString(KeyConfig.FLOOR_NAME));
            mTitle.setText(isEdit ? com.ixdavo.lib_sdk.R.string.activity_edit_room
                    : com.ixdavo.lib_sdk.R.string.activity_add_room);
            // imgType is one-based, so a stored "3" selects position 2; a non-numeric value makes
            // parseInt throw NumberFormatException.
            initRoomIconSelect(Integer.parseInt(mZoneBean.getImgType()) - 1);
            zoneId = mZoneBean.getZoneId();
            floorId = bundle.getString(KeyConfig.FLOOR_ID);
        } else {
            initRoomIconSelect(0);
        }
    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }

        getDataFromDataBase();
    }

    private void getDataFromDataBase() {
        openDatabase();
        // Floors are limited to the house id taken from the stored user's gateway info.
        mBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        initFloorNameArray();
    }

    private void initFloorNameArray() {
        // With no floors the array is empty and no default is set, so floorId stays null unless
        // the intent supplies one, and saving then asks for a floor.
        pairTypeArray = new String[mBeans.size()];
        for (int i = 0; i < mBeans.size(); i++) {
            FloorBean floorBean = mBeans.get(i);
            String floorName = floorBean.getFloorName();
            pairTypeArray[i] = floorName;
            if (i == 0) {
                floorId = mBeans.get(0).getFloorId();
                mFloorName.setText(mBeans.get(0).getFloorName());
            }
        }
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String wifiName) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnItemClick(R.id.room_icon_lv)
    public void onItemClick(AdapterView<?> parent, View view, final int postion, long id) {
        initRoomIconSelect(postion);
    }

    @OnClick({R.id.action_back, R.id.action_right, R.id.add_room_foor_click, R.id.action_left_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_left_tv:
                finish();
                break;
            case R.id.action_right:
                addZone();
                break;
            case R.id.add_room_foor_click:
                // An empty floor list shows an error instead of opening a dialog with nothing to
                // pick.
                if (mBeans.size() == 0) {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.floor_is_null_error));
                } else {
                    mPairDialog = new DialogRedCodePair(mContext, this, pairTypeArray);
                    if (mPairDialog != null) {
                        mPairDialog.show();
                        mPairDialog.setValue(0);
                    }
                }
                break;
        }
    }

    private void addZone() {
        // 添加或编辑房间
        String zoneName = mZoneName.getText().toString().trim();
        String roomDesc = mRoomDescEt.getText().toString().trim();
        int isPublic = mPublicSw.isOpen() ? 1 : 0;
        // The checks run on the name first and then the floor, and only then does the loading
        // dialog appear; the public switch is sent as the string "1" or "0".
        if (!TextUtils.isEmpty(zoneName)) {
            if (!TextUtils.isEmpty(floorId)) {
                ShowLoaingViewDialog();
                // An empty zoneId means the room is new, so addZoneList is called; otherwise
                // editZoneList carries the existing zoneId.
                if (TextUtils.isEmpty(zoneId)) {
                    new UserManagerHttp(mContext, addListener).addZoneList(mUserInfoBean,
                            floorId, zoneName, "1", getSelectImgType(), roomDesc, "" + isPublic);
                } else {
                    new UserManagerHttp(mContext, addListener).editZoneList(mUserInfoBean, floorId,
                            zoneId, zoneName, "1", getSelectImgType(), roomDesc, "" + isPublic);
                }
            } else {
                showToast("请选择楼层");
            }
        } else {
            showToast("请填写房间名");
        }
    }

    @Override
    public void pairType(String redCodeType, int postion, int isLearn) {
        // postion comes from the dialog built on pairTypeArray, which shares mBeans' order, so it
        // selects the matching FloorBean.
        FloorBean floorBean = mBeans.get(postion);
        floorId = floorBean.getFloorId();
        mFloorName.setText(redCodeType);
    }

    /**
     * onSuccess, onError and onNetworkError hide the loading dialog; only onObjectData reads
     * zoneId from the response and starts the local save and finish.
     */
    private CommonResultListener addListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
        }

        @Override
        public void onError(String resultStr, String code) {
            super.onError(resultStr, code);
            disLoadingViewDialog();
            showToast(resultStr);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

        @Override
        public void onObjectData(JSONObject jsonObject, JSONObject body) {
            // This local variable shadows the field, so the field zoneId keeps its intent value
            // and still decides the floor refresh in finishActivity.
            String zoneId = jsonObject.getString("zoneId");
            saveOrUpdateRoomToLocal(zoneId);
        }
    };

    private void saveOrUpdateRoomToLocal(String zoneId) {
        ZoneItemBean itemBean = new ZoneItemBean();
        String zoneName = mZoneName.getText().toString().trim();
        int isPublic = mPublicSw.isOpen() ? 1 : 0;
        String roomDesc = mRoomDescEt.getText().toString().trim();
        itemBean.setZoneName(zoneName);
        itemBean.setZoneId(zoneId);
        itemBean.setIsPublic(isPublic);
        itemBean.setImgType(getSelectImgType());
        itemBean.setDescription(roomDesc);
        openZoneDatabase();
        // The local write follows isEdit and not zoneId, while the choice of request followed
        // zoneId.
        if (isEdit) {
            SqliteDatabaseMethod.editZoneLocal(db, zoneName, getSelectImgType(), isPublic, zoneId, floorId, roomDesc);
        } else {
            SqliteDatabaseMethod.insertZoneLocal(db, itemBean, floorId, mUserInfoBean.getGatewayInfo().getHouseId());
        }
        closeZoneDatabase();
        finishActivity();
    }

    private void finishActivity() {
        // The floor refresh runs only when zoneId came from the intent extras, that is, for an
        // existing room.
        if (!TextUtils.isEmpty(zoneId)) {
            Log.e("更新", "1111111111111");
            subjectImp.updateFloor();
        }
        Intent mIntent = new Intent();
        mIntent.putExtra(KeyConfig.ROOM_NAME, mZoneName.getText().toString().trim());
        mIntent.putExtra(KeyConfig.IS_PUBLIC, mPublicSw.isOpen() ? 1 : 0);
        mIntent.putExtra(KeyConfig.ZONE_DESC, mRoomDescEt.getText().toString().trim());
        // Returns the trimmed name, the public flag as 1 or 0, and the description under
        // RESULT_CODE_2009.
        setResult(KeyConfig.RESULT_CODE_2009, mIntent);
        finish();
    }

    private String getSelectImgType() {
        // Falls back to "1" when no icon is flagged; otherwise the imgType of the first flagged
        // icon wins.
        String imgType = "1";
        for (int i = 0; i < mIconBeans.size(); i++) {
            if (mIconBeans.get(i).getIsSelect() == 1) {
                imgType = mIconBeans.get(i).getImgType();
                return imgType;
            }
        }
        return imgType;
    }

    private void initRoomIconSelect(int position) {
        // For a valid position exactly one icon ends up flagged; the name lookup below reads that
        // index directly, so the position must be in range.
        for (int i = 0; i < mIconBeans.size(); i++) {
            if (i == position) {
                mIconBeans.get(position).setIsSelect(1);
            } else {
                mIconBeans.get(i).setIsSelect(0);
            }
        }
        // Only outside edit mode does choosing an icon replace the room name with that icon's
        // default name.
        if (!isEdit) {
            mZoneName.setText(mIconBeans.get(position).getRoomName());
        }
        mIconAdapter.refreshDate(mIconBeans);
    }
}
