/*
 * Logs a host in for tests: registers the phone with password "abc123" on a fresh DeviceComm, logs
 * in, loads the house config, and copies the results into the MyService statics and
 * houseItem.json, as a finished login would leave them.
 */
package com.dalsavo.ixdavo;

import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;

/** A registered host logged in the way LoginActivity leaves it: MyService statics and DeviceComm session set. */
public final class Session {
    private Session() {
    }

    public static DeviceComm host(String phone) throws Exception {
        DeviceComm comm = new DeviceComm();
        comm.stopCheck();
        DeviceCommTest.registerHost(comm, phone, "abc123");
        JSONObject user = comm.userLogin(phone, "abc123").getJSONObject("obj");
        JSONObject obj = comm.loadConfig().getJSONObject("obj");
        // These statics are shared process-wide, so each call replaces the previous test's
        // session.
        MyService.deviceComm = comm;
        MyService.userObj = user;
        MyService.houseItem = obj.getJSONObject("houseItem");
        MyService.gatewayItem = obj.getJSONObject("gatewayItem");
        MyService.phone = phone;
        MyService.password = "abc123";
        MyService.isHost = true;
        MyService.isLocked = false;
        // Screens read the house from this file as well as from MyService, so both must hold the
        // same data.
        com.dalsavo.ixdavo.utils.LocalData.saveData(MyService.houseItem, "houseItem.json");
        return comm;
    }
}
