/*
 * Dispatches messages that the intercom library reports. event parses the message text into a
 * dxml, runs the process method of the first registered handler whose url equals dir, and returns
 * that handler's result. Handlers run on whatever thread calls event. They write query and call
 * results into talk's static fields and set AppContextHelper flags, and they post UI work to the
 * main thread through mHandler, such as showing the call screen or updating security. init must
 * run before setup_event, because setup_event hands mContext to talk.setConfig and post quietly
 * drops work while mHandler is null.
 */
package com.ixdavo.v700;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.util.AppContextHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 对讲库上报事件的处理：talk.event(dir, msg) 按 dir 找到处理者。查询与呼叫结果写入
 * talk.queryResult / talk.sipResult，来电打开通话界面，安防状态交给 security。
 * 返回 "ok"/"err"，没有处理者时返回null。
 */
public class dmsg_event {
	private static Context mContext = null;
	/**
	 * Handlers are kept in registration order. The list stays null until setup_event, so until
	 * then event returns null for every message.
	 */
	private static List<dmsg_event> event_list = null;
	private static Handler mHandler = null;

	private String url;

	public dmsg_event(String url) {
		this.url = url;
	}

	/**
	 * Default body that only answers ok. Each registered handler is an anonymous subclass that
	 * overrides it.
	 */
	public String process(dxml p) {
		return "ok";
	}

	public static String event(String dir, String msg) {
		String rtn = null;
		if (event_list != null && dir != null) {
			// The parse result is not checked. On malformed text the handler sees whatever nodes
			// were read before the error, and missing paths fall back to the getInt defaults.
			dxml p = new dxml();
			p.parse(msg);
			for (dmsg_event e : event_list) {
				// Only the first match runs, so a later handler registered with the same url is
				// never reached.
				if (dir.equals(e.url)) {
					rtn = e.process(p);
					break;
				}
			}
		}
		return rtn;
	}

	public static void init(Context c) {
		mContext = c;
		// The handler is bound to the main looper, so posted runnables run on the main thread
		// whichever thread called event.
		mHandler = new Handler(Looper.getMainLooper());
	}

	private static void post(Runnable r) {
		if (mHandler != null)
			mHandler.post(r);
	}

	/** 注册各事件的处理者，然后启动对讲库并下发当前配置 **/
	public static void setup_event() {
		List<dmsg_event> list = new LinkedList<dmsg_event>();

		// 呼叫查询结果
		list.add(new dmsg_event("/ui/sip/query") {
			@Override
			public String process(dxml p) {
				// The result object is created once and then reused, so each query overwrites the
				// previous fields rather than clearing them; a missing mode reads as 0.
				if (talk.queryResult == null)
					talk.queryResult = new talk.QueryResult();
				talk.queryResult.d600.name = p.getText("/params/name");
				talk.queryResult.d600.ip = p.getText("/params/ip");
				talk.queryResult.sip.mode = p.getInt("/params/mode", 0);
				talk.queryResult.sip.url = p.getText("/params/url");
				return "ok";
			}
		});

		// SIP状态码：180振铃，486忙，>=400失败
		list.add(new dmsg_event("/ui/talk/statusCode") {
			@Override
			public String process(dxml p) {
				// A missing or non-numeric result is stored as 0.
				talk.sipResult = p.getInt("/params/result", 0);
				return "ok";
			}
		});

		// 来电（mode 0）或呼出接通振铃（mode 1）：打开通话界面
		list.add(new dmsg_event("/ui/talk/start") {
			@Override
			public String process(dxml p) {
				// A missing mode reads as 0, the incoming-call case.
				talk.talk_mode = p.getInt("/params/mode", 0);
				// The flag is set at once, before the posted showTalk runs, so a stop that arrives
				// in between already sees a call in progress.
				AppContextHelper.isVideoCalling = true;
				post(new Runnable() {
					@Override
					public void run() {
						AppContextHelper.showTalk();
					}
				});
				return "ok";
			}
		});

		// 对方摘机
		list.add(new dmsg_event("/ui/talk/connected") {
			@Override
			public String process(dxml p) {
				talk.mStatus = talk.sTalking;
				// TalkActivity.playing runs on a new background thread, not through the
				// main-thread handler.
				new Thread() {
					@Override
					public void run() {
						TalkActivity.playing();
					}
				}.start();
				return "ok";
			}
		});

		// 对方挂机
		list.add(new dmsg_event("/ui/talk/stop") {
			@Override
			public String process(dxml p) {
				// A stop that arrives with no call in progress is answered ok without touching
				// TalkActivity.
				if (!AppContextHelper.isVideoCalling)
					return "ok";
				post(new Runnable() {
					@Override
					public void run() {
						TalkActivity.stop();
					}
				});
				return "ok";
			}
		});

		// SIP注册结果，0成功
		list.add(new dmsg_event("/ui/talk/register") {
			@Override
			public String process(dxml p) {
				// A missing or non-numeric result reads as -1, so only an explicit 0 counts as
				// registered.
				AppContextHelper.setSipConnection(p.getInt("/params/result", -1) == 0);
				return "ok";
			}
		});

		// 与室内机同步结果，0成功
		list.add(new dmsg_event("/ui/talk/sync") {
			@Override
			public String process(dxml p) {
				AppContextHelper.setSynchronizedWithIndoor(p.getInt("/params/result", -1) == 0);
				return "ok";
			}
		});

		list.add(new dmsg_event("/ui/security/defence") {
			@Override
			public String process(dxml p) {
				// A missing value reads as -1 and gets err without posting anything; only modes 0
				// to 3 reach security.update.
				final int d = p.getInt("/params/defence", -1);
				if (d < 0 || d > 3)
					return "err";
				post(new Runnable() {
					@Override
					public void run() {
						security.update(d);
					}
				});
				return "ok";
			}
		});

		list.add(new dmsg_event("/ui/security/alarm") {
			@Override
			public String process(dxml p) {
				// The reported zone is 1-based, so zone 1 becomes index 0, and a missing zone (0)
				// becomes -1 and is rejected. A missing state reads as 1.
				final int zone = p.getInt("/params/zone", 0) - 1;
				final int sensor = p.getInt("/params/sensor", 0);
				final int st = p.getInt("/params/state", 1);
				if (zone < 0 || zone >= security.MAX_ZONE)
					return "err";
				post(new Runnable() {
					@Override
					public void run() {
						security.alarm(zone, sensor, st);
					}
				});
				return "ok";
			}
		});

		// The list is published only once it is complete; after that the library is started and
		// given the current config.
		event_list = list;

		talk.init();
		talk.setConfig(mContext);
	}
}
