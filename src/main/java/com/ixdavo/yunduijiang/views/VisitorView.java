/*
 * MVP view extending BaseMvpView with three callbacks that receive String-to-Object maps for the
 * general result, device groups and user household data.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

public interface VisitorView extends BaseMvpView {
    void showResult(Map<String, Object> result);
    void showDeviceGroupsResult(Map<String, Object> result);
    void showUserHousehold(Map<String, Object> result);


}
