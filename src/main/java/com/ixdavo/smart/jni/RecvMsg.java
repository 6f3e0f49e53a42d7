/*
 * Receives numbered events with a string body, looks up a handler method for the event in a static
 * map and calls it by reflection on the lazily created singleton. Event 1 goes to handleIMsg. It
 * picks a branch by searching the body for a marker word, parses the JSON "data" field into a bean
 * and posts it on the default EventBus, then hands the raw body to the registered listeners. Event
 * 2 is only logged. Each setter replaces one listener field, so each kind has at most one listener
 * at a time. The static results flag is shared with the polling task in SendMsg.
 */
package com.ixdavo.smart.jni;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.ixdavo.ifationhome.bean.local.SoLoadStateBean;
import com.ixdavo.ifationhome.bean.local.ZgbUpdataInfoBean;
import com.ixdavo.ifationhome.bean.tcp.CmtAlarmBean;
import com.ixdavo.ifationhome.bean.tcp.CmtAlarmMessageBean;
import com.ixdavo.ifationhome.bean.tcp.CmtLockAlarmBean;
import com.ixdavo.ifationhome.bean.tcp.InitJniEventBusBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.MyLogger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecvMsg {
    private static MyLogger log = new MyLogger("gui-rjn");
    /**
     * Volatile so that the background poll in SendMsg sees a write made on another thread.
     */
    public static volatile boolean results;
    private static RecvMsg instance = null;

    private HandleResultInterface resultInterface;
    private HandleHeartBeatInterface resultHeartBeatInterface;
    private HandleDevCountInterface resultDevCountInterface;
    private LockAlarmInterface lockAlarmresultInterface;
    private LockStateResultInterface lockStateResultInterface;

    /**
     * Maps an event number to a public handler that takes one String. If a lookup in the static
     * block throws, the exception is printed and that entry and any after it are not added, so
     * msgProcess ignores those events.
     */
    private static Map<Integer, Method> maps = new HashMap<>();

    static {
        results = false;
        try {
            maps.put(1, RecvMsg.class.getMethod("handleIMsg", String.class));
            maps.put(2, RecvMsg.class.getMethod("handleIotInfo", String.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unsynchronized null check avoids locking once the instance exists. syncInit checks again
     * under the class lock, so two first callers do not each build an instance.
     */
    public static RecvMsg getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new RecvMsg();
        }
    }

    /**
     * Events with no entry, such as 3, are ignored. Reflection failures and exceptions thrown
     * inside the handler (wrapped in InvocationTargetException) are printed and not passed to the
     * caller.
     */
    private void msgProcess(int event, String body) {
        try {
            if (maps.containsKey(event)) {
                Method method = maps.get(event);
                method.invoke(getInstance(), body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point for incoming events. It always returns 0, whether or not the event had a
     * handler and whether or not that handler failed.
     */
    public static int dmsgReceiver(int event, String body) {
        log.info("msg_r: " + event + " " + body);
        RecvMsg recv = getInstance();
        recv.msgProcess(event, body);

        return 0;
    }

    public void handleIMsg(String body) {

        log.info("handleIMsg:" + body);
        try {
            if (!TextUtils.isEmpty(body)) {

                // Branches are tested in order with plain substring search over the whole body, so
                // the first marker found anywhere wins, even inside a value. For example, a body
                // holding both "cmtDevInfo" and "cmtAlarm" only takes the device info branch.
                if (body.contains("cmtDevInfo")) {
                    JSONObject jsonObject = JSON.parseObject(body, Feature.IgnoreNotMatch);
                    String data = jsonObject.getString("data");
                    EventBus.getDefault().post(new InitJniEventBusBean(24, null,data));
                } else if (body.contains("cmtAlarm")) {
                    JSONObject jsonObject = JSON.parseObject(body, Feature.IgnoreNotMatch);
                    String data = jsonObject.getString("data");
                    CmtAlarmBean cmtAlarmBean = JSON.parseObject(data, CmtAlarmBean.class);
                    // An alarm is posted only when the helper accepts the alarm value and the
                    // device type is positive and maps to a non-empty name. Otherwise no event is
                    // posted, but the body still reaches the listeners below.
                    if (CommonToolUtils.getToBye((cmtAlarmBean.getValue()))) {
                        int devType = cmtAlarmBean.getDevType();

                        if (devType > 0) {
                            String title = CommonToolUtils.getAlarmDeviceNameMap().get(devType);

                            if(!TextUtils.isEmpty(title)){
                                CmtAlarmMessageBean bean = new CmtAlarmMessageBean();
                                bean.setAlert(title);
                                EventBus.getDefault().post(new InitJniEventBusBean(19, bean,null));
                            }

                        }
                    }
                } else if (body.contains("cmtLockAlarm")) {
                    JSONObject jsonObject = JSON.parseObject(body, Feature.IgnoreNotMatch);
                    String data = jsonObject.getString("data");
                    CmtLockAlarmBean cmtAlarmBean = JSON.parseObject(data, CmtLockAlarmBean.class);
                    CmtAlarmMessageBean bean = new CmtAlarmMessageBean();
                    // The device type is turned into text, so type 5 becomes "5". The event is
                    // posted before the lock alarm listener gets the raw body.
                    bean.setDevType(String.valueOf(cmtAlarmBean.getDevType()));
                    bean.setAlarmCode(cmtAlarmBean.getAlarmCode());
                    EventBus.getDefault().post(new InitJniEventBusBean(22, bean,null));
                    if(lockAlarmresultInterface!=null){
                        lockAlarmresultInterface.handleAlarmImsg(body);
                    }
                } else if (body.contains("cmtLockEvt")) {
                    JSONObject jsonObject = JSON.parseObject(body, Feature.IgnoreNotMatch);
                    String data = jsonObject.getString("data");
                    JSONObject dataObj = JSON.parseObject(data, Feature.IgnoreNotMatch);
                    // This inner catch stops a missing evtCode (null.equals) from reaching the
                    // outer catch, so the lock state listener below still runs.
                    try {
                        String evtCode = dataObj.getString("evtCode");
                        String userID = dataObj.getString("userID");
                        Log.e("lzp", "evtCode" + evtCode);
                        // Only code "140" posts an alert carrying the user ID. Other codes only
                        // reach the listener.
                        if (evtCode.equals("140")) {
                            CmtAlarmMessageBean bean = new CmtAlarmMessageBean();
                            bean.setAlert("您的智能门锁触发胁迫报警");
                            bean.setUserID(userID);
                            EventBus.getDefault().post(new InitJniEventBusBean(21, bean,null));
                        }
                    } catch (Exception e) {
                        Log.e("lzp", "没code异常");
                    }
                    if(lockStateResultInterface!=null){
                        lockStateResultInterface.handleStateImsg(body);
                    }
                } else if (body.contains("cmtSceneNo")) {
                    // Nothing is parsed here. Any body containing this marker posts a
                    // SoLoadStateBean marked successful.
                    SoLoadStateBean bean = new SoLoadStateBean();
                    bean.setSuc(true);
                    EventBus.getDefault().post(bean);
                }
                else if (body.contains("cmtPercent")) {
                    JSONObject jsonObject = JSON.parseObject(body, Feature.IgnoreNotMatch);
                    String data = jsonObject.getString("data");
                    ZgbUpdataInfoBean  zgbUpdataInfoBean = JSON.parseObject(data, ZgbUpdataInfoBean.class);
                    EventBus.getDefault().post(zgbUpdataInfoBean);
                }

                // These three listeners get every non-empty body after the branch's event is
                // posted, whichever branch ran or if none did. A parse error or null bean in a
                // branch jumps to the outer catch, which drops it silently and skips these calls.
                if (resultInterface != null) {
                    resultInterface.handleImsg(body);
                }

                if (resultHeartBeatInterface != null) {
                    resultHeartBeatInterface.handleHeartBeatInfo(body);
                }

                if (resultDevCountInterface != null) {
                    resultDevCountInterface.handleDevCountInfo(body);
                }

            }
        }catch (Exception e){

        }
    }

    /**
     * Handler for event 2; it only logs the body.
     */
    public void handleIotInfo(String body) {
        log.info("handleIotInfo:" + body);
    }

    public void setResultInterface(HandleResultInterface resultInterface) {
        this.resultInterface = resultInterface;
    }

    public void setHeartBeatResultInterface(HandleHeartBeatInterface resultHeartBeatInterface) {
        this.resultHeartBeatInterface = resultHeartBeatInterface;
    }

    public void setDevCountResultInterface(HandleDevCountInterface resultDevCountInterface) {
        this.resultDevCountInterface = resultDevCountInterface;
    }


    public void setLockAlarmInterface(LockAlarmInterface lockAlarmresultInterface) {
        this.lockAlarmresultInterface = lockAlarmresultInterface;
    }

    public void setLockStateInterface(LockStateResultInterface lockStateResultInterface) {
        this.lockStateResultInterface = lockStateResultInterface;
    }

    /**
     * Each listener receives the raw body string. Passing null to a setter stops those calls,
     * because every call site checks for null.
     */
    public interface HandleResultInterface {
        void handleImsg(String body);
    }

    public interface HandleHeartBeatInterface {
        void handleHeartBeatInfo(String body);
    }
    public interface HandleDevCountInterface {
        void handleDevCountInfo(String body);
    }
    public interface LockAlarmInterface {
        void handleAlarmImsg(String body);
    }
    public interface LockStateResultInterface {
        void handleStateImsg(String body);
    }

}
