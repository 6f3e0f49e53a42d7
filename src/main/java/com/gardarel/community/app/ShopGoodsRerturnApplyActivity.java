/*
 * Lets the user pick goods from one order and submit a return request for them. The order arrives
 * serialized in the launching intent and becomes the single group of an expandable list, whose
 * adapter reports checkbox changes back through ChildCheckedChangeListener. Each change stores the
 * checked flag on the order line and recomputes the displayed total over all checked lines. The
 * submit button joins the ids of checked lines and sends them, with the order id and the user id
 * and authorization read from shared preferences, to OrderPresenter, whose reply arrives in
 * getGoodsOrderApplyReturnResult and is turned into a toast or navigation by status code.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.GoodsReturnApplyAdapter;
import com.gardarel.community.model.OrderEntity;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.order.IGoodsOrderApplyReturnView;
import com.gardarel.community.module.order.OrderPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * Description:商品退货申请 
 */
public class ShopGoodsRerturnApplyActivity extends BaseActivity implements
		GoodsReturnApplyAdapter.IGoodsReturnApply, IGoodsOrderApplyReturnView {
	@ViewInject(R.id.action_back)
	private ImageView mBack;
	@ViewInject(R.id.action_title)
	private TextView mTitle;
	@ViewInject(R.id.activity_goods_return_eplist)
	private ExpandableListView mEpList;
	@ViewInject(R.id.activity_goods_return_total_price_tv)
	private TextView mTotalPriceTv;
	@ViewInject(R.id.activity_goods_return_isall_pay_btn)
	private Button payBtn;
	private GoodsReturnApplyAdapter adapter;
	/**
	 * Group data for the adapter; this class adds only orderEntity to it, so the list has one
	 * group.
	 */
	private List<OrderEntity> cats = new ArrayList<OrderEntity>();
	private String userId = "";
	private String authorization = "";
	/**
	 * Starts as an empty entity and is replaced by the serialized order stored under data_beans
	 * when the data_beans_intent bundle is present.
	 */
	private OrderEntity orderEntity = new OrderEntity();
	/**
	 * Sum of sale price times quantity over the checked lines; reset to zero before each
	 * recomputation.
	 */
	private float totalMoney = 0;
	private OrderPresenter mOrderPresenter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_goods_return_apply;
	}

	@Override
	protected void initParams() {
		initLocalData();
		initListener();
		initGroupListener();
	}

	@Override
	protected void initView() {
		mBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(R.string.goods_return_apply_text);
		mEpList.requestFocus();
		mOrderPresenter = new OrderPresenter(this);
	}

	private void initLocalData() {
		// The user_data preference holds a JSON array of user records; the first entry supplies
		// the id and authorization sent with the return request.
		String mStr = getStringShareValue("user_data");
		List<UserInfoBean> beans = JSON.parseArray(mStr, UserInfoBean.class);
		userId = beans.get(0).getUserId();
		authorization = beans.get(0).getAuthorization();
		Intent mIntent = getIntent();
		if (mIntent != null) {
			Bundle mBundle = mIntent.getBundleExtra("data_beans_intent");
			if (mBundle != null) {
				orderEntity = (OrderEntity) mBundle
						.getSerializable("data_beans");
			}
		}
		cats.add(orderEntity);
		adapter = new GoodsReturnApplyAdapter(cats, mContext, this);
		mEpList.setAdapter(adapter);
		// 展开全部
		int count = mEpList.getCount();
		// Every group is expanded once after the adapter is set, because group clicks are consumed
		// below and the user cannot expand them by tapping.
		for (int i = 0; i < count; i++) {
			mEpList.expandGroup(i);
		}
	}

	private void initListener() {
		mEpList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				OrderEntity entity = cats.get(groupPosition);
				String goodsId = entity.getOrderDetail().get(childPosition)
						.getGoodId();
				Intent mIntent = new Intent();
				mIntent.putExtra("goods_id", goodsId);
				mIntent.setClass(mContext, ShopGoodsDetailActivity.class);
				startActivityWithIntent(mIntent);
				return true;
			}
		});
	}

	private void initGroupListener() {
		mEpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the group click, so groups stay in the expanded state
				// set at load time.
				return true;
			}
		});
	}

	@Override
	public void ChildCheckedChangeListener(CompoundButton buttonView,
			boolean isChecked, int groupPosition, int ChildPosition) {
		// The total is always rebuilt from the stored checked flags, never adjusted by the single
		// line that changed.
		totalMoney = 0;
		OrderEntity catEntity = cats.get(groupPosition);
		List<OrderEntity.OrderDetail> goods = catEntity.getOrderDetail();
		OrderEntity.OrderDetail good = goods.get(ChildPosition);
		good.setCheck(isChecked);
		getTotalMoney(groupPosition, ChildPosition);
	}

	private void getTotalMoney(int groupPosition, int ChildPosition) {
		totalMoney = 0;
		OrderEntity entity = cats.get(groupPosition);
		List<OrderEntity.OrderDetail> details = entity.getOrderDetail();
		// Scans every line of every group, not only the touched one. Example: lines with sale
		// "12.50" and amount "2" and with sale "3.00" and amount "1", both checked, give 25.0 +
		// 3.0 = 28.0, shown as ¥28.00. Sale is parsed as a float and amount as an int, so a
		// non-numeric value throws NumberFormatException.
		for (int i = 0; i < cats.size(); i++) {
			OrderEntity catEntity = cats.get(i);
			List<OrderEntity.OrderDetail> details2 = catEntity.getOrderDetail();
			for (int j = 0; j < details2.size(); j++) {
				boolean isChecked = details2.get(j).isCheck();
				if (isChecked) {
					totalMoney = totalMoney
							+ Float.parseFloat(details2.get(j).getSale())
							* Integer.parseInt(details2.get(j)
									.getDetailAmount());
				}
			}
		}
		DecimalFormat df = new DecimalFormat("0.00");
		mTotalPriceTv.setText("¥" + df.format(totalMoney));
		// Redraws the rows so the checkboxes match the flags just stored.
		adapter.notifyDataSetChanged();
	}

	@OnClick({ R.id.action_back, R.id.activity_goods_return_isall_pay_btn })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.activity_goods_return_isall_pay_btn:
			applyOrderReturn();
			break;
		}
	}

	/**
	 * Builds a comma-separated id list with a trailing comma, e.g. checked ids 7 and 9 give
	 * "7,9,". An empty buffer means nothing was checked, so only a toast is shown and no request
	 * is sent.
	 */
	private void applyOrderReturn() {
		StringBuffer mBuffer = new StringBuffer();
		for (int i = 0; i < orderEntity.getOrderDetail().size(); i++) {
			if(orderEntity.getOrderDetail().get(i).isCheck()){
				mBuffer.append(orderEntity.getOrderDetail().get(i).getGoodId()).append(",");
			}
		}
		if(mBuffer.toString().length()==0){
			showToast(getString(R.string.select_goods_return_text));
		}else{
		ShowLoaingViewDialog();
		mOrderPresenter.requestOrderApplyReturnResult(mContext, mBuffer.toString(),
				userId, orderEntity.getOrderId(), authorization);
		}
	}

	/**
	 * isSuccess is a numeric string: 1 shows the success message, opens the return list and closes
	 * this screen; 2 shows the server's result_msg; 3 shows a logout message and opens login; 5
	 * and 100 show network and server error messages; any other value shows an unknown-error
	 * toast. A missing or non-numeric isSuccess makes parseInt throw.
	 */
	private void parseResult(Map<String, Object> datas) {
		String errorMsg = (String) datas.get("result_msg");
		int status = Integer.parseInt((String) datas.get("isSuccess"));
		switch (status) {
		case 1:
			showToast(getString(R.string.goods_return_apply_success_text));
			startActivityAndFinish(ShopGoodsReturnActivity.class);
			break;
		case 2:
			showToast(errorMsg);
			break;
		case 3:
			showToast(getResources().getString(R.string.error_logout_msg));
			startActivity(LoginActivity.class);
			break;
		case 5:
			showToast(getResources().getString(R.string.error_net_msg));
			break;
		case 100:
			showToast(getString(R.string.error_server_msg));
			break;
		default:
			showToast(getResources().getString(R.string.error_unknow_msg));
			break;
		}
	}

	@Override
	public void getGoodsOrderApplyReturnResult(Map<String, Object> datas) {
		// The loading dialog opened in applyOrderReturn is dismissed before the result is handled,
		// whatever the status.
		disLoadingViewDialog();
		parseResult(datas);
	}
}
