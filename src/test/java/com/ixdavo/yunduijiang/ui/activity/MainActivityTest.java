package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.ifationhome.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.IntercomRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** J6/J7: the home page picks the user's community, shows its name and stores the upload parameters. */
    @Test
    public void homePageSelectsCommunity() throws Exception {
        IntercomSession.login();
        IntercomSession.waitFor(() -> !IntercomSession.pref("qiniu_token").isEmpty());
        assertEquals("金山小区", ((TextView) IntercomSession.home.findViewById(R.id.action_title)).getText().toString());
        assertEquals("GC0001", IntercomSession.pref("ixdavo_share_app_community_code"));
    }

    /** J6: the home checks the session with this phone's push id; once the account logs in on another phone it returns to login. */
    @Test
    public void otherPhoneLoginEndsSession() throws Exception {
        IntercomSession.login();
        IntercomSession.cloudLogin("another-phone");
        Robolectric.buildActivity(MainActivity.class).setup();
        // the session check sends login its error code (1: logged in elsewhere); other requests only find the token spent
        IntercomSession.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getIntExtra("user_error_code_key_key", 0) == 1;
        });
    }

    /** Logs in and shows the Me tab once the user's profile has been fetched. */
    private static MainActivity openMePage() throws Exception {
        IntercomSession.login();
        final MainActivity a = IntercomSession.home;
        IntercomSession.tap(a.getWindow(), "我");
        // the tapped tab lights up
        TextView tab = (TextView) a.findViewById(R.id.main_llay_my_tv);
        assertTrue(tab.isShown() && "我".contentEquals(tab.getText()));
        assertEquals(Color.parseColor("#0092cd"), tab.getCurrentTextColor());
        IntercomSession.waitFor(() -> a.findViewById(R.id.mepage_user_telnum_tv) != null
                && ((TextView) a.findViewById(R.id.mepage_user_telnum_tv)).getText().length() > 0);
        return a;
    }

    /** J16: on the Me page the phone-answer switch sends both switches to the cloud (0 on, 1 off). */
    @Test
    public void mePageSwitchSendsState() throws Exception {
        final MainActivity a = openMePage();
        final SwitchButton phone = (SwitchButton) a.findViewById(R.id.switch_call_phone);
        final boolean was = phone.isRight;
        phone.performClick();
        IntercomSession.waitFor(() -> IntercomRoutes.switches(IntercomSession.USER)[1] == (was ? 1 : 0));
        assertEquals(!was, phone.isRight);
    }

    /** J24 (user info): the Me page's 个人信息 row opens the profile screen with the fetched user, showing name and house. */
    @Test
    public void mePageOpensUserInfo() throws Exception {
        final MainActivity a = openMePage();
        IntercomSession.pauseForClick();
        a.findViewById(R.id.fragment_me_setting_click).performClick();
        UserInfoActivity u = Robolectric.buildActivity(UserInfoActivity.class,
                IntercomSession.started(UserInfoActivity.class)).setup().get();
        assertEquals("张三", ((TextView) u.findViewById(R.id.user_info_nickname_tv)).getText().toString());
        assertTrue(((TextView) u.findViewById(R.id.user_info_adress_tv)).getText().toString().startsWith("1栋-1单元-"));
    }
}
