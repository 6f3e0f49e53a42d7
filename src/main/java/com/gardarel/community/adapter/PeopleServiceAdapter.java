/*
 * Fills rows of PerpleServiceBean service categories, each showing a cropped 35dp-square icon and
 * the category name from SJLXMC. Rows reuse a ViewHolder injected by xUtils, and every fourth item
 * also shows its right-side view.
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
import com.gardarel.community.model.PerpleServiceBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

public class PeopleServiceAdapter extends CommonAdapter<PerpleServiceBean> {
    /**
     * Set only by the two-argument constructor; getView passes it when sizing the icon.
     */
    private Context context;

    public PeopleServiceAdapter(Context context) {
        super(context);
    }

    public PeopleServiceAdapter(Context context, List<PerpleServiceBean> mDatas) {
        super(context, mDatas);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching it gives the row the parent's layout
            // parameters while leaving attachment to the list.
            convertView = mInflater.inflate(R.layout.item_people_service, parent, false);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int w = CommonToolUtils.dip2px(context,35);
        int h = CommonToolUtils.dip2px(context,35);
        //图片地址后加 ?imageView2/1/w/宽/h/高 按尺寸裁剪
        ImgUtils.displayImage(mDatas.get(position).getTP()+"?imageView2/1/w/"+w+"/h/"+h,holder.serviceIv);
        holder.serviceTv.setText(mDatas.get(position).getSJLXMC());
        // True for positions 3, 7, 11 and so on, the last item in each run of four; position 0
        // already fails the modulo test, since (0+1)%4 is 1.
        if ((position+1)%4 == 0 && position != 0){
            holder.rightTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.item_service_iv)
        private ImageView serviceIv;
        @ViewInject(R.id.item_service_tv)
        private TextView serviceTv;
        @ViewInject(R.id.item_right_tv)
        private TextView rightTv;
    }
}
