/*
 * Shows the house's room zones as a list taken from the shared MyService.houseItem, and passes the
 * tapped room's code to a screen chosen by the TYPE extra. initData fills the static rooms list
 * before the adapter is attached, so the adapter rows and the click handler both index into that
 * same list by position. A receiver registered in onCreate and unregistered in onDestroy closes
 * the screen on FINISH_ACTION and calls MyToast.disable on HOME_ACTION.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyAreaImg;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *所有房间List
 */
public class AreaallActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private FinishReceiver finishReceiver;
	private JSONObject houseItem;
	private String type;
	/**
	 * Static, so it outlives this activity; initData clears it first so rooms from an earlier
	 * opening are dropped.
	 */
	public static ArrayList<JSONObject> rooms = new ArrayList<JSONObject>();
	public QuyuAdapter quyuAdapter;
	private RelativeLayout relative_null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_areaall);
		// Looked up before initData, because initData sets its visibility at the end.
		relative_null=(RelativeLayout) findViewById(R.id.relative_null);
		initData();
		mListView = (ListView) findViewById(R.id.lv_area);
		quyuAdapter = new QuyuAdapter();
		mListView.setAdapter(quyuAdapter);
		mListView.setOnItemClickListener(this);
		
		
		finishReceiver = new FinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// From API 33 the flag stops broadcasts from other apps reaching this receiver; older
		// versions have no such flag.
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(finishReceiver, filter);
		}
	}
	/**
	 * Keeps every zone except code "-1", in array order. With TYPE "sequence" and a roomZoneNo
	 * other than "-1", the list is replaced by the first zone whose code matches, so it holds one
	 * entry or none. Example: codes -1, 1, 2 with roomZoneNo "2" leave only zone 2, while
	 * roomZoneNo "-1" leaves zones 1 and 2. A null houseItem returns early and skips the
	 * visibility step, so relative_null keeps its layout default.
	 */
	private void initData() {
		rooms.clear();
		try {
			houseItem = MyService.houseItem;
			if(houseItem==null){
				return;
			}
			JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
			for (int i = 0; i < roomZoneItems.length(); i++) {
				JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
				String code = roomZoneItem.getString("code");
				if(!"-1".equals(code)){
					rooms.add(roomZoneItem);
				}
				
			}
			
			Intent intent = getIntent();
			type = intent.getStringExtra("TYPE");
			//跳转标准
			//是否有参数-1全部表示
			if("sequence".equals(type)){
				String roomZoneNo = intent.getStringExtra("roomZoneNo");
				if(!"-1".equals(roomZoneNo)){
					rooms.clear();
					for (int i = 0; i < roomZoneItems.length(); i++) {
						JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
						String code = roomZoneItem.getString("code");
						if(roomZoneNo.equals(code)){
							rooms.add(roomZoneItem);
							break;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		if(rooms.size()==0){
			relative_null.setVisibility(View.VISIBLE);
		}else{
			relative_null.setVisibility(View.GONE);
		}
	}

	public void back(View v) {
		this.finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject room = rooms.get(position);
		// Sent as the room when the entry has no readable code.
		String code = "0";
		try {
			code = room.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Each TYPE value picks a target screen, and each one gets ADDTYPE "device" plus the room
		// code. An unknown or missing TYPE opens nothing.
		if("print".equals(type)){
			Intent intent = new Intent(this,	LinkfpsightActivity.class);
			intent.putExtra("ADDTYPE", "device");
			intent.putExtra("room", code);
			this.startActivity(intent);
		}else if("password".equals(type)){
			Intent intent = new Intent(this,	LinkpwdsightActivity.class);
			intent.putExtra("ADDTYPE", "device");
			intent.putExtra("room", code);
			this.startActivity(intent);
		}else if("card".equals(type)){
			Intent intent = new Intent(this,	LinkcardsightActivity.class);
			intent.putExtra("ADDTYPE", "device");
			intent.putExtra("room", code);
			this.startActivity(intent);
		}else if("arming".equals(type)){
			Intent intent = new Intent(this,	LinkarmingsightActivity.class);
			intent.putExtra("ADDTYPE", "device");
			intent.putExtra("room", code);
			this.startActivity(intent);
		}else if("timer".equals(type)){
			Intent intent = new Intent(this,	LinktimersightActivity.class);
			intent.putExtra("ADDTYPE", "device");
			intent.putExtra("room", code);
			this.startActivity(intent);
		}else if("sequence".equals(type)){
			Intent intent = new Intent(this,	SighttimedevActivity.class);
			intent.putExtra("ADDTYPE", "device");
			intent.putExtra("room", code);
			this.startActivity(intent);
		}
		// Runs for every tap, so this list is closed after any choice, even when nothing was
		// opened.
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		this.unregisterReceiver(finishReceiver);
	}
	class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(AreaallActivity.this);
			}
		}
	}
	class QuyuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rooms.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call instead of reusing convertView.
			View layout = getLayoutInflater().inflate(R.layout.layout_item, null);
			ImageView iv_img = (ImageView) layout.findViewById(R.id.iv_listitem_img);
			TextView tv_name = (TextView) layout.findViewById(R.id.tv_listitem_name);
			JSONObject roomZoneItem = rooms.get(position);
			String name="";
			String img="0";
			String imgData="";
			try {
				name = roomZoneItem.getString("name");
				img = roomZoneItem.getString("img");
				imgData = roomZoneItem.getString("imgData");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An imgData value holding an inline JPEG data URI is decoded after the prefix and
			// drawn with corner radius 10. Any other value is tried as an asset name, and then the
			// img code mapped through MyAreaImg.imgAddr. Missing keys leave the defaults "" and
			// "0", which take the asset path.
			if(imgData.startsWith("data:image/jpeg;base64,")){
				String s = imgData.subSequence("data:image/jpeg;base64,".length(), imgData.length()).toString();
				Bitmap bitmap = BitmapAndBase64.base64ToBitmap(s);
				// If decoding fails, the row keeps the image from its layout.
				if(bitmap!=null){
					BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(bitmap, 10));
					iv_img.setImageDrawable(head_bitmap);
				}
			}else{
				try {
					Bitmap bitmap = ImageFomeAssets.getAssetsImag(AreaallActivity.this, imgData);
					if(bitmap==null){
						String imgAddr =MyAreaImg.imgAddr(img);
					    bitmap = ImageFomeAssets.getAssetsImag(AreaallActivity.this, imgAddr);
					}
					iv_img.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			tv_name.setText(name);
			return layout;
		}
	}
}
