/*
 * Drives the home tab of MainActivity under Robolectric. Each test logs in through
 * SmartHomeSession, builds MainActivity, then taps a grid cell, a scene page or the add button and
 * checks the started Intent, the shown count or the toast. Tests that need the gateway call
 * startGatewayLink before seeding devices or scenes. A runnable scene is set on the gateway with
 * DeviceManagerTcp.setScene and also stored in the local scene table, which the home reads to
 * build its scene pages. Taps are spaced by real sleeps because the click throttle counts
 * wall-clock time.
 */
package com.ixdavo.ifationhome.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.ThirdPartyBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.bean.tcp.SetSceneSendBean;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.database.DatabaseManageScene;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.tool.database.SqliteHelperScene;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.ui.activity.DeviceListActivity;
import com.ixdavo.ifationhome.ui.activity.MainActivity;
import com.ixdavo.ifationhome.ui.video.AddVideoScanActivity;
import com.ixdavo.ifationhome.ui.video.EZCameraListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.device.SmartGatewayDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of the smart-home main screen: a device-type cell opens the device list of that
 * type, the cells show how many devices of the type are on, a scene cell runs the scene on
 * the gateway (a scene the gateway lacks shows the failure), a camera added on the scan screen is
 * listed by the camera cell's list of the cloud's camera account; the add button needs a room first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void lightCellOpensLightList() throws Exception {
        // No gateway link is started here, because the test only needs the grid and the Intent
        // that a cell starts.
        SmartHomeSession.loginWithGateway();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Commits the home fragment's pending transaction now, so that device_gv is attached
        // before findViewById looks it up.
        activity.getSupportFragmentManager().executePendingTransactions();
        GridView grid = (GridView) activity.findViewById(R.id.device_gv);
        assertTrue(grid.getAdapter().getCount() > 0);
        // Position 0 is the light cell. clickCell skips started Intents that have no component, so
        // only the Intent for the list screen is compared.
        Intent next = clickCell(activity, grid, 0);
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        // The cell passes its device type as a four-digit string, and "0100" is the same type that
        // addScene and lightsOn use as 0x0100.
        assertEquals("0100", next.getStringExtra("deviceType"));
        SmartHomeSession.handleGatewayAnswers(); // the home's own start-up loads (its scenes read off the main thread)
    }

    @Test
    public void lightCellCountsLightsSwitchedOn() throws Exception {
        UserInfoBean user = SmartHomeSession.loginWithGateway();
        SmartHomeSession.startGatewayLink();
        DeviceItemBean light = SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
        // Switches channel 1 of the new light on directly in the gateway's device table, so the
        // home has to read the state back from the gateway to count it.
        SmartGatewayDevice.device(light.getDeviceNum()).channels.get(1).put("state", 1);
        // Counted before the screen starts, over every light the gateway holds, so lights left on
        // by other tests are part of the expected value.
        final int on = lightsOn();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the count is read 1 s after resume
        final GridView grid = (GridView) activity.findViewById(R.id.device_gv);
        // The count label is hidden until the count has been read, so waiting for VISIBLE keeps
        // the text check from reading an empty or stale label.
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(grid).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(String.valueOf(on), count(grid).getText().toString());
    }

    @Test
    public void sceneCellRunsSceneOnGateway() throws Exception {
        UserInfoBean user = SmartHomeSession.loginWithGateway();
        SmartHomeSession.startGatewayLink();
        final DeviceItemBean light = SmartHomeSession.addLocalDevice(user, "0100", "回家灯", 1);
        // Scene 7 switches channel 1 of the light on, and addScene returns only after the gateway
        // has acknowledged it.
        addScene(user, 7, "回家", light.getDeviceNum());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_home);
        SmartHomeSession.waitFor(() -> pager.getChildCount() > 0); // the scene pages are built once the local scenes are read
        // The only scene seeded in this test is expected at position 0 of the first page's
        // GridView.
        GridView page = (GridView) pager.getChildAt(0);
        assertEquals("回家", ((TextView) page.getAdapter().getView(0, null, page)
                .findViewById(R.id.item_scene_name)).getText().toString());
        Thread.sleep(1100); // BtnClickUtils passes scene taps 1000 ms apart
        // A null view with position 0 and id 0 is enough to run the item-click listener for the
        // first scene.
        page.performItemClick(null, 0, 0);
        // First waits for the gateway to carry out the linkage (the light's state becomes 1) and
        // then waits for the success toast, so both the device effect and the on-screen feedback
        // are checked.
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SmartGatewayDevice.device(light.getDeviceNum()).channels.get(1).getIntValue("state") == 1;
            }
        });
        final String done = activity.getString(com.ixdavo.lib_sdk.R.string.device_control_success);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(done);
            }
        });
        SmartHomeSession.handleGatewayAnswers(); // the device counts the home reads again
    }

    @Test
    public void cameraCellOpensCameraListWithCloudAccount() throws Exception {
        UserInfoBean user = SmartHomeSession.loginWithGateway();
        // a camera is added to the account by typing its serial on the scan screen (add device → 摄像头)
        com.ixdavo.ifationhome.ui.activity.AddDeviceActivity add = Robolectric.buildActivity(
                com.ixdavo.ifationhome.ui.activity.AddDeviceActivity.class).setup().get();
        ((android.widget.ListView) add.findViewById(R.id.add_device_list)).performItemClick(null, 8, 8);
        SmartHomeSession.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        // The scan screen is built from the exact Intent that the add screen started, so any
        // extras it set reach the scan screen.
        AddVideoScanActivity scan = Robolectric.buildActivity(AddVideoScanActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        // An empty serial must fail with a toast and leave the screen open for the second attempt
        // below.
        scan.findViewById(R.id.add_gateway_next_btn).performClick(); // no serial yet
        assertEquals("添加摄像头失败", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) scan.findViewById(R.id.add_gateway_udid_edt)).setText("D12345678");
        scan.findViewById(R.id.add_gateway_next_btn).performClick();
        // Success is taken to mean that the scan screen finishes, and the toast is then read as
        // the latest one shown.
        SmartHomeSession.waitForFinish(scan);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        GridView grid = (GridView) activity.findViewById(R.id.device_gv);
        // Drops the Intents queued during MainActivity start-up, so the next Intent read belongs
        // to the camera tap.
        shadowOf(activity).clearNextStartedActivities();
        Thread.sleep(600);
        grid.performItemClick(null, 8, 8); // 摄像头
        final MainActivity main = activity;
        // The camera Intent is waited for rather than read at once, since it may not be queued yet
        // when performItemClick returns.
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EZCameraListActivity.class.getName(), next.getComponent().getClassName());
        ThirdPartyBean account = next.getExtras().getParcelable("thirdpartybean");
        // The sub-account id is "sub_" followed by the gateway's house id; for example, house id
        // 12 gives "sub_12".
        assertEquals("sub_" + user.getGatewayInfo().getHouseId(), account.getSubAccountId());
        // the list shows the account's cameras
        final android.widget.ListView cameras = (android.widget.ListView) Robolectric.buildActivity(EZCameraListActivity.class, next)
                .setup().get().findViewById(R.id.ez_camera_lv);
        // A count of exactly 1 means the serial added above is the account's only camera, and the
        // list item is the serial string itself.
        SmartHomeSession.waitFor(() -> cameras.getAdapter() != null && cameras.getAdapter().getCount() == 1);
        assertEquals("D12345678", cameras.getAdapter().getItem(0));
    }

    @Test
    public void sceneTheGatewayDoesNotHoldShowsControlFailure() throws Exception {
        UserInfoBean user = SmartHomeSession.loginWithGateway();
        SmartHomeSession.startGatewayLink();
        // Scene 77 is stored only in the local table and is never set on the gateway, so running
        // it must end in the control-failure toast.
        addLocalScene(user, 77, "影院");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_home);
        SmartHomeSession.waitFor(() -> pager.getChildCount() > 0); // the scene pages are built once the local scenes are read
        GridView page = (GridView) pager.getChildAt(0);
        Thread.sleep(1100);
        page.performItemClick(null, 0, 0);
        final String fail = activity.getString(com.ixdavo.lib_sdk.R.string.device_control_fail);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(fail);
            }
        });
    }

    @Test
    public void addButtonWithoutRoomsAsksForARoomFirst() throws Exception {
        SmartHomeSession.loginWithGateway();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Clears Intents left over from start-up, so the null check below shows that the add
        // button itself started nothing.
        shadowOf(activity).clearNextStartedActivities();
        Thread.sleep(600);
        activity.findViewById(R.id.home_add_btn).performClick();
        // With no rooms, the button only shows a toast asking for a room first.
        assertTrue(ShadowToast.showedToast("请先添加房间"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        SmartHomeSession.handleGatewayAnswers(); // the home's own start-up loads (its scenes read off the main thread)
    }

    /**
     * Taps one cell after the throttle delay and returns the first started activity Intent that
     * has a component. Returns null when the tap queued no such Intent.
     */
    private static Intent clickCell(MainActivity activity, GridView grid, int position) throws Exception {
        shadowOf(activity).clearNextStartedActivities();
        Thread.sleep(600); // BtnClickUtils throttles taps by wall-clock time (500 ms)
        grid.performItemClick(null, position, position);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each getNextStartedActivity call removes the Intent it returns. The loop ends on the
        // first Intent with a component or on an empty queue (null).
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Builds a fresh view for cell 0 from the adapter on each call, so the result reflects the
     * adapter's current data rather than the child view on screen.
     */
    private static TextView count(GridView grid) {
        return (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.device_num);
    }

    /** Lights the stand-in gateway has switched on (it is one gateway for the whole test run). */
    private static int lightsOn() {
        // Counts devices of type 0x0100 whose channel 1 state is nonzero; for example, lights with
        // states 1, 0 and 2 give 2.
        int on = 0;
        for (SmartGatewayDevice.Device d : SmartGatewayDevice.devices()) {
            if (d.devType == 0x0100 && d.channels.get(1).getIntValue("state") != 0) {
                on++;
            }
        }
        return on;
    }

    /** A scene switching the light on, set on the gateway and kept in the local scene table. */
    private static void addScene(UserInfoBean user, int sceneNo, String name, int lightNo) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SetSceneSendBean scene = new SetSceneSendBean(sceneNo, 1);
        // LinkageBean is an inner class, so it is created through the scene instance it belongs
        // to.
        SetSceneSendBean.LinkageBean task = scene.new LinkageBean();
        task.setAction("ctrlDev");
        task.setDevType(0x0100);
        task.setCmd("on");
        task.setDevNo(lightNo);
        task.setDevCh(1);
        scene.setLinkage(Collections.singletonList(task));
        // A one-element array lets the anonymous listener set a flag that the wait below reads.
        // Only onSuccess sets the flag, so without a success reply the wait never completes.
        final boolean[] set = new boolean[1];
        new DeviceManagerTcp(context, user.getIotDeviceName(), user.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener() {
            @Override
            public void onSuccess(String json) {
                set[0] = true;
            }
        }).setScene(scene, sceneNo);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return set[0];
            }
        });

        // The scene is stored locally only after the gateway confirms it, so the home lists a
        // scene that the gateway can run.
        addLocalScene(user, sceneNo, name);
    }

    /** A scene kept in the local scene table (ready to run: isConfig 1). */
    private static void addLocalScene(UserInfoBean user, int sceneNo, String name) {
        Context context = RuntimeEnvironment.getApplication();
        SceneItemBean item = new SceneItemBean();
        item.setSceneId(String.valueOf(sceneNo));
        item.setSceneName(name);
        item.setImgType("1");
        item.setSceneNum(sceneNo);
        item.setIsConfig(1);
        // Opens the "scene" database at version 1 and closes it right after the write, pairing
        // openDatabase with closeDatabase.
        DatabaseManageScene scenes = DatabaseManageScene.getInstance(new SqliteHelperScene(context, "scene", null, 1));
        SQLiteDatabase db = scenes.openDatabase();
        // Rows are filed under the logged-in gateway's house id.
        SqliteDatabaseMethod.inertOrUpdateDateBatchSceneLocal(db, Collections.singletonList(item), user.getGatewayInfo().getHouseId());
        scenes.closeDatabase();
    }
}
