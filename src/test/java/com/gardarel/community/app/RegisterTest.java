/*
 * Drives registration and password reset through the screens a user passes, against
 * CommunityRoutes. fromLogin starts the server and opens a screen from a login-page button.
 * requestCode taps the code button, waits for the countdown text and reads the code recorded for
 * that phone. setPassword types the password twice and confirms on RegisterSetPasswordActivity,
 * whose is_forget_pwd extra selects register or reset. The other tests check refusals: a wrong
 * code, a phone already registered, and passwords that differ.
 */
package com.gardarel.community.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering from the login screen (SMS code, then the password) and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Runs after every test, including a failing one.
     */
    @After
    public void drainLooper() {
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again
    }

    /** Opens the screen the login screen's button starts. */
    private static <T extends Activity> T fromLogin(int button, Class<T> screen) throws Exception {
        // StandInServer is started before any screen is built, since the steps that follow make
        // requests.
        StandInServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        // The intent that the button launched is reused, so the new screen receives the login
        // screen's extras.
        return Robolectric.buildActivity(screen, CommunitySession.started(screen)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for the SMS code and waits until the screen counts down to asking again; returns the code sent. */
    private static String requestCode(Activity a, int button, String phone) throws Exception {
        // The button's own label becomes the countdown, so its text is the signal that the code
        // request succeeded.
        final TextView countdown = (TextView) a.findViewById(button);
        countdown.performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the suffix is matched, so the changing number of seconds does not matter.
                return countdown.getText().toString().endsWith("秒后重新获取");
            }
        });
        // The code comes from what CommunityRoutes recorded for this phone, so the test types the
        // code that was actually sent. The result is null if none was sent.
        return CommunityRoutes.SMS_CODES.get(phone);
    }

    /** Types the password twice, confirms and waits for the login screen; returns the password screen. */
    private static RegisterSetPasswordActivity setPassword(Intent next, String pwd) throws Exception {
        // next carries login_account and is_forget_pwd, which decide whether the screen registers
        // a new account or resets a password.
        RegisterSetPasswordActivity set = Robolectric.buildActivity(RegisterSetPasswordActivity.class, next).setup().get();
        type(set, R.id.input_pwd_et, pwd);
        type(set, R.id.input_new_pwd_et, pwd);
        set.findViewById(R.id.register_set_pwd_lin).performClick();
        // Reaching LoginActivity marks success, and started is called here only for that check.
        CommunitySession.started(LoginActivity.class);
        return set;
    }

    /** The SMS code starts the countdown; with it the password screen registers the account. */
    @Test
    public void registerNewAccount() throws Exception {
        RegisterActivity register = fromLogin(R.id.register, RegisterActivity.class);
        type(register, R.id.input_phone_et, "13800000051");
        // The phone must be typed before the code is requested, because the request is made for
        // the number in that field.
        String code = requestCode(register, R.id.check_code_tv, "13800000051");
        assertTrue(((TextView) register.findViewById(R.id.check_code_tv)).getText().toString().endsWith("秒后重新获取"));
        type(register, R.id.input_code_et, code);
        register.findViewById(R.id.register_lin).performClick();
        Intent next = CommunitySession.started(RegisterSetPasswordActivity.class);
        // The default is true, so the assertion fails unless the extra was explicitly set to
        // false.
        assertFalse(next.getBooleanExtra("is_forget_pwd", true));
        setPassword(next, "pw051");
        assertEquals("账号注册成功", ShadowToast.getTextOfLatestToast());
        // CommunityRoutes stores the MD5 digest of the password, which is compared with the same
        // digest computed here.
        assertEquals(MD5.getMessageDigest("pw051".getBytes()), CommunityRoutes.ACCOUNTS.get("13800000051").getString("password"));
        // Registering also adds the phone to PORTAL_USERS.
        assertTrue(CommunityRoutes.PORTAL_USERS.containsKey("13800000051"));
        // After registering, the phone is saved under login_account in the session's preferences.
        assertEquals("13800000051", SharedPreUtils.getString(CommunitySession.PREFS, "login_account"));
    }

    /** A registered user gets a code on the forgot-password screen and sets a new password. */
    @Test
    public void forgotPasswordResets() throws Exception {
        // The account exists before the reset, with an old password that the reset must replace.
        CommunitySession.register("13800000052", "old052");
        ForgetPassWordActivity forget = fromLogin(R.id.forget_password, ForgetPassWordActivity.class);
        type(forget, R.id.forget_input_phone_et, "13800000052");
        // requestCode runs first, and the code it returns is then typed into the code field.
        type(forget, R.id.forget_input_code_et, requestCode(forget, R.id.forget_check_code_tv, "13800000052"));
        forget.findViewById(R.id.forget_lin).performClick();
        Intent next = CommunitySession.started(RegisterSetPasswordActivity.class);
        // The default is false, so the assertion fails unless the screen was opened in reset mode.
        assertTrue(next.getBooleanExtra("is_forget_pwd", false));
        // setPassword has already waited for the login screen to start, but the reset screen stays
        // open until a further answer arrives.
        final RegisterSetPasswordActivity set = setPassword(next, "new052");
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return set.isFinishing(); // its smart-home account check has answered (the phone has none: the screen closes)
            }
        });
        // The stored digest is now the digest of the new password.
        assertEquals(MD5.getMessageDigest("new052".getBytes()), CommunityRoutes.ACCOUNTS.get("13800000052").getString("password"));
    }

    /** A code other than the one sent does not lead on. */
    @Test
    public void wrongCodeStays() throws Exception {
        RegisterActivity register = fromLogin(R.id.register, RegisterActivity.class);
        type(register, R.id.input_phone_et, "13800000053");
        String code = requestCode(register, R.id.check_code_tv, "13800000053");
        // Picks a code that is sure to differ from the one sent: "000000", unless that was the
        // code sent, in which case "111111".
        type(register, R.id.input_code_et, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.register_lin).performClick();
        // The toast is the prompt to enter the check code, read from resources.
        assertEquals(register.getString(R.string.register_input_checkcode_text), ShadowToast.getTextOfLatestToast());
        // No next screen was started, so the user stays on the register screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** A phone already registered gets the server's refusal and no countdown. */
    @Test
    public void registeredPhoneRefused() throws Exception {
        // The phone is registered first, so the code request is made for an existing account.
        CommunitySession.register("13800000055", "pw055");
        RegisterActivity register = fromLogin(R.id.register, RegisterActivity.class);
        type(register, R.id.input_phone_et, "13800000055");
        // The button is clicked directly instead of through requestCode, which would wait for a
        // countdown that never comes.
        register.findViewById(R.id.check_code_tv).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The literal is compared first, so a null toast text simply counts as no answer
                // yet.
                return "该手机号已注册".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The label never turned into a countdown.
        assertFalse(((TextView) register.findViewById(R.id.check_code_tv)).getText().toString().endsWith("秒后重新获取"));
    }

    /** The two passwords must match; nothing is registered otherwise. */
    @Test
    public void passwordsMustMatch() throws Exception {
        // This test builds the password screen directly with its extras, so it starts the server
        // itself.
        StandInServer.start();
        // The extras open the screen in register mode for a phone that has no account.
        Intent intent = new Intent().putExtra("login_account", "13800000054").putExtra("is_forget_pwd", false);
        RegisterSetPasswordActivity set = Robolectric.buildActivity(RegisterSetPasswordActivity.class, intent).setup().get();
        type(set, R.id.input_pwd_et, "pw054");
        type(set, R.id.input_new_pwd_et, "pw055");
        set.findViewById(R.id.register_set_pwd_lin).performClick();
        // The mismatch is caught on the screen before any request is made.
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // The phone never reached PORTAL_USERS.
        assertFalse(CommunityRoutes.PORTAL_USERS.containsKey("13800000054"));
    }
}
