/*
 * The constructor attaches the object as both text watcher and key listener, so creating it is all
 * it takes to wire one box. It only reports moves, through the callback and with the box's view
 * id, type 1 to go forward and 0 to go back; the caller chooses which box gets focus.
 */
package com.ixdavo.yunduijiang.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * IP 地址四个输入框之一：输满三位跳到下一个框(changeText(1, id))，
 * 空框里按删除键回到上一个框(changeText(0, id))；超过 255 的数改为 255。
 */
public class IpTextWatcherUtil implements TextWatcher, View.OnKeyListener {

    public interface OnTextChanged {
        void changeText(int type, int id);
    }

    private final EditText editText;
    private final OnTextChanged listener;

    public IpTextWatcherUtil(EditText editText, OnTextChanged listener) {
        this.editText = editText;
        this.listener = listener;
        editText.addTextChangedListener(this);
        editText.setOnKeyListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // An empty box is left as it is and never causes a forward move.
        if (text.length() == 0) {
            return;
        }
        try {
            // parseInt accepts leading zeros, so '300' is replaced by '255' while '007' stays as
            // typed.
            if (Integer.parseInt(text) > 255) {
                // setText runs afterTextChanged again with '255', which passes the check and,
                // having three digits, reports the forward move; the return stops this outer call
                // from reporting a second one. setSelection(3) puts the cursor after the three
                // digits.
                editText.setText("255");
                editText.setSelection(3);
                return;
            }
        } catch (NumberFormatException e) {
            // Text that is not a number, or is too long for an int, is left as it is and causes no
            // move.
            return;
        }
        // Three digits complete one part of the address, so '192' moves on but '19' waits.
        if (text.length() >= 3) {
            listener.changeText(1, editText.getId());
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of delete counts, so one press is reported once; while the box still
        // holds text, delete just erases a digit.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && editText.getText().length() == 0) {
            listener.changeText(0, editText.getId());
        }
        // Returning false lets the key event go on to the box's normal handling.
        return false;
    }
}
