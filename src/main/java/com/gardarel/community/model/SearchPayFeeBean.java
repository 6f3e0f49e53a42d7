/*
 * Groups a date string with a list of items. Each item is a nested holder of name, money, status,
 * order number and unit code strings plus a selection flag. Items start out selected because the
 * flag defaults to true. toString on the outer bean prints the whole list through each item's own
 * toString.
 */
package com.gardarel.community.model;

import java.io.Serializable;
import java.util.List;

public class SearchPayFeeBean implements Serializable {

    private String payFeeDate;
    /**
     * The list is stored and returned as the same reference, so any change a caller makes to it
     * shows up here; it stays null until setPayFeeItems runs. For Java serialization to succeed,
     * the concrete list passed in must itself be Serializable.
     */
    private List<PayFeeItemBean> payFeeItems;

    public String getPayFeeDate() {
        return payFeeDate;
    }

    public void setPayFeeDate(String payFeeDate) {
        this.payFeeDate = payFeeDate;
    }

    public List<PayFeeItemBean> getPayFeeItems() {
        return payFeeItems;
    }

    public void setPayFeeItems(List<PayFeeItemBean> payFeeItems) {
        this.payFeeItems = payFeeItems;
    }

    @Override
    public String toString() {
        return "SearchPayFeeBean{" +
                "payFeeDate='" + payFeeDate + '\'' +
                ", payFeeItems=" + payFeeItems +
                '}';
    }

    /**
     * Being a static nested class, an item can be created without any outer SearchPayFeeBean
     * instance.
     */
    public static class PayFeeItemBean implements Serializable {

        private String payFeeItemName;
        private String payFeeItemMoney;
        private String payFeeItemStatus;
        /**
         * Because it defaults to true, every new item counts as selected until setSelect(false) is
         * called. By JavaBeans naming, the accessors isSelect and setSelect expose a boolean
         * property called select.
         */
        private boolean isSelect = true;
        private String payOrderNumber;
        private String unitCode;

        public String getPayFeeItemName() {
            return payFeeItemName;
        }

        public void setPayFeeItemName(String payFeeItemName) {
            this.payFeeItemName = payFeeItemName;
        }

        public String getPayFeeItemMoney() {
            return payFeeItemMoney;
        }

        public void setPayFeeItemMoney(String payFeeItemMoney) {
            this.payFeeItemMoney = payFeeItemMoney;
        }

        public String getPayFeeItemStatus() {
            return payFeeItemStatus;
        }

        public void setPayFeeItemStatus(String payFeeItemStatus) {
            this.payFeeItemStatus = payFeeItemStatus;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getPayOrderNumber() {
            return payOrderNumber;
        }

        public void setPayOrderNumber(String payOrderNumber) {
            this.payOrderNumber = payOrderNumber;
        }

        public String getUnitCode() {
            return unitCode;
        }

        public void setUnitCode(String unitCode) {
            this.unitCode = unitCode;
        }

        @Override
        public String toString() {
            return "PayFeeItemBean{" +
                    "payFeeItemName='" + payFeeItemName + '\'' +
                    ", payFeeItemMoney='" + payFeeItemMoney + '\'' +
                    ", payFeeItemStatus='" + payFeeItemStatus + '\'' +
                    ", isSelect=" + isSelect +
                    ", payOrderNumber='" + payOrderNumber + '\'' +
                    ", unitCode='" + unitCode + '\'' +
                    '}';
        }
    }
}
