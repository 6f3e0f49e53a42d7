/*
 * Submits a complaint or suggestion, a neighbour-circle post or an activity post over HTTP, and
 * reports each outcome as a string-keyed map to the listener given at construction. All three
 * methods follow one pattern. Each puts a new map in the datas field and calls the matching
 * HttpResultBack method. Its listener then URL-decodes the body, reads STATUS and ERROR from the
 * first element of the JSON array and passes the map on. "isSuccess" holds the server STATUS, "3"
 * when decoding or parsing throws, or "5" on no network.
 */
package com.gardarel.community.module.complaint.suggestion;

import android.content.Context;
import android.util.Log;

import com.gardarel.community.R;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此model请求的是投诉建议界面的数据，包括投诉建议提交、邻居圈发布、活动发布等部分
 */
public class ComplaintSuggestionModel implements IComplaintSuggestionModel {
    /**
     * Replaced at the start of each request; callbacks read this field when they run rather than a
     * map captured per request.
     */
    private Map<String, Object> datas;

    /**
     * Implemented by ComplaintSuggestionPresenter, with one method per request kind; each gets the
     * map from both the success path and the no-network path.
     */
    interface OnSuggestionDataReturnListener {
        void returnSuggestioneResult(Map<String, Object> data);//意见提交的网络请求结果回调

        void returnNeighborReleaseResult(Map<String, Object> data);//邻居圈的网络请求结果回调

        void returnActivityReleaseResult(Map<String, Object> data);//活动发布的网络请求结果回调
    }

    private OnSuggestionDataReturnListener mDataReturnListener;

    public ComplaintSuggestionModel(OnSuggestionDataReturnListener dataReturnListener) {
        mDataReturnListener = dataReturnListener;
    }

    /**
     * Arguments, including the image list, go to HttpResultBack unchanged. Only the status and
     * message are put in the map, with no payload data.
     */
    @Override
    public void sumbitSuggestion(final Context context, String XMBH, String FYRSJH, String FYR, String FWBH,
                                 String SJLX, String SJMS, List<String> imagedata, 
                                 String WZ, String DQSJ, String ZHSJH,String MD5) {
        datas = new HashMap<>();
        HttpResultBack.submitSuggestion(context, XMBH, FYRSJH, FYR, FWBH, SJLX, SJMS,
                imagedata,WZ,DQSJ,ZHSJH,MD5,new HttpTaskListener() {
            @Override
            public void onSuccess(boolean is, String result) {
                try {
                    String res = URLDecoder.decode(result, "utf-8");

                    JSONArray jsonArray = new JSONArray(res);
                    // An empty array throws here, and org.json getString throws on a missing
                    // STATUS or ERROR key; both end as "isSuccess" "3".
                    JSONObject json = jsonArray.getJSONObject(0);

                    String status = json.getString("STATUS");
                    String result_msg = json.getString("ERROR");
                    // ERROR is kept as the message whatever the status, so the view shows the
                    // server text for success and failure alike.
                    datas.put("result_msg", result_msg);
                    datas.put("isSuccess", status);
                } catch (Exception e) {
                    // Covers decode errors, JSON errors and a short array alike; any message put
                    // earlier is overwritten.
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnSuggestioneResult(datas);

            }

            @Override
            public void NotNet() {
                // Reports through the same callback as the success path, so the view must check
                // "isSuccess" to tell the cases apart.
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnSuggestioneResult(datas);
            }
        });
    }

    /**
     * Four image strings are passed as separate arguments; response handling matches
     * sumbitSuggestion but reports through returnNeighborReleaseResult.
     */
    @Override
    public void neighborRelease(final Context context, String VBH, String FBRdh, String FBR, String FBRnicheng,
                                String YHSJH,String ACTIVEID, String YLQDTYPE, String FBTITLE, String FBMESSAGE,
                                 String img1, String img2, String img3, String img4,
                                String USERID, String MD5) {
        datas = new HashMap<>();
        HttpResultBack.neighborRelease(context, VBH, FBRdh, FBR, FBRnicheng, YHSJH, ACTIVEID,YLQDTYPE, FBTITLE,
                FBMESSAGE, img1, img2,img3,img4, USERID, MD5, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean is, String result) {
                try {
                    String res = URLDecoder.decode(result, "utf-8");
                    Log.e("邻里发布",res);
                    JSONArray jsonArray = new JSONArray(res);
                    JSONObject json = jsonArray.getJSONObject(0);

                    String status = json.getString("STATUS");
                    String result_msg = json.getString("ERROR");
                    datas.put("result_msg", result_msg);
                    datas.put("isSuccess", status);
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnNeighborReleaseResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnNeighborReleaseResult(datas);
            }
        });
    }

    /**
     * Three image strings plus FBKS and FBJS go to HttpResultBack unchanged; parsing matches the
     * other two methods, and the result goes to returnActivityReleaseResult.
     */
    @Override
    public void activityRelease(final Context context, String VBH, String FBRdh, String YHSJH, String FBR,
                                String FBdh, String FBTITLE, String FBMESSAGE, String img1, String img2,
                                String img3, String FBKS, String FBJS, String INSERTUSERID, String MD5) {
        datas = new HashMap<>();
        HttpResultBack.activityRelease(context, VBH, FBRdh, YHSJH, FBR, FBdh, FBTITLE,
                FBMESSAGE, img1, img2,img3,FBKS, FBJS, INSERTUSERID, MD5, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean is, String result) {
                try {
                    String res = URLDecoder.decode(result, "utf-8");
                    Log.e("活动发布",res);
                    JSONArray jsonArray = new JSONArray(res);
                    JSONObject json = jsonArray.getJSONObject(0);

                    String status = json.getString("STATUS");
                    String result_msg = json.getString("ERROR");
                    datas.put("result_msg", result_msg);
                    datas.put("isSuccess", status);
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnActivityReleaseResult(datas);

            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnActivityReleaseResult(datas);
            }
        });
    }
}
