/*
 * Receives the repair-list result map built by RepairModel.getRepairList.
 */
package com.gardarel.community.module.repair;

import java.util.Map;

public interface IRepairView {
    void getRepairResult(Map<String,Object> datas);
}
