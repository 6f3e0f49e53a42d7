/*
 * Callback through which the presenter delivers an add-family-number result map.
 */
package com.gardarel.community.module.userinfo.myfamily;

import java.util.Map;

public interface IAddMyFamilyView {
    void getAddMyFamilyViewResult(Map<String, Object> datas);
}
