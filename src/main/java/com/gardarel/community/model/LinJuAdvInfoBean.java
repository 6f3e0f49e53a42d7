/*
 * One slider entry: the picture address pic and the url opened on tap, both plain strings with
 * getters and setters.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * APP轮播图
 */
public class LinJuAdvInfoBean implements Serializable {
    private String pic;//图片地址
    private String url;//点击打开的网址

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
