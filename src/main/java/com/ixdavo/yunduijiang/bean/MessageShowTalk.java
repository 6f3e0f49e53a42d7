/*
 * Immutable event holding one flag that is set in the constructor; it has no setter, so each
 * change needs a new instance.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * EventBus 粘性事件：有来电时通知界面显示通话页面。
 */
public class MessageShowTalk {
    private boolean showTalks;

    public MessageShowTalk(boolean showTalks) {
        this.showTalks = showTalks;
    }

    public boolean isShowTalks() {
        return showTalks;
    }
}
