/*
 * Covers two paths into SmarthomeService. The first starts it with an intent carrying the app's
 * device identity, gateway name and IoT endpoint, then polls SmartGatewayDevice until the gateway
 * is listed and the account's localDevName matches. The second logs in with a gateway, creates the
 * service, adds one device and pushes two alarms. Value 0 must start no activity; value 1 must
 * start AlarmActivity and vibrate with a fixed pattern.
 */
package com.ixdavo.ifationhome.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.ui.activity.AlarmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import standin.device.SmartGatewayDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * IoT start-up: the start intent's account and gateway reach the IoT link. Alarm popup:
 * a sensor alarm pushed by the gateway reaches the running service, which opens the alarm screen and
 * vibrates as the user's settings say; a cleared alarm (value 0) opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SmarthomeServiceTest {

    @Test
    public void startIntentLogsTheAppInAndAddsTheGateway() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmarthomeService.class)
                .putExtra(KeyConfig.DEVICE_NAME, "app_77").putExtra(KeyConfig.PRODUCT_KEY, "pk_app")
                .putExtra(KeyConfig.DEVICE_SECRET, "s").putExtra(KeyConfig.IOT_DEVICE_NAME, "gw_77")
                .putExtra(KeyConfig.IOT_URL, "iot.ifationhome.example").putExtra(KeyConfig.IOT_PORT, 1883);
        // create() runs onCreate, and startCommand(0, 1) hands the intent to onStartCommand with
        // flags 0 and start id 1; the extras reach the service only through this second step.
        Robolectric.buildService(SmarthomeService.class, intent).create().startCommand(0, 1);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SmartGatewayDevice.remoteDevs().contains("gw_77");
            }
        });
        assertEquals("app_77", SmartGatewayDevice.account().getString("localDevName"));
    }

    @Test
    public void smokeAlarmOpensAlarmScreenButClearedAlarmDoesNot() throws Exception {
        SmartHomeSession.loginWithGateway(); // a new account's push settings have sound and vibration on
        final Application app = RuntimeEnvironment.getApplication();
        ServiceController<SmarthomeService> service = Robolectric.buildService(SmarthomeService.class).create();
        // addDevice returns a record whose devNo addresses both alarms below.
        int devNo = SmartGatewayDevice.addDevice(0x0D06, 1).devNo;

        SmartGatewayDevice.alarm(devNo, 0);
        // Draining and idling before the null check means the cleared alarm has been fully
        // handled, so an empty queue shows nothing was started rather than not yet started.
        SmartGatewayDevice.drain(); // the push has reached the app
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        SmartGatewayDevice.alarm(devNo, 1);
        final Intent[] started = new Intent[1];
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll takes the next queued start; the first non-null one is kept for the
                // checks below.
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(AlarmActivity.class.getName(), started[0].getComponent().getClassName());
        // The vibrator must have received exactly the pattern {100, 400}.
        assertArrayEquals(new long[]{100, 400}, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        // The service is destroyed so it does not outlive this test.
        service.destroy();
    }
}
