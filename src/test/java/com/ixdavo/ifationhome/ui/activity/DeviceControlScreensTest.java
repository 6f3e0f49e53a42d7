/*
 * Opens device control screens with Robolectric against the gateway records kept by
 * SmartGatewayDevice, then checks both the views and what the gateway received or stores. setUp
 * logs in with a gateway and starts the gateway link for every test. Each test adds a local device
 * with SmartHomeSession.addLocalDevice and builds a screen from an intent, in most tests the one
 * detailIntent makes from the listed bean. Results are read from SmartGatewayDevice (serial
 * settings, channels, bus units, received messages), from the local device database and from
 * toasts. Gateway answers arrive later than the taps, so checks go through waitFor, waitForFinish,
 * waitForLoaded or handleGatewayAnswers.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.database.DatabaseManageDevice;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.tool.database.SqliteHelperDevice;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.HashSet;
import java.util.Set;

import standin.device.SmartGatewayDevice;

import static com.ixdavo.ifationhome.ui.SmartHomeSession.detailIntent;
import static com.ixdavo.ifationhome.ui.SmartHomeSession.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device control screens against the stand-in gateway: 485 bus setup, device edit, IR
 * air-conditioner and TV remote, 485 air-conditioner, thermostat and music unit.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlScreensTest {

    /**
     * Read when the test instance is made, and JUnit makes a fresh instance for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the login in setUp and used by every test to add and look up devices.
     */
    private UserInfoBean user;

    @Before
    public void setUp() throws Exception {
        user = SmartHomeSession.loginWithGateway();
        SmartHomeSession.startGatewayLink();
    }

    /**
     * Counts data rows only, because the adapter count includes header and footer views. For
     * example, 3 items with one header and one footer give 5 - 1 - 1 = 3.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The device list of a type, as the home grid's cell opens it, once it shows its rows. */
    private static DeviceListActivity list(String type) throws Exception {
        DeviceListActivity screen = Robolectric.buildActivity(DeviceListActivity.class,
                new Intent().putExtra("deviceType", type).putExtra("deviceTitle", type)).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lampt_light_lv);
        // The screen is returned only once a data row exists, so callers can build row 0 straight
        // away without a wait of their own.
        SmartHomeSession.waitFor(() -> rows(list) > 0);
        return screen;
    }

    /**
     * Builds a fresh row view from the adapter rather than taking a child of the list. The
     * position is therefore an adapter position, with any header views counted, and the view
     * reflects the adapter's current data.
     */
    private static android.view.View row(DeviceListActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.lampt_light_lv);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void set485BehindTheFactoryPasswordPutsAUnitOnTheBus() throws Exception {
        // Only the bridge's device number is kept, because that number addresses the bridge both
        // in the intent and in the SmartGatewayDevice records.
        final int bridge = SmartHomeSession.addLocalDevice(user, "4100", "485空调网关", 1).getDeviceNum();
        Intent intent = new Intent(app, AddDevice485DetailActivity.class).putExtra(KeyConfig.DEVICE_NO, bridge)
                .putExtra(KeyConfig.DEVICE_TYPE, "4100").putExtra(KeyConfig.DEVICE_TITLE, "485空调");
        final AddDevice485DetailActivity units = Robolectric.buildActivity(AddDevice485DetailActivity.class, intent).setup().get();
        final ListView list = (ListView) units.findViewById(R.id.device_list_lv);
        // The test waits until the gateway has received a message containing 65535 before it
        // counts rows. The empty list is therefore checked only after the screen's request has
        // gone out.
        SmartHomeSession.waitFor(() -> SmartGatewayDevice.received().toString().contains("65535"));
        assertEquals(0, rows(list));

        // Tapping the title asks for the factory password in a dialog. The first try uses a wrong
        // value and must leave the screen open, with the error toast and no new activity started.
        units.findViewById(R.id.action_title).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.device_delete_dialog_et)).setText("654321");
        password.findViewById(R.id.device_delete_dialog_sure).performClick();
        assertEquals(app.getString(R.string.factory_pwd_is_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(units).getNextStartedActivity());
        // The latest dialog is fetched again because the tap opens a new one. The accepted
        // password then starts Set485Activity.
        units.findViewById(R.id.action_title).performClick();
        password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.device_delete_dialog_et)).setText("123456");
        password.findViewById(R.id.device_delete_dialog_sure).performClick();
        Intent next = shadowOf(units).getNextStartedActivity();
        assertEquals(Set485Activity.class.getName(), next.getComponent().getClassName());

        // The intent Robolectric captured builds the next screen, so the extras set by the
        // password step reach Set485Activity.
        final Set485Activity set = Robolectric.buildActivity(Set485Activity.class, next).setup().get();
        set.findViewById(R.id.set_save_btn).performClick(); // no address picked yet
        assertEquals("编码不能为空!", ShadowToast.getTextOfLatestToast());
        // The code picker and the rate picker are each confirmed at their default choice. Then the
        // data-bits and parity options are tapped, and together these produce the serial values
        // asserted below.
        set.findViewById(R.id.code_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        set.findViewById(R.id.rate_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        set.findViewById(R.id.data_nine).performClick();
        set.findViewById(R.id.rate_even).performClick();
        set.findViewById(R.id.set_save_btn).performClick();
        SmartHomeSession.waitForFinish(set);

        // The bridge's serial record in SmartGatewayDevice holds what the save sent. Address 1
        // comes from the default code, baud index 0 from the default rate, and databits 1 and
        // parity 1 from the two tapped options.
        JSONObject serial = SmartGatewayDevice.device(bridge).serial;
        assertEquals(1, serial.getIntValue("addr"));
        assertEquals(0, serial.getIntValue("baudrate")); // rate_array[0], 2400
        assertEquals(1, serial.getIntValue("databits"));
        assertEquals(1, serial.getIntValue("parity"));
        long t = android.os.SystemClock.uptimeMillis(); // the list pulled down from its top
        // A down at y 0 and an up at y 2000 one hundred milliseconds later make a long downward
        // drag. The reload this triggers must show the single unit just set on the bus.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 2000, 0));
        SmartHomeSession.waitFor(() -> rows(list) == 1);
    }

    @Test
    public void editedNameAndRoomAreSavedAndHandedBack() throws Exception {
        DeviceItemBean light = SmartHomeSession.addLocalDevice(user, "0100", "吊灯", 1);
        DeviceEditActivity edit = Robolectric.buildActivity(DeviceEditActivity.class,
                detailIntent(DeviceEditActivity.class, listed(user, light))).setup().get();
        assertFalse(SmartHomeSession.shown(edit.findViewById(R.id.redCode_pair))); // a light has no infrared pairing
        ((EditText) edit.findViewById(R.id.device_name_et)).setText("客厅吊灯");
        // Saving must write the new name to the local device database and finish with
        // RESULT_CODE_2012, with the name in DEVICE_NAME for the calling screen.
        edit.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(edit);

        assertEquals("客厅吊灯", SmartHomeSession.localDevice(user, light.getDeviceId()).getDeviceName());
        assertEquals(KeyConfig.RESULT_CODE_2012, shadowOf(edit).getResultCode());
        assertEquals("客厅吊灯", shadowOf(edit).getResultIntent().getStringExtra(KeyConfig.DEVICE_NAME));
    }

    @Test
    public void twoDevicesPairedOnAnIrPanelAreSavedUnderTwoIds() throws Exception {
        // The panel is the parent device. Devices paired on it are stored as its children and are
        // found through getDeviceWithParentId below.
        DeviceItemBean panel = SmartHomeSession.addLocalDevice(user, "0500", "红外宝", 1);
        DeviceEditActivity edit = Robolectric.buildActivity(DeviceEditActivity.class,
                detailIntent(DeviceEditActivity.class, listed(user, panel))).setup().get();
        final ListView paired = (ListView) edit.findViewById(R.id.red_pair_lv);
        // Each pass pairs once and waits for the paired list to reach the pass number, 1 and then
        // 2, so the second pairing only starts after the first one shows.
        for (int n = 1; n <= 2; n++) {
            // The loop variable is copied into a final local because the lambda cannot capture n,
            // which keeps changing.
            final int count = n;
            edit.findViewById(R.id.redCode_pair).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick(); // the TV code library
            SmartHomeSession.waitFor(() -> paired.getAdapter().getCount() == count);
        }
        edit.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(edit);
        // Gateway replies to the save are processed here, before the database is read.
        SmartHomeSession.handleGatewayAnswers();

        // Opens the device database through its shared manager, and it is closed again once the
        // children have been read.
        DatabaseManageDevice devices = DatabaseManageDevice.getInstance(new SqliteHelperDevice(app, "device", null, 1));
        // A set counts distinct ids, so two children saved under one id would give a size of 1 and
        // fail the check.
        Set<String> ids = new HashSet<>();
        for (DeviceItemBean child : SqliteDatabaseMethod.getDeviceWithParentId(devices.openDatabase(),
                user.getGatewayInfo().getHouseId(), panel.getDeviceId(), 1)) {
            ids.add(child.getDeviceId());
        }
        devices.closeDatabase();
        assertEquals(2, ids.size());
    }

    @Test
    public void irAirConditionerSwitchSendsThePowerKeyAndKeepsTheState() throws Exception {
        DeviceItemBean blaster = SmartHomeSession.addLocalDevice(user, "0501", "空调", 1);
        AddDeviceBean air = listed(user, blaster);
        // The extra attributes are set on the bean before detailIntent packs it, so the screen
        // opens with isStudy 0.
        air.setExtraAttributes(JSON.parseObject("{\"isStudy\":\"0\"}", AddDeviceBean.ExtraAttribute.class));
        final AirActivity screen = Robolectric.buildActivity(AirActivity.class, detailIntent(AirActivity.class, air)).setup().get();

        screen.findViewById(R.id.item_switch).performClick();
        // Channel 1 of the blaster's record is read after the tap to see which key was sent.
        final JSONObject channel = SmartGatewayDevice.device(blaster.getDeviceNum()).channels.get(1);
        final String id = blaster.getDeviceId();
        // The wait is on the local database, not the gateway. It ends once swFlag appears in the
        // stored extra attributes, and the stored value is then checked to be 1.
        SmartHomeSession.waitFor(() -> String.valueOf(SmartHomeSession.localDevice(user, id).getExtraAttributesJson()).contains("swFlag"));

        assertEquals(2, channel.getIntValue("irKey")); // the switch was off: key 2 turns it on
        assertEquals("1", JSON.parseObject(SmartHomeSession.localDevice(user, id).getExtraAttributesJson()).getString("swFlag"));
    }

    @Test
    public void tvKeyOfABlasterTheGatewayDoesNotHoldShowsControlFailure() throws Exception {
        DeviceItemBean tv = SmartHomeSession.addLocalDevice(user, "0502", "电视", 1);
        AddDeviceBean bean = listed(user, tv);
        // Device number 99 is not held by the gateway, so the key press must end in the SDK's
        // control-failure toast.
        bean.setDeviceNum("99");
        bean.setExtraAttributes(JSON.parseObject("{\"isStudy\":\"0\"}", AddDeviceBean.ExtraAttribute.class));
        TvControlActivity remote = Robolectric.buildActivity(TvControlActivity.class, detailIntent(TvControlActivity.class, bean)).setup().get();

        remote.findViewById(R.id.tv_key_mute).performClick();
        final String fail = app.getString(com.ixdavo.lib_sdk.R.string.device_control_fail);
        // The toast is awaited rather than asserted at once, because the failure comes from the
        // gateway after the tap.
        SmartHomeSession.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void airConditionerAtThirtyDegreesIsNotSetWarmer() throws Exception {
        DeviceItemBean bridge = SmartHomeSession.addLocalDevice(user, "4100", "485空调", 1);
        // The unit at bus address 3 on this bridge is given power on and a target of 30 before the
        // screen is opened. setCode(3) then points the screen at that same address.
        JSONObject unit = SmartGatewayDevice.busUnit(bridge.getDeviceNum(), 3);
        unit.put("powerOn", 1);
        unit.put("tempDesire", 30);
        AddDeviceBean air = listed(user, bridge);
        air.setCode(3);
        final Air485Activity screen = Robolectric.buildActivity(Air485Activity.class, detailIntent(Air485Activity.class, air)).setup().get();
        final TextView temp = (TextView) screen.findViewById(R.id.temp_value);
        SmartHomeSession.waitFor(() -> "30".equals(temp.getText().toString()));
        // The number of messages received so far is the baseline, and the rejected tap must add
        // none.
        int sent = SmartGatewayDevice.received().size();

        // At 30 the up key is stopped on the screen itself, with the temp_up_error toast.
        screen.findViewById(R.id.add_iv).performClick();
        assertEquals(app.getString(R.string.temp_up_error), ShadowToast.getTextOfLatestToast());
        SmartHomeSession.handleGatewayAnswers(); // whatever the tap queued has reached the gateway
        assertEquals(sent, SmartGatewayDevice.received().size());
        assertEquals(30, SmartGatewayDevice.busUnit(bridge.getDeviceNum(), 3).getIntValue("tempDesire"));
    }

    @Test
    public void airConditionerOnTheBusIsSwitchedOnAndSetWarmer() throws Exception {
        DeviceItemBean bridge = SmartHomeSession.addLocalDevice(user, "4100", "485空调", 1);
        // The unit at address 2 is left at its initial values, and the test waits until the screen
        // shows 26 before acting.
        final JSONObject unit = SmartGatewayDevice.busUnit(bridge.getDeviceNum(), 2);
        AddDeviceBean air = listed(user, bridge);
        air.setCode(2);
        final Air485Activity screen = Robolectric.buildActivity(Air485Activity.class, detailIntent(Air485Activity.class, air)).setup().get();
        final TextView temp = (TextView) screen.findViewById(R.id.temp_value);
        SmartHomeSession.waitFor(() -> "26".equals(temp.getText().toString()));

        // The switch is tapped first. The test then waits both for the unit's powerOn and for the
        // switch view to show open, so the warmer tap reaches a unit that is on.
        screen.findViewById(R.id.item_switch).performClick();
        SmartHomeSession.waitFor(() -> SmartGatewayDevice.busUnit(bridge.getDeviceNum(), 2).getIntValue("powerOn") == 1);
        SmartHomeSession.waitFor(() -> ((com.ixdavo.ifationhome.view.SwitchButton) screen.findViewById(R.id.item_switch)).isOpen());
        // One up tap raises the target by one, from 26 to 27, both on the screen and in the unit's
        // tempDesire.
        screen.findViewById(R.id.add_iv).performClick();
        SmartHomeSession.waitFor(() -> "27".equals(temp.getText().toString()));
        assertEquals(27, SmartGatewayDevice.busUnit(bridge.getDeviceNum(), 2).getIntValue("tempDesire"));

        // the thermostat on a heating bridge reads its unit and is set cooler the same way
        DeviceItemBean heating = SmartHomeSession.addLocalDevice(user, "4301", "地暖", 1);
        // Address 1 on the heating bridge starts at 22, and setCode(1) below selects that same
        // unit.
        SmartGatewayDevice.busUnit(heating.getDeviceNum(), 1).put("tempDesire", 22);
        AddDeviceBean heater = listed(user, heating);
        heater.setCode(1);
        final ThermostatActivity thermostat = Robolectric.buildActivity(ThermostatActivity.class,
                detailIntent(ThermostatActivity.class, heater)).setup().get();
        final TextView set = (TextView) thermostat.findViewById(R.id.tv_set_temperature);
        SmartHomeSession.waitFor(() -> "22".equals(set.getText().toString()));
        // One minus tap lowers the target from 22 to 21, both in the unit record and in the label.
        thermostat.findViewById(R.id.iv_minus).performClick();
        SmartHomeSession.waitForLoaded(); // the thermostat has the gateway's answer
        assertEquals(21, SmartGatewayDevice.busUnit(heating.getDeviceNum(), 1).getIntValue("tempDesire"));
        assertEquals("21", set.getText().toString());
    }

    @Test
    public void musicUnitOnTheBusIsSwitchedOnPlaysAndIsTurnedUp() throws Exception {
        DeviceItemBean music = SmartHomeSession.addLocalDevice(user, "4001", "背景音乐", 1);
        // The unit record at address 0 is requested before the list opens, and its play and volume
        // values are read back below.
        SmartGatewayDevice.busUnit(music.getDeviceNum(), 0);
        DeviceListActivity units = list("4001");
        // The music screen is reached through the row's 详情 entry, as a user would reach it, and is
        // built from the intent the list started, so it carries the list's extras.
        SmartHomeSession.tap(row(units, 0), "详情");
        final MusicBoxActivity screen = Robolectric.buildActivity(MusicBoxActivity.class, shadowOf(units).getNextStartedActivity())
                .setup().get();
        final TextView state = (TextView) screen.findViewById(R.id.music_box_state_tv);
        // After the switch tap the screen shows 已暂停, and after the play tap it shows 正在播放. Each
        // text is awaited because the state comes back in gateway answers.
        screen.findViewById(R.id.item_switch).performClick();
        SmartHomeSession.waitFor(() -> "已暂停".equals(state.getText().toString()));
        screen.findViewById(R.id.music_box_play_btn).performClick();
        SmartHomeSession.waitFor(() -> "正在播放".equals(state.getText().toString()));
        assertEquals(1, SmartGatewayDevice.busUnit(music.getDeviceNum(), 0).getIntValue("play"));
        // One volume-up tap must leave the unit's volume at 1 and end with the control-success
        // toast.
        screen.findViewById(R.id.music_box_volume_add_btn).performClick();
        SmartHomeSession.waitForLoaded(); // the screen has the gateway's answer
        assertEquals(1, SmartGatewayDevice.busUnit(music.getDeviceNum(), 0).getIntValue("volume"));
        assertEquals(app.getString(R.string.device_control_success), ShadowToast.getTextOfLatestToast());
    }
}
