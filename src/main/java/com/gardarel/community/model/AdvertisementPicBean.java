/*
 * Serializable holder for one advertisement picture: its image address TPDZ and its link URL, both
 * strings with plain getters and setters.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * 广告图片
 */
public class AdvertisementPicBean implements Serializable {
    private String TPDZ;//图片地址
    private String URL;//链接

    public String getTPDZ() {
        return TPDZ;
    }

    public void setTPDZ(String TPDZ) {
        this.TPDZ = TPDZ;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
