/*
 * Builds a door lock linkage condition from three picker dialogs (lock, unlock way, lock user) and
 * posts it as a JSONObject. initData starts a background query for the house's lock devices and,
 * in edit mode, prefills the condition. When the query ends, the handler selects the first lock
 * and filters its users by lockType. Each dialog reports back through taskType, which uses
 * mCurrentPopType to tell which list pos refers to. save merges the lock's device fields into the
 * chosen user object, posts it on the default EventBus and finishes.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.swipeRefreshListView.LinkageConditionAddDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 场景智能门锁
 */

public class LinkageConditionLockActivity extends BaseActivity implements LinkageConditionAddDialog.ConditionTypeInterface {
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRightTv;

    @ViewInject(R.id.lock_name_text)
    private TextView mLockName;
    @ViewInject(R.id.unlock_way_text)
    private TextView mLockType;
    @ViewInject(R.id.account_text)
    private TextView mLockUserName;

    /**
     * Device names index-aligned with mLockBeans, so a pos from the lock dialog picks the same
     * entry in both.
     */
    private String[] lockNames;
    /**
     * Names of users matching the current unlock way; entry j matches entry j of
     * mCurrentLockTypeList because both are filled in the same loop.
     */
    private String[] lockUsers;

    /**
     * Written by the background task; null until it finishes, and never set when no user info was
     * stored.
     */
    private List<DeviceItemBean> mLockBeans;

    /**
     * True when the caller passes LINKAGE_IS_EDIT, which makes initData prefill the condition from
     * the passed bean.
     */
    private boolean isEdit;

    private UserInfoBean mUserInfoBean = null;

    private LinkageConditionAddDialog mConditionDialog;

    /**
     * Labels at index 0, 1 and 2 lead in taskType to lock types 1, 8 and 16.
     */
    private String[] lockTypeArray = {"指纹联动", "密码联动", "门卡联动"};

    /**
     * Which dialog is open: 0 lock name, 1 unlock way, 2 lock user; set in onClick before the
     * dialog is shown and read in taskType.
     */
    private int mCurrentPopType = 0;

    //场景获取联动条件码
    private int mCurrentEvtCode = 138;
    /**
     * The defaults 138 and 4 equal the values taskType sets for the first unlock way, matching the
     * default lockType of 1.
     */
    private int mCurrentEvtSrc = 4;
    /**
     * The chosen lock device; save refuses to build a condition while it is null.
     */
    private DeviceItemBean mLockBean;


    /**
     * 数据库读取完成后刷新锁列表
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        // Message 1 comes from onPostExecute and selects the first lock, which also rebuilds its
        // user list.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initAllLockNames(0);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * The selected lock user object, later given device and event fields; this is the object that
     * save posts.
     */
    private JSONObject mCurrentLockBean=new JSONObject();
    private JSONArray jsonArray=new JSONArray();
    /**
     * Unlock type used to filter users, 1 by default; overwritten by edit data and by each
     * initAllLockUsers call.
     */
    private int lockType=1;
    /**
     * User objects of the shown lock whose userOp passes CommonToolUtils.isCurrentLockType for
     * lockType.
     */
    private JSONArray mCurrentLockTypeList=new JSONArray();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_condition_lock;
    }

    @Override
    protected void initParams() {
        initData();

    }

    @Override
    protected void initView() {
        mTitle.setText(R.string.linkage_condition_lock);
        mBack.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(com.ixdavo.lib_sdk.R.string.save);

    }

    @Override
    public void conditionType(int pos) {

    }


    @Override
    public void taskType(int pos) {

        switch (mCurrentPopType) {
            case 0:

                // Clearing the user name forces a new user pick, since save needs a non-empty
                // name.
                mLockUserName.setText("");
                // The name must be shown before initAllLockNames runs, because the user filter
                // finds the lock by comparing this text with each device name.
                mLockName.setText(lockNames[pos]);
                initAllLockNames(pos);

                break;


            case 1:

                // For example pos 1 shows the second label, sets event code 128 and source 0, and
                // lists users of type 8.
                mLockType.setText(lockTypeArray[pos]);
                mLockUserName.setText("");

                if (pos == 0) {

                    initAllLockUsers(1);
                    mCurrentEvtCode = 138;
                    mCurrentEvtSrc = 4;


                } else if (pos == 1) {

                    mCurrentEvtCode = 128;
                    mCurrentEvtSrc = 0;

                    initAllLockUsers(8);



                } else{

                    mCurrentEvtCode = 137;
                    mCurrentEvtSrc = 3;

                    initAllLockUsers(16);


                }
                break;

            case 2:
                mLockUserName.setText(lockUsers[pos]);
                // Uses the same pos in mCurrentLockTypeList, which shares its indexes with
                // lockUsers.
                if (mCurrentLockTypeList.size()>pos){
                    mCurrentLockBean= (JSONObject) mCurrentLockTypeList.get(pos);
                }

                break;
        }
    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * 网络连接回调
     */
    @Override
    protected void isWifiConnect(boolean isConnect, String type) {
    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);

            // The query starts only when user info is present, because the task reads the house id
            // from it.
            getAllLock();
        }

        Intent mIntent = getIntent();

        Bundle mBundle = mIntent.getExtras();

        if (mBundle != null) {

            LinkageItemBean.LinkageConditionList mLockBean = (LinkageItemBean.LinkageConditionList) mBundle.getSerializable(KeyConfig.LINKAGE_CONDITION_ITEM);

            isEdit = mBundle.getBoolean(KeyConfig.LINKAGE_IS_EDIT);

            if (isEdit) {
                // Edit mode fills mCurrentLockBean and lockType before the lock list arrives; the
                // later initAllLockUsers call replaces mCurrentLockBean with the first matching
                // user, if any.
                initLockBean(mLockBean);
            }
        }

    }

    private void initLockBean(LinkageItemBean.LinkageConditionList mLockBean) {

        try {
            mCurrentLockBean.put("deviceName",mLockBean.getDeviceName());
            mCurrentLockBean.put("deviceType",mLockBean.getDeviceType());
            mCurrentLockBean.put("deviceChannel",mLockBean.getDeviceChannel());
            mCurrentLockBean.put("deviceNum",mLockBean.getDeviceNum());
            mCurrentLockBean.put("deviceId",mLockBean.getRelationId());
            mCurrentLockBean.put("zoneName",mLockBean.getZoneName());

            String extraStr = mLockBean.getExtraAttributesJson();

            JSONObject extraJson = JSON.parseObject(extraStr);

            // The type string in the stored extras, e.g. "8", becomes lockType 8 and is also the
            // key for the event code and event source maps.
            lockType=Integer.parseInt(extraJson.getString("type"));//联动类型

            mCurrentEvtCode = CommonToolUtils.getEvtCode().get(extraJson.getString("type"));//事件码
            mCurrentEvtSrc = CommonToolUtils.getEvtSrc().get(extraJson.getString("type"));//事件源

            mCurrentLockBean.put("evtCode",mCurrentEvtCode);
            mCurrentLockBean.put("evtSrc ",mCurrentEvtSrc);
            mCurrentLockBean.put("extraAttributesJson",extraStr);

        } catch (Exception e) {
            // Any failure here, such as missing extras or a type that is not a number, is only
            // logged, and the fields put before it are kept.
            e.printStackTrace();
        }

    }

    /**
     * 获取数据库所有门锁设备
     */
    private void getAllLock() {

        // The query runs off the main thread in getLockDevicesAsyncTask; its results are used
        // through mHandler.
        new getLockDevicesAsyncTask().execute();
    }

    private class getLockDevicesAsyncTask extends AsyncTask<Void, Void, List<DeviceItemBean>> {

        @Override
        protected List<DeviceItemBean> doInBackground(Void... voids) {

            // The database is opened before the query and closed after it; the lock list for the
            // user's house goes straight into mLockBeans.
            openDeviceDatabase();
            mLockBeans = SqliteDatabaseMethod.getDeviceWithLock(db, mUserInfoBean.getGatewayInfo().getHouseId(), "0E02");
            closeDeviceDatabase();

            return mLockBeans;
        }

        @Override
        protected void onPostExecute(List<DeviceItemBean> deviceItemBeans) {
            // The returned list is not read here; handling message 1 works on mLockBeans instead.
            mHandler.sendEmptyMessage(1);
        }
    }

    private void initAllLockNames(int pos) {

        // Rebuilt from mLockBeans each time; with no locks the array is empty, and mLockName and
        // mLockBean keep their values.
        lockNames = new String[mLockBeans.size()];

        for (int i = 0; i < mLockBeans.size(); i++) {
            DeviceItemBean lockBean = mLockBeans.get(i);

            lockNames[i] = lockBean.getDeviceName();

        }
        if (lockNames != null && lockNames.length > 0) {
            mLockName.setText(lockNames[pos]);

            // pos comes either from the dialog over lockNames or is 0, so it indexes mLockBeans
            // only when at least one lock exists.
            mLockBean = mLockBeans.get(pos);
        }

        // Rebuilding the names rebuilds the user list for the current unlock type.
        initAllLockUsers(lockType);
    }

    private void initAllLockUsers(int type) {

        // Storing the type here is what carries the unlock way pick through to save.
        lockType=type;

        mCurrentLockTypeList.clear();


        // Starts empty so that a lock with no matching users leaves no old names behind.
        lockUsers = new String[0];

        List<String> listUsers=new ArrayList<>();

        for (int i = 0; i < mLockBeans.size(); i++) {

            DeviceItemBean lockBean = mLockBeans.get(i);

            JSONObject lockObj = JSON.parseObject(lockBean.getExtraAttributesJson());

            if (lockObj == null) {
                continue;
            }
            String lockName=mLockName.getText().toString().trim();
            // Only locks whose device name equals the shown name are read; if two locks share a
            // name, the users of both end up in one list.
            if (lockName.equals(lockBean.getDeviceName())){
                Log.e("当前锁扩展属性",lockObj.toJSONString());
                //开始获取锁的数据
                //从lock中获取user字符串
                String userData = lockObj.getString("userData");

                //将字符串转换成用户数组
                jsonArray = JSON.parseArray(userData);

                // userData is a JSON array string in the lock's extras; a missing value parses to
                // null and is skipped.
                if (jsonArray!=null){

                    for (int j = 0; j < jsonArray.size(); j++) {

                        JSONObject lockItemObj= (JSONObject) jsonArray.get(j);

                        Integer userOp = lockItemObj.getInteger("userOp");

                        // A user object is kept only if its userOp matches the requested type
                        // according to CommonToolUtils.isCurrentLockType.
                        if (CommonToolUtils.isCurrentLockType(userOp, type)) {

                            listUsers.add(lockItemObj.getString("userName"));
                            mCurrentLockTypeList.add(lockItemObj);

                        }

                    }
                }

                lockUsers =new String[listUsers.size()];
                for (int j = 0; j < listUsers.size(); j++) {

                    lockUsers[j]=listUsers.get(j);
                }
                // Preselects the first matching user so that mCurrentLockBean belongs to the
                // current list; with no match it keeps its previous value.
                if (lockUsers != null && lockUsers.length > 0) {
                    if (mCurrentLockTypeList.size()>0){
                        mCurrentLockBean= (JSONObject) mCurrentLockTypeList.get(0);
                    }
                }

            }



        }
    }

    @OnClick({R.id.action_back, R.id.action_right, R.id.lock_name_rel, R.id.unlock_way_rel, R.id.username_rel})
    public void onClick(View v) {
        // Clicks are handled only when BtnClickUtils.isFastDoubleClick() returns true.
        if (BtnClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.action_back:
                    finish();
                    break;
                case R.id.action_right:
                    save();
                    break;

                case R.id.lock_name_rel:

                    mCurrentPopType = 0;

                    // The lock dialog opens only after the lock names have been built.
                    if (lockNames!=null&&lockNames.length>0){

                        mConditionDialog = new LinkageConditionAddDialog(mContext, lockNames, this);
                        mConditionDialog.show();

                        //设置默认值
                        mConditionDialog.setValue(0, false);

                    }else {

                        showToast("当前用户没有添加锁!");
                    }



                    break;

                case R.id.unlock_way_rel:

                    mCurrentPopType = 1;
                    // The unlock way dialog needs no loaded data, because its labels are fixed.
                    mConditionDialog = new LinkageConditionAddDialog(mContext, lockTypeArray, this);
                    mConditionDialog.show();

                    //设置默认值
                    mConditionDialog.setValue(0, false);

                    break;

                case R.id.username_rel:

                    mCurrentPopType = 2;

                    if (lockUsers!=null&&lockUsers.length>0){
                        mConditionDialog = new LinkageConditionAddDialog(mContext, lockUsers, this);
                        mConditionDialog.show();

                        //设置默认值
                        mConditionDialog.setValue(0, false);
                    }else {
                        showToast("当前开锁方式没有用户!");
                    }



                    break;
            }
        }
    }

    private void save() {

        // Saving needs a chosen lock and a shown user name; a user name is only shown after a pick
        // in the user dialog.
        if (mLockBean==null){
            showToast("当前用户没有添加锁!");
        }else {

            if (TextUtils.isEmpty(mLockUserName.getText().toString())){
                showToast("请选择当前开锁用户!");
            }else {
                // json becomes the condition's extraAttributesJson, with type stored as a string
                // such as "16".
                JSONObject json = new JSONObject();

                json.put("uId", mCurrentLockBean.getString("userID"));//选择的锁用户的id
                json.put("uNm", mCurrentLockBean.getString("userName"));//选择的锁用户的名字
                json.put("type", lockType+""); //事件类型   1（指纹）8（密码） 16（门卡）

                json.put("evtCode", mCurrentEvtCode);//事件码
                json.put("evtSrc", mCurrentEvtSrc);//事件源

                // The chosen lock's device fields are written onto the selected user object, so
                // the posted object carries both user and device data.
                mCurrentLockBean.put("deviceName",mLockBean.getDeviceName());
                mCurrentLockBean.put("deviceType",mLockBean.getDeviceType());
                mCurrentLockBean.put("deviceChannel",mLockBean.getDeviceChannel());
                mCurrentLockBean.put("deviceNum",mLockBean.getDeviceNum());
                mCurrentLockBean.put("deviceId",mLockBean.getDeviceId());
                mCurrentLockBean.put("zoneName",mLockBean.getZoneName());

                mCurrentLockBean.put("evtCode",mCurrentEvtCode);
                mCurrentLockBean.put("evtSrc ",mCurrentEvtSrc);

                mCurrentLockBean.put("extraAttributesJson",json.toJSONString());

                // No activity result is set; the condition leaves this screen only through this
                // EventBus post.
                EventBus.getDefault().post(mCurrentLockBean);
                finish();

            }


        }
    }
}
