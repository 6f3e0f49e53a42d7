/*
 * MVP view with two map-based callbacks, one for the general result and one for uploads.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

public interface UpdataUserInfoView extends BaseMvpView {
    void showResult(Map<String, Object> result);
    void showUploadResult(Map<String, Object> result);
}
