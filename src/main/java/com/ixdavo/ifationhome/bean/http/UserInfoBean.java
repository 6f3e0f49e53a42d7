/*
 * Gathers an account's nickname, email and password, token, IoT connection settings, several
 * version numbers and a nested GatewayInfo into one Serializable object. The class has no
 * behaviour beyond storage: every setter assigns its argument without checks and every getter
 * returns the stored value, so any interplay between fields lives in calling code. Some facts are
 * held twice, such as the iot device name, product key and secret, which exist both here and on
 * GatewayInfo; setting one copy leaves the other unchanged.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;
import java.util.HashMap;

public class UserInfoBean implements Serializable {

    private String email;
    private String password;
    private String token;
    private String nickname;
    /**
     * accountId is an int while subAccountId is a String, so the two cannot be compared directly.
     */
    private int accountId;
    private String roleType;
    /**
     * Flag-like fields such as this one, isMasterAccount and the three status fields are plain
     * ints. Nothing here restricts them to particular values, and each reads 0 until set.
     */
    private int isAddGateway;
    /**
     * Null until setGatewayInfo runs, so callers reading nested fields through getGatewayInfo must
     * check for null first.
     */
    private GatewayInfo gatewayInfo;
    /**
     * phone and mobile are separate fields with no link between them; setting one does not fill
     * the other.
     */
    private String phone;
    private String mobile;
    private String subAccountId;
    private String iotDeviceSecret;
    private String iotDeviceName;
    private String iotProductKey;
    private int isMasterAccount;
    private int notifyStatus;
    private int voiceStatus;
    private int shockStatus;
    /**
     * houseVersion and the other version ints below are only stored; nothing in this class
     * compares or increments them.
     */
    private int houseVersion;

    /**
     * Holds a port that pairs with the iotDeviceDomain host string; it reads 0 until set.
     */
    private int iotPort;
    private String iotDeviceDomain;
    /**
     * 网关版本号
     */
    private int gatewayDeviceVersion;
    private int wifiDeviceVersion;
    private int sceneVersion;
    /**
     * Starts as an empty map, so getDeviceIconMap returns null only if setDeviceIconMap was given
     * null. The getter returns this same map, so callers who add entries change the bean's state
     * directly.
     */
    private HashMap<String,String> deviceIconMap = new HashMap<>();

    private int linkageVersion;

    /**
     * Leaves every reference field null except deviceIconMap, which is empty, and every int at 0.
     */
    public UserInfoBean(){

    }

    /**
     * Sets only email and password. token, accountId and the rest stay at their defaults until
     * setters fill them.
     */
    public UserInfoBean(String email, String password) {
        this.email = email;
        this.password = password;
    }


    public int getIotPort() {
        return iotPort;
    }

    public void setIotPort(int iotPort) {
        this.iotPort = iotPort;
    }

    public String getIotDeviceDomain() {
        return iotDeviceDomain;
    }

    public void setIotDeviceDomain(String iotDeviceDomain) {
        this.iotDeviceDomain = iotDeviceDomain;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public int getIsAddGateway() {
        return isAddGateway;
    }

    public void setIsAddGateway(int isAddGateway) {
        this.isAddGateway = isAddGateway;
    }

    public GatewayInfo getGatewayInfo() {
        return gatewayInfo;
    }

    public void setGatewayInfo(GatewayInfo gatewayInfo) {
        this.gatewayInfo = gatewayInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSubAccountId() {
        return subAccountId;
    }

    public void setSubAccountId(String subAccountId) {
        this.subAccountId = subAccountId;
    }

    public String getIotDeviceSecret() {
        return iotDeviceSecret;
    }

    public void setIotDeviceSecret(String iotDeviceSecret) {
        this.iotDeviceSecret = iotDeviceSecret;
    }

    public String getIotDeviceName() {
        return iotDeviceName;
    }

    public void setIotDeviceName(String iotDeviceName) {
        this.iotDeviceName = iotDeviceName;
    }

    public String getIotProductKey() {
        return iotProductKey;
    }

    public void setIotProductKey(String iotProductKey) {
        this.iotProductKey = iotProductKey;
    }

    public HashMap<String, String> getDeviceIconMap() {
        return deviceIconMap;
    }

    /**
     * Replaces the map reference rather than copying entries, so the caller's map becomes the
     * bean's map.
     */
    public void setDeviceIconMap(HashMap<String, String> deviceIconMap) {
        this.deviceIconMap = deviceIconMap;
    }

    public int getIsMasterAccount() {
        return isMasterAccount;
    }

    public void setIsMasterAccount(int isMasterAccount) {
        this.isMasterAccount = isMasterAccount;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public int getShockStatus() {
        return shockStatus;
    }

    public void setShockStatus(int shockStatus) {
        this.shockStatus = shockStatus;
    }

    public int getHouseVersion() {
        return houseVersion;
    }

    public void setHouseVersion(int houseVersion) {
        this.houseVersion = houseVersion;
    }

    public int getGatewayDeviceVersion() {
        return gatewayDeviceVersion;
    }

    public void setGatewayDeviceVersion(int gatewayDeviceVersion) {
        this.gatewayDeviceVersion = gatewayDeviceVersion;
    }

    public int getWifiDeviceVersion() {
        return wifiDeviceVersion;
    }

    public void setWifiDeviceVersion(int wifiDeviceVersion) {
        this.wifiDeviceVersion = wifiDeviceVersion;
    }

    public int getSceneVersion() {
        return sceneVersion;
    }

    public void setSceneVersion(int sceneVersion) {
        this.sceneVersion = sceneVersion;
    }

    public int getLinkageVersion() {
        return linkageVersion;
    }

    public void setLinkageVersion(int linkageVersion) {
        this.linkageVersion = linkageVersion;
    }

    @Override
    public String toString() {
        // Builds one string from every field in a fixed order. gatewayInfo and deviceIconMap are
        // rendered through their own toString, and a null gatewayInfo prints as null.
        return "UserInfoBean{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", nickname='" + nickname + '\'' +
                ", accountId=" + accountId +
                ", roleType='" + roleType + '\'' +
                ", isAddGateway=" + isAddGateway +
                ", gatewayInfo=" + gatewayInfo +
                ", phone='" + phone + '\'' +
                ", mobile='" + mobile + '\'' +
                ", subAccountId='" + subAccountId + '\'' +
                ", iotDeviceSecret='" + iotDeviceSecret + '\'' +
                ", iotDeviceName='" + iotDeviceName + '\'' +
                ", iotProductKey='" + iotProductKey + '\'' +
                ", isMasterAccount=" + isMasterAccount +
                ", notifyStatus=" + notifyStatus +
                ", voiceStatus=" + voiceStatus +
                ", shockStatus=" + shockStatus +
                ", houseVersion=" + houseVersion +
                ", gatewayDeviceVersion=" + gatewayDeviceVersion +
                ", wifiDeviceVersion=" + wifiDeviceVersion +
                ", sceneVersion=" + sceneVersion +
                ", linkageVersion=" + linkageVersion +
                ", deviceIconMap=" + deviceIconMap +
                '}';
    }

    /**
     * As a non-static inner class, each instance keeps a reference to an enclosing UserInfoBean.
     * Plain Java code therefore creates it as outer.new GatewayInfo(), and serializing a
     * GatewayInfo also writes that enclosing object.
     */
    public class GatewayInfo implements Serializable {

        /**
         * All ten gateway fields are Strings, including the ids and the two addresses, and all
         * stay null until set.
         */
        private String addressKey;
        private String inIp;
        private String outIp;
        private String udid;
        private String gatewaySn;
        private String houseId;
        private String gatewayId;
        /**
         * These three iot fields are independent of the fields with the same names on the
         * enclosing UserInfoBean.
         */
        private String iotDeviceName;
        private String iotProductKey;
        private String iotDeviceSecret;

        public String getAddressKey() {
            return addressKey;
        }

        public void setAddressKey(String addressKey) {
            this.addressKey = addressKey;
        }

        public String getInIp() {
            return inIp;
        }

        public void setInIp(String inIp) {
            this.inIp = inIp;
        }

        public String getOutIp() {
            return outIp;
        }

        public void setOutIp(String outIp) {
            this.outIp = outIp;
        }

        public String getUdid() {
            return udid;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        public String getGatewaySn() {
            return gatewaySn;
        }

        public void setGatewaySn(String gatewaySn) {
            this.gatewaySn = gatewaySn;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public String getIotDeviceName() {
            return iotDeviceName;
        }

        public void setIotDeviceName(String iotDeviceName) {
            this.iotDeviceName = iotDeviceName;
        }

        public String getIotProductKey() {
            return iotProductKey;
        }

        public void setIotProductKey(String iotProductKey) {
            this.iotProductKey = iotProductKey;
        }

        public String getIotDeviceSecret() {
            return iotDeviceSecret;
        }

        public void setIotDeviceSecret(String iotDeviceSecret) {
            this.iotDeviceSecret = iotDeviceSecret;
        }

        @Override
        public String toString() {
            // Prints the ten gateway fields in declaration order.
            return "GatewayInfo{" +
                    "addressKey='" + addressKey + '\'' +
                    ", inIp='" + inIp + '\'' +
                    ", outIp='" + outIp + '\'' +
                    ", udid='" + udid + '\'' +
                    ", gatewaySn='" + gatewaySn + '\'' +
                    ", houseId='" + houseId + '\'' +
                    ", gatewayId='" + gatewayId + '\'' +
                    ", iotDeviceName='" + iotDeviceName + '\'' +
                    ", iotProductKey='" + iotProductKey + '\'' +
                    ", iotDeviceSecret='" + iotDeviceSecret + '\'' +
                    '}';
        }
    }
}
