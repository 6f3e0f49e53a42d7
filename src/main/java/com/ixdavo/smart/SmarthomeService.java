/*
 * Android Service that brings up the native layer. Each start intent launches an InitJniThread,
 * which registers a NetworkReceiver, runs native init and account setup, and marks
 * isJniInitSuccess. It then either notifies the shared observer or sends a jni_action broadcast.
 * onDestroy sends the native exit request on its own thread and unregisters the receiver.
 * receiveRegister and receiveUnregister share a lock and the isReceiverReleased flag, so if
 * destroy runs before the init thread registers, no receiver is registered afterwards. Bound
 * clients get the service instance through MyBinder.
 */
package com.ixdavo.smart;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.bean.tcp.AddDev;
import com.ixdavo.ifationhome.bean.tcp.IotInit;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.NetWorkStateReceiver;
import com.ixdavo.ifationhome.service.observer.SingletonObserver;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.MyLogger;
import com.ixdavo.smart.jni.jni;
import com.google.gson.Gson;

public class SmarthomeService extends Service {
    private static MyLogger log = new MyLogger("gui-ser");
    /**
     * Static, so it is readable without the service. It is set to true once jniInit returns,
     * whatever result codes the native requests gave, and is never reset here.
     */
    public static boolean isJniInitSuccess=false;
    /**
     * Static, defaults to true, and is overwritten by every start intent. It is read inside
     * jniInit and again after it to choose between the observer and the broadcast.
     */
    private static boolean isHasGateway=true;

    private NetworkReceiver networkReveiver = null;
    /**
     * Set by receiveUnregister and never cleared, so after onDestroy no receiver is registered
     * again.
     */
    private boolean isReceiverReleased = false;
    private NetWorkStateReceiver netWorkStateReceiver;
    @Override
    public void onCreate() {
        super.onCreate();
        log.info("onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing. Each non-null intent starts a new init thread, so repeated
        // starts rerun native init.
        if (intent != null) {
            String deviceName = intent.getStringExtra(KeyConfig.DEVICE_NAME);
            String productKey = intent.getStringExtra(KeyConfig.PRODUCT_KEY);
            String deviceSecret = intent.getStringExtra(KeyConfig.DEVICE_SECRET);
            String gatewaySn = intent.getStringExtra(KeyConfig.GATEWAY_SN);
            String iotDeviceName = intent.getStringExtra(KeyConfig.IOT_DEVICE_NAME);
            String iotProductKey = intent.getStringExtra(KeyConfig.IOT_PRODUCT_KEY);
            String iotDeviceSecret = intent.getStringExtra(KeyConfig.IOT_DEVICE_SECRET);
            String iotUrl = intent.getStringExtra(KeyConfig.IOT_URL);
            int iotPort = intent.getIntExtra(KeyConfig.IOT_PORT,-1);
            isHasGateway=intent.getBooleanExtra(KeyConfig.IS_HAS_GATEWAY,true);
            new InitJniThread(deviceName,productKey,deviceSecret,gatewaySn,iotDeviceName,iotProductKey,iotDeviceSecret,iotUrl,iotPort).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onDestroy() {
        log.info("onDestroy()");
        // The exit request runs on a separate thread, and onDestroy does not wait for it; the
        // receiver is unregistered while the native exit may still be running.
        new Thread() {
            @Override
            public void run() {
                super.run();
                jniExit();
            }
        }.start();
        stopForeground(true);
        receiveUnregister();
        super.onDestroy();

    }

    @Override
    public boolean onUnbind(Intent intent) {
        log.info("onUnbind()");
        return super.onUnbind(intent);
    }
    /**
     * Lets a bound client call the service directly; onBind makes a new binder for each bind.
     */
    public class MyBinder extends Binder {
        public SmarthomeService getService() {
            return SmarthomeService.this;
        }
    }

    private class InitJniThread extends Thread {
        private String deviceName;
        private String productKey;
        private String deviceSecret;
        private String gatewaySn;
        private String iotDeviceName;
        private String iotProductKey;
        private String iotDeviceSecret;
        private String iotUrl;
        private int iotPort;

        public InitJniThread(String deviceName, String productKey, String deviceSecret, String gatewaySn,String iotDeviceName, String iotProductKey, String iotDeviceSecret, String iotUrl,int iotPort) {
            this.deviceName = deviceName;
            this.productKey = productKey;
            this.deviceSecret = deviceSecret;
            this.gatewaySn = gatewaySn;
            this.iotDeviceName = iotDeviceName;
            this.iotProductKey = iotProductKey;
            this.iotDeviceSecret = iotDeviceSecret;
            this.iotUrl = iotUrl;
            this.iotPort = iotPort;
        }

        @Override
        public void run() {
            super.run();
            // Registration comes first, so connectivity broadcasts, including the sticky one
            // delivered on registration, can start NetConfigThread requests while native init is
            // still running.
            receiveRegister();
            log.info("InitThread()");
            jniInit(deviceName,productKey,deviceSecret,gatewaySn,iotDeviceName,iotUrl,iotPort);
            isJniInitSuccess=true;
            // With a gateway, observers are told to refresh the device count; without one, a
            // jni_action broadcast goes out instead.
            if (isHasGateway) {
                SingletonObserver.getInstance().getSubjectImp().notifyUpdateDevCount();
            }else{
                senBroadCast();
            }

        }
    }

    /**
     * Synchronized with receiveUnregister. It returns early if the service is already destroyed or
     * a receiver is already registered, so repeated start intents register only one receiver.
     */
    private synchronized void receiveRegister()
    {
        if (isReceiverReleased || networkReveiver != null) {
            return;
        }
        networkReveiver = new NetworkReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReveiver, mFilter);
    }
    private synchronized void receiveUnregister()
    {
        // Setting the flag before the check means a register call that arrives later, from a
        // still-running init thread, returns without registering.
        isReceiverReleased = true;
        // the receiver is only registered once the init thread has run
        if (networkReveiver != null) {
            this.unregisterReceiver(networkReveiver);
            networkReveiver = null;
        }
    }

    /**
     * Sends an implicit broadcast with action jni_action and no extras through the application
     * context.
     */
    private void senBroadCast() {
        Intent intent = new Intent();
        intent.setAction("jni_action");
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Account setup runs only when iotInit returns 0. The remote device is added whenever a
     * gateway exists and iotDeviceName is non-empty, whether or not init succeeded.
     */
    private void jniInit(String deviceName, String productKey, String deviceSecret, String gatewaySn, String iotDeviceName, String iotUrl, int iotPort) {
        int initResult = iotInit();
        if (initResult==0){
            iotAccountInit(deviceName,productKey,deviceSecret,iotUrl,iotPort);
        }
        if (isHasGateway&&!TextUtils.isEmpty(iotDeviceName)) {
            Log.e("添加远程账户",""+iotDeviceName);
            jniAddDev(iotDeviceName);
        }
    }

    /**
     * Serialises an IotInit with fastjson, holding the SDK type mobile, the app's files directory
     * and the current local IP. It returns the native result code, and jniInit counts 0 as
     * success.
     */
    private int iotInit() {
        IotInit iotInit=new IotInit();
        iotInit.setSdkType("mobile");
        iotInit.setAppPath(getFilesDir().getPath());
        iotInit.setLocalIp(CommonToolUtils.getIPAddress(getApplicationContext()));
        String init = JSON.toJSONString(iotInit);
        int initResult = jni.request(KeyConfig.JNI_EVENT_IOT_INIT, init);
        Log.e("iot初始化结果",""+initResult);
        return initResult;
    }

    private int iotAccountInit(String deviceName, String productKey, String deviceSecret, String iotUrl,int iotPort) {
        IotInit iotInit=new IotInit();
        iotInit.setProductKey(productKey);
        iotInit.setLocalDevName(deviceName);
        iotInit.setLocalDevSecret(deviceSecret);
        iotInit.setIotUrl(iotUrl);
        iotInit.setIotPort(iotPort);
        String initIOT = JSON.toJSONString(iotInit);
        // Request code 2 is the same one IotAccountModifyThread uses when the credentials are
        // modified.
        int accountResult = jni.request(2, initIOT);
        return accountResult;
    }

    private void jniExit() {
        // The exit request carries no payload.
        int result = jni.request(KeyConfig.JNI_EVENT_IOT_EXIT, null);
        Log.i("jni退出结果", "" + result);
    }

    /**
     * Static, so callers without the service can add a remote device. The payload is built with
     * Gson rather than fastjson and sent as request code 3, with the result discarded.
     */
    public static void jniAddDev(String devName) {
        AddDev addDev = new AddDev();
        addDev.setAddRemoteDev(devName);
        Gson gson=new Gson();
        String dev = gson.toJson(addDev);
        jni.request(3, dev);
    }
}
