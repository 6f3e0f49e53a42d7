/*
 * Shows orders still awaiting delivery as an expandable list inside the order tabs. initParams
 * binds an empty adapter first, then reads the user id and authorization from the user_data
 * preference and requests orders from OrderPresenter, passing an empty string and "0" alongside
 * them. The reply in getGoodsOrderListResult closes the loading dialog and dispatches on
 * isSuccess; on success the list feeds the adapter and all groups are expanded. Tapping an order
 * line opens the goods detail screen for that line's goods id.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.adapter.GoodsUnDeliveryAdapter;
import com.gardarel.community.model.OrderEntity;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.order.IGoodsOrderListView;
import com.gardarel.community.module.order.OrderPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * Description:待配送订单
 */
public class ShopGoodsUnDeliveryFragment extends BaseFragment implements
		IGoodsOrderListView {
	@ViewInject(R.id.fragment_order_eplist)
	private ExpandableListView mEpList;
	@ViewInject(R.id.empty_iv)
	private ImageView mEmptyIv;
	@ViewInject(R.id.empty_tv)
	private TextView mEmptyTv;
	@ViewInject(R.id.empty_view)
	private View mEmptyView;
	private GoodsUnDeliveryAdapter adapter;
	private List<OrderEntity> orderEntities = new ArrayList<OrderEntity>();
	private OrderPresenter mOrderPresenter;
	private String userId = "";
	private String authorization = "";

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_delivery;
	}

	@Override
	protected void initParams() {
		// The adapter is created over the initial empty list and set before the request, so the
		// list is bound before any data arrives; later results replace its contents through
		// updateAdapter.
		adapter = new GoodsUnDeliveryAdapter(orderEntities, mContext, null);
		mOrderPresenter = new OrderPresenter(this);
		mEpList.setAdapter(adapter);
		initGroupListener();
		initChildListener();
		String mStr = getStringShareValue("user_data");
		List<UserInfoBean> beans = JSON.parseArray(mStr, UserInfoBean.class);
		userId = beans.get(0).getUserId();
		authorization = beans.get(0).getAuthorization();
		ShowLoaingViewDialog();
		mOrderPresenter.requestOrderListResult(mContext,
				"", userId, "0", authorization);
	}

	private void initGroupListener() {
		mEpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Consuming group clicks keeps the groups expanded as set in initOrderAdapter.
				return true;
			}
		});
	}

	private void initChildListener() {
		mEpList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Looks up the clicked line in orderEntities, the list from the latest successful
				// reply.
				OrderEntity entity = orderEntities.get(groupPosition);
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

	@Override
	protected void initView() {
		mEmptyTv.setText("暂无未配送内容!");
	}

	@Override
	public void getGoodsOrderListResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}

	/**
	 * 解析数据结果
	 * 
	 * @param datas
	 */
	private void parseResult(Map<String, Object> datas) {
		String errorMsg = (String) datas.get("result_msg");
		int status = Integer.parseInt((String) datas.get("isSuccess"));
		switch (status) {
		case 1:
			// Unchecked cast of result_data to a list of OrderEntity; this field then becomes the
			// source for child-click lookups.
			orderEntities = (List<OrderEntity>) datas.get("result_data");
			initOrderAdapter(orderEntities);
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

	/**
	 * 加载适配器
	 * 
	 * @param beans
	 */
	private void initOrderAdapter(List<OrderEntity> beans) {
		// Empty view visibility is set before the size check, so an empty result shows both the
		// empty view and a toast and leaves the adapter unchanged.
		showOrHideEmptyView(beans);
		if (beans.size() == 0) {
			showToast("暂无未配送订单!");
		} else {
			adapter.updateAdapter(beans);
			// 展开全部
			int count = mEpList.getCount();
			// Expansion runs after updateAdapter, so getCount reflects the groups just loaded.
			for (int i = 0; i < count; i++) {
				mEpList.expandGroup(i);
			}
		}
	}

	/**
	 * 控制空数据视图显示
	 * 
	 * @param mList
	 */
	private void showOrHideEmptyView(List<OrderEntity> mList) {
		if (mList.size() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}
}
