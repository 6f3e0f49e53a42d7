package com.gardarel.community.module.userinfo.myfamily;

import android.content.Context;

/**
 * Methods return nothing. In MyFamilyModel each result arrives later through
 * OnMyFamilyDataReturnListener as a map keyed by "isSuccess". time and verify are passed through
 * unchanged.
 */
public interface IMyfamilyModel {

    /**
     * 获取我的亲情号成员列表
     *
     * @param context
     * @param device_id
     * @param phone
     * @param house_number
     * @param time
     * @param verify
     */
    void getMyFamilyListData(Context context, String device_id, String phone,
                             String house_number, String time, String verify);

    /**
     * 新增亲情号
     * @param context
     * @param device_id
     * @param phone
     * @param family_phone_number
     * @param appellation
     * @param appellation_other
     * @param house_number
     * @param time
     * @param verify
     */
    void setAddMyFamilyInfo(Context context, String device_id, String phone, String family_phone_number,
                            String appellation, boolean appellation_other, String house_number,
                            String time, String verify);

    /**
     * 删除亲情号
     * @param context
     * @param device_id
     * @param phone
     * @param family_phone_number
     * @param time
     * @param verify
     */
    void delMyFamily(Context context, String device_id, String phone, String family_phone_number,
                     String time, String verify);
}
