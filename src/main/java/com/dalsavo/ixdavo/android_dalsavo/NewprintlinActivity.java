/*
 * Lets the user create or edit a fingerprint linkage: a lock device, a fingerprint user stored on
 * that lock, a start and end time, and a list of linked actions. initData reads
 * MyService.houseItem and the launching intent to fill the lock list, the fingerprint array and,
 * in edit mode, the saved values. The two spinners then narrow the fingerprints to the chosen lock
 * and track the chosen fpNo. finishOk removes the old linkage from the device in edit mode and
 * sends the new one over TCP. When the FP_LINK broadcast arrives, save writes the result into
 * LinkitemActivity's static lists, the local houseItem.json data and MyService.houseItem.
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

public class NewprintlinActivity extends BaseActivity {
    private TextView tv_startTime,tv_endTime;
    private RelativeLayout relative_startTime,relative_endTime;
    private Spinner spinner_name,spinner_id;
    private MyAdapter nameAdapter,idAdapter;
    /**
     * Built by addLockId from prints in the same order, so a position in spinner_id is also an
     * index into prints.
     */
    List<Person> personID = new ArrayList<Person>();
    /**
     * One entry per lock, in the same order as locks, so devNameNo indexes both lists.
     */
    List<Person> personName = new ArrayList<Person>();
    /**
     * Device items with deviceType 0x0C taken from the zone whose code is "-1".
     */
    ArrayList<JSONObject> locks = new ArrayList<>();
    /**
     * Fingerprint items whose devNo matches the current deviceNo, sorted by fpNo; cleared and
     * refilled whenever the selected lock changes.
     */
    ArrayList<JSONObject> prints = new ArrayList<>();
    /**
     * Kept as a string: it is matched against integer devNo values through string concatenation
     * and turned back into a number with Integer.valueOf when sent or saved.
     */
    private String deviceNo = "0";
    /**
     * Only seed the two time views; finishOk and save read the views again through local variables
     * of the same names.
     */
    String startTime = "",endTime="";
    private ListView lv_linkDevice;
    /**
     * Static, so the adapter and its list can be reached from outside this instance.
     */
    public static LinkDeviceAdapter linkDeviceAdapter;
    /**
     * Cleared in initData each time the activity is created, so actions from an earlier screen do
     * not carry over.
     */
    public static ArrayList<JSONObject> linkItems = new ArrayList<JSONObject>();// 联动项
    private JSONArray fingerprintItems;
    private FinishReceiver finishReceiver;
    /**
     * "new" or "old" from the ADD extra; it chooses between the create and edit paths in
     * setInitTime, delOld and save.
     */
    private String add;
    private JSONObject linkageItem;
    /**
     * Id of the linkage being edited; in create mode save uses a fresh value from getId instead.
     */
    private int id;
    /**
     * Index of the edited linkage in LinkitemActivity.links, read again by delOld and save.
     */
    private int mPosition;
    /**
     * Defaults to fingerprint number 1; in edit mode initData overwrites it with the stored fpNo.
     */
    private int fpNo = 1;
    private int devNameNo = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts requestWindowFeature before setContentView, so these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_newprintlink);

        // Must run before the views are wired up, because the adapters, setInitSpinner and
        // setInitTime read the lists, indexes and times that it fills.
        initData();

        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime= (TextView) findViewById(R.id.tv_endTime);
        relative_startTime = (RelativeLayout) findViewById(R.id.relative_startTime);
        relative_endTime= (RelativeLayout) findViewById(R.id.relative_endTime);

        spinner_name= (Spinner) findViewById(R.id.spinner_name);
        spinner_id= (Spinner) findViewById(R.id.spinner_id);
        // No adapter is attached yet at this point; setInitSpinner applies the selections again
        // once the adapters exist.
        spinner_id.setSelection(fpNo-1, true);
        spinner_name.setSelection(devNameNo, true);
        nameAdapter = new MyAdapter(this, personName);
        spinner_name.setAdapter(nameAdapter);

        lv_linkDevice = (ListView) findViewById(R.id.lv_linkDivice);
        linkDeviceAdapter = new LinkDeviceAdapter();
        lv_linkDevice.setAdapter(linkDeviceAdapter);

        // setInitSpinner builds prints and idAdapter before the listeners are installed, so the
        // name listener's early return can tell that the id list is already built.
        setInitSpinner();
        setSpinnerListener();
        setInitTime();

        finishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH_ACTION");
        filter.addAction("HOME_ACTION");
        filter.addAction("FP_LINK");
        // From Android 13 a receiver registered at runtime must state whether other apps may send
        // to it; RECEIVER_NOT_EXPORTED restricts it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }

    }

    /**
     * Restores the lock chosen by devNameNo, gathers that lock's fingerprints, builds the id
     * spinner from them and selects the entry whose fpNo equals fpNo. With no locks only the name
     * selection is set, prints stays empty, and finishOk and the open methods then show a warning
     * instead of going on.
     */
    private void setInitSpinner() {
        spinner_name.setSelection(devNameNo, true);
        nameAdapter.notifyDataSetChanged();

        prints.clear();
        // locks.get would throw on an empty list.
        if(locks.size()>0) {
            JSONObject object = locks.get(devNameNo);
            try {
                deviceNo = object.getString("deviceNo");
                for (int i = 0; i < fingerprintItems.length(); i++) {
                    JSONObject fingerprintItem = (JSONObject) fingerprintItems.get(i);
                    int devNo = fingerprintItem.getInt("devNo");
                    // devNo is turned into a string to compare with deviceNo; for example devNo 3
                    // gives "3", which matches a deviceNo of "3" but not "03".
                    if (("" + devNo).equals(deviceNo)) {
                        prints.add(fingerprintItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also sorts prints in place, so the index search below works on the sorted order that
            // personID shares.
            addLockId();// 指纹编号

            idAdapter = new MyAdapter(this, personID);
            spinner_id.setAdapter(idAdapter);

            //如果是修改
            for (int i = 0; i < prints.size(); i++) {
                JSONObject printItem = prints.get(i);
                try {
                    int printFpNo = printItem.getInt("fpNo");
                    if (printFpNo == fpNo) {
                        spinner_id.setSelection(i, true);
                        idAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //指纹编号
    private void addLockId() {
        // Bubble-sorts prints by ascending fpNo, then adds one Person per print holding its
        // userName. Example: fpNo values [3,1,2]; on the first pass 3 and 1 swap, giving [1,3,2],
        // then 3 and 2 swap, giving [1,2,3]. If a pair lacks fpNo, that comparison is skipped and
        // the pair keeps its order.
        personID.clear();
        for(int i=0;i<prints.size();i++) {
            // Each pass moves the largest remaining fpNo to the end, so the inner bound shrinks by
            // one per pass.
            for (int j = 0; j < prints.size() - 1 - i; j++) {
                JSONObject print1 = prints.get(j);
                JSONObject print2 = prints.get(j+1);
                try {
                    int firstFpNo = print1.getInt("fpNo");
                    int secondFpNo = print2.getInt("fpNo");
                    if(firstFpNo>secondFpNo){
                        JSONObject temp = print1;
                        prints.set(j, print2);
                        prints.set(j+1,temp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i < prints.size(); i++) {
            String ID = "";
            JSONObject object = prints.get(i);
            try {
                String userName = object.getString("userName");
                // The ID part is left empty; only the user name is shown for a fingerprint.
                personID.add(new Person(ID, userName));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In create mode both times start at the current time, zero-padded to HH:mm: 9:05 gives
     * "09:05" for start and end alike. In edit mode the stored times from initData are shown. Each
     * row opens a 24-hour picker that starts at the current clock time, not at the displayed
     * value.
     */
    private void setInitTime() {
        if("new".equals(add)){//如果是新增指纹联动，则添加当前时间
            Calendar calendar=Calendar.getInstance();
            int hour=calendar.get(Calendar.HOUR_OF_DAY);
            int minute=calendar.get(Calendar.MINUTE);

            String hourStr = "";
            String minuteStr = "";
            // Pads single digits so that the time always has the form HH:mm.
            if(hour<10) hourStr = "0"+hour;
            else hourStr = hour+"";
            if(minute<10) minuteStr = "0"+minute;
            else minuteStr = minute+"";
            startTime = hourStr+":"+minuteStr;
            endTime = hourStr+":"+minuteStr;
        }
        tv_startTime.setText(startTime);
        tv_endTime.setText(endTime);
        //设置监听
        relative_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();
                // Takes the listener, the starting hour and minute, and true for 24-hour mode.
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout view,
                                                  int hourOfDay, int minute, int second) {
                                String time="";
                                String hourString = "",minuteString="";
                                if(hourOfDay<10) hourString = "0"+hourOfDay;
                                else hourString = hourOfDay+"";
                                if(minute<10) minuteString="0"+minute;
                                else minuteString=minute+"";
                                time = hourString + ":" + minuteString;
                                // Only the view is updated; finishOk and save read the time back
                                // from here.
                                tv_startTime.setText(time);
                            }
                        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                        true);
                // 设置标题的背景颜色
                tpd.setAccentColor(Color.parseColor("#158FD7"));
                tpd.show(getFragmentManager(),"Timepickerdialog");
            }
        });
        relative_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout view,
                                                  int hourOfDay, int minute, int second) {
                                String time="";
                                String hourString = "",minuteString="";
                                if(hourOfDay<10) hourString = "0"+hourOfDay;
                                else hourString = hourOfDay+"";
                                if(minute<10) minuteString="0"+minute;
                                else minuteString=minute+"";
                                time = hourString + ":" + minuteString;
                                tv_endTime.setText(time);
                            }
                        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                        true);
                // 设置标题的背景颜色
                tpd.setAccentColor(Color.parseColor("#158FD7"));
                tpd.show(getFragmentManager(), "Timepickerdialog");
            }
        });
    }

    /**
     * Installs the spinner listeners. A lock change rebuilds prints and the id list for that lock;
     * a fingerprint choice copies that entry's fpNo into the field that finishOk and save send.
     */
    private void setSpinnerListener() {
        spinner_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Skips the rebuild when the same lock is reported again and the id list already
                // exists, so the selection made in setInitSpinner is kept.
                if (position == devNameNo && idAdapter != null) {
                    return;
                }
                prints.clear();
                devNameNo = position;
                // The spinner is backed by personName, which has the same order and size as locks,
                // so the position indexes locks directly.
                JSONObject lock = locks.get(position);
                try {
                    deviceNo = lock.getString("deviceNo");

                    for (int i = 0; i < fingerprintItems.length(); i++) {
                        JSONObject fingerprintItem = (JSONObject) fingerprintItems.get(i);
                        int devNo = fingerprintItem.getInt("devNo");
                        if (("" + devNo).equals(deviceNo)) {
                            prints.add(fingerprintItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addLockId();// 指纹编号

                // A new adapter for each lock, since personID was refilled for the new set of
                // prints.
                idAdapter = new MyAdapter(NewprintlinActivity.this, personID);
                spinner_id.setAdapter(idAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes prints directly because personID was built from prints in
                // the same order.
                JSONObject jsonObject = prints.get(position);
                try {
                    fpNo = jsonObject.getInt("fpNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Reads the house data held in MyService.houseItem. Nothing is loaded when it is null, and the
     * lists stay empty.
     */
    private void initData() {
        linkItems.clear();
        Intent intent = getIntent();
        add  = intent.getStringExtra("ADD");
        JSONObject houseItem = MyService.houseItem;
        if(houseItem != null){
            try {
                JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
                fingerprintItems = houseItem.getJSONArray("fingerprintItems");
                for (int i = 0; i < roomZoneItems.length(); i++) {// 区域
                    JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                    String areaCode = roomZoneItem.getString("code");
                    // 设备
                    if ("-1".equals(areaCode)) {
                        JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                        for (int j = 0; j < deviceItems.length(); j++) {
                            JSONObject deviceItem = (JSONObject) deviceItems.get(j);
                            int deviceType = deviceItem.getInt("deviceType");
                            if (deviceType == 0x0C) {// 主锁
                                locks.add(deviceItem);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //设备名
            personName.clear();
            for (int i = 0; i < locks.size(); i++) {
                String deviceName = "";
                JSONObject lock = locks.get(i);
                try {
                    deviceName = lock.getString("deviceName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The device name goes in as the first argument; save reads it back with getID().
                personName.add(new Person(deviceName, ""));
            }

            // Edit mode: restores times, id, linked actions, fpNo and the lock index from the
            // linkageItem extra and the position extra.
            if("old".equals(add)){
                //获取选中的联动
                String linkageItemStr = intent.getStringExtra("linkageItem");
                mPosition = intent.getIntExtra("position",0);
                try {
                    // The broad catch below also covers a missing or malformed extra, leaving any
                    // fields set before the failure in place.
                    linkageItem = new JSONObject(linkageItemStr);
                    startTime = linkageItem.getString("startTime");
                    endTime = linkageItem.getString("endTime");
                    id = linkageItem.getInt("id");
                    JSONArray linkageActionItems = linkageItem.getJSONArray("linkageActionItems");
                    for(int i=0;i<linkageActionItems.length();i++){
                        JSONObject item = (JSONObject) linkageActionItems.get(i);
                        linkItems.add(item);
                    }
                    fpNo = linkageItem.getInt("fpNo");
                    int devNo = linkageItem.getInt("devNo");
                    // Loops over personName but reads locks, which works because the two lists
                    // have the same size; devNameNo stays 0 if no lock has the stored devNo.
                    for (int i = 0; i < personName.size(); i++) {
                        JSONObject lock = locks.get(i);
                        try {
                            // deviceNo is read as an int here but as a string elsewhere;
                            // JSONObject converts between the two.
                            int deviceNo = lock.getInt("deviceNo");
                            if(deviceNo==devNo){
                                devNameNo = i;
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Public and taking a View, which is the shape Android requires for a handler named in a
     * layout's onClick attribute.
     */
    public void back(View view){
        finish();
    }

    /**
     * Checks that a lock and at least one fingerprint exist, builds the request from the displayed
     * times, and sends it only if delOld succeeds. The local lists are not changed here; save runs
     * only when the receiver gets FP_LINK.
     */
    public void finishOk(View view){
        if (locks.size() == 0) {
            MyToast.showToast(this,
                    getResources().getString(R.string.no_device_available),
                    Toast.LENGTH_SHORT);
        } else if(prints.size()==0){
            MyToast.showToast(this, "没有指纹，请先添加！",  Toast.LENGTH_SHORT);
        } else {
            String startTime = tv_startTime.getText().toString().trim();
            String endTime = tv_endTime.getText().toString().trim();
            // For example "08:00" and "18:30" become "08:00-18:30".
            String timeRange = startTime + "-" + endTime;

            // In edit mode the previous linkage is removed from the device first; a failure there
            // stops the new one from being sent.
            if(delOld()) {//删除旧的指纹联动
                JSONObject jsonFplink = new JSONObject();
                try {
                    jsonFplink.put("deviceNo", Integer.valueOf(deviceNo));
                    jsonFplink.put("fpNo", fpNo);
                    jsonFplink.put("timeRange", timeRange);
                    jsonFplink.put("linkItems", linkItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TcpAsyncTask myTask = new TcpAsyncTask("printlink");
                myTask.execute(jsonFplink);

                // The popup is shown while the TCP task runs.
                MyPopupWindow.setPopup(this, findViewById(R.id.rlayout));
            }
        }
    }

    //删除本地旧指纹
    private boolean delOld() {
        if(!"new".equals(add)){
            JSONObject link = LinkitemActivity.links.get(mPosition);
            try {
                int fpNo = link.getInt("fpNo");
                int devNo = link.getInt("devNo");
                String endTime = link.getString("endTime");
                String startTime = link.getString("startTime");
                // The shared DeviceComm is created on first use and kept in MyService for later
                // calls.
                if(MyService.deviceComm == null)
                    MyService.deviceComm = new DeviceComm();
                // The range is rebuilt in the same "start-end" form that finishOk sends.
                JSONObject resultJson = MyService.deviceComm.delFp(devNo,fpNo,startTime+"-"+endTime);

                if(resultJson == null)
                {
                    return false;
                }
                String result = resultJson.getString("result");
                String msg = resultJson.getString("msg");

                if ("ok".equals(result)) {//修改指纹

                } else {
                    try {
                        int errno = resultJson.getInt("errno");
                        // The empty statement lets this errno fall through to the true result,
                        // like "ok".
                        if(errno == 0x68);
                        else {
                            MyToast.showToast(this, msg,  Toast.LENGTH_SHORT);
                            return false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToast.showToast(this, msg,  Toast.LENGTH_SHORT);
                        return false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyToast.showToast(this,
                        getResources().getString(R.string._failed),
                        Toast.LENGTH_SHORT);

                return false;
            }
        }
        return true;
    }

    /**
     * openSight, openDevice and openLock share the same checks: a lock and at least one
     * fingerprint must exist first. Each then starts its screen with its own extras.
     */
    public void openSight(View view){
        if(locks.size() <= 0) {
            MyToast.showToast(this, "请先添加主锁", Toast.LENGTH_LONG);
        } else if(prints.size()<=0){
            MyToast.showToast(this, "请先添加指纹用户", Toast.LENGTH_LONG);
        } else {
            Intent intent = new Intent(this, LinkfpsightActivity.class);
            intent.putExtra("ADDTYPE", "sight");
            startActivity(intent);
        }
    }

    public void openDevice(View view){
        if(locks.size() <= 0) {
            MyToast.showToast(this, "请先添加主锁", Toast.LENGTH_LONG);
        } else if(prints.size()<=0){
            MyToast.showToast(this, "请先添加指纹用户", Toast.LENGTH_LONG);
        } else{
            Intent intent = new Intent(this, AreaallActivity.class);
            intent.putExtra("TYPE", "print");
            startActivity(intent);
        }
    }

    public void openLock(View view){
        if(locks.size() <= 0) {
            MyToast.showToast(this, "请先添加主锁", Toast.LENGTH_LONG);
        } else if(prints.size()<=0){
            MyToast.showToast(this, "请先添加指纹用户", Toast.LENGTH_LONG);
        } else{
            Intent intent = new Intent(this, LinkfpsightActivity.class);
            intent.putExtra("ADDTYPE", "lock");
            // Passes the currently selected lock, still as a string.
            intent.putExtra("deviceNo", deviceNo);
            startActivity(intent);
        }
    }

    /**
     * Shows one row per entry in linkItems. Only "ctrlDev" actions get a switch, and flipping it
     * writes 1 or 0 into that entry's actionValue. Rows are inflated fresh on every call, and
     * getItem and getItemId return fixed placeholders.
     */
    class LinkDeviceAdapter extends BaseAdapter {
        public int getCount() {
            return linkItems.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {
            View layout = getLayoutInflater().inflate(R.layout.list_link_item,null);
            TextView tv_deviceName = (TextView) layout.findViewById(R.id.tv_deviceName);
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
            tv_deviceName.setText(devName);
            if ("ctrlDev".equals(action)) {// 本来应该判断设备ID是否为主锁
                if (actionValue == 1) {
                    switchButton.setSwitch(true);
                } else {
                    switchButton.setSwitch(false);
                }

                //添加监听
                switchButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
                    @Override
                    public boolean onSwitch(SwitchButton v, boolean isRight) {
                        try {
                            if(isRight){
                                // Changes the JSONObject held in the static list itself, so
                                // finishOk and save pick up the new value without a refresh.
                                linkItems.get(position).put("actionValue", 1);
                            } else{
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

    //获取id
    public int getId() {
        int i = 0, j = 0;
        for (i = 0; i < LinkitemActivity.allLinks.size(); i++) {
            for (j = 0; j < LinkitemActivity.allLinks.size(); j++) {
                try {
                    int id = LinkitemActivity.allLinks.get(j).getInt("id");
                    if (i == id)
                        break;
                    if (j == LinkitemActivity.allLinks.size() - 1)
                        return i;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return i;
    }

    /**
     * Builds the linkage record from the displayed times, the selected fingerprint's user name,
     * the lock number and the lock name. In edit mode it replaces the record in LinkitemActivity's
     * lists, and in create mode it adds one. It then broadcasts LINK_ACTION and writes the record
     * into the local houseItem data.
     */
    public void save(){
        String startTime = tv_startTime.getText().toString().trim();
        String endTime = tv_endTime.getText().toString().trim();
        String username = "";
        //通过fpNo获取用户名称
        for(int i=0;i<prints.size();i++){
            JSONObject jsonObject = prints.get(i);
            try {
                int printFpNo = jsonObject.getInt("fpNo");
                // If several prints share this fpNo, the last match wins; if none match, the user
                // name stays empty.
                if(printFpNo == fpNo){
                    username = jsonObject.getString("userName");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int devNo = 0;
        try {
            // Stays 0 if deviceNo is not numeric.
            devNo = Integer.valueOf(deviceNo);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Person person = personName.get(devNameNo);
        // Holds the device name that initData put in as the first argument.
        String devName = person.getID();

        JSONObject newLink = null;
        //指纹联动
        if("old".equals(add)){//修改
            newLink = AddData.addFplinkageItems(id, "", endTime, startTime, username, "fpLink", "", 12, "mlock",
                    devNo, "", devName,fpNo, 1);
            JSONArray linkageActionItems = new JSONArray();
            for(int i=0;i<linkItems.size();i++){
                linkageActionItems.put(linkItems.get(i));
            }
            try {
                newLink.put("linkageActionItems", linkageActionItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //更新列表
            LinkitemActivity.links.set(mPosition,newLink);
            for(int i=0;i<LinkitemActivity.allLinks.size();i++){
                JSONObject jsonObject = LinkitemActivity.allLinks.get(i);
                try {
                    int linkId = jsonObject.getInt("id");
                    if(linkId == id){//跟需要修改的id一致
                        LinkitemActivity.allLinks.set(i,newLink);
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if("new".equals(add)){//新增
            // A local id that hides the field; it is the first free id from getId.
            int id = getId();
            newLink = AddData.addFplinkageItems(id, "", endTime, startTime, username, "fpLink", "", 12, "mlock",
                    devNo, "", devName,fpNo, 1);
            JSONArray linkageActionItems = new JSONArray();
            for(int i=0;i<linkItems.size();i++){
                linkageActionItems.put(linkItems.get(i));
            }
            try {
                newLink.put("linkageActionItems", linkageActionItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //更新列表
            LinkitemActivity.links.add(newLink);
            // Inserted at index id: with ids [0,1,3], id 2 goes in at index 2, between 1 and 3, so
            // an id-sorted list stays sorted.
            LinkitemActivity.allLinks.add(id,newLink);
        }

        Intent intent=new Intent();
        intent.setAction("LINK_ACTION");
        sendBroadcast(intent);

        try {
            Log.e("newLink",newLink.toString());
            // If the data has no linkageItems key, an empty array is created and attached so the
            // record can still be stored.
            JSONObject jsonhouseItem = LocalData.readData("houseItem.json");
            JSONObject jsonData = jsonhouseItem.getJSONObject("data");
            JSONArray linkageItems;
            try {
                linkageItems = (JSONArray) jsonData.get("linkageItems");
            } catch (JSONException e) {
                e.printStackTrace();
                linkageItems = new JSONArray();
                jsonData.put("linkageItems",linkageItems);
            }
            //新增
            if("new".equals(add)){
                linkageItems.put(newLink);
            }else
            //修改
            if("old".equals(add)) {
                for (int i = 0; i < linkageItems.length(); i++) {
                    JSONObject jsonObject = (JSONObject) linkageItems.get(i);
                    try {
                        int linkId = jsonObject.getInt("id");
                        if (linkId == id) {
                            // Replaces the entry in place, keeping its position in the array.
                            linkageItems.put(i, newLink);
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            LocalData.isLogin=false;
            SimpleAsyncTask myTask = new SimpleAsyncTask();
            myTask.execute(jsonData);

            // initData reads roomZoneItems and fingerprintItems straight from MyService.houseItem,
            // so the inner data object is stored here, not the file root.
            MyService.houseItem = jsonData;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FINISH_ACTION closes the screen, HOME_ACTION calls MyToast.disable, and FP_LINK saves the
     * linkage and then closes.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("FINISH_ACTION".equals(intent.getAction())){
                finish();
            } else
                if("HOME_ACTION".equals(intent.getAction())){
                MyToast.disable(NewprintlinActivity.this);
            } else
            if("FP_LINK".equals(intent.getAction())){
                save();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(finishReceiver);
    }
}
