/*
 * Shows a full-screen grid of remote-control keys for a TV or set-top box and sends each tapped
 * key out. initData reads the device, room and type from the launching Intent; the set-top-box
 * title appears only for AC_TYPE 8. A tap posts deviceNo, roomZoneNo and the key position as
 * iconNo through an "IR" HttpAsyncTask. A receiver registered in onCreate and removed in onDestroy
 * closes the screen on FINISH_ACTION and calls MyToast.disable on HOME_ACTION.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.Vibrator;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：电视 / 机顶盒红外遥控。按键 0..20（图片见 MyDeviceImg.imgTVAddr）按下即发送学习好的红外码</p>
 */
public class TvActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** 电视、机顶盒的按键数 */
	private static final int KEY_NUM = 21;
	private int acType;
	private int deviceNo;
	private int roomZoneNo;
	private FinishReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_tv);
		// Runs before the title is set, because the title depends on acType.
		initData();
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(acType == 8 ? "机顶盒" : "电视");
		GridView gv_device = (GridView) findViewById(R.id.gv_device);
		gv_device.setAdapter(new KeyAdapter());
		gv_device.setOnItemClickListener(this);
		//注册观察者，监听关闭及Home指令
		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		// From API 33 the flagged form is used; RECEIVER_NOT_EXPORTED keeps broadcasts from other
		// apps from reaching this receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, intentFilter);
		}
	}

	private void initData() {
		Intent intent = this.getIntent();
		String roomNo = intent.getStringExtra("ROOM_NO");
		// Missing extras fall back to AC_TYPE 6 and DEVICE_NO 0.
		acType = intent.getIntExtra("AC_TYPE", 6);
		deviceNo = intent.getIntExtra("DEVICE_NO", 0);
		try {
			// A missing or non-numeric ROOM_NO throws NumberFormatException, so roomZoneNo keeps
			// its default 0; "12" gives 12.
			roomZoneNo = Integer.valueOf(roomNo);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Vibrator.start(this);
		Vibrator.startMusic(this);
		JSONObject jsonIR = new JSONObject();
		try {
			jsonIR.put("deviceNo", deviceNo);
			jsonIR.put("roomZoneNo", roomZoneNo);
			// The grid position, 0 to 20, goes out as iconNo, so the fifth key sends iconNo 4.
			jsonIR.put("iconNo", position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpAsyncTask myTask = new HttpAsyncTask("IR");
		myTask.execute(jsonIR);
		MyPopupWindow.setPopup(this, this.findViewById(R.id.rlayout));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; Android throws if the receiver was not
		// registered.
		unregisterReceiver(finishReceiver);
	}

	class KeyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return KEY_NUM;
		}

		@Override
		public Object getItem(int position) {
			// Items carry no data; onItemClick relies on the position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.grid_item_device, null);
			ImageView iv_img = (ImageView) view.findViewById(R.id.iv_tubiao);
			// The name label is hidden, so each cell shows only the key image for its position.
			view.findViewById(R.id.tv_name).setVisibility(View.GONE);
			iv_img.setImageBitmap(ImageFomeAssets.getAssetsImag(TvActivity.this, MyDeviceImg.imgTVAddr(position)));
			return view;
		}
	}

	class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(TvActivity.this);
			}
		}
	}
}
