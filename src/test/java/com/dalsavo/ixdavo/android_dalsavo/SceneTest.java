/*
 * Robolectric tests build a scene on the app's own screens, starting from MainActivity, and check
 * the result in two places: on the gateway, through DeviceComm and DeviceScreensTest.gateway(),
 * and on later screens. Each test starts StandInServer and calls Session.host with its own number.
 * It then appends a 客厅 room and its devices to MyService.houseItem, saves that to houseItem.json
 * and configures SharedPreUtils, and only then builds MainActivity with WHERE set to login.
 * DeviceScreensTest.next steps from one started screen to the next. Loop.until waits for work that
 * completes after the click that triggered it.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixdavo.ifationhome.view.SwitchButton;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.StandInServer;

/**
 * a scene made on its screens (home → 场景 → add → 防护设备 → door sensor armed → 完成 → 客厅 → light on, second
 * light on but its box ticked, air conditioner cooling, TV on → 完成 → 保存) is stored on the gateway and listed under the menu's
 * 场景, and its home tile switches the light, the air conditioner and the TV on, leaves the ticked light as it was and arms the
 * sensor, which 安防's arming screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SceneTest {

    @Test
    public void sceneMadeOnItsScreensRunsItsLightAndArmsItsSensor() throws Exception {
        // The server is started before Session.host, which returns the DeviceComm used at the end
        // to read device states back from the gateway.
        StandInServer.start();
        final DeviceComm comm = Session.host("13100000001");
        // The light is kept in a variable because the readDev query at the end needs it, together
        // with the second light.
        final JSONObject light = new JSONObject("{\"deviceNo\":\"2\",\"deviceName\":\"吊灯\",\"deviceType\":0,"
                + "\"roomZoneNo\":\"1\",\"img\":\"0\",\"showLight\":\"false\"}");
        // This second light, deviceNo 3, becomes the second row of lv_light, the one whose
        // checkbox is ticked so the scene leaves it untouched.
        final JSONObject ignored = new JSONObject("{\"deviceNo\":\"3\",\"deviceName\":\"筒灯\",\"deviceType\":0,"
                + "\"roomZoneNo\":\"1\",\"img\":\"0\",\"showLight\":\"true\"}");
        // The air conditioner (type 4) and the TV (type 6) both use deviceNo 1 and become rows 0
        // and 1 of lv_tv. They are read back as readDevAir(1, 1) and as gateway key IR:1:1.
        MyService.houseItem.getJSONArray("roomZoneItems").put(new JSONObject(
                "{\"code\":\"1\",\"name\":\"客厅\",\"img\":\"0\",\"imgData\":\"\"}").put("deviceItems", new JSONArray().put(light).put(ignored).put(new JSONObject(
                "{\"deviceNo\":\"1\",\"deviceName\":\"空调\",\"deviceType\":4,\"roomZoneNo\":\"1\",\"img\":\"0\",\"showLight\":\"false\"}")).put(new JSONObject(
                "{\"deviceNo\":\"1\",\"deviceName\":\"电视\",\"deviceType\":6,\"roomZoneNo\":\"1\",\"img\":\"0\",\"showLight\":\"false\"}"))));
        // The guarded entry 后门门磁, deviceNo 4 and type 15, is the row whose switch is flipped on
        // SightsetdefActivity and the name expected on the arming list at the end.
        comm.bindDef("doorSen", 4, 1);
        DeviceScreensTest.guarded().put(new JSONObject("{\"deviceNo\":\"4\",\"deviceType\":15,\"deviceName\":\"后门门磁\","
                + "\"roomZoneNo\":\"-1\",\"img\":\"0\",\"showLight\":\"false\"}"));
        // The save comes after every room and device is appended, so the file holds all of them.
        LocalData.saveData(MyService.houseItem, "houseItem.json");
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
        ((ViewGroup) main.findViewById(R.id.id_menulayout)).getChildAt(5).performClick();
        // Menu child 5 shows gridView_banner. With no scene saved yet, cell 0 opens
        // SightaddActivity; after the save, the same cell runs the scene instead.
        Loop.until(() -> (GridView) main.findViewById(R.id.gridView_banner)).performItemClick(null, 0, 0);

        SightaddActivity add = DeviceScreensTest.next(main, SightaddActivity.class);
        ((EditText) add.findViewById(R.id.ed_name)).setText("回家");
        Tap.on(add, "下一步");
        // In lv_arealist, position 0 opens the 防护设备 screen (SightsetdefActivity) and position 1
        // opens 客厅 (SightsetActivity); rooms stays the screen both return to.
        ArealistActivity rooms = DeviceScreensTest.next(add, ArealistActivity.class);
        ((ListView) rooms.findViewById(R.id.lv_arealist)).performItemClick(null, 0, 0);
        SightsetdefActivity sensors = DeviceScreensTest.next(rooms, SightsetdefActivity.class);
        ((ListView) sensors.findViewById(R.id.lv_def)).getChildAt(0).findViewById(R.id.switch1).performClick();
        Tap.on(sensors, "完成");
        ((ListView) rooms.findViewById(R.id.lv_arealist)).performItemClick(null, 1, 1);
        // Row 0 of lv_light is 吊灯, so one switch click turns it on for the scene.
        SightsetActivity set = DeviceScreensTest.next(rooms, SightsetActivity.class);
        ((ListView) set.findViewById(R.id.lv_light)).getChildAt(0).findViewById(R.id.switch1).performClick();
        // The second light is switched on, off and on again so that the middle, off state can
        // confirm its seekBar is hidden.
        View dimmable = ((ListView) set.findViewById(R.id.lv_light)).getChildAt(1);
        dimmable.findViewById(R.id.switch1).performClick();
        dimmable.findViewById(R.id.switch1).performClick();
        assertFalse(dimmable.findViewById(R.id.seekBar).isShown()); // switched off: no brightness
        dimmable.findViewById(R.id.switch1).performClick();
        dimmable.findViewById(R.id.checkBox).performClick(); // on, but the scene is to leave it as it is
        // The air conditioner's im_zl is clicked once after switching it on; the gateway then
        // stores mode 2 for it, which is checked after 保存.
        View ac = ((ListView) set.findViewById(R.id.lv_tv)).getChildAt(0);
        ac.findViewById(R.id.switch1).performClick();
        ac.findViewById(R.id.im_zl).performClick();
        ((ListView) set.findViewById(R.id.lv_tv)).getChildAt(1).findViewById(R.id.switch1).performClick();
        Tap.on(set, "完成");
        // 保存 sends the scene, and waiting for rooms to finish ensures the gateway holds it before
        // it is read.
        Tap.on(rooms, "保存");
        Loop.until(rooms::isFinishing);
        // Only one scene exists, so the first value of the scenes map is the one just saved, and
        // its tvs[0] is the air conditioner.
        assertEquals(2, ((com.alibaba.fastjson.JSONObject) DeviceScreensTest.gateway().getJSONObject("scenes").values().iterator().next())
                .getJSONArray("tvs").getJSONObject(0).getIntValue("mode"));

        // executePendingTransactions makes the 场景 fragment's lv_changjing findable straight after
        // the tab click.
        main.findViewById(R.id.relativeLayout_changjing).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        ListView scenes = (ListView) main.findViewById(R.id.lv_changjing);
        // getView with a null convertView builds row 0 directly from the adapter, so no layout
        // pass is needed.
        assertEquals("回家", ((TextView) scenes.getAdapter().getView(0, null, scenes).findViewById(R.id.tv_listitem_name)).getText().toString());

        main.findViewById(R.id.relativeLayout_jiaju).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        ((ViewGroup) main.findViewById(R.id.id_menulayout)).getChildAt(5).performClick();
        Loop.until(() -> (GridView) main.findViewById(R.id.gridView_banner)).performItemClick(null, 0, 0);
        // readDev answers in list order, so in devList index 0 is 吊灯 and index 1 is the ticked 筒灯.
        final ArrayList<JSONObject> devices = new ArrayList<>();
        devices.add(light);
        devices.add(ignored);
        Loop.until(() -> !MyPopupWindow.popupWindow.isShowing()); // the screen has handled the gateway's reply
        assertEquals(1, comm.readDev(devices).getJSONArray("devList").getJSONObject(0).getInt("status"));
        assertEquals(0, comm.readDev(devices).getJSONArray("devList").getJSONObject(1).getInt("status")); // ticked: left off
        assertEquals(1, DeviceScreensTest.gateway().getJSONObject("devices").getJSONObject("IR:1:1").getIntValue("status")); // the TV is on
        assertEquals(2, comm.readDevAir(1, 1).getInt("mode")); // the air conditioner cools

        ((ViewGroup) main.findViewById(R.id.id_menulayout)).getChildAt(2).performClick();
        // Menu child 2 leads to the 安防 grid, whose cell 0 opens ArmingActivity.
        Loop.until(() -> (GridView) main.findViewById(R.id.gridView_banner)).performItemClick(null, 0, 0);
        final ArmingActivity arming = DeviceScreensTest.next(main, ArmingActivity.class);
        final ListView armed = (ListView) arming.findViewById(R.id.lv_arming);
        // The wait lasts until scanning is over and row 0's switch shows armed, so that the
        // assertions below read the final list.
        Loop.until(() -> !arming.isScan && ((SwitchButton) armed.getChildAt(0).findViewById(R.id.switchButton)).isSwitch());
        assertEquals("后门门磁", ((TextView) armed.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** A room whose air conditioner is followed by a device without an img: 场景 → add → 客厅 lists the air conditioner and the TV after it. */
    @Test
    public void roomWithDeviceWithoutImgStillListsItsOtherDevices() throws Exception {
        StandInServer.start();
        Session.host("13100000002");
        // 吊灯 sits between the air conditioner and the TV and has no img key, unlike the other two.
        MyService.houseItem.getJSONArray("roomZoneItems").put(new JSONObject(
                "{\"code\":\"1\",\"name\":\"客厅\",\"img\":\"0\",\"imgData\":\"\"}").put("deviceItems", new JSONArray().put(new JSONObject(
                "{\"deviceNo\":\"1\",\"deviceName\":\"空调\",\"deviceType\":4,\"roomZoneNo\":\"1\",\"img\":\"0\",\"showLight\":\"false\"}")).put(new JSONObject(
                "{\"deviceNo\":\"2\",\"deviceName\":\"吊灯\",\"deviceType\":0,\"roomZoneNo\":\"1\",\"showLight\":\"false\"}")).put(new JSONObject(
                "{\"deviceNo\":\"1\",\"deviceName\":\"电视\",\"deviceType\":6,\"roomZoneNo\":\"1\",\"img\":\"0\",\"showLight\":\"false\"}"))));
        LocalData.saveData(MyService.houseItem, "houseItem.json");
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
        ((ViewGroup) main.findViewById(R.id.id_menulayout)).getChildAt(5).performClick();
        Loop.until(() -> (GridView) main.findViewById(R.id.gridView_banner)).performItemClick(null, 0, 0);
        SightaddActivity add = DeviceScreensTest.next(main, SightaddActivity.class);
        ((EditText) add.findViewById(R.id.ed_name)).setText("回家");
        Tap.on(add, "下一步");
        ArealistActivity rooms = DeviceScreensTest.next(add, ArealistActivity.class);
        ((ListView) rooms.findViewById(R.id.lv_arealist)).performItemClick(null, 1, 1);
        SightsetActivity set = DeviceScreensTest.next(rooms, SightsetActivity.class);
        // A count of two means the air conditioner and the TV were both listed even though the
        // device without an img came between them.
        assertEquals(2, ((ListView) set.findViewById(R.id.lv_tv)).getAdapter().getCount());
        Loop.settle();
    }
}
