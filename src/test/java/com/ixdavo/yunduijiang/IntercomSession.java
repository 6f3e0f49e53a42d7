package com.ixdavo.yunduijiang;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.yunduijiang.bean.CommunityListBean;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;

import com.ixdavo.yunduijiang.service.SmarthomeService;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;

import cn.jpush.android.api.JPushInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.device.EverTalkDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup for the cloud-intercom screens: the stand-in cloud running, an account logged in through
 * the module's own model and saved the way LoginActivity and HomePage save it.
 */
public final class IntercomSession {
    public static final String USER = "13800138000";
    public static final String PASSWORD = "123456";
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

    public static void setPref(String key, String value) {
        context();
        SharedPreUtils.setString(value, FILE, key);
    }

    /** Logs USER in through IUserAllMode with this install's push id and stores what LoginActivity and HomePage store. */
    public static LoginInfoBean login() throws Exception {
        Map<String, Object> result = cloudLogin(JPushInterface.getRegistrationID(context()));
        LoginInfoBean bean = (LoginInfoBean) result.get("ixdavo_result_data");
        setPref("ixdavo_share_app_user_tel", USER);
        setPref("ixdavo_share_result_data_str", (String) result.get("ixdavo_result_data_str"));
        setPref("ixdavo_share_app_user_id", "" + bean.getAppUserId());
        setPref("ixdavo_share_app_sip_account", bean.getSipAccount());
        setPref("ixdavo_share_app_sip_password", bean.getSipPassword());
        setPref("ixdavo_app_authorization", bean.getAuthorization());
        setPref("login_name", USER);
        setPref("login_password", PASSWORD);
        CommunityListBean c = bean.getCommunityList().get(0);
        setPref("ixdavo_share_app_community_id", c.getThirdPartyId());
        setPref("ixdavo_share_app_community_code", c.getCommunityCode());
        setPref("ixdavo_share_app_user_community", c.getCommunityId());
        setPref("ixdavo_share_app_house_id", "" + c.getHouseholdId());
        setPref("ixdavo_share_app_user_community_name", c.getCommunityName());
        setPref("share_app_ladder_control", c.getLadderControlSwitch());
        return bean;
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

    public static Intent intent(Class<?> cls) {
        return new Intent(context(), cls);
    }

    /**
     * Saves the user's SIP account as HomePage.configInfo saves it, then starts the talk service the
     * way the app does (its onStart brings up the engine) and waits until the account is registered.
     */
    public static SmarthomeService startTalk(LoginInfoBean user) throws Exception {
        EverTalkDevice.reset();
        SystemCurrConfig.init(context());
        SystemCurrConfig.setSipServer("sipproxy.ucpaas.com:25060");
        SystemCurrConfig.setAppId(user.getSipAccount());
        SystemCurrConfig.setAppPwd(user.getSipPassword());
        SmarthomeService s = Robolectric.buildService(SmarthomeService.class).create().startCommand(0, 1).get();
        waitFor(EverTalkDevice::registered);
        return s;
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
