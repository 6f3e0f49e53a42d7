/*
 * Connects an IAdvertisementView to an AdvertisementModel. Request calls go straight to the model,
 * and the model's callbacks are forwarded unchanged to the view. The presenter builds its own
 * model in the constructor and passes itself as the listener.
 */
package com.gardarel.community.module.advertisement;

import android.content.Context;

import java.util.Map;

/**
 * 首页图片轮播功能控制
 */

public class AdvertisementPresenter implements AdvertisementModel.OnAdvertisementDataReturnListener{
    private IAdvertisementView mAdvertisementView;
    private IAdvertisementModel mAdvertisementModel;
    public AdvertisementPresenter(IAdvertisementView advertisementView) {
        mAdvertisementView = advertisementView;
        mAdvertisementModel = new AdvertisementModel(this);
    }

    public void requestAdvertisementResult(Context context, String type, String villageId, String service_type, String time, String MD5) {
        mAdvertisementModel.getAdvertisementImgs(context,type,villageId,service_type,time,MD5);
    }
    public void requestNeighborAdvertisementResult(Context context, String qudao) {
        mAdvertisementModel.getNeighborAdvertisement(context,qudao);
    }

    public void getAdvInfoResult(Context context) {
        mAdvertisementModel.getAdvInfoResult(context);
    }

    /**
     * Both the image request and the neighbour request end here, so the view gets either map
     * through getAdvertisementResult.
     */
    @Override
    public void returnAdvertisementResult(Map<String, Object> data) {
        mAdvertisementView.getAdvertisementResult(data);
    }

    @Override
    public void returnAdvInfoResult(Map<String, Object> data) {
        mAdvertisementView.getAdvInfoResult(data);
    }
}
