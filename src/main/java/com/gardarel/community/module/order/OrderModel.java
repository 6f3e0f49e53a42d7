/*
 * Sends the four order requests through HttpResultBack and turns each JSON reply into a Map that
 * goes to the one listener given at construction. Each request creates its own map, fills it
 * inside its HttpTaskListener callbacks and passes it to the matching listener method, so results
 * of different requests never share a map. Every path puts "isSuccess" and "result_msg", and the
 * two list requests add "result_data" only when the server's isSuccess is "1". Local codes mark
 * outcomes decided on the client: "100" for a reply that could not be read, "5" for no network and
 * "6" for a confirmed order.
 */
package com.gardarel.community.module.order;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.model.OrderBackBean;
import com.gardarel.community.model.OrderEntity;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderModel implements IOrderModel {
    /**
     * Receives every result map; it is set once in the constructor and called from each request's
     * callbacks.
     */
    private OnGoodsOrderDataReturnListener mDataReturnListener;
    /**
     * Not used by the requests; each request builds its own local map, which only its own
     * callbacks read.
     */
    private Map<String, Object> datas;

    /**
     * The listener must not be null, because every callback calls it without a check.
     */
    public OrderModel(OnGoodsOrderDataReturnListener dataReturnListener) {
        mDataReturnListener = dataReturnListener;
    }

    //获取订单列表
    @Override
    public void getGoodsOrder(final Context context, String mGoodsShopsId,String userID,String status, String mToken) {
        // Local to this request, so a later getGoodsOrder call cannot change what this callback
        // reports; it is final so the anonymous listener can capture it.
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getGoodsOrderList(context,mGoodsShopsId,userID,status, mToken, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {
                try {
                    // The raw reply is logged before parsing, so it appears in the log even when
                    // parsing fails.
                    Log.e("getGoodsOrder", content);
                    JSONObject dataObject = JSON.parseObject(content);
                    String errorMsg = dataObject.getString("msg");
                    // The server's status string is copied unchanged; a missing key gives null,
                    // which fails the "1" check below.
                    String status = dataObject.getString("isSuccess");
                    datas.put("result_msg", errorMsg);
                    datas.put("isSuccess", status);
                    // The order list is parsed only on server success. Example:
                    // {"isSuccess":"1","msg":"ok","orderList":[...]} gives isSuccess "1",
                    // result_msg "ok" and result_data as a List of OrderEntity, while any other
                    // status leaves only the status and message.
                    if ("1".equals(status)) {
                        String data = dataObject.getString("orderList");
                        List<OrderEntity> orderEntity = JSON.parseArray(data, OrderEntity.class);
                        datas.put("result_data", orderEntity);
                    }
                } catch (Exception e) {
                    // Any exception while parsing, such as a reply that is not JSON or an
                    // orderList that does not fit OrderEntity, overwrites both keys with "100" and
                    // the app's server-error text, so the listener still receives a map.
                    datas.put("isSuccess", "100");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                // Runs after the try on every onSuccess path, so each reply delivers exactly one
                // map.
                mDataReturnListener.returnGoodsOrderListResult(datas);
            }

            @Override
            public void NotNet() {
                // With no network the status is "5" and the message is the app's network-error
                // text, sent through the same listener method as a reply.
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnGoodsOrderListResult(datas);
            }
        });
    }

    //获取退货
    @Override
    public void getGoodsOrderReturn(final Context context,String userID, String mToken) {
        // Follows the same flow as getGoodsOrder, except that the list is read from "backList" as
        // OrderBackBean items and goes to returnGoodsOrderReturnListResult.
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getGoodsOrderReturnList(context, userID, mToken, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {
                try {
                    Log.e("getGoodsOrderReturn", content);
                    JSONObject dataObject = JSON.parseObject(content);
                    String errorMsg = dataObject.getString("msg");
                    String status = dataObject.getString("isSuccess");
                    datas.put("result_msg", errorMsg);
                    datas.put("isSuccess", status);
                    if ("1".equals(status)) {
                        String data = dataObject.getString("backList");
                        List<OrderBackBean> orderBackBeanList = JSONArray.parseArray(data, OrderBackBean.class);
                        datas.put("result_data", orderBackBeanList);
                    }
                } catch (Exception e) {
                    // As in getGoodsOrder, a reply that cannot be read is reported as "100".
                    datas.put("isSuccess", "100");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnGoodsOrderReturnListResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnGoodsOrderReturnListResult(datas);
            }
        });
    }

    @Override
    public void applyGoodsOrderReturn(final Context context, String goodsID, String userID, String orderID, String mToken) {
        // A return application reports only status and message; this request never puts
        // result_data.
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.goodsOrderReturnApply(context, goodsID, userID, orderID, mToken, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {
                try {
                    Log.e("applyGoodsOrderReturn", content);
                    JSONObject dataObject = JSON.parseObject(content);
                    String errorMsg = dataObject.getString("msg");
                    String status = dataObject.getString("isSuccess");
                    datas.put("result_msg", errorMsg);
                    datas.put("isSuccess", status);
                } catch (Exception e) {
                    datas.put("isSuccess", "100");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnApplyGoodsReturnResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnApplyGoodsReturnResult(datas);
            }
        });
    }


    //确认购买
    @Override
    public void ensureGoodsOrder(final Context context, final String userID, final String total, final String orderSrt, String cartIDs, final String addressID, final String mToken, final String userName) {
        // The result carries no data, only the status and message, with server success rewritten
        // below.
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.ensureGoodsOrder(context, userID, total, orderSrt, cartIDs, addressID, mToken, userName, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {
                try {
                    Log.e("ensureGoodsOrder", content);
                    JSONObject dataObject = JSON.parseObject(content);
                    String errorMsg = dataObject.getString("msg");
                    String status = dataObject.getString("isSuccess");
                    datas.put("result_msg", errorMsg);
                    datas.put("isSuccess", status);
                    // Server success "1" is rewritten to "6", so a view of a confirmed order must
                    // test for "6", not "1"; other server codes pass through unchanged. Example:
                    // isSuccess "1" with msg "ok" reaches the listener as isSuccess "6" and
                    // result_msg "ok".
                    if ("1".equals(status)) {
                        datas.put("isSuccess", "6");
                    }
                } catch (Exception e) {
                    datas.put("isSuccess", "100");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnEnsureGoodsOrderResult(datas);
            }

            @Override
            public void NotNet() {
                // The no-network code is "5" here too, so "6" can only come from a server "1".
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnEnsureGoodsOrderResult(datas);
            }
        });
    }

    /**
     * Package-private callback set, one method per request, each given the map built for that
     * request.
     */
    interface OnGoodsOrderDataReturnListener {
        void returnGoodsOrderListResult(Map<String, Object> datas);

        void returnGoodsOrderReturnListResult(Map<String, Object> datas);

        void returnApplyGoodsReturnResult(Map<String, Object> datas);

        void returnEnsureGoodsOrderResult(Map<String, Object> datas);
    }
}
