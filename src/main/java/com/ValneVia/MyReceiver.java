/*
 * Broadcast receiver for push-SDK intents that logs every intent and acts on two kinds of them. A
 * received notification whose alert text equals a fixed account message becomes an app-wide
 * "com.gardarel.community.accountAction" broadcast, sent through processCustomMessage. An opened
 * notification starts ArminginfoActivity or LockinfoActivity, chosen from the alert text, and
 * passes all of its extras along. printBundle builds the log text and reads each extra with the
 * getter that matches its type.
 */
package com.ValneVia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalsavo.ixdavo.android_dalsavo.ArminginfoActivity;
import com.dalsavo.ixdavo.android_dalsavo.LockinfoActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush0001";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle runs before any branch, so every action is logged together with its extras.
		Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			String alert=bundle.getString("cn.jpush.android.ALERT");
			Log.e("信息",String.valueOf(alert));
			// The whole alert must equal the fixed text, including its closing ":).", so a message
			// that differs by even one character sends no broadcast.
			if("您的账号已在别处登录，请确认是否是本人登录:).".equals(bundle.getString("cn.jpush.android.ALERT"))){
				processCustomMessage(context);
			}
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
         
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Intent i;
			String string = bundle.getString("cn.jpush.android.ALERT");
			// Any alert that contains ";防护" opens the arming screen. Every other opened
			// notification goes to the lock screen.
			if(string.contains(";防护"))
			{
				i = new Intent(context, ArminginfoActivity.class);
				
			}else {
				i = new Intent(context, LockinfoActivity.class);
			}
			
			i.putExtras(bundle);
			// NEW_TASK is required because the receiver's context is not an activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			
		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			
		} else {
			
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// These two keys hold an int and a boolean, so they are read with getInt and
			// getBoolean instead of getString.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if(key.equals("cn.jpush.android.EXTRA")){
                // EXTRA holds a JSON string, and each of its keys gets its own line. For example,
                // {"a":"1","b":"2"} adds "key:cn.jpush.android.EXTRA, value: [a - 1]" and a
                // matching line for b. An empty string adds nothing, and text that is not valid
                // JSON is skipped without a line.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					
				} else {
					try {
						JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
						Iterator<String> it =  json.keys();

	                    while (it.hasNext()) {
	                        String myKey = it.next().toString();
	                        sb.append("\nkey:" + key + ", value: [" +
	                                myKey + " - " +json.optString(myKey) + "]");
	                    }
					} catch (JSONException e) {
						
					}
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}	

	// 广播通知账号已在别处登录
	private void processCustomMessage(Context context) {
			Intent msgIntent = new Intent("com.gardarel.community.accountAction");
			// The broadcast carries only the action string and no extras.
			context.sendBroadcast(msgIntent);
		}
	
}
