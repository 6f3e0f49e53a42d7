/*
 * Drives the main screen's bottom bar and checks three things after each tap: which fragment is
 * visible, which bar label carries the selected colour, and that the data tab's right title icon
 * starts DataSettingActivity. visibleFragment flushes pending fragment transactions before it
 * looks, so each assertion sees the state the tap produced.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.ui.fragment.HomePageFragment;
import com.ixdavo.ifationhome.ui.fragment.SettingPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smart-home main screen shows the home tab and switches tabs from the bottom bar; the 安防
 * tab's title icon opens the data settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bottomBarSwitchesTabs() throws Exception {
        SmartHomeSession.loginWithGateway();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = visibleFragment(activity);
        assertTrue(home instanceof HomePageFragment);
        // yellow_isj is taken as the selected-tab colour. The home label must carry it on first
        // show, and the setting label must carry it after the switch.
        int selected = activity.getResources().getColor(R.color.yellow_isj);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.main_bar_home_tv)).getCurrentTextColor());

        activity.findViewById(R.id.main_bar_setting_lin).performClick();
        // A fragment commit from a click is queued, not run at once. Executing pending
        // transactions here lets the next assertions see the old fragment hidden and the new one
        // shown.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(visibleFragment(activity) instanceof SettingPageFragment);
        assertFalse(home.isVisible());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.main_bar_setting_tv)).getCurrentTextColor());
        // Finding a view from the settings layout shows the fragment's content is inflated, not
        // only attached.
        assertNotNull(activity.findViewById(R.id.system_setting_floor_rel));

        // the 安防 tab's title icon opens the data settings
        activity.findViewById(R.id.main_bar_data_lin).performClick();
        // The icon is looked up inside the data tab's own fragment view. The icon must be shown
        // before its click is tried.
        View icon = visibleFragment(activity).getView().findViewById(R.id.action_right_img);
        assertTrue(SmartHomeSession.shown(icon));
        icon.performClick();
        // getNextStartedActivity returns the intent Robolectric recorded for startActivity, so the
        // click must have started that exact class.
        assertEquals(DataSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible,
     * after running pending transactions.
     */
    private static Fragment visibleFragment(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
