/*
 * Stateless static helpers shared by the community, intercom and smart-home screens, plus
 * converters that shape smart-home data. Device, scene and linkage records move between three
 * forms: local database beans (DeviceItemBean, SceneDeviceBean, SceneItemBean), the AddDeviceBean
 * and AddSceneWithExtraAttributes objects used by screens and the HTTP upload, and the TCP request
 * beans sent to the gateway (ReadDevStatusBean, SetSceneSendBean, SirenSetBean). Device types
 * travel as four-digit uppercase hex strings such as "0100"; parseHex and getHexDeviceTypeStr
 * convert between those strings and ints. Weekday cycles use one shared WEEK_DAYS table, so
 * getPeriodList, setPeriodList and getLinkageConditionCycle all agree that index i is day i + 1.
 * The only mutable static is ClickTime, which callers read and write themselves.
 */
package com.ixdavo.ifationhome.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.LinkagePeriodBean;
import com.ixdavo.ifationhome.bean.tcp.ReadDevCountBean;
import com.ixdavo.ifationhome.bean.tcp.ReadDevStatusBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 公共工具：请求编号、网络状态、屏幕尺寸、时间、GPS、图片处理、车牌校验（社区、云对讲也用这些），
 * 以及智能家居模块的图标表、读取网关状态用的请求体、周期和门锁用户的换算等。
 */
public class CommonToolUtils {

    /**
     * 上次点击时间（防重复点击）
     */
    public static long ClickTime = 0;

    /**
     * 打开GPS设置的请求码
     */
    private static final int REQUEST_GPS_SETTINGS = 1;

    /**
     * 星期（周期）的显示字，1~7 依次为周一到周日
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * 请求编号，网关按它回复
     */
    public static String getUUID() {
        // UUID.randomUUID gives 36 characters with four dashes; removing the dashes leaves 32 hex
        // characters, different on each call.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 集合里有数据时返回 true（调用处都按"有数据"使用）
     */
    public static boolean isEmpty(Collection<?> list) {
        // Works in the opposite sense to its name: null gives false, an empty list gives false,
        // and only a list with at least one element gives true.
        return list != null && list.size() > 0;
    }

    public static String objectConvertToJsonStr(Object object) {
        // Serialises through fastjson, so the field names in the output follow the object's
        // getters.
        return JSON.toJSONString(object);
    }

    /**
     * 当前网络的 IPv4 地址，没有网络时返回 ""
     */
    public static String getIPAddress(Context context) {
        // Returns "" for no active network or a disconnected one before any address lookup is
        // attempted.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Only Wi-Fi takes the WifiManager path; mobile and other network types go straight to the
        // interface scan below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                // WifiManager packs the IPv4 address with its first octet in the lowest byte, and
                // 0 means it has no address yet, which sends control on to the interface scan.
                int ip = wifiManager.getConnectionInfo().getIpAddress();
                if (ip != 0) {
                    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
                }
            }
        }
        // Fallback: returns the first non-loopback IPv4 address in interface order, so on a device
        // with several interfaces the result depends on the order the system lists them in.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en != null && en.hasMoreElements()) {
                Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the scan finds no IPv4 address or throws.
        return "";
    }

    /**
     * 当前网络类型："WIFI"、"MOBILE"，无网络时为 "null"
     */
    public static String getCurrentNetType(Context context) {
        // Delegates to ToolNetwork, whose init must run with a context before each query, which is
        // why it is chained into every call here.
        return ToolNetwork.getInstance().init(context).getNetworkType();
    }

    public static boolean isNetworkAvailable(Context context) {
        return ToolNetwork.getInstance().init(context).isConnected();
    }

    public static boolean isOpenWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * 指定的服务是否在运行（className 为完整类名）
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service, so the loop below sees the whole list.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Requires an exact match with the fully qualified class name; a short class name
            // never matches.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceImei(Context context) {
        // Returns the secure ANDROID_ID setting, with null turned into "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getStatusHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means the
        // resource is missing, and the method then reports 0 pixels.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getScreenWidth(Context context) {
        // Uses the resources' display metrics, while getWidth and getHeight below query the window
        // manager's default display.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dpToPx(context, dpValue);
    }

    /**
     * 列表全部展开时的高度
     */
    public static int getCurrentViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both axes, so each row reports its natural
            // height whatever the list's current width.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        // Adds one divider between each pair of rows: 4 rows of 50 px with a 1 px divider gives
        // 200 + 3 = 203, and an empty adapter gives 0.
        return totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
    }

    public static boolean regularExpression(String str, String regex) {
        // matches() needs the whole string to fit the pattern, not just a part of it; null input
        // gives false without compiling.
        return str != null && Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 半角转全角，使中英文混排的文字对齐
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ASCII space maps to the ideographic space U+3000 because it sits outside the
            // range shifted below.
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    public static String achieveVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any lookup failure returns "" instead of throwing.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 下载文件到外部存储，返回保存的路径，失败时返回 ""
     */
    public static String downloadFile1(String fileUrl, String fileName) {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // The file goes to the root of external storage under fileName, replacing any file of
            // the same name.
            File dir = Environment.getExternalStorageDirectory();
            File file = new File(dir, fileName);
            conn = (HttpURLConnection) new URL(fileUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // The loop stops when read returns 0 or -1, so the file holds exactly the bytes
            // received before the stream ended.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            conn.disconnect();
            // On success this path is returned; any exception while connecting, reading or writing
            // returns "" instead.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The finally block releases the streams and connection on both the success and
            // failure paths; closeQuietly ignores null and errors from close.
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 当前时间，接口签名用，如 20161015123000
     */
    public static String getCurrentFormatTime() {
        // The pattern has no separators and uses the device's default time zone, so two calls
        // within the same second give the same string.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * time 以 "yyyy-MM-dd" 开头且为今天
     */
    public static boolean isToday(String time) {
        // Null or anything shorter than the 10 characters of "yyyy-MM-dd" is never today.
        if (time == null || time.length() < 10) {
            return false;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Compares only the first 10 characters, so "2xxx-xx-xx 08:00:00" style values count when
        // their date part equals today's date in the device time zone.
        return today.equals(time.substring(0, 10));
    }

    /**
     * 某年某月(1-12)的天数
     */
    public static int daysByMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at 0, so month 1 (January) becomes 0.
        calendar.set(Calendar.MONTH, month - 1);
        // Setting the day to 1 keeps the month from rolling forward when today's date is larger
        // than the target month's length, for example the 31st when asking about February.
        calendar.set(Calendar.DATE, 1);
        // For example month 2 of a leap year gives 29, and month 4 gives 30.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    public static boolean selfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Counts location as on when either the GPS or the network provider is enabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 打开GPS设置，请求码与OpenDoorFragment.onActivityResult的case 1对应
     */
    public static void toOpenGPSSettings(Activity activity, Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Starting from the fragment sends the result to the fragment's onActivityResult with
        // request code 1.
        fragment.startActivityForResult(intent, REQUEST_GPS_SETTINGS);
    }

    /**
     * 按照片文件的 EXIF 方向把图片转正
     */
    public static Bitmap improveImage(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // Only the three pure rotations are handled; flipped or transposed orientations and a
            // missing tag leave the degree at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degree == 0) {
            // Returns the same instance when no rotation is needed; otherwise a new rotated bitmap
            // is returned and the input is left as it was.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Passing the rotation matrix with filtering turns the whole bitmap; a 90 or 270 turn
        // swaps width and height in the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 压缩图片到100KB以内（上传七牛前）
     */
    public static Bitmap compress(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is measured in whole kilobytes by integer division, so up to 101 * 1024 - 1 bytes
        // still passes; quality steps 100, 90, ... down to 10 and stops there even if the image is
        // still larger.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the compressed bytes gives a new bitmap with the JPEG loss applied; the input
        // bitmap is not changed.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 车牌号校验，如 粤B12345
     */
    public static boolean isCarNumber(String carNumber) {
        // One Chinese character, one letter, four or five letters or digits, then one letter,
        // digit or Chinese character: 7 or 8 characters in all, for example "粤B12345" or an
        // 8-character new-energy plate.
        String carNumRegex = "[\u4e00-\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9\u4e00-\u9fa5]";
        // Input is upper-cased first, so "粤b12345" is accepted as well.
        return carNumber != null && Pattern.matches(carNumRegex, carNumber.toUpperCase());
    }

    /**
     * 十进制设备类型转四位十六进制字符串，例如 256 -> "0100"
     */
    public static String getHexDeviceTypeStr(int devType) {
        // Pads to at least four uppercase hex digits; values above 0xFFFF simply produce more
        // digits, for example 0x10000 gives "10000".
        return String.format("%04X", devType);
    }

    /**
     * 设备类型 -> assets 中的设备图标
     */
    public static HashMap<String, String> setImageIconMap() {
        // Keys are four uppercase hex digits, the same form getHexDeviceTypeStr produces, so a
        // lowercase type such as "0a00" finds no icon. A new map is built on each call.
        HashMap<String, String> map = new HashMap<>();
        map.put("0100", "image/device/device_light.png");
        map.put("0101", "image/device/device_light.png");
        map.put("0102", "image/device/device_light_dimmer.png");
        map.put("0103", "image/device/device_light_color.png");
        map.put("0104", "image/device/device_light_linkage.png");
        map.put("0108", "image/device/device_light_linkage.png");
        map.put("0202", "image/device/device_curtain.png");
        map.put("0300", "image/device/device_air.png");
        map.put("0400", "image/device/device_switch.png");
        map.put("0500", "image/device/device_redcode.png");
        map.put("0501", "image/device/device_air.png");
        map.put("0502", "image/device/device_tv.png");
        map.put("0503", "image/device/device_tv.png");
        map.put("0700", "image/device/device_fresh.png");
        map.put("0800", "image/device/device_fheat.png");
        map.put("0900", "image/device/device_music.png");
        map.put("0A00", "image/device/device_water.png");
        map.put("0B00", "image/device/device_air_box.png");
        map.put("0C00", "image/device/device_temp_hum.png");
        map.put("0C01", "image/device/device_temp_hum.png");
        map.put("0C02", "image/device/device_temp_hum.png");
        map.put("0D00", "image/device/device_sensor.png");
        map.put("0D01", "image/device/device_gas.png");
        map.put("0D02", "image/device/device_body.png");
        map.put("0D03", "image/device/device_door.png");
        map.put("0D04", "image/device/device_ir.png");
        map.put("0D05", "image/device/device_water.png");
        map.put("0D06", "image/device/device_smoke.png");
        map.put("0D07", "image/device/device_key.png");
        map.put("0E00", "image/device/device_lock.png");
        map.put("0E01", "image/device/device_lock.png");
        map.put("0E02", "image/device/device_lock.png");
        map.put("0F00", "image/device/device_plug.png");
        map.put("1000", "image/device/device_siren.png");
        map.put("1100", "image/device/device_add_search_scene.png");
        map.put("4000", "image/device/device_485.png");
        map.put("4001", "image/device/device_music.png");
        map.put("4002", "image/device/device_air_box.png");
        map.put("4100", "image/device/device_air.png");
        map.put("4101", "image/device/device_air.png");
        map.put("4200", "image/device/device_fresh.png");
        map.put("4201", "image/device/device_fresh.png");
        map.put("4300", "image/device/device_fheat.png");
        map.put("4301", "image/device/device_fheat.png");
        map.put("4400", "image/device/device_add_search_scene.png");
        return map;
    }

    /**
     * 图标表：assets 中 json 文件的 IconBean 列表 [{"imgType","imgPath","imgWhitePath"}] -> imgType 对应的 key 图标
     */
    private static Map<String, String> iconMapFromAssets(Context context, String jsonFile, String key) {
        // A LinkedHashMap keeps the icons in the order they appear in the file, which the icon
        // pickers show.
        Map<String, String> map = new LinkedHashMap<>();
        String json = SourceFomeAssets.getAssetJson(context, jsonFile);
        // A missing or empty asset file gives an empty map.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            com.alibaba.fastjson.JSONArray array = JSON.parseArray(json);
            for (int i = 0; i < array.size(); i++) {
                com.alibaba.fastjson.JSONObject item = array.getJSONObject(i);
                // A repeated imgType keeps its first position but takes the later entry's value.
                map.put(item.getString("imgType"), item.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static Map<String, String> setSceneIconMap(Context context) {
        // Scene and room icon maps read the colour path imgPath, while setSceneDrawableMap reads
        // imgWhitePath from the same scene file.
        return iconMapFromAssets(context, "json/sceneIconData.txt", "imgPath");
    }

    public static Map<String, String> setRoomIconMap(Context context) {
        return iconMapFromAssets(context, "json/roomIconData.txt", "imgPath");
    }

    public static Map<String, Drawable> setSceneDrawableMap(Context context) {
        Map<String, Drawable> map = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : iconMapFromAssets(context, "json/sceneIconData.txt", "imgWhitePath").entrySet()) {
            android.graphics.Bitmap bitmap = SourceFomeAssets.getAssetsImag(context, entry.getValue());
            // Icons whose image cannot be loaded are left out, so this map can have fewer keys
            // than the scene icon map.
            if (bitmap != null) {
                map.put(entry.getKey(), new BitmapDrawable(context.getResources(), bitmap));
            }
        }
        return map;
    }

    /**
     * 批量读取设备状态的请求体
     */
    public static ReadDevStatusBean getReadDevBean(List<AddDeviceBean> deviceList) {
        ReadDevStatusBean bean = new ReadDevStatusBean();
        List<ReadDevStatusBean.DevItem> devList = new ArrayList<>();
        if (deviceList != null) {
            for (AddDeviceBean device : deviceList) {
                try {
                    // The type is read as hex and the number and channel as decimal; for example
                    // type "0100", number "3", channel "1" gives DevItem(256, 3, 1).
                    devList.add(new ReadDevStatusBean.DevItem(Integer.parseInt(device.getDeviceType(), 16),
                            Integer.parseInt(device.getDeviceNum()), Integer.parseInt(device.getDeviceChannel())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        bean.setDevList(devList);
        return bean;
    }

    /**
     * 读取安防设备（传感器）状态的请求体，与 getReadDevBean 相同，只取设备地址
     */
    public static ReadDevStatusBean getReadDefBean(List<AddDeviceBean> deviceList) {
        // Builds exactly the same request as getReadDevBean.
        return getReadDevBean(deviceList);
    }

    /**
     * 首页统计的设备类型
     */
    public static ReadDevCountBean getReadDevCountBean() {
        ReadDevCountBean bean = new ReadDevCountBean();
        List<Integer> types = new ArrayList<>();
        // The gateway counts these eight types in this order; the home page reads the counts back
        // by type.
        types.add(0x0100);
        types.add(0x0202);
        types.add(0x0500);
        types.add(0x0B00);
        types.add(0x0F00);
        types.add(0x0E02);
        types.add(0x4001);
        types.add(0x4200);
        bean.setDevTypeList(types);
        return bean;
    }

    /**
     * 门锁事件码：开锁方式（1 指纹，8 密码，16 门卡）-> 事件码
     */
    public static Map<String, Integer> getEvtCode() {
        Map<String, Integer> map = new HashMap<>();
        // Keys are the unlock-method bit values as strings, the same bits isCurrentLockType tests;
        // getEvtSrc uses the same keys.
        map.put("1", 138);
        map.put("8", 128);
        map.put("16", 137);
        return map;
    }

    /**
     * 门锁事件源：开锁方式（1 指纹，8 密码，16 门卡）-> 事件源
     */
    public static Map<String, Integer> getEvtSrc() {
        Map<String, Integer> map = new HashMap<>();
        map.put("1", 4);
        map.put("8", 0);
        map.put("16", 3);
        return map;
    }

    /**
     * 门锁用户的开锁方式（位：1 指纹，8 密码，16 门卡）是否包含 type
     */
    public static boolean isCurrentLockType(int userOp, int type) {
        // userOp is a bit set, so one user can hold several methods: userOp 9 (1 + 8) contains
        // fingerprint and password, and isCurrentLockType(9, 16) is false.
        return (userOp & type) != 0;
    }

    /**
     * 告警值最低位为 1 表示报警（0 为恢复正常）
     */
    public static boolean getToBye(int value) {
        // Only the lowest bit counts: 3 gives true and 2 gives false.
        return (value & 0x01) == 1;
    }

    /**
     * 报警设备类型 -> 告警标题
     */
    public static Map<Integer, String> getAlarmDeviceNameMap() {
        // Keys are int device types, so callers must parse the hex type string before the lookup;
        // water-leak sensors 0x0D05 and 0x0A00 share one title.
        Map<Integer, String> map = new HashMap<>();
        map.put(0x0D01, "燃气泄漏报警");
        map.put(0x0D02, "人体感应报警");
        map.put(0x0D03, "门窗打开报警");
        map.put(0x0D04, "红外感应报警");
        map.put(0x0D05, "水浸报警");
        map.put(0x0D06, "烟雾报警");
        map.put(0x0D07, "紧急按钮报警");
        map.put(0x0A00, "水浸报警");
        map.put(0x1000, "声光报警器报警");
        return map;
    }

    /**
     * 周期列表（周一到周日），cycle 中有的那天为选中，例如 "一,三,五"
     */
    public static List<LinkagePeriodBean> getPeriodList(String cycle) {
        List<LinkagePeriodBean> list = new ArrayList<>();
        List<String> selected = new ArrayList<>();
        if (!TextUtils.isEmpty(cycle)) {
            // Tokens are trimmed, and tokens that are not one of the WEEK_DAYS characters are
            // never matched.
            for (String day : cycle.split(",")) {
                selected.add(day.trim());
            }
        }
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            // Always returns seven entries, Monday to Sunday, with names such as "周一" and numbers
            // 1 to 7; for "一,三,五" only entries 1, 3 and 5 are selected.
            list.add(new LinkagePeriodBean("周" + WEEK_DAYS[i], selected.contains(WEEK_DAYS[i]), i + 1));
        }
        return list;
    }

    /**
     * 选中的周期拼成 cycle，例如 "一,三,五"
     */
    public static String setPeriodList(List<LinkagePeriodBean> periodList) {
        StringBuilder cycle = new StringBuilder();
        for (LinkagePeriodBean bean : periodList) {
            // Numbers outside 1 to 7 are skipped so the WEEK_DAYS index stays in range; days come
            // out in list order, and a list with nothing selected gives "".
            if (bean.isSelect() && bean.getNumberPeriod() >= 1 && bean.getNumberPeriod() <= 7) {
                if (cycle.length() > 0) {
                    cycle.append(",");
                }
                cycle.append(WEEK_DAYS[bean.getNumberPeriod() - 1]);
            }
        }
        return cycle.toString();
    }

    /**
     * 发给网关的周期：星期几的数字，例如 "一,三,五" -> [1,3,5]
     */
    public static int[] getLinkageConditionCycle(String cycle) {
        List<Integer> days = new ArrayList<>();
        if (!TextUtils.isEmpty(cycle)) {
            for (String day : cycle.split(",")) {
                // Each token adds its day number once per match, so input order and repeats are
                // kept: "五,一,一" gives [5, 1, 1], and unknown tokens add nothing.
                for (int i = 0; i < WEEK_DAYS.length; i++) {
                    if (WEEK_DAYS[i].equals(day.trim())) {
                        days.add(i + 1);
                    }
                }
            }
        }
        // Copies into a primitive array for the gateway request; an empty or null cycle gives an
        // empty array.
        int[] result = new int[days.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = days.get(i);
        }
        return result;
    }

    /**
     * 门锁用户的星期掩码（二进制字符串，周日在最高位，周一在最低位），例如只选周一为 "0000001"
     */
    /**
     * 网格各行高度之和（每行取最高的一项）
     */
    public static int getCurrentViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // getNumColumns can return a non-positive value before layout, and the lower bound of 1
        // then measures one item per row instead of looping forever.
        int columns = Math.max(1, gridView.getNumColumns());
        int totalHeight = 0;
        // Items are taken a row at a time; 5 items in 2 columns give rows {0, 1}, {2, 3} and {4},
        // and each row adds the height of its tallest item.
        for (int row = 0; row < adapter.getCount(); row += columns) {
            int rowHeight = 0;
            for (int i = row; i < Math.min(row + columns, adapter.getCount()); i++) {
                View item = adapter.getView(i, null, gridView);
                item.measure(0, 0);
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            totalHeight += rowHeight;
        }
        // Only item heights are summed; the grid's spacing and padding are not included.
        return totalHeight;
    }

    /**
     * 与 returnLockUserWeekTime(boolean[]) 相反：二进制串的第 i 位（从低位数）为 1 时选中第 i 天
     */
    public static boolean[] returnLockUserWeekTime(String mask) {
        boolean[] isCheckWeek = new boolean[7];
        // Character 0 of the result is the last character of the mask: "0000101" selects days 0
        // and 2. A mask shorter than 7 leaves the higher days unselected, and only the last 7
        // characters of a longer mask are read.
        for (int i = 0; i < isCheckWeek.length && i < mask.length(); i++) {
            isCheckWeek[i] = mask.charAt(mask.length() - 1 - i) == '1';
        }
        return isCheckWeek;
    }

    /**
     * Writes the last array element first, so the string has one digit per element with day 0 at
     * the right end: only day 0 selected gives "0000001", which the String overload turns back
     * into the same array.
     */
    public static String returnLockUserWeekTime(boolean[] isCheckWeek) {
        StringBuilder mask = new StringBuilder();
        for (int i = isCheckWeek.length - 1; i >= 0; i--) {
            mask.append(isCheckWeek[i] ? "1" : "0");
        }
        return mask.toString();
    }

    /**
     * "HH:mm" 的小时，不是时间时为 0
     */
    public static int getPickerHour(String time) {
        try {
            // "08:30" gives 8; null, empty or non-numeric text gives 0.
            return Integer.parseInt(time.split(":")[0].trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "HH:mm" 的分钟，不是时间时为 0
     */
    public static int getPickerMinute(String time) {
        try {
            // Text without a colon, such as "8", fails on index 1 and gives 0.
            return Integer.parseInt(time.split(":")[1].trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 联动时间段的范围选项
     */
    public static List<String> getSpinnerList() {
        List<String> list = new ArrayList<>();
        list.add("时间段内");
        list.add("时间段外");
        return list;
    }

    /**
     * 空气质量：按 PM2.5 显示等级和颜色
     */
    public static void getAirPmValue(TextView textView, float pmValue, Context context) {
        String level;
        int color;
        // Each limit is inclusive: 35 is 优 and 35.1 is 良; anything above 150, and NaN, falls
        // through to 重度污染.
        if (pmValue <= 35) {
            level = "优";
            color = Color.rgb(0x2E, 0xB8, 0x4B);
        } else if (pmValue <= 75) {
            level = "良";
            color = Color.rgb(0xC9, 0xA2, 0x00);
        } else if (pmValue <= 115) {
            level = "轻度污染";
            color = Color.rgb(0xF0, 0x7C, 0x00);
        } else if (pmValue <= 150) {
            level = "中度污染";
            color = Color.rgb(0xE0, 0x30, 0x30);
        } else {
            level = "重度污染";
            color = Color.rgb(0x99, 0x00, 0x4C);
        }
        textView.setText(level);
        textView.setTextColor(color);
    }

    // ---------------- 设备 ----------------

    private static int parseInt(String value, int def) {
        try {
            // Null or malformed text gives def, as the null also raises an exception that is
            // caught here.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static int parseHex(String value, int def) {
        try {
            // Same as parseInt but base 16, so "0D01" gives 3329 and "" gives def.
            return Integer.parseInt(value.trim(), 16);
        } catch (Exception e) {
            return def;
        }
    }

    private static String nameAt(List<Map<String, Object>> names, int i) {
        // Returns "" when names is shorter than the device list, so the caller falls back to the
        // device's own name.
        if (names == null || names.size() <= i || names.get(i) == null) {
            return "";
        }
        Object name = names.get(i).get(com.ixdavo.ifationhome.constant.KeyConfig.DEVICE_NAME);
        return name == null ? "" : name.toString();
    }

    /**
     * 设备所属的帐号、令牌和家
     */
    private static void setUser(AddDeviceBean bean, com.ixdavo.ifationhome.bean.http.UserInfoBean user) {
        // The account id is turned into a string; the house id is set only when the user has
        // gateway info, and otherwise stays as the bean had it.
        bean.setAccountId(user.getAccountId() + "");
        bean.setToken(user.getToken());
        if (user.getGatewayInfo() != null) {
            bean.setHouseId(user.getGatewayInfo().getHouseId());
        }
    }

    /**
     * 本地数据库的设备转成界面和接口使用的设备对象
     */
    public static List<AddDeviceBean> initAddDeviceBean(com.ixdavo.ifationhome.bean.http.UserInfoBean user,
                                                        List<com.ixdavo.ifationhome.bean.local.DeviceItemBean> localBeans) {
        List<AddDeviceBean> list = new ArrayList<>();
        if (localBeans == null) {
            return list;
        }
        for (com.ixdavo.ifationhome.bean.local.DeviceItemBean item : localBeans) {
            // A fastjson round trip copies each field whose name matches in both beans; the lines
            // below then fill the fields whose names or types differ.
            AddDeviceBean bean = JSON.parseObject(JSON.toJSONString(item), AddDeviceBean.class);
            setUser(bean, user);
            // Bad extra-attribute JSON is logged and the device is kept without extra attributes.
            if (!TextUtils.isEmpty(item.getExtraAttributesJson())) {
                try {
                    bean.setExtraAttributes(JSON.parseObject(item.getExtraAttributesJson(), AddDeviceBean.ExtraAttribute.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A deviceType that is not hex gives devType 0.
            bean.setDevType(parseHex(item.getDeviceType(), 0));
            bean.setDevNo(item.getDeviceNum() + "");
            bean.setIsShow(item.getIsShow() + "");
            bean.setIsSecurity(item.getIsSecurity() + "");
            list.add(bean);
        }
        return list;
    }

    /**
     * 传给设备详情界面的设备（独立的一份）
     */
    public static AddDeviceBean initDeviceBean(AddDeviceBean bean) {
        // The JSON round trip builds a separate object, so changes made on the detail screen do
        // not reach the list's bean.
        AddDeviceBean copy = JSON.parseObject(JSON.toJSONString(bean), AddDeviceBean.class);
        // Falls back to the bean's existing devType when deviceType is not valid hex.
        copy.setDevType(parseHex(bean.getDeviceType(), bean.getDevType()));
        copy.setDevNo(bean.getDeviceNum());
        return copy;
    }

    public static AddDeviceBean getDeviceListBean(AddDeviceBean bean) {
        return initDeviceBean(bean);
    }

    /**
     * 面板（父设备）：通道 0xFF，编号为数据库最大 id + 1，子设备的 id 从它之后编
     */
    public static com.ixdavo.ifationhome.bean.local.DeviceItemBean initParentDevice(String deviceNo, String deviceName, String deviceType,
                                                                                   String floorName, String zoneName, String zoneId, String floorId,
                                                                                   int maxDeviceId, int isShow) {
        com.ixdavo.ifationhome.bean.local.DeviceItemBean bean = new com.ixdavo.ifationhome.bean.local.DeviceItemBean();
        // For example with 12 as the largest id the panel gets "13"; pass 13 as startDeviceId to
        // initDeviceItemBean so its channels get 14, 15 and so on.
        bean.setDeviceId((maxDeviceId + 1) + "");
        bean.setDeviceName(deviceName);
        bean.setDeviceType(deviceType);
        bean.setDeviceNum(parseInt(deviceNo, 0));
        // Channel 0xFF (255) is what marks this record as the panel, not one of its channels.
        bean.setDeviceChannel(0xFF);
        bean.setImgType(deviceType);
        bean.setFloorName(floorName);
        bean.setZoneName(zoneName);
        bean.setFloorId(floorId);
        bean.setZoneId(zoneId);
        bean.setIsShow(isShow);
        bean.setDeviceParentId("");
        bean.setIsWifiDevice("0");
        return bean;
    }

    /**
     * 入网设备的各通道存为本地设备：名称取自 names，id 从 startDeviceId + 1 开始，
     * 父设备 id 为 startDeviceId（initParentDevice 得到的面板）
     */
    public static List<com.ixdavo.ifationhome.bean.local.DeviceItemBean> initDeviceItemBean(List<AddDeviceBean> addBeans, List<Map<String, Object>> names,
                                                                                           String deviceNo, boolean isSensor, int isShow, int startDeviceId,
                                                                                           boolean isLinkage, String zoneId, String floorId) {
        List<com.ixdavo.ifationhome.bean.local.DeviceItemBean> list = new ArrayList<>();
        if (addBeans == null) {
            return list;
        }
        for (int i = 0; i < addBeans.size(); i++) {
            AddDeviceBean add = addBeans.get(i);
            com.ixdavo.ifationhome.bean.local.DeviceItemBean bean = new com.ixdavo.ifationhome.bean.local.DeviceItemBean();
            // Ids follow the panel's id in list order; with startDeviceId 13 and three channels
            // the ids are "14", "15", "16" and each parent id is "13".
            bean.setDeviceId((startDeviceId + 1 + i) + "");
            String name = nameAt(names, i);
            bean.setDeviceName(TextUtils.isEmpty(name) ? add.getDeviceName() : name);
            // An empty deviceType falls back to the hex form of devType, so 0x0102 becomes "0102".
            String type = !TextUtils.isEmpty(add.getDeviceType()) ? add.getDeviceType() : getHexDeviceTypeStr(add.getDevType());
            bean.setDeviceType(type);
            bean.setDeviceTypeDesc(add.getDeviceTypeDesc());
            // Every entry takes the shared deviceNo argument, not the device number carried by
            // each AddDeviceBean.
            bean.setDeviceNum(parseInt(deviceNo, 0));
            // The channel is read as decimal from deviceChannel, falling back to devChNum when
            // that is missing or not a number.
            bean.setDeviceChannel(parseInt(add.getDeviceChannel(), add.getDevChNum()));
            bean.setImgType(TextUtils.isEmpty(add.getImgType()) ? type : add.getImgType());
            bean.setDescription(add.getDescription());
            // A floor or zone already on the device wins; the arguments only fill empty ones.
            bean.setFloorId(TextUtils.isEmpty(add.getFloorId()) ? floorId : add.getFloorId());
            bean.setZoneId(TextUtils.isEmpty(add.getZoneId()) ? zoneId : add.getZoneId());
            bean.setFloorName(add.getFloorName());
            bean.setZoneName(add.getZoneName());
            bean.setIsShow(isShow);
            bean.setIsSecurity(isSensor ? 1 : 0);
            bean.setDeviceParentId(startDeviceId + "");
            bean.setBindType(add.getBindType());
            bean.setIsWifiDevice("0");
            bean.setParentDeviceNum(parseInt(deviceNo, 0));
            // Linkage number and channel are filled only for linkage panels and stay unset
            // otherwise.
            if (isLinkage) {
                bean.setLinkageDeviceNum(parseInt(add.getDevNo(), 0));
                bean.setLinkageDeviceChannel(parseInt(add.getDeviceChannel(), add.getDevChNum()));
            }
            if (add.getExtraAttributes() != null) {
                bean.setExtraAttributesJson(JSON.toJSONString(add.getExtraAttributes()));
            }
            bean.setCode(add.getCode());
            list.add(bean);
        }
        return list;
    }

    /**
     * 组合面板：名称直接是字符串列表，父设备号为 parentDeviceNum
     */
    public static List<com.ixdavo.ifationhome.bean.local.DeviceItemBean> initDeviceItemBeanGroup(List<AddDeviceBean> addBeans, List<String> names,
                                                                                                String deviceNo, boolean isSensor, int parentDeviceNum, int startDeviceId,
                                                                                                boolean isLinkage, String zoneId, String floorId) {
        // Wraps each plain name in a map under the DEVICE_NAME key so the shared builder's nameAt
        // can read it by position.
        List<Map<String, Object>> nameMaps = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                Map<String, Object> map = new HashMap<>();
                map.put(com.ixdavo.ifationhome.constant.KeyConfig.DEVICE_NAME, name);
                nameMaps.add(map);
            }
        }
        // Group entries are always shown (isShow 1) regardless of the caller.
        List<com.ixdavo.ifationhome.bean.local.DeviceItemBean> list = initDeviceItemBean(addBeans, nameMaps, deviceNo, isSensor, 1, startDeviceId, isLinkage, zoneId, floorId);
        for (com.ixdavo.ifationhome.bean.local.DeviceItemBean bean : list) {
            // Replaces the parent device number, which the shared builder had set from deviceNo.
            bean.setParentDeviceNum(parentDeviceNum);
        }
        return list;
    }

    /**
     * 485 设备：以 code 区分同一模块下的设备
     */
    public static List<com.ixdavo.ifationhome.bean.local.DeviceItemBean> init485DeviceItemBean(List<AddDeviceBean> addBeans, List<Map<String, Object>> names,
                                                                                              String deviceNo, boolean isSensor, int isShow, int startDeviceId,
                                                                                              boolean isLinkage, String zoneId, String floorId) {
        List<com.ixdavo.ifationhome.bean.local.DeviceItemBean> list = initDeviceItemBean(addBeans, names, deviceNo, isSensor, isShow, startDeviceId, isLinkage, zoneId, floorId);
        for (int i = 0; i < list.size(); i++) {
            // Assumes addBeans and the built list line up one to one, which holds because the
            // builder adds one entry per device in order.
            list.get(i).setCode(addBeans.get(i).getCode());
            // Clearing the parent id leaves these records tied to no panel record.
            list.get(i).setDeviceParentId("");
        }
        return list;
    }

    private static AddDeviceBean.GatewayAddBean gatewayAddBean(AddDeviceBean owner, AddDeviceBean add, String name,
                                                               String floorId, String zoneId) {
        // GatewayAddBean is an inner class, so each item is created through the owning request
        // bean.
        AddDeviceBean.GatewayAddBean item = owner.new GatewayAddBean();
        // The same fallbacks as initDeviceItemBean: type from devType when the string is empty,
        // image type from the type, floor and zone from the arguments when the device has none.
        String type = !TextUtils.isEmpty(add.getDeviceType()) ? add.getDeviceType() : getHexDeviceTypeStr(add.getDevType());
        item.setDeviceChannel(add.getDeviceChannel());
        item.setDeviceName(TextUtils.isEmpty(name) ? add.getDeviceName() : name);
        item.setImgType(TextUtils.isEmpty(add.getImgType()) ? type : add.getImgType());
        item.setColorType(add.getColorType());
        item.setDescription(add.getDescription());
        item.setFloorId(TextUtils.isEmpty(add.getFloorId()) ? floorId : add.getFloorId());
        item.setZoneId(TextUtils.isEmpty(add.getZoneId()) ? zoneId : add.getZoneId());
        item.setDeviceType(type);
        return item;
    }

    /**
     * 面板及其各通道一起上传（addBatchDevices）
     */
    public static AddDeviceBean getAddDeviceBeans(com.ixdavo.ifationhome.bean.http.UserInfoBean user, List<AddDeviceBean> addBeans,
                                                  List<Map<String, Object>> names, String deviceNo, boolean isSensor,
                                                  String panelName, String panelType, int version) {
        AddDeviceBean bean = new AddDeviceBean();
        setUser(bean, user);
        bean.setDeviceNum(deviceNo);
        bean.setDeviceName(panelName);
        bean.setDeviceType(panelType);
        bean.setIsSecurity(isSensor ? "1" : "0");
        bean.setVersion(version + "");
        List<AddDeviceBean.GatewayAddBean> items = new ArrayList<>();
        if (addBeans != null) {
            for (int i = 0; i < addBeans.size(); i++) {
                // Passing each device's own floor and zone as the fallback means an item with no
                // floor or zone is sent with those empty.
                items.add(gatewayAddBean(bean, addBeans.get(i), nameAt(names, i), addBeans.get(i).getFloorId(), addBeans.get(i).getZoneId()));
            }
        }
        bean.setDeviceList(items);
        return bean;
    }

    /**
     * 红外转发器及学习的遥控器一起上传
     */
    public static AddDeviceBean getAddIrDeviceBeans(com.ixdavo.ifationhome.bean.http.UserInfoBean user, List<AddDeviceBean> addBeans,
                                                    List<Map<String, Object>> names, String floorId, String zoneId,
                                                    String deviceName, String deviceType, String deviceNo) {
        AddDeviceBean bean = new AddDeviceBean();
        setUser(bean, user);
        bean.setDeviceNum(deviceNo);
        bean.setDeviceName(deviceName);
        bean.setDeviceType(deviceType);
        bean.setFloorId(floorId);
        bean.setZoneId(zoneId);
        List<AddDeviceBean.GatewayAddBean> items = new ArrayList<>();
        if (addBeans != null) {
            for (int i = 0; i < addBeans.size(); i++) {
                // Here the floor and zone arguments fill in any remote that has none of its own.
                items.add(gatewayAddBean(bean, addBeans.get(i), nameAt(names, i), floorId, zoneId));
            }
        }
        bean.setDeviceList(items);
        return bean;
    }

    /**
     * 联控面板及其绑定的各键上传
     */
    public static AddDeviceBean getAddDeviceLinkageBeans(com.ixdavo.ifationhome.bean.http.UserInfoBean user, List<AddDeviceBean> addBeans,
                                                         String panelName, String deviceNo, String floorId, String zoneId, String panelType) {
        AddDeviceBean bean = new AddDeviceBean();
        setUser(bean, user);
        bean.setDeviceNum(deviceNo);
        bean.setDeviceName(panelName);
        bean.setDeviceType(panelType);
        bean.setFloorId(floorId);
        bean.setZoneId(zoneId);
        List<AddDeviceBean.GatewayAddBean> items = new ArrayList<>();
        if (addBeans != null) {
            for (AddDeviceBean add : addBeans) {
                // The name comes from the device itself rather than a separate names list.
                AddDeviceBean.GatewayAddBean item = gatewayAddBean(bean, add, add.getDeviceName(), floorId, zoneId);
                item.setLinkageDeviceId(add.getLinkageId());
                item.setBindType(add.getBindType());
                items.add(item);
            }
        }
        bean.setDeviceList(items);
        return bean;
    }

    /**
     * 修改联控面板（deviceId 为面板）
     */
    public static AddDeviceBean getEditDeviceLinkageBeans(com.ixdavo.ifationhome.bean.http.UserInfoBean user, List<AddDeviceBean> addBeans,
                                                          String deviceId, String panelName, String floorId, String zoneId) {
        // Reuses the add builder with an empty device number and panel type; only the panel id,
        // name, floor, zone and key list are meant to change.
        AddDeviceBean bean = getAddDeviceLinkageBeans(user, addBeans, panelName, "", floorId, zoneId, "");
        bean.setDeviceId(deviceId);
        return bean;
    }

    /**
     * 单个设备的上传（添加时 isAdd 为 true）或修改
     */
    public static AddDeviceBean getExtrasBean(com.ixdavo.ifationhome.bean.http.UserInfoBean user, String deviceId, String deviceName,
                                              String floorId, String zoneId, String deviceNum, String deviceChannel,
                                              String deviceType, String imgType, String isShow, boolean isAdd) {
        AddDeviceBean bean = new AddDeviceBean();
        setUser(bean, user);
        bean.setDeviceId(deviceId);
        bean.setDeviceName(deviceName);
        bean.setFloorId(floorId);
        bean.setZoneId(zoneId);
        // For an edit only the identity, name, floor and zone are set; the add-only fields stay at
        // the bean's defaults.
        if (isAdd) {
            bean.setDeviceNum(deviceNum);
            bean.setDeviceChannel(deviceChannel);
            bean.setDeviceType(deviceType);
            bean.setImgType(imgType);
            bean.setIsShow(isShow);
        }
        return bean;
    }

    public static AddDeviceBean getExtrasBeanByEdit(com.ixdavo.ifationhome.bean.http.UserInfoBean user, String deviceId, String deviceName,
                                                    String floorId, String zoneId, String imgType) {
        // Builds an edit request, then sets the image type, which the edit path above leaves
        // unset.
        AddDeviceBean bean = getExtrasBean(user, deviceId, deviceName, floorId, zoneId, "", "", "", "", "", false);
        bean.setImgType(imgType);
        return bean;
    }

    /**
     * 红外空调的状态（模式、温度、风速、风向、开关）存到设备的扩展属性
     */
    public static AddDeviceBean getExtrasBeanByEditWithExtra(com.ixdavo.ifationhome.bean.http.UserInfoBean user, AddDeviceBean device,
                                                             int modeFlag, int tempValue, int speedFlag, int directionFlag, int swFlag) {
        AddDeviceBean bean = getExtrasBean(user, device.getDeviceId(), device.getDeviceName(), device.getFloorId(), device.getZoneId(),
                "", "", "", "", "", false);
        // Starts from the device's current extra attributes, so fields other than the five set
        // below are sent along unchanged; a device without any gets a fresh set.
        AddDeviceBean.ExtraAttribute extra = device.getExtraAttributes() == null ? new AddDeviceBean.ExtraAttribute() : device.getExtraAttributes();
        // Each value is stored as a decimal string, for example temperature 26 as "26".
        extra.setModeFlag(modeFlag + "");
        extra.setTempValue(tempValue + "");
        extra.setSpeedFlag(speedFlag + "");
        extra.setDirectionFlag(directionFlag + "");
        extra.setSwFlag(swFlag + "");
        bean.setExtraAttributes(extra);
        return bean;
    }

    /**
     * 红外转发器下可配对的遥控器：1 空调（0501），2 电视（0502），3 机顶盒（0503）
     */
    public static Map<Integer, AddDeviceBean> getIrPairMap(String deviceNo, int deviceChannel) {
        Map<Integer, AddDeviceBean> map = new HashMap<>();
        String[] types = {"0501", "0502", "0503"};
        String[] names = {"空调", "电视", "机顶盒"};
        // Keys 1 to 3 follow array order; all three remotes share the transponder's number and
        // channel, and type "0501" gives devType 1281.
        for (int i = 0; i < types.length; i++) {
            AddDeviceBean bean = new AddDeviceBean(names[i]);
            bean.setDeviceType(types[i]);
            bean.setImgType(types[i]);
            bean.setDevType(parseHex(types[i], 0));
            bean.setDeviceNum(deviceNo);
            bean.setDevNo(deviceNo);
            bean.setDeviceChannel(deviceChannel + "");
            map.put(i + 1, bean);
        }
        return map;
    }

    /**
     * 声光报警器的参数：开关、闪光、时长（秒）、音量
     */
    public static com.ixdavo.ifationhome.bean.tcp.SirenSetBean getSirenSetBean(AddDeviceBean device, int voiceState, int lightState,
                                                                               int warningDuration, int sirenLevel) {
        com.ixdavo.ifationhome.bean.tcp.SirenSetBean bean = new com.ixdavo.ifationhome.bean.tcp.SirenSetBean();
        // A number or channel that is not decimal is sent as 0.
        bean.setDevNo(parseInt(device.getDeviceNum(), 0));
        bean.setDevCh(parseInt(device.getDeviceChannel(), 0));
        bean.setWarningMode(voiceState);
        bean.setStrobe(lightState);
        // Strobe level 1 and a 50 percent duty cycle are fixed; only mode, strobe, duration and
        // siren level come from the caller.
        bean.setStrobeLevel(1);
        bean.setStrobeDutyCycle(50);
        bean.setWarningDuration(warningDuration);
        bean.setSirenLevel(sirenLevel);
        return bean;
    }

    /**
     * 网关读回的门锁用户存为设备扩展属性里的用户
     */
    public static List<AddDeviceBean.ExtraAttribute.UserDataBean> initUserLockBean(List<com.ixdavo.ifationhome.bean.http.LockUserBean.UserInfoBean> users) {
        List<AddDeviceBean.ExtraAttribute.UserDataBean> list = new ArrayList<>();
        if (users == null) {
            return list;
        }
        for (com.ixdavo.ifationhome.bean.http.LockUserBean.UserInfoBean user : users) {
            AddDeviceBean.ExtraAttribute.UserDataBean bean = new AddDeviceBean.ExtraAttribute.UserDataBean();
            bean.setUserID(user.getUserID());
            bean.setUserOp(user.getUserOp());
            // A user without a name is shown as "用户" plus the id, for example id 3 gives "用户3".
            bean.setUserName(TextUtils.isEmpty(user.getUserName()) ? "用户" + user.getUserID() : user.getUserName());
            bean.setUserStatus(user.getUserStatus());
            // A null limit list becomes an empty list, so later code can iterate it without a null
            // check.
            bean.setUserLimit(user.getUserLimit() == null ? new ArrayList<AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean>() : user.getUserLimit());
            list.add(bean);
        }
        return list;
    }

    // ---------------- 场景与联动 ----------------

    private static String attr(com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean.Attributes a, String key) {
        if (a == null) {
            return null;
        }
        // Reads the value from the serialised JSON, so the key must match the serialised field
        // name, such as "colorAxisx" with a lowercase x; a missing key gives null and other values
        // come back as strings.
        return JSON.parseObject(JSON.toJSONString(a)).getString(key);
    }

    /**
     * 本地的场景设备组成场景对象（编辑场景时）
     */
    public static com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes getAddSceneListBean(com.ixdavo.ifationhome.bean.http.UserInfoBean user,
                                                                                                  com.ixdavo.ifationhome.bean.http.SceneBean sceneBean,
                                                                                                  List<com.ixdavo.ifationhome.bean.local.SceneDeviceBean> localBeans) {
        com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes bean = new com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes();
        bean.setAccountId(user.getAccountId() + "");
        bean.setToken(user.getToken());
        if (user.getGatewayInfo() != null) {
            bean.setHouseId(user.getGatewayInfo().getHouseId());
        }
        // With a null scene only the account fields are set; getAddSceneBean relies on this,
        // passing null for both the scene and the device list.
        if (sceneBean != null) {
            bean.setSceneName(sceneBean.getSceneName());
            bean.setImgType(sceneBean.getImgType() + "");
            bean.setColorType(sceneBean.getColorType());
            bean.setDescription(sceneBean.getDescription());
            bean.setSceneId(sceneBean.getSceneId() + "");
        }
        List<com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean> configs = new ArrayList<>();
        if (localBeans != null) {
            for (com.ixdavo.ifationhome.bean.local.SceneDeviceBean local : localBeans) {
                com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean config = new com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean();
                config.setDeviceId(local.getDeviceId());
                config.setDeviceStatus(local.getDeviceStatus());
                // The stored device status is sent unchanged as status, command and value.
                config.setCmd(local.getDeviceStatus());
                config.setValue(local.getDeviceStatus());
                config.setDeviceName(local.getDeviceName());
                config.setDeviceType(local.getDeviceType());
                config.setDeviceNum(local.getDeviceNum() + "");
                config.setDeviceChannel(local.getDeviceChannel() + "");
                if (!TextUtils.isEmpty(local.getExtraAttributesJson())) {
                    try {
                        // Bad extra-attribute JSON is logged and the config is kept without
                        // attributes.
                        config.setExtraAttributes(JSON.parseObject(local.getExtraAttributesJson(),
                                com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean.Attributes.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                configs.add(config);
            }
        }
        bean.setSceneConfigList(configs);
        return bean;
    }

    /**
     * 场景对象转成界面显示和下发用的任务列表（每个设备一条任务）
     */
    public static com.ixdavo.ifationhome.bean.http.LinkageItemBean getLinkageItemBean(com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes sceneBean,
                                                                                     HashMap<String, String> iconMap) {
        if (sceneBean == null) {
            return null;
        }
        com.ixdavo.ifationhome.bean.http.LinkageItemBean bean = new com.ixdavo.ifationhome.bean.http.LinkageItemBean();
        bean.setLinkageName(sceneBean.getSceneName());
        bean.setImgType(parseInt(sceneBean.getImgType(), 0));
        List<com.ixdavo.ifationhome.bean.http.LinkageItemBean.LinkageTaskList> tasks = new ArrayList<>();
        // The scene's config list must not be null, as it is iterated directly.
        for (com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean config : sceneBean.getSceneConfigList()) {
            com.ixdavo.ifationhome.bean.http.LinkageItemBean.LinkageTaskList task = new com.ixdavo.ifationhome.bean.http.LinkageItemBean.LinkageTaskList(1);
            // A device id that is not a number gives relation id -1.
            task.setRelationId(parseInt(config.getDeviceId(), -1));
            task.setDeviceId(config.getDeviceId());
            task.setDeviceName(config.getDeviceName());
            task.setDeviceType(config.getDeviceType());
            task.setDeviceNum(parseInt(config.getDeviceNum(), 0));
            task.setDeviceChannel(parseInt(config.getDeviceChannel(), 0));
            task.setZoneName(config.getZoneName());
            task.setCmd(config.getCmd());
            task.setValue(config.getValue());
            // Only the exact text "off" means off; any other status, null included, becomes 1.
            task.setDeviceStatus("off".equals(config.getDeviceStatus()) ? 0 : 1);
            if (iconMap != null && config.getDeviceType() != null) {
                // The icon is found only when the device type is in the same four-digit uppercase
                // form as the icon map's keys.
                task.setDeviceIcon(iconMap.get(config.getDeviceType()));
            }
            com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean.Attributes a = config.getExtraAttributes();
            task.setDimmer(attr(a, "dimmer"));
            task.setColorAxisX(attr(a, "colorAxisx"));
            task.setColorAxisY(attr(a, "colorAxisy"));
            task.setSaturation(attr(a, "saturation"));
            task.setColorTemperature(attr(a, "colorTemperature"));
            task.setDelayTime(attr(a, "delayTime"));
            task.setVoiceFlag(attr(a, "voiceFlag"));
            task.setAlarmLampFlag(attr(a, "alarmLampFlag"));
            task.setAlarmTime(attr(a, "alarmTime"));
            task.setSoundVolume(attr(a, "soundVolume"));
            tasks.add(task);
        }
        bean.setLinkageTaskList(tasks);
        return bean;
    }

    /**
     * 界面上的任务列表组成场景对象（保存场景时）
     */
    public static com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes getAddSceneBean(com.ixdavo.ifationhome.bean.http.UserInfoBean user,
                                                                                               String imgType, String sceneName,
                                                                                               com.ixdavo.ifationhome.bean.http.LinkageItemBean itemBean,
                                                                                               String sceneId) {
        com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes bean = getAddSceneListBean(user, null, null);
        bean.setImgType(imgType);
        bean.setSceneName(sceneName);
        bean.setSceneId(sceneId);
        List<com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean> configs = new ArrayList<>();
        if (itemBean != null) {
            for (com.ixdavo.ifationhome.bean.http.LinkageItemBean.LinkageTaskList task : itemBean.getLinkageTaskList()) {
                com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean config = new com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean();
                // A non-empty command wins; otherwise status 1 maps to "on" and anything else to
                // "off", the reverse of the mapping in getLinkageItemBean.
                String status = !TextUtils.isEmpty(task.getCmd()) ? task.getCmd() : (task.getDeviceStatus() == 1 ? "on" : "off");
                config.setDeviceId(task.getDeviceId());
                config.setDeviceStatus(status);
                config.setCmd(status);
                // An empty value falls back to the status, so a plain switch task sends the same
                // text as status, command and value.
                config.setValue(TextUtils.isEmpty(task.getValue()) ? status : task.getValue());
                config.setDeviceName(task.getDeviceName());
                config.setDeviceType(task.getDeviceType());
                config.setZoneName(task.getZoneName());
                config.setDeviceNum(task.getDeviceNum() + "");
                config.setDeviceChannel(task.getDeviceChannel() + "");
                // Attributes are always attached, even when every task attribute is null.
                com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean.Attributes a = new com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean.Attributes();
                a.setDimmer(task.getDimmer());
                a.setColorAxisx(task.getColorAxisX());
                a.setColorAxisy(task.getColorAxisY());
                a.setSaturation(task.getSaturation());
                a.setColorTemperature(task.getColorTemperature());
                a.setDelayTime(task.getDelayTime());
                a.setVoiceFlag(task.getVoiceFlag());
                a.setAlarmLampFlag(task.getAlarmLampFlag());
                a.setAlarmTime(task.getAlarmTime());
                a.setSoundVolume(task.getSoundVolume());
                config.setExtraAttributes(a);
                configs.add(config);
            }
        }
        bean.setSceneConfigList(configs);
        return bean;
    }

    /**
     * 场景对象的设备存为本地场景设备
     */
    public static List<com.ixdavo.ifationhome.bean.local.SceneDeviceBean> getSceneDevices(com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes sceneBean) {
        List<com.ixdavo.ifationhome.bean.local.SceneDeviceBean> list = new ArrayList<>();
        // The config list must not be null; extra attributes are stored as JSON, with "" when
        // there are none.
        for (com.ixdavo.ifationhome.bean.http.AddSceneWithExtraAttributes.SceneConfigBean config : sceneBean.getSceneConfigList()) {
            com.ixdavo.ifationhome.bean.local.SceneDeviceBean bean = new com.ixdavo.ifationhome.bean.local.SceneDeviceBean();
            bean.setDeviceId(config.getDeviceId());
            bean.setDeviceStatus(config.getDeviceStatus());
            bean.setExtraAttributesJson(config.getExtraAttributes() == null ? "" : JSON.toJSONString(config.getExtraAttributes()));
            // Channel and number that are not decimal are stored as 0.
            bean.setDeviceChannel(parseInt(config.getDeviceChannel(), 0));
            bean.setDeviceNum(parseInt(config.getDeviceNum(), 0));
            bean.setDeviceName(config.getDeviceName());
            bean.setDeviceType(config.getDeviceType());
            list.add(bean);
        }
        return list;
    }

    /**
     * 下发网关的场景：每个任务一条动作，安防设备用 ctrlDef，其余用 ctrlDev；延时为秒
     */
    public static com.ixdavo.ifationhome.bean.tcp.SetSceneSendBean getSceneSendBean(int sceneNo, int enable,
                                                                                    com.ixdavo.ifationhome.bean.http.LinkageItemBean itemBean) {
        if (itemBean == null) {
            return null;
        }
        com.ixdavo.ifationhome.bean.tcp.SetSceneSendBean bean = new com.ixdavo.ifationhome.bean.tcp.SetSceneSendBean();
        bean.setSceneNo(sceneNo);
        bean.setEnable(enable);
        List<com.ixdavo.ifationhome.bean.tcp.SetSceneSendBean.LinkageBean> linkage = new ArrayList<>();
        for (com.ixdavo.ifationhome.bean.http.LinkageItemBean.LinkageTaskList task : itemBean.getLinkageTaskList()) {
            com.ixdavo.ifationhome.bean.tcp.SetSceneSendBean.LinkageBean item = bean.new LinkageBean();
            // The type is upper-cased, so "0d01" is matched as a sensor type and parsed as 0x0D01.
            String type = task.getDeviceType() == null ? "" : task.getDeviceType().toUpperCase();
            // Only types starting with "0D" use ctrlDef; an empty or null type gives ctrlDev with
            // devType 0.
            item.setAction(type.startsWith("0D") ? "ctrlDef" : "ctrlDev");
            item.setDevType(parseHex(type, 0));
            // Uses the same command fallback as getAddSceneBean, so saved and sent scenes agree.
            item.setCmd(!TextUtils.isEmpty(task.getCmd()) ? task.getCmd() : (task.getDeviceStatus() == 1 ? "on" : "off"));
            item.setDevNo(task.getDeviceNum());
            item.setDevCh(task.getDeviceChannel());
            // The delay text is read as whole seconds; "5" gives 5, and empty or malformed text
            // gives 0.
            item.setTimer(parseInt(task.getDelayTime(), 0));
            linkage.add(item);
        }
        bean.setLinkage(linkage);
        return bean;
    }

    /**
     * 联动要下发的全部任务（场景任务和设备任务按原顺序）
     */
    public static List<com.ixdavo.ifationhome.bean.http.LinkageItemBean.LinkageTaskList> initTotalLinkageTask(com.ixdavo.ifationhome.bean.http.LinkageItemBean itemBean) {
        List<com.ixdavo.ifationhome.bean.http.LinkageItemBean.LinkageTaskList> list = new ArrayList<>();
        if (itemBean != null && itemBean.getLinkageTaskList() != null) {
            // The new list holds the same task objects, so reordering it leaves itemBean's list as
            // it was but editing a task affects both.
            list.addAll(itemBean.getLinkageTaskList());
        }
        return list;
    }

    /**
     * 本地场景转成界面的场景列表
     */
    public static List<com.ixdavo.ifationhome.bean.http.SceneBean> initSceneBeans(com.ixdavo.ifationhome.bean.http.UserInfoBean user,
                                                                                 List<com.ixdavo.ifationhome.bean.local.SceneItemBean> localBeans) {
        List<com.ixdavo.ifationhome.bean.http.SceneBean> list = new ArrayList<>();
        if (localBeans == null) {
            return list;
        }
        for (com.ixdavo.ifationhome.bean.local.SceneItemBean item : localBeans) {
            com.ixdavo.ifationhome.bean.http.SceneBean bean = new com.ixdavo.ifationhome.bean.http.SceneBean();
            // Both id and sceneId come from the stored scene id, and a non-numeric id gives 0 for
            // both.
            bean.setId(parseInt(item.getSceneId(), 0));
            bean.setSceneId(parseInt(item.getSceneId(), 0));
            bean.setSceneName(item.getSceneName());
            bean.setImgType(parseInt(item.getImgType(), 0));
            bean.setColorType(item.getColorType());
            bean.setDescription(item.getDescription());
            bean.setSceneNum(item.getSceneNum() + "");
            bean.setIsConfig(item.getIsConfig() + "");
            list.add(bean);
        }
        return list;
    }

    /**
     * 首页场景在读出本地场景前的占位列表
     */
    public static List<com.ixdavo.ifationhome.bean.http.SceneBean> addInitSceneInfo() {
        // A new empty mutable list on each call, so callers can add to it without touching each
        // other's list.
        return new ArrayList<>();
    }
}
