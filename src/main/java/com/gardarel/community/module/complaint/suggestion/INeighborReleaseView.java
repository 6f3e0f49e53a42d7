package com.gardarel.community.module.complaint.suggestion;

import java.util.Map;

/**
 * Receives the neighbour-circle post result map forwarded by ComplaintSuggestionPresenter.
 */
public interface INeighborReleaseView {
    void getNeighborReleaseResult(Map<String, Object> data);
}
