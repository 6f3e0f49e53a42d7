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

    /** J4: SMS code, code check, then the new password is set on the cloud. */
    @Test
    public void resetsPassword() throws Exception {
        StandInServer.start();
        final String phone = "13900000002";
        // an account to reset: registered through the same cloud calls the app makes
        IntercomSession.context();
        registerDirect(phone);
        final ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.forget_password_phone_edt)).setText(phone);
        IntercomSession.pauseForClick();
        a.findViewById(R.id.forget_password_get_code_click).performClick();
        IntercomSession.waitFor(() -> IntercomRoutes.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.forget_password_code_edt)).setText(IntercomRoutes.smsCode(phone));
        IntercomSession.pauseForClick();
        a.findViewById(R.id.forget_next_btn).performClick();
        final Intent[] next = new Intent[1];
        IntercomSession.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ForgetInputPswActivity.class.getName(), next[0].getComponent().getClassName());

        ForgetInputPswActivity b = Robolectric.buildActivity(ForgetInputPswActivity.class, next[0]).setup().get();
        ((EditText) b.findViewById(R.id.input_new_password_edt)).setText("newpass1");
        ((EditText) b.findViewById(R.id.input_old_password_edt)).setText("newpass1");
        IntercomSession.pauseForClick();
        b.findViewById(R.id.input_password_sure_btn).performClick();
        IntercomSession.waitFor(() -> "newpass1".equals(IntercomRoutes.password(phone)));
    }

    private static void registerDirect(final String phone) throws Exception {
        final boolean[] done = new boolean[1];
        com.ixdavo.yunduijiang.model.IUserAllMode m = new com.ixdavo.yunduijiang.model.IUserAllMode();
        m.getRegisterSmsCodeInfo(IntercomSession.context(), phone, "", cb(done));
        IntercomSession.waitFor(() -> done[0]);
        done[0] = false;
        m.getCheckSmsCodeInfo(IntercomSession.context(), phone, IntercomRoutes.smsCode(phone), "", cb(done));
        IntercomSession.waitFor(() -> done[0]);
        done[0] = false;
        m.setRegisterSuccessInfo(IntercomSession.context(), phone, "oldpass1", "", cb(done));
        IntercomSession.waitFor(() -> done[0]);
    }

    private static com.ixdavo.yunduijiang.model.CallBacks cb(final boolean[] done) {
        return new com.ixdavo.yunduijiang.model.CallBacks() {
            @Override
            public void onSuccess(java.util.Map<String, Object> datas) {
                done[0] = true;
            }

            @Override
            public void onFailure(java.util.Map<String, Object> datas) {
                done[0] = true;
            }
        };
    }
}
