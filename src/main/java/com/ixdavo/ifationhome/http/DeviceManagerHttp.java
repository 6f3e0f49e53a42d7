/*
 * Builds parameter objects for the device, scene, floor, alarm-record and coordinator-upgrade
 * calls and sends each through the inherited post. All results therefore reach the listener given
 * to the constructor, on the main thread. Most methods start from userParams(user), which carries
 * accountId, token and, when the user has gateway info, its houseId. The add and modify device
 * calls instead send the AddDeviceBean serialized whole. Each call is fire-and-forget and can be
 * repeated on one instance.
 */
package com.ixdavo.ifationhome.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;

/**
 * 设备、场景、楼层、告警记录和协调器升级的云接口。
 */
public class DeviceManagerHttp extends BaseManagerHttp {

    /**
     * The empty tag only affects the log prefix that BaseManagerHttp writes for each request and
     * result.
     */
    public DeviceManagerHttp(Context context, CommonResultListener listener) {
        this(context, listener, "");
    }

    public DeviceManagerHttp(Context context, CommonResultListener listener, String tag) {
        super(context, listener, tag);
    }

    /**
     * accountId is joined with "" to turn it into a string. houseId is left out entirely when the
     * user has no gateway info, so calls made before a gateway is chosen go out without it.
     */
    private static JSONObject userParams(UserInfoBean user) {
        JSONObject params = userParams(user.getAccountId() + "", user.getToken());
        if (user.getGatewayInfo() != null) {
            params.put("houseId", user.getGatewayInfo().getHouseId());
        }
        return params;
    }

    /**
     * 设备对象自带 accountId、token、houseId
     */
    public void addDevice(AddDeviceBean bean) {
        // No user keys are added here, so the bean must already carry the account, token and house
        // fields the server expects.
        post("device/add", bean);
    }

    public void addBatchDevices(AddDeviceBean bean) {
        post("device/addBatch", bean);
    }

    public void addLinkageDevice(AddDeviceBean bean) {
        post("device/addLinkage", bean);
    }

    public void modifyDevice(AddDeviceBean bean) {
        post("device/modify", bean);
    }

    public void modifyLinkageDeviceList(AddDeviceBean bean) {
        post("device/modifyLinkageList", bean);
    }

    /**
     * The three list overloads share the device/list path and differ only in the filter keys they
     * add on top of the user keys. This one adds deviceType alone.
     */
    public void getDeviceList(UserInfoBean user, String deviceType) {
        JSONObject params = userParams(user);
        params.put("deviceType", deviceType);
        post("device/list", params);
    }

    /**
     * Adds floor, zone, type and isShow filters. All are strings passed through without checks.
     */
    public void getDeviceListByDeviceType(UserInfoBean user, String floorId, String zoneId, String deviceType, String isShow) {
        JSONObject params = userParams(user);
        params.put("floorId", floorId);
        params.put("zoneId", zoneId);
        params.put("deviceType", deviceType);
        params.put("isShow", isShow);
        post("device/list", params);
    }

    /**
     * Filters by room only, with no deviceType key, so devices of every type in that zone are
     * requested.
     */
    public void getDeviceListByRoomId(UserInfoBean user, String floorId, String zoneId) {
        JSONObject params = userParams(user);
        params.put("floorId", floorId);
        params.put("zoneId", zoneId);
        post("device/list", params);
    }

    public void getSceneList(UserInfoBean user) {
        post("scene/list", userParams(user));
    }

    public void addFloor(UserInfoBean user, String floorName) {
        JSONObject params = userParams(user);
        params.put("floorName", floorName);
        post("floor/add", params);
    }

    public void editFloor(UserInfoBean user, String floorName, String floorId) {
        JSONObject params = userParams(user);
        params.put("floorName", floorName);
        params.put("floorId", floorId);
        post("floor/edit", params);
    }

    public void delFloor(UserInfoBean user, String floorId) {
        JSONObject params = userParams(user);
        params.put("floorId", floorId);
        post("floor/delete", params);
    }

    /**
     * The paging values are put as numbers, not strings: pageNum 1 and pageSize 20 serialize as 1
     * and 20.
     */
    public void alarmList(UserInfoBean user, int pageNum, int pageSize) {
        JSONObject params = userParams(user);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        post("alarm/list", params);
    }

    /**
     * Here deviceType is an int and is serialized as a number, unlike the String deviceType in the
     * device list calls.
     */
    public void openLockList(UserInfoBean user, int pageNum, int pageSize, int deviceType) {
        JSONObject params = userParams(user);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("deviceType", deviceType);
        post("alarm/openLockList", params);
    }

    /**
     * Channel, type and number together pick the single device whose history is requested. All
     * three are passed as strings.
     */
    public void getHumitureHistoryList(UserInfoBean user, String deviceChannel, String deviceType, String deviceNum) {
        JSONObject params = userParams(user);
        params.put("deviceChannel", deviceChannel);
        params.put("deviceType", deviceType);
        params.put("deviceNum", deviceNum);
        post("device/humitureHistory", params);
    }

    /**
     * 协调器升级文件，type："1" / "0"
     */
    public void getCoordinatorUpgrade(UserInfoBean user, String type) {
        // type is sent as given, without checking it against the two documented values.
        JSONObject params = userParams(user);
        params.put("type", type);
        post("gateway/coordinatorUpgrade", params);
    }
}
