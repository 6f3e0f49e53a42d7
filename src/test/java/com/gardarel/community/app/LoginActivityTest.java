package com.gardarel.community.app;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Logging in with a neighbour account gets a CAS ticket, keeps it and reaches the home screen; the entry screens before login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginKeepsTicket() throws Exception {
        CommunitySession.register("13800000001", "pw001");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.word)).setText("pw001");
        activity.findViewById(R.id.login_lin).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SharedPreUtils.getString(CommunitySession.PREFS, "login_ticket").isEmpty();
            }
        });
        String ticket = SharedPreUtils.getString(CommunitySession.PREFS, "login_ticket");
        assertEquals("13800000001", CommunityRoutes.TICKETS.get(ticket));
        // a phone new to the intercom cloud is registered there and reaches the home screen
        CommunitySession.started(NeighborMainActivity.class);
        assertEquals("123456", standin.IntercomRoutes.password("13800000001"));
    }

    /** A "p" account logs into the cloud intercom and opens its main screen. */
    @Test
    public void propertyAccountOpensIntercom() throws Exception {
        standin.StandInServer.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("p13800138000");
        ((EditText) activity.findViewById(R.id.word)).setText("123456");
        activity.findViewById(R.id.login_lin).performClick();
        Intent home = CommunitySession.started(com.ixdavo.yunduijiang.ui.activity.MainActivity.class);
        assertTrue(home.getBooleanExtra("user_first_login", false));
        assertTrue(SharedPreUtils.getBoolean(false, CommunitySession.PREFS, "device_cofig_code"));
        assertEquals("13800138000", SharedPreUtils.getString(CommunitySession.PREFS, "ixdavo_share_app_user_tel"));
        // exit by pressing back twice: the engine is given the account's SIP identity before it unregisters
        com.ixdavo.yunduijiang.ui.activity.MainActivity main = Robolectric.buildActivity(
                com.ixdavo.yunduijiang.ui.activity.MainActivity.class, home).setup().get();
        final Dialog loading = ShadowDialog.getLatestDialog();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing(); // the intercom home has the cloud's picture parameters
            }
        });
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(SharedPreUtils.getString(CommunitySession.PREFS, "ixdavo_share_app_sip_account"),
                standin.device.EverTalkDevice.config("/sys/sip/ex_user"));
    }

    /** The debug buttons show the install's push registration ids; the intercom keeps the JPush one. */
    @Test
    public void showsPushIds() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText shown = (EditText) activity.findViewById(R.id.testword);
        activity.findViewById(R.id.testlogin_lin).performClick();
        String jpush = shown.getText().toString().substring("极光：".length());
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again; the registration broadcast arrives
        assertTrue(!jpush.isEmpty() && jpush.equals(SharedPreUtils.getString(CommunitySession.PREFS, "ixdavo_app_push_toke")));
        activity.findViewById(R.id.xiaomi_login_lin).performClick();
        assertTrue(shown.getText().toString().matches("小米：\\w+"));
        ShadowLooper.idleMainLooper();
    }

    /** Opened because the authorisation ran out: the saved password is dropped and a notice says why. */
    @Test
    public void authExpiredNotice() throws Exception {
        SharedPreUtils.config(RuntimeEnvironment.getApplication());
        SharedPreUtils.setString("123456", CommunitySession.PREFS, "login_password");
        Intent intent = new Intent().putExtra("isauthorization", "isauthorization")
                .putExtra("user_error_code_key_key", 43);
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("该用户权限已到期！", ((TextView) notice.findViewById(R.id.device_notify)).getText().toString());
        assertEquals("", SharedPreUtils.getString(CommunitySession.PREFS, "login_password"));
    }

    /** The guide's last page: "立即体验" marks the guide seen and opens the login screen. */
    @Test
    public void guideEndOpensLogin() throws Exception {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        EntryFragment entry = new EntryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, entry).commitNow();
        entry.getView().findViewById(R.id.experience_now).performClick();
        CommunitySession.started(LoginActivity.class);
        assertTrue(host.isFinishing());
        assertEquals(100, SharedPreUtils.getInt(CommunitySession.PREFS, "guideFlag"));
    }

    /** The welcome screen's buttons open login and registration. */
    @Test
    public void welcomeButtons() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.login_btn).performClick();
        CommunitySession.started(LoginActivity.class);
        welcome.findViewById(R.id.register_btn).performClick();
        CommunitySession.started(RegisterActivity.class);
    }
}
