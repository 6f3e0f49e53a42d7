/*
 * Holds one point of a temperature, humidity or PM2.5 history, as a time and a value. Serializable
 * lets a list of points travel in an Intent or Bundle.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

/**
 * 温湿度/PM2.5历史数据点
 */
public class AnFangTemperatureBean implements Serializable {
    private String statisticalTime;
    /**
     * The value is a string, so chart code must parse it, and an empty value will not parse as a
     * number.
     */
    private String statisticalValue;

    public String getStatisticalTime() {
        return statisticalTime;
    }

    public void setStatisticalTime(String statisticalTime) {
        this.statisticalTime = statisticalTime;
    }

    public String getStatisticalValue() {
        return statisticalValue;
    }

    public void setStatisticalValue(String statisticalValue) {
        this.statisticalValue = statisticalValue;
    }

    @Override
    public String toString() {
        return "AnFangTemperatureBean{" +
                "statisticalTime='" + statisticalTime + '\'' +
                ", statisticalValue='" + statisticalValue + '\'' +
                '}';
    }
}
