/*
 * Switches MainActivity to the settings tab, clicks the floor row and then the other-settings row,
 * and reads which activity each click started. Real sleeps between the clicks keep each tap past
 * the throttle.
 */
package com.ixdavo.ifationhome.ui.fragment;

import android.content.Intent;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.ui.activity.FloorManageActivity;
import com.ixdavo.ifationhome.ui.activity.MainActivity;
import com.ixdavo.ifationhome.ui.activity.OtherSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab opens the screen of each row (ids of SettingPageFragment's @OnClick). */
@RunWith(RobolectricTestRunner.class)
public class SettingPageFragmentTest {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        SmartHomeSession.loginWithGateway();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_bar_setting_lin).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Drops Intents started while the main screen was set up, so the first Intent read comes
        // from the floor row.
        shadowOf(activity).clearNextStartedActivities();
        Thread.sleep(600); // BtnClickUtils throttles taps by wall-clock time (500 ms)
        activity.findViewById(R.id.system_setting_floor_rel).performClick();
        assertEquals(FloorManageActivity.class.getName(), nextClass(activity));
        Thread.sleep(600);
        activity.findViewById(R.id.system_setting_other_rel).performClick();
        assertEquals(OtherSettingActivity.class.getName(), nextClass(activity));
    }

    /**
     * Returns the class name of the next started Intent that has a component, skipping those
     * without one, or null when none is queued. Each read consumes Intents, so the second check
     * sees only the other row's Intent.
     */
    private static String nextClass(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }
}
