package com.gardarel.community.module.advertisement;

import android.content.Context;

/**
 * Request operations whose results arrive later through a listener, not as return values.
 */
public interface IAdvertisementModel {
    void getAdvertisementImgs(Context context, String type, String villageId, String service_type, String time, String MD5);
    void getNeighborAdvertisement(Context context, String qudao);
    void getAdvInfoResult(Context context);
}
