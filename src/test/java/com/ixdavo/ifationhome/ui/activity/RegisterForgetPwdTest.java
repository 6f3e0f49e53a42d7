/*
 * Walks the register and forgotten-password flows. Each enters a phone, moves to
 * ForgetCheckCodeActivity with the code carried in the intent, then to ForgetNewPwdActivity, and
 * submits a password. Each then checks the toast and proves the password by a login through
 * UserManagerHttp. codeAndPassword is the shared second half, and both start screens hand over to
 * it. A third test types a code that differs from the intent's and expects the check screen to
 * stay open.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The module's register and forgot-password screens: phone, SMS code, new password, each
 * against the stand-in cloud; a wrong code goes no further.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterForgetPwdTest {

    /**
     * Logs in with the application context, since no activity of the flow is needed at this point.
     * It returns the call's JSON result, and callers treat non-null as accepted.
     */
    private static JSONObject login(final String phone, final String psw) throws Exception {
        return SmartHomeSession.call(new SmartHomeSession.HttpCall() {
            public void run(CommonResultListener l) {
                new UserManagerHttp(RuntimeEnvironment.getApplication(), l).login(new UserInfoBean(phone, psw), "test", "imei", 2);
            }
        });
    }

    /** Types the code the cloud sent and the new password, and submits. */
    private static ForgetNewPwdActivity codeAndPassword(Intent checkIntent, String psw) throws Exception {
        ForgetCheckCodeActivity check = Robolectric.buildActivity(ForgetCheckCodeActivity.class, checkIntent).setup().get();
        ((EditText) check.findViewById(R.id.user_phone_et)).setText(checkIntent.getStringExtra(KeyConfig.PHONE_CODE));
        // The code typed above is the one the intent carries under PHONE_CODE, the same key
        // wrongCodeStaysOnCodeScreen uses for the expected code, so this check goes on to the next
        // screen.
        check.findViewById(R.id.send_code_next_btn).performClick();
        ForgetNewPwdActivity newPwd = Robolectric.buildActivity(ForgetNewPwdActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        ((EditText) newPwd.findViewById(R.id.forget_user_pwd_et)).setText(psw);
        newPwd.findViewById(R.id.forget_pwd_submit_btn).performClick();
        // The submit must finish the new-password screen before the caller reads the toast and
        // logs in.
        SmartHomeSession.waitForFinish(newPwd);
        return newPwd;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        SmartHomeSession.loginWithGateway(); // starts the stand-in cloud
        // The random suffix runs from 1000 to 9998, since Math.random() * 8999 truncates to
        // 0..8998. For example, 0.5 gives 1000 + 4499 = 5499 and the phone 13812345499. Most runs
        // therefore use a different number.
        String phone = "1381234" + (1000 + (int) (Math.random() * 8999));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_user_phone_et)).setText(phone);
        register.findViewById(R.id.register_next_btn).performClick();
        // The register screen must finish before its started intent is read for the code step.
        SmartHomeSession.waitForFinish(register);

        ForgetNewPwdActivity done = codeAndPassword(shadowOf(register).getNextStartedActivity(), "abc123");
        // Both flows end on ForgetNewPwdActivity but expect different lib_sdk strings:
        // register_success here, modify_success in the forgot flow.
        assertEquals(done.getString(com.ixdavo.lib_sdk.R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(login(phone, "abc123"));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        // The logged-in user's phone is the account whose password is replaced.
        UserInfoBean user = SmartHomeSession.loginWithGateway();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.user_phone_et)).setText(user.getPhone());
        forget.findViewById(R.id.forget_pwd_next_btn).performClick();
        SmartHomeSession.waitForFinish(forget);

        ForgetNewPwdActivity done = codeAndPassword(shadowOf(forget).getNextStartedActivity(), "newpass1");
        assertEquals(done.getString(com.ixdavo.lib_sdk.R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(login(user.getPhone(), "newpass1"));
    }

    @Test
    public void wrongCodeStaysOnCodeScreen() throws Exception {
        // This test builds the check screen straight from an intent, without logging in. The
        // intent alone gives the account, the expected code and SWITCH_MODE 1.
        Intent intent = new Intent().putExtra(KeyConfig.USER_ACCOUNT, "13900000000")
                .putExtra(KeyConfig.PHONE_CODE, "123456").putExtra(KeyConfig.SWITCH_MODE, 1);
        ForgetCheckCodeActivity check = Robolectric.buildActivity(ForgetCheckCodeActivity.class, intent).setup().get();
        ((EditText) check.findViewById(R.id.user_phone_et)).setText("654321");
        check.findViewById(R.id.send_code_next_btn).performClick();
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        // Not finishing is how the test sees the flow stop at the code screen.
        assertFalse(check.isFinishing());
    }
}
