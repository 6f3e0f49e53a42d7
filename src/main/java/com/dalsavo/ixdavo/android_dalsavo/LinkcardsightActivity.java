/*
 * Lets the user pick scenes, locks or the devices of one room from the house data in
 * MyService.houseItem, and turns the picks into link items in the static list
 * NewcardlinkActivity.linkItems. The "ADDTYPE" extra chooses the mode. initData fills the parallel
 * lists adds and select and pre-checks entries that already have a matching link. LinkSightAdapter
 * shows one checkbox per entry and writes each toggle back into select. finishOk then appends
 * links for checked entries that lack one, removes links that match unchecked entries, refreshes
 * NewcardlinkActivity.linkDeviceAdapter and closes; back closes with no change, and a receiver
 * registered in onCreate and released in onDestroy closes the screen on "FINISH_ACTION".
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkcardsightActivity extends BaseActivity{
    /**
     * Taken from MyService.houseItem in initData. When it is null nothing is loaded and addtype
     * stays null, so finishOk only refreshes the other adapter and closes.
     */
    private  JSONObject houseItem ;
    private  ListView lv_link_sight;
    private  LinkSightAdapter linkSightAdapter;
    private  TextView tv_title;
    /**
     * Value of the "ADDTYPE" extra: "sight", "lock" or "device". Any other value leaves the list
     * empty and makes finishOk change nothing.
     */
    private  String addtype;
    
    /**
     * Candidate rows (scene items or device items) in display order. select holds each row's
     * checked state at the same index, so both lists always grow together and must stay equal in
     * size.
     */
    ArrayList<JSONObject> adds=new ArrayList<JSONObject>();
    ArrayList<Boolean> select=new ArrayList<Boolean>();
    private FinishReceiver finishReceiver;
    /**
     * Numeric code of the chosen room, set only in device mode. Device links are matched and
     * created with this areaNo; in the other modes it stays 0.
     */
    private int areaNo=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_linksight);
        tv_title=(TextView) findViewById(R.id.tv_title);
        // initData sets tv_title's text, so the title view has to be looked up before this call.
        initData();
        lv_link_sight=(ListView) findViewById(R.id.lv_link_sight);
        linkSightAdapter=new LinkSightAdapter();
        lv_link_sight.setAdapter(linkSightAdapter);
        finishReceiver = new FinishReceiver();  
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FINISH_ACTION");
        intentFilter.addAction("HOME_ACTION");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it. Older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, intentFilter);
        }
    }

    /**
     * Both lists are cleared first so that a repeat call does not duplicate rows. Each branch
     * builds the candidate rows, then pre-checks those that already have a link in
     * NewcardlinkActivity.linkItems. Any exception inside a branch stops that branch where it is,
     * and the rows added so far stay, possibly unchecked.
     */
    private void initData() {
        adds.clear();
        select.clear();
        houseItem=MyService.houseItem;
        if (houseItem!=null ) {
            Intent intent=getIntent();
            addtype=intent.getStringExtra("ADDTYPE");
            // Scene mode: every entry of "sceneItems" becomes a row, with no filtering.
            if ("sight".equals(addtype)) {
                tv_title.setText("场景选择");
                try {
                    JSONArray sceneItems=houseItem.getJSONArray("sceneItems");
               
                    for(int i=0;i<sceneItems.length();i++){
                        JSONObject sceneItem = (JSONObject) sceneItems.get(i);
                        adds.add(sceneItem);
                        select.add(false);
                    }
                 
                    // A scene is pre-checked when some link with action "ctrlScene" or "ctrScene"
                    // has a devNo equal to the scene's "no". For example, a scene with no 3 is
                    // checked by a link with devNo 3, and the break stops at that first match.
                    int j;
                    for(int i=0;i<adds.size();i++){
                        JSONObject sceneItem = adds.get(i);
                        int no=sceneItem.getInt("no");
                        for(j=0;j<NewcardlinkActivity.linkItems.size();j++){
                            JSONObject jsonObject = NewcardlinkActivity.linkItems.get(j);
                            String action=jsonObject.getString("action");
                            int devNo=jsonObject.getInt("devNo");
                            if("ctrlScene".equals(action)||"ctrScene".equals(action)){
                                if(no==devNo){
                                    select.set(i, true);
                                    break;
                                }
                            }
                        }
                    }
                
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if("lock".equals(addtype)){
                tv_title.setText("门锁选择");
                // Number of a device to leave out. A lock whose deviceNo string equals this value
                // exactly is not offered.
                String deviceNo = intent.getStringExtra("deviceNo");
                Log.e("deviceNo", deviceNo);
                try {
                    JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
                    // Only the room zone with code "-1" is scanned for locks
                    for (int i = 0; i < roomZoneItems.length(); i++) {
                        JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                        String code = roomZoneItem.getString("code");
                        if(!"-1".equals(code)){
                            continue;
                        }
                        JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                        for (int j = 0; j < deviceItems.length(); j++) {
                            JSONObject deviceItem = (JSONObject) deviceItems.get(j);
                            int deviceType = deviceItem.getInt("deviceType");
                            String deviceNo1 = deviceItem.getString("deviceNo");
                            Log.e("deviceNo1", deviceNo1);
                            // Only devices of type 12 or 13 become rows, minus the one excluded
                            // above.
                            if (deviceType == 12 || deviceType == 13) {
                                if(!deviceNo1.equals(deviceNo)){
                                    adds.add(deviceItem);
                                    select.add(false);
                                }
                            }
                        }
                        // Stops after the first zone with code "-1", so any later zone with the
                        // same code is never scanned.
                        break;
                    }
                    int j;
                    for(int i=0;i<adds.size();i++){
                        JSONObject deviceItem = adds.get(i);
                        String deviceNo1 = deviceItem.getString("deviceNo");
                        for(j=0;j<NewcardlinkActivity.linkItems.size();j++){
                            JSONObject jsonObject = NewcardlinkActivity.linkItems.get(j);
                            String action=jsonObject.getString("action");
                            int devNo=jsonObject.getInt("devNo");
                            if("ctrlDev".equals(action)&&jsonObject.getInt("areaNo")==-1
                                    &&jsonObject.getInt("deviceType")==deviceItem.getInt("deviceType")){
                                // Matching compares devNo as text against deviceNo, so devNo 5
                                // matches "5" but not "05". The link must also have areaNo -1
                                // and the same deviceType, as in finishOk.
                                if((devNo+"").equals(deviceNo1)){
                                    select.set(i, true);
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if ("device".equals(addtype)) {
                // Device mode: the "room" extra is the zone code to show. A null extra throws on
                // equals, the generic catch takes it, and the list stays empty.
                String roomZone = intent.getStringExtra("room");
                try {
                    JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
                    for (int i = 0; i < roomZoneItems.length(); i++) {
                        JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                        String code = roomZoneItem.getString("code");
                        // Every zone whose code matches adds all of its devices, with no filter by
                        // type. areaNo and the title come from the last such zone.
                        if (roomZone.equals(code)) {
                            String name = roomZoneItem.getString("name");
                            // The code is parsed as an integer, so "2" gives areaNo 2. A
                            // non-numeric code throws NumberFormatException before this zone's
                            // devices are added, and the generic catch ends loading.
                            areaNo=Integer.valueOf(roomZoneItem.getString("code"));
                            tv_title.setText(name);
                            JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                            for (int j = 0; j < deviceItems.length(); j++) {
                                JSONObject deviceItem = (JSONObject) deviceItems.get(j);
                                adds.add(deviceItem);
                                select.add(false);
                            }
                        }
                    }
                    // A device is pre-checked only when a "ctrlDev" link matches on all three
                    // keys: devNo as text equals deviceNo, areaNo equals this room's, and
                    // deviceType is equal. For example, device "7" of type 4 in room 2 needs a
                    // link with devNo 7, areaNo 2 and deviceType 4.
                    int j;
                    for(int i=0;i<adds.size();i++){
                        JSONObject deviceItem = adds.get(i);
                        String deviceNo=deviceItem.getString("deviceNo");
                        int deviceType=deviceItem.getInt("deviceType");
                        for(j=0;j<NewcardlinkActivity.linkItems.size();j++){
                            JSONObject jsonObject = NewcardlinkActivity.linkItems.get(j);
                            String action=jsonObject.getString("action");
                            if("ctrlDev".equals(action)){
                                int deviceType1=jsonObject.getInt("deviceType");
                                int devNo=jsonObject.getInt("devNo");
                                if((devNo+"").equals(deviceNo)){
                                    int areaNo1=jsonObject.getInt("areaNo");
                                    if(areaNo==areaNo1){
                                            if(deviceType==deviceType1){
                                                select.set(i, true);
                                                break;
                                            }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Adapter over adds and select. Rows are addressed by position only, so getItem and getItemId
     * return fixed placeholders.
     */
    class LinkSightAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return adds.size();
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
        public View getView( final int position, View convertView, ViewGroup parent) {
            // A new row is inflated for each call instead of reusing convertView, so each checkbox
            // carries only the listener attached below.
            View view=getLayoutInflater().inflate(R.layout.item_link_sight, null);
            CheckBox checkBox=(CheckBox) view.findViewById(R.id.checkBox1);
            Boolean aBoolean=select.get(position);
            // The box is set before the listener is attached, so this initial state is not written
            // back into select.
            checkBox.setChecked(aBoolean);
            JSONObject jsonObject=adds.get(position);
            // Scenes are labelled with "name", locks and devices with "deviceName". A missing key
            // leaves the label empty.
            if ("sight".equals(addtype)) {
                String name="";
                try {
                    name = jsonObject.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                checkBox.setText(name);
            }else if("lock".equals(addtype)){
                String deName="";
                try {
                    deName = jsonObject.getString("deviceName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                checkBox.setText(deName);
            }else if ("device".equals(addtype)) {
                String deName="";
                try {
                    deName = jsonObject.getString("deviceName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                checkBox.setText(deName);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The toggle goes straight into select at this row's position. Nothing in
                    // linkItems changes until finishOk.
                    select.set(position, isChecked);
                }
            });
            return view;
        }

    }

    /**
     * Closes without touching NewcardlinkActivity.linkItems, so toggles made here are dropped.
     */
    public void back(View view){
        finish();
    }

    /**
     * Applies the selection to NewcardlinkActivity.linkItems in two passes per mode: first it adds
     * a link for each checked row that has none, then it deletes links that match an unchecked
     * row. Links that match no row in this list are kept.
     */
    public void finishOk(View view){
        if ("sight".equals(addtype)) {
            // sights snapshots the scene links present before any are added, so the duplicate
            // check below compares only against links that existed on entry.
            ArrayList<JSONObject> sights=new ArrayList<JSONObject>();
            boolean isContain=false;
            for(int i=0;i<NewcardlinkActivity.linkItems.size();i++){
                JSONObject jsonObject = NewcardlinkActivity.linkItems.get(i);
                try {
                    String action=jsonObject.getString("action");
                    if("ctrlScene".equals(action)||"ctrScene".equals(action)){
                        sights.add(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for(int i=0;i<adds.size();i++){
                if(select.get(i)){
                    JSONObject sceneItem = adds.get(i);
                    try {
                        String name = sceneItem.getString("name");
                        int no=sceneItem.getInt("no");
                            for(int j=0;j<sights.size();j++){
                                JSONObject jsonObject = sights.get(j);
                                try {
                                    int devNo=jsonObject.getInt("devNo");
                                    if(devNo==no){
                                        isContain=true;
                                        break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            
                        }
                        // New scene links always use action "ctrlScene", with the scene's no as
                        // devNo and its name. isContain is then reset for the next checked row.
                        if(!isContain){
                            JSONObject link=AddData.addlinkageActionItems("", "ctrlScene", "", no, name,0);
                            NewcardlinkActivity.linkItems.add(link);
                        }
                        isContain=false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Remove link items whose scene was unchecked
            int j;
            // A scene link is removed when its devNo equals the no of any unchecked row. After a
            // remove, i-- makes the loop re-read the element that shifted into slot i. For
            // example, removing B at i 1 from [A, B, C] moves C to slot 1, and i-- followed by i++
            // checks C next.
            for(int i=0;i<NewcardlinkActivity.linkItems.size();i++){
                JSONObject jsonObject = NewcardlinkActivity.linkItems.get(i);
                try {
                    String action=jsonObject.getString("action");
                    if("ctrlScene".equals(action)||"ctrScene".equals(action)){
                        int devNo=jsonObject.getInt("devNo");
                        for(j=0;j<adds.size();j++){
                            if(!select.get(j)){
                                JSONObject sceneItem = adds.get(j);
                                int no=sceneItem.getInt("no");
                                if(devNo==no){
                                    NewcardlinkActivity.linkItems.remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if("lock".equals(addtype)){
            // Lock links are keyed by areaNo -1, deviceType and devNo. deviceNo and deviceType are
            // read as strings and parsed, so a deviceNo of "05" equals devNo 5 here.
            boolean isContain = false;
            for (int i = 0; i < adds.size(); i++) {
                if (select.get(i)) {
                    JSONObject deviceItem = adds.get(i);
                    try {
                        int deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
                        int deviceType = Integer.valueOf(deviceItem.getString("deviceType"));
                        for (int j = 0; j < NewcardlinkActivity.linkItems.size(); j++) {
                            JSONObject jsonObject = NewcardlinkActivity.linkItems.get(j);
                            try {
                                String action = jsonObject.getString("action");
                                if ("ctrlDev".equals(action)) {
                                    int areaNo1 = jsonObject.getInt("areaNo");
                                    int deviceType1 = jsonObject.getInt("deviceType");
                                    int devNo = jsonObject.getInt("devNo");
                                    if(areaNo1 == -1) {
                                        if (deviceType1 == deviceType) {
                                            if (devNo == deviceNo) {
                                                isContain = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!isContain) {
                            String deviceName = deviceItem.getString("deviceName");
                            String roomZoneName = deviceItem.getString("roomZoneName");
                            // The label joins room zone and device name, so "Hall" and "Lock" give
                            // "Hall-Lock".
                            deviceName = roomZoneName + "-" + deviceName;
                            // New lock links carry areaNo -1, the value that the checks in
                            // initData and the removal pass below look for.
                            JSONObject link = AddData.addlinkageActionItems("", "ctrlDev", "",
                                    deviceType, deviceNo, deviceName, -1, 0);

                            NewcardlinkActivity.linkItems.add(link);
                        }
                        isContain = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Remove link items whose lock was unchecked
            int j;
            // Uses the same shifting removal as the scene pass, but a link is dropped only when
            // its areaNo is -1 and its deviceType and devNo both equal those of an unchecked lock.
            for (int i = 0; i < NewcardlinkActivity.linkItems.size(); i++) {
                JSONObject jsonObject = NewcardlinkActivity.linkItems.get(i);
                try {
                    String action = jsonObject.getString("action");
                    if ("ctrlDev".equals(action)) {
                        int devNo = jsonObject.getInt("devNo");
                        int areaNo1 = jsonObject.getInt("areaNo");
                        int deviceType1 = jsonObject.getInt("deviceType");
                        for (j = 0; j < adds.size(); j++) {
                            if (!select.get(j)) {
                                JSONObject deviceItem = adds.get(j);
                                int deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
                                int deviceType = Integer.valueOf(deviceItem.getString("deviceType"));

                                if (-1 == areaNo1) {
                                    if (deviceType1 == deviceType) {
                                        if (devNo == deviceNo) {
                                            NewcardlinkActivity.linkItems.remove(i);
                                            i--;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if ("device".equals(addtype)) {
            // Same flow as the lock branch, but keyed on this room's areaNo. Links with the same
            // device number and type in another room are left alone.
            boolean isContain = false;
            for (int i = 0; i < adds.size(); i++) {
                if (select.get(i)) {
                    JSONObject deviceItem = adds.get(i);
                    try {
                        int deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
                        int deviceType = Integer.valueOf(deviceItem.getString("deviceType"));
                        for (int j = 0; j < NewcardlinkActivity.linkItems.size(); j++) {
                            JSONObject jsonObject = NewcardlinkActivity.linkItems.get(j);
                            try {
                                String action = jsonObject.getString("action");
                                if ("ctrlDev".equals(action)) {
                                    int areaNo1 = jsonObject.getInt("areaNo");
                                    int deviceType1 = jsonObject.getInt("deviceType");
                                    int devNo = jsonObject.getInt("devNo");
                                    if (areaNo1 == areaNo) {
                                        if (deviceType1 == deviceType) {
                                            if (devNo == deviceNo) {
                                                isContain = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!isContain) {
                            String deviceName = deviceItem.getString("deviceName");
                            String roomZoneName = deviceItem.getString("roomZoneName");
                            deviceName = roomZoneName + "-" + deviceName;
                            // New device links store the room's areaNo that initData parsed from
                            // the zone code.
                            JSONObject link = AddData.addlinkageActionItems("", "ctrlDev", "",
                                    deviceType, deviceNo, deviceName, areaNo, 0);

                            NewcardlinkActivity.linkItems.add(link);
                        }
                        isContain = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Remove link items whose device was unchecked
            int j;
            // A device link is removed when its areaNo is this room's and its type and number
            // equal an unchecked row's. i-- keeps the link that shifts into slot i from being
            // skipped.
            for (int i = 0; i < NewcardlinkActivity.linkItems.size(); i++) {
                JSONObject jsonObject = NewcardlinkActivity.linkItems.get(i);
                try {
                    String action = jsonObject.getString("action");
                    if ("ctrlDev".equals(action)) {
                        int devNo = jsonObject.getInt("devNo");
                        int areaNo1 = jsonObject.getInt("areaNo");
                        int deviceType1 = jsonObject.getInt("deviceType");
                        for (j = 0; j < adds.size(); j++) {
                            if (!select.get(j)) {
                                JSONObject deviceItem = adds.get(j);
                                int deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
                                int deviceType = Integer.valueOf(deviceItem.getString("deviceType"));
                                if (areaNo == areaNo1) {
                                    if (deviceType1 == deviceType) {
                                        if (devNo == deviceNo) {
                                            NewcardlinkActivity.linkItems.remove(i);
                                            i--;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after all edits so the previous screen's list shows them. It runs in every mode,
        // including when addtype matched no branch.
        NewcardlinkActivity.linkDeviceAdapter.notifyDataSetChanged();
        finish();
    }  
    
    /**
     * Handles the two actions registered in onCreate: "FINISH_ACTION" closes this screen, and
     * "HOME_ACTION" is passed to MyToast.disable with this activity.
     */
    class FinishReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {  
            if("FINISH_ACTION".equals(intent.getAction())){  
                LinkcardsightActivity.this.finish();  
            }else if("HOME_ACTION".equals(intent.getAction())){
                MyToast.disable(LinkcardsightActivity.this);
            }
        }  
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // destroyed activity.
        unregisterReceiver(finishReceiver);
    }
}
