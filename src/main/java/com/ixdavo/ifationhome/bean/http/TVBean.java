/*
 * Holds one item's two icon Strings, a text label and an int tag, with only the implicit
 * constructor, so every field starts null or 0 and is filled through setters.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

public class TVBean implements Serializable {

    /**
     * Both icons are kept as Strings side by side; nothing here tracks which one applies.
     */
    private String imageNormalIcon;
    private String imageCheckedIcon;
    private String tvText;
    /**
     * Plain int stored as given, with no range or uniqueness check.
     */
    private int tagValue;

    public String getImageNormalIcon() {
        return imageNormalIcon;
    }

    public void setImageNormalIcon(String imageNormalIcon) {
        this.imageNormalIcon = imageNormalIcon;
    }

    public String getImageCheckedIcon() {
        return imageCheckedIcon;
    }

    public void setImageCheckedIcon(String imageCheckedIcon) {
        this.imageCheckedIcon = imageCheckedIcon;
    }

    public String getTvText() {
        return tvText;
    }

    public void setTvText(String tvText) {
        this.tvText = tvText;
    }

    public int getTagValue() {
        return tagValue;
    }

    public void setTagValue(int tagValue) {
        this.tagValue = tagValue;
    }

    /**
     * Prints all four fields.
     */
    @Override
    public String toString() {
        return "TVBean{" +
                "imageNormalIcon='" + imageNormalIcon + '\'' +
                ", imageCheckedIcon='" + imageCheckedIcon + '\'' +
                ", tvText='" + tvText + '\'' +
                ", tagValue=" + tagValue +
                '}';
    }
}
