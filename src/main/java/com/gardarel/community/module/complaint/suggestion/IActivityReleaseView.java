package com.gardarel.community.module.complaint.suggestion;

import java.util.Map;

/**
 * Receives the activity-release result map forwarded by ComplaintSuggestionPresenter.
 */
public interface IActivityReleaseView {
    void getActivityReleaseResult(Map<String, Object> data);
}
