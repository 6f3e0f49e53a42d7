/*
 * One of the user's cars: its id and its plate number, both stored as strings with plain getters
 * and setters.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * 我的车辆
 */
public class MyCarBean implements Serializable {
    private String carId;
    private String carNumber;//车牌号

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
