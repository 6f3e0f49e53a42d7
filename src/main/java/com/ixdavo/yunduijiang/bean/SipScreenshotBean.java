/*
 * Immutable pair of an image URL string and an isClosedAc flag. Both are fixed at construction and
 * only read back through the two getters.
 */
package com.ixdavo.yunduijiang.bean;

public class SipScreenshotBean {
    private String imgUrls;
    private boolean isClosedAc;

    public SipScreenshotBean(String imgUrl ,boolean isClosedAcs) {
        this.imgUrls = imgUrl;
        this.isClosedAc = isClosedAcs;
    }
    public String getImgUrls() {
        return imgUrls;
    }
    public boolean isClosedAc() {
        return isClosedAc ;
    }
}
