/*
 * Shows a searchable log of door-lock events and lets the user attach a user name to a
 * fingerprint, password or card key that isn't enrolled yet. onCreate fills lookup lists of locks
 * and enrolled keys from MyService.houseItem, then sends an unlock-record query through
 * HttpAsyncTask. When an XINXI_ACTION broadcast arrives, results are read from the static infos
 * list and copied into infos_p with alarm rows first. XinxiAdapter renders them, building each
 * line with getRemark. A long press on an event whose key isn't enrolled opens a naming dialog,
 * and save appends the new key to the stored house data, to the lookup lists and to the shared
 * houseItem references.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the long-click listener itself, so lv_xinxi hands long presses on event rows to
 * onItemLongClick.
 */
public class LockinfoActivity extends BaseActivity implements AdapterView.OnItemLongClickListener{
    /**
     * Rows currently shown by the list; rebuilt from infos on each XINXI_ACTION broadcast and
     * indexed by position in both getView and onItemLongClick.
     */
    ArrayList<JSONObject> infos_p = new ArrayList<>();
    private ListView lv_xinxi;
    /**
     * Initial date filters, both empty, so the first query has no date bounds; the date pickers
     * change only the text views, and find reads those rather than these fields.
     */
    String startTime = "";
    String endTime = "";
    private TextView tv_startTime;//开始日期
    private RelativeLayout relative_startTime;
    private RelativeLayout relative_endTime;
    private TextView tv_endTime;//结束日期
    private XinxiReceiver xinxiReceiver;
    private XinxiAdapter xinxiAdapter;
    private EditText ed_name;
    /**
     * Lookup lists filled by initData: door-lock devices and the enrolled fingerprints, passwords
     * and cards. getRemark, isKeyIdExist and isLockExist search them, and save appends to them.
     */
    public ArrayList<JSONObject> locks = new ArrayList<>();
    public ArrayList<JSONObject> prints = new ArrayList<>();
    public ArrayList<JSONObject> passwords = new ArrayList<>();
    public ArrayList<JSONObject> cards = new ArrayList<>();

    /**
     * Static list shared beyond this class; intData clears it before each query, and the receiver
     * copies it into infos_p when XINXI_ACTION arrives.
     */
    public static ArrayList<JSONObject> infos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lockinfo);

        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        relative_startTime = (RelativeLayout) findViewById(R.id.relative_startTime);
        relative_endTime = (RelativeLayout) findViewById(R.id.relative_endTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        ed_name = (EditText) findViewById(R.id.ed_name);
        // Must follow the findViewById calls above, because it uses the date text views and row
        // layouts.
        setInitTime();
        lv_xinxi = (ListView) findViewById(R.id.lv_xinxi);
        xinxiAdapter = new XinxiAdapter();
        lv_xinxi.setAdapter(xinxiAdapter);
        lv_xinxi.setOnItemLongClickListener(this);

        // Registered here and unregistered in onDestroy, so the receiver lives for the activity's
        // lifetime.
        xinxiReceiver = new XinxiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("XINXI_ACTION");
        intentFilter.addAction("FINISH_ACTION");
        intentFilter.addAction("HOME_ACTION");
        // RECEIVER_NOT_EXPORTED exists from API 33; with it the receiver only gets broadcasts sent
        // from within this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(xinxiReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(xinxiReceiver,intentFilter);
        }

        // Runs the first query 100 ms later on the UI thread, after onCreate has returned;
        // startTime and endTime are still empty, so it asks for records with no name or date
        // filter.
        lv_xinxi.postDelayed(new Runnable() {
            @Override
            public void run() {
                intData("", startTime, endTime);
            }
        }, 100);
        // Runs synchronously, so the lookup lists are filled before the deferred query runs and
        // before any rows appear.
        initData();
    }

    /**
     * Rebuilds the four lookup lists from MyService.houseItem. Locks come only from the first room
     * zone whose code is "-1", keeping devices of type 12; the loop breaks after that zone. All
     * four arrays are fetched before any loop runs, so one missing key leaves every list empty,
     * while a failure partway through leaves the earlier lists filled. A null houseItem leaves all
     * lists empty, so isLockExist then reports every lock as missing.
     */
    private void initData() {
        locks.clear();
        prints.clear();
        passwords.clear();
        cards.clear();
        if(MyService.houseItem != null){
            try {
                JSONArray roomZoneItems = MyService.houseItem.getJSONArray("roomZoneItems");
                JSONArray passwordItems = MyService.houseItem.getJSONArray("passwordItems");
                JSONArray fingerprintItems = MyService.houseItem.getJSONArray("fingerprintItems");
                JSONArray cardItems = MyService.houseItem.getJSONArray("cardItems");
                for(int i = 0; i < roomZoneItems.length(); i ++){
                    JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                    String code = roomZoneItem.getString("code");
                    if ("-1".equals(code)){
                        JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                        for (int j = 0; j < deviceItems.length(); j ++){
                            JSONObject deviceItem = (JSONObject) deviceItems.get(j);
                            int deviceType = deviceItem.getInt("deviceType");
                            // device type 12 is a door lock
                            if (deviceType == 12){
                                locks.add(deviceItem);
                            }
                        }
                        break;
                    }
                }
                for (int i = 0; i < passwordItems.length(); i ++){
                    JSONObject passwordItem = (JSONObject) passwordItems.get(i);
                    passwords.add(passwordItem);
                }

                for (int i = 0; i < fingerprintItems.length(); i ++){
                    JSONObject fingerprintItem = (JSONObject) fingerprintItems.get(i);
                    prints.add(fingerprintItem);
                }

                for (int i = 0; i < cardItems.length(); i ++){
                    JSONObject cardItem = (JSONObject) cardItems.get(i);
                    cards.add(cardItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a new unlock-record search. Both result lists are cleared first, so the receiver,
     * which appends infos to infos_p, starts from empty. A date D in the pickers' yyyy-MM-dd form
     * becomes "D 00:00:00" as start or "D 23:59:59" as end, so the range covers both whole days;
     * an empty date is sent as an empty string.
     */
    private void intData(String name, String startTime, String endTime) {

        infos.clear();
        infos_p.clear();
        String start = "";
        String end = "";
        if(!"".equals(startTime)){
            start = startTime+" 00:00:00";
        }
        if(!"".equals(endTime)){
            end = endTime+" 23:59:59";
        }

        JSONObject jsonUnlock = new JSONObject();
        try {
            jsonUnlock.put("name", name);
            jsonUnlock.put("cmtType", "cmtUnlock");
            jsonUnlock.put("startTime", start);
            jsonUnlock.put("endTime", end);
            jsonUnlock.put("devName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously, so this method returns before any results arrive; a
        // MyPopupWindow popup is shown over the rlayout view meanwhile.
        HttpAsyncTask myTask = new HttpAsyncTask("loadTransaction1");
        myTask.execute(jsonUnlock);
        MyPopupWindow.setPopup(MyService.context, findViewById(R.id.rlayout));
    }

    /**
     * Shows the initial empty dates and wires each date row to a picker that opens on today's
     * date. A picked date only updates its text view; nothing is queried until find is called.
     */
    private void setInitTime()
    {
        tv_startTime.setText(startTime);
        tv_endTime.setText(endTime);
        relative_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String monthString="";
                        // monthOfYear is zero-based, so 1 is added; month and day are padded to
                        // two digits, so month index 2 and day 5 give "-03-05" after the year.
                        int month = monthOfYear+1;
                        if(month<10){
                            monthString="0"+month;
                        }else{
                            monthString=""+month;
                        }
                        String dateString = "";
                        if(dayOfMonth<10){
                            dateString = "0"+dayOfMonth;
                        }else{
                            dateString = ""+dayOfMonth;
                        }

                        String date = year+"-"+monthString+"-"+dateString;
                        tv_startTime.setText(date);
                    }
                },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.setAccentColor(Color.parseColor("#158FD7"));
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });
        relative_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String monthString="";
                        int month = monthOfYear+1;
                        if(month<10){
                            monthString="0"+month;
                        }else{
                            monthString=""+month;
                        }
                        String dateString = "";
                        if(dayOfMonth<10){
                            dateString = "0"+dayOfMonth;
                        }else{
                            dateString = ""+dayOfMonth;
                        }

                        // Same formatting as the start picker; intData later appends 23:59:59 to
                        // this date.
                        String date = year+"-"+monthString+"-"+dateString;
                        tv_endTime.setText(date);
                    }
                },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.setAccentColor(Color.parseColor("#158FD7"));
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    public void back(View v) {
        finish();
    }

    /**
     * Re-runs the search with the trimmed name and the dates shown in the text views; an empty
     * date is passed on empty, without a time suffix.
     */
    public void find(View v){
        intData(ed_name.getText().toString().trim(), tv_startTime.getText().toString().trim(), tv_endTime.getText().toString().trim());
    }

    /**
     * Builds the display text for one event. A server remark is used when the event's name is
     * non-empty and not the literal "null". Otherwise the text is built from eventTime and keyId,
     * labelled fingerprint unlock, duress alarm (help), password unlock or card unlock. A lookup
     * entry with the same device number and key number replaces that default with device name and
     * user name; the loops don't break, so the last match wins. Other types keep the server
     * remark.
     */
    private String getRemark(JSONObject jsonObject, String type) {
        String remark = "";
        try {
            remark = jsonObject.getString("remark");
            String name = jsonObject.getString("name");
            if("".equals(name) || "null".equals(name)){
                String eventTime = jsonObject.getString("eventTime");
                String devNo = jsonObject.getString("devNo");
                // A JSONException from any of these fields, or from a lookup entry, jumps to the
                // tag stripping below with whatever remark was set by then.
                int keyId = jsonObject.getInt("keyId");
                if("fp".equals(type)){
                    remark = eventTime+" 指纹ID"+keyId+" 指纹开锁";
                    for(int j = 0; j < prints.size(); j ++){
                        JSONObject print = prints.get(j);
                        int deviceNo = print.getInt("devNo");
                        int fpNo = print.getInt("fpNo");
                        // devNo is a string on the event but an int on the lookup entry, so the
                        // int is turned into a string before comparing.
                        if((deviceNo+"").equals(devNo)){
                            if (keyId == fpNo){
                                String userName = print.getString("userName");
                                String devName = print.getString("devName");
                                remark = eventTime+" "+devName+" "+userName+" 指纹开锁";
                            }
                        }
                    }
                }else if("help".equals(type)){
                    remark = eventTime+" 指纹ID"+keyId+" 胁迫报警";
                    for(int j = 0; j < prints.size(); j ++){
                        JSONObject print = prints.get(j);
                        int deviceNo = print.getInt("devNo");
                        int fpNo = print.getInt("fpNo");
                        if((deviceNo+"").equals(devNo)){
                            if (keyId == fpNo){
                                String userName = print.getString("userName");
                                String devName = print.getString("devName");
                                remark = eventTime+" "+devName+" "+userName+" 胁迫报警";
                            }
                        }
                    }
                }else if("pwd".equals(type)){
                    remark = eventTime+" 密码ID"+keyId+" 密码开锁";
                    // For password events, key 99 is shown as a temporary password and returns at
                    // once without searching passwords; the tag stripping is repeated here because
                    // the common path at the end is skipped.
                    if(keyId == 99){
                        remark = eventTime+" 临时密码" +" 密码开锁";
                        remark=remark.replace(";cmtUnlock", "");
                        remark=remark.replace(";门锁", "");
                        remark=remark.replace(";防护", "");
                        return remark;
                    }
                    for(int j = 0; j < passwords.size(); j ++){
                        JSONObject password = passwords.get(j);
                        int deviceNo = password.getInt("devNo");
                        int pwdNo = password.getInt("pwdNo");
                        if((deviceNo+"").equals(devNo)){
                            if (keyId == pwdNo){
                                String userName = password.getString("userName");
                                String devName = password.getString("devName");
                                remark = eventTime+" "+devName+" "+userName+" 密码开锁";
                            }
                        }
                    }
                }else if("card".equals(type)){
                    remark = eventTime+" 卡ID"+keyId+" 刷卡开锁";
                    for(int j = 0; j < cards.size(); j ++){
                        JSONObject card = cards.get(j);
                        int deviceNo = card.getInt("devNo");
                        int cardNo = card.getInt("cardNo");
                        if((deviceNo+"").equals(devNo)){
                            if (keyId == cardNo){
                                String userName = card.getString("userName");
                                String devName = card.getString("devName");
                                remark = eventTime+" "+devName+" "+userName+" 刷卡开锁";
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Strips the ";cmtUnlock", ";门锁" and ";防护" tags from whichever text was chosen, including
        // a server remark.
        remark=remark.replace(";cmtUnlock", "");
        remark=remark.replace(";门锁", "");
        remark=remark.replace(";防护", "");
        return remark;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        final JSONObject info = infos_p.get(position);
        try {
            final int keyId = info.getInt("keyId");
            if(keyId != 255 && keyId != 99){
                final String devNo = info.getString("devNo");
                if(!isLockExist(devNo)){
                    MyToast.showToast(this, "该门锁不存在", Toast.LENGTH_LONG);
                }else{
                    String type = info.getString("type");
                    if(!isKeyIdExist(info, keyId, devNo)){
                        LayoutInflater inflater = LockinfoActivity.this.getLayoutInflater();
                        View layout = inflater.inflate(R.layout.password_layout2, null);

                        TextView tv_id = (TextView) layout.findViewById(R.id.tv_id);
                        TextView tv_idtext = (TextView) layout.findViewById(R.id.textView3);
                        final ContainsEmojiEditText et_userName = (ContainsEmojiEditText) layout.findViewById(R.id.et_userName);
                        // Sets the id label for fingerprint, password or card; other types keep
                        // the layout's own label, since isKeyIdExist returns false for them and
                        // the dialog still opens.
                        if("fp".equals(type) || "help".equals(type)){
                            tv_idtext.setText("指纹ID");
                        }else if("pwd".equals(type)){
                            tv_idtext.setText("密码ID");
                        }else if("card".equals(type)){
                            tv_idtext.setText("门卡ID");
                        }
                        // Pads the id to two digits: key 7 shows as "07" and key 12 as "12".
                        tv_id.setText(keyId<10?"0"+keyId:""+keyId);

                        new AlertDialog.Builder(this)
                                .setTitle("新增用户名")
                                .setView(layout)
                                .setNegativeButton(getResources().getString(R.string._cancel), null)
                                .setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        String userName = et_userName.getText().toString().trim();
                                        // For English and Ukrainian locales a name counts as 5 if
                                        // shorter than 15 characters and as 10 otherwise, so only
                                        // names of 15 or more characters are rejected. Elsewhere
                                        // the real length is used, so at most 8 characters pass. A
                                        // 12-character name passes in English but fails in other
                                        // locales.
                                        int userNameLength = 0;
                                        if ("en".equals(Locale.getDefault().getLanguage()) || "uk".equals(Locale.getDefault().getLanguage())) {
                                            if(userName.length() < 15){
                                                userNameLength = 5;
                                            } else {
                                                userNameLength = 10;
                                            }
                                        } else {
                                            userNameLength = userName.length();
                                        }
                                        // An empty name gets its own message, checked before the
                                        // length; the dialog closes either way, so a rejected name
                                        // must be entered again from a new long press.
                                        if ("".equals(userName)){
                                            MyToast.showToast(LockinfoActivity.this, LockinfoActivity.this.getResources().getString(R.string.user_name_cannot_be_blank), Toast.LENGTH_SHORT);
                                        }
                                        else if (userNameLength > 8){
                                            MyToast.showToast(LockinfoActivity.this, LockinfoActivity.this.getResources().getString(R.string.user_name_is_too_long), Toast.LENGTH_SHORT);
                                        }else {
                                            save(info, userName);
                                        }
                                    }
                                })
                                .show();

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether an enrolled entry on the same lock already uses keyId. The fp and help types
     * both search prints by fpNo, pwd searches passwords by pwdNo, and card searches cards by
     * cardNo. Any other type, or a JSONException, gives false.
     */
    private boolean isKeyIdExist(JSONObject info, int keyId, String devNo){
        try {
            String type = info.getString("type");
            if("fp".equals(type)){
                for(int j = 0; j < prints.size(); j ++){
                    JSONObject print = prints.get(j);
                    int deviceNo = print.getInt("devNo");
                    int fpNo = print.getInt("fpNo");
                    if((deviceNo+"").equals(devNo)){
                        if (keyId == fpNo){
                            return true;
                        }
                    }
                }
            }else if("help".equals(type)){
                for(int j = 0; j < prints.size(); j ++){
                    JSONObject print = prints.get(j);
                    int deviceNo = print.getInt("devNo");
                    int fpNo = print.getInt("fpNo");
                    if((deviceNo+"").equals(devNo)){
                        if (keyId == fpNo){
                            return true;
                        }
                    }
                }
            }else if("pwd".equals(type)){
                for(int j = 0; j < passwords.size(); j ++){
                    JSONObject password = passwords.get(j);
                    int deviceNo = password.getInt("devNo");
                    int pwdNo = password.getInt("pwdNo");
                    if((deviceNo+"").equals(devNo)){
                        if (keyId == pwdNo){
                            return true;
                        }
                    }
                }
            }else if("card".equals(type)){
                for(int j = 0; j < cards.size(); j ++){
                    JSONObject card = cards.get(j);
                    int deviceNo = card.getInt("devNo");
                    int cardNo = card.getInt("cardNo");
                    if((deviceNo+"").equals(devNo)){
                        if (keyId == cardNo){
                            return true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Compares the event's devNo with each lock's deviceNo as strings; a lock without deviceNo
     * throws and ends the search with false, even if a later lock would match.
     */
    private boolean isLockExist(String devNo){
        try {
            for(int i =0 ; i < locks.size(); i ++){
                JSONObject jsonObject = locks.get(i);
                String deviceNo = jsonObject.getString("deviceNo");
                if(deviceNo.equals(devNo)){
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Enrolls the key from info under userName. The deviceName comes from locks (last match, empty
     * if none). The new AddData item is appended to the matching array in the data read from
     * houseItem.json and to the in-memory lookup list. That way the next getRemark shows the name,
     * and isKeyIdExist stops offering the dialog for this key. Help events are stored as
     * fingerprints.
     */
    public void save(JSONObject info, String userName){

        try {
            String type = info.getString("type");
            int keyId = info.getInt("keyId");
            String devNo = info.getString("devNo");
            String deviceName = "";
            try {
                for(int i =0 ; i < locks.size(); i ++){
                    JSONObject jsonObject = locks.get(i);
                    String deviceNo = jsonObject.getString("deviceNo");
                    if(deviceNo.equals(devNo)){
                        deviceName = jsonObject.getString("deviceName");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reads the stored house data fresh rather than reusing MyService.houseItem; a missing
            // "data" object or item array ends in the JSONException handler before anything is
            // added.
            JSONObject jsonhouseItem = LocalData.readData("houseItem.json");
            JSONObject jsonData = jsonhouseItem.getJSONObject("data");
            if("fp".equals(type) || "help".equals(type)){
                JSONArray fingerprintItems = (JSONArray) jsonData.get("fingerprintItems");
                JSONObject newprintItem = AddData.addFingerprint(userName, Integer.valueOf(devNo), deviceName, keyId, "");
                fingerprintItems.put(newprintItem);
                jsonData.put("fingerprintItems", fingerprintItems);
                prints.add(newprintItem);
            }else if("pwd".equals(type)){
                JSONArray passwordItems = (JSONArray) jsonData.get("passwordItems");
                JSONObject newPasswordItem = AddData.addPassword("", userName, Integer.valueOf(devNo), deviceName, keyId);
                passwordItems.put(newPasswordItem);
                jsonData.put("passwordItems", passwordItems);
                passwords.add(newPasswordItem);
            }else if("card".equals(type)){
                JSONArray cardItems = (JSONArray) jsonData.get("cardItems");
                JSONObject newcardItem = AddData.addCard(userName, Integer.valueOf(devNo), deviceName, keyId);
                cardItems.put(newcardItem);
                jsonData.put("cardItems", cardItems);
                cards.add(newcardItem);
            }
            // Redraws the rows so lines for this key now read from the new lookup entry.
            xinxiAdapter.notifyDataSetChanged();
            LocalData.isLogin = false;
            SimpleAsyncTask myTask=new SimpleAsyncTask();
            myTask.execute(jsonData);

            // Replaces the shared house item so other screens, and initData on a later start of
            // this screen, see the new key.
            MyService.houseItem = jsonData;
            LockdeviceActivity.houseItem=jsonData;
            LockdataActivity.passwordItems = LockdataActivity.passwordItems;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders infos_p as one text line per row. getItem and getItemId return placeholders, so
     * callers must index infos_p directly, as onItemLongClick does. getView inflates a new row on
     * every call and ignores convertView.
     */
    class XinxiAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return infos_p.size();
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
            LayoutInflater inflater = LockinfoActivity.this.getLayoutInflater();
            View layout = inflater.inflate(R.layout.list_xinxi_item, null);
            final TextView tv_xinxi = (TextView) layout.findViewById(R.id.tv_xinxi);
            tv_xinxi.setTextColor(Color.WHITE);
            // Text is white by default and red for alarm and error types; this type list matches
            // the one the receiver uses to move such rows first, so both must change together.
            JSONObject jsonObject = infos_p.get(position);
            String remark = "";
            String type = "";
            try {
                // If the type is missing, the row shows an empty white line.
                type = jsonObject.getString("type");
                remark = LockinfoActivity.this.getRemark(jsonObject, type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if("help".equals(type)
                    || "lowBat".equals(type)
                    || "broken".equals(type)
                    || "noClose".equals(type)
                    || "fpErr".equals(type)
                    || "pwdErr".equals(type)
                    || "cardErr".equals(type)){
                tv_xinxi.setTextColor(Color.RED);
            }
            tv_xinxi.setText(remark);

            return layout;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(xinxiReceiver);
    }

    /**
     * Handles the three actions registered in onCreate: loading results, closing this screen, and
     * a home event that calls MyToast.disable for this activity.
     */
    class XinxiReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if("XINXI_ACTION".equals(intent.getAction())){
                // Copies the shared results, then moves alarm and error rows to the front, keeping
                // order within each group. Index i names the same object in infos and infos_p only
                // because intData emptied infos_p before the query; each move leaves the positions
                // after i unchanged. For types [pwd, lowBat, fp, help], i=1 moves lowBat to 0 and
                // sets k=1, then i=3 moves help to 1, giving [lowBat, help, pwd, fp].
                infos_p.addAll(infos);
                // move alarm entries to the front of the list
                int k=0;
                for(int i=0;i<infos.size();i++){
                    JSONObject jsonObject = infos.get(i);
                    String type = "";
                    try {
                        type = jsonObject.getString("type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if("help".equals(type)
                            || "lowBat".equals(type)
                            || "broken".equals(type)
                            || "noClose".equals(type)
                            || "fpErr".equals(type)
                            || "pwdErr".equals(type)
                            || "cardErr".equals(type)){
                        infos_p.remove(i);
                        infos_p.add(k, jsonObject);
                        k++;
                    }
                }
                // Redraws the list once, after all moves.
                xinxiAdapter.notifyDataSetChanged();
            }else if("FINISH_ACTION".equals(intent.getAction())){
                finish();
            }else if("HOME_ACTION".equals(intent.getAction())){
                MyToast.disable(LockinfoActivity.this);
            }
        }
    }
}
