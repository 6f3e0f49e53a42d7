/*
 * Exercises gateway-side jobs through their screens under Robolectric, and checks each result on
 * the SmartGatewayDevice model where it can, not only in the UI. Before every test, setUp resets
 * that device, logs in with a gateway and opens the gateway link. That is the only state the tests
 * share. Helpers fake the phone's Wi-Fi connection, poll for an exact toast, skip started intents
 * that have no component, and return the screen a settings row launches. Most tests press buttons,
 * wait through SmartHomeSession and then assert what the device recorded.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.app.NeighborMainActivity;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.view.dialog.RxFactoryDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.device.SmartGatewayDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gateway jobs: binding, Wi-Fi credentials, maintenance, firmware update,
 * about and LAN discovery, each from its screen against the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySetupTest {

    /**
     * The user from setUp. Its gateway info, IoT device name and phone-side data are compared with
     * what the gateway records.
     */
    private UserInfoBean user;

    @Before
    public void setUp() throws Exception {
        SmartGatewayDevice.reset(); // the stand-in gateway outlives each test in this JVM
        // Login runs after the reset and before the link starts, so each test's link meets a
        // freshly reset device.
        user = SmartHomeSession.loginWithGateway();
        SmartHomeSession.startGatewayLink();
    }

    /** The phone is on the Wi-Fi network ssid, at 192.168.1.20. */
    private static void joinWifi(String ssid) throws Exception {
        // Fakes Wi-Fi on both managers. ConnectivityManager reports a connected TYPE_WIFI network,
        // and WifiManager reports the given SSID and a fixed LAN address.
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(wm).setConnectionInfo(info);
        // There is exactly one scan result, HomeWiFi with WPA2. So the network list on
        // WifiSendDevActivity has a single row at position 0, and that SSID is what the
        // credentials test expects on the gateway.
        shadowOf(wm).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeWiFi", "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2412)));
    }

    /**
     * Only the latest toast is compared, and it must match exactly. A matching toast that is
     * followed by another one does not satisfy the wait.
     */
    private static void waitForToast(final String text) throws Exception {
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Drains started intents until one names a component, so implicit intents started first are
     * skipped. It returns null when the queue runs out, and callers then fail on getComponent.
     */
    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The screen a row of the gateway settings (OtherSettingActivity) opens. */
    private static Intent fromSettingsRow(int rowId) {
        // A fresh settings screen is built on each call, so the returned intent comes only from
        // this one row click.
        OtherSettingActivity settings = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        settings.findViewById(rowId).performClick();
        return nextStarted(settings);
    }

    @Test
    public void lanBindingHandsTheAccountToTheGateway() throws Exception {
        joinWifi("Home");
        // The udid set here is the value the gateway must store under udid after binding.
        Intent intent = new Intent().putExtra(KeyConfig.UDID, "ABCDEF1234567").putExtra(KeyConfig.IS_LOGIN_GATEWAY, false);
        final MatchGatewayActivity activity = Robolectric.buildActivity(MatchGatewayActivity.class, intent).setup().get();
        // The bind click leads to the screen finishing once binding completes. The gateway must
        // then hold the udid and both IoT names, and the next screen is the community main
        // activity.
        activity.findViewById(R.id.bind_next_btn).performClick();
        SmartHomeSession.waitForFinish(activity);
        assertEquals("ABCDEF1234567", SmartGatewayDevice.gateway().getString("udid"));
        assertEquals(user.getGatewayInfo().getIotDeviceName(), SmartGatewayDevice.gateway().getString("gwIotName"));
        assertEquals(user.getIotDeviceName(), SmartGatewayDevice.gateway().getString("iotDeviceName"));
        assertEquals(NeighborMainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void wifiCredentialsReachTheGateway() throws Exception {
        // The settings row intent is taken first. The hotspot SSID is built as DNK- plus the first
        // 8 characters of the gateway udid; for a udid of ABCDEF1234567 it would be DNK-ABCDEF12.
        Intent connect = fromSettingsRow(R.id.activity_other_wifiNet_rel);
        joinWifi("DNK-" + user.getGatewayInfo().getUdid().substring(0, 8)); // the gateway's own hotspot
        WifiConnectActivity hotspot = Robolectric.buildActivity(WifiConnectActivity.class, connect).setup().get();
        hotspot.findViewById(R.id.wifi_pair_btn).performClick();

        final WifiSendDevActivity send = Robolectric.buildActivity(WifiSendDevActivity.class, nextStarted(hotspot)).setup().get();
        ListView networks = (ListView) send.findViewById(R.id.wifi_send_lv);
        // getView builds a real row for the click listener. Position 0 is the single HomeWiFi scan
        // result.
        networks.performItemClick(networks.getAdapter().getView(0, null, networks), 0, 0);
        // Picking a network opens a password dialog. The password typed there and the chosen SSID
        // must arrive on the gateway as psk and essid.
        RxFactoryDialog dialog = (RxFactoryDialog) ShadowDialog.getLatestDialog();
        dialog.getDialog_factory_psw_edt().setText("secret88");
        dialog.getTvSure().performClick();
        SmartHomeSession.waitForFinish(send);
        assertEquals("HomeWiFi", SmartGatewayDevice.gateway().getJSONObject("wifi").getString("essid"));
        assertEquals("secret88", SmartGatewayDevice.gateway().getJSONObject("wifi").getString("psk"));
        assertEquals(NeighborMainActivity.class.getName(), nextStarted(send).getComponent().getClassName());
    }

    @Test
    public void clearDevicesEmptiesGatewayAndLocalTables() throws Exception {
        SmartHomeSession.enterFromCommunityHome(user); // keeps the password the prompt asks for, and the house's default scenes
        SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
        OtherSettingActivity settings = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        settings.findViewById(R.id.activity_other_clearDevices_rel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.device_delete_dialog_et)).setText("123456");
        dialog.findViewById(R.id.device_delete_dialog_sure).performClick();
        // Success is judged first by the exact success toast, then by the gateway's device list
        // being empty.
        waitForToast(settings.getString(R.string.clear_success));
        assertTrue(SmartGatewayDevice.devices().isEmpty());

        SceneListActivity scenes = Robolectric.buildActivity(SceneListActivity.class).setup().get();
        // the default scenes stay, without devices
        final ListView list = (ListView) scenes.findViewById(R.id.linkage_list_lv);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four rows are the house's default scenes. The wait blocks until the list has
                // loaded them, since they arrive after the screen is built.
                return list.getAdapter().getCount() == 4;
            }
        });
        // Switching on a scene that no longer has devices must raise the scene error toast. This
        // shows the scenes survived the clear but lost their devices.
        list.getAdapter().getView(0, null, list).findViewById(R.id.scene_list_switch).performClick();
        assertEquals(scenes.getString(com.ixdavo.lib_sdk.R.string.device_scene_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearDevicesOfAHouseWithoutScenesSucceeds() throws Exception {
        SharedPreUtils.setString("123456", "dubracelet_dfkj", KeyConfig.USER_PWD); // as the community home keeps it
        SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
        OtherSettingActivity settings = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        settings.findViewById(R.id.activity_other_clearDevices_rel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.device_delete_dialog_et)).setText("123456");
        dialog.findViewById(R.id.device_delete_dialog_sure).performClick();
        final String done = settings.getString(R.string.clear_success);
        final String failed = settings.getString(R.string.clear_fail);
        // Waiting for either toast means a failure ends the wait at once instead of running to the
        // timeout. The assertion after it then insists on the success text.
        SmartHomeSession.waitFor(() -> ShadowToast.showedToast(done) || ShadowToast.showedToast(failed));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog is gone
    }

    @Test
    public void panelSyncSendsTheHomeLayout() throws Exception {
        SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
        SmartHomeSession.addLocalScene(user, 1, "离家");
        OtherSettingActivity settings = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        settings.findViewById(R.id.activity_other_485_rel).performClick();
        // This loop is written out instead of using waitFor. Each turn advances the main looper by
        // 60 ms, enough for one 50 ms delayed step, then sleeps 20 ms of real time so replies can
        // arrive. The whole loop is held to a 30 s wall-clock limit.
        long end = System.currentTimeMillis() + 30000;
        // each step is posted 50 ms after the last reply, and the progress dialog closes at the end
        while (!SmartGatewayDevice.layout().containsKey("scenes") || ShadowDialog.getLatestDialog().isShowing()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(20);
        }
        SmartHomeSession.handleGatewayAnswers();
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        JSONObject layout = SmartGatewayDevice.layout();
        // The layout message is tagged 485, and each section is a string searched for the floor,
        // room, device and scene names.
        assertEquals("485", layout.getString("tp"));
        assertTrue(layout.getString("floors"), layout.getString("floors").contains("一楼"));
        assertTrue(layout.getString("rooms"), layout.getString("rooms").contains("客厅"));
        assertTrue(layout.getString("devices"), layout.getString("devices").contains("客厅灯"));
        assertTrue(layout.getString("scenes"), layout.getString("scenes").contains("离家"));
    }

    @Test
    public void bindingNeedsWifi() throws Exception {
        // joinWifi is not called here, so the phone has no Wi-Fi. The bind click must stop at the
        // toast and leave gwIotName unset on the gateway.
        Intent intent = new Intent().putExtra(KeyConfig.UDID, "ABCDEF1234567");
        MatchGatewayActivity activity = Robolectric.buildActivity(MatchGatewayActivity.class, intent).setup().get();
        activity.findViewById(R.id.bind_next_btn).performClick();
        assertEquals("请连接WIFI!", ShadowToast.getTextOfLatestToast());
        assertNull(SmartGatewayDevice.gateway().getString("gwIotName"));
    }

    @Test
    public void leavingPairingWithoutAHouseClosesThePage() throws Exception {
        Intent intent = new Intent().putExtra(KeyConfig.UDID, "ABCDEF1234567");
        MatchGatewayActivity activity = Robolectric.buildActivity(MatchGatewayActivity.class, intent).setup().get();
        // Backing out with no house bound opens a confirm dialog, and confirming it must finish
        // the screen.
        activity.findViewById(R.id.action_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.learn_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordLeavesGatewayUntouched() throws Exception {
        SmartHomeSession.addLocalDevice(user, "0100", "客厅灯", 1);
        OtherSettingActivity settings = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        settings.findViewById(R.id.activity_other_resetFactory_rel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.device_delete_dialog_et)).setText("654321");
        dialog.findViewById(R.id.device_delete_dialog_sure).performClick();
        assertEquals(settings.getString(com.ixdavo.lib_sdk.R.string.dialog_input_manger_error_text), ShadowToast.getTextOfLatestToast());
        assertEquals(1, SmartGatewayDevice.devices().size());
    }

    @Test
    public void coordinatorFirmwareIsDownloadedAndInstalled() throws Exception {
        ZGBUpdataActivity activity = Robolectric.buildActivity(ZGBUpdataActivity.class,
                fromSettingsRow(R.id.activity_other_zgb_rel)).setup().get();
        // The update both downloads and installs the firmware. Completion is shown by the done
        // toast, the gateway's upgrade field and the shown file name.
        activity.findViewById(R.id.zgb_updata_btn).performClick();
        waitForToast("升级完成");
        assertEquals("cc2538", SmartGatewayDevice.gateway().getString("upgrade"));
        assertTrue(((TextView) activity.findViewById(R.id.zgb_file_name_tv)).getText().toString().endsWith("CC2538_coordinator_v2.bin"));
        // About then shows the version the downloaded firmware carries
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class, fromSettingsRow(R.id.activity_other_about_rel)).setup().get();
        // The version is checked with contains, so any text holding 2.0.0 matches. Before an
        // update the same view shows 1.0.0, as aboutShowsGatewayVersions expects.
        SmartHomeSession.waitFor(() -> ((TextView) about.findViewById(R.id.zgb_version_tv)).getText().toString().contains("2.0.0"));
    }

    @Test
    public void aboutShowsGatewayVersions() throws Exception {
        final AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                fromSettingsRow(R.id.activity_other_about_rel)).setup().get();
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.zgb_version_tv)).getText().toString().contains("1.0.0");
            }
        });
        // The SDK version text is compared exactly, unlike the coordinator version, which is only
        // searched for. The version-check button must then report that no update is needed.
        assertEquals("so版本：1.0.0", ((TextView) activity.findViewById(R.id.sdk_version_tv)).getText().toString());
        activity.findViewById(R.id.search_version_btn).performClick();
        waitForToast("无需更新");
    }

    @Test
    public void gatewayListBroadcastsDiscovery() throws Exception {
        // Opening the screen is enough to send discovery. The wait polls the messages the gateway
        // model received for a discover action, and the next assert requires it to go to the
        // broadcast address.
        GatewayListActivity activity = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SmartGatewayDevice.received().toString().contains("\"action\":\"discover\"");
            }
        });
        assertTrue(SmartGatewayDevice.received().toString().contains("\"toDev\":\"255.255.255.255\""));
        SmartHomeSession.handleGatewayAnswers(); // the gateway's answer, kept in the screen's list
        ListView list = (ListView) activity.findViewById(R.id.fragment_gateway_lv);
        // One gateway answer gives one row: a value and the answering address separated by two
        // spaces.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("10001  127.0.0.1", list.getAdapter().getItem(0));
    }
}
