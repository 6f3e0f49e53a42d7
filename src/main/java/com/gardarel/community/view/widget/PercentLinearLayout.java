/*
 * Adds nothing to LinearLayout: its three constructors pass their arguments straight through, so
 * child widths follow the standard layout_weight rules.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 首页功能块容器：按 layout_weight 分配宽度的线性布局
 */
public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
