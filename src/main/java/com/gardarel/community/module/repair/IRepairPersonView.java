/*
 * Receives the person-list result map built by RepairModel.getPersonList.
 */
package com.gardarel.community.module.repair;

import java.util.Map;

public interface IRepairPersonView {
    void getRepairPersonResult(Map<String,Object> datas);
}
