package com.ixdavo.yunduijiang.ui.activity;

import android.widget.EditText;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.yunduijiang.service.SmarthomeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {

    /** A SIP account typed in and saved is handed to the engine, which registers it. */
    @Test
    public void savesSipAccount() throws Exception {
        EverTalkDevice.reset();
        // the talk service brings up the engine, as once the app has started it
        Robolectric.buildService(SmarthomeService.class).create().startCommand(0, 1);
        final AccountManageActivity a = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.sip_userid_edts)).setText("60010099");
        ((EditText) a.findViewById(R.id.sip_password_edts)).setText("secret");
        ((EditText) a.findViewById(R.id.sip_ip_edts)).setText("sipproxy.ucpaas.com:25060");
        a.findViewById(R.id.sip_save_btn).performClick();
        assertEquals("更新配置成功", ShadowToast.getTextOfLatestToast());
        IntercomSession.waitFor(EverTalkDevice::registered);
        assertEquals("60010099", EverTalkDevice.config("/sys/sip/ex_user"));
    }
}
