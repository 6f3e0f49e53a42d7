/*
 * At process start it sets up a shared HttpUtils, Universal Image Loader and SharedPreUtils, then
 * starts MyService. Static fields carry state shared across screens. The intercom service
 * registers itself through initAppContextHelper so that the static helpers can call its methods by
 * name via callService; while no service is registered those helpers do nothing and return null or
 * false.
 */
package com.gardarel.community.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.ValneVia.MyService;
import com.gardarel.community.utils.SharedPreUtils;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.videogo.openapi.EZOpenSDK;

import org.apache.http.impl.client.BasicCookieStore;

import java.util.Locale;

/**
 * 应用入口：初始化网络、图片加载，保存全局状态（对讲服务、通话状态、商城Cookie、开门卡号）
 */
public class BaseApplication extends Application {

    // 全局共用的xUtils网络请求
    public static HttpUtils httpUtils;
    // 商城登录后保存的Cookie
    public static BasicCookieStore presCookieStore = new BasicCookieStore();
    public static String phpssionid;
    // 当前蓝牙开门卡号
    public static String cardNo;
    // 手机通话状态（TelephonyManager.CALL_STATE_*）
    public static int CALL_STATE = TelephonyManager.CALL_STATE_IDLE;
    public static boolean isAlarmActivity = false;
    public static boolean isVideoCalling = false;
    // 云对讲服务（com.ixdavo.yunduijiang.service.SmarthomeService）启动后登记在这里，
    // 来电界面、亮屏等由它的同名方法完成
    private static Context mService;

    @Override
    public void onCreate() {
        super.onCreate();
        httpUtils = new HttpUtils();
        initImageLoader(getApplicationContext());
        // 网关推送的报警（RecvMsg）在没有界面时也读用户设置
        SharedPreUtils.config(this);
        // 网关连接服务（MyService.deviceComm），社区的设置、找回密码等界面也用到
        startService(new Intent(this, MyService.class));
    }

    private void initImageLoader(Context context) {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory but
        // dropping alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Loader threads run at NORM_PRIORITY - 2 (3); only one size per image is kept in the
        // memory cache; disk files are named by the MD5 of the URI; the newest request is served
        // first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        // Any displayImage call elsewhere needs this init to have run first.
        ImageLoader.getInstance().init(config);
    }

    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    // 对讲服务启动时登记自己
    public static void initAppContextHelper(Context context) {
        mService = context;
    }

    public static void releaseAppContextHelper() {
        mService = null;
    }

    /**
     * True from registration until releaseAppContextHelper is called.
     */
    public static boolean isServiceStarted() {
        return mService != null;
    }

    // 来电界面
    public static void showTalk() {
        callService("showTalk");
    }

    public static boolean phoneIsIDLE() {
        return CALL_STATE == TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isScreenOn() {
        // Boolean.TRUE.equals turns a null result (no service, or a failed call) into false.
        return Boolean.TRUE.equals(callService("isScreenOn"));
    }

    public static void setScreenOn() {
        callService("setScreenOn");
    }

    public static void setScreenOff() {
        callService("setScreenOff");
    }

    private static Object callService(String methodName) {
        // Read once into a local so a release between the check and the call cannot change the
        // target.
        Context service = mService;
        if (service == null) {
            return null;
        }
        try {
            // Looks up a public no-argument method with that name on the service's class; a
            // missing method or an exception thrown inside it is printed and null is returned.
            return service.getClass().getMethod(methodName).invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 多语言文件名，如 messages_zh.properties
    public static String getI18NFileName(Context context) {
        // Only the language is used and the region is dropped, so zh_CN and zh_TW both give the
        // same file.
        Locale locale = context.getResources().getConfiguration().locale;
        return "messages_" + locale.getLanguage() + ".properties";
    }
}
