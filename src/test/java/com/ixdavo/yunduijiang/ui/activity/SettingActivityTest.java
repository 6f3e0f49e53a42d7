/*
 * Tests the settings screen after a full login. The 麦克风音量 row toggles the volume bar. 退出登录 clears
 * the cloud token and the saved password and starts the community app's LoginActivity. 修改密码 sends
 * the typed old password to the cloud and opens ForgetInputPswActivity only when it is right. One
 * screen serves both password answers, so the wrong try must leave no started activity behind.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.view.View;

import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ixdavo.yunduijiang.view.CustomDialog;

import standin.IntercomRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** "麦克风音量" opens and closes the volume bar; "退出登录" logs out on the cloud, forgets the password and opens the community login. */
    @Test
    public void logoutOpensCommunityLogin() throws Exception {
        IntercomSession.login();
        final SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View bar = a.findViewById(R.id.sbar_volume);
        // The bar is hidden before any tap, so the first tap shows it and the second hides it
        // again.
        assertFalse(bar.isShown());
        IntercomSession.tap(a.getWindow(), "麦克风音量");
        assertTrue(bar.isShown());
        IntercomSession.pauseForClick();
        IntercomSession.tap(a.getWindow(), "麦克风音量");
        assertFalse(bar.isShown());
        IntercomSession.pauseForClick();
        IntercomSession.tap(a.getWindow(), "退出登录");
        final Intent[] next = new Intent[1];
        IntercomSession.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // The fully qualified name tells the community app's LoginActivity apart from the one in
        // this package.
        assertEquals(com.gardarel.community.app.LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(IntercomRoutes.authorization(IntercomSession.USER));
        assertEquals("", IntercomSession.pref("login_password"));
    }

    /** "修改密码" checks the old password on the cloud; right opens the reset screen, wrong says so. */
    @Test
    public void changePasswordChecksOldOne() throws Exception {
        IntercomSession.login();
        final SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.setting_password_click).performClick();
        CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
        // The old password is typed into the dialog's dialog_message field.
        d.dialog_message.setText("wrong1");
        d.btn_custom_dialog_sure.performClick();
        // A wrong old password is answered with 服务器异常, not with a message about the password.
        IntercomSession.waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.setting_password_click).performClick();
        d = (CustomDialog) ShadowDialog.getLatestDialog();
        d.dialog_message.setText(IntercomSession.PASSWORD);
        d.btn_custom_dialog_sure.performClick();
        final Intent[] next = new Intent[1];
        IntercomSession.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ForgetInputPswActivity.class.getName(), next[0].getComponent().getClassName());
        // The reset screen receives the phone under forget_phone_key, and it must be the logged-in
        // USER.
        assertEquals(IntercomSession.USER, next[0].getExtras().getString("forget_phone_key"));
    }
}
