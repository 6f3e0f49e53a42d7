/*
 * Holds one reading snapshot (a low-battery value stored as an int, plus a humidity and a
 * temperature as floats) together with five separate history lists of AnFangTemperatureBean
 * entries. Nothing is computed here: every setter stores its argument as given, with no range or
 * null check, and every getter returns the stored value or list reference. Writing an instance
 * with ObjectOutputStream also writes each list and its elements, which fails if any of them is
 * not serializable.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;
import java.util.List;

public class TempWetDetailBean implements Serializable {

    /**
     * Kept as an int rather than a boolean, so any int value passes through unchanged; it reads 0
     * until set.
     */
    private int lowBat;
    private float humidity;
    private float temperature;

    /**
     * The five lists are independent of one another and start as null, so callers that iterate one
     * before its setter has run must handle null.
     */
    private List<AnFangTemperatureBean> airDeteHumidityHistoryList;
    private List<AnFangTemperatureBean> airDeteTemperatureHistoryList;
    private List<AnFangTemperatureBean> pm25HistoryList;
    private List<AnFangTemperatureBean> temperatureHistoryList;
    private List<AnFangTemperatureBean> humidityHistoryList;

    public int getLowBat() {
        return lowBat;
    }

    public void setLowBat(int lowBat) {
        this.lowBat = lowBat;
    }

    public float getHumidity() {
        return humidity;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are visible
     * through this bean.
     */
    public List<AnFangTemperatureBean> getAirDeteHumidityHistoryList() {
        return airDeteHumidityHistoryList;
    }

    public void setAirDeteHumidityHistoryList(List<AnFangTemperatureBean> airDeteHumidityHistoryList) {
        this.airDeteHumidityHistoryList = airDeteHumidityHistoryList;
    }

    public List<AnFangTemperatureBean> getAirDeteTemperatureHistoryList() {
        return airDeteTemperatureHistoryList;
    }

    public void setAirDeteTemperatureHistoryList(List<AnFangTemperatureBean> airDeteTemperatureHistoryList) {
        this.airDeteTemperatureHistoryList = airDeteTemperatureHistoryList;
    }

    public List<AnFangTemperatureBean> getPm25HistoryList() {
        return pm25HistoryList;
    }

    public void setPm25HistoryList(List<AnFangTemperatureBean> pm25HistoryList) {
        this.pm25HistoryList = pm25HistoryList;
    }


    public List<AnFangTemperatureBean> getTemperatureHistoryList() {
        return temperatureHistoryList;
    }

    public void setTemperatureHistoryList(List<AnFangTemperatureBean> temperatureHistoryList) {
        this.temperatureHistoryList = temperatureHistoryList;
    }

    public List<AnFangTemperatureBean> getHumidityHistoryList() {
        return humidityHistoryList;
    }

    public void setHumidityHistoryList(List<AnFangTemperatureBean> humidityHistoryList) {
        this.humidityHistoryList = humidityHistoryList;
    }

    @Override
    public String toString() {
        // Prints the scalars in a different order from their declaration and renders each list
        // through its own toString, showing null for any list never set.
        return "TempWetDetailBean{" +
                "humidity=" + humidity +
                ", lowBat=" + lowBat +
                ", temperature=" + temperature +
                ", airDeteHumidityHistoryList=" + airDeteHumidityHistoryList +
                ", airDeteTemperatureHistoryList=" + airDeteTemperatureHistoryList +
                ", pm25HistoryList=" + pm25HistoryList +
                ", temperatureHistoryList=" + temperatureHistoryList +
                ", humidityHistoryList=" + humidityHistoryList +
                '}';
    }

}
