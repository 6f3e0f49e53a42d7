/*
 * An Android screen that creates or edits a time-limited link between a lock's password user and a
 * set of follow-up actions. initData reads locks and password items from MyService.houseItem, and
 * the two spinners then narrow the choice to one lock (devNameNo, deviceNo) and one of that lock's
 * passwords (pwdNo). finishOk removes an edited link from the device when needed and sends the new
 * one through a TcpAsyncTask. When a PWD_LINK broadcast arrives, save writes the link into
 * LinkitemActivity's static lists and into the stored house JSON. The ADD extra ("new" or "old")
 * chooses between adding a link and replacing the one at mPosition.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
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
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewpasswordlinkActivity extends BaseActivity {

    private TextView tv_startTime;
    private TextView tv_endTime;
    private Spinner spinner_name;
    private Spinner spinner_id;
    /**
     * Spinner entries for the password users of the selected lock, rebuilt by addLockId in the
     * same order as the sorted passwords list, so a spinner_id position also indexes passwords.
     */
    List<Person> lockId = new ArrayList<>();
    /**
     * One entry per lock, in the same order as locks, so a spinner_name position is also an index
     * into locks; each Person holds the device name in its first field.
     */
    List<Person> lockName = new ArrayList<>();
    /**
     * Device items of type 12 taken from the room zone whose code is "-1"; empty when the house
     * item is missing.
     */
    ArrayList<JSONObject> locks = new ArrayList<>();
    /**
     * The passwordItems whose devNo equals the current deviceNo, sorted by ascending pwdNo in
     * addLockId.
     */
    ArrayList<JSONObject> passwords = new ArrayList<>();
    /**
     * Raw password items of the house; stays null if houseItem is null or reading it failed before
     * this was assigned.
     */
    private JSONArray passwordItems;
    /**
     * deviceNo of the selected lock as text; it stays "0" until a lock is chosen and is parsed to
     * an int by finishOk and save.
     */
    private String deviceNo = "0";
    private FinishReceiver finishReceiver;
    private MyAdapter nameAdapter;
    private MyAdapter idAdapter;

    private RelativeLayout relative_startTime;
    private RelativeLayout relative_endTime;
    /**
     * Value of the ADD extra: "new" builds a fresh link, "old" edits the link passed in. delOld
     * treats every value other than "new" as an edit.
     */
    private String add;
    String startTime = "";
    String endTime = "";
    private ListView lv_linkDevice;
    /**
     * Public and static so the list can be refreshed from outside this instance; it renders
     * linkItems.
     */
    public static LinkDeviceAdapter linkDeviceAdapter;
    /**
     * Shared action items of the link being edited; initData clears them on every launch, so items
     * from an earlier screen do not carry over.
     */
    public static ArrayList<JSONObject> linkItems = new ArrayList<>();
    private JSONObject linkageItem;
    /**
     * id of the link being edited, used by save to find its entry in allLinks and in the stored
     * linkageItems.
     */
    private int id;
    /**
     * Index into LinkitemActivity.links of the edited link, read by delOld and save.
     */
    private int mPosition;
    /**
     * Selected password number; it starts at 1 and is then taken from the edited link or from
     * spinner_id.
     */
    private int pwdNo = 1;
    /**
     * Index of the selected lock in locks and lockName; it starts at 0.
     */
    private int devNameNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, or the platform rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_newpasswordlink);
        // initData must run before the adapters are built, because it fills lockName and sets
        // devNameNo and pwdNo, which setInitSpinner applies.
        initData();
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        relative_startTime = (RelativeLayout) findViewById(R.id.relative_startTime);

        relative_endTime = (RelativeLayout) findViewById(R.id.relative_endTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        spinner_name = (Spinner) findViewById(R.id.spinner_name);
        spinner_id = (Spinner) findViewById(R.id.spinner_id);

        nameAdapter = new MyAdapter(this, lockName);
        spinner_name.setAdapter(nameAdapter);

        lv_linkDevice = (ListView) findViewById(R.id.lv_linkDivice);
        linkDeviceAdapter = new LinkDeviceAdapter();
        lv_linkDevice.setAdapter(linkDeviceAdapter);

        // The initial selection is applied before the listeners are attached; the guard in the
        // name listener skips a later callback that reports the lock that was already loaded.
        setInitSpinner();
        setSpinnerListener();
        setInitTime();

        finishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH_ACTION");
        filter.addAction("HOME_ACTION");
        filter.addAction("PWD_LINK");
        // From API 33 on, a receiver registered at runtime must state whether it is exported;
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }
    }

    /**
     * Selects lock devNameNo, collects that lock's passwords, builds spinner_id from them and
     * selects the entry whose pwdNo matches the current pwdNo.
     */
    private void setInitSpinner() {

        spinner_name.setSelection(devNameNo, true);
        nameAdapter.notifyDataSetChanged();

        passwords.clear();
        // With no locks, passwords stays empty and idAdapter stays null, which the name listener's
        // guard relies on.
        if (locks.size() > 0) {
            JSONObject object = locks.get(devNameNo);
            try {
                deviceNo = object.getString("deviceNo");
                for (int m = 0; m < passwordItems.length(); m++) {
                    JSONObject passwordItem = (JSONObject) passwordItems.get(m);
                    int devNo = passwordItem.getInt("devNo");
                    // devNo is read as an int while deviceNo is text, so both are compared as
                    // strings: devNo 3 becomes "3" and matches deviceNo "3".
                    if (("" + devNo).equals(deviceNo)) {
                        passwords.add(passwordItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // addLockId sorts passwords first, so the index n used below matches the position
            // shown in spinner_id.
            addLockId();
            idAdapter = new MyAdapter(this, lockId);
            spinner_id.setAdapter(idAdapter);

            // For example, with sorted pwdNo values [1, 4, 7] and pwdNo 4, entry 1 is selected; if
            // no entry matches, the spinner keeps its default first entry.
            for (int n = 0; n < passwords.size(); n++) {
                JSONObject passwordObj = passwords.get(n);
                try {
                    int itemPwdNo = passwordObj.getInt("pwdNo");
                    if (itemPwdNo == pwdNo) {
                        spinner_id.setSelection(n, true);
                        idAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Sorts passwords in place by pwdNo with a bubble sort, then builds lockId in that order. For
     * example, [3,1,2] becomes [1,3,2] and then [1,2,3] in the first pass.
     */
    private void addLockId() {
        lockId.clear();
        for (int i = 0; i < passwords.size(); i++) {
            // Each pass moves the largest remaining pwdNo to the end, so the inner bound shrinks
            // by one on every pass.
            for (int j = 0; j < passwords.size() - 1 - i; j++) {
                JSONObject password1 = passwords.get(j);
                JSONObject password2 = passwords.get(j + 1);
                try {
                    int pwdNo1 = password1.getInt("pwdNo");
                    int pwdNo2 = password2.getInt("pwdNo");
                    if (pwdNo1 > pwdNo2) {
                        JSONObject password = password1;
                        passwords.set(j, password2);
                        passwords.set(j + 1, password);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        for (int i = 0; i < passwords.size(); i++) {
            String ID = "";
            String userName = "";
            JSONObject object = passwords.get(i);
            try {
                // An item without userName adds no entry here, so lockId can end up shorter than
                // passwords.
                userName = object.getString("userName");
                lockId.add(new Person(ID, userName));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Fills both time labels and attaches the two time pickers. For "new" both labels show the
     * current time, so at 9:05 each reads "09:05"; otherwise they show the times read by initData.
     */
    private void setInitTime() {
        if ("new".equals(add)) {
            final Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String hourStr = "";
            String minuteStr = "";
            if (hour < 10) {
                hourStr = "0" + hour;
            } else {
                hourStr = "" + hour;
            }

            if (minute < 10) {
                minuteStr = "0" + minute;
            } else {
                minuteStr = "" + minute;
            }
            startTime = hourStr + ":" + minuteStr;
            endTime = hourStr + ":" + minuteStr;
        }
        tv_startTime.setText(startTime);
        tv_endTime.setText(endTime);

        relative_startTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens at the current clock time, not at the time already shown in the
                // label.
                Calendar now = Calendar.getInstance();
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout view, int hourOfDay,
                                                  int minute, int second) {
                                String hourString = "";
                                String minuteString = "";
                                if (hourOfDay < 10) {
                                    hourString = "0" + hourOfDay;
                                } else {
                                    hourString = "" + hourOfDay;
                                }
                                if (minute < 10) {
                                    minuteString = "0" + minute;
                                } else {
                                    minuteString = "" + minute;
                                }
                                // The picked time is only written to the label; finishOk and save
                                // read the label back. For example, 7 and 3 give "07:03".
                                String str = hourString + ":" + minuteString;
                                tv_startTime.setText(str);
                            }
                        },
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        true
                );

                tpd.setAccentColor(Color.parseColor("#158FD7"));
                // This uses the platform fragment manager, not the support one.
                tpd.show(getFragmentManager(), "Timepickerdialog");
            }
        });


        relative_endTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same as the start picker, but it writes to the end label.
                Calendar now = Calendar.getInstance();
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout view, int hourOfDay,
                                                  int minute, int second) {

                                String hourString = "";
                                String minuteString = "";
                                if (hourOfDay < 10) {
                                    hourString = "0" + hourOfDay;
                                } else {
                                    hourString = "" + hourOfDay;
                                }
                                if (minute < 10) {
                                    minuteString = "0" + minute;
                                } else {
                                    minuteString = "" + minute;
                                }
                                String str = hourString + ":" + minuteString;
                                tv_endTime.setText(str);
                            }
                        },
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        true
                );
                tpd.setAccentColor(Color.parseColor("#158FD7"));
                tpd.show(getFragmentManager(), "Timepickerdialog");
            }
        });
    }

    /**
     * Rebuilds the password spinner when a different lock is picked, and copies the chosen
     * password's pwdNo into the field.
     */
    private void setSpinnerListener() {
        spinner_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This skips the callback for the lock that is already loaded, but only after
                // setInitSpinner has built idAdapter, so the first real load is never skipped.
                if (position == devNameNo && idAdapter != null) {
                    return;
                }
                passwords.clear();
                // pwdNo is not reset here; it changes once spinner_id reports a selection from the
                // rebuilt list.
                devNameNo = position;
                JSONObject lock = locks.get(position);
                try {
                    deviceNo = lock.getString("deviceNo");
                    for (int m = 0; m < passwordItems.length(); m++) {
                        JSONObject passwordItem = (JSONObject) passwordItems.get(m);
                        int devNo = passwordItem.getInt("devNo");
                        if (("" + devNo).equals(deviceNo)) {
                            passwords.add(passwordItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addLockId();
                idAdapter = new MyAdapter(NewpasswordlinkActivity.this, lockId);
                spinner_id.setAdapter(idAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes passwords directly, because addLockId built lockId in the
                // sorted passwords order.
                JSONObject jsonObject = passwords.get(position);
                try {
                    NewpasswordlinkActivity.this.pwdNo = jsonObject.getInt("pwdNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Reads the ADD mode and the house JSON, collects the locks and their names, and for "old"
     * loads the edited link's times, id, actions, pwdNo and lock index.
     */
    private void initData() {
        linkItems.clear();
        Intent intent = getIntent();
        add = intent.getStringExtra("ADD");

        // If houseItem is null, every list stays empty; finishOk and the open methods then only
        // show toasts.
        JSONObject houseItem = MyService.houseItem;
        if (houseItem != null) {

            try {
                JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
                passwordItems = houseItem.getJSONArray("passwordItems");
                for (int i = 0; i < roomZoneItems.length(); i++) {
                    JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                    String code = roomZoneItem.getString("code");
                    if ("-1".equals(code)) {
                        JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                        for (int j = 0; j < deviceItems.length(); j++) {
                            JSONObject deviceItem = (JSONObject) deviceItems.get(j);
                            int deviceType = deviceItem.getInt("deviceType");
                            if (deviceType == 12) {
                                locks.add(deviceItem);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lockName.clear();
            for (int i = 0; i < locks.size(); i++) {
                JSONObject lock = locks.get(i);
                String deviceName = "";
                try {
                    // A missing deviceName leaves an empty name, so the lock still gets a spinner
                    // entry and the indexes stay aligned.
                    deviceName = lock.getString("deviceName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lockName.add(new Person(deviceName, ""));
            }


            if ("old".equals(add)) {
                String linkageItemStr = intent.getStringExtra("linkageItem");
                // The position defaults to 0 when the extra is absent.
                mPosition = intent.getIntExtra("position", 0);
                try {
                    linkageItem = new JSONObject(linkageItemStr);
                    startTime = linkageItem.getString("startTime");
                    endTime = linkageItem.getString("endTime");
                    id = linkageItem.getInt("id");
                    JSONArray linkageActionItems = linkageItem.getJSONArray("linkageActionItems");
                    // The edited link's actions are copied into the shared linkItems so the list
                    // shows them and later changes apply to them.
                    for (int i = 0; i < linkageActionItems.length(); i++) {
                        JSONObject actionItem = (JSONObject) linkageActionItems.get(i);
                        linkItems.add(actionItem);
                    }
                    pwdNo = linkageItem.getInt("pwdNo");
                    int devNo = linkageItem.getInt("devNo");
                    // This finds the lock whose deviceNo equals the link's devNo. If none matches,
                    // devNameNo stays 0 and the first lock is selected.
                    for (int m = 0; m < lockName.size(); m++) {
                        JSONObject lock = locks.get(m);
                        try {
                            if (lock.getInt("deviceNo") == devNo) {
                                devNameNo = m;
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
            }
        }
    }

    public void back(View view) {
        finish();
    }


    /**
     * Needs at least one lock and one password. On an edit it first removes the old link through
     * delOld, then sends deviceNo, pwdNo, the "start-end" range and the action items as one JSON
     * object. The local save happens later, when PWD_LINK arrives.
     */
    public void finishOk(View view) {

        if (locks.size() == 0) {
            MyToast.showToast(NewpasswordlinkActivity.this, getResources().getString(R.string.no_device_available), Toast.LENGTH_SHORT);
        } else if (passwords.size() == 0) {
            MyToast.showToast(NewpasswordlinkActivity.this, "\u6ca1\u6709\u5bc6\u7801\uff0c\u8bf7\u5148\u6dfb\u52a0\uff01", Toast.LENGTH_SHORT);
        } else {
            if (delOld()) {
                String startTime = tv_startTime.getText().toString().trim();
                String endTime = tv_endTime.getText().toString().trim();
                // For example, labels "08:00" and "18:30" give "08:00-18:30".
                String timeRange = startTime + "-" + endTime;
                JSONObject jsonFplink = new JSONObject();
                try {
                    jsonFplink.put("deviceNo", Integer.valueOf(deviceNo));
                    jsonFplink.put("pwdNo", pwdNo);
                    jsonFplink.put("timeRange", timeRange);
                    jsonFplink.put("linkItems", linkItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TcpAsyncTask myTask = new TcpAsyncTask("passwordlink");
                myTask.execute(jsonFplink);
                // Shows a popup over the root layout after the task is started.
                MyPopupWindow.setPopup(NewpasswordlinkActivity.this, findViewById(R.id.rlayout));
            }
        }

    }

    /**
     * Before an edited link is resent, this removes the old one from the device using its stored
     * devNo, pwdNo and "start-end" range. It returns true for new links, an "ok" result, or errno
     * 104, and false otherwise.
     */
    private boolean delOld() {
        boolean success = true;
        if (!"new".equals(add)) {
            // The old values come from the stored link at mPosition, not from the current
            // selection, because the selection may point to another lock or password.
            JSONObject link = LinkitemActivity.links.get(mPosition);
            try {
                int pwdNo = link.getInt("pwdNo");
                int devNo = link.getInt("devNo");
                String endTime = link.getString("endTime");
                String startTime = link.getString("startTime");
                // This creates a DeviceComm when MyService has none yet, so delPwd always has an
                // instance to call.
                if (MyService.deviceComm == null) {
                    MyService.deviceComm = new DeviceComm();
                }
                JSONObject resultJson = MyService.deviceComm.delPwd(devNo, pwdNo, startTime + "-" + endTime);
                if (resultJson != null) {
                    String result = resultJson.getString("result");
                    // msg is read before result is checked, so a response without msg goes to the
                    // JSON catch below and fails with the generic toast.
                    String msg = resultJson.getString("msg");
                    if (!"ok".equals(result)) {
                        try {
                            int errno = resultJson.getInt("errno");
                            // errno 104 counts as success, so the new link is still sent.
                            if (errno == 104) {
                                return true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MyToast.showToast(NewpasswordlinkActivity.this, msg, Toast.LENGTH_SHORT);

                        return false;

                    }
                } else {
                    // A null response fails without a toast.
                    return false;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A missing key in the stored link or in the response ends here as a failure.
                MyToast.showToast(NewpasswordlinkActivity.this, getResources().getString(R.string._failed), Toast.LENGTH_SHORT);
                success = false;
            }
        }
        return success;
    }

    /**
     * Opens the picker in "sight" mode; openDevice and openLock use the same checks and the same
     * two toasts.
     */
    public void openSight(View view) {
        if (locks.size() > 0 && passwords.size() > 0) {
            Intent intent = new Intent(this, LinkpwdsightActivity.class);
            intent.putExtra("ADDTYPE", "sight");
            startActivity(intent);
        } else if (locks.size() <= 0) {
            MyToast.showToast(NewpasswordlinkActivity.this, "\u8bf7\u5148\u6dfb\u52a0\u4e3b\u9501", Toast.LENGTH_LONG);
        } else if (passwords.size() <= 0) {
            MyToast.showToast(NewpasswordlinkActivity.this, "\u8bf7\u5148\u6dfb\u52a0\u5bc6\u7801\u7528\u6237", Toast.LENGTH_LONG);
        }
    }

    public void openDevice(View view) {
        if (locks.size() > 0 && passwords.size() > 0) {
            // Opens the device chooser with TYPE "password".
            Intent intent = new Intent(this, AreaallActivity.class);
            intent.putExtra("TYPE", "password");
            startActivity(intent);
        } else if (locks.size() <= 0) {
            MyToast.showToast(NewpasswordlinkActivity.this, "\u8bf7\u5148\u6dfb\u52a0\u4e3b\u9501", Toast.LENGTH_LONG);
        } else if (passwords.size() <= 0) {
            MyToast.showToast(NewpasswordlinkActivity.this, "\u8bf7\u5148\u6dfb\u52a0\u5bc6\u7801\u7528\u6237", Toast.LENGTH_LONG);
        }
    }

    public void openLock(View view) {
        if (locks.size() > 0 && passwords.size() > 0) {
            Intent intent = new Intent(this, LinkpwdsightActivity.class);
            intent.putExtra("ADDTYPE", "lock");
            // Passes the selected lock's deviceNo so the next screen knows which lock is meant.
            intent.putExtra("deviceNo", deviceNo);
            startActivity(intent);
        } else if (locks.size() <= 0) {
            MyToast.showToast(NewpasswordlinkActivity.this, "\u8bf7\u5148\u6dfb\u52a0\u4e3b\u9501", Toast.LENGTH_LONG);
        } else if (passwords.size() <= 0) {
            MyToast.showToast(NewpasswordlinkActivity.this, "\u8bf7\u5148\u6dfb\u52a0\u5bc6\u7801\u7528\u6237", Toast.LENGTH_LONG);
        }
    }


    /**
     * Renders linkItems. getItem returns null and getItemId returns 0, so anything using this
     * adapter must work by position.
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

            // A new row is inflated for every call; convertView is not reused.
            View layout = getLayoutInflater().inflate(R.layout.list_link_item, null);
            TextView tv_deviceName = (TextView) layout.findViewById(R.id.tv_deviceName);
            final SwitchButton switchButton = (SwitchButton) layout.findViewById(R.id.switchButton);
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
            tv_deviceName.setText(devName);
            // Only "ctrlDev" actions show a switch, which is on when actionValue is 1; other
            // actions hide it.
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
                                // The toggle writes back into the shared JSON item, so finishOk
                                // and save send the changed value without any further copying.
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

    /**
     * Returns the smallest non-negative integer not used as an id in allLinks. With ids [0,1,3],
     * the passes for 0 and 1 break on a match, and 2 reaches the last index without a match, so 2
     * is returned.
     */
    public int getId() {
        int i = 0;
        // matchId counts passes and i is the candidate. After allLinks.size() passes with every
        // candidate taken, i equals the size, so ids [0,1,2] give 3, and an empty list gives 0.
        for (int matchId = 0; matchId < LinkitemActivity.allLinks.size(); i++) {

            for (int j = 0; j < LinkitemActivity.allLinks.size(); j++) {
                try {
                    int linkId = LinkitemActivity.allLinks.get(j).getInt("id");
                    if (i == linkId) {
                        break;
                    }
                    if (j == LinkitemActivity.allLinks.size() - 1) {
                        return i;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            matchId++;
        }
        return i;
    }

    /**
     * Builds the link JSON from the current selection and stores it in three places:
     * LinkitemActivity's links and allLinks, and the "linkageItems" array of the saved house data.
     * It then broadcasts LINK_ACTION and passes the data to SimpleAsyncTask.
     */
    public void save() {
        String startTime = tv_startTime.getText().toString().trim();
        String endTime = tv_endTime.getText().toString().trim();
        String username = "";
        for (int i = 0; i < passwords.size(); i++) {
            JSONObject jsonObject = passwords.get(i);
            try {
                int pwdNo1 = jsonObject.getInt("pwdNo");
                // With more than one match, the last userName wins.
                if (pwdNo1 == pwdNo) {
                    username = jsonObject.getString("userName");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int devNo = 0;
        try {
            // If deviceNo is not numeric, devNo stays 0.
            devNo = Integer.valueOf(deviceNo);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // This needs at least one lock; finishOk checks that before the send that precedes the
        // save.
        Person person = lockName.get(devNameNo);
        // getID returns the device name, because initData stored the name in the first field.
        String devName = person.getID();

        JSONObject newLink = null;
        if ("old".equals(add)) {
            // The 12 passed here is the same value initData uses to pick locks.
            newLink = AddData.addPwdlinkageItems(id, "", endTime,
                    startTime, username, "pwdLink", "", 12,
                    "mlock", devNo, "", devName, pwdNo, 1);
            JSONArray linkageActionItems = new JSONArray();
            for (int i = 0; i < linkItems.size(); i++) {
                linkageActionItems.put(linkItems.get(i));
            }
            try {
                newLink.put("linkageActionItems", linkageActionItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both static lists are updated, the edited link by its position and allLinks by
            // matching its id.
            LinkitemActivity.links.set(mPosition, newLink);
            //修改allLinksitem
            for (int i = 0; i < LinkitemActivity.allLinks.size(); i++) {
                JSONObject jsonObject = LinkitemActivity.allLinks.get(i);
                try {
                    int linkId = jsonObject.getInt("id");
                    if (linkId == id) {
                        LinkitemActivity.allLinks.set(i, newLink);
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if ("new".equals(add)) {

            // getId returns a value no larger than allLinks.size(), so it is always a valid index
            // for the insertion below.
            int id = getId();
            newLink = AddData.addPwdlinkageItems(id, "", endTime,
                    startTime, username, "pwdLink", "", 12,
                    "mlock", devNo, "", devName, pwdNo, 1);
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
            // The link is inserted at index id, so the free id 2 in [0,1,3] also goes to position
            // 2.
            LinkitemActivity.allLinks.add(id, newLink);
        }
        Intent intent = new Intent();
        intent.setAction("LINK_ACTION");
        sendBroadcast(intent);

        JSONObject jsonData = null;

        JSONObject jsonhouseItem = null;
        try {
            // If add is neither "new" nor "old", newLink is still null and the general catch below
            // ends the method here.
            Log.e("newLink", newLink.toString());
            jsonhouseItem = LocalData.readData("houseItem.json");
            jsonData = jsonhouseItem.getJSONObject("data");
            JSONArray linkageItems;
            try {
                // A data object without linkageItems gets an empty array, so the insert below has
                // a target.
                linkageItems = (JSONArray) jsonData.get("linkageItems");
            } catch (JSONException e) {
                e.printStackTrace();
                linkageItems = new JSONArray();
                jsonData.put("linkageItems", linkageItems);
            }
            if ("new".equals(add)) {
                //插入新的linkageItem
                linkageItems.put(newLink);
            } else if ("old".equals(add)) {
                //取代旧的linkageItem
                for (int i = 0; i < linkageItems.length(); i++) {
                    JSONObject jsonObject = (JSONObject) linkageItems.get(i);
                    try {
                        int linkId = jsonObject.getInt("id");
                        if (linkId == id) {
                            // The stored item with the same id is replaced in place; if none has
                            // that id, the stored array is left unchanged.
                            linkageItems.put(i, newLink);
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            LocalData.isLogin = false;
            SimpleAsyncTask myTask = new SimpleAsyncTask();
            myTask.execute(jsonData);
            // The updated data object becomes the in-memory house item that the next launch of
            // initData reads.
            MyService.houseItem = jsonData;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(finishReceiver);
    }

    /**
     * Listens for the three actions registered in onCreate: FINISH_ACTION closes the screen,
     * HOME_ACTION turns off MyToast for this activity, and PWD_LINK saves the link and then
     * closes.
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("FINISH_ACTION".equals(intent.getAction())) {
                finish();
            } else if ("HOME_ACTION".equals(intent.getAction())) {
                MyToast.disable(NewpasswordlinkActivity.this);
            } else if ("PWD_LINK".equals(intent.getAction())) {
                // save runs before finish so the link is stored from the labels and fields while
                // they still hold the user's choices.
                save();
                finish();
            }
        }
    }

}
