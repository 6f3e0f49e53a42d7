/*
 * Lists the room zones a scene being edited can act on, and gathers that scene's current device
 * settings into static lists grouped by device type. initData puts the zone with code "-1" first.
 * It then adds every other zone for a public scene, or only the zone named by roomZoneNo for a
 * private one. It also splits the matching scene's sceneConfigItems into lights, windows, switchs,
 * tvs and defs. setting removes the old scene through DeviceComm when editing and sends the lists
 * with a "setScene" TcpAsyncTask. A CLOSESIGHT_ACTION broadcast writes the lists back into the
 * stored house data through save and closes the screen.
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
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.BitmapAndBase64;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyAreaImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.utils.TcpAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *所有房间List
 */
public class ArealistActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mLv_arealist;
	private AreaListAdapter areaListAdapter;
	private FinishReceiver finishReceiver;
	private JSONObject houseItem;
	/**
	 * "public" or "private" decides which zones are listed and whether CLOSESIGHT_ACTION saves.
	 */
	private String sceneType="";
	/**
	 * Replaced by the ADD extra in initData; any value other than "new", including a missing
	 * extra, makes delOld delete the scene first.
	 */
	private String add = "new";
	/**
	 * Number of the scene from SightaddActivity.newSight; it finds the scene's sceneItem and keys
	 * both the delete and the save.
	 */
	private int no;
	public static JSONObject scene;
	private RelativeLayout relative_null;
	/**
	 * Public static, so these lists are reachable outside this activity and outlive it; initData
	 * clears all six each time the screen is created.
	 */
	public static ArrayList<JSONObject> rooms = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> lights = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> windows = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> switchs = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> tvs = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> defs = new ArrayList<JSONObject>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_arealist);
		relative_null=(RelativeLayout) findViewById(R.id.relative_null);
		initData();
		mLv_arealist = (ListView) findViewById(R.id.lv_arealist);
		areaListAdapter = new AreaListAdapter();
		mLv_arealist.setAdapter(areaListAdapter);
		mLv_arealist.setOnItemClickListener(this);
		finishReceiver = new FinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		filter.addAction("CLOSESIGHT_ACTION");
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(finishReceiver, filter);
		}
	}

	private void initData() {
		try {
			rooms.clear();
			lights.clear();
			windows.clear();
			switchs.clear();
			tvs.clear();
			defs.clear();
			Intent intent = getIntent();
			sceneType=intent.getStringExtra("sceneType");
			add = intent.getStringExtra("ADD");
			houseItem = MyService.houseItem;
			if(houseItem==null){
				return;
			}
			// Reached only when houseItem is non-null; otherwise the early return leaves rooms and
			// the device lists empty and skips the empty-view step.
			scene=SightaddActivity.newSight;
		    no = scene.getInt("no");
			JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
			//默认
			for (int i = 0; i < roomZoneItems.length(); i++) {
				JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
				String code = roomZoneItem.getString("code");
				if("-1".equals(code)){
					rooms.add(roomZoneItem);
					break;
				}
				
			}
			
			if("public".equals(sceneType)){
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String code = roomZoneItem.getString("code");
					if(!"-1".equals(code)){
						rooms.add(roomZoneItem);
					}
					
				}
			}else if("private".equals(sceneType)){
				// Only the first zone whose code matches is added after row 0. For example, codes
				// -1, 3, 5 with roomZoneNo "5" give rows [-1 zone, zone 5].
				String roomZoneNo = intent.getStringExtra("roomZoneNo");
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String code = roomZoneItem.getString("code");
					if(roomZoneNo.equals(code)){
						rooms.add(roomZoneItem);
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		// Row 0 is counted as well, so the empty view shows only when the "-1" zone is also
		// absent.
		if(rooms.size()==0){
			relative_null.setVisibility(View.VISIBLE);
		}else{
			relative_null.setVisibility(View.GONE);
		}
		// sort this scene's configured devices by device type
		try {
			
			// Only the first sceneItem whose no matches is used. Type 0 goes to lights, 1 to
			// windows, 2 to switchs, 15 or 16 to defs, and any other value to tvs; for example,
			// deviceType 7 lands in tvs.
			JSONArray sceneItems =houseItem.getJSONArray("sceneItems");
			for (int i = 0; i < sceneItems.length(); i++) {
				JSONObject sceneItem = (JSONObject) sceneItems.get(i);
				int no1 = sceneItem.getInt("no");
				if(no1==no){
					JSONArray sceneConfigItems = sceneItem.getJSONArray("sceneConfigItems");
					for (int j = 0; j < sceneConfigItems.length(); j++) {
						JSONObject  sceneConfigItem=( JSONObject) sceneConfigItems.get(j);
						int deviceType = sceneConfigItem.getInt("deviceType");
						if(deviceType==0){
							lights.add(sceneConfigItem);
						}else if(deviceType==1){
							windows.add(sceneConfigItem);
						}else if(deviceType==2){
							switchs.add(sceneConfigItem);
						}else if(deviceType==15||deviceType==16){
							defs.add(sceneConfigItem);
						}else{
							tvs.add(sceneConfigItem);
						}
					}
					break;
				} 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public void back(View v) {
		this.finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		   // Both screens get only the row position, which matches an index into the static rooms
		   // list.
		   if(position==0){
			   Intent intent = new Intent(this,SightsetdefActivity.class);
			   intent.putExtra("position", position);
			   this.startActivity(intent);
		   }else{
			    Intent intent = new Intent(this, SightsetActivity.class);
			    intent.putExtra("position", position);
			    this.startActivity(intent);
		   }
	}
	/**
	 * 保存
	 * @param v
	 */
	public void setting(View v) {	
		// When delOld returns false, nothing is sent and no popup is shown.
		if(delOld()){
			JSONObject jsonScene=new JSONObject();
			try {
				jsonScene.put("no",no);
				jsonScene.put("lights",lights);
				jsonScene.put("windows", windows);
				jsonScene.put("switchs", switchs);
				jsonScene.put("tvs", tvs);
				jsonScene.put("defs", defs);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			TcpAsyncTask myTask=new TcpAsyncTask("setScene");
			 myTask.execute(jsonScene);
			// Shown right after the task starts, without waiting for its reply.
			MyPopupWindow.setPopup(this, findViewById(R.id.rlayout));
		
		}
	}

	/**
	 * Does nothing and returns true for a new scene. Otherwise it calls delScene(no) on the shared
	 * DeviceComm, creating one first if none exists. A reply with result "ok", or with errno 104,
	 * returns true. A null reply returns false silently. Any other error shows msg, and unreadable
	 * JSON shows "操作失败"; both of those return false.
	 */
	private boolean delOld() {
		boolean isTrue=true;
		if(!"new".equals(add)){
			try {
				if(MyService.deviceComm==null){
					MyService.deviceComm = new DeviceComm();
				}
			JSONObject resultJson = MyService.deviceComm.delScene(no);
				if(resultJson==null){
					return false;
				}
				String result = resultJson.getString("result");
				String msg = resultJson.getString("msg");
				if(!"ok".equals(result)){
					try {
						int errno = resultJson.getInt("errno");
						if(errno==104){
							return true;
						}
						MyToast.showToast(this,msg, Toast.LENGTH_SHORT);
					} catch (JSONException e1) {
						e1.printStackTrace();
						 MyToast.showToast(this,msg, Toast.LENGTH_SHORT);
					}
					isTrue=false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				MyToast.showToast(this, "操作失败", Toast.LENGTH_SHORT);
				isTrue=false;
			}
		}
		
		return isTrue;
	}
	/**
	 * Loads the "data" object from houseItem.json and replaces the matching scene's
	 * sceneConfigItems with lights, windows, switchs, tvs and defs joined in that order. The
	 * result becomes MyService.houseItem and is passed to SimpleAsyncTask. If no scene number
	 * matches, the data is stored without changes.
	 */
	public void save() {
		try {
			JSONObject jsonData = LocalData.readData("houseItem.json").getJSONObject("data");
			JSONArray sceneItems = (JSONArray) jsonData.get("sceneItems");
			for (int i = 0; i < sceneItems.length(); i++) {
				JSONObject sceneItem = (JSONObject) sceneItems.get(i);
				int no1 = sceneItem.getInt("no");
				if(no==no1){
					JSONArray sceneConfigItems=new JSONArray();
					for (int j = 0; j < lights.size(); j++) {
						sceneConfigItems.put(lights.get(j));
					}
					for (int j = 0; j < windows.size(); j++) {
						sceneConfigItems.put(windows.get(j));
					}
					for (int j = 0; j < switchs.size(); j++) {
						sceneConfigItems.put(switchs.get(j));
					}
					for (int j = 0; j < tvs.size(); j++) {
						sceneConfigItems.put(tvs.get(j));
					}
					for (int j = 0; j < defs.size(); j++) {
						sceneConfigItems.put(defs.get(j));
					}
					sceneItem.put("sceneConfigItems",sceneConfigItems);
					sceneItems.put(i, sceneItem);
					break;
				} 
			}
			jsonData.put("sceneItems", sceneItems);
			MyService.houseItem = jsonData;
			LocalData.isLogin = false;
			SimpleAsyncTask myTask=new SimpleAsyncTask();
			myTask.execute(jsonData);
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(finishReceiver);
	}
	class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(ArealistActivity.this);
			}else if("CLOSESIGHT_ACTION".equals(intent.getAction())){
				// Both scene types save the same way; any other value closes without saving.
				if("private".equals(sceneType)){
					save();
				}else if("public".equals(sceneType)){
					save();
				}
				finish();
			}
		}
	}
	class AreaListAdapter extends BaseAdapter {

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
			View layout = getLayoutInflater().inflate(R.layout.list_item2, null);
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
			// Uses the same image rules as the room list: an inline JPEG is decoded and rounded,
			// and otherwise the asset named by imgData is tried, then the one mapped from img.
			if(imgData.startsWith("data:image/jpeg;base64,")){
				String s = imgData.subSequence("data:image/jpeg;base64,".length(), imgData.length()).toString();
				Bitmap bitmap = BitmapAndBase64.base64ToBitmap(s);
				if(bitmap!=null){
					BitmapDrawable head_bitmap = new BitmapDrawable(BitmapAndBase64.toRoundCorner(bitmap, 10));
					iv_img.setImageDrawable(head_bitmap);
				}
			}else{
				try {
					// The first asset lookup uses the application context, and the fallback uses
					// the activity.
					Bitmap bitmap = ImageFomeAssets.getAssetsImag(getApplication(), imgData);
					if(bitmap==null){
						String imgAddr =MyAreaImg.imgAddr(img);
					    bitmap = ImageFomeAssets.getAssetsImag(ArealistActivity.this, imgAddr);
					}
					iv_img.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Row 0 ignores the zone's name and replaces the image already set above with the
			// protection-device drawable.
			if(position==0){
				//防护设备
				tv_name.setText("防护设备");
				iv_img.setImageResource(R.drawable.baojing_a);
			}else{
				tv_name.setText(name);
			}
			return layout;
		}
	}
}
