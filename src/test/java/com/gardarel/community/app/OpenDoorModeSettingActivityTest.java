/*
 * Checks that the two mode switches on the door-open screen act as a pair. The cloud switch starts
 * on. A click on the Bluetooth switch writes bluetoothCheck true and yunCheck false to the
 * session's shared preferences, and moves isRight from the cloud switch to the Bluetooth switch.
 */
package com.gardarel.community.app;

import android.content.SharedPreferences;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.ixdavo.ifationhome.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The door-open mode screen saves the chosen mode and shows that switch on, the other off. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorModeSettingActivityTest {

    @Test
    public void choosingBluetoothSavesAndShowsIt() {
        // setup() runs the lifecycle through resume and visible, so the switches already show the
        // saved mode.
        OpenDoorModeSettingActivity a = Robolectric.buildActivity(OpenDoorModeSettingActivity.class).setup().get();
        SwitchButton yun = (SwitchButton) a.findViewById(R.id.opendoor_yun_switch_btn);
        SwitchButton bluetooth = (SwitchButton) a.findViewById(R.id.opendoor_bluetooth_switch_btn);
        // Before any click the cloud switch is on, which is the state the click must change.
        assertTrue(yun.isRight);
        bluetooth.performClick();
        // Mode 0 is Context.MODE_PRIVATE, and the file is the one named by the session's PREFS
        // constant.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(CommunitySession.PREFS, 0);
        assertTrue(prefs.getBoolean("bluetoothCheck", false));
        // Each default is the opposite of the expected value, so an assertion fails if its key was
        // never written.
        assertFalse(prefs.getBoolean("yunCheck", true));
        assertTrue(bluetooth.isRight);
        assertFalse(yun.isRight);
    }
}
