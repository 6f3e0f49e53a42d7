/*
 * Lists FamilyItemBean entries with name and phone in swipeable rows and reports delete taps to
 * the owner. Each row wraps item_my_family in an ExpandLayoutView that is collapsed on every bind.
 * The delete area carries the row position under R.id.family_type. The adapter acts as the shared
 * click listener and hands that position to the OnFamilyItemDelListener supplied to the
 * constructor.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.model.FamilyItemBean;
import com.gardarel.community.view.widget.ExpandLayoutView;

import java.util.List;

public class MyFamilyAdapter extends CommonAdapter<FamilyItemBean> implements View.OnClickListener {

    private OnFamilyItemDelListener onFamilyItemDelListener;

    public MyFamilyAdapter(Context context, List<FamilyItemBean> list, OnFamilyItemDelListener onFamilyItemDelListener) {
        super(context, list);
        this.onFamilyItemDelListener = onFamilyItemDelListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on getView returning only ExpandLayoutView rows, so a recycled
        // convertView is always one.
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;  //此处convertView强制转换为自定义的容器View
        ViewHole holder;
        if (slideView == null) {
            // 获取convertView的布局、绑定View的操作
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_family, null);   //  加载itemLayout
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);   //  传入到滑动容器的自定义View中
            holder = new ViewHole(slideView);
            slideView.setTag(holder);
        } else {
            holder = (ViewHole) slideView.getTag();
        }
        // Collapsing on each bind keeps a reused row from showing the open state left by another
        // item.
        slideView.shrink();    //  滑动框自动回弹
        FamilyItemBean itemss = mDatas.get(position);
        // A null entry skips the text update but still receives a delete handler below.
        if (itemss != null) {
            holder.item_my_family_name_tv.setText(itemss.getZHXM());
            holder.item_my_family_phone_tv.setText(itemss.getZHSJH());
        }
        holder.deleteHolder.setOnClickListener(this);//为删除按钮设置监听器
        // The tag is refreshed on each bind so a reused delete area reports the position it
        // currently shows.
        holder.deleteHolder.setTag(R.id.family_type, position);//传入当前项，用于在监听器中标志该项
        return slideView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.holder:
                int position = (int) v.getTag(R.id.family_type);//获得当前项，即要删除的item
                // familyDelete receives the list position as its ID argument; a null listener
                // makes this call throw.
                onFamilyItemDelListener.familyDelete(position);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the name, phone and delete views once per row, by id inside the swipe container.
     */
    class ViewHole {
        public TextView item_my_family_name_tv;
        public TextView item_my_family_phone_tv;
        public ViewGroup deleteHolder;

        ViewHole(View view) {
            item_my_family_name_tv = (TextView) view.findViewById(R.id.item_my_family_name_tv);
            item_my_family_phone_tv = (TextView) view.findViewById(R.id.item_my_family_phone_tv);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    public interface OnFamilyItemDelListener {
        void familyDelete(int ID);
    }
}
