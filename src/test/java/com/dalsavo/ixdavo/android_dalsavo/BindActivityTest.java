/*
 * Drives BindActivity through pairing against the StandInServer gateway and checks the result by
 * reading the device back over DeviceComm. After 开始, the screen must show its 请操作设备 toast. After
 * 测试关 and then 测试开, the device's status must read 0 and then 1.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.Tap;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

/** pairing a new switch, then "test off"/"test on" switch it at the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BindActivityTest {

    @Test
    public void pairThenTestOn() throws Exception {
        StandInServer.start();
        final DeviceComm comm = Session.host("12800000001");
        // The same JSON goes to the screen as the newDevice extra and later to readDev, so the
        // status read back is for the device being paired, deviceNo 4.
        final JSONObject device = new JSONObject("{\"deviceNo\":\"4\",\"deviceName\":\"插座\",\"deviceType\":2,"
                + "\"roomZoneNo\":\"1\",\"img\":\"0\"}");
        BindActivity a = Robolectric.buildActivity(BindActivity.class,
                new Intent().putExtra("newDevice", device.toString())).setup().get();

        Tap.on(a, "开始");
        Loop.until(() -> "请操作设备".equals(ShadowToast.getTextOfLatestToast()));
        // readDev takes a list of device records; with this single entry, element 0 of devList is
        // the paired device.
        final ArrayList<JSONObject> devices = new ArrayList<>();
        devices.add(device);
        Tap.on(a, "测试关");
        Loop.until(() -> comm.readDev(devices).getJSONArray("devList").getJSONObject(0).getInt("status") == 0);
        Tap.on(a, "测试开");
        Loop.until(() -> comm.readDev(devices).getJSONArray("devList").getJSONObject(0).getInt("status") == 1);
        // The latest toast is still the pairing prompt, so neither test tap replaced it with
        // another message.
        assertEquals("请操作设备", ShadowToast.getTextOfLatestToast());
    }
}
