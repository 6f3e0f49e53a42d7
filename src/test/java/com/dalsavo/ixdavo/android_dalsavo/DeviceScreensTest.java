package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.Tap;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import standin.StandInServer;

/** device screens send their commands to the gateway and read its state back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceScreensTest {

    private DeviceComm comm;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        comm = Session.host("1320000" + (System.nanoTime() % 10000 + 10000));
    }

    @After
    public void tearDown() throws Exception {
        Loop.settle();
    }

    /** the fresh-air unit is switched on and its speed set. */
    @Test
    public void freshAirOnAndSpeed() throws Exception {
        final FreshActivity a = Robolectric.buildActivity(FreshActivity.class,
                new Intent().putExtra("ROOM_NO", "2").putExtra("DEVICE_NO", 5)).setup().get();
        Loop.until(() -> !a.isScan);
        Tap.on(a, "开关");
        // 高速 is refused while the screen holds the unit off: wait until it has handled the switch's reply too
        Loop.until(() -> comm.readDevFresh(2, 5).getInt("status") == 1 && !MyPopupWindow.popupWindow.isShowing());
        Tap.on(a, "高速");
        Loop.until(() -> comm.readDevFresh(2, 5).getInt("fan") == FreshActivity.airSpeed1);
    }

    /** arming all arms the paired door sensor; disarming is refused off the LAN. */
    @Test
    public void armAllAndRemoteDisarmRefused() throws Exception {
        comm.bindDef("doorSen", 3, 1);
        guarded().put(new JSONObject("{\"deviceNo\":\"3\",\"deviceType\":15,\"deviceName\":\"门磁\",\"roomZoneNo\":\"-1\"}"));

        final ArmingActivity a = Robolectric.buildActivity(ArmingActivity.class).setup().get();
        Loop.until(() -> !a.isScan);
        Tap.on(a, "布防");
        Loop.until(() -> comm.readDef("doorSen", 3).getInt("enable") == 1);

        Tap.on(a, "撤防");
        assertEquals("远程操作不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(1, comm.readDef("doorSen", 3).getInt("enable"));
    }

    /** the ZigBee air conditioner is switched on from AcActivity. */
    @Test
    public void airConditionerOn() throws Exception {
        final AcActivity a = Robolectric.buildActivity(AcActivity.class, new Intent().putExtra("ROOM_NO", "3")
                .putExtra("AC_TYPE", 4).putExtra("DEVICE_NO", 1)).setup().get();
        Loop.until(() -> !a.isScan);
        Tap.on(a, "开关");
        Loop.until(() -> comm.readDevAir(3, 1).getInt("status") == 1);
    }

    /** floor heating is switched on from FloorActivity. */
    @Test
    public void floorHeatingOn() throws Exception {
        final FloorActivity a = Robolectric.buildActivity(FloorActivity.class,
                new Intent().putExtra("ROOM_NO", "4").putExtra("DEVICE_NO", 2)).setup().get();
        Loop.until(() -> !a.isScan);
        Tap.on(a, "开关");
        Loop.until(() -> comm.readDevFheat(4, 2).getInt("status") == 1);
    }

    /** background music is switched on and set playing from MusicActivity. */
    @Test
    public void musicOnAndPlaying() throws Exception {
        final MusicActivity a = Robolectric.buildActivity(MusicActivity.class,
                new Intent().putExtra("ROOM_NO", "5").putExtra("DEVICE_NO", 6)).setup().get();
        Loop.until(() -> !a.isScan);
        a.findViewById(com.gardarel.community.R.id.iv_power).performClick();
        Loop.until(() -> comm.readDevMusic(5, 6).getInt("status") == 1);
        Loop.until(() -> !a.isScan);
        a.findViewById(com.gardarel.community.R.id.iv_play).performClick();
        Loop.until(() -> comm.readDevMusic(5, 6).getInt("play") == 1);
    }

    /** music already playing when the screen opens is paused by the play button. */
    @Test
    public void musicPlayingIsPaused() throws Exception {
        comm.ctrlDevMusic(5, 7, 1, 1, 0xff, 0xff);
        final MusicActivity a = Robolectric.buildActivity(MusicActivity.class,
                new Intent().putExtra("ROOM_NO", "5").putExtra("DEVICE_NO", 7)).setup().get();
        Loop.until(() -> !a.isScan);
        shadowOf(Looper.getMainLooper()).idle(); // the poll's reading, sent before the scan ends
        a.findViewById(R.id.iv_play).performClick();
        Loop.until(() -> comm.readDevMusic(5, 7).getInt("play") == 0 && !MyPopupWindow.popupWindow.isShowing());
    }

    /** 设备管理 → 家居 → room: a device of type 5 kept in the room is listed in its section. */
    @Test
    public void typeFiveDeviceIsListed() throws Exception {
        MyService.houseItem.getJSONArray("roomZoneItems").put(new JSONObject("{\"code\":\"1\",\"name\":\"客厅\",\"img\":\"0\","
                + "\"imgData\":\"\",\"deviceItems\":[{\"deviceNo\":\"0\",\"deviceType\":5,\"deviceName\":\"房门\",\"roomZoneNo\":\"1\",\"img\":\"0\"}]}"));
        LocalData.saveData(MyService.houseItem, "houseItem.json");
        Activity main = deviceMenu(R.id.relativeLayout_jiaju);
        DeviceActivity rooms = next(main, DeviceActivity.class);
        ((ListView) rooms.findViewById(R.id.lv_quyu)).performItemClick(null, 0, 0);
        DevicejiajuActivity room = next(rooms, DevicejiajuActivity.class);
        assertTrue(room.findViewById(R.id.relative5).isShown());
    }

    /** The activity the given screen started last, built the way the system would. */
    static <T extends Activity> T next(final Activity from, final Class<T> cls) throws Exception {
        Intent i = Loop.until(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** 设备管理 (the main menu's 设备 row) and one of its rows. */
    private static Activity deviceMenu(int row) {
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
        main.findViewById(R.id.relativeLayout_shebei).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(row).performClick();
        return main;
    }

    /** The stand-in gateway's state for this house. */
    static com.alibaba.fastjson.JSONObject gateway() throws Exception {
        Field f = Class.forName("standin.DalsavoRoutes").getDeclaredField("gateways");
        f.setAccessible(true);
        return ((Map<String, com.alibaba.fastjson.JSONObject>) f.get(null)).get(MyService.gatewayItem.getString("udid"));
    }

    /** The devices of the house's zone "-1" (防护设备), where locks and sensors are kept. */
    static JSONArray guarded() throws Exception {
        return MyService.houseItem.getJSONArray("roomZoneItems").getJSONObject(0).getJSONArray("deviceItems");
    }

    private void room() throws Exception {
        MyService.houseItem.getJSONArray("roomZoneItems").put(new JSONObject(
                "{\"code\":\"1\",\"name\":\"客厅\",\"img\":\"0\",\"imgData\":\"\",\"deviceItems\":[]}"));
        LocalData.saveData(MyService.houseItem, "houseItem.json");
    }

    /** 设备管理 → 家居 → room → 新增: a named light is saved in the room and the gateway enters pairing. */
    @Test
    public void addDeviceToRoom() throws Exception {
        room();
        Activity main = deviceMenu(R.id.relativeLayout_jiaju);
        DeviceActivity rooms = next(main, DeviceActivity.class);
        ListView list = (ListView) rooms.findViewById(R.id.lv_quyu);
        list.performItemClick(null, 0, 0);
        DevicejiajuActivity room = next(rooms, DevicejiajuActivity.class);
        assertFalse(room.findViewById(R.id.relative0).isShown()); // an empty room shows no device sections
        Tap.on(room, "新增");
        NewdeviceActivity type = next(room, NewdeviceActivity.class);
        GridView types = (GridView) type.findViewById(R.id.gv_type);
        types.performItemClick(null, 1, 1);
        assertFalse(type.findViewById(R.id.gv_tiaoguang).isShown()); // dimming is a light's choice
        types.performItemClick(null, 0, 0);
        Tap.on(type, "下一步");
        DevicenameActivity name = next(type, DevicenameActivity.class);
        assertThrows(AssertionError.class, () -> Tap.on(name, "完成")); // 完成 renames a device already added
        ((EditText) name.findViewById(R.id.et_name)).setText("吊灯");
        Tap.on(name, "下一步");
        DevicepictureActivity picture = next(name, DevicepictureActivity.class);
        Tap.on(picture, "绑定");

        Intent bind = Loop.until(() -> shadowOf(picture).getNextStartedActivity());
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("吊灯", new JSONObject(bind.getStringExtra("newDevice")).getString("deviceName"));
        assertTrue(gateway().getBooleanValue("bind"));
        JSONObject saved = Loop.until(() -> { // written by the screen's background save, null while it writes
            JSONObject house = LocalData.readData("houseItem.json");
            return house == null ? null : house.getJSONObject("data")
                    .getJSONArray("roomZoneItems").getJSONObject(1).getJSONArray("deviceItems").optJSONObject(0);
        });
        assertEquals("吊灯", saved.getString("deviceName"));
    }

    /**
     * a new TV's remote keys are learned one by one while pairing, on the TV's own record (the
     * room's light, switched on, is device 0 of its kind as the TV is of its); the last key leads to the remote.
     */
    @Test
    public void learnTvKeys() throws Exception {
        MyService.houseItem.getJSONArray("roomZoneItems").put(new JSONObject("{\"code\":\"1\",\"name\":\"客厅\",\"img\":\"0\","
                + "\"imgData\":\"\",\"deviceItems\":[{\"deviceNo\":\"0\",\"deviceType\":0,\"deviceName\":\"壁灯\",\"img\":\"0\"}]}"));
        LocalData.saveData(MyService.houseItem, "houseItem.json");
        comm.ctrlDevLight(1, 0, 1);
        DevicepictureActivity picture = Robolectric.buildActivity(DevicepictureActivity.class, new Intent()
                .putExtra("NAME", "电视").putExtra("TYPE", 6).putExtra("ADD", "new")
                .putExtra("CODE", "1").putExtra("areaName", "客厅")).setup().get();
        Tap.on(picture, "绑定");
        BindirActivity ir = next(picture, BindirActivity.class);
        Tap.on(ir, "学习");
        Tap.on(ir, "下一步");
        Tap.on(ir, "学习");
        com.alibaba.fastjson.JSONObject tv = Loop.until(() -> {
            for (Object d : gateway().getJSONObject("devices").values()) {
                Object learned = ((com.alibaba.fastjson.JSONObject) d).get("learned");
                if (learned != null && learned.toString().equals("[0,1]")) {
                    return (com.alibaba.fastjson.JSONObject) d;
                }
            }
            return null;
        });
        assertEquals(0, tv.getIntValue("status"));
        for (int key = 1; key <= 20; key++) {
            Tap.on(ir, key < 20 ? "下一步" : "测试");
        }
        assertEquals(6, next(ir, TvActivity.class).getIntent().getIntExtra("AC_TYPE", 0));
        assertEquals(false, gateway().getBooleanValue("bind"));
    }

    /** a lock's password user gets an opening window (设备管理 → 门锁 → 开锁时段 → 添加 → 密码). */
    @Test
    public void lockTimeWindow() throws Exception {
        guarded().put(new JSONObject("{\"deviceNo\":\"1\",\"deviceType\":12,\"deviceName\":\"大门锁\",\"roomZoneNo\":\"-1\",\"img\":\"0\"}"));
        MyService.houseItem.getJSONArray("passwordItems").put(new JSONObject("{\"devNo\":1,\"pwdNo\":4,\"userName\":\"张三\"}"));

        Activity main = deviceMenu(R.id.relativeLayout_mensuo);
        LockdeviceActivity locks = next(main, LockdeviceActivity.class);
        ((ListView) locks.findViewById(R.id.lv_lock)).performItemClick(null, 0, 0);
        LockdataActivity data = next(locks, LockdataActivity.class);
        Tap.on(data, "开锁时段");
        AlertDialog login = (AlertDialog) ShadowAlertDialog.getLatestDialog(); // asks for the login password, as the lock's other entries do
        ((EditText) login.findViewById(R.id.ed_password)).setText(MyService.password);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LockenableActivity windows = next(data, LockenableActivity.class);
        Tap.on(windows, "添加");
        NewtimerlockActivity add = next(windows, NewtimerlockActivity.class);
        add.findViewById(R.id.rb_pwd).performClick();
        // a window that ends before it starts is refused before anything is sent
        time(add, R.id.relative_startTime, "11");
        time(add, R.id.relative_endTime, "08");
        Tap.on(add, "完成");
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(gateway().getJSONObject("links").isEmpty());

        // 08:00-11:00 daily from today until the same day next year (picked on the date picker's year list)
        time(add, R.id.relative_startTime, "08");
        time(add, R.id.relative_endTime, "11");
        add.findViewById(R.id.relative_enddate).performClick();
        View date = picker(add, "Datepickerdialog");
        date.findViewById(R.id.date_picker_year).performClick();
        ListView years = (ListView) ((ViewGroup) date.findViewById(R.id.animator)).getChildAt(1);
        int next = ((ArrayAdapter<String>) years.getAdapter()).getPosition(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        years.performItemClick(years.getAdapter().getView(next, null, years), next, next);
        date.findViewById(R.id.ok).performClick();
        Tap.on(add, "完成");

        com.alibaba.fastjson.JSONObject timer = null;
        for (Object o : gateway().getJSONObject("links").values()) {
            timer = (com.alibaba.fastjson.JSONObject) o;
        }
        assertEquals("08:00-11:00", timer.getString("timeRange"));
        assertEquals("setPwd", timer.getString("rightAction"));
        assertEquals(1, MyService.houseItem.getJSONArray("rightItems").length());
    }

    /** Taps a time row of the screen and sets the clock it opens to hh:00 as TalkBack does (scrolling the hours, then the minutes), then OK. */
    private static void time(Activity screen, int row, String hh) {
        screen.findViewById(row).performClick();
        View picker = picker(screen, "Timepickerdialog");
        shadowOf(Looper.getMainLooper()).idle(); // shown: laid out and drawn, as the clock's animations need
        View shown = picker.getRootView();
        shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
        View clock = picker.findViewById(R.id.time_picker);
        TextView hours = (TextView) picker.findViewById(R.id.hours);
        TextView minutes = (TextView) picker.findViewById(R.id.minutes);
        while (!hours.getText().toString().equals(hh)) {
            clock.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        }
        minutes.performClick();
        while (!minutes.getText().toString().equals("00")) {
            clock.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        }
        picker.findViewById(R.id.ok).performClick();
    }

    /** The view of the picker dialog a screen has opened. */
    private static View picker(Activity screen, String tag) {
        screen.getFragmentManager().executePendingTransactions();
        return screen.getFragmentManager().findFragmentByTag(tag).getView();
    }
}
