/*
 * Holds the file name and download address of a coordinator upgrade, and toString prints both.
 */
package com.ixdavo.ifationhome.bean.http;

/**
 * 协调器升级文件信息
 */
public class CoordinatorUpgradeBean {
    private String fileName;
    private String updateUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    @Override
    public String toString() {
        return "CoordinatorUpgradeBean{" +
                "fileName='" + fileName + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                '}';
    }
}
