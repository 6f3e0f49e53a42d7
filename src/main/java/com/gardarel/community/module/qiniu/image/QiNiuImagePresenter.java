/*
 * Connects an IQiNiuImageView to QiNiuImageModel: request methods pass straight down to the model,
 * and the model's listener callbacks pass straight up to the view.
 */
package com.gardarel.community.module.qiniu.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.Map;

public class QiNiuImagePresenter implements QiNiuImageModel.OnPictureReturnListener{

    private IQiNiuImageView mQiNiuImageView;
    private IQiNiuImageModel mQiNiuImageModel;

    public QiNiuImagePresenter(IQiNiuImageView v){
        mQiNiuImageView=v;
        // Passing itself as listener makes this presenter the receiver of the model's results.
        mQiNiuImageModel=new QiNiuImageModel(this);
    }

    /*请求七牛上传所需的参数*/
    public void requestQiNiuParams(Context context,Intent data,int flag){
        mQiNiuImageModel.getQiNiuParams(context,data,flag);
    }

    /*给模型层，上传图片到七牛服务器*/
    public void requestQiNiuUpload(Context context, Bitmap bmp, String key, String token){
        // The key and token are the ones a successful parameter result carries.
        mQiNiuImageModel.uploadToQiNiu(context,bmp,key,token);
    }

    @Override
    public void returngetPicParamsResult(Map<String, Object> datas) {
        mQiNiuImageView.getQiNiuParamsResult(datas);
    }

    @Override
    public void returnUploadPicResult(Map<String, Object> datas) {
        mQiNiuImageView.getQiNiuUploadResult(datas);
    }

}
