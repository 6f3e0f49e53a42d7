package com.gardarel.community.module.complaint.suggestion;

import java.util.Map;

/**
 * Receives the complaint or suggestion submission result map from ComplaintSuggestionPresenter.
 */
public interface ISubmitSuggestionView {
    void getSuggestionResult(Map<String, Object> data);
}
