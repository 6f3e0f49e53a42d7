/*
 * Lazily creates one shared instance that builds photo paths under ixdavo/photo on external
 * storage, named by the current millisecond time; it creates neither the directory nor the file.
 */
package com.ixdavo.yunduijiang.utils.photo;

import android.os.Environment;

import java.io.File;

/**
 * 照片路径。
 */
public class FileUtils {
    private static FileUtils instance;

    public static FileUtils getInst() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * 拍照用的图片文件路径(外部存储 ixdavo/photo 下，以时间命名)。
     */
    public String getPhotoPathForLockWallPaper() {
        File dir = new File(Environment.getExternalStorageDirectory(), "ixdavo" + File.separator + "photo");
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
