/*
 * Stand-in for the smart-home gateway and the IoT link behind the native "SmartHomeProtocol"
 * library (stubs/native/SmartHomeProtocol.c hands every com.ixdavo.smart.jni.jni.to(event, json)
 * here). Events 0-3 and 17 are the IoT session (init, exit, account, add remote device, network);
 * event 4 carries the gateway messages {"data":{uuid,action,...},"toDev","fromDev"} that
 * DeviceManagerTcp builds. The gateway keeps the devices that join it, their channel states, arm
 * states, scenes, linkage rules, bindings, lock users and the 485 home layout (floors, rooms,
 * scenes, devices) it is sent, and answers through com.ixdavo.smart.jni.RecvMsg.dmsgReceiver(1,
 * {"data":{uuid,action,errno,...}}); state changes are pushed as cmtDevInfo / cmtSceneNo /
 * cmtAlarm / cmtLockEvt / cmtPercent. A lock told to open or close answers with its lock event;
 * IR blasters keep the keys they learn and send, sirens their settings, 485 bridges the units on
 * their bus (by code: air conditioners, thermostats, music units) and their serial settings. Like the real gateway's IoT uplink, alarms, lock
 * events and sensor samples are reported to the cloud (POST smartHome/gateway/report).
 */
package standin.device;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * to() records each event string, then dispatches on the event number; account, remote-device and
 * message events (4) return -1 until a parseable event 0 has set initialized. message() parses the
 * JSON and keeps a toDev without a dot as the gateway name. It sends ctrlDev or readDev carrying a
 * code to bus(); otherwise it updates the static maps in its switch and answers once through
 * link.send(1, …) with uuid, action, errno and any result fields. All state is static, guarded by
 * the class lock and cleared by reset(). The other public methods inject home events or read
 * state, some as copies and some as the held objects.
 */
public final class SmartGatewayDevice {
    public static final int EVENT_INIT = 0, EVENT_EXIT = 1, EVENT_ACCOUNT = 2, EVENT_ADD_REMOTE_DEV = 3,
            EVENT_SEND_MSG = 4, EVENT_NETWORK = 17;
    /** no such device / scene / rule / firmware file */
    public static final int ERR_NOT_FOUND = 101;
    /** the message could not be understood */
    public static final int ERR_BAD_MSG = 102;
    /** the SDK was not initialised (event 0) */
    public static final int ERR_NOT_INIT = -1;

    /** One joined device: type, number and per-channel state. */
    public static final class Device {
        public final int devNo;
        public final int devType;
        public final int chNum;
        public final Map<Integer, JSONObject> channels = new LinkedHashMap<>();
        public boolean armed = false;
        /** 485 bridge: code (bus address) -> unit state {code, powerOn, tempDesire, tempIndoor, mode, speed, swing} */
        public final Map<Integer, JSONObject> bus = new LinkedHashMap<>();
        /** 485 bridge: serial settings (set485) */
        public final JSONObject serial = new JSONObject(true);

        Device(int devNo, int devType, int chNum) {
            this.devNo = devNo;
            this.devType = devType;
            this.chNum = chNum;
            for (int ch = 1; ch <= chNum; ch++) {
                JSONObject c = new JSONObject(true);
                c.put("state", 0);
                c.put("level", 0);
                c.put("dimmer", 0);
                channels.put(ch, c);
            }
        }
    }

    private static final DeviceLink link = new DeviceLink("smart-gateway", "com.ixdavo.smart.jni.RecvMsg",
            "dmsgReceiver", int.class, String.class);

    private static boolean initialized = false;
    private static final JSONObject sdk = new JSONObject(true);
    private static final JSONObject account = new JSONObject(true);
    private static final JSONObject network = new JSONObject(true);
    private static final Set<String> remoteDevs = new LinkedHashSet<>();
    private static final JSONObject gateway = new JSONObject(true);
    private static final Map<Integer, Device> devices = new LinkedHashMap<>();
    private static final Map<Integer, JSONObject> scenes = new LinkedHashMap<>();
    private static final Map<Integer, JSONObject> linkages = new LinkedHashMap<>();
    private static final List<JSONObject> binds = new ArrayList<>();
    /** devNo -> userID -> user */
    private static final Map<Integer, Map<Integer, JSONObject>> lockUsers = new LinkedHashMap<>();
    /** the 485 home layout: "floors", "rooms", "scenes", "devices" */
    private static final JSONObject layout = new JSONObject(true);
    private static final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private static int nextDevNo = 1;
    /** the gateway's IoT name, as the app adds it (event 3) or addresses it (toDev) */
    private static String gwName = null;

    static {
        reset();
    }

    private SmartGatewayDevice() {
    }

    public static synchronized void reset() {
        initialized = false;
        sdk.clear();
        account.clear();
        network.clear();
        remoteDevs.clear();
        gateway.clear();
        gateway.put("localIP", "127.0.0.1");
        gateway.put("udid", 10001);
        gateway.put("sdkVersion", "1.0.0");
        gateway.put("coorVersion", "1.0.0");
        devices.clear();
        scenes.clear();
        linkages.clear();
        binds.clear();
        lockUsers.clear();
        layout.clear();
        received.clear();
        nextDevNo = 1;
        gwName = null;
    }

    // ---- native entry point (SmartHomeProtocol.c) ----

    public static synchronized int to(int event, String json) {
        received.add(event + " " + json);
        switch (event) {
            case EVENT_INIT: {
                JSONObject o = parse(json);
                if (o == null) return ERR_BAD_MSG;
                sdk.clear();
                sdk.putAll(o);
                initialized = true;
                return 0;
            }
            case EVENT_EXIT:
                initialized = false;
                return 0;
            case EVENT_ACCOUNT: {
                if (!initialized) return ERR_NOT_INIT;
                JSONObject o = parse(json);
                if (o == null) return ERR_BAD_MSG;
                account.putAll(o);
                link.send(2, account.toJSONString());
                return 0;
            }
            case EVENT_ADD_REMOTE_DEV: {
                if (!initialized) return ERR_NOT_INIT;
                JSONObject o = parse(json);
                if (o == null) return ERR_BAD_MSG;
                if (o.getString("addRemoteDev") != null) remoteDevs.add(o.getString("addRemoteDev"));
                if (o.getString("delRemoteDev") != null) remoteDevs.remove(o.getString("delRemoteDev"));
                if (o.getString("addRemoteDev") != null) gwName = o.getString("addRemoteDev");
                return 0;
            }
            case EVENT_NETWORK: {
                JSONObject o = parse(json);
                if (o == null) return ERR_BAD_MSG;
                network.putAll(o);
                return 0;
            }
            case EVENT_SEND_MSG:
                if (!initialized) return ERR_NOT_INIT;
                return message(json);
            default:
                return ERR_BAD_MSG;
        }
    }

    private static int message(String json) {
        JSONObject root = parse(json);
        if (root == null) return ERR_BAD_MSG;
        JSONObject data = root.getJSONObject("data");
        if (data == null) {
            // bare {addRemoteDev} / {delRemoteDev} account list messages
            if (root.containsKey("addRemoteDev")) remoteDevs.add(root.getString("addRemoteDev"));
            if (root.containsKey("delRemoteDev")) remoteDevs.remove(root.getString("delRemoteDev"));
            return 0;
        }
        String uuid = data.getString("uuid");
        String action = data.getString("action");
        if (action == null) return ERR_BAD_MSG;
        String toDev = root.getString("toDev");
        if (toDev != null && !toDev.isEmpty() && !toDev.contains(".")) gwName = toDev;
        JSONObject r = new JSONObject(true);
        int errno = 0;
        if (data.containsKey("code") && ("ctrlDev".equals(action) || "readDev".equals(action))) {
            // a unit on a 485 bus behind a bridge device
            reply(uuid, action, bus(action, data, r), r);
            return 0;
        }
        switch (action) {
            case "discover":
                r.put("localIP", gateway.get("localIP"));
                r.put("udid", gateway.get("udid"));
                break;
            case "match":
                for (String k : new String[] {"iotUrl", "iotPort", "iotProductkey", "iotDeviceName", "gwIotName",
                        "gwIotSecret", "udid"}) {
                    if (data.containsKey(k)) gateway.put(k, data.get(k));
                }
                break;
            case "setUdid":
                gateway.put("udid", data.get("udid"));
                break;
            case "getSdkInfo":
                r.put("sdkVersion", gateway.get("sdkVersion"));
                r.put("coorVersion", gateway.get("coorVersion"));
                break;
            case "setWifi":
                gateway.put("wifi", data);
                break;
            case "permitJoin": {
                // "off" closes the join window: nothing joins
                if ("off".equals(data.getString("cmd"))) {
                    r.put("result", "ok");
                    break;
                }
                // a device of the asked type (a one-channel light by default) joins, under the
                // number the app asked for while that number is free
                int devType = data.getIntValue("devType") > 0 ? data.getIntValue("devType") : 0x0100;
                int asked = data.getIntValue("devNo");
                int devNo = asked > 0 && !devices.containsKey(asked) ? asked : nextDevNo;
                nextDevNo = Math.max(nextDevNo, devNo + 1);
                Device d = new Device(devNo, devType, 1);
                devices.put(devNo, d);
                r.put("result", "ok");
                r.put("devNo", devNo);
                r.put("devChNum", d.chNum);
                JSONArray chList = new JSONArray();
                for (int ch : d.channels.keySet()) {
                    JSONObject c = new JSONObject(true);
                    c.put("devType", devType);
                    c.put("devCh", ch);
                    chList.add(c);
                }
                r.put("chList", chList);
                break;
            }
            case "ctrlDev":
            case "ctrlDef": {
                String devTypeStr = data.getString("devType");
                if ("all".equals(devTypeStr) || !data.containsKey("devNo")) {
                    for (Device d : devices.values()) {
                        if (action.equals("ctrlDef") ? isSensor(d) : d.devType == data.getIntValue("devType")) {
                            control(action, d, 0, data);
                        }
                    }
                } else {
                    Device d = devices.get(data.getIntValue("devNo"));
                    if (d == null) {
                        errno = ERR_NOT_FOUND;
                    } else if ("set485".equals(data.getString("cmd"))) {
                        // 485 bridge: serial settings, and the unit at the given address joins its bus
                        for (String k : new String[] {"baudrate", "databits", "parity", "stopbits", "addr"}) {
                            d.serial.put(k, data.get(k));
                        }
                        d.serial.put("subDevType", data.get("devType"));
                        busUnit(d.devNo, data.getIntValue("addr"));
                    } else {
                        control(action, d, data.getIntValue("devCh"), data);
                        if (isLock(d) && "ctrlDev".equals(action)) {
                            // the lock answers with its lock event: 2 = unlocked, 1 = locked
                            lockEvent(d.devNo, "on".equals(data.getString("cmd")) ? "2" : "1", 255);
                        }
                    }
                }
                break;
            }
            case "readDev":
            case "readDef": {
                JSONArray list = new JSONArray();
                JSONArray asked = data.getJSONArray("devList");
                if (asked != null) {
                    for (int i = 0; i < asked.size(); i++) {
                        JSONObject a = asked.getJSONObject(i);
                        Device d = devices.get(a.getIntValue("devNo"));
                        if (d != null) list.addAll(states(Collections.singletonList(d), a.getIntValue("devCh")));
                    }
                } else if (data.containsKey("devNo")) {
                    Device d = devices.get(data.getIntValue("devNo"));
                    if (d != null) list.addAll(states(Collections.singletonList(d), data.getIntValue("devCh")));
                } else {
                    for (Device d : devices.values()) {
                        if (!action.equals("readDef") || isSensor(d)) list.addAll(states(Collections.singletonList(d), 0));
                    }
                }
                r.put("devList", list);
                break;
            }
            case "readAllDevState":
                r.put("devList", states(devices.values(), 0));
                break;
            case "readDevCnt": {
                JSONArray list = new JSONArray();
                JSONArray types = data.getJSONArray("devTypeList");
                Map<Integer, int[]> count = new LinkedHashMap<>();
                if (types != null) for (int i = 0; i < types.size(); i++) count.put(types.getIntValue(i), new int[2]);
                for (Device d : devices.values()) {
                    int[] c = count.get(d.devType);
                    if (c == null) {
                        if (types != null) continue;
                        c = new int[2];
                        count.put(d.devType, c);
                    }
                    for (JSONObject ch : d.channels.values()) {
                        c[0]++;
                        if (ch.getIntValue("state") != 0) c[1]++;
                    }
                }
                for (Map.Entry<Integer, int[]> e : count.entrySet()) {
                    JSONObject o = new JSONObject(true);
                    o.put("devType", e.getKey());
                    o.put("totalNum", e.getValue()[0]);
                    o.put("openNum", e.getValue()[1]);
                    list.add(o);
                }
                r.put("devList", list);
                break;
            }
            case "delDev":
                if (devices.remove(data.getIntValue("devNo")) == null) errno = ERR_NOT_FOUND;
                lockUsers.remove(data.getIntValue("devNo"));
                break;
            case "delDevList":
                devices.clear();
                lockUsers.clear();
                break;
            case "setFactory":
                devices.clear();
                scenes.clear();
                linkages.clear();
                binds.clear();
                lockUsers.clear();
                layout.clear();
                break;
            case "setScene":
                scenes.put(data.getIntValue("sceneNo"), data);
                break;
            case "ctrlScene": {
                JSONObject scene = scenes.get(data.getIntValue("sceneNo"));
                if (scene == null) {
                    errno = ERR_NOT_FOUND;
                    break;
                }
                JSONArray items = scene.getJSONArray("linkage");
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        Device d = devices.get(item.getIntValue("devNo"));
                        if (d != null) control(item.getString("action") == null ? "ctrlDev" : item.getString("action"),
                                d, item.getIntValue("devCh"), item);
                    }
                }
                JSONObject push = new JSONObject(true);
                push.put("action", "cmtSceneNo");
                push.put("sceneNo", data.getIntValue("sceneNo"));
                push(push);
                break;
            }
            case "delScene":
                if (scenes.remove(data.getIntValue("sceneNo")) == null) errno = ERR_NOT_FOUND;
                break;
            case "delAllScene":
                scenes.clear();
                break;
            case "setDevLinkage":
                linkages.put(data.getIntValue("linkageNo"), data);
                break;
            case "enDevLinkage": {
                JSONObject l = linkages.get(data.getIntValue("linkageNo"));
                if (l == null) errno = ERR_NOT_FOUND;
                else l.put("enable", data.get("enable"));
                break;
            }
            case "delDevLinkage":
                if (linkages.remove(data.getIntValue("linkageNo")) == null) errno = ERR_NOT_FOUND;
                break;
            case "setBind":
                binds.add(data);
                break;
            case "setUnBind":
                binds.removeIf(b -> b.getIntValue("sdevNo") == data.getIntValue("sdevNo")
                        && b.getIntValue("sdevCh") == data.getIntValue("sdevCh")
                        && b.getIntValue("ddevNo") == data.getIntValue("ddevNo")
                        && b.getIntValue("ddevCh") == data.getIntValue("ddevCh"));
                break;
            case "searchBind": {
                JSONArray list = new JSONArray();
                list.addAll(binds);
                r.put("bindList", list);
                break;
            }
            case "setLkUser":
            case "setYearDay":
            case "setWeekDay":
            case "setLkUserSt":
            case "clrLkWeek": {
                Map<Integer, JSONObject> users = lockUsers.computeIfAbsent(data.getIntValue("devNo"), k -> new LinkedHashMap<>());
                JSONObject u = users.computeIfAbsent(data.getIntValue("userID"), k -> {
                    JSONObject n = new JSONObject(true);
                    n.put("userID", k);
                    n.put("userStatus", 1);
                    return n;
                });
                for (Map.Entry<String, Object> e : data.entrySet()) {
                    if (!e.getKey().equals("uuid") && !e.getKey().equals("action")) u.put(e.getKey(), e.getValue());
                }
                if (action.equals("clrLkWeek")) {
                    u.remove("daysMask");
                    u.remove("stHour");
                    u.remove("stMin");
                    u.remove("endHour");
                    u.remove("endMin");
                }
                break;
            }
            case "getLkUser": {
                JSONArray list = new JSONArray();
                Map<Integer, JSONObject> users = lockUsers.get(data.getIntValue("devNo"));
                if (users != null) list.addAll(users.values());
                r.put("userInfo", list);
                break;
            }
            case "upgradeNotif": {
                // installs the firmware file at data.url (its text ends with its version)
                String image;
                try {
                    image = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(data.getString("url")))).trim();
                } catch (Exception e) {
                    errno = ERR_NOT_FOUND;
                    break;
                }
                gateway.put("upgrade", data.getString("fwName"));
                for (int p : new int[] {50, 100}) {
                    if (p == 100 && "cc2538".equals(data.getString("fwName"))) {
                        gateway.put("coorVersion", image.substring(image.lastIndexOf(' ') + 1));
                    }
                    JSONObject push = new JSONObject(true);
                    push.put("action", "cmtPercent");
                    JSONObject d = new JSONObject(true);
                    d.put("tp", "zigbee");
                    d.put("percent", p);
                    push.put("data", d);
                    link.send(1, push.toJSONString());
                }
                break;
            }
            case "upgradeCancel":
                gateway.remove("upgrade");
                break;
            case "startsend":
                layout.clear();
                layout.put("tp", data.get("tp"));
                break;
            case "setFloor":
                layout.put("floors", data.get("fl"));
                break;
            case "setRoom":
                layout.put("rooms", data.get("rl"));
                break;
            case "setSc":
                layout.put("scenes", data.get("sl"));
                break;
            case "setSpeDev": {
                JSONArray list = layout.getJSONArray("devices");
                if (list == null) {
                    list = new JSONArray();
                    layout.put("devices", list);
                }
                list.add(data.get("dl"));
                break;
            }
            default:
                errno = ERR_BAD_MSG;
                break;
        }
        reply(uuid, action, errno, r);
        return 0;
    }

    // ---- what happens in the home ----

    /** A sensor raises an alarm (value 1 = alarm). */
    public static synchronized void alarm(int devNo, int value) {
        Device d = devices.get(devNo);
        if (d == null) return;
        JSONObject data = new JSONObject(true);
        data.put("action", "cmtAlarm");
        data.put("devType", d.devType);
        data.put("devNo", devNo);
        data.put("devCh", 1);
        data.put("alarmType", 0);
        data.put("value", value);
        data.put("alarmMsg", "");
        JSONObject push = new JSONObject(true);
        push.put("action", "cmtAlarm");
        push.put("data", data);
        link.send(1, push.toJSONString());
        report("alarm", d, data);
    }

    /** A lock reports an event (evtCode "140" = duress). */
    public static synchronized void lockEvent(int devNo, String evtCode, int userID) {
        JSONObject data = new JSONObject(true);
        data.put("action", "cmtLockEvt");
        data.put("devNo", devNo);
        data.put("evtCode", evtCode);
        data.put("userID", userID);
        JSONObject push = new JSONObject(true);
        push.put("action", "cmtLockEvt");
        push.put("data", data);
        link.send(1, push.toJSONString());
        Device d = devices.get(devNo);
        if (d != null) report("lock", d, data);
    }

    /** A sensor measures (e.g. {"temp":2350,"humi":5600,"pm2.5":35}, temp/humi in 1/100): kept as its state, reported to the cloud's history. */
    public static synchronized void sense(int devNo, JSONObject readings) {
        Device d = devices.get(devNo);
        if (d == null) return;
        for (JSONObject ch : d.channels.values()) ch.putAll(readings);
        report("sample", d, readings);
    }

    /** A unit wired to the 485 bus of a bridge device at the given address; returns its state. */
    public static synchronized JSONObject busUnit(int devNo, int code) {
        Device d = devices.get(devNo);
        if (d == null) return null;
        return d.bus.computeIfAbsent(code, k -> {
            JSONObject u = new JSONObject(true);
            u.put("code", k);
            u.put("devNo", String.valueOf(devNo));
            u.put("powerOn", 0);
            u.put("tempDesire", 26);
            u.put("tempIndoor", 24);
            u.put("mode", 0);
            u.put("speed", 0);
            u.put("swing", 0);
            return u;
        });
    }

    /** A user enrolled at the lock itself (fingerprint / password / card, userOp bits). */
    public static synchronized void enrollLockUser(int devNo, int userID, int userOp) {
        JSONObject u = new JSONObject(true);
        u.put("userID", userID);
        u.put("userOp", userOp);
        u.put("userStatus", 1);
        lockUsers.computeIfAbsent(devNo, k -> new LinkedHashMap<>()).put(userID, u);
    }

    /** The users the lock holds (userID -> user). */
    public static synchronized Map<Integer, JSONObject> lockUsers(int devNo) {
        Map<Integer, JSONObject> users = lockUsers.get(devNo);
        return users == null ? new LinkedHashMap<Integer, JSONObject>() : new LinkedHashMap<>(users);
    }

    /** A device joins directly (as if paired earlier). */
    public static synchronized Device addDevice(int devType, int chNum) {
        Device d = new Device(nextDevNo++, devType, chNum);
        devices.put(d.devNo, d);
        return d;
    }

    // ---- what the gateway holds ----

    public static synchronized boolean initialized() {
        return initialized;
    }

    public static synchronized JSONObject account() {
        return (JSONObject) account.clone();
    }

    public static synchronized JSONObject network() {
        return (JSONObject) network.clone();
    }

    public static synchronized Set<String> remoteDevs() {
        return new LinkedHashSet<>(remoteDevs);
    }

    public static synchronized JSONObject gateway() {
        return (JSONObject) gateway.clone();
    }

    public static synchronized Device device(int devNo) {
        return devices.get(devNo);
    }

    public static synchronized List<Device> devices() {
        return new ArrayList<>(devices.values());
    }

    public static synchronized JSONObject scene(int sceneNo) {
        return scenes.get(sceneNo);
    }

    public static synchronized JSONObject linkage(int no) {
        return linkages.get(no);
    }

    public static synchronized List<JSONObject> binds() {
        return new ArrayList<>(binds);
    }

    public static synchronized JSONObject layout() {
        return (JSONObject) layout.clone();
    }

    public static List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public static void drain() {
        link.drain();
    }

    // ---- helpers ----

    private static boolean isLock(Device d) {
        return (d.devType >> 8) == 0x0E;
    }

    /** ctrlDev / readDev of a unit on a 485 bus (code 0xFFFF reads every unit); returns errno. */
    private static int bus(String action, JSONObject data, JSONObject r) {
        Device d = devices.get(data.getIntValue("devNo"));
        if (d == null) return ERR_NOT_FOUND;
        int code = data.getIntValue("code");
        if ("readDev".equals(action)) {
            JSONArray list = new JSONArray();
            for (JSONObject u : d.bus.values()) {
                if (code == 0xFFFF || u.getIntValue("code") == code) list.add(u.clone());
            }
            r.put("devList", list);
            return 0;
        }
        JSONObject u = d.bus.get(code);
        if (u == null) return ERR_NOT_FOUND;
        String oper = data.getString("oper");
        if ("powerOn".equals(oper)) u.put("powerOn", 1);
        else if ("powerOff".equals(oper)) u.put("powerOn", 0);
        else if ("setTemp".equals(oper)) u.put("tempDesire", data.getIntValue("param"));
        else if ("setMode".equals(oper)) u.put("mode", data.getIntValue("param"));
        else if ("setFlow".equals(oper)) u.put("speed", data.getIntValue("param"));
        else if ("setSwing".equals(oper)) u.put("swing", data.getIntValue("param"));
        // a music unit (cmd "music"): playing or paused, the track and the volume it is on
        else if ("play".equals(oper) || "pause".equals(oper)) u.put("play", "play".equals(oper) ? 1 : 0);
        else if ("next".equals(oper) || "prev".equals(oper)) u.put("track", u.getIntValue("track") + ("next".equals(oper) ? 1 : -1));
        else if ("volumeUp".equals(oper) || "volumeDown".equals(oper)) u.put("volume", u.getIntValue("volume") + ("volumeUp".equals(oper) ? 1 : -1));
        else return ERR_BAD_MSG;
        return 0;
    }

    /** The gateway's uplink to the cloud (alarms, lock events, sensor samples), over HTTP like its IoT link. */
    private static void report(String kind, Device d, JSONObject data) {
        final JSONObject body = new JSONObject(true);
        body.put("gwIotName", gwName);
        body.put("kind", kind);
        body.put("devType", d.devType);
        body.put("devNo", d.devNo);
        body.putAll(data);
        body.put("action", kind);
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://cloud.ifationhome.example/smartHome/gateway/report").openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toJSONString().getBytes("UTF-8"));
            c.getInputStream().close();
        } catch (Exception e) {
            // no cloud reachable (no stand-in server running): the report is lost, as on a real link
        }
    }

    private static boolean isSensor(Device d) {
        return (d.devType >> 8) == 0x0D;
    }

    /** Applies one ctrlDev / ctrlDef command to a channel (0 = every channel) and pushes the new state. */
    private static void control(String action, Device d, int ch, JSONObject cmd) {
        String c = cmd.getString("cmd");
        for (Map.Entry<Integer, JSONObject> e : d.channels.entrySet()) {
            if (ch != 0 && e.getKey() != ch) continue;
            JSONObject s = e.getValue();
            if ("ctrlDef".equals(action)) {
                d.armed = "on".equals(c) || "1".equals(c) || "defend".equals(c);
                s.put("state", d.armed ? 1 : 0);
            } else if ("on".equals(c)) {
                s.put("state", 1);
            } else if ("off".equals(c)) {
                s.put("state", 0);
            } else if ("sirenSet".equals(c)) {
                JSONObject siren = new JSONObject(true);
                for (String k : new String[] {"warningMode", "strobe", "strobeLevel", "strobeDutyCycle", "warningDuration", "sirenLevel"}) {
                    siren.put(k, cmd.get(k));
                }
                s.put("siren", siren);
            } else if (c != null && c.startsWith("ir")) {
                // IR remote: irMatch pairs a code library, irCfg learns a key, irSend sends one, irCancel ends learning
                if ("irMatch".equals(c)) s.put("irDevType", cmd.get("irDevType"));
                if ("irCfg".equals(c)) {
                    JSONArray learned = s.getJSONArray("irLearned");
                    if (learned == null) s.put("irLearned", learned = new JSONArray());
                    if (!learned.contains(cmd.getIntValue("irKeyValue"))) learned.add(cmd.getIntValue("irKeyValue"));
                }
                if ("irSend".equals(c) || "irCfg".equals(c)) s.put("irKey", cmd.get("irKeyValue"));
                s.put("irLearning", "irCfg".equals(c));
            } else if ("level".equals(c) || "dimmer".equals(c)) {
                Object v = cmd.containsKey("value") ? cmd.get("value") : cmd.get(c);
                if (v != null) s.put(c, v);
                s.put("state", 1);
            } else if (c != null) {
                s.put(c, cmd.containsKey("value") ? cmd.get("value") : cmd.get("param"));
            }
            JSONObject push = new JSONObject(true);
            push.put("action", "cmtDevInfo");
            push.put("devType", d.devType);
            push.put("devNo", d.devNo);
            push.put("devCh", e.getKey());
            push.put("state", s.getIntValue("state"));
            push.put("msgType", 1);
            push.put("msg", s.getIntValue("state"));
            JSONObject body = new JSONObject(true);
            body.put("action", "cmtDevInfo");
            body.put("data", push);
            link.send(1, body.toJSONString());
        }
    }

    private static JSONArray states(Iterable<Device> list, int ch) {
        JSONArray a = new JSONArray();
        for (Device d : list) {
            for (Map.Entry<Integer, JSONObject> e : d.channels.entrySet()) {
                if (ch != 0 && e.getKey() != ch) continue;
                JSONObject o = new JSONObject(true);
                o.put("devType", d.devType);
                o.put("devNo", d.devNo);
                o.put("devCh", e.getKey());
                o.putAll(e.getValue());
                a.add(o);
            }
        }
        return a;
    }

    private static void reply(String uuid, String action, int errno, JSONObject r) {
        JSONObject data = new JSONObject(true);
        data.put("uuid", uuid);
        data.put("action", action);
        data.put("errno", errno);
        data.putAll(r);
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        link.send(1, body.toJSONString());
    }

    private static void push(JSONObject data) {
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        link.send(1, body.toJSONString());
    }

    private static JSONObject parse(String json) {
        try {
            Object o = JSON.parse(json);
            return o instanceof JSONObject ? (JSONObject) o : null;
        } catch (Exception e) {
            return null;
        }
    }
}
