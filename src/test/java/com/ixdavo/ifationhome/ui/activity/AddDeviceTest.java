/*
 * Each test drives the add-device screens under Robolectric against the gateway that
 * SmartGatewayDevice models. The tests build every screen from the intent the previous screen
 * started, which they collect with next, so no real navigation happens. They then click views and
 * check the results in three places: the toasts, the rows in the local device table, and the
 * gateway's own records (devices and binds). setUp runs before each test and gives it a fresh
 * account, a running gateway link and one light kept on floor 一楼, room 客厅. Device numbering, the
 * place dialogs and the light pair list all depend on that light.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.DeviceTypeSubBean;
import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.bean.local.SceneListBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.LocalManagerHttp;
import com.ixdavo.ifationhome.tool.database.DatabaseManageDevice;
import com.ixdavo.ifationhome.tool.database.DatabaseManagerFloor;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.tool.database.SqliteHelperDevice;
import com.ixdavo.ifationhome.tool.database.SqliteHelperFloor;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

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
import java.util.List;
import java.util.concurrent.Callable;

import standin.device.SmartGatewayDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a device against the stand-in gateway: the type is chosen from the home page's add
 * button, the search opens the gateway's join window and the joined device goes to its detail
 * screen, the detail screen keeps the named and placed device, a linkage panel key is
 * bound to a light picked on the light pair screen, the scene pair screen hands back the
 * scene picked from the cloud's scene list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * The Robolectric application, used as the context for every intent and database helper in
     * this class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh login for each test; its gateway's house id keys every local table read and write
     * below.
     */
    private UserInfoBean user;
    /** a light in room 客厅 of floor 一楼 (the add screens need a room) */
    private DeviceItemBean light;

    /**
     * The order matters. addLocalDevice reads the house id from the login, so the login must come
     * first. The service must be up before any search asks the gateway to open its join window.
     */
    @Before
    public void setUp() throws Exception {
        user = SmartHomeSession.loginWithGateway();
        SmartHomeSession.startGatewayLink();
        // SmartGatewayDevice.addDevice reads the hex type "0100" as 256. The number the gateway
        // returns becomes both the local device id and the device number.
        light = SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
    }

    /**
     * Returns the next activity the screen started, failing with an AssertionError after 30 s if
     * it starts none. It waits with peek so the check can repeat without using up the intent. It
     * then takes the intent with get, so a later call sees the start after this one.
     */
    private static Intent next(Activity activity) throws Exception {
        final Activity a = activity;
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The search screen for a panel kind, as AddDeviceSubActivity opens it. */
    private AddDeviceSearchActivity search(String subType, String name) {
        // Builds the type bean that AddDeviceSearchActivity reads from DEVICE_TYPE_ITEM. The tests
        // pair each subType ("lightPanel", "groupPanel", "variableScenePanel",
        // "lightLinkagePanel") with the detail screen they build from the intent the search
        // starts.
        DeviceTypeSubBean type = new DeviceTypeSubBean(subType, name);
        type.setDeviceAddDesc("按住面板按键5秒");
        type.setDeviceIcon("image/device/device_add_search_light.png");
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyConfig.DEVICE_TYPE_ITEM, type);
        // setup() takes the screen through create, start, resume and visible, so its views exist
        // and can be clicked.
        return Robolectric.buildActivity(AddDeviceSearchActivity.class,
                new Intent(app, AddDeviceSearchActivity.class).putExtras(bundle)).setup().get();
    }

    /** Picks the first floor and room in the place dialog the last click opened. */
    private static void confirmPlace() {
        // Relies on the previous click having shown the place dialog. Confirming without changing
        // the selection keeps the first floor and room, which in these tests are the ones setUp
        // kept (一楼 / 客厅).
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
    }

    private List<DeviceItemBean> localDevices() {
        // The copy into a new list is made before closeDatabase, so the caller's rows do not
        // depend on the open connection. Only rows of this user's house are read.
        DatabaseManageDevice devices = DatabaseManageDevice.getInstance(new SqliteHelperDevice(app, "device", null, 1));
        SQLiteDatabase db = devices.openDatabase();
        List<DeviceItemBean> list = new ArrayList<>(SqliteDatabaseMethod.getDeviceWithHouseId(db, user.getGatewayInfo().getHouseId()));
        devices.closeDatabase();
        return list;
    }

    @Test
    public void addButtonLeadsThroughTypeAndPanelKindToSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Attaches the home fragment now, so home_add_btn can be found before the looper runs.
        main.getSupportFragmentManager().executePendingTransactions();
        Thread.sleep(600); // BtnClickUtils passes taps 500 ms apart
        main.findViewById(R.id.home_add_btn).performClick();
        // The add button must start AddDeviceActivity; the assert below checks the class name.
        Intent types = next(main);
        assertEquals(AddDeviceActivity.class.getName(), types.getComponent().getClassName());

        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, types).setup().get();
        ListView typeList = (ListView) add.findViewById(R.id.add_device_list);
        // Clicks position 0 with no view and id 0. The list's item listener only needs the
        // position to start the panel-kind screen.
        typeList.performItemClick(null, 0, 0); // 开关面板
        AddDeviceSubActivity kinds = Robolectric.buildActivity(AddDeviceSubActivity.class, next(add)).setup().get();
        ((ListView) kinds.findViewById(R.id.add_device_list)).performItemClick(null, 0, 0); // 灯光面板
        Intent searchIntent = next(kinds);
        assertEquals(AddDeviceSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        AddDeviceSearchActivity search = Robolectric.buildActivity(AddDeviceSearchActivity.class, searchIntent).setup().get();
        assertEquals("添加灯光面板", ((TextView) search.findViewById(R.id.action_title)).getText().toString());
        SmartHomeSession.handleGatewayAnswers(); // the home's own start-up loads (its scenes read off the main thread)
    }

    @Test
    public void searchJoinsTheNextDeviceNumberAndOpensItsDetails() throws Exception {
        AddDeviceSearchActivity search = search("lightPanel", "灯光面板");
        // The search button makes the gateway join a new device and then starts the detail screen
        // for it.
        search.findViewById(R.id.search_btn).performClick();
        Intent detail = next(search);
        assertEquals(AddDeviceCommonDetailActivity.class.getName(), detail.getComponent().getClassName());
        // one past the highest number the house's devices use
        String deviceNo = String.valueOf(light.getDeviceNum() + 1);
        assertEquals(deviceNo, detail.getStringExtra(KeyConfig.DEVICE_NO));
        // A light panel is announced to the detail screen as panel type "7102".
        assertEquals("7102", detail.getStringExtra(KeyConfig.PANEL_TYPE));
        // The panel really joined the gateway, not only the screen's extras.
        assertNotNull(SmartGatewayDevice.device(Integer.parseInt(deviceNo)));
        // The search screen closes itself once it has handed the device on.
        assertTrue(search.isFinishing());
    }

    @Test
    public void detailsKeepTheNamedAndPlacedDevice() throws Exception {
        AddDeviceSearchActivity search = search("lightPanel", "灯光面板");
        search.findViewById(R.id.search_btn).performClick();
        Intent detailIntent = next(search);
        final AddDeviceCommonDetailActivity detail = Robolectric.buildActivity(AddDeviceCommonDetailActivity.class, detailIntent)
                .setup().get();
        ((EditText) detail.findViewById(R.id.panel_name_et)).setText("玄关面板");
        detail.findViewById(R.id.action_right).performClick(); // not placed yet
        assertEquals(detail.getString(R.string.panel_position_error), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.panel_position_tv).performClick();
        // Picks 一楼 and 客厅, which the screen joins as "一楼-客厅".
        confirmPlace();
        assertEquals("一楼-客厅", ((TextView) detail.findViewById(R.id.panel_position_tv)).getText().toString());
        ListView channels = (ListView) detail.findViewById(R.id.device_panel_lv);
        // The row is a fresh view from the adapter, not one attached to the list. The saved light
        // name at the end only comes out right if this view's edit and click handlers write into
        // the adapter's item.
        View channel = channels.getAdapter().getView(0, null, channels);
        assertFalse(SmartHomeSession.shown(channel.findViewById(R.id.curtain_open))); // a light has no curtain buttons
        ((EditText) channel.findViewById(R.id.device_name_et)).setText("玄关灯");
        channel.findViewById(R.id.device_position_tv).performClick();
        confirmPlace();

        // The second save now has a panel place, a channel name and a channel place, so the screen
        // keeps the devices and closes itself.
        detail.findViewById(R.id.action_right).performClick();
        SmartHomeSession.waitForFinish(detail);
        assertTrue(ShadowToast.showedToast(detail.getString(com.ixdavo.lib_sdk.R.string.add_success)));
        int deviceNo = Integer.parseInt(detailIntent.getStringExtra(KeyConfig.DEVICE_NO));
        List<String> kept = new ArrayList<>();
        // Each kept row is turned into "name type room channel" so that a single string compare
        // checks all four values.
        for (DeviceItemBean d : localDevices()) {
            if (d.getDeviceNum() == deviceNo) {
                kept.add(d.getDeviceName() + " " + d.getDeviceType() + " " + d.getZoneName() + " " + d.getDeviceChannel());
            }
        }
        // Sorting makes the result independent of the order the table returns its rows in.
        Collections.sort(kept);
        // the light keeps the channel the gateway reported it on (panel rows are 0xFF)
        assertEquals("[玄关灯 0100 客厅 1, 玄关面板 7102 客厅 255]", kept.toString());
    }

    @Test
    public void clearedChannelNameIsNotSavedUnderTheDeletedName() throws Exception {
        AddDeviceSearchActivity search = search("lightPanel", "灯光面板");
        search.findViewById(R.id.search_btn).performClick();
        Intent detailIntent = next(search);
        AddDeviceCommonDetailActivity detail = Robolectric.buildActivity(AddDeviceCommonDetailActivity.class, detailIntent)
                .setup().get();
        ((EditText) detail.findViewById(R.id.panel_name_et)).setText("玄关面板");
        detail.findViewById(R.id.panel_position_tv).performClick();
        confirmPlace();
        ListView channels = (ListView) detail.findViewById(R.id.device_panel_lv);
        View channel = channels.getAdapter().getView(0, null, channels);
        EditText name = (EditText) channel.findViewById(R.id.device_name_et);
        name.setText("玄关灯");
        name.setText(""); // the user deletes the name again
        channel.findViewById(R.id.device_position_tv).performClick();
        confirmPlace();

        detail.findViewById(R.id.action_right).performClick();
        // Emptying the field must clear the name the row already took from "玄关灯". Otherwise the
        // save would go through under the deleted name.
        assertEquals(detail.getString(R.string.device_name_error), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        int deviceNo = Integer.parseInt(detailIntent.getStringExtra(KeyConfig.DEVICE_NO));
        // No row with the panel's number may exist, so neither the panel nor its light was kept.
        for (DeviceItemBean d : localDevices()) {
            assertFalse(d.getDeviceNum() == deviceNo);
        }
    }

    @Test
    public void groupPanelLightRowShowsItsNameAndPlaceOnly() throws Exception {
        AddDeviceSearchActivity search = search("groupPanel", "组合面板");
        search.findViewById(R.id.search_btn).performClick();
        AddDeviceGroupPanelDetailActivity detail = Robolectric.buildActivity(AddDeviceGroupPanelDetailActivity.class, next(search))
                .setup().get();
        // The group panel's detail screen lists its devices in device_group_panel_lv; row 0 is the
        // light row.
        ListView rows = (ListView) detail.findViewById(R.id.device_group_panel_lv);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(SmartHomeSession.shown(row.findViewById(R.id.device_name_et)));
        // The light row offers no linkage pairing; only the name field and the place are shown.
        assertFalse(SmartHomeSession.shown(row.findViewById(R.id.add_device_linkage_pair_rel)));
    }

    @Test
    public void groupPanelOpensInAHouseWhoseFloorWasDeleted() throws Exception {
        // the house's only floor is deleted, as the floor screen does once the cloud deleted it
        DatabaseManagerFloor floors = DatabaseManagerFloor.getInstance(new SqliteHelperFloor(app, "floor", null, 1));
        // The id comes from setUp's light, either the first synced floor or "F" + house id, so
        // after this the house has no local floor.
        SqliteDatabaseMethod.deleteFloor(floors.openDatabase(), light.getFloorId());
        floors.closeDatabase();
        AddDeviceSearchActivity search = search("groupPanel", "组合面板");
        search.findViewById(R.id.search_btn).performClick();
        AddDeviceGroupPanelDetailActivity detail = Robolectric.buildActivity(AddDeviceGroupPanelDetailActivity.class, next(search))
                .setup().get();
        ListView rows = (ListView) detail.findViewById(R.id.device_group_panel_lv);
        // With no floor kept, tapping the place must toast floor_is_null_error instead of opening
        // an empty place dialog.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.device_position_tv).performClick();
        assertEquals(detail.getString(R.string.floor_is_null_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void variableScenePanelClosesOnceItsConfirmedExitDeletedIt() throws Exception {
        AddDeviceSearchActivity search = search("variableScenePanel", "情景面板");
        search.findViewById(R.id.search_btn).performClick();
        Intent detailIntent = next(search);
        final int panelNo = Integer.parseInt(detailIntent.getStringExtra(KeyConfig.DEVICE_NO));
        AddDeviceDefineSceneActivity detail = Robolectric.buildActivity(AddDeviceDefineSceneActivity.class, detailIntent)
                .setup().get();
        // Backing out of an unsaved scene panel asks first. learn_sure is the confirm button of
        // that dialog.
        detail.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.learn_sure).performClick();
        SmartHomeSession.waitForFinish(detail);
        // Confirming the exit removes the panel from the gateway before the screen closes.
        assertEquals(null, SmartGatewayDevice.device(panelNo));
    }

    @Test
    public void linkagePanelKeyIsBoundToPickedLight() throws Exception {
        AddDeviceSearchActivity search = search("lightLinkagePanel", "灯光联动面板");
        search.findViewById(R.id.search_btn).performClick();
        Intent detailIntent = next(search);
        final int panelNo = Integer.parseInt(detailIntent.getStringExtra(KeyConfig.DEVICE_NO));
        AddDeviceLinkageDetailActivity detail = Robolectric.buildActivity(AddDeviceLinkageDetailActivity.class, detailIntent)
                .setup().get();
        ListView keys = (ListView) detail.findViewById(R.id.light_panel_lv);
        // Opens the light pair screen for the panel's first key.
        keys.getAdapter().getView(0, null, keys).findViewById(R.id.add_device_linkage_pair_rel).performClick();
        Intent pairIntent = next(detail);

        AddDeviceLightPairActivity pair = Robolectric.buildActivity(AddDeviceLightPairActivity.class, pairIntent).setup().get();
        ListView lights = (ListView) pair.findViewById(R.id.device_pair_lv);
        View row = lights.getAdapter().getView(0, null, lights);
        // setUp's light is the only light in the house, so it is row 0.
        assertEquals("客厅灯", ((TextView) row.findViewById(R.id.light_name)).getText().toString());
        row.findViewById(R.id.light_ck).performClick();
        // Confirming with a light checked returns RESULT_CODE_2000 with the pick in the result
        // intent.
        pair.findViewById(R.id.action_right).performClick();
        assertEquals(KeyConfig.RESULT_CODE_2000, shadowOf(pair).getResultCode());

        // Robolectric does not route a finished screen's result back to its caller. receiveResult
        // calls the detail screen's onActivityResult with the pair screen's code and intent.
        shadowOf(detail).receiveResult(pairIntent, shadowOf(pair).getResultCode(), shadowOf(pair).getResultIntent());
        // the screen has the gateway's answer: its loading dialog is gone and the key row shows the light
        SmartHomeSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && "客厅灯".equals(((TextView) keys.getAdapter()
                .getView(0, null, keys).findViewById(R.id.add_device_linkage_msg)).getText().toString()));
        // The gateway recorded a bind from the panel (sdevNo) to the picked light (ddevNo).
        assertTrue(SmartGatewayDevice.binds().stream().anyMatch(
                bind -> bind.getIntValue("sdevNo") == panelNo && bind.getIntValue("ddevNo") == light.getDeviceNum()));
    }

    @Test
    public void scenePairHandsBackPickedCloudScene() throws Exception {
        // A configured scene with id "31" and number 2, so the test can tell which of the two
        // values the pair screen hands back.
        SceneItemBean scene = new SceneItemBean();
        scene.setSceneId("31");
        scene.setSceneName("离家");
        scene.setImgType("2");
        scene.setSceneNum(2);
        scene.setIsConfig(1);
        final SceneListBean scenes = new SceneListBean();
        scenes.setSceneList(Collections.singletonList(scene));
        // Stores the scene list on the cloud for the user's house; call waits until the request
        // answers.
        SmartHomeSession.call(new SmartHomeSession.HttpCall() {
            public void run(CommonResultListener l) {
                new LocalManagerHttp(app, l).synGatewayScenes(user, scenes, 1);
            }
        });

        // The pair screen loads the cloud's scene list after it opens, so the list is empty until
        // that reply is handled.
        AddDeviceScenePairActivity pair = Robolectric.buildActivity(AddDeviceScenePairActivity.class).setup().get();
        final ListView list = (ListView) pair.findViewById(R.id.device_pair_lv);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly the one scene stored above, not merely for any adapter.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertFalse(SmartHomeSession.shown(row.findViewById(R.id.light_position))); // a scene has no place
        row.findViewById(R.id.light_ck).performClick();
        pair.findViewById(R.id.action_right).performClick();
        assertEquals(KeyConfig.RESULT_CODE_2000, shadowOf(pair).getResultCode());
        // The pair screen returns the pick as a SceneBean under DEVICE_TYPE_ITEM.
        SceneBean picked = (SceneBean) shadowOf(pair).getResultIntent().getExtras().getSerializable(KeyConfig.DEVICE_TYPE_ITEM);
        assertEquals("离家", picked.getSceneName());
        // The scene number given as int 2 comes back as the string "2", and the id "31" is not
        // what is returned.
        assertEquals("2", picked.getSceneNum());
    }
}
