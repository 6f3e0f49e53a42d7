/*
 * Holds one chosen photo as a Bitmap; unlike the other beans it is not Serializable.
 */
package com.gardarel.community.model;

import android.graphics.Bitmap;

/**
 * 选择的照片
 */
public class ImageItemBean {
    private Bitmap mBitmap;

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }
}
