/*
 * Static helpers that query system services, convert bitmaps, and check or convert strings; none
 * of them keeps state between calls. The checks that read services, tasks or processes return
 * false when the system gives back no list.
 */
package com.ixdavo.yunduijiang.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：读取图片资源、服务/界面是否在运行、网络是否连接、密码格式、时间字符串转换。
 */
public class CommonUtils {

    /**
     * 以 RGB_565 读取图片资源，占用内存较少。
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, so a 100x100 image
        // takes about 20,000 bytes rather than 40,000.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * className 为服务的完整类名。
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service instead of a fixed number of them.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            // The match is exact on the full class name, so a short name without its package never
            // matches.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The active network has to be connected, not merely available; with no active network the
        // result is false.
        return info != null && info.isConnected();
    }

    /**
     * 栈顶界面是否为 packageName 包下的 className。
     */
    public static boolean isClsRunning(String packageName, String className, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is fetched, so the check concerns the top activity of the most recent
        // task.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // The full name is joined with a dot, e.g. packageName 'com.a' and className 'Main' match
        // only 'com.a.Main', so packageName must be the class's own package.
        return top != null && top.getClassName().equals(packageName + "." + className);
    }

    /**
     * 本应用是否在前台。
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named like the package is checked; the first match decides, and any
            // importance other than foreground, such as visible, gives false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 密码只能由字母和数字组成。
     */
    public static boolean whatIsPasswordInput(String password) {
        // The + quantifier rejects the empty string as it rejects null; 'abc123' passes, while
        // 'abc 123' fails because of the space.
        return password != null && Pattern.matches("^[0-9A-Za-z]+$", password);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为毫秒，格式不对时为 0。
     */
    public static long stringToLong(String time) {
        // Null input and unparsable input both give 0, the same value as the epoch itself.
        if (time == null) {
            return 0;
        }
        try {
            // A new formatter is made on each call, so no SimpleDateFormat is shared between
            // threads; the text is read in the device's default time zone, and text after a valid
            // date prefix is ignored.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
