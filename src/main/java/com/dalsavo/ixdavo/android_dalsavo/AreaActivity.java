/*
 * Shows the devices and scenes of one room zone as rows of paged banners, and keeps light, window,
 * device and air-conditioner states current while the screen is in front. On create, initData
 * reads the chosen zone from MyService.houseItem. It sorts the zone's devices into per-type lists
 * and its scenes into one list. initUI then turns each non-empty list into a ViewPager whose page
 * count comes from the list size. These lists and the state arrays are public static fields, so
 * every instance of the activity writes the same ones. From onResume until pause, a background
 * DeviceThread polls the hardware through MyService.deviceComm, stores results in the state arrays
 * and reports them by broadcast.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice0Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice10Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice11Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice1Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice2Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice3Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice4Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice5Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice6Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice7Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice8Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice9Fragment;
import com.dalsavo.ixdavo.banner.fragment.BannersightFragment;
import com.dalsavo.ixdavo.banner.fragment.MyBannerList;
import com.dalsavo.ixdavo.fragment.HomeFragment;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.ViewPagerIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaActivity extends BaseActivity {

	/**
	 * Content container shown when the zone has any device or scene; relative_null is its
	 * empty-state counterpart.
	 */
	private LinearLayout linearLayout;
	/**
	 * One row container per device list, plus one for scenes and one for the empty state; initUI
	 * hides each row whose list is empty.
	 */
	private RelativeLayout relative0,relative1,relative2,relative3,
	relative4,relative5,relative6,relative7,relative8,relative9,
	relative10,relative11,relative_sight,relative_null;
	
	/**
	 * Page-position indicators, one per banner row; each is made invisible when its row has a
	 * single page.
	 */
	private ViewPagerIndicator viewPagerIndicator0;
	private ViewPagerIndicator viewPagerIndicator1;
	private ViewPagerIndicator viewPagerIndicator2;
	private ViewPagerIndicator viewPagerIndicator3;
	private ViewPagerIndicator viewPagerIndicator4;
	private ViewPagerIndicator viewPagerIndicator5;
	private ViewPagerIndicator viewPagerIndicator6;
	private ViewPagerIndicator viewPagerIndicator7;
	private ViewPagerIndicator viewPagerIndicator8;
	private ViewPagerIndicator viewPagerIndicator9;
	private ViewPagerIndicator viewPagerIndicator10;
	private ViewPagerIndicator viewPagerIndicator11;
	private ViewPagerIndicator viewPagerIndicator_sight;
	
	/**
	 * One ViewPager per row; each gets its own adapter in the matching setBanner method.
	 */
	public ViewPager pager0,pager1,pager2,pager3,pager4,pager5,
	pager6,pager7,pager8,pager9,pager10,pager11,pager_sight;
	
	/**
	 * tv_temp starts hidden in findId and is shown only when an AC_ACTION broadcast carries a
	 * temperature from 16 to 30.
	 */
	private TextView tv_title,tv_temp;
	/**
	 * Both are filled from the selected room zone in initData, and stay empty if the house data is
	 * missing or parsing fails before they are read.
	 */
	private String areaName = "";
	/**
	 * The zone code matches roomZoneItems entries, filters scenes by roomZoneNo, and is parsed by
	 * airScan as the zone number.
	 */
	private String code = "";
	
	/**
	 * First taken from HomeFragment.rooms, then replaced by the entry with the same code in
	 * MyService.houseItem when one exists.
	 */
	public JSONObject roomZoneItem;
	/**
	 * Scenes and then sequence scenes whose roomZoneNo equals this zone's code, in that append
	 * order.
	 */
	public static ArrayList<JSONObject> scenes = new ArrayList<JSONObject>();
	/**
	 * Devices of the zone grouped by their deviceType field. Being static, they are cleared and
	 * refilled on each onCreate, and a new instance overwrites what an earlier one stored.
	 */
	public static ArrayList<JSONObject> deviceType0 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType1 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType2 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType3 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType4 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType5 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType6 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType7 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType8 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType9 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType10 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> deviceType11 = new ArrayList<JSONObject>();
	/**
	 * Holds only the non-empty type lists, in type order from 0 to 11. When it is empty, initUI
	 * has no device rows to show and DeviceThread skips its refresh toast.
	 */
	public static ArrayList<ArrayList<JSONObject>> allDevice = new ArrayList<ArrayList<JSONObject>>();
	/**
	 * True while DeviceThread runs a round of deviceScan and airScan calls, false between rounds.
	 */
	public static boolean isScan = true;
	/**
	 * Counts 100 ms ticks of the polling loop; a scan round runs once it reaches 190, and the
	 * round resets it to 0.
	 */
	public static int checkCounter = 0;
	
	/**
	 * Last status per device, index-aligned with deviceType0, deviceType1 and deviceType2
	 * respectively: entry j holds the status of the device at position j in that list. initData
	 * reallocates them filled with zeros, and deviceScan writes them.
	 */
	public static int[] currLightState;
	public static int[] currWindowState;
	public static int[] currDeviceState;
	
	/**
	 * Index into HomeFragment.rooms taken from the NUM extra, defaulting to 0; nullAdd also passes
	 * it on.
	 */
	private int mPosition;
	private ScanReceiver scanReceiver;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The window feature must be requested before setContentView, because Android rejects
		// requestWindowFeature once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_area);
		// The order matters: findId must set the view fields before initUI changes their
		// visibility, and initData must fill the lists before initUI sizes the banners from them.
		findId();
		initData();
		initUI();
		// This is set only after initData, because that is where areaName is read from the zone.
		tv_title.setText(areaName);
		scanReceiver = new ScanReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("SCAN_ACTION1");
		filter.addAction("NULLADD_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		filter.addAction("AC_ACTION");
		// From API 33 a runtime receiver must declare whether it is exported. NOT_EXPORTED limits
		// it to broadcasts from this app, which is where DeviceThread and airScan send theirs
		// from.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(scanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(scanReceiver, filter);
		}
	}
	
	/**
	 * Chooses between the empty-state view and the list, then builds one banner row per non-empty
	 * list and hides the rest.
	 */
	private void initUI(){
		// Both lists are refilled by initData; with neither devices nor scenes, only relative_null
		// is shown.
		if(allDevice.size() == 0 && scenes.size() == 0){
			//空的全局
			linearLayout.setVisibility(View.GONE);
			relative_null.setVisibility(View.VISIBLE);
		}else{
			linearLayout.setVisibility(View.VISIBLE);
			relative_null.setVisibility(View.GONE);
			
			if(deviceType0.size() == 0){
				relative0.setVisibility(View.GONE);
			}else{
				// The page count is the size divided by 3, rounded up. For example, 7 devices give
				// 7 / 3 = 2 with remainder 1, so 3 pages; 6 devices give exactly 2.
				int BannerNum ;
				if(deviceType0.size() % 3 == 0){
					BannerNum = deviceType0.size() / 3 ;
				}else{
					BannerNum = deviceType0.size() / 3 + 1;
				}
				setBanner0(BannerNum);
			}
			
			if(deviceType1.size() == 0){
				relative1.setVisibility(View.GONE);
			}else{
				// Type 1 gets one page per device rather than groups of three, so 4 devices give 4
				// pages.
				int BannerNum = deviceType1.size() ;
				setBanner1(BannerNum);
			}
			
			if(deviceType2.size() == 0){
				relative2.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(deviceType2.size() % 3 == 0){
					BannerNum = deviceType2.size() / 3 ;
				}else{
					BannerNum = deviceType2.size() / 3 + 1;
				}
				setBanner2(BannerNum);
			}
			
			if(deviceType3.size() == 0){
				relative3.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(deviceType3.size() % 3 == 0){
					BannerNum = deviceType3.size() / 3 ;
				}else{
					BannerNum = deviceType3.size() / 3 + 1;
				}
				setBanner3(BannerNum);
			}
			
			if(deviceType4.size() == 0){
				relative4.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(deviceType4.size() % 3 == 0){
					BannerNum = deviceType4.size() / 3 ;
				}else{
					BannerNum = deviceType4.size() / 3 + 1;
				}
				setBanner4(BannerNum);
			}
			
			if(deviceType5.size() == 0){
				relative5.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(deviceType5.size() % 3 == 0){
					BannerNum = deviceType5.size() / 3 ;
				}else{
					BannerNum = deviceType5.size() / 3 + 1;
				}
				setBanner5(BannerNum);
			}
			
			if(deviceType6.size() == 0){
				relative6.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(deviceType6.size() % 3 == 0){
					BannerNum = deviceType6.size() / 3 ;
				}else{
					BannerNum = deviceType6.size() / 3 + 1;
				}
				setBanner6(BannerNum);
			}
			
			
			if(deviceType7.size() == 0){
				relative7.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(deviceType7.size() % 3 == 0){
					BannerNum = deviceType7.size() / 3 ;
				}else{
					BannerNum = deviceType7.size() / 3 + 1;
				}
				setBanner7(BannerNum);
			}
			
			if(deviceType8.size() == 0){
				relative8.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(deviceType8.size() % 3 == 0){
					BannerNum = deviceType8.size() / 3 ;
				}else{
					BannerNum = deviceType8.size() / 3 + 1;
				}
				setBanner8(BannerNum);
			}
			
			if(deviceType9.size() == 0){
				relative9.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(deviceType9.size() % 3 == 0){
					BannerNum = deviceType9.size() / 3 ;
				}else{
					BannerNum = deviceType9.size() / 3 + 1;
				}
				setBanner9(BannerNum);
			}
			
			if(deviceType10.size() == 0){
				relative10.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(deviceType10.size() % 3 == 0){
					BannerNum = deviceType10.size() / 3 ;
				}else{
					BannerNum = deviceType10.size() / 3 + 1;
				}
				setBanner10(BannerNum);
			}
			
			if(deviceType11.size() == 0){
				relative11.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(deviceType11.size() % 3 == 0){
					BannerNum = deviceType11.size() / 3 ;
				}else{
					BannerNum = deviceType11.size() / 3 + 1;
				}
				setBanner11(BannerNum);
			}
			
			// Scenes use the same rounding up by three as the device rows: 5 scenes give 2 pages.
			if(scenes.size() == 0){
				relative_sight.setVisibility(View.GONE);
			}else{
				int BannerNum ;
				if(scenes.size() % 3 == 0){ 
					BannerNum = scenes.size() / 3 ;
				}else{
					BannerNum = scenes.size() / 3 + 1;
				}
				setBannerSight(BannerNum);
			}
		}
		
	}
	
	/**
	 * Looks up every view once; initUI and the setBanner methods rely on these fields being set.
	 * The temperature label and the addNew button start hidden.
	 */
	private void findId() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		tv_temp.setVisibility(View.GONE);
		findViewById(R.id.addNew).setVisibility(View.GONE);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		relative_null = (RelativeLayout) findViewById(R.id.relative_null);
		relative0 = (RelativeLayout) findViewById(R.id.relative0);
		relative1 = (RelativeLayout) findViewById(R.id.relative1);
		relative2 = (RelativeLayout) findViewById(R.id.relative2);
		relative3 = (RelativeLayout) findViewById(R.id.relative3);
		relative4 = (RelativeLayout) findViewById(R.id.relative4);
		relative5 = (RelativeLayout) findViewById(R.id.relative5);
		relative6 = (RelativeLayout) findViewById(R.id.relative6);
		relative7 = (RelativeLayout) findViewById(R.id.relative7);
		relative8 = (RelativeLayout) findViewById(R.id.relative8);
		relative9 = (RelativeLayout) findViewById(R.id.relative9);
		relative10 = (RelativeLayout) findViewById(R.id.relative10);
		relative11 = (RelativeLayout) findViewById(R.id.relative11);
		relative_sight = (RelativeLayout) findViewById(R.id.relative_sight);
		viewPagerIndicator0 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator0);
		viewPagerIndicator1 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator1);
		viewPagerIndicator2 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator2);
		viewPagerIndicator3 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator3);
		viewPagerIndicator4 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator4);
		viewPagerIndicator5 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator5);
		viewPagerIndicator6 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator6);
		viewPagerIndicator7 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator7);
		viewPagerIndicator8 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator8);
		viewPagerIndicator9 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator9);
		viewPagerIndicator10 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator10);
		viewPagerIndicator11 = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator11);
		viewPagerIndicator_sight = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator_sight);
		pager0 = (ViewPager) findViewById(R.id.pager0);
		pager1 = (ViewPager) findViewById(R.id.pager1);
		pager2 = (ViewPager) findViewById(R.id.pager2);
		pager3 = (ViewPager) findViewById(R.id.pager3);
		pager4 = (ViewPager) findViewById(R.id.pager4);
		pager5 = (ViewPager) findViewById(R.id.pager5);
		pager6 = (ViewPager) findViewById(R.id.pager6);
		pager7 = (ViewPager) findViewById(R.id.pager7);
		pager8 = (ViewPager) findViewById(R.id.pager8);
		pager9 = (ViewPager) findViewById(R.id.pager9);
		pager10 = (ViewPager) findViewById(R.id.pager10);
		pager11 = (ViewPager) findViewById(R.id.pager11);
		pager_sight = (ViewPager) findViewById(R.id.pager_sight);
		
	}
	

	/**
	 * Resets all shared lists, then reads the selected zone from MyService.houseItem and fills
	 * them. Clearing comes first because the lists are static and still hold the previous zone's
	 * contents.
	 */
	private void initData() {
		MyBannerList.myGridAdapters0.clear();
		MyBannerList.myGridAdapters1.clear();
		MyBannerList.myGridAdapters2.clear();
		MyBannerList.myGridAdapters3.clear();
		MyBannerList.myGridAdapters4.clear();
		MyBannerList.myGridAdapters5.clear();
		MyBannerList.myGridAdapters6.clear();
		MyBannerList.myGridAdapters7.clear();
		MyBannerList.myGridAdapters8.clear();
		MyBannerList.myGridAdapters9.clear();
		MyBannerList.myGridAdapters10.clear();
		MyBannerList.myGridAdapters11.clear();
		MyBannerList.myGridAdaptersSight.clear();
		
		allDevice.clear();
		deviceType0.clear();
		deviceType1.clear();
		deviceType2.clear();
		deviceType3.clear();
		deviceType4.clear();
		deviceType5.clear();
		deviceType6.clear();
		deviceType7.clear();
		deviceType8.clear();
		deviceType9.clear();
		deviceType10.clear();
		deviceType11.clear();
		scenes.clear();

		mPosition = getIntent().getIntExtra("NUM", 0);
		try {
			JSONObject houseItem = MyService.houseItem;
			// With no house data the method returns here, leaving every list cleared above empty,
			// so initUI shows the empty view and the title stays blank.
			if(houseItem == null){
				return;
			}
			// getJSONArray throws if any of these three keys is missing, which jumps to the catch
			// below with the lists still empty.
			JSONArray sceneItems = houseItem.getJSONArray("sceneItems");
			JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
			JSONArray sequenceSceneItems = houseItem.getJSONArray("sequenceSceneItems");
			// HomeFragment.rooms supplies the zone by position. The loop below then swaps in the
			// entry with the same code from the house data, so its deviceItems are the current
			// ones. If no code matches, the HomeFragment entry is kept.
			roomZoneItem = HomeFragment.rooms.get(mPosition);
			areaName = roomZoneItem.getString("name");
			code = roomZoneItem.getString("code");

			//刷新分区设备数据必须是最新的。
			for(int i=0;i<roomZoneItems.length();i++){
				JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
				String code1 = roomZoneItem.getString("code");
				if(code1.equals(code)){
					this.roomZoneItem = roomZoneItem;
					break;
				}
			}

			// Inside the loop the local roomZoneItem shadowed the field; here the name refers to
			// the field again.
			JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
			
            // deviceType values 6, 7 and 8 all go to deviceType6, and values outside 0 to 11 are
            // skipped. A missing deviceType makes getInt throw, which ends the whole loop in the
            // catch with only the earlier devices sorted.
            for(int i=0;i<deviceItems.length();i++){
            	JSONObject deviceItem = (JSONObject) deviceItems.get(i);
            	if(deviceItem.getInt("deviceType") == 0){
            		deviceType0.add(deviceItem);
            	}else if(deviceItem.getInt("deviceType") == 1){
            		deviceType1.add(deviceItem);
            	}else if(deviceItem.getInt("deviceType") == 2){
            		deviceType2.add(deviceItem);
            	}else if(deviceItem.getInt("deviceType") == 3){
            		deviceType3.add(deviceItem);
            	}else if(deviceItem.getInt("deviceType") == 4){
            		deviceType4.add(deviceItem);
            	}else if(deviceItem.getInt("deviceType") == 5){
            		deviceType5.add(deviceItem);
            	}else if(deviceItem.getInt("deviceType") == 6 || deviceItem.getInt("deviceType") == 7 || deviceItem.getInt("deviceType") == 8){
            		deviceType6.add(deviceItem);
            	}else if(deviceItem.getInt("deviceType") == 9){
            		deviceType9.add(deviceItem);
            	}else if(deviceItem.getInt("deviceType") == 10){
            		deviceType10.add(deviceItem);
            	}else if(deviceItem.getInt("deviceType") == 11){
            		deviceType11.add(deviceItem);
            	}
            }
            
			// Scene entries are appended first and sequence scenes after, so the banner shows them
			// in that order.
			for(int i=0;i<sceneItems.length();i++){
				JSONObject sceneItem = (JSONObject) sceneItems.get(i);
				if (code.equals(sceneItem.getString("roomZoneNo"))){
					scenes.add(sceneItem);
				}
			}
			
			for(int i=0;i<sequenceSceneItems.length();i++){
				JSONObject sequenceSceneItem = (JSONObject) sequenceSceneItems.get(i);
				if (code.equals(sequenceSceneItem.getString("roomZoneNo"))){
					scenes.add(sequenceSceneItem);
				}
			}
			
		} catch (JSONException e) {
			// On a parse error the lists keep whatever was added before the failure, and the code
			// below still runs.
			e.printStackTrace();
		}
		
		// Registers only the non-empty lists in allDevice, keeping type order.
		deviceType(deviceType0);
		deviceType(deviceType1);
		deviceType(deviceType2);
		deviceType(deviceType3);
		deviceType(deviceType4);
		deviceType(deviceType5);
		deviceType(deviceType6);
		deviceType(deviceType7);
		deviceType(deviceType8);
		deviceType(deviceType9);
		deviceType(deviceType10);
		deviceType(deviceType11);
		
		// Sized from the final lists so deviceScan can write by the same index j it finds in each
		// list; every entry starts at 0.
		currLightState = new int[deviceType0.size()];
		currWindowState = new int[deviceType1.size()];
		currDeviceState = new int[deviceType2.size()];

	}
	
	/**
	 * Adds the list object itself, so later changes to a type list show through allDevice.
	 */
	private void deviceType(ArrayList<JSONObject> deviceType){
		if(deviceType.size() > 0){
			allDevice.add(deviceType);
		}
	}

	/**
	 * The View parameter fits the signature Android requires for onClick handlers declared in
	 * layout XML.
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * Only a host may add devices. For a host it opens DevicejiajuActivity with this zone's
	 * position as NUM and "quick" as WHERE, then closes this screen; otherwise it shows a
	 * not-supported toast.
	 */
	public void nullAdd(View v){
		if(MyService.isHost){
			Intent intent = new Intent(this,DevicejiajuActivity.class);
			intent.putExtra("NUM", mPosition);
			intent.putExtra("WHERE", "quick");
			startActivity(intent);
			finish();
		}else{
			MyToast.showToast(this, getResources().getString(R.string.subordinate_not_supported), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Wires pager0 to BannerNum pages of Bannerdevice0Fragment, each told its page index through
	 * the "position" argument. For example, with BannerNum 3 the indicator shows three marks and
	 * the pager keeps 2 pages off screen, so all 3 stay alive.
	 */
	private void setBanner0(final int BannerNum) {
		// A single page needs no indicator; INVISIBLE rather than GONE keeps the row's layout
		// height.
		if(BannerNum == 1){
			viewPagerIndicator0.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator0.setVisibility(View.VISIBLE);
			viewPagerIndicator0.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		// Keeping BannerNum - 1 pages off screen holds every page in memory. For one page the
		// value is 0, which ViewPager raises to its minimum of 1.
		pager0.setOffscreenPageLimit(BannerNum - 1);
		pager0.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				// Because getCount returns BannerNum, position is always below BannerNum, so the
				// remainder equals position. The indicator follows the swipe using positionOffset,
				// which runs from 0 to 1.
				int i = position % BannerNum;
				viewPagerIndicator0.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Every row uses the same support FragmentManager. FragmentPagerAdapter tags each fragment
		// with the pager's view id and page index, so the distinct pager ids keep the rows from
		// sharing fragments.
		pager0.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice0Fragment deviceFragment = new Bannerdevice0Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				// Rows are told apart by the fragment class, not by this argument, which is 0 in
				// every setBanner method.
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Same pattern as setBanner0, for pager1 and Bannerdevice1Fragment; here BannerNum is the
	 * device count, so there is one page per device of type 1.
	 */
	private void setBanner1(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator1.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator1.setVisibility(View.VISIBLE);
			viewPagerIndicator1.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager1.setOffscreenPageLimit(BannerNum - 1);
		pager1.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator1.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager1.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice1Fragment deviceFragment = new Bannerdevice1Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Same pattern for pager2 and Bannerdevice2Fragment, keeping all pages off screen as rows 0
	 * and 1 do.
	 */
	private void setBanner2(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator2.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator2.setVisibility(View.VISIBLE);
			viewPagerIndicator2.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager2.setOffscreenPageLimit(BannerNum - 1);
		pager2.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator2.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager2.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice2Fragment deviceFragment = new Bannerdevice2Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Same pattern for pager3 and Bannerdevice3Fragment, but without setOffscreenPageLimit, so the
	 * pager keeps its default of one page on each side of the current one.
	 */
	private void setBanner3(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator3.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator3.setVisibility(View.VISIBLE);
			viewPagerIndicator3.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager3.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator3.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager3.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice3Fragment deviceFragment = new Bannerdevice3Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Like setBanner3, for pager4 and Bannerdevice4Fragment with the default offscreen limit; its
	 * list is also the one airScan reads.
	 */
	private void setBanner4(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator4.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator4.setVisibility(View.VISIBLE);
			viewPagerIndicator4.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager4.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator4.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager4.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice4Fragment deviceFragment = new Bannerdevice4Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Like setBanner3, for pager5 and Bannerdevice5Fragment.
	 */
	private void setBanner5(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator5.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator5.setVisibility(View.VISIBLE);
			viewPagerIndicator5.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager5.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator5.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager5.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice5Fragment deviceFragment = new Bannerdevice5Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Like setBanner3, for pager6 and Bannerdevice6Fragment; its list holds devices of types 6, 7
	 * and 8.
	 */
	private void setBanner6(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator6.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator6.setVisibility(View.VISIBLE);
			viewPagerIndicator6.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager6.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator6.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager6.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice6Fragment deviceFragment = new Bannerdevice6Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Like setBanner3, for pager7 and Bannerdevice7Fragment; initUI calls it only when deviceType7
	 * is non-empty.
	 */
	private void setBanner7(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator7.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator7.setVisibility(View.VISIBLE);
			viewPagerIndicator7.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager7.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator7.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager7.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice7Fragment deviceFragment = new Bannerdevice7Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Like setBanner3, for pager8 and Bannerdevice8Fragment.
	 */
	private void setBanner8(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator8.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator8.setVisibility(View.VISIBLE);
			viewPagerIndicator8.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager8.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator8.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager8.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice8Fragment deviceFragment = new Bannerdevice8Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Like setBanner3, for pager9 and Bannerdevice9Fragment.
	 */
	private void setBanner9(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator9.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator9.setVisibility(View.VISIBLE);
			viewPagerIndicator9.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager9.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator9.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager9.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice9Fragment deviceFragment = new Bannerdevice9Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Like setBanner3, for pager10 and Bannerdevice10Fragment.
	 */
	private void setBanner10(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator10.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator10.setVisibility(View.VISIBLE);
			viewPagerIndicator10.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager10.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator10.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager10.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice10Fragment deviceFragment = new Bannerdevice10Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Like setBanner3, for pager11 and Bannerdevice11Fragment.
	 */
	private void setBanner11(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator11.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator11.setVisibility(View.VISIBLE);
			viewPagerIndicator11.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager11.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator11.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager11.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				Bannerdevice11Fragment deviceFragment = new Bannerdevice11Fragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Same pattern for the scene row with BannersightFragment; BannerNum comes from scenes, three
	 * per page.
	 */
	private void setBannerSight(final int BannerNum) {
		if(BannerNum == 1){
			viewPagerIndicator_sight.setVisibility(View.INVISIBLE);
		}else{
			viewPagerIndicator_sight.setVisibility(View.VISIBLE);
			viewPagerIndicator_sight.setNum(BannerNum);
		}
		FragmentManager fm = getSupportFragmentManager();
		pager_sight.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				int i = position % BannerNum;
				viewPagerIndicator_sight.move(i, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pager_sight.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return BannerNum;
			}

			@Override
			public Fragment getItem(int position) {
				BannersightFragment deviceFragment = new BannersightFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("device", 0);
				deviceFragment.setArguments(bundle);
				return deviceFragment;
			}
		});
	}
	
	/**
	 * Reads the current status of every device in one list through the shared DeviceComm and
	 * copies each status into the matching state array. It is called from DeviceThread, not from
	 * the main thread.
	 */
	private void deviceScan(ArrayList<JSONObject> devices){
		if(devices.size() > 0){
			// DeviceComm is created lazily and kept in MyService, so once it exists every caller
			// reuses one instance.
			if(MyService.deviceComm == null){
				MyService.deviceComm = new DeviceComm();
			}
			JSONObject resultJson = MyService.deviceComm.readDev(devices);
			if(resultJson != null){
				try {
					String result = resultJson.getString("result");
					// Any result other than "ok", including a missing key that throws, leaves the
					// state arrays unchanged and sends no broadcast.
					if("ok".equals(result)){
						JSONArray devList = resultJson.getJSONArray("devList");
						
						for(int i=0;i<devList.length();i++){
							JSONObject devItem = (JSONObject) devList.get(i);
							int status;
							int devNo;
							try {
								status = devItem.getInt("status");
								devNo = devItem.getInt("devNo");
							} catch (JSONException e) {
								// a malformed entry only skips this device
								e.printStackTrace();
								continue;
							}

							// A status of 0xFF is not stored, so the last known state stays in
							// place.
							if (status != 0xFF) {
								// Matches the reply's devNo against each device's deviceNo string
								// parsed as an int, and writes at index j. For example, if
								// deviceType1 holds deviceNo "12" at j = 2 and the reply has devNo
								// 12, currWindowState[2] gets the status.
								for(int j=0;j<devices.size();j++){
									try{
										JSONObject devItem1 = devices.get(j);
										// A deviceNo that is not a number throws
										// NumberFormatException, caught below, so only that entry
										// is skipped and the search goes on.
										int devNo1 = Integer.valueOf(devItem1.getString("deviceNo"));
										int deviceType = devItem1.getInt("deviceType");
										if(deviceType == 0){
											if(devNo == devNo1){
												currLightState[j] = status;
												break;
											}
										}else if(deviceType == 1){
											if(devNo == devNo1){
												currWindowState[j] = status;
												break;
											}
										}else if(deviceType == 2){
											if(devNo == devNo1){
												currDeviceState[j] = status;
												break;
											}
										}
									}catch (NumberFormatException e) {
										e.printStackTrace();
									}catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
						
						// SCAN_ACTION goes out once per "ok" reply even if no status changed; this
						// activity's own receiver does not listen for it.
						Intent intent = new Intent();
						intent.setAction("SCAN_ACTION");
						sendBroadcast(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Polls only the first device of type 4 and broadcasts its status, mode, fan and temperature
	 * as AC_ACTION extras, which ScanReceiver uses to show the temperature.
	 */
	private void airScan(){
		if(deviceType4.size() > 0){
			int roomZoneNo = 0;int deviceNo =0;
			try {
				// If code or deviceNo is not a number, its value stays 0 and the read still goes
				// ahead with it.
				roomZoneNo = Integer.valueOf(code);
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
			try {
				deviceNo = Integer.valueOf(deviceType4.get(0).getString("deviceNo"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
			
			if(MyService.deviceComm == null){
				MyService.deviceComm = new DeviceComm();
			}
			
			JSONObject resultJson = MyService.deviceComm.readDevAir(roomZoneNo,deviceNo);
			if(resultJson != null){
				try {
					String result = resultJson.getString("result");
					if("ok".equals(result)){
						
						// getInt throws if any of the four fields is missing, so a partial reply
						// sends no broadcast.
						int status = resultJson.getInt("status");
						int mode = resultJson.getInt("mode");
						int fan = resultJson.getInt("fan");
						int temp = resultJson.getInt("temp");
						
						Intent intent = new Intent();
						intent.setAction("AC_ACTION");
						intent.putExtra("airAction", status);
						intent.putExtra("airModes", mode);
						intent.putExtra("airSpeed", fan);
						intent.putExtra("airTemp", temp);
						sendBroadcast(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	
	/**
	 * Handles the five actions registered in onCreate. onReceive runs on the main thread, so it
	 * can touch views even though the broadcasts come from DeviceThread.
	 */
	class ScanReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if("SCAN_ACTION1".equals(intent.getAction())){
				// DeviceThread sends SCAN_ACTION1 once before its first scan, and only when the
				// zone has devices.
				MyToast.showToast(AreaActivity.this, getResources().getString(R.string.refreshing_device_status), Toast.LENGTH_SHORT);
			}else if("NULLADD_ACTION".equals(intent.getAction())){
				// nothing to do here
			}else if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(AreaActivity.this);
			}else if("AC_ACTION".equals(intent.getAction())){
				
				// A missing extra gives 0xFF, which fails the range test, so the label is hidden;
				// only 16 to 30 inclusive is shown. For example, 24 is shown as "24℃".
				int airTemp = intent.getIntExtra("airTemp", 0xFF);
				if(airTemp < 31 && airTemp > 15){
					tv_temp.setText(airTemp+"℃");
					tv_temp.setVisibility(View.VISIBLE);
				}else{
					tv_temp.setVisibility(View.GONE);
				}
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling loop. The receiver is unregistered after super.onDestroy, and the main
		// thread then sleeps 200 ms before returning.
		deviceScanEnabled = false;
		unregisterReceiver(scanReceiver);  
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Polling runs only while the activity is resumed; onPause and onStop both clear the flag.
		deviceScanEnabled = false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		deviceScanEnabled = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set before the thread starts so the new loop's first check passes. Recording
		// the thread in scanThread lets the loop condition tell this thread apart from any older
		// one.
		deviceScanEnabled = true;
		DeviceThread deviceThread = new DeviceThread();
		Thread thread = new Thread(deviceThread);
		scanThread = thread;
		thread.start();
	}
	
	/**
	 * The newest polling thread; volatile, so an older thread sees the replacement on its next
	 * check.
	 */
	private volatile Thread scanThread;
	public boolean deviceScanEnabled = true;
	/**
	 * Waits 500 ms, announces a refresh if there are devices, then polls every 190 ticks of about
	 * 100 ms, roughly every 19 seconds plus the scan time, until stopped.
	 */
	public class DeviceThread implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			if(allDevice.size() > 0){
				Intent intent = new Intent();
				intent.setAction("SCAN_ACTION1");
				sendBroadcast(intent);
			}
			
			// Starting at 200, above the 190 threshold, makes the loop's first pass scan at once
			// instead of waiting about 19 seconds.
			checkCounter = 200;
			
			// The loop checks this flag only between 100 ms ticks, so after onPause, onStop or
			// onDestroy it may finish one more tick or scan. onResume starts a new thread each
			// time, and an older loop ends once a newer thread has been started.
			while(deviceScanEnabled && scanThread == Thread.currentThread()){
				try {
					if(checkCounter >= 190){
						checkCounter = 0;
						isScan = true;
						
						// Only device types 0, 1 and 2 are read here, and their results land in
						// the three state arrays; airScan covers type 4 separately.
						deviceScan(deviceType0);
						deviceScan(deviceType1);
						deviceScan(deviceType2);
						
						airScan();
						
						isScan = false;
					}
					
					try {
						Thread.sleep(100);
						checkCounter ++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	
}
