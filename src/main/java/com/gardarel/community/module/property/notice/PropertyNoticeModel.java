/*
 * Fetches a page of notices through HttpResultBack and turns the reply into a result map for the
 * listener given at construction. The callback either reports no network, or URL-decodes the body
 * and reads the first object of a JSON array with fastjson. From that object it fills isSuccess
 * together with result_data or result_msg. Both callback paths end by calling the listener.
 */
package com.gardarel.community.module.property.notice;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.model.PropertyNoticeBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyNoticeModel implements IPropertyNoticeModel {
    /**
     * 数据返回接口
     */
    interface OnPropertyNoticeDataReturnListener {
        public void returnSearchPropertyNoticeResult(Map<String, Object> datas);
    }

    private OnPropertyNoticeDataReturnListener mDataReturnListener;
    private Map<String, Object> datas;


    public PropertyNoticeModel(OnPropertyNoticeDataReturnListener listener){
        mDataReturnListener = listener;
    }

    /**获取物业通知列表*/
    @Override
    public void getPropertyNoticeList(final Context context, String estate_id, String floor_name, String currentTime, String MD5,
                                    String pageIndex, String pageSize)
    {
        // Each call fills its own map, so a second call made before the first replies keeps
        // both results apart.
        final Map<String, Object> datas = new HashMap<String, Object>();
        HttpResultBack.getPropertyNoticeInfo(context, estate_id,floor_name,currentTime,MD5,pageIndex, pageSize, new HttpTaskListener()
        {

            // isSuccess "4" means no network; the message is read through the captured context,
            // which must still be usable when the callback fires.
            @Override
            public void NotNet()
            {
                datas.put("isSuccess","4");
                datas.put("result_msg",context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnSearchPropertyNoticeResult(datas);
            }

            @Override
            public void onSuccess(boolean isSuccess, String result) {

                try {
                    // The body arrives URL-encoded, e.g. "%5B%7B%22STATUS%22%3A%221%22%7D%5D"
                    // decodes to [{"STATUS":"1"}] before parsing.
                    String resulturl = URLDecoder.decode(result,"utf-8");
                    List<PropertyNoticeBean> mList = new ArrayList<>();
                    // Only the first object of the top-level array is read; an empty array or
                    // non-array body throws and ends in "3".
                    JSONObject jsonObject = JSON.parseArray(resulturl).getJSONObject(0);
                    String staus = jsonObject.getString("STATUS");

                    // fastjson's getString returns null for a missing STATUS, so equals throws and
                    // the catch reports "3".
                    if (staus.equals("1")){
                        String data = jsonObject.getString("DATA");
                        mList = JSON.parseArray(data,PropertyNoticeBean.class);
                        datas.put("isSuccess", "1");
                        datas.put("result_data", mList);
                    }else{
                        // Any status other than "1" becomes "2" with the server's ERROR text and
                        // no result_data.
                        String error_msg = jsonObject.getString("ERROR");
                        datas.put("isSuccess","2");
                        datas.put("result_msg",error_msg);


                    }
                }catch (Exception e){
                    datas.put("isSuccess","3");
                    datas.put("result_msg",context.getResources().getString(R.string.error_server_msg));
                }
                // Placed after the try so parsed and failed replies alike reach the listener.
                mDataReturnListener.returnSearchPropertyNoticeResult(datas);

            }

        });


    }


}
