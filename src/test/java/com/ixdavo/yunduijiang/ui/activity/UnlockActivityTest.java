package com.ixdavo.yunduijiang.ui.activity;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {

    /** With SIP registered, the home's 开门 opens the door picker; the picked door station gets the unlock message and the screen says so. */
    @Test
    public void opensPickedDoor() throws Exception {
        IntercomSession.startTalk();
        IntercomSession.pauseForClick();
        IntercomSession.tap(IntercomSession.home.getWindow(), "开门");
        final UnlockActivity a = Robolectric.buildActivity(UnlockActivity.class, IntercomSession.started(UnlockActivity.class)).setup().get();
        // the key list (myKey) fills the picker once its loading dialog is gone; its first door is the one picked
        IntercomSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        final int before = EverTalkDevice.getDoor("70010001") == null ? 0 : EverTalkDevice.getDoor("70010001").unlocks;
        IntercomSession.pauseForClick();
        a.findViewById(R.id.unlock_open_door_ibtn).performClick();
        IntercomSession.waitFor(() -> EverTalkDevice.getDoor("70010001") != null
                && EverTalkDevice.getDoor("70010001").unlocks == before + 1);
        IntercomSession.waitFor(() -> "开锁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, EverTalkDevice.getDoor("70010001").unlocks);
    }
}
