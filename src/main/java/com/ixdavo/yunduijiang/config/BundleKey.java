/*
 * Key names for values handed between screens: monitor snapshots, user info, the avatar shown as a
 * large image, Bluetooth unlock error codes and group and unit IDs, a first-login flag and phone
 * numbers. Sender and receiver must use the same constant for each value.
 */
package com.ixdavo.yunduijiang.config;

public class BundleKey {
    public static final String MONITOR_DATA_KEY = "monitor_data_key";    //监控设备列表界面，传快照

    public static final String USER_INOF_KEY = "user_inof_key";    //用户信息，头像昵称小区信息四个字段
    public static final String USER_CHECK_BIG_IMG_KEY = "user_check_big_img_key";    //用户头像，查看大图
    /**
     * The value ends in "_key_key", so only this exact string finds the error code.
     */
    public static final String USER_ERROR_CODE_KEY = "user_error_code_key_key";    //蓝牙开锁接口错误码
    /**
     * Also ends in "_key_key"; the group ID and unit ID travel under this single name.
     */
    public static final String USER_GROUP_UNIT_KEY = "user_group_unit_key_key";    //蓝牙开锁，设备组ID和单元id

    public static final String USER_FIRST_LOGIN = "user_first_login";    //用户第一次登录

    public static final String PHONEKEY = "phone_key";    //手机号
    public static final String FORGET_PHONEKEY = "forget_phone_key";    //忘记密码用户
}
