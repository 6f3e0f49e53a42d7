/*
 * Device type codes stored as four-character upper-case hex strings. The values cluster by their
 * first two digits: 01xx lights, 0Cxx temperature and humidity, 0Dxx sensors, 05xx infrared, 0Exx
 * door locks, and 40xx to 44xx for further devices.
 */
package com.ixdavo.ifationhome.service.protocol.constants;

public class DeviceType {
    /**
     * LIGHT 0100 heads the 01xx range; the codes 0101 to 0104 that follow are not in numeric
     * order.
     */
    public static final String LIGHT = "0100";
    public static final String DIMMER_LIGHT = "0102"; //可调光设备
    public static final String ON_OFF_LIGHT = "0101";
    public static final String CURTAIN = "0202"; //窗帘设备
    public static final String SWITCH = "0400";
    public static final String LIGHT_LINKAGE = "0104";
    
    /**
     * SMART_SIREN 1000 and SCENE_SELECTOR 1100 fall outside those ranges. 1100 equals
     * PanelType.SCENE_PANEL, and D_TYPE 0108 equals PanelType.D_TYPE_PANEL.
     */
    public static final String SMART_SIREN = "1000"; //智能安防报警器
    public static final String D_TYPE = "0108";	//DType
    /**
     * Letters are upper-case, as in 0F00 and 0C00; a lower-case 0f00 would be a different String.
     */
    public static final String PLUG = "0F00";
    public static final String TEMP_HUM_SEN = "0C00";//温湿度传感器
    public static final String AIR_DETE = "0B00";//空气质量检测仪
    public static final String SCENE_SELECTOR = "1100";//情景选择器
    public static final String FHEAT = "0800";//地暖
    public static final String COLOR_LIGHT = "0103";
    
    public static final String WATER_DETE = "0A00";//水检测
    public static final String MUSIC = "0900";//音乐
    public static final String FRESH = "0700";//新风
    public static final String AIR = "0300";
    public static final String TEMP_SEN = "0C01";//温度
    public static final String HUM_SEN = "0C02";//湿度
    public static final String GAS_SEN = "0D01";//气体
    public static final String WATER_SEN = "0D05";//水浸
    /**
     * ALL_SEN 0D00 is the base of the 0D sensor range, which runs from 0D01 to 0D07.
     */
    public static final String ALL_SEN = "0D00";//全局
    public static final String SMOKE_SEN = "0D06";//烟雾
    public static final String IR_SEN = "0D04";//红外
    public static final String BODY_SEN = "0D02";//人体
    public static final String DOOR_SEN = "0D03";//门磁
    public static final String KEY_SEN = "0D07";//紧急按钮
    
    
    public static final String IR = "0500";
    public static final String DOORLOCK = "0E02";
    public static final String DOORLOCK_TAIXI = "0E00";
    public static final String DOORLOCK_SHSH505 = "0E01";
    public static final String IR_AIR = "0501";
    public static final String IR_TV = "0502";
    public static final String IR_BOX = "0503";
    public static final String DEV_TIANLAI_MUSIC = "4001";
	    public static final String DEV_AIR_BOX = "4002";
    public static final String DEV_RS_485_RTU = "4000";
    public static final String DEV_AIR_CONDITION_RIL = "4100";
    public static final String DEV_AIR_CONDITION_SUM = "4101";
    public static final String DEV_HEATER_XIMENG = "4300";
    public static final String DEV_HEATER_YILIN = "4301";
    public static final String DEV_AIR_FRESH_XIMENG = "4200";
    public static final String DEV_AIR_LANSE_XIMENG = "4201";

    /**
     * 4400 is also PanelType.MONITOR_STAR_PANEL.
     */
    public static final String MONITOR_START = "4400";    //可视对讲


}
