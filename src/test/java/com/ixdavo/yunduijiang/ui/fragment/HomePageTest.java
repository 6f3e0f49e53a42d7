package com.ixdavo.yunduijiang.ui.fragment;

import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /** The online label (tapped by startTalk) registers the logged-in SIP account with the engine and then reads "在线". */
    @Test
    public void reRegistersSipAccount() throws Exception {
        LoginInfoBean user = IntercomSession.startTalk();
        assertEquals(user.getSipAccount(), EverTalkDevice.config("/sys/sip/ex_user"));
        assertEquals("在线", ((TextView) IntercomSession.home.findViewById(R.id.action_right)).getText().toString());
    }
}
