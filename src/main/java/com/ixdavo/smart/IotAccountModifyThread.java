/*
 * Sends updated device credentials to the native layer without blocking the caller. The
 * constructor stores the values, and run hands them to modifyJniAccount. That method packs them
 * into a JSON string for request code 2, the same code SmarthomeService uses for its first account
 * setup.
 */
package com.ixdavo.smart;

import android.content.Context;
import android.util.Log;

import com.ixdavo.smart.jni.jni;

import org.json.JSONException;
import org.json.JSONObject;

public class IotAccountModifyThread extends Thread{
    private String deviceName;
    private String productKey;
    private String deviceSecret;
    private String gatewaySn;
    private Context mContext;

    public IotAccountModifyThread(Context mContext,String deviceName, String productKey, String deviceSecret, String gatewaySn) {
        this.deviceName = deviceName;
        this.productKey = productKey;
        this.deviceSecret = deviceSecret;
        this.gatewaySn = gatewaySn;
        this.mContext=mContext;
    }
    @Override
    public void run() {
        super.run();
        // Runs on the new thread, so the native call never blocks whoever called start.
        modifyJniAccount(deviceName,productKey,deviceSecret,gatewaySn);
    }

    /**
     * gatewaySn arrives here as udid. A JSONException is only printed, and then no request is
     * sent.
     */
    private void modifyJniAccount(String localDevName, String productKey, String localDevSecret, String udid) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("udid", udid);
            obj.put("productKey", productKey);
            obj.put("localDevName", localDevName);
            obj.put("localDevSecret", localDevSecret);
            // the device secret is left out of the log
            Log.e("iot账号修改","udid:"+udid+" productKey:"+productKey+" localDevName:"+localDevName);
            jni.request(2, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
