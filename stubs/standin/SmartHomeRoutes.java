/*
 * Stand-in server routes for the smart-home cloud (com.ixdavo.ifationhome.http, base address
 * AppConfig.SMART_HOME_SERVER_URL = http://cloud.ifationhome.example/smartHome/): keeps accounts,
 * houses (each with its gateway, floors, rooms, devices, scenes and linkages) in memory and answers
 * from them as {"code":"0","msg":..,"data":..}, the shape CommonResultListener reads. The stand-in
 * gateway reports its alarms, lock events and sensor samples to gateway/report; they are kept as
 * the house's alarm list, open-lock records and per-device temperature/humidity/PM2.5 history.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class SmartHomeRoutes {

    static final String HOST = "cloud.ifationhome.example";
    static final String PREFIX = "/smartHome/";
    static final String IOT_DOMAIN = "iot.ifationhome.example";
    static final int IOT_PORT = 1883;

    /** account (phone) -> user */
    private static final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** houseId -> house */
    private static final Map<String, JSONObject> houses = new LinkedHashMap<>();
    /** phone -> verify code */
    private static final Map<String, String> verifyCodes = new LinkedHashMap<>();
    /** firmware files served under PREFIX + "firmware/" */
    private static final Map<String, byte[]> firmware = new LinkedHashMap<>();
    private static int nextId = 1000;
    private static final Random random = new Random();

    private SmartHomeRoutes() {
    }

    static void register() {
        // type "0" = zigbee coordinator (CC2538), "1" = IR module: ZGBUpdataActivity tells them by name
        // a firmware file's text ends with its version, which the stand-in gateway installs
        firmware.put("CC2538_coordinator_v2.bin", "coordinator firmware 2.0.0".getBytes());
        firmware.put("irfeibit_ir_v2.bin", "ir firmware 2.0.0".getBytes());
        StandInServer.register(HOST, PREFIX, request -> {
            String path = request.path.substring(PREFIX.length());
            if (path.startsWith("firmware/")) {
                byte[] file;
                synchronized (SmartHomeRoutes.class) {
                    file = firmware.get(path.substring("firmware/".length()));
                }
                return file == null ? null : new StandInServer.Response(200, "application/octet-stream", file);
            }
            JSONObject p = request.body.length == 0 ? new JSONObject() : JSON.parseObject(request.bodyText());
            if (p == null) {
                p = new JSONObject();
            }
            for (Map.Entry<String, String> e : request.params.entrySet()) {
                p.put(e.getKey(), e.getValue());
            }
            synchronized (SmartHomeRoutes.class) {
                return Response(handle(path, p));
            }
        });
    }

    private static StandInServer.Response Response(JSONObject reply) {
        return reply == null ? null : StandInServer.Response.json(reply.toJSONString());
    }

    // ---- replies ----

    private static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", "0");
        r.put("msg", "成功");
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    private static JSONObject error(String code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private static String newId() {
        return String.valueOf(nextId++);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    // ---- state helpers ----

    private static JSONObject userById(String accountId) {
        for (JSONObject u : users.values()) {
            if (u.getString("accountId").equals(accountId)) {
                return u;
            }
        }
        return null;
    }

    /** The user the request's accountId + token name, or null. */
    private static JSONObject auth(JSONObject p) {
        JSONObject u = userById(String.valueOf(p.getString("accountId")));
        if (u == null || u.getString("token") == null || !u.getString("token").equals(p.getString("token"))) {
            return null;
        }
        return u;
    }

    private static List<JSONObject> housesOf(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject h : houses.values()) {
            if (h.getJSONArray("members").contains(user.getString("accountId"))) {
                list.add(h);
            }
        }
        return list;
    }

    /** The house named in the request, else the user's current house. */
    private static JSONObject houseFor(JSONObject user, JSONObject p) {
        String houseId = p.getString("houseId");
        JSONObject h = houseId == null ? null : houses.get(houseId);
        if (h == null || !h.getJSONArray("members").contains(user.getString("accountId"))) {
            h = houses.get(user.getString("houseId"));
        }
        return h;
    }

    private static JSONObject floorOf(JSONObject house, String floorId) {
        for (Object f : house.getJSONArray("floorList")) {
            if (((JSONObject) f).getString("floorId").equals(floorId)) {
                return (JSONObject) f;
            }
        }
        return null;
    }

    private static void bump(JSONObject house, String version) {
        house.put(version, house.getIntValue(version) + 1);
    }

    private static JSONObject gatewayInfo(JSONObject house) {
        JSONObject g = house.getJSONObject("gateway");
        return obj("houseId", house.getString("houseId"), "gatewayId", g.getString("gatewayId"),
                "udid", g.getString("udid"), "gatewaySn", g.getString("gatewaySn"),
                "iotDeviceName", g.getString("iotDeviceName"), "iotProductKey", g.getString("iotProductKey"),
                "iotDeviceSecret", g.getString("iotDeviceSecret"));
    }

    private static JSONObject userInfo(JSONObject user) {
        JSONObject info = obj("accountId", user.getIntValue("accountId"), "email", user.getString("account"),
                "phone", user.getString("account"), "mobile", user.getString("account"),
                "nickname", user.getString("nickname"), "token", user.getString("token"),
                "roleType", user.getString("roleType"),
                "iotDeviceName", user.getString("iotDeviceName"), "iotDeviceSecret", user.getString("iotDeviceSecret"),
                "iotProductKey", user.getString("iotProductKey"),
                "iotDeviceDomain", IOT_DOMAIN, "iotPort", IOT_PORT,
                "notifyStatus", user.getIntValue("notifyStatus"), "voiceStatus", user.getIntValue("voiceStatus"),
                "shockStatus", user.getIntValue("shockStatus"));
        JSONObject house = houses.get(user.getString("houseId"));
        if (house != null) {
            info.put("isAddGateway", 1);
            info.put("isMasterAccount", house.getString("accountId").equals(user.getString("accountId")) ? 1 : 0);
            info.put("gatewayInfo", gatewayInfo(house));
            for (String v : new String[]{"houseVersion", "gatewayDeviceVersion", "wifiDeviceVersion", "sceneVersion", "linkageVersion"}) {
                info.put(v, house.getIntValue(v));
            }
        } else {
            info.put("isAddGateway", 0);
            info.put("isMasterAccount", 1);
        }
        return info;
    }

    private static JSONObject gatewayListItem(JSONObject user, JSONObject house) {
        JSONObject g = house.getJSONObject("gateway");
        return obj("gatewayId", g.getIntValue("gatewayId"), "gatewayName", g.getString("gatewayName"),
                "gatewaySn", g.getString("gatewaySn"), "udid", g.getString("udid"),
                "houseId", house.getIntValue("houseId"),
                "defaultFlag", house.getString("houseId").equals(user.getString("houseId")) ? 1 : 0,
                "isMasterAccount", house.getString("accountId").equals(user.getString("accountId")) ? 1 : 0,
                "deviceName", g.getString("iotDeviceName"), "iotDeviceName", g.getString("iotDeviceName"),
                "productKey", g.getString("iotProductKey"), "deviceSecret", g.getString("iotDeviceSecret"),
                "houseVersion", house.getIntValue("houseVersion"),
                "gatewayDeviceVersion", house.getIntValue("gatewayDeviceVersion"),
                "wifiDeviceVersion", house.getIntValue("wifiDeviceVersion"),
                "sceneVersion", house.getIntValue("sceneVersion"));
    }

    private static JSONObject newUser(String account, String password, String nickname) {
        String id = newId();
        JSONObject u = obj("accountId", id, "account", account, "password", password,
                "nickname", nickname == null ? account : nickname, "roleType", account.length() < 11 ? "1" : "2",
                "iotDeviceName", "app_" + id, "iotDeviceSecret", UUID.randomUUID().toString().replace("-", ""),
                "iotProductKey", "pk_app", "notifyStatus", 1, "voiceStatus", 1, "shockStatus", 1,
                "subAccounts", new JSONArray());
        users.put(account, u);
        return u;
    }

    private static void removeMember(JSONObject house, JSONObject user) {
        house.getJSONArray("members").remove(user.getString("accountId"));
        if (house.getString("houseId").equals(user.getString("houseId"))) {
            user.remove("houseId");
            List<JSONObject> rest = housesOf(user);
            if (!rest.isEmpty()) {
                user.put("houseId", rest.get(0).getString("houseId"));
            }
        }
    }

    private static int maxDeviceNum(JSONObject house) {
        int max = 0;
        for (Object d : house.getJSONArray("deviceList")) {
            max = Math.max(max, ((JSONObject) d).getIntValue("deviceNum"));
        }
        return Math.max(max, house.getIntValue("maxDeviceNum"));
    }

    /** Stores one device (DeviceItemBean / AddDeviceBean fields), replacing the one with its deviceId. */
    private static void putDevice(JSONObject house, JSONObject device) {
        device.remove("token");
        device.remove("accountId");
        device.remove("deviceList");
        if (device.getString("deviceId") == null || device.getString("deviceId").isEmpty()) {
            device.put("deviceId", newId());
        }
        if (device.getString("deviceNum") == null && device.getString("devNo") != null) {
            device.put("deviceNum", device.getString("devNo"));
        }
        JSONArray list = house.getJSONArray("deviceList");
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("deviceId").equals(device.getString("deviceId"))) {
                JSONObject merged = list.getJSONObject(i);
                merged.putAll(device);
                house.put("maxDeviceNum", maxDeviceNum(house));
                return;
            }
        }
        list.add(device);
        house.put("maxDeviceNum", maxDeviceNum(house));
    }

    private static JSONArray page(JSONArray all, JSONObject p) {
        int pageNum = Math.max(1, p.getIntValue("pageNum"));
        int pageSize = p.getIntValue("pageSize") <= 0 ? 10 : p.getIntValue("pageSize");
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < all.size() && i < pageNum * pageSize; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    // ---- routes ----

    private static JSONObject handle(String path, JSONObject p) {
        switch (path) {
            case "user/login": {
                JSONObject u = users.get(p.getString("account"));
                if (u == null) {
                    return error("1002", "账号不存在");
                }
                if (!u.getString("password").equals(p.getString("password"))) {
                    return error("1003", "密码错误");
                }
                u.put("token", UUID.randomUUID().toString().replace("-", ""));
                u.put("objectId", p.getString("objectId"));
                return ok(userInfo(u));
            }
            case "user/registerVerifyCode":
            case "user/forgetVerifyCode": {
                String phone = p.getString("phone");
                boolean exists = users.containsKey(phone);
                if (path.startsWith("user/register") && exists) {
                    return error("1004", "该手机号已注册");
                }
                if (path.startsWith("user/forget") && !exists) {
                    return error("1002", "账号不存在");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                verifyCodes.put(phone, code);
                return ok(obj("verifyCode", code));
            }
            case "user/register": {
                String phone = p.getString("phone");
                if (phone == null || phone.isEmpty() || users.containsKey(phone)) {
                    return error("1004", "该手机号已注册");
                }
                String code = p.getString("verifyCode");
                if (code != null && !code.equals(verifyCodes.get(phone))) {
                    return error("1005", "验证码错误");
                }
                verifyCodes.remove(phone);
                newUser(phone, p.getString("password"), null);
                return ok(null);
            }
            case "user/forgetPassword": {
                JSONObject u = users.get(p.getString("phone"));
                if (u == null) {
                    return error("1002", "账号不存在");
                }
                if (!String.valueOf(p.getString("verifyCode")).equals(verifyCodes.get(p.getString("phone")))) {
                    return error("1005", "验证码错误");
                }
                verifyCodes.remove(p.getString("phone"));
                u.put("password", p.getString("password"));
                return ok(null);
            }
            case "gateway/report":
                return report(p);
            default:
                break;
        }
        JSONObject user = auth(p);
        if (user == null) {
            return error("1001", "登录已过期，请重新登录");
        }
        JSONObject house = houseFor(user, p);
        switch (path) {
            case "user/logout":
                user.remove("token");
                return ok(null);
            case "user/modifyPassword":
                if (!user.getString("password").equals(p.getString("oldPassword"))) {
                    return error("1003", "原密码错误");
                }
                user.put("password", p.getString("newPassword"));
                return ok(null);
            case "user/notifyConfig":
                return ok(obj("notifyStatus", user.getString("notifyStatus"), "voiceStatus", user.getString("voiceStatus"),
                        "shockStatus", user.getString("shockStatus")));
            case "user/changeNotifyConfig":
                user.put("notifyStatus", p.getIntValue("notifyStatus"));
                user.put("voiceStatus", p.getIntValue("voiceStatus"));
                user.put("shockStatus", p.getIntValue("shockStatus"));
                return ok(null);
            case "user/subAccountList":
            case "user/delSubAccount":
            case "user/addSubAccount": {
                if (house == null) {
                    return error("1006", "没有绑定网关");
                }
                if (path.equals("user/addSubAccount")) {
                    String phone = p.getString("phone");
                    JSONObject sub = users.get(phone);
                    if (sub == null) {
                        sub = newUser(phone, "123456", p.getString("nickname"));
                    }
                    if (house.getJSONArray("members").contains(sub.getString("accountId"))) {
                        return error("1007", "该账号已是家庭成员");
                    }
                    house.getJSONArray("members").add(sub.getString("accountId"));
                    if (sub.getString("houseId") == null) {
                        sub.put("houseId", house.getString("houseId"));
                    }
                    return ok(null); // AddChildAccount handles the reply without data (onSuccess)
                } else if (path.equals("user/delSubAccount")) {
                    JSONObject sub = userById(p.getString("subAccountId"));
                    if (sub == null || !house.getJSONArray("members").contains(sub.getString("accountId"))
                            || sub.getString("accountId").equals(house.getString("accountId"))) {
                        return error("1008", "子账号不存在");
                    }
                    removeMember(house, sub);
                }
                JSONArray list = new JSONArray();
                for (Object member : house.getJSONArray("members")) {
                    if (!member.equals(house.getString("accountId"))) {
                        JSONObject sub = userById((String) member);
                        list.add(obj("subAccountId", sub.getString("accountId"), "accountId", sub.getIntValue("accountId"),
                                "nickname", sub.getString("nickname"), "phone", sub.getString("account"),
                                "mobile", sub.getString("account")));
                    }
                }
                return ok(obj("subAccountList", list));
            }
            case "gateway/list": {
                JSONArray list = new JSONArray();
                for (JSONObject h : housesOf(user)) {
                    list.add(gatewayListItem(user, h));
                }
                return ok(obj("gatewayList", list));
            }
            case "gateway/change": {
                JSONObject h = houses.get(p.getString("houseId"));
                if (h == null || !h.getJSONArray("members").contains(user.getString("accountId"))) {
                    return error("1006", "网关不存在");
                }
                user.put("houseId", h.getString("houseId"));
                return ok(gatewayListItem(user, h));
            }
            case "gateway/unbind": {
                JSONObject h = houses.get(p.getString("houseId"));
                if (h == null || !h.getJSONArray("members").contains(user.getString("accountId"))) {
                    return error("1006", "网关不存在");
                }
                if (h.getString("accountId").equals(user.getString("accountId"))) {
                    for (Object member : new ArrayList<>(h.getJSONArray("members"))) {
                        removeMember(h, userById((String) member));
                    }
                    houses.remove(h.getString("houseId"));
                } else {
                    removeMember(h, user);
                }
                return ok(null);
            }
            case "gateway/modify": {
                JSONObject h = houses.get(p.getString("houseId"));
                if (h == null || !h.getJSONArray("members").contains(user.getString("accountId"))) {
                    return error("1006", "网关不存在");
                }
                if (p.getString("gatewayName") != null) {
                    h.getJSONObject("gateway").put("gatewayName", p.getString("gatewayName"));
                    h.put("houseName", p.getString("gatewayName"));
                }
                if ("1".equals(p.getString("defaultFlag"))) {
                    user.put("houseId", h.getString("houseId"));
                }
                bump(h, "houseVersion");
                return ok(null);
            }
            case "gateway/coordinatorUpgrade": {
                String name = null;
                for (String f : firmware.keySet()) {
                    if (f.startsWith("1".equals(p.getString("type")) ? "irfeibit" : "CC2538")) {
                        name = f;
                    }
                }
                return ok(obj("fileName", name, "updateUrl", "http://" + HOST + PREFIX + "firmware/" + name));
            }
            case "local/addHouse": {
                String udid = p.getString("udid");
                for (JSONObject h : houses.values()) {
                    if (udid != null && udid.equals(h.getJSONObject("gateway").getString("udid"))) {
                        return error("1009", "该网关已被绑定");
                    }
                }
                String houseId = newId();
                String floorId = newId();
                JSONObject gateway = obj("gatewayId", newId(), "gatewayName", p.getString("houseName"), "udid", udid,
                        "gatewaySn", udid, "iotDeviceName", "gw_" + udid, "iotProductKey", "pk_gateway",
                        "iotDeviceSecret", UUID.randomUUID().toString().replace("-", ""));
                JSONArray floors = new JSONArray();
                floors.add(obj("floorId", floorId, "floorName", "一楼", "floorIcon", "", "zoneList", new JSONArray()));
                JSONArray members = new JSONArray();
                members.add(user.getString("accountId"));
                // a new house comes with its default scenes, numbered below 100 (AddSceneActivity
                // numbers the user's own from 100); they have no devices yet
                JSONArray scenes = new JSONArray();
                String[] defaults = {"回家", "离家", "睡眠", "起床"};
                for (int i = 0; i < defaults.length; i++) {
                    scenes.add(obj("sceneId", newId(), "sceneName", defaults[i], "imgType", String.valueOf(i + 1),
                            "sceneNum", i + 1, "isConfig", 0, "sceneConfigList", new JSONArray()));
                }
                JSONObject h = obj("houseId", houseId, "houseName", p.getString("houseName"), "houseIcon", "",
                        "accountId", user.getString("accountId"), "members", members, "gateway", gateway,
                        "floorList", floors, "deviceList", new JSONArray(), "sceneList", scenes,
                        "linkageList", new JSONArray(), "alarmList", new JSONArray(), "lockRecordList", new JSONArray(),
                        "humitureHistory", obj("airDeteHumidityHistoryList", new JSONArray(),
                                "airDeteTemperatureHistoryList", new JSONArray(), "pm25HistoryList", new JSONArray()),
                        "maxDeviceNum", 0, "houseVersion", 1, "gatewayDeviceVersion", 0, "wifiDeviceVersion", 0,
                        "sceneVersion", 1, "linkageVersion", 0);
                houses.put(houseId, h);
                user.put("houseId", houseId);
                return ok(obj("houseId", houseId, "gatewayId", gateway.getIntValue("gatewayId"), "udid", udid,
                        "gatewaySn", gateway.getString("gatewaySn"), "iotDeviceName", gateway.getString("iotDeviceName"),
                        "iotProductKey", gateway.getString("iotProductKey"), "iotDeviceSecret", gateway.getString("iotDeviceSecret"),
                        "floorId", floorId, "floorName", "一楼", "isNewAddFlag", 1, "sceneList", scenes));
            }
            case "local/houseList": {
                JSONArray list = new JSONArray();
                int version = 0;
                for (JSONObject h : housesOf(user)) {
                    list.add(obj("houseId", h.getString("houseId"), "houseName", h.getString("houseName"),
                            "houseIcon", h.getString("houseIcon"),
                            "defaultFlag", h.getString("houseId").equals(user.getString("houseId")) ? 1 : 0,
                            "floorList", h.getJSONArray("floorList")));
                    if (h.getString("houseId").equals(user.getString("houseId"))) {
                        version = h.getIntValue("houseVersion");
                    }
                }
                return ok(obj("defaultHouseId", user.getString("houseId"), "version", version, "houseList", list));
            }
            default:
                break;
        }
        if (house == null) {
            return error("1006", "没有绑定网关");
        }
        switch (path) {
            case "gateway/clearDevices":
                house.put("deviceList", new JSONArray());
                house.put("sceneList", new JSONArray());
                house.put("linkageList", new JSONArray());
                house.put("maxDeviceNum", 0);
                bump(house, "gatewayDeviceVersion");
                bump(house, "sceneVersion");
                bump(house, "linkageVersion");
                return ok(null);
            case "zone/add":
            case "zone/edit": {
                JSONObject floor = floorOf(house, p.getString("floorId"));
                if (floor == null) {
                    return error("1010", "楼层不存在");
                }
                JSONObject zone = null;
                if (path.equals("zone/edit")) {
                    for (Object z : floor.getJSONArray("zoneList")) {
                        if (((JSONObject) z).getString("zoneId").equals(p.getString("zoneId"))) {
                            zone = (JSONObject) z;
                        }
                    }
                    if (zone == null) {
                        return error("1011", "房间不存在");
                    }
                } else {
                    zone = obj("zoneId", newId());
                    floor.getJSONArray("zoneList").add(zone);
                }
                zone.put("zoneName", p.getString("zoneName"));
                zone.put("imgType", p.getString("imgType"));
                zone.put("isPublic", p.getIntValue("isPublic"));
                zone.put("floorId", floor.getString("floorId"));
                zone.put("description", p.getString("description"));
                bump(house, "houseVersion");
                return ok(obj("zoneId", zone.getString("zoneId")));
            }
            case "zone/delete": {
                JSONObject floor = floorOf(house, p.getString("floorId"));
                if (floor == null || !floor.getJSONArray("zoneList").removeIf(z -> ((JSONObject) z).getString("zoneId").equals(p.getString("zoneId")))) {
                    return error("1011", "房间不存在");
                }
                bump(house, "houseVersion");
                return ok(null);
            }
            case "floor/add": {
                JSONObject floor = obj("floorId", newId(), "floorName", p.getString("floorName"), "floorIcon", "",
                        "zoneList", new JSONArray());
                house.getJSONArray("floorList").add(floor);
                bump(house, "houseVersion");
                return ok(obj("floorId", floor.getString("floorId")));
            }
            case "floor/edit": {
                JSONObject floor = floorOf(house, p.getString("floorId"));
                if (floor == null) {
                    return error("1010", "楼层不存在");
                }
                floor.put("floorName", p.getString("floorName"));
                bump(house, "houseVersion");
                return ok(null);
            }
            case "floor/delete": {
                if (!house.getJSONArray("floorList").removeIf(f -> ((JSONObject) f).getString("floorId").equals(p.getString("floorId")))) {
                    return error("1010", "楼层不存在");
                }
                bump(house, "houseVersion");
                return ok(null);
            }
            case "third/ezToken":
                if (house.getJSONObject("ezToken") == null) {
                    house.put("ezToken", obj("accessToken", "at." + UUID.randomUUID().toString().replace("-", ""),
                            "subAccountId", "sub_" + house.getString("houseId"),
                            "subAccessToken", "st." + UUID.randomUUID().toString().replace("-", "")));
                }
                return ok(house.getJSONObject("ezToken"));
            case "third/smallWhite":
                if (house.getJSONObject("smallWhite") == null) {
                    house.put("smallWhite", obj("loginName", "xb_" + house.getString("houseId"),
                            "password", String.format("%08d", random.nextInt(100000000))));
                }
                return ok(house.getJSONObject("smallWhite"));
            case "device/add":
            case "device/modify":
                putDevice(house, p);
                bump(house, "gatewayDeviceVersion");
                return ok(null);
            case "device/addBatch":
            case "device/addLinkage":
            case "device/modifyLinkageList": {
                JSONArray list = p.getJSONArray("deviceList");
                if (list != null) {
                    for (Object d : list) {
                        putDevice(house, (JSONObject) d);
                    }
                }
                bump(house, "gatewayDeviceVersion");
                return ok(null);
            }
            case "device/list": {
                JSONArray list = new JSONArray();
                for (Object o : house.getJSONArray("deviceList")) {
                    JSONObject d = (JSONObject) o;
                    if (matches(d, p, "floorId") && matches(d, p, "zoneId") && matches(d, p, "deviceType")
                            && matches(d, p, "isShow")) {
                        list.add(d);
                    }
                }
                return ok(obj("deviceList", list));
            }
            case "scene/list":
                return ok(obj("sceneList", house.getJSONArray("sceneList")));
            case "alarm/list":
                return ok(page(house.getJSONArray("alarmList"), p));
            case "alarm/openLockList": {
                JSONArray all = new JSONArray();
                for (Object o : house.getJSONArray("lockRecordList")) {
                    // records keep the device type as hex text ("e02"), the app asks with the number
                    if (p.getIntValue("deviceType") == 0
                            || Integer.parseInt(((JSONObject) o).getString("deviceType"), 16) == p.getIntValue("deviceType")) {
                        all.add(o);
                    }
                }
                return ok(page(all, p));
            }
            case "device/humitureHistory": {
                // the history the gateway reported for this device, else the house's empty lists
                JSONObject history = house.getJSONObject("history") == null ? null
                        : house.getJSONObject("history").getJSONObject(String.valueOf(p.getIntValue("deviceNum")));
                return ok(history != null ? history : house.getJSONObject("humitureHistory"));
            }
            case "local/gatewayDevices":
                return ok(obj("deviceList", house.getJSONArray("deviceList"), "maxDeviceNum", maxDeviceNum(house)));
            case "local/gatewayScenes":
                return ok(obj("sceneList", house.getJSONArray("sceneList")));
            case "local/synDevices":
                house.put("deviceList", p.getJSONArray("deviceList") == null ? new JSONArray() : p.getJSONArray("deviceList"));
                house.put("gatewayDeviceVersion", p.getIntValue("version"));
                house.put("maxDeviceNum", maxDeviceNum(house));
                return ok(null);
            case "local/synScenes":
                house.put("sceneList", p.getJSONArray("sceneList") == null ? new JSONArray() : p.getJSONArray("sceneList"));
                house.put("sceneVersion", p.getIntValue("version"));
                return ok(null);
            case "local/synLinkages":
                house.put("linkageList", p.getJSONArray("linkageList") == null ? new JSONArray() : p.getJSONArray("linkageList"));
                house.put("linkageVersion", p.getIntValue("version"));
                return ok(null);
            default:
                return null;
        }
    }

    private static final String[] ALARM_DESC = {"0D01", "燃气泄漏", "0D02", "有人闯入", "0D03", "门窗打开", "0D04", "红外感应",
            "0D05", "水浸", "0D06", "烟雾", "0D07", "紧急按钮", "0A00", "水浸", "1000", "声光报警"};

    /**
     * The gateway's uplink (alarms, lock events, sensor samples), sent to the house whose gateway has
     * the reporting IoT name: kept as the alarm list, the open-lock records and each device's history.
     */
    private static JSONObject report(JSONObject p) {
        JSONObject house = null;
        for (JSONObject h : houses.values()) {
            if (h.getJSONObject("gateway").getString("iotDeviceName").equals(p.getString("gwIotName"))) {
                house = h;
            }
        }
        if (house == null) {
            return error("1010", "网关未绑定");
        }
        int devType = p.getIntValue("devType");
        String hexType = String.format("%04X", devType);
        JSONObject device = null;
        for (Object o : house.getJSONArray("deviceList")) {
            if (((JSONObject) o).getIntValue("deviceNum") == p.getIntValue("devNo")) {
                device = (JSONObject) o;
            }
        }
        String name = device == null ? "设备" + p.getIntValue("devNo") : device.getString("deviceName");
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        switch (p.getString("kind")) {
            case "alarm": {
                String desc = "";
                for (int i = 0; i < ALARM_DESC.length; i += 2) {
                    if (ALARM_DESC[i].equals(hexType)) {
                        desc = ALARM_DESC[i + 1];
                    }
                }
                house.getJSONArray("alarmList").add(0, obj("id", newId(), "alarmTime", time,
                        "alarmValue", p.getIntValue("value") == 1 ? "报警" : "恢复正常", "deviceName", name,
                        "deviceTypeDesc", "", "deviceId", device == null ? "" : device.getString("deviceId"),
                        "alarmTypeDesc", desc, "deviceType", Integer.toHexString(devType)));
                return ok(null);
            }
            case "lock": {
                String code = p.getString("evtCode");
                String desc = "140".equals(code) ? "胁迫报警" : "2".equals(code) ? "开锁" : "1".equals(code) ? "闭锁" : "事件" + code;
                int userID = p.getIntValue("userID");
                house.getJSONArray("lockRecordList").add(0, obj("alarmTime", time, "alarmTypeDesc", desc,
                        "alarmValue", desc, "deviceName", name, "deviceType", Integer.toHexString(devType),
                        "userName", userID == 255 ? "临时用户" : "用户" + userID));
                return ok(null);
            }
            case "sample": {
                if (house.getJSONObject("history") == null) {
                    house.put("history", new JSONObject(true));
                }
                String key = String.valueOf(p.getIntValue("devNo"));
                JSONObject h = house.getJSONObject("history").getJSONObject(key);
                if (h == null) {
                    h = obj("temperatureHistoryList", new JSONArray(), "humidityHistoryList", new JSONArray(),
                            "airDeteTemperatureHistoryList", new JSONArray(), "airDeteHumidityHistoryList", new JSONArray(),
                            "pm25HistoryList", new JSONArray());
                    house.getJSONObject("history").put(key, h);
                }
                boolean airBox = (devType >> 8) == 0x0B;
                if (p.containsKey("temp")) {
                    float t = p.getFloatValue("temp") / 100;
                    h.put("temperature", t);
                    h.getJSONArray(airBox ? "airDeteTemperatureHistoryList" : "temperatureHistoryList")
                            .add(obj("statisticalTime", time, "statisticalValue", String.valueOf(t)));
                }
                if (p.containsKey("humi")) {
                    float v = p.getFloatValue("humi") / 100;
                    h.put("humidity", v);
                    h.getJSONArray(airBox ? "airDeteHumidityHistoryList" : "humidityHistoryList")
                            .add(obj("statisticalTime", time, "statisticalValue", String.valueOf(v)));
                }
                if (p.containsKey("pm2.5")) {
                    h.getJSONArray("pm25HistoryList").add(obj("statisticalTime", time, "statisticalValue", p.getString("pm2.5")));
                }
                if (p.containsKey("lowBat")) {
                    h.put("lowBat", p.getIntValue("lowBat"));
                }
                return ok(null);
            }
            default:
                return error("1011", "未知上报");
        }
    }

    /** A filter given empty or absent matches every device. */
    private static boolean matches(JSONObject device, JSONObject p, String key) {
        String want = p.getString(key);
        return want == null || want.isEmpty() || want.equalsIgnoreCase(device.getString(key));
    }
}
