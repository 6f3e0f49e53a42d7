/*
 * Keeps the server addresses the app calls as public static final string constants, grouped by
 * feature. Every HTTP endpoint is built by appending a path to the single base URL, so all of them
 * share one scheme, host and context path. Paths under /base cover registration, login, logout and
 * password recovery. Paths under /api cover user data, keys, visitors, device records and
 * settings, elevators and community data. The SIP address is separate: a host and port with no
 * scheme, not derived from the base. Each value is a compile-time constant expression, so code
 * compiled against it may hold an inlined copy, and those callers must be rebuilt after a value
 * changes.
 */
package com.ixdavo.yunduijiang.config;

/**
 * Only static constants live here; nothing is computed or changed at runtime and there is no
 * instance state.
 */
public class UrlConfig {


    /**
     * Base of every endpoint below except the SIP address. The login address, for example, is this
     * string followed by /base/login, so changing the base moves every endpoint at once, and a
     * trailing slash here would put a double slash in each.
     */
    public final static String URL = "https://www.cloud-intercom.example/cmp";
    /**
     * sip链接参数
     */
    public final static String SIP_URL = "sipproxy.ucpaas.com:25060";

    /**
     * 获取七牛参数
     */
    public final static String GET_QINIU_PARAMS_URL = URL + "/dnps/pictureParams";


    /**
     * 注册发送手机验证码
     */

    public final static String REGISTER_SMS_CODE_URL = URL + "/base/getRegisterSmsCode";

    /**
     * 注册
     */
    public final static String REGISTER_URL = URL + "/base/register";

    /**
     * 验证手机验证码是否有效
     */

    public final static String CHECK_SMS_CODE_URL = URL + "/base/checkSmsCode";

    /**
     * 登陆接口
     */
    public final static String LOGIN_URL = URL + "/base/login";

    /**
     * 登陆验证接口
     */
    public final static String LOGIN_VALIDATE_URL = URL + "/base/validate";

    /**
     * 退出登陆接口
     */
    public final static String LOGIN_OUT_URL = URL + "/base/logout";

    /**
     * 验证原密码是否正确
     */
    public final static String CHECK_OLD_PWD_URL = URL + "/base/checkOldPwd";

    /**
     * 重置密码
     */
    public final static String RESET_PWD_URL = URL + "/base/resetPwd";

    /**
     * 通过手机号重置密码发送短信
     */

    public final static String FORGET_PWD_SMS_CODE_URL = URL + "/base/forgetPwdSmsCode";

    /**
     * 通过手机号验证码校验密码有效性
     */
    public final static String CHECK_PWD_BYFGSMS_CODE_URL = URL + "/base/checkPwdByFgSmsCode";


    /**
     * 获取用户信息
     */
    public final static String USER_INFO_URL = URL + "/api/user/info";

    /**
     * 修改用户信息
     */
    public final static String UPDATA_USER_INFO_URL = URL + "/api/user/update";


    /**
     * 获取我的钥匙
     */
    public final static String USER_MY_KEY_URL = URL + "/api/user/myKey";

    /**
     * 获取访客邀请
     */
    public final static String VISITOR_INVITATION_URL = URL + "/api/common/inviteCode";

    /**
     * 通话记录上传
     */
    public final static String CALL_OPEN_RECORD_URL = URL + "/api/device/callOpen";


    /**
     * 开锁记录上传
     */
    public final static String ARE_OPEN_RECORD_URL = URL + "/api/device/openRecord";


    /**
     * 获取开锁记录
     */
    public final static String ARE_LIST_URL = URL + "/api/device/list";

    /**
     * 记录删除
     */
    public final static String DELETE_RECORD_URL = URL + "/api/common/invalidCode";

    /**
     * 获取访客记录
     */
    public final static String VISITOR_RECORD_URL = URL + "/api/common/openHistory";

    /**
     * 呼叫转接
     */
    public final static String CALL_FORWAR_DING_URL = URL + "/api/common/callForwarding";


    /**
     * 智能设备 绑定设备品牌 获取设备分组
     */
    public final static String DEVICE_GROUP_URL = URL + "/api/user/getDeviceGroup";

    /**
     * 查询是否有设备分组下是否有单元
     */
    public final static String GROUPUNIT = URL + "/api/user/groupUnit";


    /**
     *  电梯管控信息获取
     */
    public final static String DEVICE_ELEVATOR_CONTROL_INFO = URL + "/api/elevator/appoint";


    /**
     * 电梯开放放行授权
     */
    public final static String DEVICE_ELEVATOR_OPEN_PERMIT_INFO = URL + "/api/elevator/permit";


    /**
     * 获取户号
     */
    public final static String USER_HOUSEHOLD_INFO = URL + "/api/user/household/info";


    /**
     * 获取设备配置
     */
    public final static String DEVICE_CONFIG = URL + "/api/device/getConfig";


    /**
     * 获取呼叫转接
     */
    public final static String CALL_STATE_CHANGESWITCH = URL + "/api/user/changeSwitch";


    /**
     * 试呼
     */
    public final static String TEST_ROOM = URL + "/api/common/testRoomNum";


    /**
     * 上传房间设置
     */
    public final static String UPLOAD_CONFIG = URL + "/api/device/uploadConfig";


    /**
     * 智慧小区信息
     */
    public final static String COMMUNITY_INFO = URL + "/api/common/communityInfo";


    /**
     * Device information endpoint, one of several paths under /api/device alongside configuration,
     * settings UI, unlock and reboot.
     */
    public final static String DEVICE_INFO = URL + "/api/device/info";

    /**
     * 获取UI
     */
    public final static String DEVICE_UI = URL + "/api/device/getSettingConfig";

    /**
     * 远程开锁
     */
    public final static String OPEN_UNLOCK = URL + "/api/device/unlock";

    /**
     * 设备重启
     */
    public final static String RESET_DEVICE = URL + "/api/device/reboot";

}
