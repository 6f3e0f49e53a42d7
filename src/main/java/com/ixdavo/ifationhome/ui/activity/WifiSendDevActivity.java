/*
 * Lists the SSIDs from the last Wi-Fi scan and lets the user pick one. A dialog then collects an
 * account and password, which are sent over DeviceManagerTcp to the device named by the
 * "wifi_send_iot_data" intent extra, along with a gateway IP built from the phone's own address.
 * On TCP success, a worker thread makes a jni request whose result comes back through mHandler on
 * the main thread: 0 means the device was added, anything else is shown as an error code.
 * initParams must run before any list click, because it sets both wifiList and the target device
 * name.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavo.ifationhome.adapter.WifiListAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.receiver.SmarthomeService;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.view.dialog.RxFactoryDialog;
import com.ixdavo.smart.jni.jni;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;
import com.gardarel.community.app.NeighborMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络发送
 *
 */
public class WifiSendDevActivity extends BaseActivity {

	@ViewInject(R.id.action_back)
	private ImageView mBackImg;
	@ViewInject(R.id.action_title)
	private TextView mTitle;
	@ViewInject(R.id.wifi_send_lv)
	private ListView wifi_send_lv;
	/**
	 * Device identifier read from the launching intent and passed as the first DeviceManagerTcp
	 * argument when credentials are sent.
	 */
	private String wifi_send_iot_data;
	/**
	 * SSIDs in the same order as the adapter rows, so a click position indexes it directly; stays
	 * null when Wi-Fi was off and no adapter was set.
	 */
	private List<String> wifiList;
	/**
	 * 网关的操作请求结果回调
	 */
	private OnTcpResultListener operaGatewayListener = new OnTcpResultListener() {
		@Override
		public void onSuccess(String action) {
			super.onSuccess(action);
			// Only the TCP step is done here; the jni exit request in gotoMatchActivity decides
			// whether the add finally succeeds.
			gotoMatchActivity();
		}

		@Override
		public void onError(String action, int errorCode) {
			super.onError(action, errorCode);
			// The error code travels in a Bundle under "errorCode" with what = 2, the same form
			// gotoMatchActivity uses for jni failures, so case 2 handles both.
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("errorCode", errorCode);
			msg.setData(bundle);
			msg.what = 2;
			mHandler.sendMessage(msg);
		}
	};
	/**
	 * Created with the activity on the main thread, so TCP callbacks and the worker thread can
	 * safely touch views by posting here.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					disLoadingViewDialog();
					showToast("配置成功！");
					break;
				case 2:
					disLoadingViewDialog();
					int errorCode = msg.getData().getInt("errorCode");
					showToast("失败" + errorCode);
					break;
				case 3:
					disLoadingViewDialog();
					// The check matches the service by its full class name as a string, so this
					// text must follow any rename of SmarthomeService.
					if (CommonToolUtils.isServiceRunning(mContext, "com.ixdavo.ifationhome.receiver.SmarthomeService")) {
						stopService(new Intent(mContext, SmarthomeService.class));
					}
					showToast("添加成功");
					startActivityAndFinish(NeighborMainActivity.class);
					break;
			}
		}
	};

	@Override
	public void devControlTimeOut() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wifi_send_dev;
	}

	@Override
	protected void initParams() {
 		if (CommonToolUtils.isOpenWifi(mContext)) {
			wifiList = getWifiList(mContext);
			WifiListAdapter mAdapter = new WifiListAdapter(mContext, wifiList);
			wifi_send_lv.setAdapter(mAdapter);
		} else {
			showToast("WIFI未打开");
		}
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		wifi_send_iot_data = intent.getExtras().getString("wifi_send_iot_data");
	}

	@Override
	protected void initView() {
		mBackImg.setVisibility(View.VISIBLE);
		mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_wifi_net);
	}

	@Override
	protected void isWifiConnect(boolean isConnect, String type) {
	}

	/**
	 * 查询所有Wifi
	 */
	public List<String> getWifiList(Context mContext) {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(WIFI_SERVICE);
		// startScan only starts an asynchronous scan; getScanResults returns whatever the last
		// finished scan found, which may be older results.
		wifiManager.startScan();
		List<ScanResult> list = wifiManager.getScanResults();
		List<String> mWifiBean = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			// Entries with an empty SSID, such as hidden networks, are dropped; repeated SSIDs
			// from several access points are all kept.
			if (!TextUtils.isEmpty(list.get(i).SSID)) {
				mWifiBean.add(list.get(i).SSID);
			}
		}
		return mWifiBean;
	}

	@OnItemClick(R.id.wifi_send_lv)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = wifiList.get(position);
		showDelDialog(name);
	}

	private void showDelDialog(String name) {
		final RxFactoryDialog rxDialogSureCancel = new RxFactoryDialog(mContext);
		rxDialogSureCancel.setWifiName(name);
		rxDialogSureCancel.getTvSure().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is closed first, but its edit fields can still be read afterwards.
				rxDialogSureCancel.cancel();
				String account = rxDialogSureCancel.getDialog_factory_account_edt().getText().toString();
				String psw = rxDialogSureCancel.getDialog_factory_psw_edt().getText().toString();
				String ipAddress = CommonToolUtils.getIPAddress(getApplicationContext());
				if(!TextUtils.isEmpty(ipAddress)){
					String ip = ipAddress.substring(0,ipAddress.lastIndexOf(".")+1)+"1";
					if (!TextUtils.isEmpty(account)) {
						if (!TextUtils.isEmpty(psw)) {
							try {
								// The loading dialog is closed by mHandler case 2 or case 3.
								ShowLoaingViewDialog();
								/**
								 * 把AP信息，下发到子设备
								 */
								new DeviceManagerTcp(mContext, wifi_send_iot_data, "", operaGatewayListener).setAloneWifi(account, psw, ip);
							} catch (Exception e) {
							}
						} else {
							showToast("请输入密码！");
						}
					} else {
						showToast("请输入账号！");
					}
				}
			}
		});
		rxDialogSureCancel.getTvCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rxDialogSureCancel.cancel();
			}
		});
		rxDialogSureCancel.show();
	}
    public static void main(String[] args){
		String ip = "192.168.14.100";
		// Prints "192.168.14.", the same prefix step used to build the gateway IP.
		String ip1 = ip.substring(0,ip.lastIndexOf(".")+1);
		System.out.print(ip1);
	}
	public static void printHexString1(String tag,byte[] b) {
		StringBuilder s=new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF turns a signed byte into 0–255, and single digits are padded, so
			// -1 logs "ff" and 10 logs "0a".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			s.append(hex);
		}
		Log.e(tag,s.toString());
	}
	@OnClick({R.id.action_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.action_back:
				finish();
				break;
		}
	}

	private void gotoMatchActivity() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Runs off the main thread; 0 leads to case 3 (stop the service and open the main
				// screen), and any other value becomes the error code for case 2.
				int result = jni.request(KeyConfig.JNI_EVENT_IOT_EXIT, null);
				if (result == 0) {
					mHandler.sendEmptyMessage(3);
				} else {
					Message msg = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("errorCode", result);
					msg.setData(bundle);
					msg.what = 2;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}
}
