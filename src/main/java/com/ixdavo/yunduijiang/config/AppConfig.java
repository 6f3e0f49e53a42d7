/*
 * String constants shared across the app, mostly key names grouped by topic. They cover SIP device
 * details, community code and ID, QR result passing, call state, login credentials, user profile,
 * Qiniu domain and token, check toggles, push token and authorization. A few are fixed values,
 * such as the WeChat app ID and the default community code. Any code that writes a value under one
 * of these names and any code that reads it must use the same constant, since changing a string
 * here changes the name on both sides.
 */
package com.ixdavo.yunduijiang.config;

public class AppConfig {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String SHARE_APP_SIP_DEVICE_NUM = "ixdavo_share_app_sip_device_num";//设备SIP号码
    public static final String SHARE_APP_SIP_PASSWORD = "ixdavo_share_app_sip_password";//设备SIP密码
    public static final String SHARE_APP_SIP_ID_TEST = "ixdavo_share_app_sip_id_test";//sip服务器地址
    public static final String SHARE_APP_SIP_ACCOUNT = "ixdavo_share_app_sip_account";//设备SIP账号
    public static final String SHARE_APP_DEVICENAME = "ixdavo_share_app_devicename"; //设备名称
    /**
     * Unlike most keys here, this one has no ixdavo_ prefix, so match the exact string and not a
     * naming pattern.
     */
    public static final String SIP_ACCOUNT = "sip_account";                         //设备SIP号
    public static final String SHARE_APP_COMMUNITY_CODE = "ixdavo_share_app_community_code"; //小区编号
    public static final String SHARE_APP_COMMUNITY_ID = "ixdavo_share_app_community_id";//小区ID
    /**
     * Like SIP_ACCOUNT, this value has no ixdavo_ prefix even though its constant name starts with
     * SHARE_APP.
     */
    public static final String SHARE_APP_LADDER_CONTROL = "share_app_ladder_control";//电梯开关

    /**
     * The tag and the three data keys below are distinct strings, so values passed back from the
     * QR scan under each name do not overwrite one another.
     */
    public static final String RESULT_TAG = "ixdavo_resultTag";                       //二维码回传的TAG
    public static final String RESULT_DATA = "ixdavo_result_data";                   //二维码回传的数据
    public static final String RESULT_DATA_STR = "ixdavo_result_data_str";                   //二维码回传的数据
    public static final String SHARE_RESULT_DATA_STR = "ixdavo_share_result_data_str";         //二维码回传的数据

    /**
     * A fixed 32-character community code, used as given; it is a value rather than a key name.
     */
    public static final String DEFAULT_COMMUNITY_CODE = "A1234567891011121314151617181920"; //默认小区编号

    /**
     * These three call keys have no prefix, unlike most keys here.
     */
    public static final String CALL_MOVE_PHONE = "call_move_phone";                         //是否响铃
    public static final String CALL_APP_STATE = "call_app_state";
    public static final String CALL_PHONE_STATE = "call_phone_state";

    public static final String LOGIN_ACCOUNT = "login_name";
    public static final String LOGIN_PASSWORD = "login_password";
    public static final String SAVEPATHNAME = "ixdavo_yunduijiang";
    /**
     * The value keeps the spelling "lunch", so lookups must use this constant rather than a
     * retyped "launch".
     */
    public static final String FIRST_LUNCH = "ixdavo_first_lunch";

    public static final String USER_NICKNAME = "user_nickname";
    public static final String USER_HEAD = "user_head";

    public static final String QINIU_DOMAIN = "qiniu_domain";
    public static final String QINIU_TOKEN = "qiniu_token";

    public static final String YUN_CHECK = "yunCheck";
    public static final String BLUETOOTH_CHECK = "bluetoothCheck";
    /**
     * The value ends in "toke", not "token"; use the constant so readers and writers match.
     */
    public static final String APP_PUSH_TOKE = "ixdavo_app_push_toke";
    public static final String APP_AUTHORIZATION = "ixdavo_app_authorization";
    public static final String ADV_URL = "adv_url";

    public static final String SHARE_APP_USER_ID = "ixdavo_share_app_user_id";
    public static final String SHARE_APP_USER_TEL = "ixdavo_share_app_user_tel";
    public static final String SHARE_APP_USER_COMMUNITY = "ixdavo_share_app_user_community";
    public static final String SHARE_APP_USER_COMMUNITY_NAME = "ixdavo_share_app_user_community_name";
    public static final String SHARE_APP_HOUSE_ID = "ixdavo_share_app_house_id";

}
