/*
 * Carries thirteen string values for one fee record as a plain, mutable holder: each getter and
 * setter stores and returns the reference unchanged, and toString prints every field. No
 * constructor is declared, so an instance starts with every field null and is filled through
 * setters.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * Implements Serializable with only String fields, so standard Java serialization can write an
 * instance without custom code; no serialVersionUID is declared, so the JVM computes one from the
 * class shape.
 */
public class PropertyPayFeeBean implements Serializable {

    /**
     * Every value, YSJE and SYJE included, is kept as raw text; this class does no parsing,
     * trimming or validation, so a caller that needs numbers or dates must convert the strings
     * itself.
     */
    private String JFNY;
    private String JKLX;
    private String SFXMMC;
    private String FWBH;
    private String DJBH;
    private String SFXMBH;
    private String SFRQ;
    private String SFZT;
    private String YSJE;
    private String SYJE;
    private String JFRSJH;
    private String YHSQ;
    private String JFRXM;

    public String getJFNY() {
        return JFNY;
    }

    public void setJFNY(String JFNY) {
        this.JFNY = JFNY;
    }

    public String getJKLX() {
        return JKLX;
    }

    public void setJKLX(String JKLX) {
        this.JKLX = JKLX;
    }

    public String getSFXMMC() {
        return SFXMMC;
    }

    public void setSFXMMC(String SFXMMC) {
        this.SFXMMC = SFXMMC;
    }

    public String getFWBH() {
        return FWBH;
    }

    public void setFWBH(String FWBH) {
        this.FWBH = FWBH;
    }

    public String getDJBH() {
        return DJBH;
    }

    public void setDJBH(String DJBH) {
        this.DJBH = DJBH;
    }

    public String getSFXMBH() {
        return SFXMBH;
    }

    public void setSFXMBH(String SFXMBH) {
        this.SFXMBH = SFXMBH;
    }

    public String getSFRQ() {
        return SFRQ;
    }

    public void setSFRQ(String SFRQ) {
        this.SFRQ = SFRQ;
    }

    public String getSFZT() {
        return SFZT;
    }

    public void setSFZT(String SFZT) {
        this.SFZT = SFZT;
    }

    public String getYSJE() {
        return YSJE;
    }

    public void setYSJE(String YSJE) {
        this.YSJE = YSJE;
    }

    public String getSYJE() {
        return SYJE;
    }

    public void setSYJE(String SYJE) {
        this.SYJE = SYJE;
    }

    public String getJFRSJH() {
        return JFRSJH;
    }

    public void setJFRSJH(String JFRSJH) {
        this.JFRSJH = JFRSJH;
    }

    public String getYHSQ() {
        return YHSQ;
    }

    public void setYHSQ(String YHSQ) {
        this.YHSQ = YHSQ;
    }

    public String getJFRXM() {
        return JFRXM;
    }

    public void setJFRXM(String JFRXM) {
        this.JFRXM = JFRXM;
    }

    /**
     * Prints every field in declaration order as NAME='value'; a null field appears as null inside
     * the quotes, for example JFNY='null', which looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "PropertyPayFeeBean{" +
                "JFNY='" + JFNY + '\'' +
                ", JKLX='" + JKLX + '\'' +
                ", SFXMMC='" + SFXMMC + '\'' +
                ", FWBH='" + FWBH + '\'' +
                ", DJBH='" + DJBH + '\'' +
                ", SFXMBH='" + SFXMBH + '\'' +
                ", SFRQ='" + SFRQ + '\'' +
                ", SFZT='" + SFZT + '\'' +
                ", YSJE='" + YSJE + '\'' +
                ", SYJE='" + SYJE + '\'' +
                ", JFRSJH='" + JFRSJH + '\'' +
                ", YHSQ='" + YHSQ + '\'' +
                ", JFRXM='" + JFRXM + '\'' +
                '}';
    }
}
