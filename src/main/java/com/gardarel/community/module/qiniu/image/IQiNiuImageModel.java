/*
 * Model contract: fetch Qiniu upload parameters, then upload a bitmap with the key and token they
 * supply.
 */
package com.gardarel.community.module.qiniu.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public interface IQiNiuImageModel {
    void getQiNiuParams(Context context,Intent data,int flag);
    void uploadToQiNiu(Context context,Bitmap bmp,String key,String token);
}
