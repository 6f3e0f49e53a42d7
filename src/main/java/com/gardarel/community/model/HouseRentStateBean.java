/*
 * Holds three Strings, SHZT, FWBH and FJZT, with accessors and a toString. It is Serializable and
 * has only the implicit no-argument constructor, so every field starts null until set.
 */
package com.gardarel.community.model;

import java.io.Serializable;

public class HouseRentStateBean implements Serializable {

   private  String SHZT;

   private   String FWBH;

   private   String FJZT;

    public String getSHZT() {
        return SHZT;
    }

    public void setSHZT(String SHZT) {
        this.SHZT = SHZT;
    }

    public String getFWBH() {
        return FWBH;
    }

    public void setFWBH(String FWBH) {
        this.FWBH = FWBH;
    }

    public String getFJZT() {
        return FJZT;
    }

    public void setFJZT(String FJZT) {
        this.FJZT = FJZT;
    }

    /**
     * Prints the fields in declaration order, and an unset field prints as null.
     */
    @Override
    public String toString() {
        return "HouseRentStateBean{" +
                "SHZT='" + SHZT + '\'' +
                ", FWBH='" + FWBH + '\'' +
                ", FJZT='" + FJZT + '\'' +
                '}';
    }
}
