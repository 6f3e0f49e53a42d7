/*
 * Routes gateway messages between callers and listeners. send records the request's uuid in a
 * static pending map and calls the native request. A timer on the main thread drops that entry
 * after KeyConfig.IMSG_QUERY_WAIT_TIME. Messages from RecvMsg's result interface pass through the
 * static dispatch, registered once. A uuid found in pending becomes a reply for the instance that
 * sent it, and an unmatched cmtAlarm goes to the latest alarm subscriber. Heartbeat, device-count
 * and lock pushes arrive through the interfaces implemented here. The pending map and alarmTcp are
 * guarded by the class lock, and every listener call is posted to the main thread.
 */
package com.ixdavo.ifationhome.service.protocol.pInterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.MyLogger;
import com.ixdavo.smart.jni.RecvMsg;
import com.ixdavo.smart.jni.jni;

import java.util.HashMap;
import java.util.Map;

/**
 * 网关消息通道。DeviceManagerTcp 拼好的 {"data":{uuid,action,...},"toDev","fromDev"} 经
 * jni.request(JNI_EVENT_SEND_MSG, json) 发出；网关的回复和推送由 native 通过
 * RecvMsg.dmsgReceiver(1, body) 送回，body 同样是 {"data":{...}} 的形式：
 * data.uuid 等于请求的 uuid 的是回复（data.errno 非 0 表示失败），其余的是推送
 * （data.action 为 cmtDevInfo / cmtSceneNo / cmtLockEvt / cmtAlarm ...）。
 * <p>
 * 回复按 uuid 交给发出请求的那个 CommonTcp 的监听；推送交给订阅了它的监听：
 * readNet（read_Net）订阅心跳通道，readDevCountIFace（read_dev_count）订阅设备数量通道，
 * readAlarm（read_alarm）订阅告警，门锁请求（带 true 的 CommonAsyncTask）订阅门锁事件。
 */
public class CommonTcp implements RecvMsg.HandleHeartBeatInterface, RecvMsg.HandleDevCountInterface,
        RecvMsg.LockStateResultInterface {

    /**
     * 发送网关消息的 jni 事件号（0~3 为 IoT 初始化/退出/帐号/添加远端设备，17 为网络配置）
     */
    public static final int JNI_EVENT_SEND_MSG = 4;

    /**
     * subscribe compares these action names exactly, so any other string subscribes to nothing.
     */
    public static final String TASK_READ_NET = "read_Net";
    public static final String TASK_READ_DEV_COUNT = "read_dev_count";
    public static final String TASK_READ_ALARM = "read_alarm";

    private static MyLogger log = new MyLogger(KeyConfig.LOG_SMSG_2_JNI);

    /**
     * Reply, push, error and timeout handling all post here, so listener calls and timeout
     * removals run on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 等待回复的请求：uuid -> {CommonTcp, action}
     */
    private static final Map<String, Object[]> pending = new HashMap<>();

    /**
     * 订阅告警推送的通道（readAlarm）
     */
    private static CommonTcp alarmTcp;

    /**
     * Read and set inside the static synchronized register, so only the first instance constructed
     * installs the result interface.
     */
    private static boolean isRegistered = false;

    private final Context mContext;
    private OnTcpResultListener mListener;

    /**
     * Every construction calls register, but only the first call has an effect. The listener is
     * null until setTcpResultListener is called, and replies that arrive before that are dropped.
     */
    public CommonTcp(Context context) {
        this.mContext = context;
        register();
    }

    public void setTcpResultListener(OnTcpResultListener listener) {
        this.mListener = listener;
    }

    public OnTcpResultListener getTcpResultListener() {
        return mListener;
    }

    private static synchronized void register() {
        if (!isRegistered) {
            isRegistered = true;
            // The handler is static dispatch, so later instances reuse this one registration
            // rather than installing their own.
            RecvMsg.getInstance().setResultInterface(new RecvMsg.HandleResultInterface() {
                @Override
                public void handleImsg(String body) {
                    dispatch(body);
                }
            });
        }
    }

    /**
     * 订阅推送（不发消息的本地读取任务）
     */
    void subscribe(String action) {
        // Heartbeat and device-count pushes are handed to RecvMsg's setters. Alarms instead use
        // the static alarmTcp field that dispatch reads.
        if (TASK_READ_NET.equals(action)) {
            RecvMsg.getInstance().setHeartBeatResultInterface(this);
        } else if (TASK_READ_DEV_COUNT.equals(action)) {
            RecvMsg.getInstance().setDevCountResultInterface(this);
        } else if (TASK_READ_ALARM.equals(action)) {
            synchronized (CommonTcp.class) {
                // A later readAlarm replaces the earlier subscriber, so only the most recent
                // instance receives cmtAlarm pushes.
                alarmTcp = this;
            }
        }
    }

    /**
     * 门锁操作的结果由门锁事件 cmtLockEvt 推送回来
     */
    void subscribeLockState() {
        // Lock events then reach handleStateImsg on this instance.
        RecvMsg.getInstance().setLockStateInterface(this);
    }

    /**
     * 在后台线程发送，返回 jni 的结果（0 为成功）
     */
    int send(final String action, final String uuid, String json) {
        // A request without a uuid is sent but not tracked, so no reply to it can be matched and
        // delivered.
        if (!TextUtils.isEmpty(uuid)) {
            synchronized (CommonTcp.class) {
                // Stored as {this, action}, so dispatch knows whose listener gets the reply and
                // which action to report. The entry is added before sending, so a reply that
                // arrives quickly still finds it.
                pending.put(uuid, new Object[]{this, action});
            }
            // 超时后不再等待这个回复
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (CommonTcp.class) {
                        // remove returns null if the reply already arrived, so the warning is
                        // logged only for entries still waiting. For discover, the entry is always
                        // still present, so the warning is logged there too. The listener gets no
                        // timeout callback.
                        if (pending.remove(uuid) != null) {
                            log.warning("query timeout!! " + action + " " + uuid);
                        }
                    }
                }
            }, KeyConfig.IMSG_QUERY_WAIT_TIME);
        }
        int result;
        try {
            // Any Throwable from the native call is turned into -1, so the caller gets a failure
            // code instead of an exception.
            result = jni.request(JNI_EVENT_SEND_MSG, json);
        } catch (Throwable e) {
            e.printStackTrace();
            result = -1;
        }
        // A failed send removes the pending entry at once, so the delayed timeout runnable later
        // finds nothing and logs nothing.
        if (result != 0) {
            synchronized (CommonTcp.class) {
                pending.remove(uuid);
            }
        }
        return result;
    }

    /**
     * mListener is read only when the runnable runs, so the listener in place at that moment is
     * the one that receives the error.
     */
    void postError(final String action, final int errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(action, errorCode);
                }
            }
        });
    }

    /**
     * Accepts data as a nested object or as a string holding JSON. For example,
     * {"data":"{\"uuid\":\"a\"}"} has its inner string parsed. Without an object or string data
     * field, the root itself is returned, so flat messages are read directly.
     */
    private static JSONObject dataOf(JSONObject root) {
        Object data = root.get("data");
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        // A string that is not JSON makes parseObject throw. Every caller catches this and drops
        // the message.
        if (data instanceof String) {
            return JSON.parseObject((String) data);
        }
        return root;
    }

    /**
     * 收到网关消息：回复交给发请求的通道，告警推送交给订阅告警的通道
     */
    static void dispatch(String body) {
        final JSONObject root;
        final JSONObject data;
        try {
            root = JSON.parseObject(body);
            data = dataOf(root);
        } catch (Exception e) {
            log.warning("bad msg " + body);
            return;
        }
        // Null here means the body or its data string parsed to nothing, and the message is
        // ignored.
        if (data == null) {
            return;
        }
        // Pushes normally carry no uuid, or one that is not pending, so they fall through to the
        // alarm check below.
        String uuid = data.getString("uuid");
        Object[] task = null;
        CommonTcp alarm;
        // The lookup, the conditional removal and the read of alarmTcp happen under one lock, so
        // send, the timeout runnable and other dispatches see a consistent map.
        synchronized (CommonTcp.class) {
            if (!TextUtils.isEmpty(uuid)) {
                task = pending.get(uuid);
                // 网关发现会有多个网关回复，等到超时为止
                if (task != null && !"discover".equals(task[1])) {
                    pending.remove(uuid);
                }
            }
            alarm = alarmTcp;
        }
        // A message whose uuid is pending is always treated as a reply, even if its action is
        // cmtAlarm, so it never reaches the alarm subscriber.
        if (task != null) {
            final CommonTcp tcp = (CommonTcp) task[0];
            final String action = (String) task[1];
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    tcp.onReply(action, root, data);
                }
            });
        } else if (alarm != null && "cmtAlarm".equals(data.getString("action"))) {
            // Only cmtAlarm messages go to the alarm subscriber; any other unmatched message is
            // dropped here.
            final CommonTcp tcp = alarm;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (tcp.mListener != null) {
                        tcp.mListener.onAlarmData("cmtAlarm", data);
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread, and the order of checks decides the callback. A nonzero errno wins
     * over everything, then discover, then a permitJoin result with chList, then any reply with
     * devList. Otherwise two success callbacks follow in a row.
     */
    private void onReply(String action, JSONObject root, JSONObject data) {
        if (mListener == null) {
            return;
        }
        // getIntValue yields 0 when errno is absent, so a reply without errno counts as success.
        // For example, errno 3 gives onError(action, 3).
        int errno = data.getIntValue("errno");
        if (errno != 0) {
            mListener.onError(action, errno);
        } else if ("discover".equals(action)) {
            // 网关信息在外层 data 中（LanBean）
            mListener.onObjectData(action, root);
        } else if ("permitJoin".equals(action) && data.containsKey("chList")) {
            // 入网结果整段交给界面解析（关闭入网的回复没有 chList，按普通成功处理）
            mListener.onObjectData(data.toJSONString(), data);
        } else if (data.containsKey("devList")) {
            // A reply listing devices hands the inner data object to onObjectData, keyed by the
            // request's action.
            mListener.onObjectData(action, data);
        } else {
            // onSuccessWithAction is called before onSuccess, both with the same serialized data,
            // so a listener that overrides both sees each reply twice.
            mListener.onSuccessWithAction(action, data.toJSONString());
            mListener.onSuccess(data.toJSONString());
        }
    }

    /**
     * 推送：设备状态、场景执行、门锁事件
     */
    private void onPush(String body) {
        // Parsing happens on the calling thread; only the listener callback is posted to the main
        // thread.
        final JSONObject data;
        try {
            data = dataOf(JSON.parseObject(body));
        } catch (Exception e) {
            return;
        }
        // 推送的 action 以 cmt 开头，请求的回复不在这里处理
        if (data == null || data.getString("action") == null || !data.getString("action").startsWith("cmt")) {
            return;
        }
        // For example, cmtDevInfo goes to onCmtDevInfoData with the data object, and cmtSceneNo
        // calls onCmtSceneNo with no arguments. Any other cmt action, such as cmtAlarm, passes the
        // filter but produces no callback.
        final String action = data.getString("action");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if ("cmtDevInfo".equals(action)) {
                    mListener.onCmtDevInfoData(action, data);
                } else if ("cmtSceneNo".equals(action)) {
                    mListener.onCmtSceneNo();
                }
            }
        });
    }

    @Override
    public void handleHeartBeatInfo(String body) {
        // Heartbeat and device-count pushes share onPush, so both are filtered and routed by their
        // action alone.
        onPush(body);
    }

    @Override
    public void handleDevCountInfo(String body) {
        onPush(body);
    }

    @Override
    public void handleStateImsg(String body) {
        // Unlike onPush, no action filter is applied: any message on this channel that parses is
        // reported as cmtLockEvt.
        final JSONObject data;
        try {
            data = dataOf(JSON.parseObject(body));
        } catch (Exception e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // data can be null when dataOf parsed to nothing. The check sits inside the
                // runnable, so the post still happens and then does nothing.
                if (mListener != null && data != null) {
                    mListener.onLockStateData("cmtLockEvt", data);
                }
            }
        });
    }
}
