/*
 * Describes a return request: its id and status, the related order id, shop name and logo,
 * sendName, creation time and the list of returned items. Each item is an OrderDetail that adds a
 * quantity string and an image url to the GoodsItem fields. OrderEntity.OrderDetail extends this
 * nested class in turn, so order items and returned items share one shape.
 */
package com.gardarel.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * 退货单
 */
public class OrderBackBean implements Serializable {
    private String backId;
    /**
     * Kept as a raw string; this class does not interpret its values.
     */
    private String backStatus;//退货状态
    private String sendName;
    private String orderId;
    private String shopName;
    private String shopLogo;
    private String createtime;
    /**
     * Null until set, so callers iterating it must check first.
     */
    private List<OrderDetail> backDetail;

    public String getBackId() {
        return backId;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }

    public String getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(String backStatus) {
        this.backStatus = backStatus;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public List<OrderDetail> getBackDetail() {
        return backDetail;
    }

    public void setBackDetail(List<OrderDetail> backDetail) {
        this.backDetail = backDetail;
    }

    /**
     * 退货商品
     */
    public static class OrderDetail extends GoodsItem {
        /**
         * Quantity is a string here, unlike the int goodsNumber in CatEntity.ShopGoods.
         */
        private String detailAmount;//数量
        /**
         * Image address; ShopGoodsBean keeps the same information under goodUrl.
         */
        private String url;//商品图片

        public String getDetailAmount() {
            return detailAmount;
        }

        public void setDetailAmount(String detailAmount) {
            this.detailAmount = detailAmount;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
