package com.gardarel.community.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 头像加载：在ImageView中显示网络图片（占位图为默认头像）
 */
public class ImageLoader {

    private Context mContext;

    public ImageLoader(Context context) {
        this.mContext = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        ImgUtils.displayImagetx(url, imageView);
    }
}
