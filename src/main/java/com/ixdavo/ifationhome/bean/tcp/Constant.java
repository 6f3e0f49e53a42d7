/*
 * Holds shared static constants: log tags and a log level, room and house type codes, string keys,
 * request paths, and the byte codes of a framed binary protocol, from header and end bytes through
 * function groups to per-group command and status codes. LOG_LEVEL is the only field that is not
 * final: any code can reassign it at runtime, and every later reader sees the new value. Command
 * bytes reuse the same small numbers across groups, so a command byte is only meaningful next to
 * its group number.
 */
package com.ixdavo.ifationhome.bean.tcp;

/**
 * 常量类
 */
public class Constant {
    //*************************************************************************************************
//日志显示控制相关常量
    public static int LOG_LEVEL = 4; //日志显示控制.

    /**
     * Every final primitive and string here is a compile-time constant, so the compiler copies its
     * value into each class that uses it, and changing one needs those classes rebuilt too;
     * LOG_LEVEL, being non-final, is read at run time.
     */
    public static final String LOG_MAIN = "gui-mai";
    public static final String LOG_CONTEXT = "gui-con";

    public static final String LOG_COM = "gui-com";
    public static final String LOG_SERVICE = "gui-ser";

    public static final String LOG_HOUSE_TYPE = "gui-hou";
    public static final String LOG_START = "gui-sta";
    public static final String LOG_SHOW_LOG = "gui-log";

    public static final String LOG_SERVER = "gui-ser";
    public static final String LOG_AIR = "gui-air";

    public static final String LOG_SETTING = "gui-set";
    public static final String LOG_SYSTEM_CURR_CFG = "gui-cfg";

    public static final String LOG_UART = "gui-urt";

    public static final String LOG_NATIVE_INTERFACE = "gui-nat";
    public static final String LOG_SMSG_2_JNI = "gui-sjn";
    public static final String LOG_RMSG_4_JNI = "gui-rjn";

    /**
     * Most tags share the gui- prefix, so filtering logs by that prefix gathers them; LOG_HTTP and
     * LOG_TCP do not follow it.
     */
    public static final String LOG_HTTP = "httpPinStr";

    public static final String LOG_TCP = "commontcp_result";


    public static final int IMSG_QUERY_WAIT_TIME = 15000; //系统通知消息查询的间隔时间.


    public static final String ROOM_TYPE_LIVING = "living"; //客厅
    public static final String ROOM_TYPE_MASTER = "master";  //主卧
    public static final String ROOM_TYPE_ROOM1 = "room1"; //次卧1
    public static final String ROOM_TYPE_ROOM2 = "room2"; //次卧2
    public static final String ROOM_TYPE_ROOM3 = "room3"; //次卧3


    /**
     * These codes are strings so the leading zero survives; parsing "01" as a number would give 1,
     * which no longer equals HOUSE_TYPE_01.
     */
    public static final String HOUSE_TYPE_01 = "01"; //01栋
    public static final String HOUSE_TYPE_02 = "02"; //02栋
    public static final String HOUSE_TYPE_03 = "03"; //03栋
    public static final String HOUSE_TYPE_04 = "04"; //04栋

    /**
     * The lettered codes contain a hyphen, so they can only be handled as text, and a match must
     * agree on case and hyphen exactly.
     */
    public static final String HOUSE_TYPE_E_A = "E-A"; //E-A
    public static final String HOUSE_TYPE_E_B = "E-B";
    public static final String HOUSE_TYPE_F_A = "F-A";
    public static final String HOUSE_TYPE_F_B = "F-B";
    public static final String HOUSE_TYPE_F_C = "F-C";
    public static final String HOUSE_TYPE_F_D = "F-D"; 

    //*************************************************************************************************
    public static final String KEY_CURR_SELECT_POS = "houseTypePos";

    public static final String KEY_DEV_HOUSE_TYPE = "houseType"; 
    
    public static final String KEY_DEV_MANAGE_PASSWORD = "devManage";

    public static final String KEY_CANCEL_QUERY = "cancel"; 

    //*************************************************************************************************
    public static final int USER_INPUT_LENGTH = 30;

    public static final String RING_FILE_DIR = "alarm.wav";

    //请求的URL地址
    public static final String V_URL_GET_DEV_INFO = "/wifi/info/get";
    
    public static final String URL_JNI2UI_IMSG = "/ui/sip/imsg"; //系统级通知消息

    //service消息处理
    public static final int  SHOW_OPEN_SERVICE = 1000;

    public static final String timeOut = "com.smart.exapp.timeOut";
    public static final String uartAction = "com.smart.exapp.uartAction";


    //*******************************************************************************************//
    //数据收发相关的定义
    //*******************************************************************************************//
    public static final byte SYNC_CODE = (byte) 0x53; //同步码 S
    /**
     * The sample frame below places sync, then version, then the system code with its low byte
     * 0x96 before its high byte 0x43.
     */
    public static final byte VERSION = (byte) 0x02; //版本号. 02C
    /**
     * 0x96 is 150, above the signed byte maximum of 127, so the cast is required and the stored
     * value is -106; compare it with other bytes, or mask a byte with 0xFF before comparing it
     * with 150.
     */
    public static final byte SYSTEM_CODE_L = (byte) 0x96; //系统码低字节.
    public static final byte SYSTEM_CODE_H = (byte) 0x43; //系统码高字节.


    //0x53, 0x02, 0x96, 0x43, 0X??, 0x??, 0x??, 0x??, 0x??,0x??,52,54,0x55 
    public static final byte END_CODE = (byte) 0x55; //结束码


    //--用组号表示功能
    public static final byte GROUP_01 = (byte) 0x01; //灯光控制组
    /**
     * Each group number picks a function family; the command codes below are read within one
     * group.
     */
    public static final byte GROUP_02 = (byte) 0x02; //红外控制组
    public static final byte GROUP_03 = (byte) 0x03; //电机控制组
    public static final byte GROUP_04 = (byte) 0x04; //电器控制组
    public static final byte GROUP_05 = (byte) 0x05; //空调控制组
    public static final byte GROUP_06 = (byte) 0x06; //一卡通控制组 

    /**
     * GROUP_CTRL is 0x08, outside the 0x01 to 0x06 function groups; the READ_STATUS codes further
     * down belong to it.
     */
    public static final byte GROUP_CTRL = (byte) 0x08; //组号的控制. 

    //*******************************************************************************************//
    //--GROUP_01功能
    public static final byte SWITCH_SINGLE_OPEN = (byte) 0x01;     //单路开
    public static final byte SWITCH_SINGLE_CLOSE = (byte) 0x02;    //单路关
    public static final byte SWITCH_SINGLE_READ = (byte) 0x03;     //单路查询

    /**
     * The all-channel codes repeat the open, close, read order of the single-channel ones, three
     * higher: SWITCH_SINGLE_CLOSE 0x02 plus 3 gives SWITCH_ALL_CLOSE 0x05.
     */
    public static final byte SWITCH_ALL_OPEN = (byte) 0x04;        //所有开
    public static final byte SWITCH_ALL_CLOSE = (byte) 0x05;       //所有关
    public static final byte SWITCH_ALL_READ = (byte) 0x06;        //查询开关控制状态

    //功能状态
    public static final byte FUNCTIONAL_STAUTS_ABNORMAL = (byte) 0x00; //功能状态异常.
    public static final byte FUNCTIONAL_STAUTS_LOCK = (byte) 0x03;     //功能锁定状态.
    public static final byte FUNCTIONAL_STAUTS_NORMAL = (byte) 0x06;   //功能正常状态.

    //*******************************************************************************************//
    //--GROUP_03功能
    public static final byte ADJUST_SINGLE = (byte) 0x07;      //单路窗帘调整 包括查询

    //*******************************************************************************************//
    //--GROUP_08功能
    public static final byte READ_STATUS_NORMAL = (byte) 0x04;        //读取状态正常
    public static final byte READ_STATUS_ABNORMAL = (byte) 0x21;      //读取状态异常

    //单体状态
    public static final byte UNIT_STAUTS_MASK = (byte) 0x03;            //开关状态掩码
    /**
     * Masking a status byte with UNIT_STAUTS_MASK keeps its low two bits, giving one of these four
     * values: a status of 0x06 masks to 0x02, UNIT_STAUTS_CLOSE.
     */
    public static final byte UNIT_STAUTS_ABNORMAL = (byte) 0x00;        //开关状态异常
    public static final byte UNIT_STAUTS_OPEN = (byte) 0x01;            //开关状态开 对应的开关为开关状态
    public static final byte UNIT_STAUTS_CLOSE = (byte) 0x02;           //开关状态关 对应的开关为点动状态
    public static final byte UNIT_STAUTS_LOCK = (byte) 0x03;            //开关状态锁 对应开关锁定状态. 

    //--GROUP_05功能
    public static final byte AIR_BTN_NUM = (byte) 0x01;                 //空调开关的按键子路
    /**
     * Air conditioner codes are written in decimal rather than hex; wind speeds run from 12 to 15,
     * one apart.
     */
    public static final byte AIR_CONDITION_WIND_SPEED_AUTO = (byte) 12; //风速自动, 功能控制码
    public static final byte AIR_CONDITION_WIND_SPEED_L = (byte) 13;    //风速小，0x0d, 功能控制码
    public static final byte AIR_CONDITION_WIND_SPEED_M = (byte) 14;    //风速中，0x0e, 功能控制码
    public static final byte AIR_CONDITION_WIND_SPEED_H = (byte) 15;    //风速大，0x0f, 功能控制码

    public static final byte AIR_CONDITION_TEMP_16 = (byte) 16;         //16度，0x10, 功能控制码
    public static final byte AIR_CONDITION_TEMP_18 = (byte) 18;         //18度，0x12, 功能控制码
    public static final byte AIR_CONDITION_TEMP_20 = (byte) 20;         //20度，0x14, 功能控制码
    public static final byte AIR_CONDITION_TEMP_22 = (byte) 22;         //22度，0x16, 功能控制码
    public static final byte AIR_CONDITION_TEMP_23 = (byte) 24;         //23度，0x18, 功能控制码
    public static final byte AIR_CONDITION_TEMP_24 = (byte) 24;         //24度，0x18, 功能控制码
    public static final byte AIR_CONDITION_TEMP_25 = (byte) 26;         //25度，0x1a, 功能控制码
    public static final byte AIR_CONDITION_TEMP_26 = (byte) 26;         //26度，0x1a, 功能控制码
    public static final byte AIR_CONDITION_TEMP_27 = (byte) 28;         //27度，0x1c, 功能控制码
    public static final byte AIR_CONDITION_TEMP_28 = (byte) 28;         //28度，0x1c, 功能控制码
    public static final byte AIR_CONDITION_TEMP_29 = (byte) 29;         //29度，0x1d, 功能控制码
    public static final byte AIR_CONDITION_TEMP_30 = (byte) 30;         //30度，0x1e, 功能控制码

    /**
     * Mode codes are the odd numbers 17 to 23 and the swing codes are 25 and 27, so none of them
     * equals a temperature code.
     */
    public static final byte AIR_CONDITION_TYPE_SNOW = (byte) 17;       //制冷功能，雪花图标功能码
    public static final byte AIR_CONDITION_TYPE_SUN = (byte) 19;        //制热功能，太阳图标功能码
    public static final byte AIR_CONDITION_TYPE_WIND = (byte) 21;    //制风功能，风扇图标功能码
    public static final byte AIR_CONDITION_TYPE_WATER = (byte) 23;       //除湿功能，水滴图标功能码

    public static final byte AIR_CONDITION_WIND_DIRECTION_UP = (byte) 25;   //摆头向上功能码 
    public static final byte AIR_CONDITION_WIND_DIRECTION_DOWN = (byte) 27; //摆头向下功能码

    //--GROUP_02功能
    public static final byte LAMP_ADJUST_ADD = (byte) 0x01; //亮度调整加
    /**
     * These brightness codes reuse the values of SWITCH_SINGLE_OPEN, SWITCH_SINGLE_CLOSE and
     * SWITCH_SINGLE_READ; only the group number tells them apart.
     */
    public static final byte LAMP_ADJUST_SUBTRACT = (byte) 0x02; //亮度调整减
    public static final byte LAMP_ADJUST_STOP = (byte) 0x03;     //亮度调整停止


}
