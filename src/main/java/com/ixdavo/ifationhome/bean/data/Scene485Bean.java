/*
 * Holds one 485 panel scene as three strings: name, scene number and icon.
 */
package com.ixdavo.ifationhome.bean.data;

/**
 * 485面板场景：名称、场景号、图标。
 */
public class Scene485Bean {
    private String na;
    /**
     * The scene number is kept as text, so any code that needs it as a number must parse it.
     */
    private String nm;
    private String img;

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        return "Scene485Bean{" +
                "na='" + na + '\'' +
                ", nm='" + nm + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
