/*
 * Lists PeopleServiceListBean merchants in item_people_service_list rows. Each row shows a cropped
 * 70dp-square picture, the name (SJMC), the phone (SJDH) and the SJJJ text in the place view. A
 * new row is inflated against the parent without being attached, and its holder is injected by
 * xUtils and kept as the tag for reuse.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.PeopleServiceListBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

public class PeopleServiceListAdapter extends CommonAdapter<PeopleServiceListBean> {

    private String id;
    /**
     * Set only by the three-argument constructor and used by getView to size the picture.
     */
    private Context context;

    public PeopleServiceListAdapter(Context context) {
        super(context);
    }

    public PeopleServiceListAdapter(Context context, List<PeopleServiceListBean> mDatas, String id) {
        super(context, mDatas);
        this.id = id;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_people_service_list, parent, false);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both sides use 70, so if dip2px returned 210 the URL would get
        // "?imageView2/1/w/210/h/210" appended.
        int w = CommonToolUtils.dip2px(context,70);
        int h = CommonToolUtils.dip2px(context,70);
        //图片地址后加 ?imageView2/1/w/宽/h/高 按尺寸裁剪
        ImgUtils.displayImage(mDatas.get(position).getTP()+"?imageView2/1/w/"+w+"/h/"+h,holder.serviceIv);
        // Every text is set on each bind, so a recycled row shows only the current item's name,
        // phone and SJJJ text.
        holder.serviceTtile.setText(mDatas.get(position).getSJMC());
        holder.servicePhone.setText(mDatas.get(position).getSJDH());
        holder.servicePlace.setText(mDatas.get(position).getSJJJ());

        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.item_service_img)
        private ImageView serviceIv;
        @ViewInject(R.id.item_service_title)
        private TextView serviceTtile;
        @ViewInject(R.id.item_service_phone)
        private TextView servicePhone;
        @ViewInject(R.id.item_service_place)
        private TextView servicePlace;

    }
}
