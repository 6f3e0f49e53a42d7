/*
 * Builds parameter objects for the calls that sync the local database with the cloud and posts
 * them through the inherited post. Unlike the other API classes, its userParams never adds
 * houseId. The read calls therefore pass houseId explicitly. The three sync calls read houseId
 * from the user's gateway info and send a version number with the current list from the given
 * bean.
 */
package com.ixdavo.ifationhome.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.bean.http.LinkageListBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceListBean;
import com.ixdavo.ifationhome.bean.local.SceneListBean;

/**
 * 本地数据库与云端同步用的接口：房屋楼层区域、网关设备、场景、联动，以及添加房屋。
 */
public class LocalManagerHttp extends BaseManagerHttp {

    public LocalManagerHttp(Context context, CommonResultListener listener) {
        this(context, listener, "");
    }

    public LocalManagerHttp(Context context, CommonResultListener listener, String tag) {
        super(context, listener, tag);
    }

    /**
     * Only accountId and token are set; each method adds houseId itself where it needs one.
     */
    private static JSONObject userParams(UserInfoBean user) {
        return userParams(user.getAccountId() + "", user.getToken());
    }

    /**
     * 房屋列表（含楼层和区域）
     */
    public void getHouseListLocal(UserInfoBean user) {
        post("local/houseList", userParams(user));
    }

    public void getGatewayList(UserInfoBean user, String houseId) {
        JSONObject params = userParams(user);
        params.put("houseId", houseId);
        post("local/gatewayDevices", params);
    }

    public void getGatewaySceneList(UserInfoBean user, String houseId) {
        JSONObject params = userParams(user);
        params.put("houseId", houseId);
        post("local/gatewayScenes", params);
    }

    /**
     * The new house is described only by its name and the udid string, both sent as given.
     */
    public void addHouse(UserInfoBean user, String houseName, String udid) {
        JSONObject params = userParams(user);
        params.put("houseName", houseName);
        params.put("udid", udid);
        post("local/addHouse", params);
    }

    /**
     * user.getGatewayInfo() must be non-null here, because it is dereferenced without a check
     * before anything is posted. The same holds for the scene and linkage sync calls.
     */
    public void synGatewayDevices(UserInfoBean user, DeviceListBean deviceListBean, int version) {
        JSONObject params = userParams(user);
        params.put("houseId", user.getGatewayInfo().getHouseId());
        params.put("version", version);
        // The bean's list object is put into the map and becomes JSON when post serializes the
        // parameters on the calling thread.
        params.put("deviceList", deviceListBean.getDeviceList());
        post("local/synDevices", params);
    }

    public void synGatewayScenes(UserInfoBean user, SceneListBean sceneListBean, int version) {
        JSONObject params = userParams(user);
        params.put("houseId", user.getGatewayInfo().getHouseId());
        params.put("version", version);
        params.put("sceneList", sceneListBean.getSceneList());
        post("local/synScenes", params);
    }

    public void synGatewayLinkages(UserInfoBean user, LinkageListBean linkageListBean, int version) {
        JSONObject params = userParams(user);
        params.put("houseId", user.getGatewayInfo().getHouseId());
        params.put("version", version);
        params.put("linkageList", linkageListBean.getLinkageList());
        post("local/synLinkages", params);
    }
}
