/*
 * The activity shows the users of one lock, passed in as a serialized AddDeviceBean, and keeps
 * that list in step with the gateway and the local database. On start it does two things at once:
 * it reloads the device row from the database in the background, and it asks the gateway over TCP
 * for the lock's users. Gateway replies reach listener callbacks, which post numbered messages to
 * mHandler. The handler then gives new users default names, merges gateway data with saved names,
 * or applies a status toggle. Every change ends in saveLockUserDataForLocal, which rebuilds the
 * extra attributes, writes them to the database and shared preferences, and sets them on
 * mDeviceBean.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.adapter.LockUserLocalListAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.LockUserBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.ifationhome.view.DialogInputMessageForLock;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter calls back into changeName and deviceSwitch. The name dialog calls ensureInput
 * and cancleInput, and the confirm dialog calls onSureClick and onCancleClick.
 */
public class LockUserListActivity extends BaseActivity implements android.view.View.OnClickListener, DialogInputMessageForLock.MessageInputListener, LockUserLocalListAdapter.OnNameItemListener, DialogGotoPair.OnLearnClickListener {

    private DialogInputMessageForLock mNameDialog;
    @ViewInject(com.gardarel.community.R.id.lampt_light_lv)
    private ZQListView lampt_light_lv;
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right_img)
    private ImageView mRightAdd;
    /**
     * Values put under KeyConfig.IS_ADMIN when a row is opened: rows 0 to 2 get IS_ADMIN (1), and
     * later rows get IS_NOADMIN (2).
     */
    public static int IS_ADMIN=1;
    public static int IS_NOADMIN=2;
    /**
     * Set by changeName and read by ensureInput, so the dialog edits the row it was opened for.
     */
    private int mChangeNamePos;
    /**
     * The list that is shown and saved. It stays null until the intent extras or the database
     * supply it, and that null check chooses between handler cases 1 and 6.
     */
    private List<AddDeviceBean.ExtraAttribute.UserDataBean> mLockUserData;
    private UserInfoBean mUserInfoBean;
    private AddDeviceBean.ExtraAttribute mExtraAttributes;
    private AddDeviceBean mDeviceBean;
    /**
     * The row whose status toggle is pending. The dialog callbacks and handler cases 3 and 4 read
     * it.
     */
    private int mSwitchPosition;
    /**
     * The first onResume skips the reload because initGetIntent has already started one.
     */
    private boolean isFirst=true;
    /**
     * Replaced with the gateway's user list on each getLkUser reply.
     */
    private List<LockUserBean.UserInfoBean> mUserLockInfo;
    private LockUserLocalListAdapter mLocalListAdpter;
    /**
     * True for user edits, so saving also calls updateGatewayDeviceVersion. It is false only for
     * the merge in upDataUser.
     */
    private boolean isEdit;
    private Resources mRes;
    private DialogGotoPair mMsgDialog;


    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_lock_user_list;
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @Override
    protected void initParams() {
        mUserLockInfo=new ArrayList<>();
        // initGetIntent starts the database task and the gateway request. initListData then builds
        // mLocalListAdpter, which setDeviceData and the handler cases use.
        initGetIntent();
        initListData();
    }

    private void initGetIntent() {
        // getLockUserData and the database task both dereference mUserInfoBean, so a stored user
        // info string is expected here.
        String userJsonInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(userJsonInfo)) {
            mUserInfoBean = JSON.parseObject(userJsonInfo, UserInfoBean.class);
        }
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            // The extras must carry KeyConfig.DEVICE_BEAN. If its extra attributes are null,
            // mLockUserData stays null and the gateway reply is routed to addUserName.
            mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
            mExtraAttributes = mDeviceBean.getExtraAttributes();
            if(mExtraAttributes!=null){
                mLockUserData = mExtraAttributes.getUserData();
            }
        }
        initJudge();
        getLockUserData();
    }
    @Override
    protected void onResume() {
        super.onResume();
         // On later resumes, such as returning from LockUserMessageActivity, the device row is
         // read from the database again.
         if(isFirst){
             isFirst=false;
         }else{
             initJudge();
        }
    }

    private void initJudge() {
        // The floor id saved under "lock_sel_floorId" narrows the database query to one floor.
        String floorId = getStringShareValue("lock_sel_floorId");
        new GetDeviceListAsyncTask(floorId).execute();
    }
    private void getLockUserData() {
        //获取锁用户数据
        ShowLoaingViewDialog();
        // The manager is bound to the user's and the gateway's IoT names, and lockUserListener
        // receives its result.
        DeviceManagerTcp mDeviceManagerTcp=new DeviceManagerTcp(mContext,mUserInfoBean.getIotDeviceName(),mUserInfoBean.getGatewayInfo().getIotDeviceName(),lockUserListener);
        // The device type is parsed as hexadecimal (for example "1A" gives 26), while the number
        // and channel are parsed as decimal. A non-numeric value throws NumberFormatException.
        mDeviceManagerTcp.getLockUser(Integer.parseInt(mDeviceBean.getDeviceType(),16),Integer.parseInt(mDeviceBean.getDeviceNum()),Integer.parseInt(mDeviceBean.getDeviceChannel()));
    }
    @Override
    protected void initView() {
         mRes = getResources();
        //门锁名称弹出框
        mNameDialog = new DialogInputMessageForLock(this, this);
        mMsgDialog=new DialogGotoPair(this,this);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(mRes.getString(com.gardarel.community.R.string.user_manage));
        // The add button is hidden. Its click would otherwise open AddLockUserActivity.
        mRightAdd.setVisibility(View.GONE);
        mRightAdd.setImageResource(com.gardarel.community.R.drawable.add_icon);

    }
    private void initListData() {

        lampt_light_lv.setCanScroll(false);
        // The adapter holds the same list object as mLockUserData. When that is null it gets an
        // empty list, and later loads pass the real list in through refreshDate.
        List<AddDeviceBean.ExtraAttribute.UserDataBean> listData = mLockUserData;
        if (null==listData) {
           listData=new ArrayList<>();
        }
        mLocalListAdpter = new LockUserLocalListAdapter(mContext, listData, this);
        lampt_light_lv.setAdapter(mLocalListAdpter);
        lampt_light_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is handled only when BtnClickUtils.isFastDoubleClick returns true.
                if(BtnClickUtils.isFastDoubleClick()){
                    Bundle bundle=new Bundle();
                    bundle.putSerializable(KeyConfig.DEVICE_BEAN,mLockUserData.get(position));
                    bundle.putSerializable(KeyConfig.LOCK_EXTRA,mExtraAttributes);
                    //传递位置，用于修改操作
                    bundle.putInt(KeyConfig.LOCK_USER_SEL_POS,position);
                    //传递是否为管理员，前3个为管理员
                    if(position>2){
                        bundle.putInt(KeyConfig.IS_ADMIN,IS_NOADMIN);
                    }else{
                        bundle.putInt(KeyConfig.IS_ADMIN,IS_ADMIN);
                    }
                    //锁的信息
                    bundle.putSerializable(KeyConfig.LOCK_USER_BEAN,mDeviceBean);
                    startActivity(LockUserMessageActivity.class,bundle);
                }
            }
        });

    }
/**
 * @Description 锁用户数据注册监听
 */
private OnTcpResultListener lockUserListener = new OnTcpResultListener() {
    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        disLoadingViewDialog();
        stopCounter();
    }

    @Override
    public void onSuccessWithAction(String action, String message) {
        // Only "getLkUser" replies are parsed. Any other action is ignored.
        if("getLkUser".equals(action)){
            disLoadingViewDialog();
            LockUserBean mLockUserBean= JSON.parseObject(message, LockUserBean.class);
            mUserLockInfo=mLockUserBean.getUserInfo();
            // With no saved list, message 1 creates default names. With a saved list, message 6
            // merges the saved names into the gateway data.
            if(mLockUserData==null){
                senMessage(1);
            }else{
                senMessage(6);
            }
        }
    }

    @Override
    public void onError(String action, int errorCode) {
        super.onError(action, errorCode);
        disLoadingViewDialog();
        // A failed fetch only closes the dialog and logs through message 2. The list stays as it
        // was.
        senMessage(2);
    }
};
 /**
  * Codes: 1 names new users, 2 logs a fetch failure, 3 reports a failed toggle, 4 applies a
  * successful toggle, 5 rebuilds the list from gateway data without names, and 6 merges. The
  * Handler is built with the activity, so these steps run on the thread that created it.
  */
 private Handler mHandler=new Handler(new Handler.Callback(){
   @Override
   public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                addUserName();
                break;
            case 2:
                Log.e("LockUserList","获取数据失败");
                break;
            case 3:
                disLoadingViewDialog();
                showToast(getString(R.string.device_control_fail));
                // Calls setSwitchState for the row, the same call onCancleClick makes when the
                // user declines.
                mLocalListAdpter.setSwitchState(mSwitchPosition);
                stopCounter();
                break;
            case 4:
                    AddDeviceBean.ExtraAttribute.UserDataBean mUserDataBean = mLockUserData.get(mSwitchPosition);
                    int status = mUserDataBean.getUserStatus();
                    // The local copy takes the same value that was sent: status 1 becomes 3, and
                    // any other status becomes 1.
                    int state = returnUserState(status);
                    mUserDataBean.setUserStatus(state);
                    mLockUserData.set(mSwitchPosition, mUserDataBean);
                    updateDeviceAdapter();
                    isEdit=true;
                    saveLockUserDataForLocal(mLockUserData);
                    disLoadingViewDialog();
                break;
            case 5:
                List<AddDeviceBean.ExtraAttribute.UserDataBean> mUserDataBeans=CommonToolUtils.initUserLockBean(mUserLockInfo);
                mLockUserData=new ArrayList<>();
                mLockUserData.addAll(mUserDataBeans);
                mLocalListAdpter.refreshDate(mLockUserData);
                isEdit=true;
                saveLockUserDataForLocal(mUserDataBeans);
                break;
             case 6:
                 //保存到本地的数据和来自网关的数据匹配
                 upDataUser();
                 break;
        }
       return false;
   }
   });
/**
 * @Description 设备控制监听
 */
private OnTcpResultListener controlListener = new OnTcpResultListener() {
    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        stopCounter();
        senMessage(4);
        Log.e("LockUserList","控制成功");
    }

    @Override
    public void onError(String action, int errorCode) {
        super.onError(action, errorCode);
        senMessage(3);
        Log.e("LockUserList","控制失败"+errorCode);
    }
    };

    /**
     * @Description 为锁用户生成默认名称并保存到本地
     */
    private void addUserName() {
        for (int i = 0; i <mUserLockInfo.size() ; i++) {
            String name;
            // Index 0 becomes 超级管理员01. Indexes 1 and 2 become 管理员02 and 管理员03. Index 3 becomes
            // 普通用户04. From index 9 the zero is dropped, so index 9 becomes 普通用户10.
            if(i>8){
                name = "普通用户"+(i+1);
            }else {
               //第1个为超级管理员，第2、3个为管理员，其余为普通用户
               if(i==0){
                  name = "超级管理员0" + (i + 1);
               }else if(i==1||i==2){
                 name = "管理员0" + (i + 1);
               }else{
                  name = "普通用户0" + (i + 1);
               }
            }
            mUserLockInfo.get(i).setUserName(name);
        }
        List<AddDeviceBean.ExtraAttribute.UserDataBean> mUserDataBeans=CommonToolUtils.initUserLockBean(mUserLockInfo);
        mLockUserData=new ArrayList<>();
        mLockUserData.addAll(mUserDataBeans);
        mLocalListAdpter.refreshDate(mLockUserData);
        isEdit=true;
        saveLockUserDataForLocal(mUserDataBeans);
    }
    /**
     * Only these eleven fields plus the user list go into the new ExtraAttribute. If
     * mExtraAttributes is null, it carries just the user list.
     */
    private void saveLockUserDataForLocal(List<AddDeviceBean.ExtraAttribute.UserDataBean> data) {
        if(isEdit){
            updateGatewayDeviceVersion(mUserInfoBean);
        }
        AddDeviceBean.ExtraAttribute itemBean = new AddDeviceBean.ExtraAttribute();
        if(mExtraAttributes!=null) {
            itemBean.setVoiceFlag(mExtraAttributes.getVoiceFlag());
            itemBean.setTempValue(mExtraAttributes.getTempValue());
            itemBean.setAlarmLampFlag(mExtraAttributes.getAlarmLampFlag());
            itemBean.setAlarmTime(mExtraAttributes.getAlarmTime());
            itemBean.setDirectionFlag(mExtraAttributes.getDirectionFlag());
            itemBean.setIsStudy(mExtraAttributes.getIsStudy());
            itemBean.setModeFlag(mExtraAttributes.getModeFlag());
            itemBean.setSoundVolume(mExtraAttributes.getSoundVolume());
            itemBean.setSpeedFlag(mExtraAttributes.getSpeedFlag());
            itemBean.setSwFlag(mExtraAttributes.getSwFlag());
            itemBean.setTemporaryPassword(mExtraAttributes.getTemporaryPassword());
        }
        itemBean.setUserData(data);
        openDeviceDatabase();
        // The house id has "" appended so it is passed as a String. The database field db is
        // opened and closed around the edit.
        SqliteDatabaseMethod.editDeviceLocalByExtras(db,mDeviceBean.getDeviceId(),mDeviceBean.getDeviceName(), CommonToolUtils.objectConvertToJsonStr(itemBean),mUserInfoBean.getGatewayInfo().getHouseId()+"");
        closeDeviceDatabase();
        // Written under the same key and in the same JSON form that setDeviceData stores.
        setStringShareValue("lock_attr_user_data", CommonToolUtils.objectConvertToJsonStr(itemBean));
        // 用户界面和时效界面从这个设备对象读取用户列表
        mDeviceBean.setExtraAttributes(itemBean);
    }




    @OnClick({com.gardarel.community.R.id.action_back,com.gardarel.community.R.id.action_right_img})
    @Override
    public void onClick(View v) {
        // The back button finishes the activity.
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.action_right_img:
                startActivity(AddLockUserActivity.class);
            default:
                break;
        }
    }
 private void senMessage(int num){
     // The bundle is empty, so only what carries information.
     Message msg = Message.obtain();
     Bundle b = new Bundle();
     msg.setData(b);
     msg.what = num;
     mHandler.sendMessage(msg);
 }
 //把网关返回的用户数据与本地保存的名称、权限、联系号码合并后保存
 private void upDataUser() {
     List<AddDeviceBean.ExtraAttribute.UserDataBean> mUserDataBeans=CommonToolUtils.initUserLockBean(mUserLockInfo);
     for (int i = 0; i <mUserLockInfo.size() ; i++) {
         // Integer.valueOf yields an Integer, which is unboxed, so == compares numeric values. The
         // size check stops reads past the end of the saved list.
         if(i<mLockUserData.size()&&Integer.valueOf(mUserLockInfo.get(i).getUserID())==mLockUserData.get(i).getUserID()){
             mUserDataBeans.get(i).setUserName(mLockUserData.get(i).getUserName());
             mUserDataBeans.get(i).setUserLimit(mLockUserData.get(i).getUserLimit());
             mUserDataBeans.get(i).setLinkSubAct(mLockUserData.get(i).getLinkSubAct());
             mLockUserData.get(i).setUserOp(mUserDataBeans.get(i).getUserOp());
             mLockUserData.get(i).setUserStatus(mUserDataBeans.get(i).getUserStatus());
         }
     }
     // False, so this save does not call updateGatewayDeviceVersion.
     isEdit=false;
     saveLockUserDataForLocal(mUserDataBeans);
 }


 /**
     * @Description 修改自定义名称和联系号码
     */
    @Override
    public void ensureInput(String name,String phone,int mOrderType) {
        // The phone must be exactly 11 digits, such as "12345678901". Anything else shows a toast
        // and leaves the dialog open. The name is not checked.
        if(CommonToolUtils.regularExpression(phone, "^\\d{11}$")){
            mNameDialog.dismiss();
            mLockUserData.get(mChangeNamePos).setUserName(name);
            mLockUserData.get(mChangeNamePos).setLinkSubAct(phone);
            mLocalListAdpter.refreshDate(mLockUserData);
            isEdit=true;
            saveLockUserDataForLocal(mLockUserData);
        }else{
            showToast(getString(com.gardarel.community.R.string.phone_format_no));
        }
    }

    @Override
    public void cancleInput() {
        mNameDialog.dismiss();
    }
    @Override
    public void changeName(int position) {
        // The dialog is filled with the row's current name and phone.
        mChangeNamePos = position;
        mNameDialog.show();
        mNameDialog.setTitle(mLockUserData.get(position).getUserName(), getString(com.gardarel.community.R.string.change_user_name));
        mNameDialog.setPhone(mLockUserData.get(position).getLinkSubAct());
    }

    @Override
    public void onSureClick() {
        mMsgDialog.dismiss();
        AddDeviceBean.ExtraAttribute.UserDataBean mUserDataBean = mLockUserData.get(mSwitchPosition);
        int Status = mUserDataBean.getUserStatus();
        int state = returnUserState(Status);
        startControl(state,mUserDataBean.getUserID());
    }

    @Override
    public void onCancleClick() {
        mLocalListAdpter.setSwitchState(mSwitchPosition);
        mMsgDialog.dismiss();
    }
    @Override
    public void deviceSwitch(int mSwichPosition) {
        if(BtnClickUtils.isFastDoubleClick()){
            AddDeviceBean.ExtraAttribute.UserDataBean mUserDataBean = mLockUserData.get(mSwichPosition);
            int Status = mUserDataBean.getUserStatus();
            Log.e("设备状态", Status + "");
            mSwitchPosition=mSwichPosition;
           if(Status==1){
                mMsgDialog.show();
                mMsgDialog.setTitle(getString(R.string.notice), getString(com.gardarel.community.R.string.is_prohibit_user));
            } else {
                int state = returnUserState(Status);
                startControl(state,mUserDataBean.getUserID());
            }
        }
    }
    /**
     * @Description 控制设备的开关状态
     */
    private void startControl(int state,int userId) {
        ShowLoaingViewDialog();
        int LockId=Integer.parseInt(mDeviceBean.getDeviceType(), 16);
        int LockGwNum=Integer.parseInt(mDeviceBean.getDeviceNum());
        int LockNum=Integer.parseInt(mDeviceBean.getDeviceChannel());
        DeviceManagerTcp mDeviceManagerTcp=new DeviceManagerTcp(mContext,mUserInfoBean.getIotDeviceName(),mUserInfoBean.getGatewayInfo().getIotDeviceName(),controlListener);
        //修改用户的状态
        mDeviceManagerTcp.setLockUserState(LockId,LockGwNum,LockNum,state,userId);
    }
    /**
     * @Description 获取当前楼层的设备列表
     */
    private  class  GetDeviceListAsyncTask extends AsyncTask<Void, Void, Object> {
        private String mCurrentFloorId;
        public GetDeviceListAsyncTask(String floorId) {
            mCurrentFloorId=floorId;
        }
        @Override
        protected Object doInBackground(Void... params) {
            openDeviceDatabase();
            List<DeviceItemBean> localDeviceBeans = SqliteDatabaseMethod.getDeviceWithDeviceType(db, mUserInfoBean.getGatewayInfo().getHouseId(),mCurrentFloorId, mDeviceBean.getDeviceType(), 1, false);
            closeDeviceDatabase();
            return localDeviceBeans;
        }

        @Override
        protected void onPostExecute(Object o) {
            List<DeviceItemBean> localDeviceBeans = (List<DeviceItemBean>) o;
            setDeviceData(localDeviceBeans);
        }
    }
    /**
     * Looks through the floor's devices for this device's id. On a match, mDeviceBean is replaced
     * with the converted bean. If that bean has user data, the data is stored in preferences and
     * handed to the adapter as the new mLockUserData. With no match, nothing changes.
     */
    private void setDeviceData(List<DeviceItemBean> localDeviceBeans) {
        for (int i = 0; i < localDeviceBeans.size(); i++) {
            // The result of initAddDeviceBean is indexed with the same i, so the converted list is
            // expected in the same order as localDeviceBeans.
            AddDeviceBean mDeviceBeans = CommonToolUtils.initAddDeviceBean(mUserInfoBean, localDeviceBeans).get(i);
            if (mDeviceBeans.getDeviceId().equals(mDeviceBean.getDeviceId())) {
                mDeviceBean = CommonToolUtils.initAddDeviceBean(mUserInfoBean, localDeviceBeans).get(i);
                if(mDeviceBean.getExtraAttributes()!=null&&mDeviceBean.getExtraAttributes().getUserData()!=null){
                    setStringShareValue("lock_attr_user_data", CommonToolUtils.objectConvertToJsonStr(mDeviceBean.getExtraAttributes()));
                    mLockUserData = mDeviceBean.getExtraAttributes().getUserData();
                    mLocalListAdpter.initStatus(mLockUserData);
                    mLocalListAdpter.refreshDate(mLockUserData);
                }
            }
        }
    }
    //当前状态为1时返回3，否则返回1
    private int returnUserState(int Status){
        int state;
        if (Status == 1) {
            state = 3;
        } else {
            state = 1;
        }
       return  state;
    }
    /**
     * @Description 更新设备状态
     */
    private void updateDeviceAdapter() {
        // Guarded because the adapter is created only in initListData. setStatus takes the new
        // statuses before the refresh.
        if (mLocalListAdpter != null){
            mLocalListAdpter.setStatus(mLockUserData);
            mLocalListAdpter.refreshDate(mLockUserData);
        }
    }
}
