/*
 * Command names for device control, covering on/off, dimming, color, siren, infrared, climate, 485
 * binding and music. Every field is a non-final static, so none can serve as a switch case label.
 */
package com.ixdavo.ifationhome.service.protocol.constants;

public class Cmd {

    public static String CMD_ON = "on";
    public static String CMD_OFF = "off";
    public static String CMD_STOP = "stop";
    public static String CMD_LEVEL = "level";
    public static String CMD_DIMMER = "dimmer";
    public static String CMD_COLORXY = "colorxy";
    public static String CMD_SAT = "sat";
    public static String CMD_COLORTEMP = "colorTemp";
    public static String CMD_MULATTRIBUTE = "mulAttribute";
    public static String CMD_SIREN_SET="sirenSet";
    public static String CMD_IR_MATCH="irMatch";
    public static String CMD_IR_CTRL="irSend";
    public static String CMD_IR_SET="irCfg";
    public static String CMD_IR_CANCLE="irCancel";
    public static String CMD_AIR_CONDITION="airCondition";
    public static String CMD_HEATER="airHeater";
    public static String CMD_XIN_FENG="airFresh";
    /**
     * CMD_BIND holds set485.
     */
    public static String CMD_BIND = "set485";
    public static String CMD_MUSIC = "music";
}
