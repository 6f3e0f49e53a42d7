/*
 * Shows the devices of one room or zone, chosen by the "WHERE" and "NUM" extras, as a stack of
 * paged sections: one per device-type group and one for scenes. onCreate runs findId, initData and
 * initUI in that order. initData clears the shared static lists, sorts the room's deviceItems into
 * them by deviceType and collects the non-empty ones in allDevice. initUI then shows or hides each
 * section and gives its ViewPager one page per three items. The lists and roomZoneItem are static,
 * so they outlast this activity and every instance shares them. A receiver registered in onCreate
 * and removed in onDestroy rebuilds the screen from the current lists on DEVICE_ACTION, closes it
 * on FINISH_ACTION and calls MyToast.disable on HOME_ACTION.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice01Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice0Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice10Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice11Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice2Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice3Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice4Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice5Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice6Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice7Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice8Fragment;
import com.dalsavo.ixdavo.banner.fragment.Bannerdevice9Fragment;
import com.dalsavo.ixdavo.banner.fragment.BannersightFragment;
import com.dalsavo.ixdavo.fragment.HomeFragment;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.ViewPagerIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击进入房间/区域
 * 根据设备的 deviceType 判断设备类别
 */

public class DevicejiajuActivity extends BaseActivity {
    /**
     * Room or zone name shown as the title; it stays empty when initData loads no room, and the
     * title is then blank.
     */
    private String areaName = "";
    /**
     * Room code sent as the "CODE" extra when the add-device screen opens; it stays "0" if
     * initData never reads one.
     */
    private String code = "0";

    /**
     * tv_temp is found and hidden in findId, and nothing else in this class shows it again.
     */
    private TextView tv_title,tv_temp;
    /**
     * linearLayout holds every device and scene section; initUI makes either it or relative_null
     * visible and sets the other to GONE.
     */
    private LinearLayout linearLayout;
    /**
     * Each of these wraps one section. initUI sets a section to GONE when its list is empty, so it
     * takes no space in the layout.
     */
    private RelativeLayout relative_null,relative0,relative1,relative2,relative3,relative4,relative5,relative6,
            relative7,relative8,relative9,relative10,relative11,relative_sight;
    /**
     * One page indicator per section. It is INVISIBLE when its section has a single page;
     * otherwise it gets the page count and moves as the matching pager scrolls.
     */
    private ViewPagerIndicator viewPagerIndicator0,viewPagerIndicator1,viewPagerIndicator2,viewPagerIndicator3,viewPagerIndicator4,
            viewPagerIndicator5,viewPagerIndicator6,viewPagerIndicator7,viewPagerIndicator8,viewPagerIndicator9,viewPagerIndicator10,
            viewPagerIndicator11,viewPagerIndicator_sight;
    public static JSONObject roomZoneItem;//当前点击的房间、区域信息

    /**
     * Scene entries for the scene section. initData clears this list and this class adds nothing
     * to it, so the scene section shows only if other code fills the list before initUI runs.
     */
    public static ArrayList<JSONObject> scenes = new ArrayList<>();
    /**
     * One list per deviceType group, holding the room's raw JSON items. They are public static, so
     * they live on after the activity closes, and initData clears all of them before it fills them
     * again.
     */
    public static ArrayList<JSONObject> deviceType0 = new ArrayList<>();
    public static ArrayList<JSONObject> deviceType1 =new ArrayList<>();
    public static ArrayList<JSONObject> deviceType2 = new ArrayList<>();
    public static ArrayList<JSONObject> deviceType3 = new ArrayList<>();
    public static ArrayList<JSONObject> deviceType4 = new ArrayList<>();
    public static ArrayList<JSONObject> deviceType5 = new ArrayList<>();
    public static ArrayList<JSONObject> deviceType6 = new ArrayList<>();
    public static ArrayList<JSONObject> deviceType7 = new ArrayList<>();
    public static ArrayList<JSONObject> deviceType8 = new ArrayList<>();
    public static ArrayList<JSONObject> deviceType9 = new ArrayList<>();
    public static ArrayList<JSONObject> deviceType10 = new ArrayList<>();
    public static ArrayList<JSONObject> deviceType11 = new ArrayList<>();
    /**
     * The non-empty type lists, in type order, held as references to the same list objects. For
     * example, with items only of types 1 and 9 it holds two entries: deviceType1, then
     * deviceType9. It must be cleared before a rebuild, or deviceType would add the same lists
     * again.
     */
    public static ArrayList<ArrayList<JSONObject>> allDevice = new ArrayList<>();

    /**
     * Index into the room list that WHERE selects, read from the NUM extra with a default of 0.
     */
    private int mPosition;

    /**
     * One pager per section; the matching setBanner method gives each its own adapter and scroll
     * listener.
     */
    private ViewPager pager_sight,pager0,pager1,pager2,pager3,pager4,pager5,pager6,pager7,pager8,pager9,pager10,pager11;
    /**
     * Kept so that onDestroy unregisters the same receiver object that onCreate registered.
     */
    private DeviceReceiver deviceReceiver;

    /**
     * The window feature and flags are set before setContentView, as requestWindowFeature
     * requires. findId must run before initUI, which uses the views it finds. initData must run
     * before initUI and before the title is set, because it fills the lists and areaName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_area);
        findId();
        initData();
        initUI();
        // areaName is known only after initData, and it is empty if no room was loaded.
        tv_title.setText(areaName);

        deviceReceiver = new DeviceReceiver();
        // The filter names the three actions DeviceReceiver tells apart; broadcasts with any other
        // action never reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_ACTION");
        filter.addAction("FINISH_ACTION");
        filter.addAction("HOME_ACTION");
        // From API level 33 the overload that takes a flag is available. RECEIVER_NOT_EXPORTED
        // keeps broadcasts sent by other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(deviceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Older platforms have no such flag, so the receiver is registered without one.
            registerReceiver(deviceReceiver,filter);
        }
    }

    /**
     * Runs from onCreate and again on each DEVICE_ACTION broadcast, so it must work on views that
     * are already set up. Each call sets visibility and gives every non-empty section a new
     * adapter and listener. Sections are handled in a fixed order: deviceType0 to deviceType11,
     * then scenes.
     */
    private void initUI() {
        // The empty panel shows only when no type list has items and scenes is empty.
        // allDevice.size() stands in for the type lists because deviceType adds only non-empty
        // ones.
        if(allDevice.size()==0&&scenes.size()==0){
            linearLayout.setVisibility(View.GONE);
            relative_null.setVisibility(View.VISIBLE);
        }else {
            linearLayout.setVisibility(View.VISIBLE);
            relative_null.setVisibility(View.GONE);

            // BannerNum is the page count for the section being handled. Each page holds up to
            // three items, so the count is the ceiling of size/3.
            int BannerNum;
            if(deviceType0.size()==0){
                relative0.setVisibility(View.GONE);
            }else {
                relative0.setVisibility(View.VISIBLE);
                // Ceiling division: 6 items give 6/3 = 2 pages. 7 items give 7%3 = 1, so 7/3+1 = 3
                // pages, the last holding one item. size is at least 1 here, so BannerNum is never
                // 0.
                if(deviceType0.size()%3==0){
                    BannerNum = deviceType0.size()/3;
                }else {
                    BannerNum = deviceType0.size()/3+1;
                }
                setBanner0(BannerNum);
            }

            if(deviceType1.size()==0){
                relative1.setVisibility(View.GONE);
            }else {
                relative1.setVisibility(View.VISIBLE);
                if(deviceType1.size()%3==0){
                    BannerNum = deviceType1.size()/3;
                }else {
                    BannerNum = deviceType1.size()/3+1;
                }
                setBanner1(BannerNum);
            }

            if(deviceType2.size()==0){
                relative2.setVisibility(View.GONE);
            }else {
                relative2.setVisibility(View.VISIBLE);
                if(deviceType2.size()%3==0){
                    BannerNum = deviceType2.size()/3;
                }else {
                    BannerNum = deviceType2.size()/3+1;
                }
                setBanner2(BannerNum);
            }

            if(deviceType3.size()==0){
                relative3.setVisibility(View.GONE);
            }else {
                relative3.setVisibility(View.VISIBLE);
                if(deviceType3.size()%3==0){
                    BannerNum = deviceType3.size()/3;
                }else {
                    BannerNum = deviceType3.size()/3+1;
                }
                setBanner3(BannerNum);
            }

            if(deviceType4.size()==0){
                relative4.setVisibility(View.GONE);
            }else {
                relative4.setVisibility(View.VISIBLE);
                if(deviceType4.size()%3==0){
                    BannerNum = deviceType4.size()/3;
                }else {
                    BannerNum = deviceType4.size()/3+1;
                }
                setBanner4(BannerNum);
            }

            if(deviceType5.size()==0){
                relative5.setVisibility(View.GONE);
            }else {
                relative5.setVisibility(View.VISIBLE);
                if(deviceType5.size()%3==0){
                    BannerNum = deviceType5.size()/3;
                }else {
                    BannerNum = deviceType5.size()/3+1;
                }
                setBanner5(BannerNum);
            }

            if(deviceType6.size()==0){
                relative6.setVisibility(View.GONE);
            }else {
                relative6.setVisibility(View.VISIBLE);
                if(deviceType6.size()%3==0){
                    BannerNum = deviceType6.size()/3;
                }else {
                    BannerNum = deviceType6.size()/3+1;
                }
                setBanner6(BannerNum);
            }

            if(deviceType7.size()==0){
                relative7.setVisibility(View.GONE);
            }else {
                relative7.setVisibility(View.VISIBLE);
                if(deviceType7.size()%3==0){
                    BannerNum = deviceType7.size()/3;
                }else {
                    BannerNum = deviceType7.size()/3+1;
                }
                setBanner7(BannerNum);
            }

            if(deviceType8.size()==0){
                relative8.setVisibility(View.GONE);
            }else {
                relative8.setVisibility(View.VISIBLE);
                if(deviceType8.size()%3==0){
                    BannerNum = deviceType8.size()/3;
                }else {
                    BannerNum = deviceType8.size()/3+1;
                }
                setBanner8(BannerNum);
            }

            if(deviceType9.size()==0){
                relative9.setVisibility(View.GONE);
            }else {
                relative9.setVisibility(View.VISIBLE);
                if(deviceType9.size()%3==0){
                    BannerNum = deviceType9.size()/3;
                }else {
                    BannerNum = deviceType9.size()/3+1;
                }
                setBanner9(BannerNum);
            }

            if(deviceType10.size()==0){
                relative10.setVisibility(View.GONE);
            }else {
                relative10.setVisibility(View.VISIBLE);
                if(deviceType10.size()%3==0){
                    BannerNum = deviceType10.size()/3;
                }else {
                    BannerNum = deviceType10.size()/3+1;
                }
                setBanner10(BannerNum);
            }

            if(deviceType11.size()==0){
                relative11.setVisibility(View.GONE);
            }else {
                relative11.setVisibility(View.VISIBLE);
                if(deviceType11.size()%3==0){
                    BannerNum = deviceType11.size()/3;
                }else {
                    BannerNum = deviceType11.size()/3+1;
                }
                setBanner11(BannerNum);
            }

            // The scene section uses the same three-per-page count as the device sections.
            if(scenes.size()==0){
                relative_sight.setVisibility(View.GONE);
            }else {
                relative_sight.setVisibility(View.VISIBLE);
                if(scenes.size()%3==0){
                    BannerNum = scenes.size()/3;
                }else {
                    BannerNum = scenes.size()/3+1;
                }
                setBannerSight(BannerNum);
            }
        }
    }

    /**
     * Looks up every view by id in activity_area, so it must run after setContentView.
     * findViewById returns null for an id absent from the layout, and that field would then fail
     * when initUI or a setBanner method uses it.
     */
    private void findId() {
        tv_title = findViewById(R.id.tv_title);
        TextView tv_null = findViewById(R.id.tv_null);
        tv_temp = findViewById(R.id.tv_temp);
        tv_temp.setVisibility(View.GONE);
        // Text of the empty panel, which initUI shows when the room has neither devices nor
        // scenes.
        tv_null.setText("没有设备，请添加");

        linearLayout = findViewById(R.id.linearLayout);
        relative_null = findViewById(R.id.relative_null);

        relative0 = findViewById(R.id.relative0);
        relative1 = findViewById(R.id.relative1);
        relative2 = findViewById(R.id.relative2);
        relative3 = findViewById(R.id.relative3);
        relative4 = findViewById(R.id.relative4);
        relative5 = findViewById(R.id.relative5);
        relative6 = findViewById(R.id.relative6);
        relative7 = findViewById(R.id.relative7);
        relative8 = findViewById(R.id.relative8);
        relative9 = findViewById(R.id.relative9);
        relative10 = findViewById(R.id.relative10);
        relative11 = findViewById(R.id.relative11);
        relative_sight = findViewById(R.id.relative_sight);

        viewPagerIndicator0 = findViewById(R.id.viewPagerIndicator0);
        viewPagerIndicator1 = findViewById(R.id.viewPagerIndicator1);
        viewPagerIndicator2 = findViewById(R.id.viewPagerIndicator2);
        viewPagerIndicator3 = findViewById(R.id.viewPagerIndicator3);
        viewPagerIndicator4 = findViewById(R.id.viewPagerIndicator4);
        viewPagerIndicator5 = findViewById(R.id.viewPagerIndicator5);
        viewPagerIndicator6 = findViewById(R.id.viewPagerIndicator6);
        viewPagerIndicator7 = findViewById(R.id.viewPagerIndicator7);
        viewPagerIndicator8 = findViewById(R.id.viewPagerIndicator8);
        viewPagerIndicator9 = findViewById(R.id.viewPagerIndicator9);
        viewPagerIndicator10 = findViewById(R.id.viewPagerIndicator10);
        viewPagerIndicator11 = findViewById(R.id.viewPagerIndicator11);
        viewPagerIndicator_sight = findViewById(R.id.viewPagerIndicator_sight);

        pager0 = findViewById(R.id.pager0);
        pager1 = findViewById(R.id.pager1);
        pager2 = findViewById(R.id.pager2);
        pager3 = findViewById(R.id.pager3);
        pager4 = findViewById(R.id.pager4);
        pager5 = findViewById(R.id.pager5);
        pager6 = findViewById(R.id.pager6);
        pager7 = findViewById(R.id.pager7);
        pager8 = findViewById(R.id.pager8);
        pager9 = findViewById(R.id.pager9);
        pager10 = findViewById(R.id.pager10);
        pager11 = findViewById(R.id.pager11);
        pager_sight = findViewById(R.id.pager_sight);
    }

    /**
     * Clears every shared list first, so items from a room opened earlier do not carry over, then
     * fills the lists from the chosen room. If MyService.houseItem is null nothing more happens;
     * the lists stay empty and initUI shows the empty panel.
     */
    private void initData() {
        allDevice.clear();deviceType0.clear();deviceType1.clear();deviceType2.clear();deviceType3.clear();deviceType4.clear();deviceType5.clear();
        deviceType6.clear();deviceType7.clear();deviceType8.clear();deviceType9.clear();deviceType10.clear();deviceType11.clear();
        scenes.clear();

        Intent intent=getIntent();
        // NUM defaults to 0, so a missing extra selects the first room of the chosen list.
        mPosition = intent.getIntExtra("NUM",0);
        String where = intent.getStringExtra("WHERE");
        JSONObject houseItem = MyService.houseItem;
        if (houseItem != null) {
            try {
                // WHERE picks which rooms list NUM indexes: "ordinary" uses DeviceActivity.rooms
                // and "quick" uses HomeFragment.rooms. For any other value, including null,
                // roomZoneItem keeps its earlier value because it is static, and that may be a
                // room from an earlier visit.
                if("ordinary".equals(where)){
                    // mPosition must be a valid index into the chosen list; only JSONException is
                    // caught below.
                    roomZoneItem = DeviceActivity.rooms.get(mPosition);
                }else if ("quick".equals(where)){
                    roomZoneItem = HomeFragment.rooms.get(mPosition);
                }
                // Returning here also skips the deviceType calls after the catch, so allDevice
                // stays empty.
                if (roomZoneItem == null) return;
                // getString throws JSONException when "name" or "code" is missing. Control then
                // jumps to the catch, and areaName and code keep only the values already set.
                areaName = roomZoneItem.getString("name");
                code = roomZoneItem.getString("code");
                // deviceItems must be a JSON array. Otherwise a JSONException skips the loop and
                // every type list stays empty.
                JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                JSONObject deviceItem;
                // Each item goes into at most one list, chosen by its deviceType. Types 6, 7 and 8
                // all land in deviceType6, so this loop leaves deviceType7 and deviceType8 empty
                // and their sections hidden. Any value not tested below is put in no
                // list at all. An item without an integer deviceType throws JSONException, which
                // ends the loop and keeps only the items sorted so far.
                for (int i = 0; i < deviceItems.length(); i++) {
                    // Each element must be a JSON object for this cast to succeed.
                    deviceItem = (JSONObject) deviceItems.get(i);
                    if (deviceItem.getInt("deviceType") == 0) {
                        deviceType0.add(deviceItem);
                    }else if (deviceItem.getInt("deviceType") == 1){
                        deviceType1.add(deviceItem);
                    }else if(deviceItem.getInt("deviceType") == 2){
                        deviceType2.add(deviceItem);
                    }else if(deviceItem.getInt("deviceType") == 3){
                        deviceType3.add(deviceItem);
                    }else if(deviceItem.getInt("deviceType") == 4){
                        deviceType4.add(deviceItem);
                    }else if(deviceItem.getInt("deviceType") == 5){
                        deviceType5.add(deviceItem);
                    }else if (deviceItem.getInt("deviceType") == 6||deviceItem.getInt("deviceType") == 7||deviceItem.getInt("deviceType") == 8) {
                        // 类型 6、7、8 共用一组
                        deviceType6.add(deviceItem);
                    }else if(deviceItem.getInt("deviceType") == 9){
                        deviceType9.add(deviceItem);
                    }else if(deviceItem.getInt("deviceType") == 10){
                        deviceType10.add(deviceItem);
                    }else if(deviceItem.getInt("deviceType") == 11){
                        deviceType11.add(deviceItem);
                    }
                }

            } catch (JSONException e) {
                // After the stack trace is printed, control falls through to the deviceType calls,
                // so every item sorted before the error still shows.
                e.printStackTrace();
            }
            // Sits after the try block, so it also runs after a JSONException. It fills allDevice
            // in type order from the lists that received items.
            deviceType(deviceType0);deviceType(deviceType1);deviceType(deviceType2);deviceType(deviceType3);deviceType(deviceType4);deviceType(deviceType5);
            deviceType(deviceType6);deviceType(deviceType7);deviceType(deviceType8);deviceType(deviceType9);deviceType(deviceType10);deviceType(deviceType11);
        }
    }

    /**
     * Adds the list itself to allDevice, not a copy, when the list holds at least one item, and
     * skips empty lists. allDevice's size therefore counts the non-empty groups. Calling this
     * twice for the same list adds it twice, which is why callers clear allDevice first.
     */
    private void deviceType(ArrayList<JSONObject> deviceType) {
        if(deviceType.size()>0) {
            allDevice.add(deviceType);
        }
    }

    /**
     * Closes the activity. The View parameter gives it the signature a layout onClick attribute
     * needs.
     */
    public void back(View v) {
        finish();
    }

    /**
     * Opens NewdeviceActivity in add mode with TYPE 0 and this room's code and name. It sends the
     * same extras as addNew.
     */
    public void nullAdd(View v){
        Intent intent = new Intent(this,NewdeviceActivity.class);
        intent.putExtra("ADD", "new");
        intent.putExtra("TYPE", 0);
        intent.putExtra("CODE", code);
        intent.putExtra("areaName",areaName);
        startActivity(intent);
    }

    /**
     * Builds the same intent as nullAdd. If initData found no room, CODE is "0" and areaName is
     * empty.
     */
    public void addNew(View v){
        Intent intent = new Intent(this,NewdeviceActivity.class);
        intent.putExtra("ADD", "new");
        intent.putExtra("TYPE", 0);
        intent.putExtra("CODE", code);
        intent.putExtra("areaName",areaName);
        startActivity(intent);
    }

    /**
     * Sets up the deviceType0 section in three steps: it hides the indicator for a single page,
     * gives the pager a scroll listener that moves the indicator, and sets an adapter with
     * BannerNum pages. BannerNum is final because the anonymous listener and adapter capture it.
     */
    private void setBanner0(final int BannerNum) {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the section is
        // the same height with one page or many.
        if(BannerNum==1){
            viewPagerIndicator0.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator0.setVisibility(View.VISIBLE);
            viewPagerIndicator0.setNum(BannerNum);
        }
        // Every section pager shares the activity's support FragmentManager. FragmentPagerAdapter
        // keeps their fragments apart by tagging each one with its pager's view id and page
        // position.
        FragmentManager fm = getSupportFragmentManager();
        // setOnPageChangeListener replaces any listener set earlier, so repeated initUI calls do
        // not stack listeners.
        pager0.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is always below getCount, which is BannerNum, so the modulo leaves it
                // unchanged: on a three-page pager, page 2 maps to 2. positionOffset runs from 0
                // to 1 and lets the indicator slide between pages.
                int i = position%BannerNum;
                viewPagerIndicator0.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Each initUI call sets a new adapter. FragmentPagerAdapter calls getItem only for
        // positions whose tagged fragment is not already in the manager, so pages built earlier
        // may be reused instead of rebuilt.
        pager0.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public int getCount() {
                return BannerNum;
            }

            @Override
            public Fragment getItem(int position) {
                // Each page receives its index as position, from 0 to BannerNum-1, and device set
                // to 1.
                Bannerdevice0Fragment deviceFragment = new Bannerdevice0Fragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps as setBanner0, for deviceType1, with its own pager and indicator and
     * Bannerdevice01Fragment pages.
     */
    private void setBanner1(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator1.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator1.setVisibility(View.VISIBLE);
            viewPagerIndicator1.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator1.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        pager1.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public int getCount() {
                return BannerNum;
            }

            @Override
            public Fragment getItem(int position) {
                Bannerdevice01Fragment deviceFragment = new Bannerdevice01Fragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for deviceType2, with Bannerdevice2Fragment pages.
     */
    private void setBanner2(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator2.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator2.setVisibility(View.VISIBLE);
            viewPagerIndicator2.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator2.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for deviceType3, with Bannerdevice3Fragment pages.
     */
    private void setBanner3(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator3.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator3.setVisibility(View.VISIBLE);
            viewPagerIndicator3.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager3.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator3.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                // Unlike the other sections, these page arguments carry deviceType set to 3 and no
                // device key, so Bannerdevice3Fragment receives a different bundle.
                bundle.putInt("deviceType",3);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for deviceType4, with Bannerdevice4Fragment pages.
     */
    private void setBanner4(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator4.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator4.setVisibility(View.VISIBLE);
            viewPagerIndicator4.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager4.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator4.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for deviceType5, with Bannerdevice5Fragment pages.
     */
    private void setBanner5(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator5.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator5.setVisibility(View.VISIBLE);
            viewPagerIndicator5.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager5.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator5.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for deviceType6. Its page count covers the combined items of every type that
     * initData puts into that list.
     */
    private void setBanner6(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator6.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator6.setVisibility(View.VISIBLE);
            viewPagerIndicator6.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager6.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator6.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for deviceType7, with Bannerdevice7Fragment pages. initUI calls it only when
     * that list holds items.
     */
    private void setBanner7(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator7.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator7.setVisibility(View.VISIBLE);
            viewPagerIndicator7.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager7.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator7.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for deviceType8, with Bannerdevice8Fragment pages. initUI calls it only when
     * that list holds items.
     */
    private void setBanner8(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator8.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator8.setVisibility(View.VISIBLE);
            viewPagerIndicator8.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager8.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator8.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for deviceType9, with Bannerdevice9Fragment pages.
     */
    private void setBanner9(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator9.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator9.setVisibility(View.VISIBLE);
            viewPagerIndicator9.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager9.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator9.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for deviceType10, with Bannerdevice10Fragment pages.
     */
    private void setBanner10(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator10.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator10.setVisibility(View.VISIBLE);
            viewPagerIndicator10.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager10.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator10.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for deviceType11, with Bannerdevice11Fragment pages.
     */
    private void setBanner11(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator11.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator11.setVisibility(View.VISIBLE);
            viewPagerIndicator11.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager11.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator11.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Same steps, for the scene list, with BannersightFragment pages; the page arguments use the
     * same device key set to 1 as the device sections.
     */
    private void setBannerSight(final int BannerNum) {
        if(BannerNum==1){
            viewPagerIndicator_sight.setVisibility(View.INVISIBLE);
        }else{
            viewPagerIndicator_sight.setVisibility(View.VISIBLE);
            viewPagerIndicator_sight.setNum(BannerNum);
        }
        FragmentManager fm = getSupportFragmentManager();
        pager_sight.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position%BannerNum;
                viewPagerIndicator_sight.move(i, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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
                bundle.putInt("position",position);
                bundle.putInt("device",1);
                deviceFragment.setArguments(bundle);
                return deviceFragment;
            }
        });
    }

    /**
     * Unregisters the receiver that onCreate registered; a receiver left registered would outlive
     * the destroyed activity. The static lists are not cleared here and keep the last room's items
     * until the next initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(deviceReceiver);
    }

    /**
     * An inner, non-static class, so it can call initUI and finish on this activity. It is
     * registered without a handler, so onReceive runs on the main thread, which initUI needs
     * because it changes views.
     */
    class DeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DEVICE_ACTION rebuilds the screen from the lists as they are now and does not reread
            // the room. allDevice is cleared first so deviceType does not add each list a second
            // time, then it is regrouped and initUI redraws.
            if ("DEVICE_ACTION".equals(intent.getAction())){
                allDevice.clear();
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
                initUI();
            }else if ("FINISH_ACTION".equals(intent.getAction())){
                finish();
            }else if ("HOME_ACTION".equals(intent.getAction())){
                // HOME_ACTION passes this activity to MyToast.disable; nothing else on this screen
                // changes here.
                MyToast.disable(DevicejiajuActivity.this);
            }
        }
    }
}
