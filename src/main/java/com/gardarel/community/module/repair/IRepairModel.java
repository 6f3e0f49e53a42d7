/*
 * Model contract for three repair requests: the repair list, the person list and an evaluation
 * submit.
 */
package com.gardarel.community.module.repair;

import android.content.Context;

public interface IRepairModel {
    void getRepairList(Context context,String id,String phone,String type,
                       String beginSum,String endSum,String time,String md5);
    void getPersonList(Context context,String id,String phone,String code,String time,String md5);
    /**
     * FYRphone and ZHphone are two separate phone arguments, kept apart all the way to the HTTP
     * call.
     */
    void evaluateSubmit(Context context,String id,String FYRphone,String code,String level,
                        String info,String time,String ZHphone,String md5);
}
