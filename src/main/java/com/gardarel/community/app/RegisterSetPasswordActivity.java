/*
 * Collects a password twice and, once the trimmed entries match, either registers a new account in
 * two server steps or resets a forgotten password and then sends the same new password to a
 * smart-home backend. The presenter reports back through getNeighborRegisterResult and
 * getUserRegisterResult, which hand the data to parseNeighborResult and parseResult. For a reset,
 * parseResult keeps the returned old password. A background task logs in to the smart-home service
 * with it, login() and getInfoData() load and cache the account and house configuration, and
 * sure() submits the change while ChangePwdReceiver handles the broadcasts that follow. Much of
 * this state is shared through static fields on MyService and through files written by LocalData.
 */
package com.gardarel.community.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.module.account.IUserRegisterView;
import com.gardarel.community.module.account.UserInfoPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.RC4Utils;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.ScreenUtils;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.utils.SimpleAsyncTaskU;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：注册设置密码
 */
public class RegisterSetPasswordActivity extends BaseActivity implements IUserRegisterView {

    //界面上控件声明定义
    @ViewInject(R.id.input_new_pwd_et)
    private EditText mInputConfirmPwdEt; //输入确认密码
    @ViewInject(R.id.input_pwd_et)
    private EditText mInputPwdEt; //输入新密码
    /**
     * Serves as the next-step button: the text watchers switch its background and clickability,
     * and its clicks reach onClick.
     */
    @ViewInject(R.id.register_set_pwd_lin)
    private LinearLayout mRegisterSetPwdLin;

    /**
     * Created in initParams; it sends both register requests and calls back into this view through
     * the IUserRegisterView methods.
     */
    private UserInfoPresenter mPresenter;
    /**
     * 传入的用户名和验证码
     */
    private String phone, code;

    /**
     * Holds the trimmed plain confirmation text; nextStep sets it and sure() sends it as the new
     * smart-home password.
     */
    private String confirmNewPwd; //输入的确认密码
    /**
     * Read from the is_forget_pwd extra; false means a new registration, true means a password
     * reset that also updates the smart-home account.
     */
    private boolean isForgetPwd = false;

    //智能家居的====================
    private String oldPwd;
    /**
     * Parsed from the user object's host string in login(); Boolean.valueOf gives true only for
     * "true" in any letter case.
     */
    private boolean isHost;
    /**
     * Login response stored by the background task; login() reads its success flag and its obj.
     */
    private JSONObject userPost;
    private JSONObject userObj;
    private String udid;
    /**
     * Config loaded by getInfoData; its obj supplies houseItem and gatewayItem, which
     * saveLoginData normalizes and saves.
     */
    private JSONObject dataPost;
    JSONObject houseItem;
    JSONObject gatewayItem;
    //智能家居的====================
    private String password = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }
    @Override
    protected void initParams() {
        // If extras are missing, phone and code stay null and isForgetPwd stays false.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            phone = mIntent.getStringExtra("login_account");
            code = mIntent.getStringExtra("verify_code");
            isForgetPwd = mIntent.getBooleanExtra("is_forget_pwd", false);
        }

        // The listeners use the injected EditTexts, so those fields must already be bound when
        // initParams runs.
        initListner();
        mPresenter = new UserInfoPresenter(this);
    }

    @Override
    protected void initView() {

    }

    private void initListner() {
        mInputPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The edited field is checked on its raw length and the other field after
                // trimming. The button is enabled only when both have text; for example "abc" with
                // an empty confirmation leaves it dark and unclickable.
                if (s.length() == 0 || mInputConfirmPwdEt.getText().toString().trim().length() == 0) {
                    mRegisterSetPwdLin.setBackground(mContext.getResources().getDrawable(R.drawable.next_step_btn_dark));
                    mRegisterSetPwdLin.setClickable(false);
                } else {
                    mRegisterSetPwdLin.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_orange));
                    mRegisterSetPwdLin.setClickable(true);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mInputConfirmPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same check as the first watcher with the fields swapped, so whichever field
                // changes last sets the button state.
                if (s.length() == 0 || mInputPwdEt.getText().toString().trim().length() == 0) {
                    mRegisterSetPwdLin.setBackground(mContext.getResources().getDrawable(R.drawable.next_step_btn_dark));
                    mRegisterSetPwdLin.setClickable(false);
                } else {
                    mRegisterSetPwdLin.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_orange));
                    mRegisterSetPwdLin.setClickable(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.back, R.id.register_set_pwd_lin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register_set_pwd_lin: //下一步注册
                nextStep();
                break;
        }
    }

    private void nextStep() {
        // Both entries are trimmed before they are compared, so " abc" and "abc " count as a
        // match, and the trimmed text is what gets hashed and sent.
        String newPwd = mInputPwdEt.getText().toString().trim();
        confirmNewPwd = mInputConfirmPwdEt.getText().toString().trim();
        CommonToolUtils.getCurrentFormatTime();
        if (newPwd.equals(confirmNewPwd)){
            // New registration: the first request goes through requestNeighborRegister with the
            // MD5 of the password. parseNeighborResult builds the encrypted form again once that
            // call succeeds.
            if (!isForgetPwd) { //非忘记密码
                newPwd = MD5.getMessageDigest(newPwd.getBytes());// 密码
                String encodeStr = RC4Utils.encrypt("loginName=" + phone + "&password=" + newPwd
                        + "&plainPassword=" + confirmNewPwd, "<RC4_KEY>");
                ShowLoaingViewDialog();
                // Recomputes the digest from the plain confirmation text, which equals the plain
                // new password at this point.
                newPwd = MD5.getMessageDigest(confirmNewPwd.getBytes());// 密码
                mPresenter.requestNeighborRegister(mContext, phone, newPwd);

            } else { //是忘记密码
                // Reset: skips the first step and directly sends the RC4-encrypted query string of
                // login name, MD5 hash and plain password.
                ShowLoaingViewDialog();
                    newPwd = MD5.getMessageDigest(newPwd.getBytes());// 密码
                    String encodeStr = RC4Utils.encrypt("loginName=" + phone + "&password=" + newPwd
                            + "&plainPassword=" + confirmNewPwd, "<RC4_KEY>");
                    // The reply arrives in getUserRegisterResult, with isForgetPwd passed along
                    // unchanged.
                    mPresenter.requestUserRegisterNeighbor(mContext, encodeStr, isForgetPwd, "1"); //注册邻财
            }
        }else {
            // Mismatched entries send nothing and leave both fields as they are.
            showToast("密码不一致，请重新输入");
        }
    }

    @Override
    public void getUserRegisterResult(Map<String, Object> datas) {
        // Hides the loading dialog shown in nextStep before the status is handled.
        disLoadingViewDialog();
        parseResult(datas);
    }

    @Override
    public void getNeighborRegisterResult(Map<String, Object> datas) {  //邻财注册返回
        disLoadingViewDialog();
        parseNeighborResult(datas);
    }


    /**
     * isSuccess must be a numeric string; a missing or non-numeric value makes Integer.parseInt
     * throw NumberFormatException. Statuses 0, 2 and 4 show the server message, 1 starts the
     * second registration call, and any other value shows a generic error.
     */
    private void parseNeighborResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 0:
                disLoadingViewDialog();
                showToast(errorMsg);
                break;
            case 1: // 注册邻财成功
                Log.e("我要注册了---》", phone);
                // Reads and hashes the fields again instead of reusing nextStep's values, so any
                // edits made while the first request was pending are what get sent.
                String newPwd = mInputPwdEt.getText().toString().trim();
                confirmNewPwd = mInputConfirmPwdEt.getText().toString().trim();
                newPwd = MD5.getMessageDigest(newPwd.getBytes());// 密码
                String encodeStr = RC4Utils.encrypt("loginName=" + phone + "&password=" + newPwd
                        + "&plainPassword=" + confirmNewPwd, "<RC4_KEY>");
                mPresenter.requestUserRegisterNeighbor(mContext, encodeStr, isForgetPwd, "1"); //注册邻财
                break;
            case 2:
                disLoadingViewDialog();
                showToast(errorMsg);
                break;
            case 4:
                disLoadingViewDialog();
                showToast(errorMsg);
                break;
            default:
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }
    }

    /**
     * Follows the same numeric isSuccess rule as parseNeighborResult. Status 2 shows the message
     * and still moves on to LoginActivity, 3 shows a server error, and 4 does nothing.
     */
    private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 0:
                showToast(errorMsg);
                break;
            case 1:
                if (!isForgetPwd) { //非忘记密码，注册账号
                    showToast("账号注册成功");
                    // Stores the trimmed plain password and the phone under login_pwd and
                    // login_account before handing off to LoginActivity.
                    setStringShareValue("login_pwd", mInputPwdEt.getText().toString().trim());
                    setStringShareValue("login_account", phone);
                    startActivity(LoginActivity.class);
                } else { //是忘记密码，修改密码
                    showToast("密码修改成功");
                    //智能家居密码修改
                    oldPwd = (String) datas.get("result_data");
                    // Runs in the background, so LoginActivity is started below before the
                    // smart-home login finishes, and the task's callbacks still act on this
                    // activity.
                    smartHomeLogin();
                    setStringShareValue("login_pwd", mInputPwdEt.getText().toString().trim());
                    setStringShareValue("login_account", phone);
                    startActivity(LoginActivity.class);
                }
                break;
            case 2:
                showToast(errorMsg);
                startActivity(LoginActivity.class);
                break;
            case 3:
                showToast(getResources().getString(R.string.error_server_msg));
                break;
            case 4:

                break;
            default:
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }
    }

//智能家居的========================================================================================
    /**
     * 密码修改广播接收器
     */
    private ChangePwdReceiver changePwdReceiver;

    /**
     * 注册修改密码广播并提交密码修改
     */
    private void requestSmartHomePwdChange() {
        // Creates a new receiver on each call; the field keeps the latest one, which onDestroy
        // unregisters.
        changePwdReceiver = new ChangePwdReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("CPWD_ACTION");
        filter.addAction("FINISH_ACTION");
        filter.addAction("HOME_ACTION");
        // From Android 13 on, the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it; earlier versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(changePwdReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(changePwdReceiver, filter);
        }
        // Registration happens first so the receiver is in place before the change request is
        // sent.
        sure();
    }

    /**
     * Uses the old password from the reset response and the plain confirmation text as the new
     * password.
     */
    public void sure() {
        String phone = this.phone;
        String oldpwd = oldPwd;
        String newpwd = confirmNewPwd;
        this.password = newpwd;
        Log.e("requestSmart" , phone);
        // Only empty strings are rejected here; ScreenUtils.isPwd then checks the format of the
        // new password only.
        if(!"".equals(phone) && !"".equals(oldpwd) && !"".equals(newpwd)) {
            if(ScreenUtils.isPwd(newpwd)) {
                JSONObject jsonChangePwd = new JSONObject();
                try {
                    jsonChangePwd.put("phone", phone);
                    jsonChangePwd.put("oldpwd", oldpwd);
                    jsonChangePwd.put("newpwd", newpwd);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The request runs asynchronously, so sure() returns before any reply; the
                // receiver handles what follows.
                HttpAsyncTask myTask = new HttpAsyncTask("changePwd");
                myTask.execute(new JSONObject[]{jsonChangePwd});
            } else {
                Toast.makeText(RegisterSetPasswordActivity.this, getResources().getString(R.string.wrong_password_format), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(RegisterSetPasswordActivity.this, getResources().getString(R.string.information_cannot_be_blank), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the stored user data, replaces its password with the one kept by sure(), marks
     * LocalData as logged out, and saves it through SimpleAsyncTaskU while also publishing it as
     * MyService.userObj. Any failure, including a missing file or data key, is only printed.
     */
    public void save() {
        try {
            JSONObject jsonData = LocalData.readData("user.json").getJSONObject("data");
            jsonData.put("password", this.password);
            LocalData.isLogin = false;
            SimpleAsyncTaskU myTask = new SimpleAsyncTaskU();
            myTask.execute(new JSONObject[]{jsonData});
            MyService.userObj = jsonData;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver exists only when a reset reached requestSmartHomePwdChange.
        if (changePwdReceiver != null)
            unregisterReceiver(changePwdReceiver);
    }

    /**
     * 内部类. 修改密码广播接收器
     */
    class ChangePwdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The loading dialog is dismissed for each of the three registered actions.
            disLoadingViewDialog();
            if ("CPWD_ACTION".equals(intent.getAction())) {
                // When the change completes, sets isLogin to true in the isLogin preferences,
                // calls MyService.stopNet, clears push notifications and resets the alias.
                SharedPreferences preferences = getSharedPreferences("isLogin",0);//存在则打开它，否则创建新的Preferences
                SharedPreferences.Editor edit = preferences.edit();//使处于可编辑状态
                edit.putBoolean("isLogin",true);//存储键值对
                edit.commit();//提交
                MyService.stopNet();
                JPushInterface.clearAllNotifications(RegisterSetPasswordActivity.this);
                // An empty alias with null tags replaces the phone alias set in login(); the
                // callback ignores the result.
                JPushInterface.setAliasAndTags(RegisterSetPasswordActivity.this, "", null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int s, String s1, Set<String> set) {
                    }
                });
            }else if("FINISH_ACTION".equals(intent.getAction())) {
                finish();
            }else if("HOME_ACTION".equals(intent.getAction())) {
                MyToast.disable(RegisterSetPasswordActivity.this);
            }
        }
    }

    /**
     * Logs in with the old password returned by the reset, in the order phone then password that
     * doInBackground expects.
     */
    private void smartHomeLogin() {
        AsyncTaskU myTask = new AsyncTaskU();
        myTask.execute(new String[]{this.phone, this.oldPwd});

    }

    public class AsyncTaskU extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected JSONObject doInBackground(String... userInfo) {
            try {
                // The shared DeviceComm is created only when missing and kept in MyService for
                // later calls such as loadConfig in getInfoData.
                if (MyService.deviceComm == null) {
                    MyService.deviceComm = new DeviceComm();
                }
                JSONObject object = MyService.deviceComm.setcheckUserUrl(userInfo[0], userInfo[1]);
                Log.e("setcheckUserUrl", "" + object);
                if (object != null) {
                    String resultStr = object.getString("result");
                    // A result other than ok is returned to onPostExecute, which finishes the
                    // activity; ok leads to userLogin, and its response goes into userPost.
                    if (!"ok".equals(resultStr)) {
                        return object;
                    }
                    userPost = MyService.deviceComm.userLogin(userInfo[0], userInfo[1]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null covers a successful check, a null check response and any exception, so
            // onPostExecute cannot tell them apart; login() then reports failures based on
            // userPost.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // A null result continues into login(); in both branches the loading dialog and any
            // shared popup are dismissed.
            if (result == null) {
                login();
                disLoadingViewDialog();
                if (MyPopupWindow.popupWindow != null) {
                    MyPopupWindow.popupWindow.dismiss();
                }
            } else {
                finish();
                disLoadingViewDialog();
                if (MyPopupWindow.popupWindow != null) {
                    MyPopupWindow.popupWindow.dismiss();
                }
            }
        }
    }
    /**
     * Runs on the main thread after the task. It checks in order for no response, success false
     * and an empty udid, and only a logged-in user with a udid reaches getInfoData.
     */
    private void login() {
        if (userPost == null || "".equals(userPost)) {
            MyToast.showToast(getApplicationContext(), getResources().getString(R.string.network_error), 1);
        } else {
            try {
                //判断登录状态
                if (!userPost.getBoolean("success")) {
                    MyToast.showToast(getApplicationContext(), getResources().getString(R.string.number_or_Password_Error), 1);
                } else {
                    //获取用户对象
                    userObj = userPost.getJSONObject("obj");
                    MyService.userObj = userObj;
                    //获取添加用户中的统一ID
                    udid = userObj.getString("udid");
                    isHost = Boolean.valueOf(userObj.getString("host"));
                    if (udid == null || "".equals(udid)) {
                        MyToast.showToast(getApplicationContext(), getResources().getString(
                                R.string.the_user_does_not_exist), 1);
                    } else {
                        // Resumes push if it was stopped, then sets the phone number as the alias
                        // and ignores the callback result.
                        if (JPushInterface.isPushStopped(getApplicationContext())) {
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        JPushInterface.setAliasAndTags(getApplicationContext(), phone, null, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
                        getInfoData();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
    /**
     * 保存登录信息并加载配置数据
     */
    private void getInfoData() {
      // Publishes the phone, old password and host flag through MyService and userlogin.json
      // before loading the config.
      MyService.phone =this.phone;
            MyService.password = this.oldPwd;
            MyService.isHost = isHost;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("telephone",this.phone);
                jsonObject.put("password",this.oldPwd);
                jsonObject.put("host",isHost);
                LocalData.saveData2(jsonObject, "userlogin.json");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Uses the DeviceComm created in the background task; if loadConfig returns null,
            // nothing is saved and no password change is sent.
            dataPost = MyService.deviceComm.loadConfig();
            if (!"".equals(dataPost) && dataPost != null) {
                try {
                    JSONObject infoObj = null;
                        infoObj = dataPost.getJSONObject("obj");
                        houseItem = infoObj.getJSONObject("houseItem");
                        gatewayItem  = infoObj.getJSONObject("gatewayItem");
                        // saveLoginData reads both houseItem and gatewayItem, so they must be
                        // assigned above it. A missing obj, houseItem or gatewayItem skips the
                        // save and the MyService fields, but the password change below still runs.
                        saveLoginData();
                                MyService.houseItem = houseItem;
                        MyService.gatewayItem = gatewayItem;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("登陆成功","成功啦");
                requestSmartHomePwdChange();
            }
    }

    /**
     * Writes userObj through SimpleAsyncTaskU, then adds empty arrays for any missing lists in
     * houseItem, then writes houseItem through SimpleAsyncTask and gatewayItem to
     * gatewayItem.json.
     */
    public void saveLoginData() {
        LocalData.isLogin = true;
        SimpleAsyncTaskU myTaskUser = new SimpleAsyncTaskU();
        myTaskUser.execute(new JSONObject[] { userObj });
        JSONArray roomZoneItems;
        try {
            roomZoneItems = (JSONArray) houseItem.get("roomZoneItems");

            // Each zone whose deviceItems is missing or not an array gets an empty one, written
            // back at the same index.
            for (int i = 0; i < roomZoneItems.length(); i++) {
                JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
                // A zone without a code throws here; the outer catch then stops processing the
                // remaining zones, but the steps below still run.
                roomZoneItem.getString("code");
                try {
                    JSONArray deviceItems = roomZoneItem
                            .getJSONArray("deviceItems");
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

        // linkageItems defaults to an empty array; if even that put fails, the method returns
        // before saving anything else.
        try {
            houseItem.getJSONArray("linkageItems");
        } catch (JSONException e1) {
            try {
                houseItem.put("linkageItems", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        try {
            // Each remaining list is added as an empty array only when it is missing or not an
            // array; existing lists stay as they are.
            try {
                houseItem.getJSONArray("passwordItems");
            } catch (JSONException e1) {
                houseItem.put("passwordItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("fingerprintItems");
            } catch (JSONException e1) {
                houseItem.put("fingerprintItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("cardItems");
            } catch (JSONException e1) {
                houseItem.put("cardItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("sequenceSceneItems");
            } catch (JSONException e1) {
                houseItem.put("sequenceSceneItems", new JSONArray());
            }
            try {
                houseItem.getJSONArray("rightItems");
            } catch (JSONException e1) {
                houseItem.put("rightItems", new JSONArray());
            }
            // The saves happen only if every default above succeeded, because any JSONException
            // jumps past these writes.
            LocalData.isLogin = true;
            SimpleAsyncTask myTask = new SimpleAsyncTask();
            myTask.execute(new JSONObject[] { houseItem });

            LocalData.saveData(gatewayItem, "gatewayItem.json");

            houseItem.getJSONArray("linkageItems");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //智能家居的========================================================================================
}
