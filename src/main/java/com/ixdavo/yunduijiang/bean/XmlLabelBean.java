/*
 * Mutable holder for one editable setting, filled through setters and read through getters;
 * DeviceSettingActivity sets only type, attrs, uri and mapVal, so mapKey, options, optionsValue
 * and functionMap stay null on the items it builds.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.List;
import java.util.Map;

/**
 * 设备配置里的一项：控件类型(TEXTVIEW/TEXTVIEW_IP/SPINNER/RADIO)、属性、在配置 XML 中的路径，
 * 当前的键和值，以及下拉选项与选项值。
 */
public class XmlLabelBean {
    private String type;
    private List<String> attrs;
    /**
     * Slash path of the node, e.g. /sys/net/ip for element ip inside group net;
     * DeviceSettingActivity shows it as the row label and passes it to the edit dialog.
     */
    private String uri;
    private String mapKey;
    private String mapVal;
    private List<String> options;
    private List<String> optionsValue;
    /**
     * Keyed by Integer with untyped values, so readers must cast each value themselves.
     */
    private Map<Integer, Object> functionMap;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<String> attrs) {
        this.attrs = attrs;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMapKey() {
        return mapKey;
    }

    public void setMapKey(String mapKey) {
        this.mapKey = mapKey;
    }

    public String getMapVal() {
        return mapVal;
    }

    public void setMapVal(String mapVal) {
        this.mapVal = mapVal;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public List<String> getOptionsValue() {
        return optionsValue;
    }

    public void setOptionsValue(List<String> optionsValue) {
        this.optionsValue = optionsValue;
    }

    public Map<Integer, Object> getFunctionMap() {
        return functionMap;
    }

    public void setFunctionMap(Map<Integer, Object> functionMap) {
        this.functionMap = functionMap;
    }
}
