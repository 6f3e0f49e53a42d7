/*
 * Keeps one app-wide Properties table of localized strings. On first use it is loaded from a file
 * in the app's private files directory or, if that file is absent, from messages.properties in the
 * assets. Lookups and updates go through the cached table. setI18NString also writes the whole
 * table back to the private file named by BaseApplication.getI18NFileName, so later loads prefer
 * that file over the asset copy. destoryI18N drops the cache so that the next access reloads it.
 */
package com.ixdavo.yunduijiang.utils;

import android.content.Context;

import com.gardarel.community.app.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class I18NUtil {
    private static MyProperties properties = null;

    public static MyProperties getI18NProperties(Context context,
                                                 String fileName) {
        // Once loaded, the cached table is returned whatever fileName is passed, so a different
        // name has no effect until destoryI18N runs.
        if (properties != null) {
            return properties;
        } else {
            try {
                properties = new MyProperties();
                InputStream is = null;

                String filePath = context.getFilesDir().getAbsolutePath();
                File file = new File(filePath + File.separator + fileName);
                if (file.exists()) {
                    is = context.openFileInput(fileName);
                } else {
                    is = context.getAssets().open("messages.properties");
                }
                properties.load(is);
                if (is != null) {
                    is.close();
                }
                return properties;
            } catch (IOException e) {
                e.printStackTrace();
                // On an I/O error the caller gets null.
                return null;
            }

        }
    }

    @SuppressWarnings("unused")
    public static MyProperties getI18NProperties(Context context) {
        return getI18NProperties(context, BaseApplication.getI18NFileName(context));
    }

    public static void initI18N(Context context) {
        properties = getI18NProperties(context);
    }

    public static void destoryI18N() {
        properties = null;
    }

    public static String getI18NString(Context context, String key) {
        if (properties == null) {
            initI18N(context);
        }
        // Missing keys return null.
        return properties.getProperty(key, null);
    }

    @SuppressWarnings("SameParameterValue")
    public static void setI18NString(Context context, String key, String value) {
        if (properties == null) {
            initI18N(context);
        }
        properties.setProperty(key, value);
        try {
            // MODE_PRIVATE replaces the file's contents with the full table.
            FileOutputStream os = context.openFileOutput(BaseApplication.getI18NFileName(context), Context.MODE_PRIVATE);
            try {
                properties.store(os, null);
            } finally {
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
