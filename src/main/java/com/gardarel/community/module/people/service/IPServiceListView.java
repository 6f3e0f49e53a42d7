/*
 * View callback that receives the result map of a service list request.
 */
package com.gardarel.community.module.people.service;

import java.util.Map;

public interface IPServiceListView {
    void returnServiceListResult(Map<String,Object> datas);
}
