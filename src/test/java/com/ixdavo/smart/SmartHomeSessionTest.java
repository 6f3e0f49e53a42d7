/*
 * Starts SmarthomeService with account extras before every test and waits until SmartGatewayDevice
 * lists gw-1 among its remote devices. The tests then check what reaches the gateway: the SDK
 * initialisation and account, an account change and a Wi-Fi change broadcast. A lock event sent
 * from the gateway must come back as an EventBus post. The test instance registers on EventBus in
 * setUp and unregisters in tearDown, so onEvent collects InitJniEventBusBean posts only for the
 * running test. waitFor pumps both the gateway's queue and the main looper, because replies and
 * posts need both to advance.
 */
package com.ixdavo.smart;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.bean.tcp.InitJniEventBusBean;
import com.ixdavo.ifationhome.constant.KeyConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import standin.device.SmartGatewayDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native smart-home session against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeSessionTest {
    /**
     * Holds every InitJniEventBusBean posted while this instance is registered, in posting order.
     */
    private final List<InitJniEventBusBean> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(InitJniEventBusBean bean) {
        posted.add(bean);
    }

    /**
     * Polls the condition for up to 30 s of wall-clock time and throws AssertionError once that
     * passes. Between polls it drains SmartGatewayDevice and idles the main looper, so work on
     * both sides keeps moving.
     */
    private static void waitFor(java.util.function.BooleanSupplier c) {
        long end = System.currentTimeMillis() + 30000;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            SmartGatewayDevice.drain();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() {
        // Resets the gateway's recorded state first, so that received(), account() and network()
        // reflect only this test.
        SmartGatewayDevice.reset();
        EventBus.getDefault().register(this);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SmarthomeService.class)
                .putExtra(KeyConfig.DEVICE_NAME, "phone-1")
                .putExtra(KeyConfig.PRODUCT_KEY, "pk-1")
                .putExtra(KeyConfig.DEVICE_SECRET, "secret-1")
                .putExtra(KeyConfig.IOT_DEVICE_NAME, "gw-1")
                .putExtra(KeyConfig.IOT_URL, "iot.example")
                .putExtra(KeyConfig.IOT_PORT, 1883);
        // Creates the service and delivers the start Intent with flags 0 and start id 1. The
        // account values checked later are the extras above.
        Robolectric.buildService(SmarthomeService.class, start).create().startCommand(0, 1);
        // Waits for gw-1, the IOT_DEVICE_NAME extra, so every test starts after the service has
        // reached the gateway.
        waitFor(() -> SmartGatewayDevice.remoteDevs().contains("gw-1"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void serviceInitialisesTheSdkAndTheAccount() {
        assertTrue(SmartGatewayDevice.initialized());
        JSONObject account = SmartGatewayDevice.account();
        assertEquals("pk-1", account.getString("productKey"));
        assertEquals("phone-1", account.getString("localDevName"));
        assertEquals(1883, account.getIntValue("iotPort"));
        // The first message the gateway received has its first two characters dropped before the
        // rest is parsed as JSON, and its sdkType must be "mobile".
        assertEquals("mobile", JSON.parseObject(SmartGatewayDevice.received().get(0).substring(2)).getString("sdkType"));
    }

    @Test
    public void accountChangeReachesTheGateway() {
        // run() is called on the test thread, so the change has reached the gateway when run()
        // returns and no waitFor is needed.
        new IotAccountModifyThread(RuntimeEnvironment.getApplication(), "phone-2", "pk-2", "secret-2", "sn-9").run();
        assertEquals("sn-9", SmartGatewayDevice.account().getString("udid"));
        assertEquals("phone-2", SmartGatewayDevice.account().getString("localDevName"));
    }

    @Test
    public void duressLockEventIsPosted() {
        // The last argument, 7, comes back as the string userID "7" in the posted bean, whose
        // answer state is 21.
        SmartGatewayDevice.lockEvent(4, "140", 7);
        waitFor(() -> !posted.isEmpty());
        assertEquals(21, posted.get(0).getAnswerState());
        assertEquals("7", posted.get(0).getBeans().getUserID());
    }

    @Test
    public void wifiChangeIsPassedToTheGateway() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Marks Wi-Fi as the active, connected network, so the connectivity broadcast is handled
        // as a Wi-Fi change.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(java.net.InetAddress.getByAddress(new byte[] {127, 0, 0, 2}));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);

        // Only the broadcast triggers the report, and waitFor then pumps until the gateway's
        // network record has an nwName.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> SmartGatewayDevice.network().containsKey("nwName"));
        assertEquals("wifi", SmartGatewayDevice.network().getString("nwName"));
        assertEquals("127.0.0.2", SmartGatewayDevice.network().getString("localIp"));
    }
}
