/*
 * Reduces each edit to one flag, whether the field holds any text, so subclasses implement only
 * onMyTextChanged.
 */
package com.ixdavo.yunduijiang.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容变化时回调 onMyTextChanged：有内容为 true，清空为 false。
 */
public abstract class CommonTextWatcher implements TextWatcher {

    public abstract void onMyTextChanged(boolean isChange);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This fires after every edit, not only when the field moves between empty and non-empty,
        // so the same value can arrive many times in a row.
        onMyTextChanged(s != null && s.length() > 0);
    }
}
