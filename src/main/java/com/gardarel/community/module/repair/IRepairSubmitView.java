/*
 * Receives the evaluation-submit result map built by RepairModel.evaluateSubmit.
 */
package com.gardarel.community.module.repair;

import java.util.Map;

public interface IRepairSubmitView {
    void getRepairSubmitResult(Map<String,Object> datas);
}
