/*
 * Drives list screens and MainActivity tabs against the gateway records in SmartGatewayDevice and
 * the cloud house list. setUp logs in with a gateway and starts the gateway link for every test.
 * Each test adds devices through SmartHomeSession, opens a screen and acts on row views taken
 * straight from the list adapters. Gateway answers arrive after the taps, so the checks wait on
 * row counts, channel states or arm flags through SmartHomeSession.waitFor. Some tests end with
 * handleGatewayAnswers so that replies still queued get processed.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.view.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import standin.device.SmartGatewayDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device lists against the stand-in gateway and cloud: the socket list switches a socket, the
 * rooms tab adds and deletes a room, a room's device list switches and deletes a socket,
 * the security tab arms every sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRoomSecurityTest {

    /**
     * Set by the login in setUp and used by every test to add devices and read the house list.
     */
    private UserInfoBean user;

    @Before
    public void setUp() throws Exception {
        user = SmartHomeSession.loginWithGateway();
        SmartHomeSession.startGatewayLink();
    }

    /**
     * Builds a fresh view for an adapter position, with any header counted, so it reflects the
     * adapter's current data rather than what is laid out on screen.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Header and footer views are subtracted, so a list with no data rows counts 0 even when it
     * has a header or footer.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void waitForRows(final ListView list, final int count) throws Exception {
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == count;
            }
        });
    }

    /**
     * The switch state is read from channel 1 of the device's SmartGatewayDevice record, and the
     * wait ends when it equals the given value.
     */
    private static void waitForState(final int devNo, final int state) throws Exception {
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SmartGatewayDevice.device(devNo).channels.get(1).getIntValue("state") == state;
            }
        });
    }

    /**
     * The tab click only queues the fragment change. executePendingTransactions runs it, and
     * idling the main looper runs what the fragment posted, so its views can be found right after.
     */
    private static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void socketListSwitchesSocketOnTheGateway() throws Exception {
        DeviceItemBean socket = SmartHomeSession.addLocalDevice(user, "0F00", "电视插座", 1);
        // Twenty-nine more sockets give 30 rows in all, and the first socket added is expected at
        // position 0.
        for (int i = 1; i < 30; i++) {
            SmartHomeSession.addLocalDevice(user, "0F00", "插座" + i, 1);
        }
        // as the home grid's 插座 cell opens it
        ActivityController<DeviceListActivity> screen = Robolectric.buildActivity(DeviceListActivity.class,
                new Intent().putExtra("deviceType", "0F00").putExtra("deviceTitle", "插座")).setup();
        final ListView list = (ListView) screen.get().findViewById(R.id.lampt_light_lv);
        // the user leaves the list and comes back: each return loads it again while the last load is shown
        for (int i = 0; i < 50; i++) {
            // Each pass idles the main looper before and after a 5 ms sleep, so answers from
            // earlier loads land while later loads are being started.
            screen.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After all the reloads the list must hold exactly the 30 sockets, not a doubled or
        // partial set.
        waitForRows(list, 30);
        assertEquals("电视插座", ((TextView) row(list, 0).findViewById(R.id.item_device_name)).getText().toString());
        assertFalse(SmartHomeSession.shown(row(list, 0).findViewById(R.id.curtain_open))); // a socket row has no curtain buttons

        // Tapping the row's switch area must set the gateway channel state to 1, and after that
        // the row's switch view must show open.
        row(list, 0).findViewById(R.id.sw_rel).performClick();
        waitForState(socket.getDeviceNum(), 1);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((SwitchButton) row(list, 0).findViewById(R.id.item_switch)).isOpen();
            }
        });
        SmartHomeSession.handleGatewayAnswers(); // the loads' answers and the switch's own answer
    }

    @Test
    public void roomIsAddedFromRoomsTabAndDeleted() throws Exception {
        FloorAddActivity floor = Robolectric.buildActivity(FloorAddActivity.class,
                new Intent().putExtra(KeyConfig.ADD_FLOOR, new FloorItemBean())).setup().get();
        ((EditText) floor.findViewById(R.id.floor_name_et)).setText("一楼");
        floor.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(floor);

        MainActivity main = mainOnTab(R.id.main_bar_house_lin);
        final ListView rooms = (ListView) main.findViewById(R.id.fragment_room_lv);
        assertEquals(0, rows(rooms));
        Thread.sleep(600); // BtnClickUtils passes taps 500 ms apart
        main.findViewById(R.id.action_right_img).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        AddRoomActivity addRoom = Robolectric.buildActivity(AddRoomActivity.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) addRoom.findViewById(R.id.add_zone_name_edt)).setText("书房");
        addRoom.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(addRoom);
        // The two screens were built separately, so the add screen's result is handed to main by
        // hand, and the rooms list must then reload to one row.
        shadowOf(main).receiveResult(add, shadowOf(addRoom).getResultCode(), shadowOf(addRoom).getResultIntent());
        waitForRows(rooms, 1);
        assertEquals("书房", ((TextView) row(rooms, 0).findViewById(R.id.item_room_name)).getText().toString());

        // The row's holder view deletes the room. The row count falls to 0, and the cloud house
        // list must no longer name it.
        row(rooms, 0).findViewById(R.id.holder).performClick();
        waitForRows(rooms, 0);
        assertFalse(SmartHomeSession.houseList(user).toJSONString().contains("书房"));
    }

    @Test
    public void roomDeviceListSwitchesAndDeletesSocket() throws Exception {
        DeviceItemBean socket = SmartHomeSession.addLocalDevice(user, "0F00", "插座", 1);
        MainActivity main = mainOnTab(R.id.main_bar_house_lin);
        ListView rooms = (ListView) main.findViewById(R.id.fragment_room_lv);
        waitForRows(rooms, 1);
        // The pause keeps this tap apart from the tab tap made in mainOnTab.
        Thread.sleep(600);
        rooms.performItemClick(null, 0, 0);
        // The intent the room row started builds the room's device list, whose title must be the
        // room's name.
        RoomDeviceListActivity activity = Robolectric.buildActivity(RoomDeviceListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("客厅", ((TextView) activity.findViewById(R.id.action_title)).getText().toString());
        final ListView list = (ListView) activity.findViewById(R.id.house_device_lv);
        waitForRows(list, 1);
        assertFalse(SmartHomeSession.shown(row(list, 0).findViewById(R.id.curtain_stop)));

        row(list, 0).findViewById(R.id.sw_rel).performClick();
        waitForState(socket.getDeviceNum(), 1);
        SmartHomeSession.tap(row(list, 0), "详情"); // a socket has no own screen: its details are its edit screen
        assertEquals(DeviceEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Deleting from the room list must also remove the device from the gateway, leaving no
        // record for its number.
        row(list, 0).findViewById(R.id.holder).performClick();
        waitForRows(list, 0);
        assertNull(SmartGatewayDevice.device(socket.getDeviceNum()));
    }

    @Test
    public void securityTabArmsEverySensor() throws Exception {
        final DeviceItemBean door = SmartHomeSession.addLocalDevice(user, "0D03", "门磁", 1, 1);
        MainActivity main = mainOnTab(R.id.main_bar_data_lin);
        final ListView list = (ListView) main.findViewById(R.id.fragment_anfang_lv);
        waitForRows(list, 1);
        assertEquals("门磁", ((TextView) row(list, 0).findViewById(R.id.device_name)).getText().toString());

        // The arm button must set the door sensor's armed flag on the gateway. The test then also
        // waits for the row's switch to show on.
        main.findViewById(R.id.fanghu_start_btn).performClick();
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SmartGatewayDevice.device(door.getDeviceNum()).armed;
            }
        });
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((SwitchButton) row(list, 0).findViewById(R.id.device_switch)).isOpen();
            }
        });
        assertTrue(SmartGatewayDevice.device(door.getDeviceNum()).armed);
    }

    @Test
    public void tapBesideTheArmButtonsOpensNothing() throws Exception {
        SmartHomeSession.addLocalDevice(user, "0D03", "门磁", 1, 1);
        MainActivity main = mainOnTab(R.id.main_bar_data_lin);
        ListView list = (ListView) main.findViewById(R.id.fragment_anfang_lv);
        waitForRows(list, 1);
        // Earlier starts are cleared, so any intent found after the tap could only come from the
        // tap itself.
        shadowOf(main).clearNextStartedActivities();
        list.performItemClick(row(list, 1), 1, 1); // the row below the sensors that holds the two buttons
        assertNull(shadowOf(main).getNextStartedActivity());
        SmartHomeSession.handleGatewayAnswers(); // the tab's read of the sensors' states
    }
}
