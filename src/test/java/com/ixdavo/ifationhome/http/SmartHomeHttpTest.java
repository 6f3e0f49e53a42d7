/*
 * Checks the cloud HTTP managers against StandInServer. Each request is wrapped in a Request and
 * run by call(), which turns whichever CommonResultListener callback fires into one string and
 * blocks until one does. Tests chain these calls: register, log in, bind a gateway, upload devices
 * and read lists back. They check both the kind of reply and fields parsed from it with fastjson.
 */
package com.ixdavo.ifationhome.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.DeviceListBean;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Cloud http layer: the callbacks a reply leads to, and the login / sync rules the
 * screens rest on, against the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeHttpTest {

    private Context context;

    @Before
    public void setUp() {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** Runs one request and returns "object {data}", "array [data]", "success", "error code msg" or "network". */
    private String call(final Request request) throws Exception {
        // A one-element array lets the anonymous listener, which can capture only effectively
        // final locals, hand its result back; waitFor returns at the first non-null value.
        final String[] result = new String[1];
        request.run(new CommonResultListener() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onObjectData(JSONObject data, JSONObject root) {
                result[0] = "object " + data.toJSONString();
            }

            @Override
            public void onArrayData(JSONArray data, JSONObject root) {
                result[0] = "array " + data.toJSONString();
            }

            @Override
            public void onError(String msg, String code) {
                result[0] = "error " + code + " " + msg;
            }

            @Override
            public void onNetworkError() {
                result[0] = "network";
            }
        });
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    /**
     * Lets each test name the manager call to make while call() supplies the listener.
     */
    interface Request {
        void run(CommonResultListener listener);
    }

    private UserInfoBean login(final String phone, final String pwd) throws Exception {
        String reply = call(new Request() {
            public void run(CommonResultListener l) {
                new UserManagerHttp(context, l, "").login(new UserInfoBean(phone, pwd), "push", "imei", 2);
            }
        });
        // An object reply reads "object {...}", so substring(7) drops the seven-character prefix
        // and leaves JSON for UserInfoBean; any other reply kind, such as an error, gives null.
        return reply.startsWith("object ") ? JSON.parseObject(reply.substring(7), UserInfoBean.class) : null;
    }

    @Test
    public void unknownAccountAndWrongPasswordAreErrors() throws Exception {
        final String phone = "13800000001";
        // Logging in before registering fails with code 1002 and the server's message.
        assertEquals("error 1002 账号不存在", call(new Request() {
            public void run(CommonResultListener l) {
                new UserManagerHttp(context, l, "").login(new UserInfoBean(phone, "123456"), "push", "imei", 2);
            }
        }));
        assertEquals("success", call(new Request() {
            public void run(CommonResultListener l) {
                // Registers the account with password 123456, which the wrong-password login below
                // does not match.
                new UserManagerHttp(context, l).getRegisterInfo(phone, "123456", null);
            }
        }));
        // A wrong password yields a non-object reply, so login returns null.
        assertEquals(null, login(phone, "654321"));
    }

    @Test
    public void bindingAGatewayMarksTheLoginAndSyncsDevices() throws Exception {
        final String phone = "13800000002";
        call(new Request() {
            public void run(CommonResultListener l) {
                new UserManagerHttp(context, l).getRegisterInfo(phone, "123456", null);
            }
        });
        final UserInfoBean fresh = login(phone, "123456");
        // no gateway yet: WelcomeActivity sends the user to the gateway scan screen
        assertEquals(0, fresh.getIsAddGateway());
        call(new Request() {
            public void run(CommonResultListener l) {
                // Binds gateway GW10001 to the freshly logged-in user under a new house.
                new LocalManagerHttp(context, l).addHouse(fresh, "我的家", "GW10001");
            }
        });
        // Logs in again, because fresh was read before the binding and still carries the old flag.
        final UserInfoBean user = login(phone, "123456");
        assertEquals(1, user.getIsAddGateway());
        assertNotNull(user.getGatewayInfo().getHouseId());

        // MainActivity uploads the local devices, and the next login's sync reads them back
        final DeviceListBean upload = new DeviceListBean();
        DeviceItemBean light = new DeviceItemBean();
        light.setDeviceId("1");
        light.setDeviceName("客厅灯");
        light.setDeviceType("0100");
        light.setImgType("0100");
        light.setDeviceNum(7);
        light.setDeviceChannel(1);
        List<DeviceItemBean> devices = new ArrayList<>();
        devices.add(light);
        upload.setDeviceList(devices);
        assertEquals("success", call(new Request() {
            public void run(CommonResultListener l) {
                // The version argument 3 is what the next login reports through
                // getGatewayDeviceVersion, checked at the end of this test.
                new LocalManagerHttp(context, l).synGatewayDevices(user, upload, 3);
            }
        }));
        String reply = call(new Request() {
            public void run(CommonResultListener l) {
                new LocalManagerHttp(context, l, "").getGatewayList(user, user.getGatewayInfo().getHouseId());
            }
        });
        // The reply again reads "object {...}"; substring(7) leaves the JSON of the device list.
        DeviceListBean synced = JSON.parseObject(reply.substring(7), DeviceListBean.class);
        assertEquals("客厅灯", synced.getDeviceList().get(0).getDeviceName());
        // maxDeviceNum comes back as 7, the device number of the uploaded light.
        assertEquals(7, JSON.parseObject(reply.substring(7)).getIntValue("maxDeviceNum"));
        assertEquals(3, login(phone, "123456").getGatewayDeviceVersion());
    }

    @Test
    public void listsComeAsArraysAndAStaleTokenIsRefused() throws Exception {
        final UserInfoBean user = SmartHomeSession.loginWithGateway();
        // An empty alarm list arrives through onArrayData, so the reply is "array []" and not an
        // object.
        assertEquals("array []", call(new Request() {
            public void run(CommonResultListener l) {
                new DeviceManagerHttp(context, l).alarmList(user, 1, 10);
            }
        }));
        call(new Request() {
            public void run(CommonResultListener l) {
                new UserManagerHttp(context, l).outlogin(user);
            }
        });
        // After outlogin the token no longer holds; substring(0, 10) keeps "error 1001" and
        // ignores the message text.
        assertEquals("error 1001", call(new Request() {
            public void run(CommonResultListener l) {
                new DeviceManagerHttp(context, l).addFloor(user, "二楼");
            }
        }).substring(0, 10));
    }
}
