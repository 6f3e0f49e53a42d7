package com.gardarel.community.module.advertisement;

import java.util.Map;

/**
 * Receives result maps forwarded unchanged by AdvertisementPresenter.
 */
public interface IAdvertisementView {
    void getAdvertisementResult(Map<String, Object> data);
    void getAdvInfoResult(Map<String, Object> data);
}
