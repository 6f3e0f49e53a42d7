/*
 * Stand-in for the cloud-intercom SIP engine and the Wi-Fi door stations behind the native "talk"
 * library as com.ixdavo.evertalk.communication.talk uses it (stubs/native/talk.c hands every
 * native call here). It keeps the SIP account it is configured with and, per door station, the
 * users, admin password, unlock/call/bitrate settings, SIP identity, router and video switch it
 * is set to, and answers through RecvMsg4Jni.dmsgReceiver(url, xml): /ui/talk/* for calls and
 * registration, /ui/sip/imsg for the door stations' replies (type=ack + the request's event_url).
 * Doors also take unlock (/talk/unlock, in a call or by SIP message) and elevator (/elev/join)
 * messages and count them.
 */
package standin.device;

import com.ixdavo.v700.dxml;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EverTalkDevice {

    /** One door station. */
    public static final class Door {
        public final String id;
        public String model = "WD-100", ip = "127.0.0.1", mac = "00:11:22:33:44:55", ssid = "", version = "1.0.0";
        public String adminPwd = "123456", unlockTime = "3", calledLimit = "0", bitrate = "1", videoOn = "1";
        public String sipServer = "", sipPsw = "", authmode = "", encrypt = "", routerPwd = "";
        /** user id -> type */
        public final Map<String, String> users = new LinkedHashMap<>();
        public int unlocks = 0, elevatorCalls = 0;

        Door(String id) {
            this.id = id;
        }
    }

    private static final DeviceLink link = new DeviceLink("evertalk-device",
            "com.ixdavo.evertalk.communication.RecvMsg4Jni", "dmsgReceiver", String.class, String.class);

    private static final Map<String, String> config = new LinkedHashMap<>();
    private static final Map<String, Door> doors = new LinkedHashMap<>();
    private static final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    private static boolean started = false;
    private static boolean registered = false;
    private static boolean inCall = false;
    private static String peer = null;
    private static float mic = 1.0f;
    private static boolean media = false;
    private static final String AUDIO = "com.ixdavo.evertalk.talk.audio";

    private EverTalkDevice() {
    }

    public static synchronized void reset() {
        config.clear();
        doors.clear();
        commands.clear();
        started = false;
        registered = false;
        inCall = false;
        peer = null;
        media = false;
    }

    // ---- native entry points (talk.c) ----

    public static synchronized int init() {
        started = true;
        register();
        return 0;
    }

    public static synchronized void exit() {
        started = false;
        registered = false;
        inCall = false;
        media(false);
    }

    public static synchronized int to(byte[] actionBytes, byte[] xmlBytes) {
        String action = new String(actionBytes, Charset.defaultCharset());
        String xml = new String(xmlBytes, Charset.defaultCharset());
        commands.add(action);
        dxml p = new dxml();
        p.parse(xml);
        switch (action) {
            case "/talk/setcfg":
                for (String key : new String[] {"/sys/sip/proxy", "/sys/sip/ex_user", "/sys/sip/passwd"}) {
                    config.put(key, p.getText(key));
                }
                if (started) register();
                return 0;
            case "/talk/unregister_user":
                registered = false;
                event("/ui/talk/register", "/params/result", "1");
                return 0;
            case "/talk/matchCode": {
                // The door joins the given Wi-Fi and takes the SIP identity it is sent.
                String id = p.getText("/params/device_id");
                if (id == null) return -1;
                Door d = door(id);
                d.ssid = nz(p.getText("/params/ssid"));
                d.routerPwd = nz(p.getText("/params/ssid_pwd"));
                d.authmode = nz(p.getText("/params/authmode"));
                d.encrypt = nz(p.getText("/params/encrypt_type"));
                d.sipPsw = nz(p.getText("/params/sip_psw"));
                d.sipServer = nz(p.getText("/params/sip_server"));
                String user = p.getText("/params/user_id");
                if (user != null && !d.users.containsKey(user)) d.users.put(user, "0");
                reply("/wifi/match/set", "200", "/params/device_id", d.id);
                return 0;
            }
            case "/talk/monitor": {
                String id = p.getText("/params/id");
                if (!registered || id == null) {
                    event("/ui/talk/statusCode", "/params/result", "503");
                    return -1;
                }
                inCall = true;
                peer = id;
                door(id);
                event("/ui/talk/ringing", "/params/result", id);
                event("/ui/talk/connected", "/params/result", id);
                media(true);
                return 0;
            }
            case "/talk/offhook":
                if (!inCall) return -1;
                event("/ui/talk/connected", "/params/result", nz(peer));
                media(true);
                return 0;
            case "/talk/onhook":
                if (!inCall) return 0;
                inCall = false;
                peer = null;
                media(false);
                event("/ui/talk/stop");
                return 0;
            case "/talk/unlock":
                if (!inCall) return -1;
                door(peer).unlocks++;
                sendImsgReply(peer, "/talk/unlock", "200");
                return 0;
            case "/talk/snapshot":
            case "/talk/mute/spk":
            case "/talk/mute/mic":
                return inCall ? 0 : -1;
            default:
                return -1;
        }
    }

    public static synchronized int setVideoWindow(Object window) {
        return 0;
    }

    public static int atx(short[] a, int len) {
        return len;
    }

    public static int arx(short[] a, int len) {
        synchronized (EverTalkDevice.class) {
            if (!inCall) return 0;
        }
        for (int i = 0; i < len && i < a.length; i++) a[i] = 0;
        return Math.min(len, a.length);
    }

    public static synchronized void setAppMic(float m) {
        mic = m;
    }

    /** A message to door station {@code number}; the door answers with type=ack. */
    public static synchronized int sendImsg(String number, String msg) {
        dxml p = new dxml();
        p.parse(msg);
        String url = p.getText("/params/event_url");
        commands.add(url);
        if (number == null || url == null) return -1;
        if (url.equals("/talk/unlock")) {
            // remote unlock by SIP message: only a registered account reaches the door
            if (registered) door(number).unlocks++;
            reply(url, registered ? "200" : "503", "/params/device_id", number);
            return registered ? 0 : -1;
        }
        if (url.equals("/elev/join")) {
            if (!registered) return -1;
            door(number).elevatorCalls++;
            return 0;
        }
        if (!"req".equals(p.getText("/params/type"))) return -1;
        Door d = door(number);
        switch (url) {
            case "/wifi/info/get":
                reply(url, "200", "/params/device_model", d.model, "/params/device_id", d.id, "/params/device_ip", d.ip,
                        "/params/device_mac", d.mac, "/params/device_ssid", d.ssid, "/params/intensity", "80",
                        "/params/exsip_proxy", d.sipServer, "/params/device_version", d.version);
                break;
            case "/wifi/user/get": {
                List<String> kv = new ArrayList<>();
                kv.add("/params/user_number");
                kv.add(String.valueOf(d.users.size()));
                int i = 1;
                for (Map.Entry<String, String> u : d.users.entrySet()) {
                    kv.add("/params/user_" + i + "/id");
                    kv.add(u.getKey());
                    kv.add("/params/user_" + i + "/type");
                    kv.add(u.getValue());
                    i++;
                }
                reply(url, "200", kv.toArray(new String[0]));
                break;
            }
            case "/wifi/user/add":
                if (!d.adminPwd.equals(p.getText("/params/passwd"))) {
                    reply(url, "401");
                } else {
                    d.users.put(nz(p.getText("/params/user_id")), nz(p.getText("/params/utype")));
                    reply(url, "200");
                }
                break;
            case "/wifi/user/del":
                if (!d.adminPwd.equals(p.getText("/params/passwd"))) {
                    reply(url, "401");
                } else {
                    reply(url, d.users.remove(nz(p.getText("/params/user_id"))) != null ? "200" : "404");
                }
                break;
            case "/wifi/admin_pwd":
                if (!d.adminPwd.equals(p.getText("/params/passwd"))) {
                    reply(url, "401");
                } else {
                    d.adminPwd = nz(p.getText("/params/newpasswd"));
                    reply(url, "200");
                }
                break;
            case "/wifi/exsip/get":
                reply(url, "200", "/params/device_id", d.id, "/params/sip_psw", d.sipPsw, "/params/sip_server", d.sipServer);
                break;
            case "/wifi/exsip/set":
                if (!d.adminPwd.equals(p.getText("/params/passwd"))) {
                    reply(url, "401");
                } else {
                    String newId = p.getText("/params/device_id_new");
                    d.sipServer = nz(p.getText("/params/sip_server"));
                    d.sipPsw = nz(p.getText("/params/sip_psw"));
                    if (newId != null && !newId.isEmpty() && !newId.equals(d.id)) {
                        Door n = door(newId);
                        n.users.putAll(d.users);
                        n.adminPwd = d.adminPwd;
                        n.sipServer = d.sipServer;
                        n.sipPsw = d.sipPsw;
                        doors.remove(d.id);
                    }
                    reply(url, "200");
                }
                break;
            case "/wifi/misc/get":
                reply(url, "200", "/params/unlock_ti", d.unlockTime, "/params/called_limit", d.calledLimit,
                        "/params/bitrate", d.bitrate);
                break;
            case "/wifi/misc/set":
                if (!d.adminPwd.equals(p.getText("/params/passwd"))) {
                    reply(url, "401");
                } else {
                    d.unlockTime = nz(p.getText("/params/unlock_ti"));
                    d.calledLimit = nz(p.getText("/params/called_limit"));
                    d.bitrate = nz(p.getText("/params/bitrate"));
                    reply(url, "200");
                }
                break;
            case "/wifi/router/set":
                if (!d.adminPwd.equals(p.getText("/params/passwd"))) {
                    reply(url, "401");
                } else {
                    d.ssid = nz(p.getText("/params/ssid"));
                    d.routerPwd = nz(p.getText("/params/ssid_pwd"));
                    d.authmode = nz(p.getText("/params/authmode"));
                    d.encrypt = nz(p.getText("/params/encrypt_type"));
                    reply(url, "200");
                }
                break;
            case "/wifi/video/set":
                d.videoOn = nz(p.getText("/params/onoff"));
                reply(url, "200");
                break;
            default:
                return -1;
        }
        return 0;
    }

    // ---- what happens at the door ----

    /** Someone presses the call button of door {@code id}. */
    public static synchronized void ring(String id) {
        door(id);
        inCall = true;
        peer = id;
        event("/ui/talk/start", "/params/result", id);
    }

    /** The door side ends the call. */
    public static synchronized void hangUp() {
        if (!inCall) return;
        inCall = false;
        peer = null;
        media(false);
        event("/ui/talk/stop");
    }

    /** A door raises an alarm (reported as a door message of type req). */
    public static synchronized void alarm(String id, String tick) {
        door(id);
        dxml x = new dxml();
        x.setText("/params/event_url", "/wifi/device_alarm");
        x.setText("/params/type", "req");
        x.setText("/params/device_id", id);
        x.setText("/params/tick", tick);
        link.send("/ui/sip/imsg", x.toString());
    }

    // ---- what the device holds ----

    public static synchronized Door getDoor(String id) {
        return doors.get(id);
    }

    public static synchronized Door addDoor(String id) {
        return door(id);
    }

    public static synchronized boolean registered() {
        return registered;
    }

    public static synchronized boolean inCall() {
        return inCall;
    }

    public static synchronized String config(String path) {
        return config.get(path);
    }

    public static List<String> commands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    public static void drain() {
        link.drain();
    }

    // ---- helpers ----

    private static Door door(String id) {
        Door d = doors.get(id);
        if (d == null) {
            d = new Door(id);
            doors.put(id, d);
        }
        return d;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Registered once an account (ex_user + passwd) and a proxy are configured. */
    private static void register() {
        String user = config.get("/sys/sip/ex_user");
        String pwd = config.get("/sys/sip/passwd");
        String proxy = config.get("/sys/sip/proxy");
        registered = user != null && !user.isEmpty() && pwd != null && !pwd.isEmpty() && proxy != null
                && !proxy.isEmpty();
        event("/ui/talk/register", "/params/result", registered ? "0" : "1");
    }

    private static void reply(String url, String result, String... pathValues) {
        dxml x = new dxml();
        x.setText("/params/event_url", url);
        x.setText("/params/type", "ack");
        x.setText("/params/result", result);
        for (int i = 0; i + 1 < pathValues.length; i += 2) x.setText(pathValues[i], pathValues[i + 1]);
        // a door answers after a moment, as over the network
        link.sendLater(100, "/ui/sip/imsg", x.toString());
    }

    private static void sendImsgReply(String id, String url, String result) {
        reply(url, result, "/params/device_id", nz(id));
    }

    /**
     * The engine's media for a connected call: it opens the app's audio (evertalk.talk.audio) and,
     * while the call lasts, every 200 ms plays and records a 20 ms chunk there and hands a video
     * frame to talk.getBitmap/updateBitmap (dropped while no surface is set), as the native
     * engine does.
     */
    private static void media(boolean on) {
        if (on == media) return;
        media = on;
        link.run(() -> {
            if (on) {
                DeviceLink.invoke(AUDIO, "init_track", new Class<?>[0]);
                DeviceLink.invoke(AUDIO, "init_record", new Class<?>[0]);
            } else {
                DeviceLink.invoke(AUDIO, "stop", new Class<?>[0]);
            }
        });
        if (on) link.run(EverTalkDevice::stream);
    }

    private static void stream() {
        synchronized (EverTalkDevice.class) {
            if (!media) return;
        }
        DeviceLink.invoke(AUDIO, "write", new Class<?>[] {byte[].class, int.class}, new byte[320], 320);
        DeviceLink.invoke(AUDIO, "read", new Class<?>[] {byte[].class}, (Object) new byte[320]);
        link.frame("com.ixdavo.evertalk.communication.talk", 352, 288, 0xFF808080);
        link.runLater(200, EverTalkDevice::stream);
    }

    private static void event(String url, String... pathValues) {
        dxml x = null;
        if (pathValues.length > 0) {
            x = new dxml();
            for (int i = 0; i + 1 < pathValues.length; i += 2) x.setText(pathValues[i], pathValues[i + 1]);
        }
        link.send(url, x == null ? null : x.toString());
    }
}
