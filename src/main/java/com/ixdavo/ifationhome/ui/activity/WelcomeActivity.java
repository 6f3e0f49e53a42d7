/*
 * Decides where the app goes at launch and, once a gateway is bound, re-syncs the user's home data
 * from the server into local SQLite tables. initParams reads the saved user info and, after a
 * short delay, sends users with no saved password to NeighborMainActivity and everyone else to
 * MainActivity after starting SmarthomeService. When AddGatewayScanActivity returns the expected
 * result, getDataFromServer logs in again and the login listener starts a chain: getServerData
 * loads the version row and requests the house list, then devices, then scenes. Each listener
 * saves its data and calls the next step, and the device and scene steps end in gotoActivity,
 * which checks the local gateway table to pick MainActivity or the scan screen. Login, device and
 * scene failures fall back to NeighborMainActivity.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.GatewayListBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceListBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.bean.local.HouseItemBean;
import com.ixdavo.ifationhome.bean.local.HouseListBean;
import com.ixdavo.ifationhome.bean.local.SceneListBean;
import com.ixdavo.ifationhome.bean.local.VersionBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.bean.tcp.InitJniEventBusBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.LocalManagerHttp;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.receiver.SmarthomeService;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.gardarel.community.R;
import com.gardarel.community.app.NeighborMainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * db and serviceIntent are not declared here and come from the superclass chain; every
 * SqliteDatabaseMethod call below sits between a matching open and close helper and passes the
 * same db field.
 */
public class WelcomeActivity extends BaseActivity{

    private UserInfoBean mUserInfoBean = null;//保存用户信息对象
    /**
     * These four flags are set together in getServerData and decide which device and scene
     * requests run and which local tables are cleared first.
     */
    private boolean isGatewayDeviceUpdate=false;//判断网关设备是否更新
    private boolean isWifiDeviceUpdate=false;//判断wifi设备是否更新
    private boolean isSceneUpdate=false;//判断场景是否更新
    private boolean isLinkageUpdate=false;//判断联动是否更新
    /**
     * Starts true and becomes false only when the login response carries a non-empty house id; its
     * value is passed to gotoActivity only after scenes are saved.
     */
    private boolean isNeedMatch=true;//判断用户是否绑定网关
    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initParams() {
        initData();
    }

    private void initData() {
        //获取本地保存的用户信息
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)){
            // mUserInfoBean stays null when no user info is saved; the logged-in branch of
            // loginUser later reads it through openService.
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        loginUser();
        CommonToolUtils.isCurrentLockType(7,1);
    }
    /**
     * 登录用户
     */
    private void loginUser() {
        String password = getStringShareValue(KeyConfig.USER_PWD);

        // Only the saved password picks the branch: with no password the app waits 2000 ms,
        // otherwise 1000 ms before starting the service and opening MainActivity.
        if (TextUtils.isEmpty(password)){//用户未登录，跳转到主入口界面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityAndFinish(NeighborMainActivity.class);
                }
            }, 2000);
        }else {//用户已登录，开启服务，跳转到主界面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openService();
                    startActivityAndFinish(MainActivity.class);
                }
            },1000);
        }
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {
        //发布jni初始化事件
        EventBus.getDefault().post(new InitJniEventBusBean(20,null,null));
    }

    //根据跳转标识判断跳转哪个界面
    private void openActivity(int bindGatewayFlag){
        // A value of 1 starts the data sync; any other value, 0 included, opens the scan screen
        // with IS_WELCOME_GATEWAY set to true and finishes this activity.
        if (bindGatewayFlag==1){//获取服务器数据
            getServerData();
        }else {//跳转到二维码界面
            Bundle bundle = new Bundle();
            bundle.putSerializable(KeyConfig.ADD_GATEWAY, new GatewayListBean());
            bundle.putBoolean(KeyConfig.IS_LOGIN_GATEWAY, true);
            bundle.putBoolean(KeyConfig.IS_WELCOME_GATEWAY, true);//欢迎界面扫描添加网关
            startActivityAndFinish(AddGatewayScanActivity.class, bundle);
        }
    }

    /**
     * 返回值回调，绑定网关成功，重新获取数据
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 传递数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; REQUEST_CODE_207 is the code gotoActivity uses when it opens the
        // scan screen for a result.
        if (resultCode==KeyConfig.RESULT_CODE_2007&&requestCode==KeyConfig.REQUEST_CODE_207){
            getDataFromServer();
        }
    }

    private void getDataFromServer() {
        //初始化推送对应的android平台Activity
        PushService.setDefaultPushCallback(this, WelcomeActivity.class);
        //获取当前设备推送id
        final String objectId = AVInstallation.getCurrentInstallation().getInstallationId();
        startLogin(objectId);

    }

    /**
     * 登录请求
     * @param objectId 推送id
     */
    private void startLogin(String objectId) {
        String imei = CommonToolUtils.getDeviceImei(mContext);
        String account = getStringShareValue(KeyConfig.USER_ACCOUNT);
        String pwd = getStringShareValue(KeyConfig.USER_PWD);
        //发送登录请求
        int loginFlag = 1;
        Log.e("推送id111",objectId+" 00 "+AVInstallation.getCurrentInstallation().getInstallationId());
        // The first character picks the login type, and hotline accounts lose it before sending:
        // "0123" becomes "123" with flag 1, while "138…" keeps its full text with flag 2.
        if ("0".equals(account.substring(0,1))){//热线电话登录
            loginFlag = 1;
        }else {//手机号登录
            loginFlag = 2;
        }
        if (loginFlag == 1){
            account = account.substring(1,account.length());
        }

        // Sends the saved account and password; the response comes back through getLoginListener.
        new UserManagerHttp(WelcomeActivity.this, getLoginListener, "").login(new UserInfoBean(account, pwd), objectId, imei,loginFlag);
    }

    //用户登录请求监听
    private CommonResultListener getLoginListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject jsonObject, JSONObject o) {
            disLoadingViewDialog();
            try {
                mUserInfoBean = JSON.parseObject(jsonObject.toString(), UserInfoBean.class);
                UserInfoBean.GatewayInfo gatewayInfo = mUserInfoBean.getGatewayInfo();
                if (gatewayInfo!=null){
                    String houseId = gatewayInfo.getHouseId();
                    if (!TextUtils.isEmpty(houseId)){
                        // A null gateway info or an empty house id leaves isNeedMatch true, so an
                        // unbound user may later be routed to the scan screen.
                        isNeedMatch = false;
                    }
                    setStringShareValue("login_houseid_info_key",houseId);
                }
                // The icon map is attached before saving, so the USER_INFO string stored next
                // already contains it.
                mUserInfoBean.setDeviceIconMap(CommonToolUtils.setImageIconMap());
                setStringShareValue(KeyConfig.USER_INFO, JSONObject.toJSONString(mUserInfoBean));
                Log.e("登录结果",mUserInfoBean.toString());
                // isAddGateway from the fresh response decides between the sync chain and the scan
                // screen.
                openActivity(mUserInfoBean.getIsAddGateway());
            }catch (Exception e){
                // A parse or save failure is printed and falls back to the community main screen,
                // like a login error.
                e.printStackTrace();
                disLoadingViewDialog();
                startActivityAndFinish(NeighborMainActivity.class);
            }
        }
        @Override
        public void onError(String errorMsg, String code) {
            super.onError(errorMsg, code);
            disLoadingViewDialog();
            startActivityAndFinish(NeighborMainActivity.class);
        }
        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
            startActivityAndFinish(NeighborMainActivity.class);
        }
        @Override
        public void onSuccess() {

        }
    };


    @Override
    public void devControlTimeOut() {

    }

    /**
     * 获取服务器数据
     */
    private void getServerData(){

        // The version list is read before the default row is inserted, so a fresh account sees an
        // empty list and all four update flags become true.
        openVersionDatabase();

        //查询本地表中数据
        List<VersionBean> mVersionBean = SqliteDatabaseMethod.getAllVersionData(db,
                mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        if (mVersionBean.size()==0){//没有获取到版本信息，初始化插入
            SqliteDatabaseMethod.insertVersionLocal(db, 0, 0, 0, 0, 0,
                    mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        }
        //更新房间版本信息，当为0是，都需要从服务器获取
        SqliteDatabaseMethod.editHouseVersionLocal(db,0,mUserInfoBean.getAccountId()+"",
                mUserInfoBean.getGatewayInfo().getHouseId() );
        clearHouseDataBaseTable(mUserInfoBean.getGatewayInfo().getHouseId());//清除本地房屋数据
        //请求服务器数据
        ShowLoaingViewDialog();
        // The device chain begins below rather than from houseListListener, so the house list
        // response does not gate the devices and scenes.
        LocalManagerHttp mLocalManagerHttp = new LocalManagerHttp(mContext, houseListListener, "");
        mLocalManagerHttp.getHouseListLocal(mUserInfoBean);
        closeVersionDatabase();
        //判断版本号
        if (mVersionBean.size() > 0) {
            // A flag is set when the local version is not newer than the server's or is still 0:
            // local 3 and server 5 gives true, 5 and 5 gives true, 6 and 5 gives false.
            if (mVersionBean.get(0).getGatewayDeviceVersion() <= mUserInfoBean.getGatewayDeviceVersion() ||
                    mVersionBean.get(0).getGatewayDeviceVersion()==0)
                isGatewayDeviceUpdate = true;
            if (mVersionBean.get(0).getWifiDeviceVersion() <= mUserInfoBean.getWifiDeviceVersion() ||
                    mVersionBean.get(0).getWifiDeviceVersion()==0)
                isWifiDeviceUpdate = true;
            if (mVersionBean.get(0).getSceneVersion() <= mUserInfoBean.getSceneVersion() ||
                    mVersionBean.get(0).getSceneVersion()==0)
                isSceneUpdate = true;
            if (mVersionBean.get(0).getLinkageVersion() <= mUserInfoBean.getLinkageVersion() ||
                    mVersionBean.get(0).getLinkageVersion()==0)
                isLinkageUpdate = true;
        }else{
            isGatewayDeviceUpdate =true;
            isWifiDeviceUpdate =true;
            isSceneUpdate =true;
            isLinkageUpdate =true;
        }
        // Continues with devices; when neither device flag is set, this goes straight to the scene
        // step.
        getAllFloorsAndDevices();
    }
    //获取网关设备列表监听
    private CommonResultListener gatewayDeviceListListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject jsonObject, JSONObject o) {
            // maxDeviceNum is read from the raw "data" object in the second argument, not from the
            // parsed device list.
            DeviceListBean mGatewayDeviceListBean = JSON.parseObject(jsonObject.toJSONString(), DeviceListBean.class);
            String dataStr = o.getString("data");
            JSONObject dataObj = JSON.parseObject(dataStr);
            Log.e("网关设备列表",mGatewayDeviceListBean.toString()+" "+dataObj.getIntValue("maxDeviceNum")+" "+isGatewayDeviceUpdate);
            saveGatewayDeviceToLocal(mGatewayDeviceListBean,dataObj.getIntValue("maxDeviceNum"));
        }

        @Override
        public void onError(String errorMsg, String code) {
            super.onError(errorMsg, code);
            disLoadingViewDialog();
            startActivityAndFinish(NeighborMainActivity.class);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
            startActivityAndFinish(NeighborMainActivity.class);
        }
    };
    //房屋列表监听
    private CommonResultListener houseListListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject jsonObject, JSONObject o) {
            //保存数据到本地
            HouseListBean mHouseListBean = JSON.parseObject(jsonObject.toJSONString(), HouseListBean.class);
            Log.e("房屋列表",mHouseListBean.toString());
            saveHouseDataToLocal(mHouseListBean);
        }

        @Override
        public void onError(String errorMsg, String code) {
            // Unlike the other listeners, a house list failure neither dismisses the dialog nor
            // navigates; the device and scene chain goes on by itself.
            super.onError(errorMsg, code);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
        }
    };

    /**
     * 保存房间和楼层键值对到本地
     * @param houseListBean 房间和楼层列表对象
     */
    private void saveHouseDataToLocal(HouseListBean houseListBean){
        // The server's house version is stored first, then houses, then each house's floors, then
        // each floor's zones: two houses with three floors each give one house batch, two floor
        // batches and six zone batches.
        openVersionDatabase();
        //更新本地版本表中房间版本号
        SqliteDatabaseMethod.editHouseVersionLocal(db, houseListBean.getVersion(), mUserInfoBean.getAccountId() + ""
                , mUserInfoBean.getGatewayInfo().getHouseId());
        closeVersionDatabase();
        openHouseDatabase();
        List<HouseItemBean> mHouseItemBeans = houseListBean.getHouseList();
        //插入房间数据
        SqliteDatabaseMethod.inertOrUpdateDateBatchHouseLocal(db, mHouseItemBeans, mUserInfoBean.getAccountId() + "");
        closeHouseDatabase();
        for (int i=0;i<mHouseItemBeans.size();i++){
            List<FloorItemBean> mFloorBeans = mHouseItemBeans.get(i).getFloorList();
            openDatabase();
            SqliteDatabaseMethod.inertOrUpdateDateBatchFloorLocal(db,mFloorBeans,mHouseItemBeans.get(i).getHouseId());
            closeDatabase();
            for (int j=0;j<mFloorBeans.size();j++){
                List<ZoneItemBean> mZoneBeans = mFloorBeans.get(j).getZoneList();
                openZoneDatabase();
                SqliteDatabaseMethod.inertOrUpdateDateBatchZoneLocal(db,mZoneBeans,mFloorBeans.get(j).getFloorId(),mHouseItemBeans.get(i).getHouseId());
                closeZoneDatabase();
            }
        }
    }
    /**
     * 获取所有楼层和设备
     */
    private void getAllFloorsAndDevices(){
        // With both flags false, no device list is requested and the flow moves on to the scene
        // step.
        if(isGatewayDeviceUpdate||isWifiDeviceUpdate) {
            if(isGatewayDeviceUpdate) clearGatewayDeviceDataBaseTable("0", mUserInfoBean.getGatewayInfo().getHouseId());//清除本地网关设备列表
            if(isWifiDeviceUpdate) clearGatewayDeviceDataBaseTable("1", mUserInfoBean.getGatewayInfo().getHouseId());//清除本地wifi设备列表
            if (isGatewayDeviceUpdate){
                //请求获取网关设备
                ShowLoaingViewDialog();
                LocalManagerHttp mLocalManagerHttp = new LocalManagerHttp(mContext, gatewayDeviceListListener, "");
                mLocalManagerHttp.getGatewayList(mUserInfoBean,mUserInfoBean.getGatewayInfo().getHouseId());
            }else {
                disLoadingViewDialog();
                gotoActivity(false);
            }
        }else {
            getAllScenes();
        }
    }
    /**
     * 保存网关设备列表到本地数据库
     * @param mListBean 设备列表数据对象
     * @param MaxGateNum 最大设备编号
     */
    private void saveGatewayDeviceToLocal(DeviceListBean mListBean,int MaxGateNum){
        openVersionDatabase();
        if(isGatewayDeviceUpdate) {
            //更新本地版本表中网关设备版本号
            SqliteDatabaseMethod.editGatewayDeviceVersionLocal(db, mUserInfoBean.getGatewayDeviceVersion(), mUserInfoBean.getAccountId() + ""
                    , mUserInfoBean.getGatewayInfo().getHouseId());
            // The device number table is raised only upward: a current number of 10 and a server
            // maximum of 12 inserts 12, while 12 against 10 leaves it unchanged.
            if(getCurrentDeviceNo(mUserInfoBean)<MaxGateNum){
                openDeviceNoDatabase();
                SqliteDatabaseMethod.insertDevNumLocal(db,MaxGateNum,mUserInfoBean.getGatewayInfo().getHouseId());
                closeDeviceNoDatabase();
            }
        }
        closeVersionDatabase();
        openDeviceDatabase();
        // Devices are written even when the gateway flag is false, before moving on to scenes.
        SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mListBean.getDeviceList(),mUserInfoBean.getGatewayInfo().getHouseId()+"");
        closeDeviceDatabase();
        getAllScenes();
    }

    /**
     * 保存网关场景列表到本地数据库
     * @param mSceneListBean 场景列表数据对象
     */
    private void saveGatewaySceneToLocal(SceneListBean mSceneListBean){
        openVersionDatabase();
        if(isSceneUpdate) {
            //更新本地版本表中场景设备版本号
            SqliteDatabaseMethod.editSceneVersionLocal(db, mUserInfoBean.getSceneVersion(), mUserInfoBean.getAccountId() + ""
                    , mUserInfoBean.getGatewayInfo().getHouseId());
        }
        closeVersionDatabase();
        Log.e("场景设备列表",mSceneListBean.toString()+" "+isSceneUpdate);
        openSceneDatabase();
        // The same scene list fills both the scene table and the scene-device table, each under
        // its own open and close pair.
        SqliteDatabaseMethod.inertOrUpdateDateBatchSceneLocal(db, mSceneListBean.getSceneList(),mUserInfoBean.getGatewayInfo().getHouseId());
        closeSceneDatabase();
        openSceneDeviceDatabase();
        SqliteDatabaseMethod.inertOrUpdateDateBatchSceneDeviceLocal(db,
                mSceneListBean.getSceneList(),
                mUserInfoBean.getGatewayInfo().getHouseId());
        closeSceneDeviceDatabase();

        // This is the only call that passes the login-derived isNeedMatch; every other
        // gotoActivity call passes false.
        gotoActivity(isNeedMatch);
    }
    private void getAllScenes(){
        // Local scenes are cleared only when a new scene list is about to be requested.
        if (isSceneUpdate){
            clearGatewaySceneDataBaseTable(mUserInfoBean.getGatewayInfo().getHouseId());//清除本地场景列表
        }

        if (isSceneUpdate) {
            //请求获取网关场景
            ShowLoaingViewDialog();
            LocalManagerHttp mLocalManagerHttp = new LocalManagerHttp(mContext, sceneDeviceListListener, "");
            mLocalManagerHttp.getGatewaySceneList(mUserInfoBean, mUserInfoBean.getGatewayInfo().getHouseId());
        }else {
            gotoActivity(false);
        }
    }

    //获取网关场景列表监听
    private CommonResultListener sceneDeviceListListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject jsonObject, JSONObject o) {
            SceneListBean mSceneListBean = JSON.parseObject(jsonObject.toJSONString(), SceneListBean.class);
            saveGatewaySceneToLocal(mSceneListBean);
        }

        @Override
        public void onError(String errorMsg, String code) {
            super.onError(errorMsg, code);
            disLoadingViewDialog();
            startActivityAndFinish(NeighborMainActivity.class);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
            startActivityAndFinish(NeighborMainActivity.class);
        }
    };

    /**
     * 根据网关是否绑定跳转不同界面
     */
    private void gotoActivity(boolean isNeedMatch){
        //查询本地数据库中网关设备是否绑定了
        openGatewayDatabase();
        // The lookup matches both the account id and the gateway udid, so a gateway bound under
        // another account does not count.
        String gwId = mUserInfoBean.getGatewayInfo().getUdid();
        if (SqliteDatabaseMethod.getAllGatewayDataLocalById(db,
                mUserInfoBean.getAccountId() + "", gwId).size()>0){//设备已经绑定,跳转主界面
            openService();
            startActivityAndFinish(MainActivity.class);
        }else {//设备没有绑定
            if (isNeedMatch) {//跳转到二维码界面
                Bundle bundle = new Bundle();
                bundle.putSerializable(KeyConfig.ADD_GATEWAY, new GatewayListBean());
                bundle.putBoolean(KeyConfig.IS_LOGIN_GATEWAY, true);
                bundle.putBoolean(KeyConfig.IS_WELCOME_GATEWAY, false);
                bundle.putString(KeyConfig.UDID, gwId);
                // The udid goes to the scan screen, whose result comes back under REQUEST_CODE_207
                // to onActivityResult.
                startActivityWithCodeAndBundle(AddGatewayScanActivity.class, bundle, KeyConfig.REQUEST_CODE_207);
                finish();
            }else {
                openService();
                startActivityAndFinish(MainActivity.class);
            }
        }
        // These still run after the navigation call returns, so the gateway table is closed and
        // the dialog dismissed on every branch.
        closeGatewayDatabase();
        disLoadingViewDialog();
    }

    //开启服务用于发送及接收信息
    private void openService(){
        // Starts the service only once: the intent must be unset and no service may be running
        // under this class name string, which must change if SmarthomeService is renamed.
        if (serviceIntent==null&&!CommonToolUtils.isServiceRunning(mContext,"com.ixdavo.ifationhome.receiver.SmarthomeService")){
            serviceIntent = new Intent(this, SmarthomeService.class);
            // The extras mix account-level and gateway-level IoT fields, so getGatewayInfo must be
            // non-null here.
            serviceIntent.putExtra(KeyConfig.DEVICE_NAME,mUserInfoBean.getIotDeviceName());
            serviceIntent.putExtra(KeyConfig.GATEWAY_SN,mUserInfoBean.getGatewayInfo().getGatewaySn());
            serviceIntent.putExtra(KeyConfig.PRODUCT_KEY,mUserInfoBean.getIotProductKey());
            serviceIntent.putExtra(KeyConfig.DEVICE_SECRET,mUserInfoBean.getIotDeviceSecret());
            serviceIntent.putExtra(KeyConfig.IOT_DEVICE_NAME,mUserInfoBean.getGatewayInfo().getIotDeviceName());
            serviceIntent.putExtra(KeyConfig.IOT_DEVICE_SECRET,mUserInfoBean.getGatewayInfo().getIotDeviceSecret());
            serviceIntent.putExtra(KeyConfig.IOT_PRODUCT_KEY,mUserInfoBean.getGatewayInfo().getIotProductKey());
            Log.e("---------------",mUserInfoBean.getIotPort()+":"+mUserInfoBean.getIotDeviceDomain());
            serviceIntent.putExtra(KeyConfig.IOT_URL,mUserInfoBean.getIotDeviceDomain());
            serviceIntent.putExtra(KeyConfig.IOT_PORT,mUserInfoBean.getIotPort());
            startService(serviceIntent);
        }
    }
}
