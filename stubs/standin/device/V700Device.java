/*
 * Stand-in for the door station / indoor unit behind the native "talk" library as the
 * com.ixdavo.v700.talk class uses it (stubs/native/talk.c hands every native call here). It keeps
 * the configuration it is sent (/talk/setcfg), a directory of rooms and centres it can call, the
 * security mode and the call state, and answers through com.ixdavo.v700.talk.event(dir, xml).
 */
package standin.device;

import com.ixdavo.v700.dxml;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class V700Device {
    public static final int IDLE = 0, RINGING = 1, CALLING = 2, TALKING = 3;

    private static final DeviceLink link = new DeviceLink("v700-device", "com.ixdavo.v700.talk", "event",
            String.class, String.class);

    private static final Map<String, String> config = new LinkedHashMap<>();
    /** id -> {name, ip, busy("1"/"0")} */
    private static final Map<String, String[]> directory = new LinkedHashMap<>();
    private static final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    private static boolean started = false;
    private static int state = IDLE;
    private static int defence = 0;
    private static int unlocks = 0;
    private static long voiceIn = 0;

    static {
        reset();
    }

    private V700Device() {
    }

    /** Forgets everything; the management centre 10001 is always in the directory. */
    public static synchronized void reset() {
        config.clear();
        directory.clear();
        commands.clear();
        directory.put("10001", new String[] {"管理中心", "127.0.0.1", "0"});
        started = false;
        state = IDLE;
        defence = 0;
        unlocks = 0;
        voiceIn = 0;
    }

    // ---- native entry points (talk.c) ----

    public static synchronized int init() {
        started = true;
        report();
        event("/ui/security/defence", "/params/defence", String.valueOf(defence));
        return 0;
    }

    public static synchronized void exit() {
        started = false;
        state = IDLE;
    }

    public static synchronized String to(byte[] dirBytes, byte[] paramBytes) {
        String dir = new String(dirBytes, Charset.defaultCharset());
        String param = paramBytes == null ? null : new String(paramBytes, Charset.defaultCharset());
        commands.add(dir);
        dxml p = new dxml();
        p.parse(param);
        switch (dir) {
            case "/talk/setcfg":
                config.clear();
                for (String key : new String[] {"/sys/talk/building", "/sys/talk/unit", "/sys/talk/floor",
                        "/sys/talk/family", "/sys/talk/dcode", "/sys/talk/sync", "/sys/talk/server",
                        "/sys/talk/user", "/sys/talk/passwd", "/sys/sip/enable", "/sys/sip/proxy",
                        "/sys/sip/user", "/sys/sip/passwd", "/sys/sip/bitrate"}) {
                    String v = p.getText(key);
                    if (v != null) config.put(key, v);
                }
                if (started) report();
                return "ok";
            case "/talk/sip/query": {
                String id = p.getText("/params/id");
                String[] room = id == null ? null : directory.get(id);
                if (room == null) return "err";
                String host = id.startsWith("1000") ? room[1] : proxyHost();
                event("/ui/sip/query", "/params/url", "sip:" + id + "@" + host, "/params/mode", "0",
                        "/params/name", room[0], "/params/ip", room[1]);
                return "ok";
            }
            case "/talk/sip/call": {
                String url = p.getText("/params/url");
                String id = url == null ? null : url.replaceFirst("^sip:", "").replaceFirst("@.*$", "");
                String[] room = id == null ? null : directory.get(id);
                if (room == null) {
                    event("/ui/talk/statusCode", "/params/result", "404");
                } else if ("1".equals(room[2]) || state != IDLE) {
                    event("/ui/talk/statusCode", "/params/result", "486");
                } else {
                    state = CALLING;
                    event("/ui/talk/statusCode", "/params/result", "180");
                    event("/ui/talk/start", "/params/mode", "1", "/params/result", id);
                }
                return "ok";
            }
            case "/talk/start":
                if (state == RINGING) state = TALKING;
                link.frame("com.ixdavo.v700.talk", 352, 240, 0xFF808080);
                return "ok";
            case "/talk/stop":
                state = IDLE;
                return "ok";
            case "/talk/open":
                if (state == IDLE) return "err";
                unlocks++;
                return "ok";
            case "/security/defence": {
                int d = p.getInt("/params/defence", -1);
                if (d < 0 || d > 3) return "err";
                defence = d;
                event("/ui/security/defence", "/params/defence", String.valueOf(d));
                return "ok";
            }
            case "/security/clear":
                return "ok";
            default:
                return "err";
        }
    }

    public static int atx(short[] voice, int samples) {
        synchronized (V700Device.class) {
            if (state == TALKING) voiceIn += samples;
        }
        return samples;
    }

    public static int arx(short[] voice, int samples) {
        synchronized (V700Device.class) {
            if (state != TALKING) return 0;
        }
        for (int i = 0; i < samples && i < voice.length; i++) voice[i] = 0;
        return Math.min(samples, voice.length);
    }

    // ---- what happens at the door / on the network ----

    /** A room or centre that can be called: id as the app packs it (e.g. "1020003"). */
    public static synchronized void addRoom(String id, String name, String ip, boolean busy) {
        directory.put(id, new String[] {name, ip, busy ? "1" : "0"});
    }

    /** Someone calls this unit from the door station. */
    public static synchronized void ring(String fromId) {
        state = RINGING;
        event("/ui/talk/start", "/params/mode", "0", "/params/result", fromId);
        // the door camera's picture (352x240, as the talk screen expects)
        link.frame("com.ixdavo.v700.talk", 352, 240, 0xFF808080);
    }

    /** The called party picks up an outgoing call. */
    public static synchronized void answer() {
        if (state != CALLING) return;
        state = TALKING;
        event("/ui/talk/connected");
    }

    /** The other side hangs up. */
    public static synchronized void hangUp() {
        if (state == IDLE) return;
        state = IDLE;
        event("/ui/talk/stop");
    }

    /** A sensor trips in zone 1..16; reported only while armed. */
    public static synchronized boolean alarm(int zone, int sensor) {
        if (defence == 0) return false;
        event("/ui/security/alarm", "/params/zone", String.valueOf(zone), "/params/sensor",
                String.valueOf(sensor), "/params/state", "1");
        return true;
    }

    // ---- what the device holds ----

    public static synchronized String config(String path) {
        return config.get(path);
    }

    public static synchronized int state() {
        return state;
    }

    public static synchronized int defence() {
        return defence;
    }

    public static synchronized int unlocks() {
        return unlocks;
    }

    public static synchronized long voiceIn() {
        return voiceIn;
    }

    public static List<String> commands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    /** Waits until every event sent so far has reached the app. */
    public static void drain() {
        link.drain();
    }

    // ---- helpers ----

    /** Indoor link: synchronized once a full address with a device number > 0 is set; SIP
     *  registered when enabled with a user and a "sip:" proxy. */
    private static void report() {
        boolean sync = num("/sys/talk/dcode") > 0 && num("/sys/talk/building") >= 0
                && num("/sys/talk/family") >= 0 && config.get("/sys/talk/sync") != null;
        event("/ui/talk/sync", "/params/result", sync ? "0" : "1");
        boolean sip = num("/sys/sip/enable") == 1 && !empty("/sys/sip/user")
                && String.valueOf(config.get("/sys/sip/proxy")).startsWith("sip:");
        event("/ui/talk/register", "/params/result", sip ? "0" : "1");
    }

    private static String proxyHost() {
        String proxy = config.get("/sys/sip/proxy");
        return proxy == null ? "" : proxy.replaceFirst("^sip:", "");
    }

    private static int num(String path) {
        try {
            return Integer.parseInt(config.get(path));
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean empty(String path) {
        String v = config.get(path);
        return v == null || v.trim().isEmpty();
    }

    private static void event(String dir, String... pathValues) {
        dxml x = new dxml();
        for (int i = 0; i + 1 < pathValues.length; i += 2) x.setText(pathValues[i], pathValues[i + 1]);
        link.send(dir, x.toString());
    }
}
