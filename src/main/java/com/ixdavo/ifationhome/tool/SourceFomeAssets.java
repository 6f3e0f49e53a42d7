/*
 * Loads files from the app's assets. getAssetsImag decodes a file into a Bitmap, and getAssetJson
 * reads a whole file into a UTF-8 string. On I/O errors both return a fallback instead of
 * throwing, and both close the stream in finally on every path.
 */
package com.ixdavo.ifationhome.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 里的图标（image/...png）和 json 文本（json/...txt）。
 */
public class SourceFomeAssets {

    /**
     * 从 assets 读取图片，读不到时返回 null
     */
    public static Bitmap getAssetsImag(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            // decodeStream returns null when the bytes are not an image, so callers get null both
            // for a missing file and for data that cannot be decoded.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从 assets 读取文本（UTF-8），读不到时返回 ""
     */
    public static String getAssetJson(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream. Bytes are copied in chunks of at most
            // 4096, so a 10000-byte file may arrive as 4096, 4096 and 1808.
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decoding happens once, after all bytes are read, so a multi-byte character split
            // across two chunks is still decoded correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
