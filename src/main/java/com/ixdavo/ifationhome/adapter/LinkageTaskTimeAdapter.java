/*
 * Lists TimeBean choices, each showing its name with an "s" suffix and a checked or unchecked
 * image chosen from the bean's isCk flag. Tapping the image changes no state here; it only passes
 * the row's position to OnTaskTimeCheckedListener. The image therefore changes only after the
 * listener updates the beans and the list is redrawn.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.TimeBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkageTaskTimeAdapter extends CommonAdapter<TimeBean> implements View.OnClickListener {
    private OnTaskTimeCheckedListener onEditItemListener;
    private boolean isEdit = false;
    private String timeValue;
    private Map<Integer, Integer> selected;

    public LinkageTaskTimeAdapter(Context context, List<TimeBean> mDatas, String timeValue, OnTaskTimeCheckedListener onEditItemListener) {
        super(context, mDatas);
        this.onEditItemListener = onEditItemListener;
        this.timeValue = timeValue;
        selected = new HashMap<>();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHole = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_linkage_task_time, parent, false);
            viewHole = new ViewHolder();
            ViewUtils.inject(viewHole, convertView);
            convertView.setTag(viewHole);
        } else {
            viewHole = (ViewHolder) convertView.getTag();
        }
        TimeBean mBean = mDatas.get(position);
        // For example, a time name of 5 is shown as 5s.
        viewHole.mTimeName.setText(mBean.getTimeName() + "s");
        if (mBean.isCk()) {
            viewHole.mTimeCk.setImageResource(R.drawable.switch_select);
        } else {
            viewHole.mTimeCk.setImageResource(R.drawable.switch_normal);
        }

        // The position is stored as a keyed tag so onClick can recover it. It is reset on every
        // bind, so a recycled image reports the row it currently shows.
        viewHole.mTimeCk.setTag(R.id.linkage_task_time_ck, position);//记录当前位置
        viewHole.mTimeCk.setOnClickListener(this);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.item_time_name)
        private TextView mTimeName;

        @ViewInject(R.id.item_time_ck)
        private ImageView mTimeCk;

    }

    @Override
    public void onClick(View v) {
        // Only clicks from the item_time_ck image are handled, and the position is read back from
        // its keyed tag.
        switch (v.getId()) {
            case R.id.item_time_ck:
                int position = (int) v.getTag(R.id.linkage_task_time_ck);
                Log.e("当前位置", position + "");
                onEditItemListener.itemChecked(position);
                break;
        }
    }

    public interface OnTaskTimeCheckedListener {
        void itemChecked(int position);
    }
}
