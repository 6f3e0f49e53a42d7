/*
 * Drives the scene, linkage and light-panel screens end to end against SmartGatewayDevice, whose
 * static methods let the test read the scenes, linkages, devices and messages the gateway holds.
 * setUp resets that gateway, logs in and starts the gateway link. Each test then seeds devices,
 * floors, scenes or linkages into the local SQLite tables, through SmartHomeSession or the
 * database managers. Screens are chained by building each recorded intent's activity with
 * Robolectric and handing results back with receiveResult. Assertions read both freshly built list
 * rows and the gateway's stored state. Helpers tick devices in the picker, wait on exact row
 * counts and compare recycled row views with fresh ones.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.database.DatabaseManageDevice;
import com.ixdavo.ifationhome.tool.database.DatabaseManageLinkage;
import com.ixdavo.ifationhome.tool.database.DatabaseManagerFloor;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.tool.database.SqliteHelperDevice;
import com.ixdavo.ifationhome.tool.database.SqliteHelperFloor;
import com.ixdavo.ifationhome.tool.database.SqliteHelperLinkage;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.device.SmartGatewayDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scenes, linkages and panels: made on the settings screens from the
 * devices kept locally, sent to the stand-in gateway, listed, run, switched and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneLinkagePanelTest {

    /**
     * The user from setUp. Tests read its gateway's house id to write local floors and linkages
     * for the same house, and pass the user to the seeding helpers.
     */
    private UserInfoBean user;

    /**
     * The order matters. The gateway is reset first, so no scene or linkage from an earlier test
     * remains. The link starts only after the login that yields user.
     */
    @Before
    public void setUp() throws Exception {
        SmartGatewayDevice.reset(); // the stand-in gateway outlives each test in this JVM
        user = SmartHomeSession.loginWithGateway();
        SmartHomeSession.startGatewayLink();
    }

    /**
     * Runs the tasks queued on the main looper, so posted UI work has run before the next step
     * reads the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the device's check box in the device picker and saves, as the user does. */
    private static Activity pickDevice(Intent pick, String name) {
        // The picker is built from the caller's intent. Its save button must finish it, and
        // callers pass the returned activity's result code and intent back to the screen that
        // asked.
        AddSceneDevicesActivity devices = Robolectric.buildActivity(AddSceneDevicesActivity.class, pick).setup().get();
        tick(devices, name);
        devices.findViewById(R.id.action_right).performClick();
        assertTrue(devices.isFinishing());
        return devices;
    }

    /** Ticks the device's check box in the device picker's list of the floor shown. */
    private static void tick(AddSceneDevicesActivity devices, String name) {
        ListView list = (ListView) devices.findViewById(R.id.task_device_listview);
        // Each row is built afresh and its check box clicked whenever the name matches. A name on
        // two rows ticks both, and a name on no row ticks nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.item_device_name)).getText().toString())) {
                row.findViewById(R.id.item_device_ck).performClick();
            }
        }
    }

    /**
     * Waits on an exact count. If the list has header or footer views, getAdapter wraps them in,
     * so they count as well.
     */
    private static void waitForRows(final ListView list, final int count) throws Exception {
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    /**
     * Builds a new view for the position, with convertView null and detached from the list, so it
     * reflects the adapter's current data.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The row view of position from, reused by the list for position to, shows what a new row for to shows. */
    private static void assertReusedRowShowsAsNew(ListView list, int from, int to, int... textIds) {
        // Passes the from row's view as convertView, as a scrolling list does. Each listed
        // TextView must then match a view built fresh for to, so no text of the from row may stay
        // behind.
        View reused = list.getAdapter().getView(to, row(list, from), list);
        for (int id : textIds) {
            assertEquals(((TextView) row(list, to).findViewById(id)).getText().toString(),
                    ((TextView) reused.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void sceneIsMadeRunAndDeleted() throws Exception {
        SmartHomeSession.enterFromCommunityHome(user); // the login sync keeps the new house's default scenes
        // The returned bean's device number is what the gateway's stored scene must name once the
        // scene is saved.
        DeviceItemBean light = SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
        SceneListActivity scenes = Robolectric.buildActivity(SceneListActivity.class).setup().get();
        idle();
        // With the list idle and not in edit mode, the finish text must be hidden.
        assertFalse(SmartHomeSession.shown(scenes.findViewById(R.id.action_finish_tv)));
        scenes.findViewById(R.id.action_right_img).performClick(); // editing: 完成 stands in for the add and edit icons
        assertFalse(SmartHomeSession.shown(scenes.findViewById(R.id.action_right_add)));
        // Leaving edit mode restores the add icon for the next click.
        scenes.findViewById(R.id.action_finish_tv).performClick();

        // a new scene with the light as its task
        scenes.findViewById(R.id.action_right_add).performClick();
        // The intent is kept so the scene list can later receive the add screen's result for this
        // same request.
        Intent addIntent = shadowOf(scenes).getNextStartedActivity();
        final AddSceneActivity add = Robolectric.buildActivity(AddSceneActivity.class, addIntent).setup().get();
        idle();
        ((EditText) add.findViewById(R.id.scene_name)).setText("观影");
        add.findViewById(R.id.scene_add_lin).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        Activity devices = pickDevice(pick, "客厅灯");
        // Handing the picker's result to the add screen fills its task list with the light, as row
        // 0 below.
        shadowOf(add).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        // the task runs 5 s after the scene starts; its action area opens the action editor
        ListView tasks = (ListView) add.findViewById(R.id.scene_task_list);
        row(tasks, 0).findViewById(R.id.linkage_task_run_time_rel).performClick();
        Intent timeIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(LinkageTaskTimeActivity.class.getName(), timeIntent.getComponent().getClassName());
        LinkageTaskTimeActivity time = Robolectric.buildActivity(LinkageTaskTimeActivity.class, timeIntent).setup().get();
        // Row 5 of the delay list is ticked, and the task row then reads "5s后".
        row((ListView) time.findViewById(R.id.task_time_listview), 5).findViewById(R.id.item_time_ck).performClick();
        time.findViewById(R.id.action_right).performClick();
        shadowOf(add).receiveResult(timeIntent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        assertEquals("5s后", ((TextView) row(tasks, 0).findViewById(R.id.linkage_task_run_time)).getText().toString());
        row(tasks, 0).findViewById(R.id.linkage_task_run_action_rel).performClick();
        // Only the started intent is checked; the action editor is never built.
        assertEquals(SceneSetActionPowerActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        add.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(add);
        // RESULT_CODE_2000 is the code the list screens are then given through receiveResult.
        assertEquals(KeyConfig.RESULT_CODE_2000, shadowOf(add).getResultCode());
        // The new scene is held on the gateway under number 100. Its JSON must name the light's
        // device number, which shows the picked task was sent.
        assertTrue(SmartGatewayDevice.scene(100).toJSONString().contains("\"devNo\":" + light.getDeviceNum()));

        // listed from the local tables, run on the gateway, then deleted
        shadowOf(scenes).receiveResult(addIntent, KeyConfig.RESULT_CODE_2000, null);
        final ListView list = (ListView) scenes.findViewById(R.id.linkage_list_lv);
        // The new scene must appear as the fifth row, position 4, after the scenes already kept
        // locally.
        waitForRows(list, 5);
        assertEquals("观影", ((TextView) row(list, 4).findViewById(R.id.item_scene_name)).getText().toString());

        // The row's switch runs the scene. The wait ends once the gateway's received log holds a
        // ctrlScene action.
        row(list, 4).findViewById(R.id.scene_list_switch).performClick();
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SmartGatewayDevice.received().toString().contains("\"action\":\"ctrlScene\"");
            }
        });

        // edit: the row opens the scene with its task; a new name is saved
        list.performItemClick(null, 4, 0);
        // The item click at position 4 started the edit screen for this scene. Building it from
        // that intent must load the scene's name and task.
        Intent editIntent = shadowOf(scenes).getNextStartedActivity();
        AddSceneActivity edit = Robolectric.buildActivity(AddSceneActivity.class, editIntent).setup().get();
        idle();
        assertEquals("观影", ((EditText) edit.findViewById(R.id.scene_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.scene_name)).setText("到家");
        edit.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(edit);
        // The rename keeps the scene under number 100 with the same task.
        assertTrue(SmartGatewayDevice.scene(100).toJSONString().contains("\"devNo\":" + light.getDeviceNum()));
        shadowOf(scenes).receiveResult(editIntent, KeyConfig.RESULT_CODE_2000, null);
        // The new name shows only after the list reloads on the result, hence a wait instead of a
        // direct assert.
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "到家".equals(((TextView) row(list, 4).findViewById(R.id.item_scene_name)).getText().toString());
            }
        });

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at (0, 0), with down time and event time equal, is dispatched straight to
        // the row's holder view. Afterwards the list must fall to four rows and the gateway must
        // no longer hold scene 100.
        row(list, 4).findViewById(R.id.holder).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        waitForRows(list, 4);
        assertNull(SmartGatewayDevice.scene(100));
    }

    @Test
    public void devicesPickedOnTwoFloorsAreAllAdded() throws Exception {
        SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
        // Both lamps start on the default floor; the second is moved below.
        DeviceItemBean upstairs = SmartHomeSession.addLocalDevice(user, "0100", "卧室灯", 1);
        // "卧室灯" stands on a second floor, "二楼"
        String houseId = user.getGatewayInfo().getHouseId();
        // A second floor for the user's house, with its id built from "F2" and the house id.
        FloorItemBean second = new FloorItemBean();
        second.setFloorId("F2" + houseId);
        second.setFloorName("二楼");
        DatabaseManagerFloor floors = DatabaseManagerFloor.getInstance(new SqliteHelperFloor(RuntimeEnvironment.getApplication(), "floor", null, 1));
        // The batch insert takes the house id so the floor belongs to this house. Each database is
        // closed right after its write.
        SqliteDatabaseMethod.inertOrUpdateDateBatchFloorLocal(floors.openDatabase(), Collections.singletonList(second), houseId);
        floors.closeDatabase();
        ContentValues moved = new ContentValues();
        moved.put("floorId", second.getFloorId());
        DatabaseManageDevice devices = DatabaseManageDevice.getInstance(new SqliteHelperDevice(RuntimeEnvironment.getApplication(), "device", null, 1));
        // Moves "卧室灯" onto the new floor by rewriting floorId in the device table, matched on
        // deviceId.
        devices.openDatabase().update("device", moved, "deviceId=?", new String[]{upstairs.getDeviceId()});
        devices.closeDatabase();

        AddSceneActivity add = Robolectric.buildActivity(AddSceneActivity.class).setup().get();
        idle();
        add.findViewById(R.id.scene_add_lin).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        AddSceneDevicesActivity picker = Robolectric.buildActivity(AddSceneDevicesActivity.class, pick).setup().get();
        tick(picker, "客厅灯");
        ((AdapterView<?>) picker.findViewById(R.id.scene_devices_horizontal_lv)).performItemClick(null, 1, 1);
        // The item click at position 1 of the horizontal floor list switches the picker to the
        // second floor before the second tick. The tick made on the first floor must survive that
        // switch.
        tick(picker, "卧室灯");
        picker.findViewById(R.id.action_right).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ListView tasks = (ListView) add.findViewById(R.id.scene_task_list);
        // Footer views are subtracted, leaving exactly two task rows, one per floor, in the order
        // they were ticked.
        assertEquals(2, tasks.getAdapter().getCount() - tasks.getFooterViewsCount());
        assertEquals("客厅灯", ((TextView) row(tasks, 0).findViewById(R.id.linkage_task_device_name)).getText().toString());
        assertEquals("卧室灯", ((TextView) row(tasks, 1).findViewById(R.id.linkage_task_device_name)).getText().toString());
    }

    @Test
    public void reusedSceneTaskRowShowsItsOwnTask() throws Exception {
        // The seeded scene gives the list one row before the new scene is added.
        SmartHomeSession.addLocalScene(user, 1, "离家");
        SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
        SmartHomeSession.addLocalDevice(user, "0100", "卧室灯", 1);
        SceneListActivity scenes = Robolectric.buildActivity(SceneListActivity.class).setup().get();
        ListView list = (ListView) scenes.findViewById(R.id.linkage_list_lv);
        waitForRows(list, 1);
        // a scene with "客厅灯", saved
        scenes.findViewById(R.id.action_right_add).performClick();
        Intent addIntent = shadowOf(scenes).getNextStartedActivity();
        AddSceneActivity add = Robolectric.buildActivity(AddSceneActivity.class, addIntent).setup().get();
        idle();
        ((EditText) add.findViewById(R.id.scene_name)).setText("观影");
        add.findViewById(R.id.scene_add_lin).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        Activity devices = pickDevice(pick, "客厅灯");
        shadowOf(add).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        add.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(add);
        shadowOf(scenes).receiveResult(addIntent, KeyConfig.RESULT_CODE_2000, null);
        // Two rows: the seeded scene and the new scene at position 1.
        waitForRows(list, 2);
        assertEquals("观影", ((TextView) row(list, 1).findViewById(R.id.item_scene_name)).getText().toString());

        // edited: "卧室灯" is added below it; the list reuses the row views as it scrolls
        list.performItemClick(null, 1, 0);
        AddSceneActivity edit = Robolectric.buildActivity(AddSceneActivity.class, shadowOf(scenes).getNextStartedActivity()).setup().get();
        idle();
        ListView tasks = (ListView) edit.findViewById(R.id.scene_task_list);
        row(tasks, 1).performClick(); // the footer adds a task
        Intent more = shadowOf(edit).getNextStartedActivity();
        Activity picker = pickDevice(more, "卧室灯");
        shadowOf(edit).receiveResult(more, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, tasks.getAdapter().getCount() - tasks.getFooterViewsCount());
        // The view of task 1, reused for task 0, must show task 0's device name and room, not
        // those of "卧室灯".
        assertReusedRowShowsAsNew(tasks, 1, 0, R.id.linkage_task_device_name, R.id.linkage_task_device_room);
    }

    @Test
    public void defaultSceneIsNotDeleted() throws Exception {
        SmartHomeSession.addLocalScene(user, 1, "离家");
        SceneListActivity scenes = Robolectric.buildActivity(SceneListActivity.class).setup().get();
        ListView list = (ListView) scenes.findViewById(R.id.linkage_list_lv);
        waitForRows(list, 1);
        long now = SystemClock.uptimeMillis();
        // The same delete gesture as in sceneIsMadeRunAndDeleted. On the seeded scene it must only
        // toast and keep the single row.
        row(list, 0).findViewById(R.id.holder).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("默认场景无法删除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void sceneWithoutTasksIsNotSaved() throws Exception {
        AddSceneActivity add = Robolectric.buildActivity(AddSceneActivity.class).setup().get();
        idle();
        // Saving with an empty task list must toast and keep the screen open.
        add.findViewById(R.id.action_right).performClick();
        assertEquals("请添加场景执行任务!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void linkageIsMadeSwitchedAndDeleted() throws Exception {
        // Two devices: one picked as the condition and one as the task.
        SmartHomeSession.addLocalDevice(user, "0D06", "烟感", 1);
        SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
        LinkageListActivity linkages = Robolectric.buildActivity(LinkageListActivity.class).setup().get();
        idle();
        assertFalse(SmartHomeSession.shown(linkages.findViewById(R.id.action_finish_tv)));

        // condition "烟感", task "客厅灯"
        linkages.findViewById(R.id.action_right_add).performClick();
        // The intent is kept for the result hand-back once the linkage is saved.
        Intent editIntent = shadowOf(linkages).getNextStartedActivity();
        LinkageEditActivity edit = Robolectric.buildActivity(LinkageEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.deviceName)).setText("烟雾开灯");
        edit.findViewById(R.id.linkage_condition_add).performClick();
        LinkageConditionListActivity kinds = Robolectric.buildActivity(LinkageConditionListActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        Thread.sleep(600); // BtnClickUtils passes taps 500 ms apart
        kinds.findViewById(R.id.linkage_device_rel).performClick();
        // The condition uses the same device picker as scene tasks, but no receiveResult follows.
        // The main looper is idled before the task is added.
        pickDevice(shadowOf(kinds).getNextStartedActivity(), "烟感");
        idle();

        addLampTask(edit);

        // the task runs 5 s after the condition
        ListView tasks = (ListView) edit.findViewById(R.id.linkage_task_list);
        row(tasks, 0).findViewById(R.id.linkage_task_run_time_rel).performClick();
        Intent timeIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(LinkageTaskTimeActivity.class.getName(), timeIntent.getComponent().getClassName());
        LinkageTaskTimeActivity time = Robolectric.buildActivity(LinkageTaskTimeActivity.class, timeIntent).setup().get();
        ListView delays = (ListView) time.findViewById(R.id.task_time_listview);
        row(delays, 5).findViewById(R.id.item_time_ck).performClick();
        time.findViewById(R.id.action_right).performClick();
        shadowOf(edit).receiveResult(timeIntent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        assertEquals("5s后", ((TextView) row(tasks, 0).findViewById(R.id.linkage_task_run_time)).getText().toString());
        // The linkage editor saves through action_finish_tv, where the scene editor uses
        // action_right.
        edit.findViewById(R.id.action_finish_tv).performClick();
        SmartHomeSession.waitForFinish(edit);
        // The first linkage saved is held on the gateway under number 1.
        assertNotNull(SmartGatewayDevice.linkage(1));

        // listed, switched off, deleted
        shadowOf(linkages).receiveResult(editIntent, KeyConfig.RESULT_CODE_2000, null);
        final ListView list = (ListView) linkages.findViewById(R.id.linkage_list_lv);
        waitForRows(list, 1);
        SmartHomeSession.handleGatewayAnswers(); // the load task fills the shared list before it posts the switch states
        assertEquals("烟雾开灯", ((TextView) row(list, 0).findViewById(R.id.scene_list_msg)).getText().toString());
        // Switching the row off must show on the gateway as enable 0 on linkage 1.
        row(list, 0).findViewById(R.id.scene_list_switch).performClick();
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SmartGatewayDevice.linkage(1).getIntValue("enable") == 0;
            }
        });

        // edit: the row opens the linkage; renamed, it is sent again under its number
        list.performItemClick(null, 0, 0);
        // The item click on row 0 started the editor for the saved linkage, which must come back
        // with its name.
        Intent againIntent = shadowOf(linkages).getNextStartedActivity();
        LinkageEditActivity again = Robolectric.buildActivity(LinkageEditActivity.class, againIntent).setup().get();
        assertEquals("烟雾开灯", ((EditText) again.findViewById(R.id.deviceName)).getText().toString());
        ((EditText) again.findViewById(R.id.deviceName)).setText("烟雾亮灯");
        again.findViewById(R.id.action_finish_tv).performClick();
        SmartHomeSession.waitForFinish(again);
        // After the edit is sent, enable on linkage 1 must read 1 again, even though it was
        // switched to 0 above.
        assertEquals(1, SmartGatewayDevice.linkage(1).getIntValue("enable"));
        shadowOf(linkages).receiveResult(againIntent, KeyConfig.RESULT_CODE_2000, null);
        SmartHomeSession.handleGatewayAnswers(); // the reload has filled the shared list and posted the switch states
        assertEquals("烟雾亮灯", ((TextView) row(list, 0).findViewById(R.id.scene_list_msg)).getText().toString());
        // On this list a plain click on holder starts the delete, unlike the touch dispatch on the
        // scene list. Once the list is empty, the gateway must hold no linkage 1.
        row(list, 0).findViewById(R.id.holder).performClick();
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
        assertNull(SmartGatewayDevice.linkage(1));

        // with only a 时间 condition: two such linkages stand side by side on the gateway
        addTimeOnlyLinkage(linkages, "早上开灯");
        // Each call saves, hands the result back and handles gateway answers. The rows must reach
        // two, and the gateway must hold linkages 1 and 2.
        addTimeOnlyLinkage(linkages, "晚上开灯");
        waitForRows(list, 2);
        assertNotNull(SmartGatewayDevice.linkage(1));
        assertNotNull(SmartGatewayDevice.linkage(2));

        // edit: the second is sent again under its own number
        int second = "晚上开灯".equals(((TextView) row(list, 0).findViewById(R.id.scene_list_msg)).getText().toString()) ? 0 : 1;
        // The list order of the two time-only linkages is not assumed, so second above is the
        // position of "晚上开灯": 0 if it is first, else 1. sent keeps linkage 2's JSON object from
        // before the edit.
        JSONObject sent = SmartGatewayDevice.linkage(2);
        list.performItemClick(null, second, 0);
        Intent timeAgainIntent = shadowOf(linkages).getNextStartedActivity();
        LinkageEditActivity timeAgain = Robolectric.buildActivity(LinkageEditActivity.class, timeAgainIntent).setup().get();
        ((EditText) timeAgain.findViewById(R.id.deviceName)).setText("晚上亮灯");
        timeAgain.findViewById(R.id.action_finish_tv).performClick();
        SmartHomeSession.waitForFinish(timeAgain);
        // assertNotSame compares references, so linkage 2 must be a new object after the resend.
        // Nothing may be stored under -1.
        assertNotSame(sent, SmartGatewayDevice.linkage(2));
        assertNull(SmartGatewayDevice.linkage(-1));
        shadowOf(linkages).receiveResult(timeAgainIntent, KeyConfig.RESULT_CODE_2000, null);
        SmartHomeSession.handleGatewayAnswers();
        // The same position is read again, so the edit must leave the row where it was.
        assertEquals("晚上亮灯", ((TextView) row(list, second).findViewById(R.id.scene_list_msg)).getText().toString());
    }

    @Test
    public void refreshEventReloadsTheLinkageList() throws Exception {
        LinkageListActivity linkages = Robolectric.buildActivity(LinkageListActivity.class).setup().get();
        // Gateway answers for the first, empty load are handled before the local row is written.
        SmartHomeSession.handleGatewayAnswers();
        ListView list = (ListView) linkages.findViewById(R.id.linkage_list_lv);
        // another screen keeps a linkage locally, then posts the refresh
        LinkageItemBean linkage = new LinkageItemBean();
        // A linkage "1" with empty condition and task lists, written straight into the local table
        // for the user's house. The two trailing strings are passed empty.
        linkage.setLinkageId("1");
        linkage.setLinkageName("早上开灯");
        linkage.setLinkageConditionList(new ArrayList<LinkageItemBean.LinkageConditionList>());
        linkage.setLinkageTaskList(new ArrayList<LinkageItemBean.LinkageTaskList>());
        DatabaseManageLinkage local = DatabaseManageLinkage.getInstance(new SqliteHelperLinkage(RuntimeEnvironment.getApplication(), "linkage", null, 1));
        SqliteDatabaseMethod.insertItemLinakge(local.openDatabase(), linkage, user.getGatewayInfo().getHouseId(), "", "");
        local.closeDatabase();
        // A Boolean true on the default EventBus is the refresh signal. The list must then show
        // the one local row.
        EventBus.getDefault().post(true);
        waitForRows(list, 1);
    }

    /** 任务 + → 设备 → "客厅灯" on the linkage being edited. */
    private void addLampTask(LinkageEditActivity edit) throws Exception {
        edit.findViewById(R.id.linkage_task_add).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.conditionAddPicker)).getChildAt(2).performClick(); // 设备
        // Confirming after child 2 is clicked starts the device picker, whose intent is read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        Activity devices = pickDevice(pick, "客厅灯");
        shadowOf(edit).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
    }

    /** + on 联动设置 with a 时间 condition (周一, 00:00-00:00) and the task "客厅灯", saved and listed. */
    private void addTimeOnlyLinkage(LinkageListActivity linkages, String name) throws Exception {
        // The helper starts from the list's add icon, and the same list later gets the save
        // result.
        linkages.findViewById(R.id.action_right_add).performClick();
        Intent editIntent = shadowOf(linkages).getNextStartedActivity();
        LinkageEditActivity edit = Robolectric.buildActivity(LinkageEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.deviceName)).setText(name);
        edit.findViewById(R.id.linkage_condition_add).performClick();
        LinkageConditionListActivity kinds = Robolectric.buildActivity(LinkageConditionListActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        Thread.sleep(600); // BtnClickUtils passes taps 500 ms apart
        kinds.findViewById(R.id.linkage_time_rel).performClick();
        LinkageConditionTimeActivity time = Robolectric.buildActivity(LinkageConditionTimeActivity.class,
                shadowOf(kinds).getNextStartedActivity()).setup().get();
        GridView days = (GridView) time.findViewById(R.id.period_gv);
        // Day position 0 is ticked. The start and end time dialogs are each confirmed without a
        // change.
        days.performItemClick(null, 0, 0);
        time.findViewById(R.id.linkage_starttime_rel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        time.findViewById(R.id.linkage_endtime_rel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        time.findViewById(R.id.action_right).performClick();
        // Saving the time condition must finish its screen. As with the device condition, no
        // receiveResult follows, and the looper is idled before the task is added.
        assertTrue(time.isFinishing());
        idle();

        addLampTask(edit);
        edit.findViewById(R.id.action_finish_tv).performClick();
        SmartHomeSession.waitForFinish(edit);
        // The list gets the save result and gateway answers are handled, so callers can wait for
        // the new row.
        shadowOf(linkages).receiveResult(editIntent, KeyConfig.RESULT_CODE_2000, null);
        SmartHomeSession.handleGatewayAnswers();
    }

    @Test
    public void reusedLinkageTaskRowShowsOnlyItsOwnTask() throws Exception {
        // The seeded scene is the one LinkageTaskSceneActivity lists for the second task.
        SmartHomeSession.addLocalScene(user, 1, "离家");
        SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
        LinkageListActivity linkages = Robolectric.buildActivity(LinkageListActivity.class).setup().get();
        idle();
        linkages.findViewById(R.id.action_right_add).performClick();
        LinkageEditActivity edit = Robolectric.buildActivity(LinkageEditActivity.class,
                shadowOf(linkages).getNextStartedActivity()).setup().get();
        addLampTask(edit); // runs after "0" s, in the room "客厅"
        // 任务 + → 场景 → "离家", which has no delay
        edit.findViewById(R.id.linkage_task_add).performClick();
        // Confirming without touching the picker starts LinkageTaskSceneActivity, unlike
        // addLampTask, which first clicks child 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        LinkageTaskSceneActivity scenes = Robolectric.buildActivity(LinkageTaskSceneActivity.class, pick).setup().get();
        ListView sceneList = (ListView) scenes.findViewById(R.id.condition_scene_listview);
        waitForRows(sceneList, 1);
        row(sceneList, 0).findViewById(R.id.item_scene_condition_ck).performClick();
        scenes.findViewById(R.id.action_right).performClick();
        shadowOf(edit).receiveResult(pick, shadowOf(scenes).getResultCode(), shadowOf(scenes).getResultIntent());

        // the lamp's row view reused for the scene task, before and after the scene task gets a delay
        ListView tasks = (ListView) edit.findViewById(R.id.linkage_task_list);
        // The count is compared without subtracting footers, so the two tasks are the whole
        // adapter.
        assertEquals(2, tasks.getAdapter().getCount());
        int[] texts = {R.id.linkage_task_device_name, R.id.linkage_task_device_room, R.id.linkage_task_run_time};
        // The lamp's view reused for the scene task must show the scene task's own texts, with no
        // device name, room or "0" time left from the lamp.
        assertReusedRowShowsAsNew(tasks, 0, 1, texts);
        row(tasks, 1).findViewById(R.id.linkage_task_run_time_rel).performClick();
        Intent timeIntent = shadowOf(edit).getNextStartedActivity();
        LinkageTaskTimeActivity time = Robolectric.buildActivity(LinkageTaskTimeActivity.class, timeIntent).setup().get();
        row((ListView) time.findViewById(R.id.task_time_listview), 5).findViewById(R.id.item_time_ck).performClick();
        time.findViewById(R.id.action_right).performClick();
        shadowOf(edit).receiveResult(timeIntent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        assertEquals("5s后", ((TextView) row(tasks, 1).findViewById(R.id.linkage_task_run_time)).getText().toString());
        // Checked again once the scene task has a delay, so the reused view must now show "5s后"
        // and still no text of the lamp.
        assertReusedRowShowsAsNew(tasks, 0, 1, texts);
    }

    @Test
    public void lightPanelIsListedAndDeleted() throws Exception {
        // The panel device is seeded with last argument 0, where the other tests pass 1. It must
        // be the only row of the panel list.
        DeviceItemBean panel = SmartHomeSession.addLocalDevice(user, "7102", "门口面板", 0);
        PanelsManageMainActivity main = Robolectric.buildActivity(PanelsManageMainActivity.class).setup().get();
        main.findViewById(R.id.activity_light_panel).performClick();
        PanelsManageListActivity panels = Robolectric.buildActivity(PanelsManageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) panels.findViewById(R.id.activity_light_lv);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("门口面板", ((TextView) row(list, 0).findViewById(R.id.item_device_name)).getText().toString());

        // Clicking holder opens a confirm dialog, and learn_sure confirms the delete.
        row(list, 0).findViewById(R.id.holder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.learn_sure).performClick(); // "确定删除当前面板？"
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
        // Once the row is gone, the gateway must no longer hold the panel's device number, and the
        // last toast must be del_success.
        assertNull(SmartGatewayDevice.device(panel.getDeviceNum()));
        assertEquals(panels.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
    }
}
