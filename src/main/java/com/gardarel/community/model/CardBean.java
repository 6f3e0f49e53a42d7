/*
 * Serializable holder for a Bluetooth door card: its number and its expiry as a long, which the
 * field comment gives in milliseconds; when never set, the expiry is 0.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * 蓝牙开门卡
 */
public class CardBean implements Serializable {
    private String cardNo;//卡号
    private long expirationTime;//有效期（毫秒）

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }
}
