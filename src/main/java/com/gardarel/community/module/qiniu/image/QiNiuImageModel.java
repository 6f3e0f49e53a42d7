/*
 * Fetches Qiniu upload parameters through HttpResultBack and uploads a compressed bitmap with
 * Qiniu's UploadManager. Each outcome goes to an OnPictureReturnListener as a Map with isSuccess,
 * result_msg and, on success, result_data. A successful parameter reply carries a key and an
 * upload token, which are the two values uploadToQiNiu takes, so the parameter request comes
 * first. Uploads run on a thread pool and post their maps through a Handler, so upload callbacks
 * arrive on the Looper thread that built the model.
 */
package com.gardarel.community.module.qiniu.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gardarel.community.R;
import com.gardarel.community.config.AppConfig;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The datas field is replaced on every parameter request, and each reply fills whichever map is current. So
 * start a request only after the previous one has answered.
 */
public class QiNiuImageModel implements IQiNiuImageModel {

    private UploadManager uploadManager;
    /**
     * Fixed pool of three threads: up to three compress-and-upload tasks run at once, and further
     * ones wait in its queue.
     */
    protected ExecutorService mExcutorService;
    private Map<String,Object> datas;

    private OnPictureReturnListener mPicReturnListener;

    interface OnPictureReturnListener{
        /*获取图片上传需要的参数状态回调*/
        void returngetPicParamsResult(Map<String,Object> datas);
        /*上传图片回调*/
        void returnUploadPicResult(Map<String,Object> datas);
    }

    /**
     * Construct this on a thread with a Looper: the field-initialised Handler binds to that
     * Looper, and the no-argument Handler constructor throws when there is none.
     */
    public QiNiuImageModel(OnPictureReturnListener listener){
        mPicReturnListener=listener;
        mExcutorService= Executors.newFixedThreadPool(3);
    }

    @Override
    public void getQiNiuParams(final Context context,final Intent data,final int flag) {
        datas=new HashMap<>();
        HttpResultBack.getQiNiuParams(context,new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {
                try {
                    String decode= URLDecoder.decode(content,"utf-8");
                    JSONArray json=new JSONArray(decode);
                    JSONObject mJson=json.getJSONObject(0);
                    String status=mJson.getString("STATUS");
                    String errorMsg=mJson.getString("ERROR");
                    datas.put("result_msg",errorMsg);
                    // Raw STATUS goes out as isSuccess unless it is "1". For example, STATUS "0"
                    // yields isSuccess "0" with ERROR as result_msg, while "1" is rewritten to
                    // "11" below.
                    datas.put("isSuccess",status);
                    datas.put("result_flag",flag);
                    if("1".equals(status)){
                        datas.put("isSuccess","11");
                        datas.put(AppConfig.QINIU_KEY,mJson.get("key"));
                        datas.put(AppConfig.QINIU_TOKEN,mJson.get("upToken"));
                        // The same Intent the caller passed in is handed back with the parameters.
                        datas.put("result_data",data);
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing STATUS, ERROR, key or upToken field,
                    // ends as "3". Entries put before the failure, such as result_flag, stay in
                    // the map.
                    datas.put("isSuccess","3");
                    datas.put("result_msg",context.getResources().getString(R.string.error_server_msg));
                }
                mPicReturnListener.returngetPicParamsResult(datas);
            }

            @Override
            public void NotNet() {
                // No network gives "4", and result_flag is not set on this path.
                datas.put("isSuccess","4");
                datas.put("result_msg",context.getResources().getString(R.string.error_net_msg));
                mPicReturnListener.returngetPicParamsResult(datas);
            }
        });
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                // Only message 1 is handled; it delivers the map carried in msg.obj.
                case 1:
                    mPicReturnListener.returnUploadPicResult((Map<String,Object>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void uploadToQiNiu(final Context context,final Bitmap bmp, final String key, final String token) {
        // Each call gets a fresh map, so concurrent uploads never share result state, unlike
        // parameter requests.
        final Map<String,Object> uploadDatas=new HashMap<>();
        mExcutorService.submit(new Runnable() {
            @Override
            public void run() {
                uploadManager=new UploadManager();
                Bitmap compressBmp=CommonToolUtils.compress(bmp);
                uploadManager.put(CommonToolUtils.Bitmap2Bytes(compressBmp), key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo info, JSONObject jsonObject) {
                        try{
                            // isSuccess holds the HTTP status as text, so success here is "200",
                            // not the "11" of the parameter reply.
                            uploadDatas.put("isSuccess",""+info.statusCode);
                            uploadDatas.put("result_msg","uploadToQiNiu");
                            if(info.statusCode==200) {
                                // If a 200 reply has no JSON body or no key field, the exception
                                // is caught and the map still goes out with "200" but no
                                // result_data.
                                uploadDatas.put("result_data",(String)jsonObject.get("key"));
                                Log.e("uploadManager", "完成上传");
                            }else{
                                Log.e("uploadManager", "上传失败");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        //通过Handler回调上传结果
                        mHandler.obtainMessage(1,uploadDatas).sendToTarget();
                    }
                },null);
            }
        });
    }

}
