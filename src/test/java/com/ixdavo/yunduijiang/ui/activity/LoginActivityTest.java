/*
 * Covers the login screen's two outcomes against the server. A right phone and password store the
 * token and the login name and start MainActivity flagged as a first login. A wrong password shows
 * the server's message and stores no password. Each test starts the server, fills both fields and
 * taps the 登录 text.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.IntercomRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** "p" + phone and password log in through 登录 (the only one shown); the token is kept and MainActivity opens as a first login. */
    @Test
    public void loginOpensMainWithToken() throws Exception {
        StandInServer.start();
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_user_phone_edt)).setText("p" + IntercomSession.USER);
        ((EditText) a.findViewById(R.id.login_user_password_edt)).setText(IntercomSession.PASSWORD);
        IntercomSession.pauseForClick();
        IntercomSession.tap(a.getWindow(), "登录");
        // An empty token preference means login has not finished; once it is set, the next started
        // activity can be read.
        IntercomSession.waitFor(() -> !IntercomSession.pref("ixdavo_app_authorization").isEmpty());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default here is false, so the assert fails if the extra is missing.
        assertTrue(next.getBooleanExtra("user_first_login", false));
        assertEquals(IntercomRoutes.authorization(IntercomSession.USER), IntercomSession.pref("ixdavo_app_authorization"));
        assertEquals(IntercomSession.USER, IntercomSession.pref("login_name"));
    }

    /** Error path: a wrong password shows the server's message and stores nothing. */
    @Test
    public void wrongPasswordShowsMessage() throws Exception {
        StandInServer.start();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_user_phone_edt)).setText(IntercomSession.USER);
        ((EditText) a.findViewById(R.id.login_user_password_edt)).setText("000000");
        IntercomSession.pauseForClick();
        IntercomSession.tap(a.getWindow(), "登录");
        // The toast is the server's answer to the wrong password, and it only appears after the
        // request's round trip, hence the wait.
        IntercomSession.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(IntercomSession.pref("login_password").isEmpty());
    }
}
