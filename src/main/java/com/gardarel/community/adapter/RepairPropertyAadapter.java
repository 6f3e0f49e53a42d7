/*
 * Builds the property-repair list from the RepairDetailBean rows held in CommonAdapter's mDatas.
 * Each row shows the SJMS description passed through EmojiUtils.UnfilterEmoji and the submission
 * date cut from TJSJ. It also shows a 70dp square thumbnail taken from the first non-empty picture
 * field. One of two status labels is made visible depending on CLZT.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.RepairDetailBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.EmojiUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

/**
 * ClassName:RepairPropertyAadapter</br>
 *
 * @Description: 物业报修列表
 */
public class RepairPropertyAadapter extends CommonAdapter<RepairDetailBean> {
    /**
     * Kept so getView can convert the thumbnail size from dp to pixels.
     */
    private Context context;
    private LayoutInflater inflater;

    public RepairPropertyAadapter(Context context,
                                  List<RepairDetailBean> mDatas) {
        super(context, mDatas);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolerView view = null;
        if (convertView == null) {
            view = new HolerView();
            convertView = inflater.inflate(R.layout.item_repair_property, null);
            ViewUtils.inject(view, convertView);
            convertView.setTag(view);
        } else {
            view = (HolerView) convertView.getTag();
        }
        view.repairTitle.setText(EmojiUtils.UnfilterEmoji(mDatas.get(position)
                .getSJMS()));

        // TJSJ must hold at least 8 characters, year then month then day. Only these are shown, as
        // year-month-day, and any time part is dropped.
        String time = mDatas.get(position).getTJSJ();
        view.repairTime.setText(time.substring(0, 4) + "-"
                + time.substring(4, 6) + "-" + time.substring(6, 8));

        // 取第一张非空图片作为缩略图
        String imgUrl = "";
        // Only the empty string counts as missing. A null field is not equal to "" and would be
        // the one chosen.
        if (!"".equals(mDatas.get(position).getXTP1())) {
            imgUrl = mDatas.get(position).getXTP1();

        } else if (!"".equals(mDatas.get(position).getXTP2())) {
            imgUrl = mDatas.get(position).getXTP2();

        } else if (!"".equals(mDatas.get(position).getXTP3())) {
            imgUrl = mDatas.get(position).getXTP3();

        } else if (!"".equals(mDatas.get(position).getXTP3())) {
            imgUrl = mDatas.get(position).getXTP1();
        }
        // Width and height are the same 70dp, so the thumbnail requested is square.
        int w = CommonToolUtils.dip2px(context, 70);
        int h = CommonToolUtils.dip2px(context, 70);

        // The query appended to the URL asks the image host for a w-by-h thumbnail. If every
        // picture field is empty, the URL is only this query string.
        ImgUtils.displayImage(imgUrl + "?imageView2/1/w/" + w + "/h/" + h, view.repairImg);

        // CLZT "1" shows the unhandled label. Any other value, including null, shows the handled
        // label. Both visibilities are set each time because the row may be recycled.
        if ("1".equals(mDatas.get(position).getCLZT())) {
            view.repairUnDeal.setVisibility(View.VISIBLE);
            view.repairDeal.setVisibility(View.GONE);

        } else {
            view.repairUnDeal.setVisibility(View.GONE);
            view.repairDeal.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class HolerView {
        @ViewInject(R.id.item_repair_title)
        public TextView repairTitle;
        @ViewInject(R.id.item_repair_img)
        public ImageView repairImg;
        @ViewInject(R.id.item_repair_time)
        private TextView repairTime;
        @ViewInject(R.id.item_repair_undeal)
        private TextView repairUnDeal;
        @ViewInject(R.id.item_repair_deal)
        private TextView repairDeal;

    }
}
