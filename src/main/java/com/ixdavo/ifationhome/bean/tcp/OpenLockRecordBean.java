/*
 * Holds one record as two date strings and a boolean, all through plain accessors, and the dates
 * are never parsed here. It is Serializable with no declared serialVersionUID, so adding or
 * removing fields changes the derived ID and breaks reading records serialized before the change.
 */
package com.ixdavo.ifationhome.bean.tcp;

import java.io.Serializable;

/**
 *
 *
       <p>
            开锁记录
       </p>
 */
public class OpenLockRecordBean implements Serializable {

    private String stateDate;
    private String date;
    private boolean lockState;

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isLockState() {
        return lockState;
    }

    public void setLockState(boolean lockState) {
        this.lockState = lockState;
    }
}
