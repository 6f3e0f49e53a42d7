/*
 * Keeps a local SQLite copy of houses, floors, zones, devices, device numbers, scenes, scene
 * devices, linkages, version counters and gateway matches, with static helpers to insert, update,
 * read and delete rows of each table. Most readers query a whole table with no filter, walk the
 * cursor and filter in Java by fixed column index, then fill one of the static result lists, which
 * is cleared at the start of each call and returned as is. Any later call that uses the same list
 * therefore changes a list a caller still holds, and the duplicate checks inside the insert
 * helpers do this as well. Single-row writes go through ContentValues, while batch writes compile
 * one statement, rebind it for each row and commit the whole batch in one transaction. Before a
 * device or scene batch is written, checkColumnExists looks for name clashes, and the getMax
 * helpers return numbers or ids sorted from high to low so the caller can pick the next free
 * value.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.LinkageListBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.bean.local.GatewayBean;
import com.ixdavo.ifationhome.bean.local.HouseAddBean;
import com.ixdavo.ifationhome.bean.local.HouseItemBean;
import com.ixdavo.ifationhome.bean.local.SceneDeviceBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.bean.local.VersionBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds no instance state: every member is static, so all callers share the result lists and the
 * cursor below, and the methods are meant to be called with an already opened database.
 */
public class SqliteDatabaseMethod {
    /**
     * Result list shared by searchFloors, searchFloorsById and getAllFloorData. insertFloor,
     * insertFloorLocal and the floor batch inserts call searchFloorsById, so they also clear it.
     */
    public static ArrayList<FloorBean> mListFloor = new ArrayList<FloorBean>();
    /**
     * Result list used only by getAllFloorDataLocal, which fills FloorItemBean rows that carry the
     * floor icon.
     */
    public static ArrayList<FloorItemBean> mListFloorLocal = new ArrayList<FloorItemBean>();
    /**
     * Result list shared by searchHousesById and getAllHouseDataLocal. insertHouseLocal and the
     * house batch insert also clear it through their duplicate check.
     */
    public static ArrayList<HouseItemBean> mListHouseLocal = new ArrayList<HouseItemBean>();
    /**
     * Result list shared by searchZonesById and the three getAllZone readers. The zone insert
     * helpers also clear it through their duplicate check.
     */
    public static ArrayList<ZoneItemBean> mListZoneLocal = new ArrayList<ZoneItemBean>();
    /**
     * Result list shared by searchVersionsById and getAllVersionData.
     */
    public static ArrayList<VersionBean> mListVersionLocal = new ArrayList<VersionBean>();
    /**
     * Integer list reused by all seven getMax helpers. Each one clears it, refills it and sorts it
     * from high to low, so only the result of the latest call is held.
     */
    public static ArrayList<Integer> mListDevNumLocal = new ArrayList<Integer>();
    /**
     * Result list shared by every device-table reader. A second device query wipes the list an
     * earlier caller got back.
     */
    public static ArrayList<DeviceItemBean> mListDeviceLocal = new ArrayList<DeviceItemBean>();
    /**
     * Result list used by getAllSceneDataLocal.
     */
    public static ArrayList<SceneItemBean> mListSceneLocal = new ArrayList<SceneItemBean>();
    /**
     * Result list used by getAllSceneDeviceDataLocal. getAllSceneDeviceDataLocalById builds a
     * fresh list of its own instead.
     */
    public static ArrayList<SceneDeviceBean> mListSceneDeviceLocal = new ArrayList<SceneDeviceBean>();
    /**
     * Result list used by getAllGatewayDataLocalById.
     */
    public static ArrayList<GatewayBean> mListGatewayLocal = new ArrayList<GatewayBean>();
    /**
     * Result list used by getAllLinkages.
     */
    public static ArrayList<LinkageItemBean> mListLinkageLocal = new ArrayList<LinkageItemBean>();
    /**
     * Single cursor shared by most readers. Each reader reassigns it and closes it before
     * returning, while the two name-check methods use a local cursor instead.
     */
    public static Cursor cursor;

    /**
     * 向floor表中插入数据
     */
    public static long insertFloor(SQLiteDatabase db, FloorBean floorBean) {
        // Stays -1 when the floor is already stored, so the caller gets the same value that
        // SQLiteDatabase.insert returns on an error.
        long rowId = -1;

        // Duplicate check by floorId across all houses: searchFloorsById returns a one-element
        // list on a match and an empty list otherwise.
        List<FloorBean> floorList = searchFloorsById(db, floorBean.getFloorId());
        // 加了判断----防止有重复数据无限添加
        if (floorList.size() == 0) {
            ContentValues values = new ContentValues();
            values.put("floorId", floorBean.getFloorId());
            values.put("floorName", floorBean.getFloorName());
            values.put("houseId", floorBean.getHouseId());
            // "ID" is the nullColumnHack argument, which SQLite only needs for an empty
            // ContentValues. Three keys are always put here, so it has no effect on the insert.
            rowId = db.insert("floor", "ID", values);
        }

        return rowId;
    }

    /**
     * Inserts the floors of the list that are not stored yet, matching by floorId. The houseId
     * argument is not bound; each bean's own houseId is used instead.
     */
    public static void inertOrUpdateDateBatch(SQLiteDatabase db, List<FloorBean> toyInfos, String houseId) {
        // Column list and placeholders must stay in the same order as the bind indexes 1 to 3
        // below.
        String sql = "insert into floor(floorId,floorName,houseId) values(?,?,?)";
        // Compiled once and reused for every row; each pass rebinds all three placeholders, so no
        // value carries over from the previous row.
        SQLiteStatement stat = db.compileStatement(sql);
        // All inserts become visible together when endTransaction runs after
        // setTransactionSuccessful.
        db.beginTransaction();
        for (int i = 0; i < toyInfos.size(); i++) {
            // The lookup runs on the same connection inside the open transaction, so it sees rows
            // inserted earlier in this loop. With two beans that both have floorId "A", the first
            // is inserted and the second is found and skipped.
            List<FloorBean> floorList = searchFloorsById(db, toyInfos.get(i).getFloorId());
            if (floorList.size() == 0) {
                // 动态的绑定需要插入的值
                stat.bindString(1, toyInfos.get(i).getFloorId());
                // SQLiteStatement.bindString does not accept null, so floorId, floorName and
                // houseId must be set on every bean that gets inserted.
                stat.bindString(2, toyInfos.get(i).getFloorName());
                stat.bindString(3, toyInfos.get(i).getHouseId());
                // 执行插入
                stat.executeInsert();
            }

            // 加了判断----防止有重复数据无限添加
        }
        // 设置事务标志为成功，当结束事务时就会提交事务

        db.setTransactionSuccessful();
        // 结束事务
        db.endTransaction();
    }

    /**
     * 更新floor表中的数据
     *
     * @param db
     * @param floorName
     * @param houseId
     * @param floorId
     */

    public static void editFloor(SQLiteDatabase db, String floorName, String houseId, String floorId) {
        // Rewrites name and house of every floor row with the given floorId. floorId is put back
        // with the same value, and houseId lets the floor move to another house.
        ContentValues values = new ContentValues();
        values.put("floorName", floorName);
        values.put("houseId", houseId);
        values.put("floorId", floorId);
        // Logs house and floor ids only; the number of updated rows returned by update is
        // discarded.
        Log.e("123333333333333", houseId + " " + floorId);
        // A floorId that matches no row updates nothing and raises no error.
        db.update("floor", values, "floorId=?", new String[]{floorId});
    }

    /**
     * 从floor表中获取所有的数据
     *
     * @param db
     * @return
     */
    public static List<FloorBean> searchFloors(SQLiteDatabase db, String houseId) {
        // Builds its result in mListFloor, so a list returned by searchFloorsById or
        // getAllFloorData before this call is emptied by it.
        if (mListFloor != null) {
            mListFloor.clear();
            try {
                // No selection is passed; the whole floor table is read and filtered row by row
                // below.
                cursor = db.query("floor", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FloorBean pff = new FloorBean();
                    // Floor columns as read here: 1 floorId, 2 floorName, 3 houseId. Column 0 is
                    // not read.
                    pff.setFloorId(cursor.getString(1));
                    pff.setFloorName(cursor.getString(2));
                    pff.setHouseId(cursor.getString(3));

                    // Stops at the first row whose houseId matches, so the result holds at most
                    // one floor. With rows (F1,H1) and (F2,H1) and houseId H1 it returns only F1.
                    // A null or empty houseId never matches, and the result is an empty list.
                    if (!TextUtils.isEmpty(houseId)) {
                        if (houseId.equals(cursor.getString(3))) {
                            mListFloor.add(pff);
                            // The close after the loop is skipped by this early return, so the
                            // cursor is closed here first.
                            cursor.close();
                            return mListFloor;
                        }
                    }
                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {
                // An exception is only printed; the caller still gets mListFloor with whatever was
                // added before it.
                e.printStackTrace();
            }
            Log.e("数据库楼层实体", mListFloor.toString());
            return mListFloor;
        }
        return null;
    }

    // 搜索
    public static List<FloorBean> searchFloorsById(SQLiteDatabase db, String floorId) {
        // Same scan as searchFloors but matched on column 1, so the result is either empty or
        // holds the first floor row with this floorId. The insert helpers treat a non-empty result
        // as "already stored".
        if (mListFloor != null) {
            mListFloor.clear();
            try {
                cursor = db.query("floor", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FloorBean pff = new FloorBean();
                    pff.setFloorId(cursor.getString(1));
                    pff.setFloorName(cursor.getString(2));
                    pff.setHouseId(cursor.getString(3));

                    // An empty floorId never matches, so the scan runs to the end and returns an
                    // empty list.
                    if (!TextUtils.isEmpty(floorId)) {
                        if (floorId.equals(cursor.getString(1))) {
                            mListFloor.add(pff);
                            cursor.close();
                            return mListFloor;
                        }
                    }
                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mListFloor;
        }
        return null;
    }

    /**
     * 从house表中通过houseId获取数据
     *
     * @param db
     * @return
     */
    public static List<HouseItemBean> searchHousesById(SQLiteDatabase db, String houseId) {
        // Looks up one house by houseId with the same first-match scan; the result is empty or
        // holds one house.
        if (mListHouseLocal != null) {
            mListHouseLocal.clear();
            try {
                cursor = db.query("house", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    HouseItemBean entity = new HouseItemBean();
                    // House columns as read here: 1 houseId, 2 houseName, 3 houseIcon, 5
                    // defaultFlag. Column 4 is not read.
                    entity.setHouseId(cursor.getString(1));
                    entity.setHouseName(cursor.getString(2));
                    entity.setHouseIcon(cursor.getString(3));
                    entity.setDefaultFlag(cursor.getInt(5));
                    // A null or empty houseId never matches, giving an empty list after the full
                    // scan.
                    if (!TextUtils.isEmpty(houseId)) {
                        if (houseId.equals(cursor.getString(1))) {
                            mListHouseLocal.add(entity);
                            cursor.close();
                            return mListHouseLocal;
                        }
                    }
                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mListHouseLocal;
        }

        return null;
    }

    /**
     * 从zone表中通过zoneId获取数据
     *
     * @param db
     * @return
     */


    public static List<ZoneItemBean> searchZonesById(SQLiteDatabase db, String zoneId) {
        // Looks up one zone by zoneId across every house and floor; the result is empty or holds
        // the first match.
        if (mListZoneLocal != null) {
            mListZoneLocal.clear();
            try {
                cursor = db.query("zone", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ZoneItemBean entity = new ZoneItemBean();
                    // Zone columns as read here: 1 zoneId, 2 zoneName, 3 imgType, 4 isPublic.
                    // floorId and description are not filled by this lookup.
                    entity.setZoneId(cursor.getString(1));
                    entity.setZoneName(cursor.getString(2));
                    entity.setImgType(cursor.getString(3));
                    entity.setIsPublic(cursor.getInt(4));

                    if (!TextUtils.isEmpty(zoneId)) {
                        if (zoneId.equals(cursor.getString(1))) {
                            mListZoneLocal.add(entity);
                            cursor.close();
                            return mListZoneLocal;
                        }
                    }
                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mListZoneLocal;
        }

        return null;
    }

    /**
     * 从version表中通过accountId获取数据
     *
     * @param db
     * @return
     */


    public static List<VersionBean> searchVersionsById(SQLiteDatabase db, String accountId) {
        // Looks up the first version row of an account. Only the house, gateway device and wifi
        // device counters are filled; getAllVersionData also reads the scene and linkage counters
        // and matches on house.
        if (mListVersionLocal != null) {
            mListVersionLocal.clear();
            try {
                cursor = db.query("version", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    VersionBean entity = new VersionBean();
                    // Version columns as read here: 1 accountId, 2 houseVersion, 3
                    // gatewayDeviceVersion, 4 wifiDeviceVersion.
                    entity.setAccountId(cursor.getString(1));
                    entity.setHouseVersion(cursor.getInt(2));
                    entity.setGatewayDeviceVersion(cursor.getInt(3));
                    entity.setWifiDeviceVersion(cursor.getInt(4));

                    if (!TextUtils.isEmpty(accountId)) {
                        if (accountId.equals(cursor.getString(1))) {
                            mListVersionLocal.add(entity);
                            cursor.close();
                            return mListVersionLocal;
                        }
                    }
                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mListVersionLocal;
        }

        return null;
    }


    /**
     * 从floor表中获取当前房屋下的所有楼层
     *
     * @param db
     * @return
     */
    public static List<FloorBean> getAllFloorData(SQLiteDatabase db, String houseId) {

        // Unlike searchFloors, collects every floor of the house rather than the first one. There
        // is no try block, so a query or cursor error reaches the caller.
        if (mListFloor != null) {
            mListFloor.clear();
            cursor = db.query("floor", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with an empty houseId cell ends the scan, so rows after it are not
                // examined.
                if (TextUtils.isEmpty(cursor.getString(3))) {
                    break;
                }
                // Matched by equals on the cell, so a null houseId argument matches no row.
                if (cursor.getString(3).equals(houseId)) {
                    FloorBean pff = new FloorBean();
                    pff.setFloorId(cursor.getString(1));
                    pff.setFloorName(cursor.getString(2));
                    pff.setHouseId(cursor.getString(3));
                    mListFloor.add(pff);
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            return mListFloor;
        }
        return null;
    }

    /**
     * 从floor表中删除指定id的数据
     *
     * @param db
     * @param floorId
     */
    public static void deleteFloor(SQLiteDatabase db, String floorId) {
        // Deletes every floor row with this floorId. Zones and devices that refer to the floor are
        // not touched by this call.
        db.delete("floor", "floorId=?", new String[]{floorId});
    }

    /**
     * 向house表中插入数据
     */

    public static long insertHouseLocal(SQLiteDatabase db, HouseItemBean houseItemBean, String accountId) {
        // Duplicate check by houseId through searchHousesById; an existing house leaves the table
        // unchanged and returns -1.
        long rowId = -1;

        List<HouseItemBean> houseList = searchHousesById(db, houseItemBean.getHouseId());
        if (houseList.size() == 0) {
            ContentValues values = new ContentValues();
            values.put("houseId", houseItemBean.getHouseId());
            values.put("houseName", houseItemBean.getHouseName());
            values.put("houseIcon", houseItemBean.getHouseIcon());
            // accountId is stored with the house, but the readers in this class do not read it
            // back.
            values.put("accountId", accountId);
            values.put("defaultFlag", houseItemBean.getDefaultFlag());
            rowId = db.insert("house", "ID", values);
        }
        return rowId;

    }

    /**
     * 向floor表中插入数据
     */
    public static long insertFloorLocal(SQLiteDatabase db, FloorItemBean floorItemBean, String houseId) {
        long rowId = -1;
        // Same duplicate check as insertFloor, which also clears mListFloor. The house comes from
        // the argument instead of the bean, and floorIcon is written as well.
        List<FloorBean> floorList = searchFloorsById(db, floorItemBean.getFloorId());
        if (floorList.size() == 0) {
            ContentValues values = new ContentValues();
            values.put("floorId", floorItemBean.getFloorId());
            values.put("floorName", floorItemBean.getFloorName());
            values.put("houseId", houseId);
            values.put("floorIcon", floorItemBean.getFloorIcon());
            rowId = db.insert("floor", "ID", values);
        }
        return rowId;
    }


    /**
     * 区域信息
     **/

    public static long insertZoneLocal(SQLiteDatabase db, ZoneItemBean zoneItemBean, String floorId, String houseId) {
        long rowId = -1;
        // The duplicate check matches on zoneId alone, across all houses and floors.
        List<ZoneItemBean> zoneList = searchZonesById(db, zoneItemBean.getZoneId());
        if (zoneList.size() == 0) {
            ContentValues values = new ContentValues();
            values.put("zoneId", zoneItemBean.getZoneId());
            values.put("zoneName", zoneItemBean.getZoneName());
            values.put("imgType", zoneItemBean.getImgType());
            values.put("isPublic", zoneItemBean.getIsPublic());
            // floorId and houseId come from the arguments, so the caller decides where the zone is
            // placed.
            values.put("floorId", floorId);
            values.put("description", zoneItemBean.getDescription());
            values.put("houseId", houseId);
            rowId = db.insert("zone", "ID", values);
        }
        return rowId;

    }

    /**
     * 查询本地表中是否存在相同名字
     */
    public static boolean checkColumnExists(SQLiteDatabase db, String tableName, String sqlColumnName, String clumnName, String houseId, String id, int index) {
        // Returns true when another record of the same house already uses the name. Rows are
        // selected by name and house, and column index holds each row's id. Example: a device row
        // named "Lamp" with deviceId "5"; renaming device "7" to "Lamp" finds "5" not equal to "7"
        // and returns true, while saving device "5" as "Lamp" returns false.
        boolean result = false;
        Cursor cursor = null;
        // Only the two values are bound as arguments; the table and column names are joined into
        // the SQL text, so callers pass fixed identifiers from code.
        String sql = "select * from " + tableName + " where " + sqlColumnName + "=? and houseId=?";
        String[] selectionArgs = {clumnName, houseId};
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            //结果保存到Cursor
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // An empty id cell ends the scan, and result stays false for the rows after it.
                if (TextUtils.isEmpty(cursor.getString(index))) {
                    break;
                }
                // The first row whose id differs from the record being saved proves a clash, so
                // the scan stops there.
                if (!cursor.getString(index).equals(id)) {
                    result = true;
                    break;
                }
                cursor.moveToNext();
            }
            // Closed here on the normal path; the finally block checks isClosed so the cursor is
            // not closed twice.
            cursor.close();

        } catch (Exception e) {
            // Any exception is only logged and the method returns false, which callers read as "no
            // clash".
            Log.e("", "checkColumnExists..." + e.getMessage());
        } finally {

            //判断游标是否为空
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 查询本地表中是否存在相同名字
     */
    public static boolean checkSceneColumnExists(SQLiteDatabase db, String tableName, String clumnName, String houseId) {
        // Variant of checkColumnExists with the filter column fixed to deviceName. Each matched
        // row's column 8 is compared with the name itself rather than with a record id.
        boolean result = false;
        Cursor cursor = null;
        String sql = "select * from " + tableName + " where deviceName=? and houseId=?";
        String[] selectionArgs = {clumnName, houseId};
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            //结果保存到Cursor
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A null or empty name breaks out at the first row, so the method returns false.
                if (TextUtils.isEmpty(clumnName)) {
                    break;
                }
                if (!cursor.getString(8).equals(clumnName)) {
                    result = true;
                    break;
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            Log.e("", "checkColumnExists..." + e.getMessage());
        } finally {

            //判断游标是否为空
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 版本号信息
     **/

    public static long insertVersionLocal(SQLiteDatabase db, int houseVersion, int gatewayDeviceVersion, int wifiDeviceVersion, int sceneVersion, int linkageVersion, String accountId, String houseId) {
        // Adds a new row on every call with no duplicate check. The edit helpers later update
        // every row that matches the account and house, so a pair is expected to be inserted once.
        long rowId = -1;
        ContentValues values = new ContentValues();
        values.put("accountId", accountId);
        values.put("houseVersion", houseVersion);
        values.put("gatewayDeviceVersion", gatewayDeviceVersion);
        values.put("wifiDeviceVersion", wifiDeviceVersion);
        // houseId and the scene and linkage counters are stored here; searchVersionsById does not
        // read them back but getAllVersionData does.
        values.put("houseId", houseId);
        values.put("sceneVersion", sceneVersion);
        values.put("linkageVersion", linkageVersion);
        rowId = db.insert("version", "ID", values);
        return rowId;
    }


    /**
     * 设备编号
     **/

    public static long insertDevNumLocal(SQLiteDatabase db, int devNum, String houseId) {
        // Records one device number for a house with no duplicate check. getMaxDevNum later
        // returns all numbers of the house sorted from high to low.
        long rowId = -1;
        ContentValues values = new ContentValues();
        values.put("deviceNum", devNum);
        values.put("houseId", houseId);
        rowId = db.insert("devno", "ID", values);
        return rowId;
    }

    /**
     * 设备信息
     **/

    public static long insertDeviceLocal(SQLiteDatabase db, DeviceItemBean deviceItemBean, String houseId) {
        // Writes a single device with no name-clash or id check. The parent and linkage number and
        // channel columns and the code column are not set here, unlike the batch insert.
        long rowId = -1;
        ContentValues values = new ContentValues();
        values.put("deviceId", deviceItemBean.getDeviceId());
        values.put("zoneId", deviceItemBean.getZoneId());
        values.put("floorId", deviceItemBean.getFloorId());
        values.put("deviceName", deviceItemBean.getDeviceName());
        values.put("deviceType", deviceItemBean.getDeviceType());
        values.put("deviceTypeDesc", deviceItemBean.getDeviceTypeDesc());
        values.put("deviceNum", deviceItemBean.getDeviceNum());
        values.put("imgType", deviceItemBean.getImgType());
        values.put("description", deviceItemBean.getDescription());
        values.put("deviceSn", deviceItemBean.getDeviceSn());
        values.put("deviceChannel", deviceItemBean.getDeviceChannel());
        values.put("floorName", deviceItemBean.getFloorName());
        values.put("zoneName", deviceItemBean.getZoneName());
        values.put("extraAttributesJson", deviceItemBean.getExtraAttributesJson());
        values.put("isShow", deviceItemBean.getIsShow());
        values.put("isSecurity", deviceItemBean.getIsSecurity());
        values.put("deviceParentId", deviceItemBean.getDeviceParentId());
        values.put("linkageId", deviceItemBean.getLinkageId());
        values.put("bindType", deviceItemBean.getBindType());
        values.put("houseId", houseId);
        // isWifiDevice is stored as given; deleteDeviceLocalByIsWifi matches rows on this column
        // together with houseId.
        values.put("isWifiDevice", deviceItemBean.getIsWifiDevice());


        rowId = db.insert("device", "ID", values);
        return rowId;
    }

    /**
     * -----本地绑定网关相关------
     */

    public static long insertHouseItemLocal(SQLiteDatabase db, HouseAddBean houseAdddBean, String houseName, String accountId) {
        // Creates a house from a freshly added house bean with an empty icon and defaultFlag 1.
        // There is no duplicate check, unlike insertHouseLocal.
        long rowId = -1;
        ContentValues values = new ContentValues();
        values.put("houseId", houseAdddBean.getHouseId());
        values.put("houseName", houseName);
        values.put("houseIcon", "");
        values.put("accountId", accountId);
        values.put("defaultFlag", 1);
        rowId = db.insert("house", "ID", values);
        return rowId;
    }

    /**
     * Batch form of insertHouseLocal: skips houses whose houseId is already stored and writes the
     * rest in one transaction, all under the given account.
     */
    public static void inertOrUpdateDateBatchHouseLocal(SQLiteDatabase db, List<HouseItemBean> houseLocalBeans, String accountId) {
        String sql = "insert into house(houseId,houseName,houseIcon,accountId,defaultFlag) values(?,?,?,?,?)";
        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();
        for (int i = 0; i < houseLocalBeans.size(); i++) {
            // Runs inside the transaction, so a houseId repeated in the list is inserted only
            // once.
            List<HouseItemBean> houseList = searchHousesById(db, houseLocalBeans.get(i).getHouseId());
            if (houseList.size() == 0) {
                // 动态的绑定需要插入的值
                stat.bindString(1, houseLocalBeans.get(i).getHouseId());
                stat.bindString(2, houseLocalBeans.get(i).getHouseName());
                // A null or empty icon is bound as "" because bindString does not accept null.
                stat.bindString(3, TextUtils.isEmpty(houseLocalBeans.get(i).getHouseIcon()) ? "" : houseLocalBeans.get(i).getHouseIcon());
                stat.bindString(4, accountId);
                // defaultFlag is bound as a long into the fifth placeholder.
                stat.bindLong(5, houseLocalBeans.get(i).getDefaultFlag());
                // 执行插入
                stat.executeInsert();
            }

        }
        // 设置事务标志为成功，当结束事务时就会提交事务
        db.setTransactionSuccessful();
        // 结束事务
        db.endTransaction();
    }

    /**
     * Inserts a floor with an empty icon and no duplicate check.
     */
    public static long inertFloorItemLocal(SQLiteDatabase db, String floorName, String floorId, String houseId) {
        long rowId = -1;
        ContentValues values = new ContentValues();
        values.put("floorId", floorId);
        values.put("floorName", floorName);
        values.put("houseId", houseId);
        values.put("floorIcon", "");
        rowId = db.insert("floor", "ID", values);
        return rowId;
    }

    /**
     * Adds a gateway match row with no duplicate check; editGatewayLocal changes isMatch later and
     * reports 0 when the pair is missing.
     */
    public static long inertGatewayLocal(SQLiteDatabase db, String udid, int isMatch, String accountId) {
        long rowId = -1;
        ContentValues values = new ContentValues();
        values.put("accountId", accountId);
        values.put("udid", udid);
        values.put("isMatch", isMatch);
        rowId = db.insert("gateway", "ID", values);
        return rowId;
    }

    /**
     * Batch form of insertFloorLocal: all floors go to the given house, and floors whose floorId
     * is already stored anywhere are skipped.
     */
    public static void inertOrUpdateDateBatchFloorLocal(SQLiteDatabase db, List<FloorItemBean> floorLocalBeans, String houseId) {
        String sql = "insert into floor(floorId,floorName,houseId,floorIcon) values(?,?,?,?)";
        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();
        for (int i = 0; i < floorLocalBeans.size(); i++) {
            List<FloorBean> floorList = searchFloorsById(db, floorLocalBeans.get(i).getFloorId());
            if (floorList.size() == 0) {
                // 动态的绑定需要插入的值
                stat.bindString(1, floorLocalBeans.get(i).getFloorId());
                stat.bindString(2, floorLocalBeans.get(i).getFloorName());
                stat.bindString(3, houseId);
                // A null or empty icon is bound as "" because bindString does not accept null.
                stat.bindString(4, TextUtils.isEmpty(floorLocalBeans.get(i).getFloorIcon()) ? "" : floorLocalBeans.get(i).getFloorIcon());
                // 执行插入
                stat.executeInsert();
            }

        }
        // 设置事务标志为成功，当结束事务时就会提交事务
        db.setTransactionSuccessful();
        // 结束事务
        db.endTransaction();
    }

    /**
     * Inserts the zones of one floor in a single transaction, skipping any zoneId already stored
     * in any house.
     */
    public static void inertOrUpdateDateBatchZoneLocal(SQLiteDatabase db, List<ZoneItemBean> zoneItemBeans, String floorId, String houseId) {
        String sql = "insert into zone(zoneId,zoneName,imgType,isPublic,floorId,description,houseId) values(?,?,?,?,?,?,?)";
        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();
        for (int i = 0; i < zoneItemBeans.size(); i++) {
            List<ZoneItemBean> zoneList = searchZonesById(db, zoneItemBeans.get(i).getZoneId());
            if (zoneList.size() == 0) {
                // 动态的绑定需要插入的值
                stat.bindString(1, zoneItemBeans.get(i).getZoneId());
                stat.bindString(2, zoneItemBeans.get(i).getZoneName());
                // imgType and description are bound without an empty fallback, so each new zone
                // bean must have both set to non-null values.
                stat.bindString(3, zoneItemBeans.get(i).getImgType());
                // isPublic goes into the fourth placeholder as a long.
                stat.bindLong(4, zoneItemBeans.get(i).getIsPublic());
                stat.bindString(5, floorId);
                stat.bindString(6, zoneItemBeans.get(i).getDescription());
                stat.bindString(7, houseId);
                // 执行插入
                stat.executeInsert();
            }

        }
        // 设置事务标志为成功，当结束事务时就会提交事务
        db.setTransactionSuccessful();
        // 结束事务
        db.endTransaction();
    }

    /**
     * Inserts a device list all or nothing with respect to names: if any device name is already
     * used by another device of the house, it returns false before anything is written. Otherwise
     * every device is inserted, with no check for ids that are already stored, and true is
     * returned.
     */
    public static boolean inertOrUpdateDateBatchDeviceLocal(SQLiteDatabase db, List<DeviceItemBean> deviceItemBeans, String houseId) {
        String sql = "insert into device(deviceId,zoneId,floorId,deviceName,deviceType,deviceTypeDesc,deviceNum,imgType,description," +
                "deviceSn,deviceChannel,floorName,zoneName,extraAttributesJson,isShow,isSecurity,deviceParentId,linkageId,bindType,houseId,isWifiDevice," +
                "parentDeviceNum,parentDeviceChannel,linkageDeviceNum,linkageDeviceChannel,code) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


        // Each bean is checked against the stored rows only, with index 1 pointing at the deviceId
        // column. Two beans in the same list that share a name are not compared with each other.
        for (int j = 0; j < deviceItemBeans.size(); j++) {
            if (checkColumnExists(db, "device", "deviceName", deviceItemBeans.get(j).getDeviceName(), houseId, deviceItemBeans.get(j).getDeviceId(), 1)) {
                return false;
            }
        }
        // 使用占位符 有效的防止sql注入
        SQLiteStatement stat = db.compileStatement(sql);
        // 手动设置开始事务
        db.beginTransaction();
        for (int i = 0; i < deviceItemBeans.size(); i++) {
            // Rows with this type code are logged as JSON; the insert below is the same for every
            // type.
            if ("0E02".equals(deviceItemBeans.get(i).getDeviceType())) {
                Log.e("灵犀锁", JSON.toJSONString(deviceItemBeans.get(i)));
            }
            // 动态的绑定需要插入的值
            stat.bindString(1, deviceItemBeans.get(i).getDeviceId());
            // Empty or null zone and floor ids are stored as "" so that bindString never gets
            // null.
            stat.bindString(2, TextUtils.isEmpty(deviceItemBeans.get(i).getZoneId()) ? "" : deviceItemBeans.get(i).getZoneId());
            stat.bindString(3, TextUtils.isEmpty(deviceItemBeans.get(i).getFloorId()) ? "" : deviceItemBeans.get(i).getFloorId());
            stat.bindString(4, deviceItemBeans.get(i).getDeviceName());
            stat.bindString(5, deviceItemBeans.get(i).getDeviceType());
            // An empty type description is stored as SQL NULL rather than "", so readers get null
            // for this column and for deviceSn, but "" for the other fallback columns.
            if (!TextUtils.isEmpty(deviceItemBeans.get(i).getDeviceTypeDesc())) {
                stat.bindString(6, deviceItemBeans.get(i).getDeviceTypeDesc());
            } else {
                stat.bindNull(6);
            }
            stat.bindLong(7, deviceItemBeans.get(i).getDeviceNum());
            stat.bindString(8, deviceItemBeans.get(i).getImgType());
            stat.bindString(9, TextUtils.isEmpty(deviceItemBeans.get(i).getDescription()) ? "" : deviceItemBeans.get(i).getDescription());
            if (!TextUtils.isEmpty(deviceItemBeans.get(i).getDeviceSn())) {
                stat.bindString(10, deviceItemBeans.get(i).getDeviceSn());
            } else {
                stat.bindNull(10);
            }
            stat.bindLong(11, deviceItemBeans.get(i).getDeviceChannel());
            stat.bindString(12, TextUtils.isEmpty(deviceItemBeans.get(i).getFloorName()) ? "" : deviceItemBeans.get(i).getFloorName());
            stat.bindString(13, TextUtils.isEmpty(deviceItemBeans.get(i).getZoneName()) ? "" : deviceItemBeans.get(i).getZoneName());
            stat.bindString(14, TextUtils.isEmpty(deviceItemBeans.get(i).getExtraAttributesJson()) ? "" : deviceItemBeans.get(i).getExtraAttributesJson());
            stat.bindLong(15, deviceItemBeans.get(i).getIsShow());
            stat.bindLong(16, deviceItemBeans.get(i).getIsSecurity());
            stat.bindString(17, TextUtils.isEmpty(deviceItemBeans.get(i).getDeviceParentId()) ? "" : deviceItemBeans.get(i).getDeviceParentId());
            stat.bindString(18, TextUtils.isEmpty(deviceItemBeans.get(i).getLinkageId()) ? "" : deviceItemBeans.get(i).getLinkageId());
            stat.bindLong(19, deviceItemBeans.get(i).getBindType());
            stat.bindString(20, houseId);
            stat.bindString(21, TextUtils.isEmpty(deviceItemBeans.get(i).getIsWifiDevice()) ? "" : deviceItemBeans.get(i).getIsWifiDevice());
            // These getters return Integer, so null is replaced before binding: a missing number
            // becomes 0 and a missing channel becomes 0xff (255). A bean with no parent is stored
            // as parent number 0 and parent channel 255.
            stat.bindLong(22, deviceItemBeans.get(i).getParentDeviceNum() == null ? 0 : deviceItemBeans.get(i).getParentDeviceNum());
            stat.bindLong(23, deviceItemBeans.get(i).getParentDeviceChannel() == null ? 0xff : deviceItemBeans.get(i).getParentDeviceChannel());
            stat.bindLong(24, deviceItemBeans.get(i).getLinkageDeviceNum() == null ? 0 : deviceItemBeans.get(i).getLinkageDeviceNum());
            stat.bindLong(25, deviceItemBeans.get(i).getLinkageDeviceChannel() == null ? 0xff : deviceItemBeans.get(i).getLinkageDeviceChannel());
            // The code column receives getDeviceCode; the readers copy column 26 into both setCode
            // and setDeviceCode.
            stat.bindLong(26, deviceItemBeans.get(i).getDeviceCode());

            // 执行插入
            stat.executeInsert();

        }
        // 设置事务标志为成功，当结束事务时就会提交事务
        db.setTransactionSuccessful();
        // 结束事务
        db.endTransaction();

        // Reached only after the transaction has committed.
        return true;


    }

    /**
     * 场景信息
     **/
    public static boolean inertOrUpdateDateBatchSceneLocal(SQLiteDatabase db, List<SceneItemBean> sceneItemBeans, String houseId) {
        // Writes only when CommonToolUtils.isEmpty returns true for the list; otherwise it returns
        // false and the table is left as it was.
        if (CommonToolUtils.isEmpty(sceneItemBeans)) {
            String sql = "insert into scene(sceneId,sceneName,imgType,colorType,description," +
                    "sceneNum,houseId,isConfig) values(?,?,?,?,?,?,?,?)";
            for (int j = 0; j < sceneItemBeans.size(); j++) {
                // A scene name that another scene of the house already uses, found with the
                // sceneId in column 1, stops the whole batch before any insert.
                if (checkColumnExists(db, "scene", "sceneName", sceneItemBeans.get(j).getSceneName(), houseId, sceneItemBeans.get(j).getSceneId(), 1)) {
                    return false;
                }
            }
            SQLiteStatement stat = db.compileStatement(sql);
            // 手动设置开始事务
            db.beginTransaction();
            for (int i = 0; i < sceneItemBeans.size(); i++) {
                // 动态的绑定需要插入的值
                stat.bindString(1, sceneItemBeans.get(i).getSceneId());
                stat.bindString(2, sceneItemBeans.get(i).getSceneName());
                stat.bindString(3, sceneItemBeans.get(i).getImgType());
                // colorType is always stored as "1", and the description column receives the scene
                // name rather than a description field.
                stat.bindString(4, "1");
                stat.bindString(5, sceneItemBeans.get(i).getSceneName());
                // sceneNum is the value that getMaxSceneNum later sorts to find the highest number
                // in use.
                stat.bindLong(6, sceneItemBeans.get(i).getSceneNum());
                stat.bindString(7, houseId);
                // isConfig is stored per scene; editSceneLocalByHouseId can later overwrite it for
                // every scene of the house.
                stat.bindLong(8, sceneItemBeans.get(i).getIsConfig());

                // 执行插入
                stat.executeInsert();

            }
            // 设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
            // 结束事务
            db.endTransaction();
            return true;
        }
        return false;

    }

    /**
     * 场景设备信息
     **/

    public static void inertOrUpdateDateBatchSceneDeviceLocal(SQLiteDatabase db, List<SceneItemBean> sceneItemBeanList, String houseId) {
        // Flattens the configured devices of every scene into sdevice rows tagged with the parent
        // sceneId and the house. Scenes with a null config list add nothing, and there is no
        // duplicate check.
        String sql = "insert into sdevice(deviceId,sceneId,deviceStatus,extraAttributesJson,deviceChannel," +
                "houseId,deviceNum,deviceName,deviceType) values(?,?,?,?,?,?,?,?,?)";
        // 使用占位符 有效的防止sql注入
        SQLiteStatement stat = db.compileStatement(sql);
        // 手动设置开始事务
        db.beginTransaction();
        for (int i = 0; i < sceneItemBeanList.size(); i++) {
            List<SceneDeviceBean> sceneDeviceBeans = sceneItemBeanList.get(i).getSceneConfigList();
            if (sceneDeviceBeans != null) {
                for (int j = 0; j < sceneDeviceBeans.size(); j++) {
                    SceneDeviceBean sceneDeviceBean = sceneDeviceBeans.get(j);
                    // Empty or null device id, name and type become "", and an empty status
                    // becomes "0", so bindString never gets null.
                    stat.bindString(1, TextUtils.isEmpty(sceneDeviceBean.getDeviceId()) ? "" : sceneDeviceBean.getDeviceId());
                    stat.bindString(2, sceneItemBeanList.get(i).getSceneId());
                    stat.bindString(3, TextUtils.isEmpty(sceneDeviceBean.getDeviceStatus()) ? "0" : sceneDeviceBean.getDeviceStatus());
                    // extraAttributesJson has no fallback, so every configured device must carry a
                    // non-null value.
                    stat.bindString(4, sceneDeviceBean.getExtraAttributesJson());
                    stat.bindLong(5, sceneDeviceBean.getDeviceChannel());
                    stat.bindString(6, houseId);
                    stat.bindLong(7, sceneDeviceBean.getDeviceNum());
                    stat.bindString(8, TextUtils.isEmpty(sceneDeviceBean.getDeviceName()) ? "" : sceneDeviceBean.getDeviceName());
                    stat.bindString(9, TextUtils.isEmpty(sceneDeviceBean.getDeviceType()) ? "" : sceneDeviceBean.getDeviceType());
                    stat.executeInsert();
                }
            }


        }
        // 设置事务标志为成功，当结束事务时就会提交事务
        db.setTransactionSuccessful();
        // 结束事务
        db.endTransaction();


    }

    /**
     * 联动表
     *
     * @param db
     * @param linkagelistBean
     * @param houseId
     */

    public static void inertOrUpdateDateBatchLinkageLocal(SQLiteDatabase db, LinkageListBean linkagelistBean, String houseId) {
        // Writes every linkage of the list in one transaction with no duplicate check. The
        // linkageId column is filled from getId turned into text, and imgType is stored as text.
        String sql = "insert into linkage(linkageId,linkageName,imgType,description," +
                "linkageNum,linkageType,linkageCondition,linkageTask,linkageConditionIds,linkageTaskIds,houseId,isEnable) values(?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();
        for (int j = 0; j < linkagelistBean.getLinkageList().size(); j++) {
            LinkageItemBean mBean = linkagelistBean.getLinkageList().get(j);
            stat.bindString(1, "" + mBean.getId());
            stat.bindString(2, mBean.getLinkageName());
            stat.bindString(3, "" + mBean.getImgType());
            // The description column is always written as "".
            stat.bindString(4, "");
            stat.bindLong(5, mBean.getLinkageNum());
            stat.bindLong(6, mBean.getLinkageType());
            // Condition and task lists are stored as JSON array text; getAllLinkages parses them
            // back into the same item classes with parseArray.
            stat.bindString(7, JSON.toJSONString(mBean.getLinkageConditionList()));
            stat.bindString(8, JSON.toJSONString(mBean.getLinkageTaskList()));
            // The id columns hold the joined relation ids built by the two helpers below.
            stat.bindString(9, getConditionIds(mBean));
            stat.bindString(10, getTaskIds(mBean));
            stat.bindString(11, houseId);
            stat.bindLong(12, mBean.getIsEnable());
            stat.executeInsert();
        }
        // 设置事务标志为成功，当结束事务时就会提交事务
        db.setTransactionSuccessful();
        // 结束事务
        db.endTransaction();


    }

    /**
     * Joins the task relation ids with no separator and skips those equal to -1. Tasks with ids 3,
     * -1 and 12 give "312", and an empty task list gives "".
     */
    public static String getTaskIds(LinkageItemBean mBean) {
        StringBuffer idBuffer = new StringBuffer();
        for (int i = 0; i < mBean.getLinkageTaskList().size(); i++) {
            int relationId = mBean.getLinkageTaskList().get(i).getRelationId();
            if (relationId != -1) {
                // Appending relationId + "" turns the int into its decimal text.
                idBuffer.append(relationId + "");
            }

        }
        return idBuffer.toString();
    }

    /**
     * Same join for condition relation ids, which are strings here; null or empty ids are skipped,
     * so ids "a", "", "b" give "ab".
     */
    public static String getConditionIds(LinkageItemBean mBean) {
        StringBuffer idBuffer = new StringBuffer();
        for (int i = 0; i < mBean.getLinkageConditionList().size(); i++) {
            String relationId = mBean.getLinkageConditionList().get(i).getRelationId();
            if (!TextUtils.isEmpty(relationId)) {
                idBuffer.append(relationId);
            }

        }
        return idBuffer.toString();
    }


    /**
     * 联动列表中插入一条联动数据
     *
     * @param db
     * @param mBean
     */

    public static void insertItemLinakge(SQLiteDatabase db, LinkageItemBean mBean, String houseId, String conditionIds, String taskIds) {
        // Inserts one linkage in its own transaction. Unlike the batch form it uses getLinkageId,
        // and the joined id strings come from the caller.
        String sql = "insert into linkage(linkageId,linkageName,imgType,description," +
                "linkageNum,linkageType,linkageCondition,linkageTask,linkageConditionIds,linkageTaskIds,houseId,isEnable) values(?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();
        stat.bindString(1, mBean.getLinkageId());
        stat.bindString(2, mBean.getLinkageName());
        stat.bindString(3, "" + mBean.getImgType());
        stat.bindString(4, "");
        stat.bindLong(5, mBean.getLinkageNum());
        stat.bindLong(6, mBean.getLinkageType());
        stat.bindString(7, JSON.toJSONString(mBean.getLinkageConditionList()));
        stat.bindString(8, JSON.toJSONString(mBean.getLinkageTaskList()));
        // bindString does not accept null, so conditionIds and taskIds must be non-null (an empty
        // string is accepted).
        stat.bindString(9, conditionIds);
        stat.bindString(10, taskIds);
        stat.bindString(11, houseId);
        stat.bindLong(12, mBean.getIsEnable());
        // executeInsert returns the new row id or -1; the value is only logged and not returned.
        long result = stat.executeInsert();
        Log.e("插入联动结果", result + "");

        // 设置事务标志为成功，当结束事务时就会提交事务
        db.setTransactionSuccessful();
        // 结束事务
        db.endTransaction();


    }

    /**
     * 联动列表中修改一条联动数据
     *
     * @param db
     * @param mBean
     */
    public static void editItemLinakge(SQLiteDatabase db, LinkageItemBean mBean, String conditionIds, String taskIds) {
        // Updates the editable fields of the linkage with this id. linkageNum, isEnable,
        // description and houseId keep their stored values.
        ContentValues values = new ContentValues();
        values.put("linkageName", mBean.getLinkageName());
        values.put("imgType", mBean.getImgType());
        values.put("linkageType", mBean.getLinkageType());
        // Serialized the same way as on insert, so getAllLinkages can parse the update back.
        values.put("linkageCondition", JSON.toJSONString(mBean.getLinkageConditionList()));
        values.put("linkageTask", JSON.toJSONString(mBean.getLinkageTaskList()));
        values.put("linkageConditionIds", conditionIds);
        values.put("linkageTaskIds", taskIds);
        db.update("linkage", values, "linkageId=?", new String[]{mBean.getLinkageId()});

    }

    /**
     * 修改房屋名
     */
    public static void editHouseLocal(SQLiteDatabase db, String houseName, String houseId) {
        // Renames every house row with this houseId; houseId is written back unchanged.
        ContentValues values = new ContentValues();
        values.put("houseName", houseName);
        values.put("houseId", houseId);
        Log.e("数据库编辑房屋", houseId + " ");
        db.update("house", values, "houseId=?", new String[]{houseId});
    }

    /**
     * 修改楼层
     *
     * @param db
     * @param floorName
     * @param houseId
     * @param floorId
     */

    public static void editFloorLocal(SQLiteDatabase db, String floorName, String houseId, String floorId, String floorIcon) {
        // Like editFloor but also writes the icon; every floor row with this floorId is updated.
        ContentValues values = new ContentValues();
        values.put("floorName", floorName);
        values.put("houseId", houseId);
        values.put("floorId", floorId);
        values.put("floorIcon", floorIcon);
        Log.e("数据库编辑楼层", houseId + " " + floorId);
        db.update("floor", values, "floorId=?", new String[]{floorId});
    }

    /**
     * Updates the zone with this zoneId and may move it to another floor. zoneId and houseId keep
     * their stored values.
     */
    public static void editZoneLocal(SQLiteDatabase db, String zoneName, String imgType, int isPublic, String zoneId, String floorId, String description) {
        ContentValues values = new ContentValues();
        values.put("zoneName", zoneName);
        values.put("imgType", imgType);
        values.put("floorId", floorId);
        values.put("isPublic", isPublic);
        values.put("description", description);
        Log.e("数据库编辑区域", zoneId + " " + floorId);
        db.update("zone", values, "zoneId=?", new String[]{zoneId});
    }

    /**
     * 修改房屋版本号
     *
     * @param db
     * @param houseVersion
     * @param accountId
     * @param houseId
     */
    public static void editHouseVersionLocal(SQLiteDatabase db, int houseVersion, String accountId, String houseId) {
        // Updates every version row of this account and house. If no row matches, nothing is
        // written, so insertVersionLocal has to run first for the pair.
        ContentValues values = new ContentValues();
        values.put("accountId", accountId);
        values.put("houseVersion", houseVersion);
        db.update("version", values, "accountId=? and houseId=?", new String[]{accountId, houseId});
    }

    /**
     * 修改网关版本号
     *
     * @param db
     * @param gatewayDeviceVersion
     * @param accountId
     * @param houseId
     */
    public static void editGatewayDeviceVersionLocal(SQLiteDatabase db, int gatewayDeviceVersion, String accountId, String houseId) {
        // Same update rule as the house counter: only existing rows for the account and house are
        // changed.
        ContentValues values = new ContentValues();
        values.put("accountId", accountId);
        values.put("gatewayDeviceVersion", gatewayDeviceVersion);
        db.update("version", values, "accountId=? and houseId=?", new String[]{accountId, houseId});
    }

    /**
     * 修改wifi设备版本号
     *
     * @param db
     * @param wifiDeviceVersion
     * @param accountId
     * @param houseId
     */
    public static void editWifiDeviceVersionLocal(SQLiteDatabase db, int wifiDeviceVersion, String accountId, String houseId) {
        // Changes only the wifi device counter of the matching rows and logs the new value.
        ContentValues values = new ContentValues();
        values.put("accountId", accountId);
        values.put("wifiDeviceVersion", wifiDeviceVersion);
        Log.e("数据库wifi设备版本号", " " + wifiDeviceVersion);
        db.update("version", values, "accountId=? and houseId=?", new String[]{accountId, houseId});
    }

    /**
     * Changes only the scene counter of the rows for this account and house.
     */
    public static void editSceneVersionLocal(SQLiteDatabase db, int sceneVersion, String accountId, String houseId) {
        ContentValues values = new ContentValues();
        values.put("accountId", accountId);
        values.put("sceneVersion", sceneVersion);
        db.update("version", values, "accountId=? and houseId=?", new String[]{accountId, houseId});
    }

    /**
     * Changes only the linkage counter of the rows for this account and house.
     */
    public static void editLinkageVersionLocal(SQLiteDatabase db, int linkageVersion, String accountId, String houseId) {
        ContentValues values = new ContentValues();
        values.put("accountId", accountId);
        values.put("linkageVersion", linkageVersion);
        Log.e("数据库linkageVersion设备版本号", " " + linkageVersion);

        db.update("version", values, "accountId=? and houseId=?", new String[]{accountId, houseId});
    }

    /**
     * 修改网关
     *
     * @param db
     * @param udid
     * @param isMatch
     * @param accountId
     */
    public static long editGatewayLocal(SQLiteDatabase db, String udid, int isMatch, String accountId) {

        // Returns the number of rows updated; 0 means no gateway row exists for this account and
        // udid, and nothing is inserted.
        ContentValues values = new ContentValues();
        values.put("accountId", accountId);
        values.put("isMatch", isMatch);

        return db.update("gateway", values, "accountId=? and udid=?", new String[]{accountId, udid});

    }

    /**
     * 判断修改后的设备名称是否有重复，不重复则更新设备信息
     */

    public static JSONObject editDeviceLocal(SQLiteDatabase db, String deviceId, String deviceName, String floorId,
                                             String zoneId, String floorName, String zoneName, String imgType, String mHouseId) {
        // Returns a JSON object with isNoExist and result. If another device of the house already
        // has the name, isNoExist is false, result stays -1 and nothing is written; otherwise
        // result is the update count. Renaming device "7" to a name held by device "5" gives
        // {isNoExist:false, result:-1}.
        JSONObject obj = new JSONObject();
        int result = -1;
        obj.put("isNoExist", true);

        if (checkColumnExists(db, "device", "deviceName", deviceName, mHouseId, deviceId, 1)) {
            obj.put("isNoExist", false);

        } else {
            ContentValues values = new ContentValues();
            values.put("deviceName", deviceName);
            values.put("floorId", floorId);
            values.put("zoneId", zoneId);
            values.put("floorName", floorName);
            values.put("zoneName", zoneName);
            values.put("imgType", imgType);
            // Updated by deviceId alone, so every row with that id changes, whatever its house.
            result = db.update("device", values, "deviceId=?", new String[]{deviceId});
        }
        obj.put("result", result);
        return obj;

    }

    /**
     * 修改设备列表中某个设备的名称
     *
     * @param db
     * @param deviceId
     * @param deviceName
     * @return
     */
    public static JSONObject editDeviceName(SQLiteDatabase db, String deviceId, String deviceName) {
        // Renames without the duplicate-name check that editDeviceLocal runs; result is the number
        // of device rows with this id that were updated.
        JSONObject obj = new JSONObject();

        ContentValues values = new ContentValues();
        values.put("deviceName", deviceName);
        int result = db.update("device", values, "deviceId=?", new String[]{deviceId});
        obj.put("result", result);
        return obj;

    }

    /**
     * 修改设备列表中某个设备的名称和设备属性
     *
     * @param db
     * @param deviceId
     * @param deviceName
     * @return
     */
    public static JSONObject editDeviceLocalByExtras(SQLiteDatabase db, String deviceId, String deviceName, String attributes, String houseId) {
        // Writes name and extra attributes by deviceId with no duplicate-name check; result holds
        // the update count.
        JSONObject obj = new JSONObject();

        ContentValues values = new ContentValues();
        values.put("deviceName", deviceName);
        values.put("extraAttributesJson", attributes);
        int result = db.update("device", values, "deviceId=?", new String[]{deviceId});
        obj.put("result", result);
        return obj;

    }

    /**
     * 修改设备的父设备id
     *
     * @param db
     * @param deviceId
     * @param parentId
     */
    public static int editDeviceLocalById(SQLiteDatabase db, String deviceId, String parentId) {
        // Sets the parent id of every row with this deviceId and returns how many rows changed.
        int result;
        ContentValues values = new ContentValues();
        values.put("deviceParentId", parentId);
        result = db.update("device", values, "deviceId=?", new String[]{deviceId});
        return result;

    }

    /**
     * 修改某一个房屋下的最大设备号
     *
     * @param db
     * @param houseId
     */
    public static int editDeviceNoLocalByHouseId(SQLiteDatabase db, String houseId, int deviceNo) {
        // Sets every devno row of the house to the same number and returns how many rows changed;
        // a house with no devno row gets nothing inserted.
        int result;
        ContentValues values = new ContentValues();
        values.put("deviceNum", deviceNo);
        result = db.update("devno", values, "houseId=?", new String[]{houseId});
        return result;

    }

    /**
     * 修改某一个场景的名字和是否可配置属性
     */
    public static JSONObject editSceneLocalById(SQLiteDatabase db, String sceneName, String imgType, int isConfig, String id, String houseId) {

        // Same JSON shape as editDeviceLocal. The name check passes the scene id as the record id,
        // so keeping a scene's current name is accepted while taking another scene's name gives
        // isNoExist false and result -1.
        JSONObject obj = new JSONObject();
        int result = -1;
        obj.put("isNoExist", true);

        if (checkColumnExists(db, "scene", "sceneName", sceneName, houseId, id, 1)) {
            obj.put("isNoExist", false);

        } else {
            ContentValues values = new ContentValues();
            values.put("sceneName", sceneName);
            values.put("imgType", imgType);
            values.put("isConfig", isConfig);

            result = db.update("scene", values, "sceneId=?", new String[]{id});

        }
        obj.put("result", result);
        return obj;

    }

    /**
     * 修改房屋下的所有场景是否可配置属性
     */
    public static int editSceneLocalByHouseId(SQLiteDatabase db, int isConfig, String houseId) {
        // Applies one isConfig value to every scene of the house and returns the number of rows
        // changed.
        int result;

        ContentValues values = new ContentValues();
        values.put("isConfig", isConfig);

        result = db.update("scene", values, "houseId=?", new String[]{houseId});

        return result;

    }

    /**
     * 修改场景下设备表的设备名称
     */
    public static void editSceneDeviceById(SQLiteDatabase db, String deviceName, String id) {
        // Renames the device in every sdevice row with this deviceId, across all scenes and
        // houses.
        ContentValues values = new ContentValues();
        values.put("deviceName", deviceName);
        db.update("sdevice", values, "deviceId=?", new String[]{id});

    }


    /**
     * 从house表中获取所有的数据
     *
     * @param db
     * @return
     */
    public static List<HouseItemBean> getAllHouseDataLocal(SQLiteDatabase db, String accountId) {

        // Returns every house row in table order; the accountId argument is not used in the match.
        if (mListHouseLocal != null) {
            mListHouseLocal.clear();
            cursor = db.query("house", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with an empty houseId ends the scan, so houses after it are left out.
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                HouseItemBean entity = new HouseItemBean();
                entity.setHouseId(cursor.getString(1));
                entity.setHouseName(cursor.getString(2));
                entity.setHouseIcon(cursor.getString(3));
                entity.setDefaultFlag(cursor.getInt(5));

                mListHouseLocal.add(entity);

                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            return mListHouseLocal;
        }
        return null;
    }


    /**
     * 从floor表中根据house_id获取当前房屋下所有的楼层
     *
     * @param db
     * @return
     */
    public static List<FloorItemBean> getAllFloorDataLocal(SQLiteDatabase db, String houseId) {

        // Collects the floors of a house with their icons. houseId is not copied onto the beans.
        if (mListFloorLocal != null) {
            mListFloorLocal.clear();
            cursor = db.query("floor", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with an empty houseId cell ends the scan.
                if (TextUtils.isEmpty(cursor.getString(3))) {
                    break;
                }
                if (cursor.getString(3).equals(houseId)) {
                    FloorItemBean pff = new FloorItemBean();
                    pff.setFloorId(cursor.getString(1));
                    pff.setFloorName(cursor.getString(2));
                    // floorIcon is read from column 4.
                    pff.setFloorIcon(cursor.getString(4));
                    mListFloorLocal.add(pff);
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            return mListFloorLocal;
        }
        return null;
    }

    /**
     * 从zone表中根据floor_id获取当前楼层下所有的区域
     *
     * @param db
     * @return
     */
    public static List<ZoneItemBean> getAllZoneDataLocalByFloor(SQLiteDatabase db, String floorId) {
        // Collects the zones on one floor. Zone columns as read here: 5 floorId, 6 description,
        // beyond the first four read by searchZonesById.
        if (mListZoneLocal != null) {
            mListZoneLocal.clear();
            cursor = db.query("zone", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with an empty floorId cell ends the scan.
                if (TextUtils.isEmpty(cursor.getString(5))) {
                    break;
                }
                if (cursor.getString(5).equals(floorId)) {
                    ZoneItemBean zone = new ZoneItemBean();
                    zone.setZoneId(cursor.getString(1));
                    zone.setZoneName(cursor.getString(2));
                    zone.setImgType(cursor.getString(3));
                    zone.setIsPublic(cursor.getInt(4));
                    zone.setFloorId(cursor.getString(5));
                    zone.setDescription(cursor.getString(6));
                    mListZoneLocal.add(zone);
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            return mListZoneLocal;
        }
        return null;
    }

    /**
     * 从zone表中根据house_id获取当前房屋下所有的区域
     *
     * @param db
     * @return
     */
    public static List<ZoneItemBean> getAllZoneDataLocalByHouse(SQLiteDatabase db, String houseId) {
        // Collects the zones of a house by the houseId in column 7.
        if (mListZoneLocal != null) {
            mListZoneLocal.clear();
            cursor = db.query("zone", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The scan ends at the first row with an empty floorId, even though the match
                // below is on houseId.
                if (TextUtils.isEmpty(cursor.getString(5))) {
                    break;
                }
                if (cursor.getString(7).equals(houseId)) {
                    ZoneItemBean zone = new ZoneItemBean();
                    zone.setZoneId(cursor.getString(1));
                    zone.setZoneName(cursor.getString(2));
                    zone.setImgType(cursor.getString(3));
                    zone.setIsPublic(cursor.getInt(4));
                    zone.setFloorId(cursor.getString(5));
                    zone.setDescription(cursor.getString(6));
                    mListZoneLocal.add(zone);
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            return mListZoneLocal;
        }
        return null;
    }

    /**
     * 从version表中根据accountId 和houseId获取版本号
     *
     * @param db
     * @param accountId
     * @param houseId
     * @return
     */
    public static List<VersionBean> getAllVersionData(SQLiteDatabase db, String accountId, String houseId) {

        // Collects version rows for one account and house. Version columns: 5 houseId, 6
        // sceneVersion, 7 linkageVersion, beyond the first four.
        if (mListVersionLocal != null) {
            mListVersionLocal.clear();
            cursor = db.query("version", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with an empty account or house cell ends the scan.
                if (TextUtils.isEmpty(cursor.getString(1)) || TextUtils.isEmpty(cursor.getString(5))) {
                    break;
                }
                if (cursor.getString(1).equals(accountId) && cursor.getString(5).equals(houseId)) {
                    VersionBean versionBean = new VersionBean();
                    // accountId is taken from the argument, which equals the cell on a match.
                    versionBean.setAccountId(accountId);
                    versionBean.setHouseVersion(cursor.getInt(2));
                    versionBean.setGatewayDeviceVersion(cursor.getInt(3));
                    versionBean.setWifiDeviceVersion(cursor.getInt(4));
                    versionBean.setSceneVersion(cursor.getInt(6));
                    versionBean.setLinkageVersion(cursor.getInt(7));
                    mListVersionLocal.add(versionBean);

                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            return mListVersionLocal;
        }
        return null;
    }


    /**
     * 从zone表中获取当前房屋下所有的区域
     *
     * @param db
     * @return
     */
    public static List<ZoneItemBean> getAllZoneData(SQLiteDatabase db, String houseId) {
        // Same result as getAllZoneDataLocalByHouse, except that the scan stops at an empty
        // houseId rather than an empty floorId.
        if (mListZoneLocal != null) {
            mListZoneLocal.clear();
            cursor = db.query("zone", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (TextUtils.isEmpty(cursor.getString(7))) {
                    break;
                }
                if (cursor.getString(7).equals(houseId)) {
                    ZoneItemBean zone = new ZoneItemBean();
                    zone.setZoneId(cursor.getString(1));
                    zone.setZoneName(cursor.getString(2));
                    zone.setImgType(cursor.getString(3));
                    zone.setIsPublic(cursor.getInt(4));
                    zone.setFloorId(cursor.getString(5));
                    zone.setDescription(cursor.getString(6));
                    mListZoneLocal.add(zone);
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            return mListZoneLocal;
        }
        return null;
    }


    /**
     * 从devno表中获取设备编号，从大到小排序
     *
     * @param db
     * @return
     */
    public static List<Integer> getMaxDevNum(SQLiteDatabase db, String houseId) {
        // Returns every device number recorded in devno for the house, highest first, so element 0
        // is the largest. Stored numbers 3, 9 and 5 come back as [9, 5, 3]; a house with none
        // gives an empty list.
        if (mListDevNumLocal != null) {
            mListDevNumLocal.clear();
            cursor = db.query("devno", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // devno columns as read here: 1 deviceNum, 2 houseId. An empty houseId cell ends
                // the scan.
                if (TextUtils.isEmpty(cursor.getString(2))) {
                    break;
                }
                if (cursor.getString(2).equals(houseId)) {
                    mListDevNumLocal.add(cursor.getInt(1));
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            // 使用内部类实现降序排序
            Collections.sort(mListDevNumLocal, new Comparator<Object>() {
                // Comparator over Object that casts to Integer; the list holds only Integer
                // values, so the cast always succeeds.
                @Override
                public int compare(Object arg0, Object arg1) {
                    int a = (Integer) arg0;
                    int b = (Integer) arg1;
                    // b - a puts the larger number first.
                    return b - a;

                }
            });


            Log.e("设备编号排序列表--从大到小111", mListDevNumLocal.toString());

            return mListDevNumLocal;
        }
        return null;

    }

    /**
     * 从device表中获取设备编号，从大到小排序
     *
     * @param db
     * @return
     */
    public static List<Integer> getMaxDevNumByDevice(SQLiteDatabase db, String houseId) {
        // Same as getMaxDevNum but reads the deviceNum column (7) of device rows whose houseId
        // (column 20) matches.
        if (mListDevNumLocal != null) {
            mListDevNumLocal.clear();
            cursor = db.query("device", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with an empty deviceId cell ends the scan.
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                if (cursor.getString(20).equals(houseId)) {
                    mListDevNumLocal.add(cursor.getInt(7));
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            // 使用内部类实现降序排序
            Collections.sort(mListDevNumLocal, new Comparator<Object>() {
                @Override
                public int compare(Object arg0, Object arg1) {
                    int a = (Integer) arg0;
                    int b = (Integer) arg1;
                    return b - a;

                }
            });


            Log.e("设备编号排序列表--从大到小222", mListDevNumLocal.toString());

            return mListDevNumLocal;
        }
        return null;

    }

    /**
     * 从scene表中获取场景编号，从大到小排序
     *
     * @param db
     * @return
     */
    public static List<Integer> getMaxSceneNum(SQLiteDatabase db, String houseId) {
        // Collects sceneNum (column 6) of the house's scenes, highest first.
        if (mListDevNumLocal != null) {
            mListDevNumLocal.clear();
            cursor = db.query("scene", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with an empty sceneId cell ends the scan.
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                if (cursor.getString(7).equals(houseId)) {
                    mListDevNumLocal.add(cursor.getInt(6));
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            // 使用内部类实现降序排序
            Collections.sort(mListDevNumLocal, new Comparator<Object>() {
                @Override
                public int compare(Object arg0, Object arg1) {
                    int a = (Integer) arg0;
                    int b = (Integer) arg1;
                    return b - a;

                }
            });


            Log.e("场景编号排序列表--从大到小", mListDevNumLocal.toString());

            return mListDevNumLocal;
        }
        return null;

    }

    /**
     * 从linkage表中获取联动编号，从大到小排序
     *
     * @param db
     * @return
     */
    public static List<Integer> getMaxLinkageNum(SQLiteDatabase db, String houseId) {
        // Collects linkageNum (column 5) of the house's linkages, highest first; linkage columns
        // as read: 1 linkageId, 11 houseId.
        if (mListDevNumLocal != null) {
            mListDevNumLocal.clear();
            cursor = db.query("linkage", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                if (cursor.getString(11).equals(houseId)) {
                    mListDevNumLocal.add(cursor.getInt(5));
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            // 使用内部类实现降序排序
            Collections.sort(mListDevNumLocal, new Comparator<Object>() {
                @Override
                public int compare(Object arg0, Object arg1) {
                    int a = (Integer) arg0;
                    int b = (Integer) arg1;
                    return b - a;

                }
            });

            Log.e("联动编号排序列表--从大到小", mListDevNumLocal.toString());

            return mListDevNumLocal;
        }
        return null;

    }

    /**
     * 从device表中获取设备id，从大到小排序
     *
     * @param db
     * @return
     */
    public static List<Integer> getMaxDeviceId(SQLiteDatabase db, String houseId) {
        // Collects the deviceId values of the house as integers, highest first.
        if (mListDevNumLocal != null) {
            mListDevNumLocal.clear();
            cursor = db.query("device", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                if (cursor.getString(20).equals(houseId)) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric id; there is
                    // no try block here, so the exception reaches the caller.
                    mListDevNumLocal.add(Integer.parseInt(cursor.getString(1)));
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            // 使用内部类实现降序排序
            Collections.sort(mListDevNumLocal, new Comparator<Object>() {
                @Override
                public int compare(Object arg0, Object arg1) {
                    int a = (Integer) arg0;
                    int b = (Integer) arg1;
                    return b - a;

                }
            });


            Log.e("设备id排序列表--从大到小", mListDevNumLocal.toString());

            return mListDevNumLocal;
        }
        return null;

    }

    /**
     * 从scene表中获取场景id，从大到小排序
     *
     * @param db
     * @return
     */
    public static List<Integer> getMaxSceneId(SQLiteDatabase db, String houseId) {
        // Collects the sceneId values of the house as integers, highest first; a non-numeric id
        // throws from parseInt.
        if (mListDevNumLocal != null) {
            mListDevNumLocal.clear();
            cursor = db.query("scene", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                if (cursor.getString(7).equals(houseId)) {
                    mListDevNumLocal.add(Integer.parseInt(cursor.getString(1)));
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            // 使用内部类实现降序排序
            Collections.sort(mListDevNumLocal, new Comparator<Object>() {
                @Override
                public int compare(Object arg0, Object arg1) {
                    int a = (Integer) arg0;
                    int b = (Integer) arg1;
                    return b - a;

                }
            });


            Log.e("场景id排序列表--从大到小", mListDevNumLocal.toString());

            return mListDevNumLocal;
        }
        return null;

    }

    /**
     * 从linkage表中获取联动id，从大到小排序
     *
     * @param db
     * @return
     */
    public static List<Integer> getMaxLinkageId(SQLiteDatabase db, String houseId) {
        // Collects the linkageId values of the house as integers, highest first; a non-numeric id
        // throws from parseInt.
        if (mListDevNumLocal != null) {
            mListDevNumLocal.clear();
            cursor = db.query("linkage", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                if (cursor.getString(11).equals(houseId)) {
                    mListDevNumLocal.add(Integer.parseInt(cursor.getString(1)));
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            // 使用内部类实现降序排序
            Collections.sort(mListDevNumLocal, new Comparator<Object>() {
                @Override
                public int compare(Object arg0, Object arg1) {
                    int a = (Integer) arg0;
                    int b = (Integer) arg1;
                    return b - a;

                }
            });


            Log.e("联动id排序列表--从大到小", mListDevNumLocal.toString());

            return mListDevNumLocal;
        }
        return null;

    }

    /**
     * 从device表中获取区域下的设备
     * 0100、0202类型的设备只返回有deviceParentId的
     *
     * @param db
     * @return
     */
    public static List<DeviceItemBean> getDeviceWithZoneId(SQLiteDatabase db, String houseId, String floorId, String zoneId, int deviceIsShow) {
        // Collects the devices in one zone and floor of a house that have the requested isShow
        // value.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            cursor = db.query("device", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with an empty deviceId ends the scan.
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                // Device columns as read here: 1 deviceId, 2 zoneId, 3 floorId, 5 deviceType, 15
                // isShow, 16 isSecurity, 17 deviceParentId, 20 houseId.
                if (cursor.getString(20).equals(houseId)) {
                    if (cursor.getString(2).equals(zoneId)) {
                        if (cursor.getString(3).equals(floorId)) {
                            // isShow is compared as an int with the argument, so passing 1 or 0
                            // selects the matching rows.
                            if (cursor.getInt(15) == deviceIsShow) {
                                DeviceItemBean dbd = new DeviceItemBean();
                                dbd.setDeviceId(cursor.getString(1));
                                dbd.setZoneId(cursor.getString(2));
                                dbd.setFloorId(cursor.getString(3));
                                dbd.setDeviceName(cursor.getString(4));
                                dbd.setDeviceType(cursor.getString(5));
                                dbd.setDeviceTypeDesc(cursor.getString(6));
                                dbd.setDeviceNum(cursor.getInt(7));
                                dbd.setImgType(cursor.getString(8));
                                dbd.setDescription(cursor.getString(9));
                                dbd.setDeviceSn(cursor.getString(10));
                                dbd.setDeviceChannel(cursor.getInt(11));
                                dbd.setFloorName(cursor.getString(12));
                                dbd.setZoneName(cursor.getString(13));
                                dbd.setExtraAttributesJson(cursor.getString(14));
                                dbd.setIsShow(cursor.getInt(15));
                                dbd.setIsSecurity(cursor.getInt(16));
                                dbd.setDeviceParentId(cursor.getString(17));
                                dbd.setLinkageId(cursor.getString(18));
                                dbd.setBindType(cursor.getInt(19));
                                // Column 21 is not read; columns 22 to 25 hold the parent and
                                // linkage number and channel, and 26 the device code.
                                dbd.setParentDeviceNum(cursor.getInt(22));
                                dbd.setParentDeviceChannel(cursor.getInt(23));
                                dbd.setLinkageDeviceNum(cursor.getInt(24));
                                dbd.setLinkageDeviceChannel(cursor.getInt(25));
                                dbd.setCode(cursor.getInt(26));
                                dbd.setDeviceCode(cursor.getInt(26));
                                // Devices with type code "0100" or "0202" are returned only when
                                // they have a parent id; other types are returned either way.
                                if ("0100".equals(cursor.getString(5)) || "0202".equals(cursor.getString(5))) {
                                    if (!TextUtils.isEmpty(cursor.getString(17))) {
                                        mListDeviceLocal.add(dbd);
                                    }
                                } else {
                                    mListDeviceLocal.add(dbd);
                                }

                            }
                        }

                    }
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
        } else {
            return null;
        }
        return mListDeviceLocal;
    }

    /**
     * 从device表中获取设备
     *
     * @param db
     * @return
     */
    public static List<DeviceItemBean> getDeviceWithFloorId(SQLiteDatabase db, String houseId, String floorId, String deviceType, int deviceIsShow) {
        // Collects devices of one type on one floor of a house with the requested isShow value.
        // deviceType must be non-null, since equals is called on it.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            cursor = db.query("device", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                if (cursor.getString(20).equals(houseId)) {
                    if (cursor.getString(3).equals(floorId)) {
                        if (deviceType.equals(cursor.getString(5))) {
                            if (deviceIsShow == cursor.getInt(15)) {
                                DeviceItemBean dbd = new DeviceItemBean();
                                dbd.setDeviceId(cursor.getString(1));
                                dbd.setZoneId(cursor.getString(2));
                                dbd.setFloorId(cursor.getString(3));
                                dbd.setDeviceName(cursor.getString(4));
                                dbd.setDeviceType(cursor.getString(5));
                                dbd.setDeviceTypeDesc(cursor.getString(6));
                                dbd.setDeviceNum(cursor.getInt(7));
                                dbd.setImgType(cursor.getString(8));
                                dbd.setDescription(cursor.getString(9));
                                dbd.setDeviceSn(cursor.getString(10));
                                dbd.setDeviceChannel(cursor.getInt(11));
                                dbd.setFloorName(cursor.getString(12));
                                dbd.setZoneName(cursor.getString(13));
                                dbd.setExtraAttributesJson(cursor.getString(14));
                                dbd.setIsShow(cursor.getInt(15));
                                dbd.setIsSecurity(cursor.getInt(16));
                                dbd.setDeviceParentId(cursor.getString(17));
                                dbd.setLinkageId(cursor.getString(18));
                                dbd.setBindType(cursor.getInt(19));
                                dbd.setParentDeviceNum(cursor.getInt(22));
                                dbd.setParentDeviceChannel(cursor.getInt(23));
                                dbd.setLinkageDeviceNum(cursor.getInt(24));
                                dbd.setLinkageDeviceChannel(cursor.getInt(25));
                                dbd.setCode(cursor.getInt(26));
                                dbd.setDeviceCode(cursor.getInt(26));
                                mListDeviceLocal.add(dbd);
                            }
                        }
                    }
                }
                cursor.moveToNext();

            }
            // 记得关闭cursor
            cursor.close();
        } else {
            return null;
        }
        return mListDeviceLocal;
    }

    /**
     * 从device表中获取指定类型的设备
     * 创建场景时跳过有deviceParentId的设备；0100、0202类型的设备只返回有deviceParentId的
     *
     * @param db
     * @return
     */
    public static List<DeviceItemBean> getDeviceWithDeviceType(SQLiteDatabase db, String houseId, String floorId, String deviceType, int deviceIsShow, boolean isCreatScene) {
        // Like getDeviceWithFloorId, but it also leaves out rows whose isSecurity is 1 and applies
        // the parent-id rules below.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            cursor = db.query("device", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                if (cursor.getString(5).equals(deviceType)) {
                    // Diagnostic log only, written for every row of the requested type before the
                    // house and floor filters run.
                    Log.e("cccccccccccc", "" + cursor.getString(20) + " " + houseId + " ;" + cursor.getString(3).equals(floorId) + " " + floorId + " ;" + cursor.getInt(15) + " " + deviceIsShow + " ;" + cursor.getInt(16) + " " + "1");
                }
                if (cursor.getString(20).equals(houseId)) {
                    if (cursor.getString(3).equals(floorId)) {
                        if (cursor.getString(5).equals(deviceType)) {
                            if (deviceIsShow == cursor.getInt(15)) {
                                // Rows marked isSecurity 1 are never returned by this reader.
                                if (cursor.getInt(16) != 1) {
                                    Log.e("-----------", "------------");
                                    DeviceItemBean dbd = new DeviceItemBean();
                                    dbd.setDeviceId(cursor.getString(1));
                                    dbd.setZoneId(cursor.getString(2));
                                    dbd.setFloorId(cursor.getString(3));
                                    dbd.setDeviceName(cursor.getString(4));
                                    dbd.setDeviceType(cursor.getString(5));
                                    dbd.setDeviceTypeDesc(cursor.getString(6));
                                    dbd.setDeviceNum(cursor.getInt(7));
                                    dbd.setImgType(cursor.getString(8));
                                    dbd.setDescription(cursor.getString(9));
                                    dbd.setDeviceSn(cursor.getString(10));
                                    dbd.setDeviceChannel(cursor.getInt(11));
                                    dbd.setFloorName(cursor.getString(12));
                                    dbd.setZoneName(cursor.getString(13));
                                    dbd.setExtraAttributesJson(cursor.getString(14));
                                    dbd.setIsShow(cursor.getInt(15));
                                    dbd.setIsSecurity(cursor.getInt(16));
                                    dbd.setDeviceParentId(cursor.getString(17));
                                    dbd.setLinkageId(cursor.getString(18));
                                    dbd.setBindType(cursor.getInt(19));
                                    dbd.setParentDeviceNum(cursor.getInt(22));
                                    dbd.setParentDeviceChannel(cursor.getInt(23));
                                    dbd.setLinkageDeviceNum(cursor.getInt(24));
                                    dbd.setLinkageDeviceChannel(cursor.getInt(25));
                                    dbd.setCode(cursor.getInt(26));
                                    dbd.setDeviceCode(cursor.getInt(26));

                                    // When isCreatScene is true, devices that have a parent id are
                                    // skipped; the "0100"/"0202" rule then keeps only rows with a
                                    // parent id.
                                    if (!isCreatScene || TextUtils.isEmpty(cursor.getString(17))) {
                                        if ("0100".equals(deviceType) || "0202".equals(deviceType)) {
                                            if (!TextUtils.isEmpty(cursor.getString(17))) {
                                                mListDeviceLocal.add(dbd);
                                            }
                                        } else {
                                            mListDeviceLocal.add(dbd);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
        } else {
            return null;
        }
        return mListDeviceLocal;
    }

    /**
     * 获取所有的空调设备(需兼容几种设备类型)
     *
     * @param db
     * @param houseId
     * @param floorId
     * @param deviceType
     * @param deviceIsShow
     * @param isCreatScene
     * @return
     */
    public static List<DeviceItemBean> getAllAirConDevices(SQLiteDatabase db, String houseId, String floorId, String deviceType, int deviceIsShow, boolean isCreatScene) {
        // Matches any of the three type codes "4100", "4101" and "0501" on the floor, whatever
        // deviceType holds. deviceType is used only in the "0100"/"0202" check below.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            cursor = db.query("device", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                if (cursor.getString(20).equals(houseId)) {
                    if (cursor.getString(3).equals(floorId)) {
                        // Comparing constant.equals(cell) means a null type cell simply fails the
                        // match.
                        if ("4100".equals(cursor.getString(5)) || "4101".equals(cursor.getString(5)) || "0501".equals(cursor.getString(5))) {
                            if (deviceIsShow == cursor.getInt(15)) {
                                if (cursor.getInt(16) != 1) {
                                    Log.e("-----------", "------------");
                                    DeviceItemBean dbd = new DeviceItemBean();
                                    dbd.setDeviceId(cursor.getString(1));
                                    dbd.setZoneId(cursor.getString(2));
                                    dbd.setFloorId(cursor.getString(3));
                                    dbd.setDeviceName(cursor.getString(4));
                                    dbd.setDeviceType(cursor.getString(5));
                                    dbd.setDeviceTypeDesc(cursor.getString(6));
                                    dbd.setDeviceNum(cursor.getInt(7));
                                    dbd.setImgType(cursor.getString(8));
                                    dbd.setDescription(cursor.getString(9));
                                    dbd.setDeviceSn(cursor.getString(10));
                                    dbd.setDeviceChannel(cursor.getInt(11));
                                    dbd.setFloorName(cursor.getString(12));
                                    dbd.setZoneName(cursor.getString(13));
                                    dbd.setExtraAttributesJson(cursor.getString(14));
                                    dbd.setIsShow(cursor.getInt(15));
                                    dbd.setIsSecurity(cursor.getInt(16));
                                    dbd.setDeviceParentId(cursor.getString(17));
                                    dbd.setLinkageId(cursor.getString(18));
                                    dbd.setBindType(cursor.getInt(19));
                                    dbd.setParentDeviceNum(cursor.getInt(22));
                                    dbd.setParentDeviceChannel(cursor.getInt(23));
                                    dbd.setLinkageDeviceNum(cursor.getInt(24));
                                    dbd.setLinkageDeviceChannel(cursor.getInt(25));
                                    dbd.setCode(cursor.getInt(26));
                                    dbd.setDeviceCode(cursor.getInt(26));


                                    // Same parent-id rules as getDeviceWithDeviceType, keyed on
                                    // the deviceType argument rather than the row's type.
                                    if (!isCreatScene || TextUtils.isEmpty(cursor.getString(17))) {
                                        if ("0100".equals(deviceType) || "0202".equals(deviceType)) {
                                            if (!TextUtils.isEmpty(cursor.getString(17)))
                                                mListDeviceLocal.add(dbd);
                                        } else
                                            mListDeviceLocal.add(dbd);
                                    }
                                }
                            }
                        }
                    }
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
        } else {
            return null;
        }
        return mListDeviceLocal;
    }


    /**
     * 从device表中获取子设备
     *
     * @param db
     * @return
     */
    public static List<DeviceItemBean> getDeviceWithParentId(SQLiteDatabase db, String houseId, String parentId, int deviceIsShow) {
        // Collects the child devices of a parent within a house, limited to the requested isShow
        // value and to rows whose isSecurity is not 1.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            try {
                cursor = db.query("device", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (TextUtils.isEmpty(cursor.getString(1))) {
                        break;
                    }
                    // Calls equals on the parent cell, so a row with a null parent id throws; the
                    // catch below prints it and the list gathered so far is returned.
                    if (cursor.getString(17).equals(parentId)) {
                        if (cursor.getString(20).equals(houseId)) {

                            if (cursor.getString(17).equals(parentId)) {
                                if (cursor.getInt(15) == deviceIsShow) {
                                    if (cursor.getInt(16) != 1) {
                                        DeviceItemBean dbd = new DeviceItemBean();
                                        dbd.setDeviceId(cursor.getString(1));
                                        dbd.setZoneId(cursor.getString(2));
                                        dbd.setFloorId(cursor.getString(3));
                                        dbd.setDeviceName(cursor.getString(4));
                                        dbd.setDeviceType(cursor.getString(5));
                                        dbd.setDeviceTypeDesc(cursor.getString(6));
                                        dbd.setDeviceNum(cursor.getInt(7));
                                        dbd.setImgType(cursor.getString(8));
                                        dbd.setDescription(cursor.getString(9));
                                        dbd.setDeviceSn(cursor.getString(10));
                                        dbd.setDeviceChannel(cursor.getInt(11));
                                        dbd.setFloorName(cursor.getString(12));
                                        dbd.setZoneName(cursor.getString(13));
                                        dbd.setExtraAttributesJson(cursor.getString(14));
                                        dbd.setIsShow(cursor.getInt(15));
                                        dbd.setIsSecurity(cursor.getInt(16));
                                        dbd.setDeviceParentId(cursor.getString(17));
                                        dbd.setLinkageId(cursor.getString(18));
                                        dbd.setBindType(cursor.getInt(19));
                                        dbd.setParentDeviceNum(cursor.getInt(22));
                                        dbd.setParentDeviceChannel(cursor.getInt(23));
                                        dbd.setLinkageDeviceNum(cursor.getInt(24));
                                        dbd.setLinkageDeviceChannel(cursor.getInt(25));
                                        dbd.setCode(cursor.getInt(26));
                                        dbd.setDeviceCode(cursor.getInt(26));
                                        mListDeviceLocal.add(dbd);
                                    }
                                }

                            }
                        }
                    }
                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mListDeviceLocal;
        }

        return null;
    }

    /**
     * 从device表中获取设备分组信息
     *
     * @param db
     * @return
     */
    public static List<DeviceItemBean> getDeviceWithGroupParentId(SQLiteDatabase db, String houseId, String parentId) {
        // Collects the children of a parent in a house regardless of isShow, leaving out rows
        // whose isSecurity is 1. code and deviceCode are not filled here.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            try {
                cursor = db.query("device", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (TextUtils.isEmpty(cursor.getString(1))) {
                        break;
                    }
                    if (cursor.getString(17).equals(parentId)) {
                        if (cursor.getString(20).equals(houseId)) {

                            if (cursor.getString(17).equals(parentId)) {
                                if (cursor.getInt(16) != 1) {
                                    DeviceItemBean dbd = new DeviceItemBean();
                                    dbd.setDeviceId(cursor.getString(1));
                                    dbd.setZoneId(cursor.getString(2));
                                    dbd.setFloorId(cursor.getString(3));
                                    dbd.setDeviceName(cursor.getString(4));
                                    dbd.setDeviceType(cursor.getString(5));
                                    dbd.setDeviceTypeDesc(cursor.getString(6));
                                    dbd.setDeviceNum(cursor.getInt(7));
                                    dbd.setImgType(cursor.getString(8));
                                    dbd.setDescription(cursor.getString(9));
                                    dbd.setDeviceSn(cursor.getString(10));
                                    dbd.setDeviceChannel(cursor.getInt(11));
                                    dbd.setFloorName(cursor.getString(12));
                                    dbd.setZoneName(cursor.getString(13));
                                    dbd.setExtraAttributesJson(cursor.getString(14));
                                    dbd.setIsShow(cursor.getInt(15));
                                    dbd.setIsSecurity(cursor.getInt(16));
                                    dbd.setDeviceParentId(cursor.getString(17));
                                    dbd.setLinkageId(cursor.getString(18));
                                    dbd.setBindType(cursor.getInt(19));
                                    dbd.setParentDeviceNum(cursor.getInt(22));
                                    dbd.setParentDeviceChannel(cursor.getInt(23));
                                    dbd.setLinkageDeviceNum(cursor.getInt(24));
                                    dbd.setLinkageDeviceChannel(cursor.getInt(25));
                                    mListDeviceLocal.add(dbd);
                                }

                            }
                        }
                    }
                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mListDeviceLocal;
        }

        return null;
    }

    /**
     * 从device表中获取安全防护
     *
     * @param db
     * @return
     */
    public static List<DeviceItemBean> getDeviceWithIsSecurity(SQLiteDatabase db, String houseId, String floorId, int isSecurity) {
        // Collects devices of a house on one floor with the given isSecurity value.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            try {
                cursor = db.query("device", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (TextUtils.isEmpty(cursor.getString(1))) {
                        break;
                    }
                    // A row with an empty floorId ends the scan, just like an empty deviceId.
                    if (TextUtils.isEmpty(cursor.getString(3))) {
                        break;
                    }

                    if (cursor.getString(20).equals(houseId)) {
                        if (cursor.getInt(16) == isSecurity) {
                            if (cursor.getString(3).equals(floorId)) {
                                DeviceItemBean dbd = new DeviceItemBean();
                                dbd.setDeviceId(cursor.getString(1));
                                dbd.setZoneId(cursor.getString(2));
                                dbd.setFloorId(cursor.getString(3));
                                dbd.setDeviceName(cursor.getString(4));
                                dbd.setDeviceType(cursor.getString(5));
                                dbd.setDeviceTypeDesc(cursor.getString(6));
                                dbd.setDeviceNum(cursor.getInt(7));
                                dbd.setImgType(cursor.getString(8));
                                dbd.setDescription(cursor.getString(9));
                                dbd.setDeviceSn(cursor.getString(10));
                                dbd.setDeviceChannel(cursor.getInt(11));
                                dbd.setFloorName(cursor.getString(12));
                                dbd.setZoneName(cursor.getString(13));
                                dbd.setExtraAttributesJson(cursor.getString(14));
                                dbd.setIsShow(cursor.getInt(15));
                                dbd.setIsSecurity(cursor.getInt(16));
                                dbd.setDeviceParentId(cursor.getString(17));
                                dbd.setLinkageId(cursor.getString(18));
                                dbd.setBindType(cursor.getInt(19));
                                dbd.setParentDeviceNum(cursor.getInt(22));
                                dbd.setParentDeviceChannel(cursor.getInt(23));
                                dbd.setLinkageDeviceNum(cursor.getInt(24));
                                dbd.setLinkageDeviceChannel(cursor.getInt(25));
                                dbd.setCode(cursor.getInt(26));
                                dbd.setDeviceCode(cursor.getInt(26));
                                mListDeviceLocal.add(dbd);

                            }
                        }

                    }
                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {

            }

            return mListDeviceLocal;
        }

        return null;
    }

    /**
     * 从device表中获取指定类型的安全防护设备
     *
     * @param db
     * @return
     */
    public static List<DeviceItemBean> getDeviceWithIsAirDete(SQLiteDatabase db, String houseId, String floorId, String type, int isSecurity) {
        // Like getDeviceWithIsSecurity but also requires the given device type; type must be
        // non-null.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            try {
                cursor = db.query("device", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (TextUtils.isEmpty(cursor.getString(1))) {
                        break;
                    }
                    if (TextUtils.isEmpty(cursor.getString(3))) {
                        break;
                    }

                    if (cursor.getString(20).equals(houseId)) {
                        if (cursor.getInt(16) == isSecurity) {
                            if (cursor.getString(3).equals(floorId)) {
                                if (type.equals(cursor.getString(5))) {

                                    DeviceItemBean dbd = new DeviceItemBean();
                                    dbd.setDeviceId(cursor.getString(1));
                                    dbd.setZoneId(cursor.getString(2));
                                    dbd.setFloorId(cursor.getString(3));
                                    dbd.setDeviceName(cursor.getString(4));
                                    dbd.setDeviceType(cursor.getString(5));
                                    dbd.setDeviceTypeDesc(cursor.getString(6));
                                    dbd.setDeviceNum(cursor.getInt(7));
                                    dbd.setImgType(cursor.getString(8));
                                    dbd.setDescription(cursor.getString(9));
                                    dbd.setDeviceSn(cursor.getString(10));
                                    dbd.setDeviceChannel(cursor.getInt(11));
                                    dbd.setFloorName(cursor.getString(12));
                                    dbd.setZoneName(cursor.getString(13));
                                    dbd.setExtraAttributesJson(cursor.getString(14));
                                    dbd.setIsShow(cursor.getInt(15));
                                    dbd.setIsSecurity(cursor.getInt(16));
                                    dbd.setDeviceParentId(cursor.getString(17));
                                    dbd.setLinkageId(cursor.getString(18));
                                    dbd.setBindType(cursor.getInt(19));
                                    dbd.setParentDeviceNum(cursor.getInt(22));
                                    dbd.setParentDeviceChannel(cursor.getInt(23));
                                    dbd.setLinkageDeviceNum(cursor.getInt(24));
                                    dbd.setLinkageDeviceChannel(cursor.getInt(25));
                                    dbd.setCode(cursor.getInt(26));
                                    dbd.setDeviceCode(cursor.getInt(26));
                                    mListDeviceLocal.add(dbd);

                                }
                            }

                        }
                    }
                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {

            }

            return mListDeviceLocal;
        }
        return null;
    }


    /**
     * 从device表中获取指定类型的设备
     *
     * @param db
     * @return
     */
    public static List<DeviceItemBean> getDeviceWithLock(SQLiteDatabase db, String houseId, String type) {
        // Collects every device of the given type in the house, with no floor, isShow or
        // isSecurity filter.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            try {
                cursor = db.query("device", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (TextUtils.isEmpty(cursor.getString(1))) {
                        break;
                    }
                    // The scan still ends at the first row with an empty floorId, even though
                    // floor is not part of the match.
                    if (TextUtils.isEmpty(cursor.getString(3))) {
                        break;
                    }

                    if (cursor.getString(20).equals(houseId)) {

                        if (type.equals(cursor.getString(5))) {
                            DeviceItemBean dbd = new DeviceItemBean();
                            dbd.setDeviceId(cursor.getString(1));
                            dbd.setZoneId(cursor.getString(2));
                            dbd.setFloorId(cursor.getString(3));
                            dbd.setDeviceName(cursor.getString(4));
                            dbd.setDeviceType(cursor.getString(5));
                            dbd.setDeviceTypeDesc(cursor.getString(6));
                            dbd.setDeviceNum(cursor.getInt(7));
                            dbd.setImgType(cursor.getString(8));
                            dbd.setDescription(cursor.getString(9));
                            dbd.setDeviceSn(cursor.getString(10));
                            dbd.setDeviceChannel(cursor.getInt(11));
                            dbd.setFloorName(cursor.getString(12));
                            dbd.setZoneName(cursor.getString(13));
                            dbd.setExtraAttributesJson(cursor.getString(14));
                            dbd.setIsShow(cursor.getInt(15));
                            dbd.setIsSecurity(cursor.getInt(16));
                            dbd.setDeviceParentId(cursor.getString(17));
                            dbd.setLinkageId(cursor.getString(18));
                            dbd.setBindType(cursor.getInt(19));
                            dbd.setParentDeviceNum(cursor.getInt(22));
                            dbd.setParentDeviceChannel(cursor.getInt(23));
                            dbd.setLinkageDeviceNum(cursor.getInt(24));
                            dbd.setLinkageDeviceChannel(cursor.getInt(25));
                            dbd.setCode(cursor.getInt(26));
                            dbd.setDeviceCode(cursor.getInt(26));
                            mListDeviceLocal.add(dbd);
                        }
                    }


                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {

            }

            return mListDeviceLocal;
        }
        return null;
    }


    /**
     * 从device表中获取设备--根据deviceId
     *
     * @param db
     * @return
     */
    public static List<DeviceItemBean> getDeviceWithDeviceId(SQLiteDatabase db, String houseId, String deviceId) {
        // Returns the device with this id in the house as a list: empty if it is not found, and
        // more than one entry only if the id is stored more than once.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            cursor = db.query("device", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    break;
                }
                if (cursor.getString(20).equals(houseId)) {
                    if (deviceId.equals(cursor.getString(1))) {

                        DeviceItemBean dbd = new DeviceItemBean();
                        dbd.setDeviceId(cursor.getString(1));
                        dbd.setZoneId(cursor.getString(2));
                        dbd.setFloorId(cursor.getString(3));
                        dbd.setDeviceName(cursor.getString(4));
                        dbd.setDeviceType(cursor.getString(5));
                        dbd.setDeviceTypeDesc(cursor.getString(6));
                        dbd.setDeviceNum(cursor.getInt(7));
                        dbd.setImgType(cursor.getString(8));
                        dbd.setDescription(cursor.getString(9));
                        dbd.setDeviceSn(cursor.getString(10));
                        dbd.setDeviceChannel(cursor.getInt(11));
                        dbd.setFloorName(cursor.getString(12));
                        dbd.setZoneName(cursor.getString(13));
                        dbd.setExtraAttributesJson(cursor.getString(14));
                        dbd.setIsShow(cursor.getInt(15));
                        dbd.setIsSecurity(cursor.getInt(16));
                        dbd.setDeviceParentId(cursor.getString(17));
                        dbd.setLinkageId(cursor.getString(18));
                        dbd.setBindType(cursor.getInt(19));
                        dbd.setParentDeviceNum(cursor.getInt(22));
                        dbd.setParentDeviceChannel(cursor.getInt(23));
                        dbd.setLinkageDeviceNum(cursor.getInt(24));
                        dbd.setLinkageDeviceChannel(cursor.getInt(25));
                        dbd.setCode(cursor.getInt(26));
                        dbd.setDeviceCode(cursor.getInt(26));
                        mListDeviceLocal.add(dbd);

                    }
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            return mListDeviceLocal;
        }

        return null;
    }

    /**
     * 从device表中获取设备--根据houseId
     *
     * @param db
     * @return
     */
    public static List<DeviceItemBean> getDeviceWithHouseId(SQLiteDatabase db, String houseId) {
        // Returns every device of the house; the scan ends at the first row with an empty houseId.
        if (mListDeviceLocal != null) {
            mListDeviceLocal.clear();
            cursor = db.query("device", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (TextUtils.isEmpty(cursor.getString(20))) {
                    break;
                }
                if (cursor.getString(20).equals(houseId)) {
                    DeviceItemBean dbd = new DeviceItemBean();
                    dbd.setDeviceId(cursor.getString(1));
                    dbd.setZoneId(cursor.getString(2));
                    dbd.setFloorId(cursor.getString(3));
                    dbd.setDeviceName(cursor.getString(4));
                    dbd.setDeviceType(cursor.getString(5));
                    dbd.setDeviceTypeDesc(cursor.getString(6));
                    dbd.setDeviceNum(cursor.getInt(7));
                    dbd.setImgType(cursor.getString(8));
                    dbd.setDescription(cursor.getString(9));
                    dbd.setDeviceSn(cursor.getString(10));
                    dbd.setDeviceChannel(cursor.getInt(11));
                    dbd.setFloorName(cursor.getString(12));
                    dbd.setZoneName(cursor.getString(13));
                    dbd.setExtraAttributesJson(cursor.getString(14));
                    dbd.setIsShow(cursor.getInt(15));
                    dbd.setIsSecurity(cursor.getInt(16));
                    dbd.setDeviceParentId(cursor.getString(17));
                    dbd.setLinkageId(cursor.getString(18));
                    dbd.setBindType(cursor.getInt(19));
                    dbd.setParentDeviceNum(cursor.getInt(22));
                    dbd.setParentDeviceChannel(cursor.getInt(23));
                    dbd.setLinkageDeviceNum(cursor.getInt(24));
                    dbd.setLinkageDeviceChannel(cursor.getInt(25));
                    dbd.setCode(cursor.getInt(26));
                    dbd.setDeviceCode(cursor.getInt(26));
                    mListDeviceLocal.add(dbd);
                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            return mListDeviceLocal;
        }

        return null;
    }


    /**
     * 从device表中获取场景执行设备
     *
     * @param db
     * @param houseId
     * @param floorId
     * @return
     */

    public static List<DeviceItemBean> getSceneExcuteDevices(SQLiteDatabase db, String houseId, String floorId) {
        // Collects the devices of a floor that are shown (isShow 1) and are not of type "0500".
        // The loop runs getCount times from the first row, and an empty table skips it because
        // moveToFirst returns false.
        if (mListDeviceLocal != null) {
            try {
                mListDeviceLocal.clear();
                cursor = db.query("device", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        // Comparing houseId.equals(cell) tolerates null cells; a null houseId
                        // argument throws, and the empty catch then ends the scan.
                        if (houseId.equals(cursor.getString(20))) {  //属于当前房屋
                            if (cursor.getInt(15) == 1) { //首页显示状态
                                if (floorId.equals(cursor.getString(3))) { //选中楼层
                                    if (!"0500".equals(cursor.getString(5))) { //排除0500类型
                                        DeviceItemBean device = new DeviceItemBean();
                                        device.setDeviceId(cursor.getString(1));
                                        device.setZoneId(cursor.getString(2));
                                        device.setFloorId(cursor.getString(3));
                                        device.setDeviceName(cursor.getString(4));
                                        device.setDeviceType(cursor.getString(5));
                                        device.setDeviceTypeDesc(cursor.getString(6));
                                        device.setDeviceNum(cursor.getInt(7));
                                        device.setImgType(cursor.getString(8));
                                        device.setDescription(cursor.getString(9));
                                        device.setDeviceSn(cursor.getString(10));
                                        device.setDeviceChannel(cursor.getInt(11));
                                        device.setFloorName(cursor.getString(12));
                                        device.setZoneName(cursor.getString(13));
                                        device.setExtraAttributesJson(cursor.getString(14));
                                        device.setIsShow(cursor.getInt(15));
                                        device.setIsSecurity(cursor.getInt(16));
                                        device.setDeviceParentId(cursor.getString(17));
                                        device.setLinkageId(cursor.getString(18));
                                        device.setBindType(cursor.getInt(19));
                                        device.setParentDeviceNum(cursor.getInt(22));
                                        device.setParentDeviceChannel(cursor.getInt(23));
                                        device.setLinkageDeviceNum(cursor.getInt(24));
                                        device.setLinkageDeviceChannel(cursor.getInt(25));
                                        device.setCode(cursor.getInt(26));
                                        device.setDeviceCode(cursor.getInt(26));
                                        mListDeviceLocal.add(device);
                                    }
                                }

                            }
                        }

                        cursor.moveToNext();
                    }

                }

            } catch (Exception e) {
            }
            // Placed after the try, so the cursor is closed even when an exception cut the scan
            // short.
            cursor.close();
            return mListDeviceLocal;

        }
        return null;
    }

    /**
     * 从device表中获取场景执行设备(排除灵犀锁)
     *
     * @param db
     * @param houseId
     * @param floorId
     * @return
     */

    public static List<DeviceItemBean> getSceneExcuteDevicesWithoutLock(SQLiteDatabase db, String houseId, String floorId) {
        // Same selection as getSceneExcuteDevices, but it also leaves out type "0E02".
        if (mListDeviceLocal != null) {
            try {
                mListDeviceLocal.clear();
                cursor = db.query("device", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        if (houseId.equals(cursor.getString(20))) {  //属于当前房屋
                            if (cursor.getInt(15) == 1) { //首页显示状态
                                if (floorId.equals(cursor.getString(3))) { //选中楼层
                                    // The type is upper-cased before the "0E02" check, so "0e02"
                                    // is left out as well; a null type cell throws there and the
                                    // empty catch ends the scan.
                                    if (!"0500".equals(cursor.getString(5)) && !"0E02".equals(cursor.getString(5).toUpperCase())) { //排除0500类型和灵犀锁
                                        DeviceItemBean device = new DeviceItemBean();
                                        device.setDeviceId(cursor.getString(1));
                                        device.setZoneId(cursor.getString(2));
                                        device.setFloorId(cursor.getString(3));
                                        device.setDeviceName(cursor.getString(4));
                                        device.setDeviceType(cursor.getString(5));
                                        device.setDeviceTypeDesc(cursor.getString(6));
                                        device.setDeviceNum(cursor.getInt(7));
                                        device.setImgType(cursor.getString(8));
                                        device.setDescription(cursor.getString(9));
                                        device.setDeviceSn(cursor.getString(10));
                                        device.setDeviceChannel(cursor.getInt(11));
                                        device.setFloorName(cursor.getString(12));
                                        device.setZoneName(cursor.getString(13));
                                        device.setExtraAttributesJson(cursor.getString(14));
                                        device.setIsShow(cursor.getInt(15));
                                        device.setIsSecurity(cursor.getInt(16));
                                        device.setDeviceParentId(cursor.getString(17));
                                        device.setLinkageId(cursor.getString(18));
                                        device.setBindType(cursor.getInt(19));
                                        device.setParentDeviceNum(cursor.getInt(22));
                                        device.setParentDeviceChannel(cursor.getInt(23));
                                        device.setLinkageDeviceNum(cursor.getInt(24));
                                        device.setLinkageDeviceChannel(cursor.getInt(25));
                                        device.setCode(cursor.getInt(26));
                                        device.setDeviceCode(cursor.getInt(26));
                                        mListDeviceLocal.add(device);
                                    }
                                }

                            }
                        }

                        cursor.moveToNext();
                    }

                }

            } catch (Exception e) {
            }
            cursor.close();
            return mListDeviceLocal;

        }
        return null;
    }

    /**
     * 从linkage表中获取当前房屋下所有的联动
     *
     * @param db
     * @param houseId
     * @return
     */

    public static List<LinkageItemBean> getAllLinkages(SQLiteDatabase db, String houseId) {
        // Rebuilds the linkages of a house from the stored columns, parsing the condition and task
        // JSON back into their item classes.
        if (mListLinkageLocal != null) {
            try {
                mListLinkageLocal.clear();
                cursor = db.query("linkage", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        if (houseId.equals(cursor.getString(11))) {  //属于当前房屋
                            LinkageItemBean linkage = new LinkageItemBean();
                            linkage.setLinkageId(cursor.getString(1));
                            linkage.setLinkageName(cursor.getString(2));
                            // imgType is read back as an int from the text that the inserts wrote.
                            linkage.setImgType(cursor.getInt(3));
                            linkage.setLinkageNum(cursor.getInt(5));
                            linkage.setLinkageType(cursor.getInt(6));
                            // JSON.parseArray turns the stored array text into a typed list; a
                            // parse error is caught and printed, and the linkages read so far are
                            // returned.
                            linkage.setLinkageConditionList(JSON.parseArray(cursor.getString(7), LinkageItemBean.LinkageConditionList.class));
                            linkage.setLinkageTaskList(JSON.parseArray(cursor.getString(8), LinkageItemBean.LinkageTaskList.class));
                            linkage.setConditionIds(cursor.getString(9));
                            linkage.setTaskIds(cursor.getString(10));
                            // isEnable is read from column 12, the last placeholder of the insert.
                            linkage.setIsEnable(cursor.getInt(12));
                            mListLinkageLocal.add(linkage);
                        }

                        cursor.moveToNext();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
            return mListLinkageLocal;
        }
        return null;
    }


    /**
     * 从scene表中通过house_id获取当前房屋下所有的场景
     *
     * @param db
     * @return
     */
    public static List<SceneItemBean> getAllSceneDataLocal(SQLiteDatabase db, String houseId) {
        // Collects the scenes of a house. Scene columns as read here: 1 sceneId, 2 name, 3
        // imgType, 4 colorType, 5 description, 6 sceneNum, 7 houseId, 8 isConfig.
        if (mListSceneLocal != null) {
            mListSceneLocal.clear();
            try {
                cursor = db.query("scene", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // A row with an empty sceneId ends the scan.
                    if (TextUtils.isEmpty(cursor.getString(1))) {
                        break;
                    }
                    if (cursor.getString(7).equals(houseId)) {
                        SceneItemBean sceneBean = new SceneItemBean();
                        sceneBean.setSceneId(cursor.getString(1));
                        sceneBean.setSceneName(cursor.getString(2));
                        sceneBean.setImgType(cursor.getString(3));
                        sceneBean.setColorType(cursor.getString(4));
                        sceneBean.setDescription(cursor.getString(5));
                        sceneBean.setSceneNum(cursor.getInt(6));
                        sceneBean.setIsConfig(cursor.getInt(8));
                        mListSceneLocal.add(sceneBean);
                    }
                    cursor.moveToNext();
                }
                // 记得关闭cursor
                cursor.close();
            } catch (Exception e) {

            }
            return mListSceneLocal;

        }
        return null;
    }

    /**
     * 从sdevice表中获取当前房屋下当前场景的所有设备
     *
     * @param db
     * @return
     */
    public static List<SceneDeviceBean> getAllSceneDeviceDataLocal(SQLiteDatabase db, String houseId, String sceneId) {
        // Collects the devices configured for one scene of a house. Rows with an empty deviceId or
        // deviceType are skipped, and the scan goes on.
        if (mListSceneDeviceLocal != null) {
            try {
                mListSceneDeviceLocal.clear();
                cursor = db.query("sdevice", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        if (!TextUtils.isEmpty(cursor.getString(1))) {
                            // sdevice columns as read here: 1 deviceId, 2 sceneId, 3 status, 4
                            // extra attributes, 5 channel, 6 houseId, 7 deviceNum, 8 name, 9 type.
                            if (cursor.getString(6).equals(houseId)) {
                                if (cursor.getString(2).equals(sceneId)) {
                                    if (!TextUtils.isEmpty(cursor.getString(9))) {
                                        SceneDeviceBean sceneDeviceBean = new SceneDeviceBean();
                                        sceneDeviceBean.setDeviceId(cursor.getString(1));
                                        sceneDeviceBean.setDeviceStatus(cursor.getString(3));
                                        sceneDeviceBean.setExtraAttributesJson(cursor.getString(4));
                                        sceneDeviceBean.setDeviceChannel(cursor.getInt(5));
                                        sceneDeviceBean.setDeviceNum(cursor.getInt(7));
                                        sceneDeviceBean.setDeviceName(cursor.getString(8));
                                        sceneDeviceBean.setDeviceType(cursor.getString(9));
                                        mListSceneDeviceLocal.add(sceneDeviceBean);
                                    }


                                }
                            }
                        }
                        cursor.moveToNext();
                    }

                }
            } catch (Exception e) {

            }
            cursor.close();
            return mListSceneDeviceLocal;

        }
        return null;
    }


    /**
     * Returns true as soon as any scene device of the house with a non-empty type has this name;
     * devName must be non-null.
     */
    public static boolean isAllSceneDeviceDataLocal(SQLiteDatabase db, String houseId, String devName) {
        try {
            cursor = db.query("sdevice", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (!TextUtils.isEmpty(cursor.getString(1))) {
                        if (cursor.getString(6).equals(houseId)) {
                            if (!TextUtils.isEmpty(cursor.getString(9))) {

                                if (devName.equals(cursor.getString(8))) {
                                    // The cursor is closed before the early return, since the
                                    // close at the end is skipped.
                                    cursor.close();
                                    return true;

                                }

                            }


                        }
                    }
                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {

        }
        cursor.close();
        return false;
    }

    /**
     * Returns true as soon as any scene device of the house with a non-empty type uses this device
     * number.
     */
    public static boolean isAllSceneDevicenNum(SQLiteDatabase db, String houseId, int devNum) {
        try {
            cursor = db.query("sdevice", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (!TextUtils.isEmpty(cursor.getString(1))) {
                        if (cursor.getString(6).equals(houseId)) {
                            if (!TextUtils.isEmpty(cursor.getString(9))) {

                                if (devNum == cursor.getInt(7)) {
                                    cursor.close();
                                    return true;

                                }

                            }


                        }
                    }
                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {

        }
        cursor.close();
        return false;
    }

    /**
     * Returns the scene devices of one scene with one entry per channel and number pair. It uses a
     * new local list, so the static lists are left unchanged.
     */
    public static List<SceneDeviceBean> getAllSceneDeviceDataLocalById(SQLiteDatabase db, String houseId, String id) {
        List<SceneDeviceBean> mListSceneDeviceLocals = new ArrayList<SceneDeviceBean>();
        try {
            cursor = db.query("sdevice", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (!TextUtils.isEmpty(cursor.getString(1))) {
                        if (cursor.getString(6).equals(houseId)) {
                            if (cursor.getString(2).equals(id)) {
                                // Only status, extra attributes, channel and number are copied;
                                // deviceId, name and type stay unset on these beans.
                                SceneDeviceBean sceneDeviceBean = new SceneDeviceBean();
                                sceneDeviceBean.setDeviceStatus(cursor.getString(3));
                                sceneDeviceBean.setExtraAttributesJson(cursor.getString(4));
                                sceneDeviceBean.setDeviceChannel(cursor.getInt(5));
                                sceneDeviceBean.setDeviceNum(cursor.getInt(7));
                                // Keeps the first row of each channel and number pair. Rows
                                // (channel 1, num 4), (1, 4) and (2, 4) give two beans.
                                if (!isSceneDeviceExist(cursor.getInt(5), cursor.getInt(7), mListSceneDeviceLocals)) {
                                    mListSceneDeviceLocals.add(sceneDeviceBean);
                                }

                            }

                        }
                    }
                    cursor.moveToNext();

                }

            }
        } catch (Exception e) {
        }
        cursor.close();
        return mListSceneDeviceLocals;
    }

    /*判断是否存在该设备*/
    private static boolean isSceneDeviceExist(int deviceChannel, int deviceNum, List<SceneDeviceBean> mListSceneDeviceLocals) {
        // Linear search of the beans collected so far; a pair counts as present when both channel
        // and number are equal.
        for (SceneDeviceBean deviceBean : mListSceneDeviceLocals) {
            if (deviceChannel == deviceBean.getDeviceChannel() && deviceNum == deviceBean.getDeviceNum()) {
                Log.e("场景设备上传111", "222222222");
                return true;
            }
        }
        return false;
    }

    /**
     * 从gateway表中通过accountid和udid获取某个网关的匹配关系
     *
     * @param db
     * @return
     */
    public static List<GatewayBean> getAllGatewayDataLocalById(SQLiteDatabase db, String accountId, String udid) {
        // Returns the gateway rows for this account and udid, with isMatch read from column 3.
        if (mListGatewayLocal != null) {
            mListGatewayLocal.clear();
            cursor = db.query("gateway", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with an empty udid ends the scan. Gateway columns as read here: 1
                // accountId, 2 udid, 3 isMatch.
                if (TextUtils.isEmpty(cursor.getString(2))) {
                    break;
                }
                if (cursor.getString(1).equals(accountId)) {
                    if (cursor.getString(2).equals(udid)) {
                        GatewayBean gatewayBean = new GatewayBean();
                        gatewayBean.setAccountId(accountId);
                        gatewayBean.setUdid(udid);
                        gatewayBean.setIsMatch(cursor.getInt(3));
                        mListGatewayLocal.add(gatewayBean);
                    }

                }
                cursor.moveToNext();
            }
            // 记得关闭cursor
            cursor.close();
            return mListGatewayLocal;

        }
        return null;
    }

    /**
     * 从house表中删除指定house_id的数据
     *
     * @param db
     */

    public static void deleteHouseLocal(SQLiteDatabase db, String houseId) {
        // Removes only house rows; floors, zones, devices, scenes and versions of the house have
        // their own delete methods.
        db.delete("house", "houseId=?", new String[]{houseId});

    }

    /**
     * 从floor表中删除指定floor_id的数据
     *
     * @param db
     */

    public static void deleteFloorLocal(SQLiteDatabase db, String floorId) {
        // Removes every floor row with this floorId.
        db.delete("floor", "floorId=?", new String[]{floorId});

    }

    /**
     * 从zone表中删除指定zone_id的数据
     *
     * @param db
     */

    public static void deleteZoneLocal(SQLiteDatabase db, String ZoneId) {
        // Removes every zone row with this zoneId.
        db.delete("zone", "zoneId=?", new String[]{ZoneId});
    }

    /**
     * 从设备表中删除指定deviceId的数据
     *
     * @param db
     */

    public static int deleteDeviceLocal(SQLiteDatabase db, String deviceId) {
        // Returns the number of device rows removed; 0 means the id was not stored.
        int result = db.delete("device", "deviceId=?", new String[]{deviceId});
        return result;
    }

    /**
     * 从联动表中删除指定linkageId的数据
     *
     * @param db
     */

    public static int deleteLinkageLocal(SQLiteDatabase db, String linkageId) {
        // Returns the number of linkage rows removed for this linkageId.
        int result = db.delete("linkage", "linkageId=?", new String[]{linkageId});
        return result;
    }

    /**
     * 从设备表中删除指定设备编号的数据
     *
     * @param db
     */

    public static int deleteOffLineDeviceLocal(SQLiteDatabase db, String devNo) {
        // Matches on deviceNum with no house condition, so devices with this number are removed
        // from every house.
        int result = db.delete("device", "deviceNum=?", new String[]{devNo});
        return result;
    }


    /**
     * 从设备表中删除wifi设备
     *
     * @param db
     */

    public static void deleteDeviceLocalByIsWifi(SQLiteDatabase db, String isWifi, String houseId) {
        // Removes the devices of a house whose isWifiDevice column equals the given value.
        db.delete("device", "isWifiDevice=? and houseId=?", new String[]{isWifi, houseId});
    }

    /**
     * 从设备编号表中删除指定HouseId的数据
     *
     * @param db
     */

    public static void deleteDeviceNoLocal(SQLiteDatabase db, String houseId) {
        // Removes every devno row of the house.
        db.delete("devno", "houseId=?", new String[]{houseId});
    }


    /**
     * 从设备表中删除分组信息
     *
     * @param db
     */

    public static int deleteDeviceLocalByParentId(SQLiteDatabase db, String parentId) {
        // Removes every device whose parent id matches, across all houses, and returns the count.
        int result = db.delete("device", "deviceParentId=?", new String[]{parentId});
        return result;
    }

    /**
     * 从场景表中删除当前房屋下所有的场景
     *
     * @param db
     */

    public static int deleteSceneLocalByHouseId(SQLiteDatabase db, String houseId) {
        // Removes all scenes of the house; their sdevice rows are removed separately with
        // deleteSceneDeviceLocalByHouseId.
        int result = db.delete("scene", "houseId=?", new String[]{houseId});
        return result;
    }

    /**
     * 从联动表中删除当前房屋下所有的联动
     *
     * @param db
     */

    public static int deleteLinkageLocalByHouseId(SQLiteDatabase db, String houseId) {
        // Removes all linkages of the house and returns the count.
        int result = db.delete("linkage", "houseId=?", new String[]{houseId});
        return result;
    }


    /**
     * 从场景表中删除当前房屋下的单个场景
     *
     * @param db
     */

    public static int deleteSceneLocalBySceneId(SQLiteDatabase db, String houseId, String sceneId) {
        // Removes one scene of the house; both the house and the scene id must match.
        int result = db.delete("scene", "houseId=? and sceneId=?", new String[]{houseId, sceneId});
        return result;
    }

    /**
     * 从场景设备表中删除当前房屋下所有的场景设备
     *
     * @param db
     */

    public static int deleteSceneDeviceLocalByHouseId(SQLiteDatabase db, String houseId) {
        // Removes the scene device rows of every scene in the house.
        int result = db.delete("sdevice", "houseId=?", new String[]{houseId});
        return result;
    }


    /**
     * 从场景设备表中删除当前房屋下的单个场景设备
     *
     * @param db
     */

    public static int deleteSceneDeviceLocalBySceneId(SQLiteDatabase db, String houseId, String sceneId) {
        // Removes the scene device rows of one scene in the house.
        int result = db.delete("sdevice", "houseId=? and sceneId=?", new String[]{houseId, sceneId});
        return result;
    }

    /**
     * 从版本表中删除某个房屋的版本
     *
     * @param db
     */

    public static int deleteVersion(SQLiteDatabase db, String houseId, String accountId) {
        // Removes the version rows of this house and account and returns the count.
        int result = db.delete("version", "houseId=? and accountId=?", new String[]{houseId, accountId});
        return result;
    }

    /**
     * 从网关匹配表中删除网关信息
     *
     * @param db
     */

    public static int deleteGatewayMatch(SQLiteDatabase db, String udid, String accountId) {
        // Removes the gateway match rows for this udid and account and returns the count.
        int result = db.delete("gateway", "udid=? and accountId=?", new String[]{udid, accountId});
        return result;
    }


    /**
     * 删表house
     *
     * @param db
     * @param houseId
     */
    public static void clearHouseDataBase(SQLiteDatabase db, String houseId) {
        // Same deletion as deleteHouseLocal, run through execSQL with a bound argument and no row
        // count returned.
        String sql = "delete from house where houseId=?";
        db.execSQL(sql, new Object[]{houseId});
    }

    /**
     * 删表version
     *
     * @param db
     * @param houseId
     */
    public static void clearVersionDataBase(SQLiteDatabase db, String houseId, String accountId) {
        // Deletes by house only, so the version rows of every account for this house are removed.
        String sql = "delete from version where houseId=?";
        db.execSQL(sql, new Object[]{houseId});
    }

    /**
     * 删表floor
     *
     * @param db
     * @param houseId
     */
    public static void clearFloorDataBase(SQLiteDatabase db, String houseId) {
        // Removes every floor of the house.
        String sql = "delete from floor where houseId=?";
        db.execSQL(sql, new Object[]{houseId});
    }

    /**
     * 删表zone
     *
     * @param db
     * @param houseId
     */
    public static void clearZoneDataBase(SQLiteDatabase db, String houseId) {
        // Removes every zone of the house.
        String sql = "delete from zone where houseId=?";
        db.execSQL(sql, new Object[]{houseId});
    }

    /**
     * 清空设备编号列表
     *
     * @param db
     */
    public static void clearDevNumDataBase(SQLiteDatabase db) {
        // SQLite table names are not case sensitive, so "devNo" is the devno table; with no
        // condition, the numbers of every house are removed.
        String sql = "delete from devNo";
        db.execSQL(sql);
    }

    /**
     * 删表device
     *
     * @param db
     */
    public static void clearDeviceDataBase(SQLiteDatabase db) {
        // Removes every device row of every house.
        String sql = "delete from device";
        db.execSQL(sql);
    }

    public static void clearDeviceDataBaseWithHouseId(SQLiteDatabase db, String houseId) {
        // Removes all device rows of the house, whatever their type or parent.
        String sql = "delete from device where houseId=?";
        db.execSQL(sql, new Object[]{houseId});
    }

    /**
     * 删表sdevice
     *
     * @param db
     */
    public static void clearSceneDeviceDataBaseWithHouseId(SQLiteDatabase db, String houseId) {
        // Removes every scene device row of the house; this has the same effect as
        // deleteSceneDeviceLocalByHouseId without the count.
        String sql = "delete from sdevice where houseId=?";
        db.execSQL(sql, new Object[]{houseId});
    }


}
