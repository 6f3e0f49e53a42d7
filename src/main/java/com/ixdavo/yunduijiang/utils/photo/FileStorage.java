/*
 * Creates the ixdavo/icon directory on external storage when constructed, and createIconFile makes
 * an empty jpg there named by the current millisecond time.
 */
package com.ixdavo.yunduijiang.utils.photo;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 拍照头像的存放位置：外部存储 ixdavo/icon 目录下以时间命名的 jpg。
 */
public class FileStorage {
    private File iconDir;

    public FileStorage() {
        iconDir = new File(Environment.getExternalStorageDirectory(), "ixdavo" + File.separator + "icon");
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
    }

    public File createIconFile() {
        File file = new File(iconDir, System.currentTimeMillis() + ".jpg");
        try {
            // If creation throws, only the stack trace is printed and the File is still returned,
            // so the caller may get a path with no file behind it.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
