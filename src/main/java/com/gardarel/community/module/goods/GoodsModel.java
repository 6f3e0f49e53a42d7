/*
 * Sends the goods-module HTTP requests through HttpResultBack and turns each JSON reply into a
 * string-keyed map for the listener given at construction. Every request method follows one
 * pattern: make a fresh map, start the request with an anonymous HttpTaskListener, then in
 * onSuccess parse the body with fastjson, copying the server's msg and isSuccess into result_msg
 * and isSuccess and, when the status is "1", the parsed payload into result_data. Some methods
 * then rewrite that status to a method-specific code. A parse failure becomes "100" and NotNet
 * becomes "5", each with a localized message, and each callback reports to its own listener method
 * once.
 */
package com.gardarel.community.module.goods;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.model.ShopGoodsBean;
import com.gardarel.community.model.ShopGoodsClasses;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsModel implements IGoodsModel {

    /**
     * Not used by the requests; each request builds its own local map, which only its own
     * callbacks fill, so requests may be in flight together on the same model.
     */
    private Map<String,Object> datas ;

    /**
     * Receives every result. It is fixed at construction and shared by all requests, so its
     * methods may be called for several requests in whatever order their callbacks arrive.
     */
    private OnGoodsDataReturnListener mDataReturnListener ;

    public GoodsModel(OnGoodsDataReturnListener mDataReturnListener) {
        this.mDataReturnListener = mDataReturnListener;
    }

    /**
     * Fetches the goods categories. Status "1" is passed on unchanged here. result_msg and
     * isSuccess are written after result_data, so a category list that fails to parse leaves only
     * the entries the catch writes. context is final because the listener reads string resources
     * from it.
     */
    @Override
    public void getGoodsClasses(final Context context, String authorization) {

        final Map<String,Object> datas = new HashMap<>();

        HttpResultBack.getGoodsClasses(context, authorization, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {

                try {

                    Log.e("getGoodsClasses",content);

                    // Any failure from here on, including a body that does not parse into an
                    // object, falls to the catch.
                    JSONObject dataObject = JSON.parseObject(content);

                    String errorMsg = dataObject.getString("msg");
                    String status = dataObject.getString("isSuccess");

                    // Example: {"isSuccess":"1","msg":"ok","goodTypes":[...]} yields result_data
                    // as a List of ShopGoodsClasses, result_msg "ok" and isSuccess "1". Any other
                    // status, say "0", carries only the server's msg and status, with no
                    // result_data.
                    if("1".equals(status)){

                        String data = dataObject.getString("goodTypes");

                        List<ShopGoodsClasses> dataBeans = JSON.parseArray(data, ShopGoodsClasses.class);
                        datas.put("result_data",dataBeans);
                    }

                    datas.put("result_msg",errorMsg);
                    datas.put("isSuccess",status);

                }catch (Exception e){
                    // Overwrites any status already stored, so the view gets "100" with the
                    // generic server-error text whenever parsing fails partway.
                    datas.put("isSuccess","100");
                    datas.put("result_msg",context.getResources().getString(R.string.error_server_msg));
                }

                // Called outside the try, so it runs on both the parsed and the failed path, and
                // an exception thrown by the listener is not caught by the catch above.
                mDataReturnListener.returnGoodsClassesResult(datas);
            }

            // Reports status "5" with the localized no-network message and no result_data.
            @Override
            public void NotNet() {
                datas.put("isSuccess","5");
                datas.put("result_msg",context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnGoodsClassesResult(datas);
            }
        });

    }

    /**
     * Fetches one page of goods filtered by type, name and garden. Paging values are passed as
     * strings, exactly as given.
     */
    @Override
    public void getGoodsList(final Context context, String goodType, String pageIndex, String pageSize, String goodName, String gardenId, String authorization) {

        final Map<String,Object> datas = new HashMap<>();

        HttpResultBack.getGoodsList(context, goodType, pageIndex, pageSize, goodName, gardenId, authorization, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {

                try {

                    Log.e("getGoodsList",content);

                    JSONObject dataObject = JSON.parseObject(content);

                    String errorMsg = dataObject.getString("msg");
                    String status = dataObject.getString("isSuccess");

                    // Written before the payload, so a non-success reply still carries the
                    // server's own status and message.
                    datas.put("result_msg",errorMsg);
                    datas.put("isSuccess",status);

                    if("1".equals(status)){

                        String data = dataObject.getString("goodList");

                        List<ShopGoodsBean> dataBeans = JSON.parseArray(data, ShopGoodsBean.class);
                        datas.put("result_data",dataBeans);

                        // Replaces the "1" stored above, so this put must stay after that one.
                        // Example: a reply with isSuccess "1", msg "ok" and a two-item goodList
                        // reaches the view as isSuccess "4", result_msg "ok" and a List of two
                        // ShopGoodsBean.
                        datas.put("isSuccess","4");
                    }

                }catch (Exception e){
                    datas.put("isSuccess","100");
                    datas.put("result_msg",context.getResources().getString(R.string.error_server_msg));
                }

                mDataReturnListener.returnGoodsListResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess","5");
                datas.put("result_msg",context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnGoodsListResult(datas);
            }
        });

    }

    /**
     * Fetches how many items are in the cart of userId. On success the count is delivered as text,
     * not as a list.
     */
    @Override
    public void getGoodsCartNumber(final Context context, String userId, String authorization) {

        final Map<String,Object> datas = new HashMap<>();

        HttpResultBack.getGoodsCartNumber(context, userId, authorization, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {

                try {

                    Log.e("getGoodsCartNumber",content);

                    JSONObject dataObject = JSON.parseObject(content);

                    String errorMsg = dataObject.getString("msg");
                    String status = dataObject.getString("isSuccess");

                    datas.put("result_msg",errorMsg);
                    datas.put("isSuccess",status);

                    if("1".equals(status)){

                        // The integer count is turned into a String, so result_data here is a
                        // String. For example, count 3 gives "3".
                        String data =  ""+dataObject.getInteger("count");

                        datas.put("result_data",data);

                    }

                }catch (Exception e){
                    datas.put("isSuccess","100");
                    datas.put("result_msg",context.getResources().getString(R.string.error_server_msg));
                }

                mDataReturnListener.returnGoodsCartNumberResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess","5");
                datas.put("result_msg",context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnGoodsCartNumberResult(datas);
            }
        });

    }

    /**
     * Adds goodAmount of goodId to the user's cart. A success carries no payload and is reported
     * as status "4" in place of "1".
     */
    @Override
    public void addToGoodsCart(final Context context, String userId, String goodId, String goodAmount, String authorization) {

        final Map<String,Object> datas = new HashMap<>();

        HttpResultBack.addToGoodsCart(context, userId, goodId, goodAmount,authorization ,new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {

                try {

                    Log.e("addToGoodsCart",content);

                    JSONObject dataObject = JSON.parseObject(content);

                    String errorMsg = dataObject.getString("msg");
                    String status = dataObject.getString("isSuccess");

                    datas.put("result_msg",errorMsg);
                    datas.put("isSuccess",status);

                    if("1".equals(status)){

                        datas.put("isSuccess","4");

                    }

                }catch (Exception e){
                    datas.put("isSuccess","100");
                    datas.put("result_msg",context.getResources().getString(R.string.error_server_msg));
                }

                mDataReturnListener.returnAddGoodsCartResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess","5");
                datas.put("result_msg",context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnAddGoodsCartResult(datas);
            }
        });

    }

    /**
     * Fetches the user's cart entries, parsed from carts into the same ShopGoodsBean type used for
     * goods lists. Status "1" is passed on unchanged here.
     */
    @Override
    public void getGoodsCartList(final Context context, String userId, String authorization) {

        final Map<String,Object> datas = new HashMap<>();

        HttpResultBack.getGoodsCartList(context, userId, authorization, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {

                try {

                    Log.e("getGoodsCartList",content);

                    JSONObject dataObject = JSON.parseObject(content);

                    String errorMsg = dataObject.getString("msg");
                    String status = dataObject.getString("isSuccess");

                    datas.put("result_msg",errorMsg);
                    datas.put("isSuccess",status);

                    if("1".equals(status)){

                        String carts = dataObject.getString("carts");
                        List<ShopGoodsBean> beans = JSON.parseArray(carts, ShopGoodsBean.class);
                        datas.put("result_data",beans);

                    }

                }catch (Exception e){
                    datas.put("isSuccess","100");
                    datas.put("result_msg",context.getResources().getString(R.string.error_server_msg));
                }

                mDataReturnListener.returnGoodsCartListResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess","5");
                datas.put("result_msg",context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnGoodsCartListResult(datas);
            }
        });

    }

    /**
     * Removes goodId from the user's cart through delGoodsCart. Success is reported as "4", the
     * same code addToGoodsCart uses, but on its own listener method, so the two never share a
     * callback.
     */
    @Override
    public void deleteGoodsCart(final Context context, String userId, String goodId, String authorization) {

        final Map<String,Object> datas = new HashMap<>();

        HttpResultBack.delGoodsCart(context, userId, goodId, authorization, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {

                try {

                    Log.e("deleteGoodsCart",content);

                    JSONObject dataObject = JSON.parseObject(content);

                    String errorMsg = dataObject.getString("msg");
                    String status = dataObject.getString("isSuccess");

                    datas.put("result_msg",errorMsg);
                    datas.put("isSuccess",status);

                    if("1".equals(status)){

                        datas.put("isSuccess","4");
                    }

                }catch (Exception e){
                    datas.put("isSuccess","100");
                    datas.put("result_msg",context.getResources().getString(R.string.error_server_msg));
                }

                mDataReturnListener.returnGoodsCartDelResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess","5");
                datas.put("result_msg",context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnGoodsCartDelResult(datas);
            }
        });

    }

    /**
     * Fetches the detail of one good. Unlike the list requests, the payload is a single object,
     * parsed with parseObject into one ShopGoodsBean.
     */
    @Override
    public void getGoodsDetail(final Context context, String goodId, String authorization) {

        final Map<String,Object> datas = new HashMap<>();

        HttpResultBack.getGoodsDetail(context, goodId, authorization, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {

                try {

                    Log.e("getGoodsDetail",content);

                    JSONObject dataObject = JSON.parseObject(content);

                    String errorMsg = dataObject.getString("msg");
                    String status = dataObject.getString("isSuccess");

                    datas.put("result_msg",errorMsg);
                    datas.put("isSuccess",status);

                    if("1".equals(status)){

                        // Status becomes "7" before the detail is parsed. If that parse throws,
                        // the catch resets it to "100", so a failed parse never leaves "7" behind.
                        datas.put("isSuccess","7");

                        String data = dataObject.getString("detail");
                        ShopGoodsBean shopGoodsBean = JSONObject.parseObject(data, ShopGoodsBean.class);

                        datas.put("result_data",shopGoodsBean);
                    }

                }catch (Exception e){
                    datas.put("isSuccess","100");
                    datas.put("result_msg",context.getResources().getString(R.string.error_server_msg));
                }

                mDataReturnListener.returnGoodsDetailResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess","5");
                datas.put("result_msg",context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnGoodsDetailResult(datas);
            }
        });

    }


    /**
     * The contract for results, with one method per request type. Each method receives the map its
     * request built, with keys isSuccess and result_msg and, on some successes, result_data.
     */
    interface OnGoodsDataReturnListener{
        void returnGoodsClassesResult(Map<String, Object> datas);
        void returnGoodsListResult(Map<String, Object> datas);
        void returnGoodsCartNumberResult(Map<String, Object> datas);
        void returnGoodsDetailResult(Map<String, Object> datas);
        void returnAddGoodsCartResult(Map<String, Object> datas);
        void returnGoodsCartListResult(Map<String, Object> datas);
        void returnGoodsCartDelResult(Map<String, Object> datas);
    }

}
