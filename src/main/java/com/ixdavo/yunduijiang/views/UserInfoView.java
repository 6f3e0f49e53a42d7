/*
 * MVP view with two map-based callbacks: a general result and a call-state result.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

public interface UserInfoView extends BaseMvpView {
    void showResult(Map<String, Object> result);
    void showCallStateResult(Map<String, Object> result);

}
