/*
 * Lists the goods of orders for a return request as an expandable list with a checkbox on each
 * goods row. Each OrderEntity is one group headed by its order id, and each entry of its
 * getOrderDetail() list is one child row with name, spec, sale price, fixed quantity and
 * thumbnail. The checkbox shows the detail's isCheck() value, and every state change is reported
 * through the IGoodsReturnApply callback given to the constructor, together with the group and
 * child positions so the caller can find the detail. The adapter keeps the caller's list
 * reference.
 */
package com.gardarel.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.model.OrderEntity;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

/**退货申请商品列表适配器*/
@SuppressLint("UseSparseArrays")
public class GoodsReturnApplyAdapter extends BaseExpandableListAdapter {

    private List<OrderEntity> orderEntities;
    private Context context;
    public IGoodsReturnApply iCatAdapter;
    private int width;
    private LayoutInflater mInflater;

    /**
     * Every checkbox listener calls this callback directly, so it should be non-null before any
     * row's checkbox changes state.
     */
    public GoodsReturnApplyAdapter(List<OrderEntity> orderEntities, Context context,
                                   IGoodsReturnApply iCatAdapter) {
        this.orderEntities = orderEntities;
        this.context = context;
        this.iCatAdapter = iCatAdapter;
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
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        GoodsReturnApplyAdapter.ChildHolder holder = null;
        // Copies of the positions captured by the listener below; each bind creates a new
        // listener, so a click reports the row this view was last bound to.
        final int flag =groupPosition;
        final int flagChild = childPosition;
        if (convertView == null) {
            // Inflates the cart-style child layout when there is no recycled row; the holder in
            // the tag carries the view fields between binds.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_cat_child_item, null);
            holder = new GoodsReturnApplyAdapter.ChildHolder();
            convertView.setTag(holder);
        } else {
            holder = (GoodsReturnApplyAdapter.ChildHolder) convertView
                    .getTag();
        }

        // CheckBox
        holder.cCheckBox = (CheckBox) convertView
                .findViewById(R.id.fragment_cat_child_item_CheckBox);
        // 购物车图片
        holder.cImg = (ImageView) convertView
                .findViewById(R.id.fragment_cat_child_item_img);
        // 商品名称
        holder.cDescName = (TextView) convertView
                .findViewById(R.id.fragment_cat_goods_name);
        // 规格
        holder.cDescStyle = (TextView) convertView
                .findViewById(R.id.fragment_cat_goods_style);
        // 颜色描述
        holder.cDescColor = (TextView) convertView
                .findViewById(R.id.fragment_cat_good_color);
        // 新价格
        holder.cGoodsNewPrice = (TextView) convertView
                .findViewById(R.id.fragment_cat_new_price);
        // 旧价格
        holder.cGoodsOldPrice = (TextView) convertView
                .findViewById(R.id.fragment_cat_old_price);
        // 增加、减少数量
        holder.cNumberEditLin = (RelativeLayout) convertView
                .findViewById(R.id.fragment_cat_child_item_edit_count_linear);
        //不可点击的数量
        holder.cGoodsNumber = (TextView)convertView.findViewById(R.id.goods_number_tv);

        //GoneView
        holder.cNumberEditLin.setVisibility(View.GONE);
        // With the quantity editor hidden just above, the plain quantity text is shown and the old
        // price hidden, so a return row shows one price and a fixed "x" count.
        holder.cGoodsNumber.setVisibility(View.VISIBLE);
        holder.cGoodsOldPrice.setVisibility(View.GONE);

        // The detail is found through the same two indexes that getChild and getChildrenCount use.
        OrderEntity.OrderDetail orderDetail = orderEntities.get(groupPosition)
                .getOrderDetail().get(childPosition);
        holder.cDescName.setText(orderDetail.getGoodName());
        holder.cDescColor.setText(orderDetail.getSpec());
        // The sale price goes in the price slot; the spec goes in the color slot, and the style
        // view is left untouched.
        holder.cGoodsNewPrice.setText("¥" + orderDetail.getSale() + "");
        holder.cGoodsNumber.setText("x"+orderDetail.getDetailAmount());
        // The same 80dp size in pixels is used for both width and height in the image URL.
        int w = CommonToolUtils.dip2px(context, 80);
        int h = CommonToolUtils.dip2px(context, 80);
        ImgUtils.displayImage(orderDetail.getUrl() + "?imageView2/1/w/" + w + "/h/" + h, holder.cImg);

        // CheckBox监听
        holder.cCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(
                    CompoundButton buttonView, boolean isChecked) {
                iCatAdapter.ChildCheckedChangeListener(
                        buttonView, isChecked, flag, flagChild);
            }
        });


        // CompoundButton calls the listener only when the state really changes, so the model value
        // is reported only when it differs from what the recycled box showed.
        holder.cCheckBox.setChecked(orderDetail.isCheck());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the detail list size; an empty list gives a group with no rows.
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
        // Positional ids, as with getChildId.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GoodsReturnApplyAdapter.GroupHolder holder= null;
        if(convertView==null){
            // Reuses the group layout of the return-order list; its second text view is hidden
            // below because this list shows no sender name.
            convertView=LayoutInflater.from(context).inflate(R.layout.activity_goods_return_group_item, null);
            holder = new GoodsReturnApplyAdapter.GroupHolder();
            convertView.setTag(holder);
        }else{
            holder=(GoodsReturnApplyAdapter.GroupHolder) convertView.getTag();
        }

        holder.gGoodsOrderNo = (TextView) convertView.findViewById(R.id.goods_return_group_item_no);
        holder.gGoodsDeliveryName = (TextView)convertView.findViewById(R.id.goods_return_group_item_user);
        OrderEntity orderEntity = orderEntities.get(groupPosition);
        // The order id is shown under the return-number label.
        holder.gGoodsOrderNo.setText("退货单号:"+orderEntity.getOrderId());
        holder.gGoodsDeliveryName.setVisibility(View.GONE);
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
     * 组中CheckBox点击事件回调
     */
    public interface IGoodsReturnApply {

        /**
         * Receives the box, its new state and the row's group and child positions, which index
         * orderEntities and its detail lists.
         */
        void ChildCheckedChangeListener(CompoundButton buttonView,boolean isChecked, int groupPosition, int childPosition);

    }

    // 组数据
    public class GroupHolder {
        TextView gGoodsOrderNo,gGoodsDeliveryName; // 单号
    }

    // 子项数据
    public class ChildHolder {
        TextView cDescName, cDescColor, cDescStyle, cGoodsNewPrice,cGoodsOldPrice, cGoodsNumber;
        ViewGroup deleteHolder;
        View cDescView;
        CheckBox cCheckBox;
        ImageView cImg,cGoodsNumberReduceIv, cGoodsNumberAddIv;
        private RelativeLayout cNumberEditLin;
    }
}
