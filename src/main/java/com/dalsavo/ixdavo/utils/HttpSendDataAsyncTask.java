/*
 * Uploads a JSON configuration through the shared MyService.deviceComm on a background thread and
 * handles the reply on the UI thread. The constructor creates deviceComm if it is still null, so
 * doInBackground can call uploadConfig without a check. onPostExecute reads "msg" and "result". On
 * "ok" it shows a toast, sets LocalData.isLogin and passes the same sendData on to a
 * SimpleAsyncTask; on any other result it shows msg in a toast. Three specific msg values trigger
 * exit(), which stops networking, clears push state and opens LoginActivity.
 */
package com.dalsavo.ixdavo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ValneVia.ContextUtil;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.gardarel.community.app.LoginActivity;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSendDataAsyncTask extends AsyncTask<JSONObject, Void ,JSONObject>{
	/**
	 * Both context fields are static, so each new task overwrites them for every instance still
	 * running.
	 */
	private static ContextUtil context ;
	private static Context uiContext ;
	/**
	 * Kept from doInBackground so onPostExecute can forward the same payload after a successful
	 * upload.
	 */
	private JSONObject sendData ;
	public HttpSendDataAsyncTask(Context context_){
		context = ContextUtil.getInstance();
		uiContext = context_ ;
		if(MyService.deviceComm == null){
			MyService.deviceComm = new DeviceComm();	
		}
	}
	
	@Override
	protected void onPreExecute() {
	
		
	}
	@Override
	protected JSONObject doInBackground(JSONObject... params) {
		// Only the first argument is used; executing the task with no arguments throws
		// ArrayIndexOutOfBoundsException here.
		sendData = params[0] ;
		JSONObject jsonResion = MyService.deviceComm.uploadConfig(sendData);
		return jsonResion;
	}
	@Override
	protected void onProgressUpdate(Void... values) {

	}
	@Override
	protected void onPostExecute(JSONObject jsonResion) {
		// A null reply only dismisses the popup and shows no toast.
		if(jsonResion == null){	
			if(MyPopupWindow.popupWindow != null)
				MyPopupWindow.popupWindow.dismiss();	
		}else{
			try {
				// getString throws JSONException if either key is absent, which leads to the
				// network_error toast below.
				String msg = jsonResion.getString("msg");
				String result = jsonResion.getString("result");
				// exit() runs before the result check, so processing continues to the result
				// branch afterwards.
				if("用户在其他地方登录".equals(msg) || "帐号被冻结".equals(msg) || "帐号被删除".equals(msg) ){
					exit();
				}
				if("ok".equals(result)){
					MyToast.showToast(context, context.getResources().getString(R.string._uploaded), Toast.LENGTH_SHORT); 
					LocalData.isLogin = true ;
					SimpleAsyncTask myTask = new SimpleAsyncTask() ;
					myTask.execute(sendData);
				} else {
					MyToast.showToast(context, msg, Toast.LENGTH_SHORT); 
				}
			} catch (JSONException e) {
				MyToast.showToast(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT); 
				e.printStackTrace();
			}	
			if(MyPopupWindow.popupWindow != null)
				MyPopupWindow.popupWindow.dismiss();
		}
	}
	
	private void exit(){
		SharedPreferences prefs = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("isLogin", true);
		edit.commit();
		MyService.stopNet();
		JPushInterface.clearAllNotifications(context);
		// Sets an empty alias with null tags; the callback ignores the outcome.
		JPushInterface.setAliasAndTags(context, "", null, new TagAliasCallback() {
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {
				
			}
		});
		try {
			// Blocks the calling thread for 200 ms, which is the UI thread here because exit() is
			// reached from onPostExecute.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Intent newintent = new Intent(
				ContextUtil.getInstance(), LoginActivity.class);
		uiContext.startActivity(newintent);
		Intent intent = new Intent();
		// Sent for any receiver registered for "FINISH_ACTION".
		intent.setAction("FINISH_ACTION");
		uiContext.sendBroadcast(intent);
	}

	

}
