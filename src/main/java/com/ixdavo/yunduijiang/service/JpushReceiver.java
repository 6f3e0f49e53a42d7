/*
 * Handles JPush broadcasts by storing the registration id, routing custom messages by their text
 * and reopening the app when a notification is tapped. A message containing the login keyword is
 * rebroadcast as an account action. A video call message raises a local notification only while
 * the app is not in the foreground. Any other message becomes a notification that opens a web page
 * taken from the extras. printBundle flattens the extras for logging.
 */
package com.ixdavo.yunduijiang.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ixdavo.yunduijiang.utils.AppManagerUtil;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.gardarel.community.R;
import com.gardarel.community.app.NeighborMainActivity;
import com.gardarel.community.app.SplashActivity;
import com.gardarel.community.app.WebActivity;

import java.net.URLDecoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.e("极光推送","123");
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			String regId = JPushInterface.getRegistrationID(context);
			Log.e("极光推送",regId);
			// commit writes synchronously, so the id is stored before onReceive returns.
			SharedPreferences sp = context.getSharedPreferences("ixdavo_yunduijiang", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("ixdavo_app_push_toke", regId);
			editor.commit();

			Log.e("ACTION_MESSAGE_RECEIV1","1111111111111");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.e("ACTION_MESSAGE_RECEIV2","2222222222222");
			Log.e("11111111111", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            String Message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			// The checks run in order, so the login keyword wins even when the text also mentions
			// a video call. A null or empty message falls through to the last branch.
			if(!TextUtils.isEmpty(Message) && Message.contains("登录")){
				processCustomMessage(context);
			}else if (!TextUtils.isEmpty(Message) && Message.contains("视频通话")) {
				int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				//判断app是否在前台
				if(!CommonUtils.isRunningForeground(context)){
					receivingNotification(context, bundle);
				}
			}else{
				receivingOtherNotification(context, bundle);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.e("ACTION_MESSAGE_REC3",
					"ppp33333333333------3333-------->");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.e("ACTION_MESSAGE_RE4",
					"444444444444;"
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// Only tapped notifications reach openNotification; notifications that are merely
			// received are only logged.
			openNotification(context, bundle);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);

		}
	}

	private void openNotification(Context context, Bundle bundle) {

		// An empty or missing extra JSON string means a tap starts nothing.
		String userData = bundle.getString(JPushInterface.EXTRA_EXTRA);

		StringBuilder sb = new StringBuilder();
		sb.append(printBundle(bundle));

		if (TextUtils.isEmpty(userData)) {

		} else {
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			// NEW_TASK is needed because a receiver's context is not an activity and has no task
			// to start into.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setClass(context, SplashActivity.class);
			context.startActivity(mIntent);

		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Typed getters are used for the notification id and the connection flag, and every other
		// key is read with getString.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {

				} else {
					// Each member of the extra JSON gets its own line. For example,
					// {"linkUrl":"x"} adds a line ending in "[linkUrl - x]".
					try {
						JSONObject json = new JSONObject(
								bundle.getString(JPushInterface.EXTRA_EXTRA));
						Iterator<String> it = json.keys();

						while (it.hasNext()) {
							String myKey = it.next().toString();
							sb.append("\nkey:" + key + ", value: ["
									+ myKey + " - "
									+ json.optString(myKey) + "]");
						}
					} catch (JSONException e) {

					}

				}
			} else {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getString(key));

			}
		}
		return "点击：" + sb.toString();
	}

	private void processCustomMessage(Context context) {
		// The message text is not forwarded, so the broadcast carries no extras.
		Intent msgIntent = new Intent("com.gardarel.community.accountAction");
		context.sendBroadcast(msgIntent);
	}




	//当用户没有打开app，接收到推送消息调用此方法 视频通话
	private void receivingNotification(Context context,Bundle bundle){
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = bundle.getString(JPushInterface.EXTRA_ALERT);

		String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.mipmap.share_icon);
		builder.setContentTitle("邻居1+1");
		builder.setContentText("有一条新的视频请求通知");
		builder. setWhen(System. currentTimeMillis());
		builder. setDefaults(Notification. DEFAULT_ALL);
		builder.setAutoCancel(true);

		Intent intent = new Intent(Intent.ACTION_MAIN);
		// A count of zero from the app manager sends the tap to the splash screen; any other count
		// goes straight to the main screen.
		if(AppManagerUtil.getAppManager().count == 0){
			intent.setClass(context, SplashActivity.class);
		}else{
			intent.setClass(context, NeighborMainActivity.class);
		}
		PendingIntent pintent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pintent);
		// Notification id 0 is also used in receivingOtherNotification, so a new notification from
		// either path replaces the one already shown.
		mNotificationManager.notify(0, builder.build());

	}

	//接收到其他推送消息调用此方法
	private void receivingOtherNotification(Context context,Bundle bundle){
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification.Builder builder = new Notification.Builder(context);
			builder.setSmallIcon(R.mipmap.share_icon);
			builder.setContentTitle("邻居1+1");
			builder.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE));
			builder.setWhen(System.currentTimeMillis());
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setAutoCancel(true);
	//跳转到指定的网页
		try {
			String normalUrl = bundle.getString(JPushInterface.EXTRA_EXTRA);
			com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(normalUrl);
			String linkUrl = parseObject.getString("linkUrl");
			String webpath = URLDecoder.decode(linkUrl, "utf-8");
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("web_path", webpath);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mNotificationManager.notify(0, builder.build());

	}

	/**开启服务**/
	private void startService(Context context){
		// The check goes by the class name string, so a start is requested only when no instance
		// of that service is found running.
		boolean isServiceRunning = CommonUtils.isServiceRunning(context, "com.ixdavo.yunduijiang.service.SmarthomeService");
		if(!isServiceRunning){
			Intent serviceIntent = new Intent(context, SmarthomeService.class);
			context.startService(serviceIntent);
		}
	}
}
