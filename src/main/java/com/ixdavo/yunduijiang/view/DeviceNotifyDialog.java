/*
 * Subclass that only forwards its context and listener to the community module's notify dialog and
 * adds no behaviour.
 */
package com.ixdavo.yunduijiang.view;

import android.content.Context;

/**
 * 提示框(只有确定按钮)，就是社区模块的 DeviceNotifyDialog。
 */
public class DeviceNotifyDialog extends com.gardarel.community.view.widget.DeviceNotifyDialog {

    public DeviceNotifyDialog(Context context, OnNotifyOkListener listener) {
        super(context, listener);
    }
}
