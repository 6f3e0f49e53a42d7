package com.ixdavo.yunduijiang.ui.activity;

import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceTextActivityTest {

    /** J22: the installer's test screen shows the room number the cloud holds for the account. */
    @Test
    public void showsTestRoomNumber() throws Exception {
        IntercomSession.login();
        final DeviceTextActivity a = Robolectric.buildActivity(DeviceTextActivity.class,
                IntercomSession.intent(DeviceTextActivity.class).putExtra("communityCode", "GC0001")
                        .putExtra("sipAccount", "70010001")).setup().get();
        final TextView room = (TextView) a.findViewById(R.id.room_num);
        IntercomSession.waitFor(() -> room.getText().length() > 0);
        assertEquals("1201", room.getText().toString());
    }
}
