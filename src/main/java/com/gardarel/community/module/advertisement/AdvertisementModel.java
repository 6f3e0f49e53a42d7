/*
 * Fetches home-page carousel images, a neighbourhood bundle of ads plus user and community lists,
 * and a single ad-info record over HTTP, turning each response into a string-keyed result map.
 * Each request method creates a map and passes a listener to HttpResultBack. That listener fills
 * the map and hands it to the OnAdvertisementDataReturnListener given at construction. "isSuccess"
 * carries a status code: the server's own status, "3" when parsing throws, or "5" when NotNet
 * fires. Both image requests report through returnAdvertisementResult, while the ad-info request
 * reports through returnAdvInfoResult.
 */
package com.gardarel.community.module.advertisement;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gardarel.community.R;
import com.gardarel.community.model.AdvertisementPicBean;
import com.gardarel.community.model.LinJuAdvBean;
import com.gardarel.community.model.UserCommunityBean;
import com.gardarel.community.model.UserLoginInfoBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页图片轮播功能model
 */

public class AdvertisementModel implements IAdvertisementModel{
    /**
     * Each request replaces this map at its start. A callback writes into the map created by its
     * own request, not whatever map the field holds when it runs.
     */
    private Map<String, Object> datas;
    /**
     * Implemented by the presenter; receives the filled map from either the success path or the
     * no-network path of a request's listener.
     */
    interface OnAdvertisementDataReturnListener {
        void returnAdvertisementResult(Map<String, Object> datas);//网络请求结果回调

        void returnAdvInfoResult(Map<String, Object> datas);//网络请求结果回调
    }

    /**
     * Set only in the constructor and called from every callback without a null check, so it must
     * not be null.
     */
    private OnAdvertisementDataReturnListener mDataReturnListener;

    public AdvertisementModel(OnAdvertisementDataReturnListener dataReturnListener) {
        mDataReturnListener = dataReturnListener;
    }

    /**
     * Expects a URL-encoded JSON array whose first element holds STATUS, ERROR and, when STATUS is
     * "1", a DATA string of image objects; all arguments go to HttpResultBack unchanged.
     */
    @Override
    public void getAdvertisementImgs(final Context context, String type, String villageId, String service_type, String time, String MD5) {//获取图片轮播
        final Map<String, Object> datas = new HashMap<>();
        this.datas = datas;
        HttpResultBack.getAdvertisement(context, type, villageId, service_type, time, MD5,new HttpTaskListener() {
            @Override
            public void onSuccess(boolean is, String result) {
                try {
                    // Percent-escapes are decoded as UTF-8 before JSON parsing; a malformed escape
                    // throws and lands in the catch.
                    String res = URLDecoder.decode(result, "utf-8");
                    Log.e("getAdvertisementImgs",res);
                    JSONArray jsonArray = new JSONArray(res);
                    // Only the first element is read; an empty array throws here and ends as
                    // "isSuccess" "3".
                    JSONObject json = jsonArray.getJSONObject(0);

                    String status = json.getString("STATUS");
                    String result_msg = json.getString("ERROR");
                    datas.put("result_msg", result_msg);
                    datas.put("isSuccess", status);
                    // Starts empty, so a status other than "1" still delivers an empty list under
                    // "result_data": STATUS "0" gives "isSuccess" "0" and no images.
                    List<AdvertisementPicBean> picBeanList = new ArrayList<>();
                    if ("1".equals(status)) {
                        String data = json.getString("DATA");
                        picBeanList = JSON.parseArray(data,AdvertisementPicBean.class);
                    }
                    datas.put("result_data", picBeanList);
                } catch (Exception e) {
                    // Keys put before the exception stay in the map; these two are overwritten,
                    // and "result_data" may be absent.
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnAdvertisementResult(datas);

            }

            @Override
            public void NotNet() {
                // No "result_data" is put on this path, only the code and the localized network
                // message.
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnAdvertisementResult(datas);
            }
        });
    }

    /**
     * Parses a JSON object with "status" and an "info" string whose three sections are handled
     * independently, each with its own flag. Results go to the same returnAdvertisementResult as
     * the image request, so a listener tells them apart by the keys present.
     */
    @Override
    public void getNeighborAdvertisement(final Context context, String qudao) {
        final Map<String, Object> datas = new HashMap<>();
        this.datas = datas;
        HttpResultBack.getNeighborAdvertisement(context, qudao, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean is, String result) {
                try {
                    Log.e("getNeighborAdv",result);
                    com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(result);
                    // Unboxing to int throws if "status" is missing. The catch below then delivers
                    // the map with "isSuccess" "3".
                    int status = jsonObject1.getInteger("status");
                    String info = jsonObject1.getString("info");
                    if (1 == status) {
                        // All four flags start at "1", and an empty section below flips only its
                        // own flag while "isSuccess" stays "1". Example: villageppt present and
                        // villageUser empty gives isSuccessadv "1", isSuccessuser "2", result_msg
                        // "失败".
                        datas.put("isSuccess", "1");
                        datas.put("isSuccessuser", "1");
                        datas.put("isSuccessadv", "1");
                        datas.put("isSuccesscom", "1");
                        // If info does not parse to an object, the reads that follow throw and the
                        // catch sets "isSuccess" "3".
                        com.alibaba.fastjson.JSONObject infojsonObject = JSON.parseObject(info);
                        String advInfojsonObject = infojsonObject.getString("villageppt");
                        String userInfo = infojsonObject.getString("villageUser");
                        String communityInfo = infojsonObject.getString("villageInfo");
                        // villageppt is an array of arrays, and each inner array becomes one list:
                        // [[a,b],[c]] yields two lists of sizes 2 and 1.
                        List<List<AdvertisementPicBean>> advList = new ArrayList<>();
                        if (!TextUtils.isEmpty(advInfojsonObject)) {
                            com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseArray(advInfojsonObject);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // getJSONArray(i) needs every element to be an array;
                                // re-serializing it lets parseArray map it to
                                // AdvertisementPicBean.
                                String arrayTwo = jsonArray.getJSONArray(i).toJSONString();
                                List<AdvertisementPicBean> picBeanList = JSON.parseArray(arrayTwo,AdvertisementPicBean.class);
                                advList.add(picBeanList);
                            }
                            Log.e("advList", advList.toString());
                            datas.put("result_data", advList);
                        } else {
                            datas.put("isSuccessadv", "2");
                            datas.put("result_msg", "失败");
                        }
                        if (!TextUtils.isEmpty(userInfo)) {
                            List<UserLoginInfoBean> userinfoList = JSON.parseArray(userInfo,UserLoginInfoBean.class);
                            Log.e("userinfoList", userinfoList.toString());
                            datas.put("result_data_user", userinfoList);
                        } else {
                            datas.put("isSuccessuser", "2");
                            datas.put("result_msg", "失败");
                        }
                        if (!TextUtils.isEmpty(communityInfo)) {
                            List<UserCommunityBean> communityinfoList = JSON.parseArray(communityInfo,UserCommunityBean.class);
                            Log.e("communityinfoList", communityinfoList.toString());
                            datas.put("result_data_com", communityinfoList);
                        } else {
                            datas.put("isSuccesscom", "2");
                            datas.put("result_msg", "失败");
                        }
                    } else {
                        // Any other status skips the sections, so only "isSuccess" "2" and the
                        // message are set and the per-section flags are absent.
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", "失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnAdvertisementResult(datas);

            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnAdvertisementResult(datas);
            }
        });
    }

    /**
     * Parses the whole body as one LinJuAdvBean, with no URL decoding and no status envelope, and
     * reports through returnAdvInfoResult.
     */
    @Override
    public void getAdvInfoResult(final Context context) {
        final Map<String, Object> datas = new HashMap<>();
        this.datas = datas;
        HttpResultBack.getNeighborAdvInfo(context, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean is, String result) {
                try {
                    // An empty body puts nothing, so the map reaches the listener with no
                    // "isSuccess" key.
                    if (!TextUtils.isEmpty(result)) {
                        LinJuAdvBean advBeanList = JSON.parseObject(result,LinJuAdvBean.class);
                        datas.put("result_data", advBeanList);
                        datas.put("isSuccess", "1");
                    }
                } catch (Exception e) {
                    // A parse failure sets "2" here rather than the "3" used by the other
                    // requests, and puts no message.
                    datas.put("isSuccess", "2");
                }
                mDataReturnListener.returnAdvInfoResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnAdvInfoResult(datas);
            }
        });

    }

}
