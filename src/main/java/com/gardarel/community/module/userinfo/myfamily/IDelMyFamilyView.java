/*
 * Callback through which the presenter delivers a delete-family-number result map.
 */
package com.gardarel.community.module.userinfo.myfamily;

import java.util.Map;

public interface IDelMyFamilyView {
    void delMyFamilyViewResult(Map<String, Object> datas);
}
