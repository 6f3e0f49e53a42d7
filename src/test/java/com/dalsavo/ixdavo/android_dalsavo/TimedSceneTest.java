/*
 * Drives the timed-scene screens from the 联动 tab and reads the results back from houseItem.json
 * and the gateway. The first test names a scene and adds two delayed actions through action(). It
 * waits until the saved scene's actions carry numbers, checks that the first one is the shorter
 * delay, then deletes the scene from its list row. The second test renames one saved timed scene
 * to another's name and expects 下一步 to refuse it. saved reads the scene list back from
 * houseItem.json and gives null while no scene is there.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.Tap;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.LocalData;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * a timed scene made on its screens (联动 → 可视时段 → 添加 → name → its device grid → 客厅's
 * devices with their delays, 开 or 关 → 完成) is sent to the gateway and saved with its actions sorted by delay; its list row's 删除 deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TimedSceneTest {

    @Test
    public void actionsAreSentSortedAndSaved() throws Exception {
        StandInServer.start();
        DeviceComm comm = Session.host("12700000001");
        // The room holds 吊灯 (type 0) then 窗帘 (type 1), so in SighttimedevActivity they are rows 0
        // and 1.
        MyService.houseItem.getJSONArray("roomZoneItems").put(new JSONObject("{\"code\":\"1\",\"name\":\"客厅\","
                + "\"img\":\"0\",\"imgData\":\"\"}").put("deviceItems", new JSONArray()
                .put(new JSONObject("{\"deviceNo\":\"2\",\"deviceType\":0,\"deviceName\":\"吊灯\",\"roomZoneName\":\"客厅\",\"showLight\":\"false\"}"))
                .put(new JSONObject("{\"deviceNo\":\"3\",\"deviceType\":1,\"deviceName\":\"窗帘\",\"roomZoneName\":\"客厅\",\"showLight\":\"false\"}"))));
        LocalData.saveData(MyService.houseItem, "houseItem.json");
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
        main.findViewById(R.id.relativeLayout_liandong).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // relativeLayout5 on the 联动 fragment opens SighttimeActivity, the 可视时段 list.
        main.findViewById(R.id.relativeLayout5).performClick();
        SighttimeActivity list = DeviceScreensTest.next(main, SighttimeActivity.class);
        Tap.on(list, "添加");
        SighttimeaddActivity add = DeviceScreensTest.next(list, SighttimeaddActivity.class);
        ((EditText) add.findViewById(R.id.ed_name)).setText("起床");
        Tap.on(add, "下一步");
        final SighttimelinkActivity link = DeviceScreensTest.next(add, SighttimelinkActivity.class);
        Loop.until(TimedSceneTest::saved); // 下一步's background save has written the scene, which 完成 reads back to add its actions
        // The light is added first with a 30 delay and the curtain second with 10. If the actions
        // are sorted by delay, the curtain with 10 comes first even though it was added last.
        action(link, 0, "30", R.id.radioButton1);
        action(link, 1, "10", R.id.radioButton2);
        Tap.on(link, "完成");

        Loop.until(link::isFinishing);
        // The lambda returns the scene only once the first action has a sequenceSceneActionNo,
        // that is, once the save after 完成 has numbered the actions; until then it returns null and
        // the wait continues.
        JSONObject scene = Loop.until(() -> {
            JSONObject s = saved();
            JSONArray actions = s == null ? null : s.getJSONArray("sequenceSceneActionItems");
            return actions != null && actions.length() > 0 && actions.getJSONObject(0).has("sequenceSceneActionNo") ? s : null;
        });
        JSONObject first = scene.getJSONArray("sequenceSceneActionItems").getJSONObject(0);
        // The first action is the curtain: delay 10, actionValue 0 from radioButton2, and
        // numbering starting at 0.
        assertEquals(10, first.getInt("sequenceTimeout"));
        assertEquals(0, first.getInt("actionValue"));
        assertEquals(0, first.getInt("sequenceSceneActionNo"));
        // the listed timed scene's 删除 (behind its row's swipe) and 确定 remove it from the gateway
        ListView listed = (ListView) list.findViewById(R.id.lv_quyu);
        ((ViewGroup) Loop.until(() -> listed.getChildAt(0))).getChildAt(1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty adapter shows the row has gone from the list.
        Loop.until(() -> listed.getAdapter().getCount() == 0);
        // Deleting the same no again gets errno 104 from the gateway, which shows the row's 删除
        // already removed it there.
        assertEquals(104, comm.delScene(scene.getInt("no")).getInt("errno"));
    }

    /** 可视时段 → a listed timed scene → renamed to the other scene's name → 下一步 refuses the name and goes no further. */
    @Test
    public void editedSceneCannotTakeAnotherScenesName() throws Exception {
        StandInServer.start();
        Session.host("12700000002");
        // 起床 is saved at index 0 and 睡眠 at index 1, each with its own no and image.
        MyService.houseItem.getJSONArray("sequenceSceneItems")
                .put(AddData.addsequenceScene(0, 8, "-1", "public", null, "img/sight/getup.png", "8", "起床"))
                .put(AddData.addsequenceScene(1, 7, "-1", "public", null, "img/sight/sleep.png", "7", "睡眠"));
        LocalData.saveData(MyService.houseItem, "houseItem.json");
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("WHERE", "login")).setup().get();
        main.findViewById(R.id.relativeLayout_liandong).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.relativeLayout5).performClick();
        SighttimeActivity list = DeviceScreensTest.next(main, SighttimeActivity.class);
        ((ListView) list.findViewById(R.id.lv_quyu)).performItemClick(null, 1, 1);
        SighttimeaddActivity edit = DeviceScreensTest.next(list, SighttimeaddActivity.class);
        ((EditText) edit.findViewById(R.id.ed_name)).setText("起床");
        Tap.on(edit, "下一步");
        assertEquals("该名称已存在！", ShadowToast.getTextOfLatestToast());
        // A null next activity shows 下一步 went no further than the toast.
        assertNull(shadowOf(edit).getNextStartedActivity());
        // The stored scene at index 1 still carries its old name, so the refused rename was not
        // saved.
        assertEquals("睡眠", saved(1).getString("name"));
        Loop.settle();
    }

    /** The timed scene saved in houseItem.json; null until a background save has written it, and while one writes. */
    private static JSONObject saved() throws Exception {
        return saved(0);
    }

    /**
     * Returns null when houseItem.json can't be read, or when the list under data has no index i;
     * for example, saved(1) with only one scene gives null.
     */
    private static JSONObject saved(int i) throws Exception {
        JSONObject house = LocalData.readData("houseItem.json");
        JSONArray scenes = house == null ? null : house.getJSONObject("data").getJSONArray("sequenceSceneItems");
        return scenes == null || scenes.length() <= i ? null : scenes.getJSONObject(i);
    }

    /** The device grid's add cell → 客厅 → its device-th device, switched 开 or 关 (radio) after the given delay. */
    private static void action(SighttimelinkActivity link, int device, String delay, int radio) throws Exception {
        GridView grid = (GridView) link.findViewById(R.id.gv_linkDevice);
        // The add cell is the grid's last cell, at position count minus 1, so the same click works
        // however many actions are already there.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        AreaallActivity rooms = DeviceScreensTest.next(link, AreaallActivity.class);
        ((ListView) rooms.findViewById(R.id.lv_area)).performItemClick(null, 0, 0);
        SighttimedevActivity devices = DeviceScreensTest.next(rooms, SighttimedevActivity.class);
        assertThrows(AssertionError.class, () -> Tap.on(devices, "完成")); // each device's dialog adds it
        ((ListView) devices.findViewById(R.id.lv_link_sight)).performItemClick(null, device, 0);
        // The latest dialog is the one the row click just opened for that device.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_delayed)).setText(delay);
        dialog.findViewById(radio).performClick();
        assertFalse(dialog.findViewById(R.id.seekBar).isShown()); // no brightness for a plain light or curtain
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the device screen to finish brings control back to link before the next
        // action or 完成.
        Loop.until(devices::isFinishing);
    }
}
