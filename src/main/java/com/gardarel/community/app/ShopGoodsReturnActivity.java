/*
 * Lists the user's goods return orders in an expandable list. initParams reads the user id and
 * authorization from the user_data preference, shows a loading dialog and asks OrderPresenter for
 * the return list. The reply arrives in getGoodsOrderReturnListResult, which closes the dialog and
 * dispatches on the isSuccess status. On success the list is bound to a GoodsReturnAdapter that is
 * created once and updated on later results, and an empty view is toggled by whether any orders
 * came back.
 */
package com.gardarel.community.app;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.GoodsReturnAdapter;
import com.gardarel.community.model.OrderBackBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.order.IGoodsOrderReturnListView;
import com.gardarel.community.module.order.OrderPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * Description:商城退货
 */
public class ShopGoodsReturnActivity extends BaseActivity implements
		IGoodsOrderReturnListView {
	@ViewInject(R.id.action_back)
	private ImageView mBack;
	@ViewInject(R.id.action_title)
	private TextView mTitle;
	@ViewInject(R.id.fragment_goods_return_eplist)
	private ExpandableListView mEpList;
	@ViewInject(R.id.empty_iv)
	private ImageView mEmptyIv;
	@ViewInject(R.id.empty_tv)
	private TextView mEmptyTv;
	@ViewInject(R.id.empty_view)
	private View mEmptyView;
	private String userId = "";
	private String authorization = "";
	private OrderPresenter mPresenter;
	private GoodsReturnAdapter adapter;
	/**
	 * Replaced by the list from each successful reply; the adapter is built from this field, not
	 * from the argument passed to initOrderAdapter.
	 */
	private List<OrderBackBean> orderEntities = new ArrayList<OrderBackBean>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_goods_return;
	}

	@Override
	protected void initParams() {
		mPresenter = new OrderPresenter(this);
		initGroupListener();
		String mStr = getStringShareValue("user_data");
		List<UserInfoBean> beans = JSON.parseArray(mStr, UserInfoBean.class);
		userId = beans.get(0).getUserId();
		authorization = beans.get(0).getAuthorization();
		// The dialog stays up until the presenter calls back into getGoodsOrderReturnListResult.
		ShowLoaingViewDialog();
		mPresenter.requestOrderReturnListResult(mContext, userId, authorization);
	}

	@Override
	protected void initView() {
		mBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(R.string.my_goods_return_text);
		mEmptyTv.setText("暂无退货内容!");
	}

	private void initGroupListener() {
		mEpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Group clicks are consumed, so groups are never collapsed by tapping; expansion
				// happens only in initOrderAdapter.
				return true;
			}
		});
	}

	@OnClick({ R.id.action_back })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_back:
			finish();
			break;
		}
	}

	@Override
	public void getGoodsOrderReturnListResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}

	/**
	 * 解析数据
	 * 
	 * @param datas
	 */
	private void parseResult(Map<String, Object> datas) {
		String errorMsg = (String) datas.get("result_msg");
		int status = Integer.parseInt((String) datas.get("isSuccess"));
		// Status 3 shows a logout message and opens login without finishing this screen; 2 shows
		// the server's result_msg as given.
		switch (status) {
		case 1:
			// Unchecked cast of result_data to a list of OrderBackBean. An empty list gives a
			// toast and the empty view and skips adapter setup entirely.
			orderEntities = (List<OrderBackBean>) datas
					.get("result_data");
			if (orderEntities.size() == 0) {
				showToast("暂无退货订单!");
			} else {
				initOrderAdapter(orderEntities);
			}
			showOrHideEmptyView(orderEntities);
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
	private void initOrderAdapter(List<OrderBackBean> beans) {
		// On the first non-empty result the adapter is created and every group expanded; later
		// results go through updateAdapter, and this branch does not expand groups again.
		if (adapter == null) {
			adapter = new GoodsReturnAdapter(orderEntities, mContext);
			mEpList.setAdapter(adapter);
			// 展开全部
			int count = mEpList.getCount();
			for (int i = 0; i < count; i++) {
				mEpList.expandGroup(i);
			}
		} else {
			adapter.updateAdapter(orderEntities);
		}
	}

	/**
	 * 控制空数据视图显示
	 * 
	 * @param mList
	 */
	private void showOrHideEmptyView(List<OrderBackBean> mList) {
		// Only called on a successful reply, so error statuses leave the empty view as it was.
		if (mList.size() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}
}
