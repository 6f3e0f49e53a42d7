/*
 * Stand-in server routes for the cloud-intercom /cmp endpoints: keeps what it is sent and answers from it.
 * Stands in for the intercom cloud (accounts, SMS codes, communities, households, door stations and their
 * configuration, keys, visitor codes, open records, elevator requests, upload parameters). SMS codes are not
 * sent anywhere: smsCode(tel) reads the last one issued, as the phone would show it.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class IntercomRoutes {

    static final String HOST = "www.intercom-cloud.example";
    /** The image host the cloud serves photos from (QiniuRoutes), the domain of every user's head. */
    static final String IMAGE_HOST = "http://images.example/";
    /** Key of the upload-parameter cipher (the app's qiniu.RC4Utils uses the same one). */
    static final String RC4_KEY = "YOUR_RC4_KEY";

    static final class User {
        int appUserId;
        String loginName;
        String password;
        int roleId = 1;
        String nickName;
        String sipAccount;
        String sipPassword;
        String sipMobile = "";
        int sipSwitch = 0;
        int callSwitch = 0;
        /** no head image until one is uploaded (/api/user/update): /api/user/info leaves imgUrl out */
        String domain = IMAGE_HOST;
        String imgUrl;
        String authorization;
        String registrationId;
        String isReceived = "0";
    }

    static final class Household {
        int householdId;
        int appUserId;
        String communityId;
        String buildingId;
        String buildingName;
        String unitId;
        String unitName;
        String roomNum;
    }

    static final class Device {
        String deviceNum;
        String deviceName;
        String sipAccount;
        String sipPassword;
        String onlineStatus = "1";
        String deviceType;
        String communityCode;
        String zoneId;
        String zoneName;
        String buildingId;
        String buildingName;
        String unitId;
        String unitName;
        String buildingCode;
        String unitCode;
        String gpsAddress = "";
        String sys;
        int deviceGroupId;
        int reboots;
        Map<String, String> uploaded;
    }

    static final class InviteCode {
        String inviteCode;
        int appUserId;
        int deviceGroupId;
        String communityCode;
        String householdId;
        String endDate;
        int dataStatus = 1;
        int useTimes = 0;
        int inviteCodeType;
    }

    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final List<Household> households = new ArrayList<>();
    private static final Map<String, Device> devices = new LinkedHashMap<>();
    private static final Map<String, String> smsCodes = new LinkedHashMap<>();
    private static final Set<String> verifiedPhones = new HashSet<>();
    private static final List<InviteCode> inviteCodes = new ArrayList<>();
    /** Door-open records: householdId, openType, openStatus ("1" opened, "0" not), deviceName, imgUrl, time (yyyy-MM-dd HH:mm:ss). */
    private static final List<Map<String, String>> openRecords = new ArrayList<>();
    /** Elevator requests as they were sent (path plus fields). */
    private static final List<Map<String, String>> elevatorRequests = new ArrayList<>();
    private static final Random random = new Random();
    private static int nextUserId = 1;
    private static int nextHouseholdId = 1001;

    // the one community of the stand-in, with its zone, building, unit and device groups
    static final String COMMUNITY_ID = "101";
    static final String COMMUNITY_CODE = "GC0001";
    static final String COMMUNITY_NAME = "金山小区";
    /** the community portal's village id of this community (CommunityRoutes.VILLAGE_ID) */
    static final String THIRD_PARTY_ID = CommunityRoutes.VILLAGE_ID;

    private IntercomRoutes() {
    }

    static synchronized void register() {
        seed();
        StandInServer.register(HOST, "/cmp/", IntercomRoutes::handle);
    }

    private static void seed() {
        if (!users.isEmpty()) {
            return;
        }
        // where each door station stands: zone id and name, building id, name and code, unit id, name and code
        Device d1 = addDevice("12280A0001", "1栋1单元门口机", "70010001", "M", 1, "11", "一区", "21", "1栋", "01", "31", "1单元", "01");
        addDevice("12380W0001", "东门围墙机", "70010002", "W", 2, "11", "一区", "0", "", "0", "0", "", "0");
        Device d3 = addDevice("12280A0002", "5栋2单元门口机", "70010003", "M", 3, "12", "二区", "25", "5栋", "05", "36", "2单元", "02");
        Device d4 = addDevice("12280A0003", "8栋1单元门口机", "70010004", "M", 4, "12", "二区", "28", "8栋", "08", "41", "1单元", "01");
        d1.gpsAddress = "金山小区1栋1单元";
        d3.gpsAddress = "金山小区5栋2单元";
        d4.gpsAddress = "金山小区8栋1单元";
        User u = addUser("13800138000", "123456");
        u.nickName = "张三";
        // an owner with a second household, in 8栋
        User o = addUser("13900139000", "123456");
        o.nickName = "李四";
        addHousehold(o, d4);
    }

    private static User addUser(String loginName, String password) {
        User u = new User();
        u.appUserId = nextUserId++;
        u.loginName = loginName;
        u.password = password;
        u.nickName = loginName;
        u.sipAccount = String.valueOf(60010000 + u.appUserId);
        u.sipPassword = "sip" + u.appUserId;
        users.put(loginName, u);
        // a new household is in the unit of the community's first door station
        addHousehold(u, devices.values().iterator().next());
        return u;
    }

    /** A household of the user in the unit of the door station at. */
    private static void addHousehold(User u, Device at) {
        Household h = new Household();
        h.householdId = nextHouseholdId++;
        h.appUserId = u.appUserId;
        h.communityId = COMMUNITY_ID;
        h.buildingId = at.buildingId;
        h.buildingName = at.buildingName;
        h.unitId = at.unitId;
        h.unitName = at.unitName;
        h.roomNum = String.valueOf(1200 + h.householdId % 100);
        households.add(h);
    }

    private static Device addDevice(String num, String name, String sip, String type, int group, String zoneId, String zoneName,
                                    String buildingId, String buildingName, String buildingCode, String unitId, String unitName,
                                    String unitCode) {
        Device d = new Device();
        d.deviceNum = num;
        d.deviceName = name;
        d.sipAccount = sip;
        d.sipPassword = "pw" + sip;
        d.deviceType = type;
        d.communityCode = COMMUNITY_CODE;
        d.zoneId = zoneId;
        d.zoneName = zoneName;
        d.buildingId = buildingId;
        d.buildingName = buildingName;
        d.buildingCode = buildingCode;
        d.unitId = unitId;
        d.unitName = unitName;
        d.unitCode = unitCode;
        d.deviceGroupId = group;
        d.sys = "<sys><version><fw>1.0.2</fw><ui>2.1.0</ui></version><panel><index>1</index><mode>0</mode></panel>"
                + "<gps>0</gps><gid>" + COMMUNITY_CODE + "</gid><sip><user>" + sip + "</user><ex_user></ex_user><passwd>"
                + d.sipPassword + "</passwd></sip><talk><building>" + buildingCode + "</building><unit>" + unitCode + "</unit></talk></sys>";
        devices.put(num, d);
        return d;
    }

    // ---- what tests read, as the phone or the cloud console would show it ----

    public static synchronized String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    public static synchronized String password(String loginName) {
        User u = users.get(loginName);
        return u == null ? null : u.password;
    }

    public static synchronized String sipMobile(String loginName) {
        User u = users.get(loginName);
        return u == null ? null : u.sipMobile;
    }

    public static synchronized int[] switches(String loginName) {
        User u = users.get(loginName);
        return u == null ? null : new int[]{u.sipSwitch, u.callSwitch};
    }

    public static synchronized String authorization(String loginName) {
        User u = users.get(loginName);
        return u == null ? null : u.authorization;
    }

    public static synchronized List<String> inviteCodes(boolean validOnly) {
        List<String> list = new ArrayList<>();
        for (InviteCode c : inviteCodes) {
            if (!validOnly || c.dataStatus == 1) {
                list.add(c.inviteCode);
            }
        }
        return list;
    }

    public static synchronized List<Map<String, String>> openRecords() {
        return new ArrayList<>(openRecords);
    }

    public static synchronized List<Map<String, String>> elevatorRequests() {
        return new ArrayList<>(elevatorRequests);
    }

    public static synchronized Map<String, String> uploadedConfig(String deviceNum) {
        Device d = devices.get(deviceNum);
        return d == null ? null : d.uploaded;
    }

    public static synchronized int reboots(String deviceNum) {
        Device d = devices.get(deviceNum);
        return d == null ? -1 : d.reboots;
    }

    // ---- routing ----

    private static synchronized StandInServer.Response handle(StandInServer.Request r) {
        String path = r.path.substring("/cmp".length());
        Map<String, String> p = r.params;
        if (path.startsWith("/api/") || path.startsWith("/dnps/")) {
            String auth = r.header("authorization");
            if (auth != null && !auth.isEmpty() && userByToken(auth) == null) {
                return reply(fail("3", "登录已失效"));
            }
        }
        JSONObject out;
        switch (path) {
            case "/base/login": out = login(p); break;
            case "/base/validate": out = validate(p); break;
            case "/base/logout": out = logout(p); break;
            case "/base/getRegisterSmsCode": out = registerSmsCode(p); break;
            case "/base/checkSmsCode": out = checkSmsCode(p); break;
            case "/base/register": out = registerUser(p); break;
            case "/base/forgetPwdSmsCode": out = forgetSmsCode(p); break;
            case "/base/checkPwdByFgSmsCode": out = checkSmsCode(p); break;
            case "/base/resetPwd": out = resetPwd(p); break;
            case "/base/checkOldPwd": out = checkOldPwd(p); break;
            case "/api/user/info": out = userInfo(p); break;
            case "/api/user/update": out = userUpdate(p); break;
            case "/api/user/myKey": out = myKey(p); break;
            case "/api/user/getDeviceGroup": out = deviceGroups(p); break;
            case "/api/user/household/info": out = householdInfo(p); break;
            case "/api/user/groupUnit": out = groupUnit(p); break;
            case "/api/user/changeSwitch": out = changeSwitch(p); break;
            case "/api/common/inviteCode": out = inviteCode(p); break;
            case "/api/common/openHistory": out = openHistory(p); break;
            case "/api/common/invalidCode": out = invalidCode(p); break;
            case "/api/common/callForwarding": out = callForwarding(p); break;
            case "/api/common/testRoomNum": out = testRoomNum(p); break;
            case "/api/common/communityInfo": out = communityInfo(p); break;
            case "/api/device/openRecord": out = openRecord(p); break;
            case "/api/device/callOpen": out = callOpen(p); break;
            case "/api/device/list": out = deviceList(p); break;
            case "/api/device/getSettingConfig": out = settingConfig(p); break;
            case "/api/device/info": out = deviceInfo(p); break;
            case "/api/device/getConfig": out = deviceConfig(p); break;
            case "/api/device/uploadConfig": out = uploadConfig(p); break;
            case "/api/device/reboot": out = reboot(p); break;
            case "/api/device/unlock": out = unlock(p); break;
            case "/api/elevator/appoint": out = elevator("appoint", p); break;
            case "/api/elevator/permit": out = elevator("permit", p); break;
            case "/dnps/pictureParams": out = pictureParams(p); break;
            default: return null;
        }
        return reply(out);
    }

    private static StandInServer.Response reply(JSONObject o) {
        return StandInServer.Response.json(o.toJSONString());
    }

    private static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("isSuccess", "1");
        o.put("msg", "成功");
        return o;
    }

    private static JSONObject fail(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("isSuccess", code);
        o.put("msg", msg);
        return o;
    }

    private static User userByToken(String token) {
        for (User u : users.values()) {
            if (token.equals(u.authorization)) {
                return u;
            }
        }
        return null;
    }

    private static User userById(String id) {
        for (User u : users.values()) {
            if (String.valueOf(u.appUserId).equals(id)) {
                return u;
            }
        }
        return null;
    }

    private static Household household(String id) {
        for (Household h : households) {
            if (String.valueOf(h.householdId).equals(id)) {
                return h;
            }
        }
        return null;
    }

    private static List<Household> householdsOf(int appUserId) {
        List<Household> list = new ArrayList<>();
        for (Household h : households) {
            if (h.appUserId == appUserId) {
                list.add(h);
            }
        }
        return list;
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- accounts ----

    private static JSONObject login(Map<String, String> p) {
        User u = users.get(p.get("loginName"));
        if (u == null) {
            return fail("0", "用户不存在！");
        }
        if (!u.password.equals(p.get("password"))) {
            return fail("0", "密码错误");
        }
        u.authorization = "tok-" + u.appUserId + "-" + Long.toHexString(random.nextLong());
        u.registrationId = p.get("registrationId") == null ? "" : p.get("registrationId");
        JSONObject o = ok();
        o.put("roleId", u.roleId);
        o.put("appUserId", u.appUserId);
        JSONArray list = new JSONArray();
        for (Household h : householdsOf(u.appUserId)) {
            JSONObject c = new JSONObject(true);
            c.put("communityCode", COMMUNITY_CODE);
            c.put("householdId", h.householdId);
            c.put("communityName", COMMUNITY_NAME);
            c.put("communityId", h.communityId);
            c.put("ladderControlSwitch", "1");
            c.put("thirdPartyId", THIRD_PARTY_ID);
            list.add(c);
        }
        o.put("communityList", list);
        o.put("authorization", u.authorization);
        o.put("callSwitch", u.callSwitch);
        o.put("sipSwitch", u.sipSwitch);
        o.put("sipNumber", u.sipAccount);
        o.put("sipNumberName", u.nickName);
        o.put("sipAccount", u.sipAccount);
        o.put("sipPassword", u.sipPassword);
        return o;
    }

    /** isSuccess "0" (errorCode 1) when the account has since logged in on another phone. */
    private static JSONObject validate(Map<String, String> p) {
        User u = users.get(p.get("loginName"));
        if (u == null) {
            JSONObject o = fail("0", "账号不存在");
            o.put("errorCode", 2);
            return o;
        }
        String rid = p.get("registrationId") == null ? "" : p.get("registrationId");
        if (u.registrationId != null && !u.registrationId.equals(rid)) {
            JSONObject o = fail("0", "账号已在其他设备登录");
            o.put("errorCode", 1);
            return o;
        }
        JSONObject o = ok();
        o.put("errorCode", 0);
        o.put("isReceived", u.isReceived);
        u.isReceived = "0";
        return o;
    }

    private static JSONObject logout(Map<String, String> p) {
        User u = userById(p.get("appUserId"));
        if (u == null) {
            return fail("0", "用户不存在");
        }
        u.authorization = null;
        return ok();
    }

    private static String issueCode(String tel) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        verifiedPhones.remove(tel);
        return code;
    }

    private static JSONObject registerSmsCode(Map<String, String> p) {
        String tel = p.get("telNum");
        if (tel == null || !tel.matches("1\\d{10}")) {
            return fail("0", "手机号码格式不正确");
        }
        if (users.containsKey(tel)) {
            JSONObject o = fail("0", "该手机号已注册");
            o.put("errorCode", 13);
            return o;
        }
        issueCode(tel);
        JSONObject o = ok();
        o.put("errorCode", 0);
        return o;
    }

    private static JSONObject forgetSmsCode(Map<String, String> p) {
        String tel = p.get("telNum");
        if (!users.containsKey(tel)) {
            JSONObject o = fail("0", "该手机号未注册");
            o.put("errorCode", 14);
            return o;
        }
        issueCode(tel);
        JSONObject o = ok();
        o.put("errorCode", 0);
        return o;
    }

    private static JSONObject checkSmsCode(Map<String, String> p) {
        String tel = p.get("telNum");
        String code = smsCodes.get(tel);
        if (code == null || !code.equals(p.get("smsCode"))) {
            JSONObject o = fail("0", "验证码错误");
            o.put("errorCode", 12);
            return o;
        }
        verifiedPhones.add(tel);
        JSONObject o = ok();
        o.put("errorCode", 0);
        return o;
    }

    private static JSONObject registerUser(Map<String, String> p) {
        String tel = p.get("loginName");
        if (users.containsKey(tel)) {
            JSONObject o = fail("0", "该手机号已注册");
            o.put("errorCode", 13);
            return o;
        }
        // the community login registers a neighbour's phone without an SMS check
        String pwd = p.get("password");
        if (pwd == null || pwd.length() < 6) {
            return fail("0", "密码格式错误");
        }
        addUser(tel, pwd);
        verifiedPhones.remove(tel);
        smsCodes.remove(tel);
        JSONObject o = ok();
        o.put("errorCode", 0);
        return o;
    }

    private static JSONObject resetPwd(Map<String, String> p) {
        String tel = p.get("telNum");
        User u = users.get(tel);
        if (u == null) {
            return fail("0", "该手机号未注册");
        }
        if (!verifiedPhones.contains(tel)) {
            return fail("0", "请先验证手机号");
        }
        u.password = p.get("password");
        verifiedPhones.remove(tel);
        return ok();
    }

    private static JSONObject checkOldPwd(Map<String, String> p) {
        User u = users.get(p.get("telNum"));
        if (u == null || !u.password.equals(p.get("oldPassword"))) {
            return fail("0", "原密码错误");
        }
        // the new password may be set now, as after an SMS check
        verifiedPhones.add(u.loginName);
        return ok();
    }

    // ---- user ----

    private static JSONObject userInfo(Map<String, String> p) {
        User u = userById(p.get("appUserId"));
        if (u == null) {
            return fail("0", "用户不存在");
        }
        JSONObject o = ok();
        o.put("nickName", u.nickName);
        o.put("loginName", u.loginName);
        o.put("domain", u.domain);
        o.put("imgUrl", u.imgUrl);
        o.put("sipMobile", u.sipMobile);
        JSONArray houses = new JSONArray();
        for (Household h : householdsOf(u.appUserId)) {
            JSONObject j = new JSONObject(true);
            j.put("buildingName", h.buildingName);
            j.put("unitName", h.unitName);
            j.put("roomNum", h.roomNum);
            houses.add(j);
        }
        o.put("houseList", houses);
        return o;
    }

    private static JSONObject userUpdate(Map<String, String> p) {
        User u = userById(p.get("appUserId"));
        if (u == null) {
            return fail("0", "用户不存在");
        }
        u.domain = p.get("domain");
        u.imgUrl = p.get("imgUrl");
        return ok();
    }

    private static JSONObject changeSwitch(Map<String, String> p) {
        User u = userById(p.get("appUserId"));
        if (u == null) {
            return fail("0", "用户不存在");
        }
        u.sipSwitch = toInt(p.get("sipSwitch"), u.sipSwitch);
        u.callSwitch = toInt(p.get("callSwitch"), u.callSwitch);
        return ok();
    }

    private static JSONObject callForwarding(Map<String, String> p) {
        User u = userById(p.get("appUserId"));
        if (u == null) {
            return fail("0", "用户不存在");
        }
        String mobile = p.get("sipMobile");
        if (mobile == null || !mobile.matches("\\d{5,20}")) {
            return fail("0", "号码格式不正确");
        }
        u.sipMobile = mobile;
        return ok();
    }

    // ---- doors ----

    /** A door station as listed; for a household's keys it carries that household's room number. */
    private static JSONObject deviceJson(Device d, Household h) {
        JSONObject j = new JSONObject(true);
        j.put("deviceName", d.deviceName);
        j.put("onlineStatus", d.onlineStatus);
        j.put("sipAccount", d.sipAccount);
        j.put("deviceNum", d.deviceNum);
        j.put("buildingCode", d.buildingCode);
        j.put("unitCode", d.unitCode);
        if (h != null) {
            j.put("roomNum", toInt(h.roomNum, 0));
        }
        return j;
    }

    /** The doors of the household: its unit's door stations (M), the wall stations (W), or both. */
    private static JSONObject myKey(Map<String, String> p) {
        Household h = household(p.get("householdId"));
        if (h == null) {
            return fail("0", "房屋不存在");
        }
        String type = p.get("deviceType");
        JSONArray list = new JSONArray();
        for (Device d : devices.values()) {
            boolean typeOk = type == null || type.isEmpty() || type.equals(d.deviceType);
            if (serves(d, h) && typeOk) {
                list.add(deviceJson(d, h));
            }
        }
        JSONObject o = ok();
        o.put("devices", list);
        return o;
    }

    /** A wall station (W) serves every household, a unit's door station (M) the households of its unit. */
    private static boolean serves(Device d, Household h) {
        return "W".equals(d.deviceType) || (d.buildingId.equals(h.buildingId) && d.unitId.equals(h.unitId));
    }

    /** The door groups of the household's doors. */
    private static JSONObject deviceGroups(Map<String, String> p) {
        Household h = household(p.get("householdId"));
        if (h == null) {
            return fail("0", "房屋不存在");
        }
        JSONArray list = new JSONArray();
        Set<Integer> seen = new HashSet<>();
        for (Device d : devices.values()) {
            if (serves(d, h) && seen.add(d.deviceGroupId)) {
                JSONObject j = new JSONObject(true);
                j.put("deviceGroupName", d.deviceName);
                j.put("deviceGroupId", d.deviceGroupId);
                list.add(j);
            }
        }
        JSONObject o = ok();
        o.put("deviceGroups", list);
        return o;
    }

    /** The user's households; with a door group, those its doors serve. */
    private static JSONObject householdInfo(Map<String, String> p) {
        User u = userById(p.get("appUserId"));
        String group = p.get("deviceGroupId");
        JSONArray list = new JSONArray();
        if (u != null) {
            for (Household h : householdsOf(u.appUserId)) {
                boolean served = group == null;
                for (Device d : devices.values()) {
                    served |= String.valueOf(d.deviceGroupId).equals(group) && serves(d, h);
                }
                if (!served) {
                    continue;
                }
                JSONObject j = new JSONObject(true);
                j.put("householdId", h.householdId);
                j.put("roomNum", h.roomNum);
                list.add(j);
            }
        }
        JSONObject o = u == null ? fail("0", "用户不存在") : ok();
        o.put("householdList", list);
        return o;
    }

    private static JSONObject groupUnit(Map<String, String> p) {
        User u = userById(p.get("appUserId"));
        JSONArray list = new JSONArray();
        if (u != null) {
            for (Household h : householdsOf(u.appUserId)) {
                StringBuilder sips = new StringBuilder();
                StringBuilder nums = new StringBuilder();
                for (Device d : devices.values()) {
                    if ("M".equals(d.deviceType) && d.unitId.equals(h.unitId)) {
                        sips.append(sips.length() > 0 ? "," : "").append(d.sipAccount);
                        nums.append(nums.length() > 0 ? "," : "").append(d.deviceNum);
                    }
                }
                JSONObject j = new JSONObject(true);
                j.put("buildingName", h.buildingName);
                j.put("unitName", h.unitName);
                j.put("sipAccount", sips.toString());
                j.put("deviceNumList", nums.toString());
                j.put("roomGroup", h.roomNum);
                list.add(j);
            }
        }
        JSONObject o = u == null ? fail("0", "用户不存在") : ok();
        o.put("houseList", list);
        return o;
    }

    private static void addRecord(String householdId, String type, String status, String deviceName, String imgUrl) {
        Map<String, String> rec = new LinkedHashMap<>();
        rec.put("householdId", householdId);
        rec.put("openType", type);
        rec.put("openStatus", status);
        rec.put("deviceName", deviceName);
        rec.put("imgUrl", imgUrl == null ? "" : imgUrl);
        rec.put("time", now());
        openRecords.add(0, rec);
    }

    private static JSONObject callOpen(Map<String, String> p) {
        Device d = devices.get(p.get("deviceNum"));
        addRecord(p.get("householdId"), p.get("interactiveType"), p.get("openStatus"),
                d == null ? "" : d.deviceName, p.get("imgUrl"));
        return ok();
    }

    private static JSONObject unlock(Map<String, String> p) {
        Device d = devices.get(p.get("deviceNum"));
        User u = userById(p.get("appUserId"));
        if (d == null) {
            return fail("0", "设备不存在");
        }
        if (u == null) {
            return fail("0", "用户不存在");
        }
        // filed under the user's household the door serves
        String householdId = "";
        for (Household h : householdsOf(u.appUserId)) {
            if (serves(d, h)) {
                householdId = String.valueOf(h.householdId);
                break;
            }
        }
        addRecord(householdId, "3", "1", d.deviceName, "");
        return ok();
    }

    /** Records grouped by day, newest first, one page of pageSize records (pageIndex from 0). */
    private static JSONObject openRecord(Map<String, String> p) {
        String hid = p.get("householdId");
        int size = Math.max(1, toInt(p.get("pageSize"), 10));
        int index = Math.max(0, toInt(p.get("pageIndex"), 0));
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> rec : openRecords) {
            if (rec.get("householdId").equals(hid)) {
                mine.add(rec);
            }
        }
        JSONObject byDay = new JSONObject(true);
        for (int i = index * size; i < Math.min(mine.size(), (index + 1) * size); i++) {
            Map<String, String> rec = mine.get(i);
            String day = rec.get("time").substring(0, 10);
            JSONArray arr = byDay.getJSONArray(day);
            if (arr == null) {
                arr = new JSONArray();
                byDay.put(day, arr);
            }
            JSONObject j = new JSONObject(true);
            j.put("openStatus", rec.get("openStatus"));
            j.put("imgUrl", rec.get("imgUrl"));
            j.put("deviceName", rec.get("deviceName"));
            j.put("domain", "http://img.intercom-cloud.example/");
            j.put("openTime", rec.get("time"));
            j.put("openDay", day);
            j.put("openType", toInt(rec.get("openType"), 3));
            arr.add(j);
        }
        JSONObject o = ok();
        o.put("openRecord", byDay);
        return o;
    }

    // ---- visitors ----

    private static JSONObject inviteCode(Map<String, String> p) {
        User u = userById(p.get("appUserId"));
        if (u == null) {
            return fail("0", "用户不存在");
        }
        int dateTag = toInt(p.get("dateTag"), 0);
        int times = toInt(p.get("times"), 0);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, dateTag);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        InviteCode c = new InviteCode();
        c.inviteCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        c.appUserId = u.appUserId;
        c.deviceGroupId = toInt(p.get("deviceGroupId"), 0);
        c.communityCode = p.get("communityCode");
        c.householdId = p.get("householdId");
        c.endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(end.getTime());
        // 1今日无限次，2今日仅一次，3次日无限次，4次日仅一次
        c.inviteCodeType = (dateTag == 0 ? 1 : 3) + (times == 1 ? 1 : 0);
        inviteCodes.add(0, c);
        JSONObject o = ok();
        o.put("inviteCode", c.inviteCode);
        o.put("endDate", c.endDate);
        return o;
    }

    private static JSONObject openHistory(Map<String, String> p) {
        int uid = toInt(p.get("appUserId"), -1);
        int size = Math.max(1, toInt(p.get("pageSize"), 10));
        int index = Math.max(0, toInt(p.get("pageIndex"), 0));
        List<InviteCode> mine = new ArrayList<>();
        for (InviteCode c : inviteCodes) {
            if (c.appUserId == uid) {
                mine.add(c);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = index * size; i < Math.min(mine.size(), (index + 1) * size); i++) {
            InviteCode c = mine.get(i);
            JSONObject j = new JSONObject(true);
            j.put("inviteCode", c.inviteCode);
            j.put("validityEndTime", c.endDate);
            j.put("dataStatus", c.dataStatus);
            j.put("useTimes", c.useTimes);
            j.put("inviteCodeType", c.inviteCodeType);
            j.put("deviceGroupId", String.valueOf(c.deviceGroupId));
            list.add(j);
        }
        JSONObject o = ok();
        o.put("list", list);
        return o;
    }

    private static JSONObject invalidCode(Map<String, String> p) {
        for (InviteCode c : inviteCodes) {
            if (c.inviteCode.equals(p.get("inviteCode")) && String.valueOf(c.deviceGroupId).equals(p.get("deviceGroupId"))) {
                c.dataStatus = 0;
                return ok();
            }
        }
        return fail("0", "邀请码不存在");
    }

    private static JSONObject testRoomNum(Map<String, String> p) {
        User u = userById(p.get("appUserId"));
        List<Household> hs = u == null ? new ArrayList<Household>() : householdsOf(u.appUserId);
        if (hs.isEmpty()) {
            return fail("0", "没有房号");
        }
        JSONObject o = ok();
        o.put("roomNum", hs.get(0).roomNum);
        return o;
    }

    // ---- installer: door stations ----

    /** The zones of the community, the buildings of the zone and the units of the building asked, as its door stations stand. */
    private static JSONObject communityInfo(Map<String, String> p) {
        Map<String, JSONObject> zones = new LinkedHashMap<>();
        Map<String, JSONObject> buildings = new LinkedHashMap<>();
        Map<String, JSONObject> units = new LinkedHashMap<>();
        for (Device d : devices.values()) {
            zones.put(d.zoneId, place("zone", d.zoneId, d.zoneName, null));
            if (d.zoneId.equals(p.get("zoneId")) && !d.buildingName.isEmpty()) {
                buildings.put(d.buildingId, place("building", d.buildingId, d.buildingName, d.buildingCode));
            }
            if (d.buildingId.equals(p.get("buildingId")) && !d.unitName.isEmpty()) {
                units.put(d.unitId, place("unit", d.unitId, d.unitName, d.unitCode));
            }
        }
        JSONObject o = ok();
        o.put("zoneList", new JSONArray(new ArrayList<Object>(zones.values())));
        o.put("buildingList", new JSONArray(new ArrayList<Object>(buildings.values())));
        o.put("unitList", new JSONArray(new ArrayList<Object>(units.values())));
        return o;
    }

    private static JSONObject place(String kind, String id, String name, String code) {
        JSONObject j = new JSONObject(true);
        j.put(kind + "Id", id);
        j.put(kind + "Name", name);
        if (code != null) {
            j.put(kind + "Code", code);
        }
        return j;
    }

    private static JSONObject deviceInfo(Map<String, String> p) {
        Device d = devices.get(p.get("deviceNum"));
        if (d == null) {
            return fail("0", "设备不存在");
        }
        JSONObject m = new JSONObject(true);
        m.put("communityId", COMMUNITY_ID);
        m.put("communityName", COMMUNITY_NAME);
        m.put("communityCode", d.communityCode);
        m.put("zoneId", d.zoneId);
        m.put("zoneName", d.zoneName);
        m.put("buildingId", d.buildingId);
        m.put("buildingName", d.buildingName);
        m.put("buildingCode", d.buildingCode);
        m.put("unitId", d.unitId);
        m.put("unitName", d.unitName);
        m.put("unitCode", d.unitCode);
        m.put("deviceName", d.deviceName);
        m.put("sipAccount", d.sipAccount);
        m.put("sipPassword", d.sipPassword);
        m.put("gpsAddress", d.gpsAddress);
        JSONObject o = ok();
        o.put("deviceMap", m);
        return o;
    }

    private static JSONObject deviceConfig(Map<String, String> p) {
        Device d = devices.get(p.get("deviceNum"));
        if (d == null) {
            return fail("0", "设备不存在");
        }
        JSONObject o = ok();
        o.put("sys", d.sys);
        return o;
    }

    private static JSONObject uploadConfig(Map<String, String> p) {
        Device d = devices.get(p.get("deviceNum"));
        if (d == null) {
            return fail("0", "设备不存在");
        }
        d.uploaded = new LinkedHashMap<>(p);
        if (p.get("deviceName") != null && !p.get("deviceName").isEmpty()) {
            d.deviceName = p.get("deviceName");
        }
        if (p.get("gpsAddress") != null) {
            d.gpsAddress = p.get("gpsAddress");
        }
        if (p.get("deviceType") != null) {
            d.deviceType = p.get("deviceType");
        }
        return ok();
    }

    private static JSONObject reboot(Map<String, String> p) {
        Device d = devices.get(p.get("deviceNum"));
        if (d == null) {
            return fail("0", "设备不存在");
        }
        d.reboots++;
        return ok();
    }

    private static JSONObject deviceList(Map<String, String> p) {
        JSONArray list = new JSONArray();
        if (COMMUNITY_ID.equals(p.get("communityId"))) {
            for (Device d : devices.values()) {
                list.add(deviceJson(d, null));
            }
        }
        JSONObject o = ok();
        o.put("devices", list);
        return o;
    }

    private static JSONObject settingConfig(Map<String, String> p) {
        Device d = devices.get(p.get("deviceNum"));
        if (d == null) {
            return fail("0", "设备不存在");
        }
        JSONObject o = ok();
        o.put("setting_sip", d.sipAccount);
        o.put("setting_info", d.deviceName);
        return o;
    }

    private static JSONObject elevator(String kind, Map<String, String> p) {
        Map<String, String> req = new LinkedHashMap<>(p);
        req.put("kind", kind);
        elevatorRequests.add(req);
        return ok();
    }

    /** Upload parameters for the community named in the RC4-encrypted cipher. */
    private static JSONObject pictureParams(Map<String, String> p) {
        String plain = rc4Decrypt(p.get("cipher"));
        String code = plain != null && plain.startsWith("communityCode=") ? plain.substring("communityCode=".length()) : null;
        if (!COMMUNITY_CODE.equals(code)) {
            return fail("0", "小区不存在");
        }
        // the Qiniu bucket the photos go to (QiniuRoutes): a token for any key of it, and the address that serves them
        JSONObject o = ok();
        o.put("domain", IMAGE_HOST);
        o.put("upToken", QiniuRoutes.upToken(null));
        return o;
    }

    private static String rc4Decrypt(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] in = new byte[hex.length() / 2];
        for (int i = 0; i < in.length; i++) {
            in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] key = RC4_KEY.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[in.length];
        for (int n = 0, i = 0, j = 0; n < in.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (in[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return new String(out, StandardCharsets.UTF_8);
    }
}
