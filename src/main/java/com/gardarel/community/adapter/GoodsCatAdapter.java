/*
 * Binds a list of shops, each holding its goods, to an expandable list. Each CatEntity becomes a
 * group row with a shop name and a check box. Each of its ShopGoods becomes a child row with an
 * image, prices, spec, quantity buttons and a delete area. The adapter keeps no selection or
 * quantity state of its own: it shows isCheck() and getGoodsNumber() from the entities. It
 * forwards every check change, quantity tap and delete tap, with the row's positions, to the
 * ICatAdapter given at construction. Changed data appears only when rows are bound again, for
 * instance after updateAdapter.
 */
package com.gardarel.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.model.CatEntity;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.ExpandLayoutView;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class GoodsCatAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    /**
     * Held by reference, so the positions passed to ICatAdapter callbacks index into this same
     * list.
     */
    private List<CatEntity> cats;
    private Context context;
    /**
     * Receives every row event. It is public, so it can be replaced after construction, and new
     * bindings and clicks then use the new value.
     */
    public ICatAdapter iCatAdapter;
    private View parentView;
    private int width;

    public GoodsCatAdapter(List<CatEntity> cats, Context context, ICatAdapter iCatAdapter, View parentView) {
        this.cats = cats;
        this.context = context;
        this.iCatAdapter = iCatAdapter;
        this.parentView = parentView;
    }

    /**
     * Swaps the list reference without copying it, then asks the list view to rebind all visible
     * rows.
     */
    public void updateAdapter(List<CatEntity> cats) {
        this.cats = cats;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the ShopGoods at that position; out-of-range positions throw from List.get.
        return cats.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within one group: the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // The cast holds because every child row this adapter creates is an ExpandLayoutView, so
        // any recycled row passed back is one too.
        ExpandLayoutView contentView = (ExpandLayoutView) convertView;

        // New rows wrap the inflated item layout in an ExpandLayoutView, and the holder searches
        // the wrapper, so its lookups reach the inflated content.
        if (contentView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_cat_child_item, null);
            contentView = new ExpandLayoutView(context);
            contentView.setContentView(view);
            holder = new ChildHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ChildHolder) contentView.getTag();
        }
        // 显示商品详情
        contentView.shrink();

        // Any exception while binding is caught here, so the row is still returned with whatever
        // fields were set before the failure.
        try {

            final CatEntity entity = cats.get(groupPosition);
            List<CatEntity.ShopGoods> shopGoodses = cats.get(groupPosition).getGoods();
            final CatEntity.ShopGoods good = shopGoodses.get(childPosition);

            //	给价格添加中划线
            holder.cGoodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Prices are shown as the yuan sign followed by the getter's value; a sale of 12.5
            // gives "¥12.5".
            holder.cGoodsNewPrice.setText("¥" + good.getSale());
            holder.cDescName.setText(good.getGoodName());
            holder.cGoodsColor.setText(good.getSpec());
            holder.cGoodsOldPrice.setText("¥" + good.getPrice());
            // Concatenating with "" passes a String; passing the raw int to setText would make
            // Android look it up as a string resource id.
            holder.cGoodsNumber.setText("" + good.getGoodsNumber());
            int w = CommonToolUtils.dip2px(context, 80);
            int h = CommonToolUtils.dip2px(context, 80);
            // The size is appended to the image URL as a query string. If dip2px gives 160 for
            // 80dp, the URL ends in "?imageView2/1/w/160/h/160".
            ImgUtils.displayImage(good.getGoodUrl() + "?imageView2/1/w/" + w + "/h/" + h, holder.cImg);

            //				选择商品
            holder.cCheckBox.setOnCheckedChangeListener(null);
            // The old listener was cleared just above, so this setChecked on a recycled box does
            // not report a change for the item the box showed before.
            holder.cCheckBox.setChecked(good.isCheck());
            holder.cCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only forwards the new state with this row's positions; the ShopGoods' own
                    // check flag is not changed here.
                    iCatAdapter.ChildCheckedChangeListener(buttonView, isChecked, groupPosition, childPosition);
                }
            });
            holder.cGoodsNumberAddIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the count from the item captured at bind time, at click time. There is
                    // no upper limit here, so any cap is up to the callback.
                    iCatAdapter.GoodsNumberAddListener(groupPosition, childPosition, good.getGoodsNumber());
                }
            });
            holder.cGoodsNumberReduceIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps at a count of 1 or less are dropped, so this button never asks for a
                    // count below 1.
                    if (good.getGoodsNumber() > 1) {
                        iCatAdapter.GoodsNumberReduceListener(groupPosition, childPosition, good.getGoodsNumber());
                    }
                }
            });
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes group then child position, matching GoodsCartDelListener(position,
                    // pos).
                    iCatAdapter.GoodsCartDelListener(groupPosition, childPosition);
                }
            });

            // Icons follow the count: 1 shows subtract and 2 shows subtract_in. 98 shows add_in
            // and 99 or more shows add_cart.
            if (good.getGoodsNumber() <= 1) {
                holder.cGoodsNumberReduceIv.setImageResource(R.mipmap.subtract);
            } else {
                holder.cGoodsNumberReduceIv.setImageResource(R.mipmap.subtract_in);
            }
            if (good.getGoodsNumber() >= 99) {
                holder.cGoodsNumberAddIv.setImageResource(R.mipmap.add_cart);
            } else {
                holder.cGoodsNumberAddIv.setImageResource(R.mipmap.add_in);
            }
            // This runs after the new listener is attached. The box already shows good.isCheck()
            // from before the listener was attached, so binding does not call
            // ChildCheckedChangeListener.
            holder.cCheckBox.setChecked(good.isCheck());

        } catch (Exception e) {
        }

        return contentView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has as many children as its goods list has entries.
        return cats.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cats.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return cats.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the positions themselves, so they follow the order of the current list.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // Group holder views are looked up once, when the row is inflated, and reused on later
        // binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_cat_group_item, null);
            holder = new GroupHolder();
            holder.gCheckBox = (CheckBox) convertView.findViewById(R.id.fragment_cat_grounp_item_checkbox);
            holder.gName = (TextView) convertView.findViewById(R.id.fragment_cat_grounp_item_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // 显示商户名称
        holder.gName.setText(cats.get(groupPosition).getShopName());
        final CatEntity catEntity = cats.get(groupPosition);
        List<CatEntity.ShopGoods> cat = catEntity.getGoods();
        holder.gCheckBox.setOnCheckedChangeListener(null);
        // 商家的checkbox 是否选中显示
        holder.gCheckBox.setChecked(catEntity.isCheck());
        // Attached after setChecked, so binding a group row never triggers
        // GroupCheckedChangeListener.
        holder.gCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only the group position is passed. Whether the shop's goods get checked too is
                // decided by the callback.
                iCatAdapter.GroupCheckedChangeListener(buttonView, isChecked, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views of one group row, found once in getGroupView and kept as the row's tag.
     */
    public class GroupHolder {
        CheckBox gCheckBox;
        TextView gName;
    }

    /**
     * Views of one child row, created once per new ExpandLayoutView and kept as its tag.
     */
    public class ChildHolder {

        ImageView cImg;// 商品图片
        TextView cGoodsNewPrice;// 最新价格
        TextView cDescName;// 商品名称
        TextView cDescStyle;// 商品特点、样式
        TextView cGoodsColor;// 商品的颜色
        TextView cGoodsOldPrice;// 原价
        TextView cGoodsNumber;// 商品的数量
        ImageView cGoodsNumberReduceIv;// 商品数量的减减
        ImageView cGoodsNumberAddIv;// 商品数量的加加
        CheckBox cCheckBox; // 选择的商品
        View cDescView;// 商品的描述区域
        ViewGroup deleteHolder;

        /**
         * Searches the given view and its descendants, which here is the wrapper holding the
         * inflated item layout.
         */
        public ChildHolder(View view) {
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            cImg = (ImageView) view.findViewById(R.id.fragment_cat_child_item_img);
            cCheckBox = (CheckBox) view.findViewById(R.id.fragment_cat_child_item_CheckBox);
            cDescView = view.findViewById(R.id.fragment_cat_child_item_describe_liner);
            cGoodsNewPrice = (TextView) view.findViewById(R.id.fragment_cat_new_price);
            cDescName = (TextView) view.findViewById(R.id.fragment_cat_goods_name);
            cDescStyle = (TextView) view.findViewById(R.id.fragment_cat_goods_style);
            cGoodsColor = (TextView) view.findViewById(R.id.fragment_cat_good_color);
            cGoodsOldPrice = (TextView) view.findViewById(R.id.fragment_cat_old_price);
            cGoodsNumber = (TextView) view.findViewById(R.id.fragment_cat_number_tv);
            cGoodsNumberReduceIv = (ImageView) view.findViewById(R.id.fragment_cat_number_reduce_img);
            cGoodsNumberAddIv = (ImageView) view.findViewById(R.id.fragment_cat_number_add_img);
        }

    }

    /**
     * Callbacks receive positions rather than items, so the implementer resolves them against the
     * list last given to this adapter.
     */
    public interface ICatAdapter {
        public void ChildCheckedChangeListener(CompoundButton buttonView,
                                               boolean isChecked, int groupPosition, int childPosition);

        public void GroupCheckedChangeListener(CompoundButton buttonView, boolean isChecked,
                                               int groupPosition);

        public void GoodsNumberReduceListener(int groupPosition,
                                              int childPosition, int number);

        public void GoodsNumberAddListener(int groupPosition,
                                           int childPosition, int number);

        /**
         * Receives the group position first and the child position second.
         */
        void GoodsCartDelListener(int position, int pos);
    }
}
