/*
 * Shows picked photos in a grid built from a list of ImageItemBean, with one extra "add" cell
 * after them while the list holds fewer than three entries. getCount decides whether that extra
 * slot exists, and isShowAddItem picks it out so getView draws the add icon there and hides the
 * delete button. Each delete button stores its position as a tag under R.id.photo_list. onClick
 * reads that tag back and passes the position to the OnPhotoDelListener. setList swaps in a new
 * list and calls notifyDataSetChanged so the grid redraws.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.ImageItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:PhotoGVAdapter</br>
 *
 * @Description: 图片列表，末尾带添加按钮，最多显示 3 张
 */
public class PhotoGVAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The three-argument constructor and setList replace this with the caller's list by reference,
     * so changes the caller makes to that list show up here on the next redraw.
     */
    private List<ImageItemBean> mDatas = new ArrayList<ImageItemBean>();

    private Context mContext;
    private OnPhotoDelListener mPotoDelListener;

    public PhotoGVAdapter() {

    }

    public PhotoGVAdapter(Context context, List<ImageItemBean> bitmaps,
                          OnPhotoDelListener mPotoListener) {
        mContext = context;
        mDatas = bitmaps;
        this.mPotoDelListener = mPotoListener;
    }

    /**
     * A null list gives one cell, the add cell only. Exactly three photos gives three cells and no
     * add cell. Any other size gives size + 1; for example, two photos give three cells, and the
     * last one is the add cell.
     */
    @Override
    public int getCount() {
        if (mDatas == null) {
            return 1;
        } else if (mDatas.size() == 3) {
            return 3;
        } else {
            return mDatas.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mDatas != null && mDatas.size() == 3) {
            return mDatas.get(position);
        } else if (mDatas != null && position >= 0 && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_complaint_suggestion_item, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position equals the list size only for the extra slot. With three photos the count
        // is 3, so positions 0 to 2 never reach it.
        if (isShowAddItem(position)) {
            holder.mImg.setImageResource(R.mipmap.add);
            holder.mDelImg.setVisibility(View.INVISIBLE);
        } else {
            holder.mImg.setImageBitmap(mDatas.get(position).getmBitmap());
            holder.mDelImg.setVisibility(View.VISIBLE);
        }
        // The listener and tag are set again on every bind because a recycled view may still carry
        // the position it had before.
        holder.mDelImg.setOnClickListener(this);
        holder.mDelImg.setTag(R.id.photo_list, position);
        return convertView;
    }

    private boolean isShowAddItem(int position) {
        int size = mDatas == null ? 0 : mDatas.size();
        return position == size;
    }

    public void setList(List<ImageItemBean> lists) {
        mDatas = lists;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @ViewInject(R.id.item_grida_image)
        // 照片
        private ImageView mImg;
        @ViewInject(R.id.item_grida_cancel_img)
        // 删除按钮
        private ImageView mDelImg;
    }

    public interface OnPhotoDelListener {
        public void onPhotoDel(int position);
    }

    @Override
    public void onClick(View v) {
        Integer position =  (Integer) v.getTag(R.id.photo_list);
        switch (v.getId()) {
            case R.id.item_grida_cancel_img:
                // This needs a listener passed through the three-argument constructor. The
                // no-argument constructor leaves the listener null.
                mPotoDelListener.onPhotoDel(position);
                break;
            default:
                break;
        }
    }
}
