/*
 * Wraps the slider entries under info, each a LinJuAdvInfoBean with a picture and a link; the list
 * is null until set.
 */
package com.gardarel.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * APP轮播广告（getAppSlider接口）
 */
public class LinJuAdvBean implements Serializable {
    private List<LinJuAdvInfoBean> info;

    public List<LinJuAdvInfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<LinJuAdvInfoBean> info) {
        this.info = info;
    }
}
