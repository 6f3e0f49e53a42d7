/*
 * Lets the user pick a device type from a ten-cell grid and a no/yes option from a two-cell grid,
 * then hands both to DevicenameActivity. The "ADD" extra sets the mode. In "new" mode the code and
 * area name come from the intent. In "old" mode the name and showLight flag are read from a
 * "deviceItem" JSON string, and both grids are disabled. A selection is shown by rebuilding the
 * typeBgImages or tgBgImages drawable list and calling notifyDataSetChanged, because each
 * adapter's getView reads its cell's background by position. FinishReceiver closes the screen on
 * "FINISH_ACTION".
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备的种类，开关类型(调光和非调光设备)
 * 已添加的设备第一步修改名称页面
 */
public class NewdeviceActivity extends BaseActivity {
	private GridView gv_type;
	private GridView gv_tiaoguang;
	private TypeAdapter typeAdapter;
	private TiaoGuangAdapter tiaoGuangAdapter;
	private JSONObject deviceItem;
	private TextView tv_title;
	private RelativeLayout relate_tg;
	
	ArrayList<Integer> typeBgImages = new ArrayList<Integer>();
	ArrayList<Integer> tgBgImages = new ArrayList<Integer>();
	
	private FinishReceiver finishReceiver;	// 点击手机home键时要判断和处理的界面
	
	/**
	 * The literals are overwritten by initDeviceName. Each entry must stay at the same index as
	 * its code in typeValue: grid position i selects typeValue[i], so position 3 gives type 4 and
	 * position 5 gives type 7.
	 */
	String[] typeName ={"灯","窗帘","电器","中央空调","电视","红外空调","机顶盒","背景音乐","新风","地暖"};
	// 设备类型值
	int[] typeValue={0,1,2,4,6,7,8,9,10,11};
	
	/**
	 * Holds a device type code from typeValue, not a grid position. tg is the index of the no/yes
	 * cell, 0 or 1.
	 */
	private int type = 0;
	private int tg;
	private String deviceName="";
	private String add="new";
	private String code="0";
	private String areaName="";
	private boolean showLight= false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_newdevice);
		// Runs before initData, because typeImage sizes its list from typeName.
		initDeviceName();
		
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		relate_tg = (RelativeLayout) this.findViewById(R.id.relate_tg);
		
		gv_type = (GridView) this.findViewById(R.id.gv_type);
		gv_tiaoguang = (GridView) this.findViewById(R.id.gv_tiaoguang);
		
		// Must follow the findViewById calls, since it sets tv_title and relate_tg. It must also
		// precede the adapters, whose getView reads the background lists built here.
		initData();
		
		typeAdapter = new TypeAdapter();
		gv_type.setAdapter(typeAdapter);
		
		tiaoGuangAdapter = new TiaoGuangAdapter();
		gv_tiaoguang.setAdapter(tiaoGuangAdapter);
		
		gvTypeOnItemClickListener();
		gvTgOnItemClickListener();
		
		finishReceiver = new FinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, filter);
		}
	}

	
	private void initDeviceName() {
		Resources res = getResources();
		typeName[0] = res.getString(R.string.Light);
		typeName[1] = res.getString(R.string.Curtain);
		typeName[2] = res.getString(R.string.Electric_Appliance);
		typeName[3] = res.getString(R.string.Central_Aircon);
		typeName[4] = res.getString(R.string.TV);
		typeName[5] = res.getString(R.string.Infrared_Air_con);
		typeName[6] = res.getString(R.string.STB);
		typeName[7] = res.getString(R.string.Music);
		typeName[8] = res.getString(R.string.Ventilation);
		typeName[9] = res.getString(R.string.Floor_Heating);
	}


	private void initData(){
		Intent intent = getIntent();
		add = intent.getStringExtra("ADD");
		type = intent.getIntExtra("TYPE",0);
		
		if ("new".equals(add)){
			code = intent.getStringExtra("CODE");
			areaName = intent.getStringExtra("areaName");
			deviceName = "";
		} else if("old".equals(add)){
			tv_title.setText("修改设备");
			// Only "deviceName" and "showLight" are read from the stored item. The whole item is
			// forwarded unchanged by next.
			String deviceItemStr = intent.getStringExtra("deviceItem");
			try {
				deviceItem = new JSONObject(deviceItemStr);
				deviceName = deviceItem.getString("deviceName");
				// Boolean.valueOf yields true only for "true" in any letter case; any other
				// string, such as "1", gives false.
				showLight = Boolean.valueOf(deviceItem.getString("showLight"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		
		}
		// Reverse lookup from type code to grid position to highlight the right cell; for example,
		// type 6 is found at index 4.
		for(int i=0; i< typeValue.length; i++){
			if(typeValue[i] == type){
				typeImage(i);
				break;
			}
		}
		
		// The no/yes row is shown only for type 0, the first grid cell.
		if(type==0){
			relate_tg.setVisibility(View.VISIBLE);
		}else{
			relate_tg.setVisibility(View.GONE);
		}
		
		// showLight true selects the "yes" cell (index 1); otherwise the "no" cell (index 0).
		if(showLight){
					tg = 1;
		}else {
			tg = 0;
		}
		tgImage(tg);
	}

	
	public void gvTypeOnItemClickListener() {
		gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Position 0 maps to type 0, matching the visibility rule in initData.
				if(position == 0){
					relate_tg.setVisibility(View.VISIBLE);
				}else{
					relate_tg.setVisibility(View.GONE);
				}
				type = typeValue[position];
				typeImage(position);
				typeAdapter.notifyDataSetChanged();
			}
		});
	}
	
	
	public void gvTgOnItemClickListener() {
		gv_tiaoguang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The two cells are 0 and 1, so the position is stored directly as tg.
				tg = position;
				tgImage(position);
				tiaoGuangAdapter.notifyDataSetChanged();
				
			}
		});
	}
	
	/**
	 * Builds one background per type entry: tuoyuan for the selected position, tuoyuan1 for all
	 * others.
	 */
	public void typeImage(int position) {
		typeBgImages.clear();
		for (int i = 0; i < typeName.length; i++) {
			if (i == position) {
				typeBgImages.add(R.drawable.tuoyuan);
			} else {
				typeBgImages.add(R.drawable.tuoyuan1);
			}
		}
	}
	
	public void tgImage(int position){
		tgBgImages.clear();
		// The 2 must match TiaoGuangAdapter.getCount.
		for(int i=0;i<2;i++){
			if(i == position){
				tgBgImages.add(R.drawable.tuoyuan);
			}else{
				tgBgImages.add(R.drawable.tuoyuan1);
			}
		}
	}
	
	public void back(View v){
		finish();
	}
	
	/**
	 * TYPE, TG and ADD are always sent. In "new" mode NAME is the empty string set in initData.
	 * finish() after startActivity means Back from the next screen skips this one.
	 */
	public void next(View v){
		Intent intent = new Intent(this,DevicenameActivity.class);
		intent.putExtra("TYPE", type);
		intent.putExtra("TG", tg);
		intent.putExtra("ADD",add);
		if ("new".equals(add)) {
			intent.putExtra("NAME", deviceName);
			intent.putExtra("CODE", code);
			intent.putExtra("areaName", areaName);
		} else if("old".equals(add)){
			intent.putExtra("deviceItem", deviceItem.toString());
		}
		
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}
	
	
	 class TypeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return typeName.length;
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
			// Inflates a fresh view on every call and ignores convertView; with ten cells the cost
			// is small.
			View layout = getLayoutInflater().inflate(R.layout.grid_item_area1, null);
			ImageView iv_tuoyuan = (ImageView) layout.findViewById(R.id.iv_tuoyuan);
			TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
			tv_name.setText(typeName[position]);
			iv_tuoyuan.setImageResource(typeBgImages.get(position));
			return layout;
		}
		 
		/**
		 * In "old" mode every cell reports disabled, so clicks do not reach the listener and the
		 * preloaded type cannot change.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			if(add.equals("old"))
				return false;
			else 
				return super.areAllItemsEnabled();
		}
		 
		@Override
		public boolean isEnabled(int position) {
			if(add.equals("old"))
				return false;
			else 
				return super.isEnabled(position);
		}
	}
	 
	 
	/**
	 * Two fixed cells: position 0 shows the _no string and position 1 the _yes string.
	 */
	class TiaoGuangAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			 
			return 2;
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
			View layout = getLayoutInflater().inflate(R.layout.grid_item_area, null);
			ImageView iv_tuoyuan = (ImageView) layout.findViewById(R.id.iv_tuoyuan);
			TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
			if(position==0){
				tv_name.setText(getResources().getString(R.string._no));
			}else if(position==1){
				tv_name.setText(getResources().getString(R.string._yes));
			}
			iv_tuoyuan.setImageResource(tgBgImages.get(position));
			return layout;
		}
		
		/**
		 * Same "old"-mode rule as TypeAdapter, so tg keeps the value derived from showLight.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			if(add.equals("old"))
				return false;
			else 
				return super.areAllItemsEnabled();
		}
		 
		@Override
		public boolean isEnabled(int position) {
			if(add.equals("old"))
				return false;
			else 
				return super.isEnabled(position);
		}
	}
	
	 class FinishReceiver extends BroadcastReceiver{
			@Override
			public void onReceive(Context context, Intent intent) {
				if("FINISH_ACTION".equals(intent.getAction())){
					finish();
				}else if("HOME_ACTION".equals(intent.getAction())){
					MyToast.disable(NewdeviceActivity.this);
				}
			}
	 }
}
