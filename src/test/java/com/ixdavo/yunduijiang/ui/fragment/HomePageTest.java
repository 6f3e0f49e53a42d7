package com.ixdavo.yunduijiang.ui.fragment;

import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.ui.activity.MainActivity;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /** J8: the online label re-registers the logged-in SIP account with the engine and then reads "在线". */
    @Test
    public void reRegistersSipAccount() throws Exception {
        LoginInfoBean user = IntercomSession.login();
        EverTalkDevice.reset();
        RecvMsg4Jni.init(IntercomSession.context());
        SystemCurrConfig.init(IntercomSession.context());
        SystemCurrConfig.setAppId("");
        talk.init();
        final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView state = (TextView) a.findViewById(R.id.action_right);
        IntercomSession.pauseForClick();
        state.performClick();
        IntercomSession.waitFor(EverTalkDevice::registered);
        assertEquals(user.getSipAccount(), EverTalkDevice.config("/sys/sip/ex_user"));
        IntercomSession.waitFor(() -> "在线".equals(state.getText().toString()));
    }
}
