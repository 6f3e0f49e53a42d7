/*
 * Holds the network-setup code content: a company tag, the Wi-Fi SSID and password, and a nested
 * DataBean with a username and password.
 */
package com.ixdavo.ifationhome.bean.http;

/**
 * 小白配网二维码内容：公司标识、Wi-Fi 名称与密码，以及登录账号。
 */
public class SmartWirteCodeChildBean {
    private String company;
    private String ssid;
    private String psw;
    private DataBean data;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so a JSON parser can build it without an outer instance.
     */
    public static class DataBean {
        private String username;
        private String pwd;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
