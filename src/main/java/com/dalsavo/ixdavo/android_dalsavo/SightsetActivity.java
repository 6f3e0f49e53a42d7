/*
 * Builds a per-room editing screen for one scene. It reads the room chosen by the "position" extra
 * and the scene from ArealistActivity's static fields, and turns each of the room's devices into a
 * JSON row. The rows are shown in four ListViews split by deviceType: 0, 1, 2, and every other
 * type. Each row's saved isIgnore, action, mode, speed and temp come from the first matching entry
 * in ArealistActivity's static per-type lists, and row widgets write user changes straight back
 * into that row's JSONObject. finishOk then swaps this room's entries in the shared lists for the
 * local rows and closes, while back and the FINISH_ACTION broadcast close without copying.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.ixdavo.ifationhome.view.SwitchButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds its own lists of the room's rows; nothing reaches ArealistActivity's shared lists until
 * finishOk runs.
 */
public class SightsetActivity extends BaseActivity {

    private ListView lv_light;
    private ListView lv_window;
    private ListView lv_switch;
    private ListView lv_tv;
    /**
     * Set from the room's code in initData. It is used both to match saved config entries to
     * devices and, in finishOk, to pick which shared entries to replace.
     */
    private String roomZoneNo;
    /**
     * Set from the room's name in initData and shown as the screen title.
     */
    private String areaName;
    private JSONObject room;
    private JSONObject scene;
    private TextView tv_title;
    /**
     * Scene number read from ArealistActivity.scene; initData compares it as an int with each
     * sceneItem's no in MyService.houseItem.
     */
    private int no;
    /**
     * Rows for deviceType 0, 1 and 2 respectively; tvs below takes every other type. Adapters,
     * listeners and finishOk all index these same lists, so a row's list position is its index
     * everywhere.
     */
    ArrayList<JSONObject> lights = new ArrayList<JSONObject>();
    ArrayList<JSONObject> windows = new ArrayList<JSONObject>();
    ArrayList<JSONObject> switchs = new ArrayList<JSONObject>();
    ArrayList<JSONObject> tvs = new ArrayList<JSONObject>();
    /**
     * Filled in initData with the config entries of the scene item whose no matches, and cleared
     * on each initData call.
     */
    ArrayList<JSONObject> sceneConfigItems = new ArrayList<JSONObject>();
    /**
     * Each flag starts false, meaning the list is shown, and is flipped by the matching close
     * method; true means hidden.
     */
    private boolean isClose1 = false;
    private boolean isClose2 = false;
    private boolean isClose3 = false;
    private boolean isClose4 = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls stay paired through this
     * field.
     */
    private FinishReceiver finishReceiver;
    /**
     * Section containers; initData sets each one to GONE when its list is empty, which hides the
     * whole container and not only the list inside it.
     */
    private RelativeLayout include1;
    private RelativeLayout include2;
    private RelativeLayout include3;
    private RelativeLayout include4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been set. The flag then hides the status bar for this window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sightset);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The include containers are looked up before initData because initData sets their
        // visibility; the ListViews are found inside them afterwards.
        include1 = (RelativeLayout) findViewById(R.id.include_scroll1);
        include2 = (RelativeLayout) findViewById(R.id.include_scroll2);
        include3 = (RelativeLayout) findViewById(R.id.include_scroll3);
        include4 = (RelativeLayout) findViewById(R.id.include_scroll4);
        // initData must run before the adapters are attached, since each getCount reads the size
        // of a list that initData fills.
        initData();
        lv_light = (ListView) include1.findViewById(R.id.lv_light);
        lv_window = (ListView) include2.findViewById(R.id.lv_window);
        lv_switch = (ListView) include3.findViewById(R.id.lv_switch);
        lv_tv = (ListView) include4.findViewById(R.id.lv_tv);
        // Adapters hold no data of their own. They read the activity's lists, which initData
        // clears and refills rather than reassigns, so the adapters keep seeing the same list
        // objects.
        lv_light.setAdapter(new SetAdapter1());
        lv_window.setAdapter(new SetAdapter2());
        lv_switch.setAdapter(new SetAdapter3());
        lv_tv.setAdapter(new SetAdapter4());
        // Concatenating with an empty string turns a null areaName into the text "null" instead of
        // throwing.
        tv_title.setText(areaName + "");
        // Heights are set only after the adapters because the helper returns early on a null
        // adapter. Only the fourth call passes tvs, which the helper needs for its per-type
        // estimate on older systems; the other three use a fixed estimate per row.
        setListViewHeightBasedOnChildren(lv_light, 1, null);
        setListViewHeightBasedOnChildren(lv_window, 2, null);
        setListViewHeightBasedOnChildren(lv_switch, 3, null);
        setListViewHeightBasedOnChildren(lv_tv, 4, tvs);
        // One receiver handles both actions; FinishReceiver decides what each one does.
        finishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH_ACTION");
        filter.addAction("HOME_ACTION");
        // The three-argument overload with RECEIVER_NOT_EXPORTED exists from API 33 and keeps
        // broadcasts sent by other apps out. Older systems only have the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }

    }

    /**
     * Rebuilds the four lists from the selected room. It clears them, reads the room and scene,
     * and collects the scene's config items from MyService.houseItem. Then, for each device of the
     * room, it looks up saved settings and adds a row built by AddData.addSightDevice to the list
     * for its type. Finally each section is shown only if its list has rows.
     */
    private void initData() {
        // Clearing first lets a repeat call start from empty instead of appending a second copy of
        // every device.
        sceneConfigItems.clear();
        lights.clear();
        windows.clear();
        switchs.clear();
        tvs.clear();
        Intent intent = getIntent();
        // A missing extra gives 0, which picks the first room. rooms.get runs before the try
        // below, so an index outside the list is not caught in this method.
        int position = intent.getIntExtra("position", 0);
        room = ArealistActivity.rooms.get(position);
        scene = ArealistActivity.scene;
        String named = "";
        String code = "";
        try {
            // If code, no or name is missing, a JSONException jumps to the outer catch and no
            // devices are read. The visibility block after the try still runs, so all four
            // sections end up hidden.
            code = room.getString("code");
            roomZoneNo = code;
            no = scene.getInt("no");
            named = room.getString("name");
            areaName = named;
            JSONObject houseItem = MyService.houseItem;
            // With no houseItem the method returns here, before any device is read. The lists stay
            // empty, temps stays unassigned, and the visibility block at the end is never reached.
            if (houseItem == null) {
                return;
            } else {
                try {
                    // Only the first scene item whose no equals the scene's no is used; for
                    // example, scene no 5 takes the config items of the sceneItem with no 5, and
                    // the break ends the search. A JSONException here is caught locally, so the
                    // device loop below still runs.
                    JSONArray sceneItems = houseItem.getJSONArray("sceneItems");
                    for (int i = 0; i < sceneItems.length(); i++) {
                        JSONObject sceneItem = (JSONObject) sceneItems.get(i);
                        int no1 = sceneItem.getInt("no");
                        if (no1 == no) {
                            JSONArray sceneConfigItems1 = sceneItem.getJSONArray("sceneConfigItems");
                            for (int j = 0; j < sceneConfigItems1.length(); j++) {
                                JSONObject sceneConfigItem = (JSONObject) sceneConfigItems1.get(j);
                                sceneConfigItems.add(sceneConfigItem);
                            }
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // A room without deviceItems throws into the outer catch, leaving all four lists
            // empty.
            JSONArray deviceItems = room.getJSONArray("deviceItems");
            Log.e("deviceItems", deviceItems.toString());
            for (int i = 0; i < deviceItems.length(); i++) {       //循环每个房间的小设备
              try {
                JSONObject deviceItem = (JSONObject) deviceItems.get(i);
                String deviceNo = deviceItem.getString("deviceNo");
                int deviceType = deviceItem.getInt("deviceType");
                String deviceName = deviceItem.getString("deviceName");
                String showLight = deviceItem.getString("showLight");
                // A non-numeric img throws NumberFormatException. The catch around this device
                // receives it, so only this device is left out.
                int deviceImgId = Integer.valueOf(deviceItem.getString("img"));
                // These defaults apply when no saved entry matches: not ignored, action "0", and
                // 255 for mode, speed and temp. In the adapters, 255 selects no mode or speed icon
                // and fails the 16 to 30 temperature check.
                String isIgnore = "false";
                String action = "0";
                int mode = 255;
                int speed = 255;
                int temp = 255;
                // The four branches differ only in which static list they search. A match needs
                // the same deviceType, deviceNo and room code, and the first match wins. Example:
                // device "3" of type 0 in room "A" takes its values from the first entry in
                // ArealistActivity.lights with deviceType 0, deviceNo "3" and roomZoneNo "A".
                if (deviceType == 0) {
                    for (int j = 0; j < ArealistActivity.lights.size(); j++) {
                        JSONObject sceneConfigItem = ArealistActivity.lights.get(j);
                        int deviceType1 = sceneConfigItem.getInt("deviceType");
                        String deviceNo1 = sceneConfigItem.getString("deviceNo");
                        String roomZoneNo1 = sceneConfigItem.getString("roomZoneNo");
                        if (deviceType1 == deviceType && deviceNo1.equals(deviceNo) && roomZoneNo1.equals(roomZoneNo)) {
                            isIgnore = sceneConfigItem.getString("isIgnore");
                            action = sceneConfigItem.getString("action");
                            // mode, speed and temp are read in that order inside one try. If mode
                            // is missing, none of them is read and all three stay 255. If only
                            // temp is missing, mode and speed keep their saved values and temp
                            // stays 255.
                            try {
                                mode = sceneConfigItem.getInt("mode");
                                speed = sceneConfigItem.getInt("speed");
                                temp = sceneConfigItem.getInt("temp");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                } else if (deviceType == 1) {
                    for (int j = 0; j < ArealistActivity.windows.size(); j++) {
                        JSONObject sceneConfigItem = ArealistActivity.windows.get(j);
                        int deviceType1 = sceneConfigItem.getInt("deviceType");
                        String deviceNo1 = sceneConfigItem.getString("deviceNo");
                        String roomZoneNo1 = sceneConfigItem.getString("roomZoneNo");
                        if (deviceType1 == deviceType && deviceNo1.equals(deviceNo) && roomZoneNo1.equals(roomZoneNo)) {
                            isIgnore = sceneConfigItem.getString("isIgnore");
                            action = sceneConfigItem.getString("action");
                            try {
                                mode = sceneConfigItem.getInt("mode");
                                speed = sceneConfigItem.getInt("speed");
                                temp = sceneConfigItem.getInt("temp");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                } else if (deviceType == 2) {
                    for (int j = 0; j < ArealistActivity.switchs.size(); j++) {
                        JSONObject sceneConfigItem = ArealistActivity.switchs.get(j);
                        int deviceType1 = sceneConfigItem.getInt("deviceType");
                        String deviceNo1 = sceneConfigItem.getString("deviceNo");
                        String roomZoneNo1 = sceneConfigItem.getString("roomZoneNo");
                        if (deviceType1 == deviceType && deviceNo1.equals(deviceNo) && roomZoneNo1.equals(roomZoneNo)) {
                            isIgnore = sceneConfigItem.getString("isIgnore");
                            action = sceneConfigItem.getString("action");
                            try {
                                mode = sceneConfigItem.getInt("mode");
                                speed = sceneConfigItem.getInt("speed");
                                temp = sceneConfigItem.getInt("temp");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                } else {
                    for (int j = 0; j < ArealistActivity.tvs.size(); j++) {
                        JSONObject sceneConfigItem = ArealistActivity.tvs.get(j);
                        int deviceType1 = sceneConfigItem.getInt("deviceType");
                        String deviceNo1 = sceneConfigItem.getString("deviceNo");
                        String roomZoneNo1 = sceneConfigItem.getString("roomZoneNo");
                        if (deviceType1 == deviceType && deviceNo1.equals(deviceNo) && roomZoneNo1.equals(roomZoneNo)) {
                            isIgnore = sceneConfigItem.getString("isIgnore");
                            action = sceneConfigItem.getString("action");
                            try {
                                mode = sceneConfigItem.getInt("mode");
                                speed = sceneConfigItem.getInt("speed");
                                temp = sceneConfigItem.getInt("temp");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
                // The adapters read this object back by the keys deviceName, deviceType,
                // deviceImgId, showLight, isIgnore, action, mode, speed and temp, falling back to
                // defaults when a read fails.
                JSONObject sightDevice = AddData.addSightDevice(deviceNo, deviceName, deviceType, showLight, roomZoneNo, deviceImgId, isIgnore, action, mode, speed, temp);
                // Routing uses the same type split as the lookup above, so a row always sits in
                // the list whose shared counterpart it was matched against.
                if (deviceType == 0) {
                    lights.add(sightDevice);
                } else if (deviceType == 1) {
                    windows.add(sightDevice);
                } else if (deviceType == 2) {
                    switchs.add(sightDevice);
                } else {
                    tvs.add(sightDevice);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            temps = new int[tvs.size()];    //tvs 中每个设备都存储一个温度
            // Every slot starts at 23, so a tvs row whose temp is never read still has an in-range
            // setpoint. The row binders in SetAdapter4 later overwrite the slot from the row's own
            // temp.
            for (int i = 0; i < temps.length; i++) {
                temps[i] = 23;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each section is toggled from its final list size, so an empty list hides its whole
        // container.
        if (lights.size() > 0) {
            include1.setVisibility(View.VISIBLE);
        } else {
            include1.setVisibility(View.GONE);
        }
        if (windows.size() > 0) {
            include2.setVisibility(View.VISIBLE);
        } else {
            include2.setVisibility(View.GONE);
        }
        if (switchs.size() > 0) {
            include3.setVisibility(View.VISIBLE);
        } else {
            include3.setVisibility(View.GONE);
        }
        if (tvs.size() > 0) {
            include4.setVisibility(View.VISIBLE);
        } else {
            include4.setVisibility(View.GONE);
        }

    }

    /**
     * Leaves without copying any edits into ArealistActivity's lists; only finishOk does that. The
     * public (View) signature is the form android:onClick handlers take.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Toggles only the ListView inside the lights section, so the first call hides it and the
     * second shows it again. close2 to close4 do the same for the windows, switches and tvs lists.
     */
    public void close1(View view) {
        isClose1 = !isClose1;
        if (isClose1) {
            lv_light.setVisibility(View.GONE);
        } else {
            lv_light.setVisibility(View.VISIBLE);
        }
    }

    public void close2(View view) {
        isClose2 = !isClose2;
        if (isClose2) {
            lv_window.setVisibility(View.GONE);
        } else {
            lv_window.setVisibility(View.VISIBLE);
        }
    }

    public void close3(View view) {
        isClose3 = !isClose3;
        if (isClose3) {
            lv_switch.setVisibility(View.GONE);
        } else {
            lv_switch.setVisibility(View.VISIBLE);
        }
    }

    public void close4(View view) {
        isClose4 = !isClose4;
        if (isClose4) {
            lv_tv.setVisibility(View.GONE);
        } else {
            lv_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the switch write action "1" when it moves to the right and "0" otherwise. The object
     * written is the one held in the list, so finishOk sees the change without any extra copying.
     */
    private void setSwitch(final JSONObject jsonObject, SwitchButton switch1) {
        switch1.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton v, boolean isRight) {
                try {
                    if (isRight) {
                        jsonObject.put("action", "1");
                    } else {
                        jsonObject.put("action", "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Used for rows that carry a level. Turning on keeps an existing action of 2 or more, so a
     * stored level such as "60" survives, while "0" or "1" becomes "1". Turning off writes "0".
     * The extra panel is shown or hidden to follow the switch.
     */
    private void setSwitch1(final JSONObject jsonObject, SwitchButton switch1, final RelativeLayout relative_visible) {
        switch1.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton v, boolean isRight) {
                try {
                    if (isRight) {
                        try {
                            String action = jsonObject.getString("action");
                            if (Integer.valueOf(action) < 2) {
                                jsonObject.put("action", "1");
                            }
                        } catch (JSONException e) {
                            // Reached when action is missing, so the switch stores "1". A
                            // non-numeric action goes to the generic catch instead and keeps its
                            // value.
                            e.printStackTrace();
                            jsonObject.put("action", "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The panel is shown after the action update, so it appears even when
                        // reading action failed.
                        relative_visible.setVisibility(View.VISIBLE);
                    } else {
                        jsonObject.put("action", "0");
                        relative_visible.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Writes the same action values as setSwitch, so any earlier level is replaced by "1". It also
     * shows both extra panels when on and hides both when off.
     */
    private void setSwitch2(final JSONObject jsonObject, SwitchButton switch1, final RelativeLayout relative_visible, final RelativeLayout relative_visible1) {
        switch1.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton v, boolean isRight) {
                try {
                    if (isRight) {
                        jsonObject.put("action", "1");
                        relative_visible.setVisibility(View.VISIBLE);
                        relative_visible1.setVisibility(View.VISIBLE);
                    } else {
                        jsonObject.put("action", "0");
                        relative_visible.setVisibility(View.GONE);
                        relative_visible1.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Writes the same action values as setSwitch; SetAdapter4 binds it for types 6 and 8.
     */
    private void setSwitchTv(final JSONObject jsonObject, SwitchButton switch1) {
        switch1.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton v, boolean isRight) {
                try {
                    if (isRight) {
                        jsonObject.put("action", "1");
                    } else {
                        jsonObject.put("action", "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Sets play alongside action, both "1" when on and both "0" when off, so the two keys always
     * agree after a switch change. SetAdapter4 binds it for type 9.
     */
    private void setSwitchMusic(final JSONObject jsonObject, SwitchButton switch1) {
        switch1.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton v, boolean isRight) {
                try {
                    if (isRight) {      //打开
                        jsonObject.put("action", "1");
                        jsonObject.put("play", "1");
                    } else {       //关闭
                        jsonObject.put("play", "0");
                        jsonObject.put("action", "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Stores isIgnore as the string "true" or "false". That is the same form the adapters parse
     * with Boolean.valueOf and that initData copies from saved entries.
     */
    private void setCheckBoxListener(final JSONObject jsonObject, CheckBox checkBox) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    jsonObject.put("isIgnore", "" + isChecked);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Commits this room. It first removes, from each of the four static lists, every entry whose
     * roomZoneNo equals this room's code, and then appends the local rows. As a result each shared
     * list holds one set of entries for this room. Entries of other rooms are left alone, and so
     * are entries whose roomZoneNo cannot be read.
     */
    public void finishOk(View view) {
        for (int i = 0; i < ArealistActivity.lights.size(); i++) {
            JSONObject object = ArealistActivity.lights.get(i);
            try {
                String roomZoneNo1 = object.getString("roomZoneNo");
                if (roomZoneNo1.equals(roomZoneNo)) {
                    ArealistActivity.lights.remove(i);
                    // Stepping i back after a removal keeps the element that shifted into slot i
                    // from being skipped. Example with room "1": [1, 1, 2] removes at i=0, i goes
                    // to -1 and then 0, the second "1" is removed the same way, and "2" stays.
                    i = i - 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < ArealistActivity.windows.size(); i++) {
            JSONObject object = ArealistActivity.windows.get(i);
            try {
                String roomZoneNo1 = object.getString("roomZoneNo");
                if (roomZoneNo1.equals(roomZoneNo)) {
                    ArealistActivity.windows.remove(i);
                    i = i - 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < ArealistActivity.switchs.size(); i++) {
            JSONObject object = ArealistActivity.switchs.get(i);
            try {
                String roomZoneNo1 = object.getString("roomZoneNo");
                if (roomZoneNo1.equals(roomZoneNo)) {
                    ArealistActivity.switchs.remove(i);
                    i = i - 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < ArealistActivity.tvs.size(); i++) {
            JSONObject object = ArealistActivity.tvs.get(i);
            try {
                String roomZoneNo1 = object.getString("roomZoneNo");
                if (roomZoneNo1.equals(roomZoneNo)) {
                    ArealistActivity.tvs.remove(i);
                    i = i - 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The local rows land at the end of each shared list in their local order. addAll adds
        // references, so the shared lists now hold the same JSONObjects the widgets edited.
        ArealistActivity.lights.addAll(lights);
        ArealistActivity.windows.addAll(windows);
        ArealistActivity.switchs.addAll(switchs);
        ArealistActivity.tvs.addAll(tvs);
        finish();
    }

    /**
     * Adapter for the lights list. getItem and getItemId return fixed placeholders; rows are
     * reached by position in lights.
     */
    public class SetAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return lights.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row on every call and does not use convertView. Fields are read in one
         * try in the order shown, so the first failure leaves that field and all later ones at
         * their defaults. For example, a missing showLight also leaves isIgnore "false" and action
         * 0, and the plain layout is chosen.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            JSONObject sightDevice = lights.get(position);
            String isIgnore = "false";
            String deviceName = "";
            String showLight = "false";
            int deviceImgId = 0;
            int deviceType = 0;
            int action = 0;
            try {
                deviceName = sightDevice.getString("deviceName");
                deviceType = sightDevice.getInt("deviceType");
                deviceImgId = sightDevice.getInt("deviceImgId");
                showLight = sightDevice.getString("showLight");
                isIgnore = sightDevice.getString("isIgnore");
                action = Integer.valueOf(sightDevice.getString("action"));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The image path comes from the type and image id with an empty third argument;
            // SetAdapter2 passes "close" there instead.
            String imgAddr = MyDeviceImg.imgAddr(deviceType, deviceImgId + "", "");
            Bitmap bitmap = ImageFomeAssets.getAssetsImag(getApplication(), imgAddr);
            View layout;
            ImageView iv_img;
            TextView tv_name;
            CheckBox checkBox;
            SwitchButton switch1;
            // showLight "true" picks the layout with a level bar and the setSwitch1 handler; any
            // other value picks the plain switch row.
            if ("true".equals(showLight)) {     //该设备有亮度
                layout = getLayoutInflater().inflate(R.layout.list_device_item3, null);
                iv_img = (ImageView) layout.findViewById(R.id.iv_device_img);
                tv_name = (TextView) layout.findViewById(R.id.tv_device_name);
                checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
                switch1 = (SwitchButton) layout.findViewById(R.id.switch1);
                TextView tv_prent = (TextView) layout.findViewById(R.id.tv_prent);
                RelativeLayout relative_visible = (RelativeLayout) layout.findViewById(R.id.relative_visible);
                SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekBar);
                // The bar is positioned before its listener is attached, so this initial value is
                // not written back. Example: action "60" shows the bar at 60 and the text "60%".
                seekBar.setProgress(action);
                tv_prent.setText(action + "%");
                seekBarListener(position, tv_prent, seekBar);
                setSwitch1(lights.get(position), switch1, relative_visible);
            } else {
                layout = getLayoutInflater().inflate(R.layout.list_device_item2, null);
                iv_img = (ImageView) layout.findViewById(R.id.iv_device_img);
                tv_name = (TextView) layout.findViewById(R.id.tv_device_name);
                checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
                switch1 = (SwitchButton) layout.findViewById(R.id.switch1);
                setSwitch(lights.get(position), switch1);
            }
            iv_img.setImageBitmap(bitmap);
            tv_name.setText(deviceName);
            // The checked state is set before setCheckBoxListener runs below, so restoring it does
            // not rewrite isIgnore.
            checkBox.setChecked(Boolean.valueOf(isIgnore));

            // Any nonzero action, including a level such as 60, shows the switch as on.
            if (action == 0) {
                switch1.setSwitch(false);
            } else {
                switch1.setSwitch(true);
            }
            setCheckBoxListener(lights.get(position), checkBox);
            return layout;
        }

        /**
         * After binding, each progress change writes the progress as a string into the action of
         * the light at this position and updates the percent text. Dragging to 0 therefore stores
         * "0", the same value the switch writes for off.
         */
        private void seekBarListener(final int position, final TextView tv_prent, SeekBar seekBar) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int pos = position;
                    tv_prent.setText(progress + "%");
                    try {
                        lights.get(pos).put("action", progress + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }
    }

    /**
     * Adapter for the windows list: one plain switch row per entry, following the same read,
     * default and bind order as the lights adapter.
     */
    public class SetAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return windows.size();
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
            View layout = getLayoutInflater().inflate(R.layout.list_device_item2, null);
            ImageView iv_img = (ImageView) layout.findViewById(R.id.iv_device_img);
            TextView tv_name = (TextView) layout.findViewById(R.id.tv_device_name);
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
            SwitchButton switch1 = (SwitchButton) layout.findViewById(R.id.switch1);

            JSONObject sightDevice = windows.get(position);
            String deviceName = "";
            String isIgnore = "false";
            int deviceImgId = 0;
            int deviceType = 0;
            int action = 0;
            try {
                deviceName = sightDevice.getString("deviceName");
                deviceType = sightDevice.getInt("deviceType");
                deviceImgId = sightDevice.getInt("deviceImgId");
                isIgnore = sightDevice.getString("isIgnore");
                action = Integer.valueOf(sightDevice.getString("action"));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passes "close" as the third argument to imgAddr, where the other adapters pass an
            // empty string.
            String imgAddr = MyDeviceImg.imgAddr(deviceType, deviceImgId + "", "close");
            Bitmap bitmap = ImageFomeAssets.getAssetsImag(getApplication(), imgAddr);
            iv_img.setImageBitmap(bitmap);
            tv_name.setText(deviceName);
            checkBox.setChecked(Boolean.valueOf(isIgnore));
            if (action == 0) {
                switch1.setSwitch(false);
            } else {
                switch1.setSwitch(true);
            }
            // Listeners are attached after the initial checked and switch states are set.
            setCheckBoxListener(windows.get(position), checkBox);
            setSwitch(windows.get(position), switch1);
            return layout;
        }
    }

    /**
     * Adapter for the switches list. Its flow matches SetAdapter2 except for the list it reads and
     * the empty third imgAddr argument.
     */
    public class SetAdapter3 extends BaseAdapter {
        @Override
        public int getCount() {
            return switchs.size();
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
            View layout = getLayoutInflater().inflate(R.layout.list_device_item2, null);
            ImageView iv_img = (ImageView) layout.findViewById(R.id.iv_device_img);
            TextView tv_name = (TextView) layout.findViewById(R.id.tv_device_name);
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
            SwitchButton switch1 = (SwitchButton) layout.findViewById(R.id.switch1);

            JSONObject sightDevice = switchs.get(position);
            String deviceName = "";
            String isIgnore = "false";
            int deviceImgId = 0;
            int deviceType = 0;
            int action = 0;
            try {
                deviceName = sightDevice.getString("deviceName");
                deviceType = sightDevice.getInt("deviceType");
                deviceImgId = sightDevice.getInt("deviceImgId");
                // Here action is parsed before isIgnore, so a non-numeric action leaves isIgnore
                // at "false" even when the object holds "true".
                action = Integer.valueOf(sightDevice.getString("action"));
                isIgnore = sightDevice.getString("isIgnore");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String imgAddr = MyDeviceImg.imgAddr(deviceType, deviceImgId + "", "");
            Bitmap bitmap = ImageFomeAssets.getAssetsImag(getApplication(), imgAddr);
            iv_img.setImageBitmap(bitmap);
            tv_name.setText(deviceName);
            checkBox.setChecked(Boolean.valueOf(isIgnore));
            if (action == 0) {
                switch1.setSwitch(false);
            } else {
                switch1.setSwitch(true);
            }
            setCheckBoxListener(switchs.get(position), checkBox);
            setSwitch(switchs.get(position), switch1);
            return layout;
        }
    }

    /**
     * Setpoints for tvs rows, indexed by each row's position in tvs. initData sizes and fills it,
     * and SetAdapter4's temperature handlers read and change it, copying every change into the
     * row's temp. It is built in the same initData pass as tvs, so the two have the same length.
     */
    int[] temps;

    /**
     * Adapter for every deviceType outside 0 to 2. getView picks a layout and a switch handler by
     * type, and types 4, 10 and 11 also get extra controls wired by the three setListener methods
     * below.
     */
    public class SetAdapter4 extends BaseAdapter {
        @Override
        public int getCount() {
            return tvs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reads the common fields in one try, so a failure part way through leaves the rest at
         * their defaults. A missing deviceType stays 0, which falls through to the plain setSwitch
         * row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            JSONObject sightDevice = tvs.get(position);
            String deviceName = "";
            String isIgnore = "false";
            int deviceImgId = 0;
            int deviceType = 0;
            int action = 0;
            try {
                deviceName = sightDevice.getString("deviceName");
                deviceType = sightDevice.getInt("deviceType");
                deviceImgId = sightDevice.getInt("deviceImgId");
                isIgnore = sightDevice.getString("isIgnore");
                action = Integer.valueOf(sightDevice.getString("action"));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            View layout;
            ImageView iv_img;
            TextView tv_name;
            CheckBox checkBox;
            SwitchButton switch1;
            // Type 4 gets two extra panels driven by setSwitch2, plus temperature, mode and speed
            // controls.
            if (deviceType == 4) {      //空调
                layout = getLayoutInflater().inflate(R.layout.list_device_item4, null);
                iv_img = (ImageView) layout.findViewById(R.id.iv_device_img);
                tv_name = (TextView) layout.findViewById(R.id.tv_device_name);
                checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
                switch1 = (SwitchButton) layout.findViewById(R.id.switch1);
                RelativeLayout relative_visible = (RelativeLayout) layout.findViewById(R.id.relative_visible);
                RelativeLayout relative_visible1 = (RelativeLayout) layout.findViewById(R.id.relative_visible1);
                setSwitch2(tvs.get(position), switch1, relative_visible, relative_visible1);
                setListenerAirOther(layout, tvs.get(position), position);
            } else if (deviceType == 10) {      //新风机
                layout = getLayoutInflater().inflate(R.layout.list_device_item5, null);
                iv_img = (ImageView) layout.findViewById(R.id.iv_device_img);
                tv_name = (TextView) layout.findViewById(R.id.tv_device_name);
                checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
                switch1 = (SwitchButton) layout.findViewById(R.id.switch1);
                RelativeLayout relative_visible = (RelativeLayout) layout.findViewById(R.id.relative_visible);
                setSwitch1(tvs.get(position), switch1, relative_visible);
                setListenerFreshOther(layout, tvs.get(position), position);
            } else if (deviceType == 11) {      //地暖
                layout = getLayoutInflater().inflate(R.layout.list_device_item6, null);
                iv_img = (ImageView) layout.findViewById(R.id.iv_device_img);
                tv_name = (TextView) layout.findViewById(R.id.tv_device_name);
                checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
                switch1 = (SwitchButton) layout.findViewById(R.id.switch1);
                RelativeLayout relative_visible = (RelativeLayout) layout.findViewById(R.id.relative_visible);
                RelativeLayout relative_visible1 = (RelativeLayout) layout.findViewById(R.id.relative_visible1);
                setSwitch2(tvs.get(position), switch1, relative_visible, relative_visible1);
                setListenerFloorOther(layout, tvs.get(position), position);
            } else if (deviceType == 6 || deviceType == 8) {    //电视
                layout = getLayoutInflater().inflate(R.layout.list_device_item2, null);
                iv_img = (ImageView) layout.findViewById(R.id.iv_device_img);
                tv_name = (TextView) layout.findViewById(R.id.tv_device_name);
                checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
                switch1 = (SwitchButton) layout.findViewById(R.id.switch1);
                setSwitchTv(tvs.get(position), switch1);
            } else if (deviceType == 9) {   //音乐
                layout = getLayoutInflater().inflate(R.layout.list_device_item2, null);
                iv_img = (ImageView) layout.findViewById(R.id.iv_device_img);
                tv_name = (TextView) layout.findViewById(R.id.tv_device_name);
                checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
                switch1 = (SwitchButton) layout.findViewById(R.id.switch1);
                setSwitchMusic(tvs.get(position), switch1);
            } else {
                layout = getLayoutInflater().inflate(R.layout.list_device_item2, null);
                iv_img = (ImageView) layout.findViewById(R.id.iv_device_img);
                tv_name = (TextView) layout.findViewById(R.id.tv_device_name);
                checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
                switch1 = (SwitchButton) layout.findViewById(R.id.switch1);
                setSwitch(tvs.get(position), switch1);
            }
            // The image is loaded after the branch because every branch assigns iv_img.
            String imgAddr = MyDeviceImg.imgAddr(deviceType, deviceImgId + "", "");
            Bitmap bitmap = ImageFomeAssets.getAssetsImag(getApplication(), imgAddr);
            iv_img.setImageBitmap(bitmap);

            tv_name.setText(deviceName);
            checkBox.setChecked(Boolean.valueOf(isIgnore));
            // Unlike the checkbox, the switch state here is applied after each branch above has
            // attached its handler.
            if (action == 0) {
                switch1.setSwitch(false);
            } else {
                switch1.setSwitch(true);
            }
            setCheckBoxListener(tvs.get(position), checkBox);
            return layout;
        }

        /**
         * Wires the temperature, mode and speed controls of one row. It restores the saved state
         * first, then binds click handlers that write mode, speed and temp as integers into
         * tvs.get(position). That is the same object getView passes in. Each handler also swaps
         * icons so only the chosen option shows its select image.
         */
        private void setListenerAirOther(View layout, JSONObject jsonObject, final int position) {
            final TextView tv_temp = (TextView) layout.findViewById(R.id.tv_temp);
            final ImageView im_sf = (ImageView) layout.findViewById(R.id.im_sf);
            final ImageView im_zl = (ImageView) layout.findViewById(R.id.im_zl);
            final ImageView im_zr = (ImageView) layout.findViewById(R.id.im_zr);
            final ImageView im_cs = (ImageView) layout.findViewById(R.id.im_cs);
            final ImageView im_rf = (ImageView) layout.findViewById(R.id.im_rf);
            final ImageView im_zf = (ImageView) layout.findViewById(R.id.im_zf);
            final ImageView im_qf = (ImageView) layout.findViewById(R.id.im_qf);
            final ImageView im_zd = (ImageView) layout.findViewById(R.id.im_zd);
            int mode = 255;
            int speed = 255;
            // mode, speed and temp are read in one try in that order. A missing mode leaves all
            // three unread, so mode and speed stay 255 and the slot keeps its earlier value, which
            // is 23 from initData unless it was changed.
            try {
                mode = jsonObject.getInt("mode");
                speed = jsonObject.getInt("speed");
                temps[position] = jsonObject.getInt("temp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A stored temperature outside 16 to 30 is replaced by 23 both in temps and in the
            // row; the 255 default, for example, fails this test. Only the in-range branch sets
            // the text.
            if (temps[position] >= 16 && temps[position] <= 30) {
                tv_temp.setText(temps[position] + "℃");
            } else {
                temps[position] = 23;
                try {
                    tvs.get(position).put("temp", temps[position]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Mode codes map to icons as 0 im_sf, 2 im_zl, 1 im_zr and 3 im_cs. Any other code,
            // such as 255, highlights none, and icons that are not chosen keep their layout
            // images.
            if (mode == 0) {
                im_sf.setImageResource(R.drawable.windselect);
            } else if (mode == 2) {
                im_zl.setImageResource(R.drawable.coldselect);
            } else if (mode == 1) {
                im_zr.setImageResource(R.drawable.hotselect);
            } else if (mode == 3) {
                im_cs.setImageResource(R.drawable.dryselect);
            }
            // Speed codes 0 to 3 map in order to im_rf, im_zf, im_qf and im_zd; other values
            // highlight none.
            if (speed == 0) {
                im_rf.setImageResource(R.drawable.lowspeedselect);
            } else if (speed == 1) {
                im_zf.setImageResource(R.drawable.midspeedselect);
            } else if (speed == 2) {
                im_qf.setImageResource(R.drawable.hightspeedselect);
            } else if (speed == 3) {
                im_zd.setImageResource(R.drawable.autoselect);
            }
            // Raising works only from 16 to 29, so the result stays within 16 to 30. For example,
            // 29 goes to 30, and at 30 the click does nothing.
            layout.findViewById(R.id.iv_up).setOnClickListener(new View.OnClickListener() {      //向上
                @Override
                public void onClick(View v) {
                    if (temps[position] < 16 || temps[position] >= 30) { // 16≤设置的温度<30时才可升高,范围在16至30之间
                        return;
                    } else {
                        try {
                            temps[position]++;
                            tvs.get(position).put("temp", temps[position]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tv_temp.setText(temps[position] + "℃");
                    }
                }
            });
            // Lowering works from 17 to 30, so 17 becomes 16, and at 16 the click is ignored.
            layout.findViewById(R.id.iv_dwon).setOnClickListener(new View.OnClickListener() {     //向下
                @Override
                public void onClick(View v) {
                    if (temps[position] <= 16 || temps[position] > 30) { // 16<设置的温度≤30,范围在16至30之间
                        return;
                    } else {
                        try {
                            temps[position]--;
                            tvs.get(position).put("temp", temps[position]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tv_temp.setText(temps[position] + "℃");
                    }
                }
            });
            // Each mode click writes its code and resets the other three icons to their plain
            // images, so exactly one mode icon is highlighted after any click.
            layout.findViewById(R.id.im_sf).setOnClickListener(new View.OnClickListener() {     //送风
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("mode", 0);
                        im_sf.setImageResource(R.drawable.windselect);
                        im_zl.setImageResource(R.drawable.cold);
                        im_zr.setImageResource(R.drawable.hot);
                        im_cs.setImageResource(R.drawable.dry);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.im_zl).setOnClickListener(new View.OnClickListener() {      //制冷
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("mode", 2);
                        im_sf.setImageResource(R.drawable.wind);
                        im_zl.setImageResource(R.drawable.coldselect);
                        im_zr.setImageResource(R.drawable.hot);
                        im_cs.setImageResource(R.drawable.dry);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.im_zr).setOnClickListener(new View.OnClickListener() {    //制热
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("mode", 1);
                        im_sf.setImageResource(R.drawable.wind);
                        im_zl.setImageResource(R.drawable.cold);
                        im_zr.setImageResource(R.drawable.hotselect);
                        im_cs.setImageResource(R.drawable.dry);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.im_cs).setOnClickListener(new View.OnClickListener() {        //除湿
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("mode", 3);
                        im_sf.setImageResource(R.drawable.wind);
                        im_zl.setImageResource(R.drawable.cold);
                        im_zr.setImageResource(R.drawable.hot);
                        im_cs.setImageResource(R.drawable.dryselect);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Speed clicks follow the same pattern with codes 0 to 3, leaving one speed icon
            // highlighted.
            layout.findViewById(R.id.im_rf).setOnClickListener(new View.OnClickListener() {         //弱风
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("speed", 0);
                        im_rf.setImageResource(R.drawable.lowspeedselect);
                        im_zf.setImageResource(R.drawable.midspeed);
                        im_qf.setImageResource(R.drawable.hightspeed);
                        im_zd.setImageResource(R.drawable.auto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.im_zf).setOnClickListener(new View.OnClickListener() {       //中风
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("speed", 1);
                        im_rf.setImageResource(R.drawable.lowspeed);
                        im_zf.setImageResource(R.drawable.midspeedselect);
                        im_qf.setImageResource(R.drawable.hightspeed);
                        im_zd.setImageResource(R.drawable.auto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.im_qf).setOnClickListener(new View.OnClickListener() {    //强风
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("speed", 2);
                        im_rf.setImageResource(R.drawable.lowspeed);
                        im_zf.setImageResource(R.drawable.midspeed);
                        im_qf.setImageResource(R.drawable.hightspeedselect);
                        im_zd.setImageResource(R.drawable.auto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.im_zd).setOnClickListener(new View.OnClickListener() {   //自动
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("speed", 3);
                        im_rf.setImageResource(R.drawable.lowspeed);
                        im_zf.setImageResource(R.drawable.midspeed);
                        im_qf.setImageResource(R.drawable.hightspeed);
                        im_zd.setImageResource(R.drawable.autoselect);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Uses the same restore-then-bind pattern as setListenerAirOther, but with three mode
         * codes (0 iv_guolv, 1 iv_chuchen, 2 iv_shajun), four speed codes and no temperature.
         */
        private void setListenerFreshOther(View layout, JSONObject jsonObject, final int position) {
            final ImageView iv_guolv = (ImageView) layout.findViewById(R.id.iv_guolv);
            final ImageView iv_chuchen = (ImageView) layout.findViewById(R.id.iv_chuchen);
            final ImageView iv_shajun = (ImageView) layout.findViewById(R.id.iv_shajun);
            final ImageView iv_lowspeed = (ImageView) layout.findViewById(R.id.iv_lowspeed);
            final ImageView iv_midspeed = (ImageView) layout.findViewById(R.id.iv_midspeed);
            final ImageView iv_hightspeed = (ImageView) layout.findViewById(R.id.iv_hightspeed);
            final ImageView iv_auto = (ImageView) layout.findViewById(R.id.iv_auto);

            int mode = 255;
            int speed = 255;
            // A missing mode also skips reading speed, leaving both at 255, so no icon is
            // highlighted at bind time.
            try {
                mode = jsonObject.getInt("mode");
                speed = jsonObject.getInt("speed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mode == 0) {
                iv_guolv.setImageResource(R.drawable.guolvselect);
            } else if (mode == 1) {
                iv_chuchen.setImageResource(R.drawable.chuchenselect);
            } else if (mode == 2) {
                iv_shajun.setImageResource(R.drawable.shajunselect);
            }
            if (speed == 0) {
                iv_lowspeed.setImageResource(R.drawable.lowspeedselect);
            } else if (speed == 1) {
                iv_midspeed.setImageResource(R.drawable.midspeedselect);
            } else if (speed == 2) {
                iv_hightspeed.setImageResource(R.drawable.hightspeedselect);
            } else if (speed == 3) {
                iv_auto.setImageResource(R.drawable.autoselect);
            }
            // Handlers write into tvs.get(position) rather than the jsonObject parameter. getView
            // passes that same object, so both refer to one row.
            layout.findViewById(R.id.iv_guolv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("mode", 0);
                        iv_guolv.setImageResource(R.drawable.guolvselect);
                        iv_chuchen.setImageResource(R.drawable.chuchen);
                        iv_shajun.setImageResource(R.drawable.shajun);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.iv_chuchen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("mode", 1);
                        iv_guolv.setImageResource(R.drawable.guolv);
                        iv_chuchen.setImageResource(R.drawable.chuchenselect);
                        iv_shajun.setImageResource(R.drawable.shajun);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.iv_shajun).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("mode", 2);
                        iv_guolv.setImageResource(R.drawable.guolv);
                        iv_chuchen.setImageResource(R.drawable.chuchen);
                        iv_shajun.setImageResource(R.drawable.shajunselect);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.iv_lowspeed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("speed", 0);
                        iv_lowspeed.setImageResource(R.drawable.lowspeedselect);
                        iv_midspeed.setImageResource(R.drawable.midspeed);
                        iv_hightspeed.setImageResource(R.drawable.hightspeed);
                        iv_auto.setImageResource(R.drawable.auto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.iv_midspeed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("speed", 1);
                        iv_lowspeed.setImageResource(R.drawable.lowspeed);
                        iv_midspeed.setImageResource(R.drawable.midspeedselect);
                        iv_hightspeed.setImageResource(R.drawable.hightspeed);
                        iv_auto.setImageResource(R.drawable.auto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.iv_hightspeed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("speed", 2);
                        iv_lowspeed.setImageResource(R.drawable.lowspeed);
                        iv_midspeed.setImageResource(R.drawable.midspeed);
                        iv_hightspeed.setImageResource(R.drawable.hightspeedselect);
                        iv_auto.setImageResource(R.drawable.auto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.iv_auto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("speed", 3);
                        iv_lowspeed.setImageResource(R.drawable.lowspeed);
                        iv_midspeed.setImageResource(R.drawable.midspeed);
                        iv_hightspeed.setImageResource(R.drawable.hightspeed);
                        iv_auto.setImageResource(R.drawable.autoselect);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Restores and wires the temperature control and a two-way mode: 0 highlights iv_shou and
         * 1 highlights iv_auto. Temperature follows the same 16 to 30 rule and 23 fallback as the
         * air controls and uses this position's temps slot.
         */
        private void setListenerFloorOther(View layout, JSONObject jsonObject, final int position) {
            final TextView tv_temp = (TextView) layout.findViewById(R.id.tv_temp);
            final ImageView iv_auto = (ImageView) layout.findViewById(R.id.iv_auto);
            final ImageView iv_shou = (ImageView) layout.findViewById(R.id.iv_shou);
            int mode = 255;
            // A missing mode also skips reading temp, so the slot keeps its earlier value.
            try {
                mode = jsonObject.getInt("mode");
                temps[position] = jsonObject.getInt("temp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (temps[position] >= 16 && temps[position] <= 30) {
                tv_temp.setText(temps[position] + "℃");
            } else {
                temps[position] = 23;
                try {
                    tvs.get(position).put("temp", temps[position]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (mode == 0) {
                iv_shou.setImageResource(R.drawable.shoudongselect);
            } else if (mode == 1) {
                iv_auto.setImageResource(R.drawable.autoselect);
            }
            // Uses the same bounds as the air control. For example, from 23, three up clicks give
            // 26 and each click also writes 24, 25 and then 26 into the row's temp.
            layout.findViewById(R.id.iv_up).setOnClickListener(new View.OnClickListener() {      //向上
                @Override
                public void onClick(View v) {
                    if (temps[position] < 16 || temps[position] >= 30) { // 16≤设置的温度<30时才可升高,范围在16至30之间
                        return;
                    } else {
                        try {
                            temps[position]++;
                            tvs.get(position).put("temp", temps[position]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tv_temp.setText(temps[position] + "℃");
                    }
                }
            });
            layout.findViewById(R.id.iv_dwon).setOnClickListener(new View.OnClickListener() {     //向下
                @Override
                public void onClick(View v) {
                    if (temps[position] <= 16 || temps[position] > 30) { // 16<设置的温度≤30,范围在16至30之间
                        return;
                    } else {
                        try {
                            temps[position]--;
                            tvs.get(position).put("temp", temps[position]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tv_temp.setText(temps[position] + "℃");
                    }
                }
            });
            // The auto and manual handlers write 1 and 0 and flip the two icons so only one is
            // highlighted.
            layout.findViewById(R.id.iv_auto).setOnClickListener(new View.OnClickListener() {     //自动
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("mode", 1);
                        iv_auto.setImageResource(R.drawable.autoselect);
                        iv_shou.setImageResource(R.drawable.shoudong);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            layout.findViewById(R.id.iv_shou).setOnClickListener(new View.OnClickListener() {        //手动
                @Override
                public void onClick(View v) {
                    try {
                        tvs.get(position).put("mode", 0);
                        iv_auto.setImageResource(R.drawable.auto);
                        iv_shou.setImageResource(R.drawable.shoudongselect);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sizes a ListView to the sum of its rows so every row is laid out at once. It returns without
     * change on a null view or adapter. Any exception is caught and printed, leaving the height as
     * it was.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int type, ArrayList<JSONObject> tvs) {
        if (listView == null)
            return;
        ListAdapter listAdapter = null;
        try {
            listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            // On systems reporting 19 or higher it measures real rows. Each row from getView is
            // measured with measure(0, 0), an UNSPECIFIED spec in both directions, and the heights
            // are summed. Example: three rows of 100 with divider height 2 give 300 + 2 × 2 = 304.
            if (MyService.sdkVersionNumber >= 19) {
                int totalHeight = 0;
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    // This runs the adapter's full binding code on a separate row. For tvs rows of
                    // types 4 and 11, that binding already normalizes temp into temps and into the
                    // row before the screen's own rows are drawn.
                    View listItem = listAdapter.getView(i, null, listView);
                    // A null row stops the whole calculation and leaves the height unchanged.
                    if (listItem == null) {
                        return;
                    }
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // Dividers sit only between rows, hence count minus one. With no rows this term is
                // minus one divider height.
                params.height = totalHeight
                        + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
                listView.setLayoutParams(params);
            } else {
                // 旧系统按设备类型估算每行高度
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                int totalHeight = 0;
                // For the tvs list, each row adds a fixed amount by its type: 480 for types 4 and
                // 10, 300 for type 11 and 120 otherwise. Example: types 4, 11 and 6 give 480 + 300
                // + 120 = 900 before dividers. A row whose type cannot be read adds nothing.
                if (type == 4) {
                    // A null tvs leaves the total at 0, so only the divider term remains.
                    if (tvs != null) {
                        for (int i = 0; i < tvs.size(); i++) {
                            JSONObject object = tvs.get(i);
                            try {
                                int deviceType = object.getInt("deviceType");
                                if (deviceType == 4 || deviceType == 10) {
                                    totalHeight = totalHeight + 480;
                                } else if (deviceType == 11) {
                                    totalHeight = totalHeight + 300;
                                } else {
                                    totalHeight = totalHeight + 120;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Every other list counts 120 per row, whatever layout its rows use.
                    totalHeight = 120 * (listAdapter.getCount());
                }
                params.height = totalHeight
                        + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
                listView.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(finishReceiver);
    }

    /**
     * An inner receiver, so it can act on this activity. FINISH_ACTION closes the screen without
     * copying edits, as back does. HOME_ACTION only passes the activity to MyToast.disable and
     * leaves the screen open.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("FINISH_ACTION".equals(intent.getAction())) {
                finish();
            } else if ("HOME_ACTION".equals(intent.getAction())) {
                MyToast.disable(SightsetActivity.this);
            }
        }
    }
}
