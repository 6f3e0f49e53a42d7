/*
 * Runs one lock, card, password, fingerprint, linkage or scene command against the shared
 * MyService.deviceComm off the UI thread, then reports the outcome with toasts and broadcasts. The
 * type string given at construction decides which fields doInBackground reads from the first
 * JSONObject parameter and which DeviceComm method it calls. The same string then decides which
 * branch onPostExecute takes. Both constructors create the DeviceComm if MyService has none yet,
 * and they refresh the static ContextUtil that is used for toasts, broadcasts and preferences. A
 * null result, for example from an unknown type or a parameter that cannot be read, produces a
 * failure toast. A reply whose msg says the session has ended also runs exit(), which logs out and
 * broadcasts FINISH_ACTION.
 */
package com.dalsavo.ixdavo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ValneVia.ContextUtil;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.ixdavo.z_gt_library.UDPCallback;
import com.gardarel.community.R;
import com.gardarel.community.app.LoginActivity;
import com.dalsavo.ixdavo.android_dalsavo.ArealistActivity;
import com.dalsavo.ixdavo.android_dalsavo.BindActivity;
import com.dalsavo.ixdavo.android_dalsavo.CardActivity;
import com.dalsavo.ixdavo.android_dalsavo.LockActivity;
import com.dalsavo.ixdavo.android_dalsavo.PasswordActivity;
import com.dalsavo.ixdavo.android_dalsavo.PrintActivity;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *门锁、卡、密码、指纹、联动及情景的异步请求
 */
public class TcpAsyncTask extends AsyncTask<JSONObject, Void, JSONObject>{
    /**
     * Selects both the command in doInBackground and the UI reaction in onPostExecute. It must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    private String type ;
    /**
     * Only the addCard branch hands this to DeviceComm. It stays null when the String-only
     * constructor is used.
     */
    private UDPCallback callback; //添卡回调
    /**
     * Static, so each new task overwrites it for all instances. Every toast, broadcast and
     * preference access in this class goes through it.
     */
    private static ContextUtil context;
    /**
     * Only the String constructor assigns this, and only while LockActivity.contextA is non-null.
     */
    private static Context contextA;
    /**
     * Used when a UDPCallback must be handed to DeviceComm, as addCard needs. Unlike the String
     * constructor, it does not pick up LockActivity.contextA.
     */
    public  TcpAsyncTask(UDPCallback callback ,String type ){
        context = ContextUtil.getInstance();
        this.type = type;
        this.callback = callback;
        // Creates the shared DeviceComm on first use, so that doInBackground can call it without a
        // null check.
        if(MyService.deviceComm == null){
            MyService.deviceComm = new DeviceComm();
        }
    }
    /**
     * Used for commands that need no callback. It also remembers LockActivity.contextA so that
     * exit() has a context to start LoginActivity from.
     */
    public  TcpAsyncTask(String type ){
        // The check means a contextA captured earlier is kept when LockActivity.contextA is null
        // at this point.
        if(LockActivity.contextA!=null){
            contextA = LockActivity.contextA;
        }
        context = ContextUtil.getInstance();
        this.type = type;
        if(MyService.deviceComm == null){
            MyService.deviceComm = new DeviceComm();
        }
    }
    @Override
    protected void onPreExecute() {
    }

    /**
     * Reads only params[0]. A missing key or a wrong value type makes the getter throw
     * JSONException, which is printed and leaves json null. A type outside the listed cases also
     * leaves json null, and both cases reach onPostExecute as a failure.
     */
    @Override
    protected JSONObject doInBackground(JSONObject... params) {
        JSONObject json = null;
        switch (type){
            case "setScene":
                JSONObject setScene = params[0];
                try {
                    int no = setScene.getInt("no");
                    // The caller must store these lists as ArrayList objects, since get returns
                    // the stored object and the cast is unchecked. A value of another type would
                    // raise ClassCastException, which this JSONException catch does not handle.
                    ArrayList<JSONObject> lights =  (ArrayList<JSONObject>) setScene.get("lights");
                    ArrayList<JSONObject> windows =  (ArrayList<JSONObject>) setScene.get("windows");
                    ArrayList<JSONObject> switchs =  (ArrayList<JSONObject>) setScene.get("switchs");
                    ArrayList<JSONObject> tvs =  (ArrayList<JSONObject>) setScene.get("tvs");
                    ArrayList<JSONObject> defs =  (ArrayList<JSONObject>) setScene.get("defs");
                    // The five lists are passed on to setScene in this order, together with the
                    // scene number taken from no.
                    json = MyService.deviceComm.setScene(no,lights,windows,switchs,tvs,defs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "timerlink":
                JSONObject timerlink = params[0];
                try {
                    int timerNo = timerlink.getInt("timerNo");
                    String time = timerlink.getString("time");
                    String cycle = timerlink.getString("cycle");
                    ArrayList<JSONObject> linkItems =  (ArrayList<JSONObject>) timerlink.get("linkItems");
                    // A fixed 1 is passed as the third argument, between time and cycle.
                    json = MyService.deviceComm.setTimer(timerNo,time,1,cycle,linkItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "arminglink"://设置警戒联动
                JSONObject arminglink = params[0];
                try {
                    String devType = arminglink.getString("devType");
                    int deviceNo = arminglink.getInt("deviceNo");
                    ArrayList<JSONObject> linkItems =  (ArrayList<JSONObject>) arminglink.get("linkItems");
                    json = MyService.deviceComm.setDef(devType,deviceNo,linkItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "passwordlink"://设置密码联动
                JSONObject passwordlink = params[0];
                try {
                    int deviceNo = passwordlink.getInt("deviceNo");
                    int pwdNo = passwordlink.getInt("pwdNo");
                    String timeRange = passwordlink.getString("timeRange");
                    ArrayList<JSONObject> linkItems =  (ArrayList<JSONObject>) passwordlink.get("linkItems");
                    // A fixed 255 is passed between pwdNo and timeRange; the printlink case does
                    // the same with setFp.
                    json = MyService.deviceComm.setPwd(deviceNo,pwdNo,255,timeRange,linkItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "cardlink"://设置门卡联动
                JSONObject cardlink = params[0];
                try {
                    int deviceNo = cardlink.getInt("deviceNo");
                    int cardNo = cardlink.getInt("cardNo");
                    String timeRange = cardlink.getString("timeRange");
                    ArrayList<JSONObject> linkItems =  (ArrayList<JSONObject>) cardlink.get("linkItems");
                    json = MyService.deviceComm.setCardLink(deviceNo,cardNo,timeRange,linkItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "printlink"://设置指纹联动
                JSONObject printlink = params[0];
                try {
                    int deviceNo = printlink.getInt("deviceNo");
                    int fpNo = printlink.getInt("fpNo");
                    String timeRange = printlink.getString("timeRange");
                    ArrayList<JSONObject> linkItems =  (ArrayList<JSONObject>) printlink.get("linkItems");
                    json = MyService.deviceComm.setFp(deviceNo,fpNo,255,timeRange,linkItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "setFpEnable":
                JSONObject setFpEnable = params[0];
                try {
                    int deviceNo = setFpEnable.getInt("deviceNo");
                    int fpNo = setFpEnable.getInt("fpNo");
                    int enable = setFpEnable.getInt("enable");
                    json = MyService.deviceComm.setFpEnable(deviceNo,fpNo,enable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "setCardEnable":
                JSONObject setCardEnable = params[0];
                try {
                    int deviceNo = setCardEnable.getInt("deviceNo");
                    int cardType = setCardEnable.getInt("cardType");
                    int cardNo = setCardEnable.getInt("cardNo");
                    int enable = setCardEnable.getInt("enable");
                    json = MyService.deviceComm.setCardEnable(deviceNo,cardType,cardNo,enable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "cardDelete":
                JSONObject cardDelete = params[0];
                try {
                    int deviceNo = cardDelete.getInt("deviceNo");
                    int cardNo = cardDelete.getInt("cardNo");
                    json = MyService.deviceComm.delCard(deviceNo,cardNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "addCard":
                JSONObject addCard = params[0];
                try {
                    int deviceNo = addCard.getInt("deviceNo");
                    int cardNo = addCard.getInt("cardNo");
                    int sectionNo = addCard.getInt("sectionNo");
                    // This is the only case that passes callback, so an addCard task must be built
                    // with the two-argument constructor. With the String-only constructor,
                    // callback is null here.
                    json = MyService.deviceComm.addCard(callback,deviceNo,cardNo,sectionNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "setPwdEnable":
                JSONObject setPwdEnable = params[0];
                try {
                    int deviceNo = setPwdEnable.getInt("deviceNo");
                    int pwdNo = setPwdEnable.getInt("pwdNo");
                    String password = setPwdEnable.getString("password");
                    int enable = setPwdEnable.getInt("enable");
                    json = MyService.deviceComm.setPwdEnable(deviceNo,pwdNo,password,enable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reads the same fields and calls the same setPwdEnable as the setPwdEnable case. Only
            // onPostExecute tells the two apart, and only pwdset gets a toast and the
            // SETPWD_ACTION broadcast there.
            case "pwdset":
                JSONObject pwdset = params[0];
                try {
                    int deviceNo = pwdset.getInt("deviceNo");
                    int pwdNo = pwdset.getInt("pwdNo");
                    String password = pwdset.getString("password");
                    int enable = pwdset.getInt("enable");
                    json = MyService.deviceComm.setPwdEnable(deviceNo,pwdNo,password,enable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "pwddelete":
                JSONObject pwddelete = params[0];
                try {
                    int deviceNo = pwddelete.getInt("deviceNo");
                    int pwdNo = pwddelete.getInt("pwdNo");
                    json = MyService.deviceComm.deletePassword(deviceNo,pwdNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "printdelete":
                JSONObject printdelete = params[0];
                try {
                    int deviceNo = printdelete.getInt("deviceNo");
                    int fpNo = printdelete.getInt("fpNo");
                    json = MyService.deviceComm.deletePrint(deviceNo,fpNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "lockpwd": //临时密码
                JSONObject lockpwd = params[0];
                try {
                    int deviceNo = lockpwd.getInt("deviceNo");
                    String password = lockpwd.getString("password");
                    int time = lockpwd.getInt("time");
                    json = MyService.deviceComm.setShortTimePwd(deviceNo, password, time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "lockopen": //开锁
                JSONObject lockopen = params[0];
                try {
                    int deviceNo = lockopen.getInt("deviceNo");
                    String devType = lockopen.getString("devType");
                    int status = lockopen.getInt("status");
                    json = MyService.deviceComm.ctrlDevMlock(devType, deviceNo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Makes the same call as lockopen. The separate type only makes onPostExecute show a
            // success toast instead of changing LockActivity's lock image.
            case "lockopenBind": //开锁（绑定页）
                JSONObject lockopenBind = params[0];
                try {
                    int deviceNo = lockopenBind.getInt("deviceNo");
                    String devType = lockopenBind.getString("devType");
                    int status = lockopenBind.getInt("status");
                    json = MyService.deviceComm.ctrlDevMlock(devType, deviceNo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Null when the type matched no case, a parameter could not be read, or DeviceComm itself
        // returned null.
        return json;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

    /**
     * Runs on the UI thread. The reply must hold the string fields result and msg; if either is
     * missing, the outer catch shows a response-timeout toast instead. The shared popup is
     * dismissed for a null reply as well as after ok and error handling.
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        if (result==null){
            if(MyPopupWindow.popupWindow!=null){
                MyPopupWindow.popupWindow.dismiss();
            }
            MyToast.showToast(context,"操作失败",Toast.LENGTH_SHORT);
        }else{
            try {
                String resultvalue = result.getString("result");
                String msg = result.getString("msg");
                // These messages say the user logged in elsewhere, the account was frozen, or the
                // account was deleted. exit() runs first, and the result handling below still
                // follows, so a failed reply also shows msg as a toast.
                if("用户在其他地方登录".equals(msg)||"帐号被冻结".equals(msg)||"帐号被删除".equals(msg)){
                    exit();
                }

                // Only the exact string ok counts as success. Most types then get a success toast
                // plus a broadcast action for other screens. A type with no branch here, such as
                // setPwdEnable, only has the popup dismissed.
                if("ok".equals(resultvalue)){
                    if("lockpwd".equals(type)){
                        if(LockActivity.class!=null){
                            // lockpwd refreshes LockActivity through its static setUI rather than
                            // showing a toast.
                            LockActivity.setUI();
                        }
                    }else if("lockopen".equals(type)){
                        if(LockActivity.class!=null){
                            // lockopen swaps the static LockActivity image to the suo2 drawable
                            // and shows no toast.
                            LockActivity.imageView.setImageResource(R.drawable.suo2);
                        }
                    }else if("lockopenBind".equals(type)){
                        if(BindActivity.class!=null){
                            MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                        }
                    }else if("printdelete".equals(type)){
                        if(PrintActivity.class!=null){
                            MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            intent.setAction("DELFP_ACTION");
                            context.sendBroadcast(intent);
                        }
                    }else if("pwddelete".equals(type)){
                        if(PasswordActivity.class!=null){
                            MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            intent.setAction("DELPWD_ACTION");
                            context.sendBroadcast(intent);
                        }
                    }else if("pwdset".equals(type)){
                        if(PasswordActivity.class!=null){
                            MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            intent.setAction("SETPWD_ACTION");
                            context.sendBroadcast(intent);
                        }
                    }else if("addCard".equals(type)){
                        if(CardActivity.class!=null){
                            // For addCard, an ok reply only starts the operation. The toast asks
                            // the user to operate the card, and no broadcast is sent.
                            MyToast.showToast(context,"请操作卡",Toast.LENGTH_SHORT);
                        }
                    }else if("cardDelete".equals(type)){
                        if(CardActivity.class!=null){
                            MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            intent.setAction("DELCARD_ACTION");
                            context.sendBroadcast(intent);
                        }
                    }else if("setCardEnable".equals(type)){
                        // Enable changes for cards and fingerprints only show a toast and send no
                        // broadcast.
                        MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                    }else if("setFpEnable".equals(type)){
                        MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                    }else if("printlink".equals(type)){
                        MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                        Intent intent = new Intent();
                        intent.setAction("FP_LINK");
                        context.sendBroadcast(intent);
                    }else if("cardlink".equals(type)){
                        MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                        Intent intent = new Intent();
                        intent.setAction("CARD_LINK");
                        context.sendBroadcast(intent);
                    }else if("passwordlink".equals(type)){
                        MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                        Intent intent = new Intent();
                        intent.setAction("PWD_LINK");
                        context.sendBroadcast(intent);
                    }else if("arminglink".equals(type)){
                        MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                        Intent intent = new Intent();
                        // Receivers must register for this exact action string to hear of an armed
                        // linkage change.
                        intent.setAction("ARMINF_LINK");
                        context.sendBroadcast(intent);
                    }else if("timerlink".equals(type)){
                        MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                        Intent intent = new Intent();
                        intent.setAction("TIMER_LINK");
                        context.sendBroadcast(intent);
                    }else if("setScene".equals(type)){
                        if(ArealistActivity.class!=null){
                            MyToast.showToast(context,"操作成功",Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            intent.setAction("CLOSESIGHT_ACTION");
                            context.sendBroadcast(intent);
                        }
                    }
                }else{
                    // For the three link commands, errno 104 is shown as a specific message: no
                    // fingerprint available, card does not exist, or password does not exist. Any
                    // other errno, or a missing errno that raises JSONException, falls back to
                    // msg.
                    if("printlink".equals(type)){
                        try {
                            int anInt = result.getInt("errno");
                            if(104==anInt){
                                MyToast.showToast(context,context.getString(R.string.no_fingerprint_available),Toast.LENGTH_SHORT);
                            }else{
                                MyToast.showToast(context,msg,Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToast.showToast(context,msg,Toast.LENGTH_SHORT);
                        }
                    }else if("cardlink".equals(type)){
                        try {
                            int anInt = result.getInt("errno");
                            if(104==anInt){
                                MyToast.showToast(context,"卡不存在",Toast.LENGTH_SHORT);
                            }else{
                                MyToast.showToast(context,msg,Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToast.showToast(context,msg,Toast.LENGTH_SHORT);
                        }
                    }else if("passwordlink".equals(type)){
                        try {
                            int anInt = result.getInt("errno");
                            if(104==anInt){
                                MyToast.showToast(context,context.getString(R.string.the_password_does_not_exist),Toast.LENGTH_SHORT);
                            }else{
                                MyToast.showToast(context,msg,Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToast.showToast(context,msg,Toast.LENGTH_SHORT);
                        }
                    }else{
                        // Every other failed type shows the device's msg unchanged.
                        MyToast.showToast(context,msg,Toast.LENGTH_SHORT);
                    }
                }
            } catch (JSONException e) {
                // Reached when a non-null reply lacks result or msg. The popup is still dismissed
                // below.
                e.printStackTrace();
                MyToast.showToast(context,"响应超时",Toast.LENGTH_SHORT);
            }
            if(MyPopupWindow.popupWindow!=null){
                MyPopupWindow.popupWindow.dismiss();
            }
        }
    }
    /**
     * Ends the session after a forced-logout message. It writes the isLogin preference, stops
     * networking, clears push notifications and the alias, then opens LoginActivity when possible
     * and broadcasts FINISH_ACTION.
     */
    private void exit(){
        SharedPreferences setting  = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor  = setting.edit();
        // Stores true under isLogin, and commit writes it synchronously before the network is
        // stopped.
        editor.putBoolean("isLogin", true);
        editor.commit();

        MyService.stopNet(); //断开网络
        JPushInterface.clearAllNotifications(context);
        // Sets the push alias to an empty string and the tags to null. The callback ignores the
        // result.
        JPushInterface.setAliasAndTags(context, "", null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
        try {
            // Pauses the calling thread, which is the UI thread here, for 200 ms before
            // navigating. An interrupt only prints its stack trace.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // contextA is set only once LockActivity has been opened; without it LoginActivity is not
        // started and the broadcast alone closes the smart-home screens.
        if (contextA != null) {
            contextA.startActivity(new Intent(ContextUtil.getInstance(),LoginActivity.class));
        }
        // This broadcast is sent whether or not LoginActivity was started above.
        Intent intent = new Intent();
        intent.setAction("FINISH_ACTION");
        context.sendBroadcast(intent);
    }
}
