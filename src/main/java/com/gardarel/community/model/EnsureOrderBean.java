/*
 * Groups a shopId with a list of OrderBeanItem entries, each carrying a goodId, goodAmount and
 * goodTotal as Strings. Both the outer class and the nested item class implement Serializable.
 * Java serialization of the whole object also needs the List implementation passed in to be
 * serializable.
 */
package com.gardarel.community.model;

import java.io.Serializable;
import java.util.List;

public class EnsureOrderBean implements Serializable {

    private List<OrderBeanItem> goodList;
    private String shopId;


    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public List<OrderBeanItem> getGoodList() {
        return goodList;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through that list or
     * through getGoodList are visible on both sides. A null argument leaves goodList null.
     */
    public void setGoodList(List<OrderBeanItem> goodList) {
        this.goodList = goodList;
    }

    /**
     * goodList is rendered by the list's own toString, which calls OrderBeanItem.toString for each
     * entry.
     */
    @Override
    public String toString() {
        return "EnsureOrderBean{" +
                "shopId='" + shopId + '\'' +
                ", goodList=" + goodList +
                '}';
    }

    /**
     * goodAmount and goodTotal are independent Strings, and nothing here checks that they agree or
     * that either one parses as a number.
     */
    public static class OrderBeanItem implements Serializable {

        private String goodId;
        private String goodAmount;
        private String goodTotal;

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getGoodAmount() {
            return goodAmount;
        }

        public void setGoodAmount(String goodAmount) {
            this.goodAmount = goodAmount;
        }

        public String getGoodTotal() {
            return goodTotal;
        }

        public void setGoodTotal(String goodTotal) {
            this.goodTotal = goodTotal;
        }

        @Override
        public String toString() {
            return "OrderBeanItem{" +
                    "goodId='" + goodId + '\'' +
                    ", goodAmount='" + goodAmount + '\'' +
                    ", goodTotal='" + goodTotal + '\'' +
                    '}';
        }

    }


}
