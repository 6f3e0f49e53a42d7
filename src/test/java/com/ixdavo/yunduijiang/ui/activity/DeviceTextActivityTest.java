/*
 * Logs in and feeds a scanned door-station code to ScanningDeviceActivity, then opens the
 * CommunityActivity it starts. It then taps 测试 and checks the room number DeviceTextActivity
 * shows.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.widget.TextView;

import com.gardarel.community.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceTextActivityTest {

    /** A scanned door station's 测试 opens the installer's test screen, which shows the room number the cloud holds for the account. */
    @Test
    public void showsTestRoomNumber() throws Exception {
        IntercomSession.login();
        ScanningDeviceActivity scan = Robolectric.buildActivity(ScanningDeviceActivity.class).setup().get();
        // The scanned text is comma-separated, with the current time appended as its last field.
        scan.handleResult(new Result("12280A0001,GC0001,1," + System.currentTimeMillis(), null, null, BarcodeFormat.QR_CODE));
        final CommunityActivity c = Robolectric.buildActivity(CommunityActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        final TextView number = (TextView) c.findViewById(R.id.community_number_tv);
        // The station's number is filled from the cloud's reply; waiting for it means 测试 is tapped
        // only after the details have loaded.
        IntercomSession.waitFor(() -> number.getText().length() > 0);
        IntercomSession.tap(c.getWindow(), "测试");
        // started() looks for a DeviceTextActivity intent among all activities started in the app,
        // not only those started by this screen.
        final DeviceTextActivity a = Robolectric.buildActivity(DeviceTextActivity.class, IntercomSession.started(DeviceTextActivity.class)).setup().get();
        final TextView room = (TextView) a.findViewById(R.id.room_num);
        IntercomSession.waitFor(() -> room.getText().length() > 0);
        assertEquals("1201", room.getText().toString());
    }
}
