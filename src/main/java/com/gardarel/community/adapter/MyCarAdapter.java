/*
 * Shows MyCarBean car numbers in swipeable rows and reports delete taps back to the owner. Each
 * row is an ExpandLayoutView wrapping item_car. The adapter itself is the click listener for every
 * row's delete area. That area carries its list position as a tag, so onClick can pass the
 * position to the OnCarItemDelListener given at construction.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.model.MyCarBean;
import com.gardarel.community.view.widget.ExpandLayoutView;

import java.util.List;

public class MyCarAdapter extends CommonAdapter<MyCarBean> implements View.OnClickListener {

    private OnCarItemDelListener onCarItemDelListener;

    public MyCarAdapter(Context context, List<MyCarBean> mDatas, OnCarItemDelListener onCarItemDelListener) {
        super(context, mDatas);
        this.onCarItemDelListener=onCarItemDelListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only ever returns ExpandLayoutView rows, so any recycled
        // convertView is one.
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;//此处convertView强制转换为自定义的容器View
        ViewHolder holder;
        if (slideView == null) {
//获取convertView的布局、绑定View的操作
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_car, null);//加载itemLayout
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);//传入到滑动容器的自定义View中
            holder = new ViewHolder(slideView);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        // Collapsing on every bind stops a recycled row from appearing already swiped open for a
        // different item.
        slideView.shrink();//滑动框自动回弹
        MyCarBean item = mDatas.get(position);
        holder.carNumber.setText(item.getCarNumber());
        holder.deleteHolder.setOnClickListener(this);//为删除按钮设置监听器
        // The position is rewritten on every bind, so a recycled delete area reports the item it
        // shows now rather than the one it first showed.
        holder.deleteHolder.setTag(R.id.car_type, position);//传入当前项，用于在监听器中标志该项
        return slideView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.holder:
                // The tag must be read under the same key, R.id.car_type, that getView used; any
                // other key returns null and the int unboxing fails.
                int position = (int) v.getTag(R.id.car_type);//获得当前项，即要删除的item
                // carDelete's ID argument receives the list position, not a car identifier; the
                // listener passed to the constructor must be non-null or this call throws.
                onCarItemDelListener.carDelete(position);
                break;
            default:
                break;
        }
    }

    class ViewHolder{
        private TextView carNumber;
        public ViewGroup deleteHolder;
        public ViewHolder(View view){
            carNumber=(TextView) view.findViewById(R.id.car_number);
            deleteHolder=(ViewGroup) view.findViewById(R.id.holder);
        }
    }

    public interface OnCarItemDelListener{
        void carDelete(int ID);
    }
}
