/*
 * Drives the security screens against V700Device through IndoorUnit. Each test starts the service,
 * acts on a screen or on the device, then calls IndoorUnit.settle(). That call delivers the
 * device's replies and runs what they posted on the main looper before the asserts. Arming is
 * checked both on the device and in the app's security.defence. An alarm is expected to start
 * SecurityAlarmActivity only while the unit is armed.
 */
package com.ixdavo.smarthome.security;

import android.content.Intent;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.smarthome.service.SmarthomeService;
import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.IndoorUnit;
import com.ixdavo.v700.security;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.device.V700Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Arming through the indoor unit, and the alarm screen it raises. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private SmarthomeService service;

    @Before
    public void setUp() {
        service = IndoorUnit.start();
        // isAlarming is static, and the alarm test sets and clears it; resetting it here keeps
        // each test independent of run order.
        AppContextHelper.isAlarming = false;
    }

    @Test
    public void armingModeIsSetOnTheUnitAndShown() {
        SecurityArrangeActivity screen = Robolectric.buildActivity(SecurityArrangeActivity.class).setup().get();
        TextView mode = screen.findViewById(R.id.security_t);
        assertEquals("撤防", mode.getText().toString());

        screen.findViewById(R.id.security_out).performClick();
        // settle delivers the device's reply and runs what it posted; without it the label and
        // defence values below would still be the old ones.
        IndoorUnit.settle();

        assertEquals(1, V700Device.defence());
        assertEquals(1, security.defence);
        assertEquals("外出布防", mode.getText().toString());
        assertEquals(R.drawable.security_out_focus,
                shadowOf(screen.findViewById(R.id.security_out).getBackground()).getCreatedFromResId());
    }

    @Test
    public void disarmedUnitRaisesNoAlarm() {
        // While disarmed the device refuses the alarm, so alarm returns false.
        assertFalse(V700Device.alarm(2, 1));
        IndoorUnit.settle();
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void alarmOpensTheAlarmScreenAndWithdrawDisarms() {
        // Arm at home first, since a disarmed unit raises no alarm.
        Robolectric.buildActivity(SecurityArrangeActivity.class).setup().get().findViewById(R.id.security_at_home).performClick();
        IndoorUnit.settle();
        assertTrue(V700Device.alarm(3, 1));
        IndoorUnit.settle();

        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(SecurityAlarmActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SecurityAlarmActivity> c = Robolectric.buildActivity(SecurityAlarmActivity.class, started).setup();
        SecurityAlarmActivity alarm = c.get();
        TextView zones = alarm.findViewById(R.id.zone_info);
        IndoorUnit.waitFor(() -> zones.getText().length() > 0);
        // The first argument of alarm(3, 1) shows up as the zone number, followed by two trailing
        // spaces.
        assertEquals("3:烟感  ", zones.getText().toString());
        assertTrue(AppContextHelper.isAlarming);

        alarm.findViewById(R.id.alarm_withdraw).performClick();
        IndoorUnit.settle();
        assertEquals(0, V700Device.defence());
        assertTrue(alarm.isFinishing());
        assertFalse(AppContextHelper.isAlarming);
    }
}
