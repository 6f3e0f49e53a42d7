/*
 * String action names grouped by purpose: device and scene control, gateway commands sent by the
 * app, messages the gateway pushes, smart lock, gateway upgrade, music and infrared. Some fields
 * are final constants and others are plain static fields, and some names do not spell out their
 * values.
 */
package com.ixdavo.ifationhome.service.protocol.constants;

public class Action {

    /**
     * These fields lack final, so they are not compile-time constants: they cannot be switch case
     * labels, and an assignment anywhere changes the value for every user.
     */
    public static String CTRL_SCENE = "ctrlScene";
    public static String CTRL_DEV = "ctrlDev";
    public static String READ_DEV = "readDev";
    public static String CTRL_DEF = "ctrlDef";
    public static String READ_DEF = "readDef";
    public static String SET_SCENE = "setScene";
    public static String DEL_SCENE = "delScene";
    public static String DEL_ALL_SCENE = "delAllScene";
    public static String SET_TIMER_SCENE = "setTimerScene";
    public static String DEL_TIMER_SCENE = "delTimerScene";
    public static String SET_ARM_LINKAGE = "setArmLinkage";
    public static String DEL_ARM_LINKAGE = "delArmLinkage";
    public static String READ_DEV_LIST = "readDevList";
    public static String READ_DEV_COUNT = "readDevCnt";
    public static String DEL_DEV_LIST = "delDevList";
    public static String SET_NET = "setNet";
    public static String READ_GW_INFO = "readGwInfo";
    public static String RESTART_DEV = "restartDev";
    public static String CMT_HEARTBEAT = "cmtHeartbeat";
    public static String GET_VERSION = "getVersion";
    public static String SET_ORDER = "setOrder";
    public static String SET_PANID = "setPanID";
    public static String DEL_DEV = "delDev";

    /**
     * From here on the fields are final and can be used as case labels.
     */
    public static final String READ_ALARM = "read_alarm";
    public static final String CMT_DEV_INFO = "cmtDevInfo";

    //网关相关命令 主动发送的命令
    public static final String READ_DEV_485 = "read_app_485";
    public static final String MATCH = "match";
    public static final String SET_DEV_LINKAGE = "setDevLinkage";
    public static final String EN_DEV_LINKAGE = "enDevLinkage";
    public static final String DEL_DEV_LINKAGE = "delDevLinkage";
    /**
     * Lower-case names such as setudid hold camel-case values such as setUdid. Renaming a field
     * leaves its string unchanged, while editing a value changes every use of it.
     */
    public static final String setudid = "setUdid";
    public static final String addFloor = "addFloor";
    public static final String updataFloor = "updataFloor";
    public static final String delFloor = "delFloor";
    public static final String addRoom = "addRoom";
    public static final String delRoom = "delRoom";
    public static final String updataRoom = "updataRoom";
    public static final String addSc = "addSc";
    public static final String delSc = "delSc";
    public static final String updataSc = "updataSc";
    public static final String addSpeDev = "addSpeDev";
    public static final String delSpeDev = "delSpeDev";
    public static final String updataSpeDev = "updataSpeDev";

    /**
     * Names and values differ here: ADD_ACCOUUNT_LIST holds addAcntLst and DEL_REMOTE_ACCOUNT
     * holds delRemoteDev.
     */
    public static final String ADD_ACCOUUNT_LIST = "addAcntLst";
    public static final String DEL_REMOTE_ACCOUNT = "delRemoteDev";
    public static final String UPDATA485TP = "485";
    public static final String UPDATAPASSTP = "pass";

    //网关主动推送信息
    public static final String CMT_LOCK_EVT = "cmtLockEvt";
    public static final String CMT_LOCK_ALARM = "cmtLockAlarm";//主动推送，门锁是否（上锁）、告警
    public static final String CMT_ALARM = "cmtAlarm";//主动推送告警
    public static final String CMT_SCENE_NO = "cmtSceneNo";
    /**
     * CMTSCENENO carries the same string as CMT_SCENE_NO, so a match against either one matches
     * both.
     */
    public static final String CMTSCENENO = "cmtSceneNo";

    /**
     * These fields are non-final again, with the same switch and assignment limits as the first
     * group.
     */
    public static String SEARCH_BIND = "searchBind";//搜索绑定设备
    public static String SET_FACTORY = "setFactory";//恢复出厂设置

    /**
     * 智能门锁
     */
    public static String SET_LK_USER_ST = "setLkUserSt";
    public static String SET_WEEK_DAY = "setWeekDay";
    public static String CLRLK_WEEK = "clrLkWeek";
    public static final String SET_YEAR_DAY = "setYearDay";
    public static final String SET_LOCK_USER = "setLkUser";
    public static final String LOAD_LOCK_USER_INFO = "getLkUser";

    /**
     * read_dev_count is a different string from READ_DEV_COUNT's readDevCnt, so the two are not
     * interchangeable.
     */
    public static final String READ_DEV_COUNT_IF = "read_dev_count";
    public static String SET_BIND = "setBind";
    public static String SET_UNBIND = "setUnBind";

    /**
     * 网关升级
     */
    public static final String UPGRADENOTIF = "upgradeNotif";
    public static final String UPGRADECANCEL = "upgradeCancel";

    /**
     * Values mix underscore and camel-case styles, for example read_Net next to readAllDevState.
     * Each is an exact string, so a difference in case makes a different action.
     */
    public static final String START_SEND = "startsend";
    public static final String READ_NET = "read_Net";
    public static final String READALLDEVSTATE = "readAllDevState";
    public static final String SETFLOOR = "setFloor";
    /**
     * 音乐控制
     */
    public static final String ACTION_MUSIC_LOWER = "lower";//减小音量
    public static final String ACTION_MUSIC_HIGHER = "higher";//增大音量
    public static final String ACTION_MUSIC_NEXT = "next";//下一首
    public static final String ACTION_MUSIC_PRE = "prev";//上一首
    public static final String ACTION_MUSIC_CONTROL = "control";
    public static final String ACTION_MUSIC_MODE = "mode";//循环方式
    public static final String ACTION_MUSIC_PAUSE = "pause";//暂停
    public static final String ACTION_MUSIC_PLAY = "play";//播放

    /**
     * 红外推送命令
     */
    public static final String ACTION_SET_FLOW = "setFlow";//设置风量
    public static final String ACTION_SET_MODE = "setMode";//设置模式
    public static final String ACTION_POWER_ON = "powerOn";//开机
    public static final String ACTION_POWER_OFF = "powerOff";//关机

    public static final String ACTION_PERMIT_JOIN = "permitJoin";//permitJoin（打开关闭配网通道）
    public static final String ACTION_SET_TEMP = "setTemp";//设置温度
    public static final String ACTION_SET_SWING = "setSwing";
    public static final String DISCOVER = "discover";

}
