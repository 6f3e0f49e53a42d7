/*
 * Holds the gateway's list of lock users. Each entry carries a numeric id, an unlock method code,
 * a name, a status code and a list of time limits. The limits reuse the UserLimitBean type nested
 * in AddDeviceBean, so a user read here and one stored on a device share the same limit shape.
 */
package com.ixdavo.ifationhome.bean.http;

import java.util.List;

/**
 * 网关返回的门锁用户列表（getLkUser 的回复）。
 */
public class LockUserBean {
    private List<UserInfoBean> userInfo;

    public List<UserInfoBean> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<UserInfoBean> userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 门锁用户：编号、开锁方式、名称、状态及时效
     */
    public static class UserInfoBean {
        /**
         * Id, method and status are ints, not strings like most fields in these beans.
         */
        private int userID;
        private int userOp;
        private String userName;
        private int userStatus;
        /**
         * The list stays null until it is set, so callers should check it before iterating.
         */
        private List<AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean> userLimit;

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public int getUserOp() {
            return userOp;
        }

        public void setUserOp(int userOp) {
            this.userOp = userOp;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public List<AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean> getUserLimit() {
            return userLimit;
        }

        public void setUserLimit(List<AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean> userLimit) {
            this.userLimit = userLimit;
        }
    }
}
