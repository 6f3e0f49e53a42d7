/*
 * Lists repair handlers and their handling times, one row for each RepairPersonBean. getView
 * reuses a holder filled by xUtils injection and turns the compact CLSJ timestamp into a readable
 * date and time. It then tints all three text views with one of two colors, chosen once by the
 * isColor flag given to the constructor.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.RepairPersonBean;

import java.util.List;

/**
 * @description 报修处理人及处理时间列表
 */
public class RepairPersonAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<RepairPersonBean> rpList;
    /**
     * Fixed at construction, so the same color applies to every row: title_bg_color when true,
     * dark_gray_second when false.
     */
    private boolean isColor;

    public RepairPersonAdapter(Context context, List<RepairPersonBean> rpList, boolean isColor) {
        super();
        this.context = context;
        this.rpList = rpList;
        this.isColor = isColor;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // rpList must be non-null. No null check is made before size().
        return rpList.size();
    }

    @Override
    public Object getItem(int position) {
        return rpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolerView view = null;
        if (convertView == null) {
            view = new HolerView();
            convertView = inflater.inflate(R.layout.item_repair_detail, null);
            ViewUtils.inject(view, convertView);
            convertView.setTag(view);
        } else {
            view = (HolerView) convertView.getTag();
        }
        // CLSJ must hold at least 12 characters in year, month, day, hour, minute order
        // (4+2+2+2+2). Characters 0-4 become the year and 8-10 the hour, and anything after index
        // 12 is dropped. A shorter string throws StringIndexOutOfBoundsException.
        view.timeTv.setText(rpList.get(position).getCLSJ().substring(0, 4) + "-"
                + rpList.get(position).getCLSJ().substring(4, 6) + "-"
                + rpList.get(position).getCLSJ().substring(6, 8) + "  "
                + rpList.get(position).getCLSJ().substring(8, 10) + ":"
                + rpList.get(position).getCLSJ().substring(10, 12));
        view.personTv.setText(rpList.get(position).getCLR());
        // notifyTv only gets a color here. Its text comes from the layout.
        if (isColor) {
            view.timeTv.setTextColor(context.getResources().getColor(R.color.title_bg_color));
            view.personTv.setTextColor(context.getResources().getColor(R.color.title_bg_color));
            view.notifyTv.setTextColor(context.getResources().getColor(R.color.title_bg_color));
        } else {
            view.timeTv.setTextColor(context.getResources().getColor(R.color.dark_gray_second));
            view.personTv.setTextColor(context.getResources().getColor(R.color.dark_gray_second));
            view.notifyTv.setTextColor(context.getResources().getColor(R.color.dark_gray_second));
        }
        return convertView;
    }

    /**
     * ViewUtils.inject fills these fields from the ViewInject ids when the row is first inflated.
     */
    class HolerView {
        @ViewInject(R.id.item_deal_time_tv)
        public TextView timeTv;
        @ViewInject(R.id.item_deal_person_tv)
        public TextView personTv;
        @ViewInject(R.id.item_notify_tv)
        public TextView notifyTv;
    }
}
