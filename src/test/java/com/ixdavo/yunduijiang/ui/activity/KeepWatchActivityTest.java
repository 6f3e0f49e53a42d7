/*
 * Checks one-key monitoring: after startTalk, the 一键监视 screen opened from the home lists door
 * stations, and tapping the first one puts the device in a monitor call, opens OpneVideoActivity
 * and saves that door's name in preferences.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.widget.GridView;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeepWatchActivityTest {

    /** Tapping an online door station starts monitoring it and opens the video screen in monitor mode. */
    @Test
    public void monitorsPickedDoor() throws Exception {
        IntercomSession.startTalk();
        final KeepWatchActivity a = IntercomSession.openFromHome("一键监视", KeepWatchActivity.class);
        final GridView gv = (GridView) a.findViewById(R.id.keep_watch_gv);
        // The grid fills asynchronously, so the click waits for at least one item;
        // performItemClick at position 0 with no view picks the first door.
        IntercomSession.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
        IntercomSession.pauseForClick();
        gv.performItemClick(null, 0, 0);
        IntercomSession.waitFor(EverTalkDevice::inCall);
        assertTrue(EverTalkDevice.commands().contains("/talk/monitor"));
        IntercomSession.started(OpneVideoActivity.class);
        assertEquals("1栋1单元门口机", IntercomSession.pref("ixdavo_share_app_devicename"));
    }
}
