/*
 * Holds the two version strings the gateway reports, one for the SDK and one for the coordinator.
 * It is a plain mutable bean whose toString prints both values in quotes.
 */
package com.ixdavo.ifationhome.bean.tcp;

/**
 * 网关SDK版本与协调器版本（getSdkInfo的回复）。
 */
public class SdkInfo {
    private String sdkVersion;
    /**
     * Coordinator version. It stays null until set and then prints as 'null'.
     */
    private String coorVersion;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getCoorVersion() {
        return coorVersion;
    }

    public void setCoorVersion(String coorVersion) {
        this.coorVersion = coorVersion;
    }

    @Override
    public String toString() {
        return "SdkInfo{" +
                "sdkVersion='" + sdkVersion + '\'' +
                ", coorVersion='" + coorVersion + '\'' +
                '}';
    }
}
