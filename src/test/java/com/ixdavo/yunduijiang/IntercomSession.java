package com.ixdavo.yunduijiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.utils.SharedPreUtils;
import com.alibaba.fastjson.JSON;
import com.gardarel.community.R;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;

import com.ixdavo.yunduijiang.service.SmarthomeService;
import com.ixdavo.yunduijiang.ui.activity.LoginActivity;
import com.ixdavo.yunduijiang.ui.activity.MainActivity;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;

import cn.jpush.android.api.JPushInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.device.EverTalkDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup for the cloud-intercom screens: the stand-in cloud running, an account logged in on the
 * intercom login screen and its home opened.
 */
public final class IntercomSession {
    public static final String USER = "13800138000";
    public static final String PASSWORD = "123456";
    /** an owner with two households, in 1栋1单元 and in 8栋1单元 (password PASSWORD) */
    public static final String TWO_HOMES = "13900139000";
    private static final String FILE = "ixdavo_yunduijiang";

    private IntercomSession() {
    }

    /** Runs the main looper until the condition holds (the http replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The guarded buttons (BtnClickUtils) take a click only 500 ms after the previous one. */
    public static void pauseForClick() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
    }

    /** Taps the shown control that shows the words, as a finger on them does: the nearest clickable view holding them takes it. */
    public static void tap(Window w, String words) {
        if (!tap(w.getDecorView(), words)) {
            throw new AssertionError("nothing to tap shows " + words);
        }
    }

    private static boolean tap(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.isClickable()) {
                    return c.performClick();
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }

    /** The text on screen (under v, all of it shown) that reads words, or null. */
    public static TextView shown(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) v).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Context context() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreUtils.config(ctx);
        return ctx;
    }

    public static String pref(String key) {
        context();
        return SharedPreUtils.getString(FILE, key);
    }

    /** The intercom home the last login() opened. */
    public static MainActivity home;

    /**
     * Logs USER in on the intercom login screen (number and password typed, 登录 tapped) and opens the
     * home it starts, which picks the user's community; returns the login the app keeps.
     */
    public static LoginInfoBean login() throws Exception {
        return login(USER);
    }

    /** Logs the account phone in as login() does. */
    public static LoginInfoBean login(String phone) throws Exception {
        StandInServer.start();
        // the push service registers the install, as it does when the app starts (JpushReceiver keeps the id)
        JPushInterface.getRegistrationID(context());
        waitFor(() -> !pref("ixdavo_app_push_toke").isEmpty());
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) l.findViewById(R.id.login_user_phone_edt)).setText(phone);
        ((EditText) l.findViewById(R.id.login_user_password_edt)).setText(PASSWORD);
        pauseForClick();
        tap(l.getWindow(), "登录");
        home = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        waitFor(() -> !pref("ixdavo_share_app_house_id").isEmpty());
        // the home's own requests (session check, upload parameters) are answered and handled
        CommunitySession.handleOkGoAnswers();
        return JSON.parseObject(pref("ixdavo_share_result_data_str"), LoginInfoBean.class);
    }

    /** Taps the words on the home (its tabs, tiles and Me rows) and opens the screen the tap starts. */
    public static <T extends Activity> T openFromHome(String words, Class<T> cls) throws Exception {
        pauseForClick();
        tap(home.getWindow(), words);
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** On the invitation screen: opens 选择门禁 and returns its dialog once the first door group's rooms are listed. */
    public static Dialog doorDialog(final Activity screen) throws Exception {
        waitFor(() -> {
            pauseForClick();
            tap(screen.getWindow(), "选择门禁");
            // until the door groups are in, 选择门禁 opens nothing and the screen's loading dialog may still show
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.device_houseid_sp) != null;
        });
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> ((Spinner) dialog.findViewById(R.id.device_houseid_sp)).getCount() > 0);
        return dialog;
    }

    /** On the invitation screen: picks the first door group and room (选择门禁, 确定), then taps 生成邀请码. */
    public static void inviteCode(final Activity screen) throws Exception {
        tap(doorDialog(screen).getWindow(), "确定");
        tap(screen.getWindow(), "生成邀请码");
    }

    /** Logs USER in on the cloud through IUserAllMode from a phone with push id rid; returns the reply. */
    public static Map<String, Object> cloudLogin(String rid) throws Exception {
        StandInServer.start();
        final Map<String, Object>[] result = new Map[1];
        new IUserAllMode().getLoginSuccessInfo(context(), USER, PASSWORD, rid, "", new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                result[0] = datas;
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                result[0] = datas;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Logs in, brings up the talk service the login started, then taps the home's online label,
     * which hands the user's SIP account to the engine; waits until it is registered, the app holds it
     * online (the engine's thread posts the label's 在线 before it files that) and the label reads 在线.
     */
    public static LoginInfoBean startTalk() throws Exception {
        return startTalk(USER);
    }

    /** Brings up the talk service for the account phone as startTalk() does. */
    public static LoginInfoBean startTalk(String phone) throws Exception {
        EverTalkDevice.reset();
        LoginInfoBean user = login(phone);
        Robolectric.buildService(SmarthomeService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        pauseForClick();
        final TextView online = (TextView) home.findViewById(R.id.action_right);
        online.performClick();
        waitFor(() -> EverTalkDevice.registered() && SystemCurrConfig.getRegistStatus() == 3 && "在线".equals(online.getText().toString()));
        return user;
    }

    /** Waits for the next activity of class cls started from anywhere in the app (screens or service). */
    public static Intent started(final Class<?> cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
