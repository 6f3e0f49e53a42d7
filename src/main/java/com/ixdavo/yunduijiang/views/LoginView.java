/*
 * MVP view contract extending BaseMvpView whose five callbacks each receive a result as a
 * String-keyed map of Object values.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

public interface LoginView extends BaseMvpView {
    void showResult(Map<String, Object> result);

    void showListResult(Map<String, Object> result);

    void showRegisterSuccessResult(Map<String, Object> result);

    void showUserHousehold(Map<String, Object> result);
    void showCallOpen(Map<String, Object> result);

}
