/*
 * String constants naming actions, in two styles: the first seven are final, and the rest are
 * non-final statics, each with a note on the operation it names. DatabaseResultListener passes an
 * action string back with each result, and DatabaseAsyncTask takes one in its constructor. Values
 * are compared as exact strings, so two constants with similar meanings but different text never
 * match each other.
 */
package com.ixdavo.ifationhome.tool.database.async;

/**
 * 数据库数据
 * */
public class DatabaseAction {

    /**
     * Final constants like these can be inlined by the compiler into callers. The non-final fields
     * below are read at run time, so a reassignment anywhere changes what every reader sees.
     */
    public static final String CMT_ALARM = "cmtAlarm";
    public static final String CMT_DEV_INFO = "cmtDevInfo";
    public static final String READ_NET = "read_Net";
    public static final String READ_ALARM = "read_alarm";
    /**
     * This differs from READ_DEV_COUNT: "read_dev_count" and "readDevCnt" are separate strings, so
     * code checking for one will not match the other.
     */
    public static final String READ_DEV_COUNT_IF = "read_dev_count";
    public static final String MATCH = "match";
    public static final String ACTION_PERMIT_JOIN = "permitJoin";

    /** 自定义场景 */
    public static String CTRL_SCENE = "ctrlScene";

    /** 普通设备控制 */
    public static String CTRL_DEV = "ctrlDev";

    /** 读取设备 */
    public static String READ_DEV = "readDev";

    /** 安防设备和插座控制 */
    public static String CTRL_DEF = "ctrlDef";

    /** 读取安防设备和插座 */
    public static String READ_DEF = "readDef";

    /** 场景设置 */
    public static String SET_SCENE = "setScene";

    /** 场景删除 */
    public static String DEL_SCENE = "delScene";

    /** 删除所有场景 */
    public static String DEL_ALL_SCENE = "delAllScene";

    /** 设置定时场景 */
    public static String SET_TIMER_SCENE = "setTimerScene";

    /** 删除定时场景 */
    public static String DEL_TIMER_SCENE = "delTimerScene";

    /** 设置联动 */
    public static String SET_ARM_LINKAGE = "setArmLinkage";

    /** 删除联动 */
    public static String DEL_ARM_LINKAGE = "delArmLinkage";

    /**读取设备状态*/
    public static String READ_DEV_LIST = "readDevList";
    /** 读设备个数 */
    public static String READ_DEV_COUNT = "readDevCnt";

    /** 删除设备*/
    public static String DEL_DEV_LIST = "delDevList";

    /**设置入网模式*/
    public static String SET_NET = "setNet";

    /** 读取网关信息 */
    public static String READ_GW_INFO = "readGwInfo";

    /**设置设备绑定*/
    public static String SET_BIND = "setBind";

    /**删除绑定*/
    public static String SET_UNBIND = "setUnBind";

    /**设备重启*/
    public static String RESTART_DEV = "restartDev";

    /**心跳*/
    public static String CMT_HEARTBEAT = "cmtHeartbeat";

    /**获取sdk版本号*/
    public static String GET_VERSION = "getVersion";

    /** 设置网关顺序 */
    public static String SET_ORDER = "setOrder";

    /** 设置网关PANID */
    public static String SET_PANID = "setPanID";

    /** 删除设备 */
    public static String DEL_DEV = "delDev";


    /**
     * 绑定
     * */
    public static String SEARCH_BIND = "searchBind";

    /** 恢复出厂设置 */
    public static String SET_FACTORY = "setFactory";

}
