/*
 * Rewraps text one character at a time so each line fits the width between the paddings, instead
 * of breaking at words. The caller's text is kept in mRawText, and split rebuilds the displayed
 * text whenever the text, the width or the enable flag changes. mSplitting marks the internal
 * setText call so it neither overwrites mRawText nor splits again.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动分行的 TextView：开启后按字符宽度把文字折到控件宽度内（中英文混排不再按单词留空）
 */
public class XRTextView extends TextView {
    private boolean mAutoSplit;
    private CharSequence mRawText;
    private boolean mSplitting;

    public XRTextView(Context context) {
        super(context);
    }

    public XRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAutoSplitEnabled(boolean enabled) {
        mAutoSplit = enabled;
        split();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mSplitting) {
            mRawText = text;
        }
        super.setText(text, type);
        if (!mSplitting) {
            split();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        split();
    }

    private void split() {
        int avail = getWidth() - getPaddingLeft() - getPaddingRight();
        // Nothing is wrapped until there is a positive content width, so text set before layout is
        // wrapped later from onSizeChanged.
        if (!mAutoSplit || avail <= 0 || TextUtils.isEmpty(mRawText)) {
            return;
        }
        Paint paint = getPaint();
        String[] lines = mRawText.toString().replace("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            float width = 0;
            for (int j = 0; j < line.length(); j++) {
                // A supplementary character spans two chars; taking charCount chars keeps the
                // surrogate pair together, and j then skips its second half.
                int n = Character.charCount(line.codePointAt(j));
                String c = line.substring(j, j + n);
                float cw = paint.measureText(c);
                // A break goes in when the next character would overflow; with 100 px free and 30
                // px characters, the fourth starts a new line. The width > 0 test places a
                // character wider than the whole line alone on its own line.
                if (width + cw > avail && width > 0) {
                    sb.append('\n');
                    width = 0;
                }
                sb.append(c);
                width += cw;
                j += n - 1;
            }
            if (i < lines.length - 1) {
                sb.append('\n');
            }
        }
        mSplitting = true;
        setText(sb.toString());
        mSplitting = false;
    }
}
