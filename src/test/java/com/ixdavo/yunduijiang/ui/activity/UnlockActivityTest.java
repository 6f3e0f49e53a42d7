package com.ixdavo.yunduijiang.ui.activity;

import com.gardarel.community.R;
import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {

    /** J9: with SIP registered, the picked door station gets the unlock message and the screen says so. */
    @Test
    public void opensPickedDoor() throws Exception {
        LoginInfoBean user = IntercomSession.login();
        RecvMsg4Jni.init(IntercomSession.context());
        SystemCurrConfig.init(IntercomSession.context());
        SystemCurrConfig.setSipServer("sipproxy.ucpaas.com:25060");
        SystemCurrConfig.setAppId(user.getSipAccount());
        SystemCurrConfig.setAppPwd(user.getSipPassword());
        talk.init();
        talk.setConfig();
        IntercomSession.waitFor(EverTalkDevice::registered);

        final UnlockActivity a = Robolectric.buildActivity(UnlockActivity.class).setup().get();
        // the key list (myKey) fills the picker; its first door is the one picked
        IntercomSession.pauseForClick();
        final int before = EverTalkDevice.getDoor("70010001") == null ? 0 : EverTalkDevice.getDoor("70010001").unlocks;
        IntercomSession.pauseForClick();
        a.findViewById(R.id.unlock_open_door_ibtn).performClick();
        IntercomSession.waitFor(() -> EverTalkDevice.getDoor("70010001") != null
                && EverTalkDevice.getDoor("70010001").unlocks == before + 1);
        IntercomSession.waitFor(() -> "开锁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, EverTalkDevice.getDoor("70010001").unlocks);
    }
}
