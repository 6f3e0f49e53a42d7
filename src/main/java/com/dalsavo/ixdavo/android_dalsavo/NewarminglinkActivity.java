/*
 * Screen for creating or editing an arming link: the user picks a sensor device from the house
 * data and adjusts the actions linked to it. initData reads MyService.houseItem and the launching
 * intent to fill the parallel lists armings and armingName. The "ADD" extra picks the mode: "old"
 * edits an existing link, "new" creates one. finishOk removes the old definition through delOld,
 * then sends the link over a TcpAsyncTask and shows a popup. When an "ARMINF_LINK" broadcast
 * reaches FinishReceiver, save() writes the link into LinkitemActivity's lists and into the local
 * house data, then the screen closes.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.model.Person;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyAdapter;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.utils.TcpAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.ixdavo.ifationhome.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewarminglinkActivity extends BaseActivity {

    /**
     * Spinner labels, index-aligned with armings, so one spinner position (devNameNo) picks both
     * the name and the device JSON.
     */
    List<Person> armingName = new ArrayList<>();
    private Spinner spinner_name;
    private MyAdapter nameAdapter;
    private ListView lv_linkDevice;
    /**
     * Static, so it can be reached without an instance; each onCreate replaces it with a new
     * adapter bound to this screen's ListView.
     */
    public static LinkDeviceAdapter linkDeviceAdapter;
    /**
     * Static action list shared by every instance; initData clears it first, and the switch
     * listeners change its JSON objects in place.
     */
    public static ArrayList<JSONObject> linkItems = new ArrayList<>();
    /**
     * Device JSON objects from the zone whose code is "-1" whose deviceType is 14, 15, 16, 17, 24
     * or 25, in the order they appear in the house data.
     */
    ArrayList<JSONObject> armings = new ArrayList<>();
    private JSONObject linkageItem;
    /**
     * Selected spinner index; stays 0 unless initData finds the edited link's device or the user
     * picks another entry.
     */
    private int devNameNo = 0;
    private int deviceType;
    private int devNo;
    private int id;
    /**
     * Type name derived from deviceType, e.g. 15 gives "doorSen"; a type outside the six known
     * values leaves the previous value, starting from "".
     */
    private String devType = "";
    /**
     * Index into LinkitemActivity.links of the link being edited, from the "position" extra
     * (default 0).
     */
    private int mPosition;
    /**
     * "old" for edit or "new" for create; delOld treats any value other than "new", including
     * null, as edit mode.
     */
    private String add;
    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_newarminglink);
        // Must run before the adapters are built and before setInitSpinner, because it fills
        // armingName and armings and sets devNameNo.
        initData();
        spinner_name = (Spinner) findViewById(R.id.spinner_name);
        nameAdapter = new MyAdapter(this, armingName);
        //绑定adapter
        spinner_name.setAdapter(nameAdapter);
        lv_linkDevice = (ListView) findViewById(R.id.lv_linkDivice);
        linkDeviceAdapter = new LinkDeviceAdapter();
        lv_linkDevice.setAdapter(linkDeviceAdapter);
        // The saved selection is applied before the listener is attached in the next call.
        setInitSpinner();
        setSpinnerListener();
        finishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH_ACTION");
        filter.addAction("HOME_ACTION");
        // All three actions are handled by FinishReceiver; "ARMINF_LINK" is the one that triggers
        // save().
        filter.addAction("ARMINF_LINK");
        // From API 33 a runtime receiver must declare whether it is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }

    }

    private void setInitSpinner() {
        spinner_name.setSelection(devNameNo, true);
        nameAdapter.notifyDataSetChanged();

    }

    private void setSpinnerListener() {
        spinner_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes armings directly, which works because armingName and armings
                // have the same length and order.
                devNameNo = position;
                JSONObject arming = armings.get(position);
                try {
                    // deviceNo is read as a string and parsed, while initData reads it with
                    // getInt; both forms work for a numeric value.
                    devNo = Integer.valueOf(arming.getString("deviceNo"));
                    deviceType = arming.getInt("deviceType");
                    // Same type-to-name mapping as in initData and save(); a type outside these
                    // six keeps the earlier devType.
                    if (deviceType == 14) {
                        devType = "gasSen";
                    } else if (deviceType == 15) {
                        devType = "doorSen";
                    } else if (deviceType == 16) {
                        devType = "IRSen";
                    } else if (deviceType == 17) {
                        devType = "waterSen";
                    } else if (deviceType == 24) {
                        devType = "smokeSen";
                    } else if (deviceType == 25) {
                        devType = "keySen";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    private void initData() {
        // The list is static, so entries left by an earlier instance would otherwise show up
        // again.
        linkItems.clear();
        Intent intent = getIntent();
        add = intent.getStringExtra("ADD");
        // With no house data, armings stays empty, so finishOk and the open* handlers only show a
        // toast.
        if (MyService.houseItem != null) {
            try {
                JSONArray roomZoneItems = MyService.houseItem.getJSONArray("roomZoneItems");
                for (int i = 0; i < roomZoneItems.length(); i++) {
                    JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                    String code = roomZoneItem.getString("code");
                    // Only the zone with code "-1" is searched for sensor devices.
                    if ("-1".equals(code)) {
                        JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                        for (int j = 0; j < deviceItems.length(); j++) {
                            JSONObject deviceItem = (JSONObject) deviceItems.get(j);
                            int deviceType = deviceItem.getInt("deviceType");
                            // Each kept device adds one spinner entry below.
                            if (deviceType == 14 || deviceType == 15 || deviceType == 16 || deviceType == 17 || deviceType == 24 || deviceType == 25) {
                                armings.add(deviceItem);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            armingName.clear();
            for (int i = 0; i < armings.size(); i++) {
                // A device without a name still gets an entry with an empty label, so the indexes
                // stay aligned with armings.
                String deviceName = "";
                JSONObject arming = armings.get(i);
                try {
                    deviceName = arming.getString("deviceName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                armingName.add(new Person(deviceName, ""));
            }

            // Edit mode loads the existing link from the "linkageItem" extra and copies its action
            // items into linkItems.
            if ("old".equals(add)) {
                String linkageItemStr = intent.getStringExtra("linkageItem");
                Log.e("linkageItemStr", linkageItemStr);
                mPosition = intent.getIntExtra("position", 0);
                try {
                    linkageItem = new JSONObject(linkageItemStr);
                    id = linkageItem.getInt("id");
                    JSONArray linkageActionItems = linkageItem.getJSONArray("linkageActionItems");
                    for (int i = 0; i < linkageActionItems.length(); i++) {
                        linkItems.add((JSONObject) linkageActionItems.get(i));
                    }
                    int devNo = linkageItem.getInt("devNo");
                    deviceType = linkageItem.getInt("deviceType");
                    devType = linkageItem.getString("devType");
                    // Looks for the device whose deviceNo and deviceType both match the link. If
                    // none matches, devNameNo stays 0 and the first device is selected.
                    for (int i = 0; i < armingName.size(); i++) {
                        JSONObject arming = armings.get(i);
                        try {
                            int armingDevNo = arming.getInt("deviceNo");
                            int armingDeviceType = arming.getInt("deviceType");
                            Log.e("armings", armings.get(i).toString());
                            if (armingDevNo == devNo && armingDeviceType == deviceType) {
                                devNameNo = i;
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Create mode starts from the first device, matching the spinner's default
                // position 0.
                if (armings.size() > 0) {
                    JSONObject arming = armings.get(0);
                    try {
                        deviceType = arming.getInt("deviceType");
                        if (deviceType == 14) {
                            devType = "gasSen";
                        } else if (deviceType == 15) {
                            devType = "doorSen";
                        } else if (deviceType == 16) {
                            devType = "IRSen";
                        } else if (deviceType == 17) {
                            devType = "waterSen";
                        } else if (deviceType == 24) {
                            devType = "smokeSen";
                        } else if (deviceType == 25) {
                            devType = "keySen";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }


    /**
     * Lists the static linkItems; getItem and getItemId are not used for lookup, so they return
     * null and 0.
     */
    class LinkDeviceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return linkItems.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View layout;
            // A new row is inflated on every call, so each row gets its own switch listener tied
            // to its position.
            layout = getLayoutInflater().inflate(R.layout.list_link_item, null);
            TextView tv_name = (TextView) layout.findViewById(R.id.tv_deviceName);
            SwitchButton switchButton = (SwitchButton) layout.findViewById(R.id.switchButton);
            JSONObject linkItem = linkItems.get(position);
            String devName = "";
            String action = "";
            int actionValue = 0;
            try {
                devName = linkItem.getString("devName");
                action = linkItem.getString("action");
                actionValue = linkItem.getInt("actionValue");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            tv_name.setText(devName);

            // Only "ctrlDev" actions have an on/off value to edit; the switch is hidden for every
            // other action.
            if ("ctrlDev".equals(action)) {
                if (actionValue == 1) {
                    switchButton.setSwitch(true);
                } else {
                    switchButton.setSwitch(false);
                }
                switchButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
                    @Override
                    public boolean onSwitch(SwitchButton v, boolean isRight) {

                        try {
                            if (isRight) {
                                // Writes 1 or 0 straight into the shared JSON object, so finishOk
                                // and save() pick up the new value without refreshing the list.
                                linkItems.get(position).put("actionValue", 1);
                            } else {
                                linkItems.get(position).put("actionValue", 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
            } else {
                switchButton.setVisibility(View.GONE);
            }


            return layout;
        }


    }

    public void back(View v) {
        finish();
    }

    /**
     * Save button: with no sensor devices it only warns; otherwise it sends the link once the old
     * definition has been handled.
     */
    public void finishOk(View v) {

        if (armings.size() == 0) {
            MyToast.showToast(this, getResources().getString(R.string.no_device_available), Toast.LENGTH_SHORT);
        } else {
            // The request is built only when delOld returns true; in create mode that is
            // immediate.
            if (delOld()) {
                JSONObject jsonFplink = new JSONObject();
                try {
                    jsonFplink.put("devType", devType);
                    jsonFplink.put("deviceNo", devNo);
                    jsonFplink.put("linkItems", linkItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The send runs asynchronously under the "arminglink" tag. The popup stays over
                // the layout while the local save waits for the "ARMINF_LINK" broadcast.
                TcpAsyncTask myTask = new TcpAsyncTask("arminglink");
                myTask.execute(jsonFplink);
                MyPopupWindow.setPopup(this,findViewById(R.id.rlayout));

            }
        }


    }

    /**
     * Returns true in "new" mode. Otherwise it deletes the definition of the link at mPosition
     * through deviceComm.delDef and returns true when the reply is "ok" or carries errno 104. Any
     * other reply shows its msg and returns false.
     */
    private boolean delOld() {
        if (!"new".equals(add)) {
            JSONObject link = LinkitemActivity.links.get(mPosition);
            try {
                int devNo = link.getInt("devNo");
                String devType = link.getString("devType");
                if (MyService.deviceComm == null) {
                    // Creates the shared DeviceComm if none exists yet.
                    MyService.deviceComm = new DeviceComm();
                }
                JSONObject result = MyService.deviceComm.delDef(devNo, devType);
                if (result != null) {
                    try {
                        String code = result.getString("result");
                        // msg is read before the result is checked, so a reply without "msg" is
                        // treated as a failure even when result is "ok".
                        String msg = result.getString("msg");
                        if ("ok".equals(code)) {
                            return true;
                        } else {
                            try {
                                int errno = result.getInt("errno");
                                // Example: {"result":"fail","msg":"…","errno":104} still returns
                                // true and the new link is sent; errno 5 shows the msg and stops.
                                if (errno == 104) {
                                    return true;
                                } else {
                                    MyToast.showToast(this, msg, Toast.LENGTH_SHORT);
                                    return false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                MyToast.showToast(this, getResources().getString(R.string._failed), Toast.LENGTH_SHORT);
                                return false;
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToast.showToast(this, getResources().getString(R.string._failed), Toast.LENGTH_SHORT);
                    }

                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyToast.showToast(this, getResources().getString(R.string._failed), Toast.LENGTH_SHORT);
            }
            // Reached only after a caught JSON error, which already showed the generic failure
            // toast.
            return false;
        } else {
            return true;
        }

    }

    /**
     * All three open* handlers refuse to open their picker while there is no sensor device to link
     * from.
     */
    public void openSight(View v) {
        if (armings.size() > 0) {
            Intent intent = new Intent(this, LinkarmingsightActivity.class);
            // The same target screen serves both the "sight" and "lock" choices, told apart by the
            // ADDTYPE extra.
            intent.putExtra("ADDTYPE", "sight");
            startActivity(intent);
        } else {
            MyToast.showToast(this, "请先添加防护设备", Toast.LENGTH_LONG);
        }

    }

    public void openDevice(View v) {
        if (armings.size() > 0) {
            Intent intent = new Intent(this, AreaallActivity.class);
            // TYPE "arming" tells the area screen that devices are being picked for this link.
            intent.putExtra("TYPE", "arming");

            startActivity(intent);
        } else {
            MyToast.showToast(this, "请先添加防护设备", Toast.LENGTH_LONG);
        }

    }


    public void openLock(View v) {
        if (armings.size() > 0) {
            Intent intent = new Intent(this, LinkarmingsightActivity.class);
            intent.putExtra("ADDTYPE", "lock");
            startActivity(intent);
        } else {
            MyToast.showToast(this, "请先添加防护设备", Toast.LENGTH_LONG);
        }

    }

    /**
     * Returns the smallest id not yet used in allLinks. It scans every entry for each candidate
     * and moves to the next candidate on a match. Example with ids [0,1,3]: 0 and 1 are found, 2
     * matches nothing up to the last entry, so 2 is returned. An empty list gives 0.
     */
    public int getId() {
        int id = 0;
        int i = 0;
        // Each candidate that is found advances i, so after allLinks.size() found candidates the
        // loop returns size. That id is unused, because the size entries already hold 0 to size-1.
        while (i < LinkitemActivity.allLinks.size()) {
            int j = 0;
            while (true) {
                // scanned past the end without returning: try the next id
                if (j >= LinkitemActivity.allLinks.size()) {
                    id++;
                    i++;
                    break;
                }
                try {
                    int id2 = LinkitemActivity.allLinks.get(j).getInt("id");
                    if (id == id2) {
                        id++;
                        i++;
                        break;
                    }
                    // Reaching the last entry without a match means the candidate is free.
                    if (j == LinkitemActivity.allLinks.size() - 1) {
                        return id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                j++;
            }

        }
        return id;
    }

    public void save() {
        String cmdType = "";
        String devType = "";
        String mode = "";
        // The stored device name comes from the spinner entry at devNameNo.
        Person person = armingName.get(devNameNo);
        String devName = person.getID();
        // Recomputed into a local that hides the devType field, from the deviceType last set by
        // initData or the spinner.
        if (deviceType == 14) {
            devType = "gasSen";
        } else if (deviceType == 15) {
            devType = "doorSen";
        } else if (deviceType == 16) {
            devType = "IRSen";
        } else if (deviceType == 17) {
            devType = "waterSen";
        } else if (deviceType == 24) {
            devType = "smokeSen";
        } else if (deviceType == 25) {
            devType = "keySen";
        }
        JSONObject newLink = null;
        // Edit mode keeps the original id and replaces the link both in links at mPosition and in
        // allLinks at the entry with the same id.
        if ("old".equals(add)) {
            newLink = AddData.addDeflinkageItems(id, "", mode, cmdType, "", "defLink", "", deviceType, devType, devNo, "", devName);
            JSONArray linkageActionItems = new JSONArray();
            for (int i = 0; i < linkItems.size(); i++) {
                linkageActionItems.put(linkItems.get(i));
            }
            try {
                newLink.put("linkageActionItems", linkageActionItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LinkitemActivity.links.set(mPosition, newLink);
            for (int i = 0; i < LinkitemActivity.allLinks.size(); i++) {
                JSONObject jsonObject = LinkitemActivity.allLinks.get(i);
                try {
                    int id = jsonObject.getInt("id");
                    if (id == this.id) {
                        LinkitemActivity.allLinks.set(i, newLink);
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if ("new".equals(add)) {
            // getId returns at most allLinks.size(), so inserting at index id below stays within
            // the list.
            int id = getId();
            newLink = AddData.addDeflinkageItems(id, "", mode, cmdType, "", "defLink", "", deviceType, devType, devNo, "", devName);
            JSONArray linkageActionItems = new JSONArray();
            for (int i = 0; i < linkItems.size(); i++) {
                linkageActionItems.put(linkItems.get(i));
            }
            try {
                newLink.put("linkageActionItems", linkageActionItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LinkitemActivity.links.add(newLink);
            LinkitemActivity.allLinks.add(id, newLink);

        }

        // Tells listeners that the link lists have changed; this happens before the local file is
        // updated.
        Intent intent = new Intent();
        intent.setAction("LINK_ACTION");
        sendBroadcast(intent);
        try {
            // Updates the data object of the locally stored house file; a missing or wrong-typed
            // linkageItems entry is replaced by a new empty array.
            JSONObject jsonhouseItem = LocalData.readData("houseItem.json");
            JSONObject jsonData = jsonhouseItem.getJSONObject("data");


            JSONArray linkageItems;
            try {
                linkageItems = (JSONArray) jsonData.get("linkageItems");
            } catch (JSONException e) {
                e.printStackTrace();
                linkageItems = new JSONArray();

                jsonData.put("linkageItems", linkageItems);
            }


            // New links are appended; edited ones replace the entry with the same id, and nothing
            // changes if no entry matches.
            if ("new".equals(add)) {
                linkageItems.put(newLink);
            } else if ("old".equals(add)) {
                for (int i = 0; i < linkageItems.length(); i++) {
                    JSONObject jsonObject = (JSONObject) linkageItems.get(i);
                    try {
                        int id = jsonObject.getInt("id");
                        if (id == this.id) {
                            linkageItems.put(i, newLink);
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The updated data is sent asynchronously and becomes MyService.houseItem, so the next
            // initData reads the saved link.
            LocalData.isLogin = false;
            SimpleAsyncTask myTask = new SimpleAsyncTask();
            myTask.execute(jsonData);
            MyService.houseItem = jsonData;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(finishReceiver);
    }

    /**
     * Closes the screen on "FINISH_ACTION", only disables the toast on "HOME_ACTION", and saves
     * and then closes on "ARMINF_LINK".
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("FINISH_ACTION".equals(intent.getAction())) {
                finish();
            } else if ("HOME_ACTION".equals(intent.getAction())) {
                MyToast.disable(NewarminglinkActivity.this);
            } else if ("ARMINF_LINK".equals(intent.getAction())) {
                // save() reads add, id, mPosition and linkItems, so it has to run before finish().
                save();
                finish();
            }
        }
    }


}
