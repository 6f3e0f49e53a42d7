/*
 * Shows orders not yet delivered as an expandable list. Each OrderEntity is one group with shop
 * logo, shop name and order time, and each entry of its getOrderDetail() list is one child row
 * with goods picture, name, spec, sale price and quantity. All counts, lookups and row views index
 * the one orderEntities list, which updateAdapter replaces before telling the list view to reload.
 * Rows are recycled, with a holder kept in each view's tag.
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
 * 未配送商品列表数据适配器
 **/
@SuppressLint("UseSparseArrays")
public class GoodsUnDeliveryAdapter extends BaseExpandableListAdapter {

	private List<OrderEntity> orderEntities;
	private Context context;
	public ICatAdapter iCatAdapter;
	private int width;
	private View parentView;

	public GoodsUnDeliveryAdapter(List<OrderEntity> orderEntities, Context context, View parentView) {
		this.orderEntities = orderEntities;
		this.context = context;
		this.parentView = parentView;
	}

	/**
	 * 更新信息
	 *
	 * @param orderEntities
	 */
	public void updateAdapter(List<OrderEntity> orderEntities) {
		// Swaps the reference and calls notifyDataSetChanged, so counts and rows are read again
		// from the new list.
		this.orderEntities = orderEntities;
		notifyDataSetChanged();
	}

	/**
	 * 获取子项数据
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return orderEntities.get(groupPosition).getOrderDetail()
				.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Group中的child项条目
	 */
	public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
		GoodsUnDeliveryAdapter.ChildHolder holder = null;
		// Without a recycled view a new row is inflated and its holder put in the tag; otherwise
		// the holder is read back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_order_undelivery_child_item, null);
			holder = new GoodsUnDeliveryAdapter.ChildHolder();
			convertView.setTag(holder);
		} else {
			holder = (GoodsUnDeliveryAdapter.ChildHolder) convertView
					.getTag();
		}

		// Lookups run on every bind, so the holder always refers to views inside this convertView.
		holder.mGoodsPicIv = (ImageView)convertView.findViewById(R.id.goods_merchant_iv);
		holder.mGoodsNameTv = (TextView)convertView.findViewById(R.id.undelivery_goods_name);
		holder.mGoodsStyleTv = (TextView)convertView.findViewById(R.id.undelivery_goods_style);
		holder.mGoodsPriceTv = (TextView)convertView.findViewById(R.id.undelivery_goods_price);
		holder.mGoodsNumber = (TextView) convertView.findViewById(R.id.undelivery_goods_number);
		holder.mDividerView = (RelativeLayout)convertView.findViewById(R.id.divider_rel);

		OrderEntity.OrderDetail orderDetail = orderEntities.get(groupPosition)
				.getOrderDetail().get(childPosition);
		holder.mGoodsNameTv.setText(orderDetail.getGoodName());
		holder.mGoodsStyleTv.setText(orderDetail.getSpec());
		holder.mGoodsNumber.setText("x"+orderDetail.getDetailAmount());
		// The divider shows only after a group's last item: for two items, child 1 equals 2 minus
		// 1 and shows it, while child 0 hides it. The else is needed because a recycled row may
		// have the divider visible.
		if (orderEntities.get(groupPosition).getOrderDetail().size()-1 == childPosition){
			holder.mDividerView.setVisibility(View.VISIBLE);
		}else{
			holder.mDividerView.setVisibility(View.GONE);
		}
		// 80dp in pixels for both sides, appended to the image URL as width and height.
		int w = CommonToolUtils.dip2px(context, 80);
		int h = CommonToolUtils.dip2px(context, 80);
		ImgUtils.displayImage(orderDetail.getUrl() + "?imageView2/1/w/" + w + "/h/" + h,
				holder.mGoodsPicIv);
		holder.mGoodsPriceTv.setText("¥" + orderDetail.getSale() + "");

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		// A null group entry counts as zero children, so the list never asks for child views under
		// it; a non-null entry gives its detail list size.
		return orderEntities.get(groupPosition) == null ? 0
				: orderEntities.get(groupPosition).getOrderDetail().size();
	}

	/**
	 * 获取组
	 */
	public Object getGroup(int groupPosition) {
		return orderEntities.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return orderEntities.size();
	}

	/**
	 * 获取组中数据
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
		GoodsUnDeliveryAdapter.GroupHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_order_group_item, null);
			holder = new GoodsUnDeliveryAdapter.GroupHolder();
			convertView.setTag(holder);
		} else {
			holder = (GoodsUnDeliveryAdapter.GroupHolder) convertView.getTag();
		}

		// 店铺头像
		holder.mHeadIv = (CircularImage) convertView
				.findViewById(R.id.user_info_head_iv);
		// 店铺名称
		holder.mNameTv = (TextView) convertView
				.findViewById(R.id.shop_name);
		// 订单时间
		holder.mTimeTv = (TextView) convertView
				.findViewById(R.id.order_time);
		// Group fields are read from the model at each bind, so a recycled header never keeps
		// another shop's name or time.
		holder.mNameTv.setText(orderEntities.get(groupPosition).getShopName());
		holder.mTimeTv.setText("下单时间:"+orderEntities.get(groupPosition).getCreatetime());
		// The shop logo loads through displayImagetx into the round head view, unlike the
		// displayImage call used for goods pictures.
		ImgUtils.displayImagetx(orderEntities.get(groupPosition).getShopLogo(), holder.mHeadIv);
		return convertView;
	}

	/**
	 * 获取组ID项
	 */
	public long getGroupId(int groupPosition) {
		// Ids are positions, so they follow the list order rather than the orders themselves.
		return groupPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 组中CheckBox点击事件回调
	 */
	public interface ICatAdapter {

		void GroupCheckedChangeListener(CompoundButton buttonView,
										boolean isChecked, int groupPosition);

		void ChildCheckedChangeListener(CompoundButton buttonView,
										boolean isChecked, int groupPosition, int childPosition);
	}

	// 组数据
	public class GroupHolder {
		private CircularImage mHeadIv;// 店铺头像
		private TextView mNameTv,mTimeTv; // 店铺名称、下单时间

	}

	// 子项数据
	public class ChildHolder {
		private TextView mGoodsNameTv,mGoodsStyleTv,mGoodsPriceTv,mGoodsNumber;
		private ImageView mGoodsPicIv;
		private RelativeLayout mDividerView;
	}
}
