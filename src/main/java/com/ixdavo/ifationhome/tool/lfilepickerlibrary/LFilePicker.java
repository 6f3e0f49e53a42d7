/*
 * Builder that collects picker options and launches LFilePickerActivity for a result. Each with
 * method stores one value and returns this for chaining, and start packs the values into a Bundle
 * under the shared keys. Only withActivity is required; the other options keep their defaults.
 */
package com.ixdavo.ifationhome.tool.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 文件选择器的入口：设置好参数后 start() 打开 LFilePickerActivity，
 * 选中的路径以 Constant.RESULT_INFO 为键通过 onActivityResult 返回。
 */
public class LFilePicker {
    /**
     * Package-private keys shared with LFilePickerActivity, which reads the same names back from
     * the intent extras.
     */
    static final String TITLE = "title";
    static final String MUTILY_MODE = "mutilyMode";
    static final String NOT_FOUND_BOOKS = "notFoundBooks";
    static final String CHOOSE_MODE = "chooseMode";

    private Activity mActivity;
    /**
     * Stays 0 unless withRequestCode is called; the caller's onActivityResult has to match this
     * same code.
     */
    private int mRequestCode;
    private String mTitle;
    /**
     * These defaults match what LFilePickerActivity assumes when a key is absent: multi-select,
     * and choosing files.
     */
    private boolean mMutilyMode = true;
    private String mNotFoundBooks;
    private boolean mChooseMode = true;

    public LFilePicker withActivity(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
        return this;
    }

    public LFilePicker withTitle(String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * 是否可以多选
     */
    public LFilePicker withMutilyMode(boolean mutilyMode) {
        this.mMutilyMode = mutilyMode;
        return this;
    }

    /**
     * 没有选择文件时的提示
     */
    public LFilePicker withNotFoundBooks(String notFoundBooks) {
        // Shown as a toast when confirm is pressed with nothing selected; if null, an empty toast
        // is shown.
        this.mNotFoundBooks = notFoundBooks;
        return this;
    }

    /**
     * true 选择文件，false 选择文件夹
     */
    public LFilePicker withChooseMode(boolean chooseMode) {
        // In folder mode, taps on files are ignored and confirm returns the folder currently
        // shown.
        this.mChooseMode = chooseMode;
        return this;
    }

    public void start() {
        if (mActivity == null) {
            // Without an Activity there is nothing to start the intent from, so start fails at
            // once.
            throw new RuntimeException("You must pass Activity by calling withActivity method");
        }
        Bundle bundle = new Bundle();
        // A null title is stored as null, and the activity then keeps its default title.
        bundle.putString(TITLE, mTitle);
        bundle.putBoolean(MUTILY_MODE, mMutilyMode);
        bundle.putString(NOT_FOUND_BOOKS, mNotFoundBooks);
        bundle.putBoolean(CHOOSE_MODE, mChooseMode);
        Intent intent = new Intent(mActivity, LFilePickerActivity.class);
        intent.putExtras(bundle);
        // The result arrives in the caller's onActivityResult with this request code.
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
