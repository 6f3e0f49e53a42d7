/*
 * Shows the user's orders, fetched with the status argument "2", as an expandable list with one
 * group per order and its items as children, and passes a whole order to the return-apply screen
 * when the adapter reports a return. initParams only creates the presenter, installs listeners and
 * reads the first stored user record; the request itself is sent from onResume, so each return to
 * the visible fragment reloads the list. The reply comes back through getGoodsOrderListResult,
 * where a success either creates the adapter on the first non-empty data or feeds the new list
 * into the existing adapter, and then toggles the empty view. Tapping a child opens goods detail
 * for that item.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.adapter.GoodsDeliveryFinishAdapter;
import com.gardarel.community.model.OrderEntity;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.order.IGoodsOrderListView;
import com.gardarel.community.module.order.OrderPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @category 已完成订单
 */

public class ShopGoodsDeliveryOkFragment extends BaseFragment implements IGoodsOrderListView, GoodsDeliveryFinishAdapter.IGoodsReturnListener {
    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;
    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;
    @ViewInject(R.id.empty_view)
    private View mEmptyView;
    @ViewInject(R.id.fragment_order_eplist)
    private ExpandableListView mEpList;
    /**
     * Replaced wholesale on each successful fetch; child clicks and onGoodsReturn both index it by
     * group position.
     */
    private List<OrderEntity> orderEntities = new ArrayList<>();
    private OrderPresenter mOrderPresenter;
    /**
     * Stays null until the first non-empty result arrives, which is why the empty branch checks it
     * before updating.
     */
    private GoodsDeliveryFinishAdapter adapter;
    private String userId = "";
    private String authorization = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_delivery;
    }

    @Override
    protected void initParams() {
        mOrderPresenter = new OrderPresenter(this);
        initGroupListener();
        initChildListener();
        String userData = getStringShareValue("user_data");
        // Only the first record of the stored JSON array is used; an empty array makes get(0)
        // throw.
        List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
        userId = beans.get(0).getUserId();
        authorization = beans.get(0).getAuthorization();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden or not yet added, so no request or
        // loading dialog is started in that state.
        if (isVisible()) {
            ShowLoaingViewDialog();
            // The reply is handled in getGoodsOrderListResult, which closes the dialog opened just
            // above.
            mOrderPresenter.requestOrderListResult(mContext, "", userId, "2", authorization);
        }
    }

    private void initGroupListener() {
        mEpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Consuming group clicks keeps the groups as initOrderAdapter expanded them.
                return true;
            }
        });
    }

    private void initChildListener() {
        mEpList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group position picks the order and the child position its item; the goods id
                // is what ShopGoodsDetailActivity reads from the "goods_id" extra.
                String goodsId = orderEntities.get(groupPosition).getOrderDetail().get(childPosition).getGoodId();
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
        mEmptyTv.setText("暂无配送完成内容!");
    }

    @Override
    public void getGoodsOrderListResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        // isSuccess comes as a string and is parsed; a non-numeric value throws
        // NumberFormatException.
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 1:
                // An empty list creates no adapter but clears an existing one. The empty view is
                // still updated below in both cases.
                orderEntities = (List<OrderEntity>) datas.get("result_data");
                if (orderEntities.size() == 0) {
                    showToast("暂无配送完成订单!");
                    if (adapter != null) {
                        adapter.updateAdapter(orderEntities);
                    }
                } else {
                    initOrderAdapter(orderEntities);
                }
                showOrHideEmptyView(orderEntities);
                break;
            case 2:// 失败
                showToast(errorMsg);
                break;
            case 3:
                showToast(getResources().getString(R.string.error_logout_msg));
                // Code 3 toasts the logout message and opens LoginActivity.
                startActivity(LoginActivity.class);
                break;
            case 5:
                showToast(getResources().getString(R.string.error_net_msg));
                break;
            case 100:
                showToast(getString(R.string.error_server_msg));
                break;
            default:
                // Codes not listed here, such as 4, show the unknown-error toast.
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }
    }

    private void initOrderAdapter(List<OrderEntity> beans) {
        if (adapter == null) {
            // orderEntities is the same list passed in as beans at this point; the fragment is
            // handed in as the return listener so onGoodsReturn receives the group position.
            adapter = new GoodsDeliveryFinishAdapter(orderEntities, mContext, null, this);
            mEpList.setAdapter(adapter);
            // Groups are expanded only when the adapter is first created.
            int groupCount = mEpList.getCount();
            for (int i = 0; i < groupCount; i++) {
                mEpList.expandGroup(i);
            }
        } else {
            // Later results go through updateAdapter without running the expand loop again.
            adapter.updateAdapter(orderEntities);
        }
    }

    private void showOrHideEmptyView(List<OrderEntity> mList) {
        if (mList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGoodsReturn(int groupPoition) {
        // The full order is put Serializable into a bundle under "data_beans", and the bundle into
        // the intent under "data_beans_intent", the same key pair ShopGoodsDetailActivity.initData
        // reads.
        OrderEntity orderEntity = orderEntities.get(groupPoition);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("data_beans", orderEntity);
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, ShopGoodsRerturnApplyActivity.class);
        mIntent.putExtra("data_beans_intent", mBundle);
        startActivityWithIntent(mIntent);

    }
}
