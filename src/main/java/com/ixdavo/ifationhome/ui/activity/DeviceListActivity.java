/*
 * Shows the devices of one type, given as a hex string in the intent extra "deviceType", on the
 * selected floor of the logged-in user's house, and lets the user switch, open, edit or delete
 * them. A GetDeviceListAsyncTask reads the floor's rows from the local database, and
 * getAddDeviceList turns them into deviceList before asking the gateway for their states through
 * DeviceManagerTcp. The TCP listeners post their results to mHandler through senMessage with a
 * numeric code, and the handler changes deviceList and refreshes the adapter. deviceList,
 * mSwitchPosition, currentDelPosition and isReadDevStatus are shared between adapter callbacks,
 * listeners and handler cases. initData must run before initFloorData, because the adapter and
 * every query depend on deviceType.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.DeviceListAdapter;
import com.ixdavo.ifationhome.adapter.HouseCheckAdpter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Action;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.MyLogger;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogInputMessage;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseActivity implements
		DeviceListAdapter.OnDeviceItemDelListener, DialogInputMessage.MessageInputListener {

	private static MyLogger log = new MyLogger(DeviceListActivity.class
			.getSimpleName());

	/**
	 * Rows shown in the device list; adapter positions index into it, and getAddDeviceList
	 * replaces the whole list on each floor load.
	 */
	private List<AddDeviceBean> deviceList = new ArrayList<AddDeviceBean>();
	/**
	 * Parsed from the stored login JSON in initFloorData; supplies both IoT device names for every
	 * DeviceManagerTcp and the house id for every database query.
	 */
	private UserInfoBean mUserInfoBean = null;
	@ViewInject(com.gardarel.community.R.id.action_back)
	private ImageView mBack;
	@ViewInject(com.gardarel.community.R.id.action_title)
	private TextView mTitle;
	@ViewInject(com.gardarel.community.R.id.floor_lv_lin)
	private LinearLayout mFloorLin;
	@ViewInject(com.gardarel.community.R.id.lampt_light_lv)
	private ZQListView lampt_light_lv;
	@ViewInject(com.gardarel.community.R.id.floor_horizontal_lv)
	private HorizontalListView mFloorLv;
	private HouseCheckAdpter houseCheckAdpter;

	/**
	 * Floors of the current house in database order; a position in the horizontal floor list
	 * indexes into this list.
	 */
	private List<FloorItemBean> mFloorBeans = new ArrayList<FloorItemBean>();

	private DeviceListAdapter lampListAdpter;
	/**
	 * Hex device type code from the intent, such as "0500", "0B00" or "4100"; it picks the
	 * database query, the status read and the adapter's layout.
	 */
	private String deviceType = "";
	private int deviceIntType;

	/**
	 * Row index of the delete in progress; set by deviceDelete, read by startDelDevice and handler
	 * case 4.
	 */
	private int currentDelPosition = 0;
	/**
	 * Row index of the last switch or curtain command; handler cases 3, 6, 7 and 16 revert or
	 * update this row.
	 */
	private int mSwitchPosition;
	private FloorItemBean mCurrentFloorBean;
	/**
	 * Row chosen for a "0E02" device while the password dialog is open; ensureInput opens that
	 * row's details.
	 */
	private int mIntentPosition;
	/**
	 * True while a bulk status read is outstanding; devControlTimeOut skips its timeout toast
	 * while it is set, and replies or errors clear it.
	 */
	private boolean isReadDevStatus = false;
	private int postions;
	/**
	 * On/off state requested by the default branch of startControl; handler case 16 writes it to a
	 * "0100" row once the command succeeds.
	 */
	private boolean lightState;
	private DialogInputMessage mPassDialog;


	@Override
	protected int getLayoutId() {
		return com.gardarel.community.R.layout.activity_lamp;
	}

	/**
	 * initData runs first so deviceType is set before initFloorData builds the adapter and loads
	 * floors; except for type "0500", readNet is then started, and its updateStatusListener posts
	 * single-device updates as handler code 1.
	 */
	@Override
	protected void initParams() {
		initData();
		initFloorData();
		if (!"0500".equals(deviceType))
			new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
					mUserInfoBean.getGatewayInfo().getIotDeviceName(),
					updateStatusListener).readNet();

	}

	@Override
	protected void initView() {
		mPassDialog = new DialogInputMessage(this, this);
		mBack.setVisibility(View.VISIBLE);
	}

	/**
	 * Reloads the current floor's devices each time the screen returns, for example after a detail
	 * or edit screen; nothing happens before a floor has been selected.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mCurrentFloorBean != null) {
			new GetDeviceListAsyncTask(mCurrentFloorBean.getFloorId())
					.execute();
		}
	}
	/**
	 * A non-empty type is parsed in base 16, for example "0B00" becomes 2816; an empty or missing
	 * extra leaves deviceIntType at 0.
	 */
	private void initData() {
		deviceType = getIntent().getStringExtra("deviceType");
		if (!TextUtils.isEmpty(deviceType))
			deviceIntType = Integer.parseInt(deviceType, 16);
		String deviceTitle = getIntent().getStringExtra("deviceTitle");
		mTitle.setText(deviceTitle);
	}

	/**
	 * Selects the first floor, stores its id under "lock_sel_floorId" and starts its device load;
	 * with no floors it empties the list. The else branch relies on lampListAdpter, which
	 * initFloorData creates just before calling this.
	 */
	private void getDataFromDataBase() {
		openDatabase();
		mFloorBeans = SqliteDatabaseMethod.getAllFloorDataLocal(db,
				mUserInfoBean.getGatewayInfo().getHouseId());
		closeDatabase();
		houseCheckAdpter = new HouseCheckAdpter(mContext, mFloorBeans);
		mFloorLv.setAdapter(houseCheckAdpter);
		if (mFloorBeans.size() > 0) {
			mCurrentFloorBean = mFloorBeans.get(0);
			if (mCurrentFloorBean != null) {
				setStringShareValue("lock_sel_floorId",
						mCurrentFloorBean.getFloorId());
				new GetDeviceListAsyncTask(mCurrentFloorBean.getFloorId())
						.execute();
			}
		} else {
			deviceList.clear();
			lampListAdpter.refreshDate(deviceList);
		}
	}

	/**
	 * Runs the database query off the UI thread; onPostExecute then hands the result to
	 * getAddDeviceList on the UI thread.
	 */
	private class GetDeviceListAsyncTask extends
			AsyncTask<Void, Void, Object> {

		private String mCurrentFloorId;

		public GetDeviceListAsyncTask(String mCurrentFloorId) {
			this.mCurrentFloorId = mCurrentFloorId;
		}

		@Override
		protected Object doInBackground(Void... voids) {

			openDeviceDatabase();
			List<DeviceItemBean> mLocalDeviceBeans = null;
			// Type "0B00" uses getDeviceWithIsAirDete, "4100" uses getAllAirConDevices, other
			// types use getDeviceWithDeviceType with 1, and "0500" uses getDeviceWithDeviceType
			// with 0 as the fifth argument.
			if (!"0500".equals(deviceType)) {
				if ("0B00".equals(deviceType)) {
					mLocalDeviceBeans = SqliteDatabaseMethod
							.getDeviceWithIsAirDete(db, mUserInfoBean
									.getGatewayInfo().getHouseId(),
									mCurrentFloorId, deviceType, 1);
				} else {
					if ("4100".equals(deviceType))
						mLocalDeviceBeans = SqliteDatabaseMethod
								.getAllAirConDevices(db, mUserInfoBean
										.getGatewayInfo().getHouseId(),
										mCurrentFloorId, deviceType, 1, false);
					else {
						mLocalDeviceBeans = SqliteDatabaseMethod
								.getDeviceWithDeviceType(db, mUserInfoBean
										.getGatewayInfo().getHouseId(),
										mCurrentFloorId, deviceType, 1, false);
					}
				}
			} else {
				mLocalDeviceBeans = SqliteDatabaseMethod
						.getDeviceWithDeviceType(db, mUserInfoBean
								.getGatewayInfo().getHouseId(), mCurrentFloorId,
								deviceType, 0, false);
			}
			closeDeviceDatabase();
			// each load keeps its own copy of the shared list that the next load clears
			return new ArrayList<>(mLocalDeviceBeans);

		}

		@Override
		protected void onPostExecute(Object s) {
			// The cast holds because doInBackground always returns an ArrayList of DeviceItemBean.
			getAddDeviceList((List<DeviceItemBean>) s);
		}
	}

	/**
	 * Rebuilds deviceList from the database rows. For non-"0500" types it issues a first read to
	 * getDevStatusListener: 21 or more rows take readAllDevList, while 20 or fewer, for example 5,
	 * take readDev with a request built from the rows. getDeviceStatus then starts the
	 * type-specific read.
	 */
	private void getAddDeviceList(List<DeviceItemBean> mLocalDeviceBeans) {
		deviceList.clear();
		if (CommonToolUtils.isEmpty(mLocalDeviceBeans)) {
			deviceList = CommonToolUtils.initAddDeviceBean(mUserInfoBean,
					mLocalDeviceBeans);
			if (!"0500".equals(deviceType)) {
				if (CommonToolUtils.isEmpty(deviceList)) {
					if (deviceList.size() > 20) {
						new DeviceManagerTcp(mContext, mUserInfoBean
								.getIotDeviceName(), mUserInfoBean
								.getGatewayInfo().getIotDeviceName(),
								getDevStatusListener).readAllDevList();
					} else {
						new DeviceManagerTcp(mContext, mUserInfoBean
								.getIotDeviceName(), mUserInfoBean
								.getGatewayInfo().getIotDeviceName(),
								getDevStatusListener)
								.readDev(
										CommonToolUtils
												.getReadDefBean(deviceList),
										Action.READ_DEV);
					}
				}
			}
			getDeviceStatus();
		}
		// deviceList was cleared at the top, so when the branch is skipped the adapter shows an
		// empty list instead of the previous floor's rows.
		updateDeviceAdapter();
	}

	/**
	 * Result of ordinary control commands: on success, handler code 16 updates the row at
	 * mSwitchPosition; on failure, code 3 resets that row's switch and shows a toast.
	 */
	private OnTcpResultListener controlListener = new OnTcpResultListener() {
		@Override
		public void onSuccess(String json) {
			super.onSuccess(json);
			refreshDevStatus(json);
			mHandler.sendEmptyMessage(16);
		}

		@Override
		public void onError(String action, int errorCode) {
			super.onError(action, errorCode);
			disLoadingViewDialog();
			senMessage(new ArrayList<CmtDevInfoBean>(),
					3, errorCode);
		}
	};

	/**
	 * Result of lock commands from startControl's "0E00" branch; failures post code 6, which
	 * resets the switch and shows a toast.
	 */
	private OnTcpResultListener controlLockListener = new OnTcpResultListener() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			refreshDevStatus(result);
			disLoadingViewDialog();
			stopCounter();
		}

		@Override
		public void onLockStateData(String action, JSONObject json) {
			// evtCode "1" posts code 7, which resets the switch at mSwitchPosition; any other
			// value posts code 8.
			if (json.getString("evtCode").equals("1"))
				senMessage(new ArrayList<CmtDevInfoBean>(),
						7, -1);
			else
				senMessage(new ArrayList<CmtDevInfoBean>(),
						8, -1);

		}

		@Override
		public void onError(String action, int errorCode) {
			super.onError(action, errorCode);
			disLoadingViewDialog();
			senMessage(new ArrayList<CmtDevInfoBean>(),
					6, errorCode);
		}

	};

	/**
	 * Reply to get485DevStatus; the devList array is parsed as AddDeviceBean and matched to rows
	 * by code in init485DeviceStatus.
	 */
	private OnTcpResultListener read485DeviceStatusListener = new OnTcpResultListener() {
		@Override
		public void onObjectData(String action, JSONObject object) {
			disLoadingViewDialog();
			isReadDevStatus = false;
			Log.e("read485DeviceStatus", object.toJSONString());
			String devListStr = object.getString("devList");

			List<AddDeviceBean> mStatuBeans = JSON.parseArray(devListStr,
					AddDeviceBean.class);
			init485DeviceStatus(mStatuBeans);
		}

		@Override
		public void onError(String action, int errorCode) {
			super.onError(action, errorCode);
			senMessage(new ArrayList<CmtDevInfoBean>(),
					17, errorCode);
		}
	};

	/**
	 * Single-device status pushes from readNet; each one is wrapped in a one-element list and
	 * posted as code 1, which updateCurrentDeviceStatus applies.
	 */
	private OnTcpResultListener updateStatusListener = new OnTcpResultListener() {
		@Override
		public void onSuccess(String json) {
			refreshDevStatus(json);
		}

		@Override
		public void onCmtDevInfoData(String action, JSONObject object) {
			super.onCmtDevInfoData(action, object);
			disLoadingViewDialog();
			log.info("更新设备状态" + object.toString());
			CmtDevInfoBean mBean = JSON.parseObject(object.toJSONString(),
					CmtDevInfoBean.class);
			ArrayList<CmtDevInfoBean> mDevStatusList = new ArrayList<CmtDevInfoBean>();
			mDevStatusList.add(mBean);
			senMessage(mDevStatusList,
					1, -1);
		}
	};

	/**
	 * Reply to readDef for type "0B00"; the devList array goes to updateAllDevStatus through code
	 * 2, and errors post code 17.
	 */
	private OnTcpResultListener getDefStatusListener = new OnTcpResultListener() {

		@Override
		public void onObjectData(String action, JSONObject object) {
			super.onObjectData(action, object);
			isReadDevStatus = false;
			String devList = object.getString("devList");
			ArrayList<CmtDevInfoBean> mBean = (ArrayList<CmtDevInfoBean>) JSON
					.parseArray(devList, CmtDevInfoBean.class);
			Log.e("空气盒子状态",  mBean.toString());
			senMessage(mBean, 2, -1);
		}

		@Override
		public void onError(String action, int errorCode) {
			super.onError(action, errorCode);
			disLoadingViewDialog();
			senMessage(new ArrayList<CmtDevInfoBean>(),
					17, errorCode);

		}
	};

	/**
	 * Reply to the readDev and readAllDevList bulk reads; it takes the same path as
	 * getDefStatusListener, through code 2 or code 17.
	 */
	private OnTcpResultListener getDevStatusListener = new OnTcpResultListener() {
		@Override
		public void onSuccess(String json) {
			refreshDevStatus(json);
		}

		@Override
		public void onObjectData(String action, JSONObject object) {

			super.onObjectData(action, object);
			log.info("myInfo" + object.toJSONString());
			isReadDevStatus = false;
			String devList = object.getString("devList");
			ArrayList<CmtDevInfoBean> mBean = (ArrayList<CmtDevInfoBean>) JSON
					.parseArray(devList, CmtDevInfoBean.class);
			Log.i("1", mBean.toString());
			senMessage(mBean, 2, -1);

		}

		@Override
		public void onError(String action, int errorCode) {
			super.onError(action, errorCode);
			disLoadingViewDialog();
			senMessage(new ArrayList<CmtDevInfoBean>(),
					17, errorCode);
		}
	};

	/**
	 * Gateway reply to delDev: success removes the device from the local database; failure posts
	 * code 5, whose handler case decides by error code.
	 */
	private OnTcpResultListener gatewayDelDevListener = new OnTcpResultListener() {
		@Override
		public void onSuccess(String action) {
			super.onSuccess(action);
			refreshDevStatus(action);
			startDelDevice();
		}

		@Override
		public void onError(String action, int errorCode) {
			super.onError(action, errorCode);
			disLoadingViewDialog();
			senMessage(new ArrayList<CmtDevInfoBean>(),
					5, errorCode);
		}
	};

	/**
	 * Built with only a callback, so it is bound to the looper of the thread that creates the
	 * activity, and it funnels listener results onto that thread. Codes: 1 single status, 2 bulk
	 * status, 3 control failure, 4 delete done, 5 delete failure, 6 lock failure, 7 lock event, 9
	 * 485 states applied, 16 control success, 17 read failure, 18 reload floor.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// Messages sent with sendEmptyMessage carry no "bean" list, so this is null for codes
			// 4, 9, 16 and 18, and those cases never read it.
			ArrayList<CmtDevInfoBean> mDevStatusList = bundle
					.getParcelableArrayList("bean");
			switch (msg.what) {
			case 1:
				disLoadingViewDialog();
				stopCounter();
				updateCurrentDeviceStatus(mDevStatusList);
				break;
			case 2:
				stopCounter();
				disLoadingViewDialog();
				updateAllDevStatus(mDevStatusList);
				break;
			case 7:
				lampListAdpter.setSwitchState(mSwitchPosition);
				break;
			case 9:
				stopCounter();
				updateDeviceAdapter();
				break;
			case 3:
				disLoadingViewDialog();
				int errorCode = bundle.getInt(KeyConfig.ERROR_CODE);
				Log.i("设备控制结果", "" + errorCode);
				lampListAdpter.setSwitchState(mSwitchPosition);
				showToast(getString(R.string.device_control_fail));
				stopCounter();
				break;
			case 17:
				isReadDevStatus = false;
				stopCounter();
				disLoadingViewDialog();
				int errorCodes = bundle.getInt(KeyConfig.ERROR_CODE);
				Log.i("设备控制结果", "" + errorCodes);
				break;
			case 6:
				disLoadingViewDialog();
				int errorCodes2 = bundle.getInt(KeyConfig.ERROR_CODE);
				Log.i("设备控制结果", "" + errorCodes2);
				lampListAdpter.setSwitchState(mSwitchPosition);
				showToast(getString(R.string.device_control_fail));
				stopCounter();
				break;
			case 4:
				disLoadingViewDialog();
				// Removes by index, so currentDelPosition must still point at the deleted row.
				deviceList.remove(currentDelPosition);
				updateDeviceAdapter();
				break;
			case 5:
				disLoadingViewDialog();
				int errorDelCode = bundle.getInt(KeyConfig.ERROR_CODE);
				String action = bundle.getString(KeyConfig.ACTION);
				if (errorDelCode == 104) {
					// 网关返回104时仍删除本地设备
					startDelDevice();
				} else {
					showToast(getString(R.string.device_control_fail));
					stopCounter();
				}
				break;
			case 16:
				disLoadingViewDialog();
				stopCounter();
				// Devices of types "4100", "4301" and "4001" toggle their stored state; a "0100"
				// device takes lightState; other types keep their row unchanged here.
				AddDeviceBean mBean = deviceList.get(mSwitchPosition);
				if ("4100".equals(mBean
						.getDeviceType())
						|| "4301".equals(mBean
								.getDeviceType())
						|| "4001".equals(mBean
								.getDeviceType())) {
					updateCtrDeviceStatu(mSwitchPosition,
							!mBean.isDeviceStatus());
				} else {
					if (!mBean.getDeviceType().contains("0D")) {
						if (mBean.getDeviceType().equalsIgnoreCase(
								"0100")) {
							mBean.setDeviceStatus(lightState);
							deviceList.set(mSwitchPosition, mBean);
							updateDeviceAdapter();
						}
					}
				}
				break;
			case 18:
				if (mCurrentFloorBean != null) {
					new GetDeviceListAsyncTask(mCurrentFloorBean.getFloorId())
							.execute();
				}
				break;
			}
			return false;
		}
	});

	/**
	 * status is the wanted on state and isStop requests a stop. The loading dialog and the
	 * countdown start first, so devControlTimeOut fires if no reply arrives. Device number and
	 * channel are parsed as decimal and the type as hex.
	 */
	private void startControl(boolean status, boolean isStop, int position) {
		AddDeviceBean mDevicebean = deviceList.get(position);
		ShowLoaingViewDialog();
		startCounterDown();
		// Cleared so that a timeout during this command shows the control timeout toast.
		isReadDevStatus = false;
		// Types containing "0D", and type "0B00", use ctrDef with only on or off. The 485 types go
		// through control485Device, "0E00" uses controlLock with its own listener, and everything
		// else uses ctrDev.
		if (mDevicebean.getDeviceType().contains("0D")
				|| "0B00".equals(mDevicebean.getDeviceType())) {
			new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
					mUserInfoBean.getGatewayInfo().getIotDeviceName(),
					controlListener).ctrDef(Integer.parseInt(
					mDevicebean.getDeviceType(), 16),
					Integer.parseInt(mDevicebean.getDeviceNum()),
					Integer.parseInt(mDevicebean.getDeviceChannel()),
					status ? Cmd.CMD_ON : Cmd.CMD_OFF);
		} else {
			switch (mDevicebean.getDeviceType()) {
			case "4100":
				control485Device(mDevicebean, 0x4100,
						Cmd.CMD_AIR_CONDITION, position, status);
				break;
			case "4101":
				control485Device(mDevicebean, 0x4101,
						Cmd.CMD_AIR_CONDITION, position, status);
				break;
			case "4301":
				control485Device(mDevicebean, 0x4301,
						Cmd.CMD_HEATER, position, status);
				break;
			case "4001":
				control485Device(mDevicebean, 0x4001,
						Cmd.CMD_MUSIC, position, status);
				break;
			case "0E00":
				new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
						mUserInfoBean.getGatewayInfo().getIotDeviceName(),
						controlLockListener)
						.controlLock(Integer.parseInt(
								mDevicebean.getDeviceType(), 16),
								Integer.parseInt(mDevicebean.getDeviceNum()),
								Integer.parseInt(mDevicebean
										.getDeviceChannel()),
								isStop ? Cmd.CMD_STOP
										: status ? Cmd.CMD_ON : Cmd.CMD_OFF);
				break;
			default:
				postions = position;
				lightState = status;
				new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
						mUserInfoBean.getGatewayInfo().getIotDeviceName(),
						controlListener).ctrDev(Integer.parseInt(
						mDevicebean.getDeviceType(), 16),
						Integer.parseInt(mDevicebean.getDeviceNum()),
						Integer.parseInt(mDevicebean.getDeviceChannel()),
						isStop ? Cmd.CMD_STOP
								: status ? Cmd.CMD_ON : Cmd.CMD_OFF);
				break;
			}
		}
	}

	/**
	 * Sends the 485 command with channel fixed at 0, the row's device code, and "powerOn" or
	 * "powerOff"; the reply goes to controlListener.
	 */
	private void control485Device(AddDeviceBean mDeviceBean, int devType,
			String cmd, int position, boolean status) {
		new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
				mUserInfoBean.getGatewayInfo().getIotDeviceName(),
				controlListener).ctr485Device(devType,
				Integer.parseInt(mDeviceBean.getDeviceNum()), 0,
				mDeviceBean.getCode(), cmd, (status ? "powerOn" : "powerOff"),
				"0");
	}

	private void updateCtrDeviceStatu(int position, boolean status) {

		deviceList.get(position).setDeviceStatus(status);
		lampListAdpter.refreshDate(deviceList);
		updateDeviceAdapter();

	}

	/**
	 * Only a reply whose "action" is "cmtSceneNo" has an effect: it posts code 18, which reloads
	 * the current floor's devices. Other JSON is ignored.
	 */
	private void refreshDevStatus(String json) {
		JSONObject obj = JSON.parseObject(json);
		if (obj.containsKey("action")) {
			String action = obj.getString("action");
			if ("cmtSceneNo".equals(action)) {
				mHandler.sendEmptyMessage(18);
			}
		}
	}

	/**
	 * Each reported bean updates every row with the same code, with powerOn 1 meaning on. Code 9
	 * then refreshes the adapter on the handler's thread.
	 */
	private void init485DeviceStatus(List<AddDeviceBean> mStatuBeans) {

		for (AddDeviceBean mBean : mStatuBeans) {
			for (int i = 0; i < deviceList.size(); i++) {
				if (mBean.getCode() == deviceList.get(i).getCode()) {
					deviceList.get(i).setDeviceStatus(
							mBean.getPowerOn() == 1 ? true : false);
				}
			}
		}
		mHandler.sendEmptyMessage(9);
	}

	/**
	 * Packs the list under "bean" and the error code under KeyConfig.ERROR_CODE; callers pass -1
	 * when there is no error.
	 */
	private void senMessage(ArrayList<CmtDevInfoBean> mDevStatusList,
			int msgWhat, int errorCode) {
		Message msg = Message.obtain();

		Bundle b = new Bundle();
		b.putParcelableArrayList("bean", mDevStatusList);
		b.putInt(KeyConfig.ERROR_CODE, errorCode);
		msg.setData(b);
		msg.what = msgWhat;
		mHandler.sendMessage(msg);
	}

	/**
	 * Applies only the first reported entry, to rows whose decimal device number and channel match
	 * it. For curtain type "0202", msg 3 means stopped, msg 1 open and anything else closed, and
	 * msgType 1 also stores msg as the curtain value. For example, msgType 1 with msg 50 marks the
	 * curtain not stopped and closed, with value 50.
	 */
	private void updateCurrentDeviceStatus(
			ArrayList<CmtDevInfoBean> mDevStatusList) {

		if (CommonToolUtils.isEmpty(deviceList)) {
			for (int i = 0; i < deviceList.size(); i++) {
				AddDeviceBean mDeviceBean = deviceList.get(i);
				if (mDevStatusList.get(0).getDevNo() == Integer
						.parseInt(mDeviceBean.getDeviceNum())
						&& mDevStatusList.get(0).getDevCh() == Integer
								.parseInt(mDeviceBean.getDeviceChannel())) {
					String deviceType = CommonToolUtils.getHexDeviceTypeStr(mDevStatusList
							.get(0).getDevType());
					if ("0202".equals(deviceType)) {
						Log.e("窗帘状态", mDevStatusList.get(0).getMsg() + "");
						boolean isStop = mDevStatusList.get(0).getMsg() == 3;
						if (isStop) {
							deviceList.get(i).setStop(true);
						} else {
							boolean isOpen = mDevStatusList.get(0).getMsg() == 1;
							deviceList.get(i).setStop(false);
							deviceList.get(i).setDeviceStatus(isOpen);
						}

						if (mDevStatusList.get(0).getMsgType() == 1)
							deviceList.get(i).setCurtainValue(
									mDevStatusList.get(0).getMsg());
						updateDeviceAdapter();
					} else {
						// Other device types change only on msgType 0: msg 0 turns the row off,
						// msg 1 turns it on, and msg 2 shows the offline toast.
						if (mDevStatusList.get(0).getMsgType() == 0) {
							switch (mDevStatusList.get(0).getMsg()) {
							case 0:
								Log.e("关", "1");
								mDeviceBean.setDeviceStatus(false);
								deviceList.set(i, mDeviceBean);
								updateDeviceAdapter();
								break;
							case 1:
								Log.e("开", "2");
								mDeviceBean.setDeviceStatus(true);

								deviceList.set(i, mDeviceBean);
								updateDeviceAdapter();
								break;
							case 2:
								showToast(getString(R.string.device_offline));
								break;
							default:
								break;
							}
						}

					}
				}
			}
		}

	}

	/**
	 * Matches every reported entry against every row by device number and channel. Curtain state 0
	 * closes, 1 opens and 3 stops the row, and the level is always copied. Other types take state
	 * 0 or 1, while state 2 shows an offline toast for each such match.
	 */
	private void updateAllDevStatus(ArrayList<CmtDevInfoBean> mBean) {

		for (int i = 0; i < deviceList.size(); i++) {
			AddDeviceBean mDeviceBean = deviceList.get(i);
			for (int j = 0; j < mBean.size(); j++) {
				if (mBean.get(j).getDevNo() == Integer.parseInt(mDeviceBean
						.getDeviceNum())
						&& mBean.get(j).getDevCh() == Integer
								.parseInt(mDeviceBean.getDeviceChannel())) {

					String deviceType = CommonToolUtils.getHexDeviceTypeStr(mBean.get(j)
							.getDevType());
					if ("0202".equals(deviceType)) {
						switch (mBean.get(j).getState()) {
						case 0:
							deviceList.get(i).setStop(false);
							deviceList.get(i).setDeviceStatus(false);
							break;
						case 1:
							deviceList.get(i).setStop(false);
							deviceList.get(i).setDeviceStatus(true);
							break;
						case 3:
							deviceList.get(i).setStop(true);
							break;
						}
						deviceList.get(i).setCurtainValue(mBean.get(j).getLevel());
						updateDeviceAdapter();
					} else {
						switch (mBean.get(j).getState()) {
						case 0:
						case 1:
							deviceList
									.get(i)
									.setDeviceStatus(
											mBean.get(j).getState() == 1 ? true
													: false);
							updateDeviceAdapter();
							break;
						case 2:
							showToast(getString(R.string.device_offline));
							break;
						}
					}
				}

			}
		}
	}

	/**
	 * Does nothing until initFloorData has created the adapter; it hands the current list, which
	 * may be a new object after a reload, to the adapter.
	 */
	private void updateDeviceAdapter() {
		if (lampListAdpter != null) {
			lampListAdpter.setStatus(deviceList);
			lampListAdpter.refreshDate(deviceList);
		}
	}

	/**
	 * Skipped for "0500" and for an empty list. isReadDevStatus is raised first so a timeout
	 * during the read stays silent. The 485 types use get485DevStatus, "0B00" uses readDef without
	 * a loading dialog, and other types use readDev.
	 */
	private void getDeviceStatus() {
		if (!"0500".equals(deviceType)) {
			if (CommonToolUtils.isEmpty(deviceList)) {
				isReadDevStatus = true;
				if ("4100".equals(deviceType)
						|| "4301".equals(deviceType)
						|| "4001"
								.equals(deviceType))
					get485DevStatus();
				else {
					if ("0B00".equals(deviceType)) {
						startCounterDown();
						new DeviceManagerTcp(mContext,
								mUserInfoBean.getIotDeviceName(),
								mUserInfoBean.getGatewayInfo()
										.getIotDeviceName(), getDefStatusListener)
								.readDef();
					} else {
						ShowLoaingViewDialog();
						// 其他非485设备
						startCounterDown();
						new DeviceManagerTcp(mContext,
								mUserInfoBean.getIotDeviceName(),
								mUserInfoBean.getGatewayInfo()
										.getIotDeviceName(), getDevStatusListener)
								.readDev(
										CommonToolUtils
												.getReadDefBean(deviceList),
										Action.READ_DEV);
					}
				}

			}
		}
	}

	/**
	 * Sends one request for the whole type, using the first row's device number, channel 0 and
	 * 0xFFFF; the type is parsed in base 16, for example "4301" becomes 17153.
	 */
	private void get485DevStatus() {
		if (CommonToolUtils.isEmpty(deviceList)) {
			startCounterDown();
			int devNo = Integer.parseInt(deviceList.get(0).getDeviceNum());
			new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
					mUserInfoBean.getGatewayInfo().getIotDeviceName(),
					read485DeviceStatusListener).read485DeviceStatus(
					Integer.parseInt(deviceType, 16), devNo, 0, 0xFFFF);
		}
	}

	/**
	 * Needs a stored login, since mUserInfoBean is read right after parsing. Only a master
	 * account, where getIsMasterAccount is 1, gets a scrollable device list. Each call builds a
	 * new adapter and reloads the floors, which is how onActivityResult refreshes the screen.
	 */
	private void initFloorData() {
		String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
		if (!TextUtils.isEmpty(loginUserInfo)) {
			mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
		}
		if (mUserInfoBean.getIsMasterAccount() == 1)
			lampt_light_lv.setCanScroll(true);
		else
			lampt_light_lv.setCanScroll(false);
		lampListAdpter = new DeviceListAdapter(mContext, deviceList,
				mUserInfoBean.getDeviceIconMap(), deviceType, this);
		lampt_light_lv.setAdapter(lampListAdpter);
		getDataFromDataBase();
	}

	/**
	 * The back icon closes the screen.
	 */
	@OnClick(com.gardarel.community.R.id.action_back)
	public void onClick(View v) {
		switch (v.getId()) {
		case com.gardarel.community.R.id.action_back:
			finish();
			break;
		}
	}

	@Override
	protected void isWifiConnect(boolean isWifiConnect, String connectWifiSsid) {

	}

	/**
	 * Highlights the tapped floor, remembers its id under "lock_sel_floorId", and loads its
	 * devices; a floor with an empty id is selected but nothing is loaded.
	 */
	@OnItemClick(com.gardarel.community.R.id.floor_horizontal_lv)
	public void onItemClick(AdapterView<?> adapterView, View view, int postion,
			long l) {
		switch (adapterView.getId()) {
		case com.gardarel.community.R.id.floor_horizontal_lv:
			houseCheckAdpter.setIndex(postion);
			houseCheckAdpter.notifyDataSetChanged();
			mCurrentFloorBean = mFloorBeans.get(postion);
			if (mCurrentFloorBean != null) {
				String floorId = mCurrentFloorBean.getFloorId();
				if (!TextUtils.isEmpty(floorId)) {
					setStringShareValue("lock_sel_floorId", floorId);
					new GetDeviceListAsyncTask(floorId).execute();
				}
			}
			break;
		}
	}

	/**
	 * Adapter callback for opening a device; the routing is done by gotoDeviceConfig.
	 */
	@Override
	public void deviceDec(int postion) {
		gotoDeviceConfig(postion);
	}

	@Override
	public void deviceEdit(int postion) {
		gotoDeviceEdit(postion);

	}


	/**
	 * Opens a screen by the row's type. "0E02" first asks for the password, and ensureInput
	 * continues from there. "0500" and the default edit path pass a bean converted by
	 * getDeviceListBean, the detail screens get the raw row, and "0102" passes no device.
	 */
	private void gotoDeviceConfig(int postion) {
		Bundle mBundle = new Bundle();
		switch (deviceList.get(postion).getDeviceType()) {
		case "0102":// 灯
			startActivity(LampDetailsActivity.class);
			break;
		case "0E02": // 门锁
			mIntentPosition = postion;
			mPassDialog.show();
			mPassDialog.setEditPassType();
			mPassDialog
					.setTitle(getString(com.gardarel.community.R.string.please_edit_password));
			mPassDialog.setHint(getString(com.gardarel.community.R.string.please_edit_password));
			break;
		case "0E01":
			gotoDeviceDetail(LockActivity.class, postion);
			break;
		case "0501":
			gotoDeviceDetail(AirActivity.class, postion);
			break;
		case "0500":
			mBundle.putSerializable(KeyConfig.DEVICE_BEAN,
					CommonToolUtils.getDeviceListBean(deviceList.get(postion)));
			startActivity(DeviceIRDetailsActivity.class, mBundle);
			break;

		case "4100":
		case "4101":
			gotoDeviceDetail(Air485Activity.class, postion);
			break;
		case "4301":
		case "4300":
			gotoDeviceDetail(ThermostatActivity.class, postion);
			break;
		case "4001":
			gotoDeviceDetail(MusicBoxActivity.class, postion);
			break;
		case "0B00":
			gotoDeviceDetail(AirBoxDetailActivity.class, postion);
			break;
		case "0502": // 电视
			gotoDeviceDetail(TvControlActivity.class, postion);
			break;
		default:
			gotoDeviceEdit(postion);
			break;
		}
	}

	/**
	 * RESULT_CODE_2012 serves as both the request and the result code; when the edit screen
	 * returns it, floors and devices are reloaded from the database.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (KeyConfig.RESULT_CODE_2012 == requestCode
				&& KeyConfig.RESULT_CODE_2012 == resultCode) {
			initFloorData();
		}

	}

	/**
	 * Passes the row's bean as a Serializable under KeyConfig.DEVICE_BEAN to the chosen activity.
	 */
	private void gotoDeviceDetail(Class mCurrentClass, int postion) {

		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable(KeyConfig.DEVICE_BEAN,
				deviceList.get(postion));
		mIntent.putExtras(mBundle);
		mIntent.setClass(mContext, mCurrentClass);
		startActivityWithIntent(mIntent);
	}

	/**
	 * "0E02" devices never reach the edit screen; others open it with the request code that
	 * onActivityResult waits for.
	 */
	private void gotoDeviceEdit(int postion) {
		if (!"0E02".equals(deviceList.get(postion)
				.getDeviceType())) {
			Bundle mBundle = new Bundle();
			mBundle.putSerializable(KeyConfig.DEVICE_BEAN,
					CommonToolUtils.getDeviceListBean(deviceList.get(postion)));
			startActivityWithCode(DeviceEditActivity.class, mBundle,
					KeyConfig.RESULT_CODE_2012);
		}
	}

	/**
	 * Only types "0F00", "0500", "0E02" and "4001" are deleted, through the gateway by device
	 * number; other types just show an error toast. The local deviceType here is the row's type
	 * and hides the field.
	 */
	@Override
	public void deviceDelete(int postion) {
		currentDelPosition = postion;
		String deviceType = deviceList.get(postion).getDeviceType();
		if ("0F00".equals(deviceType)
				|| "0500".equals(deviceType)
				|| "0E02".equals(deviceType)
				|| "4001".equals(deviceType)) {
			ShowLoaingViewDialog();
			new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
					mUserInfoBean.getGatewayInfo().getIotDeviceName(),
					gatewayDelDevListener).delDev(Integer
					.parseInt(deviceList.get(postion).getDeviceNum()));
		} else {
			showToast(getString(R.string.device_delete_error));
		}

	}

	/**
	 * Removes the device row by id, and then its child rows by parent id, where a result of 0 also
	 * counts. Only when the first delete removed something does code 4 drop the row from
	 * deviceList. It runs after a gateway delete succeeds, and also when the gateway returns 104.
	 */
	private void startDelDevice() {
		if (CommonToolUtils.isEmpty(deviceList)) {
			updateGatewayDeviceVersion(mUserInfoBean);

			openDeviceDatabase();
			if (SqliteDatabaseMethod.deleteDeviceLocal(db,
					deviceList.get(currentDelPosition).getDeviceId()) > 0) {
				if (SqliteDatabaseMethod.deleteDeviceLocalByParentId(db,
						deviceList.get(currentDelPosition).getDeviceId()) >= 0) {
					mHandler.sendEmptyMessage(4);
				}
			}
			closeDeviceDatabase();
		}
	}

	/**
	 * value 1 opens, value 3 stops, and any other value closes; for example value 2 sends the off
	 * command.
	 */
	@Override
	public void itemCurtain(int value, int postion) {
		mSwitchPosition = postion;
		startControl(value == 1, value == 3, postion);
	}

	/**
	 * Sends the opposite of the row's stored state; the row itself changes only when the reply or
	 * a status push arrives.
	 */
	@Override
	public void deviceSwitch(int postion) {
		mSwitchPosition = postion;
		AddDeviceBean mDeviceBean = deviceList.get(postion);
		boolean isStatus = mDeviceBean.isDeviceStatus();
		startControl(!isStatus, false, postion);
	}

	/**
	 * Timeout of the countdown: for a "0E02" list the switch is always reset. The toast and list
	 * refresh happen only when no bulk status read is pending, and the refresh is skipped for
	 * "0E02".
	 */
	@Override
	public void devControlTimeOut() {

		disLoadingViewDialog();
		cancelCounterDown();
		if ("0E02".equals(deviceType)) {
			lampListAdpter.setSwitchState(mSwitchPosition);
		}
		if (!isReadDevStatus) {
			showToast(getString(R.string.ctrl_timeout));
			if (!"0E02".equals(deviceType))
				lampListAdpter.refreshDate(deviceList);
		}
	}

	/**
	 * The typed text must equal the password stored under KeyConfig.USER_PWD; a match clears and
	 * closes the dialog, then opens the lock details for mIntentPosition.
	 */
	@Override
	public void ensureInput(String name, int orderType) {
		String passWord = getStringShareValue(KeyConfig.USER_PWD);
		if (name.equals(passWord)) {
			mPassDialog.setEditNullText();
			mPassDialog.dismiss();
			gotoDeviceDetail(LockDetailActivity.class, mIntentPosition);
		} else {
			showToast(getString(com.gardarel.community.R.string.edit_password_fail));
		}
	}

	@Override
	public void cancleInput() {
		mPassDialog.setEditNullText();
		mPassDialog.dismiss();
	}

}
