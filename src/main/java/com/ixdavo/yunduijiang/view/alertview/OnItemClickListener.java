package com.ixdavo.yunduijiang.view.alertview;

/**
 * AlertView 按钮点击：o 为 AlertView 本身，取消按钮的 position 为 -1。
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
