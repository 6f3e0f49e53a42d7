/*
 * Runs one device command on an AsyncTask background thread. init() chooses a builder by the cmd
 * string. The builder reads the matching static request object on RecvMsg4Jni, writes its fields
 * under /params in a dxml document, and passes the XML to talk.sendImsg or talk.request. The
 * thread then polls the shared static RecvMsg4Jni.results flag every 500 ms until it turns true,
 * the timeout passes or isCancelled is set. The outcome reaches the caller on the UI thread
 * through IfQueryCallback: the cmd on success, null otherwise, or "cancel" after cancellation. The
 * caller must fill the RecvMsg4Jni object for the command before execute(), because the builders
 * read it at send time.
 */
package com.ixdavo.evertalk.communication;

import android.content.Context;
import android.os.AsyncTask;

import com.ixdavo.yunduijiang.utils.MyLogger;
import com.ixdavo.yunduijiang.utils.dxml;

// 查询与修改jni 信息类
public class SendMsg2Jni extends AsyncTask<String, String, String> {
	/**
	 * Serves both as the key init() dispatches on and as the value handed back when a reply
	 * arrives.
	 */
	private String cmd;
	/**
	 * Set when doInBackground starts; the loop compares the time elapsed since then against
	 * timeOut.
	 */
	private long startTime = 0; // 记录执行计时
	private int timeOut = 0; // 超时时间
	private String result;
	/**
	 * Read by the polling loop on each pass, so once onCancelled sets it the loop ends at its next
	 * check rather than running out the timeout.
	 */
	private boolean isCancelled = false; // 是否返回
	private Context context;

	private IfQueryCallback callback = null;// 回调变量
	private MyLogger log = new MyLogger("gui-sjn");
	 private static final int HANDLE_SHOW_WAIT_DIALOG = 0;
	    private static final int HANDLE_STOP_WAIT_DIALOG = 1;

	/**
	 * Only stores the arguments; nothing is built or sent until execute() runs doInBackground.
	 */
	public SendMsg2Jni(Context context, IfQueryCallback callback, String cmd) {
		this.callback = callback;
		this.cmd = cmd;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... str) {
		result = null;
		// RecvMsg4Jni.results is static and shared, so a reply that sets it ends the wait of every
		// task polling at that moment. It is cleared before sending so a fast reply is kept.
		RecvMsg4Jni.results = false;
		startTime = System.currentTimeMillis();

		// 6000 ms by default, about 12 sleeps of 500 ms; init() raises it for /talk/monitor.
		timeOut = 6000;
		// A cmd matching none of the branches sends nothing, waits out the timeout and yields null.
		init();

		// The flag is checked only between 500 ms sleeps, so a reply 1.2 s after sending is
		// noticed after the third sleep, about 1.5 s in.
		while ((!RecvMsg4Jni.results)
				&& (System.currentTimeMillis() - startTime < timeOut)
				&& !isCancelled) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// AsyncTask.cancel(true) interrupts this thread; the interrupt status is restored
				// and the loop left at once, so the result depends only on the flag check that
				// follows.
				Thread.currentThread().interrupt();
				break;
			}
		}

		// The flag is read again here, so a reply that lands during the final sleep still counts
		// even though the timeout also passed.
		if (RecvMsg4Jni.results)
			result = cmd;
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread only when the task was not cancelled; the callback receives cmd or
		// null.
		isCancelled = true;
		callback.callback(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		isCancelled = true;
		// AsyncTask calls this instead of onPostExecute after cancel(). The literal "cancel" lets
		// callers tell a cancel apart from a timeout, which gives null.
		callback.callback("cancel");
	}


	/**
	 * Runs on the background thread after timeOut has been set to its default, so the monitor
	 * branch's larger value is the one the loop uses. Matching is exact and case-sensitive, and at
	 * most one builder runs.
	 */
	private void init(){
		 
		if (cmd.equals("/wifi/info/get")){
			sendImsgQueryDevInfo();//查询设备信息
        } else if(cmd.equals("/wifi/user/get")) {
			sendImsgQueryUserInfo();//查询用户信息
        } else if(cmd.equals("/wifi/user/add")) {
			sendImsgAddUser();//添加用户
        } else if(cmd.equals("/wifi/user/del")) {
			sendImsgDelUser();//删除用户
		} else if (cmd.equals("/wifi/admin_pwd")) {
			sendImsgChangeDevicePwd();//修改设备管理员密码
		} else if (cmd.equals("/wifi/match/set")) {
			sendImsgMatchAddDev();//设备匹配
		} else if (cmd.equals("/wifi/exsip/get")) {
			sendImsgQuerySipInfo();//查询设备sip 信息
		} else if (cmd.equals("/wifi/exsip/set")) {
			sendImsgSetSipInfo();//修改设备sip 信息
		} else if (cmd.equals("/wifi/misc/get")) {
			sendImsGetLockTime();//获取开锁设置
		} else if (cmd.equals("/wifi/misc/set")) {
			sendImsSetLockTime();//设置开锁时间
		} else if (cmd.equals("/wifi/router/set")) {
			sendImsSetWifi();//设置无线路由信息
		} else if(cmd.equals("/talk/monitor")) {//设备监视
			// Gives monitoring about 20 polls of 500 ms instead of about 12.
			timeOut = 10000;
			sendMsgMonitor();
		} else if(cmd.equals("/wifi/video/set")){
			sendSetDevVideo(); //开启/关闭视频
		}
		}
		
		/**
		 * The device id goes into the payload and also serves as the number that sendImsg sends
		 * to.
		 */
		private void sendImsgQueryDevInfo() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/info/get");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",RecvMsg4Jni.devInfo.getDevId());
			info.setText("/params/user_id", RecvMsg4Jni.devInfo.getAppId());
			talk.sendImsg(RecvMsg4Jni.devInfo.getDevId(),
					info.toString());
		}

		private void sendImsgQueryUserInfo() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/user/get");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",RecvMsg4Jni.userInfo.getDevId());
			info.setText("/params/user_id", RecvMsg4Jni.userInfo.getAppId());

			talk.sendImsg(RecvMsg4Jni.userInfo.getDevId(),
					info.toString());
		}
		
		/**
		 * Adds passwd, admin_id and utype to the usual ids; only the cmd is logged, not the XML
		 * with the password.
		 */
		private void sendImsgAddUser() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/user/add");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",RecvMsg4Jni.devAddUser.getDevId());
			info.setText("/params/passwd",RecvMsg4Jni.devAddUser.getPasswd());
			info.setText("/params/admin_id",RecvMsg4Jni.devAddUser.getAdminId() );
			info.setText("/params/utype",RecvMsg4Jni.devAddUser.getuType() );
			info.setText("/params/user_id", RecvMsg4Jni.devAddUser.getUserId());
			log.info("msg_s: " + cmd);
			talk.sendImsg(RecvMsg4Jni.devAddUser.getDevId(),
					info.toString());
		}
		
		/**
		 * Carries the same fields as adding a user, except utype.
		 */
		private void sendImsgDelUser() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/user/del");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",RecvMsg4Jni.devDelUser.getDevId());
			info.setText("/params/passwd",RecvMsg4Jni.devDelUser.getPasswd());
			info.setText("/params/admin_id",RecvMsg4Jni.devDelUser.getAdminId() );
			info.setText("/params/user_id", RecvMsg4Jni.devDelUser.getUserId());
			log.info("msg_s: " + cmd);
			talk.sendImsg(RecvMsg4Jni.devDelUser.getDevId(),
					info.toString());
		}
		
		/**
		 * The app id is sent as admin_id, not as user_id. The old password goes in passwd and the
		 * new one in newpasswd.
		 */
		private void sendImsgChangeDevicePwd() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/admin_pwd");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",
					RecvMsg4Jni.changeDevPwd.getDevId());
			info.setText("/params/admin_id",
					RecvMsg4Jni.changeDevPwd.getAppId());
			info.setText("/params/passwd",
					RecvMsg4Jni.changeDevPwd.getOldPwd());
			info.setText("/params/newpasswd",
					RecvMsg4Jni.changeDevPwd.getNewPwd());
			log.info("msg_s:" + cmd);
			talk.sendImsg(RecvMsg4Jni.changeDevPwd.getDevId(),
					info.toString());
		}
		
		/**
		 * Unlike the device messages, this goes to native as the /talk/matchCode action through
		 * talk.request. The device id travels only inside the payload, together with the network
		 * and SIP settings.
		 */
		private void sendImsgMatchAddDev() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/match/set");
			info.setText("/params/type", "req");
			info.setText("/params/ssid",RecvMsg4Jni.devMatch.getSsid());
			info.setText("/params/ssid_pwd",RecvMsg4Jni.devMatch.getSsidPwd());
			info.setText("/params/authmode",RecvMsg4Jni.devMatch.getAuthmode());
			info.setText("/params/encrypt_type",RecvMsg4Jni.devMatch.getEncryptType());
			info.setText("/params/user_id", RecvMsg4Jni.devMatch.getAppId());
			info.setText("/params/device_id", RecvMsg4Jni.devMatch.getDeviceId());
			info.setText("/params/sip_psw", RecvMsg4Jni.devMatch.getDevSipPwd());
			info.setText("/params/sip_server", RecvMsg4Jni.devMatch.getSipServer());
			log.info("msg_s:" + cmd);
			talk.request("/talk/matchCode", info.toString());
		}
		
		/**
		 * Logs the whole XML, which holds only the two ids.
		 */
		private void sendImsgQuerySipInfo() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/exsip/get");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",RecvMsg4Jni.sipInfo.getDevId());
			info.setText("/params/user_id", RecvMsg4Jni.sipInfo.getAppId());
			log.info("msg_s: " + info.toString());
			talk.sendImsg(RecvMsg4Jni.sipInfo.getDevId(),
					info.toString());
		}
		
		/**
		 * The current device id addresses the message, and device_id_new carries the replacement
		 * id along with the SIP server and password.
		 */
		private void sendImsgSetSipInfo() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/exsip/set");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",RecvMsg4Jni.devChangeId.getDevId());
			info.setText("/params/user_id", RecvMsg4Jni.devChangeId.getAppId());
			info.setText("/params/device_id_new", RecvMsg4Jni.devChangeId.getNewId());
			info.setText("/params/passwd", RecvMsg4Jni.devChangeId.getDecPsw());
			info.setText("/params/sip_server", RecvMsg4Jni.devChangeId.getSipSev());
			info.setText("/params/sip_psw", RecvMsg4Jni.devChangeId.getSipPsw());

			log.info("msg_s: " + cmd);
			talk.sendImsg(RecvMsg4Jni.devChangeId.getDevId(),
					info.toString());
		}
		
		/**
		 * Reads the same lockTime object that the set command uses, taking only its two ids.
		 */
		private void sendImsGetLockTime() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/misc/get");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",RecvMsg4Jni.lockTime.getDevId());
			info.setText("/params/user_id", RecvMsg4Jni.lockTime.getAppId());
			
			log.info("msg_s: " + info.toString());
			talk.sendImsg(RecvMsg4Jni.lockTime.getDevId(),
					info.toString());
		}
		
		/**
		 * The app id is sent as admin_id here, while the get request sends it as user_id;
		 * getVideoDef fills bitrate and getNewTime fills unlock_ti.
		 */
		private void sendImsSetLockTime() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/misc/set");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",RecvMsg4Jni.lockTime.getDevId());
			info.setText("/params/admin_id", RecvMsg4Jni.lockTime.getAppId());
			info.setText("/params/called_limit", RecvMsg4Jni.lockTime.getCallLimit());
			info.setText("/params/bitrate", RecvMsg4Jni.lockTime.getVideoDef());
			info.setText("/params/unlock_ti", RecvMsg4Jni.lockTime.getNewTime());
			info.setText("/params/passwd", RecvMsg4Jni.lockTime.getDevPsw());
			
			log.info("msg_s: " + cmd);
			talk.sendImsg(RecvMsg4Jni.lockTime.getDevId(),
					info.toString());
		}
		
		/**
		 * getSecurity fills authmode and getWifiHot fills ssid; passwd carries the device
		 * password, not the network one.
		 */
		private void sendImsSetWifi() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/router/set");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",RecvMsg4Jni.wifiSetting.getDevId());
			info.setText("/params/user_id", RecvMsg4Jni.wifiSetting.getAppId());
			info.setText("/params/authmode", RecvMsg4Jni.wifiSetting.getSecurity());
			info.setText("/params/encrypt_type",  RecvMsg4Jni.wifiSetting.getEncrypt());
			info.setText("/params/ssid", RecvMsg4Jni.wifiSetting.getWifiHot());
			info.setText("/params/ssid_pwd", RecvMsg4Jni.wifiSetting.getWifiPsw());
			info.setText("/params/passwd", RecvMsg4Jni.wifiSetting.getDevPsw());

			
			log.info("msg_s: " + cmd);
			talk.sendImsg(RecvMsg4Jni.wifiSetting.getDevId(),
					info.toString());
		}
		
		/**
		 * Carries only /params/id, with no event_url or type, and goes out as the native
		 * /talk/monitor action.
		 */
		private void sendMsgMonitor() {

			dxml jniMsg = new dxml();
			jniMsg.setText("/params/id", RecvMsg4Jni.callData.getDevId());

			talk.request("/talk/monitor", jniMsg.toString());
		}
		
		/**
		 * Sends the onoff value from devSwithVideo to the device identified by its id.
		 */
		private void sendSetDevVideo() {
			dxml info = new dxml();
			info.setText("/params/event_url", "/wifi/video/set");
			info.setText("/params/type", "req");
			info.setText("/params/device_id",RecvMsg4Jni.devSwithVideo.getDevId());
			info.setText("/params/user_id", RecvMsg4Jni.devSwithVideo.getAppId());
			info.setText("/params/onoff", RecvMsg4Jni.devSwithVideo.getOnoff());

			log.info("msg_s: " + info.toString());
			
			talk.sendImsg(RecvMsg4Jni.devSwithVideo.getDevId(),
					info.toString());
		}
		
    /**
     * Implemented by the caller and invoked once on the UI thread with cmd, null or "cancel".
     */
    public interface IfQueryCallback {
        void callback(String result);
    }

}
