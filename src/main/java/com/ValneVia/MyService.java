/*
 * Service that creates the shared DeviceComm and keeps the app's connection state in public static
 * fields, which BaseActivity and other classes read and write. On creation it stores itself as the
 * static context and starts a ScreenListener. While isActive is set, each screen-on event makes
 * DeviceComm check the network. startNet first copies the gateway and user fields through
 * getGetWayData and then starts DeviceComm's check with them; stopNet stops that check.
 */
package com.ValneVia;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.api.client.ApiUrls;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONException;
import org.json.JSONObject;

public class MyService extends Service {
	public static Context context;
    private ScreenListener screenListener;
    public static int port = 0;
    public static String host = ApiUrls.baseUrl;
	public static DeviceComm deviceComm;
	/**
	 * BaseActivity.onStop clears this flag when the app leaves the foreground, and
	 * BaseActivity.onResume reruns its checks only while the flag is false.
	 */
	public static boolean isActive = true;
	public static boolean isHome = false;
	public static boolean isHost = false;
	/**
	 * 标记
	 */
	public static boolean isLocked = false;
	//网关
	public static String inIp = "";
	public static String password="";
	public static String phone="";
	public static String addressKey="";
	public static String masterUDID="";
	public static JSONObject gatewayItem;
	public static JSONObject userObj;
	private static ContextUtil contextU;
	public static final int SDK_VERSION_CUPCAKE = 3;
	public static JSONObject houseItem;
	public static int sdkVersionNumber;
	@Override
    public void onCreate() {
        super.onCreate();
        context = this;
        contextU = ContextUtil.getInstance();
        sdkVersionNumber = getSDKVersionNumber();
        deviceComm = new DeviceComm();
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
            }

            @Override
            public void onScreenOn() {
                if (isActive) {
                	isLocked = true;
                	// Creates DeviceComm again if the static field has been cleared since
                	// onCreate.
                	if(deviceComm == null){
                		deviceComm = new DeviceComm();
                	}
                	if(deviceComm != null){
                		deviceComm.judgeNet(getApplicationContext());
                	}
                }
            }

            @Override
            public void onScreenOff() {
            }
        });
    }
	
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	public static void startNet(){
		getGetWayData();
		if(deviceComm == null){
    		deviceComm = new DeviceComm();
    	}
		Log.e("ip地址---》",inIp);
		deviceComm.startCheck(contextU, inIp, port, phone, password, addressKey, masterUDID);
	}
	
	public static void stopNet(){
        // deviceComm is used without a check, so onCreate or startNet must have created it first.
        deviceComm.stopCheck();
	}
	
	public static void getGetWayData(){
        // Both objects must be set. Otherwise every field keeps its previous value, which at start
        // is an empty string or 0.
        if (gatewayItem!=null&&userObj!=null) {
			
			try {
				inIp = gatewayItem.getString("inIp");
				port = gatewayItem.getInt("port");
				addressKey = gatewayItem.getString("addressKey");
				masterUDID = gatewayItem.getString("udid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			// A separate try block means a failure among the gateway fields still lets the user
			// fields be read. Inside a block, fields read before a missing key keep their new
			// values: a gateway without "udid" updates inIp, port and addressKey but leaves
			// masterUDID as it was.
			try {
					  password = userObj.getString("password");
					  phone = userObj.getString("telephone");
					  // Boolean.valueOf returns true only for "true", in any letter case; any
					  // other text, such as "yes", gives false.
					  isHost = Boolean.valueOf(userObj.getString("host"));
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
		}
		
	}
    /**
     * 获取当前系统的SDK 版本号
     * @return SDK 版本号，解析失败时为0
     */
     public static int getSDKVersionNumber() {
	     int sdkVersion;
	     try {
	    	 // Reads the older string form of the API level and falls back to 0 if it does not
	    	 // parse as a number.
	    	 sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
	     } 
	       catch (NumberFormatException e) {
	    	   sdkVersion = 0;
	     }
	    return sdkVersion;
    }
	
}
