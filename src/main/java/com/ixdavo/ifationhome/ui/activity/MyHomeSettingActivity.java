/*
 * Lists the user's gateways, each tied to a house, and lets the user add, rename, unbind or switch
 * the default one. Opening the screen and any "updateHome" broadcast fetch the list into
 * gatewayList, which the adapter renders. Switching runs a chain: the changeGateway reply fills
 * mEditResultBean, and updateIotInfo rewrites the saved login. It then compares stored version
 * rows with the new versions and refetches house, device and scene data through listener
 * callbacks, each starting the next step, while a background JNI call and handler message 1
 * restart SmarthomeService. The four update flags and clickPos are the state shared along that
 * chain.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.MyHomeSettingAdpter;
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
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.LocalManagerHttp;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.receiver.SmarthomeService;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.AppManagerUtil;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.lib_sdk.R;
import com.ixdavo.smart.jni.jni;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.app.NeighborMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 家设置页面
 */

public class MyHomeSettingActivity extends BaseActivity implements MyHomeSettingAdpter.OnGatewayCheckListener {

	@ViewInject(com.gardarel.community.R.id.action_back)
	private ImageView mBack;
	@ViewInject(com.gardarel.community.R.id.action_right_img)
	private ImageView mRightIv;
	@ViewInject(com.gardarel.community.R.id.action_title)
	private TextView mTitle;
	@ViewInject(com.gardarel.community.R.id.my_home_lv)
	private ZQListView my_home_lv;
	
	/**
	 * Built in initParams over the initial empty list; later lists reach it only through
	 * refreshDate.
	 */
	private MyHomeSettingAdpter adpter;
	
	private MyUpdateHomeReceiver mUpdateReceiver;
	/**
	 * Reassigned, not mutated, by getListener; positions passed back from the adapter and from
	 * item clicks index into this field.
	 */
	private List<GatewayListBean> gatewayList = new ArrayList<GatewayListBean>();
	
	private UserInfoBean mUserInfoBean = null;
	/**
	 * Row last tapped for editing or checked for switching; the switch reply and onActivityResult
	 * read it later, so it must still name that row when they run.
	 */
	private int clickPos = 0;
	/**
	 * These four flags are cleared in onItemChecked and set to true only by getServerData, so they
	 * describe just the current switch and decide which tables are wiped and refetched.
	 */
	private boolean isGatewayDeviceUpdate = false;
	private boolean isWifiDeviceUpdate = false;
	private boolean isSceneUpdate = false;
	private boolean isLinkageUpdate = false;
	/**
	 * Handles the gateway list query; the loading dialog is dismissed before parsing so it closes
	 * even when parsing throws, in which case the exception is only printed and gatewayList keeps
	 * its previous contents.
	 */
	private CommonResultListener getListener=new CommonResultListener() {
		@Override
		public void onObjectData(JSONObject object, JSONObject root) {
			try {
				disLoadingViewDialog();
				String gatewayListStr = object.getString("gatewayList");
				gatewayList = JSONArray.parseArray(gatewayListStr,GatewayListBean.class);
				adpter.refreshDate(gatewayList);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(String errorMessage,String errorCode) {
			super.onError(errorMessage,errorCode);
			disLoadingViewDialog();
			ToolToast.showToast(MyHomeSettingActivity.this, errorMessage,1000);
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();

		}
	};
	/**
	 * On a successful unbind the app restarts at NeighborMainActivity; message 2 is queued first,
	 * and since unbinding leaves mUserInfoBean unchanged, the remote account is deleted with the
	 * current gateway's IoT device name.
	 */
	private CommonResultListener unBindListener = new CommonResultListener() {
		@Override
		public void onSuccess() {
			showToast(getString(R.string.unbind_success_and_login));
			disLoadingViewDialog();
			mHandler.sendEmptyMessage(2);
			AppManagerUtil.getAppManager().finishAllActivity();
			Intent intent = new Intent(mContext, NeighborMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityWithIntentAndFinish(intent);
		}

		@Override
		public void onError(String errorMessage,String errorCode) {
			super.onError(errorMessage,errorCode);
			disLoadingViewDialog();
			ToolToast.showToast(MyHomeSettingActivity.this, errorMessage,1000);
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();

		}
	};
	/**
	 * Reply of changeGateway; supplies the new gateway's IoT credentials and data versions that
	 * updateLoginInfo copies, so it must be set before updateIotInfo runs.
	 */
	private GatewayListBean mEditResultBean;
	private CommonResultListener changeListener = new CommonResultListener() {
		@Override
		public void onObjectData(JSONObject object, JSONObject root) {
			super.onObjectData(object, root);
			String dataStr = root.getString("data");
			mEditResultBean = JSON.parseObject(dataStr, GatewayListBean.class);
			Log.e("切换网关接口", mEditResultBean.toString());
			// The loading dialog opened in onItemChecked stays up here; message 1 and the data
			// callbacks close it.
			updateIotInfo();
		}

		@Override
		public void onError(String errorMessage,String errorCode) {
			super.onError(errorMessage,errorCode);
			disLoadingViewDialog();
			ToolToast.showToast(MyHomeSettingActivity.this, errorMessage,1000);
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();

		}
	};
	/**
	 * First link of the house refresh, started by getServerData only when the stored house version
	 * is stale.
	 */
	private CommonResultListener houseListListener=new CommonResultListener(){//房屋

		@Override
		public void onObjectData(JSONObject object, JSONObject root) {
			disLoadingViewDialog();
			// The object argument is re-serialized and bound to HouseListBean;
			// saveHouseDataToLocal then writes the version, houses, floors and zones.
			HouseListBean mHouseListBean=JSON.parseObject(object.toJSONString(), HouseListBean.class);
			Log.e("房屋列表",mHouseListBean.toString());
			saveHouseDataToLocal(mHouseListBean);
		}
		@Override
		public void onError(String errorMessage,String errorCode) {
			super.onError(errorMessage,errorCode);
			disLoadingViewDialog();
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();
		}
	};
	/**
	 * The device list comes from the object argument, while maxDeviceNum is read separately from
	 * root's data field; both go to saveGatewayDeviceToLocal, which continues to the scene step.
	 */
	private CommonResultListener gatewayDeviceListListener=new CommonResultListener(){//网关设备

		@Override
		public void onObjectData(JSONObject object, JSONObject root) {
			disLoadingViewDialog();
			DeviceListBean mGatewayDeviceListBean=JSON.parseObject(object.toJSONString(), DeviceListBean.class);
			String dataStr=root.getString("data");
			JSONObject dataObj=JSON.parseObject(dataStr);
			Log.e("网关设备列表",mGatewayDeviceListBean.toString()+" "+dataObj.getIntValue("maxDeviceNum")+" "+isGatewayDeviceUpdate);
			saveGatewayDeviceToLocal(mGatewayDeviceListBean,dataObj.getIntValue("maxDeviceNum"));
		}
		@Override
		public void onError(String errorMessage,String errorCode) {
			super.onError(errorMessage,errorCode);
			disLoadingViewDialog();
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();
		}
	};

	/**
	 * Last network link of the switch chain; its save step ends by notifying observers.
	 */
	private CommonResultListener sceneDeviceListListener=new CommonResultListener(){//场景设备

		@Override
		public void onObjectData(JSONObject object, JSONObject root) {
			disLoadingViewDialog();
			SceneListBean mSceneListBean=JSON.parseObject(object.toJSONString(), SceneListBean.class);
			saveGatewaySceneToLocal(mSceneListBean);
		}
		@Override
		public void onError(String errorMessage,String errorCode) {
			super.onError(errorMessage,errorCode);
			disLoadingViewDialog();
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();
		}
	};

	/**
	 * An error closes the loading dialog; a success is only logged.
	 */
	private OnTcpResultListener addIotAccountListener = new OnTcpResultListener() {
		@Override
		public void onError(String action, int errorCode) {
			super.onError(action, errorCode);
			disLoadingViewDialog();
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Log.i("添加关联IOT帐号结果", result);
		}
	};
	
	@Override
	protected int getLayoutId() {
		return com.gardarel.community.R.layout.activity_my_home_setting;
	}

	@Override
	protected void initParams() {
		// The adapter must exist before initData, since the list reply refreshes it; this activity
		// is passed as the listener for the switch and unbind actions.
		adpter = new MyHomeSettingAdpter(mContext, gatewayList, this);
		my_home_lv.setAdapter(adpter);
		initData();
		initReceiver();
	}
	/**
	 * Registered here and unregistered in onDestroy, so an "updateHome" broadcast reloads the
	 * gateway list only while the activity lives.
	 */
	private void initReceiver() {
		mUpdateReceiver = new MyUpdateHomeReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("updateHome");
		registerReceiver(mUpdateReceiver, mFilter);
	}

	@Override
	protected void initView() {
		mBack.setVisibility(View.VISIBLE);
		mRightIv.setVisibility(View.VISIBLE);
		mTitle.setText("我的家");
		mRightIv.setImageResource(com.gardarel.community.R.mipmap.add_icon);
	}

	/**
	 * Restores the logged-in user from shared preferences; when nothing is stored, mUserInfoBean
	 * stays null and is still passed to the gateway query.
	 */
	private void initData(){
		String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
		if(!TextUtils.isEmpty(loginUserInfo)){
			mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
		}
		getDataFromServer();
	}
	private void getDataFromServer() {
		ShowLoaingViewDialog();
		//在线获取网关列表
		new UserManagerHttp(this,getListener).queryGatewayList(mUserInfoBean);
	}
	@Override
	protected void isWifiConnect(boolean isConnect, String type) {
	}
	
	@OnClick({com.gardarel.community.R.id.action_back,com.gardarel.community.R.id.action_right_img})
	public void onClick(View v){
		switch (v.getId()) {
		case com.gardarel.community.R.id.action_back:
			finish();
			break;
		case com.gardarel.community.R.id.action_right_img:
			//添加网关
			Bundle bundle = new Bundle();
			bundle.putSerializable(KeyConfig.ADD_GATEWAY, new GatewayListBean());
			bundle.putBoolean(KeyConfig.IS_LOGIN_GATEWAY, false);
			bundle.putBoolean(KeyConfig.IS_WELCOME_GATEWAY, false);
			startActivityWithCode(AddGatewayScanActivity.class, bundle,KeyConfig
					.REQUEST_CODE_207);
			break;
		default:
			break;
		}
	}
	@OnItemClick(com.gardarel.community.R.id.my_home_lv)
	public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
		// Recorded so that the rename returned under REQUEST_CODE_206 is applied to the same row.
		clickPos = position;
		//编辑网关
		Bundle bundle = new Bundle();
		bundle.putSerializable(KeyConfig.ADD_GATEWAY, gatewayList.get(position));
		startActivityWithCode(EditHomeActivity.class, bundle,KeyConfig
				.REQUEST_CODE_206);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_CODE_2007 is handled: after adding a gateway (207) the whole list is
		// refetched, and after editing (206) only row clickPos gets the new name from the
		// GATEWAY_NAME extra, with no server call.
		if(resultCode == KeyConfig.RESULT_CODE_2007){
			if(requestCode == KeyConfig.REQUEST_CODE_207){
				getDataFromServer();
			}else if(requestCode == KeyConfig.REQUEST_CODE_206){
				//回来编辑网关(编辑网关名称)
				gatewayList.get(clickPos)
						.setGatewayName(data.getStringExtra(KeyConfig
								.GATEWAY_NAME));
				adpter.refreshDate(gatewayList);
			}
		}
	}
	//切换网关
	@Override
	public void onItemChecked(int position) {
		// The flags are reset before each switch because getServerData can only set them to true;
		// without this, the choices of an earlier switch would carry over.
		clickPos = position;
		isGatewayDeviceUpdate = false;
		isLinkageUpdate = false;
		isSceneUpdate = false;
		isWifiDeviceUpdate = false;
		GatewayListBean mBean = gatewayList.get(position);
		// Only a non-default gateway (flag 0) triggers changeGateway; checking the current default
		// does nothing beyond resetting the state above.
		if(mBean.getDefaultFlag() == 0){
			ShowLoaingViewDialog();
			new UserManagerHttp(this,changeListener).changeGateway(mUserInfoBean, mBean.getGatewayId()+"", mBean.getHouseId()+"");
		}
	}
	//编辑网关 点击删除按钮
	@Override
	public void unBindGateway(int position) {
		// Unbinds using the house id and gateway id of the given row; success restarts the app
		// through unBindListener.
		GatewayListBean mBean = gatewayList.get(position);
		ShowLoaingViewDialog();
		new UserManagerHttp(this, unBindListener).unBindGateway(mUserInfoBean,mBean.getHouseId()+"", mBean.getGatewayId()+"");
	}

	/**
	 * Marks clickPos as the default locally without refetching; for example, three rows with
	 * clickPos 1 end with flags 0, 1, 0.
	 */
	private void updateAdapter() {
		for (int i = 0; i < gatewayList.size(); i++) {
			gatewayList.get(i).setDefaultFlag(i==clickPos?1:0);
		}
		adpter.refreshDate(gatewayList);
	}

	/**
	 * Switch sequence: persist the new gateway, reload local data for its house, then restart the
	 * IoT side. updateLoginInfo must run first because getServerData keys the version rows on the
	 * new house id. The service is stopped before jni.request so openService can start it again
	 * with the new credentials. Message 1 is posted whatever the result.
	 */
	private void updateIotInfo() {
		updateLoginInfo(gatewayList.get(clickPos));
		getServerData();
		stopService(new Intent(mContext,SmarthomeService.class));
		// The JNI exit call runs on manager's background task, so posting message 1 brings control
		// back to the handler, which restarts the service and updates the views.
		manager.addTask(new Runnable() {
			@Override
			public void run() {
				int out=jni.request(KeyConfig.JNI_EVENT_IOT_EXIT, null);
				mHandler.sendEmptyMessage(1);
				Log.e("jniIOTout",out+"");
			}
		});
	}
	/**
	 * Starts SmarthomeService only if none is running, passing the account's IoT identity, the
	 * gateway's IoT identity, the domain and the port, all read from mUserInfoBean as
	 * updateLoginInfo left it.
	 */
	private void openService(){
		if(!CommonToolUtils.isServiceRunning(mContext, "com.ixdavo.ifationhome.receiver.SmarthomeService")){
			Log.e("更新登录信息2", mUserInfoBean.getAccountId()+" "+mUserInfoBean.getGatewayInfo().getHouseId());
			Intent serviceIntent = new Intent(this, SmarthomeService.class);
			serviceIntent.putExtra(KeyConfig.DEVICE_NAME,
					mUserInfoBean.getIotDeviceName());
			serviceIntent.putExtra(KeyConfig.GATEWAY_SN,
					mUserInfoBean.getGatewayInfo().getGatewaySn());
			serviceIntent.putExtra(KeyConfig.PRODUCT_KEY,
					mUserInfoBean.getIotProductKey());
			serviceIntent.putExtra(KeyConfig.DEVICE_SECRET,
					mUserInfoBean.getIotDeviceSecret());
			serviceIntent.putExtra(KeyConfig.IOT_DEVICE_NAME,
					mUserInfoBean.getGatewayInfo().getIotDeviceName());
			serviceIntent.putExtra(KeyConfig.IOT_DEVICE_SECRET,
					mUserInfoBean.getGatewayInfo().getIotDeviceSecret());
			serviceIntent.putExtra(KeyConfig.IOT_PRODUCT_KEY,
					mUserInfoBean.getGatewayInfo().getIotProductKey());
			Log.e("---------------",mUserInfoBean.getIotPort()+":"+mUserInfoBean.getIotDeviceDomain());
			serviceIntent.putExtra(KeyConfig.IOT_URL, mUserInfoBean.getIotDeviceDomain());
			serviceIntent.putExtra(KeyConfig.IOT_PORT, mUserInfoBean.getIotPort());
			startService(serviceIntent);
		}
	}
	/**
	 * Merges two sources into the saved login: the ids, serial and udid come from the list row,
	 * while the IoT credentials, the master flag and the four server versions come from
	 * mEditResultBean.
	 */
	private void updateLoginInfo(GatewayListBean mBean) {
		mUserInfoBean.getGatewayInfo().setGatewayId(mBean.getGatewayId()+"");
		mUserInfoBean.getGatewayInfo().setGatewaySn(mBean.getGatewaySn());
		mUserInfoBean.getGatewayInfo().setHouseId(mBean.getHouseId()+"");
		mUserInfoBean.getGatewayInfo().setIotDeviceName(mEditResultBean.getIotDeviceName());
		mUserInfoBean.getGatewayInfo().setIotProductKey(mEditResultBean.getProductKey());
		mUserInfoBean.getGatewayInfo().setIotDeviceSecret(mEditResultBean.getDeviceSecret());
		mUserInfoBean.setIsMasterAccount(mEditResultBean.getIsMasterAccount());
		mUserInfoBean.setHouseVersion(mEditResultBean.getHouseVersion());
		mUserInfoBean.setGatewayDeviceVersion(mEditResultBean.getGatewayDeviceVersion());
		mUserInfoBean.setWifiDeviceVersion(mEditResultBean.getWifiDeviceVersion());
		mUserInfoBean.setSceneVersion(mEditResultBean.getSceneVersion());
		mUserInfoBean.getGatewayInfo().setUdid(mBean.getUdid());
		// Persisting the JSON makes later reads of KeyConfig.USER_INFO see the new gateway.
		setStringShareValue(KeyConfig.USER_INFO,JSON.toJSONString(mUserInfoBean));
		Log.e("更新登录信息1", mUserInfoBean.getAccountId()+" "+mUserInfoBean.getGatewayInfo().getHouseId());
	}
	/**
	 * Created on the activity's thread; message 1 ends a switch and message 2 follows a successful
	 * unbind.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				openService();
				disLoadingViewDialog();
				updateAdapter();
				break;
			case 2:
				// Uses the IoT device name still stored in mUserInfoBean; the anonymous result
				// listener overrides nothing.
				DeviceManagerTcp deviceManager=new DeviceManagerTcp(mContext, mUserInfoBean.getGatewayInfo().getIotDeviceName(), "", new OnTcpResultListener() {});
				deviceManager.delRemoteAccount();
				break;
			}
		};
	};
	
	@Override
	protected synchronized void onDestroy() {
		super.onDestroy();
		if(mUpdateReceiver != null){
			unregisterReceiver(mUpdateReceiver);
		}
	}
	//收到更新广播后刷新网关列表
	private class MyUpdateHomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("updateHome".equals(action)) {
				getDataFromServer();
			}
		}
	}

	@Override
	public void devControlTimeOut() {
	}

	//获取版本号并判断版本号 更新本地数据
	private void getServerData() {
		openVersionDatabase();
		// Only the first returned row is consulted below; getHouseId now returns the switched-to
		// house.
		List<VersionBean> mVersionBean=SqliteDatabaseMethod.getAllVersionData(db,""+mUserInfoBean.getAccountId(),mUserInfoBean.getGatewayInfo().getHouseId());
		if(mVersionBean!=null){
			Log.e("所有王冠版本",mVersionBean.toString());
		}
		//判断房屋版本是否是最新的，是的话，不用重新拉取房屋数据，否则拉取数据
		if(mVersionBean.size()>0&&mVersionBean.get(0).getHouseVersion()>=mUserInfoBean.getHouseVersion()&&mVersionBean.get(0).getHouseVersion()>0){
			Log.e("11111111111", "11111111111111");
		}else{
			Log.e("2222222222222", "222222222222222222  ");
			// A missing row is created with all versions 0. The house version is then forced to 0
			// and the house tables cleared, so the data stays marked stale until
			// saveHouseDataToLocal writes the real version.
			if(mVersionBean.size()==0){
				SqliteDatabaseMethod.insertVersionLocal(db, 0,0, 0, 0, 0,""+mUserInfoBean.getAccountId(),mUserInfoBean.getGatewayInfo().getHouseId());
			}
			SqliteDatabaseMethod.editHouseVersionLocal(db, 0,""+mUserInfoBean.getAccountId(),mUserInfoBean.getGatewayInfo().getHouseId());
			clearHouseDataBaseTable(mUserInfoBean.getGatewayInfo().getHouseId());
			ShowLoaingViewDialog();
			//在线获取房屋列表
			new LocalManagerHttp(mContext,houseListListener,"").getHouseListLocal(mUserInfoBean);
		}		
		closeVersionDatabase();
		// Each kind is refetched when its stored version is 0 or not above the server's, so equal
		// versions refetch too: stored 4 with server 4 sets the flag, stored 6 with server 4
		// leaves it false.
		if(mVersionBean.size()>0){
			if(mVersionBean.get(0).getGatewayDeviceVersion()<=mUserInfoBean.getGatewayDeviceVersion()||mVersionBean.get(0).getGatewayDeviceVersion()==0){
				isGatewayDeviceUpdate=true;
			}
			if(mVersionBean.get(0).getWifiDeviceVersion()<=mUserInfoBean.getWifiDeviceVersion()||mVersionBean.get(0).getWifiDeviceVersion()==0){
				isWifiDeviceUpdate=true;
			}
			if(mVersionBean.get(0).getSceneVersion()<=mUserInfoBean.getSceneVersion()||mVersionBean.get(0).getSceneVersion()==0){
				isSceneUpdate=true;
			}
			if(mVersionBean.get(0).getLinkageVersion()<=mUserInfoBean.getLinkageVersion()||mVersionBean.get(0).getLinkageVersion()==0){
				isLinkageUpdate=true;
			}
		}else{
			// Without a stored row, every kind is refetched.
			isGatewayDeviceUpdate=true;
			isWifiDeviceUpdate=true;
			isSceneUpdate=true;
			isLinkageUpdate=true;
		}
		Log.e("网关切换更新状态", isGatewayDeviceUpdate+" "+isWifiDeviceUpdate+" "+isSceneUpdate+" "+isLinkageUpdate);
		// The device chain starts at once, without waiting for any house request still in flight.
		getServerDevices();

	}

	/**
	 * Clears the "0" table when the gateway flag is set and the "1" table when the wifi flag is
	 * set, but requests only gateway devices. With only the wifi flag, observers are notified at
	 * once; with neither flag, nothing runs and the scene step is not reached.
	 */
	private void getServerDevices() {
		if(isGatewayDeviceUpdate||isWifiDeviceUpdate){
			if(isGatewayDeviceUpdate){
				clearGatewayDeviceDataBaseTable("0",mUserInfoBean.getGatewayInfo().getHouseId());
			}
			if(isWifiDeviceUpdate){
				clearGatewayDeviceDataBaseTable("1",mUserInfoBean.getGatewayInfo().getHouseId());
			}
			//在线获取网关设备
			if(isGatewayDeviceUpdate){
				ShowLoaingViewDialog();
				new LocalManagerHttp(mContext,gatewayDeviceListListener,"").getGatewayList(mUserInfoBean,mUserInfoBean.getGatewayInfo().getHouseId());
			}else{
				notifyActivityUpdate();
			}
		}
	}


	/**
	 * Scenes are wiped and refetched only when isSceneUpdate is set; otherwise the chain ends here
	 * by notifying observers.
	 */
	private void getAllScenes() {
		if(isSceneUpdate){
			clearGatewaySceneDataBaseTable(mUserInfoBean.getGatewayInfo().getHouseId());
		}
		if(isSceneUpdate){
			ShowLoaingViewDialog();
			new LocalManagerHttp(mContext,sceneDeviceListListener,"").getGatewaySceneList(mUserInfoBean,mUserInfoBean.getGatewayInfo().getHouseId());
		}else{
			notifyActivityUpdate();
		}

	}
	/**
	 * Records the server's scene version first, then writes the same scene list twice, once to the
	 * scene table and once to the scene device table, both keyed by house id.
	 */
	private void saveGatewaySceneToLocal(SceneListBean mSceneListBean){
		openVersionDatabase();
		if(isSceneUpdate){
			SqliteDatabaseMethod.editSceneVersionLocal(db, mUserInfoBean.getSceneVersion(),
					""+mUserInfoBean.getAccountId(),mUserInfoBean.getGatewayInfo().getHouseId());
		}
		closeVersionDatabase();
		Log.e("场景设备列表",mSceneListBean.toString()+" "+isSceneUpdate);
		openSceneDatabase();
		SqliteDatabaseMethod.inertOrUpdateDateBatchSceneLocal(db, mSceneListBean.getSceneList(),mUserInfoBean.getGatewayInfo().getHouseId());
		closeSceneDatabase();

		openSceneDeviceDatabase();
		SqliteDatabaseMethod.inertOrUpdateDateBatchSceneDeviceLocal(db, mSceneListBean.getSceneList(),mUserInfoBean.getGatewayInfo().getHouseId());
		closeSceneDeviceDatabase();
		notifyActivityUpdate();

	}
	/**
	 * Passes true to the inherited subjectImp; called wherever a device or scene refresh branch
	 * ends.
	 */
	private void notifyActivityUpdate(){
		subjectImp.setMsg(true);
	}
	private void saveGatewayDeviceToLocal(DeviceListBean mListBean,int maxDeviceNum){
		openVersionDatabase();
		if(isGatewayDeviceUpdate){
			SqliteDatabaseMethod.editGatewayDeviceVersionLocal(db, mUserInfoBean.getGatewayDeviceVersion(),
					""+mUserInfoBean.getAccountId(),mUserInfoBean.getGatewayInfo().getHouseId());
			// The device number is inserted only when getCurrentDeviceNo returns less than
			// maxDeviceNum: 20 against 32 writes 32, while 32 against 20 writes nothing.
			if(getCurrentDeviceNo(mUserInfoBean)<maxDeviceNum){
				openDeviceNoDatabase();
				SqliteDatabaseMethod.insertDevNumLocal(db, maxDeviceNum,
						mUserInfoBean.getGatewayInfo().getHouseId());
				closeDeviceNoDatabase();
			}
		}
		closeVersionDatabase();

		openDeviceDatabase();
		SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db,mListBean.getDeviceList(),""+mUserInfoBean.getGatewayInfo().getHouseId());
		closeDeviceDatabase();
		// Scenes are requested only after the devices are saved, which keeps the requests
		// sequential.
		getAllScenes();

	}

	/**
	 * Stores the reply's house version first, then the houses under the account id, each house's
	 * floors under its house id, and each floor's zones under both floor and house id.
	 */
	private void saveHouseDataToLocal(HouseListBean mHouseListBean) {
		openVersionDatabase();
		SqliteDatabaseMethod.editHouseVersionLocal(db, mHouseListBean.getVersion(),
				""+mUserInfoBean.getAccountId(),mUserInfoBean.getGatewayInfo().getHouseId());
		closeVersionDatabase();
		
	    openHouseDatabase();
	    List<HouseItemBean> mHouseItemBeans=mHouseListBean.getHouseList();
		SqliteDatabaseMethod.inertOrUpdateDateBatchHouseLocal(db, mHouseItemBeans,""+mUserInfoBean.getAccountId());
		closeHouseDatabase();
		
		for(int i=0;i<mHouseItemBeans.size();i++){
			List<FloorItemBean> mFloorBeans=mHouseItemBeans.get(i).getFloorList();
			openDatabase();
			SqliteDatabaseMethod.inertOrUpdateDateBatchFloorLocal(db, mFloorBeans, mHouseItemBeans.get(i).getHouseId());
			closeDatabase();
			
			for(int j=0;j<mFloorBeans.size();j++){
				List<ZoneItemBean> mZoneBeans=mFloorBeans.get(j).getZoneList();
				openZoneDatabase();
				// Each floor's zone batch opens and closes the zone database separately, so the
				// number of opens grows with the total floor count.
				SqliteDatabaseMethod.inertOrUpdateDateBatchZoneLocal(db, mZoneBeans, mFloorBeans.get(j).getFloorId(),mHouseItemBeans.get(i).getHouseId());
				closeZoneDatabase();
			}
		}		
	}
}
