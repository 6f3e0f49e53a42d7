/*
 * Describes goods as shown in lists, details and the cart: the GoodsItem fields plus image, shop
 * id, name, logo, address, contact phone, description, cart id and quantity. Unlike
 * CatEntity.ShopGoods, which keeps quantity as an int starting at 1, here the quantity goodAmount
 * is a string with no default.
 */
package com.gardarel.community.model;

/**
 * 商品（列表、详情、购物车）
 */
public class ShopGoodsBean extends GoodsItem {
    private String goodUrl;//商品图片
    private String shopId;
    private String shopName;
    private String shopLogo;
    private String address;
    /**
     * Kept as a string, so leading zeros and symbols in the number survive.
     */
    private String clientPhone;
    private String descriptions;
    /**
     * Identifies the cart entry, the same role cartId plays in CatEntity.ShopGoods; null unless
     * set.
     */
    private String cartId;//购物车id
    private String goodAmount;//数量

    public String getGoodUrl() {
        return goodUrl;
    }

    public void setGoodUrl(String goodUrl) {
        this.goodUrl = goodUrl;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getGoodAmount() {
        return goodAmount;
    }

    public void setGoodAmount(String goodAmount) {
        this.goodAmount = goodAmount;
    }
}
