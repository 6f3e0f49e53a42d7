// Stand-in for MPAndroidChart (com.github.mikephil.charting) Description: the text drawn in the
// chart's bottom right corner.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "Description Label";
    private boolean enabled = true;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
