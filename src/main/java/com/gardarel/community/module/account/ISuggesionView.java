/*
 * UserInfoPresenter forwards the suggestion submission result map here.
 */
package com.gardarel.community.module.account;

import java.util.Map;

public interface ISuggesionView {
    void getSuggestionResult(Map<String, Object> datas);
}
