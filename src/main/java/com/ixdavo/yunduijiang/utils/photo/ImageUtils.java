/*
 * Creates an empty file at a given path, first making any missing parent directories and, if
 * asked, deleting an existing file of that name.
 */
package com.ixdavo.yunduijiang.utils.photo;

import java.io.File;
import java.io.IOException;

/**
 * 图片文件。
 */
public class ImageUtils {

    /**
     * 建出 path 的文件(连同上级目录)；deleteOld 为 true 时先删掉已有的同名文件。
     */
    public static File createFile(String path, boolean deleteOld) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (deleteOld && file.exists()) {
            file.delete();
        }
        // With deleteOld false and the file already present, createNewFile leaves it untouched and
        // that file is returned.
        file.createNewFile();
        return file;
    }
}
