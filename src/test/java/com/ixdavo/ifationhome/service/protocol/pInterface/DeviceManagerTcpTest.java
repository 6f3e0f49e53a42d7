/*
 * Sends DeviceManagerTcp requests for "app_1" and "gw_1" and records each listener callback in
 * events. Each callback adds one string: "success json", "error action code", "object action json"
 * or "push json". waitForEvents then polls until enough entries exist. Tests pair a light, switch
 * it and read it back, check the gateway's error code for an unknown device, and check that
 * readNet's listener receives the state push caused by a later control.
 */
package com.ixdavo.ifationhome.service.protocol.pInterface;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.bean.tcp.PermitJoinResultBean;
import com.ixdavo.ifationhome.receiver.SmarthomeService;
import com.ixdavo.ifationhome.service.protocol.constants.Action;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Gateway transport: DeviceManagerTcp requests go through CommonTcp and the jni
 * bridge to the stand-in gateway, and its replies and pushes come back to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTcpTest {

    private Context context;
    /**
     * Shared by every listener that tcp() builds, so entries from successive requests pile up in
     * order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the service's onCreate initialises the IoT SDK (jni event 0), as when the app starts it
        Robolectric.buildService(SmarthomeService.class).create();
    }

    /**
     * Returns once at least count entries exist; since the list only grows, entry n-1 answers the
     * nth request when requests are awaited one at a time.
     */
    private void waitForEvents(final int count) throws Exception {
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() >= count;
            }
        });
    }

    private DeviceManagerTcp tcp() {
        return new DeviceManagerTcp(context, "app_1", "gw_1", new OnTcpResultListener() {
            @Override
            public void onSuccess(String json) {
                events.add("success " + json);
            }

            @Override
            public void onError(String action, int errorCode) {
                events.add("error " + action + " " + errorCode);
            }

            @Override
            public void onObjectData(String action, JSONObject object) {
                events.add("object " + action + " " + object.toJSONString());
            }

            @Override
            public void onCmtDevInfoData(String action, JSONObject object) {
                events.add("push " + object.toJSONString());
            }
        });
    }

    @Test
    public void pairedLightIsSwitchedAndReadBack() throws Exception {
        tcp().permitJoin(1, Cmd.CMD_ON, 0x0100);
        waitForEvents(1);
        // the pairing result travels in the action argument, as AddDeviceSearchActivity reads it
        String reply = events.get(0).substring("object ".length(), events.get(0).lastIndexOf(" {"));
        // For an entry "object A {B}", the slice runs from after "object " to the last " {",
        // leaving A, the pairing JSON.
        PermitJoinResultBean joined = JSON.parseObject(reply, PermitJoinResultBean.class);

        // Turns on channel 1 of the device just paired, addressed by its devNo.
        tcp().ctrDev(0x0100, joined.getDevNo(), 1, Cmd.CMD_ON);
        waitForEvents(2);
        assertEquals("success", events.get(1).split(" ")[0]);

        AddDeviceBean light = new AddDeviceBean("灯");
        light.setDeviceType("0100");
        light.setDeviceNum(joined.getDevNo() + "");
        light.setDeviceChannel("1");
        List<AddDeviceBean> list = new ArrayList<>();
        list.add(light);
        // The read request is built from the device list with READ_DEV as its action, and its
        // answer is the third entry.
        tcp().readDev(CommonToolUtils.getReadDevBean(list), Action.READ_DEV);
        waitForEvents(3);
        // The JSON begins at the first '{'; its devList array holds the light, whose state is 1
        // after the switch-on.
        JSONObject data = JSON.parseObject(events.get(2).substring(events.get(2).indexOf('{')));
        CmtDevInfoBean state = JSON.parseArray(data.getString("devList"), CmtDevInfoBean.class).get(0);
        assertEquals(1, state.getState());
    }

    @Test
    public void unknownDeviceGivesGatewayErrorCode() throws Exception {
        tcp().ctrDev(0x0100, 9999, 1, Cmd.CMD_ON);
        waitForEvents(1);
        // Device number 9999 was never paired, so the gateway answers through onError with action
        // ctrlDev and code 101.
        assertEquals("error ctrlDev 101", events.get(0));
    }

    @Test
    public void readNetListenerGetsStatePushes() throws Exception {
        tcp().readNet();
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        final List<String> joined = new ArrayList<>();
        // This listener records only the action of onObjectData, which carries the pairing JSON.
        new DeviceManagerTcp(context, "app_1", "gw_1", new OnTcpResultListener() {
            @Override
            public void onObjectData(String action, JSONObject object) {
                joined.add(action);
            }
        }).permitJoin(1, Cmd.CMD_ON, 0x0100);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !joined.isEmpty();
            }
        });
        int devNo = JSON.parseObject(joined.get(0), PermitJoinResultBean.class).getDevNo();
        // The switch-off uses a listener that records nothing, so the only entry events can get is
        // the push delivered to readNet's listener.
        new DeviceManagerTcp(context, "app_1", "gw_1", new OnTcpResultListener()).ctrDev(0x0100, devNo, 1, Cmd.CMD_OFF);
        waitForEvents(1);
        assertEquals("push", events.get(0).split(" ")[0]);
        // substring(5) drops "push " and leaves the pushed JSON, whose devNo must match the
        // switched device.
        assertEquals(devNo, JSON.parseObject(events.get(0).substring(5)).getIntValue("devNo"));
    }
}
