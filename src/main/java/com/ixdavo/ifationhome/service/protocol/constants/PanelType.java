/*
 * Panel type codes in the same four-digit hex form as DeviceType. SCENE_PANEL, D_TYPE_PANEL and
 * MONITOR_STAR_PANEL equal DeviceType values, so the code alone cannot tell a panel from a device.
 */
package com.ixdavo.ifationhome.service.protocol.constants;

public class PanelType {
    //场景面板
    public static final String SCENE_PANEL = "1100"; //情景面板
    //虚拟面板 用于批量控制
    public static final String VIRTURL_PANEL = "7000";
    public static final String D_TYPE_PANEL = "0108";
    
    /**
     * The 71xx codes run from CONTROL_PANEL 7100 through LINKAGE_PANEL 7104.
     */
    public static final String FIX_PANEL = "7101";
    public static final String LIGHT_FIX_PANEL = "7102";
    public static final String CURTAIN_FIX_PANEL = "7103";
    public static final String LINKAGE_PANEL = "7104";
    public static final String MONITOR_STAR_PANEL = "4400"; //可视对讲

    public static final String CONTROL_PANEL = "7100";
}
