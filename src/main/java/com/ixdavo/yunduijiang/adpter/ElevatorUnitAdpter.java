/*
 * List adapter over plain strings. It builds centred TextViews in code and highlights the row
 * whose position equals index with white text on blue; all other rows are black on transparent.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavo.yunduijiang.base.CommonAdapter;

import java.util.List;

/**
 * 梯控楼层横向列表：每项是一个房号/楼层，setIndex 标出选中的一项。
 */
public class ElevatorUnitAdpter extends CommonAdapter<String> {
    /**
     * -1 means no row is selected. setIndex only stores the value, so the highlight changes when
     * rows are next drawn.
     */
    private int index = -1;

    public ElevatorUnitAdpter(Context context, List<String> mDatas) {
        super(context, mDatas);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(mContext);
            // 12 dp converted to pixels, e.g. 24 px at density 2.0. The truncating cast rounds
            // down.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
            textView.setGravity(Gravity.CENTER);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(mDatas.get(position));
        // Both colours are set on every bind, because a recycled view may still carry the
        // highlight of another row.
        boolean selected = position == index;
        textView.setTextColor(selected ? Color.WHITE : Color.BLACK);
        textView.setBackgroundColor(selected ? Color.parseColor("#2196F3") : Color.TRANSPARENT);
        return textView;
    }
}
