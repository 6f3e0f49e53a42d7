/*
 * Watches Wi-Fi and connectivity broadcasts and logs each one as a short label. On a connectivity
 * change it works out the local IP, the LAN broadcast address and a network class (wifi, 2G, 3G,
 * 4G or UNKNOWN), and hands them to a NetConfigThread. The helpers are static and read the Context
 * that the constructor stores in a static field, so an instance must exist before
 * getCurrentNetType is called. The class is wifi when WifiManager reports a non-zero IP; otherwise
 * it comes from the mobile subtype code. It also offers a reflection-based switch for mobile data.
 */
package com.ixdavo.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.MyLogger;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Network type is unknown
     */
    private static final int NETWORK_TYPE_UNKNOWN = 0;
    /**
     * Current network is GPRS
     */
    private static final int NETWORK_TYPE_GPRS = 1;
    /**
     * Current network is EDGE
     */
    private static final int NETWORK_TYPE_EDGE = 2;
    /**
     * Current network is UMTS
     */
    private static final int NETWORK_TYPE_UMTS = 3;
    /**
     * Current network is CDMA: Either IS95A or IS95B
     */
    private static final int NETWORK_TYPE_CDMA = 4;
    /**
     * Current network is EVDO revision 0
     */
    private static final int NETWORK_TYPE_EVDO_0 = 5;
    /**
     * Current network is EVDO revision A
     */
    private static final int NETWORK_TYPE_EVDO_A = 6;
    /**
     * Current network is 1xRTT
     */
    private static final int NETWORK_TYPE_1xRTT = 7;
    /**
     * Current network is HSDPA
     */
    private static final int NETWORK_TYPE_HSDPA = 8;
    /**
     * Current network is HSUPA
     */
    private static final int NETWORK_TYPE_HSUPA = 9;
    /**
     * Current network is HSPA
     */
    private static final int NETWORK_TYPE_HSPA = 10;
    /**
     * Current network is iDen
     */
    private static final int NETWORK_TYPE_IDEN = 11;
    /**
     * Current network is EVDO revision B
     */
    private static final int NETWORK_TYPE_EVDO_B = 12;
    /**
     * Current network is LTE
     */
    private static final int NETWORK_TYPE_LTE = 13;
    /**
     * Current network is eHRPD
     */
    private static final int NETWORK_TYPE_EHRPD = 14;
    /**
     * Current network is HSPA+
     */
    private static final int NETWORK_TYPE_HSPAP = 15;

    /**
     * Labels returned by getCurrentNetType, which returns an empty string instead when there is no
     * active network.
     */
    private static final String NETWORK_CLASS_UNKNOWN = "UNKNOWN";
    private static final String NETWORK_CLASS_2_G = "2G";
    private static final String NETWORK_CLASS_3_G = "3G";
    private static final String NETWORK_CLASS_4_G = "4G";
    private static final String NETWORK_CLASS_WIFI= "wifi";

    /**
     * One field shared by all instances: each new receiver overwrites it, and the static helpers
     * use whichever Context was stored last.
     */
    private static Context context = null;

    private static MyLogger log = new MyLogger("gui-brn");

    /**
     * Called from SmarthomeService.receiveRegister with the service itself, which then becomes the
     * Context for every static helper.
     */
    public NetworkReceiver(Context cont) {
        log.info("NetworkReceiver()");
        context = cont;
    }

    /**
     * Maps each action to a log label; only CONNECTIVITY_ACTION does more than log.
     */
    @Override
    public void onReceive(Context cont, Intent intent) {
        // Stays empty for an action that matches no branch, so an empty line is logged.
        String res = "";
        String sAct = intent.getAction();
        if (sAct.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra falls back to 0, which equals WifiManager.WIFI_STATE_DISABLING, so
            // it is logged as wifi disabling.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    res = "wifi disabled";
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    res = "wifi disabling";
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    res = "wifi enabled";
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    res = "wifi enabling";
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    res = "wifi state unknown";
                    break;
            }
        } else if (sAct.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            res = "wifi scan available";
        } else if (sAct.equals(WifiManager.NETWORK_IDS_CHANGED_ACTION)) {
            res = "wifi ids changed";
        } else if (sAct.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
            res = "supplicant state changed";
        } else if (sAct.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            res = "Wifi network state changed ";
        } else if (sAct.equals(WifiManager.RSSI_CHANGED_ACTION)) {
            res = "RSSI_CHANGED_ACTION";
        } else if (sAct.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            res = "CONNECTIVITY_ACTION";
            try {
                Log.e("当前网络类型ip:",CommonToolUtils.getIPAddress(cont)+" 局域网广播地址："+getBroadcastIp()+" 网络类型:"+getCurrentNetType());
                // getCurrentNetType returns an empty string when no network is active, so a
                // disconnect starts no thread. The IP is read anew for this check and again for
                // the thread.
                if (!TextUtils.isEmpty(CommonToolUtils.getIPAddress(cont))&&!TextUtils.isEmpty(getCurrentNetType())){
                    // The last two arguments are fixed strings passed as fromDev and toDev.
                    new NetConfigThread(cont,CommonToolUtils.getIPAddress(cont),getBroadcastIp(),getCurrentNetType(),"a_210","g_261").start();
                }
            } catch (SocketException e) {
                // getBroadcastIp can throw this from the log line or from the start call; either
                // way no thread is started for this event.
                e.printStackTrace();
            }
        } else if (sAct.equals(ConnectivityManager.EXTRA_NO_CONNECTIVITY)) {
            res = "EXTRA_NO_CONNECTIVITY";
        }

        log.info(res);
    }

    /**
     * Returns the Wi-Fi IPv4 address as dotted text. It returns null when the Context or
     * WifiManager is missing, there is no connection info, or the IP is 0, and getCurrentNetType
     * relies on that null to tell Wi-Fi from mobile.
     */
    private static String getPhoneIp4WifiManager() {
        if (context == null) {
            log.warning("context == null err!!");
            return null;
        }

        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager == null) {
            log.warning("mWifiManager == null err!!");
            return null;
        }

        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        if (mWifiInfo == null) {
            log.warning("mWifiInfo == null err!!");
            return null;
        }

        int ipAddress = mWifiInfo.getIpAddress();
        if (ipAddress == 0) {
            log.warning("getIpAddress = 0 err!!");
            return null;
        }
        // The int holds the first octet in its lowest byte: 0x0101A8C0 gives 0xC0, 0xA8, 0x01,
        // 0x01, that is 192.168.1.1.
        String IPAddress = (ipAddress & 0xFF) + "."
                + ((ipAddress >> 8) & 0xFF) + "."
                + ((ipAddress >> 16) & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
        log.info("WifiInfo:" + mWifiManager.getConnectionInfo());
        log.info("IPAddress:" + IPAddress);

        // With 1001 levels the RSSI maps to 0..1000; the value is only logged.
        int StrLevel = WifiManager.calculateSignalLevel(mWifiInfo.getRssi(),
                1001);
        log.info("WifiStrength:" + StrLevel);
        return IPAddress;
    }

    /**
     * Needs the static context set by the constructor, because isNetworkConnected calls
     * getSystemService on it. Example: an active network with no Wi-Fi IP and subtype 13 yields
     * 4G.
     */
    public static String getCurrentNetType() {
        String netTypename = "";
        NetworkInfo networkInfo = isNetworkConnected(context);
        if (networkInfo == null) {
            log.info("net disconnected ");
        } else {
            log.info("NetworkInfo getTypeName:" + networkInfo.getTypeName() + "  " + networkInfo.toString());
            // A non-null Wi-Fi IP decides wifi before the subtype is looked at.
            if (getPhoneIp4WifiManager() != null) {
                netTypename=NETWORK_CLASS_WIFI;
            }else{
                netTypename = getNetworkSubType(networkInfo.getSubtype());
            }
        }
        return netTypename;
    }

    /**
     * Groups subtype codes, which these constants number as Android's TelephonyManager does, into
     * classes. Code 0, or any code above 15 such as 20, gives UNKNOWN.
     */
    private static String getNetworkSubType(int networkType) {
        String netTypename = "";
        switch (networkType) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                netTypename=NETWORK_CLASS_2_G;
                break;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                netTypename=NETWORK_CLASS_3_G;
                break;
            case NETWORK_TYPE_LTE:
                netTypename=NETWORK_CLASS_4_G;
                break;
            default:
                netTypename=NETWORK_CLASS_UNKNOWN;
                break;
        }
        return netTypename;
    }

    /**
     * Walks every interface and returns the first non-loopback IPv4 address in enumeration order.
     * With none found, or on any exception, it returns a single space rather than null.
     */
    private static String getPhoneIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        String phoneIp = inetAddress.getHostAddress()
                                .toString();
                        log.warning("getPhoneIp:" + phoneIp);
                        return phoneIp;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        log.warning("getPhoneIp err!!");
        return " ";
    }

    public static String getBroadcastIp() throws SocketException {
        // The property is set process-wide on every call.
        System.setProperty("java.net.preferIPv4Stack", "true");
        for (Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces(); niEnum
                .hasMoreElements(); ) {
            NetworkInterface ni = niEnum.nextElement();
            // Skips loopback interfaces. The first address that has a broadcast address wins, so
            // with several networks the result follows interface order.
            if (!ni.isLoopback()) {
                for (InterfaceAddress interfaceAddress : ni
                        .getInterfaceAddresses()) {
                    if (interfaceAddress.getBroadcast() != null) {
                        String broadcast = interfaceAddress.getBroadcast()
                                .toString().substring(1);
                        return broadcast;
                    }
                }
            }
        }
        // Falls back to the limited broadcast address when no interface offers one.
        return "255.255.255.255";
    }

    // 检测当前是否是联网状态
    public static NetworkInfo isNetworkConnected(Context context) {
        // Returns the active NetworkInfo rather than a boolean; null means no active network, and
        // that null is what getCurrentNetType checks. The parameter shadows the static context.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            log.info("net is connected " + mNetworkInfo.getTypeName());
        } else {
            log.warning("net disconnected ");
        }
        return mNetworkInfo;
    }

    /**
     * Turns mobile data on or off through hidden methods found by reflection:
     * ConnectivityManager.setMobileDataEnabled below API 20, otherwise
     * TelephonyManager.setDataEnabled. Any exception, such as a missing method, is printed and
     * logged, and the method returns normally.
     */
    public static void setMobileDataState(Context cxt, boolean mobileDataEnabled) {
        log.info("setMobileDataState:" + mobileDataEnabled + " " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 20) {
            try {
                ConnectivityManager cm = (ConnectivityManager) cxt
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                Class ownerClass = cm.getClass();
                Class[] argsClass = new Class[1];
                argsClass[0] = boolean.class;

                Method method = ownerClass.getMethod("setMobileDataEnabled",
                        argsClass);
                method.invoke(cm, mobileDataEnabled);

            } catch (Exception e) {
                e.printStackTrace();
                log.warning("setMobileDataState1:" + e.toString());
            }
        } else {
            TelephonyManager telephonyService = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // getDeclaredMethod finds only methods declared on the runtime class itself, not
                // inherited ones.
                Method setMobileDataEnabledMethod = telephonyService.getClass()
                        .getDeclaredMethod("setDataEnabled", boolean.class);

                if (null != setMobileDataEnabledMethod) {
                    setMobileDataEnabledMethod.invoke(telephonyService, mobileDataEnabled);
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.warning("setMobileDataState2:" + e.toString());
            }
        }
    }
}
