package com.ixdavo.ifationhome.ui.fragment;

import android.content.Intent;
import android.widget.GridView;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.ui.SmartHomeSession;
import com.ixdavo.ifationhome.ui.activity.DeviceListActivity;
import com.ixdavo.ifationhome.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: a device-type cell of the home grid opens the device list of that type. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void lightCellOpensLightList() throws Exception {
        SmartHomeSession.loginWithGateway();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        GridView grid = (GridView) activity.findViewById(R.id.device_gv);
        assertTrue(grid.getAdapter().getCount() > 0);
        shadowOf(activity).clearNextStartedActivities();
        Thread.sleep(600); // BtnClickUtils throttles taps by wall-clock time (500 ms)
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0100", next.getStringExtra("deviceType"));
    }
}
