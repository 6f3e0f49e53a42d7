/*
 * MVP view with one callback that receives a String-to-Object result map.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

public interface QiNiuCoudView extends BaseMvpView {
    void showResult(Map<String, Object> result);

}
