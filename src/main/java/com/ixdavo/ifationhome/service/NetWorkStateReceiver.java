/*
 * Listens for connectivity broadcasts, logs each network's state and records in isWifiConnect
 * whether Wi-Fi counts as connected. Below API 21 it reads the Wi-Fi and mobile NetworkInfo by
 * type; from API 21 it walks getAllNetworks(). modifyIotAccount reads the saved user profile and,
 * after a delay, starts an IotAccountModifyThread with the profile's IoT device fields.
 */
package com.ixdavo.ifationhome.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.smart.IotAccountModifyThread;

public class NetWorkStateReceiver extends BroadcastReceiver {

    private final static String TAG = "网络状态监听";

    /**
     * Instance field, so on the same receiver instance a value from an earlier broadcast survives
     * until it is overwritten.
     */
    private boolean isWifiConnect=false;

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        System.out.println("网络状态发生变化");
        if (Build.VERSION.SDK_INT <21) {

            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo mobNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Only Wi-Fi decides the flag: it is true in both branches where Wi-Fi is connected
            // and false in the other two. The mobile state only chooses the log text, and it is
            // null-checked because getNetworkInfo returns null for a type the device does not
            // support.
            if (wifiNetworkInfo.isConnected() && mobNetworkInfo != null && mobNetworkInfo.isConnected()) {

                Log.i(TAG, "WIFI已连接,移动数据已连接");
                isWifiConnect=true;
            } else if (wifiNetworkInfo.isConnected() && (mobNetworkInfo == null || !mobNetworkInfo.isConnected())) {
                Log.i(TAG, "WIFI已连接,移动数据已断开");
                isWifiConnect=true;
            } else if (!wifiNetworkInfo.isConnected() && mobNetworkInfo != null && mobNetworkInfo.isConnected()) {
                Log.i(TAG, "WIFI已断开,移动数据已连接");
                isWifiConnect=false;
            } else {
                Log.i(TAG, "WIFI已断开,移动数据已断开");
                isWifiConnect=false;
            }

        }else {
            System.out.println("API level 大于23");
            /**获取ConnectivityManager对象对应的NetworkInfo对象**/

            ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            Network[] networks = connMgr.getAllNetworks();
            // Gathers one "TYPE connect is BOOL" entry per network with info and no separator, so
            // Wi-Fi up and mobile down logs as "WIFI connect is trueMOBILE connect is false".
            StringBuilder sb = new StringBuilder();
            for (int i=0; i < networks.length; i++){
                NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                if (networkInfo == null) {
                    continue;
                }
                Log.e("1111111111",networkInfo.getTypeName() + " connect is "+networkInfo.isConnected());
                sb.append(networkInfo.getTypeName() + " connect is "+networkInfo.isConnected());
                // Each pass overwrites the flag, so it ends up holding the state of the last
                // network in the array that has info, whatever its type; with none it keeps its previous
                // value.
                isWifiConnect=networkInfo.isConnected();
            }
            Log.i(TAG,sb.toString());
        }
        if(isWifiConnect){
        }
    }

    /**
     * Gives up when no profile JSON is stored or getIPAddress returns null or empty. Otherwise it
     * starts an IotAccountModifyThread five seconds later with the profile's IoT device name,
     * product key and device secret.
     */
    private void modifyIotAccount(final Context context){
        String loginUserInfo = SharedPreUtils.getString("dubracelet_dfkj", KeyConfig.USER_INFO);
        UserInfoBean mUserInfoBean = null;
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        if (mUserInfoBean==null||TextUtils.isEmpty(CommonToolUtils.getIPAddress(context))){
            return;
        }
        // The anonymous Runnable may only capture effectively final locals, and mUserInfoBean is
        // assigned twice, hence the final copy.
        final UserInfoBean finalMUserInfoBean = mUserInfoBean;
        // A no-argument Handler binds to the calling thread's Looper, so the caller must run on a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("222222222222",CommonToolUtils.getIPAddress(context));
                IotAccountModifyThread mIotModifyThread = new IotAccountModifyThread(context, finalMUserInfoBean.getIotDeviceName(),finalMUserInfoBean.getIotProductKey(),finalMUserInfoBean.getIotDeviceSecret(),"123");
                mIotModifyThread.start();
            }
        }, 5 * 1000L);
    }
}
