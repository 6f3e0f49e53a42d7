/*
 * Shows orders that are out for delivery in an expandable list. Each OrderEntity becomes a group
 * row with a shop logo, shop name and dispatch time. Each of its OrderDetail entries becomes a
 * child row with an image, name, spec, amount and price. The last child of each order also shows a
 * bottom bar with the courier name. The adapter only displays data and registers no click
 * listeners; new data is shown through updateAdapter.
 */
package com.gardarel.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.model.OrderEntity;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.CircularImage;

import java.util.List;

/**
 * 配送中的订单
 */
@SuppressLint("UseSparseArrays")
public class GoodsDeliveryInAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference; updateAdapter replaces it.
     */
    private List<OrderEntity> orderEntities;
    private Context context;
    public ICatAdapter iCatAdapter;
    private View parentView;
    private int width;

    /**
     * Takes no callback, unlike the other order adapters, so nothing here reports taps.
     */
    public GoodsDeliveryInAdapter(List<OrderEntity> orderEntities, Context context, View parentView) {
        this.orderEntities = orderEntities;
        this.context = context;
        this.parentView = parentView;
    }

    /**
     * Replaces the list reference without copying it, then asks the list view to rebind all
     * visible rows.
     */
    public void updateAdapter(List<OrderEntity> orderEntities) {
        this.orderEntities = orderEntities;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return orderEntities.get(groupPosition).getOrderDetail().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, because the first detail of every order has id 0.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            // The holder is created empty. Its views are filled in below on every bind, new or
            // recycled.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_order_delivery_in_child_item, null);
            holder = new ChildHolder();
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // 显示商品详情  加上底部的文字
        holder.mBottomRel = (RelativeLayout) convertView.findViewById(R.id.delivery_in_bottom);
        // The views are looked up again on each bind and stored in the holder before use.
        holder.mGoodsIv = (ImageView) convertView.findViewById(R.id.goods_in_merchant_iv);
        holder.mGoodsName = (TextView) convertView.findViewById(R.id.goods_in_name);
        holder.mGoodsStyle = (TextView) convertView.findViewById(R.id.goods_in_style);
        holder.mGoodsNumber = (TextView) convertView.findViewById(R.id.goods_in_number);
        holder.mGoodsPrice = (TextView) convertView.findViewById(R.id.goods_in_price);
        holder.mSendUserName = (TextView) convertView.findViewById(R.id.delivery_in_return);
        // For an order with 2 details, only childPosition 1 shows the courier bar. Visibility is
        // set on every bind, so recycled rows do not keep a stale state.
        if (childPosition == orderEntities.get(groupPosition).getOrderDetail().size() - 1) {
            holder.mBottomRel.setVisibility(View.VISIBLE);
        } else {
            holder.mBottomRel.setVisibility(View.GONE);
        }
        // The cast assumes getOrderDetail() holds OrderDetail objects; anything else throws
        // ClassCastException here.
        final OrderEntity.OrderDetail orderDetail = (OrderEntity.OrderDetail) orderEntities.get(groupPosition).getOrderDetail().get(childPosition);
        int w = CommonToolUtils.dip2px(context, 80);
        int h = CommonToolUtils.dip2px(context, 80);
        // The size is appended to the image URL as a query string. If dip2px gives 160 for 80dp,
        // the URL ends in "?imageView2/1/w/160/h/160".
        ImgUtils.displayImage(orderDetail.getUrl() + "?imageView2/1/w/" + w + "/h/" + h, holder.mGoodsIv);
        holder.mGoodsName.setText(orderDetail.getGoodName());
        holder.mGoodsStyle.setText(orderDetail.getSpec());
        // Amount is shown with an "x" prefix, so 3 appears as "x3".
        holder.mGoodsNumber.setText("x" + orderDetail.getDetailAmount());
        holder.mGoodsPrice.setText("¥" + orderDetail.getSale());
        // The courier name comes from the order, so every child of one order would show the same
        // name.
        holder.mSendUserName.setText("配送员:" + orderEntities.get(groupPosition).getSendName());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each order has as many children as its detail list has entries.
        return orderEntities.get(groupPosition).getOrderDetail().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderEntities.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return orderEntities.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_order_group_item, null);
            holder = new GroupHolder();
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // 显示商户名称
        holder.mMerchantIv = (CircularImage) convertView.findViewById(R.id.user_info_head_iv);
        holder.mMerchantName = (TextView) convertView.findViewById(R.id.shop_name);
        holder.mOrderTime = (TextView) convertView.findViewById(R.id.order_time);

        OrderEntity orderEntity = orderEntities.get(groupPosition);
        // The shop logo is loaded through displayImagetx into a CircularImage.
        ImgUtils.displayImagetx(orderEntity.getShopLogo(), holder.mMerchantIv);
        holder.mMerchantName.setText(orderEntity.getShopName());
        // Labels the order's create time as its dispatch time.
        holder.mOrderTime.setText("派单时间:" + orderEntity.getCreatetime());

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
     * Views of one order header row, kept as the row's tag.
     */
    public class GroupHolder {
        private CircularImage mMerchantIv;
        private TextView mMerchantName;
        private TextView mOrderTime;
    }

    public class ChildHolder {
        private ImageView mGoodsIv;
        private TextView mGoodsName;
        private TextView mGoodsStyle;
        private TextView mGoodsNumber;
        private TextView mGoodsPrice;
        private RelativeLayout mBottomRel;
        private TextView mSendUserName;
    }

    /**
     * Declares the same two check callbacks as GoodsCatAdapter.ICatAdapter but is a separate type,
     * so implementing one does not implement the other.
     */
    public interface ICatAdapter {
        void ChildCheckedChangeListener(CompoundButton buttonView,
                                        boolean isChecked, int groupPosition, int childPosition);

        void GroupCheckedChangeListener(CompoundButton buttonView, boolean isChecked, int groupPosition);

    }
}
