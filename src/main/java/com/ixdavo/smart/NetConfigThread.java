/*
 * Passes the current network settings to the native layer on a background thread. NetworkReceiver
 * starts one on each connectivity change that has both a local IP and a network type.
 */
package com.ixdavo.smart;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.smart.jni.jni;

public class NetConfigThread extends Thread {
    private String localIp,broadcastIp,nwName,toDev,fromDev;
    private Context mContext;
    public NetConfigThread(Context mContext,String localIp,String broadcastIp,String nwName,String fromDev,String toDev) {
        this.localIp=localIp;
        this.broadcastIp=broadcastIp;
        this.nwName=nwName;
        this.mContext=mContext;
        this.fromDev=fromDev;
        this.toDev=toDev;
    }
    @Override
    public void run() {
        super.run();
        netConfig(localIp,broadcastIp,nwName,fromDev,toDev);
    }

    /**
     * The JSON holds three keys, localIp, broadcastIp and nwName, and goes out as request code 17.
     * A JSONException here ends the method silently without a request.
     */
    private void netConfig(String localIp,String broadcastIp,String nwName,String fromDev,String toDev){
        try {
            JSONObject obj = new JSONObject();
            obj.put("localIp", localIp);
            obj.put("broadcastIp", broadcastIp);
            obj.put("nwName", nwName);
            Log.e("网络重新配置",obj.toString());
            jni.request(17, obj.toString());
        } catch (JSONException e) {
        }
    }


}
