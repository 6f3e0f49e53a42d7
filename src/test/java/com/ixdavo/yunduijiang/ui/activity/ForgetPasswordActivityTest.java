/*
 * Drives the password reset end to end: the login screen's 忘记密码？ leads to ForgetPasswordActivity,
 * which asks for an SMS code for the phone and checks it; the intent it then starts is fed to
 * ForgetInputPswActivity, which sets the new password. Each screen is built from the intent the
 * previous one started. The code and the stored password are read back through IntercomRoutes.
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

import standin.IntercomRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    /** From the login's 忘记密码？: SMS code, code check, then the new password is set on the cloud. */
    @Test
    public void resetsPassword() throws Exception {
        // The server is started before any screen is built, so the first request already has it.
        StandInServer.start();
        final String phone = IntercomSession.USER;
        // the login screen's 忘记密码？ opens the reset
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        IntercomSession.pauseForClick();
        IntercomSession.tap(login.getWindow(), "忘记密码？");
        // Built from the intent the tap started, so the reset screen gets whatever extras login
        // put on it.
        final ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, IntercomSession.started(ForgetPasswordActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.forget_password_phone_edt)).setText(phone);
        IntercomSession.pauseForClick();
        a.findViewById(R.id.forget_password_get_code_click).performClick();
        // The code only exists once the request has been handled, so the test waits for it instead
        // of reading it at once.
        IntercomSession.waitFor(() -> IntercomRoutes.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.forget_password_code_edt)).setText(IntercomRoutes.smsCode(phone));
        IntercomSession.pauseForClick();
        a.findViewById(R.id.forget_next_btn).performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        IntercomSession.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ForgetInputPswActivity.class.getName(), next[0].getComponent().getClassName());

        ForgetInputPswActivity b = Robolectric.buildActivity(ForgetInputPswActivity.class, next[0]).setup().get();
        ((EditText) b.findViewById(R.id.input_new_password_edt)).setText("newpass1");
        ((EditText) b.findViewById(R.id.input_old_password_edt)).setText("newpass1");
        IntercomSession.pauseForClick();
        b.findViewById(R.id.input_password_sure_btn).performClick();
        // Success is judged from the server's record: the phone's stored password must become
        // newpass1.
        IntercomSession.waitFor(() -> "newpass1".equals(IntercomRoutes.password(phone)));
        // the reset screen's own handling of the reply: back to login
        IntercomSession.started(LoginActivity.class);
    }
}
