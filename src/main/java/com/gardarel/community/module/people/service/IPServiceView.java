package com.gardarel.community.module.people.service;

import java.util.Map;

/**
 * Receives a List of PerpleServiceBean under "result_data" when "isSuccess" is "1".
 */
public interface IPServiceView {
    void returnServiceResult(Map<String,Object> datas);
}
