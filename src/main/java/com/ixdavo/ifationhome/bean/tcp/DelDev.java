/*
 * Holds one string, delRemoteDev, stored as given through a plain getter and setter; nothing
 * checks it.
 */
package com.ixdavo.ifationhome.bean.tcp;

/**
 *          删除设备接口
 */
public class DelDev {

    private String delRemoteDev;

    public String getDelRemoteDev() {
        return delRemoteDev;
    }

    public void setDelRemoteDev(String delRemoteDev) {
        this.delRemoteDev = delRemoteDev;
    }
}
