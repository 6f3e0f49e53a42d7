/*
 * MVP view contract extending BaseMvpView with six callbacks, including unlock and elevator
 * control, each receiving a String-to-Object result map.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

public interface MyKeyView extends BaseMvpView {
    void showResult(Map<String, Object> result);

    void showListResult(Map<String, Object> result);

    void showUnlock(Map<String, Object> result);

    void showElevatorControl(Map<String, Object> result);

    void showUserHousehold(Map<String, Object> result);
    void showCallOpen(Map<String, Object> result);

}
