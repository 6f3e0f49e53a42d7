/*
 * Routes messages from native code to handlers keyed by URL path. init builds a list of anonymous
 * subclasses, each overriding recvProcess, and dmsgReceiver returns the reply of the first one
 * whose url matches. Handlers flip BaseApplication.isVideoCalling, post or clear sticky EventBus
 * events for the talk screen and screenshots, broadcast unlock results, and copy device replies
 * into the shared static beans. The public results flag is set false when a device reply starts
 * parsing and true once a bean is updated. init must run first: until then nothing is routed, and
 * it stores the Context used for broadcasts.
 */
package com.ixdavo.evertalk.communication;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixdavo.yunduijiang.bean.CallData;
import com.ixdavo.yunduijiang.bean.DevAddUser;
import com.ixdavo.yunduijiang.bean.DevAlarm;
import com.ixdavo.yunduijiang.bean.DevChangeId;
import com.ixdavo.yunduijiang.bean.DevChangePwd;
import com.ixdavo.yunduijiang.bean.DevDelUser;
import com.ixdavo.yunduijiang.bean.DevInfo;
import com.ixdavo.yunduijiang.bean.DevLockTimeInfo;
import com.ixdavo.yunduijiang.bean.DevMatch;
import com.ixdavo.yunduijiang.bean.DevSipInfo;
import com.ixdavo.yunduijiang.bean.DevSwithVideo;
import com.ixdavo.yunduijiang.bean.DevUserInfo;
import com.ixdavo.yunduijiang.bean.DevWifiSetting;
import com.ixdavo.yunduijiang.bean.MessageShowTalk;
import com.ixdavo.yunduijiang.bean.SIpImgBean;
import com.ixdavo.yunduijiang.bean.SipRegistBean;
import com.ixdavo.yunduijiang.bean.SipScreenshotBean;
import com.ixdavo.yunduijiang.bean.UserInfoList;
import com.ixdavo.yunduijiang.config.Constant;
import com.ixdavo.yunduijiang.utils.MySaxHandler;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.ixdavo.yunduijiang.utils.dxml;
import com.gardarel.community.app.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.greenrobot.eventbus.EventBus;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 解析SIP服务返回的数据信息
 */
public class RecvMsg4Jni {
	private static Context mContext = null;
	/**
	 * Null until init, in which case dmsgReceiver returns null for every url.
	 */
	private static List<RecvMsg4Jni> event_list = null;
	public static boolean isRuning = false;
	public static boolean results = false;
	public static boolean isSwichActivity = false;
	public static DevInfo devInfo = new DevInfo();   //设备信息
	public static DevMatch devMatch= new DevMatch();  //设置语音识别码（配对）
	public static DevUserInfo userInfo = new DevUserInfo(); //用户信息
	public static DevAddUser   devAddUser  = new DevAddUser();   //添加用户信息
	public static DevDelUser   devDelUser  = new DevDelUser();  //删除用户信息
	public static CallData     callData    = new CallData();    //设备通话相关信息
	public static DevChangePwd changeDevPwd = new DevChangePwd(); //设置设备管理密码
	public static DevSipInfo sipInfo   = new DevSipInfo();  //获取sip信息
	public static DevChangeId devChangeId= new DevChangeId();  //修改com ID号
	public static DevLockTimeInfo lockTime   = new DevLockTimeInfo();  //修改开锁时间
	public static DevWifiSetting wifiSetting   = new DevWifiSetting(); //修改路由器信息
	public static DevAlarm devAlarm= new DevAlarm(); //报警
	public static DevSwithVideo devSwithVideo = new DevSwithVideo(); //切换视频
	/**
	 * Matched by exact string equality against the incoming url.
	 */
	private String url = null;

	/** event 事件处理函数 **/
	public static String dmsgReceiver(String url, String xml) {
		// A linear scan where the first match wins, so a later entry with a duplicate url is never
		// reached. Returns null when no entry matches. A null url throws at url.equals.
		String rtn = null;
		if (event_list != null) {
			for (RecvMsg4Jni dmsg : event_list) {
				if (url.equals(dmsg.url)) {
					rtn = dmsg.recvProcess(xml);
					break;
				}
			}
		}
		return rtn;
	}

	/** event消息处理基类构造 **/
	public RecvMsg4Jni(String url) {
		this.url = url;
	}

	/**
	 * The default reply used by any entry that does not override it.
	 */
	public String recvProcess(String xml) {
		return "ok";
	}

	private static String doAck(int result, String params) {
		// Only 200 maps to "ok"; params is not used.
		return result == 200 ? "ok" : "err";
	}

	/** 初始化event列表 **/
	public static void init(Context ctx) {
		mContext = ctx;
		// Calling init again replaces the list instead of appending, so entries are not
		// duplicated.
		event_list = new LinkedList<RecvMsg4Jni>();

		RecvMsg4Jni msg = new RecvMsg4Jni("/ui/talk/start") {
			@Override
			public String recvProcess(String xml) {

				isSwichActivity = false;
				Log.e("接收到消息","来电-----------》");

				// incomingCall always returns true, so this reply is always "ok".
				return doAck(incomingCall(xml) ? 200 : 0, null);
			}
		};
		event_list.add(msg);
		msg = new RecvMsg4Jni("/ui/talk/stop") {
			@Override
			public String recvProcess(String xml) {
				Log.e("消息2","结束通话");
				callRelease();
				return doAck(200, null);
			}
		};
		event_list.add(msg);

		msg = new RecvMsg4Jni("/ui/talk/statusCode") {
			@Override
			public String recvProcess(String xml) {
				setSipStatusCode(xml); // 保存状态码
				return doAck(200, null);
			}
		};
		event_list.add(msg); // SIP状态码

		msg = new RecvMsg4Jni("/ui/talk/ringing") {
			@Override
			public String recvProcess(String xml) { //被叫收到呼叫振铃
				Log.e("监视","--------------》");
				RecvMsg4Jni.callWaiting();
				return doAck(200, null);
			}
		};
		event_list.add(msg); // 开始监控，对讲振铃

		msg = new RecvMsg4Jni("/ui/talk/connected") {
			@Override
			public String recvProcess(String xml) { //被叫对方摘机
				Log.e("消息3","对方已摘机");
				callConnected();
				return doAck(200, null);
			}
		};
		event_list.add(msg);

		msg = new RecvMsg4Jni("/ui/talk/register") {
			@Override
			public String recvProcess(String xml) {
				setRegistrationStatus(xml); // 保存SIP注册状态
				return doAck(200, null);
			}
		};
		event_list.add(msg); // SIP注册

		msg = new RecvMsg4Jni("/ui/sip/imsg") {
			@Override
			public String recvProcess(String xml) {
				if (!TextUtils.isEmpty(xml)){
					if (xml.indexOf("http://")!=-1){
						// The payload arrives with XML markup escaped, so these well-known
						// entities are turned back into characters before SAX parsing, and the
						// line-feed and tab references are dropped.
						String xmlsz = xml.replaceAll("&lt;","<").replaceAll("&quot;","\"")
								.replaceAll("&gt;",">").replaceAll("&#x0A;","").replaceAll("&#x09;","");

						try {
							SIpImgBean s = new SIpImgBean();
							InputStream iss = new ByteArrayInputStream(xmlsz.getBytes("utf-8"));
							InputSource is2 = new InputSource(iss);
							SAXParserFactory spf = SAXParserFactory.newInstance();
							SAXParser sp = spf.newSAXParser();
							XMLReader xr = sp.getXMLReader();
							try {
								// External entity resolution is turned off where the parser
								// supports it. If setting a feature fails, parsing still goes
								// ahead.
								xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
								xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							} catch (SAXException ignored) {
								// 解析器不支持这些特性
							}
							MySaxHandler msh = new MySaxHandler(s);
							xr.setContentHandler(msh);
							xr.parse(is2);
							// The screenshot URL is read from MySaxHandler.url after the parse.
							// Any exception is swallowed, so nothing is posted for a payload that
							// fails to parse.
							EventBus.getDefault().postSticky(new SipScreenshotBean(MySaxHandler.url,false));
						}catch (Exception e){
						}
					}else if (xml.indexOf("/talk/unlock")!=-1){
						Intent intent = new Intent("com.ixdavo.evertalk.unlockStateAction");
						// Success means the parsed result field is "200".
						dxml father = new dxml();
						father.parse(xml);
						// Any other value, including a missing field, yields false.
						if ("200".equals(father.getText("/params/result"))){
							intent.putExtra("sipUnlock", true);
						}else {
							intent.putExtra("sipUnlock", false);
						}
						// The broadcast is sent through the Context stored by init.
						mContext.sendBroadcast(intent);
					}else {
						parseImsg(xml); // 设备应答（/wifi/*）与报警
					}
				}

				return doAck(200, null);
			}
		};
		event_list.add(msg);
	}

	private static boolean incomingCall(String xml) {
		// Set before parsing so the background task below can tell whether the call is still
		// active.
		BaseApplication.isVideoCalling = true;

		Log.e("incomingCall", String.valueOf(xml));
		// Without XML the device id stays the literal text "null". Otherwise it is taken from
		// /params/result.
		String devId = "null";
		if (xml != null) {
			dxml father = new dxml();
			father.parse(xml);
			devId = father.getText("/params/result");
		}
		callData.reset();
		callData.setDevId(devId);
		callData.setSessionMode(Constant.SessionMode.INCOMING_CALL);
		callData.setStatus(Constant.CallStatus.INVITE);

		// The wait runs on a fresh single thread so the native caller gets its reply at once. The
		// task polls every 300 ms until the phone is idle, then re-checks isVideoCalling, since
		// callRelease may have ended the call meanwhile. Only then does it wake the screen,
		// polling every 500 ms.
		ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
		singleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					while (BaseApplication.phoneIsIDLE() == false) {
						Thread.sleep(300);
					}
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt();
					return;
				}

				if (BaseApplication.isVideoCalling) {
					BaseApplication.setScreenOn();
					try {
						while (BaseApplication.isScreenOn() == false) {
							Thread.sleep(500);
						}
					} catch (InterruptedException ex) {
						Thread.currentThread().interrupt();
						return;
					}
					// Posting sticky and then removing it delivers the event to subscribers
					// registered at that moment but keeps no copy for later ones.
					EventBus.getDefault().postSticky(new MessageShowTalk(true));
					MessageShowTalk stickyEvent_TALK = EventBus.getDefault().getStickyEvent(MessageShowTalk.class);
					if (stickyEvent_TALK != null ) {
						EventBus.getDefault().removeStickyEvent(stickyEvent_TALK);
					}
				}
			}
		});
		// shutdown lets the queued task finish and then ends the thread; each call creates its own
		// executor.
		singleThreadExecutor.shutdown();
		return true;
	}

	private static void callRelease() {
		// The empty URL and true flag are posted first. Clearing isVideoCalling stops a pending
		// incomingCall task from showing the screen. Both sticky events are then removed so
		// subscribers registering later receive neither.
		EventBus.getDefault().postSticky(new SipScreenshotBean("",true));
		BaseApplication.isVideoCalling = false;
		SipScreenshotBean stickyEvent = EventBus.getDefault().getStickyEvent(SipScreenshotBean.class);
		if (stickyEvent != null) {
			EventBus.getDefault().removeStickyEvent(stickyEvent);
		}

		MessageShowTalk stickyEvent_TALK = EventBus.getDefault().getStickyEvent(MessageShowTalk.class);
		if (stickyEvent_TALK != null ) {
			EventBus.getDefault().removeStickyEvent(stickyEvent_TALK);
		}
	}

	private static void callWaiting() { // 被叫收到呼叫
		results = true;

		BaseApplication.showTalk();
	}

	private static void callConnected() {
		// Only the pending talk-screen sticky event is dropped; the call flags are left unchanged.
		MessageShowTalk stickyEvent_TALK = EventBus.getDefault().getStickyEvent(MessageShowTalk.class);
		if (stickyEvent_TALK != null ) {
			EventBus.getDefault().removeStickyEvent(stickyEvent_TALK);
		}
	}

	private static void setSipStatusCode(String xml) {
		if (xml != null) {
			dxml father = new dxml();
			father.parse(xml);
			// A missing or unreadable result is stored as 0.
			int statusCode = father.getInt("/params/result", 0);
			callData.setSipStatusCode(statusCode);
			results = true;
		}
	}

	private static void setRegistrationStatus(String xml) {
		// A result of 0 gives status 3. Any other value, or null XML, gives 1. For example, result
		// 0 yields 3 and result 403 yields 1. The status is posted as a non-sticky event and also
		// stored in SystemCurrConfig.
		int status = 1;
		if (xml != null) {
			dxml father = new dxml();
			father.parse(xml);
			int result = father.getInt("/params/result", 0);
			if (result == 0) {
				status = 3;
			} else {
				status = 1;
			}
		}
		Log.e("接收到注册状态" , "SIP:"+status);
		EventBus.getDefault().post(new SipRegistBean(status));
		SystemCurrConfig.setRegistStatus(status);
	}

	/**
	 * Messages lacking event_url or type are ignored. Acks are processed for every known url, but
	 * requests only for /wifi/device_alarm. results drops to false here and is set true by each
	 * branch that stores a reply; the alarm branch and unknown urls leave it false.
	 */
	private static void parseImsg(String xml){
		if (xml != null) {
			dxml father = new dxml();
			father.parse(xml);
			//判断参数是否存在以获取返回消息的状态
			if (father.getText("/params/event_url") != null && father.getText("/params/type") != null) {
				//解析接口返回消息
				if (father.getText("/params/type").equals("ack") || (father.getText("/params/type").equals("req") && father.getText("/params/event_url").equals("/wifi/device_alarm"))) {
					results = false;
					//获取wifi模块的信息
					if (father.getText("/params/event_url").equals("/wifi/info/get")) {
						devInfo.setModel(father.getText("/params/device_model"));//获取设备型号
						devInfo.setId(father.getText("/params/device_id"));//获取设备ID
						devInfo.setIp(father.getText("/params/device_ip"));//获取设备IP
						devInfo.setMac(father.getText("/params/device_mac"));//获取设备mac地址

						devInfo.setSsid(father.getText("/params/device_ssid"));//获取设备wifi名
						devInfo.setIntensity(father.getText("/params/intensity"));//获取设备信号强度
						devInfo.setProxy
								(father.getText("/params/exsip_proxy"));//获取com sip代理
						devInfo.setVersion(father.getText("/params/device_version"));//获取设备版本
						devInfo.setRes(father.getText("/params/result"));//获取设备状态码
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/user/get")) {//返回的用户的信息
						// The list is cleared, then user_1 to user_num are read. With num 2 the
						// paths are /params/user_1/id and /params/user_2/id. A missing count gives
						// 0 and an empty list.
						int num = father.getInt("/params/user_number", 0);
						userInfo.Db.clear();
						for (int i = 0; i < num; i++) {		//获取的用户信息
							String user_id = father.getText("/params/user_" + (i + 1) + "/id");
							String user_type = father.getText("/params/user_" + (i + 1) + "/type");
							userInfo.Db.add(new UserInfoList(user_id, user_type)); //获取用户信息并保存
						}
						userInfo.setRes(father.getText("/params/result"));//获取请求结果
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/user/add")) {
						devAddUser.setRes(father.getText("/params/result"));//获取请求结果
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/user/del")) {
						devDelUser.setRes(father.getText("/params/result"));//获取请求结果
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/admin_pwd")) {
						changeDevPwd.setRes(father.getText("/params/result"));//获取请求结果
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/match/set")) {
						devMatch.setRes(father.getText("/params/result"));//获取请求结果
						devMatch.setOldDevId(father.getText("/params/device_id"));//获取设备原来的ID
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/exsip/get")) {
						sipInfo.setRes(father.getText("/params/result"));//获取请求结果
						sipInfo.setDevId(father.getText("/params/device_id"));//获取设备ID
						sipInfo.setSipPsw(father.getText("/params/sip_psw"));//获取com的sip密码
						sipInfo.setSipSev(father.getText("/params/sip_server"));//获取com的sip服务器
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/exsip/set")) {
						devChangeId.setRes(father.getText("/params/result"));//获取请求结果
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/misc/get")) {
                        lockTime.setRes(father.getText("/params/result"));//获取请求结果
						lockTime.setTime(father.getText("/params/unlock_ti"));//获取开锁时间
						lockTime.setCallLimit(father.getText("/params/called_limit"));//获取免打扰开关
						lockTime.setVideoDef(father.getText("/params/bitrate"));//获取视频清晰度
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/misc/set")) {
						// misc/set only updates the result, so the time, call limit and bitrate
						// keep the values from the last misc/get.
						lockTime.setRes(father.getText("/params/result"));//获取请求结果
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/router/set")) {
						wifiSetting.setRes(father.getText("/params/result"));//获取请求结果
						results = true;
					} else if (father.getText("/params/event_url").equals("/wifi/device_alarm")) {
						// An alarm is recorded only when a tick is present and differs from the
						// stored one, so a repeated tick changes nothing.
						if (father.getText("/params/tick")!= null){
							if (!father.getText("/params/tick").equals(devAlarm.getTick())){
								devAlarm.setDevId(father.getText("/params/device_id"));//设备ID
								devAlarm.setTick(father.getText("/params/tick"));//报警时间戳
							}
						}
					} else if (father.getText("/params/event_url").equals("/wifi/video/set")) {
						devSwithVideo.setRes(father.getText("/params/result"));//获取请求结果
						results = true;
					}
				}
			}
		}
	}

}
