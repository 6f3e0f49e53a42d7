package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J10-J13, J15: device screens send their commands to the gateway and read its state back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceScreensTest {

    private DeviceComm comm;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        comm = Session.host("1320000" + (System.nanoTime() % 10000 + 10000));
    }

    /** J12: the fresh-air unit is switched on and its speed set. */
    @Test
    public void freshAirOnAndSpeed() throws Exception {
        final FreshActivity a = Robolectric.buildActivity(FreshActivity.class,
                new Intent().putExtra("ROOM_NO", "2").putExtra("DEVICE_NO", 5)).setup().get();
        Loop.until(() -> !a.isScan);
        a.open(null);
        Loop.until(() -> comm.readDevFresh(2, 5).getInt("status") == 1);
        a.hightspeed(null);
        Loop.until(() -> comm.readDevFresh(2, 5).getInt("fan") == FreshActivity.airSpeed1);
    }

    /** J15: arming all arms the paired door sensor; disarming is refused off the LAN. */
    @Test
    public void armAllAndRemoteDisarmRefused() throws Exception {
        comm.bindDef("doorSen", 3, 1);
        JSONObject zone = new JSONObject("{\"code\":\"-1\",\"name\":\"安防\"}");
        zone.put("deviceItems", new JSONArray().put(new JSONObject(
                "{\"deviceNo\":\"3\",\"deviceType\":15,\"deviceName\":\"门磁\",\"roomZoneNo\":\"-1\"}")));
        MyService.houseItem.getJSONArray("roomZoneItems").put(zone);

        final ArmingActivity a = Robolectric.buildActivity(ArmingActivity.class).setup().get();
        Loop.until(() -> !a.isScan);
        a.bufang(null);
        Loop.until(() -> comm.readDef("doorSen", 3).getInt("enable") == 1);

        a.chefang(null);
        assertEquals("远程操作不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(1, comm.readDef("doorSen", 3).getInt("enable"));
    }

    /** J10: the ZigBee air conditioner is switched on from AcActivity. */
    @Test
    public void airConditionerOn() throws Exception {
        final AcActivity a = Robolectric.buildActivity(AcActivity.class, new Intent().putExtra("ROOM_NO", "3")
                .putExtra("AC_TYPE", 4).putExtra("DEVICE_NO", 1)).setup().get();
        Loop.until(() -> !a.isScan);
        a.open(null);
        Loop.until(() -> comm.readDevAir(3, 1).getInt("status") == 1);
    }

    /** J13: floor heating is switched on from FloorActivity. */
    @Test
    public void floorHeatingOn() throws Exception {
        final FloorActivity a = Robolectric.buildActivity(FloorActivity.class,
                new Intent().putExtra("ROOM_NO", "4").putExtra("DEVICE_NO", 2)).setup().get();
        Loop.until(() -> !a.isScan);
        a.open(null);
        Loop.until(() -> comm.readDevFheat(4, 2).getInt("status") == 1);
    }

    /** J11: background music is switched on and set playing from MusicActivity. */
    @Test
    public void musicOnAndPlaying() throws Exception {
        final MusicActivity a = Robolectric.buildActivity(MusicActivity.class,
                new Intent().putExtra("ROOM_NO", "5").putExtra("DEVICE_NO", 6)).setup().get();
        Loop.until(() -> !a.isScan);
        a.findViewById(com.gardarel.community.R.id.iv_power).performClick();
        Loop.until(() -> comm.readDevMusic(5, 6).getInt("status") == 1);
        Loop.until(() -> !a.isScan);
        a.findViewById(com.gardarel.community.R.id.iv_play).performClick();
        Loop.until(() -> comm.readDevMusic(5, 6).getInt("play") == 1);
    }
}
