package com.ixdavo.yunduijiang.ui.activity;

import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.yunduijiang.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.IntercomRoutes;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** J6/J7: the home page picks the user's community, shows its name and stores the upload parameters. */
    @Test
    public void homePageSelectsCommunity() throws Exception {
        IntercomSession.login();
        IntercomSession.setPref("qiniu_token", "");
        final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntercomSession.waitFor(() -> !IntercomSession.pref("qiniu_token").isEmpty());
        assertEquals("金山小区", ((TextView) a.findViewById(R.id.action_title)).getText().toString());
        assertEquals("GC0001", IntercomSession.pref("ixdavo_share_app_community_code"));
    }

    /** J16: on the Me page the phone-answer switch sends both switches to the cloud (0 on, 1 off). */
    @Test
    public void mePageSwitchSendsState() throws Exception {
        IntercomSession.login();
        IntercomSession.setPref("ixdavo_share_app_community_id", "");
        final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.main_me_click).performClick();
        IntercomSession.waitFor(() -> a.findViewById(R.id.switch_call_phone) != null
                && ((TextView) a.findViewById(R.id.mepage_user_telnum_tv)).getText().length() > 0);
        final SwitchButton phone = (SwitchButton) a.findViewById(R.id.switch_call_phone);
        final boolean was = phone.isRight;
        phone.performClick();
        IntercomSession.waitFor(() -> IntercomRoutes.switches(IntercomSession.USER)[1] == (was ? 1 : 0));
        assertEquals(!was, phone.isRight);
    }
}
