/*
 * MVP view contract extending BaseMvpView with six callbacks, each receiving its result as a map
 * from String keys to Object values.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

public interface DeviceView extends BaseMvpView {
    void showDeviceInfoResult(Map<String, Object> result);

    void showComminityResult(Map<String, Object> result);
    void showConfigResult(Map<String, Object> result);
    void showUiResult(Map<String, Object> result);
    void showuploadConfigResult(Map<String, Object> result);
    void showResetDeviceResult(Map<String, Object> result);


}
