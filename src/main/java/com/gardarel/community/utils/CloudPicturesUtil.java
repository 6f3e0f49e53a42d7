/*
 * Uploads a local photo file to a cloud image bucket through the upload SDK. A caller gets the
 * shared instance, calls initializationUploadManager to authorize and build an UploadManager, then
 * passes that manager with a file path to uploadCloud or uploadClouds. Each upload call builds a
 * listener and a PhotoUploadTask aimed at a fixed bucket and hands the task to the manager, so
 * results arrive later on the listener. uploadCloud forwards a successful FileInfo to the caller's
 * CloudPicturesContainerCallBack, while failures in either method are only logged.
 */
package com.gardarel.community.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gardarel.community.utils.net.CloudPicturesContainerCallBack;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

/**
 * @Description: 腾讯云图片上传工具类
 * -------------------------------------------
 */

public class CloudPicturesUtil {

    private static CloudPicturesUtil instance=null;

    private CloudPicturesUtil(){}

    /**
     * Creates the single instance on the first call and returns the same object afterwards; there
     * is no locking around the null check.
     */
    public static CloudPicturesUtil getInstance(){
        if(instance==null){
            instance=new CloudPicturesUtil();
        }
        return instance;
    }

    private static final String TAG = "CloudPictures";

    /**
     * 鉴权
     * @param AppID
     * @param userID
     * @param sign
     */
    public UploadManager initializationUploadManager(Context context,String AppID, String userID, String sign){
        // Authorization is set statically on UploadManager before the manager is built, so the
        // credentials apply to the manager created next.
        UploadManager.authorize(AppID, userID, sign);
        UploadManager uploadManager = new UploadManager(context, "Null");
        return uploadManager;
    }

    /**
     * 上传文件
     * @param context
     * @param filePath
     */
    public void uploadCloud(final Context context, String filePath, UploadManager uploadManager, final CloudPicturesContainerCallBack back){
        // An empty or null path does nothing, and back is never called.
        if (!TextUtils.isEmpty(filePath)) {

            IUploadTaskListener listener = new IUploadTaskListener() {
                @Override
                public void onUploadSucceed(FileInfo result) {
                    //腾讯云图片上传返回fileInfo
                    back.listCallBack(result);
                }
                @Override
                public void onUploadStateChange(ITask.TaskState state) {
                }

                @Override
                public void onUploadProgress(long totalSize, long sendSize) {

                }

                @Override
                public void onUploadFailed(int errorCode, String msg) {
                    // A failure is only logged, so back gets no call and a caller waiting on
                    // listCallBack receives no signal.
                    Log.e(TAG, "上传结果:失败!--->errorCode = " + errorCode + " errorMsg = " + msg);
                }

            };

            PhotoUploadTask photoUploadTask = new PhotoUploadTask(filePath, listener);
            //设置上传的位置
            photoUploadTask.setBucket("renfang");
            // With a null manager the task is built but never submitted, again without any
            // callback.
            if(uploadManager!=null)
            uploadManager.upload(photoUploadTask);

        }

    }

    /**
     * Submits the same upload as uploadCloud but returns null on every path, because the upload
     * finishes on the listener after this method has already returned.
     */
    public FileInfo uploadClouds(final Context context, String filePath, UploadManager uploadManager){
        if (!TextUtils.isEmpty(filePath)) {
            IUploadTaskListener listener = new IUploadTaskListener() {
                @Override
                public void onUploadSucceed(FileInfo result) {

                }
                @Override
                public void onUploadStateChange(ITask.TaskState state) {

                }

                @Override
                public void onUploadProgress(long totalSize, long sendSize) {

                }

                @Override
                public void onUploadFailed(int errorCode, String msg) {
                    Log.e(TAG, "上传结果:失败!--->errorCode = " + errorCode + " errorMsg = " + msg);
                }

            };

            PhotoUploadTask photoUploadTask = new PhotoUploadTask(filePath, listener);
            //设置上传的位置
            photoUploadTask.setBucket("renfang");
            if(uploadManager!=null)
                uploadManager.upload(photoUploadTask);

        }

        return null;

    }

}
