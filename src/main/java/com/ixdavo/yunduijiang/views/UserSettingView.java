/*
 * MVP view with two map-based callbacks: a general result and a logout result.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

public interface UserSettingView extends BaseMvpView {
    void showResult(Map<String, Object> result);
    void showLogoutResult(Map<String, Object> result);

}
