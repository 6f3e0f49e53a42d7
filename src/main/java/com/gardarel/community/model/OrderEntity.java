/*
 * Describes a shop order: order and shop ids, shop name and logo, status, total, creation time,
 * delivery person, a return flag and the list of ordered items. Each item is an OrderDetail that
 * extends OrderBackBean.OrderDetail, so it gains quantity and image url, and it adds a check flag
 * for selecting single items.
 */
package com.gardarel.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单
 */
public class OrderEntity implements Serializable {
    private String orderId;
    private String shopId;
    private String shopName;
    private String shopLogo;
    private String status;
    /**
     * The total is a string, so any sum or comparison needs it parsed first.
     */
    private String total;
    private String createtime;
    private String sendName;//配送员
    /**
     * Stored as a string, so it is tested by string equality rather than as a boolean.
     */
    private String canBack;//"1"可退货
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<OrderDetail> orderDetail;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getCanBack() {
        return canBack;
    }

    public void setCanBack(String canBack) {
        this.canBack = canBack;
    }

    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<OrderDetail> orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * 订单中的一件商品
     */
    public static class OrderDetail extends OrderBackBean.OrderDetail {
        /**
         * Defaults to false, so ordered items start unselected.
         */
        private boolean check;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
