/*
 * Exercises registration. A new phone gets an SMS code, passes the code check and reaches
 * InputPassWordActivity, which creates the account with the typed password and moves on toward
 * login. A phone that is already registered is refused with a toast. One test builds the password
 * screen directly from a phone_key extra to check that 确定 is enabled whichever box is filled
 * first.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistActivtyTest {

    /** SMS code, code check, then the password screen creates the account and opens login. */
    @Test
    public void registersNewAccount() throws Exception {
        StandInServer.start();
        // Differs from IntercomSession.USER, which the last test shows is already registered.
        final String phone = "13900000001";
        final RegistActivty a = Robolectric.buildActivity(RegistActivty.class).setup().get();
        ((EditText) a.findViewById(R.id.regist_phone_edt)).setText(phone);
        IntercomSession.pauseForClick();
        a.findViewById(R.id.regist_get_code_click).performClick();
        IntercomSession.waitFor(() -> IntercomRoutes.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.regist_get_code_edt)).setText(IntercomRoutes.smsCode(phone));
        IntercomSession.pauseForClick();
        a.findViewById(R.id.regist_next_btn).performClick();
        // Holds the intent the lambda finds, since a lambda may only capture effectively final
        // locals.
        final Intent[] next = new Intent[1];
        IntercomSession.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(InputPassWordActivity.class.getName(), next[0].getComponent().getClassName());

        final InputPassWordActivity b = Robolectric.buildActivity(InputPassWordActivity.class, next[0]).setup().get();
        ((EditText) b.findViewById(R.id.input_new_password_edt)).setText("abc12345");
        ((EditText) b.findViewById(R.id.input_old_password_edt)).setText("abc12345");
        b.findViewById(R.id.input_password_sure_btn).performClick();
        // Waiting for any stored password and then checking its value means a mismatch fails
        // showing both values instead of timing out.
        IntercomSession.waitFor(() -> IntercomRoutes.password(phone) != null);
        assertEquals("abc12345", IntercomRoutes.password(phone));
        // The saved login_name shows that the flow has moved on with the new phone.
        IntercomSession.waitFor(() -> phone.equals(IntercomSession.pref("login_name")));
    }

    /** On the password screen the confirmation may be typed first; 确定 turns enabled once both boxes are filled. */
    @Test
    public void confirmationTypedFirstEnablesSubmit() throws Exception {
        // The password screen is built on its own, with the phone under phone_key, so this test
        // starts no server.
        Bundle extras = new Bundle();
        extras.putString("phone_key", "13900000002");
        Intent i = new Intent(IntercomSession.context(), InputPassWordActivity.class).putExtras(extras);
        InputPassWordActivity b = Robolectric.buildActivity(InputPassWordActivity.class, i).setup().get();
        ((EditText) b.findViewById(R.id.input_old_password_edt)).setText("abc12345");
        ((EditText) b.findViewById(R.id.input_new_password_edt)).setText("abc12345");
        assertTrue(b.findViewById(R.id.input_password_sure_btn).isEnabled());
    }

    /** A registered phone gets errorCode 13 and the "already registered" toast. */
    @Test
    public void registeredPhoneIsRefused() throws Exception {
        StandInServer.start();
        RegistActivty a = Robolectric.buildActivity(RegistActivty.class).setup().get();
        ((EditText) a.findViewById(R.id.regist_phone_edt)).setText(IntercomSession.USER);
        IntercomSession.pauseForClick();
        a.findViewById(R.id.regist_get_code_click).performClick();
        // Only the toast is observed; it appears after the server's reply, hence the wait.
        IntercomSession.waitFor(() -> "该手机号已注册！".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(a);
    }
}
