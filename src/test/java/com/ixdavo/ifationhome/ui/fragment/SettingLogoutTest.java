/*
 * Logs in, opens the settings tab from the main bar and taps logout. It then checks that
 * MainActivity finishes, that the community main activity is started next, that the stored
 * KeyConfig.USER_PWD value is empty and that SmartHomeSession has no house list for the user.
 */
package com.ixdavo.ifationhome.ui.fragment;

import com.gardarel.community.R;
import com.gardarel.community.app.NeighborMainActivity;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logging out with nothing to upload ends the cloud session and returns to the community app. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    @Test
    public void logoutEndsCloudSession() throws Exception {
        UserInfoBean user = SmartHomeSession.loginWithGateway();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_bar_setting_lin).performClick();
        // Commits the settings fragment, so logout_rel is attached before it is clicked.
        activity.getSupportFragmentManager().executePendingTransactions();
        Thread.sleep(600); // BtnClickUtils throttles taps by wall-clock time (500 ms)
        activity.findViewById(R.id.logout_rel).performClick();
        // Logout finishes the activity asynchronously, so waiting for the finish ensures the
        // started Intent and the cleared values are in place before they are checked.
        SmartHomeSession.waitForFinish(activity);
        assertEquals(NeighborMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreUtils.getString("dubracelet_dfkj", KeyConfig.USER_PWD));
        assertNull(SmartHomeSession.houseList(user));
    }
}
