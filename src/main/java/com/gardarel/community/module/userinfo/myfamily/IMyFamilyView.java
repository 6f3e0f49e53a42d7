/*
 * Callback through which the presenter delivers the family-number list result map.
 */
package com.gardarel.community.module.userinfo.myfamily;

import java.util.Map;

/**
 * view_userinfo层接口
 */
public interface IMyFamilyView {
 void getMyFamilyDataResult(Map<String,Object> datas);
}
