/*
 * Shows the user's orders, fetched with the status argument "1", as an expandable list where each
 * order is a group and its detail items are its children. initParams builds the adapter over the
 * field list, installs both click handlers, reads the first stored user record for the id and
 * authorization token, and starts the request behind a loading dialog. The presenter answers
 * through getGoodsOrderListResult, which closes the dialog and branches on the response code. On
 * success the field list is replaced, the adapter updated, every group expanded and the empty view
 * toggled. Tapping a child opens the goods detail screen for that item.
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
import com.gardarel.community.adapter.GoodsDeliveryInAdapter;
import com.gardarel.community.model.OrderEntity;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.order.IGoodsOrderListView;
import com.gardarel.community.module.order.OrderPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @category 已配送中订单
 */

public class ShopGoodsDeliveryInFragment extends BaseFragment implements IGoodsOrderListView {
    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;
    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;
    @ViewInject(R.id.empty_view)
    private View mEmptyView;
    @ViewInject(R.id.fragment_order_eplist)
    private ExpandableListView mEpList;
    /**
     * Last successful result; the child click handler indexes it by group and child position, so
     * it has to match what the adapter currently shows.
     */
    private List<OrderEntity> orderEntities = new ArrayList<>();

    private OrderPresenter mOrderPresenter;
    private GoodsDeliveryInAdapter adapter;
    private String userId = "";
    private String authorization = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_delivery;
    }

    @Override
    protected void initParams() {
        // The adapter starts on the initial empty list; later results reach it only through
        // updateAdapter in initOrderAdapter.
        adapter = new GoodsDeliveryInAdapter(orderEntities,mContext,null);
        mEpList.setAdapter(adapter);
        mOrderPresenter = new OrderPresenter(this);
        initGroupListener();
        initChildListener();
        String userData = getStringShareValue("user_data");
        // The stored "user_data" string is parsed as a JSON array and only its first record is
        // used; an empty array makes get(0) throw.
        List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
        userId = beans.get(0).getUserId();
        authorization = beans.get(0).getAuthorization();
        ShowLoaingViewDialog();
        // The reply arrives asynchronously in getGoodsOrderListResult, which also closes the
        // loading dialog opened just above.
        mOrderPresenter.requestOrderListResult(mContext, "", userId, "1", authorization);
    }

    @Override
    protected void initView() {
        mEmptyTv.setText("暂无配送中内容!");
    }

    private void initGroupListener() {
        mEpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning true consumes group clicks, so groups cannot be collapsed by tapping
                // and stay as initOrderAdapter leaves them.
                return true;
            }
        });
    }

    private void initChildListener() {
        mEpList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group position picks the order and the child position picks its detail
                // entry; ShopGoodsDetailActivity loads the item by this id when the "goods_id"
                // extra is non-empty.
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
    public void getGoodsOrderListResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        // isSuccess arrives as a string and is parsed to an int; a non-numeric value throws
        // NumberFormatException.
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 1:
                // The field is replaced by the presenter's list through an unchecked cast, so
                // later child clicks index this new list.
                orderEntities = (List<OrderEntity>) datas.get("result_data");
                initOrderAdapter(orderEntities);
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
            // Codes not listed here, such as 4, show the unknown-error toast.
            default:
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }

    }

    private void initOrderAdapter(List<OrderEntity> beans) {
        // The empty view is toggled before the size check, so an empty result shows it whichever
        // branch runs.
        showOrHideEmptyView(beans);
        if (beans.size() == 0) {
            // An empty result only toasts; the adapter is left holding what it had before.
            showToast("暂无未配送订单!");
        } else {
            adapter.updateAdapter(beans);
            int groupCount = mEpList.getCount();
            // Groups are expanded here because group clicks are consumed and give the user no way
            // to open them.
            for (int i = 0; i < groupCount; i++) {
                mEpList.expandGroup(i);
            }
        }
    }

    private void showOrHideEmptyView(List<OrderEntity> mList) {
        if (mList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
