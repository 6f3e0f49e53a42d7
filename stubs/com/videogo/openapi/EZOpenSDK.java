// Stand-in for the EZVIZ open SDK (com.videogo.openapi) EZOpenSDK: the camera cloud client. There
// is no EZVIZ cloud here: the stand-in keeps the cameras added to each account in memory, the
// account being the one the access token the app gives it was issued for. No video.
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    /** access token (account) -> its cameras, in the order added */
    private final Map<String, List<EZDeviceInfo>> cameras = new LinkedHashMap<>();
    private String accessToken;

    private EZOpenSDK() {
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** One page of the account's cameras. */
    public synchronized List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        List<EZDeviceInfo> all = account();
        return new ArrayList<>(all.subList(Math.min(all.size(), pageIndex * pageSize), Math.min(all.size(), (pageIndex + 1) * pageSize)));
    }

    /** Adds the camera with this serial to the account; a camera belongs to one account. */
    public synchronized boolean addDevice(String deviceSerial, String deviceVerifyCode) throws BaseException {
        List<EZDeviceInfo> mine = account();
        for (List<EZDeviceInfo> list : cameras.values()) {
            for (EZDeviceInfo camera : list) {
                if (camera.getDeviceSerial().equals(deviceSerial)) {
                    throw new BaseException(list == mine ? "设备已添加" : "设备已被别人添加");
                }
            }
        }
        EZDeviceInfo camera = new EZDeviceInfo();
        camera.setDeviceSerial(deviceSerial);
        camera.setDeviceName(deviceSerial);
        mine.add(camera);
        return true;
    }

    private List<EZDeviceInfo> account() throws BaseException {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new BaseException("未登录");
        }
        List<EZDeviceInfo> list = cameras.get(accessToken);
        if (list == null) {
            list = new ArrayList<>();
            cameras.put(accessToken, list);
        }
        return list;
    }
}
