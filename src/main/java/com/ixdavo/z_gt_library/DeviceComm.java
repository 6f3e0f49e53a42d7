/*
 * Account and platform calls go straight to ApiClient. Gateway commands are built as JSONObject
 * with udid, type and an action name, and sent by ctrl or read. Both choose their path from the
 * shared static protocol: judgeNet sets it to TCP when a test connection succeeds, and tcp
 * switches it back to HTTP when the socket fails. startCheck records the gateway address, port and
 * addressKey and enables the probe, while login stores the udid that later commands carry. Every
 * reply goes through parse, so network errors and unreadable replies both surface as null.
 */
package com.ixdavo.z_gt_library;

import android.content.Context;
import android.util.Log;

import com.ValneVia.ContextUtil;
import com.api.client.ApiClient;
import com.api.client.CommandJsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能家居网关与平台通讯。平台账号类接口由 ApiClient 发出；网关指令在局域网能连上网关时
 * 直接走 TCP（一行 JSON 请求，一行 JSON 应答），否则经平台转发（ApiClient.setCtrl / setRead）。
 * 应答都解析成 JSONObject（{result:"ok"|..., msg, ...}），网络出错时为 null。
 */
public class DeviceComm {

	/**
	 * TCP means a direct socket to the gateway; HTTP means forwarding through ApiClient.
	 */
	public enum Protocol {
		TCP, HTTP
	}

	/** 局域网内网关的地址 */
	public static String deviceIP;
	/** 当前网关通讯方式 */
	public static Protocol protocol = Protocol.HTTP;
	/** 登录后所绑定主机的 udid */
	public static String sessionid;

	/** 网关主机号（指令里的 type） */
	private static final int HOST_ID = 0;
	/**
	 * Milliseconds, used both as the socket read timeout and as the timeout handed to ApiClient.
	 */
	private static final int READ_TIMEOUT = 3000;
	private static final int CTRL_TIMEOUT = 5000;

	/**
	 * Created per instance, while the gateway and user state below is static and shared by every
	 * DeviceComm.
	 */
	private final ApiClient apiClient = new ApiClient();
	private static int devicePort;
	private static String telephone = "";
	private static String password = "";
	private static String addressKey = "";
	private static ContextUtil context;
	/**
	 * judgeNet probes only while this is true; it is set by startCheck and cleared by stopCheck.
	 */
	private static volatile boolean checking = false;

	public DeviceComm() {
	}

	// ---------------------------------------------------------------- 连接

	/**
	 * 记下网关和用户，判断能否在局域网直连网关
	 */
	public void startCheck(ContextUtil ctx, String ip, int port, String phone, String pwd, String key, String udid) {
		context = ctx;
		deviceIP = ip;
		devicePort = port;
		// Null credentials become empty strings. A null or empty udid leaves any earlier sessionid
		// in place.
		telephone = phone == null ? "" : phone;
		password = pwd == null ? "" : pwd;
		addressKey = key == null ? "" : key;
		if (udid != null && !"".equals(udid)) {
			sessionid = udid;
		}
		// Must be set before judgeNet, which otherwise just forces HTTP.
		checking = true;
		judgeNet(ctx);
	}

	public void stopCheck() {
		checking = false;
		// Later judgeNet calls stay on HTTP until startCheck runs again.
		protocol = Protocol.HTTP;
	}

	/**
	 * 重新判断网络：能连上局域网网关时用 TCP，否则用平台转发
	 */
	public void judgeNet(Context ctx) {
		// The address is copied into locals, so the probe thread uses the values from the time of
		// the call.
		final String ip = deviceIP;
		final int port = devicePort;
		if (!checking || ip == null || "".equals(ip) || port <= 0) {
			protocol = Protocol.HTTP;
			return;
		}
		Thread probe = new Thread(new Runnable() {
			@Override
			public void run() {
				Socket socket = new Socket();
				try {
					// A 1500 ms connect attempt. Success switches every later command to TCP, and
					// any IOException selects HTTP.
					socket.connect(new InetSocketAddress(ip, port), 1500);
					protocol = Protocol.TCP;
				} catch (IOException e) {
					protocol = Protocol.HTTP;
				} finally {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		probe.start();
		try {
			// Blocks the caller for up to 2000 ms. Because the connect timeout is shorter,
			// protocol is normally settled before return, but an interrupt returns early and the
			// thread may set it later.
			probe.join(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- 平台账号

	public JSONObject setcheckUserUrl(String phone, String pwd) {
		return parse(apiClient.checkUser(phone, pwd));
	}

	/**
	 * 登录成功后记下主机 udid，之后的请求都带上它
	 */
	public JSONObject userLogin(String phone, String pwd) {
		// A null sessionid is sent as an empty string. On success, the udid in the reply replaces
		// sessionid only when it is non-empty, and the credentials are stored for this session.
		JSONObject json = parse(apiClient.userLogin(phone, pwd, sessionid == null ? "" : sessionid));
		if (json != null && json.optBoolean("success")) {
			JSONObject obj = json.optJSONObject("obj");
			if (obj != null && !"".equals(obj.optString("udid"))) {
				sessionid = obj.optString("udid");
			}
			telephone = phone;
			password = pwd;
		}
		return json;
	}

	public JSONObject loadConfig() {
		return parse(apiClient.loadConfig(sessionid));
	}

	public JSONObject resetConfig() {
		return parse(apiClient.resetConfig(sessionid));
	}

	public JSONObject uploadConfig(JSONObject data) {
		try {
			// A udid already present in data wins. Otherwise the caller's object is changed in
			// place, so data must not be null.
			if (!data.has("udid")) {
				data.put("udid", sessionid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parse(apiClient.uploadConfig(data));
	}

	/** HeadphotoActivity passes the user's phone; the platform takes the gateway's udid with it */
	public JSONObject uploadImgData(String phone, String imgData) {
		return parse(apiClient.uploadImgData(sessionid, phone, imgData));
	}

	public JSONObject editInfo(String phone, String sex, String name) {
		return parse(apiClient.editInfo(sessionid, phone, sex, name));
	}

	public JSONObject changePwd(String phone, String oldPwd, String newPwd) {
		return parse(apiClient.changePwd(sessionid, phone, oldPwd, newPwd));
	}

	public JSONObject getPwdByEmail(String udid, String phone, String email) {
		return parse(apiClient.getPwdByEmail(udid, phone, email));
	}

	public JSONObject getRegisterCode() {
		return parse(apiClient.fetchRegisterCode());
	}

	public JSONObject registerUserEx(String udid, String phone, String pwd, String registerCode, String name, String email) {
		return parse(apiClient.registerUserEx(udid, phone, pwd, registerCode, name, email));
	}

	public JSONObject getNoHost() {
		return parse(apiClient.getNoHost(sessionid));
	}

	public JSONObject addTenement(String phone, String name) {
		return parse(apiClient.addTenement(sessionid, phone, name));
	}

	public JSONObject deleteNoHost(String phone) {
		return parse(apiClient.deleteNoHostUser(sessionid, phone));
	}

	public JSONObject loadPushConfig() {
		return parse(apiClient.loadPushConfig(sessionid));
	}

	public JSONObject configPush(JSONArray pushConfig) {
		// Builds {udid, pushConfig}; a null sessionid drops the udid key, since org.json put
		// removes a key given null.
		JSONObject params = new JSONObject();
		try {
			params.put("udid", sessionid);
			params.put("pushConfig", pushConfig);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parse(apiClient.configPush(params));
	}

	public JSONObject alarmUser(JSONObject alarmObj) {
		return parse(apiClient.alarmUser(alarmObj));
	}

	/**
	 * 开锁 / 报警记录
	 */
	public JSONObject loadTransaction(String name, String cmtType, String startTime, String endTime, String devName) {
		return parse(apiClient.loadTransaction(sessionid, name, cmtType, startTime, endTime, devName));
	}

	public JSONObject setAppUpdate(String version) {
		return parse(apiClient.setAppUpdate(version));
	}

	public JSONObject setAppUpdateEx(String phone, String version) {
		return parse(apiClient.setAppUpdateEx(sessionid, phone, version));
	}

	/**
	 * Returns ApiClient's string unparsed, unlike the JSON-returning calls.
	 */
	public String upAppAdrr(String name) {
		return apiClient.upAppAddress(name);
	}

	public String upImgAdrr(String name) {
		return apiClient.upImgAddress(name);
	}

	// ---------------------------------------------------------------- 网关设置

	public void setDHCP(Context ctx) {
		// Sends the same way as the other commands but discards the reply.
		ctrl(command("setDHCP"));
	}

	public JSONObject setPanID() {
		return ctrl(command("setPanID"));
	}

	/** 1 进入配对，0 退出配对 */
	public JSONObject setBind(int status) {
		JSONObject json = command("setBind");
		put(json, "status", status);
		return ctrl(json);
	}

	// ---------------------------------------------------------------- 设备控制

	public JSONObject ctrlDevLight(int roomNo, int deviceNo, int status) {
		// named overwrites any action the builder set, because org.json put replaces an existing
		// key.
		return ctrl(named("ctrlDevLight", CommandJsonBuilder.buildLightJson(sessionid, HOST_ID, roomNo, deviceNo, status)));
	}

	public JSONObject ctrlDevCurtain(int roomNo, int deviceNo, int status) {
		return ctrl(named("ctrlDevCurtain", CommandJsonBuilder.buildCurtainJson(sessionid, HOST_ID, roomNo, deviceNo, status)));
	}

	public JSONObject ctrlDevSwitch(int roomNo, int deviceNo, int status) {
		return ctrl(named("ctrlDevSwitch", CommandJsonBuilder.buildSwitchJson(sessionid, HOST_ID, roomNo, deviceNo, status, 0)));
	}

	/** 0xFF 表示该项不变 */
	public JSONObject ctrlDevAir(int roomNo, int deviceNo, int status, int mode, int fan, int temp) {
		return ctrl(named("ctrlDevAir", CommandJsonBuilder.buildAirControlJson(sessionid, HOST_ID, roomNo, deviceNo, status, mode, fan, temp)));
	}

	/** 红外遥控按键（学习或发送） */
	public JSONObject ctrlDevIR(int roomNo, int deviceNo, int key) {
		return ctrl(named("ctrlDevIR", CommandJsonBuilder.buildTvJson(sessionid, HOST_ID, roomNo, deviceNo, key)));
	}

	public JSONObject ctrlDevFheat(int roomNo, int deviceNo, int status, int mode, int temp) {
		return ctrl(named("ctrlDevFheat", CommandJsonBuilder.buildThermostatJson(sessionid, HOST_ID, roomNo, deviceNo, status, mode, temp)));
	}

	public JSONObject ctrlDevFresh(int roomNo, int deviceNo, int status, int mode, int speed) {
		return ctrl(named("ctrlDevFresh", CommandJsonBuilder.buildAirJson(sessionid, HOST_ID, roomNo, deviceNo, status, mode, speed)));
	}

	public JSONObject ctrlDevMusic(int roomNo, int deviceNo, int status, int play, int item, int volume) {
		return ctrl(named("ctrlDevMusic", CommandJsonBuilder.buildMusicJson(sessionid, HOST_ID, roomNo, deviceNo, status, play, item, volume)));
	}

	public JSONObject ctrlScene(int sceneNo) {
		return ctrl(named("ctrlScene", CommandJsonBuilder.buildSceneJson(sessionid, HOST_ID, sceneNo)));
	}

	/** devType "mlock" / "flock" */
	public JSONObject ctrlDevMlock(String devType, int deviceNo, int status) {
		return ctrl(named("ctrlDevMlock", CommandJsonBuilder.buildDeviceEnableJson(sessionid, HOST_ID, deviceNo, status, devType)));
	}

	/** 布防 / 撤防；devType "all"、deviceNo 255 为全部 */
	public JSONObject ctrlDef(String devType, int deviceNo, int enable) {
		return ctrl(named("ctrlDef", CommandJsonBuilder.buildDeviceEnableJson(sessionid, HOST_ID, deviceNo, enable, devType)));
	}

	// ---------------------------------------------------------------- 状态读取

	/** 灯、窗帘、开关的状态：devList[{devNo,status}] */
	public JSONObject readDev(ArrayList<JSONObject> devices) {
		JSONObject json = CommandJsonBuilder.buildZoneDataJson(sessionid, devices);
		// When the builder returns null, nothing is sent and the caller gets null, as on a network
		// failure.
		if (json == null) {
			return null;
		}
		return read(named("readDev", json));
	}

	public JSONObject readDevAir(int roomNo, int deviceNo) {
		return read(named("readDevAir", CommandJsonBuilder.buildDeviceJson(sessionid, HOST_ID, roomNo, deviceNo)));
	}

	public JSONObject readDevFheat(int roomNo, int deviceNo) {
		return read(named("readDevFheat", CommandJsonBuilder.buildDeviceJson(sessionid, HOST_ID, roomNo, deviceNo)));
	}

	public JSONObject readDevFresh(int roomNo, int deviceNo) {
		return read(named("readDevFresh", CommandJsonBuilder.buildDeviceJson(sessionid, HOST_ID, roomNo, deviceNo)));
	}

	public JSONObject readDevMusic(int roomNo, int deviceNo) {
		return read(named("readDevMusic", CommandJsonBuilder.buildDeviceJson(sessionid, HOST_ID, roomNo, deviceNo)));
	}

	public JSONObject readDevMlock(String devType, int deviceNo) {
		return read(named("readDevMlock", CommandJsonBuilder.buildDeviceTypeJson(sessionid, HOST_ID, deviceNo, devType)));
	}

	public JSONObject readDef(String devType, int deviceNo) {
		return read(named("readDef", CommandJsonBuilder.buildDeviceTypeJson(sessionid, HOST_ID, deviceNo, devType)));
	}

	/** 空气检测仪：pm, co, coo, hcho, humi, quality, temp */
	public JSONObject readDevAirDete(int deviceNo) {
		return read(named("readDevAirDete", CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo)));
	}

	/** 水质检测仪：quality（0 优，1 良，2 差） */
	public JSONObject readDevWaterDete(int deviceNo) {
		return read(named("readDevWaterDete", CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo)));
	}

	// ---------------------------------------------------------------- 配对与测试

	public JSONObject bindDef(String devType, int deviceNo, int enable) {
		return ctrl(named("bindDef", CommandJsonBuilder.buildDeviceEnableJson(sessionid, HOST_ID, deviceNo, enable, devType)));
	}

	public JSONObject testDef(String devType, int deviceNo) {
		return ctrl(named("testDef", CommandJsonBuilder.buildDeviceTypeJson(sessionid, HOST_ID, deviceNo, devType)));
	}

	public JSONObject bindDevWaterDete(int deviceNo, int enable) {
		// The same bindDef action as bindDef(), with the device type fixed.
		return ctrl(named("bindDef", CommandJsonBuilder.buildDeviceEnableJson(sessionid, HOST_ID, deviceNo, enable, "waterDete")));
	}

	public JSONObject bindDevAirDete(int deviceNo, int enable) {
		return ctrl(named("bindDef", CommandJsonBuilder.buildDeviceEnableJson(sessionid, HOST_ID, deviceNo, enable, "airDete")));
	}

	// ---------------------------------------------------------------- 场景

	public JSONObject setScene(int sceneNo, ArrayList<JSONObject> lights, ArrayList<JSONObject> windows,
			ArrayList<JSONObject> switchs, ArrayList<JSONObject> tvs, ArrayList<JSONObject> defs) {
		JSONObject json = named("setScene", CommandJsonBuilder.buildSceneJson(sessionid, HOST_ID, sceneNo));
		// A null list is sent as an empty array rather than being left out.
		put(json, "lights", list(lights));
		put(json, "windows", list(windows));
		put(json, "switchs", list(switchs));
		put(json, "tvs", list(tvs));
		put(json, "defs", list(defs));
		return ctrl(json);
	}

	/** errno 104：网关上没有该场景 */
	public JSONObject delScene(int sceneNo) {
		return ctrl(named("delScene", CommandJsonBuilder.buildSceneJson(sessionid, HOST_ID, sceneNo)));
	}

	/** 定时（顺序）场景 */
	public JSONObject setTimeScene(int sceneNo, ArrayList<JSONObject> actions) {
		JSONObject json = named("setTimeScene", CommandJsonBuilder.buildSceneJson(sessionid, HOST_ID, sceneNo));
		put(json, "sequenceSceneActionItems", list(actions));
		return ctrl(json);
	}

	// ---------------------------------------------------------------- 联动

	public JSONObject setTimer(int timerNo, String time, int enable, String cycle, ArrayList<JSONObject> items) {
		// The timer-delete payload serves as the base carrying timerNo; the schedule fields are
		// added to it.
		JSONObject json = named("setTimer", CommandJsonBuilder.buildTimerDeleteJson(sessionid, HOST_ID, timerNo));
		put(json, "time", time);
		put(json, "enable", enable);
		put(json, "cycle", cycle);
		put(json, "linkItems", list(items));
		return ctrl(json);
	}

	public JSONObject delTimer(int timerNo) {
		return ctrl(named("delTimer", CommandJsonBuilder.buildTimerDeleteJson(sessionid, HOST_ID, timerNo)));
	}

	public JSONObject setDef(String devType, int deviceNo, ArrayList<JSONObject> items) {
		JSONObject json = named("setDef", CommandJsonBuilder.buildDeviceTypeJson(sessionid, HOST_ID, deviceNo, devType));
		put(json, "linkItems", list(items));
		return ctrl(json);
	}

	public JSONObject delDef(int deviceNo, String devType) {
		return ctrl(named("delDef", CommandJsonBuilder.buildDeviceTypeJson(sessionid, HOST_ID, deviceNo, devType)));
	}

	public JSONObject setPwd(int deviceNo, int pwdNo, int sceneNo, String timeRange, ArrayList<JSONObject> items) {
		// The delete variants pass sceneNo -1 and null items, so their payload has no sceneNo or
		// linkItems key.
		return ctrl(lockLink("setPwd", deviceNo, "pwdNo", pwdNo, sceneNo, timeRange, items));
	}

	public JSONObject delPwd(int deviceNo, int pwdNo, String timeRange) {
		return ctrl(lockLink("delPwd", deviceNo, "pwdNo", pwdNo, -1, timeRange, null));
	}

	public JSONObject setFp(int deviceNo, int fpNo, int sceneNo, String timeRange, ArrayList<JSONObject> items) {
		return ctrl(lockLink("setFp", deviceNo, "fpNo", fpNo, sceneNo, timeRange, items));
	}

	public JSONObject delFp(int deviceNo, int fpNo, String timeRange) {
		return ctrl(lockLink("delFp", deviceNo, "fpNo", fpNo, -1, timeRange, null));
	}

	public JSONObject setCardLink(int deviceNo, int cardNo, String timeRange, ArrayList<JSONObject> items) {
		return ctrl(lockLink("setCardLink", deviceNo, "cardNo", cardNo, -1, timeRange, items));
	}

	public JSONObject delCardLink(int deviceNo, int cardNo, String timeRange) {
		return ctrl(lockLink("delCardLink", deviceNo, "cardNo", cardNo, -1, timeRange, null));
	}

	// ---------------------------------------------------------------- 门锁

	/** lock：{action setFp|setPwd|setCard, devNo, idNo, enable} */
	public JSONObject setLockTimer(int timerNo, String timeRange, String startDate, String endDate, String cycle, JSONObject lock) {
		JSONObject json = named("setLockTimer", CommandJsonBuilder.buildTimerJson(sessionid, HOST_ID, timerNo, timeRange, startDate, endDate, cycle, lock));
		// lock must not be null. A missing enable defaults to 1.
		put(json, "enable", lock.optInt("enable", 1));
		return ctrl(json);
	}

	public JSONObject delLockTimer(int timerNo) {
		return ctrl(named("delLockTimer", CommandJsonBuilder.buildTimerDeleteJson(sessionid, HOST_ID, timerNo)));
	}

	/** 临时密码，time 为有效分钟数 */
	public JSONObject setShortTimePwd(int deviceNo, String pwd, int time) {
		return ctrl(named("setShortTimePwd", CommandJsonBuilder.buildPasswordJson(sessionid, HOST_ID, deviceNo, pwd, time)));
	}

	public JSONObject setPwdEnable(int deviceNo, int pwdNo, String pwd, int enable) {
		JSONObject json = named("setPwdEnable", CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo));
		put(json, "pwdNo", pwdNo);
		put(json, "pwd", pwd);
		put(json, "enable", enable);
		return ctrl(json);
	}

	public JSONObject deletePassword(int deviceNo, int pwdNo) {
		JSONObject json = named("deletePassword", CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo));
		put(json, "pwdNo", pwdNo);
		return ctrl(json);
	}

	public JSONObject setFpEnable(int deviceNo, int fpNo, int enable) {
		JSONObject json = named("setFpEnable", CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo));
		put(json, "fpNo", fpNo);
		put(json, "enable", enable);
		return ctrl(json);
	}

	public JSONObject deletePrint(int deviceNo, int fpNo) {
		JSONObject json = named("deletePrint", CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo));
		put(json, "fpNo", fpNo);
		return ctrl(json);
	}

	public JSONObject setCardEnable(int deviceNo, int cardType, int cardNo, int enable) {
		JSONObject json = named("setCardEnable", CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo));
		put(json, "cardType", cardType);
		put(json, "cardNo", cardNo);
		put(json, "enable", enable);
		return ctrl(json);
	}

	public JSONObject delCard(int deviceNo, int cardNo) {
		JSONObject json = named("delCard", CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo));
		put(json, "cardNo", cardNo);
		return ctrl(json);
	}

	/**
	 * 让门锁进入添卡状态。刷卡结果（{result, action:"cmtAddCard", cardNo}）由网关稍后上报，
	 * 这里每秒查询一次，最多 30 秒，拿到后交给 callback.solve。
	 */
	public JSONObject addCard(final UDPCallback callback, final int deviceNo, final int cardNo, int sectionNo) {
		// The ctrl reply is returned at once. Only when it says "ok" and a callback exists does a
		// background thread poll with cmtAddCard.
		JSONObject json = named("addCard", CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo));
		put(json, "cardNo", cardNo);
		put(json, "sectionNo", sectionNo);
		JSONObject result = ctrl(json);
		if (result != null && "ok".equals(result.optString("result")) && callback != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < 30; i++) {
						// A fresh query is built each round because tcp adds and may remove
						// addressKey on the object it sends. read() rechecks protocol each time,
						// so polling follows any switch to HTTP.
						JSONObject query = named("cmtAddCard", CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo));
						put(query, "cardNo", cardNo);
						JSONObject event = read(query);
						if (event != null && "cmtAddCard".equals(event.optString("action"))) {
							// The callback runs on this poller thread. After 30 misses, roughly 30
							// seconds, or on an interrupt, it is never called.
							callback.solve(event.toString());
							return;
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}).start();
		}
		return result;
	}

	// ---------------------------------------------------------------- 发送

	private JSONObject ctrl(JSONObject json) {
		// The path is chosen per call, so a switch by judgeNet or tcp takes effect on the next
		// command.
		if (protocol == Protocol.TCP) {
			return parse(tcp(json, CTRL_TIMEOUT));
		}
		return parse(apiClient.setCtrl(json, CTRL_TIMEOUT));
	}

	private JSONObject read(JSONObject json) {
		if (protocol == Protocol.TCP) {
			return parse(tcp(json, READ_TIMEOUT));
		}
		return parse(apiClient.setRead(json, READ_TIMEOUT));
	}

	/**
	 * 局域网直连：发一行 JSON，读一行应答；连不上时改回平台转发再发一次
	 */
	private String tcp(JSONObject json, int timeout) {
		Socket socket = new Socket();
		boolean sent = false;
		try {
			// addressKey is written into the caller's object for the direct path and stripped
			// again before any platform fallback.
			put(json, "addressKey", addressKey);
			// A 1500 ms connect, then the given timeout for the reply. readLine returns null if
			// the gateway closes without answering, and parse turns that into null.
			socket.connect(new InetSocketAddress(deviceIP, devicePort), 1500);
			socket.setSoTimeout(timeout);
			Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			out.write(json.toString());
			out.write("\n");
			out.flush();
			sent = true;
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			return in.readLine();
		} catch (IOException e) {
			Log.e("DeviceComm", "tcp " + e);
			// Actions starting with "read", plus cmtAddCard, count as reads.
			boolean isRead = json.optString("action").startsWith("read") || "cmtAddCard".equals(json.optString("action"));
			// A control command already written to the gateway is not sent a second time through
			// the platform; the caller gets null. A failure before writing, or any failed read, is
			// retried below.
			if (sent && !isRead) {
				return null;
			}
			// This switches every later command to HTTP. For example, a failed connect for
			// ctrlDevLight goes to setCtrl here, and HTTP stays in use until judgeNet finds the
			// gateway again.
			protocol = Protocol.HTTP;
			json.remove("addressKey");
			return isRead ? apiClient.setRead(json, timeout) : apiClient.setCtrl(json, timeout);
		} finally {
			try {
				// Runs even after the returns above; closing the socket also closes the streams
				// wrapped around it.
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static JSONObject parse(String text) {
		// Null, empty and non-JSON text all become null, so callers cannot tell a network failure
		// from a bad reply.
		if (text == null || "".equals(text)) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			Log.e("DeviceComm", "not json: " + text);
			return null;
		}
	}

	private static JSONObject command(String action) {
		JSONObject json = new JSONObject();
		// With a null sessionid the udid key is left out, because put with a null value removes
		// the key.
		put(json, "udid", sessionid);
		put(json, "type", HOST_ID);
		put(json, "action", action);
		return json;
	}

	/**
	 * Changes and returns the same object, so the builder's result is what gets sent.
	 */
	private static JSONObject named(String action, JSONObject json) {
		put(json, "action", action);
		return json;
	}

	private JSONObject lockLink(String action, int deviceNo, String idKey, int idNo, int sceneNo, String timeRange, ArrayList<JSONObject> items) {
		JSONObject json = named(action, CommandJsonBuilder.buildDeviceQueryJson(sessionid, HOST_ID, deviceNo));
		put(json, idKey, idNo);
		// sceneNo -1 is the signal to omit the field.
		if (sceneNo >= 0) {
			put(json, "sceneNo", sceneNo);
		}
		put(json, "timeRange", timeRange);
		// Null items leave linkItems out here, unlike list(), which would send an empty array.
		if (items != null) {
			put(json, "linkItems", list(items));
		}
		return json;
	}

	private static JSONArray list(ArrayList<JSONObject> items) {
		JSONArray array = new JSONArray();
		if (items != null) {
			for (JSONObject item : items) {
				array.put(item);
			}
		}
		return array;
	}

	/**
	 * Swallows JSONException, which org.json throws for a null key or a NaN or infinite number, so
	 * the command is sent without that field.
	 */
	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
