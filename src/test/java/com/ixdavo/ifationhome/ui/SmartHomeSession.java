package com.ixdavo.ifationhome.ui;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.LocalManagerHttp;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.receiver.SmarthomeService;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.DatabaseManageDevice;
import com.ixdavo.ifationhome.tool.database.DatabaseManageScene;
import com.ixdavo.ifationhome.tool.database.DatabaseManageZone;
import com.ixdavo.ifationhome.tool.database.DatabaseManagerFloor;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.tool.database.SqliteHelperDevice;
import com.ixdavo.ifationhome.tool.database.SqliteHelperFloor;
import com.ixdavo.ifationhome.tool.database.SqliteHelperScene;
import com.ixdavo.ifationhome.tool.database.SqliteHelperZone;
import com.ixdavo.smart.jni.RecvMsg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.device.SmartGatewayDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup for the smart-home screens: a smart-home account with a bound gateway house on the
 * stand-in cloud, logged in through the module's own http classes, saved as USER_INFO the way the
 * login screens save it.
 */
public final class SmartHomeSession {

    private SmartHomeSession() {
    }

    /** Runs the main looper until the condition holds (the http replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the screen closes itself. */
    public static void waitForFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Runs the main looper until the screens have handled every answer of the stand-in gateway to
     * what they sent, for answers a screen handles without showing anything: each pass lets the
     * background tasks send what they queued, waits until the gateway's answers are back and runs
     * them, until they set off nothing more.
     */
    public static void handleGatewayAnswers() throws Exception {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.concurrent.CountDownLatch sent = new java.util.concurrent.CountDownLatch(1);
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
            if (!sent.await(30, java.util.concurrent.TimeUnit.SECONDS)) {
                throw new AssertionError("timed out");
            }
            SmartGatewayDevice.drain();
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the screen's loading dialog (the last dialog shown) is gone. */
    public static void waitForLoaded() throws Exception {
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Whether the view and each view holding it are visible. */
    public static boolean shown(android.view.View view) {
        for (android.view.View v = view; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
            if (v.getVisibility() != android.view.View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** Taps the shown words as a user does: the tap goes to the nearest view holding them that takes taps. */
    public static void tap(android.view.View root, String words) {
        android.view.View v = find(root, words);
        while (v != null && !v.isClickable() && v.getParent() instanceof android.view.View) {
            v = (android.view.View) v.getParent();
        }
        if (v == null || !v.performClick()) {
            throw new AssertionError("nothing to tap shows " + words);
        }
    }

    private static android.view.View find(android.view.View v, String words) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && words.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs one request of the module's http classes and returns its data object (null for none). */
    public static JSONObject call(HttpCall call) throws Exception {
        final JSONObject[] reply = new JSONObject[1];
        final boolean[] done = new boolean[1];
        call.run(new CommonResultListener() {
            @Override
            public void onObjectData(JSONObject data, JSONObject root) {
                reply[0] = data;
                done[0] = true;
            }

            @Override
            public void onArrayData(JSONArray data, JSONObject root) {
                done[0] = true;
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String msg, String code) {
                done[0] = true;
            }

            @Override
            public void onNetworkError() {
                done[0] = true;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        return reply[0];
    }

    public interface HttpCall {
        void run(CommonResultListener listener);
    }

    /** Registers a new account, binds a gateway house to it and saves the login. */
    public static UserInfoBean loginWithGateway() throws Exception {
        StandInServer.start();
        // screens of an earlier test in this JVM still hold the gateway's push channels
        RecvMsg.getInstance().setHeartBeatResultInterface(null);
        RecvMsg.getInstance().setDevCountResultInterface(null);
        RecvMsg.getInstance().setLockStateInterface(null);
        final Context context = RuntimeEnvironment.getApplication();
        SharedPreUtils.config(context);
        final String phone = "139" + String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())).substring(0, 8);
        call(new HttpCall() {
            public void run(CommonResultListener l) {
                new UserManagerHttp(context, l).getRegisterInfo(phone, "123456", null);
            }
        });
        final UserInfoBean first = login(context, phone);
        call(new HttpCall() {
            public void run(CommonResultListener l) {
                new LocalManagerHttp(context, l).addHouse(first, "我的家", "GW" + phone);
            }
        });
        UserInfoBean user = login(context, phone);
        user.setDeviceIconMap(CommonToolUtils.setImageIconMap());
        SharedPreUtils.setString(JSONObject.toJSONString(user), "dubracelet_dfkj", KeyConfig.USER_INFO);
        SharedPreUtils.setString(phone, "dubracelet_dfkj", KeyConfig.USER_ACCOUNT);
        return user;
    }

    /**
     * Enters the smart home as the user does: the community home opened for the account's phone logs
     * in, and its 智能家居 tile keeps the login and syncs the house to the local tables before it
     * opens the smart-home main screen. Returns the login it kept.
     */
    public static UserInfoBean enterFromCommunityHome(final UserInfoBean user) throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.gardarel.community.app.NeighborMainActivity.class).putExtra("login_account", user.getPhone());
        org.robolectric.android.controller.ActivityController<com.gardarel.community.app.NeighborMainActivity> controller =
                Robolectric.buildActivity(com.gardarel.community.app.NeighborMainActivity.class, intent).create();
        com.gardarel.community.CommunitySession.stopBanner(controller.get());
        final Activity home = controller.start().postCreate(null).resume().visible().get();
        final java.lang.reflect.Field login = home.getClass().getDeclaredField("mUserInfoBean");
        login.setAccessible(true);
        // the home starts from the saved login and logs in again: the tile is tapped once that login
        // has answered (with a new token; the saved one expires with it)
        waitFor(() -> login.get(home) != null && !user.getToken().equals(((UserInfoBean) login.get(home)).getToken()));
        home.findViewById(com.gardarel.community.R.id.smart_lin).performClick();
        long end = System.currentTimeMillis() + 30000;
        android.content.Intent next;
        while ((next = shadowOf(home).getNextStartedActivity()) == null || next.getComponent() == null
                || !com.ixdavo.ifationhome.ui.activity.MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return JSON.parseObject(SharedPreUtils.getString("dubracelet_dfkj", KeyConfig.USER_INFO), UserInfoBean.class);
    }

    /** The account's houses as the cloud now holds them (floors, rooms...). */
    public static JSONObject houseList(final UserInfoBean user) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        return call(new HttpCall() {
            public void run(CommonResultListener l) {
                new LocalManagerHttp(context, l).getHouseListLocal(user);
            }
        });
    }

    /** Starts the smart-home service as MainActivity does, which brings the gateway link up. */
    public static void startGatewayLink() {
        Robolectric.buildService(SmarthomeService.class).create();
    }

    /**
     * Starts the service with the account's IoT login and its gateway, as MainActivity's start
     * intent gives them, and waits until the gateway is added on the IoT link (so the gateway's
     * reports reach the user's house on the cloud).
     */
    public static void startGatewayLink(final UserInfoBean user) throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), SmarthomeService.class)
                .putExtra(KeyConfig.DEVICE_NAME, user.getIotDeviceName()).putExtra(KeyConfig.PRODUCT_KEY, user.getIotProductKey())
                .putExtra(KeyConfig.DEVICE_SECRET, user.getIotDeviceSecret())
                .putExtra(KeyConfig.IOT_DEVICE_NAME, user.getGatewayInfo().getIotDeviceName())
                .putExtra(KeyConfig.IOT_URL, user.getIotDeviceDomain()).putExtra(KeyConfig.IOT_PORT, user.getIotPort());
        Robolectric.buildService(SmarthomeService.class, intent).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SmartGatewayDevice.remoteDevs().contains(user.getGatewayInfo().getIotDeviceName());
            }
        });
    }

    /**
     * A device of the given type (hex, e.g. "0100") joins the stand-in gateway and is kept in the
     * local tables on floor "一楼" (the house's first local floor when the login sync kept one) /
     * room "客厅" of the user's house, as the add-device screens keep it.
     */
    public static DeviceItemBean addLocalDevice(UserInfoBean user, String type, String name, int isShow) {
        return addLocalDevice(user, type, name, isShow, 0);
    }

    /** As above, kept as a security device (isSecurity 1) as the search screen keeps sensors. */
    public static DeviceItemBean addLocalDevice(UserInfoBean user, String type, String name, int isShow, int isSecurity) {
        Context context = RuntimeEnvironment.getApplication();
        String houseId = user.getGatewayInfo().getHouseId();
        DatabaseManagerFloor floors = DatabaseManagerFloor.getInstance(new SqliteHelperFloor(context, "floor", null, 1));
        SQLiteDatabase fdb = floors.openDatabase();
        java.util.List<FloorItemBean> synced = SqliteDatabaseMethod.getAllFloorDataLocal(fdb, houseId);
        FloorItemBean floor = synced.isEmpty() ? new FloorItemBean() : synced.get(0);
        if (synced.isEmpty()) {
            floor.setFloorId("F" + houseId);
            floor.setFloorName("一楼");
            SqliteDatabaseMethod.inertOrUpdateDateBatchFloorLocal(fdb, Collections.singletonList(floor), houseId);
        }
        floors.closeDatabase();
        ZoneItemBean zone = new ZoneItemBean();
        zone.setZoneId("Z" + houseId);
        zone.setZoneName("客厅");
        zone.setImgType("1");
        zone.setDescription("");
        DatabaseManageZone zones = DatabaseManageZone.getInstance(new SqliteHelperZone(context, "zone", null, 1));
        SqliteDatabaseMethod.inertOrUpdateDateBatchZoneLocal(zones.openDatabase(), Collections.singletonList(zone), floor.getFloorId(), houseId);
        zones.closeDatabase();

        SmartGatewayDevice.Device joined = SmartGatewayDevice.addDevice(Integer.parseInt(type, 16), 1);
        DeviceItemBean device = new DeviceItemBean();
        device.setDeviceId(String.valueOf(joined.devNo));
        device.setDeviceName(name);
        device.setDeviceType(type);
        device.setImgType(type);
        device.setDeviceNum(joined.devNo);
        device.setDeviceChannel(1);
        device.setFloorId(floor.getFloorId());
        device.setFloorName(floor.getFloorName());
        device.setZoneId(zone.getZoneId());
        device.setZoneName(zone.getZoneName());
        device.setIsShow(isShow);
        device.setIsSecurity(isSecurity);
        DatabaseManageDevice devices = DatabaseManageDevice.getInstance(new SqliteHelperDevice(context, "device", null, 1));
        SQLiteDatabase db = devices.openDatabase();
        SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, Collections.singletonList(device), houseId);
        devices.closeDatabase();
        return device;
    }

    /** A scene kept in the local "scene" table of the user's house, as the login sync keeps them. */
    public static void addLocalScene(UserInfoBean user, int sceneNum, String name) {
        SceneItemBean scene = new SceneItemBean();
        scene.setSceneId(String.valueOf(sceneNum));
        scene.setSceneNum(sceneNum);
        scene.setSceneName(name);
        scene.setImgType("1");
        scene.setIsConfig(1);
        DatabaseManageScene scenes = DatabaseManageScene.getInstance(
                new SqliteHelperScene(RuntimeEnvironment.getApplication(), "scene", null, 1));
        SqliteDatabaseMethod.inertOrUpdateDateBatchSceneLocal(scenes.openDatabase(), Collections.singletonList(scene),
                user.getGatewayInfo().getHouseId());
        scenes.closeDatabase();
    }

    /** The local device as the device lists hand it to the detail screens. */
    public static com.ixdavo.ifationhome.bean.http.AddDeviceBean listed(UserInfoBean user, DeviceItemBean device) {
        return CommonToolUtils.initAddDeviceBean(user, Collections.singletonList(device)).get(0);
    }

    /** The intent a device list opens a detail screen with (the device under DEVICE_BEAN). */
    public static android.content.Intent detailIntent(Class<?> screen, com.ixdavo.ifationhome.bean.http.AddDeviceBean device) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable(KeyConfig.DEVICE_BEAN, device);
        return new android.content.Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    /** The device's row in the local device table as it is now. */
    public static DeviceItemBean localDevice(UserInfoBean user, String deviceId) {
        DatabaseManageDevice devices = DatabaseManageDevice.getInstance(
                new SqliteHelperDevice(RuntimeEnvironment.getApplication(), "device", null, 1));
        SQLiteDatabase db = devices.openDatabase();
        DeviceItemBean row = SqliteDatabaseMethod.getDeviceWithDeviceId(db, user.getGatewayInfo().getHouseId(), deviceId).get(0);
        devices.closeDatabase();
        return row;
    }

    private static UserInfoBean login(final Context context, final String phone) throws Exception {
        JSONObject data = call(new HttpCall() {
            public void run(CommonResultListener l) {
                new UserManagerHttp(context, l).login(new UserInfoBean(phone, "123456"), "test", "imei", 2);
            }
        });
        return JSON.parseObject(data.toJSONString(), UserInfoBean.class);
    }
}
