/*
 * Builds JSON request messages for a home gateway and hands each one to a new CommonAsyncTask,
 * together with the CommonTcp made in the constructor. Most public methods follow the same path.
 * They draw a fresh uuid from CommonToolUtils and put it, with an action name and device fields,
 * into an inner data object. They wrap that object in an envelope holding data, toDev and fromDev.
 * Then they execute a task that also receives an action tag and the uuid. The instance shares the
 * context, the CommonTcp with its result listener, and the local and remote addresses across every
 * call. The two private helpers only assemble trigger and task items for setLinkage.
 */
package com.ixdavo.ifationhome.service.protocol.pInterface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.bean.data.Floor485Bean;
import com.ixdavo.ifationhome.bean.data.FloorListBean;
import com.ixdavo.ifationhome.bean.data.Room485Bean;
import com.ixdavo.ifationhome.bean.data.RoomListBean;
import com.ixdavo.ifationhome.bean.data.Scene485Bean;
import com.ixdavo.ifationhome.bean.data.SceneListBean;
import com.ixdavo.ifationhome.bean.data.SpeDev485Bean;
import com.ixdavo.ifationhome.bean.data.SpeDevListBean;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.local.SceneDeviceBean;
import com.ixdavo.ifationhome.bean.tcp.IotDevCountsHeader;
import com.ixdavo.ifationhome.bean.tcp.IotDevStatusHeader;
import com.ixdavo.ifationhome.bean.tcp.IotSetLinkageAnFangHeader;
import com.ixdavo.ifationhome.bean.tcp.IotSetSceneHeader;
import com.ixdavo.ifationhome.bean.tcp.IotSetSirenHeader;
import com.ixdavo.ifationhome.bean.tcp.ReadDevCountBean;
import com.ixdavo.ifationhome.bean.tcp.ReadDevStatusBean;
import com.ixdavo.ifationhome.bean.tcp.SetLinkageAnFangBean;
import com.ixdavo.ifationhome.bean.tcp.SetSceneSendBean;
import com.ixdavo.ifationhome.bean.tcp.SirenSetBean;
import com.ixdavo.ifationhome.service.protocol.constants.Action;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * Each method builds its message and starts its task inside the call and keeps no per-request
 * state, so these methods can be called in any order.
 */
public class DeviceManagerTcp {

    /**
     * Passed unchanged as the first argument of every CommonAsyncTask this class creates.
     */
    private final Context context;

    /**
     * Created once per manager; every task started here receives this same object, which carries
     * the listener attached in the constructor.
     */
    private CommonTcp commonTcp;

    /**
     * Written as fromDev in every enveloped message, including broadcasts, so the receiver sees
     * the same sender for all requests from this instance.
     */
    private String devName; //从地址

    /**
     * Used as toDev by the device-targeted requests. getIotAccount, discoverGatewayList,
     * setAloneWifi and wirteUidi address locIp, the broadcast address or an explicit ip instead.
     */
    private String toDeviceName = "";
    private String fromDeviceName = "";

    /**
     * @param context
     * @param devName       本机地址
     * @param toDeviceName  对方地址
     * @param tcpCommonTcpListener
     */
    public DeviceManagerTcp(Context context, String devName, String toDeviceName, OnTcpResultListener tcpCommonTcpListener) {
        // The listener is set right after CommonTcp is built, so it is already in place before any
        // method can start a task with it.
        commonTcp = new CommonTcp(context);
        commonTcp.setTcpResultListener(tcpCommonTcpListener);
        this.context = context;
        this.devName = devName;
        this.toDeviceName = toDeviceName;
    }

    /**
     * 网关匹配IOT帐号
     */
    public void getIotAccount(String iotProductkey, String iotDeviceName, String devSN, String udid, String gwIotName, String gwIotSecret, String iotUrl, int iotPort, String locIp) {
        // The uuid is written into the message and also passed to the task, so both carry the same
        // identifier for this request.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "match");
            msgJson.put("iotUrl",iotUrl);
            msgJson.put("iotPort", iotPort);
            msgJson.put("iotProductkey",iotProductkey);
            msgJson.put("iotDeviceName", iotDeviceName);
            msgJson.put("gwIotName", gwIotName);
            msgJson.put("gwIotSecret", gwIotSecret);
            msgJson.put("udid", udid);
            // The envelope keeps the inner data object as a nested JSON object, not as a string,
            // because fastjson serializes the whole tree at once in toString.
            JSONObject broadcastJson=new JSONObject();
            broadcastJson.put("data",msgJson);
            // toDev is the caller's locIp rather than toDeviceName, so this request can reach a
            // gateway other than the one this instance was built for.
            broadcastJson.put("toDev",locIp);
            broadcastJson.put("fromDev",devName);
            // The task tag is the literal "match", the same text as the action field inside the
            // message.
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "match", sn, broadcastJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**网关广播*/
    public void discoverGatewayList() {
        // Discovery is not tied to any known gateway; the fresh uuid and the fromDev address are
        // the only identifying parts of the request.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "discover");
            // clientType is always sent as 0 by this method.
            msgJson.put("clientType", 0);
            JSONObject broadcastJson=new JSONObject();
            broadcastJson.put("data",msgJson);
            broadcastJson.put("toDev","255.255.255.255");
            broadcastJson.put("fromDev",devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "discover", sn, broadcastJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 编辑 情景场景
     *
     * */
    public void editScene(int devCh, int devNo, int devType, int attrValue) {
        // The scene group is changed through the generic ctrlDev action, using a setAttribute
        // command on the device identified by devType, devNo and devCh.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("action", "ctrlDev");
            // The attribute key is sent as this exact string; attrValue on the next line carries
            // the caller's group value unchanged.
            msgJson.put("attrId", "senceGroudId");
            msgJson.put("attrValue",attrValue);
            msgJson.put("cmd", "setAttribute");
            msgJson.put("devCh", devCh);
            msgJson.put("devNo", devNo);
            msgJson.put("devType", devType);
            msgJson.put("uuid", sn);
            JSONObject ctrlJson=new JSONObject();
            ctrlJson.put("data", msgJson);
            ctrlJson.put("toDev", toDeviceName);
            ctrlJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "ctrlDev", sn, ctrlJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加account到网关
     */
    public void addAccountList(){
        // A uuid is generated here, but it is handed only to the task and is not written into the
        // payload below.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            // Unlike the enveloped requests, the payload is a bare object with a single key, for
            // example {"addRemoteDev":"abc"} when devName is "abc"; it has no toDev, fromDev or
            // uuid.
            msgJson.put("addRemoteDev", devName);
            Log.i("开始添加关联IOT帐号", devName);
            // toJSONString and toString give the same text for a fastjson JSONObject, so the
            // choice here does not change the payload.
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "addAcntLst", sn, msgJson.toJSONString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从网关删除远程IOT帐号
     */
    public void delRemoteAccount(){
        try {
            JSONObject msgJson = new JSONObject();
            // Same bare one-key shape as addAccountList, here under the key delRemoteDev, and the
            // task gets an empty string in place of a uuid.
            msgJson.put("delRemoteDev", devName);
            Log.i("删除远程IOT帐号", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "delRemoteDev", "", msgJson.toJSONString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取网卡信息
     */
    public void readNet(){
        // For this request the task tag alone selects what to read; both the uuid argument and the
        // payload are empty strings.
        final String sn = "";
        CommonAsyncTask asyncTask = new CommonAsyncTask(context, "read_Net", sn, "", commonTcp);
        asyncTask.execute();
    }

    /**
     * 读取设备状态数量
     */
    public void readDevCountIFace(){
        // Same tag-only form as readNet, with read_dev_count as the tag. readDevCount below sends
        // a full enveloped message with a bean instead.
        final String sn = "";
        CommonAsyncTask asyncTask = new CommonAsyncTask(context, "read_dev_count", sn, "", commonTcp);
        asyncTask.execute();
    }

    /**
     * 读取告警
     */
    public void readAlarm(){
        // Same tag-only form as readNet, using the read_alarm tag and no device fields.
        final String sn = "";
        CommonAsyncTask asyncTask = new CommonAsyncTask(context, "read_alarm", sn, "", commonTcp);
        asyncTask.execute();
    }


    /**
     * 设置时间限制
     * @param devNo
     * @param devCh
     */
    public void setYearDay(int devNo, int devCh,Long endTime){
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "setYearDay");
            msgJson.put("devNo", devNo);
            msgJson.put("devCh", devCh);
            // The device type is parsed from hexadecimal text, so "0E02" becomes 0x0E02, which is
            // 3586 as an int; setLockUser uses the same value.
            msgJson.put("devType", Integer.parseInt("0E02", 16));
            // userID 255, schdID 0 and userType 0 are fixed here, so this method always writes the
            // schedule for that single user slot.
            msgJson.put("userID", 255);
            msgJson.put("schdID", 0);
            msgJson.put("userType", 0);
            // startTime is the current time in whole seconds: currentTimeMillis is divided by 1000
            // and the remainder is dropped, so 12,345,678 ms becomes 12,345.
            msgJson.put("startTime", System.currentTimeMillis()/1000);
            // endTime is forwarded exactly as the caller gives it, with no unit conversion and no
            // check against startTime; a null Long is passed to put as null.
            msgJson.put("endTime", endTime);
            JSONObject yearDayJson = new JSONObject();
            yearDayJson.put("data", msgJson);
            yearDayJson.put("toDev", toDeviceName);
            yearDayJson.put("fromDev", devName);
            // The full envelope is logged at verbose level before sending.
            Log.v("sendmsg","setYearDay"+yearDayJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "setYearDay", sn, yearDayJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置临时密码
     */
    public void setLockUser(int devNo,int devCh,int pswd){
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "setLkUser");
            msgJson.put("devNo", devNo);
            msgJson.put("devCh", devCh);
            // The password is written to fixed user slot 255, the same slot that setYearDay limits
            // in time.
            msgJson.put("userID", 255);
            msgJson.put("devType", Integer.parseInt("0E02", 16));
            msgJson.put("userStatus", 1);
            msgJson.put("userType", 0);
            // The int password is sent as decimal text, so 123456 becomes "123456". An int has no
            // leading zeros, so a code such as 001234 can only be sent as "1234".
            msgJson.put("pswd", String.valueOf(pswd));
            JSONObject lockParm = new JSONObject();
            lockParm.put("data", msgJson);
            lockParm.put("toDev", toDeviceName);
            lockParm.put("fromDev", devName);
            // Only the word setLockUser is logged, not the message contents.
            Log.v("sendmsg","setLockUser");
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "setLkUser", sn, lockParm.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 控制智能门锁
     */
    public void controlLock(int devType,int devNo,int devCh,String cmd){
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            // Uses the shared Action.CTRL_DEV constant instead of a literal, and passes the
            // caller's cmd string unchanged.
            msgJson.put("action", Action.CTRL_DEV);
            msgJson.put("devNo", devNo);
            msgJson.put("devCh", devCh);
            msgJson.put("devType", devType);
            msgJson.put("cmd", cmd);
            JSONObject lockParm = new JSONObject();
            lockParm.put("data", msgJson);
            lockParm.put("toDev", toDeviceName);
            lockParm.put("fromDev", devName);
            // This call uses the CommonAsyncTask constructor with an extra boolean argument set to
            // true; ctrDev sends the same kind of message through the shorter constructor.
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn, lockParm.toString(),true, commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取密码列表
     */
    public void getLockUser(int devType,int devNo,int devCh){
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            // Reads the user list of the lock addressed by devType, devNo and devCh; the caller
            // chooses devType, unlike setLockUser which fixes it.
            msgJson.put("action", "getLkUser");
            msgJson.put("devNo", devNo);
            msgJson.put("devCh", devCh);
            msgJson.put("devType", devType);
            JSONObject lockParm = new JSONObject();
            lockParm.put("data", msgJson);
            lockParm.put("toDev", toDeviceName);
            lockParm.put("fromDev", devName);
            // The boolean true is passed to the task as it is in controlLock and setWeekDay.
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "getLkUser", sn, lockParm.toString(), true,commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置无锁周期
     *
     * @param devType
     * @param devNo
     * @param devCh
     * @param schdID
     * @param userId
     * @param daysMask
     * @param stHuor
     * @param stMin
     * @param endHuor
     * @param endMin
     */
    public void setWeekDay(int devType,int devNo,int devCh,int schdID,int userId,int daysMask,int stHuor,int stMin,int endHuor,int endMin){
        // Sends one weekly schedule entry. schdID and userID select the entry and the user,
        // daysMask is forwarded unchanged, and the start and end times are split into hour and
        // minute fields.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.SET_WEEK_DAY);
            msgJson.put("devNo", devNo);
            msgJson.put("devCh", devCh);
            msgJson.put("devType", devType);
            msgJson.put("userID", userId);
            msgJson.put("schdID", schdID);
            msgJson.put("daysMask", daysMask);
            // The parameters stHuor and endHuor go to the keys stHour and endHour. No range check
            // is made, so values such as 25 or 61 are sent as given.
            msgJson.put("stHour", stHuor);
            msgJson.put("stMin", stMin);
            msgJson.put("endHour", endHuor);
            msgJson.put("endMin", endMin);
            JSONObject lockParm = new JSONObject();
            lockParm.put("data", msgJson);
            lockParm.put("toDev", toDeviceName);
            lockParm.put("fromDev", devName);
            // The whole envelope is logged at error level under the tag lzp each time this method
            // is called.
            Log.e("lzp","dataObject.toString()"+lockParm.toString());
            // Sent with the boolean true, like controlLock and getLockUser.
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.SET_WEEK_DAY, sn, lockParm.toString(), true,commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除周期
     * @param devType
     * @param devNo
     * @param devCh
     * @param schdID
     * @param userId
     */
    public void clearWeek(int devType,int devNo,int devCh,int schdID,int userId){
        // Clears a weekly schedule entry. It uses the same schdID and userID pair as setWeekDay,
        // but sends no day mask or times.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.CLRLK_WEEK);
            msgJson.put("devType", devType);
            msgJson.put("devNo", devNo);
            msgJson.put("devCh", devCh);
            msgJson.put("userID", userId);
            msgJson.put("schdID", schdID);
            JSONObject lockParm = new JSONObject();
            lockParm.put("data", msgJson);
            lockParm.put("toDev", toDeviceName);
            lockParm.put("fromDev", devName);
            // Unlike setWeekDay, this uses the constructor without the boolean flag.
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CLRLK_WEEK, sn, lockParm.toString(),commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 锁
     * @param devType
     * @param devNo
     * @param devCh
     * @param cmd 用户状态
     * @param userId
     */
    public void setLockUserState(int devType,int devNo,int devCh,int cmd,int userId){
        // The int parameter named cmd is sent under the key userStatus, not under cmd, together
        // with the userID it applies to.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.SET_LK_USER_ST);
            msgJson.put("devType", devType);
            msgJson.put("devNo", devNo);
            msgJson.put("devCh", devCh);
            msgJson.put("userStatus", cmd);
            msgJson.put("userID", userId);
            JSONObject lockParm = new JSONObject();
            lockParm.put("data", msgJson);
            lockParm.put("toDev", toDeviceName);
            lockParm.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.SET_LK_USER_ST, sn, lockParm.toString(),commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备联网
     */
    public void permitJoin(int devNo,String cmd,int devType){
        // Uses the literal action permitJoin for the device numbered devNo; cmd is passed through
        // as text.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "permitJoin");
            msgJson.put("devNo", devNo);
            msgJson.put("cmd", cmd);
            // devType is written only when it is positive, so 0 or a negative value sends the
            // request without a devType field at all.
            if(devType > 0){
                msgJson.put("devType", devType);
            }
            JSONObject lockParm = new JSONObject();
            lockParm.put("data", msgJson);
            lockParm.put("toDev", toDeviceName);
            lockParm.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "permitJoin", sn, lockParm.toString(),commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置绑定
     */
    public void setBind(String action,int bindType,int sDevtype,int sDevNo,int sdevCh,int dDevType,int dDevNo,int dDevCh){
        // The caller's action string is used both inside the message and as the task tag, so the
        // same method serves whatever binding action the caller names.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", action);
            msgJson.put("bindType", bindType);
            // Keys starting with s take the source device's type, number and channel; keys
            // starting with d take the destination device's.
            msgJson.put("sdevType", sDevtype);
            msgJson.put("sdevNo", sDevNo);
            msgJson.put("sdevCh", sdevCh);
            msgJson.put("ddevType", dDevType);
            msgJson.put("ddevNo", dDevNo);
            msgJson.put("ddevCh", dDevCh);
            JSONObject lockParm = new JSONObject();
            lockParm.put("data", msgJson);
            lockParm.put("toDev", toDeviceName);
            lockParm.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, action, sn, lockParm.toString(),commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 设置场景
     */
    public void setScene(SetSceneSendBean mBean,int sceneNum) {
        // The caller's bean is changed in place: its uuid, action and sn fields are overwritten
        // before serialization. The caller should not rely on their earlier values.
        String sn = CommonToolUtils.getUUID();
        mBean.setUuid(sn);
        mBean.setAction(Action.SET_SCENE);
        // sceneNum is stored in the bean's sn field, separate from the uuid.
        mBean.setSn(sceneNum);
        try {
            IotSetSceneHeader mMsg = new IotSetSceneHeader();
            mMsg.setData(mBean);
            mMsg.setToDev(toDeviceName);
            mMsg.setFromDev(devName);
            // Gson serializes the header with the bean nested under data, using the field names of
            // IotSetSceneHeader and SetSceneSendBean.
            String mArrBean=new Gson().toJson(mMsg);
            // Every exact occurrence of the text ,"timer":0 is removed from the JSON. For example
            // {"devNo":1,"timer":0} becomes {"devNo":1}. A timer that is the first key of its
            // object has no leading comma, so it is left in place.
            String mSendBack=mArrBean.replace(",\"timer\":0","");
            Log.e("addScene:"+sceneNum,mArrBean);
            // The stripped string is sent, while the unstripped one is logged.
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.SET_SCENE, sn, mSendBack, commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取模块信息
     */
    public void getSdkInfo() {
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "getSdkInfo");
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            // The message action is getSdkInfo, but the task tag is Action.CTRL_DEF, so the tag
            // and the action field differ here.
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEF, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 控制场景
     * @param sceneNum
     */
    public void ctrScene(int sceneNum) {
        // Triggers the scene stored under sceneNum; no device fields are sent, only sceneNo.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.CTRL_SCENE);
            msgJson.put("sceneNo", sceneNum);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_SCENE, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
    /**
     * 查询绑定
     */
    public void searchBind() {
        // Sends only the uuid and action, with no filter fields, so the query covers whatever
        // bindings the gateway reports.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.SEARCH_BIND);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.SEARCH_BIND, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 删除设备
     */
    public void delDev(int deviceNum) {
        // Deletes the device whose number is deviceNum, sent as devNo; type and channel are not
        // needed for this action.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.DEL_DEV);
            msgJson.put("devNo", deviceNum);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.DEL_DEV, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 删除场景
     */
    public void delScene(int deviceNum) {
        // The parameter named deviceNum is sent as sceneNo, so it must be a scene number, the same
        // value used by ctrScene.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.DEL_SCENE);
            msgJson.put("sceneNo", deviceNum);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.DEL_SCENE, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 删除所有场景
     */
    public void delAllScene() {
        // Carries no scene number, so the action applies to every scene on the gateway addressed
        // by toDeviceName.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.DEL_ALL_SCENE);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.DEL_ALL_SCENE, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 清除网关内的所有设备
     */
    public void clearGatewayDevices() {
        // Like delAllScene, this sends no device fields; Action.DEL_DEV_LIST applies to the
        // gateway's whole device list.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.DEL_DEV_LIST);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.DEL_DEV_LIST, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 重置设备（恢复出厂设置）
     */
    public void setFactory() {
        // Sends only uuid and action to toDeviceName. Once the gateway acts on it, data written by
        // the other methods here, such as scenes, bindings and linkages, may no longer be present
        // there.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.SET_FACTORY);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.SET_FACTORY, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 控制设备开关
     */
    public void ctrDev(int deviceType, int deviceNum, int channel, String ctr) {
        // ctrDev and ctrDef build identical field sets and differ only in the action constant,
        // CTRL_DEV here and CTRL_DEF below, which also becomes the task tag.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.CTRL_DEV);
            msgJson.put("devType", deviceType);
            msgJson.put("devNo", deviceNum);
            msgJson.put("devCh", channel);
            msgJson.put("cmd", ctr);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 控制设备属性
     */
    public void ctrDef(int deviceType, int deviceNum, int channel, String ctr) {
        // Takes the same arguments as ctrDev, but sends Action.CTRL_DEF as both the action and the
        // tag.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.CTRL_DEF);
            msgJson.put("devType", deviceType);
            msgJson.put("devNo", deviceNum);
            msgJson.put("devCh", channel);
            msgJson.put("cmd", ctr);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEF, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 控制所有布撤防
     */
    public void ctrAllDef(String ctr) {
        // Sends only devType 0x0D00 (3328), with no devNo or devCh, so the command is addressed by
        // type alone.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.CTRL_DEF);
            msgJson.put("devType", 0x0D00);
            msgJson.put("cmd", ctr);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEF, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 读取设备状态
     */
    public void readDev(ReadDevStatusBean mBean, String readDev) {
        // Both guards return silently before anything is sent: first if getUUID yields an empty
        // string, then if no bean was given.
        final String sn = CommonToolUtils.getUUID();
        if(TextUtils.isEmpty(sn)){
            return;
        }
        if(mBean==null){
            return;
        }
        // The caller's bean is changed in place; its uuid and action fields now hold this
        // request's values.
        mBean.setUuid(sn);
        // The readDev string is used both as the action inside the bean and as the task tag, so
        // the caller chooses which read operation runs.
        mBean.setAction(readDev);
        try {
            IotDevStatusHeader mSendMsg=new IotDevStatusHeader();
            mSendMsg.setData(mBean);
            mSendMsg.setToDev(toDeviceName);
            mSendMsg.setFromDev(devName);
            // Gson serializes the header twice, once for this log line and once for the payload;
            // both runs use the same object, so the texts are the same.
            Log.e("批量读取设备状态111",new Gson().toJson(mSendMsg));
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, readDev, sn,
                    new Gson().toJson(mSendMsg), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 读取所有布撤防
     */
    public void readDef() {
        // Reads the state for type 0x0D00 without devNo or devCh, the read counterpart of
        // ctrAllDef.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.READ_DEF);
            msgJson.put("devType", 0x0D00);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("所有布撤防", dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.READ_DEF, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 读取当前布撤防
     */
    public void readCurrentDef(int deviceType, int deviceNum, int deviceCh) {
        // Same action as readDef, but addressed to a single device by type, number and channel
        // instead of the fixed type alone.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.READ_DEF);
            msgJson.put("devType", deviceType);
            msgJson.put("devNo", deviceNum);
            msgJson.put("devCh", deviceCh);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("当前布撤防", dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.READ_DEF, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }


    /**
     * 读取设备状态数量
     */
    public void readDevCount(ReadDevCountBean mBean) {
        // There is no null check here, unlike readDev. A null bean throws a NullPointerException
        // at setUuid, before the try block, and the exception reaches the caller.
        final String sn = CommonToolUtils.getUUID();
        mBean.setUuid(sn);
        mBean.setAction(Action.READ_DEV_COUNT);
        try {
            IotDevCountsHeader mSendMsg=new IotDevCountsHeader();
            mSendMsg.setData(mBean);
            mSendMsg.setToDev(toDeviceName);
            mSendMsg.setFromDev(devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.READ_DEV_COUNT, sn,
                    new Gson().toJson(mSendMsg), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 设置声光报警参数配置
     */
    public void setSirenSensor(SirenSetBean mBean) {
        // The caller's bean is changed in place: action, devType 0x1000 and Cmd.CMD_SIREN_SET are
        // forced, so any values the caller set in those fields are replaced.
        final String sn = CommonToolUtils.getUUID();
        mBean.setUuid(sn);
        mBean.setAction(Action.CTRL_DEV);
        mBean.setDevType(0x1000);
        mBean.setCmd(Cmd.CMD_SIREN_SET);
        try {
            IotSetSirenHeader mSendMsg=new IotSetSirenHeader();
            mSendMsg.setData(mBean);
            mSendMsg.setToDev(toDeviceName);
            mSendMsg.setFromDev(devName);
            Log.e("声光报警参数配置",new Gson().toJson(mSendMsg));
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn,
                    new Gson().toJson(mSendMsg), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 布撤防联动
     */
    public void setLinkageAnfang(SetLinkageAnFangBean mBean) {
        // The bean is sent with the CTRL_DEV action, and its uuid and action fields are
        // overwritten.
        final String sn = CommonToolUtils.getUUID();
        mBean.setUuid(sn);
        mBean.setAction(Action.CTRL_DEV);
        // The cycle is always replaced with all seven values 1 to 7, so any cycle the caller put
        // in the bean is discarded.
        int[] cycle={1,2,3,4,5,6,7};
        mBean.setCycle(cycle);
        try {
            IotSetLinkageAnFangHeader mSendMsg=new IotSetLinkageAnFangHeader();
            mSendMsg.setData(mBean);
            mSendMsg.setToDev(toDeviceName);
            mSendMsg.setFromDev(devName);
            Log.e("安防联动",new Gson().toJson(mSendMsg));
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn,
                    new Gson().toJson(mSendMsg), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 配对红外 设备
     */
    public void pairIrDevice(int irDevType, int ir_deviceNum, int ir_deviceChannel) {
        // The message is addressed with devType fixed at 0x0500. The irDevType argument travels in
        // its own field and does not change the address type.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.CTRL_DEV);
            msgJson.put("devType", 0x0500);
            msgJson.put("devNo", ir_deviceNum);
            msgJson.put("devCh", ir_deviceChannel);
            msgJson.put("cmd", Cmd.CMD_IR_MATCH);
            msgJson.put("irDevType", irDevType);
            // vendorId 0xFFFF (65535) and productId 0xFF (255) are sent as fixed values, not taken
            // from the caller.
            msgJson.put("vendorId", 0xFFFF);
            msgJson.put("productId", 0xFF);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("红外配对", dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /*单品配置wifi_*/
    public void setAloneWifi(String wifiName, String wifiPass,String ip) {
        try {
            // The uuid is taken inside the try block here, unlike most other methods, but it is
            // used in the same two places.
            String sn = CommonToolUtils.getUUID();
            /************************** 设置wifi ***************************/
            JSONObject dataSetWifi = new JSONObject();
            dataSetWifi.put("uuid", sn);
            dataSetWifi.put("action", "setWifi");
            // The Wi-Fi name and password go in the essid and psk fields as given, and en is
            // always 1.
            dataSetWifi.put("essid", wifiName);
            dataSetWifi.put("psk", wifiPass);
            dataSetWifi.put("en", 1);
            //拼接数据
            JSONObject data = new JSONObject();
            data.put("data", dataSetWifi);
            // toDev is the caller's ip rather than toDeviceName, so the Wi-Fi settings reach the
            // device at that address.
            data.put("toDev", ip);
            data.put("fromDev", devName);
            // The action inside is setWifi, but the task tag is Action.CTRL_DEV.
            CommonAsyncTask setwifiSyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn, data.toJSONString(), commonTcp);
            setwifiSyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }


    /**
     * 控制红外 设备
     */
    public void ctrlOrLearnIrDevice(int irDevType, int deviceNum, int deviceChannel, int irkeyValue, String mCmd) {
        // One method serves both control and learning; mCmd decides which, and irKeyValue names
        // the key involved in either case.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.CTRL_DEV);
            msgJson.put("devType", 0x0500);
            msgJson.put("devNo", deviceNum);
            msgJson.put("devCh", deviceChannel);
            // The caller's command string is passed through unchanged.
            msgJson.put("cmd", mCmd);
            msgJson.put("irDevType", irDevType);
            msgJson.put("irKeyValue", irkeyValue);
            // Uses the same fixed vendorId and productId as pairIrDevice.
            msgJson.put("vendorId", 0xFFFF);
            msgJson.put("productId", 0xFF);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("红外控制", dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 退出学习 红外设备
     */
    public void exitLearnIrDevice(int deviceNum, int deviceChannel,String mCmd) {
        // Leaves out irDevType, the key value and the vendor and product fields that
        // ctrlOrLearnIrDevice sends; only the address and mCmd are included.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.CTRL_DEV);
            msgJson.put("devType", 0x0500);
            msgJson.put("devNo", deviceNum);
            msgJson.put("devCh", deviceChannel);
            msgJson.put("cmd", mCmd);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("红外退出学习", dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /*
     * 485 业务 1开始发送报文
     * */
    public void startSend485Data(String type){
        // Sends the literal action startsend, with version field vs set to "1" and the caller's
        // type in tp.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "startsend");
            msgJson.put("vs", "1");
            msgJson.put("tp", type);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            // All five 485 methods in this group use the tag read_app_485, whatever their action.
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "read_app_485", sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /*
     * 485 业务 设置楼层信息
     * */
    public void setFloorData(List<Floor485Bean> data,String type) {
        final String sn = CommonToolUtils.getUUID();
        try {

            // The list bean carries action, uuid, tp, vs and the caller's floor list in fl.
            FloorListBean mBean=new FloorListBean();
            mBean.setAction("setFloor");
            mBean.setUuid(sn);
            mBean.setTp(type);
            // The floor message is the only one of this group sent with vs "2"; startsend, rooms,
            // scenes and special devices use "1".
            mBean.setVs("2");
            mBean.setFl(data);
            JSONObject dataJson = new JSONObject();
            // JSON.toJSON turns the bean into a fastjson object tree, so fl is embedded as a JSON
            // array of objects rather than as one escaped string.
            dataJson.put("data", JSON.toJSON(mBean));
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("setFloorData",dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "read_app_485", sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }


    /*
     * 485 业务 设置房间信息
     * */
    public void setRoomData(List<Room485Bean> data, String type) {
        final String sn = CommonToolUtils.getUUID();
        try {
            // Same construction as setFloorData, with the room list in rl, action setRoom and vs
            // "1".
            RoomListBean mBean=new RoomListBean();
            mBean.setAction("setRoom");
            mBean.setUuid(sn);
            mBean.setTp(type);
            mBean.setVs("1");
            mBean.setRl(data);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", JSON.toJSON(mBean));
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            // The log tag reads setFloorData here too.
            Log.e("setFloorData",dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "read_app_485", sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }


    /*
     * 485 业务 设置场景信息
     * */
    public void setSceneData(List<Scene485Bean> data, String type) {
        final String sn = CommonToolUtils.getUUID();
        try {

            // Same construction as setRoomData, with action setSc and the scene list in sl.
            SceneListBean mBean=new SceneListBean();
            mBean.setAction("setSc");
            mBean.setUuid(sn);
            mBean.setTp(type);
            mBean.setVs("1");
            mBean.setSl(data);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", JSON.toJSON(mBean));
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("setFloorData",dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "read_app_485", sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /*
     * 485 业务 设置特殊设备信息
     * */
    public void setSpeDevData(SpeDev485Bean data,int index, String type) {
        final String sn = CommonToolUtils.getUUID();
        try {

            // Unlike the three list methods, this sends one device entry in dl, with index giving
            // its position in ind.
            SpeDevListBean mBean=new SpeDevListBean();
            mBean.setAction("setSpeDev");
            mBean.setUuid(sn);
            mBean.setTp(type);
            mBean.setVs("1");
            mBean.setInd(index);
            mBean.setDl(data);

            JSONObject dataJson = new JSONObject();
            dataJson.put("data", JSON.toJSON(mBean));
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("setFloorData",dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "read_app_485", sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 获取485所有设备列表
     */
    public void get485List(int devType,int devNum,int devChannel){
        // Reads through the generic READ_DEV action, using the caller's type, number and channel.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.READ_DEV);
            msgJson.put("devType", devType);
            msgJson.put("devNo", devNum);
            msgJson.put("devCh", devChannel);
            // code is always 0xFFFF (65535) in this method, while read485DeviceStatus takes the
            // code from its caller.
            msgJson.put("code", 0xFFFF);
            JSONObject ctrlJson=new JSONObject();
            ctrlJson.put("data", msgJson);
            ctrlJson.put("toDev", toDeviceName);
            ctrlJson.put("fromDev", devName);
            Log.e("所有485设备", ctrlJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.READ_DEV, sn, ctrlJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 控制485设备开关
     * @param deviceType
     * @param deviceNum
     * @param channel
     * @param code
     * @param ctr
     */
    public void ctr485Device(int deviceType, int deviceNum, int channel,int code,String ctr,String oper,String param) {
        // Sends a 485 control command with the caller's code, cmd and oper strings, plus a numeric
        // param.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.CTRL_DEV);
            msgJson.put("devType", deviceType);
            msgJson.put("devNo", deviceNum);
            msgJson.put("devCh", channel);
            msgJson.put("code", code);
            msgJson.put("cmd", ctr);
            msgJson.put("oper", oper);
            // param must be decimal integer text such as "25". Text like "2.5" or an empty string
            // makes parseInt throw NumberFormatException, which the JSONException handler does not
            // catch, so it reaches the caller.
            msgJson.put("param", Integer.parseInt(param));
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("ctr485Device", dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 设置485设备
     * @param devType
     * @param deviceNum
     * @param channel
     * @param baudrate
     * @param databits
     * @param parity
     * @param stopbits
     * @param addr
     * @param subDevType
     */
    public void set485Device(int devType, int deviceNum, int channel,int subDevType,String ctr,long baudrate,
                             int databits,int parity,int stopbits,int addr) {
        // The message's devType field is filled from subDevType. The devType argument is not read
        // anywhere in this method.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.CTRL_DEV);
            msgJson.put("devType", subDevType);
            msgJson.put("devNo", deviceNum);
            msgJson.put("devCh", channel);
            msgJson.put("cmd", ctr);
            // The serial line settings (baudrate, databits, parity, stopbits and addr) are sent as
            // given, with no range check.
            msgJson.put("baudrate", baudrate);
            msgJson.put("databits", databits);
            msgJson.put("parity", parity);
            msgJson.put("stopbits", stopbits);
            msgJson.put("addr", addr);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("set485Device", dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 获取485单个设备状态
     *
     * @param devType
     * @param deviceNum
     * @param channel
     * @param code 为-1时不发送
     */
    public void read485DeviceStatus(int devType, int deviceNum, int channel,int code) {
        // Reads one 485 device; it differs from get485List only in how code is chosen.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", Action.READ_DEV);
            msgJson.put("devType", devType);
            msgJson.put("devNo", deviceNum);
            msgJson.put("devCh", channel);
            // -1 leaves code out of the message entirely, so the request carries only type, number
            // and channel. Any other value, including 0, is sent.
            if(code != -1){
                msgJson.put("code", code);
            }
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev", toDeviceName);
            dataJson.put("fromDev", devName);
            Log.e("read485DeviceStatus", dataJson.toString());
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.READ_DEV, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }


    /**
     * 获取所有设备信息列表
     */
    public void readAllDevList(){
        // Asks for every device's state in a single request; the action is readAllDevState, but
        // the task tag is Action.CTRL_DEV.
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "readAllDevState");
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", msgJson);
            dataJson.put("toDev",toDeviceName);
            dataJson.put("fromDev",devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, Action.CTRL_DEV, sn, dataJson.toString(), commonTcp);
            asyncTask.execute();
        }catch (Exception e){}
    }

    /**
     * 发送升级通知
     * @param url
     * @param pageName
     */
    public void sendUpdataPage(String url, String pageName){
        // Tells the gateway where to fetch firmware: url goes to url and pageName goes to fwName,
        // both as given.
        String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "upgradeNotif");
            msgJson.put("url", url);
            msgJson.put("fwName", pageName);
            JSONObject msgJsone = new JSONObject();
            msgJsone.put("data", msgJson);
            msgJsone.put("toDev", toDeviceName);
            msgJsone.put("fromDev", devName);
            // This method, readAllDevList and cancleUpdataZGB catch Exception with an empty
            // handler. Any failure while building or starting the task is dropped without a log or
            // a callback.
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "upgradeNotif", sn,
                    msgJsone.toString(), commonTcp);
            asyncTask.execute();
        }catch (Exception e){}
    }

    /**
     * 取消升级
     */
    public void cancleUpdataZGB(){
        // The cancel message carries only uuid and action, so it names no particular upgrade.
        String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "upgradeCancel");
            JSONObject msgJsone = new JSONObject();
            msgJsone.put("data", msgJson);
            msgJsone.put("toDev", toDeviceName);
            msgJsone.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, "upgradeCancel", sn,
                    msgJsone.toString(), commonTcp);
            asyncTask.execute();
        }catch (Exception e){}
    }


    /**
     * 删除联动
     */
    public void delLinkage(int dNum){
        // The three linkage methods have no try block, so any exception raised while building or
        // starting the request reaches the caller.
        final String sn = CommonToolUtils.getUUID();
        JSONObject msgJson = new JSONObject();
        msgJson.put("uuid", sn);
        msgJson.put("action", "delDevLinkage");
        // dNum is the linkage number, the same value that setLinkage sends from getLinkageNum.
        msgJson.put("linkageNo", dNum);
        JSONObject msgJsone = new JSONObject();
        msgJsone.put("data", msgJson);
        msgJsone.put("toDev", toDeviceName);
        msgJsone.put("fromDev", devName);
        Log.e("删除联动-----", msgJsone.toJSONString());
        CommonAsyncTask asyncTask = new CommonAsyncTask(context, "delDevLinkage", sn,
                msgJsone.toString(), commonTcp);
        asyncTask.execute();
    }

    /**
     * 使能联动
     */
    public void enableLinkage(int dNum,int state){
        final String sn = CommonToolUtils.getUUID();
        JSONObject msgJson = new JSONObject();
        msgJson.put("uuid", sn);
        msgJson.put("action", "enDevLinkage");
        msgJson.put("linkageNo", dNum);
        // state is sent unchanged as enable; setLinkage always sends 1 when it writes a linkage.
        msgJson.put("enable", state);
        JSONObject msgJsone = new JSONObject();
        msgJsone.put("data", msgJson);
        msgJsone.put("toDev", toDeviceName);
        msgJsone.put("fromDev", devName);
        Log.e("使能联动-----", msgJsone.toJSONString());
        CommonAsyncTask asyncTask = new CommonAsyncTask(context, "enDevLinkage", sn,
                msgJsone.toString(), commonTcp);
        asyncTask.execute();
    }

    /**
     * 配置联动
     */
    public void setLinkage(int sn, LinkageItemBean message){
        // Two identifiers are in play here: uuid labels this request and goes to the task, while
        // the int sn parameter is written into the message as its own field.
        final String uuid = CommonToolUtils.getUUID();
        JSONObject msgJson = new JSONObject();
        msgJson.put("uuid", uuid);
        msgJson.put("action", "setDevLinkage");
        msgJson.put("linkageNo", message.getLinkageNum());
        // A linkage written through this method is always enabled; enableLinkage can change that
        // afterwards.
        msgJson.put("enable", 1);
        msgJson.put("sn", sn);

        // Each condition in the bean becomes one trigger object through initConditionItemJson, in
        // list order. The condition and task lists must not be null, since size() is called on
        // them.
        JSONArray conditionArr = new JSONArray();
        //条件字段
        for (int i = 0; i < message.getLinkageConditionList().size(); i++) {
            LinkageItemBean.LinkageConditionList mItemCondition = message.getLinkageConditionList().get(i);
            conditionArr.add(initConditionItemJson(mItemCondition));
        }
        JSONArray taskArr = new JSONArray();
        //任务字段
        for (int i = 0; i < message.getLinkageTaskList().size(); i++) {
            LinkageItemBean.LinkageTaskList mItemTask = message.getLinkageTaskList().get(i);
            // A task of type 1 is a scene, and it is expanded into one linkage item per device in
            // its scene JSON. Every other type gives exactly one item.
            if(mItemTask.getTaskType() == 1) {//场景
                String mSceneDeviceStr = mItemTask.getSceneDeviceJson();
                // The stored scene text is parsed into a list of SceneDeviceBean. If the text is
                // not a JSON array of such objects, fastjson throws and the linkage is not sent.
                List<SceneDeviceBean> mSceneDevices = JSON.parseArray(mSceneDeviceStr, SceneDeviceBean.class);
                for (int j = 0; j < mSceneDevices.size(); j++) {
                    SceneDeviceBean mItemSceneDevice = mSceneDevices.get(j);
                    int deviceStatus;
                    // An empty status string counts as 0, so that device's item is sent with the
                    // off command unless the status parses to 1.
                    if(TextUtils.isEmpty(mItemSceneDevice.getDeviceStatus())){
                        deviceStatus = 0;
                    }else {
                        deviceStatus = Integer.parseInt(mItemSceneDevice.getDeviceStatus());
                    }
                    // The type string is passed twice: as text for the branch choices in
                    // getTaskItemJson, and parsed as hex for the numeric field, so "0D01" becomes
                    // 3329. No extra attributes are passed for scene devices.
                    JSONObject json = getTaskItemJson(mItemSceneDevice.getDeviceType(), Integer.parseInt(mItemSceneDevice.getDeviceType(),16), mItemSceneDevice.getDeviceNum(), mItemSceneDevice.getDeviceChannel(), 0, deviceStatus, null);
                    taskArr.add(json);
                }
            }else {//设备控制
                // A directly controlled device is sent with its own status and extra attributes,
                // which getTaskItemJson uses only for type 1000.
                JSONObject mTaskJson = getTaskItemJson(mItemTask.getDeviceType(), Integer.parseInt(mItemTask.getDeviceType(),16), mItemTask.getDeviceNum(), mItemTask.getDeviceChannel(), 0, mItemTask.getDeviceStatus(), mItemTask.getExtraAttributes());
                taskArr.add(mTaskJson);
            }
        }
        // The triggers go under trigger and the tasks under linkage in the same order they were
        // built; an empty list becomes an empty JSON array.
        msgJson.put("trigger", conditionArr);
        msgJson.put("linkage", taskArr);

        JSONObject msgJsone = new JSONObject();
        msgJsone.put("data", msgJson);
        msgJsone.put("toDev", toDeviceName);
        msgJsone.put("fromDev", devName);
        Log.e("设置联动-----", msgJsone.toJSONString());
        CommonAsyncTask asyncTask = new CommonAsyncTask(context, "setDevLinkage", uuid,
                msgJsone.toString(), commonTcp);
        asyncTask.execute();
    }

    /**
     * 生成联动任务字段
     * @return
     */
    private JSONObject getTaskItemJson(String deviceType,int devType,int devNum,int devChannel,int timer,int deviceStatus,AddDeviceBean.ExtraAttribute extraAttribute){
        // Builds one linkage task item. The action, address fields and timer are always set; cmd
        // comes either from the siren settings or from deviceStatus.
        JSONObject itemJson = new JSONObject();
        // The type text is compared after upper-casing. Any type containing 0D or 0C, or equal to
        // 0B00, gets CTRL_DEF, so "0d10" qualifies; every other type gets CTRL_DEV.
        if(deviceType.toUpperCase().contains("0D") || "0B00".equals(deviceType.toUpperCase()) || deviceType.toUpperCase().contains("0C")){
            itemJson.put("action", Action.CTRL_DEF);
        }else {
            itemJson.put("action", Action.CTRL_DEV);
        }
        itemJson.put("devType", devType);
        itemJson.put("devNo", devNum);
        itemJson.put("devCh", devChannel);
        // The timer is always 0 from both callers in setLinkage.
        itemJson.put("timer", timer);
        // The siren branch runs only when the type text is exactly "1000" and extra attributes are
        // present. Otherwise the item falls through to the on or off command.
        if("1000".equals(deviceType) && extraAttribute != null){
            // Each siren field that is empty in the attributes becomes 0; a non-empty value must
            // be decimal text, or parseInt throws.
            itemJson.put("warningMode", TextUtils.isEmpty(extraAttribute.getSwFlag()) ? 0 :
                    Integer.parseInt(extraAttribute.getSwFlag()));
            itemJson.put("sirenLevel", TextUtils.isEmpty(extraAttribute.getSoundVolume()) ? 0 :
                    Integer.parseInt(extraAttribute.getSoundVolume()));
            itemJson.put("strobe", TextUtils.isEmpty(extraAttribute.getAlarmLampFlag()) ? 0 :
                    Integer.parseInt(extraAttribute.getAlarmLampFlag()));
            // strobeLevel 1 and strobeDutyCycle 50 are fixed and are not read from the attributes.
            itemJson.put("strobeLevel", 1);
            itemJson.put("strobeDutyCycle", 50);
            itemJson.put("warningDuration", !TextUtils.isEmpty(extraAttribute.getAlarmTime()) ?
                    Integer.parseInt(extraAttribute.getAlarmTime()) : 0);
            itemJson.put("cmd", Cmd.CMD_SIREN_SET);
        }else {
            // Only a status of exactly 1 gives CMD_ON; 0, 2 and any other value give CMD_OFF.
            itemJson.put("cmd", deviceStatus == 1 ? Cmd.CMD_ON : Cmd.CMD_OFF);
        }
        return itemJson;
    }

    /**
     * 生成或修改联动条件字段
     * @return
     */
    private JSONObject initConditionItemJson(LinkageItemBean.LinkageConditionList mItemCondition){
        // Builds one trigger item, either a time window when the condition type is 1 or a
        // device-state condition otherwise.
        JSONObject itemJson = new JSONObject();
        if(mItemCondition.getConditionType() == 1){//定时
            itemJson.put("type", 1);//0，设备状态,1定时
            // ":00" is appended to both times to add a seconds part, so a start of "08:30" is sent
            // as "08:30:00".
            itemJson.put("start", mItemCondition.getStartTime() + ":00");
            itemJson.put("end", mItemCondition.getEndTime() + ":00");
            itemJson.put("mode", 0);

            // The cycle is converted by CommonToolUtils before it is stored, rather than copied
            // from the bean.
            itemJson.put("cycle", CommonToolUtils.getLinkageConditionCycle(mItemCondition.getCycle()));

        }else {
            // Every non-timer condition carries devNo, devCh and type 0, even when none of the
            // type 3 branches below matches.
            itemJson.put("devNo", mItemCondition.getDeviceNum());
            itemJson.put("devCh", mItemCondition.getDeviceChannel());
            itemJson.put("type", 0);//0，设备状态,1定时

            // Type-3 conditions are split by the device type text: "0E02" for lock events, "0100"
            // and "0202" for device info, and any type containing 0D for alarms. The first three
            // comparisons are exact and case-sensitive.
            if(mItemCondition.getConditionType() == 3 && "0E02".equals(mItemCondition.getDeviceType())){
                itemJson.put("action", "cmtLockEvt");//门锁事件
                String extraStr = mItemCondition.getExtraAttributesJson();
                // The extra attributes must be JSON object text. Its type value is then used as
                // the key for the event code and event source lookups.
                JSONObject extraJson = JSON.parseObject(extraStr);
                String doorType = extraJson.getString("type");
                // If the type value is not a key in the map, get returns null and evtCode is sent
                // without a value.
                itemJson.put("evtCode", CommonToolUtils.getEvtCode().get(doorType));
                itemJson.put("evtSrc", CommonToolUtils.getEvtSrc().get(doorType));
                // An empty or missing uId becomes user 0; any other value must be decimal text, or
                // parseInt throws.
                if(TextUtils.isEmpty(extraJson.getString("uId"))){
                    itemJson.put("userID", 0);
                }else {
                    itemJson.put("userID", Integer.parseInt(extraJson.getString("uId")));
                }
            }else if(mItemCondition.getConditionType() == 3 && "0100".equals(mItemCondition.getDeviceType())){
                // The 0100 and 0202 branches build the same fields: cmtDevInfo, msgType 0 and the
                // device status as msg.
                itemJson.put("action", "cmtDevInfo");
                itemJson.put("msgType", 0);
                itemJson.put("msg", mItemCondition.getDeviceStatus());
            }else if(mItemCondition.getConditionType() == 3 && "0202".equals(mItemCondition.getDeviceType())){
                itemJson.put("action", "cmtDevInfo");
                itemJson.put("msgType", 0);
                itemJson.put("msg", mItemCondition.getDeviceStatus());
            }else if(mItemCondition.getConditionType() == 3 && mItemCondition.getDeviceType().toUpperCase().contains("0D")){
                // For the 0D types the upper-cased text is matched, so "0d20" also gets cmtAlarm
                // with alarmType 0.
                itemJson.put("action", "cmtAlarm");
                itemJson.put("alarmType", 0);
            }
        }
        return itemJson;
    }


    /**
     * Sends the caller's udid as a setUdid request to the limited broadcast address, so every
     * gateway on the local segment receives it, not only toDeviceName.
     */
    public void wirteUidi(String udid){
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", "setUdid");
            msgJson.put("udid", udid);
            JSONObject broadcastJson=new JSONObject();
            broadcastJson.put("data",msgJson);
            broadcastJson.put("toDev", "255.255.255.255");
            broadcastJson.put("fromDev",devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context,"setUdid", sn, broadcastJson.toString(), commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the same binding message as setBind, using the same source and destination keys, with
     * one extra sattrType field, and again uses the caller's action as the task tag.
     */
    public void setDTypeBind(String action,int bindType,int sDevtype,int sDevNo,int sdevCh,int dDevType,int dDevNo,int dDevCh){
        final String sn = CommonToolUtils.getUUID();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("uuid", sn);
            msgJson.put("action", action);
            msgJson.put("bindType", bindType);
            msgJson.put("sdevType", sDevtype);
            msgJson.put("sdevNo", sDevNo);
            msgJson.put("sdevCh", sdevCh);
            msgJson.put("ddevType", dDevType);
            msgJson.put("ddevNo", dDevNo);
            msgJson.put("ddevCh", dDevCh);
            msgJson.put("sattrType", dDevCh);
            JSONObject lockParm = new JSONObject();
            lockParm.put("data", msgJson);
            lockParm.put("toDev", toDeviceName);
            lockParm.put("fromDev", devName);
            CommonAsyncTask asyncTask = new CommonAsyncTask(context, action, sn, lockParm.toString(),commonTcp);
            asyncTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
