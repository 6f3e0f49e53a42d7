package com.ixdavo.ifationhome.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.LocalManagerHttp;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.tool.CommonToolUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup for the smart-home screens: a smart-home account with a bound gateway house on the
 * stand-in cloud, logged in through the module's own http classes, saved as USER_INFO the way the
 * login screens save it.
 */
public final class SmartHomeSession {

    private SmartHomeSession() {
    }

    /** Runs the main looper until the condition holds (the http replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the screen closes itself. */
    public static void waitForFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Runs one request of the module's http classes and returns its data object (null for none). */
    public static JSONObject call(HttpCall call) throws Exception {
        final JSONObject[] reply = new JSONObject[1];
        final boolean[] done = new boolean[1];
        call.run(new CommonResultListener() {
            @Override
            public void onObjectData(JSONObject data, JSONObject root) {
                reply[0] = data;
                done[0] = true;
            }

            @Override
            public void onArrayData(JSONArray data, JSONObject root) {
                done[0] = true;
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String msg, String code) {
                done[0] = true;
            }

            @Override
            public void onNetworkError() {
                done[0] = true;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        return reply[0];
    }

    public interface HttpCall {
        void run(CommonResultListener listener);
    }

    /** Registers a new account, binds a gateway house to it and saves the login. */
    public static UserInfoBean loginWithGateway() throws Exception {
        StandInServer.start();
        final Context context = RuntimeEnvironment.getApplication();
        SharedPreUtils.config(context);
        final String phone = "139" + String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())).substring(0, 8);
        call(new HttpCall() {
            public void run(CommonResultListener l) {
                new UserManagerHttp(context, l).getRegisterInfo(phone, "123456", null);
            }
        });
        final UserInfoBean first = login(context, phone);
        call(new HttpCall() {
            public void run(CommonResultListener l) {
                new LocalManagerHttp(context, l).addHouse(first, "我的家", "GW" + phone);
            }
        });
        UserInfoBean user = login(context, phone);
        user.setDeviceIconMap(CommonToolUtils.setImageIconMap());
        SharedPreUtils.setString(JSONObject.toJSONString(user), "dubracelet_dfkj", KeyConfig.USER_INFO);
        SharedPreUtils.setString(phone, "dubracelet_dfkj", KeyConfig.USER_ACCOUNT);
        SharedPreUtils.setString("123456", "dubracelet_dfkj", KeyConfig.USER_PWD);
        return user;
    }

    /** The account's houses as the cloud now holds them (floors, rooms...). */
    public static JSONObject houseList(final UserInfoBean user) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        return call(new HttpCall() {
            public void run(CommonResultListener l) {
                new LocalManagerHttp(context, l).getHouseListLocal(user);
            }
        });
    }

    private static UserInfoBean login(final Context context, final String phone) throws Exception {
        JSONObject data = call(new HttpCall() {
            public void run(CommonResultListener l) {
                new UserManagerHttp(context, l).login(new UserInfoBean(phone, "123456"), "test", "imei", 2);
            }
        });
        return JSON.parseObject(data.toJSONString(), UserInfoBean.class);
    }
}
