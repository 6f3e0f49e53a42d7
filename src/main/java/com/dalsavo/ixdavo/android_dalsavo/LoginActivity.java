/*
 * Signs a resident in from a phone number and password and, on success, loads the house and
 * gateway configuration before opening MainActivity. login1 reads the two fields and starts
 * AsyncTaskU, which checks the account and then logs in off the UI thread, leaving the login reply
 * in the userPost field. onPostExecute then calls login() on the UI thread, which reads userPost,
 * registers the push alias and hands on to getInfoData and save. The session results are published
 * through static fields of MyService and LocalData and written to local files.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.utils.SimpleAsyncTaskU;
import com.dalsavo.ixdavo.utils.UpdateManager;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
    /**
     * Trimmed phone number from the last login attempt; it is also used as the push alias and
     * saved as telephone in userlogin.json.
     */
    String phone = "";
    private String udid;
    private EditText ed_phone;
    private EditText ed_password;
    /**
     * Login reply written by AsyncTaskU.doInBackground on a worker thread and read by login() on
     * the UI thread from onPostExecute; it is only assigned when the account check answers result
     * ok.
     */
    private JSONObject userPost;
    /**
     * Trimmed password from the last attempt, set in login1 and copied to MyService and
     * userlogin.json in getInfoData.
     */
    private String password;
    private JSONObject userObj;
    /**
     * Derived from the reply's host string with Boolean.valueOf, so only a case-insensitive "true"
     * gives true.
     */
    private boolean isHost;
    private JSONObject dataPost;
    /**
     * Set from the config reply in getInfoData; save() fills missing arrays in these objects in
     * place before the same objects are handed to MyService.
     */
    JSONObject houseItem;
    JSONObject gatewayItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // This thread policy logs, and does not stop on, disk and network access on the main
        // thread; the VM policy below ends the process if a SQLite object is leaked.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        // 检查更新
        initData();
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_password = (EditText) findViewById(R.id.ed_password);

        ed_password.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a login, so one press does not start two tasks;
                // returning false lets the field still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    login1();
                }
                return false;
            }
        });
    }

    private void initData() {
        try {
            // An update is offered only when the launching intent carries a non-empty
            // appVersionInfo; the same value names the download file under UpdateManager.savePath.
            // Any failure, including a null MyService.deviceComm, is caught and printed so the
            // login screen still opens.
            String appVersionInfo = getIntent().getStringExtra("appVersionInfo");
            if (appVersionInfo != null && !"".equals(appVersionInfo)) {
                UpdateManager.apkUrl = MyService.deviceComm.upAppAdrr(appVersionInfo);
                UpdateManager.saveFileName = UpdateManager.savePath + appVersionInfo;
                UpdateManager mUpdateManager = new UpdateManager(this);
                mUpdateManager.checkUpdateInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    public void findPwd(View v) {
        startActivity(new Intent(this, FindpwdActivity.class));
    }

    public void login(View v) {
        login1();
    }

    /**
     * 登录
     */
    private void login1() {

        phone = ed_phone.getText().toString().trim();
        password = ed_password.getText().toString().trim();
        // Both fields must be non-empty after trimming; otherwise only a toast is shown and no
        // task starts. The popup shown after execute is dismissed in both branches of
        // onPostExecute.
        if (!"".equals(phone) && !"".equals(password)) {
            // 登录网络动画
            AsyncTaskU myTask = new AsyncTaskU();
            myTask.execute(phone, password);
            MyPopupWindow.setPopupLogin(this, findViewById(R.id.rlayout), "");
        } else {
            MyToast.showToast(getApplicationContext(), getResources().getString(R.string.number_or_password_cannot_be_blank), Toast.LENGTH_LONG);
        }
    }

    /**
     * Returns null when the account check passed (the login reply goes to userPost instead), when
     * the check reply was null, or when anything threw; it returns the check reply itself only
     * when its result is not ok. onPostExecute therefore treats non-null as a refusal and null as
     * a case for login() to sort out.
     */
    public class AsyncTaskU extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {// 在执行前运行
            super.onPreExecute();
        }

        protected JSONObject doInBackground(String... arg0) {
            try {
                // The shared connection object is created here if still null, so the later calls
                // in login() and getInfoData() find it set.
                if (MyService.deviceComm == null)
                    MyService.deviceComm = new DeviceComm();

                JSONObject userNumberPost = MyService.deviceComm.setcheckUserUrl(arg0[0], arg0[1]);
                if (userNumberPost != null) {
                    String result = userNumberPost.getString("result");
                    if ("ok".equals(result)) {
                        userPost = MyService.deviceComm.userLogin(arg0[0], arg0[1]);
                    } else {
                        return userNumberPost;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // Null means either a completed login or a failure with no message; login() tells
            // these apart by looking at userPost, and the popup is closed only after login()
            // returns.
            if (jsonObject == null) {
                login();
                if (MyPopupWindow.popupWindow != null)//关闭动画
                    MyPopupWindow.popupWindow.dismiss();
            } else {
                try {
                    // Only three exact msg texts produce a toast, and only the first also clears
                    // the password; any other message closes the popup silently, and a reply
                    // without msg throws and is just printed.
                    String msg = jsonObject.getString("msg");
                    if ("电话号码或密码有误".equals(msg)) {
                        MyToast.showToast(LoginActivity.this, msg, Toast.LENGTH_SHORT);
                        ed_password.setText("");
                    } else if ("网络出错".equals(msg)) {
                        MyToast.showToast(LoginActivity.this, msg, Toast.LENGTH_SHORT);
                    } else if ("住户账户已被禁用".equals(msg)) {
                        MyToast.showToast(LoginActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (MyPopupWindow.popupWindow != null)//关闭动画
                    MyPopupWindow.popupWindow.dismiss();
            }
        }
    }

    /**
     * 登录成功方法
     */
    private void login() {

        // A null reply reaches the else branch and shows the network error toast.
        if (userPost != null && !"".equals(userPost)) {
            try {
                // getBoolean throws when success is missing; that exception is only printed, so
                // the user then sees no message.
                Boolean success = userPost.getBoolean("success");
                if (!success) {
                    ed_password.setText("");
                    MyToast.showToast(getApplicationContext(), getResources().getString(R.string.number_or_Password_Error),
                            Toast.LENGTH_LONG);
                } else {
                    userObj = this.userPost.getJSONObject("obj");
                    MyService.userObj = userObj;
                    udid = userObj.getString("udid");
                    isHost = Boolean.valueOf(userObj.getString("host"));
                    // Push registration and config loading go ahead only for a non-empty udid; the
                    // alias is the phone number, tags are null and the result callback ignores the
                    // outcome.
                    if (udid != null && !"".equals(udid)) {
                        if (JPushInterface.isPushStopped(getApplicationContext()))
                            JPushInterface.resumePush(getApplicationContext());
                        JPushInterface.setAliasAndTags(getApplicationContext(), phone, null, new TagAliasCallback() {

                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {

                            }
                        });
                        getInfoData();

                    } else {
                        MyToast.showToast(getApplicationContext(), getResources().getString(R.string.the_user_does_not_exist),
                                Toast.LENGTH_LONG);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            MyToast.showToast(getApplicationContext(), getResources().getString(R.string.network_error),
                    Toast.LENGTH_LONG);
        }

    }

    /**
     * 后台主机为登录成功后返回的数据
     */
    private void getInfoData() {
        // Credentials and the host flag go to MyService statics and to userlogin.json before the
        // config is fetched, so they are kept even if loading the config fails.
        MyService.phone = phone;
        MyService.password = password;
        MyService.isHost = isHost;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("telephone", phone);
            jsonObject.put("password", password);
            jsonObject.put("host", isHost);
            LocalData.saveData2(jsonObject, "userlogin.json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // loadConfig runs synchronously here on the UI thread. When it returns null nothing else
        // happens: no navigation and no message.
        dataPost = MyService.deviceComm.loadConfig();
        if (!"".equals(dataPost) && dataPost != null) {
            try {
                JSONObject infoObj = dataPost.getJSONObject("obj");
                houseItem = infoObj.getJSONObject("houseItem");
                gatewayItem = infoObj.getJSONObject("gatewayItem");
                // save() runs before the MyService assignments and mutates houseItem in place, so
                // MyService receives the filled-in object. A JSON error in this block is only
                // printed and navigation below still happens, with the MyService items possibly
                // not updated.
                save();
                MyService.houseItem = houseItem;
                MyService.gatewayItem = gatewayItem;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SharedPreferences preferences = getSharedPreferences("isLogin", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // commit() writes the isLogin flag synchronously before MainActivity is started with
            // WHERE set to login.
            editor.putBoolean("isLogin", false);
            editor.commit();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("WHERE", "login");
            startActivity(intent);
        }
    }

    /**
     * Fills houseItem in place so each listed key holds at least an empty array, then stores the
     * user and house on background tasks and the gateway synchronously.
     */
    public void save() {
        LocalData.isLogin = true;
       /*
        * 异步存储user数据
        */
        SimpleAsyncTaskU myTaskUser = new SimpleAsyncTaskU();
        myTaskUser.execute(userObj);
        try {// 防止无房间对象
            // A missing roomZoneItems ends this block at the outer catch. The getString("code")
            // call throws for a room without code, which also leaves the loop, so rooms after it
            // keep their deviceItems as they were.
            JSONArray roomZoneItems = (JSONArray) houseItem.get("roomZoneItems");
            for (int i = 0; i < roomZoneItems.length(); i++) {
                JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                roomZoneItem.getString("code");
                try {// 防止无设备对象
                    // getJSONArray throws when deviceItems is absent or not an array, for example
                    // a JSON null, and the catch puts an empty array; put(i, ...) writes the same
                    // object back at its own index.
                    JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
                    if ("null".equals(deviceItems) || deviceItems == null) {
                        roomZoneItem.put("deviceItems", new JSONArray());
                        roomZoneItems.put(i, roomZoneItem);
                    }
                } catch (JSONException e) {
                    roomZoneItem.put("deviceItems", new JSONArray());
                    roomZoneItems.put(i, roomZoneItem);
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /*
        * 一下为防止生成的房屋对象无定时场景对象
		*/
        try {
            houseItem.getJSONArray("linkageItems");
        } catch (JSONException e1) {
            try {
                // If even this put fails, the method returns before the remaining arrays are
                // filled and before houseItem and gatewayItem are stored.
                houseItem.put("linkageItems", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

        }
        try {
            // Each of the five keys is checked on its own, so one missing array does not skip the
            // checks after it; a failing put jumps to the outer catch and skips all storage.
            try {
                houseItem.getJSONArray("passwordItems");

            } catch (JSONException e) {
                houseItem.put("passwordItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("fingerprintItems");

            } catch (JSONException e) {
                houseItem.put("fingerprintItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("cardItems");

            } catch (JSONException e) {
                houseItem.put("cardItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("sequenceSceneItems");

            } catch (JSONException e) {
                houseItem.put("sequenceSceneItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("rightItems");

            } catch (JSONException e) {
                houseItem.put("rightItems", new JSONArray());
            }
            LocalData.isLogin = true;
           /*
            * 异步存储住户房屋设备
		    */
            SimpleAsyncTask myTask = new SimpleAsyncTask();
            // House data is stored by a background task, while the gateway is written
            // synchronously right after.
            myTask.execute(houseItem);

           /*
            * 同步存储网关
		    */
            LocalData.saveData(gatewayItem, "gatewayItem.json");

            houseItem.getJSONArray("linkageItems");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 监听返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    private boolean mBackKeyPressed = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two presses within 2000 ms exit: a press at 0 ms shows the toast and sets the flag, a
        // press at 1500 ms finds it true and exits, while one at 2500 ms finds it reset and shows
        // the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 捕捉返回键
            if (!mBackKeyPressed) { // 判断标志位是否为false
                Toast.makeText(this,
                        getResources().getString(com.ixdavo.lib_sdk.R.string.press_again_to_exit_the_program),
                        Toast.LENGTH_SHORT).show();
                mBackKeyPressed = true;// 更新标志位
                ed_phone.postDelayed(new Runnable() { // 使用postDelayed()方法2秒后更新标志位
                    public void run() {
                        mBackKeyPressed = false;
                    }
                }, 2000);
            } else {
                // 点击两次返回键，退出程序
                MyService.stopNet();
                finish();
                Intent intent = new Intent();
                intent.setAction("FINISH_ACTION");
                sendBroadcast(intent);
                System.exit(0);
            }
        }
        return false;
    }


}
