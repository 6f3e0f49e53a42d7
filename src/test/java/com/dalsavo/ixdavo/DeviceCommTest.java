package com.dalsavo.ixdavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.StandInServer;

/**
 * The rules the login, config and gateway jobs rest on: DeviceComm (through ApiClient) against the
 * stand-in /tenement.action and /rtcs.action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceCommTest {

    private DeviceComm comm;

    @Before
    public void setUp() {
        StandInServer.start();
        // sessionid and protocol are static, so values left by an earlier test in the same JVM
        // would otherwise carry into this one.
        DeviceComm.sessionid = null;
        DeviceComm.protocol = DeviceComm.Protocol.HTTP;
        comm = new DeviceComm();
    }

    /**
     * Registers a host user on a new gateway through the same calls RegisterActivity makes. The
     * code is asked for until it comes: the stand-in's first answer in a new JVM can miss the
     * app's 1.5 s read timeout on a busy machine.
     */
    public static String registerHost(DeviceComm comm, String phone, String pwd) throws Exception {
        // The gateway udid is built from the phone number, so phone 13800000001 gives gateway
        // GW13800000001.
        String udid = "GW" + phone;
        // Loop.until keeps calling getRegisterCode, for up to 30 s, until the reply is neither
        // null nor false; the code is the reply's obj string.
        String code = Loop.until(comm::getRegisterCode).getString("obj");
        JSONObject reg = comm.registerUserEx(udid, phone, pwd, code, "张三", phone + "@mail.com");
        // The whole reply is the failure message, so a refused registration shows its reason.
        assertEquals(reg.toString(), "ok", reg.getString("result"));
        return udid;
    }

    @Test
    public void registerThenLoginLoadsTheHouse() throws Exception {
        String udid = registerHost(comm, "13800000001", "abc123");

        // A wrong password answers with an error msg, and the right one with result ok, before
        // userLogin is tried.
        assertEquals("电话号码或密码有误", comm.setcheckUserUrl("13800000001", "wrong").getString("msg"));
        assertEquals("ok", comm.setcheckUserUrl("13800000001", "abc123").getString("result"));
        JSONObject login = comm.userLogin("13800000001", "abc123");
        assertTrue(login.getBoolean("success"));
        // After login, the static sessionid holds the gateway udid that the host registered with.
        assertEquals(udid, DeviceComm.sessionid);
        assertEquals("true", login.getJSONObject("obj").getString("host"));

        JSONObject obj = comm.loadConfig().getJSONObject("obj");
        // A freshly registered house already holds a first room zone, with code "-1".
        assertEquals("-1", obj.getJSONObject("houseItem").getJSONArray("roomZoneItems").getJSONObject(0).getString("code"));
        assertEquals(udid, obj.getJSONObject("gatewayItem").getString("udid"));
    }

    @Test
    public void registerCodeIsSpentOnce() throws Exception {
        String code = Loop.until(comm::getRegisterCode).getString("obj"); // asked until the stand-in answers, as in registerHost
        // The code is spent here, so the same code on a second gateway is refused below.
        assertEquals("ok", comm.registerUserEx("GWA", "13800000002", "abc123", code, "", "").getString("result"));
        JSONObject again = comm.registerUserEx("GWB", "13800000003", "abc123", code, "", "");
        assertEquals("验证码错误", again.getString("msg"));
    }

    @Test
    public void lightStateIsReadBackByRoomAndDevice() throws Exception {
        registerHost(comm, "13800000004", "abc123");
        comm.userLogin("13800000004", "abc123");

        // The state set here is read back below as room zone 1, device 3, status 1.
        assertEquals("ok", comm.ctrlDevLight(1, 3, 1).getString("result"));
        ArrayList<JSONObject> devices = new ArrayList<>();
        devices.add(new JSONObject("{\"roomZoneNo\":\"1\",\"deviceNo\":\"2\",\"deviceType\":0}"));
        devices.add(new JSONObject("{\"roomZoneNo\":\"1\",\"deviceNo\":\"3\",\"deviceType\":0}"));
        JSONArray devList = comm.readDev(devices).getJSONArray("devList");
        // devList follows the request order: index 0 is device 2, which was never switched and
        // reads 0.
        assertEquals(0, devList.getJSONObject(0).getInt("status"));
        assertEquals(3, devList.getJSONObject(1).getInt("devNo"));
        assertEquals(1, devList.getJSONObject(1).getInt("status"));
    }

    @Test
    public void deletingAMissingSceneGivesErrno104() throws Exception {
        registerHost(comm, "13800000005", "abc123");
        comm.userLogin("13800000005", "abc123");
        // Scene 7 was never created for this new host, so the reply carries errno 104 instead of
        // ok.
        JSONObject reply = comm.delScene(7);
        assertFalse("ok".equals(reply.getString("result")));
        assertEquals(104, reply.getInt("errno"));
    }

    @Test
    public void lanGatewayIsUsedOnceReachable() throws Exception {
        registerHost(comm, "13800000006", "abc123");
        comm.userLogin("13800000006", "abc123");
        JSONObject gw = comm.loadConfig().getJSONObject("obj").getJSONObject("gatewayItem");
        // The LAN address, port, key and udid all come from the gatewayItem that loadConfig
        // returned.
        comm.startCheck(null, gw.getString("inIp"), gw.getInt("port"), "13800000006", "abc123",
                gw.getString("addressKey"), gw.getString("udid"));
        Loop.until(() -> "TCP".equals(DeviceComm.protocol.toString())); // the probe's thread can outlast startCheck's 2 s wait
        // Over TCP, the last value sent, 24, comes back as the air unit's temp.
        assertEquals("ok", comm.ctrlDevAir(2, 1, 1, 0, 2, 24).getString("result"));
        assertEquals(24, comm.readDevAir(2, 1).getInt("temp"));
        // stopCheck puts every later call back on HTTP.
        comm.stopCheck();
        assertEquals("HTTP", DeviceComm.protocol.toString());
    }
}
