/*
 * Lists the devices of one panel type floor by floor, reading them from the local device database,
 * and lets the user open or delete each one. The panel type and the title come from the launching
 * intent. initData reads the stored user info, builds the list adapter and loads the floors,
 * showing the first floor's devices. Tapping a floor reloads deviceList for that floor. Tapping a
 * device opens an editor, and a matching result code reloads the list. A delete goes through the
 * confirm dialog, a scene-use check and a TCP delete command; the TCP callbacks post to mHandler,
 * which removes the local rows and the list item, with currentDelPosition carrying the chosen row
 * across these steps.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.HouseCheckAdpter;
import com.ixdavo.ifationhome.adapter.LinkageDeviceListAdpter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.service.protocol.constants.Action;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 面板设备列表管理
 */
public class PanelsManageListActivity extends BaseActivity implements LinkageDeviceListAdpter.OnDeviceItemDelListener,
		DialogGotoPair.OnLearnClickListener{

	@ViewInject(com.gardarel.community.R.id.action_back)
	private ImageView mBack;
	@ViewInject(com.gardarel.community.R.id.action_title)
	private TextView mTitle;
	@ViewInject(com.gardarel.community.R.id.activity_light_lv)
	private ZQListView mLightPanelLv;
	@ViewInject(com.gardarel.community.R.id.floor_horizontal_lv)
	private HorizontalListView mFloorLv; //楼层列表控件
	@ViewInject(com.gardarel.community.R.id.floor_lv_lin)
	private LinearLayout mFloorLin; //楼层布局

	private LinkageDeviceListAdpter linkageListAdapter;
	/**
	 * Rows backing the device list. The list is replaced whenever a floor loads, so click
	 * positions and currentDelPosition always index into the latest list.
	 */
	private List<AddDeviceBean> deviceList = new ArrayList<>();
	private UserInfoBean mUserInfoBean = null;
	/**
	 * Device type code from the PANEL_TYPE extra, used as the filter in the device query.
	 */
	private String panelType;
	//楼层相关
	private List<FloorItemBean> mFloorBeans = new ArrayList<>(); // 楼层列表
	private HouseCheckAdpter houseCheckAdpter;
	private FloorItemBean mCurrentFloorBean;
	private DialogGotoPair mUploadDialog;
	private String deviceType = "0100";
	/**
	 * Index in deviceList of the row waiting to be deleted. deviceDelete sets it, and onSureClick
	 * and startDelDevice read it.
	 */
	private int currentDelPosition=0;

	@Override
	protected int getLayoutId() {
		return com.gardarel.community.R.layout.activity_setting_light_panel_list;
	}

	@Override
	protected void initParams() {
		initData();
	}

	@Override
	protected void initView() {

		mBack.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		//删除确认弹窗
		mUploadDialog = new DialogGotoPair(mContext,this);
	}

	/**
	 * 从DB中获取最开始的楼层和设备列表
	 */
	private void getDataFromDataBase() {
		openDatabase();
		// Floors are looked up by the gateway's house id, so mUserInfoBean and its gateway info
		// must be present here.
		mFloorBeans = SqliteDatabaseMethod.getAllFloorDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
		closeDatabase();
		houseCheckAdpter = new HouseCheckAdpter(mContext, mFloorBeans);
		mFloorLv.setAdapter(houseCheckAdpter);

		// With at least one floor, the first becomes current and its devices load. With none, the
		// list is emptied so no rows from before remain and mCurrentFloorBean stays unset.
		if(mFloorBeans.size()>0){
			mCurrentFloorBean = mFloorBeans.get(0);
			getAddDeviceList(mCurrentFloorBean.getFloorId());
		}else {
			deviceList.clear();
			linkageListAdapter.refreshDate(deviceList);
		}

	}


	/**
	 * 根据楼层获设备添加集合
	 *
	 */
	private void getAddDeviceList(String floorId) {
		openDeviceDatabase();

		List<DeviceItemBean> mLocalDeviceBeans;

		// The 485 scene panel type "4400" always passes true as the last flag. Other types pass
		// true only for "1100", so "7102" passes false.
		if ("4400".equals(panelType)) {
			//场景面板
			mLocalDeviceBeans = SqliteDatabaseMethod.getDeviceWithDeviceType(db, mUserInfoBean.getGatewayInfo().getHouseId(), floorId, panelType, 0, true);
		} else {
			mLocalDeviceBeans = SqliteDatabaseMethod.getDeviceWithDeviceType(db, mUserInfoBean.getGatewayInfo().getHouseId(), floorId, panelType, 0, "1100".equals(panelType)?true:false);
		}

		closeDeviceDatabase();

		// Local database rows are turned into the AddDeviceBean rows the adapter shows.
		deviceList = CommonToolUtils.initAddDeviceBean(mUserInfoBean, mLocalDeviceBeans);

		linkageListAdapter.refreshDate(deviceList);

	}

	private void initData() {

		String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
		// With no stored user info, mUserInfoBean stays null, yet the lines below read it without
		// a check, so a stored user is a precondition.
		if (!TextUtils.isEmpty(loginUserInfo)) {
			mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
		}

		if(getIntent()!=null){
			panelType = getIntent().getStringExtra(KeyConfig.PANEL_TYPE);
			String panelName = getIntent().getStringExtra(KeyConfig.PANEL_NAME);
			mTitle.setText(panelName);
		}

		// Scrolling is enabled only when the master-account flag equals 1.
		mLightPanelLv.setCanScroll(mUserInfoBean.getIsMasterAccount() == 1);//非主账号禁止滑动

		// The adapter must exist before getDataFromDataBase, because that method calls refreshDate
		// on it.
		linkageListAdapter = new LinkageDeviceListAdpter(mContext, deviceList,mUserInfoBean.getDeviceIconMap(),deviceType,this);
		mLightPanelLv.setAdapter(linkageListAdapter);
		getDataFromDataBase();

	}


	@OnClick({com.gardarel.community.R.id.action_back})
	public void onClick(View v) {
		switch (v.getId()) {
			case com.gardarel.community.R.id.action_back:
				finish();
				break;
		}
	}

	@Override
	protected void isWifiConnect(boolean isConnect, String type) {
	}


	@OnItemClick({com.gardarel.community.R.id.activity_light_lv,com.gardarel.community.R.id.floor_horizontal_lv})
	public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
		Intent mIntent;
		switch (adapterView.getId()) {
			case com.gardarel.community.R.id.floor_horizontal_lv://楼层子项点击
				// The tapped floor is highlighted first, and then its devices are loaded into the
				// list.
				houseCheckAdpter.setIndex(postion);
				houseCheckAdpter.notifyDataSetChanged();

				mCurrentFloorBean = mFloorBeans.get(postion);
				String floorId = mCurrentFloorBean.getFloorId();
				getAddDeviceList(floorId);

				break;
			case com.gardarel.community.R.id.activity_light_lv://列表子项点击
				mIntent = new Intent();
				// The next screen receives both the device id and the whole bean.
				mIntent.putExtra(KeyConfig.DEVICE_ID, deviceList.get(postion).getDeviceId());
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(KeyConfig.DEVICE_BEAN, deviceList.get(postion));
				mIntent.putExtras(mBundle);

				// Light linkage buttons of type "7104" open the linkage detail screen and all
				// other types open the device screen. Both use REQUEST_CODE_213, so
				// onActivityResult can reload either way.
				if("7104".equals(deviceList.get(postion).getDeviceType())){
					//聚合灯联动按钮
					mIntent.setClass(mContext, DeviceLinkageDetailActivity.class);
				}else{
					mIntent.setClass(mContext, PanelsManageDeviceActivity.class);
				}

				startActivityWithCode(mIntent, KeyConfig.REQUEST_CODE_213);
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair REQUEST_CODE_213 and RESULT_CODE_2013 reloads the current floor. Any other
		// result leaves the list as it is.
		if(KeyConfig.REQUEST_CODE_213 == requestCode && KeyConfig.RESULT_CODE_2013 == resultCode){
			//编辑完成后返回
			getAddDeviceList(mCurrentFloorBean.getFloorId());
		}
	}

	/**
	 * 子项删除，弹出确认框
	 *
	 * @param position
	 */
	@Override
	public void deviceDelete(int position) {
		// Only the position is recorded here; the delete starts after the user confirms in
		// onSureClick.
		currentDelPosition=position;

		if(mUploadDialog!=null){
			mUploadDialog.show();
			mUploadDialog.setTitle(getString(R.string.notice), "确定删除当前面板？");
		}

	}

	/**
	 * The gateway device version is updated first. The device row is then deleted, followed by
	 * rows whose parent id is that device id. The list item is removed only when the first delete
	 * reports at least one row.
	 */
	private void startDelDevice() {
		//更新网关设备版本
		openVersionDatabase();
		updateGatewayDeviceVersion(mUserInfoBean);
		closeVersionDatabase();

		if (deviceList != null && deviceList.size() > 0) {
			openDeviceDatabase();
			if (SqliteDatabaseMethod.deleteDeviceLocal(db, deviceList.get(currentDelPosition).getDeviceId()) >= 1) {
				if (SqliteDatabaseMethod.deleteDeviceLocalByParentId(db, deviceList.get(currentDelPosition).getDeviceId()) >= 0) {
					showToast(getString(R.string.del_success));
					// Removing by index shifts later rows up, so currentDelPosition must still
					// point at the confirmed device.
					deviceList.remove(currentDelPosition);
					linkageListAdapter.refreshDate(deviceList);

					disLoadingViewDialog();
				} else {
					disLoadingViewDialog();
				}
			}
			closeDeviceDatabase();
		}
	}

	@Override
	public void devControlTimeOut() {
		// The timeout path shows a toast, hides the loading dialog and cancels the countdown
		// started in onSureClick.
		showToast(getString(R.string.ctrl_timeout));
		disLoadingViewDialog();
		cancelCounterDown();
	}

	@Override
	public void onSureClick() {
		mUploadDialog.dismiss();

		openSceneDeviceDatabase();
		// The device number string is parsed with Integer.parseInt, so a non-numeric value throws.
		// Any scene in the house that uses the device blocks the delete.
		boolean isUsedInScene=SqliteDatabaseMethod.isAllSceneDevicenNum(db,mUserInfoBean.getGatewayInfo().getHouseId(),Integer.parseInt(deviceList.get(currentDelPosition).getDeviceNum()));
		closeSceneDeviceDatabase();
		if(!isUsedInScene){
			// The loading dialog and countdown start before the command is sent. The outcome
			// arrives through tcpDelDeviceListener, or through devControlTimeOut.
			ShowLoaingViewDialog();
			startCounterDown();
			new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(),
					tcpDelDeviceListener)
					.delDev(Integer.parseInt(deviceList.get(currentDelPosition).getDeviceNum()));
		}else{
			showToast("设备在场景中被试用，请先到场景中删除设备");
		}
	}

	@Override
	public void onCancleClick() {
		mUploadDialog.dismiss();
	}


	/**
	 * 设备列表回调
	 */
	private CommonResultListener deviceListener = new CommonResultListener() {
		@Override
		public void onSuccess() {
		}

		@Override
		public void onObjectData(JSONObject object, JSONObject root) {
			disLoadingViewDialog();
			String sceneListStr = object.getString("deviceList");
			deviceList = JSON.parseArray(sceneListStr, AddDeviceBean.class);
			linkageListAdapter.refreshDate(deviceList);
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

	//删除设备回调监听
	private CommonResultListener delDeviceListener = new CommonResultListener() {
		@Override
		public void onSuccess() {
			disLoadingViewDialog();
			showToast(getString(R.string.del_success));
			deviceList.remove(currentDelPosition);
			linkageListAdapter.refreshDate(deviceList);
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

	//tcp协议控制设备回调
	private OnTcpResultListener tcpDelDeviceListener = new OnTcpResultListener() {
		@Override
		public void onSuccess(String action) {
			super.onSuccess(action);
			// Message 1 moves the local delete onto mHandler's thread.
			mHandler.sendEmptyMessage(1);
		}

		@Override
		public void onError(String action, int errorCode) {
			super.onError(action, errorCode);
			disLoadingViewDialog();

			// The error code and action travel in the message's Bundle, with what set to 2.
			Message msg = Message.obtain();
			Bundle b = new Bundle();// 存放数据
			b.putInt("errorCode", errorCode);
			b.putString(KeyConfig.ACTION, action);
			msg.setData(b);
			msg.what = 2;
			mHandler.sendMessage(msg);
		}
	};

	//Tcp接口协议回调消息处理
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// On success the local rows are deleted and then the countdown is stopped.
					startDelDevice();
					stopCounter();
					break;
				case 2:
					Bundle b = msg.getData();
					int errorCode = b.getInt("errorCode");
					String action = b.getString(KeyConfig.ACTION);
					Log.i("设备控制结果", errorCode + " " + action);
					// Error code 104 on a DEL_DEV action still deletes locally. Any other error
					// only shows the control-failure toast.
					if (errorCode == 104 && Action.DEL_DEV.equals(action)){
						startDelDevice();
					}else{
						showToast(getString(R.string.device_control_fail));
					}
					stopCounter();
					break;
			}
			return false;
		}
	});
}
