/*
 * Binds return orders to an expandable list. Each OrderBackBean is one group showing its return
 * number and sender name, and each entry of its getBackDetail() list is one child row showing
 * goods name, spec, price, quantity, thumbnail and the order's return status. Counts, lookups and
 * row views all index the same orderEntities list, so it must match what the list view last
 * loaded; updateAdapter swaps in a new list and tells the view to reload. Rows are recycled, with
 * a holder kept in each view's tag.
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
import com.gardarel.community.model.OrderBackBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

/**
 * 商品退货适配器，ExpandableListView每个item的数据
 **/
@SuppressLint("UseSparseArrays")
public class GoodsReturnAdapter extends BaseExpandableListAdapter {

	/**
	 * The outer index is the group position and each element's back-detail list is indexed by
	 * child position; every method here reads both through this reference.
	 */
	private List<OrderBackBean> orderEntities;
	private Context context;
	public IGoodsReturnAdapter iCatAdapter;
	private int width;

	public GoodsReturnAdapter(List<OrderBackBean> orderEntities, Context context) {
		this.orderEntities = orderEntities;
		this.context = context;
	}

	/**
	 * 更新信息
	 *
	 * @param orderEntities
	 */
	public void updateAdapter(List<OrderBackBean> orderEntities) {
		// Replaces the reference rather than copying it, then notifyDataSetChanged makes the list
		// view ask again for counts and views from the new list.
		this.orderEntities = orderEntities;
		notifyDataSetChanged();
	}

	/**
	 * 获取子项数据
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return orderEntities.get(groupPosition).getBackDetail()
				.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so a child's id is unique only within its group.
		return childPosition;
	}

	/**
	 * Group中的child项条目
	 */
	public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder = null;
		// A null convertView means no recycled row exists, so a new one is inflated and a fresh
		// holder is stored in its tag; otherwise the holder from the earlier bind is read back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_order_delivery_in_child_item, null);
			holder = new GoodsReturnAdapter.ChildHolder();
			convertView.setTag(holder);
		} else {
			holder = (GoodsReturnAdapter.ChildHolder) convertView
					.getTag();
		}

		// The view lookups run on every bind, recycled or not, so the holder fields always point
		// into the current convertView.
		holder.mBottomRel = (RelativeLayout)convertView.findViewById(R.id.delivery_in_bottom);

		// 商品名称
		holder.mGoodsName = (TextView) convertView
				.findViewById(R.id.goods_in_name);
		// 规格
		holder.mGoodsStyle = (TextView) convertView
				.findViewById(R.id.goods_in_style);
		// 价格
		holder.mGoodsPrice = (TextView) convertView
				.findViewById(R.id.goods_in_price);
		// 商品图片
		holder.mGoodsIv = (ImageView) convertView
				.findViewById(R.id.goods_in_merchant_iv);
		//数量
		holder.mGoodsNumber = (TextView) convertView.findViewById(R.id.goods_in_number);
		//申请状态
		holder.mBackStatus = (TextView) convertView.findViewById(R.id.delivery_in_return);

		// The bottom bar shows only under a group's last item: with three items, child 2 equals
		// size 3 minus 1 and shows it, while children 0 and 1 hide it. The else branch matters
		// because a recycled row may still have the bar visible.
		if (childPosition == orderEntities.get(groupPosition).getBackDetail().size()-1){
			holder.mBottomRel.setVisibility(View.VISIBLE);
		}else{
			holder.mBottomRel.setVisibility(View.GONE);
		}
		OrderBackBean.OrderDetail orderDetail = orderEntities.get(groupPosition)
				.getBackDetail().get(childPosition);
		holder.mGoodsName.setText(orderDetail.getGoodName());
		holder.mGoodsStyle.setText(orderDetail.getSpec());
		holder.mGoodsPrice.setText("¥" + orderDetail.getPrice() + "");
		holder.mGoodsNumber.setText("x" + orderDetail.getDetailAmount());
		// Both sides are the same 80dp converted to pixels and are added to the image URL as width
		// and height, e.g. .../w/160/h/160 when dip2px returns 160.
		int w = CommonToolUtils.dip2px(context, 80);
		int h = CommonToolUtils.dip2px(context, 80);
		ImgUtils.displayImage(orderDetail.getUrl() + "?imageView2/1/w/" + w + "/h/" + h,
				holder.mGoodsIv);
		// Status belongs to the whole return order, so every child in a group shows the same label
		// and color; "2" and "3" share one label, and any other value sets nothing, leaving
		// whatever text and color the view already had.
		String status = orderEntities.get(groupPosition).getBackStatus();
		switch (status){
			case "0":
				holder.mBackStatus.setText(R.string.apply_status_before_text);
				holder.mBackStatus.setTextColor(context.getResources().getColor(R.color.dark_red));
				break;
			case "1":
				holder.mBackStatus.setText(R.string.apply_status_in_text);
				holder.mBackStatus.setTextColor(context.getResources().getColor(R.color.title_bg_color));
				break;
			case "2":
			case "3":
				holder.mBackStatus.setText(R.string.apply_status_ok_text);
				holder.mBackStatus.setTextColor(context.getResources().getColor(R.color.dark_gray_third));
				break;
			default:
				break;
		}

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return orderEntities.get(groupPosition).getBackDetail().size();
	}

	/**
	 * 获取组
	 */
	public Object getGroup(int groupPosition) {
		return orderEntities.get(groupPosition);
	}

	public int getGroupCount() {
		return orderEntities.size();
	}

	/**
	 * 获取组中数据
	 */

	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GoodsReturnAdapter.GroupHolder holder= null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_goods_return_group_item, null);
			holder = new GoodsReturnAdapter.GroupHolder();
			convertView.setTag(holder);
		}else{
			holder=(GoodsReturnAdapter.GroupHolder) convertView.getTag();
		}
		// 单号
		holder.mOrderNo = (TextView) convertView.findViewById(R.id.goods_return_group_item_no);
		// 配送员名称
		holder.mDeliveryName =(TextView) convertView.findViewById(R.id.goods_return_group_item_user);
		OrderBackBean orderBackBean = orderEntities.get(groupPosition);
		// The header shows the return id and the sender name, each after a fixed label.
		holder.mOrderNo.setText("退货单号:" + orderBackBean.getBackId());
		holder.mDeliveryName.setText("配送员:" + orderBackBean.getSendName());
		return convertView;
	}

	/**
	 * 获取组ID项
	 */
	public long getGroupId(int groupPosition) {
		// Positional ids, matching getChildId.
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
	public interface IGoodsReturnAdapter {
		void GroupCheckedChangeListener(CompoundButton buttonView,
										boolean isChecked, int groupPosition);

		void ChildCheckedChangeListener(CompoundButton buttonView,
										boolean isChecked, int groupPosition, int childPosition);
	}

	// 组数据
	public class GroupHolder {
		private TextView mOrderNo,mDeliveryName; // 单号

	}

	public class ChildHolder {
		private TextView mGoodsName, mGoodsStyle,mGoodsPrice,mGoodsNumber,mBackStatus;
		private ImageView mGoodsIv;
		private RelativeLayout mBottomRel;
	}
}
