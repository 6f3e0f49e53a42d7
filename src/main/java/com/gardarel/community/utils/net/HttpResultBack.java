package com.gardarel.community.utils.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.gardarel.community.app.BaseApplication;
import com.gardarel.community.config.UrlConfig;
import com.ixdavo.ifationhome.tool.CommonToolUtils;

import java.util.List;

/**
 * 各模块的网络请求：按UrlConfig的地址组装参数，经HttpRequestMethod发出，结果交给HttpTaskListener
 */
public class HttpResultBack {

    // 社区商城登录地址：提交ticket后得到商城会话，posPage为登录后进入的页面
    private static final String COMMUNITY_CITY_URL = "http://www.shop.example/wap.php?g=Wap&c=Login&a=index";
    private static final String CITY_POS_PAGE = "Home/index";
    private static final String LIFE_POS_PAGE = "House/village";
    private static final String LOGIN_TYPE_APP = "app";

    /**
     * 登录（旧接口）
     */
    public static void userLogin(final Context context,
            String userName,
            String pwd,
            String loginType,
            String time,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("pwd", pwd);
        params.addBodyParameter("loginType", loginType);
        params.addBodyParameter("time", time);
        HttpRequestMethod.doPost(context, UrlConfig.LOGIN_URL, params, task);
    }

    /**
     * 邻居账号登录，loginParam为RC4加密的登录参数
     */
    public static void userLogin(final Context context,
            String loginParam,
            String appType,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginParam", loginParam);
        params.addBodyParameter("appType", appType);
        HttpRequestMethod.doPost(context, UrlConfig.LOGIN_NEIGHBOR_URL, params, task);
    }

    /**
     * APP登录
     */
    public static void appLogin(final Context context,
            String userName,
            String pwd,
            String code,
            String loginType,
            String time,
            String version,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("pwd", pwd);
        params.addBodyParameter("code", code);
        params.addBodyParameter("loginType", loginType);
        params.addBodyParameter("time", time);
        params.addBodyParameter("version", version);
        HttpRequestMethod.doPost(context, UrlConfig.APP_LOGIN, params, task);
    }

    /**
     * 根据ticket获取登录用户信息
     */
    public static void userLoginInfo(final Context context,
            String ticket,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ticket", ticket);
        HttpRequestMethod.doPost(context, UrlConfig.LOGIN_NEIGHBOR_INFO_URL, params, task);
    }

    /**
     * 获取注册/找回密码短信验证码
     */
    public static void getVerifyCodeNeighbor(final Context context,
            String phone,
            String currentTime,
            boolean isForgetPwd,
            String type,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("currentTime", currentTime);
        params.addBodyParameter("type", type);
        HttpRequestMethod.doPost(context, isForgetPwd ? UrlConfig.GET_CODE_FORGETPWD_URL : UrlConfig.GET_CODE_URL, params, task);
    }

    /**
     * 注册/找回密码（商城账号）
     */
    public static void getUserRegister(final Context context,
            String phone,
            String pwd,
            String verifyCode,
            String currentTime,
            boolean isForgetPwd,
            String type,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("pwd", pwd);
        params.addBodyParameter("verifyCode", verifyCode);
        params.addBodyParameter("currentTime", currentTime);
        params.addBodyParameter("type", type);
        HttpRequestMethod.doPost(context, isForgetPwd ? UrlConfig.USER_REGISTER_FORGETPWD_URL : UrlConfig.USER_REGISTER_URL, params, task);
    }

    /**
     * 邻居账号注册/重置密码，registerParam为RC4加密参数
     */
    public static void getUserRegisterNeighbor(final Context context,
            String registerParam,
            boolean isForgetPwd,
            String type,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("registerParam", registerParam);
        params.addBodyParameter("type", type);
        HttpRequestMethod.doPost(context, isForgetPwd ? UrlConfig.USER_REGISTER_FORGETPWD_NEIGHBOR_URL : UrlConfig.USER_REGISTER_NEIGHBOR_URL, params, task);
    }

    /**
     * 校验手机验证码
     */
    public static void checkPhone(final Context context,
            String phone,
            String verifyVode,
            String currentTime,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("verifyVode", verifyVode);
        params.addBodyParameter("currentTime", currentTime);
        HttpRequestMethod.doPost(context, UrlConfig.CHECK_PHONE_URL, params, task);
    }

    /**
     * 提交意见反馈
     */
    public static void getSuggestion(final Context context,
            String id,
            String phone,
            String name,
            String info,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("name", name);
        params.addBodyParameter("info", info);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.USER_SUGGESTION, params, task);
    }

    /**
     * 修改密码
     */
    public static void changePawwword(final Context context,
            String id,
            String phone,
            String oldPwd,
            String newPwd,
            String time,
            String md5,
            String type,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("oldPwd", oldPwd);
        params.addBodyParameter("newPwd", newPwd);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        params.addBodyParameter("type", type);
        HttpRequestMethod.doPost(context, UrlConfig.CHANGE_PASSWORD, params, task);
    }

    /**
     * 退出登录（旧接口）
     */
    public static void loginOut(final Context context,
            String id,
            String phone,
            String password,
            String verson,
            String time,
            String md5,
            String type,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("verson", verson);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        params.addBodyParameter("type", type);
        HttpRequestMethod.doPost(context, UrlConfig.APP_LOGINOUT, params, task);
    }

    /**
     * 邻居账号退出登录
     */
    public static void loginOutNeighbor(final Context context,
            String ticket,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ticket", ticket);
        HttpRequestMethod.doPost(context, UrlConfig.APP_LOGINOUT_NEIGHBOR, params, task);
    }

    /**
     * 我的消息列表
     */
    public static void getMessage(final Context context,
            String id,
            String phone,
            String beginNum,
            String endnNum,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("beginNum", beginNum);
        params.addBodyParameter("endnNum", endnNum);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.MESSAGE_LIST, params, task);
    }

    /**
     * 消息设为已读
     */
    public static void messageRead(final Context context,
            String id,
            String phone,
            String code,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("code", code);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.MESSAGE_READ, params, task);
    }

    /**
     * 我的小区列表
     */
    public static void communityList(final Context context,
            String appid,
            String uid,
            String sign,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("appid", appid);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("sign", sign);
        HttpRequestMethod.doPost(context, UrlConfig.GET_COMMUNITY_LIST, params, task);
    }

    /**
     * 小区用户信息
     */
    public static void userInfo(final Context context,
            String appid,
            String uid,
            String sign,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("appid", appid);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("sign", sign);
        HttpRequestMethod.doPost(context, UrlConfig.USER_INFO, params, task);
    }

    /**
     * 社区门户注册用户
     */
    public static void neighborUserRegister(final Context context,
            String phone,
            String pwd,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("pwd", pwd);
        HttpRequestMethod.doPost(context, UrlConfig.GET_NEIGHBOR_REGISTER, params, task);
    }

    /**
     * 物业首页广告图片
     */
    public static void getAdvertisement(final Context context,
            String type,
            String villageId,
            String service_type,
            String time,
            String MD5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("villageId", villageId);
        params.addBodyParameter("service_type", service_type);
        params.addBodyParameter("time", time);
        params.addBodyParameter("MD5", MD5);
        HttpRequestMethod.doPost(context, UrlConfig.GET_ADVERTISEMENT, params, task);
    }

    /**
     * 我的小区（轮播图、住户、小区信息）
     */
    public static void getNeighborAdvertisement(final Context context,
            String qudao,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("qudao", qudao);
        HttpRequestMethod.doPost(context, UrlConfig.GET_NEIGHBOR_ADVERTISEMENT, params, task);
    }

    /**
     * APP轮播广告
     */
    public static void getNeighborAdvInfo(final Context context,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        HttpRequestMethod.doPost(context, UrlConfig.GET_NEIGHBOR_ADV_INFO, params, task);
    }

    /**
     * 提交投诉报修
     */
    public static void submitSuggestion(final Context context,
            String XMBH,
            String FYRSJH,
            String FYR,
            String FWBH,
            String SJLX,
            String SJMS,
            List<String> imagedata,
            String WZ,
            String DQSJ,
            String ZHSJH,
            String MD5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("XMBH", XMBH);
        params.addBodyParameter("FYRSJH", FYRSJH);
        params.addBodyParameter("FYR", FYR);
        params.addBodyParameter("FWBH", FWBH);
        params.addBodyParameter("SJLX", SJLX);
        params.addBodyParameter("SJMS", SJMS);
        params.addBodyParameter("imagedata", JSON.toJSONString(imagedata));
        params.addBodyParameter("WZ", WZ);
        params.addBodyParameter("DQSJ", DQSJ);
        params.addBodyParameter("ZHSJH", ZHSJH);
        params.addBodyParameter("MD5", MD5);
        HttpRequestMethod.doPost(context, UrlConfig.SUBMIT_SUGGESTION, params, task);
    }

    /**
     * 邻里交换发布
     */
    public static void neighborRelease(final Context context,
            String VBH,
            String FBRdh,
            String FBR,
            String FBRnicheng,
            String YHSJH,
            String ACTIVEID,
            String YLQDTYPE,
            String FBTITLE,
            String FBMESSAGE,
            String img1,
            String img2,
            String img3,
            String img4,
            String USERID,
            String MD5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("VBH", VBH);
        params.addBodyParameter("FBRdh", FBRdh);
        params.addBodyParameter("FBR", FBR);
        params.addBodyParameter("FBRnicheng", FBRnicheng);
        params.addBodyParameter("YHSJH", YHSJH);
        params.addBodyParameter("ACTIVEID", ACTIVEID);
        params.addBodyParameter("YLQDTYPE", YLQDTYPE);
        params.addBodyParameter("FBTITLE", FBTITLE);
        params.addBodyParameter("FBMESSAGE", FBMESSAGE);
        params.addBodyParameter("img1", img1);
        params.addBodyParameter("img2", img2);
        params.addBodyParameter("img3", img3);
        params.addBodyParameter("img4", img4);
        params.addBodyParameter("USERID", USERID);
        params.addBodyParameter("MD5", MD5);
        HttpRequestMethod.doPost(context, UrlConfig.NEIGHBOR_RELEASE, params, task);
    }

    /**
     * 发布社区活动
     */
    public static void activityRelease(final Context context,
            String VBH,
            String FBRdh,
            String YHSJH,
            String FBR,
            String FBdh,
            String FBTITLE,
            String FBMESSAGE,
            String img1,
            String img2,
            String img3,
            String FBKS,
            String FBJS,
            String INSERTUSERID,
            String MD5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("VBH", VBH);
        params.addBodyParameter("FBRdh", FBRdh);
        params.addBodyParameter("YHSJH", YHSJH);
        params.addBodyParameter("FBR", FBR);
        params.addBodyParameter("FBdh", FBdh);
        params.addBodyParameter("FBTITLE", FBTITLE);
        params.addBodyParameter("FBMESSAGE", FBMESSAGE);
        params.addBodyParameter("img1", img1);
        params.addBodyParameter("img2", img2);
        params.addBodyParameter("img3", img3);
        params.addBodyParameter("FBKS", FBKS);
        params.addBodyParameter("FBJS", FBJS);
        params.addBodyParameter("INSERTUSERID", INSERTUSERID);
        params.addBodyParameter("MD5", MD5);
        HttpRequestMethod.doPost(context, UrlConfig.ACTIVITY_RELEASE, params, task);
    }

    /**
     * 商品分类
     */
    public static void getGoodsClasses(final Context context,
            String authorization,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        HttpRequestMethod.doPostHead(context, UrlConfig.GET_GOODS_CLASSES, params, authorization, task);
    }

    /**
     * 商品列表
     */
    public static void getGoodsList(final Context context,
            String goodType,
            String pageIndex,
            String pageSize,
            String goodName,
            String gardenId,
            String authorization,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodType", goodType);
        params.addBodyParameter("pageIndex", pageIndex);
        params.addBodyParameter("pageSize", pageSize);
        params.addBodyParameter("goodName", goodName);
        params.addBodyParameter("gardenId", gardenId);
        HttpRequestMethod.doPostHead(context, UrlConfig.GET_GOODS_LIST, params, authorization, task);
    }

    /**
     * 购物车商品数量
     */
    public static void getGoodsCartNumber(final Context context,
            String userId,
            String authorization,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        HttpRequestMethod.doPostHead(context, UrlConfig.GET_GOODS_CART_NUMBER, params, authorization, task);
    }

    /**
     * 加入购物车
     */
    public static void addToGoodsCart(final Context context,
            String userId,
            String goodId,
            String goodAmount,
            String authorization,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("goodId", goodId);
        params.addBodyParameter("goodAmount", goodAmount);
        HttpRequestMethod.doPostHead(context, UrlConfig.ADD_GOODS_CART, params, authorization, task);
    }

    /**
     * 购物车列表
     */
    public static void getGoodsCartList(final Context context,
            String userId,
            String authorization,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        HttpRequestMethod.doPostHead(context, UrlConfig.GET_GOODS_CART_LIST, params, authorization, task);
    }

    /**
     * 删除购物车商品
     */
    public static void delGoodsCart(final Context context,
            String userId,
            String goodId,
            String authorization,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("goodId", goodId);
        HttpRequestMethod.doPostHead(context, UrlConfig.DEL_GOODS_CART, params, authorization, task);
    }

    /**
     * 商品详情
     */
    public static void getGoodsDetail(final Context context,
            String goodId,
            String authorization,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodId", goodId);
        HttpRequestMethod.doPostHead(context, UrlConfig.GET_GOODS_DETAIL, params, authorization, task);
    }

    /**
     * 房主状态
     */
    public static void getHouseOwnerState(final Context context,
            String ticket,
            String houseId,
            String PID,
            String currentTime,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ticket", ticket);
        params.addBodyParameter("houseId", houseId);
        params.addBodyParameter("PID", PID);
        params.addBodyParameter("currentTime", currentTime);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.HOUSE_OWNER_STATE, params, task);
    }

    /**
     * 出租出售列表
     */
    public static void getHouseRentState(final Context context,
            String ticket,
            String houseId,
            String PID,
            String currentTime,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ticket", ticket);
        params.addBodyParameter("houseId", houseId);
        params.addBodyParameter("PID", PID);
        params.addBodyParameter("currentTime", currentTime);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.HOUSE_RENT_STATE, params, task);
    }

    /**
     * 出租出售申请
     */
    public static void submitHouseRent(final Context context,
            String ticket,
            String ownerPhone,
            String houseId,
            String houseStatus,
            String houseName,
            String houseArea,
            String houseToward,
            String usePhone,
            String rentMinPrice,
            String rentMaxPrice,
            String isDecoration,
            String isCarEnter,
            String currentTime,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ticket", ticket);
        params.addBodyParameter("ownerPhone", ownerPhone);
        params.addBodyParameter("houseId", houseId);
        params.addBodyParameter("houseStatus", houseStatus);
        params.addBodyParameter("houseName", houseName);
        params.addBodyParameter("houseArea", houseArea);
        params.addBodyParameter("houseToward", houseToward);
        params.addBodyParameter("usePhone", usePhone);
        params.addBodyParameter("rentMinPrice", rentMinPrice);
        params.addBodyParameter("rentMaxPrice", rentMaxPrice);
        params.addBodyParameter("isDecoration", isDecoration);
        params.addBodyParameter("isCarEnter", isCarEnter);
        params.addBodyParameter("currentTime", currentTime);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.HOUSE_RENT_APPLY, params, task);
    }

    /**
     * 邻里交换列表
     */
    public static void geNeighborList(final Context context,
            String id,
            String FBRphone,
            String ZHphone,
            String beginTime,
            String num,
            String FBRLX,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("FBRphone", FBRphone);
        params.addBodyParameter("ZHphone", ZHphone);
        params.addBodyParameter("beginTime", beginTime);
        params.addBodyParameter("num", num);
        params.addBodyParameter("FBRLX", FBRLX);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.NEIGHBOR_LIST, params, task);
    }

    /**
     * 公告列表
     */
    public static void getNewsList(final Context context,
            String id,
            String phone,
            String adType,
            String beginNum,
            String endNum,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("adType", adType);
        params.addBodyParameter("beginNum", beginNum);
        params.addBodyParameter("endNum", endNum);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.NEWS_LIST, params, task);
    }

    /**
     * 社区活动列表
     */
    public static void getPartyList(final Context context,
            String id,
            String phone,
            String beginNum,
            String endNum,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("beginNum", beginNum);
        params.addBodyParameter("endNum", endNum);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.PARTY_LIST, params, task);
    }

    /**
     * 社区活动详情
     */
    public static void getActivityInfo(final Context context,
            String id,
            String actId,
            String phone,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("actId", actId);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.COMMENT_INFO, params, task);
    }

    /**
     * 邻里交换详情
     */
    public static void getNeighborInfo(final Context context,
            String id,
            String actId,
            String phone,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("actId", actId);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.NEIGHBOR_INFO, params, task);
    }

    /**
     * 点赞
     */
    public static void getLikes(final Context context,
            String id,
            String actId,
            String action,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("actId", actId);
        params.addBodyParameter("action", action);
        HttpRequestMethod.doPost(context, UrlConfig.LIKES, params, task);
    }

    /**
     * 删除邻里交换信息
     */
    public static void nerghborDelete(final Context context,
            String id,
            String FBRphone,
            String phone,
            String actId,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("FBRphone", FBRphone);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("actId", actId);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.NERGHOR_DELETE, params, task);
    }

    /**
     * 社区商城登录（ticket换商城会话）
     */
    public static void getCommunityCity(final Context context,
            String ticket,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ticket", ticket);
        params.addBodyParameter("posPage", CITY_POS_PAGE);
        params.addBodyParameter("login_type", LOGIN_TYPE_APP);
        HttpRequestMethod.doPost(context, COMMUNITY_CITY_URL, params, task);
    }

    /**
     * 社区生活（小区页面）
     */
    public static void getCommunityLife(final Context context,
            String ticket,
            String vallidId,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ticket", ticket);
        params.addBodyParameter("village_id", vallidId);
        params.addBodyParameter("posPage", LIFE_POS_PAGE);
        params.addBodyParameter("login_type", LOGIN_TYPE_APP);
        HttpRequestMethod.doPost(context, COMMUNITY_CITY_URL, params, task);
    }

    /**
     * 社区活动评论列表
     */
    public static void getCommentList(final Context context,
            String id,
            String actId,
            String phone,
            String beginTime,
            String num,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("actId", actId);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("beginTime", beginTime);
        params.addBodyParameter("num", num);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.COMMENT_LIST, params, task);
    }

    /**
     * 邻里交换评论列表
     */
    public static void getNeighborCommentList(final Context context,
            String id,
            String actId,
            String phone,
            String beginTime,
            String num,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("actId", actId);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("beginTime", beginTime);
        params.addBodyParameter("num", num);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.NEIGHBOR_COMMENT_LIST, params, task);
    }

    /**
     * 提交评论（classType为"patry"时评论社区活动，否则评论邻里交换）
     */
    public static void Comment(final Context context,
            String classType,
            String id,
            String actId,
            String phone,
            String nickName,
            String name,
            String PLRPhone,
            String CriticId,
            String BeCriticId,
            String BeCriticName,
            String BeCriticNick,
            String BeCriticPhone,
            String CriticInfo,
            String CriticTime,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("actId", actId);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("nickName", nickName);
        params.addBodyParameter("name", name);
        params.addBodyParameter("PLRPhone", PLRPhone);
        params.addBodyParameter("CriticId", CriticId);
        params.addBodyParameter("BeCriticId", BeCriticId);
        params.addBodyParameter("BeCriticName", BeCriticName);
        params.addBodyParameter("BeCriticNick", BeCriticNick);
        params.addBodyParameter("BeCriticPhone", BeCriticPhone);
        params.addBodyParameter("CriticInfo", CriticInfo);
        params.addBodyParameter("CriticTime", CriticTime);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, "patry".equals(classType) ? UrlConfig.COMMENT : UrlConfig.NEIGHBOR_COMMENT, params, task);
    }

    /**
     * 商家促销列表
     */
    public static void getShopSalesData(final Context context,
            String id,
            String phone,
            String beginNum,
            String endNum,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("beginNum", beginNum);
        params.addBodyParameter("endNum", endNum);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.SHOP_SALES, params, task);
    }

    /**
     * 商家促销详情
     */
    public static void getShopSalesDelData(final Context context,
            String id,
            String phone,
            String salesNuber,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("salesNuber", salesNuber);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.SHOP_SALES_DEL, params, task);
    }

    /**
     * 首页红点提示
     */
    public static void getNotifyMessage(final Context context,
            String DeviceID,
            String userName,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("DeviceID", DeviceID);
        params.addBodyParameter("userName", userName);
        HttpRequestMethod.doPost(context, UrlConfig.GET_NOTIFY_MESSAGE, params, task);
    }

    /**
     * 红点提示设为已读
     */
    public static void setNotifyMessage(final Context context,
            String DeviceID,
            String userName,
            String auto_id,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("DeviceID", DeviceID);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("auto_id", auto_id);
        HttpRequestMethod.doPost(context, UrlConfig.SET_NOTIFY_MESSAGE, params, task);
    }

    /**
     * 绑定开门卡
     */
    public static void addDoorCard(final Context context,
            String DeviceId,
            String cardNO,
            String nickName,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("DeviceId", DeviceId);
        params.addBodyParameter("cardNO", cardNO);
        params.addBodyParameter("nickName", nickName);
        HttpRequestMethod.doPost(context, UrlConfig.ADD_CARD_NO, params, task);
    }

    /**
     * 获取开门卡号
     */
    public static void getDoorCard(final Context context,
            String DeviceId,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("DeviceId", DeviceId);
        HttpRequestMethod.doPost(context, UrlConfig.GET_CARD_NO, params, task);
    }

    /**
     * 开门服务登录认证
     */
    public static void opendoorLogin(final Context context,
            String loginName,
            String loginPassword,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginName", loginName);
        params.addBodyParameter("loginPassword", loginPassword);
        HttpRequestMethod.doPost(context, UrlConfig.OPEN_DOOR_LOGIN, params, task);
    }

    /**
     * 开门卡列表
     */
    public static void opendoorCardList(final Context context,
            String loginName,
            String token,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginName", loginName);
        HttpRequestMethod.doPostHead(context, UrlConfig.OPEN_DOOR_CARD_LIST, params, token, task);
    }

    /**
     * 激活APP开门卡
     */
    public static void activeCard(final Context context,
            String Session,
            String loginName,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginName", loginName);
        HttpRequestMethod.doPostHead(context, UrlConfig.ACTIVE_CARD, params, Session, task);
    }

    /**
     * 订单列表
     */
    public static void getGoodsOrderList(final Context context,
            String mGoodsShopsId,
            String userID,
            String status,
            String mToken,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("shopsId", mGoodsShopsId);
        params.addBodyParameter("userID", userID);
        params.addBodyParameter("status", status);
        HttpRequestMethod.doPostHead(context, UrlConfig.GOODS_ORDER_LIST, params, mToken, task);
    }

    /**
     * 退货列表
     */
    public static void getGoodsOrderReturnList(final Context context,
            String userID,
            String mToken,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", userID);
        HttpRequestMethod.doPostHead(context, UrlConfig.GOODS_ORDER_RETURN_LIST, params, mToken, task);
    }

    /**
     * 申请退货
     */
    public static void goodsOrderReturnApply(final Context context,
            String goodsID,
            String userID,
            String orderID,
            String mToken,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsID", goodsID);
        params.addBodyParameter("userID", userID);
        params.addBodyParameter("orderID", orderID);
        HttpRequestMethod.doPostHead(context, UrlConfig.GOODS_ORDER_RETURN_APPLY, params, mToken, task);
    }

    /**
     * 提交订单，orderSrt为订单明细JSON
     */
    public static void ensureGoodsOrder(final Context context,
            String userID,
            String total,
            String orderSrt,
            String cartIDs,
            String addressID,
            String mToken,
            String userName,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", userID);
        params.addBodyParameter("total", total);
        params.addBodyParameter("orderSrt", orderSrt);
        params.addBodyParameter("cartIDs", cartIDs);
        params.addBodyParameter("addressID", addressID);
        params.addBodyParameter("userName", userName);
        HttpRequestMethod.doPostHead(context, UrlConfig.GOODS_ORDER_ENSURE, params, mToken, task);
    }

    /**
     * 便民服务分类
     */
    public static void getService(final Context context,
            String type,
            String account_id,
            String md5,
            String code,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("account_id", account_id);
        params.addBodyParameter("md5", md5);
        params.addBodyParameter("code", code);
        HttpRequestMethod.doPost(context, UrlConfig.PEOPLE_SERVICE, params, task);
    }

    /**
     * 便民服务列表
     */
    public static void getServiceLit(final Context context,
            String type,
            String account_id,
            String issue_id,
            String begin,
            String number,
            String md5,
            String code,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("account_id", account_id);
        params.addBodyParameter("issue_id", issue_id);
        params.addBodyParameter("begin", begin);
        params.addBodyParameter("number", number);
        params.addBodyParameter("md5", md5);
        params.addBodyParameter("code", code);
        HttpRequestMethod.doPost(context, UrlConfig.PEOPLE_SERVICE_LIST, params, task);
    }

    /**
     * 物业公告列表
     */
    public static void getPropertyNoticeInfo(final Context context,
            String estate_id,
            String floor_name,
            String currentTime,
            String MD5,
            String pageIndex,
            String pageSize,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("estate_id", estate_id);
        params.addBodyParameter("floor_name", floor_name);
        params.addBodyParameter("currentTime", currentTime);
        params.addBodyParameter("MD5", MD5);
        params.addBodyParameter("pageIndex", pageIndex);
        params.addBodyParameter("pageSize", pageSize);
        HttpRequestMethod.doPost(context, UrlConfig.GET_PROPERTY_NOTICE_URL, params, task);
    }

    /**
     * 物业缴费查询
     */
    public static void searchPayFee(final Context context,
            String mHousingId,
            String mPhone,
            String searchMode,
            String startTime,
            String endTime,
            String currentTime,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mHousingId", mHousingId);
        params.addBodyParameter("mPhone", mPhone);
        params.addBodyParameter("searchMode", searchMode);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("currentTime", currentTime);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.SEARCH_PAY_FEE, params, task);
    }

    /**
     * 微信支付物业费下单
     */
    public static void getWxPayFeeInfo(final Context context,
            String estate_id,
            String receiver,
            String outTradeNo,
            String body,
            String currentTime,
            String MD5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("estate_id", estate_id);
        params.addBodyParameter("receiver", receiver);
        params.addBodyParameter("outTradeNo", outTradeNo);
        params.addBodyParameter("body", body);
        params.addBodyParameter("currentTime", currentTime);
        params.addBodyParameter("MD5", MD5);
        HttpRequestMethod.doPost(context, UrlConfig.WX_PAY_URL, params, task);
    }

    /**
     * 支付宝支付物业费下单
     */
    public static void getAliPayFeeInfo(final Context context,
            String estate_id,
            String receiver,
            String outTradeNo,
            String body,
            String currentTime,
            String MD5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("estate_id", estate_id);
        params.addBodyParameter("receiver", receiver);
        params.addBodyParameter("outTradeNo", outTradeNo);
        params.addBodyParameter("body", body);
        params.addBodyParameter("currentTime", currentTime);
        params.addBodyParameter("MD5", MD5);
        HttpRequestMethod.doPost(context, UrlConfig.ALI_PAY_URL, params, task);
    }

    /**
     * 七牛上传参数（key、upToken）
     */
    public static void getQiNiuParams(final Context context,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        HttpRequestMethod.doPost(context, UrlConfig.GET_QINIU_PARAMS_URL, params, task);
    }

    /**
     * 投诉报修列表
     */
    public static void getRepairList(final Context context,
            String id,
            String phone,
            String type,
            String beginSum,
            String endSum,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("type", type);
        params.addBodyParameter("beginSum", beginSum);
        params.addBodyParameter("endSum", endSum);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.REPAIR_LIST, params, task);
    }

    /**
     * 投诉报修处理进度
     */
    public static void getPersonList(final Context context,
            String id,
            String phone,
            String code,
            String time,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("code", code);
        params.addBodyParameter("time", time);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.REPAIR_PERSON_LIST, params, task);
    }

    /**
     * 投诉报修评价
     */
    public static void evaluateSubmit(final Context context,
            String id,
            String FYRphone,
            String code,
            String level,
            String info,
            String time,
            String ZHphone,
            String md5,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("FYRphone", FYRphone);
        params.addBodyParameter("code", code);
        params.addBodyParameter("level", level);
        params.addBodyParameter("info", info);
        params.addBodyParameter("time", time);
        params.addBodyParameter("ZHphone", ZHphone);
        params.addBodyParameter("md5", md5);
        HttpRequestMethod.doPost(context, UrlConfig.REPAIR_SUBMIT, params, task);
    }

    /**
     * 更新用户信息
     */
    public static void updataUserInfo(final Context context,
            String user_id,
            String phone,
            String photo_url,
            String sex,
            String validtime,
            String key,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("photo_url", photo_url);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("validtime", validtime);
        params.addBodyParameter("key", key);
        HttpRequestMethod.doPost(context, UrlConfig.UPDATA_USER_INFO, params, task);
    }

    /**
     * 我的车辆
     */
    public static void getUserCarsInfo(final Context context,
            String userID,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", userID);
        HttpRequestMethod.doPost(context, UrlConfig.USER_CARS_LIST, params, task);
    }

    /**
     * 添加车辆
     */
    public static void addUserCar(final Context context,
            String userid,
            String carsNumber,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("carsNumber", carsNumber);
        HttpRequestMethod.doPost(context, UrlConfig.USER_CARS_ADD, params, task);
    }

    /**
     * 删除车辆
     */
    public static void delUserCar(final Context context,
            String carId,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("carId", carId);
        HttpRequestMethod.doPost(context, UrlConfig.USER_CARS_DEL, params, task);
    }

    /**
     * 家庭成员列表
     */
    public static void getMyFamilyList(final Context context,
            String device_id,
            String phone,
            String house_number,
            String time,
            String verify,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", device_id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("house_number", house_number);
        params.addBodyParameter("time", time);
        params.addBodyParameter("verify", verify);
        HttpRequestMethod.doPost(context, UrlConfig.MY_FAMILY, params, task);
    }

    /**
     * 添加家庭成员/租客
     */
    public static void setAddFamilyInfo(final Context context,
            String device_id,
            String phone,
            String family_phone_number,
            String appellation,
            boolean appellation_other,
            String house_number,
            String time,
            String verify,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", device_id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("family_phone_number", family_phone_number);
        params.addBodyParameter("appellation", appellation);
        params.addBodyParameter("appellation_other", String.valueOf(appellation_other));
        params.addBodyParameter("house_number", house_number);
        params.addBodyParameter("time", time);
        params.addBodyParameter("verify", verify);
        HttpRequestMethod.doPost(context, UrlConfig.ADD_MY_FAMILY, params, task);
    }

    /**
     * 删除家庭成员
     */
    public static void delMyFamily(final Context context,
            String device_id,
            String phone,
            String family_phone_number,
            String time,
            String verify,
            final HttpTaskListener task) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", device_id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("family_phone_number", family_phone_number);
        params.addBodyParameter("time", time);
        params.addBodyParameter("verify", verify);
        HttpRequestMethod.doPost(context, UrlConfig.MY_FAMILY_DEL, params, task);
    }

    /**
     * 智能密码开门：GET请求开门地址，返回内容交给调用方判断
     */
    public static void codeOpenDoor(final Context context, String url, final HttpTaskListener task) {
        if (CommonToolUtils.isNetworkAvailable(context)) {
            BaseApplication.httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestParams(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    task.onSuccess(true, responseInfo.result);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    task.onSuccess(false, s);
                }
            });
        } else {
            task.NotNet();
        }
    }
}
