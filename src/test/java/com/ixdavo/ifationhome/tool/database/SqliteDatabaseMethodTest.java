/*
 * Checks SqliteDatabaseMethod against one SQLite helper per table. The first test parses a cloud
 * house list with fastjson and stores house, floor and zone levels in turn. Each level's database
 * is opened and closed through its manager, and each is read back by the parent id it was filed
 * under. The second test stores one device, checks the highest device id, then checks that a
 * second device with the same name in the same house is rejected.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.bean.local.HouseItemBean;
import com.ixdavo.ifationhome.bean.local.HouseListBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Local cache: the house list the cloud returns is stored as WelcomeActivity stores it
 * and read back by position through SqliteDatabaseMethod; a duplicate device name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SqliteDatabaseMethodTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void houseFloorsAndRoomsFromTheCloudAreReadBack() {
        // One house "11" holding one floor "21" holding one room "31".
        HouseListBean houses = JSON.parseObject("{\"defaultHouseId\":\"11\",\"version\":2,\"houseList\":[{\"houseId\":\"11\","
                + "\"houseName\":\"我的家\",\"houseIcon\":\"\",\"defaultFlag\":1,\"floorList\":[{\"floorId\":\"21\",\"floorName\":\"一楼\","
                + "\"floorIcon\":\"f1\",\"zoneList\":[{\"zoneId\":\"31\",\"zoneName\":\"客厅\",\"imgType\":\"2\",\"isPublic\":1,"
                + "\"floorId\":\"21\",\"description\":\"\"}]}]}]}", HouseListBean.class);
        HouseItemBean house = houses.getHouseList().get(0);

        DatabaseManageHouse houseDb = DatabaseManageHouse.getInstance(new SqliteHelperHouse(context, "house", null, 1));
        SQLiteDatabase db = houseDb.openDatabase();
        // Houses are filed under the key "5", and getAllHouseDataLocal must be given the same key
        // to find them.
        SqliteDatabaseMethod.inertOrUpdateDateBatchHouseLocal(db, houses.getHouseList(), "5");
        assertEquals(1, SqliteDatabaseMethod.getAllHouseDataLocal(db, "5").get(0).getDefaultFlag());
        assertEquals(1, SqliteDatabaseMethod.searchHousesById(db, "11").get(0).getDefaultFlag());
        // Each manager's database is closed before the next level's database is opened.
        houseDb.closeDatabase();

        DatabaseManagerFloor floorDb = DatabaseManagerFloor.getInstance(new SqliteHelperFloor(context, "floor", null, 1));
        db = floorDb.openDatabase();
        // Floors are filed under house id "11", the id getAllFloorDataLocal reads by.
        SqliteDatabaseMethod.inertOrUpdateDateBatchFloorLocal(db, house.getFloorList(), house.getHouseId());
        List<FloorItemBean> floors = SqliteDatabaseMethod.getAllFloorDataLocal(db, "11");
        assertEquals("一楼", floors.get(0).getFloorName());
        assertEquals("f1", floors.get(0).getFloorIcon());
        floorDb.closeDatabase();

        DatabaseManageZone zoneDb = DatabaseManageZone.getInstance(new SqliteHelperZone(context, "zone", null, 1));
        db = zoneDb.openDatabase();
        FloorItemBean floor = house.getFloorList().get(0);
        // Zones are filed under both floor "21" and house "11", so the by-floor and by-house
        // lookups find the same room.
        SqliteDatabaseMethod.inertOrUpdateDateBatchZoneLocal(db, floor.getZoneList(), floor.getFloorId(), house.getHouseId());
        ZoneItemBean zone = SqliteDatabaseMethod.getAllZoneDataLocalByFloor(db, "21").get(0);
        assertEquals("客厅", zone.getZoneName());
        assertEquals(1, zone.getIsPublic());
        assertEquals(1, SqliteDatabaseMethod.getAllZoneDataLocalByHouse(db, "11").size());
        zoneDb.closeDatabase();
    }

    @Test
    public void devicesAreNumberedAndADuplicateNameIsRefused() {
        DatabaseManageDevice deviceDb = DatabaseManageDevice.getInstance(new SqliteHelperDevice(context, "device", null, 1));
        SQLiteDatabase db = deviceDb.openDatabase();
        assertTrue(SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, devices("4", "客厅灯"), "11"));
        // After inserting id "4" alone, the highest device id for house "11" is 4.
        assertEquals(Integer.valueOf(4), SqliteDatabaseMethod.getMaxDeviceId(db, "11").get(0));
        // The insert returns false because the name repeats, even though the id differs, and the
        // count stays at one.
        assertFalse(SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, devices("5", "客厅灯"), "11"));
        assertEquals(1, SqliteDatabaseMethod.getDeviceWithHouseId(db, "11").size());
        deviceDb.closeDatabase();
    }

    /**
     * Builds a one-device list; only id and name vary between calls, and every other field is
     * fixed on floor "21", zone "31", number 3, channel 1.
     */
    private static List<DeviceItemBean> devices(String id, String name) {
        DeviceItemBean device = new DeviceItemBean();
        device.setDeviceId(id);
        device.setDeviceName(name);
        device.setDeviceType("0100");
        device.setImgType("0100");
        device.setDeviceNum(3);
        device.setDeviceChannel(1);
        device.setFloorId("21");
        device.setZoneId("31");
        List<DeviceItemBean> list = new ArrayList<>();
        list.add(device);
        return list;
    }
}
