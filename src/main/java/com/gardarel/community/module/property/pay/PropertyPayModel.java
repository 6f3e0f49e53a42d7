/*
 * Sends fee-search and payment-order requests through HttpResultBack and turns each reply into a
 * result map for the listener method that matches the request. Each request assigns a fresh map to
 * the datas field, which its callback then fills. Replies are URL-decoded and read with org.json,
 * taking the first object of a top-level array; DATA is then bound with fastjson. isSuccess
 * carries "5" for no network, "3" for decode or parse failures, and otherwise the server's STATUS,
 * except that a successful Ali reply becomes "11".
 */
package com.gardarel.community.module.property.pay;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gardarel.community.R;
import com.gardarel.community.model.PropertyPayFeeBean;
import com.gardarel.community.model.WXOrderBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PropertyPayModel implements IPropertyPayModel {
    /**
     * 数据返回接口
     */
    interface OnPayFeeDataReturnListener {
        public void returnSearchPayFeeResult(Map<String, Object> datas);

        public void returnWxPayFeeResult(Map<String, Object> datas);

        public void returnAliPayFeeResult(Map<String, Object> datas);
    }

    private OnPayFeeDataReturnListener mDataReturnListener;
    /**
     * Replaced at the start of every request and filled by the callbacks.
     */
    private Map<String, Object> datas;


    public PropertyPayModel(OnPayFeeDataReturnListener listener) {
        mDataReturnListener = listener;
    }

    /**
     * 查询缴费记录
     */
    @Override
    public void searchPayFee(final Context context, String mHousingId, String mPhone, String searchMode, String startTime,
                             String endTime, String currentTime, String md5) {
        datas = new HashMap<String, Object>();
        HttpResultBack.searchPayFee(context, mHousingId, mPhone, searchMode, startTime, endTime, currentTime, md5, new HttpTaskListener() {

            @Override
            public void NotNet() {
                // No network is "5" here but "4" in the notice model, so each screen must check
                // its own codes.
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnSearchPayFeeResult(datas);
            }

            @Override
            public void onSuccess(boolean isSuccess, String result) {
                try {
                    String resulturl = URLDecoder.decode(result, "utf-8");
                    List<PropertyPayFeeBean> mList = new ArrayList<>();
                    Log.e("searchPayFee", resulturl);
                    // A non-array body or an empty array throws JSONException and ends in "3".
                    JSONObject jsonObject = new JSONArray(resulturl)
                            .getJSONObject(0);
                    String staus = jsonObject.getString("STATUS");
                    // ERROR is read for every status, and org.json's getString throws on a missing
                    // key. A reply without ERROR is therefore reported as "3", even with STATUS
                    // "1".
                    String error_msg = jsonObject.getString("ERROR");
                    datas.put("result_msg", error_msg);
                    // STATUS passes through unchanged, so any value besides "1" reaches the view
                    // as the server sent it.
                    datas.put("isSuccess", staus);

                    if (staus.equals("1")) {
                        String data = jsonObject.getString("DATA");
                        mList = JSON.parseArray(data, PropertyPayFeeBean.class);
                    }
                        // result_data is always set: the parsed list on "1", otherwise the empty
                        // list created above.
                        datas.put("result_data", mList);
                } catch (Exception e) {
                    // A failure overwrites isSuccess and result_msg with "3" and a generic text;
                    // keys stored before the failure remain.
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnSearchPayFeeResult(datas);
            }

        });


    }

    /**
     * 获取微信支付订单
     */
    @Override
    public void gotoWxPayFee(final Context context, String estate_id, String receiver, String outTradeNo, String body,
                             String currentTime, String MD5) {
        datas = new HashMap<String, Object>();
        // The interface's housing id, phone, order id and product code arrive here as estate_id,
        // receiver, outTradeNo and body, and are forwarded in that order.
        HttpResultBack.getWxPayFeeInfo(context, estate_id, receiver, outTradeNo, body, currentTime, MD5, new HttpTaskListener() {

            @Override
            public void NotNet() {
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnWxPayFeeResult(datas);
            }

            @Override
            public void onSuccess(boolean isSuccess, String result) {
                try {
                    String resulturl = URLDecoder.decode(result, "utf-8");
                    WXOrderBean mWXOrderBean = new WXOrderBean();
                    Log.e ( "gotoWxPayFee", resulturl + "  000" );
                    JSONObject jsonObject = new JSONArray(
                            resulturl).getJSONObject(0);
                    String staus = jsonObject.getString("STATUS");
                    Log.e("status", staus);
                    // STATUS is stored before branching, so both branches report the server's
                    // code.
                    datas.put("isSuccess", staus);
                    if (staus.equals("1")) {
                        String data = jsonObject.getString("DATA");
                        // On "1" DATA is bound to a WXOrderBean; otherwise ERROR is stored and
                        // result_data keeps the empty bean created above.
                        mWXOrderBean = JSON.parseObject(data, WXOrderBean.class);
                    }else{
                        String error_msg = jsonObject.getString("ERROR");
                        datas.put("result_msg", error_msg);
                    }
                    datas.put("result_data", mWXOrderBean);
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnWxPayFeeResult(datas);
            }

        });


    }

    /**
     * 获取支付宝支付订单
     */
    @Override
    public void gotoAliPayFee(final Context context, String estate_id, String receiver, String outTradeNo, String body,
                              String currentTime, String MD5) {
        datas = new HashMap<String, Object>();
        // Parameters map and forward in the same order as for the Wx request.
        HttpResultBack.getAliPayFeeInfo(context, estate_id, receiver, outTradeNo, body, currentTime, MD5, new HttpTaskListener() {

            @Override
            public void NotNet() {
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnAliPayFeeResult(datas);
            }

            @Override
            public void onSuccess(boolean isSuccess, String result) {
                try {
                    String resulturl = URLDecoder.decode(result, "utf-8");
                    Log.e ( "gotoAliPayFee", resulturl );
                    JSONObject jsonObject = new JSONArray(
                            resulturl).getJSONObject(0);
                    String staus = jsonObject.getString("STATUS");
                    Log.e("status", staus);
                    datas.put("isSuccess", staus);
                    if (staus.equals("1")) {
                        String data = jsonObject.getString("DATA");
                        datas.put("result_data", data);
                        // On "1" the raw DATA string is stored without binding to a bean, and the
                        // status is overwritten. A successful Ali reply therefore reaches the view
                        // as "11", not "1".
                        datas.put("isSuccess", "11");
                    }else{
                        // Other statuses pass through with the ERROR text and no result_data.
                        String error_msg = jsonObject.getString("ERROR");
                        datas.put("result_msg", error_msg);
                    }

                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                // Reached after the try, so every reply, parsed or not, produces one Ali callback.
                mDataReturnListener.returnAliPayFeeResult(datas);
            }

        });


    }

}
