/*
 * Stand-in server routes for the second smart-home API (com.api.client.ApiUrls.baseUrl
 * http://203.0.113.10:8088: /tenement.action, /config.action, /rtcs.action) and the gateway's LAN
 * port (one JSON line in, one JSON line out, on a loopback ServerSocket). Keeps users, houses
 * (houseItem with rooms, devices, scenes and linkages; gatewayItem), issued register codes, the
 * gateway's device states, scenes, linkages, lock settings and its event log in memory and
 * answers from them as {result:"ok"|"error", msg, errno?, obj?, ...}, the shape DeviceComm's
 * callers read. What the stand-in devices do themselves comes in through report (a detector's
 * readings) and swipeCard (a card swiped at a lock).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class DalsavoRoutes {

    static final String HOST = "203.0.113.10";

    /** telephone -> user {telephone,password,name,sex,email,udid,host,imgData,disable} */
    static final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** gateway udid -> house {houseItem, gatewayItem, alarmUser} */
    static final Map<String, JSONObject> houses = new LinkedHashMap<>();
    /** gateway udid -> gateway state {devices, scenes, timeScenes, links, lock, defs, events, pendingCard, bind} */
    static final Map<String, JSONObject> gateways = new LinkedHashMap<>();
    /** register codes handed out and not yet used */
    static final List<String> registerCodes = new ArrayList<>();
    /** e-mails "sent" by getPwdEx: {to, telephone, password} */
    static final List<JSONObject> mails = new ArrayList<>();
    /** newest app per platform: {version, file}; none means every version is current */
    static final Map<String, JSONObject> appVersions = new LinkedHashMap<>();
    /** the start-up picture the platform hands out: {limitTime "yyyy-MM-dd~yyyy-MM-dd", picName}; none when null */
    static JSONObject splash;
    /** pictures served as /<picName> (upImgAdrr) */
    static final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private static final Random random = new Random();
    /** The kinds of device types 0, 1 and 2 (readDev's entries, a scene's lights, windows and switchs) */
    private static final String[] LISTED = {"Light", "Curtain", "Switch"};
    /** The kinds of the appliances in a scene's tvs list by device type (air conditioner, IR remotes' TV, air conditioner and set-top box, music, fresh air, floor heating) */
    private static final Map<Integer, String> APPLIANCES = Map.of(4, "Air", 6, "IR", 7, "IR", 8, "IR", 9, "Music", 10, "Fresh", 11, "Fheat");
    private static ServerSocket lanPeer;

    private DalsavoRoutes() {
    }

    static void register() {
        startLanPeer();
        StandInServer.register(HOST, "/tenement.action", r -> StandInServer.Response.json(tenement(r)));
        StandInServer.register(HOST, "/config.action", r -> StandInServer.Response.json(config(r)));
        StandInServer.register(HOST, "/", r -> {
            byte[] picture = pictures.get(r.path.substring(1));
            return picture == null ? null : new StandInServer.Response(200, "image/jpeg", picture);
        });
        StandInServer.register(HOST, "/rtcs.action", r -> {
            JSONObject body = body(r);
            boolean read = r.params.containsKey("readStatusEx");
            if (frozen(body.getString("udid"))) {
                // the platform relays nothing for a house whose host account is frozen
                return StandInServer.Response.json(error("帐号被冻结").toJSONString());
            }
            return StandInServer.Response.json(gateway(body, read).toJSONString());
        });
    }

    private static synchronized boolean frozen(String udid) {
        for (JSONObject u : users.values()) {
            if (String.valueOf(udid).equals(u.getString("udid")) && "true".equals(u.getString("host"))) {
                return u.getBooleanValue("disable");
            }
        }
        return false;
    }

    /** The password the phone's account holds here, "" before it has one (the CAS hands it out as enjoyPwd). */
    static synchronized String password(String phone) {
        JSONObject u = users.get(phone);
        return u == null ? "" : u.getString("password");
    }

    /** The detector (devType "airDete" or "waterDete") paired as deviceNo on the gateway udid reports its readings. */
    public static synchronized void report(String udid, String devType, int deviceNo, Map<String, ?> values) {
        gateways.get(udid).getJSONObject("sensors").getJSONObject(devType + ":" + deviceNo).getJSONObject("values").putAll(values);
    }

    /** A card is swiped at the lock deviceNo of the gateway udid: it completes the lock's pending card enrolment. */
    public static synchronized void swipeCard(String udid, int deviceNo) {
        JSONObject pending = gateways.get(udid).getJSONObject("pendingCard");
        if (pending != null && pending.getString("deviceNo").equals(String.valueOf(deviceNo))) {
            pending.put("swiped", true);
        }
    }

    /** Port of the gateway's LAN peer (gatewayItem.port; gatewayItem.inIp is 127.0.0.1). */
    static synchronized int lanPort() {
        startLanPeer();
        return lanPeer.getLocalPort();
    }

    // ------------------------------------------------------------------ /tenement.action

    private static synchronized String tenement(StandInServer.Request r) {
        Map<String, String> q = r.params;
        JSONObject b = body(r);
        if (q.containsKey("getRegisterCode")) {
            String code = String.format("%06d", random.nextInt(1000000));
            registerCodes.add(code);
            return ok("获取成功").fluentPut("obj", code).toJSONString();
        }
        if (q.containsKey("checkUserEx")) {
            JSONObject u = users.get(b.getString("telephone"));
            if (u == null || !u.getString("password").equals(b.getString("password"))) {
                return error("电话号码或密码有误").toJSONString();
            }
            if (u.getBooleanValue("disable")) {
                return error("住户账户已被禁用").toJSONString();
            }
            return ok("验证成功").toJSONString();
        }
        if (q.containsKey("loginEx")) {
            JSONObject u = users.get(b.getString("telephone"));
            if (u == null || !u.getString("password").equals(b.getString("password"))) {
                return error("电话号码或密码有误").fluentPut("success", false).toJSONString();
            }
            JSONObject obj = (JSONObject) u.clone();
            obj.remove("disable");
            JSONObject house = houses.get(u.getString("udid"));
            if (house != null) {
                obj.put("houseName", house.getJSONObject("houseItem").getString("houseName"));
            }
            return ok("登录成功").fluentPut("success", true).fluentPut("obj", obj).toJSONString();
        }
        if (q.containsKey("registerHostEx") || q.containsKey("registerHostBySmsEx")) {
            String udid = b.getString("udid");
            String phone = b.getString("telephone");
            if (udid == null || "".equals(udid)) {
                return error("请扫描网关二维码").toJSONString();
            }
            if (!registerCodes.remove(b.getString("registerCode"))) {
                return error("验证码错误").toJSONString();
            }
            if (users.containsKey(phone)) {
                return error("该号码已注册").toJSONString();
            }
            if (houses.containsKey(udid)) {
                return error("该网关已有户主").toJSONString();
            }
            newHouse(udid);
            users.put(phone, user(phone, b.getString("password"), b.getString("name"), b.getString("email"), udid, true));
            return ok("注册成功").toJSONString();
        }
        String udid = b.getString("udid");
        if (q.containsKey("uploadImgDataEx")) {
            JSONObject u = users.get(q.get("telephone"));
            if (u == null || !u.getString("udid").equals(q.get("udid"))) {
                return error("用户不存在").toJSONString();
            }
            u.put("imgData", r.bodyText());
            return ok("上传成功").toJSONString();
        }
        if (q.containsKey("loadTransactionEx")) {
            return loadTransaction(q).toJSONString();
        }
        if (q.containsKey("alarmUserEx")) {
            JSONObject house = houses.get(q.get("udid"));
            if (house == null) {
                return error("网关不存在").toJSONString();
            }
            JSONObject alarm = new JSONObject(true);
            for (String k : new String[]{"projectName", "buildingName", "unitName", "houseName", "username", "userphone",
                    "propertyname", "propertyphone1", "propertyphone2", "propertyphone3"}) {
                alarm.put(k, q.get(k));
            }
            house.put("alarmUser", alarm);
            return ok("保存成功").toJSONString();
        }
        JSONObject house = houses.get(udid);
        if (house == null) {
            return error("网关不存在").toJSONString();
        }
        if (q.containsKey("loadConfigEx") || q.containsKey("resetConfigEx")) {
            if (q.containsKey("resetConfigEx")) {
                // factory reset: the house keeps its gateway, its rooms, scenes and linkages go
                house.put("houseItem", emptyHouseItem());
            }
            JSONObject obj = new JSONObject(true);
            obj.put("houseItem", house.getJSONObject("houseItem"));
            obj.put("gatewayItem", house.getJSONObject("gatewayItem"));
            return ok(q.containsKey("resetConfigEx") ? "已恢复出厂设置" : "加载成功").fluentPut("obj", obj).toJSONString();
        }
        if (q.containsKey("uploadConfigEx")) {
            JSONObject houseItem = house.getJSONObject("houseItem");
            for (String k : b.keySet()) {
                if (b.get(k) instanceof JSONArray) {
                    houseItem.put(k, b.get(k));
                }
            }
            return ok("上传成功").toJSONString();
        }
        if (q.containsKey("getUdidPortEx")) {
            return ok("").fluentPut("obj", house.getJSONObject("gatewayItem")).toJSONString();
        }
        if (q.containsKey("loadNoHostEx") || q.containsKey("loadPushConfigEx")) {
            boolean all = q.containsKey("loadPushConfigEx");
            JSONArray list = new JSONArray();
            for (JSONObject u : users.values()) {
                if (udid.equals(u.getString("udid")) && (all || !"true".equals(u.getString("host")))) {
                    list.add(new JSONObject(true).fluentPut("name", u.getString("name"))
                            .fluentPut("telephone", u.getString("telephone")).fluentPut("isPush", u.getString("isPush")));
                }
            }
            return ok("").fluentPut("obj", list).toJSONString();
        }
        if (q.containsKey("configPushEx")) {
            JSONArray list = b.getJSONArray("pushConfig");
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                JSONObject u = users.get(item.getString("telephone"));
                if (u != null && udid.equals(u.getString("udid"))) {
                    u.put("isPush", item.getString("isPush"));
                }
            }
            return ok("设置成功").toJSONString();
        }
        if (q.containsKey("addTenementEx")) {
            String phone = b.getString("telephone");
            if (users.containsKey(phone)) {
                return error("该号码已注册").toJSONString();
            }
            // The new member logs in with the last six digits of the number until he changes it.
            String pwd = phone.length() > 6 ? phone.substring(phone.length() - 6) : phone;
            users.put(phone, user(phone, pwd, b.getString("name"), "", udid, false));
            return ok("添加成功").toJSONString();
        }
        if (q.containsKey("deleteOthersEx")) {
            JSONObject u = users.get(b.getString("telephone"));
            if (u == null || !udid.equals(u.getString("udid")) || "true".equals(u.getString("host"))) {
                return error("用户不存在").toJSONString();
            }
            users.remove(b.getString("telephone"));
            return ok("删除成功").toJSONString();
        }
        JSONObject u = users.get(b.getString("telephone"));
        if (u == null || !udid.equals(u.getString("udid"))) {
            return error("用户不存在").toJSONString();
        }
        if (q.containsKey("changePwdEx")) {
            if (!u.getString("password").equals(b.getString("oldPwd"))) {
                return error("原密码错误").toJSONString();
            }
            u.put("password", b.getString("newPwd"));
            return ok("修改成功").toJSONString();
        }
        if (q.containsKey("editInfoEx")) {
            u.put("sex", b.getString("sex"));
            u.put("name", b.getString("name"));
            return ok("修改成功").toJSONString();
        }
        if (q.containsKey("getPwdEx")) {
            if (!String.valueOf(u.getString("email")).equalsIgnoreCase(b.getString("email"))) {
                return error("邮箱地址有误").toJSONString();
            }
            mails.add(new JSONObject(true).fluentPut("to", u.getString("email"))
                    .fluentPut("telephone", u.getString("telephone")).fluentPut("password", u.getString("password")));
            return ok("密码已发送到邮箱").toJSONString();
        }
        return null;
    }

    private static JSONObject loadTransaction(Map<String, String> q) {
        JSONObject gw = gateways.get(q.get("udid"));
        if (gw == null) {
            return error("网关不存在");
        }
        String name = q.getOrDefault("name", "");
        String type = q.getOrDefault("actionType", "");
        String begin = q.getOrDefault("beginDate", "");
        String end = q.getOrDefault("endDate", "");
        String devName = q.getOrDefault("devName", "");
        JSONArray list = new JSONArray();
        for (Object o : gw.getJSONArray("events")) {
            JSONObject e = (JSONObject) o;
            String t = e.getString("eventTime");
            if (!type.equals(e.getString("cmtType"))
                    || (!"".equals(begin) && t.compareTo(begin) < 0) || (!"".equals(end) && t.compareTo(end) > 0)
                    || (!"".equals(name) && !e.getString("remark").contains(name))
                    || (!"".equals(devName) && !e.getString("remark").contains(devName))) {
                continue;
            }
            list.add(e);
        }
        return ok("").fluentPut("obj", list);
    }

    // ------------------------------------------------------------------ /config.action

    private static synchronized String config(StandInServer.Request r) {
        Map<String, String> q = r.params;
        String platform = q.getOrDefault("platform", "android");
        if (q.containsKey("appUpdate")) {
            JSONObject latest = appVersions.get(platform);
            if (latest == null || latest.getString("version").compareTo(q.getOrDefault("version", "")) <= 0) {
                return error("已是最新版本").toJSONString();
            }
            return ok("").fluentPut("obj", latest.getString("file")).toJSONString();
        }
        if (q.containsKey("monitorEx")) {
            JSONObject u = users.get(q.get("telephone"));
            if (u == null) {
                return error("用户不存在").toJSONString();
            }
            JSONObject latest = appVersions.get(platform);
            boolean update = latest != null && latest.getString("version").compareTo(q.getOrDefault("version", "")) > 0;
            JSONObject obj = new JSONObject(true);
            obj.put("disable", u.getBooleanValue("disable"));
            obj.put("appUpdate", update);
            obj.put("appVersionInfo", update ? latest.getString("file") : "");
            obj.put("limitTime", splash == null ? "" : splash.getString("limitTime"));
            obj.put("picName", splash == null ? "" : splash.getString("picName"));
            return ok(u.getBooleanValue("disable") ? "帐号被冻结" : "").fluentPut("obj", obj).toJSONString();
        }
        return null;
    }

    // ------------------------------------------------------------------ gateway (/rtcs.action and LAN)

    static synchronized JSONObject gateway(JSONObject b, boolean read) {
        String udid = b.getString("udid");
        JSONObject gw = gateways.get(udid);
        if (gw == null) {
            return error("网关不在线");
        }
        String action = String.valueOf(b.getString("action"));
        JSONObject devices = gw.getJSONObject("devices");
        // the gateway numbers each kind of device apart (a light and a TV can both be device 0 of a room),
        // so a record is the kind the command names ("Light", "IR", ...), the room and the number
        String key = action.replaceFirst("^(ctrl|read)Dev", "") + ":" + b.getString("roomNo") + ":" + b.getString("deviceNo");
        JSONObject dev = devices.getJSONObject(key);
        if (dev == null) {
            dev = newDevice();
        }
        switch (action) {
            // ---- reads
            case "readDev": {
                JSONArray list = new JSONArray();
                for (String entry : String.valueOf(b.getString("data")).split(";")) {
                    String[] f = entry.split(",");
                    if (f.length < 3) {
                        continue;
                    }
                    JSONObject d = devices.getJSONObject(LISTED[Integer.parseInt(f[0])] + ":" + f[1] + ":" + f[2]);
                    list.add(new JSONObject(true).fluentPut("devNo", Integer.valueOf(f[2]))
                            .fluentPut("status", d == null ? 0 : d.getIntValue("status")));
                }
                return ok("").fluentPut("devList", list);
            }
            case "readDevAir":
                return ok("").fluentPut("status", dev.get("status")).fluentPut("mode", dev.get("mode"))
                        .fluentPut("fan", dev.get("fan")).fluentPut("temp", dev.get("temp"));
            case "readDevFheat":
                return ok("").fluentPut("status", dev.get("status")).fluentPut("mode", dev.get("mode")).fluentPut("temp", dev.get("temp"));
            case "readDevFresh":
                return ok("").fluentPut("status", dev.get("status")).fluentPut("mode", dev.get("mode")).fluentPut("fan", dev.get("fan"));
            case "readDevMusic":
                return ok("").fluentPut("status", dev.get("status")).fluentPut("play", dev.get("play"));
            case "readDevMlock": {
                JSONObject lock = gw.getJSONObject("locks").getJSONObject(b.getString("devType") + ":" + b.getString("deviceNo"));
                return ok("").fluentPut("status", lock == null ? 0 : lock.getIntValue("status"));
            }
            case "readDef": {
                JSONObject def = gw.getJSONObject("defs").getJSONObject(b.getString("devType") + ":" + b.getString("deviceNo"));
                if (def == null) {
                    return error("设备不存在").fluentPut("errno", 104);
                }
                return ok("").fluentPut("enable", def.getIntValue("enable"));
            }
            case "readDevAirDete":
            case "readDevWaterDete": {
                String sensor = "readDevAirDete".equals(action) ? "airDete" : "waterDete";
                JSONObject s = gw.getJSONObject("sensors").getJSONObject(sensor + ":" + b.getString("deviceNo"));
                if (s == null) {
                    return error("设备不存在").fluentPut("errno", 104);
                }
                JSONObject reply = ok("");
                reply.putAll(s.getJSONObject("values"));
                return reply;
            }
            case "cmtAddCard": {
                JSONObject pending = gw.getJSONObject("pendingCard");
                if (pending == null || !pending.getString("deviceNo").equals(b.getString("deviceNo")) || !pending.getBooleanValue("swiped")) {
                    return error("等待刷卡");
                }
                gw.remove("pendingCard");
                int cardNo = pending.getIntValue("cardNo");
                gw.getJSONObject("cards").put(b.getString("deviceNo") + ":" + cardNo, new JSONObject().fluentPut("enable", 1));
                return ok("添卡成功").fluentPut("action", "cmtAddCard").fluentPut("cardNo", cardNo);
            }
            default:
                break;
        }
        if (read) {
            return error("未知指令");
        }
        switch (action) {
            // ---- device control (0xFF leaves a value as it was)
            case "ctrlDevLight":
                set(dev, "status", b.getIntValue("lightAction"));
                break;
            case "ctrlDevCurtain":
                set(dev, "status", b.getIntValue("curtainAction"));
                break;
            case "ctrlDevSwitch":
                set(dev, "status", b.getIntValue("switchAction"));
                break;
            case "ctrlDevAir":
                set(dev, "status", b.getIntValue("airAction"));
                set(dev, "mode", b.getIntValue("airModes"));
                set(dev, "fan", b.getIntValue("airSpeed"));
                set(dev, "temp", b.getIntValue("airTemp"));
                break;
            case "ctrlDevFresh":
                set(dev, "status", b.getIntValue("status"));
                set(dev, "mode", b.getIntValue("airModes"));
                set(dev, "fan", b.getIntValue("airSpeed"));
                break;
            case "ctrlDevFheat":
                set(dev, "status", b.getIntValue("status"));
                set(dev, "mode", b.getIntValue("mode"));
                set(dev, "temp", b.getIntValue("temp"));
                break;
            case "ctrlDevMusic":
                set(dev, "status", b.getIntValue("status"));
                set(dev, "play", b.getIntValue("play"));
                set(dev, "item", b.getIntValue("item"));
                set(dev, "volume", b.getIntValue("volume"));
                break;
            case "ctrlDevIR":
                dev.put("lastKey", b.getIntValue("tvAction"));
                if (gw.getBooleanValue("bind")) {
                    JSONArray learned = dev.getJSONArray("learned");
                    if (learned == null) {
                        learned = new JSONArray();
                        dev.put("learned", learned);
                    }
                    learned.add(b.getIntValue("tvAction"));
                }
                break;
            case "ctrlScene": {
                JSONObject scene = gw.getJSONObject("scenes").getJSONObject(b.getString("sceneNo"));
                if (scene == null) {
                    return error("场景不存在").fluentPut("errno", 104);
                }
                String[] lists = {"lights", "windows", "switchs", "tvs", "defs"};
                for (int l = 0; l < lists.length; l++) {
                    JSONArray items = scene.getJSONArray(lists[l]);
                    for (int i = 0; items != null && i < items.size(); i++) {
                        JSONObject it = items.getJSONObject(i);
                        if ("true".equals(it.getString("isIgnore"))) {
                            continue; // ticked in the scene editor: the scene leaves the device as it is
                        }
                        int status = it.containsKey("action") ? it.getIntValue("action") : it.getIntValue("status");
                        if (l == 4) {
                            // the scene arms (1) or disarms (0) a paired door (15) or infrared (16) sensor
                            JSONObject def = gw.getJSONObject("defs").getJSONObject(
                                    (it.getIntValue("deviceType") == 15 ? "doorSen" : "IRSen") + ":" + it.getString("deviceNo"));
                            if (def != null) {
                                def.put("enable", status);
                            }
                            continue;
                        }
                        String kind = l < 3 ? LISTED[l] : APPLIANCES.get(it.getIntValue("deviceType"));
                        if (kind == null) {
                            continue;
                        }
                        JSONObject d = (JSONObject) devices.computeIfAbsent(
                                kind + ":" + it.getString("roomZoneNo") + ":" + it.getString("deviceNo"), k -> newDevice());
                        d.put("status", status);
                        // the scene screen keeps mode, speed and temp (255: unchanged) and a music player's play
                        for (String[] f : new String[][]{{"mode", "mode"}, {"speed", "fan"}, {"temp", "temp"}, {"play", "play"}}) {
                            if (it.containsKey(f[0])) {
                                set(d, f[1], it.getIntValue(f[0]));
                            }
                        }
                    }
                }
                return ok("操作成功");
            }
            case "ctrlDevMlock": {
                String k = b.getString("devType") + ":" + b.getString("deviceNo");
                gw.getJSONObject("locks").put(k, new JSONObject().fluentPut("status", b.getIntValue("enable")));
                if (b.getIntValue("enable") == 1) {
                    event(gw, "cmtUnlock", "app", b.getString("deviceNo"), 0, "门锁" + b.getString("deviceNo") + " 远程开锁;cmtUnlock");
                }
                return ok("开锁成功");
            }
            case "ctrlDef": {
                String devType = b.getString("devType");
                int enable = b.getIntValue("enable");
                JSONObject defs = gw.getJSONObject("defs");
                if ("all".equals(devType)) {
                    for (String k : defs.keySet()) {
                        defs.getJSONObject(k).put("enable", enable);
                    }
                    return ok(enable == 1 ? "布防成功" : "撤防成功");
                }
                JSONObject def = defs.getJSONObject(devType + ":" + b.getString("deviceNo"));
                if (def == null) {
                    return error("设备不存在").fluentPut("errno", 104);
                }
                def.put("enable", enable);
                return ok(enable == 1 ? "布防成功" : "撤防成功");
            }
            // ---- pairing
            case "setBind":
                gw.put("bind", b.getIntValue("status") == 1);
                break;
            case "bindDef": {
                String devType = b.getString("devType");
                if ("waterDete".equals(devType) || "airDete".equals(devType)) {
                    // a paired detector has no readings until it reports (report)
                    gw.getJSONObject("sensors").put(devType + ":" + b.getString("deviceNo"),
                            new JSONObject().fluentPut("values", new JSONObject(true)));
                } else {
                    gw.getJSONObject("defs").put(devType + ":" + b.getString("deviceNo"), new JSONObject().fluentPut("enable", 0));
                }
                break;
            }
            case "testDef":
                event(gw, "cmtAlarm", b.getString("devType"), b.getString("deviceNo"), 0,
                        b.getString("devType") + b.getString("deviceNo") + " 测试报警;cmtAlarm");
                break;
            // ---- scenes and linkages
            case "setScene":
                gw.getJSONObject("scenes").put(b.getString("sceneNo"), b);
                break;
            case "delScene":
                if (gw.getJSONObject("scenes").remove(b.getString("sceneNo")) == null
                        & gw.getJSONObject("timeScenes").remove(b.getString("sceneNo")) == null) {
                    return error("场景不存在").fluentPut("errno", 104);
                }
                break;
            case "setTimeScene":
                gw.getJSONObject("timeScenes").put(b.getString("sceneNo"), b);
                break;
            case "setTimer":
            case "setLockTimer":
                gw.getJSONObject("links").put(action.replace("set", "") + ":" + b.getString("timerNo"), b);
                break;
            case "delTimer":
            case "delLockTimer":
                if (gw.getJSONObject("links").remove(action.replace("del", "") + ":" + b.getString("timerNo")) == null) {
                    return error("不存在").fluentPut("errno", 104);
                }
                break;
            case "setDef":
                gw.getJSONObject("links").put("Def:" + b.getString("devType") + ":" + b.getString("deviceNo"), b);
                break;
            case "delDef":
                if (gw.getJSONObject("links").remove("Def:" + b.getString("devType") + ":" + b.getString("deviceNo")) == null) {
                    return error("不存在").fluentPut("errno", 104);
                }
                break;
            case "setPwd":
            case "setFp":
            case "setCardLink":
            case "delPwd":
            case "delFp":
            case "delCardLink": {
                String kind = action.substring(3);
                String idKey = kind.startsWith("Pwd") ? "pwdNo" : kind.startsWith("Fp") ? "fpNo" : "cardNo";
                String k = kind + ":" + b.getString("deviceNo") + ":" + b.getString(idKey) + ":" + b.getString("timeRange");
                if (action.startsWith("set")) {
                    gw.getJSONObject("links").put(k, b);
                } else if (gw.getJSONObject("links").remove(k) == null) {
                    return error("不存在").fluentPut("errno", 104);
                }
                break;
            }
            // ---- lock users
            case "setShortTimePwd":
                gw.getJSONObject("shortPwds").put(b.getString("deviceNo"), new JSONObject(true).fluentPut("pwd", b.getString("pwd"))
                        .fluentPut("minutes", b.getIntValue("time")).fluentPut("setAt", System.currentTimeMillis()));
                break;
            case "setPwdEnable":
                gw.getJSONObject("pwds").put(b.getString("deviceNo") + ":" + b.getString("pwdNo"),
                        new JSONObject(true).fluentPut("pwd", b.getString("pwd")).fluentPut("enable", b.getIntValue("enable")));
                break;
            case "deletePassword":
                if (gw.getJSONObject("pwds").remove(b.getString("deviceNo") + ":" + b.getString("pwdNo")) == null) {
                    return error("密码不存在").fluentPut("errno", 104);
                }
                break;
            case "setFpEnable":
                gw.getJSONObject("fps").put(b.getString("deviceNo") + ":" + b.getString("fpNo"), new JSONObject().fluentPut("enable", b.getIntValue("enable")));
                break;
            case "deletePrint":
                if (gw.getJSONObject("fps").remove(b.getString("deviceNo") + ":" + b.getString("fpNo")) == null) {
                    return error("指纹不存在").fluentPut("errno", 104);
                }
                break;
            case "addCard":
                gw.put("pendingCard", new JSONObject(true).fluentPut("deviceNo", b.getString("deviceNo")).fluentPut("cardNo", b.getIntValue("cardNo")));
                return ok("请刷卡");
            case "setCardEnable": {
                JSONObject card = gw.getJSONObject("cards").getJSONObject(b.getString("deviceNo") + ":" + b.getString("cardNo"));
                if (card == null) {
                    return error("门卡不存在").fluentPut("errno", 104);
                }
                card.put("enable", b.getIntValue("enable"));
                break;
            }
            case "delCard":
                if (gw.getJSONObject("cards").remove(b.getString("deviceNo") + ":" + b.getString("cardNo")) == null) {
                    return error("门卡不存在").fluentPut("errno", 104);
                }
                break;
            case "setPanID":
                gw.put("panId", String.format("%04X", random.nextInt(0x10000)));
                return ok("PanID 已重置为 " + gw.getString("panId"));
            case "setDHCP":
                gw.put("dhcp", true);
                break;
            default:
                return error("未知指令");
        }
        devices.put(key, dev);
        return ok("操作成功");
    }

    private static JSONObject newDevice() {
        return new JSONObject(true).fluentPut("status", 0).fluentPut("mode", 0).fluentPut("fan", 0)
                .fluentPut("temp", 26).fluentPut("play", 0).fluentPut("item", 0).fluentPut("volume", 0);
    }

    private static void set(JSONObject dev, String k, int v) {
        if (v != 0xFF) {
            dev.put(k, v);
        }
    }

    private static void event(JSONObject gw, String cmtType, String type, String devNo, int keyId, String text) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        gw.getJSONArray("events").add(new JSONObject(true).fluentPut("cmtType", cmtType).fluentPut("type", type)
                .fluentPut("devNo", devNo).fluentPut("keyId", keyId).fluentPut("name", "")
                .fluentPut("eventTime", time).fluentPut("remark", time + " " + text));
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject emptyHouseItem() {
        JSONObject houseItem = new JSONObject(true);
        houseItem.put("houseName", "");
        for (String k : new String[]{"roomZoneItems", "sceneItems", "passwordItems", "fingerprintItems", "cardItems",
                "linkageItems", "sequenceSceneItems", "rightItems"}) {
            houseItem.put(k, new JSONArray());
        }
        // every house has the zone "-1" (防护设备) that holds locks, sensors and detectors
        houseItem.getJSONArray("roomZoneItems").add(new JSONObject(true).fluentPut("code", "-1").fluentPut("name", "防护设备")
                .fluentPut("img", "0").fluentPut("imgData", "").fluentPut("deviceItems", new JSONArray()));
        return houseItem;
    }

    private static void newHouse(String udid) {
        JSONObject houseItem = emptyHouseItem();
        JSONObject gatewayItem = new JSONObject(true);
        gatewayItem.put("udid", udid);
        gatewayItem.put("inIp", "127.0.0.1");
        gatewayItem.put("port", lanPort());
        gatewayItem.put("addressKey", Integer.toHexString(random.nextInt()));
        houses.put(udid, new JSONObject(true).fluentPut("houseItem", houseItem).fluentPut("gatewayItem", gatewayItem));
        JSONObject gw = new JSONObject(true);
        for (String k : new String[]{"devices", "scenes", "timeScenes", "links", "locks", "defs", "sensors", "pwds", "fps",
                "cards", "shortPwds"}) {
            gw.put(k, new JSONObject(true));
        }
        gw.put("events", new JSONArray());
        gateways.put(udid, gw);
    }

    private static JSONObject user(String phone, String pwd, String name, String email, String udid, boolean host) {
        JSONObject u = new JSONObject(true);
        u.put("telephone", phone);
        u.put("password", pwd);
        u.put("name", name == null ? "" : name);
        u.put("sex", "");
        u.put("email", email == null ? "" : email);
        u.put("udid", udid);
        u.put("host", String.valueOf(host));
        u.put("isPush", "true");
        u.put("imgData", "");
        u.put("disable", false);
        return u;
    }

    /** The request's JSON body; URL-encoded bodies are decoded first. */
    private static JSONObject body(StandInServer.Request r) {
        String text = r.bodyText().trim();
        if (text.startsWith("%7B") || text.startsWith("%7b")) {
            text = URLDecoder.decode(text, StandardCharsets.UTF_8);
        }
        if (!text.startsWith("{")) {
            return new JSONObject();
        }
        return JSON.parseObject(text);
    }

    private static JSONObject ok(String msg) {
        return new JSONObject(true).fluentPut("result", "ok").fluentPut("msg", msg);
    }

    private static JSONObject error(String msg) {
        return new JSONObject(true).fluentPut("result", "error").fluentPut("msg", msg);
    }

    private static synchronized void startLanPeer() {
        if (lanPeer != null) {
            return;
        }
        try {
            lanPeer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = lanPeer.accept()) {
                    s.setSoTimeout(5000);
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    String line = in.readLine();
                    if (line == null) {
                        continue;
                    }
                    JSONObject b = JSON.parseObject(line);
                    JSONObject house = houses.get(b.getString("udid"));
                    JSONObject reply;
                    if (house == null || !house.getJSONObject("gatewayItem").getString("addressKey").equals(b.getString("addressKey"))) {
                        reply = error("地址码错误");
                    } else {
                        String action = String.valueOf(b.getString("action"));
                        reply = gateway(b, action.startsWith("read") || "cmtAddCard".equals(action));
                    }
                    Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                    out.write(reply.toJSONString());
                    out.write("\n");
                    out.flush();
                } catch (IOException e) {
                    // a dropped connection only ends that exchange
                } catch (RuntimeException e) {
                    // a malformed line only ends that exchange
                }
            }
        }, "dalsavo-gateway-lan");
        t.setDaemon(true);
        t.start();
    }
}
