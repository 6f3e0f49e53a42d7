/*
 * Subclass that adds no behaviour and exposes only the two standard view constructors, so it can
 * be created in code or inflated from layout XML.
 */
package com.ixdavo.yunduijiang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向列表，就是智能家居模块的 HorizontalListView。
 */
public class HorizontalListView extends com.ixdavo.ifationhome.view.HorizontalListView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
