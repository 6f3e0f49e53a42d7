/*
 * List adapter for a menu in which one row at a time is highlighted. indexs holds the chosen
 * position and starts at 0, so the first row is highlighted until checkPostionLine moves it and
 * redraws the list. In getView, the chosen row shows its left line with black text, and every
 * other row hides the line and uses gray text.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavo.yunduijiang.base.CommonAdapter;
import com.ixdavo.yunduijiang.bean.BeforeBuyInfo;
import com.gardarel.community.R;

import java.util.List;

public class MenuStateAdpter extends CommonAdapter<BeforeBuyInfo> {


    private int indexs = 0;
    public MenuStateAdpter(Context context, List<BeforeBuyInfo> mDatas) {
        super(context, mDatas);
    }
    /**
     * Any index is accepted; one that matches no position leaves every row unhighlighted.
     */
    public void checkPostionLine(int index){
        indexs = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHole viewHole = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_menu_state, parent, false);
            viewHole = new ViewHole(convertView);
            convertView.setTag(viewHole);
        } else {
            viewHole = (ViewHole) convertView.getTag();
        }

        BeforeBuyInfo menuStateBean = mDatas.get(position);
        viewHole.item_menu_tv.setText(menuStateBean.getName());
        viewHole.item_menu_num_tv.setText(menuStateBean.getNum());

        // Both branches set visibility and color, so recycled rows drop an earlier highlight.
        if(indexs == position){
            viewHole.leftLine.setVisibility(View.VISIBLE);
            viewHole.item_menu_tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            viewHole.leftLine.setVisibility(View.GONE);
            viewHole.item_menu_tv.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        return convertView;
    }

    /**
     * Looks up the three views once for each inflated row, and getView reuses them through the
     * row's tag.
     */
    class ViewHole {

        TextView item_menu_tv;
        TextView item_menu_num_tv;
        View leftLine;
        public ViewHole(View v) {

            item_menu_tv = (TextView) v.findViewById(R.id.item_menu_tv);
            item_menu_num_tv = (TextView) v.findViewById(R.id.item_menu_num_tv);
            leftLine = v.findViewById(R.id.item_menu_left_line);
        }


    }
}
