/*
 * Expandable list of open records. Each group is an OpenRecordListBean with a time and a list of
 * OpenRecordMapBean children. A group row shows a date label and a timeline dot. A child row shows
 * the time, type, snapshot image and a success or failure icon. Tapping a snapshot passes its full
 * URL to the clickBigImageviewListent callback. loadMore appends groups to the same list, and the
 * caller must then refresh the view.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdavo.yunduijiang.bean.OpenRecordListBean;
import com.ixdavo.yunduijiang.bean.OpenRecordMapBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OpenMeassageRecordAdpter extends BaseExpandableListAdapter {

    private List<OpenRecordListBean> mList;
    private Context mContext;
    private clickBigImageviewListent listents;


    public OpenMeassageRecordAdpter(Context mContext, List<OpenRecordListBean> msgList, clickBigImageviewListent listent) {
        this.mList = msgList;
        this.mContext = mContext;
        this.listents = listent;

    }

    @Override
    public int getGroupCount() {
        // Counts come straight from mList and each group's getListMap, so every group needs a
        // non-null child list.
        return mList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).getListMap().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getListMap().get(childPosition);
    }

    /**
     * The group id is the group position; getChildId returns the child position within its group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupHolder groupHolder;

        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_record_msg_head, null);
            ButterKnife.bind(groupHolder, convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The first group hides the line above its dot and uses the other dot image. Both branches
        // set both views, so recycled rows are redrawn correctly.
        if (groupPosition == 0) {
            groupHolder.item_message_record_head_line.setVisibility(View.INVISIBLE);
            groupHolder.open_record_msg_head_icon_iv.setImageResource(R.mipmap.message_point_in);
        } else {
            groupHolder.open_record_msg_head_icon_iv.setImageResource(R.mipmap.message_point);
            groupHolder.item_message_record_head_line.setVisibility(View.VISIBLE);
        }
        OpenRecordListBean openRecordListBean = mList.get(groupPosition);
        String time = openRecordListBean.getTime();
        if (CommonToolUtils.isToday(time)) {
            groupHolder.item_head_open_record_msg_date_tv.setText("今天");
        } else {
            String substring = "";
            // Needs at least 10 characters. For a time in yyyy-MM-dd form, characters 5–6 and 8–9
            // give the label "MM/dd". A shorter time sets no text, and a recycled row keeps its
            // earlier label.
            if (!TextUtils.isEmpty(time) && time.length() > 9) {
                String mouth = time.substring(5, 7);
                String day = time.substring(8, 10);
                substring = mouth + "/" + day;
                groupHolder.item_head_open_record_msg_date_tv.setText(substring);
            }

        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_record_msg_body, null);
            ButterKnife.bind(childHolder, convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        OpenRecordMapBean openRecordMapBean = mList.get(groupPosition).getListMap().get(childPosition);
        String openTime = openRecordMapBean.getOpenTime();

        // Needs more than 17 characters. For a yyyy-MM-dd HH:mm:ss time, characters 11–15 give
        // "HH:mm". The fixed type label is set only in this branch.
        if (openTime.length() > 17) {
            String substring = openTime.substring(11, 16);
            childHolder.item_child_open_time.setText(substring);
            childHolder.item_child_open_time_record_msg_type_tv.setText("开启单元门");
        }
        String openType = openRecordMapBean.getOpenType();
        // An empty type leaves whatever text the row already had.
        if (!TextUtils.isEmpty(openType)) {
            childHolder.item_child_open_record_msg_type_tv.setText(openType);
        }
        final String domain = openRecordMapBean.getDomain();
        final String imgUrl = openRecordMapBean.getImgUrl();
        // The image URL is domain + imgUrl, and both must be non-empty. Otherwise the row shows
        // the fallback image and has no click listener. The shared tag lets all these Picasso
        // requests be paused or cancelled together.
        if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(imgUrl)) {
            Picasso.with(mContext)
                    .load(domain + imgUrl)
                    .resize(200, 200)
                    .tag("open_record_msg_tag")
                    .placeholder(R.mipmap.neighbor_banner)
                    .error(R.mipmap.neighbor_banner)
                    .into(childHolder.item_child_open_record_msg_img);

            // The listener captures this row's domain and imgUrl, so each bind replaces the
            // listener left by an earlier use of the row.
            childHolder.item_child_open_record_msg_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listents.bigImageView(domain + imgUrl);
                }
            });
        } else {
            // Cancelling first stops an earlier load from landing on this recycled view after the
            // fallback image is set.
            Picasso.with(mContext).cancelRequest(childHolder.item_child_open_record_msg_img);
            childHolder.item_child_open_record_msg_img.setImageResource(R.mipmap.neighbor_banner);
            childHolder.item_child_open_record_msg_img.setOnClickListener(null);
        }
        String openStatus = openRecordMapBean.getOpenStatus();
        // Only the string "1" shows the success icon; anything else, null included, shows the
        // failure icon.
        if ("1".equals(openStatus)) {
            childHolder.message_record_child_icon_iv.setImageResource(R.mipmap.message_successful);
        } else {
            childHolder.message_record_child_icon_iv.setImageResource(R.mipmap.message_failure);
        }

        // Only the last child of the last group shows the bottom view. Example: with 3 groups and
        // 2 children in the last one, only group 2, child 1 shows it.
        if (groupPosition == mList.size() - 1 && childPosition == (mList.get(groupPosition).getListMap().size() - 1)) {
            childHolder.item_child_open_record_msg_last_view.setVisibility(View.VISIBLE);
        } else {
            childHolder.item_child_open_record_msg_last_view.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Each new group is copied into a new bean with the same time and the same child list
     * reference. mList is the list passed to the constructor, so the caller's list grows too.
     * notifyDataSetChanged is not called here.
     */
    public void loadMore(List<OpenRecordListBean> newItems) {

        for (int i = 0; i < newItems.size(); i++) {
            OpenRecordListBean openRecordListBean = newItems.get(i);
            OpenRecordListBean recordListBean = new OpenRecordListBean();
            recordListBean.setTime(openRecordListBean.getTime());
            List<OpenRecordMapBean> listMap = openRecordListBean.getListMap();
            recordListBean.setListMap(listMap);
            mList.add(recordListBean);
        }
    }


    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class.
     */
    public class GroupHolder {
        @BindView(R.id.item_message_record_head_line)
        View item_message_record_head_line;
        @BindView(R.id.item_head_open_record_msg_date_tv)
        TextView item_head_open_record_msg_date_tv;
        @BindView(R.id.open_record_msg_head_icon_iv)
        ImageView open_record_msg_head_icon_iv;

    }

    public class ChildHolder {
        @BindView(R.id.item_child_open_record_msg_type_tv)
        TextView item_child_open_record_msg_type_tv;

        @BindView(R.id.item_child_open_time_record_msg_type_tv)
        TextView item_child_open_time_record_msg_type_tv;
        @BindView(R.id.item_child_open_time)
        TextView item_child_open_time;

        @BindView(R.id.item_child_open_record_msg_img)
        ImageView item_child_open_record_msg_img;

        @BindView(R.id.message_record_child_icon_iv)
        ImageView message_record_child_icon_iv;

        @BindView(R.id.item_child_open_record_msg_last_view)
        LinearLayout item_child_open_record_msg_last_view;

    }

    /**
     * Receives domain plus imgUrl, joined with no separator.
     */
    public interface clickBigImageviewListent {
        void bigImageView(String url);
    }
}
