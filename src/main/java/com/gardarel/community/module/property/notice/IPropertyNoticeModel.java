/*
 * Declares the request for one page of notices for an estate and floor.
 */
package com.gardarel.community.module.property.notice;

import android.content.Context;

public interface IPropertyNoticeModel {
    void getPropertyNoticeList(Context context, String estate_id, String floor_name, String currentTime, String MD5, String pageIndex, String pageSize);
}
