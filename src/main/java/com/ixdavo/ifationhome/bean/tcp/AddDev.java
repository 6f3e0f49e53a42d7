/*
 * Holds one string, addRemoteDev, stored as given through a plain getter and setter; nothing
 * checks it.
 */
package com.ixdavo.ifationhome.bean.tcp;

/**
 *         <p>
 *            添加设备接口
 *         </p>
 */
public class AddDev {

    private String addRemoteDev;

    public String getAddRemoteDev() {
        return addRemoteDev;
    }

    public void setAddRemoteDev(String addRemoteDev) {
        this.addRemoteDev = addRemoteDev;
    }
}
