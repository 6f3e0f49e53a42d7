/*
 * Shows finished delivery orders in an expandable list. Each OrderEntity becomes a group row with
 * a shop logo, shop name and completion time. Each of its OrderDetail entries becomes a child row
 * with an image, name, spec, amount and price. Only the last child of an order shows a bottom bar
 * with the courier name and a return button, enabled when getCanBack() is "1". The adapter itself
 * handles that button's clicks: binding stores the group position in the button's tag, and onClick
 * reads it back and passes it to IGoodsReturnListener.onGoodsReturn.
 */
package com.gardarel.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
 * 配送完成的订单
 */
@SuppressLint("UseSparseArrays")
public class GoodsDeliveryFinishAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Held by reference, so the position sent to onGoodsReturn indexes into this same list.
     */
    private List<OrderEntity> orderEntities;
    private Context context;
    private View parentView;
    private int width;
    /**
     * Gets the group position of each return tap. It is public, so it can be swapped after
     * construction.
     */
    public IGoodsReturnListener iGoodsReturnListener;

    public GoodsDeliveryFinishAdapter(List<OrderEntity> orderEntities, Context context, View parentView,
                                      IGoodsReturnListener iGoodsReturnListener) {
        this.orderEntities = orderEntities;
        this.context = context;
        this.parentView = parentView;
        this.iGoodsReturnListener = iGoodsReturnListener;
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
        // The holder is created empty. Its views are filled in below on every bind, new or
        // recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_order_delivery_ok_child_item, null);
            holder = new ChildHolder();
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // 显示商品详情  加上底部的文字
        holder.mBottomRel = (RelativeLayout) convertView.findViewById(R.id.delivery_bottom);
        // The views are looked up again on each bind and stored in the holder before use.
        holder.mGoodsIv = (ImageView) convertView.findViewById(R.id.goods_merchant_iv);
        holder.mGoodsName = (TextView) convertView.findViewById(R.id.goods_name);
        holder.mGoodsStyle = (TextView) convertView.findViewById(R.id.goods_style);
        holder.mGoodsNumber = (TextView) convertView.findViewById(R.id.goods_number);
        holder.mGoodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
        holder.mSendUserName = (TextView) convertView.findViewById(R.id.delivery_return);
        holder.mGoodsReturnTv = (TextView) convertView.findViewById(R.id.delivery_return_apply_tv);
        // For an order with 3 details, only childPosition 2 shows the bar, and positions 0 and 1
        // hide it. A recycled row therefore always gets its visibility set again.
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
        // Amount is shown with an "x" prefix, so 2 appears as "x2".
        holder.mGoodsNumber.setText("x" + orderDetail.getDetailAmount());
        holder.mGoodsPrice.setText("¥" + orderDetail.getSale());
        holder.mSendUserName.setText("配送员:" + orderEntities.get(groupPosition).getSendName());

        // The group position is stored under a resource-id key, so onClick can recover which order
        // the tapped button belongs to.
        holder.mGoodsReturnTv.setTag(R.id.goods_return_type,groupPosition);
        holder.mGoodsReturnTv.setOnClickListener(this);
        // Calling equals on the literal does not throw on null. Any value other than "1", null
        // included, shows the gray, non-clickable style.
        if ("1".equals(orderEntities.get(groupPosition).getCanBack())) {
            holder.mGoodsReturnTv.setTextColor(context.getResources().getColor(R.color.title_bg_color));
            holder.mGoodsReturnTv.setBackgroundResource(R.drawable.bg_btn_orange_stroke);
            // setOnClickListener above makes the view clickable, so this call must come after it
            // for the disabled case to stick.
            holder.mGoodsReturnTv.setClickable(true);
        } else {
            holder.mGoodsReturnTv.setTextColor(context.getResources().getColor(R.color.dark_gray_second));
            holder.mGoodsReturnTv.setBackgroundResource(R.drawable.bg_btn_gray_stroke);
            holder.mGoodsReturnTv.setClickable(false);
        }
        // Setting even an empty listener makes the bottom bar clickable, so taps on it are handled
        // here instead of passing up to the row.
        holder.mBottomRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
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
            // The holder is created empty; its views are looked up below on every bind.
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
        // The shop logo is loaded through displayImagetx into a CircularImage, not through the
        // plain displayImage used for goods.
        ImgUtils.displayImagetx(orderEntity.getShopLogo(), holder.mMerchantIv);
        holder.mMerchantName.setText(orderEntity.getShopName());
        // Labels the order's create time as its completion time.
        holder.mOrderTime.setText("完成时间:" + orderEntity.getCreatetime());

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

    /**
     * Views of one detail row, kept as the row's tag.
     */
    public class ChildHolder {
        private ImageView mGoodsIv;
        private TextView mGoodsName;
        private TextView mGoodsStyle;
        private TextView mGoodsNumber;
        private TextView mGoodsPrice;
        private RelativeLayout mBottomRel;
        private TextView mSendUserName;
        private TextView mGoodsReturnTv;
    }

    /**
     * Handles clicks from every view that registered this adapter; only the return button's id is
     * acted on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delivery_return_apply_tv://申请退货
                try {
                    // Unboxes the stored Integer. A missing tag throws here, and that exception,
                    // like any thrown by the callback, is swallowed by the catch below.
                    int groupPosition = (int) v.getTag(R.id.goods_return_type);
                    Log.e("groupPosition",""+groupPosition);
                    iGoodsReturnListener.onGoodsReturn(groupPosition);
                }catch (Exception e){}
                break ;
        }
    }

    /**
     * Receives the group position of the order whose return button was tapped.
     */
    public  interface IGoodsReturnListener{
        void onGoodsReturn(int position);
    }
}
