/*
 * Shows a shop's goods with name, price and first picture. It keeps one inflated row view per
 * position in viewMap and ignores convertView. A row is inflated the first time its position is
 * requested and returned again on later calls. Each call rebinds its data, until clearMap empties
 * the cache and the next calls inflate fresh rows.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.ShopGoodsBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 商家 菜单页的二级列表适配器，按位置缓存条目视图.
 */
public class ShopMenuSecondAdpter extends CommonAdapter<ShopGoodsBean> {

    /**
     * Grows to one entry for each position ever shown, and every cached row stays referenced until
     * clearMap runs.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

    public ShopMenuSecondAdpter(Context context, List<ShopGoodsBean> mDatas) {
        super(context, mDatas);
    }

    /**
     * 清除 map集合
     */
    public void clearMap() {
        viewMap.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;

        // A null stored value is treated like a missing key, and a new row is inflated for that
        // position.
        if (viewMap.containsKey(position)
                && viewMap.get(position) != null) {
            itemView = viewMap.get(position);
            holder = (ViewHolder) itemView.getTag();
        } else {
            holder = new ViewHolder();
            // Passing parent with false gives the row the parent's layout params without attaching
            // it.
            itemView = mInflater.inflate(R.layout.item_shop_menu_scoend, parent, false);
            ViewUtils.inject(holder, itemView);
            itemView.setTag(holder);
            viewMap.put(position, itemView);
        }
        ShopGoodsBean bean = mDatas.get(position);
        holder.shop_menu_second_name_tv.setText(bean.getGoodName());
        // Sale is appended after the currency sign exactly as stored, with no formatting.
        holder.shop_menu_second_price_tv.setText("\u00A5" + bean.getSale());

        int w = CommonToolUtils.dip2px(mContext, 70);
        int h = CommonToolUtils.dip2px(mContext, 70);
        // GoodUrl is a comma-separated list, and only its first entry is shown. The length check
        // matters for strings made only of commas: ",,".split(",") gives an empty array. When no
        // image is requested, the cached row keeps whatever image it showed before.
        if (!TextUtils.isEmpty(bean.getGoodUrl()) && bean.getGoodUrl().split(",").length > 0) {
            ImgUtils.displayImage(bean.getGoodUrl().split(",")[0]
                            + "?imageView2/1/w/" + w + "/h/" + h,
                    holder.shop_menu_second_iv);
        }

        return itemView;
    }

    class ViewHolder {
        @ViewInject(R.id.shop_menu_second_iv)
        private ImageView shop_menu_second_iv;

        @ViewInject(R.id.shop_menu_second_name_tv)
        private TextView shop_menu_second_name_tv;

        @ViewInject(R.id.shop_menu_second_price_tv)
        private TextView shop_menu_second_price_tv;
    }
}
