package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;

import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.IntercomRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** A saved name and password log in again after 1.5 s (no 登录/注册 offered meanwhile) and open MainActivity with a new token. */
    @Test
    public void autoLoginOpensMain() throws Exception {
        IntercomSession.login();
        final String before = IntercomSession.pref("ixdavo_app_authorization");
        final SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // while it logs in by itself the splash offers no 登录
        assertNull(IntercomSession.shown(a.getWindow().getDecorView(), "登录"));
        final Intent[] next = new Intent[1];
        IntercomSession.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertNotEquals(before, IntercomSession.pref("ixdavo_app_authorization"));
        assertEquals(IntercomRoutes.authorization(IntercomSession.USER), IntercomSession.pref("ixdavo_app_authorization"));
    }
}
