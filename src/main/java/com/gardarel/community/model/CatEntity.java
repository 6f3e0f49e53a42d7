/*
 * Models one shop in the shopping cart as an id, a name, a selection flag and the list of its
 * items. Each item is a ShopGoods that adds an image, a cart id, its own selection flag and a
 * quantity to the common GoodsItem fields. The shop flag and the item flags are separate fields,
 * so any link between them has to be kept by the code that sets them.
 */
package com.gardarel.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中的一家店铺及其商品
 */
public class CatEntity implements Serializable {
    private String shopId;
    private String shopName;
    /**
     * Defaults to false, so a new shop starts unselected.
     */
    private boolean check;
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<ShopGoods> goods;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<ShopGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopGoods> goods) {
        this.goods = goods;
    }

    /**
     * 购物车中的一件商品
     */
    public static class ShopGoods extends GoodsItem {
        private String goodUrl;
        private String cartId;
        /**
         * Selection flag for this one item, separate from the shop's check in the outer class.
         */
        private boolean check;
        /**
         * Starts at 1, so a new cart item counts as one piece before any quantity is set; the
         * setter takes any int with no range check.
         */
        private int goodsNumber = 1;//购买数量

        public String getGoodUrl() {
            return goodUrl;
        }

        public void setGoodUrl(String goodUrl) {
            this.goodUrl = goodUrl;
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
