/*
 * Holds the app's endpoint addresses as static final strings, grouped by backend host. Some are
 * built by joining a base constant (URL, URL_GOODS, URL_REGISTER, URL_REGISTER_NEIGHBOR) with a
 * path, and others spell out the whole address with the same prefix repeated. A join of constants
 * is itself a compile-time constant, so every value here is inlined into the classes that read it.
 * Moving a host therefore means changing its base and every literal that repeats that prefix, then
 * recompiling the readers.
 */
package com.gardarel.community.config;

public class UrlConfig {

    /**
     * 主接口域名
     */
    public static final String URL = "http://203.0.113.10:8080/api/app";

    /**
     * 开门相关域名
     */
    public static final String OPEN_DOOR_URL = "http://door.example:8099/ACBluetooth-web";
    // 开门登录认证接口
    public static final String OPEN_DOOR_LOGIN = "http://door.example:8099/ACBluetooth-web/api/user/auth";
    // 开门获取卡片
    public static final String GET_CARD_NO = "http://203.0.113.10:8080/api/app/app_get_card";
    /**
     * Written out in full with the same prefix as URL instead of URL plus a path, as are the three
     * lines after it, so a change to URL does not carry over to these.
     */
    public static final String ADD_CARD_NO = "http://203.0.113.10:8080/api/app/app_card_phone";
    public static final String ADD_MY_FAMILY = "http://203.0.113.10:8080/api/app/app_add_family";
    public static final String MY_FAMILY = "http://203.0.113.10:8080/api/app/app_zh_list";
    public static final String MY_FAMILY_DEL = "http://203.0.113.10:8080/api/app/del_family";
    // 激活APP开门卡
    public static final String ACTIVE_CARD = "http://door.example:8099/ACBluetooth-web/api/user/addCard";
    // 获取开门卡列表
    public static final String OPEN_DOOR_CARD_LIST = "http://door.example:8099/ACBluetooth-web/api/user/card";

    /**
     * 邻里域名相关
     */

    public static final String GET_NEIGHBOR_ADVERTISEMENT = "http://community.example/appapi.php?g=appapi&c=AppHouse&a=village_my";

    /**
     * The neighbor host chooses the action through query parameters rather than the path, so each
     * of these endpoints differs only in its parameter values.
     */
    public static final String GET_NEIGHBOR_ADV_INFO = "http://community.example/appapi.php?g=Appapi&c=AppComm&a=getAppSlider";

    public static final String GET_COMMUNITY_LIST = "http://community.example/appapi.php?g=Appapi&c=AppHouse&a=my_village_list";

    public static final String GET_NEIGHBOR_REGISTER = "http://community.example/appapi.php?g=Appapi&c=AppReg&a=regUser";

    /**
     * Has exactly the same text as GET_NEIGHBOR_ADVERTISEMENT, so both names reach one action;
     * editing one leaves the other untouched.
     */
    public static final String USER_INFO = "http://community.example/appapi.php?g=Appapi&c=AppHouse&a=village_my";

    /**
     * Built from URL, so unlike the full literals above it follows any change to URL;
     * SET_NOTIFY_MESSAGE below does the same.
     */
    public static final String GET_NOTIFY_MESSAGE = URL + "/getTips";
    public static final String SET_NOTIFY_MESSAGE = URL + "/updateTips";

    /**
     * Both image bases end with a slash, so a file name can be appended as is; IMG_SERVICE_URL is
     * IMG_URL with one more folder, TP, added.
     */
    public static final String IMG_SERVICE_URL = "http://images.example:8080/app/uploadFiles/uploadImgs/TP/";
    public static final String IMG_URL = "http://images.example:8080/app/uploadFiles/uploadImgs/";


    /**
     * 商城域名相关
     */

    // url域名
    public static final String URL_GOODS = "http://203.0.113.10:8080/mall";

    /**
     * URL_GOODS has no trailing slash and each suffix starts with one, so every joined address has
     * exactly one separator between base and path.
     */
    public static final String GET_GOODS_CLASSES = URL_GOODS + "/api/good/typeList";

    public static final String GET_GOODS_LIST = URL_GOODS + "/api/good/list";

    public static final String GET_GOODS_DETAIL = URL_GOODS + "/api/good/detail";

    public static final String ADD_GOODS_CART = URL_GOODS + "/api/good/addCart";

    public static final String DEL_GOODS_CART = URL_GOODS + "/api/good/delCart";

    public static final String GET_GOODS_CART_LIST = URL_GOODS + "/api/good/userCart";

    public static final String GET_GOODS_CART_NUMBER = URL_GOODS + "/api/good/cartCount";

    /**
     * Orders live under the api/order path and returns under api/back, and both groups share the
     * URL_GOODS base with the goods and cart endpoints.
     */
    public static final String GOODS_ORDER_ENSURE = URL_GOODS + "/api/order/place";

    public static final String GOODS_ORDER_LIST = URL_GOODS + "/api/order/list";

    public static final String GOODS_ORDER_RETURN_APPLY = URL_GOODS + "/api/back/apply";

    public static final String GOODS_ORDER_RETURN_LIST = URL_GOODS + "/api/back/listByUser";

    /**
     * 邻居域名相关
     */

    public static final String URL_REGISTER_NEIGHBOR = "http://203.0.113.20/ishop";

    /**
     * 用户登录
     */
    // 获取验证码
    public static final String GET_CODE_URL = "http://203.0.113.20/ishop/api/account/getRegisterSmsVerifyCode";

    /**
     * Repeats the URL_REGISTER_NEIGHBOR prefix as a literal, as do the other literals in this
     * group, while APP_LOGINOUT_NEIGHBOR joins the base constant; only that one follows a change
     * to the base.
     */
    public static final String USER_REGISTER_NEIGHBOR_URL = "http://203.0.113.20/ishop/api/cas/register";

    public static final String LOGIN_NEIGHBOR_URL = "http://203.0.113.20/ishop/api/cas/login";

    public static final String USER_REGISTER_FORGETPWD_NEIGHBOR_URL = "http://203.0.113.20/ishop/api/cas/resetPassword";

    public static final String GET_CODE_FORGETPWD_URL = "http://203.0.113.20/ishop/api/account/getForgetPwdSmsVerifyCode";

    public static final String LOGIN_NEIGHBOR_INFO_URL = "http://203.0.113.20/ishop/api/cas/checkOut";

    public static final String APP_LOGINOUT_NEIGHBOR = URL_REGISTER_NEIGHBOR + "/api/cas/logOut";

/**
 * Same text as URL_GOODS but a separate constant; the four account endpoints below follow only
 * URL_REGISTER, so the two bases can be moved apart.
 */
public static final String URL_REGISTER = "http://203.0.113.10:8080/mall";


    /**
     * Account paths sit directly under the base with no api segment, unlike the goods paths built
     * on URL_GOODS.
     */
    public static final String USER_REGISTER_URL = URL_REGISTER + "/account/register";
    public static final String APP_LOGINOUT = URL_REGISTER + "/account/logout";
    /**
     * Targets the URL_REGISTER host, whereas CHANGE_PASSWORD further down is built on URL, so the
     * two names point at different servers.
     */
    public static final String CHANGE_PASSWORD2 = URL_REGISTER + "/account/resetPasswordByOldPassword";
    public static final String USER_REGISTER_FORGETPWD_URL = URL_REGISTER + "/account/resetPasswordBySmsVerifyCode";



    /**
     * 用户信息
     */
    // 登录接口
    public static final String LOGIN_URL = URL + "/app_getquarters";
    // 检测验证码接口
    public static final String CHECK_PHONE_URL = URL + "/app_check_phone";
    // 更新用户信息（修改密码）
    public static final String CHANGE_PASSWORD = URL + "/app_edit_person";
    // 登录接口
    public static final String APP_LOGIN = URL + "/app_login";

    // 获取用户七牛Token
    public static final String GET_QINIU_PARAMS_URL = URL + "/getPictureParams";

    // 更新用户信息
    public static final String UPDATA_USER_INFO = URL + "/app_user_update";

    // 提交意见反馈信息
    public static final String USER_SUGGESTION = URL + "/app_wtfk";

    // 获取广告图片
    public static final String GET_ADVERTISEMENT = URL + "/app_add_pic";

    /**
     * MESSAGE_LIST and MESSAGE_READ both join URL, so they always share a host with the other
     * URL-based endpoints.
     */
    public static final String MESSAGE_LIST = URL + "/app_message_list";

    public static final String MESSAGE_READ = URL + "/app_message_stu";

    /**
     * 通用配置
     */
    // 获取公告列表
    public static final String NEWS_LIST = URL + "/app_tzgglist.do";
    /**
     * Same path as NEWS_LIST just above, so both names reach one endpoint; a change to one does
     * not reach the other.
     */
    public static final String GET_PROPERTY_NOTICE_URL = URL + "/app_tzgglist.do";

    /**
     * 社区活动
     */
    // 获取社区活动历史
    public static final String PARTY_LIST = URL + "/app_hd_his";

    // 发布社区活动
    public static final String ACTIVITY_RELEASE = URL + "/app_hd_fb";

    // 发布社区活动
    public static final String RELEASE_ACTIVITY = URL + "/app_hd_fb";

    // 社区活动获取评论列表
    public static final String COMMENT_LIST = URL + "/app_hdpl_list";

    // 社区活动提交评论
    public static final String COMMENT = URL + "/app_hd_pl";

    // 社区活动提交签到
    public static final String COMMENT_INFO = URL + "/app_hd_qd";

    /**
     * 邻里交换
     */
    // 主页点赞
    public static final String LIKES = URL + "/app_ssp_pointCount";

    // 邻里交换删除信息
    public static final String NERGHOR_DELETE = URL + "/app_ssp_del.do";

    // 获取邻里交换列表
    public static final String NEIGHBOR_LIST = URL + "/app_ssplist.do";

    // 邻里交换详情
    public static final String NEIGHBOR_INFO = URL + "/app_sspmx.do";

    // 邻里交换发布信息
    public static final String NEIGHBOR_RELEASE = URL + "/app_sspfb.do";

    // 邻里交换发布信息
    public static final String RELEASE = URL + "/app_sspfb.do";

    // 邻里交换评论信息列表
    public static final String NEIGHBOR_COMMENT_LIST = URL + "/app_ssppl_list.do";

    // 邻里交换发布点评
    public static final String NEIGHBOR_COMMENT = URL + "/app_ssppl.do";

    /**
     * 便民服务
     */

    public static final String PEOPLE_SERVICE = URL + "/app_shfwlb_list";

    /**
     * A different path from PEOPLE_SERVICE despite the similar names; both are built on URL.
     */
    public static final String PEOPLE_SERVICE_LIST = URL + "/app_shwf_list";

    /**
     * 费用查询
     */

    // 费用查询
    public static final String SEARCH_PAY_FEE = URL + "/app_pay_his";

    /**
     * 商家促销
     */
    // 家商促销列表
    public static final String SHOP_SALES = URL + "/app_sjcx_list";

    // 家商点赞
    public static final String SHOP_SALES_DEL = URL + "/app_sjcx_qd";

    // 我的车辆列表
    public static final String USER_CARS_LIST = URL + "/getUserCar";

    // 添加车辆
    public static final String USER_CARS_ADD = URL + "/addCarNumber";

    // 删除车辆
    public static final String USER_CARS_DEL = URL + "/delCar";

    /**
     * 房屋管理
     */

    // 房主状态
    public static final String HOUSE_OWNER_STATE = URL + "/app_fwbh_info";

    // 出租出售列表
    public static final String HOUSE_RENT_STATE = URL + "/app_Lease_sle";

    // 出租出售申请
    public static final String HOUSE_RENT_APPLY = URL + "/app_Lease_req.do";


    /**
     * 报修投诉（包含建议）
     */

    // 建议与反馈
    public static final String SUBMIT_SUGGESTION = URL + "/app_tsbxsq.do";

    // 报修投诉列表
    public static final String REPAIR_LIST = URL + "/app_tsbxlist.do";

    // 投诉榜排名
    public static final String REPAIR_PERSON_LIST = URL + "/app_tsbxmx.do";

    // 提交评分
    public static final String REPAIR_SUBMIT = URL + "/app_tsbxpj";


    /**
     * 外部支付（支付宝微信）
     */

    // 微信支付
    public static final String WX_PAY_URL = URL + "/v2/wxpayPropertyPay";
    // 支付宝支付
    public static final String ALI_PAY_URL = URL + "/v2/alipayPropertyPay";

    /**
     * 七牛路径
     */
    public static final String QINIU_PIC_URL = "http://cdn.example/";

    /**
     * 智能密码开门
     */
    public static final String CODE_OPEN_DOOR = "http://203.0.113.30:8088/http2sip.cgi?id=1019901&event_url=/talk/unlock";
}
