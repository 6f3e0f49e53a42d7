/*
 * Draws a horizontal row of floor tabs from FloorBean items, each a quarter of the screen wide. A
 * tab shows the floor name, and an underline marks the tab whose position equals selectIndex. Rows
 * are bound through xUtils @ViewInject fields.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

public class HouseAnFangAdpter extends CommonAdapter<FloorBean> {
    /**
     * Position of the underlined tab. It starts at 0, so the first floor is marked until setIndex
     * changes it.
     */
    private int selectIndex = 0;

    public HouseAnFangAdpter(Context context, List<FloorBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_check, viewGroup, false);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The width is reset on every bind, so four tabs span the screen width and any further
        // tabs scroll.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.mItemLin.getLayoutParams();
        linearParams.width = CommonToolUtils.getScreenWidth(mContext) / 4;
        holder.mItemLin.setLayoutParams(linearParams);

        // Any exception while binding, such as a position outside mDatas, is printed and the row
        // is returned with whatever it showed before.
        try {
        FloorBean floorBean = mDatas.get(position);
        String floorName = floorBean.getFloorName();
            holder.item_house_check_name_tv.setText(floorName);
            if (selectIndex == position) {
                holder.item_house_check_line_tv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the underline's space, so selected and
                // unselected tabs stay the same height.
                holder.item_house_check_line_tv.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }




        return convertView;
    }




    //设置选中的position值
    public void setIndex(int index) {
        this.selectIndex = index;
    }

    class ViewHolder {
        @ViewInject(R.id.item_lin)
        private LinearLayout mItemLin;
        @ViewInject(R.id.item_house_check_name_tv)
        TextView item_house_check_name_tv;
        @ViewInject(R.id.item_house_check_line_tv)
        TextView item_house_check_line_tv;
    }




}
