/*
 * Receives the status-keyed result map of a notice-list request.
 */
package com.gardarel.community.module.property.notice;

import java.util.Map;

public interface IPropertyNoticeView
{
    void getPropertyNoticeInfoResult(Map<String,Object> result);
}
