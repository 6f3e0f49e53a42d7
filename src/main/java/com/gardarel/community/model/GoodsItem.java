/*
 * Base class for the fields all goods types share: id, name, spec, original price and current
 * price, all strings. ShopGoodsBean, CatEntity.ShopGoods and OrderBackBean.OrderDetail extend it
 * and inherit Serializable from it.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * 一件商品的公共字段（商品列表、购物车、订单、退货单共用）
 */
public class GoodsItem implements Serializable {
    private String goodId;
    private String goodName;
    private String spec;//规格
    /**
     * Prices are strings, so any sum or comparison needs them parsed first.
     */
    private String price;//原价
    private String sale;//现价

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }
}
