/*
 * Collects the app's shared values in one place. These are SQLite table and column names with SQL
 * fragments for building table definitions, keys for stored settings, path-style message URLs and
 * "/params/" field keys, broadcast action strings, log tags, numeric codes for handler messages,
 * SIP responses and registration states, and two state enums. Nothing here runs logic: callers
 * join these strings and compare against them. Many constants with different names share one
 * string value, so any code that stores, switches on or compares them treats those names as the
 * same key.
 */
package com.ixdavo.yunduijiang.config;

/**
 * Every field except LOG_LEVEL is a static final primitive or String set from a constant
 * expression, so javac copies its value into each class that reads it; changing one needs those
 * classes recompiled, not just this one.
 */
public final class Constant {
    //database
    public static final String DATABASE_NAME_EVERTALK = "evertalk";
    public static final String TABLE_NAME_CALL_LOG = "calllog";
    public static final String TABLE_NAME_PHOTO_LOG = "photolog";
    public static final String TABLE_NAME_WIFIDOOR = "wifidoor";
    /**
     * The trailing space separates the keywords from the table name, so SQL_CREATE_TABLE +
     * TABLE_NAME_CALL_LOG yields "CREATE TABLE if not exists calllog".
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE if not exists ";
    /**
     * The leading space lets a column name be followed directly by its type, so
     * SQL_COLUMN_NAME_NICK + SQL_DATA_TYPE yields "device_nick varchar(20)".
     */
    public static final String SQL_DATA_TYPE = " varchar(20)";
    public static final String SQL_ID = "id";
    /**
     * SQL_ID + SQL_PRIMARY_KEY yields "id INTEGER PRIMARY KEY AUTOINCREMENT," with the comma
     * already in place, so the next column definition can be appended directly.
     */
    public static final String SQL_PRIMARY_KEY = " INTEGER PRIMARY KEY AUTOINCREMENT,";
    /**
     * If handed to SQLiteOpenHelper as the schema version, it has to be raised whenever a table
     * definition changes, because onUpgrade runs only when the stored version is lower.
     */
    public static final int SQL_VERSION = 1;
    public static final String SQL_COLUMN_NAME_DEVICEID = "devId";
    /**
     * Same value "devId" as SQL_COLUMN_NAME_DEVICEID, KEY_DEVICEID and
     * SQL_COLUMN_NAME_PHOTO_DEVICEID, so all four name one column; changing the string in only one
     * of them splits them apart.
     */
    public static final String SQL_COLUMN_NAME_DID = "devId";
    public static final String SQL_COLUMN_NAME_DTYPE = "device_type";
    public static final String SQL_COLUMN_NAME_NICK = "device_nick";
    public static final String SQL_COLUMN_NAME_DSIP = "device_sip";
    /**
     * Same string "user_type" as KEY_USER_TYPE, so a value read under that key and written under
     * this column name stay aligned.
     */
    public static final String SQL_COLUMN_NAME_UTYPE = "user_type";
    /**
     * The connect and terminate column names are the same strings as KEY_TIMECONNECT and
     * KEY_TIMETERMINATED.
     */
    public static final String SQL_COLUMN_NAME_TIMECONNECT = "connect";
    public static final String SQL_COLUMN_NAME_TIMETERMINATED = "terminate";
    //call log
    public static final String KEY_DEVICEID = "devId";
    /**
     * Unlike the other keys in this group, "dev_nick" does not equal its column name
     * "device_nick", so code copying values key-for-column cannot reuse this key as the column.
     */
    public static final String KEY_DEVNICK = "dev_nick";
    /**
     * KEY_CALLTYPE, KEY_CALLDATE and KEY_CALLPHOTO hold the same strings as the matching
     * SQL_COLUMN_NAME constants: "type", "date" and "photo".
     */
    public static final String KEY_CALLTYPE = "type";
    public static final String KEY_CALLDATE = "date";
    public static final String SQL_COLUMN_NAME_CALLTYPE = "type";
    public static final String SQL_COLUMN_NAME_CALLDATE = "date";
    public static final String SQL_COLUMN_NAME_CALLPHOTO = "photo";
    /**
     * Kept as a string; SQLite treats a negative LIMIT as no upper bound, so "-1" used as a query
     * limit returns every row, whereas CALL_LOG_NUM holds a fixed count of 200.
     */
    public static final String V_RESULT_LIMIT = "-1";
    public static final String KEY_CALLPHOTO = "photo";
    public static final String KEY_TIMECONNECT = "connect";
    public static final String KEY_TIMETERMINATED = "terminate";

    /**
     * Each string here is matched exactly wherever it is used as a key, so if values were saved
     * under an old string, changing it means they are no longer found.
     */
    public static final String KEY_PHONE_ONLY_SERVER = "onlyserver";
    public static final String KEY_PHONE_NWTYPE = "networkSubType";
    public static final String KEY_PHONE_IP = "phone.ip";
    public static final String KEY_PHONE_RECORD_LOG = "recordlog";
    public static final String KEY_APPID = "phone_id";
    public static final String KEY_OTHER_MANAGE_SERVER_IP = "manage.server.ip";
    public static final String KEY_OTHER_VIDEO_BITRATE = "video_bitrate";
    public static final String KEY_SIP_MIC_VOLUME = "sip.mic.volume";
    public static final String KEY_SIP_CALL_VOLUME = "sip.call.volume";
    /**
     * "sip.user.name" and KEY_SIP_USER_NAME's "sip.user" are different keys, and the second is a
     * prefix of the first, so any prefix-based matching would confuse them.
     */
    public static final String KEY_SIP_DEV_NAME ="sip.user.name";
    public static final String KEY_PHONE_OPEN_DEBUG = "openBtnDebugCfg";
    public static final String KEY_APP_SET_MATCH_STATUS = "MatchStatus";
    public static final String KEY_APP_DISENBLE_AUTO_OPEN_MOBILE = "disnableAutoOpenMobile";
    public static final String KEY_SIP_PROXY_IP = "sip.proxy.ip";
    public static final String KEY_SIP_PROXY_PORT = "sip.proxy.port";
    public static final String KEY_SIP_USER_NAME = "sip.user";
    public static final String KEY_SIP_PASSWORD = "sip.password";

    /**
     * The "dev." prefix is all that separates these from KEY_SIP_USER_NAME and KEY_SIP_PASSWORD,
     * whose strings otherwise match.
     */
    public static final String KEY_DEV_SIP_USER = "dev.sip.user";
    public static final String KEY_DEV_SIP_PASSWORD = "dev.sip.password";

    public static final String KEY_SIP_REGISTRATION_STATUS = "sip.registration.status";
    public static final String KEY_SIP_MISS_ALARM = "sip.miss.alarm";
    public static final String KEY_SIP_MISS_CALL = "sip.miss.call";

    public static final String KEY_SOFTWARE_REGIST_NAME = "software_regist_name";
    public static final String KEY_SOFTWARE_REGIST_CODE = "software_regist_code";
    public static final int SIP_SHOW_REG_STATUS = 1;

    public static final String KEY_STUN_IP = "stun.ip";
    public static final String KEY_STUN_PORT = "stun.port";

    //app user type
    public static final String KEY_USER_TYPE = "user_type";
    /**
     * User types here are words, while V_USER_TYPE_NORM and V_USER_TYPE_ADMIN encode them as "0"
     * and "1", so values from the two sets cannot be compared directly.
     */
    public static final String KEY_USER_TYPE_ADMIN = "admin";
    public static final String KEY_USER_TYPE_NORMAL = "normal";
    public static final String KEY_USER_TYPE_GUEST = "guest";

    public static final String DEV_TYPE_SIP = "sip";
    public static final String DEV_TYPE_PHONE = "phone";
    public static final String DEV_TYPE_DOORBELL = "doorbell";
    public static final String DEV_TYPE_OTHER = "other";

    /**
     * 0.75 is the ratio 3:4; multiplying a width of 640 by it gives 480.
     */
    public static final double VIDEO_ASPECT_RATIO = 0.75;

    public static final int MONITOR_QUERY_WAIT_TIME = 10000;
    public static final int IMSG_QUERY_WAIT_TIME = 6000;
    public static final int INCAOMING_CALL_SNAP = 3;
    public static final int CALL_CONNECT_TIME = 300;
    public static final int CALL_ALERTING_TIME = 90;
    //response of jni to ui
    public static final String PARM_JNI2UI_RESULT = "/params/result";
    //alarm call id
    public final static int NT_ID_DEV_ALARM = 17269008;

    public static final int WAIT_DOORBELL_TIME = 30;

    public static final String CALL_DEV_ID = "cDevId";
    public static final String LIST_POSITION = "item";

    public static final String PHOTO_DATE_PATH = "listpath";
    public static final String PHOTO_DATE = "date";
    public static final String PHOTO_DATE_POSITION = "position";

    public static final String SQL_COLUMN_NAME_PHOTO_DEVICEID = "devId";
    public static final String SQL_COLUMN_NAME_PHOTO_TIMESNAP = "date";

    public static final int CALL_LOG_NUM = 200;

    /**
     * TALK_HAVE_PHOTO and TALK_TYPE_INCOMING both hold "1", so a stored "1" only has meaning
     * together with the field it came from.
     */
    public static final String TALK_HAVE_PHOTO = "1";
    public static final String TALK_NO_PHOTO = "0";
    /**
     * "1", "2" and "3" equal the ordinals of SessionMode.INCOMING_CALL, MONITOR and ALARM, because
     * SessionMode.NULL takes ordinal 0; reordering the enum removes that match.
     */
    public static final String TALK_TYPE_INCOMING = "1";
    public static final String TALK_TYPE_MONITOR = "2";
    public static final String TALK_TYPE_ALARM = "3";


    public static final int USER_INPUT_LENGTH = 30;

    //sip register status
    public static final int SIP_BAD_REQUEST = 400;
    public static final int SIP_404_NOT_FOUND = 404;
    public static final int SIP_408_REQUEST_TIMEOUT = 408;
    public static final int SIP_486_BUSY_HERE = 486;

    /**
     * Every UI2JNI URL begins with "/talk/" and every JNI2UI URL with "/ui/", so the prefix alone
     * shows which group a path belongs to.
     */
    public static final String URL_UI2JNI_ONLY_SEVER = "/talk/only_sever";
    public static final String URL_UI2JNI_MUTE_SPK = "/talk/mute/spk";
    public static final String URL_UI2JNI_MUTE_MIC = "/talk/mute/mic";
    public static final String URL_UI2JNI_LOADIP = "/talk/loadip";
    public static final String URL_UI2JNI_UNREGISTER_USER = "/talk/unregister_user";
    public static final String URL_UI2JNI_SET_CFG = "/talk/setcfg";
    public static final String URL_UI2JNI_KEEPLIVE = "/talk/keeplive";
    public static final String URL_UI2JNI_MATCH_CODE = "/talk/matchCode";
    public static final String URL_UI2JNI_MONITOR = "/talk/monitor";
    public static final String URL_UI2JNI_ONHOOK = "/talk/onhook";
    public static final String URL_UI2JNI_OFFHOOK = "/talk/offhook";
    public static final String URL_UI2JNI_SNAPSHOT = "/talk/snapshot";
    public static final String URL_UI2JNI_UNLOCK = "/talk/unlock";
    /**
     * All PARM keys share the "/params/" prefix with the K keys further down; PARM_JNI2UI_RESULT
     * and K_RESULT hold the identical string "/params/result".
     */
    public static final String PARM_UI2JNI_ONLY_SEVER = "/params/onlysever";
    public static final String PARM_UI2JNI_MUTE = "/params/mute";
    public static final String PARM_UI2JNI_LOAD_IP = "/params/loadip";
    public static final String PARM_UI2JNI_BROADCAST_IP = "/params/broadcastip";
    public static final String PARM_UI2JNI_NETWORK_NAME = "/params/nwname";
    public static final String PARM_UI2JNI_SN = "/params/sn";
    public static final String PARM_UI2JNI_SNAPSHOT_NAME = "/params/sname";
    public static final String PARM_UI2JNI_ID = "/params/id";
    public static final String URL_JNI2UI_REGISTRATION = "/ui/talk/register";
    public static final String URL_JNI2UI_CALL_INVITE = "/ui/talk/start";
    public static final String URL_JNI2UI_CALL_RINGING = "/ui/talk/ringing";
    public static final String URL_JNI2UI_CALL_CONNECTED = "/ui/talk/connected";
    public static final String URL_JNI2UI_CALL_CLOSED = "/ui/talk/stop";
    public static final String URL_JNI2UI_IMSG = "/ui/sip/imsg";
    public static final String URL_JNI2UI_STATUS_CODE = "/ui/talk/statusCode";
    public static final String DEFULT_BRODADCASTIP = "255.255.255.255";
    public static final String DEV_SSID = "unlimited";

    //handler msg to UI
    public static final int HANDLER_MSG_JNI2UI_REGISTRATION = 4;
    public static final int HANDLER_MSG_JNI2UI_CALL_INVITE = 0;
    public static final int HANDLER_MSG_JNI2UI_CALL_CLOSED = 1;
    public static final int HANDLER_MSG_JNI2UI_CALL_RINGING = 2;
    public static final int HANDLER_MSG_JNI2UI_CALL_CONNECTED = 3;
    public static final int HANDLER_MSG_JNI2UI_IMSG = 5;

    /**
     * A fully qualified class name held as a plain string, so renaming or moving that class does
     * not update this value.
     */
    public static final String addDevices = "com.ixdavo.evertalk.AddDevicesActivity";

    /**
     * An intent filter matches action strings exactly, so sender and receiver of these broadcasts
     * must use the same constant.
     */
    public static final String callConnectedAction = "com.ixdavo.evertalk.CallConnectedAction";
    public static final String sipRegStateAction = "com.ixdavo.evertalk.SipRegStateAction";
    public static final String sipQueryTimeoutAction = "com.ixdavo.evertalk.SipQueryTimeoutAction";


    public static final String ACCOUNT_ERROR = "com.gardarel.community.accountAction";
    public static final String alarmAction = "com.ixdavo.evertalk.alarmAction";
    public static final String unlockStateAction = "com.ixdavo.evertalk.unlockStateAction";
    public static final String updateSecurityStateAction = "com.ixdavo.evertalk.UpdateSecurityState";
    public static final String updateDevicesStateAction = "com.ixdavo.evertalk.UpdateDevicesState";

    /**
     * This, bootCompleted, HEAD_SET_PLUG and WIFI_CHANGED_ACTION hold standard Android system
     * broadcast action strings.
     */
    public static final String WIFIACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String ETHACTION = "android.intent.action.ETH_STATE";

    public static final String IS_FIRST_LOGIN = "isFirstLogin";
    public static final String bootCompleted = "android.intent.action.BOOT_COMPLETED";
    public static final String HEAD_SET_PLUG = "android.intent.action.HEADSET_PLUG";
    /**
     * Each of the four holds the two-character string "00".
     */
    public static final String NUM_TALK_FAMILY = "00";
    public static final String NUM_TALK_BUILDING = "00";
    public static final String NUM_TALK_UNIT = "00";
    public static final String NUM_TALK_FLOOR = "00";
    public static final int FIRST_LOGIN_SLEEP = 500;
    /**
     * Date patterns in SimpleDateFormat style: HH is the 24-hour hour, and TIME_MODE1 has two
     * spaces between the date and time parts, which formatting and parsing with it both keep.
     */
    public static final String TIME_MODE1 = "yyyy/MM/dd  HH:mm:ss";
    public static final String TIME_MODE2 = "HH:mm:ss";
    // log
    public static int LOG_LEVEL = android.util.Log.INFO;
    public static final String LOG_MAIN = "gui-mai";
    public static final String LOG_NETWORK_RECEIVER = "gui-brn";
    /**
     * LOG_ACCOUNT_SETTING and LOG_ACCOUNT_SET share "gui-acc", so their messages cannot be told
     * apart when filtering by tag; each tag is seven characters, well under the 23-character tag
     * limit of older Android releases.
     */
    public static final String LOG_ACCOUNT_SETTING = "gui-acc";
    public static final String LOG_WIFI_LIST_ADPTER = "gui-wfa";
    public static final String LOG_WIFI_LIST = "gui-wfl";
    public static final String LOG_WIFI_SETTING = "gui-wfs";
    public static final String LOG_CALL_TIMEROUT = "gui-cto";
    public static final String LOG_NATIVE_INTERFACE = "gui-nat";
    public static final String LOG_RING_PLAY = "gui-rin";
    public static final String LOG_DEV_MANAGE = "gui-dvm";
    public static final String LOG_SERVICE = "gui-ser";
    public static final String LOG_DEV_ADD_ACTIVITY = "gui-daa";
    public static final String LOG_DEV_MATCH_CODE = "gui-mat";
    public static final String LOG_DEV_LIST = "gui-dli";
    public static final String LOG_DEBUG = "gui-dbg";
    public static final String LOG_TALK = "gui-tlk";
    public static final String LOG_MORE = "gui-mor";
    public static final String LOG_WIFI_MANAGER = "gui-wfm";
    public static final String LOG_DSQL = "gui-dsq";
    public static final String LOG_RSQL = "gui-rsq";
    public static final String LOG_ALARM = "gui-alm";
    public static final String LOG_DXML = "gui-xml";
    public static final String LOG_CALL_LOG = "gui-clg";
    public static final String LOG_CALL_DATA = "gui-cda";
    public static final String LOG_HOME = "gui-hom";
    public static final String LOG_SHOW_LOG = "gui-log";
    public static final String LOG_APP_CONTEXT = "gui-app";
    public static final String LOG_UTILS = "gui-utl";
    public static final String LOG_SMSG_2_JNI = "gui-sjn";
    public static final String LOG_RMSG_4_JNI = "gui-rjn";
    public static final String LOG_MYPHOTO = "gui-pho";
    public static final String LOG_CONF_DEV = "gui-cdi";
    public static final String LOG_MDA_DEV = "gui-mda";
    public static final String LOG_MSQL = "gui-msq";
    public static final String LOG_MLOCK_PSW = "gui-mpw";
    public static final String LOG_ACCOUNT_SET = "gui-acc";
    public static final String LOG_MLOCK_TIME = "gui-mlt";
    public static final String LOG_DEV_ADD_MANAGE = "gui-dam";
    public static final String LOG_SYSTEM_BROADCAST_REV = "gui-bro";
    public static final String LOG_PHOTO_LOG = "gui-plg";
    public static final String LOG_MYMSG = "gui-msg";
    public static final String LOG_AUDIO = "gui-aut";
    public static final String LOG_START = "gui-sta";
    public static final String LOG_USER_MANAGE = "gui-usr";
    public static final String LOG_USER_LIST = "gui-uli";


    /**
     * Device information keys; K_DEV_SSID is "/params/device_ssid", a different string from
     * DEV_SSID.
     */
    public static final String K_DEV_SSID = "/params/device_ssid";
    public static final String K_DEV_MAC = "/params/device_mac";
    public static final String K_DEV_VERSION = "/params/device_version";
    public static final String K_DEV_MODEL = "/params/device_model";
    public static final String K_DEV_IP = "/params/device_ip";

    /**
     * Video quality levels are the strings "0", "1" and "2", so they compare with equals, not as
     * numbers.
     */
    public static final String VIDEO_SMOOTH = "0";
    public static final String VIDEO_STANDARD = "1";
    public static final String VIDEO_HIGH = "2";
    //verb
    public static final String V_TYPE_REQ = "req";
    public static final String V_TYPE_ACK = "ack";
    //param
    public static final String V_RESULT_SUCCESS = "0";
    public static final String V_UNLOCK_APP = "talk";
    public static final String V_UNLOCK_EVENT = "unlock";
    public static final String V_UNLOCK_FAMILY = "1";

    //param
    public final static String K_UNLOCK_APP = "/params/app";
    public final static String K_UNLOCK_EVENT = "/params/event";
    public final static String K_UNLOCK_FAMILY = "/params/family";
    public final static String K_UNLOCK_FLOOR = "/params/floor";
    public final static String K_UNLOCK_SIP = "/params/sip_id";
    public final static String K_UNLOCK_TIMESTAMP = "/params/timestamp";
    public final static String K_UNLOCK_HOST= "/params/host";
    public final static String K_UNLOCK_HOUSE = "/params/house_id";

    public final static String K_TYPE = "/params/type";
    public final static String K_TICK = "/params/tick";
    public final static String K_RESULT = "/params/result";
    public final static String K_USER_ID = "/params/user_id";
    public final static String K_USER_NUM = "/params/user_number";
    public final static String K_USER_TYPE = "/params/utype";
    /**
     * K_APP_ID and K_USER_ID both hold "/params/user_id".
     */
    public final static String K_APP_ID = "/params/user_id";
    public final static String K_CALL_LIMIT = "/params/called_limit";
    /**
     * "/params/user_" is a prefix of K_USER_ID and K_USER_NUM, so a startsWith test against it
     * also matches those two keys.
     */
    public final static String K_USER_INFO = "/params/user_";
    public final static String K_ADMIN_ID = "/params/admin_id";
    public final static String K_DEV_ID = "/params/device_id";
    public final static String K_EVENT = "/params/event";
    public final static String K_EVENT_URL = "/params/event_url";
    public final static String K_NEW_PWD = "/params/newpasswd";

    /**
     * The get and set lock-time keys are one string; likewise K_SET_DEV_PSW, K_SET_LOCK_DEV_PSW,
     * K_ADMIN_PWD and K_DEV_PWD2 all hold "/params/passwd", and K_DEV_ADMIN equals K_ADMIN_ID.
     */
    public final static String K_GET_LOCK_TIME = "/params/unlock_ti";
    public final static String K_SET_LOCK_TIME = "/params/unlock_ti";
    public final static String K_DEV_ADMIN = "/params/admin_id";
    public final static String K_DEV_PWD = "/params/device_psw";
    public final static String K_DEV_PROXY = "/params/exsip_proxy";
    public final static String K_SIP_SERV = "/params/sip_server";
    public final static String K_SIP_PSW = "/params/sip_psw";
    public final static String K_SET_DEV_PSW = "/params/passwd";
    public final static String K_SET_LOCK_DEV_PSW = "/params/passwd";
    public final static String K_ADMIN_PWD= "/params/passwd";

    public final static String K_SET_NEW_ID = "/params/device_id_new";
    /**
     * K_SET_SIP_PSW and K_SET_SIP_SERV repeat the strings of K_SIP_PSW and K_SIP_SERV.
     */
    public final static String K_SET_SIP_PSW = "/params/sip_psw";
    public final static String K_SET_SIP_SERV = "/params/sip_server";
    public final static String K_DEV_PWD2 = "/params/passwd";
    public final static String K_DEV_INTENSITY = "/params/intensity";
    public final static String K_SET_WIFI_HOT = "/params/ssid";
    public final static String K_SET_WIFI_PSW = "/params/ssid_pwd";
    public final static String K_SET_WIFI_ENC = "/params/encrypt_type";
    public final static String K_SET_WIFI_SEC = "/params/authmode";
    public final static String K_VIDEO_SET = "/params/bitrate";
    /**
     * Normal and admin users are "0" and "1" here, whereas the KEY_USER_TYPE values use words.
     */
    public final static String V_USER_TYPE_NORM = "0";
    public final static String V_USER_TYPE_ADMIN = "1";
    public static final String K_SET_DEV_VIDEO_ONOFF = "/params/onoff";
    public static final String V_DEV_REGISTER_SUC = "1";
    public static final String V_DEV_REGISTER_FAIL = "0";

    //url server
    public final static String V_URL_DEV_ALARM = "/wifi/device_alarm";
    public final static String V_URL_GET_SIP_INFO = "/wifi/exsip/get";
    public final static String V_URL_SET_SIP_INFO = "/wifi/exsip/set";
    public final static String V_URL_GET_LOCK_TIME = "/wifi/misc/get";
    public final static String V_URL_SET_LOCK_TIME = "/wifi/misc/set";
    public final static String V_URL_SET_DEV_VIDEO = "/wifi/video/set";

    public static final int SEARCH_WIFI_TIME = 20000;// ms unit
    public final static String V_URL_SET_WIFI = "/wifi/router/set";
    public final static String V_URL_CHANGE_PWD= "/wifi/admin_pwd";
    public final static String V_URL_UNLOCK = "/talk/unlock";
    public final static String V_URL_GET_DEV_INFO = "/wifi/info/get";

    public final static String ELEVATOR_ELEV = "/params/elev";

    public final static String ELEVATOR_DIRECT = "/params/direct";
    public final static String ELEVATOR_FLOOR = "/params/floor";
    public final static String ELEVATOR_FAMILY = "/params/family";
    public final static String ELEVATOR_APP = "/params/app";

    /**
     * ELEVATOR_PERMIT is "/elev/appoint" while ELEVATOR_PERMIT2 is "/elev/permit", so the two
     * names do not share a path.
     */
    public final static String ELEVATOR_PERMIT = "/elev/appoint";
    public final static String ELEVATOR_JOIN = "/elev/join";

    public final static String V_UNLOCK_FLOOR = "1";

    public final static String ELEVATOR_EVENT = "/params/event";
    public final static String ELEVATOR_EVENT_URL = "/params/event_url";

    public final static String ELEVATOR_PERMIT2 = "/elev/permit";

    public static final String V_URL_GET_USER_INFO = "/wifi/user/get";
    public static final String V_URL_ADD_USER = "/wifi/user/add";
    public static final String V_URL_DEL_USER = "/wifi/user/del";

    /**
     * The extension has no leading dot, so one must be added when joining it to a name; the
     * SNAPSHOT_FILE_NAME pattern contains no slashes or colons, so its formatted output is usable
     * as a file name.
     */
    public static final String SHAPSHOT_FILE_TYPE = "jpg";
    public static final String SNAPSHOT_FILE_NAME = "yyyy-MM-dd-HHmmss";
    /**
     * Starts and ends with "/", so it can sit between a root directory and a file name without
     * adding separators.
     */
    public static final String SNAPSHOT_FILE_DIR = "/ixdavo/snapshot/";
    /**
     * Despite the _DIR suffix, both values are bare file names.
     */
    public static final String RING_FILE_DIR = "ring1.wav";
    public static final String ALARM_FILE_DIR = "alarm.wav";
    public static final int STOP_ALARM_TIME = 300;
    public static final int FLASH_NET_SPEED_TIME = 2;

    //misc
    public static final String  V_URL_MATCH_SET = "/wifi/match/set";
    /**
     * The match keys hold the same strings as K_SET_WIFI_HOT, K_SET_WIFI_PSW, K_SET_WIFI_ENC,
     * K_SET_WIFI_SEC, K_SIP_SERV and K_SIP_PSW.
     */
    public static final String K_MATCH_SSID = "/params/ssid";
    public static final String K_MATCH_SSID_PWD = "/params/ssid_pwd";
    public static final String K_MATCH_ENCRYPT_TYPE = "/params/encrypt_type";
    public static final String K_MATCH_AUTHMODE= "/params/authmode";
    public static final String K_MATCH_SIP_SERVER = "/params/sip_server";
    public static final String K_MATCH_DEV_SIP_PWD = "/params/sip_psw";


    /**
     * Declaration order sets ordinal() and compareTo, with NULL at 0 and QUERY at 4, so inserting
     * a constant shifts every one after it.
     */
    public static enum SessionMode {
        NULL, INCOMING_CALL, MONITOR, ALARM, QUERY
    }

    /**
     * Ordinals run IDLE 0 to TERMINATED 4 in the order listed; reordering changes any ordinal or
     * compareTo result taken from them.
     */
    public static enum CallStatus {
        IDLE, INVITE, ALERTING, CONNECTED, TERMINATED
    }

    /**
     * Eight gain values rise unevenly from 0 to 1 (0, 0.08, 0.1, 0.15, 0.2, 0.3, 0.5, 1); level
     * numbers 0 to 6 plus MIC_VOLUME_LEVEL_MAX of 7 line up by name with LEVEL0_VALUE to
     * LEVEL7_VALUE.
     */
    public static final float MIC_VOLUME_LEVEL0_VALUE = 0F;
    public static final float MIC_VOLUME_LEVEL1_VALUE = 0.08F;
    public static final float MIC_VOLUME_LEVEL2_VALUE = 0.1F;
    public static final float MIC_VOLUME_LEVEL3_VALUE = 0.15F;
    public static final float MIC_VOLUME_LEVEL4_VALUE = 0.2F;
    public static final float MIC_VOLUME_LEVEL5_VALUE = 0.3F;
    public static final float MIC_VOLUME_LEVEL6_VALUE = 0.5F;
    public static final float MIC_VOLUME_LEVEL7_VALUE = 1F;

    public static final int MIC_VOLUME_LEVEL0 = 0;
    public static final int MIC_VOLUME_LEVEL1 = 1;
    public static final int MIC_VOLUME_LEVEL2 = 2;
    public static final int MIC_VOLUME_LEVEL3 = 3;
    public static final int MIC_VOLUME_LEVEL4 = 4;
    public static final int MIC_VOLUME_LEVEL5 = 5;
    public static final int MIC_VOLUME_LEVEL6 = 6;

    /**
     * Equal to the highest level that has its own value, so counting from 0 up to and including it
     * covers eight levels.
     */
    public static final int MIC_VOLUME_LEVEL_MAX = 7;

    public static final String DEV_SSID_EVER = "EVER_TALK";
    /**
     * Same network name as DEV_SSID_EVER but wrapped in double quotes, the form Android's
     * WifiConfiguration.SSID uses for a plain-text network name.
     */
    public static final String WIFI_SSID_EVER = "\"EVER_TALK\"";
    public static final String WIFI_SECURITY = "WPA2PSK";
    public static final String WIFI_ENCRYPT = "AES";

    public static final String WIFI_CHANGED_ACTION = "android.net.wifi.RSSI_CHANGED";

    public static final String DEVICE_TYPE_W = "W";
    public static final String DEVICE_TYPE_M = "M";
    public static final String WIFI_PW = "******";
    /**
     * Call limit flags are the strings "1" and "0", not booleans.
     */
    public static final String CALL_LIMIT = "1";
    public static final String CALL_UNLIMIT = "0";

    public static final int SEARCH_WIFI_SUCCESS = 0;
    public static final int SEARCH_WIFI_FAIL = 1;

    //home show land time
    public static final int SHOW_LAND_TIME = 5;

    /**
     * Screen codes 1000 to 1002 are distinct from one another.
     */
    public static final int SHOW_OPEN_SERVICE = 1000;
    public static final int SHOW_LOGIN = 1001;
    public static final int SHOW_HOME = 1002;

    /**
     * A compile-time constant true, so javac folds any if test on it in calling code and drops the
     * branch that cannot run.
     */
    public static final boolean NO_REG = true;
    /**
     * Registration states run 0 to 3: none, failed, registering, success.
     */
    public static final int USER_REG_STATUS_NON = 0;
    public static final int USER_REG_STATUS_FALIL = 1;
    public static final int USER_REG_STATUS_REGISTERING = 2;
    public static final int USER_REG_STATUS_SUCCESS = 3;
    public static final int STOP_FAST_CLICK = 300;

}
