/*
 * A plain ScrollView subclass with the context and XML-attribute constructors and no behaviour of
 * its own, so it can be named in layouts.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 放图表的 ScrollView；图表拖动时由使用者 requestDisallowInterceptTouchEvent(true) 让出事件。
 */
public class BottomScrollView extends ScrollView {

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
