/*
 * Adds no behaviour of its own: each constructor hands its arguments unchanged to
 * ContainsEmojiEditText, so all input filtering comes from that class.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;

/**
 * 不能输入表情符号的输入框（过滤规则同 ContainsEmojiEditText）
 */
public class EmojiEditText extends ContainsEmojiEditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
